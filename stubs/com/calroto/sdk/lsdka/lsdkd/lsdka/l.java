// Stands in for the messaging SDK: a stored keyed value.
package com.calroto.sdk.lsdka.lsdkd.lsdka;

public class l {
}
