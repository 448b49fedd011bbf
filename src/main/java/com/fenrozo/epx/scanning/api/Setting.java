package com.fenrozo.epx.scanning.api;

import java.util.List;

/**
 * A setting of a scanner. A setting is addressed together with the {@link SettingGroup} it
 * belongs to, and its values are of the Java class given by its {@link Type}.
 */
public interface Setting extends Customizable {

    /**
     * The type of a setting.
     */
    interface Type extends Customizable {

        /**
         * @return the Java class of the values of settings of this type
         */
        @SuppressWarnings("rawtypes")
        Class myClass();
    }

    /**
     * A setting whose Integer values lie between a minimum and a maximum.
     */
    interface Range extends Setting {

        /**
         * @return the smallest value
         */
        int getMin();

        /**
         * @return the largest value
         */
        int getMax();
    }

    /**
     * A setting whose value is one of a list of named values.
     */
    interface Choice extends Setting {

        /**
         * @return the names of the choices, in the order of {@link #getValues()}
         */
        List<String> getNames();

        /**
         * @return the values of the choices
         */
        List<Object> getValues();
    }

    /**
     * @return the type of this setting
     */
    Type getType();
}
