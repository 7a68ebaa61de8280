package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dradetor.yak.ui.activity.SplashActivity;

public class SplashMessageHandler implements Handler.Callback {
    final SplashActivity activity;

    public SplashMessageHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null message is handled like a success.
        if (msg == null) {
            SplashActivity.callInitServices(this.activity);
        } else {
            int resultCode = msg.arg1;
            // Registration reports 1 for success; any other arg1 shows a dialog instead of
            // initializing services.
            if (resultCode != 1) {
                SplashActivity.callShowDialogForCode(this.activity, resultCode);
            } else {
                SplashActivity.callInitServices(this.activity);
            }
        }
        // Returning false lets the Handler also process the message.
        return false;
    }
}
