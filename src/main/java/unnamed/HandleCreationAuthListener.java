/*
 * Reacts to authentication events from a LayerClient on behalf of a HandleCreationActivity.
 * Authenticated, deauthenticated and error events all tell the activity's view that the handle was
 * saved when the profile manager reports a logged-in user, and a challenge does nothing.
 */
package unnamed;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.listeners.LayerAuthenticationListener;
import com.dradetor.yak.ui.handle.HandleCreationActivity;

public class HandleCreationAuthListener implements LayerAuthenticationListener
{
  final HandleCreationActivity activity;

  public HandleCreationAuthListener(HandleCreationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAuthenticated(LayerClient layerClient, String s)
  {
    // No view call is made if the user is not logged in or the activity currently has no view.
    if (activity.mProfileManager.isLoggedIn() && HandleCreationActivity.getView(activity) != null)
    {
      HandleCreationActivity.getView(activity).onHandleSaved();
    }
  }

  @Override
  public void onDeauthenticated(LayerClient layerClient)
  {
    if (activity.mProfileManager.isLoggedIn() && HandleCreationActivity.getView(activity) != null)
    {
      HandleCreationActivity.getView(activity).onHandleSaved();
    }
  }

  /**
   * Challenges get no response from this listener.
   */
  @Override
  public void onAuthenticationChallenge(LayerClient layerClient, String s)
  {
  }

  @Override
  public void onAuthenticationError(LayerClient layerClient, LayerException e)
  {
    if (activity.mProfileManager.isLoggedIn() && HandleCreationActivity.getView(activity) != null)
    {
      HandleCreationActivity.getView(activity).onHandleSaved();
    }
  }
}
