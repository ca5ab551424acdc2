package com.cyveto.fengmi.statistics;

import android.text.TextUtils;

import java.util.Map;

/**
 * One event for BFTVStatisticsManager.sendMsg. Its type follows from what it holds: 0 (no action)
 * is the activation report, 1 an action alone, 2 an action with a value or a map.
 */
public class StatisticsModel {

    private String action;
    private String value;
    private Map<String, String> map;

    public int getType() {
        if (TextUtils.isEmpty(action)) {
            return 0;
        }
        return !TextUtils.isEmpty(value) || map != null ? 2 : 1;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    @Override
    public String toString() {
        return "StatisticsModel{type=" + getType() + ", action='" + action + '\'' +
                ", value='" + value + '\'' + ", map=" + map + '}';
    }
}
