package unnamed;

/**
 * A chat user as the conversation screens show it.
 */
public interface Participant {
    String getId();

    String getName();
}
