package unnamed;

import java.io.Serializable;

/**
 * What every feature's settings in the stored configuration share: after how many sessions the
 * feature's highlight shows, -1 when the configuration sets none.
 */
public class BaseSettings implements Serializable {
    public int highlightSessionThreshold = -1;
}
