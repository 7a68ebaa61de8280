// Stands in for the messaging SDK: its error logger.
package com.calroto.sdk.internal.logging;

public class j {
    public static void c(String tag, String message, Throwable error) {
    }
}
