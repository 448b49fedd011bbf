package com.fenrozo.epx.scanning.api;

/**
 * Describes a scanner that the Scanning Service offers.
 */
public interface ScannerInfo {

    /**
     * @return the id of the scanner, stable while the Scanning Service runs
     */
    long getId();

    /**
     * @return the name of the scanner
     */
    String getName();

    /**
     * @return the flags of the scanner: 1 camera, 2 USB
     */
    int getFlags();

    /**
     * @return the manufacturer name, or null if unknown
     */
    String getManufacturerName();

    /**
     * @return the product name, or null if unknown
     */
    String getProductName();

    /**
     * @return the serial number, or null if unknown
     */
    String getSerialNumber();

    /**
     * @return the model number, or null if unknown
     */
    String getModelNumber();

    /**
     * @return the USB vendor id, or 0 if unknown
     */
    int getVendorId();

    /**
     * @return the USB product id, or 0 if unknown
     */
    int getProductId();
}
