/*
 * Carries a setting as group id, setting id, flags and a wrapped value in Serializable form.
 * SettingAndValue rebuilds from it by looking the ids up again.
 */
package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.Setting;
import com.fenrozo.epx.scanning.api.SettingGroup;

import java.io.Serializable;

public class SettingParcel implements Serializable
{
	private static final long serialVersionUID = 1L;

	public long groupId, settingId;
	private ParcelableObject value;
	public int flags;
	
	Object getValue()
	{
		return value.getObject();
	}

	public SettingParcel(final SettingAndValue si)
	{
		groupId = si.group.getId();
		settingId = si.setting.getId();
		value = new ParcelableObject(si.value);
		flags = si.flags;
	}
	
	public SettingParcel(SettingGroup group, Setting setting, Object value, int flags)
	{
		groupId = group.getId();
		settingId = setting.getId();
		this.value = new ParcelableObject(value);
		this.flags = flags;
	}

	public String toString()
	{
		// Rebuilding resolves the ids, so toString throws for a parcel whose ids are not
		// registered.
		SettingAndValue si = new SettingAndValue(this);
		return si.toString();
	}
}
