// Stands in for the messaging SDK: a stream (its wire struct), with its ids as bytes.
package unnamed;

public class Stream2 {
    public Stream2() {
    }

    public Stream2(Stream2 other) {
    }

    public boolean hasUuid() {
        return false;
    }

    public byte[] getUuidBytes() {
        return null;
    }

    public void setUuidBytes(byte[] bytes) {
    }

    public boolean hasSecondaryUuid() {
        return false;
    }

    public byte[] getSecondaryUuidBytes() {
        return null;
    }

    public void setSecondaryUuidBytes(byte[] bytes) {
    }

    public boolean hasBaseSyncUuid() {
        return false;
    }

    public byte[] getBaseSyncUuidBytes() {
        return null;
    }

    public boolean deepEquals(Stream2 other) {
        return false;
    }

    public void read(Protocol protocol) throws NetworkException {
    }

    public void write(Protocol protocol) throws NetworkException {
    }
}
