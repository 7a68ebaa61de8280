// Stands in for the messaging SDK: where a query finds the session's database and queue.
package com.calroto.sdk.lsdka.lsdkh;

public class f {
    public interface a {
        com.calroto.sdk.lsdka.lsdke.f a();

        com.calroto.sdk.lsdka.lsdkd.f b();

        String c();
    }
}
