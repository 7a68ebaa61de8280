// Stands in for the messaging SDK: predicates joined into one; here only the ways of joining them.
package com.calroto.sdk.query;

public class CompoundPredicate {
    public enum Type { AND, OR, NOT }
}
