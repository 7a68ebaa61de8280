/*
 * Holds an activity and a typed object given at construction and exposes them to subclasses, along
 * with the bridge from NetworkBridge.getInstance(), looked up on each call.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.ui.activity.BaseActivity;

public abstract class ActivityBoundTask<T> {  
  private BaseActivity activity;

  private T object;

  public ActivityBoundTask(BaseActivity activity, T object) {  
    this.activity = activity;
    this.object = object;
  }

  protected BaseActivity getActivity() {  
    return activity;
  }

  protected T getObject() {  
    return object;
  }

  protected NetworkBridge getNetworkBridge() {  
    return NetworkBridge.getInstance();
  }
}
