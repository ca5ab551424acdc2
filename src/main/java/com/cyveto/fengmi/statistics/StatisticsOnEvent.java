package com.cyveto.fengmi.statistics;

import java.util.Map;

/**
 * The ways a statistics event can be sent: activation, a bare event, an event with one value or
 * with a key/value map.
 */
public interface StatisticsOnEvent {

    void active();

    void onEvent(String action);

    void onEvent(String action, String value);

    void onEvent(String action, Map<String, String> map);
}
