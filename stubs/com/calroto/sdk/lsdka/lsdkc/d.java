// Stands in for the messaging SDK: the download of one part's content.
package com.calroto.sdk.lsdka.lsdkc;

import java.io.IOException;

import unnamed.BaseValueSource;

public class d {
    public interface a {
        void a(BaseValueSource body) throws IOException;
    }
}
