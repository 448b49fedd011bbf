// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

/** Amounts in cents. */
public class TransactionAmounts {
    private Long transactionAmount;
    private Long orderAmount;

    public Long getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(Long transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setOrderAmount(Long orderAmount) {
        this.orderAmount = orderAmount;
    }
}
