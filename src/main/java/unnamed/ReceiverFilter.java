/*
 * Checks whether a resolved manifest receiver matches the expected C2DM push receiver, and writes
 * a setup hint when it does not. accept requires the class name to equal receiverName and its
 * intent filter to declare all three actions: RECEIVE, REGISTRATION and REGISTER.
 * appendErrorMessage writes a numbered entry holding an AndroidManifest snippet with the required
 * declaration.
 */
package unnamed;

import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import com.calroto.sdk.internal.LayerEventSource;

public final class ReceiverFilter implements LayerEventSource.ReceiverCheck {
  final String receiverName;

  public ReceiverFilter(String receiverName) {
    this.receiverName = receiverName;
  }

  @Override
  public boolean accept(ResolveInfo info) {
    boolean matches;
    if(!this.receiverName.equals(info.activityInfo.name)) {
      matches = false;
    } else {
      IntentFilter filter = info.filter;
      // A resolved receiver with no filter information cannot be checked for actions, so it is
      // rejected rather than dereferenced.
      if(filter == null) {
        matches = false;
      } else if(!filter.hasAction("com.google.android.c2dm.intent.RECEIVE")) {
        matches = false;
      } else if(!filter.hasAction("com.google.android.c2dm.intent.REGISTRATION")) {
        matches = false;
      } else {
        matches = filter.hasAction("com.google.android.c2dm.intent.REGISTER");
      }
    }

    return matches;
  }

  @Override
  public void appendErrorMessage(int index, StringBuilder builder) {
    // Each entry starts on a new line prefixed by the caller's index, so index 2 gives "\n2: " and
    // several failing checks can be listed in one builder.
    builder.append("\n").append(index).append(": ");
    builder.append(" Could not find `").append(this.receiverName).append("` with expected filter actions.  Please ensure it is declared within the <application> </application> section of AndroidManifest.xml:\n").append("    <application>\n").append("        <receiver\n").append("            android:name=\"").append(this.receiverName).append("\"\n").append("            android:permission=\"com.google.android.c2dm.permission.SEND\">\n").append("            <intent-filter android:priority=\"470\">\n").append("                <action android:name=\"com.google.android.c2dm.intent.RECEIVE\"/>\n").append("                <action android:name=\"com.google.android.c2dm.intent.REGISTRATION\"/>\n").append("                <action android:name=\"com.google.android.c2dm.intent.REGISTER\"/>\n").append("                <category android:name=\"${applicationId}\"/>\n").append("            </intent-filter>\n").append("        </receiver>\n").append("    </application>\n");
  }
}
