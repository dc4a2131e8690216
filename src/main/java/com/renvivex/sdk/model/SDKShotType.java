/*
 * Screenshot types.
 */
package com.renvivex.sdk.model;

public enum SDKShotType {
    VIDEO_AND_OSD
}
