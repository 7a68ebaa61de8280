// Stands in for the messaging SDK: anything a query can return.
package com.calroto.sdk.query;

public interface Queryable {
}
