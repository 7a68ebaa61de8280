// Stands in for the messaging SDK: a conversation's shared key/value tree. Values are strings or
// nested Metadata; getMetadata hands out a copy, putMetadata stores one.
package com.calroto.sdk.messaging;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Metadata {
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public static Metadata newInstance() {
        return new Metadata();
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Metadata put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public Metadata put(String key, Metadata value) {
        values.put(key, value);
        return this;
    }

    public Object remove(String key) {
        return values.remove(key);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public Metadata copy() {
        Metadata copy = new Metadata();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            copy.values.put(entry.getKey(), value instanceof Metadata ? ((Metadata) value).copy() : value);
        }
        return copy;
    }

    /**
     * Copies every value of other into this tree; nested trees are merged key by key.
     */
    public void merge(Metadata other) {
        for (Map.Entry<String, Object> entry : other.values.entrySet()) {
            Object mine = values.get(entry.getKey());
            Object theirs = entry.getValue();
            if (mine instanceof Metadata && theirs instanceof Metadata) {
                ((Metadata) mine).merge((Metadata) theirs);
            } else {
                values.put(entry.getKey(), theirs instanceof Metadata ? ((Metadata) theirs).copy() : theirs);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Metadata && values.equals(((Metadata) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
