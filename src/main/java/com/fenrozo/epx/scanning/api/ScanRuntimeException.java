/*
 * Unchecked counterpart of the checked scan exception, so callers need not declare it. It can
 * carry an optional ScanError whose description becomes the message.
 */
package com.fenrozo.epx.scanning.api;

/**
 * Run-time exception thrown by scanning operations.
 * @see {@link ScanError}
 */
public class ScanRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null unless the exception is built from a ScanError, so callers of getScanError must
	 * handle null.
	 */
	private ScanError scanError;
	
    public ScanRuntimeException() {
    }

    public ScanRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public ScanRuntimeException(Throwable throwable) {
        super(throwable);
    }

    public ScanRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ScanRuntimeException(ScanError scanError) {
    	// A null scanError throws a NullPointerException here.
    	super(scanError.getDescription());
    	this.scanError = scanError;
    }

    public ScanError getScanError() {
    	return scanError;
    }
}
