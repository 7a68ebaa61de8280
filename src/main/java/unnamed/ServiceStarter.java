package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dradetor.yak.service.LocationPingReceiver;

/**
 * Schedules the repeating alarm that wakes LocationPingReceiver. The same request code and intent
 * replace an earlier alarm, so calling this on every start keeps one schedule.
 */
public class ServiceStarter {
    private static final int REQUEST_CODE = 0;

    public static void start(Context context) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE,
                new Intent(context, LocationPingReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
    }
}
