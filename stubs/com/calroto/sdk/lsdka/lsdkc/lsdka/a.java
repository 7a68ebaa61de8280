// Stands in for the messaging SDK: a content transfer and its progress listener.
package com.calroto.sdk.lsdka.lsdkc.lsdka;

public class a {
    public interface a_2 {
        void a(c transfer, com.calroto.sdk.lsdka.lsdkd.lsdka.j part, long progress, long total);
    }
}
