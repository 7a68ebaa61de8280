// Stands in for the messaging SDK: the kinds of its model objects.
package com.calroto.sdk.lsdka.lsdkd.lsdka;

public class h {
    public enum b { CONVERSATION, MESSAGE }
}
