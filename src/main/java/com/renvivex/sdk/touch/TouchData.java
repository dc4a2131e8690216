/*
 * A plain holder for one decoded touch report. Nothing checks that touchPointCount matches the
 * size of the point list, and the list is stored and returned by reference.
 */
package com.renvivex.sdk.touch;

import android.graphics.Point;

import java.util.List;

/**
 * One touch report: number of points, action type and the points.
 */
public class TouchData {
    private int touchPointCount;
    private int touchActionType;
    private List<Point> touchCoordinate;

    public int getTouchPointCount() { return touchPointCount; }
    public void setTouchPointCount(int touchPointCount) { this.touchPointCount = touchPointCount; }

    public int getTouchActionType() { return touchActionType; }
    public void setTouchActionType(int touchActionType) { this.touchActionType = touchActionType; }

    public List<Point> getTouchCoordinate() { return touchCoordinate; }
    /**
     * Despite the X in its name, this setter replaces the whole point list that getTouchCoordinate
     * returns.
     */
    public void setTouchCoordinateX(List<Point> touchCoordinate) { this.touchCoordinate = touchCoordinate; }
}
