/*
 * The ordinals are CLOSE 0 and OPEN 1.
 */
package com.renvivex.sdk.model;

/**
 * Order is kept: the deprecated toolbar calls pass the ordinal.
 */
public enum SDKToolBarState {
    CLOSE, OPEN
}
