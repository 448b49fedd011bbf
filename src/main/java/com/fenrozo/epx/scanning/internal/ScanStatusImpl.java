package com.fenrozo.epx.scanning.internal;

import android.content.Intent;

import com.fenrozo.epx.scanning.api.ScanStatus;

/**
 * A {@link ScanStatus} read from the Intent the Scanning Service sends with a scan status.
 */
public class ScanStatusImpl implements ScanStatus
{
	/** Int extra: the status, 1 for a successful scan with a bar code. */
	public static final String EXTRA_STATUS = "com.fenrozo.epx.scanning.intent.extra.STATUS";

	/** String extra: the scanned bar code. */
	public static final String EXTRA_BARCODE = "com.fenrozo.epx.scanning.intent.extra.BARCODE";

	private int status;
	private String barcode;

	public ScanStatusImpl(Intent intent)
	{
		status = intent.getIntExtra(EXTRA_STATUS, 0);
		barcode = intent.getStringExtra(EXTRA_BARCODE);
	}

	@Override
	public int getStatus()
	{
		return status;
	}

	@Override
	public String getBarcode()
	{
		return barcode;
	}
}
