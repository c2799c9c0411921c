/*
 * Pairs a key with a value in a Serializable holder that has no setters.
 */
package com.selvarel.notes.model;

import java.io.Serializable;

public class LabelValue implements Serializable {
    private String key;
    private String value;

    public LabelValue(String label, String value) {
        this.key = label;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        // A null part prints as "null", so key "a" with a null value gives "a:null".
        return key + ":" + value;
    }
}
