// Stands in for the messaging SDK: the stream error codes of its OkHttp copy.
package unnamed;

public enum ErrorCode3 { PROTOCOL_ERROR, CANCEL }
