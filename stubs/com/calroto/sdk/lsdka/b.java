// Stands in for the messaging SDK: an authenticated session (user id, database, operation queue).
package com.calroto.sdk.lsdka;

public interface b {
    String i();

    com.calroto.sdk.lsdka.lsdke.f j();

    com.calroto.sdk.lsdka.lsdkd.f l();
}
