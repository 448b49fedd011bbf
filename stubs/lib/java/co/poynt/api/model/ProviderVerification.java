// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

public class ProviderVerification {
    private String signature;
    private String publicKeyHash;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPublicKeyHash(String publicKeyHash) {
        this.publicKeyHash = publicKeyHash;
    }
}
