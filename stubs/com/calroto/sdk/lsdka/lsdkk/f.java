// Stands in for the messaging SDK: the callbacks of its queued API tasks.
package com.calroto.sdk.lsdka.lsdkk;

public class f {
    public interface a {
        void a(Object result);

        void a(Object result, Throwable error);
    }

    public interface b {
        void a();

        Object c();

        void a(Object result);

        void a(Object result, Throwable error);
    }
}
