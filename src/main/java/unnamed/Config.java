package unnamed;

import java.util.Map;

/**
 * Looks up the participants the conversation screens show.
 */
public interface Config {
    Map<String, Participant> search(String prefix, Map<String, Participant> inResults);

    Participant getParticipant(String userId);
}
