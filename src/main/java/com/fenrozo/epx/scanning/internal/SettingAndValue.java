/*
 * Pairs a setting group and setting with a current value and flag bits, and keeps two timestamps.
 * lastUpdate moves on every set call, while lastChange moves only when the flags or value really
 * differ. Each constructor resolves group and setting by id through Utilities.
 */
package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.Setting;
import com.fenrozo.epx.scanning.api.SettingGroup;
import com.fenrozo.epx.scanning.api.SettingInfo;

public class SettingAndValue implements SettingInfo
{
	public long lastChange;
	public long lastUpdate;
	protected int flags;
	protected Object value;

	public final SettingGroup group;
	public final Setting setting;

	public SettingAndValue(SettingGroup group, Setting setting, Object value, int flags)
	{
		if (group == null) throw new RuntimeException("SettingGoup must not be null");
		if (setting == null) throw new RuntimeException("Setting must not be null");
		// When a registered instance exists for the id it replaces the passed one, so values for
		// the same ids share one group and one setting object. Otherwise the passed object is
		// kept.
		SettingGroup canonicalGroup = Utilities.getSettingGroup(group.getId());
		group = (canonicalGroup != null) ? canonicalGroup : group;
		Setting canonicalSetting = Utilities.getSetting(setting.getId());
		setting = (canonicalSetting != null) ? canonicalSetting : setting;
		this.group = group;
		this.setting = setting;
		this.flags = flags;
		this.value = value;
		this.lastUpdate = this.lastChange = System.currentTimeMillis();
	}

	public SettingAndValue(final SettingAndValue si)
	{
		// This goes through the main constructor, so the copy gets fresh timestamps instead of the
		// source's.
		this(si.group, si.setting, si.value, si.flags);
	}
	
	public SettingAndValue(final SettingParcel p)
	{
		// Unlike the main constructor, an unregistered id is an error here, and lastChange and
		// lastUpdate stay at 0.
		group = Utilities.getSettingGroup(p.groupId);
		if (group == null) throw new RuntimeException(String.format("Could not find SettingGoup for ID 0x%XL", p.groupId));
		setting = Utilities.getSetting(p.settingId);
		if (setting == null) throw new RuntimeException(String.format("Could not find Setting for ID 0x%XL", p.settingId));
		value = p.getValue();
		flags = p.flags;
	}

	public SettingInfo getSettingInfo()
	{
		return this;
	}

	@Override
	public SettingGroup getSettingGroup()
	{
		return group;
	}

	@Override
	public Setting getSetting()
	{
		return setting;
	}
	

	@Override
	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int newFlags)
	{
		long now = System.currentTimeMillis();
		lastUpdate = now;
		if (flags != newFlags)
		{
			flags = newFlags;
			lastChange = now;
		}
	}

	public void addFlags(int flags)
	{
		setFlags(this.flags | flags);
	}

	public void removeFlags(int flags)
	{
		setFlags(this.flags & ~flags);
	}
	
	public void setValue(Object value)
	{
		long now = System.currentTimeMillis();
		lastUpdate = now;
		// Values are compared with Utilities.eq, so storing an equal value refreshes lastUpdate
		// but leaves lastChange alone.
		if (!Utilities.eq(this.value, value))
		{
			this.value = value;
			lastChange = now;
		}
	}

	@Override
	public Object getValue()
	{
		return value;
	}

	@Override
	public boolean hasFlag(int flag)
	{
		// True only when every bit of flag is set, so a flag of 0 is always true.
		return ((flags & flag) == flag);
	}
	
	public boolean hasAnyFlag(int flags)
	{
		return ((this.flags & flags) != 0);
	}

	public boolean hasAllFlags(int flags)
	{
		return ((this.flags & flags) == flags);
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean rc = false;
		try {
			SettingAndValue si = (SettingAndValue)obj;
			// Only flags and value are compared, not group or setting. A non-SettingAndValue
			// argument or a null value throws inside the try, and the result is false.
			rc = (flags == si.flags) && (value.equals(si.value));
		}
		catch (Exception e) { }
		return rc;
	}

	@Override
	public String toString()
	{
		String flags = "";
		// Flags 0x5 prints as "flags 0x5 [SUPPORTED READONLY]".
		if (hasAllFlags(1)) flags += " SUPPORTED";
		if (hasAllFlags(2)) flags += " PERSISTENT";
		if (hasAllFlags(4)) flags += " READONLY";
		if (hasAllFlags(8)) flags += " HIDDEN";
		flags = flags.trim();
		return String.format("{ %s, %s, flags 0x%X [%s], value %s }", group, setting, this.flags, flags, value);
	}

	public boolean isDeleted() {
		return ((flags == 0) && (value == null));
	}

}
