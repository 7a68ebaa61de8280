// Stands in for the messaging SDK: whether the app is in the foreground.
package com.calroto.sdk.lsdka.lsdkk;

public class b {
    public enum b_2 { FOREGROUND, BACKGROUND }
}
