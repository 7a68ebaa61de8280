package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.TeldaNexTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(TeldaNexTestRunner.class)
public class LocationPrefsTest {

    @Test
    public void lastLocationIsKeptExactly() {
        Context context = RuntimeEnvironment.getApplication();
        LocationPrefs.saveLastLocation(47.6097123456789, -122.3331987654321, context);

        Pair<Double, Double> last = LocationPrefs.loadLastLocation(context);

        assertEquals(47.6097123456789, last.first, 0.0);
        assertEquals(-122.3331987654321, last.second, 0.0);
    }
}
