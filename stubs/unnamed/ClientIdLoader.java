// Stands in for the crash-reporting kit's loader behind CachedValueReader: the package name of
// the store that installed the app, or "" when there is none.
package unnamed;

import android.content.Context;

class ClientIdLoader implements ValueLoader<String> {
    final CachedValueReader reader;

    ClientIdLoader(CachedValueReader reader) {
        this.reader = reader;
    }

    @Override
    public String load(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }
}
