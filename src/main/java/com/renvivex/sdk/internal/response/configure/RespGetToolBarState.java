/*
 * Response that carries the toolbar state.
 */
package com.renvivex.sdk.internal.response.configure;

import com.renvivex.sdk.model.SDKToolBarState;
import com.renvivex.sdk.internal.model.SDKParsable;

public class RespGetToolBarState implements SDKParsable {
    public SDKToolBarState toolBarState;
}
