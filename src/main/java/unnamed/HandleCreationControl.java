package unnamed;

/**
 * Interface defining the controller for handle creation, exposing the handle text of the view.
 */
public interface HandleCreationControl
{
    void dismiss();

    void refresh();

    void setHandle(String handle);

    /**
     * Returns the handle text exposed by the view.
     */
    String getHandle();

    boolean isValid();

    void reset();
}
