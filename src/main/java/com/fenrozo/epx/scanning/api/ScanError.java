package com.fenrozo.epx.scanning.api;

/**
 * An error reported by the Scanning Service or by this library. Its description tells what
 * went wrong.
 */
public interface ScanError extends Customizable {
}
