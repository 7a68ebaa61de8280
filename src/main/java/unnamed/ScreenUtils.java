/*
 * Classifies screen size and derives size-dependent values. isLargeScreen picks which layout
 * dimension getLayoutDimension returns. isSmallScreen combines the size bucket with horizontal
 * density. createColorStateList builds a two-color pressed/focused selector.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;

public class ScreenUtils {

  public static boolean isLargeScreen(Context context) {
    // Masking screenLayout keeps only the size bucket, dropping the other bits packed into the
    // same int.
    int size = context.getResources().getConfiguration().screenLayout &
               Configuration.SCREENLAYOUT_SIZE_MASK;

    // Any bucket other than NORMAL or SMALL counts as large, so LARGE, XLARGE and UNDEFINED all
    // return true.
    return !(size == Configuration.SCREENLAYOUT_SIZE_NORMAL ||
             size == Configuration.SCREENLAYOUT_SIZE_SMALL);
  }

  public static int getLayoutDimension(Context context) {
    int size = isLargeScreen(context) ? R.dimen.yakkroll_layout_large
                                      : R.dimen.yakkroll_layout_small;
    // getDimension returns pixels as a float, and the cast truncates toward zero.
    return (int) context.getResources().getDimension(size);
  }

  public static boolean isSmallScreen(Context context) {
    int size = context.getResources().getConfiguration().screenLayout &
               Configuration.SCREENLAYOUT_SIZE_MASK;

      // A NORMAL screen also counts as small when its xdpi is below 250; for example, xdpi 240
      // gives true.
      return size == Configuration.SCREENLAYOUT_SIZE_SMALL || context.getResources().getDisplayMetrics().xdpi < 250;
  }

  public static ColorStateList createColorStateList(int colorFocused, int colorNormal) {
    // State sets are matched in order and the first match wins. The empty set must stay last as
    // the default, so pressed or focused gives colorFocused and anything else gives colorNormal.
    return new ColorStateList(
      new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused},
                  new int[]{}},
      new int[]{colorFocused, colorFocused, colorNormal}
      );
  }
}
