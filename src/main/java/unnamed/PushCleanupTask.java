/*
 * Runnable that resets push state for one notifier: it zeroes the shared request counter, clears
 * that notifier's notified-prefs store and cancels the notification with id 2.
 */
package unnamed;

import com.dradetor.yak.layer.LayerPushReceiver;

public class PushCleanupTask implements Runnable {
	
	  final LayerPushReceiver.PushNotifier receiver;
	  
	  public PushCleanupTask(LayerPushReceiver.PushNotifier receiver)
	  {
	    this.receiver = receiver;
	  }
	  
	  @Override
	  public void run()
	  {
	    LayerPushReceiver.getRequestCounter().set(0);
	    LayerPushReceiver.PushNotifier.getNotifiedPrefs(receiver).edit().clear().apply();
	    LayerPushReceiver.PushNotifier.getNotificationManager(receiver).cancel(2);
	  }
}
