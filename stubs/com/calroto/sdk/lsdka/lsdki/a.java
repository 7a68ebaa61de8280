// Stands in for the messaging SDK: its sync engine's modes and completion callback.
package com.calroto.sdk.lsdka.lsdki;

public class a {
    public enum e { NORMAL_SYNCRECON }

    public interface c {
        void a(com.calroto.sdk.lsdka.lsdki.lsdkc.c request, com.calroto.sdk.lsdka.lsdki.lsdkc.c.d state);

        void a(com.calroto.sdk.lsdka.lsdki.lsdkc.c request, Error error);

        void a(com.calroto.sdk.lsdka.lsdki.lsdkc.c request);
    }
}
