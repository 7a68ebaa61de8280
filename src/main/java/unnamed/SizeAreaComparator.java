/*
 * Orders camera sizes by pixel area, smallest first, ignoring aspect ratio.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

public class SizeAreaComparator implements Comparator {

  public int compare(Object lhs, Object rhs) {
    return compareArea((Camera.Size) lhs, (Camera.Size) rhs);
  }

  public int compareArea(Camera.Size lhs, Camera.Size rhs) {
    // Long products avoid int overflow; signum gives -1, 0 or 1.
    return Long.signum((long) lhs.width * lhs.height - (long) rhs.width * rhs.height);
  }

}
