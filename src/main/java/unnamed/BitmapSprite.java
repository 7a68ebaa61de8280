/*
 * Draws a bitmap onto a canvas through a matrix rebuilt on every draw from the sprite's rotation,
 * scale and translation. The sprite's alpha is applied through one reused Paint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapSprite {
   public int alpha;
   public float scale;
   private float rotation;
   public float translateX;
   public float translateY;
   private int pivotY;
   private int pivotX;
   protected Bitmap bitmap;
   public float shearX;
   public float shearY;
   public float startX;
   public float startY;
   private Matrix matrix;
   private Paint paint;

   /**
    * Starts unscaled and fully opaque (alpha 255). The bitmap stays null here, so a subclass must
    * assign it before draw is called.
    */
   protected BitmapSprite() {
      this.scale = 1.0F;
      this.alpha = 255;
      this.startX = 0.0F;
      this.startY = 0.0F;
      this.shearX = 0.0F;
      this.shearY = 0.0F;
      this.matrix = new Matrix();
      this.paint = new Paint();
   }

   public void draw(Canvas canvas) {
      // Resetting first makes each draw start from identity. The post calls then apply in call
      // order: rotate about the pivot, scale about the same pivot, then shift by the translation.
      this.matrix.reset();
      this.matrix.postRotate(this.rotation, (float)this.pivotX, (float)this.pivotY);
      this.matrix.postScale(this.scale, this.scale, (float)this.pivotX, (float)this.pivotY);
      this.matrix.postTranslate(this.translateX, this.translateY);
      this.paint.setAlpha(this.alpha);
      canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
   }
}
