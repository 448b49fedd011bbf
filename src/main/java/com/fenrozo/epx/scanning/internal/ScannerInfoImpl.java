/*
 * Holds a scanner's name, id and capability flags plus USB descriptor fields, and exposes them
 * through the ScannerInfo getters. toString names the flag bits for display.
 */
package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.ScannerInfo;

import java.io.Serializable;

public class ScannerInfoImpl implements ScannerInfo, Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String name;
	private long scannerId;
	private int flags;
	
	/**
	 * Callers set these public fields directly and the matching getters just return them, so a
	 * field never assigned reads as 0 or null.
	 */
	public int idVendor;
	public int idProduct;
	public String manufacturer;
	public String product;
	public String serial;
	public String model;
	
	public ScannerInfoImpl(String name, long id)
	{
		this.name = name;
		scannerId = id;
	}

	public ScannerInfoImpl(String name, long id, int flags)
	{
		this.name = name;
		scannerId = id;
		this.flags = flags;
	}
	
	public String getName()
	{
		return name;
	}
	
	public long getId()
	{
		return scannerId;
	}

	@Override
	public int getFlags() {
		return flags;
	}
	
	@Override
	public String toString()
	{
		// Bit 1 adds CAMERA and bit 2 adds USB, and trim drops the trailing space before the
		// bracket closes. Flags 3 gives "name [CAMERA USB]", flags 4 alone gives "name []", and
		// flags 0 gives just the name.
		String s = name;
		if (flags != 0)
		{
			s += " [";
			if ((flags & 1) != 0)
				s += "CAMERA ";
			if ((flags & 2) != 0)
				s += "USB ";
			s = s.trim();
			s += "]";
		}
		return s;
	}

    @Override
    public String getManufacturerName() {
        return manufacturer;
    }

    @Override
    public String getProductName() {
        return product;
    }

    @Override
    public String getSerialNumber() {
        return serial;
    }

    @Override
    public String getModelNumber() {
        return model;
    }

    @Override
    public int getVendorId() {
        return idVendor;
    }

    @Override
    public int getProductId() {
        return idProduct;
    }
}
