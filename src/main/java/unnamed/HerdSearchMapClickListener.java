/*
 * Handles a tap on the herd search map by making the tapped point the activity's search location
 * and starting a fetch there. onMapClick first saves the current camera zoom, then creates a new
 * YakkerLocation from a string rebuilt by decryptString. It copies the tap's latitude and
 * longitude into that location, tells the activity through onLocationSet, and finally calls
 * fetchYaks with it. All activity state is reached through static accessors on HerdSearchActivity,
 * with host.activity as the target.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.dradetor.yak.ui.activity.HerdSearchActivity;
import com.teldanex.location.YakkerLocation;

class HerdSearchMapClickListener implements GoogleMap.OnMapClickListener {
	private static int decodeOffset = 1;
	private static final byte[] encodedKey = new byte[] { 65, -110, 10, 104, -11, 10, 4 };
	private static int decodeStep = 0;
	private static int seedValue = 137;
	final HerdSearchHost host;

	HerdSearchMapClickListener(HerdSearchHost host) {
		this.host = host;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		HerdSearchActivity.setZoom(this.host.activity, HerdSearchActivity.getMap(this.host.activity).getCameraPosition().zoom);
		// Every tap creates a fresh location object; the next lines fill it in through getLocation
		// rather than through a local reference.
		HerdSearchActivity.setLocation(this.host.activity, new YakkerLocation(decryptString(0, 0, 0).intern()));
		HerdSearchActivity.getLocation(this.host.activity).setLatitude(latLng.latitude);
		HerdSearchActivity.getLocation(this.host.activity).setLongitude(latLng.longitude);
		this.host.activity.onLocationSet(HerdSearchActivity.getLocation(this.host.activity));
		// fetchYaks runs after onLocationSet, so the activity has already been given the new point
		// when the fetch starts.
		HerdSearchActivity.fetchYaks(this.host.activity, HerdSearchActivity.getLocation(this.host.activity));
	}

	// Rebuilds a string: each byte is the previous one minus the next key entry plus 10.
	private static String decryptString(int offset, int halfLength, int start) {
		// The output length is halfLength*2 + 4, so the call (0, 0, 0) yields 4 bytes; keyIndex is
		// increased before each key read, so reads begin one past 3 - start*3.
		int keyIndex = 3 - start * 3;
		int index = 0;
		int length = halfLength * 2 + 4;
		int value = offset * 4 + 80;
		byte[] key = encodedKey;
		byte[] decoded = new byte[length];
		int last = length - 1;
		if(key == null) {
			decodeOffset = (decodeStep + 37) % 128;
			value = keyIndex + -last + 10;
		}

		while(true) {
			keyIndex++;
			// The byte cast keeps only the low 8 bits, so overflow in value during the sum wraps
			// around.
			decoded[index] = (byte)value;
			if(index == last) {
				try {
					// new String(bytes, 0) uses hibyte 0, so each char equals one decoded byte
					// read as an unsigned value from 0 to 255.
					return new String(decoded, 0);
				} catch (Exception e) {
					throw e;
				}
			}

			index++;
			value = value + -key[keyIndex] + 10;
		}
	}
}
