/*
 * Contract for drawing a map's walls, path, floor and robot position onto a Canvas with a given
 * Paint, plus a step that receives the measured view size.
 */
package com.ls.hs1.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface DrawMap {

    void drawWall(Canvas canvas, Paint paint);

    void drawPath(Canvas canvas, Paint paint);

    void drawFloor(Canvas canvas, Paint paint);

    void drawRobbotPosition(Canvas canvas, Paint paint);

    void calculateProportionOfPoint(int measuredWidth, int measuredHeight);
}
