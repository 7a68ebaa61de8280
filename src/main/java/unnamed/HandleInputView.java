package unnamed;

/**
 * Interface definition for a view that can display the handle input interface
 */
public interface HandleInputView
{
    /**
     * SettingsLoadCallback passes the policy's maximum length here.
     */
    void setHandleInputLimit(int limit);

    void hideLoading();

    void showLoading();

    void clearInput();

    /**
     * Called with null when no message is available.
     */
    void showError(String message);

    void setHandleText(String handle);

    void showSaving();

    void hideSaving();

    void showEmpty();

    void onHandleSaved();
}
