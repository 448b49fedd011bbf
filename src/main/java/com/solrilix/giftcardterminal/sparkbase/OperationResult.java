/*
 * Carries one call's typed result or exception, plus a tag and method name.
 */
package com.solrilix.giftcardterminal.sparkbase;

public class OperationResult<T> {
    public T Result;
    public Exception Exception;
    public Object Tag;
    public String MethodName;
}
