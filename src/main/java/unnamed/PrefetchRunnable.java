/*
 * Runs in the background and walks the indexes within 24 of center in the owner's uri list,
 * skipping those inside rangeStart to rangeEnd. For each remaining in-bounds index with a non-null
 * uri, it gets a Queryable from ˋ(owner), puts it into ˎ(owner) under that uri and passes it to
 * ˏ(owner).a.
 */
package unnamed;

import android.net.Uri;
import android.os.Process;

import com.calroto.sdk.query.Queryable;

import java.util.List;

public class PrefetchRunnable implements Runnable {
    final com.calroto.sdk.lsdka.lsdkh.a owner;

    final int center;

    final int rangeStart;

    final int rangeEnd;

    public PrefetchRunnable(com.calroto.sdk.lsdka.lsdkh.a owner, int center, int rangeStart, int rangeEnd) {
        super();
        this.owner = owner;
        this.center = center;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public void run() {
        Queryable queryable;
        // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND, so this loop runs below normal app
        // threads.
        Process.setThreadPriority(10);
        List uris = (List) com.calroto.sdk.lsdka.lsdkh.a.ˊ(this.owner).get();
        // Example: center 30 with range 20 to 40 visits 6 to 54 and handles 6 to 19 and 41 to 54,
        // each kept only if it is at least 0 and below uris.size().
        int index = (this.center - 24);
        // Loads the items around the center that lie outside the given range
        while (index <= (this.center + 24)) {
            if (((index < this.rangeStart) || (index > this.rangeEnd)) && ((index >= 0) && (index < uris.size()))) {
                Uri uri = ((Uri) uris.get(index));
                // A null uri or a null result from get leaves that index untouched, so nothing is
                // put or passed on for it.
                if ((uri != null) && ((queryable = com.calroto.sdk.lsdka.lsdkh.a.ˋ(this.owner).get(uri)) != null)) {
                    com.calroto.sdk.lsdka.lsdkh.a.ˎ(this.owner).put(uri, queryable);
                    com.calroto.sdk.lsdka.lsdkh.a.ˏ(this.owner).a(queryable);
                }
            }
            index += 1;
        }
        return;
    }
}
