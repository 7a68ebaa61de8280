package unnamed;

/**
 * A participant as the identity store keeps it: id, display name and verified flag; the avatar
 * url argument is not kept.
 */
public class ParticipantEntry implements Participant {
    private final String id;
    private final String name;
    private final boolean verified;

    public ParticipantEntry(String id, String name, String avatarUrl, boolean verified) {
        this.id = id;
        this.name = name;
        this.verified = verified;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isVerified() {
        return verified;
    }
}
