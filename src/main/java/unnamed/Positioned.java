/*
 * Declares read access to an int position and a String title.
 */
package unnamed;

public interface Positioned {
    public abstract int getPosition();
    public abstract String getTitle();
}
