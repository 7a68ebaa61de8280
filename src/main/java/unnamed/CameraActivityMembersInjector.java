/*
 * Supplies a camera activity's dependencies from nine providers. The constructor, reached through
 * create, stores each provider. injectMembers passes seven of them to ActivityInjector helpers and
 * assigns the last two directly to the activity's fields. When Java assertions are enabled, the
 * constructor rejects any null provider with an AssertionError.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.camera.BaseCameraActivity;

import javax.inject.Provider;

public final class CameraActivityMembersInjector implements MembersInjector<BaseCameraActivity> {
   // Counters advanced during the assertion checks and while decoding; they do not affect the results.
   private static int branchCounter = 0;
   private static int branchSeed = 1;
   /**
    * Byte table read only by decode; injectMembers takes its seed from index 40.
    */
   private static final byte[] encodedData = new byte[]{71, -6, 10, 99, -31, -14, -1, -2, -6, 83, -74, -6, 3, 4, 1, -18, 83, -78, 7, -9, 10, -4, -14, -2, 82, -74, -6, -7, 4, 78, -66, 64, -79, -8, 8, -1, 75, -83, 12, -2, 0, -14, 12, -10, 10, -3};
   /**
    * Set once in the static initializer from the class's assertion status, so the constructor's
    * null checks run only when assertions are enabled for this class.
    */
   private static final boolean assertionsDisabled;
   private final Provider<DeviceRegistrar> applicationProvider;
   private final Provider<PrefsStore> analyticsProvider;
   private final Provider<PermissionChecker> settingsProvider;
   private final Provider<LocalBroadcastManager> broadcastManagerProvider;
   private final Provider<NetworkBridge> networkBridgeProvider;
   private final Provider<LayerManager> layerManagerProvider;
   private final Provider<RemoteConfig2> sessionProvider;
   private final Provider<EndpointConfig2> mendelProvider;
   private final Provider<ProfileManager> profileManagerProvider;
   private static int reservedSeed = 176;

   static {
      assertionsDisabled = !CameraActivityMembersInjector.class.desiredAssertionStatus();
   }

   public CameraActivityMembersInjector(Provider<DeviceRegistrar> applicationProvider, Provider<PrefsStore> analyticsProvider, Provider<PermissionChecker> settingsProvider, Provider<LocalBroadcastManager> broadcastManagerProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<LayerManager> layerManagerProvider, Provider<RemoteConfig2> sessionProvider, Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider) {
      super();
      // With assertions off, every check below is skipped and a null provider is stored as given.
      if(!assertionsDisabled && applicationProvider == null) {
         throw new AssertionError();
      }
      this.applicationProvider = applicationProvider;

      if(!assertionsDisabled && analyticsProvider == null) {
         throw new AssertionError();
      }
      this.analyticsProvider = analyticsProvider;

      if(!assertionsDisabled) {
         branchCounter = (branchSeed + 91) % 128;
         if(settingsProvider == null) {
            throw new AssertionError();
         }
      }
      this.settingsProvider = settingsProvider;

      if(!assertionsDisabled && broadcastManagerProvider == null) {
         throw new AssertionError();
      }
      this.broadcastManagerProvider = broadcastManagerProvider;

      if(!assertionsDisabled) {
         branchCounter = (branchSeed + 33) % 128;
         if(networkBridgeProvider == null) {
            throw new AssertionError();
         }
      }
      this.networkBridgeProvider = networkBridgeProvider;

      if(!assertionsDisabled && layerManagerProvider == null) {
         throw new AssertionError();
      }
      this.layerManagerProvider = layerManagerProvider;

      if(!assertionsDisabled) {
         branchSeed = (branchCounter + 31) % 128;
         if(sessionProvider == null) {
            throw new AssertionError();
         }
      }
      this.sessionProvider = sessionProvider;

      if(!assertionsDisabled && mendelProvider == null) {
         throw new AssertionError();
      }
      this.mendelProvider = mendelProvider;

      if(!assertionsDisabled) {
         branchSeed = (branchCounter + 25) % 128;
         if(profileManagerProvider == null) {
            throw new AssertionError();
         }
      }
      this.profileManagerProvider = profileManagerProvider;
   }

   /**
    * Forwards to the constructor and adds no checks of its own.
    */
   public static MembersInjector<BaseCameraActivity> create(Provider<DeviceRegistrar> applicationProvider, Provider<PrefsStore> analyticsProvider, Provider<PermissionChecker> settingsProvider, Provider<LocalBroadcastManager> broadcastManagerProvider, Provider<NetworkBridge> networkBridgeProvider, Provider<LayerManager> layerManagerProvider, Provider<RemoteConfig2> sessionProvider, Provider<EndpointConfig2> mendelProvider, Provider<ProfileManager> profileManagerProvider) {
      return new CameraActivityMembersInjector(applicationProvider, analyticsProvider, settingsProvider, broadcastManagerProvider, networkBridgeProvider, layerManagerProvider, sessionProvider, mendelProvider, profileManagerProvider);
   }

   @Override
   public void injectMembers(BaseCameraActivity instance) {
      // A null target is rejected with a NullPointerException whose message decode builds at run
      // time, using the byte at index 40 for all three arguments.
      if(instance == null) {
         byte seed = encodedData[40];
         throw new NullPointerException(decode(seed, seed, seed).intern());
      }

      // The first seven dependencies are passed as providers to static ActivityInjector helpers,
      // one call per dependency.
      ActivityInjector.injectDeviceRegistrar(instance, this.applicationProvider);
      ActivityInjector.injectPrefsStore(instance, this.analyticsProvider);
      ActivityInjector.injectPermissionChecker(instance, this.settingsProvider);
      ActivityInjector.injectLocalBroadcastManager(instance, this.broadcastManagerProvider);
      ActivityInjector.injectNetworkBridge(instance, this.networkBridgeProvider);
      ActivityInjector.injectLayerManager(instance, this.layerManagerProvider);
      ActivityInjector.injectRemoteConfig(instance, this.sessionProvider);
      // The last two are resolved here by calling get on each provider, once for every injection,
      // and assigned straight to the activity's fields.
      instance.mMendel = this.mendelProvider.get();
      instance.mProfileManager = this.profileManagerProvider.get();
   }

   // Rebuilds a string from the encoded table: each byte is the previous one minus the next table entry minus one.
   private static String decode(short start, int offset, short lengthStep) {
      byte[] table = encodedData;
      // The arguments must keep the length positive and index + length - 2 within the table, or
      // the array accesses throw.
      int length = 43 - lengthStep * 3;
      int index = offset * 2 + 4;
      int value = start * 4 + 67;
      byte[] result = new byte[length];
      int last = length - 1;
      int position = -1;
      while(true) {
         position++;
         // The byte is stored before the exit test, so a string of L bytes reads only L-1 table
         // entries.
         result[position] = (byte)value;
         if(position == last) {
            break;
         }
         branchCounter = (branchSeed + 75) % 128;
         value = value - table[index] - 1;
         index++;
         branchSeed = (branchCounter + 13) % 128;
      }
      // The (byte[], int) String constructor with a high byte of 0 maps each byte to the char with
      // the same low 8 bits.
      return new String(result, 0);
   }
}
