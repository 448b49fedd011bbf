package com.fenrozo.epx.scanning.api;

/**
 * The value and flags of one setting of a scanner. Flags: 1 supported, 2 persistent,
 * 4 read-only, 8 hidden.
 */
public interface SettingInfo {

    /**
     * @return the group the setting belongs to
     */
    SettingGroup getSettingGroup();

    /**
     * @return the setting
     */
    Setting getSetting();

    /**
     * @return the flags of the setting
     */
    int getFlags();

    /**
     * @return the value of the setting
     */
    Object getValue();

    /**
     * @param flag one or more flags
     * @return true if all the given flags are set
     */
    boolean hasFlag(int flag);
}
