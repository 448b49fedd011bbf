package com.fenrozo.epx.scanning.api;

import com.fenrozo.epx.scanning.internal.ScanErrorImpl;
import com.fenrozo.epx.scanning.internal.SettingGroupImpl;
import com.fenrozo.epx.scanning.internal.SettingImpl;
import com.fenrozo.epx.scanning.internal.SymbologyImpl;

/**
 * The setting types, setting groups, settings, errors and symbologies that this library and the
 * Scanning Service share. Their ids are the wire protocol, so both sides must use the same ones,
 * and an id is unique across all of them (internal.Constants included): a duplicate id makes
 * the holder class fail to load.
 * <p>
 * Ids by kind: 0x1xx types, 0x2xx statuses and errors, 0x3xx groups, 0x4xx settings, 0x5xx
 * symbologies.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * The types of settings.
     * <p>
     * Do not let this be the first of the constant classes to load: CustomizableImpl's loading
     * then builds {@link Settings} while these fields are still null, and every setting is left
     * without a type. Loading any other holder, internal.Constants or CustomizableImpl first is
     * safe.
     */
    public static final class Types {
        public static final Setting.Type BOOLEAN =
                new SettingImpl.TypeImpl(0x101L, "BOOLEAN", Boolean.class, "On or off");
        public static final Setting.Type RANGE =
                new SettingImpl.TypeImpl(0x102L, "RANGE", Integer.class, "A number between a minimum and a maximum");
        public static final Setting.Type CHOICE =
                new SettingImpl.TypeImpl(0x103L, "CHOICE", Object.class, "One of a list of named values");
        public static final Setting.Type STRING =
                new SettingImpl.TypeImpl(0x104L, "STRING", String.class, "Text");
        public static final Setting.Type LONG =
                new SettingImpl.TypeImpl(0x105L, "LONG", Long.class, "A whole number");
    }

    /**
     * The errors, each a {@link ScanError}.
     */
    public static final class ScanErrors {
        public static final ScanError ERROR_GENERIC =
                new ScanErrorImpl(0x201L, "ERROR_GENERIC", "Scanning error");
        public static final ScanError ERROR_NO_SERVICE =
                new ScanErrorImpl(0x202L, "ERROR_NO_SERVICE", "The Scanning Service is not installed");
        public static final ScanError ERROR_CONNECT_FAILED =
                new ScanErrorImpl(0x203L, "ERROR_CONNECT_FAILED", "Could not connect to the Scanning Service");
        public static final ScanError ERROR_NOT_CONNECTED =
                new ScanErrorImpl(0x204L, "ERROR_NOT_CONNECTED", "Not connected to the Scanning Service");
        public static final ScanError ERROR_NO_SCANNER =
                new ScanErrorImpl(0x205L, "ERROR_NO_SCANNER", "The scanner is not available");
    }

    /**
     * The groups of the settings of a scanner.
     */
    public static final class SettingGroups {
        public static final SettingGroup SCANNER =
                new SettingGroupImpl(0x301L, "SCANNER", "Scanner");
        public static final SettingGroup BEEP_SUCCESS =
                new SettingGroupImpl(0x302L, "BEEP_SUCCESS", "Beep on a successful scan");
        public static final SettingGroup BEEP_FAIL =
                new SettingGroupImpl(0x303L, "BEEP_FAIL", "Beep on a failed scan");
        public static final SettingGroup KBD_WEDGE =
                new SettingGroupImpl(0x304L, "KBD_WEDGE", "Keyboard wedge");
        public static final SettingGroup RECEIVERS =
                new SettingGroupImpl(0x305L, "RECEIVERS", "Scan receivers");
    }

    /**
     * The settings; a setting is addressed together with a group.
     */
    public static final class Settings {
        /** Boolean: the group (scanner, beep, keyboard wedge, symbology) is enabled. */
        public static final Setting ENABLE =
                new SettingImpl(0x401L, "ENABLE", "Enabled", Types.BOOLEAN);
        /** Boolean: true starts a scan, false stops it; back to false once the scan ends. */
        public static final Setting START_SCAN =
                new SettingImpl(0x402L, "START_SCAN", "Scanning", Types.BOOLEAN);
        /** Integer: the scan timeout in milliseconds. */
        public static final Setting SCAN_TIMEOUT =
                new SettingImpl.RangeImpl(0x403L, "SCAN_TIMEOUT", "Scan timeout in milliseconds", "Scan timeout", 0, 60000);
        /** String: the URI of a beep sound. */
        public static final Setting URI =
                new SettingImpl(0x404L, "URI", "Sound", Types.STRING);
        /** String: sent before the bar code by the keyboard wedge. */
        public static final Setting PREFIX =
                new SettingImpl(0x405L, "PREFIX", "Prefix", Types.STRING);
        /** String: sent after the bar code by the keyboard wedge. */
        public static final Setting SUFFIX =
                new SettingImpl(0x406L, "SUFFIX", "Suffix", Types.STRING);
        /** Long: the id of the default scanner (service-wide). */
        public static final Setting DEFAULT_SCANNER =
                new SettingImpl(0x407L, "DEFAULT_SCANNER", "Default scanner", Types.LONG);
    }

    /**
     * The bar code symbologies.
     */
    public static final class Symbologies {
        public static final Symbology SYMBOLOGY_AU_POST =
                new SymbologyImpl(0x501L, "SYMBOLOGY_AU_POST", "Australia Post");
    }
}
