// Stands in for the messaging SDK: a callback run on a stored object and told of failure.
package com.calroto.sdk.lsdka.lsdkd;

public class l {
    public interface a {
        boolean a(d object);

        void a(d object, Throwable error);
    }
}
