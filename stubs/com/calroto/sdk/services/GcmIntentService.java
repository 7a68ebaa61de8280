// Stands in for the messaging SDK: its push service's log tag and wait unit.
package com.calroto.sdk.services;

import java.util.concurrent.TimeUnit;

public class GcmIntentService {
    public static String ˊ() {
        return null;
    }

    public static TimeUnit ˋ() {
        return null;
    }
}
