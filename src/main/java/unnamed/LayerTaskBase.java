package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

/**
 * An attachment the message composer offers in its popup: a title and an icon, an action started
 * by a tap (checkAndRequestPermission), and the activity results and permission answers it waits
 * for. It sends what it makes as a MessageSender.
 */
public abstract class LayerTaskBase extends MessageSender {
    private final String title;
    private final Integer icon;

    public LayerTaskBase(String title, Integer icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Integer getIcon() {
        return icon;
    }

    public abstract boolean checkAndRequestPermission();

    public abstract boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract Parcelable onSaveInstanceState();

    public abstract void onRestoreInstanceState(Parcelable state);
}
