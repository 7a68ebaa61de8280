package unnamed;

public class AttemptLimit implements AttemptPolicy {

    private int maxAttempts;

    public AttemptLimit(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public AttemptLimit() {
        this.maxAttempts = 4;
    }

    /**
     * True once attempt reaches maxAttempts. With the default, that is attempt 4 or higher.
     */
    @Override
    public boolean shouldRetry(String taskKey, int attempt) {
        if (maxAttempts <= attempt) {
            return true;
        } else {
            return false;
        }
    }
}
