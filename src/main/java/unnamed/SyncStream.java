/*
 * Extends Stream2 with local sync bookkeeping: a database ID plus nullable sequence markers for
 * synced ranges, base sync points and history fetching, and a deleted flag. UUID accessors convert
 * between java.util.UUID and the byte form held by Stream2 through UuidBytes. Equality and hashing
 * add only the database ID to Stream2's own, so the sequence fields and deleted flag never affect
 * them.
 */
package unnamed;

import java.util.UUID;

public class SyncStream extends Stream2 {

    /**
     * Boxed Integer fields start as null, which lets callers tell an unset value from 0.
     */
    private Integer minSyncedMutationSeq;
    private Integer minSyncedSeq;
    private Integer maxSyncedMutationSeq;
    private Integer maxSyncedSeq;
    private Integer baseSyncSeq;
    private Integer markedToFetchHistoricData;
    private boolean deleted;
    private Integer baseSyncMutationSeq;
    private Long databaseId;

    /**
     * Creates a new SyncStream without a database ID.
     */
    public SyncStream() {
        // The cast picks the Long constructor; a bare null would be ambiguous with the Stream2
        // constructor.
        this((Long) null);
    }

    /**
     * Creates a new SyncStream with the given database ID.
     *
     * @param databaseId database ID of the stream
     */
    public SyncStream(Long databaseId) {
        this.databaseId = databaseId;
    }

    /**
     * Copies the given Stream2 data into a new SyncStream object.
     *
     * @param stream Stream2 to copy
     */
    public SyncStream(Stream2 stream) {
        // Only the Stream2 data is copied; the database ID and every sync field start at null or
        // false.
        super(stream);
    }

    public Long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(Long databaseId) {
        this.databaseId = databaseId;
    }

    public UUID getUuid() {
        // Returns null rather than converting when Stream2 reports no UUID bytes, so an absent
        // UUID stays distinct from a decoded one.
        return hasUuid() ? UuidBytes.fromBytes(getUuidBytes()) : null;
    }

    public void setUuid(UUID uuid) {
        // A null UUID is stored as null bytes rather than being encoded.
        setUuidBytes(uuid == null ? null : UuidBytes.toBytes(uuid));
    }

    public UUID getSecondaryUuid() {
        return hasSecondaryUuid() ? UuidBytes.fromBytes(getSecondaryUuidBytes()) : null;
    }

    public void setSecondaryUuid(UUID uuid) {
        setSecondaryUuidBytes(uuid == null ? null : UuidBytes.toBytes(uuid));
    }

    public Integer getMinSyncedSeq() {
        return minSyncedSeq;
    }

    public void setMinSyncedSeq(Integer minSyncedSeq) {
        this.minSyncedSeq = minSyncedSeq;
    }

    public Integer getMaxSyncedSeq() {
        return maxSyncedSeq;
    }

    public void setMaxSyncedSeq(Integer maxSyncedSeq) {
        this.maxSyncedSeq = maxSyncedSeq;
    }

    /**
     * The base sync UUID is only read here, decoded from Stream2's base sync bytes.
     */
    public UUID getBaseSyncUuid() {
        return hasBaseSyncUuid() ? UuidBytes.fromBytes(getBaseSyncUuidBytes()) : null;
    }

    public Integer getBaseSyncSeq() {
        return baseSyncSeq;
    }

    public void setBaseSyncSeq(Integer baseSyncSeq) {
        this.baseSyncSeq = baseSyncSeq;
    }

    public Integer getMarkedToFetchHistoricData() {
        return markedToFetchHistoricData;
    }

    public void setMarkedToFetchHistoricData(Integer markedToFetchHistoricData) {
        this.markedToFetchHistoricData = markedToFetchHistoricData;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Integer getBaseSyncMutationSeq() {
        return baseSyncMutationSeq;
    }

    public void setBaseSyncMutationSeq(Integer baseSyncMutationSeq) {
        this.baseSyncMutationSeq = baseSyncMutationSeq;
    }

    public Integer getMinSyncedMutationSeq() {
        return minSyncedMutationSeq;
    }

    public void setMinSyncedMutationSeq(Integer minSyncedMutationSeq) {
        this.minSyncedMutationSeq = minSyncedMutationSeq;
    }

    public Integer getMaxSyncedMutationSeq() {
        return maxSyncedMutationSeq;
    }

    public void setMaxSyncedMutationSeq(Integer maxSyncedMutationSeq) {
        this.maxSyncedMutationSeq = maxSyncedMutationSeq;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A plain Stream2 never equals a SyncStream here, even when all Stream2 data matches.
        if ((other instanceof SyncStream) == false) {
            return false;
        }
        if (super.equals(other) == false) {
            return false;
        }
        SyncStream that = (SyncStream) other;
        // Two streams whose database IDs are both null are equal if their Stream2 parts are.
        return (databaseId == null ? that.databaseId == null : databaseId.equals(that.databaseId));
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the database ID into Stream2's hash with the usual 31 multiplier; a null ID adds
        // 0, matching equals.
        result = 31 * result + (databaseId != null ? databaseId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels fields with an m prefix and appends the Stream2 text after "extends".
        return "Stream{"
                + "mDatabaseId=" + databaseId
                + ", mMinSyncedSeq=" + minSyncedSeq
                + ", mMaxSyncedSeq=" + maxSyncedSeq
                + ", mBaseSyncSeq=" + baseSyncSeq
                + ", mMarkedToFetchHistoricData=" + markedToFetchHistoricData
                + ", mDeleted=" + deleted
                + ", mBaseSyncMutationSeq=" + baseSyncMutationSeq
                + ", mMinSyncedMutationSeq=" + minSyncedMutationSeq
                + ", mMaxSyncedMutationSeq=" + maxSyncedMutationSeq
                + "} extends " + super.toString();
    }

}
