/*
 * Implements Status through CustomizableImpl. The package-private three-argument constructor
 * reuses the description as the short description.
 */
package com.fenrozo.epx.scanning.internal;

public class StatusImpl extends CustomizableImpl implements Status
{
	private static final long serialVersionUID = 1L;

	StatusImpl(long id, String name, String description)
	{
		this(id, name, description, description);
	}
	
	protected StatusImpl(long id, String name, String description, String shortDescription)
	{
		super(id, name, description, shortDescription);
	}
}
