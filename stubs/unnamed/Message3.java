// Stands in for the messaging SDK: an event of a stream (its wire struct).
package unnamed;

import java.util.Date;
import java.util.UUID;

public class Message3 {
    public UUID getId() {
        return null;
    }

    public void setUuid(UUID uuid) {
    }

    public void setStreamId(UUID streamId) {
    }

    public boolean hasPosition() {
        return false;
    }

    public long getPosition() {
        return 0;
    }

    public void setPosition(long position) {
    }

    public boolean hasSentAt() {
        return false;
    }

    public Date getSentAt() {
        return null;
    }

    public void setSentAt(Date sentAt) {
    }

    public boolean hasReceivedAt() {
        return false;
    }

    public Date getReceivedAt() {
        return null;
    }

    public void setReceivedAt(Date receivedAt) {
    }

    public boolean hasIndex() {
        return false;
    }

    public void setIndex(int index) {
    }

    public boolean hasSeq() {
        return false;
    }

    public void setSeq(int seq) {
    }

    public boolean isDeleted() {
        return false;
    }
}
