package com.fenrozo.epx.scanning.api;

/**
 * A group of settings, such as the scanner's own settings, a beep or a {@link Symbology}.
 */
public interface SettingGroup extends Customizable {
}
