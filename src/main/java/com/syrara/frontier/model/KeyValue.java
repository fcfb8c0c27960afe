/*
 * Mutable string pair. Key and value both start as "", and the setters store whatever they are
 * given.
 */
package com.syrara.frontier.model;

public final class KeyValue {
    private String key = "", value = "";

    public KeyValue() {

    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
