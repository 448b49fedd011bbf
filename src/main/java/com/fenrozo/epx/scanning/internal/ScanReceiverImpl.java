/*
 * Describes a scan receiver as a boolean setting whose description equals its name, plus a
 * receiver type and a flag bit set. toString turns these into a label: for example, a receiver
 * named Main with type 2 and flags 1 gives "Main [ACTIVITY KEYBOARD_WEDGE]".
 */
package com.fenrozo.epx.scanning.internal;

import com.fenrozo.epx.scanning.api.ScanReceiver;

/**
 * A boolean setting that describes a scan receiver.
 * Each receiver is represented as a {@link ScanReceiver} with flags and a type.
 */
public class ScanReceiverImpl
        extends
        SettingImpl
        implements ScanReceiver {

    private static final long serialVersionUID = 1L;

    protected int receiverType;
    protected int receiverFlags;

    public ScanReceiverImpl(long id, String name, int type, int flags) {
        super(id, name, name, com.fenrozo.epx.scanning.api.Constants.Types.BOOLEAN);
        receiverType = type;
        receiverFlags = flags;
    }

    public String toString() {
        // Type values other than 1 to 3 add no label, and flag bits other than bit 0 are ignored.
        // trim removes the leading space, so type 0 with no flags gives "Main []".
        String label = "";
        if (receiverType == 1) label += " BROADCAST_RECEIVER";
        if (receiverType == 2) label += " ACTIVITY";
        if (receiverType == 3) label += " CALLBACK";

        if ((receiverFlags & 1) != 0) label += " KEYBOARD_WEDGE";

        label = label.trim();
        return String.format("%s [%s]", getName(), label);
    }

    @Override
    public int getReceiverType() {
        return receiverType;
    }

    @Override
    public int getReceiverFlags() {
        return receiverFlags;
    }
}
