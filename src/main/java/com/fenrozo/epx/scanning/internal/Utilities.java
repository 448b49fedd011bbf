package com.fenrozo.epx.scanning.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.fenrozo.epx.scanning.api.Customizable;
import com.fenrozo.epx.scanning.api.ScanError;
import com.fenrozo.epx.scanning.api.ScanStatus;
import com.fenrozo.epx.scanning.api.Setting;
import com.fenrozo.epx.scanning.api.SettingGroup;
import com.fenrozo.epx.scanning.api.Symbology;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Some utilities shared by the other package members
 */
public class Utilities {
	private static final String TAG = Utilities.class.getSimpleName();

	/**
	 * Matches a backslash, 'u' and exactly four hex digits, capturing the digits as group 1.
	 */
	private static Pattern unicodeChar = Pattern.compile("\\\\u([A-Fa-f0-9]{4})");

	public static String encodeString(String string) {
		string = string.replace("\b", "\\b"); // backspace
		string = string.replace("\f", "\\f"); // formfeed
		string = string.replace("\n", "\\n"); // newline
		string = string.replace("\r", "\\r"); // carriage return
		string = string.replace("\t", "\\t"); // tab
		String transformed = "";
		for (int x = 0; x < string.length(); x++) {
			char c = string.charAt(x);
			if ( Character.isISOControl( c )) {
				transformed += String.format("\\u%04X", (int)c);
			} else {
				transformed += c;
			}
		}
		return transformed;
	}

	public static String decodeString(String string) {
		string = string.replace("\\b", "\b");  // backspace
		string = string.replace("\\f", "\f");  // formfeed
		string = string.replace("\\n", "\n");  // newline
		string = string.replace("\\r", "\r");  // carriage return
		string = string.replace("\\t", "\t");  // tab
		Matcher matcher = unicodeChar.matcher(string);
		while (matcher.find()) {
			String group = matcher.group(1);
			Log.d(TAG, "encoding unicode char \\u" + group);

			// The four captured digits are parsed as hex, so "001B" gives 27.
			int chr = Integer.valueOf(group, 16);
			// Quote the decoded char so '$' and '\' are taken literally
			string = matcher.replaceFirst(Matcher.quoteReplacement(String.format((Locale)null, "%c", chr)));
			// replaceFirst returns a new string, so a fresh matcher is needed and the search
			// starts again from the beginning.
			matcher = unicodeChar.matcher(string);
		}
		return string;
	}


	/**
	 * Returns null when no service matches; otherwise it sets the resolved package and class on
	 * the caller's Intent and returns that same object.
	 */
	public static Intent resolveService(Context context, Intent intent) {
		ResolveInfo resolveInfo =
		    context.getPackageManager().resolveService(intent, 0);
		if (resolveInfo == null) {
			return null;
		}
		ComponentName component =
		    new ComponentName(resolveInfo.serviceInfo.packageName,
				resolveInfo.serviceInfo.name);
		     // Make sure the Intent is explicit
		intent.setComponent(component);
		return intent;
	}

	/**
	 * Names the target by package and class, so the Intent is explicit but carries no action.
	 */
	public static Intent getScanServiceIntent() {
		Intent retVal = new Intent();
		retVal.setClassName("com.fenrozo.epx.scanning.core",
				"com.fenrozo.epx.scanning.scanservice.ScanService");
		return retVal;
	}

	/**
	 * Determine equality with null safety
	 * @param a first object or null
	 * @param b second object or null
	 * @return true if they are equal or both null, false if not, including if exactly one is null
	 */
	public static boolean eq(Object a, Object b) {
		// The reference check comes first, so it covers two nulls and the same instance before
		// equals is called.
		return a == b || (a != null && a.equals(b));
	}

	/**
	 * Returns null both when the id is unknown and when it belongs to another kind of entry.
	 */
	public static SettingGroup getSettingGroup(long id)
	{
		Customizable cu = CustomizableImpl.get(id);
		cu = cu instanceof SettingGroupImpl ? cu : null;
		return (SettingGroup) cu;
	}

	/**
	 * Builds a new list on each call, in the order that CustomizableImpl.getAll gives.
	 */
	public static List<SettingGroup> getAllSettingGroups() {
		List<SettingGroup> settingGroups = new ArrayList<SettingGroup>();
		for (Customizable cu: CustomizableImpl.getAll()) {
			if (cu instanceof SettingGroupImpl) {
				settingGroups.add((SettingGroupImpl)cu);
			}
		}
		return settingGroups;
	}


	public static SettingImpl getSetting(long id)
	{
		Customizable cu = CustomizableImpl.get(id);
		cu = cu instanceof SettingImpl ? cu : null;
		return (SettingImpl) cu;
	}

	public static List<Setting> getAllSettings() {
		List<Setting> settings = new ArrayList<Setting>();
		for (Customizable cu: CustomizableImpl.getAll()) {
			if (cu instanceof SettingImpl) {
				settings.add((SettingImpl)cu);
			}
		}
		return settings;
	}

	public static ScanError getScanError(long id) {
		Customizable cu = CustomizableImpl.get(id);
		// Unlike the other lookups, a missing or mismatched entry gives the generic error constant
		// rather than null.
		cu = cu instanceof ScanError ? cu : com.fenrozo.epx.scanning.api.Constants.ScanErrors.ERROR_GENERIC;
		return (ScanError) cu;
	}

	public static Symbology getSymbology(long id) {
		Customizable cu = CustomizableImpl.get(id);
		cu = cu instanceof Symbology ? cu : null;
		return (Symbology) cu;
	}

	public static List<Symbology> getAllSymbologies() {
		List <Symbology> symbologies = new ArrayList<Symbology>();
		for (Customizable cu: CustomizableImpl.getAll()) {
			if (cu instanceof Symbology) {
				symbologies.add((Symbology)cu);
			}
		}
		return symbologies;
	}

	public static StatusImpl getStatus(long id) {
		Customizable cu = CustomizableImpl.get(id);
		cu = cu instanceof StatusImpl ? cu : null;
		return (StatusImpl) cu;
	}

	/**
	 * Looks up the registry by the status's id, so status must not be null.
	 */
	public static  StatusImpl getStatusImpl(Status status) {
		Customizable cu = CustomizableImpl.get(status.getId());
		cu = cu instanceof StatusImpl ? cu : null;
		return (StatusImpl) cu;
	}

	public static ScanStatus makeScanStatus(Intent intent) {
		// Each call wraps the Intent in a new ScanStatusImpl.
		return new ScanStatusImpl(intent);
	}


}
