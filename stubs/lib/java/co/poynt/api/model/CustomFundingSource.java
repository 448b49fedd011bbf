// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

/** A funding source that another app processes, such as a gift card. */
public class CustomFundingSource {
    private CustomFundingSourceType type;
    private String name;
    private String accountId;
    private String processor;
    private String provider;
    private String description;

    public void setType(CustomFundingSourceType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setProcessor(String processor) {
        this.processor = processor;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
