package unnamed;

/**
 * Runs once the crop preview has faded out for a save: brings the preview back and lets it take
 * the next tap.
 */
public class SaveImageDelayedRunnable implements Runnable {

    final SaveImageClickListener listener;

    public SaveImageDelayedRunnable(SaveImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.imageView.animate().alpha(1f).setDuration(500);
        listener.imageView.setClickable(true);
    }
}
