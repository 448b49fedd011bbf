// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

public enum TransactionAction {
    SALE, AUTHORIZE, REFUND
}
