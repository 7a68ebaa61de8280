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
        // A null message is handled like an arg1 of zero.
        if (msg == null) {
            SplashActivity.callInitServices(this.activity);
        } else {
            int errorCodeOrNone = msg.arg1;
            // Any nonzero arg1 shows a dialog instead of initializing services.
            if (errorCodeOrNone != 0) {
                SplashActivity.callShowDialogForCode(this.activity, errorCodeOrNone);
            } else {
                SplashActivity.callInitServices(this.activity);
            }
        }
        // Returning false lets the Handler also process the message.
        return false;
    }
}
