/*
 * Checked exception for scanning operations that can carry a ScanError. Only the ScanError
 * constructor sets that field, so getScanError returns null after any of the other four
 * constructors.
 */
package com.fenrozo.epx.scanning.api;

/**
 * Exception thrown by scanning operations.
 * @see {@link ScanError}
 */
public class ScanException extends Exception {

	private static final long serialVersionUID = 1L;
	private ScanError scanError;
	
    public ScanException() {
    }

    public ScanException(String detailMessage) {
        super(detailMessage);
    }

    public ScanException(Throwable throwable) {
        super(throwable);
    }

    public ScanException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ScanException(ScanError scanError) {
    	// The message is read from scanError, so passing null throws a NullPointerException before
    	// the field is set.
    	super(scanError.getDescription());
    	this.scanError = scanError;
    }

    public ScanError getScanError() {
    	return scanError;
    }
}
