/*
 * Holder for one public string, set by the constructor and writable afterwards.
 */
package com.mineza.fui.videocarousel.lunboapi;

public class EventDefinition {

    public EventDefinition (String definition) {
        this.definition = definition;
    }

    public String definition;
}
