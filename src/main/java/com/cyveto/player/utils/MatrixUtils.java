package com.cyveto.player.utils;

import android.opengl.Matrix;

/**
 * 4x4 column-major matrix helpers of the VR renderer. The result array may be one of the inputs.
 * Angles are in radians.
 */
public class MatrixUtils {

    private MatrixUtils() {
    }

    /** result = lhs * rhs */
    public static void m4Multiply(float[] result, float[] lhs, float[] rhs) {
        float[] tmp = new float[16];
        Matrix.multiplyMM(tmp, 0, lhs, 0, rhs, 0);
        System.arraycopy(tmp, 0, result, 0, 16);
    }

    /** result = m * rotation about the X axis by angle radians */
    public static void m4RotateX(float[] result, float[] m, float angle) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        float[] r = new float[]{
                1f, 0f, 0f, 0f,
                0f, c, s, 0f,
                0f, -s, c, 0f,
                0f, 0f, 0f, 1f};
        m4Multiply(result, m, r);
    }

    /** result = m * rotation about the Y axis by angle radians */
    public static void m4RotateY(float[] result, float[] m, float angle) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        float[] r = new float[]{
                c, 0f, -s, 0f,
                0f, 1f, 0f, 0f,
                s, 0f, c, 0f,
                0f, 0f, 0f, 1f};
        m4Multiply(result, m, r);
    }
}
