/*
 * Same area ordering as for camera sizes, but for android.util.Size, which needs API 21.
 */
package unnamed;

import android.annotation.TargetApi;
import android.util.Size;

import java.util.Comparator;

@TargetApi(21)
public class SizeAreaComparatorApi21 implements Comparator {

  @Override
  public int compare(Object lhs, Object rhs) {
    return compareArea((Size) lhs, (Size) rhs);
  }

  public int compareArea(Size lhs, Size rhs) {
    // Example: 1920x1080 (2073600) against 1280x720 (921600) returns 1.
    return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
  }
}
