/*
 * Implements Symbology as a SettingGroupImpl, with a constructor that copies id, name, description
 * and short description from any other Symbology.
 */
package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.Symbology;

public class SymbologyImpl extends SettingGroupImpl implements Symbology
{
	private static final long serialVersionUID = 1L;

	public SymbologyImpl(long id, String name, String description)
	{
		this(id, name, description, null);
	}
	
	public SymbologyImpl(long id, String name, String description, String shortDescription)
		throws IllegalArgumentException
	{
		super(id, name, description, shortDescription);
	}
	
	public SymbologyImpl(final Symbology s)
	{
		this(s.getId(), s.getName(), s.getDescription(), s.getShortDescription());
	}
}
