// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

/** How a transaction is paid: a card read by the terminal, or a custom source such as a gift card. */
public class FundingSource {
    private FundingSourceType type;
    private Card card;
    private CustomFundingSource customFundingSource;

    public void setType(FundingSourceType type) {
        this.type = type;
    }

    public Card getCard() {
        return card;
    }

    public CustomFundingSource getCustomFundingSource() {
        return customFundingSource;
    }

    public void setCustomFundingSource(CustomFundingSource customFundingSource) {
        this.customFundingSource = customFundingSource;
    }
}
