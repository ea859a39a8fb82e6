package com.melriro.managers.analytics;

/**
 * Labels where an analytics event came from; getSource gives the text that Google Analytics uses
 * as the event category.
 */
public enum EventSource {
    SDK("App - SDK - Android"),
    HOST("App - Host - Android");

    private String source;

    EventSource (String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }
}
