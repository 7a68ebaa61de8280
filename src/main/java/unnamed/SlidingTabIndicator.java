/*
 * Tab strip container that draws an indicator bar under the selected tab and a thin bottom border
 * across the full width. onPageScrolled stores the current page and scroll fraction, and onDraw
 * slides the bar and blends its color between the current tab and the next one. Colors come from a
 * custom colorizer when one is set, otherwise from the built-in SlidingTabColors.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.dradetor.yak.ui.view.navigation.SlidingTabLayout;

public class SlidingTabIndicator extends LinearLayout {
   private final Paint indicatorPaint;
   private final Paint bottomBorderPaint;
   private final Paint dividerPaint;
   private final float defaultOffset;
   private final int bottomBorderColor;
   private final int bottomBorderThickness;
   private final int indicatorThickness;
   /**
    * Fallback colorizer. setIndicatorColors and setDividerColors store their arrays here and clear
    * any custom colorizer so this one is used.
    */
   private final SlidingTabColors defaultColorizer;
   private SlidingTabLayout.TabColorizer tabColorizer;
   private int selectedPosition;
   /**
    * Fraction from 0 to 1 of the scroll from selectedPosition toward the next tab.
    */
   private float selectionOffset;

   SlidingTabIndicator(Context context, AttributeSet attrs) {
      super(context, attrs);
      // LinearLayout skips onDraw by default; without this the indicator and border would never be
      // drawn.
      this.setWillNotDraw(false);
      // Thicknesses are dp values converted to pixels and truncated: at density 2.5 the border is
      // 5 px and the indicator 10 px.
      float density = this.getResources().getDisplayMetrics().density;
      TypedValue typedValue = new TypedValue();
      context.getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
      int foregroundColor = typedValue.data;
      // Keeps the theme foreground's RGB but replaces its alpha with 38 of 255, giving a faint
      // border.
      this.bottomBorderColor = withAlpha(foregroundColor, (byte)38);
      this.defaultColorizer = new SlidingTabColors();
      this.defaultColorizer.setIndicatorColors(new int[]{-13388315});
      this.defaultColorizer.setDividerColors(withAlpha(foregroundColor, (byte)32));
      this.bottomBorderThickness = (int)(2.0F * density);
      this.bottomBorderPaint = new Paint();
      this.bottomBorderPaint.setColor(this.bottomBorderColor);
      this.indicatorThickness = (int)(4.0F * density);
      this.indicatorPaint = new Paint();
      this.defaultOffset = 0.5F;
      this.dividerPaint = new Paint();
      // The stroke width goes through int first, so fractional pixel widths are cut: density 1.5
      // gives 1 px.
      this.dividerPaint.setStrokeWidth((float)((int)(1.0F * density)));
   }

   private static int withAlpha(int color, byte alpha) {
      return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
   }

   /**
    * Weights color1 by ratio and color2 by the rest, per RGB channel, and the result is always
    * opaque. With ratio 0.25, reds 200 and 40 give 50 + 30 = 80.
    */
   private static int blendColors(int color1, int color2, float ratio) {
      float inverseRatio = 1.0F - ratio;
      return Color.rgb((int)((float)Color.red(color1) * ratio + (float)Color.red(color2) * inverseRatio), (int)((float)Color.green(color1) * ratio + (float)Color.green(color2) * inverseRatio), (int)((float)Color.blue(color1) * ratio + (float)Color.blue(color2) * inverseRatio));
   }

   public SlidingTabIndicator(Context context) {
      this(context, (AttributeSet)null);
   }

   public void setCustomTabColorizer(SlidingTabLayout.TabColorizer colorizer) {
      this.tabColorizer = colorizer;
      this.invalidate();
   }

   public void setIndicatorColors(int... colors) {
      this.tabColorizer = null;
      this.defaultColorizer.setIndicatorColors(colors);
      this.invalidate();
   }

   public void setDividerColors(int... colors) {
      this.tabColorizer = null;
      this.defaultColorizer.setDividerColors(colors);
      this.invalidate();
   }

   /**
    * Called on each page scroll step; the redraw picks up the new position and offset.
    */
   public void onPageScrolled(int position, float positionOffset) {
      this.selectedPosition = position;
      this.selectionOffset = positionOffset;
      this.invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      int height = this.getHeight();
      int childCount = this.getChildCount();
      SlidingTabLayout.TabColorizer colorizer;
      if(this.tabColorizer != null) {
         colorizer = this.tabColorizer;
      } else {
         colorizer = this.defaultColorizer;
      }

      // Assumes selectedPosition is a valid child index, as getChildAt returns null outside the
      // range.
      if(childCount > 0) {
         View selectedTab = this.getChildAt(this.selectedPosition);
         int left = selectedTab.getLeft();
         int right = selectedTab.getRight();
         int color = colorizer.getIndicatorColor(this.selectedPosition);
         // Interpolation only runs while scrolling toward an existing next tab; on the last tab
         // the bar stays put. Example: offset 0.5 with the current tab at 0..100 and the next at
         // 100..220 gives left 50 and right 160.
         if(this.selectionOffset > 0.0F && this.selectedPosition < this.getChildCount() - 1) {
            int nextColor = colorizer.getIndicatorColor(this.selectedPosition + 1);
            if(color != nextColor) {
               // Arguments are reversed so that offset 0 keeps the current color and offset 1
               // reaches the next one.
               color = blendColors(nextColor, color, this.selectionOffset);
            }

            View nextTab = this.getChildAt(this.selectedPosition + 1);
            left = (int)(this.selectionOffset * (float)nextTab.getLeft() + (1.0F - this.selectionOffset) * (float)left);
            right = (int)(this.selectionOffset * (float)nextTab.getRight() + (1.0F - this.selectionOffset) * (float)right);
         }

         this.indicatorPaint.setColor(color);
         canvas.drawRect((float)left, (float)(height - this.indicatorThickness), (float)right, (float)height, this.indicatorPaint);
      }

      // Drawn after the indicator, so the border covers the bottom band of the bar.
      canvas.drawRect(0.0F, (float)(height - this.bottomBorderThickness), (float)this.getWidth(), (float)height, this.bottomBorderPaint);
   }

   private static class SlidingTabColors implements SlidingTabLayout.TabColorizer {
      private int[] indicatorColors;
      private int[] dividerColors;

      @Override
      public final int getIndicatorColor(int position) {
         // Returns -1 for every position, so with the default colorizer adjacent colors are equal
         // and no blending happens.
         return -1;
      }

      void setIndicatorColors(int... colors) {
         this.indicatorColors = colors;
      }

      void setDividerColors(int... colors) {
         this.dividerColors = colors;
      }
   }
}
