package unnamed;

/**
 * Provides the User-Agent value for requests.
 */
public interface UserAgentProvider {
    /**
     * Called for every outgoing request, so the returned value may change over time.
     */
    public String getUserAgent();
}
