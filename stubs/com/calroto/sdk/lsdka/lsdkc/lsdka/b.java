// Stands in for the messaging SDK: the content downloader's log tag.
package com.calroto.sdk.lsdka.lsdkc.lsdka;

public class b {
    public static String ˊ() {
        return null;
    }
}
