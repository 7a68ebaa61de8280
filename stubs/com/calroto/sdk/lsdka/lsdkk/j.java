// Stands in for the messaging SDK: its logger.
package com.calroto.sdk.lsdka.lsdkk;

public class j {
    public static boolean a(int priority) {
        return false;
    }

    public static void a(String tag, String message) {
    }

    public static void b(String tag, String message) {
    }

    public static void c(String tag, String message, Throwable error) {
    }
}
