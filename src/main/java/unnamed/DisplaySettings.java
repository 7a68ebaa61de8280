package unnamed;

import java.io.Serializable;

/**
 * The yakarma weights of the stored configuration. Nothing in the app reads them from the stored
 * form yet, so none of their values is kept.
 */
public class DisplaySettings implements Serializable {

    public DisplaySettings() {
    }

    public DisplaySettings(ActionWeights yakarma) {
    }
}
