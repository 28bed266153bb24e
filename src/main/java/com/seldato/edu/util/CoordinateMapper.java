/*
 * Maps integer points into another coordinate space through shared static state: computeScale or
 * setBounds records the origin offset, computeScale also fixes the per-axis scale, and mapX or
 * mapY return (value - offset) * scale, so computeScale must run before any mapping.
 */
package com.seldato.edu.util;

/**
 * 坐标转换辅助类
 *
 */
public class CoordinateMapper {

    private static float scaleX;
    private static float scaleY;

    private static float offsetX;
    private static float offsetY;

    private static float pivotX;
    private static float pivotY;

    public static void setBounds(float beginX, float beginY, float endX, float endY) {
        offsetX = beginX;
        offsetY = beginY;

        pivotX = endX;
        pivotY = endY;
    }

    public static float[] computeScale(int orginalW, int originalH, float beginX, float beginY, float endX, float endY) {
        float[] result = new float[2];

        offsetX = beginX;
        offsetY = beginY;

        // When both deltas have the same sign, width pairs with X; otherwise width and height
        // swap. Example: 1000x800 over (0,0)-(500,400) gives scales 2 and 2.
        if ((beginX - endX) * (beginY - endY) > 0) {
            scaleX = result[0] = orginalW / (endX - beginX);
            scaleY = result[1] = originalH / (endY - beginY);
        } else {
            scaleX = result[0] = originalH / (endX - beginX);
            scaleY = result[1] = orginalW / (endY - beginY);
        }

        return result;
    }

    public static float mapX(int x) {
        return (x - offsetX) * scaleX;
    }

    public static float mapY(int y) {
        return (y - offsetY) * scaleY;
    }
}
