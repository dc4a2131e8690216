package com.renvivex.sdk.model;

import com.renvivex.sdk.internal.model.SDKParsable;

/**
 * One USB device the board reports.
 */
public class SDKUsbItem implements SDKParsable {
}
