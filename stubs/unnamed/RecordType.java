// Stands in for the messaging SDK: the kinds of synced records.
package unnamed;

public enum RecordType { EVENT, STREAM }
