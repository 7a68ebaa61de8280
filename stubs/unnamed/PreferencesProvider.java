// Stands in for the push library's instance-id store, as its topic queue uses it: the
// SharedPreferences the queue is kept in.
package unnamed;

import android.content.SharedPreferences;

public interface PreferencesProvider {
    SharedPreferences getPreferences();
}
