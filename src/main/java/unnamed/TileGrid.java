/*
 * Holds a public array of Tile objects, which stays null until a caller assigns it.
 */
package unnamed;

public class TileGrid {
    public Tile[] tiles;
}
