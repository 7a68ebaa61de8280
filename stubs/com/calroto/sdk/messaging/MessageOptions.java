// Stands in for the messaging SDK: options a message is sent with.
package com.calroto.sdk.messaging;

public class MessageOptions {
    private PushNotificationPayload pushNotificationPayload;

    public MessageOptions defaultPushNotificationPayload(PushNotificationPayload payload) {
        this.pushNotificationPayload = payload;
        return this;
    }

    public PushNotificationPayload getDefaultPushNotificationPayload() {
        return pushNotificationPayload;
    }
}
