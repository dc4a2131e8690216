/*
 * Sets the toolbar to the state it carries, CLOSE or OPEN.
 */
package com.renvivex.sdk.internal.command.configure;

import com.renvivex.sdk.model.SDKToolBarState;

import com.renvivex.sdk.internal.model.SDKParsable;

public class CmdSetToolBarState implements SDKParsable {
    public SDKToolBarState toolBarState;

    public CmdSetToolBarState(SDKToolBarState toolBarState) {
        this.toolBarState = toolBarState;
    }
}
