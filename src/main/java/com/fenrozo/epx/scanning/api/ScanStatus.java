package com.fenrozo.epx.scanning.api;

/**
 * A scan status or scan result delivered by the Scanning Service.
 */
public interface ScanStatus {

    /**
     * @return the status; 1 is a successful scan with a bar code
     */
    int getStatus();

    /**
     * @return the scanned bar code, or null if this status carries none
     */
    String getBarcode();
}
