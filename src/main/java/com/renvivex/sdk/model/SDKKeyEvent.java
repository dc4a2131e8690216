/*
 * Describes a key press passed through the SDK as a key code plus a clicked or long-clicked type,
 * and lists the key-code constants it can carry. It implements SDKParsable. Through the JSONField
 * annotations on the getter and setter, fastjson writes the event type under the JSON key type.
 */
package com.renvivex.sdk.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.renvivex.sdk.internal.model.SDKParsable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SDKKeyEvent implements SDKParsable {
    /**
     * Marks ints that are meant to hold CLICKED (0) or LONG_CLICKED (1). With CLASS retention it
     * is not visible at run time, so nothing enforces the range and any int is stored.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface SDKKeyEventType {
        int CLICKED = 0;
        int LONG_CLICKED = 1;
    }

    // Fac keys
    public static final int KEYCODE_CVT_ONEKEY_BLACK = 4301;
    public static final int KEYCODE_CVT_ONEKEY_NOTE = 4302;
    public static final int KEYCODE_CVT_POWER = 4303;
    public static final int KEYCODE_CVT_PC_VGA = 4304;
    /**
     * KEYCODE_CVT_PC_WINDOWS has the same value as KEYCODE_CVT_POWER (4303), and
     * KEYCODE_CVT_PC_SPACE the same as KEYCODE_CVT_PC_VGA (4304). A switch over key codes cannot
     * use both members of either pair as case labels, and a receiver cannot tell them apart by
     * code alone.
     */
    public static final int KEYCODE_CVT_PC_WINDOWS = 4303;
    public static final int KEYCODE_CVT_PC_SPACE = 4304;
    public static final int KEYCODE_CVT_PC_ALTTAB = 4305;
    public static final int KEYCODE_CVT_PC_ALTF4 = 4306;
    public static final int KEYCODE_CVT_FAC_DELIVER = 4307;
    public static final int KEYCODE_CVT_FAC_BURN = 4308;
    public static final int KEYCODE_CVT_FAC_RED = 4309;
    public static final int KEYCODE_CVT_FAC_GREEN = 4310;
    public static final int KEYCODE_CVT_FAC_YELLOW = 4311;
    public static final int KEYCODE_CVT_FAC_BLUE = 4312;
    public static final int KEYCODE_CVT_FAC_F1 = 4313;
    public static final int KEYCODE_CVT_FAC_F2 = 4314;
    public static final int KEYCODE_CVT_FAC_CHANNEL_SERACH = 4316;
    public static final int KEYCODE_CVT_FAC_VERSION = 4317;
    public static final int KEYCODE_CVT_FAC_RESET = 4318;
    public static final int KEYCODE_CVT_FAC_F3 = 4319;
    public static final int KEYCODE_FAC_DOT = 3101;
    public static final int KEYCODE_FAC_AUTO = 3103;
    public static final int KEYCODE_FAC_MENU = 3104;
    public static final int KEYCODE_FAC_SETUP = 3107;
    public static final int KEYCODE_FAC_INPUT = 3108;
    /**
     * The constants are not in numeric order; 3106 follows 3108 here. Check existing values, not
     * position, before adding a code to avoid a further clash.
     */
    public static final int KEYCODE_FAC_DTV = 3106;
    public static final int KEYCODE_FAC_MEDIA = 3109;
    public static final int KEYCODE_FAC_TEXT = 3111;
    public static final int KEYCODE_FAC_ZOOM = 3112;
    public static final int KEYCODE_FAC_JIAOZHENG_1 = 3113;
    public static final int KEYCODE_FAC_EPG = 3115;
    public static final int KEYCODE_FAC_PVR = 3114;
    public static final int KEYCODE_FAC_PINGCAN_1 = 3118;
    public static final int KEYCODE_FAC_PINGCAN_2 = 3119;
    public static final int KEYCODE_FAC_RESET = 3121;
    public static final int KEYCODE_FAC_VERSION = 3122;
    public static final int KEYCODE_FAC_F_1 = 3123;
    public static final int KEYCODE_FAC_F_2 = 3124;
    public static final int KEYCODE_FAC_F_3 = 3125;
    public static final int KEYCODE_FAC_F_4 = 3126;
    public static final int KEYCODE_FAC_F_5 = 3127;
    public static final int KEYCODE_FAC_F_6 = 3128;
    public static final int KEYCODE_FAC_F_7 = 3129;

    public static final int KEYCODE_FAC_NICAM = 2027;


    public static final int KEYCODE_SMODE = 2004;

    /**
     * Codes from 5000 up form a range separate from the 2000, 3100 and 4300 groups above.
     */
    public static final int KEYCODE_RENVIVEX_POWER = 5000;

    // easi recorder shortcut key
    public static final int KEYCODE_EASI_RECORDER = 5001;

    // VS mouse right key
    public static final int KEYCODE_VS_MOUSE_RIGHT = 5002;

    private SDKKeyEvent() { }

    /**
     * type is stored unchecked; see SDKKeyEventType for the values it is meant to take.
     */
    public SDKKeyEvent(int keyCode, @SDKKeyEventType int type) {
        this();
        this.mKeyCode = keyCode;
        this.mKeyEventType = type;
    }

    public int getKeyCode() {
        return mKeyCode;
    }

    public void setKeyCode(int mKeyCode) {
        this.mKeyCode = mKeyCode;
    }

    /**
     * The getter and setter both map the property to the key type. If only one carried the
     * annotation, serializing and parsing would use different keys and the value would be lost on
     * a round trip.
     */
    @JSONField(name = "type")
    public int getKeyEventType() {
        return mKeyEventType;
    }

    @JSONField(name = "type")
    public void setKeyEventType(@SDKKeyEventType int type) {
        this.mKeyEventType = type;
    }

    private int mKeyCode;
    @SDKKeyEventType
    private int mKeyEventType;
}
