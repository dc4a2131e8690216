/*
 * Carries the on/off flag of a screen-status command as a parsable model. The public constructor
 * chains to the private no-arg one, then stores the flag, which setOn can change later.
 */
package com.renvivex.sdk.internal.command.device;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdSetScreenStatus implements SDKParsable {
    private boolean mIsOn;

    private CmdSetScreenStatus() {
    }

    public CmdSetScreenStatus(boolean isOn) {
        this();
        mIsOn = isOn;
    }

    public boolean isOn() {
        return mIsOn;
    }

    public void setOn(boolean on) {
        mIsOn = on;
    }
}
