package com.fenrozo.epx.scanning.api;

/**
 * A scan receiver of a scanner. Each receiver is a Boolean setting, in the group
 * {@link Constants.SettingGroups#RECEIVERS}, that enables or disables it.
 */
public interface ScanReceiver extends Setting {

    /**
     * @return the kind of receiver: 1 broadcast receiver, 2 activity, 3 callback
     */
    int getReceiverType();

    /**
     * @return the receiver flags: 1 keyboard wedge
     */
    int getReceiverFlags();
}
