package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.ScanError;

/**
 * Implementation of {@link ScanError} that also has a few simple and sometimes
 * useful constructors.
 */
public class ScanErrorImpl
        extends
        StatusImpl
        implements ScanError {

    private static final long serialVersionUID = 1L;

    /**
     * The description doubles as the short description.
     */
    public ScanErrorImpl(long id, String name, String desc) {
        this(id, name, desc, desc);
    }

    public ScanErrorImpl(long id, String name, String desc, String shortDesc)
            throws IllegalArgumentException {
        super(id, name, desc, shortDesc);
    }
}
