package unnamed;

/**
 * The tag and title may be null when the type is unknown.
 */
public interface DialogListener {
    void showDialog(String tag, String title);
}
