/*
 * Defines settings by id, name, descriptions and type, with nested variants for an integer range,
 * a list of named choices, and a type descriptor that carries a Java class. Each one hands its id,
 * name and descriptions to CustomizableImpl.
 */
package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.Setting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingImpl extends CustomizableImpl implements Setting
{
	private static final long serialVersionUID = 1L;


	private Type type;

	public SettingImpl(long id, String name, String description, Setting.Type type)
	{
		// Without a short description, the full description is used for both.
		this(id, name, description, description, type);
	}
	
	public SettingImpl(long id, String name, String description, String shortDescription, Setting.Type type)
		throws IllegalArgumentException
	{
		super(id, name, description, shortDescription);
		this.type = type;
	}

	@Override
	public String toString()
	{
		// Prints the name and then the type in brackets, so the type's own toString decides that
		// part.
		return getName() + "[" + type + "]";
	}

	@Override
	public Type getType()
	{
		return type;
	}
	
	public static class RangeImpl extends SettingImpl implements Setting.Range
	{
		private static final long serialVersionUID = -8786310986783031578L;
		private int min, max;

		public RangeImpl(long id, String name, String description, String shortDescription, int min, int max)
			throws IllegalArgumentException
		{
			// min and max are stored exactly as given.
			super(id, name, description, shortDescription, com.fenrozo.epx.scanning.api.Constants.Types.RANGE);
			this.min = min;
			this.max = max;
		}
		
		@Override
		public int getMin()
		{
			return min;
		}

		@Override
		public int getMax()
		{
			return max;
		}
	}

	public static class ChoiceImpl extends SettingImpl implements Setting.Choice
	{
		private static final long serialVersionUID = 1L;
		private ArrayList<String> names = new ArrayList<String>();
		private ArrayList<Serializable> values = new ArrayList<Serializable>();
		
		public ChoiceImpl(long id, String name, String description, String shortDescription, Serializable... objects)
			throws IllegalArgumentException
		{
			super(id, name, description, shortDescription, com.fenrozo.epx.scanning.api.Constants.Types.CHOICE);
			// Arguments alternate: name, value, name, value, ...
			for (int i = 0; i < objects.length; i++) {
				if (i%2 == 0) names.add((String)objects[i]);
				else values.add(objects[i]);
			}
		}

		public List<String> getNames() { return names; }
		/**
		 * Both getters return the internal lists, the second through a raw cast, so callers see
		 * and can change the stored choices.
		 */
		public List<Object> getValues() { return (List)values; }
	}

	public static class TypeImpl extends CustomizableImpl implements Setting.Type
	{
		private static final long serialVersionUID = 1L;

		@SuppressWarnings("rawtypes")
		private Class myClass;

		@SuppressWarnings("rawtypes")
		public TypeImpl(long id, String name, Class c, String description)
		{
			super(id, name, description, description);
			myClass = c;
		}
		
		@Override
		@SuppressWarnings("rawtypes")
		public Class myClass()
		{
			return myClass;
		}
	}
}
