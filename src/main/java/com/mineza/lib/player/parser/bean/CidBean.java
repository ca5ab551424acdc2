package com.mineza.lib.player.parser.bean;

import java.util.List;

/**
 * One rendition of a cloud video: its addresses and picture size (Gson bean, keys as in the JSON).
 * The natural order is by picture area, largest first, so the TV parser plays the best rendition
 * and the mobile parser falls back to the smallest one above 720p.
 */
public class CidBean implements Comparable<CidBean> {

    public List<String> urllist;
    public int width;
    public int height;

    @Override
    public int compareTo(CidBean other) {
        long area = (long) width * height;
        long otherArea = other == null ? -1 : (long) other.width * other.height;
        return area > otherArea ? -1 : (area == otherArea ? 0 : 1);
    }

    @Override
    public String toString() {
        return "CidBean{" +
                "urllist=" + urllist +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
