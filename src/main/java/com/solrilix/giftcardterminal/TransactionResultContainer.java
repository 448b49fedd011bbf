/*
 * Holds a processed Transaction together with its result code and message. TransactionTask uses
 * the code to choose how it notifies its listener.
 */
package com.solrilix.giftcardterminal;

import co.poynt.api.model.Transaction;

public class TransactionResultContainer {
    public Transaction transaction;
    public String resultCode;
    public String resultMessage;

    public TransactionResultContainer(Transaction transaction, String resultCode, String resultMessage) {
        this.transaction = transaction;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }
}
