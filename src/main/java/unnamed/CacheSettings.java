package unnamed;

import java.io.Serializable;

/**
 * The voting settings of the stored configuration. Nothing in the app reads them from the stored
 * form yet, so none of their values is kept.
 */
public class CacheSettings implements Serializable {

    public CacheSettings() {
    }

    public CacheSettings(VotingSettings voting) {
    }
}
