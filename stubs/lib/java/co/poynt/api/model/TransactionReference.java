// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

public class TransactionReference {
    private TransactionReferenceType type;
    private String customType;
    private String id;

    public void setType(TransactionReferenceType type) {
        this.type = type;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setId(String id) {
        this.id = id;
    }
}
