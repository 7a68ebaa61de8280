// Stands in for the messaging SDK: a stored local change, with its kind and order.
package com.calroto.sdk.lsdka.lsdkd.lsdka;

public class n {
    public enum a {}

    public enum b {}
}
