// Stands in for the messaging SDK: the sender of a message.
package com.calroto.sdk.messaging;

public class Actor {
    private final String userId;
    private final String name;

    public Actor(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
