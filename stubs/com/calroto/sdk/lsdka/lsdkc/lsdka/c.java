// Stands in for the messaging SDK: one content operation.
package com.calroto.sdk.lsdka.lsdkc.lsdka;

public interface c {
}
