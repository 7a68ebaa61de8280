/*
 * Callbacks for an update's start, its finish, and a failure with a reason.
 */
package unnamed;

public interface UpdateListener {

    void onStart();

    void onFinish();

    void onError(String reason);

}
