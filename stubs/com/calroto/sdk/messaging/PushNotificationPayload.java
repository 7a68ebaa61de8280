// Stands in for the messaging SDK: the text a push for a new message carries, and its form as
// broadcast extras.
package com.calroto.sdk.messaging;

import android.os.Bundle;

public class PushNotificationPayload {
    private static final String EXTRA_TEXT = "com.calroto.sdk.push.text";

    private final String text;

    private PushNotificationPayload(String text) {
        this.text = text;
    }

    public static PushNotificationPayload fromGcmIntentExtras(Bundle extras) {
        return new PushNotificationPayload(extras.getString(EXTRA_TEXT));
    }

    public Bundle toExtras() {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_TEXT, text);
        return extras;
    }

    public String getText() {
        return text;
    }

    public static class Builder {
        private String text;

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public PushNotificationPayload build() {
            return new PushNotificationPayload(text);
        }
    }
}
