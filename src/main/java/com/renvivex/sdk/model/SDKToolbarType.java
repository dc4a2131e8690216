/*
 * Toolbar types.
 */
package com.renvivex.sdk.model;

public enum SDKToolbarType {
    FLOAT_BAR
}
