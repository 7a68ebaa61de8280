// Stands in for the messaging SDK: the kinds of synced entities.
package unnamed;

public enum SyncEntityType { STREAM, EVENT }
