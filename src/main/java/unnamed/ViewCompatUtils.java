/*
 * Version-dependent helpers: one schedules a runnable for the next animation frame, the other
 * extracts a color's green channel.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ViewCompatUtils {
   public static void postOnAnimationCompat(View view, Runnable runnable) {
      if(Build.VERSION.SDK_INT >= 16) {
         postOnAnimationApi16(view, runnable);
      } else {
         // Below API 16 there is no postOnAnimation, so a 16 ms delay approximates one frame at 60
         // fps.
         view.postDelayed(runnable, 16L);
      }

   }

   /**
    * TargetApi only marks the API level; the SDK_INT check in the caller keeps older devices from
    * reaching postOnAnimation.
    */
   @TargetApi(16)
   private static void postOnAnimationApi16(View view, Runnable runnable) {
      view.postOnAnimation(runnable);
   }

   public static int getGreen(int color) {
      // Both paths mask bits 8 to 15 and shift them down: 0xFF336699 yields 0x66, which is 102.
      return Build.VERSION.SDK_INT >= 11?getGreenHoneycomb(color):getGreenLegacy(color);
   }

   @TargetApi(5)
   private static int getGreenLegacy(int color) {
      return (color & '\uff00') >> 8;
   }

   @TargetApi(11)
   private static int getGreenHoneycomb(int color) {
      return (color & '\uff00') >> 8;
   }
}
