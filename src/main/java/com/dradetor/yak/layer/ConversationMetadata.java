package com.dradetor.yak.layer;

import android.os.Parcel;
import android.os.Parcelable;

import com.calroto.sdk.messaging.Metadata;

import unnamed.ConversationMetadataCreator;

/**
 * Reads and writes the app's keys in a conversation's metadata: the conversation's title,
 * description, name, yak id and source id at the top level, and one entry per participant (display
 * name, verified, owner, replied and muted flags, persona id) under the participants key. An
 * instance holds one participant's entry.
 */
public class ConversationMetadata implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ConversationMetadataCreator();

    static final String TITLE = "title";
    static final String DESCRIPTION = "description";
    static final String NAME = "name";
    static final String YAK_ID = "yak_id";
    static final String SOURCE_ID = "source_id";
    static final String PARTICIPANTS = "participants";
    static final String DISPLAY_NAME = "display_name";
    static final String VERIFIED = "verified";
    static final String OWNER = "owner";
    static final String REPLIED = "replied";
    static final String MUTED = "muted";
    static final String PERSONA_ID = "persona_id";

    public final String participantId;
    public final String displayName;
    public final boolean verified;

    ConversationMetadata(String participantId, String displayName, boolean verified) {
        this.participantId = participantId;
        this.displayName = displayName;
        this.verified = verified;
    }

    public ConversationMetadata(Parcel source) {
        this.participantId = source.readString();
        this.displayName = source.readString();
        this.verified = source.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(participantId);
        dest.writeString(displayName);
        dest.writeInt(verified ? 1 : 0);
    }

    /**
     * The participant's entry; a participant without one gets its id as name and is not verified.
     */
    public static ConversationMetadata forParticipant(String participantId, Metadata metadata) {
        Metadata entry = entry(metadata, participantId, false);
        String name = entry == null ? null : string(entry.get(DISPLAY_NAME));
        boolean verified = entry != null && Boolean.parseBoolean(string(entry.get(VERIFIED)));
        return new ConversationMetadata(participantId, name == null || name.isEmpty() ? participantId : name, verified);
    }

    public static String readValue(Metadata metadata, String key) {
        return metadata == null ? null : string(metadata.get(key));
    }

    /**
     * The display name stored for the participant, or null.
     */
    public static String findValue(String participantId, Metadata metadata) {
        Metadata entry = entry(metadata, participantId, false);
        return entry == null ? null : string(entry.get(DISPLAY_NAME));
    }

    public static void setParticipantFlag(String participantId, boolean replied, Metadata metadata) {
        entry(metadata, participantId, true).put(REPLIED, String.valueOf(replied));
    }

    public static void setParticipantValue(Metadata metadata, String participantId, String displayName) {
        entry(metadata, participantId, true).put(DISPLAY_NAME, displayName);
    }

    /**
     * Whether the participant has replied in the conversation (the flag setParticipantFlag sets).
     */
    public static boolean isParticipant(String participantId, Metadata metadata) {
        return flag(metadata, participantId, REPLIED);
    }

    public static boolean isOwner(String participantId, Metadata metadata) {
        return flag(metadata, participantId, OWNER);
    }

    public static boolean isMuted(String participantId, Metadata metadata) {
        return flag(metadata, participantId, MUTED);
    }

    /**
     * A conversation is valid for a user when its metadata holds that user's entry, as a
     * conversation started from the app does.
     */
    public static boolean isValid(String participantId, Metadata metadata) {
        return contains(participantId, metadata);
    }

    public static boolean contains(String participantId, Metadata metadata) {
        return entry(metadata, participantId, false) != null;
    }

    public static String getTitle(Metadata metadata) {
        return readValue(metadata, TITLE);
    }

    public static String getDescription(Metadata metadata) {
        return readValue(metadata, DESCRIPTION);
    }

    public static String getName(Metadata metadata) {
        return readValue(metadata, NAME);
    }

    public static String getYakId(Metadata metadata) {
        return readValue(metadata, YAK_ID);
    }

    public static String getSourceId(Metadata metadata) {
        return readValue(metadata, SOURCE_ID);
    }

    public static void put(Metadata metadata, String key, String value) {
        metadata.put(key, value);
    }

    public static void putPersonaId(Metadata metadata, String participantId, String personaId) {
        entry(metadata, participantId, true).put(PERSONA_ID, personaId);
    }

    /**
     * The metadata a new conversation starts with: its title and description, the yak it is about,
     * and an entry for each of the two participants, the first one being its owner.
     */
    static Metadata create(String ownerId, String ownerName, String otherId, String otherName, String yakId, String title, String description) {
        Metadata metadata = Metadata.newInstance();
        if (title != null) {
            metadata.put(TITLE, title);
        }
        if (description != null) {
            metadata.put(DESCRIPTION, description);
        }
        if (yakId != null) {
            metadata.put(YAK_ID, yakId);
        }
        Metadata owner = entry(metadata, ownerId, true);
        owner.put(OWNER, String.valueOf(true));
        if (ownerName != null) {
            owner.put(DISPLAY_NAME, ownerName);
        }
        Metadata other = entry(metadata, otherId, true);
        if (otherName != null) {
            other.put(DISPLAY_NAME, otherName);
        }
        return metadata;
    }

    private static boolean flag(Metadata metadata, String participantId, String key) {
        Metadata entry = entry(metadata, participantId, false);
        return entry != null && Boolean.parseBoolean(string(entry.get(key)));
    }

    private static Metadata entry(Metadata metadata, String participantId, boolean create) {
        if (metadata == null || participantId == null) {
            return null;
        }
        Object participants = metadata.get(PARTICIPANTS);
        if (!(participants instanceof Metadata)) {
            if (!create) {
                return null;
            }
            participants = Metadata.newInstance();
            metadata.put(PARTICIPANTS, (Metadata) participants);
        }
        Object entry = ((Metadata) participants).get(participantId);
        if (!(entry instanceof Metadata)) {
            if (!create) {
                return null;
            }
            entry = Metadata.newInstance();
            ((Metadata) participants).put(participantId, (Metadata) entry);
        }
        return (Metadata) entry;
    }

    private static String string(Object value) {
        return value instanceof String ? (String) value : null;
    }
}
