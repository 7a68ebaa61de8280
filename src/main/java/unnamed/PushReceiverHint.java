/*
 * Supplies a receiver check that accepts every resolved receiver and, when asked, appends a
 * numbered hint showing the manifest entry needed for the push action.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import com.calroto.sdk.internal.LayerEventSource;

public final class PushReceiverHint implements LayerEventSource.ReceiverCheck {
    @Override
    public boolean accept(ResolveInfo resolveInfo) {
        // Any ResolveInfo passes, so this check never rejects a candidate receiver.
        return true;
    }

    @Override
    public void appendErrorMessage(int receiverCount, StringBuilder sb) {
        // The message starts on a new line with the caller's count, e.g. receiverCount 2 gives
        // "\n2: ", so several hints can be joined into one error text.
        sb.append("\n")
                .append(receiverCount)
                .append(": ");
        sb.append(" Could not find receiver for the `")
                .append("com.calroto.sdk.PUSH")
                .append("` action.  Please ensure it is declared in the <application> </application> section of AndroidManifest.xml:\n")
                .append("    <application>\n")
                .append("        <receiver android:name=YOUR_PUSH_RECEIVER_CLASSNAME>\n")
                .append("            <intent-filter>\n")
                .append("                <action android:name=\"")
                .append("com.calroto.sdk.PUSH")
                .append("\" />\n")
                .append("                <category android:name=\"${applicationId}\" />\n")
                .append("            </intent-filter>\n")
                .append("        </receiver>\n")
                .append("    </application>\n");
    }
}
