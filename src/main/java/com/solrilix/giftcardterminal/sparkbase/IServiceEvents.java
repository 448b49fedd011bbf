/*
 * Two callbacks: Starting takes nothing; Completed receives an OperationResult.
 */
package com.solrilix.giftcardterminal.sparkbase;

public interface IServiceEvents {
    void Starting();
    void Completed(OperationResult inObOperationResult);

}
