/*
 * Fills the injected fields of an ImageCropActivity from ten Providers held since construction.
 * create is a static factory over the constructor. injectMembers, or its alias
 * injectImageCropActivity, calls get on each Provider once per call and assigns the result to the
 * matching m-prefixed field, so whether instances are new or shared depends on each Provider. A
 * null activity is rejected with a NullPointerException whose message decodeString builds at run
 * time.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.ImageCropActivity;

import javax.inject.Provider;

public final class ImageCropActivityMembersInjector implements MembersInjector<ImageCropActivity> {
  private final Provider<DeviceRegistrar> yakker;
  private final Provider<PrefsStore> yakkerPrefs;
  private final Provider<PermissionChecker> permissions;
  private final Provider<LocalBroadcastManager> localBroadcastManager;
  private final Provider<NetworkBridge> networkBridge;
  private final Provider<LayerManager> layerManager;
  private final Provider<RemoteConfig2> mendelManager;
  private final Provider<EndpointConfig2> mendel;
  private final Provider<ProfileManager> profileManager;
  private final Provider<Analytics> analytics;

  public ImageCropActivityMembersInjector(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<EndpointConfig2> mendelProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Analytics> analyticsProvider) {
    // These asserts run only when assertions are enabled; otherwise a null Provider is stored as
    // is and fails later, inside injectMembers.
    assert yakkerProvider != null;
    this.yakker = yakkerProvider;
    assert yakkerPrefsProvider != null;
    this.yakkerPrefs = yakkerPrefsProvider;
    assert permissionsProvider != null;
    this.permissions = permissionsProvider;
    assert localBroadcastManagerProvider != null;
    this.localBroadcastManager = localBroadcastManagerProvider;
    assert networkBridgeProvider != null;
    this.networkBridge = networkBridgeProvider;
    assert layerManagerProvider != null;
    this.layerManager = layerManagerProvider;
    assert mendelManagerProvider != null;
    this.mendelManager = mendelManagerProvider;
    assert mendelProvider != null;
    this.mendel = mendelProvider;
    assert profileManagerProvider != null;
    this.profileManager = profileManagerProvider;
    assert analyticsProvider != null;
    this.analytics = analyticsProvider;
  }

  /**
   * Only forwards to the constructor, so the same null checks apply.
   */
  public static MembersInjector<ImageCropActivity> create(
      Provider<DeviceRegistrar> yakkerProvider,
      Provider<PrefsStore> yakkerPrefsProvider,
      Provider<PermissionChecker> permissionsProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<NetworkBridge> networkBridgeProvider,
      Provider<LayerManager> layerManagerProvider,
      Provider<RemoteConfig2> mendelManagerProvider,
      Provider<EndpointConfig2> mendelProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Analytics> analyticsProvider) {
      return new ImageCropActivityMembersInjector(
        yakkerProvider, yakkerPrefsProvider, permissionsProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, mendelManagerProvider, mendelProvider, profileManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ImageCropActivity instance) {
    if (instance == null) {
      // All three arguments come from the same table entry, widened to serve as length, start and
      // offset; the resulting text is interned.
      throw new NullPointerException(decodeString(encodedBytes[40], encodedBytes[40], encodedBytes[40]).intern());
    } else {
      // Fields are assigned in this order, so a Provider whose get throws leaves the earlier
      // fields set and the later ones untouched.
      instance.mYakker = yakker.get();
      instance.mYakkerPrefs = yakkerPrefs.get();
      instance.mPermissions = permissions.get();
      instance.mLocalBroadcastManager = localBroadcastManager.get();
      instance.mNetworkBridge = networkBridge.get();
      instance.mLayerManager = layerManager.get();
      instance.mMendelManager = mendelManager.get();
      instance.mMendel = mendel.get();
      instance.mProfileManager = profileManager.get();
      instance.mAnalytics = analytics.get();
    }
  }

  /**
   * Alias for injectMembers, with the same null rule.
   */
  public void injectImageCropActivity(ImageCropActivity instance) {
    injectMembers(instance);
  }

  private static int sequenceA = 0, sequenceB = 1, decodeKey = 0x27;
  private static final byte[] encodedBytes = new byte[] {75, 119, -101, 51, 31, 14, 1, 2, 6, -83, 74, 6, -3, -4, -1, 18, -83, 78, -7, 9, -10, 4, 14, 2, -82, 74, 6, 7, -4, -78, 66, -64, 79, 8, -8, 1, -75, 83, -12, 2, 0, 14, -12, 10, -10, 3};

  // Decodes an obfuscated string out of encodedBytes.
  private static String decodeString(int length, short start, byte offset) {
    byte[] input = encodedBytes;
    // The output length grows by four bytes per unit of length, and the loop below fills exactly
    // size bytes.
    int size = length * 4 + 43;
    // The start position in encodedBytes and the first output byte are both derived from the
    // arguments.
    int inputIndex = 4 - offset * 4;
    int value = 67 - start * 3;
    int outputIndex = -1;
    byte[] output = new byte[size];
    int lastIndex = size - 1;
    if (input == null) {
      int next = sequenceA + 57;
      sequenceB = next % 128;
      inputIndex++;
      value = value + lastIndex - 1;
    }
    // Each pass writes the current value, stops once the last slot is filled, then adds the next
    // table byte minus one, so every byte after the first is a running sum over the table.
    while (true) {
      outputIndex++;
      output[outputIndex] = (byte) value;
      if (outputIndex == lastIndex) {
        // The String(byte[], int) constructor makes one char per byte, with the given high byte of
        // zero.
        return new String(output, 0);
      }
      // Reading past the table end throws ArrayIndexOutOfBoundsException, so size minus one must
      // not exceed the bytes left after the start index.
      byte delta = input[inputIndex];
      inputIndex++;
      value = value + delta - 1;
    }
  }
}
