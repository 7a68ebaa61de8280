package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;

import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;

/**
 * Spinner {@link Drawable} for a {@link PullRefreshLayout}. The drawable rotates a bitmap, animated
 * by way of a {@link Handler}: by the pull progress while pulled, continuously while running.
 */
public class PullRefreshSpinnerDrawable extends PullRefreshDrawableBase implements Runnable
{
    private final int sizeDp = 50;

    private PullRefreshLayout layout;
    Handler handler;
    private Rect bounds;
    private Bitmap bitmap;

    private int spinnerSize;
    private int spinnerDiameter;
    private int maxOffset;
    private int offset;
    /**
     * Rotation starts at 180 degrees, and stop() resets it there.
     */
    private int rotation = 180;

    private boolean running;

    /**
     * start() posts this rotator, which redraws every 20 ms while running.
     */
    private Runnable rotator = new SpinnerRotationRunnable(this);

    public PullRefreshSpinnerDrawable(Context context, PullRefreshLayout layout)
    {
        super(context, layout);

        handler = new Handler();
        this.layout = layout;
    }

    @Override
    public void setRefreshing(boolean refreshing)
    {

    }

    @Override
    public void setSpinner(Drawable spinner)
    {
        bitmap = toBitmap(spinner);
    }

    @Override
    public void start()
    {
        running = true;
        handler.post(rotator);
    }

    @Override
    public void stop()
    {
        rotation = 180;
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public boolean isRunning()
    {
        return running;
    }

    @Override
    public void run()
    {
        if (isRunning())
        {
            invalidateSelf();
            // While running, reposts itself every 15 ms.
            handler.postDelayed(this, 15);
        }
    }

    @Override
    public void moveBy(int top)
    {
        offset += top;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas)
    {
         // Both branches center the spinner horizontally and shift it by the drag offset; only the
         // source of rotation differs.
         if (!running)
         {
             canvas.save();
             canvas.translate(bounds.width()/2 - (spinnerSize)/2, offset);
             drawProgressArc(canvas);
             canvas.restore();
         }
        else
         {
             canvas.save();
             canvas.translate(bounds.width()/2 - spinnerSize/2, offset);
             drawRotating(canvas);
             canvas.restore();
         }
    }

    @Override
    protected void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);

        // 50 dp in pixels; at a density of 3 this is 150 px.
        spinnerSize = dpToPx(sizeDp);
        spinnerDiameter = spinnerSize;

        // Starts the spinner hidden above the top, raised by half the gap between spinner and
        // final offset; size 150 with final offset 250 gives -150 - 50 = -200.
        offset = -spinnerDiameter - (getRefreshLayout().getFinalOffset() - spinnerDiameter) / 2;

        maxOffset = Math.abs(offset);
        this.bounds = bounds;
    }

    /**
     * Draws the bitmap rotated by the pull progress.
     *
     * @param canvas The Canvas to draw on.
     */
    private void drawProgressArc(Canvas canvas)
    {
        // Ratio is 0 when fully hidden and 1 at offset 0 or lower.
        float ratio = offset >= 0 ? 1 : (maxOffset + offset) / (maxOffset * 1.0f);

        float progress = 360 * ratio;

        // Rotation stays at 0 for the first half of the pull, then rises to 180; ratio 0.75 gives
        // 270 - 180 = 90 degrees.
        progress -= 180;

        progress = Math.min(180.0f, progress);
        progress = Math.max(0.0f, progress);

        Matrix matrix = new Matrix();
        // Rotates about the center of the spinner square.
        matrix.setRotate((int)progress, spinnerSize / 2.0f, spinnerSize / 2.0f);

        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Draws the bitmap rotated one step further than the last call.
     *
     * @param canvas The Canvas to draw on.
     */
    private void drawRotating(Canvas canvas)
    {
        int angle = rotation;

        // Advances 10 degrees per draw; from 350 it goes to 360, then wraps to 0.
        if (angle >= 359)
            rotation = 0;
        else
            rotation = angle + 10;

        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, spinnerSize / 2.0f, spinnerSize / 2.0f);

        canvas.drawBitmap(bitmap, matrix, null);
    }

    private int dpToPx(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Converts a {@link Drawable} to a {@link Bitmap}.
     *
     * @param drawable The drawable to convert into a {@link Bitmap}.
     * @return The converted {@link Bitmap}, or null if the drawable is null.
     */
    private Bitmap toBitmap(Drawable drawable)
    {
        // A null drawable yields a null bitmap.
        if (drawable == null)
            return null;

        int size = dpToPx(50);

        // Bitmap drawables are scaled to the 50 dp square; others are drawn onto a bitmap of their
        // intrinsic size, which is then scaled to the same square.
        if (drawable instanceof BitmapDrawable)
        {
            return Bitmap.createScaledBitmap(((BitmapDrawable)drawable).getBitmap(), size, size, true);
        }
        else
        {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return Bitmap.createScaledBitmap(bitmap, size, size, true);
        }
    }
}
