// Stands in for the messaging SDK: a conversation participant.
package com.calroto.sdk.lsdka.lsdkd.lsdka;

public class e {
    public e(String userId) {
    }
}
