package com.fenrozo.epx.scanning.api;

/**
 * A bar code symbology. It is the {@link SettingGroup} of the settings of that symbology.
 */
public interface Symbology extends SettingGroup {
}
