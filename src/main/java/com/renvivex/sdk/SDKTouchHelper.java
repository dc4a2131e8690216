/*
 * Controls the touch frame: switching touch on or off, reading the touch point count, and managing
 * no-touch areas keyed by an int id, plus the OSD flag. Every call forwards its own method name
 * and arguments to MethodCall and keeps no state here.
 */
package com.renvivex.sdk;

import android.graphics.Rect;

/**
 * Touch frame of the board: on/off, touch points, areas where touch is ignored, OSD state.
 */
public class SDKTouchHelper {
    public static final SDKTouchHelper I = new SDKTouchHelper();

    public void setTouchStatus(boolean enable) { MethodCall.send("setTouchStatus", enable); }

    public boolean isTouchEnable() { return MethodCall.bool("isTouchEnable"); }

    public int getTouchPoint() { return MethodCall.integer("getTouchPoint"); }

    /**
     * The Rect is flattened to {left, top, right, bottom}, so Rect(10, 20, 110, 220) travels as
     * {10, 20, 110, 220}; a null area throws NullPointerException before anything is sent.
     */
    public boolean addOrUpdateNoTouchArea(int id, Rect area) {
        return MethodCall.bool("addOrUpdateNoTouchArea", id, new int[]{area.left, area.top, area.right, area.bottom});
    }

    public boolean removeNoTouchArea(int id) { return MethodCall.bool("removeNoTouchArea", id); }

    public boolean removeAllNoTouchAreaAndOsd() { return MethodCall.bool("removeAllNoTouchAreaAndOsd"); }

    public boolean isOsdOn() { return MethodCall.bool("isOsdOn"); }

    public void postOsdStatus(boolean isOn) { MethodCall.send("postOsdStatus", isOn); }
}
