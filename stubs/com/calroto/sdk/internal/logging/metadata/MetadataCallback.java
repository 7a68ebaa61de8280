// Stands in for the messaging SDK: a callback on conversation metadata.
package com.calroto.sdk.internal.logging.metadata;

public interface MetadataCallback {
}
