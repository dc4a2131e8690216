/*
 * Screen orientation values.
 */
package com.renvivex.sdk.model;

public enum SDKOrientation {
    LANDSCAPE, PORTRAIT
}
