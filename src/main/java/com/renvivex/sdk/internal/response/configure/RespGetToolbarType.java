/*
 * Response that carries the toolbar type.
 */
package com.renvivex.sdk.internal.response.configure;

import com.renvivex.sdk.model.SDKToolbarType;
import com.renvivex.sdk.internal.model.SDKParsable;

public class RespGetToolbarType implements SDKParsable {
    public SDKToolbarType toolbarType;
}
