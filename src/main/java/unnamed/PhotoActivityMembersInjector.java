/*
 * Fills nine fields of a PhotoActivity, each from its own javax.inject Provider passed to the
 * constructor or to the static create factory, which only forwards its arguments. injectMembers
 * first rejects a null activity with a NullPointerException whose message comes from decodeString
 * and the static byte table. It then calls each provider's get() once and stores the result. The
 * providers are kept for the life of the injector, so one injector can fill many activities.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.PhotoActivity;

import javax.inject.Provider;

public final class PhotoActivityMembersInjector implements MembersInjector<PhotoActivity> {
  /**
   * The nine providers match one-to-one the activity fields set in injectMembers, so adding a
   * field there also needs a provider here, a constructor parameter and a create parameter.
   */
  private final Provider<DeviceRegistrar> yakkerProvider;
  private final Provider<PrefsStore> yakkerPrefsProvider;
  private final Provider<PermissionChecker> permissionsProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private final Provider<NetworkBridge> networkBridgeProvider;
  private final Provider<LayerManager> layerManagerProvider;
  private final Provider<RemoteConfig2> mendelManagerProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private static final byte[] encodedBytes;
  private static int seed = 118;
  static{
    encodedBytes = new byte[]{69,-48,-68,116,-31,-14,-1,-2,-6,83,-74,-6,3,4,1,-18,83,-78,7,-9,10,-4,-14,-2,82,-74,-6,-7,4,78,-66,64,-79,-8,8,-1,75,-83,12,-2,0,-14,12,-10,10,-3};
  }

  public PhotoActivityMembersInjector(Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // Each assert is skipped unless assertions are enabled, so in normal runs a null provider is
    // not caught here and fails only when injectMembers calls get() on it.
    assert yakkerProvider != null;
    this.yakkerProvider = yakkerProvider;
    assert yakkerPrefsProvider != null;
    this.yakkerPrefsProvider = yakkerPrefsProvider;
    assert permissionsProvider != null;
    this.permissionsProvider = permissionsProvider;
    assert localBroadcastManagerProvider != null;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    assert networkBridgeProvider != null;
    this.networkBridgeProvider = networkBridgeProvider;
    assert layerManagerProvider != null;
    this.layerManagerProvider = layerManagerProvider;
    assert mendelManagerProvider != null;
    this.mendelManagerProvider = mendelManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
  }

  public static MembersInjector<PhotoActivity> create(Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new PhotoActivityMembersInjector(yakkerProvider, yakkerPrefsProvider, permissionsProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, mendelManagerProvider, analyticsProvider, profileManagerProvider);
  }

  @Override
  public void injectMembers(PhotoActivity instance) {
    // The check comes before any get() call, so a null activity leaves every provider untouched.
    if (instance == null) {
      throw new NullPointerException(decodeString((byte)(encodedBytes[40]),(byte)(encodedBytes[40]),(byte)(encodedBytes[40])).intern());
    }
    // Fields are assigned in this fixed order, and if a provider's get() throws, the fields after
    // it keep their earlier values.
    instance.mYakker = this.yakkerProvider.get();
    instance.mYakkerPrefs = this.yakkerPrefsProvider.get();
    instance.mPermissions = this.permissionsProvider.get();
    instance.mLocalBroadcastManager = this.localBroadcastManagerProvider.get();
    instance.mNetworkBridge = this.networkBridgeProvider.get();
    instance.mLayerManager = this.layerManagerProvider.get();
    instance.mMendelManager = this.mendelManagerProvider.get();
    instance.mAnalytics = this.analyticsProvider.get();
    instance.mProfileManager = this.profileManagerProvider.get();
  }

  // Rebuilds a string from the encoded byte table, each byte being a negated delta to the previous character.
  private static String decodeString(final byte indexKey, final short valueKey, final byte lengthKey) {
    // Starting state: the first index is 4-indexKey*2, the first value is valueKey*4+67 and the
    // length is 43-lengthKey*2. For example, indexKey 1 and lengthKey 1 start reading at index 2
    // and build 41 bytes.
    int index = 4 - indexKey * 2;
    int position = 0;
    int value = valueKey * 4 + 67;
    int length = 43 - lengthKey * 2;
    byte[] source = encodedBytes;
    byte[] decoded = new byte[length];
    int last = length - 1;
    if (source == null) {
      int previousIndex = index;
      index++;
      value = previousIndex + -value - 1;
    }
    while (true) {
      decoded[position] = (byte) value;
      // position is compared before it is incremented, so the byte at index last is written before
      // the method returns. The String constructor with high byte 0 turns each byte into one char
      // taken from its low 8 bits.
      if (position++ == last) {
        return new String(decoded, 0);
      }
      // The value moves by minus the table byte, minus one, so a table byte of -14 raises the
      // value by 13.
      int delta = -source[index];
      index++;
      value = value + delta - 1;
    }
  }
}
