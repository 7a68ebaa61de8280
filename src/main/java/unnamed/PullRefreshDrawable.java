/*
 * Draws a pull-to-refresh indicator from bitmap frames held by an EventTracker. While the user
 * pulls, the frame shown follows how far the drawable has been moved; once started, spin frames
 * loop on a 30 ms Handler tick. onBoundsChange must run before drawing: it sizes the drawing area,
 * caps it at 30% of the screen height, gives that height to the layout as its maximum drag
 * distance and places the indicator fully above the top. moveBy shifts the offset, and start, stop
 * and setRefreshing choose which frames draw uses.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;

/**
 * {@link PullRefreshDrawable} is a frame-based refreshing indicator for a {@link PullRefreshLayout},
 * built on {@link PullRefreshDrawableBase}.
 */
public class PullRefreshDrawable extends PullRefreshDrawableBase implements Runnable
{
    private final int sourceWidth = 640;
    private final int sourceHeight = 206;
    private PullRefreshLayout layout;
    private EventTracker eventTracker;
    private Rect bounds;
    private Handler handler;

    private int drawWidth;
    private int drawHeight;
    private int barHeight;
    private int frameCount;
    private int bitmapCount;
    private int offset;
    private int frameIndex;
    private int color;
    private boolean refreshing;
    private boolean running;
    private int screenHeight;

    private Paint paint;

    public PullRefreshDrawable(Context context, PullRefreshLayout layout)
    {
        super(context, layout);

        handler = new Handler();
        frameIndex = 0;
        frameCount = 0;
        bitmapCount = 0;
        color = 0;
        eventTracker = EventTracker.create();
        this.layout = layout;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void setRefreshing(boolean refreshing)
    {
        this.refreshing = refreshing;
    }

    @Override
    public void setSpinner(Drawable spinner)
    {
        // We're not making a spinner in this context
    }

    @Override
    public void start()
    {
        // start clears refreshing, so spin frames are drawn untranslated until setRefreshing(true)
        // is called.
        refreshing = false;
        running = true;
        eventTracker.setRunning(running);
        // Calling run directly draws the first spin frame now rather than after the first delay.
        run();
    }

    @Override
    public void stop()
    {
        frameIndex = 0;
        running = false;
        eventTracker.setRunning(running);
        // Removing the posted callbacks ends the run loop, and with frameIndex reset the next
        // start begins at the first spin frame.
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
            handler.postDelayed(this, 30);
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
        if (!running)
        {
            canvas.save();
            drawBackground(canvas);
            // Centered horizontally and shifted down by offset, which starts at minus drawHeight
            // and rises as the layout moves the drawable.
            canvas.translate(bounds.width() / 2 - drawWidth / 2, offset);
            drawPullFrame(canvas);
            canvas.restore();
        }
        else if (refreshing)
        {
            canvas.save();
            drawBackground(canvas);
            canvas.translate(bounds.width() / 2 - drawWidth / 2, 0);
            drawSpinner(canvas);
            canvas.restore();
        }
        else
        {
            drawSpinner(canvas);
        }
    }

    /**
     * A method for drawing a background at the location of the pull-frame
     *
     * @param canvas The canvas to draw on.
     */
    private void drawBackground(Canvas canvas)
    {
        if (paint == null)
        {
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        int barOffset = offset >= -1 ? 0 : offset;

        canvas.drawRect(0, barOffset, bounds.width(), barHeight + barOffset, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);

        // Only the first Rect passed in is kept, and every size below is computed from it.
        if (this.bounds == null)
            this.bounds = bounds;

        if (!eventTracker.isWide())
        {
            drawWidth = this.bounds.width();
            drawHeight = this.bounds.height();
        }
        else
        {
            // Example for a wide tracker: a width of 1080 gives scale 1.6875 and drawHeight
            // (int)(206 * 1.6875) + 1 = 348.
            float scale = this.bounds.width() / (float)sourceWidth;
            drawWidth = this.bounds.width();
            drawHeight = (int)(sourceHeight * scale) + 1;
        }

        // Example: a drawHeight of 800 on a 1920 pixel screen is over 0.3 of it, so drawHeight
        // becomes 576 and drawWidth 576 * 640 / 206 = 1789, keeping the source aspect ratio.
        if (drawHeight * 1.0f / screenHeight * 1.0f > 0.3)
        {
            drawHeight = (int) (screenHeight * 0.3f);
            drawWidth = drawHeight * sourceWidth / sourceHeight;
        }

        layout.setMaxDragDistance(drawHeight);

        frameCount = eventTracker.pullFrames.size();
        bitmapCount = eventTracker.spinFrames.size();
        color = eventTracker.getColor();

        // Starting the offset at minus drawHeight puts the indicator fully out of view above the
        // top, and barHeight keeps that full height.
        offset = -drawHeight;

        barHeight = Math.abs(offset);
    }

    /**
     * Draws the correct pull frame to the canvas.
     *
     * @param canvas The Canvas to draw on.
     */
    private void drawPullFrame(Canvas canvas)
    {
        try
        {
            // Example: with barHeight 348 and offset -174 the ratio is 0.5, so 20 pull frames give
            // frame 10 and index 9 is drawn. At offset -348 the frame is 0 and nothing is drawn,
            // and at offset 0 or more the last frame is shown.
            float ratio = offset >= 0 ? 1 : (barHeight + offset) / (barHeight * 1.0f);
            int frame = (int)(frameCount * ratio);

            if (frame - 1 >= 0)
            {
                canvas.drawBitmap(eventTracker.getPullFrame(frame - 1), new Rect(0, 0, sourceWidth,
                        sourceHeight), new Rect(0, 0, drawWidth, drawHeight), null);
            }
        }
        catch (NullPointerException ignored) { }
    }

    /**
     * Draws the spinner frames to the canvas.
     *
     * @param canvas The Canvas to draw on.
     */
    private void drawSpinner(Canvas canvas)
    {
        try
        {
            //if not "refreshing"
            if (running && !refreshing)
            {
                // frameIndex wraps to 0 after the last spin frame, so the frames loop on each
                // redraw.
                if (frameIndex == bitmapCount)
                    frameIndex = 0;

                canvas.drawBitmap(eventTracker.getSpinFrame(frameIndex), new Rect(0, 0, 640, 206),
                        new Rect(0, 0, drawWidth, drawHeight), null);
                frameIndex ++;
            }
            //if "refreshing"
            else if (running)
            {
                if (frameIndex == bitmapCount)
                    frameIndex = 0;

                // Offsets of -1 or more draw at the top, and lower offsets move the frame up by
                // the offset, matching drawBackground.
                int barOffset = offset >= -1 ? 0 : offset;

                canvas.drawBitmap(eventTracker.getSpinFrame(frameIndex), new Rect(0, 0, sourceWidth,
                        sourceHeight), new Rect(0, barOffset, drawWidth, drawHeight + barOffset),
                        null);

                frameIndex ++;
            }
        }
        catch (NullPointerException ignored) { }
    }
}
