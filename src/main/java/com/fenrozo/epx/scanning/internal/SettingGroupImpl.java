/*
 * Implements SettingGroup by passing id, name and descriptions to CustomizableImpl. The
 * three-argument constructor passes a null short description.
 */
package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.SettingGroup;

public class SettingGroupImpl extends CustomizableImpl implements SettingGroup
{
	private static final long serialVersionUID = 1L;

	public SettingGroupImpl(long id, String name, String description)
	{
		this(id, name, description, null);
	}
	
	public SettingGroupImpl(long id, String name, String description, String shortDescription)
		throws IllegalArgumentException
	{
		super(id, name, description, shortDescription);
	}

}
