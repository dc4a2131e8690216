/*
 * The list is null until it is filled.
 */
package com.renvivex.sdk.internal.response.device;

import com.renvivex.sdk.model.SDKUsbItem;

import java.util.List;

import com.renvivex.sdk.internal.model.SDKParsable;

public class RespGetUsbItemList implements SDKParsable {
    public List<SDKUsbItem> list;
}
