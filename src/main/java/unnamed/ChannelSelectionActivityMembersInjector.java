/*
 * Fills the dependency fields of a ChannelSelectionActivity from nine Providers supplied at
 * construction. The constructor, or create, stores the providers. injectMembers then calls get on
 * each one and writes the result into the matching m-prefixed field of the activity. Before that
 * it rejects a null activity with a NullPointerException whose message decodeString builds from
 * STRING_DATA. The providers are the only state kept between injections.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.ChannelSelectionActivity;

import javax.inject.Provider;

public final class ChannelSelectionActivityMembersInjector implements MembersInjector<ChannelSelectionActivity> {
  /**
   * Source bytes for decodeString: each byte read sets the step between two consecutive output
   * characters, and the byte at index 40 is the key that injectMembers passes.
   */
  private static final byte[] STRING_DATA = {83, 6, 66, -47, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1, -18, 83,
      -78, 7, -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0, -14, 12, -10,
      10, -3};

  private final Provider<DeviceRegistrar> yakkerProvider;

  private final Provider<PrefsStore> yakkerPrefsProvider;

  private final Provider<PermissionChecker> permissionsProvider;

  private final Provider<LocalBroadcastManager> broadcastManagerProvider;

  private final Provider<NetworkBridge> networkBridgeProvider;

  private final Provider<LayerManager> layerManagerProvider;

  private final Provider<RemoteConfig2> mendelManagerProvider;

  private final Provider<HerdManager> herdManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ChannelSelectionActivityMembersInjector(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> broadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<HerdManager> herdManagerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and only fails when injectMembers calls get on it.
    assert yakkerProvider != null;
    this.yakkerProvider = yakkerProvider;
    assert yakkerPrefsProvider != null;
    this.yakkerPrefsProvider = yakkerPrefsProvider;
    assert permissionsProvider != null;
    this.permissionsProvider = permissionsProvider;
    assert broadcastManagerProvider != null;
    this.broadcastManagerProvider = broadcastManagerProvider;
    assert networkBridgeProvider != null;
    this.networkBridgeProvider = networkBridgeProvider;
    assert layerManagerProvider != null;
    this.layerManagerProvider = layerManagerProvider;
    assert mendelManagerProvider != null;
    this.mendelManagerProvider = mendelManagerProvider;
    assert herdManagerProvider != null;
    this.herdManagerProvider = herdManagerProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * Static factory taking the same arguments, with the same checks, as the constructor, and
   * returning the injector as its MembersInjector interface type.
   */
  public static MembersInjector<ChannelSelectionActivity> create(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> broadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<HerdManager> herdManagerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new ChannelSelectionActivityMembersInjector(
        yakkerProvider,
        yakkerPrefsProvider,
        permissionsProvider,
        broadcastManagerProvider,
        networkBridgeProvider,
        layerManagerProvider,
        mendelManagerProvider,
        herdManagerProvider,
        profileManagerProvider);
  }

  @Override
  public void injectMembers(ChannelSelectionActivity instance) {
    // A null activity is rejected before any provider is asked for a value. The same table byte is
    // passed as all three keys of decodeString.
    if (instance == null) {
      byte key = STRING_DATA[40];
      throw new NullPointerException(decodeString(key, key, key).intern());
    }
    // Each provider is asked once per injection, in constructor order. If a get throws, the fields
    // assigned before it stay set.
    instance.mYakker = yakkerProvider.get();
    instance.mYakkerPrefs = yakkerPrefsProvider.get();
    instance.mPermissions = permissionsProvider.get();
    instance.mLocalBroadcastManager = broadcastManagerProvider.get();
    instance.mNetworkBridge = networkBridgeProvider.get();
    instance.mLayerManager = layerManagerProvider.get();
    instance.mMendelManager = mendelManagerProvider.get();
    instance.mHerdManager = herdManagerProvider.get();
    instance.mProfileManager = profileManagerProvider.get();
  }

  /** Decodes a string out of STRING_DATA; the arguments select offset, start value and length. */
  private static String decodeString(byte lengthKey, short startKey, byte offsetKey) {
    byte[] data = STRING_DATA;
    // The start index moves back two per offsetKey, and the first value is 67 plus twice startKey.
    // The output length is 43 minus three per lengthKey, so a lengthKey of 2 gives 37 characters.
    int index = 4 - offsetKey * 2;
    int value = startKey * 2 + 67;
    int pos = 0;
    int length = 43 - lengthKey * 3;
    byte[] out = new byte[length];
    int last = length - 1;
    if (data == null) {
      value = value + -last - 1;
      index++;
    }
    while (true) {
      // Writes the current value and stops once the last slot is filled. Otherwise the next value
      // is the current one minus the table byte minus one, so a table byte of -3 raises it by 2.
      out[pos] = (byte) value;
      if (pos++ == last) {
        // This String constructor treats each byte as the low eight bits of a char with a zero
        // high byte, so bytes map straight to characters 0 to 255 without any charset.
        return new String(out, 0);
      }
      value = value + -data[index] - 1;
      index++;
    }
  }
}
