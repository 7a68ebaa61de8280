// Stands in for the messaging SDK: its internal client behind LayerClient (sync, close, push token).
package com.calroto.sdk.lsdka;

import com.calroto.sdk.LayerClient;

import java.util.Set;

public abstract class a extends LayerClient {
    public abstract void a(com.calroto.sdk.lsdka.lsdki.a.e mode, boolean first, boolean second, boolean third, Set ids,
            com.calroto.sdk.lsdka.lsdki.a.c callback);

    public abstract void close();

    public abstract void b(String pushToken);
}
