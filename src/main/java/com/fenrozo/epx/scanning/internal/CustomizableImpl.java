package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.Customizable;
import com.fenrozo.epx.scanning.api.ScanError;
import com.fenrozo.epx.scanning.api.Setting;
import com.fenrozo.epx.scanning.api.SettingGroup;
import com.fenrozo.epx.scanning.api.Symbology;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

/**
 * Base class for internal implementation of {@link Customizable}.
 */
public class CustomizableImpl implements Serializable, Customizable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String description;
    private String shortDescription;

    /**
     * Process-wide registry of every constructed object, keyed by id. Static fields are never
     * serialized, so transient changes nothing here.
     */
    private static transient HashMap<Long, Customizable> map = new HashMap<Long, Customizable>();

    static {
        // Touch a few constants so that the Constants classes get initialized,
        // which makes their static objects add themselves to the static map.
    	SettingGroup group = com.fenrozo.epx.scanning.api.Constants.SettingGroups.BEEP_FAIL;
    	Setting setting = com.fenrozo.epx.scanning.api.Constants.Settings.ENABLE;
    	ScanError error = com.fenrozo.epx.scanning.api.Constants.ScanErrors.ERROR_GENERIC;
    	Symbology symbology = com.fenrozo.epx.scanning.api.Constants.Symbologies.SYMBOLOGY_AU_POST;
    	Setting allSettings = Constants.ALL_SETTINGS;
    }

    /**
     * Each object registers itself while it is being constructed. Building a second object with an
     * id already in the map throws IllegalArgumentException, and that object is not stored.
     */
    protected CustomizableImpl(long id, String name, String desc, String shortDesc) {
        this.id = id;
        this.name = name;
        this.description = desc;
        this.shortDescription = shortDesc;
        add(this);
    }

    /**
     * Adds a {@link Customizable} to the global {@link HashMap}
     * @param thing {@link Customizable} object to add
     * @throws IllegalArgumentException if an object with the same id already exists.
     */
    public static void add(Customizable thing)
            throws IllegalArgumentException {
        // Ids are unique across all subclasses, so a ScanError and a Setting can never share an
        // id.
        Customizable prev = map.get(thing.getId());
        if (prev != null) {
            throw new IllegalArgumentException(
                    String.format(
                            "Object with id 0x%XL already exists! Won't replace %s with %s.",
                            thing.getId(),
                            debugString(prev),
                            debugString(thing)));
        }
        map.put(thing.getId(), thing);
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // Keeps only the low 32 bits of the id. For example, 0x100000005L and 5L both hash to 5,
        // but they stay unequal.
        return (int) id;
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(Object o) {
        boolean result = false;
        // Equality looks only at the id, so any Customizable with the same id is equal, whatever
        // its class.
        if (o instanceof Customizable) {
            Customizable c = (Customizable) o;
            if (c.getId() == id) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the unique {@link Customizable} object by id.
     * @param id Id of stored object to return.
     * @return Returns the object, or null if this object cannot be found.
     */
    public static Customizable get(long id) {
        return map.get(id);
    }

    /**
     * Returns all the registered objects.
     */
    public static Collection<Customizable> getAll() {
        // This is a live view of the map, so later registrations appear in it.
        return map.values();
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return description;
    }

    /**
     * {@inheritDoc}
     */
    public String getShortDescription() {
        // Falls back to the full description when no short one was given.
        return shortDescription == null ? description : shortDescription;
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    public long getId() {
        return id;
    }

    private static String debugString(Customizable c) {
        return c.getClass().getSimpleName() + "." + c.getName();
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        return name;
    }
}
