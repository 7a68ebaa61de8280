// Stands in for the messaging SDK: its internal conversation metadata.
package com.calroto.sdk.internal.logging.metadata;

public class Metadata {
}
