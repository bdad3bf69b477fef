package com.telrania.kiddos.utils;

import android.graphics.PointF;

/** A 2D vector, e.g. from one finger to the other. */
public class Vector2D extends PointF {

    /** Signed angle in degrees that turns vector1 onto vector2. */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        // The result lies in (-360, 360) and is not folded into (-180, 180]: from 170° to -170°
        // gives -340.
        return (float) Math.toDegrees(Math.atan2(vector2.y, vector2.x) - Math.atan2(vector1.y, vector1.x));
    }
}
