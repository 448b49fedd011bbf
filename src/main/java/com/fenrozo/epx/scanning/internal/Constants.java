package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.Setting;
import com.fenrozo.epx.scanning.api.SettingGroup;

/**
 * Constants of the protocol with the Scanning Service that applications do not see. Their ids
 * share the one id space with api.Constants.
 */
public class Constants
{
	/** Pseudo-group of the service-wide settings, addressed with scanner id 0. */
	public static final SettingGroup SCAN_SERVICE = new SettingGroupImpl(0x300L, "SCAN_SERVICE", "Scanning Service");

	/** Service-wide: the List of ScannerInfo of the available scanners. */
	public static final Setting SCANNERS = new SettingImpl(0x480L, "SCANNERS", "Available scanners", null);

	/** Stands for every setting of a group. */
	public static final Setting ALL_SETTINGS = new SettingImpl(0x481L, "ALL_SETTINGS", "All settings", null);

	/** What the Scanning Service answers to a set() that succeeded. */
	public static final Status SUCCESS = new StatusImpl(0x200L, "SUCCESS", "Success");
}
