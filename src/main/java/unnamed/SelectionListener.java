/*
 * Callback that receives a selected position as a plain int.
 */
package unnamed;

public interface SelectionListener {
    void onSelected(int i);
}
