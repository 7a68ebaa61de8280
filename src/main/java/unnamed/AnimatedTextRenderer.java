package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dradetor.yak.ui.view.AnimatedTextView;

/**
 * A piece of text an AnimatedTextView draws beside its number.
 */
public abstract class AnimatedTextRenderer {

    protected final AnimatedTextView peer;
    protected final Rect bounds = new Rect();
    /**
     * Added to the y a renderer computes.
     */
    public int baseline;

    public AnimatedTextRenderer(AnimatedTextView peer) {
        this.peer = peer;
    }

    public abstract String getText();

    public abstract void draw(Canvas canvas, int x, int y, Paint paint);

    public int getTextSize() {
        return peer.getTextSize();
    }
}
