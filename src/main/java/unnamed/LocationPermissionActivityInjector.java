/*
 * Fills eight dependency fields of a LocationPermissionActivity, taking each from its own
 * Provider, which is stored at construction. When assertions are enabled for this class,
 * construction rejects any null provider. injectMembers then calls get() on each provider in a
 * fixed order and assigns the result to the matching activity field. A null activity makes it
 * throw a NullPointerException whose message decodeString builds at run time from the static byte
 * table. The static counters are rewritten along the way, but no shown code lets them change what
 * is injected or decoded.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.ui.activity.LocationPermissionActivity;

import javax.inject.Provider;

public final class LocationPermissionActivityInjector implements MembersInjector<LocationPermissionActivity> {
  private static int counterA = 0;
  private final Provider<DeviceRegistrar> yakkerProvider;
  private final Provider<PrefsStore> yakkerPrefsProvider;
  private final Provider<PermissionChecker> permissionsProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private final Provider<NetworkBridge> networkBridgeProvider;
  private final Provider<LayerManager> layerManagerProvider;
  private final Provider<RemoteConfig2> mendelManagerProvider;
  private final Provider<Analytics> analyticsProvider;
  private static int counterC = 136;
  /**
   * The static block sets this to the inverse of desiredAssertionStatus, so the constructor's null
   * checks only fire when assertions are enabled for this class.
   */
  private static boolean assertionsOff = false;
  private static final byte[] encodedBytes = {81, -9, -122, -123, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1, -18, 83, -78, 7, -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0, -14, 12, -10, 10, -3};
  private static int counterB = 1;

  /**
   * Only forwards to the constructor, so the same null checks apply.
   */
  public static MembersInjector<LocationPermissionActivity> create(Provider<DeviceRegistrar> yakkerProvider, Provider<PrefsStore> yakkerPrefsProvider, Provider<PermissionChecker> permissionsProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<LayerManager> layerManagerProvider, Provider<RemoteConfig2> mendelManagerProvider, Provider<Analytics> analyticsProvider) {
    return new LocationPermissionActivityInjector(yakkerProvider, yakkerPrefsProvider, permissionsProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, mendelManagerProvider, analyticsProvider);
  }

  /**
   * Providers are checked and stored one at a time, and the first null one raises AssertionError.
   */
  public LocationPermissionActivityInjector(Provider<DeviceRegistrar> yakkerProvider, Provider<PrefsStore> yakkerPrefsProvider, Provider<PermissionChecker> permissionsProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<LayerManager> layerManagerProvider, Provider<RemoteConfig2> mendelManagerProvider, Provider<Analytics> analyticsProvider) {
    if (!assertionsOff && yakkerProvider == null) {
      throw new AssertionError();
    }
    this.yakkerProvider = yakkerProvider;
    if (!assertionsOff) {
      counterB = (counterA + 63) % 128;
      if (yakkerPrefsProvider == null) {
        throw new AssertionError();
      }
    }
    this.yakkerPrefsProvider = yakkerPrefsProvider;
    if (!assertionsOff) {
      counterB = (counterA + 5) % 128;
      if (permissionsProvider == null) {
        throw new AssertionError();
      }
    }
    this.permissionsProvider = permissionsProvider;
    if (!assertionsOff && localBroadcastManagerProvider == null) {
      throw new AssertionError();
    }
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    if (!assertionsOff && networkBridgeProvider == null) {
      throw new AssertionError();
    }
    this.networkBridgeProvider = networkBridgeProvider;
    if (!assertionsOff && layerManagerProvider == null) {
      throw new AssertionError();
    }
    this.layerManagerProvider = layerManagerProvider;
    if (!assertionsOff && mendelManagerProvider == null) {
      throw new AssertionError();
    }
    this.mendelManagerProvider = mendelManagerProvider;
    if (!assertionsOff && analyticsProvider == null) {
      throw new AssertionError();
    }
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(LocationPermissionActivity instance) {
    if (instance == null) {
      // One table byte is passed as all three arguments, so the start index, the length and the
      // first character all derive from the same value.
      byte key = encodedBytes[40];
      throw new NullPointerException(decodeString(key, key, key).intern());
    }
    // Fields are assigned in this order, so if a provider's get() throws, the later fields stay
    // unset.
    instance.mYakker = yakkerProvider.get();
    instance.mYakkerPrefs = yakkerPrefsProvider.get();
    instance.mPermissions = permissionsProvider.get();
    instance.mLocalBroadcastManager = localBroadcastManagerProvider.get();
    instance.mNetworkBridge = networkBridgeProvider.get();
    instance.mLayerManager = layerManagerProvider.get();
    instance.mMendelManager = mendelManagerProvider.get();
    instance.mAnalytics = analyticsProvider.get();
  }

  static {
    assertionsOff = !LocationPermissionActivityInjector.class.desiredAssertionStatus();
    if (!assertionsOff) {
      counterA = (counterB + 117) % 128;
    }
  }

  /**
   * Builds size = part2*3+43 bytes. The first byte is offset*3+67, and data is read from index
   * 4-part1*2 onward. For example, a part1 of -1, with the same part2 and offset, starts reading
   * at index 6, makes 40 bytes, and starts the value at 64.
   */
  private static String decodeString(byte offset, int part1, byte part2) {
    byte[] data = encodedBytes;
    int destIdx = 0;
    int left = 4 - part1 * 2;
    int size = (part2 * 3) + 43;
    int delta = (offset * 3) + 67;
    byte[] bytes = new byte[size];
    int limit = size - 1;
    while (true) {
      // The cast keeps only the low eight bits, so delta may run outside the byte range without
      // effect.
      bytes[destIdx] = (byte) delta;
      // Returning before the next read means exactly size-1 table bytes are consumed. If they
      // would run past the table's end, ArrayIndexOutOfBoundsException is thrown.
      if (destIdx == limit) {
        // This String constructor sets each char's high byte to 0 and its low byte to the stored
        // byte, so every char falls in 0 to 255.
        return new String(bytes, 0);
      }
      destIdx++;
      int sourceByte = data[left];
      counterB = (counterA + 99) % 128;
      left++;
      // each value is the previous one minus the next key byte minus one
      delta = delta - sourceByte - 1;
    }
  }
}
