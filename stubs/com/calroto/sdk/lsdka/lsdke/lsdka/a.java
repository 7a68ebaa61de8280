// Stands in for the messaging SDK: a stored sync record and its kinds.
package com.calroto.sdk.lsdka.lsdke.lsdka;

public class a {
    public enum a_2 { STREAM, MUTATION }
}
