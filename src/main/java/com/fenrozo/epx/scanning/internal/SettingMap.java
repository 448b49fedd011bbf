/*
 * A plain map of SettingAndValue entries keyed by a string built from the group and setting ids.
 * It offers get, put and remove, plus direct reads of value and flags.
 */
package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.Setting;
import com.fenrozo.epx.scanning.api.SettingGroup;

import java.util.Collection;
import java.util.HashMap;

public class SettingMap
{
	private HashMap<String, SettingAndValue> settings = new HashMap<String, SettingAndValue>();
	
	private static String key(SettingGroup g, Setting s)
	{
		// Group id 3 and setting id 7 give the key "3/7". Both arguments are dereferenced, so
		// neither may be null.
		return g.getId() + "/" + s.getId();
	}
	
	public void remove(SettingGroup g, Setting s) {
		settings.remove(key(g, s));
	}

	public void put(SettingAndValue si)
	{
		settings.put(key(si.group, si.setting), si);
	}

	public SettingAndValue get(SettingGroup g, Setting s)
	{
		return settings.get(key(g,s));
	}

	public Object getValue(SettingGroup g, Setting s)
	{
		SettingAndValue si = settings.get(key(g,s));
		return (si == null) ? null : si.value;
	}

	public Integer getFlags(SettingGroup g, Setting s)
	{
		SettingAndValue si = settings.get(key(g,s));
		return (si == null) ? null : si.flags;
	}
	
	public Collection<SettingAndValue> values()
	{
		return settings.values();
	}

	public int size()
	{
		return settings.size();
	}

	public void clear() {
		settings.clear();
	}
}
