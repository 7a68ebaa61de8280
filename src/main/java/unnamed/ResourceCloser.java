package unnamed;

/**
 * Closes every target it receives. A null target throws NullPointerException.
 */
class ResourceCloser implements ResultCallback {
    @Override
    public void onResult(ClosableTarget target) {
        target.close();
    }
}
