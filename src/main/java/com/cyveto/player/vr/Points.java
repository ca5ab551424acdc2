package com.cyveto.player.vr;

import java.util.ArrayList;

/**
 * Sphere mesh of the panoramic (VR) modes: the camera sits inside it and the video is mapped on
 * its inner face, u along the longitude and v from the bottom pole (0) to the top pole (1).
 * Built on first use; VideoRenderer copies it into GL buffers and then calls clear() to free it.
 */
public class Points {

    private static final float RADIUS = 500f;
    private static final int RINGS = 64;
    private static final int SECTORS = 128;

    private static ArrayList<Float> sXYZ;
    private static ArrayList<Float> sUV;
    private static ArrayList<Short> sIndex;

    private Points() {
    }

    public static synchronized ArrayList<Float> getXYZ() {
        build();
        return sXYZ;
    }

    public static synchronized ArrayList<Float> getUV() {
        build();
        return sUV;
    }

    public static synchronized ArrayList<Short> getIndex() {
        build();
        return sIndex;
    }

    public static synchronized void clear() {
        sXYZ = null;
        sUV = null;
        sIndex = null;
    }

    /**
     * (RINGS + 1) * (SECTORS + 1) = 8385 vertices, within the unsigned short index range.
     */
    private static void build() {
        if (sXYZ != null) {
            return;
        }
        ArrayList<Float> xyz = new ArrayList<Float>();
        ArrayList<Float> uv = new ArrayList<Float>();
        ArrayList<Short> index = new ArrayList<Short>();
        for (int r = 0; r <= RINGS; r++) {
            // polar angle from the top pole (0) to the bottom pole (PI)
            double theta = Math.PI * r / RINGS;
            double sinTheta = Math.sin(theta);
            double cosTheta = Math.cos(theta);
            for (int s = 0; s <= SECTORS; s++) {
                double phi = 2 * Math.PI * s / SECTORS;
                // u = 0.5 lies straight ahead (-Z) and u grows to the right (+X) seen from inside
                xyz.add((float) (-RADIUS * sinTheta * Math.sin(phi)));
                xyz.add((float) (RADIUS * cosTheta));
                xyz.add((float) (RADIUS * sinTheta * Math.cos(phi)));
                uv.add((float) s / SECTORS);
                uv.add(1f - (float) r / RINGS);
            }
        }
        int row = SECTORS + 1;
        for (int r = 0; r < RINGS; r++) {
            for (int s = 0; s < SECTORS; s++) {
                int first = r * row + s;
                int second = first + row;
                index.add((short) first);
                index.add((short) second);
                index.add((short) (first + 1));
                index.add((short) second);
                index.add((short) (second + 1));
                index.add((short) (first + 1));
            }
        }
        sXYZ = xyz;
        sUV = uv;
        sIndex = index;
    }
}
