package com.dradetor.yak.ui.view.spritesheetanimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import unnamed.InvalidateRunnable;
import unnamed.Tile;
import unnamed.TileGrid;

/**
 * Draws one tile of the sprite-sheet bitmap per draw pass, scaled to the view and centered, then
 * schedules the next pass.
 */
public class SpriteSheetAnimationView extends View {
    private final int initialAngle = -90;       // rotation applied to frames that are stored rotated in the spriteSheet

    private int currentFrame = 0;
    private int frameCount = 0;

    private Bitmap bitmap;
    private TileGrid spriteSheet;

    private final Rect sourceRect = new Rect();  // Scrap Rect memory
    private final Rect destRect = new Rect();    // Scrap Rect

    final private Handler handler = new Handler();
    final private Runnable frameRunnable = new InvalidateRunnable(this);

    public SpriteSheetAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isReady()) {
            // currentFrame indexes tiles directly; advanceFrame keeps it below frameCount and
            // wraps it to 0.
            Tile t = this.spriteSheet.tiles[this.currentFrame];

            // these are the single frame sprite sheet sizes i.e. the dimensions from source image
            int originalH = (t.enabled) ? t.bounds.right : t.bounds.bottom;
            // A tile with enabled set is stored rotated, so its height and width come swapped from
            // bounds.right and bounds.bottom.
            int originalW = (t.enabled) ? t.bounds.bottom : t.bounds.right;

            // these are the dimensions we need on the canvas, thus we calculate the 'new' height given the canvas and 'new' width
            double newH = originalH * ((double) getHeight() / t.origin.y);
            // Scales by view size over t.origin; for example, originalW 50, origin.x 100 and width
            // 200 give newW 100.
            double newW = originalW * ((double) getWidth() / t.origin.x);

            // round the newH and newW
            long roundedNewH = Math.round(newH);
            long roundedNewW = Math.round(newW);

            // Source Frame
            this.sourceRect.left = t.bounds.left;
            this.sourceRect.top = t.bounds.top;

            // Crop the Frame
            this.sourceRect.right = this.sourceRect.left + originalW;
            this.sourceRect.bottom = this.sourceRect.top + originalH;

            // Have the image scale to the center
            this.destRect.left = (int) ((getWidth() / 2.0) - (roundedNewW / 2.0));
            this.destRect.top = (int) ((getHeight() / 2.0) - (roundedNewH / 2.0));
            this.destRect.right = (int) ((getWidth() / 2.0) + (roundedNewW / 2.0));
            this.destRect.bottom = (int) ((getHeight() / 2.0) + (roundedNewH / 2.0));

            if (t.enabled) { // ROTATE THE IMAGES THAT ARE FACING THE -90 DEG (see initialAngle) i.e., perpendicular to x axis...
                // save/restore keeps the rotation from carrying over to later draws on this
                // canvas.
                canvas.save();
                canvas.rotate(this.initialAngle, getWidth() / 2, getHeight() / 2);
                canvas.drawBitmap(this.bitmap, this.sourceRect, this.destRect, null);
                canvas.restore();
            } else {
                canvas.drawBitmap(this.bitmap, this.sourceRect, this.destRect, null);
            }

            advanceFrame();

            // Each ready draw posts frameRunnable once after 10 ms; a draw that is not ready posts
            // nothing, so the cycle stops there.
            this.handler.postDelayed(this.frameRunnable, 10L);
        }
    }

    /**
     * Drawing needs both the bitmap and the tile layout.
     */
    private boolean isReady() {
        return this.bitmap != null && this.spriteSheet != null;
    }

    private void advanceFrame() {
        this.currentFrame++;

        if (this.currentFrame >= this.frameCount) {
            this.currentFrame = 0;
        }
    }
}
