/*
 * Redraws the spinner drawable and re-posts itself on the spinner's Handler every 20 ms while the
 * spinner is running, so the loop ends on the first tick after the spinner stops.
 */
package unnamed;

/**
 * Runnable that handles the rotation of the bitmap.
 */
class SpinnerRotationRunnable implements Runnable
{
    final PullRefreshSpinnerDrawable spinner;

    SpinnerRotationRunnable(PullRefreshSpinnerDrawable spinner)
    {
        this.spinner = spinner;
    }

    @Override
    public void run()
    {
        if (spinner.isRunning())
        {
            spinner.invalidateSelf();
            spinner.handler.postDelayed(this, 20);
        }
    }
}
