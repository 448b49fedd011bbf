/*
 * Stores SettingAndValue entries by group and setting id, with a second map from each group to the
 * settings it holds. delete keeps an entry as a tombstone with flags 0 and a null value, so
 * getChangesSince still reports it. remove drops the entry from both maps. The live views filter
 * out tombstones.
 */
package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.Setting;
import com.fenrozo.epx.scanning.api.SettingGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class SettingCache
{
	private HashMap<UUID, SettingAndValue> settings = new HashMap<UUID, SettingAndValue>();
	private HashMap<SettingGroup, HashSet<Setting>> children = new HashMap<SettingGroup, HashSet<Setting>>();
	
	/**
	 * Puts the group id in the high 64 bits and the setting id in the low 64 bits. Group 0x10 with
	 * setting 0x2 gives 00000000-0000-0010-0000-000000000002.
	 */
	private static UUID key(SettingGroup g, Setting s)
	{
		if ((g == null) || (s == null)) return null;
		return new UUID(g.getId(), s.getId());
	}
	
	public void delete(SettingGroup g, Setting s)
	{
		SettingAndValue si = get(g, s);
		if (si == null) return;
		// Both resets move lastChange if anything differed, and that is what lets getChangesSince
		// report the deletion.
		si.setFlags(0);
		si.setValue(null);
	}

	public void remove(SettingGroup g, Setting s) {
		get(g, s);
		HashSet<Setting> childSet = children.get(g);
		if (childSet != null)
			childSet.remove(s);
		settings.remove(key(g, s));
	}

	public void put(SettingAndValue si)
	{
		if (si.group == null) throw new RuntimeException("SettingGoup must not be null");
		if (si.setting == null) throw new RuntimeException("Setting must not be null");
		// An entry with the same group and setting ids replaces the old one.
		settings.put(key(si.group, si.setting), si);

		HashSet<Setting> childSet = children.get(si.group);
		if (childSet == null)
		{
			childSet = new HashSet<Setting>();
			children.put(si.group, childSet);
		}
		childSet.add(si.setting);
	}

	public SettingAndValue get(SettingGroup g, Setting s)
	{
		if ((g == null) || (s == null)) return null;
		return settings.get(key(g,s));
	}

	public Set<Setting> getAllChildren(SettingGroup g)
	{
		// Returns the stored set itself, so it reflects later puts and removes. An unknown group
		// gives an empty set.
		Set<Setting> set = children.get(g);
		if (set == null) set = Collections.emptySet();
		return set;
	}

	public Set<Setting> getLiveChildren(SettingGroup g)
	{
		Set<Setting> set = children.get(g);
		if (set == null) return Collections.emptySet();
		HashSet<Setting> result = new HashSet<Setting>();
		for (Setting s : set) {
			// A setting counts as live here unless it is fully deleted, so one with flags but a
			// null value is kept.
			if (! isDeleted(g,s))  result.add(s);
		}
		return result;
	}

	public boolean isDeleted(SettingGroup g, Setting s)
	{
		SettingAndValue si = get(g, s);
		return (si == null) ? true : si.isDeleted();
	}
	
	public Object getValue(SettingGroup g, Setting s)
	{
		SettingAndValue si = settings.get(key(g,s));
		return (si == null) ? null : si.getValue();
	}

	public Object getValue(SettingGroup g, Setting s, Object valueIfNotFound)
	{
		Object rc = getValue(g, s);
		if (rc == null) rc = valueIfNotFound;
		return rc;
	}

	public boolean getBooleanValue(SettingGroup g, Setting s, boolean valueIfNotFound)
	{
		boolean rc = valueIfNotFound;
		try {
			// A stored value that is not a Boolean fails the cast, and the default is kept.
			rc = (Boolean)getValue(g, s, valueIfNotFound);
		}
		catch (Exception e) { }
		return rc;
	}

	public int getIntValue(SettingGroup g, Setting s, Integer valueIfNotFound)
	{
		int rc;
		try {
			rc = (Integer)getValue(g, s, valueIfNotFound);
		}
		catch (Exception e) {
			rc = valueIfNotFound;
		}
		return rc;
	}

	public Integer getFlags(SettingGroup g, Setting s)
	{
		SettingAndValue si = settings.get(key(g,s));
		return (si == null) ? null : si.getFlags();
	}

	public Collection<SettingGroup> getSettingGroups()
	{
		return children.keySet();
	}

	public Collection<SettingAndValue> getAllSettings()
	{
		return settings.values();
	}

	public Collection<SettingAndValue> getLiveSettings()
	{
		Collection<SettingAndValue> c = getAllSettings();
		ArrayList<SettingAndValue> a = new ArrayList<SettingAndValue>();
		for (SettingAndValue si : c) {
			// This filter is stricter than getLiveChildren: an entry is dropped when either its
			// value is null or its flags are 0.
			if ((si.getValue() == null) || (si.getFlags() == 0)) continue;
			a.add(si);
		}
		return a;
	}

	public List<SettingParcel> getChangesSince(long time)
	{
		List<SettingParcel> list = new ArrayList<SettingParcel>();
		for (SettingAndValue si : settings.values()) {
			// The bound is inclusive. Each match is copied into a SettingParcel snapshot.
			if (si.lastChange >= time) list.add(new SettingParcel(si));
		}
		return list;
	}

	public void clear() {
		settings.clear();
	}
	
	public void deleteAllSettings()
	{
		for (SettingAndValue si : settings.values()) {
			si.setFlags(0);
			si.setValue(null);
		}
	}
}
