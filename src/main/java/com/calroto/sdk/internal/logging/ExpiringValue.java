/*
 * Lets a caller skip repeated writes: trySet accepts a new value only when it differs from the
 * stored one or when the timeout since the last accepted write has run out.
 */
package com.calroto.sdk.internal.logging;

import java.util.concurrent.TimeUnit;

import unnamed.TimeSource;

/**
 * Permits a write operation when the value changes or a timeout period has lapsed
 */
public class ExpiringValue<T> {

    private final TimeSource clock;
    private final long timeoutNanos;

    private T value;
    private long lastSetNanos;

    public ExpiringValue(TimeSource clock, long timeoutMs, T initialValue) {
        this.clock = clock;
        this.timeoutNanos = TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        this.value = initialValue;
        this.lastSetNanos = 0L;
    }

    public synchronized boolean trySet(T newValue) {

        long now = clock.now();
        // Within the timeout, a null-safe equality check rejects a repeat value; two nulls count
        // as equal, while null versus non-null counts as a change.
        if (now < lastSetNanos + timeoutNanos) {
            if ((value == null || value.equals(newValue)) &&(value != null || newValue == null)) {
                return false;
            }
        }
        value = newValue;
        lastSetNanos = now;
        return true;
    }

    public synchronized void clear() {
        value = null;
        lastSetNanos = 0L;
    }
}
