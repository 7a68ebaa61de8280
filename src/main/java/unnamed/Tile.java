/*
 * Public holder for one tile's bounds rectangle, origin point and enabled flag, all unset until
 * assigned.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

public class Tile {
    public Rect bounds;
    public Point origin;
    public boolean enabled;
}
