/*
 * Builds the session-scoped providers and members-injectors for the app's screens, managers, view
 * holders, loaders and upload service, and forwards each inject(...) call to the matching
 * injector. A Builder collects one LayerClientHolder. build() rejects a missing holder with an
 * IllegalStateException; otherwise it runs the private constructor, whose initialize() creates
 * each provider from that holder, wraps it in ScopedProvider and passes the same provider objects
 * into every injector that takes them. Fields are assigned only in initialize(), so later inject
 * calls just hand the instance to a prebuilt injector. The Builder also holds a private decode
 * routine that turns a static byte table into the text of the missing-holder error.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.loader.HerdLoader;
import com.dradetor.yak.data.loader.PeepDiscoLoader;
import com.dradetor.yak.data.loader.ProfileLoader;
import com.dradetor.yak.data.models.feature.Feature;
import com.dradetor.yak.layer.ConversationActivity;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.service.ProfilePictureUploadService;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.ChannelSelectionActivity;
import com.dradetor.yak.ui.activity.ComposeActivity;
import com.dradetor.yak.ui.activity.HerdSearchActivity;
import com.dradetor.yak.ui.activity.ImageCropActivity;
import com.dradetor.yak.ui.activity.LocationPermissionActivity;
import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.activity.PeepDiscoOnBoardingActivity;
import com.dradetor.yak.ui.activity.PeepDiscoSearchActivity;
import com.dradetor.yak.ui.activity.PeepDiscoViewPagerActivity;
import com.dradetor.yak.ui.activity.PhotoActivity;
import com.dradetor.yak.ui.activity.SelectProfilePictureActivity;
import com.dradetor.yak.ui.activity.SplashActivity;
import com.dradetor.yak.ui.activity.TermsChangedActivity;
import com.dradetor.yak.ui.activity.UpdateStatusActivity;
import com.dradetor.yak.ui.activity.VerificationActivity;
import com.dradetor.yak.ui.activity.WelcomeActivity;
import com.dradetor.yak.ui.activity.camera.BaseCameraActivity;
import com.dradetor.yak.ui.adapter.viewholder.YakDetailViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.YakReplyViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoDisabledViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfileHeaderViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfilePhotoViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfileSocialHeaderViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfileSocialLinkEditViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.yak.YakViewHolder;
import com.dradetor.yak.ui.dialog.ProfileOnBoardingDialogFragment;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.fragment.BaseYakFragment;
import com.dradetor.yak.ui.fragment.CommentFragment;
import com.dradetor.yak.ui.fragment.HerdListFragment;
import com.dradetor.yak.ui.fragment.HomeFragment;
import com.dradetor.yak.ui.fragment.MessagesFragment;
import com.dradetor.yak.ui.fragment.MoreFragment;
import com.dradetor.yak.ui.fragment.MyProfileFragment;
import com.dradetor.yak.ui.fragment.NotificationsFragment;
import com.dradetor.yak.ui.fragment.ProfileEditBioFragment;
import com.dradetor.yak.ui.fragment.ProfileEditFragment;
import com.dradetor.yak.ui.fragment.ProfileEditHandleFragment;
import com.dradetor.yak.ui.fragment.ProfileEditSocialLinksFragment;
import com.dradetor.yak.ui.fragment.ProfileFragment;
import com.dradetor.yak.ui.fragment.ProfileTabFragment;
import com.dradetor.yak.ui.handle.HandleCreationActivity;

import javax.inject.Provider;

/**
 * Implements TeldaNex.TeldaNexComponent, so callers work through that interface; every inject
 * overload below is one of its methods.
 */
public final class TeldaNexComponent implements TeldaNex.TeldaNexComponent {
  private MembersInjector<PeepDiscoViewHolder> peepDiscoViewHolderInjector;

  private MembersInjector<PeepDiscoDisabledViewHolder> peepDiscoDisabledViewHolderInjector;

  private MembersInjector<Feature> featureInjector;

  private MembersInjector<HerdSearchActivity> herdSearchActivityInjector;

  private MembersInjector<BaseCameraActivity> baseCameraActivityInjector;

  private MembersInjector<SplashActivity> splashActivityInjector;

  private MembersInjector<ProfileManager> profileManagerInjector;

  /**
   * Built from EncodedYakProvider.create rather than a SessionModule factory. Only the
   * HerdManager, splash and main activity injectors take it.
   */
  private Provider<TeldaNex> teldaNexProvider;

  private Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private Provider<DeviceRegistrar> deviceRegistrarProvider;

  private Provider<PermissionChecker> permissionCheckerProvider;

  private MembersInjector<PeepDiscoViewPagerActivity> peepDiscoViewPagerActivityInjector;

  private MembersInjector<SelectProfilePictureActivity> selectProfilePictureActivityInjector;

  private Provider<NetworkBridge> networkBridgeProvider;

  private Provider<LayerManager> layerManagerProvider;

  private Provider<PrefsStore> prefsStoreProvider;

  /**
   * Holds a Provider<RemoteConfig2> despite its name. It is the seventh of the shared activity
   * providers and is also passed to the splash injector.
   */
  private Provider<RemoteConfig2> objectProviderProvider;

  private MembersInjector<BaseActivity> baseActivityInjector;

  /**
   * Provider<EndpointConfig2> built through ConnectionSupplier.of. Nearly every injector, from
   * managers down to view holders, takes it.
   */
  private Provider<EndpointConfig2> endpointConfigProvider;

  /**
   * Supplies ProfileManager objects to other injectors; it is separate from
   * profileManagerInjector, which fills a ProfileManager's own members from endpointConfigProvider
   * alone.
   */
  private Provider<ProfileManager> profileManagerProvider;

  private MembersInjector<PeepDiscoLoader> peepDiscoLoaderInjector;

  private Provider<Analytics> analyticsProvider;

  private MembersInjector<ChannelSelectionActivity> channelSelectionActivityInjector;

  private MembersInjector<ProfileLoader> profileLoaderInjector;

  private MembersInjector<VerificationActivity> verificationActivityInjector;

  private MembersInjector<HerdManager> herdManagerInjector;

  private MembersInjector<MainActivity> mainActivityInjector;

  private MembersInjector<HerdLoader> herdLoaderInjector;

  private MembersInjector<PhotoActivity> photoActivityInjector;

  private MembersInjector<WelcomeActivity> welcomeActivityInjector;

  private MembersInjector<PeepDiscoOnBoardingActivity> peepDiscoOnBoardingActivityInjector;

  private MembersInjector<BaseFragment> baseFragmentInjector;

  private MembersInjector<ProfilePictureUploadService> profilePictureUploadServiceInjector;

  private MembersInjector<NetworkBridge> networkBridgeInjector;

  private MembersInjector<ProfileTabFragment> profileTabFragmentInjector;

  private MembersInjector<BaseYakFragment> baseYakFragmentInjector;

  private MembersInjector<ProfileEditFragment> profileEditFragmentInjector;

  private MembersInjector<HomeFragment> homeFragmentInjector;

  private MembersInjector<LocationPermissionActivity> locationPermissionActivityInjector;

  /**
   * Provider<YakkerLocationTracker> made by TokenFactory. Only the splash injector takes it.
   */
  private Provider<YakkerLocationTracker> locationPrompterProvider;

  private MembersInjector<CommentFragment> commentFragmentInjector;

  private MembersInjector<ProfileEditHandleFragment> profileEditHandleFragmentInjector;

  private MembersInjector<HerdListFragment> herdListFragmentInjector;

  private MembersInjector<ProfileEditBioFragment> profileEditBioFragmentInjector;

  private MembersInjector<ProfileEditSocialLinksFragment> profileEditSocialLinksFragmentInjector;

  private MembersInjector<ProfileOnBoardingDialogFragment> profileOnBoardingDialogFragmentInjector;

  private MembersInjector<NotificationsFragment> notificationsFragmentInjector;

  private MembersInjector<YakDetailViewHolder> yakDetailViewHolderInjector;

  private MembersInjector<HandleCreationActivity> handleCreationActivityInjector;

  private MembersInjector<YakReplyViewHolder> yakReplyViewHolderInjector;

  private MembersInjector<YakViewHolder> yakViewHolderInjector;

  private MembersInjector<ProfileHeaderViewHolder> profileHeaderViewHolderInjector;

  private MembersInjector<ProfilePhotoViewHolder> profilePhotoViewHolderInjector;

  /**
   * Provider<LoaderFactory>. It is assigned partway through initialize(), so any injector that
   * takes it must be created after that assignment.
   */
  private Provider<LoaderFactory> lifecycleStateProvider;

  private MembersInjector<ConversationActivity> conversationActivityInjector;

  private MembersInjector<MoreFragment> moreFragmentInjector;

  private MembersInjector<ProfileSocialHeaderViewHolder> profileSocialHeaderViewHolderInjector;

  private MembersInjector<ImageCropActivity> imageCropActivityInjector;

  private MembersInjector<MessagesFragment> messagesFragmentInjector;

  private MembersInjector<LayerManager> layerManagerInjector;

  private MembersInjector<ComposeActivity> composeActivityInjector;

  private MembersInjector<ProfileFragment> profileFragmentInjector;

  private MembersInjector<MyProfileFragment> myProfileFragmentInjector;

  /**
   * Provider<SessionStore>. Only the splash injector takes it.
   */
  private Provider<SessionStore> encodedYakProviderProvider;

  private MembersInjector<UpdateStatusActivity> updateStatusActivityInjector;

  private MembersInjector<PeepDiscoSearchActivity> peepDiscoSearchActivityInjector;

  private MembersInjector<TermsChangedActivity> termsChangedActivityInjector;

  /**
   * Supplies HerdManager objects; herdManagerInjector does not take this provider, so filling a
   * HerdManager never asks for another HerdManager.
   */
  private Provider<HerdManager> herdManagerProvider;

  private MembersInjector<ProfileSocialLinkEditViewHolder> profileSocialLinkEditViewHolderInjector;

  /**
   * Private, so build() is the only way to construct a component, and it always passes a non-null
   * builder. The assert runs only when assertions are enabled; without it, a null builder would
   * fail in initialize() on builder.sessionModule.
   */
  private TeldaNexComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The Builder constructor is private, so callers outside this class obtain builders only through
   * this method.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Java reads a field's current value when each create(...) call is
   * evaluated, so an injector built before one of its providers is assigned would receive null.
   * Each build() runs this afresh, so two components share the LayerClientHolder but no providers
   * or injectors.
   */
  private void initialize(final Builder builder) {
    // These three providers come first because the NetworkBridge injector on the following lines
    // takes all three.
    this.prefsStoreProvider = ScopedProvider.create(SessionModule_ProvidePrefsStoreFactory.create(builder.sessionModule));
    this.endpointConfigProvider = ScopedProvider.create(ConnectionSupplier.of(builder.sessionModule));
    this.profileManagerProvider = ScopedProvider.create(SessionModule_ProvideProfileManagerFactory.create(builder.sessionModule));
    this.networkBridgeInjector = NetworkBridge_MembersInjector.create(prefsStoreProvider, endpointConfigProvider, profileManagerProvider);
    this.profileManagerInjector = ProfileManagerInjector.create(endpointConfigProvider);
    // teldaNexProvider and localBroadcastManagerProvider are created here, not later, because
    // herdManagerInjector on the next lines takes both.
    this.teldaNexProvider = ScopedProvider.create(EncodedYakProvider.create(builder.sessionModule));
    this.localBroadcastManagerProvider = ScopedProvider.create(SessionModule_ProvideLocalBroadcastManagerFactory.create(builder.sessionModule));
    this.herdManagerInjector = HerdManagerMembersInjector.create(teldaNexProvider, prefsStoreProvider, localBroadcastManagerProvider);
    // Builds nothing new. It reuses the profile, endpoint, prefs and broadcast providers already
    // assigned above.
    this.layerManagerInjector = LayerManager_MembersInjector.create(profileManagerProvider, endpointConfigProvider, prefsStoreProvider, localBroadcastManagerProvider);
    // These five providers, together with prefs and local-broadcast, are the seven that
    // baseActivityInjector takes. Every activity injector below except the splash one begins its
    // argument list with these seven in this same order.
    this.deviceRegistrarProvider = ScopedProvider.create(SessionModule_ProvideDeviceRegistrarFactory.create(builder.sessionModule));
    this.permissionCheckerProvider = ScopedProvider.create(PermissionCheckerProvider.createFromSource(builder.sessionModule));
    this.networkBridgeProvider = ScopedProvider.create(NetworkBridgeProvider.fromUnit(builder.sessionModule));
    this.layerManagerProvider = ScopedProvider.create(LayerManagerProvider.create(builder.sessionModule));
    this.objectProviderProvider = ScopedProvider.create(ObjectProvider.createFromSource(builder.sessionModule));
    this.baseActivityInjector = ActivityInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider);
    // Assigned after baseActivityInjector, which does not take analytics, and before the welcome
    // injector, the first one that does.
    this.analyticsProvider = ScopedProvider.create(SessionModule_ProvideAnalyticsFactory.create(builder.sessionModule));
    this.welcomeActivityInjector = WelcomeActivity_MembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, analyticsProvider);
    this.locationPermissionActivityInjector = LocationPermissionActivityInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, analyticsProvider);
    // The location, SessionStore and HerdManager providers are created just before the splash
    // injector, the first injector that takes all three.
    this.locationPrompterProvider = ScopedProvider.create(TokenFactory.create(builder.sessionModule));
    this.encodedYakProviderProvider = ScopedProvider.create(SessionModule_ProvideEncodedYakProviderFactory.create(builder.sessionModule));
    this.herdManagerProvider = ScopedProvider.create(SessionModule_ProvideHerdManagerFactory.create(builder.sessionModule));
    // Unlike the other activity injectors, this one does not start with the shared seven. It takes
    // eleven providers in its own order and leaves out localBroadcastManagerProvider,
    // networkBridgeProvider and layerManagerProvider.
    this.splashActivityInjector = SplashActivityInjector.create(prefsStoreProvider, teldaNexProvider, deviceRegistrarProvider, locationPrompterProvider, encodedYakProviderProvider, objectProviderProvider, analyticsProvider, permissionCheckerProvider, profileManagerProvider, endpointConfigProvider, herdManagerProvider);
    this.mainActivityInjector = MainActivity_MembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, teldaNexProvider, profileManagerProvider, herdManagerProvider, analyticsProvider);
    this.photoActivityInjector = PhotoActivityMembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, analyticsProvider, profileManagerProvider);
    this.peepDiscoOnBoardingActivityInjector = PeepDiscoOnBoardingActivityMembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, profileManagerProvider, analyticsProvider, endpointConfigProvider);
    this.handleCreationActivityInjector = HandleCreationActivity_MembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, profileManagerProvider, analyticsProvider);
    // Created here so it already holds its value when the conversation, compose, status-update and
    // search injectors below read it.
    this.lifecycleStateProvider = ScopedProvider.create(SessionModule_ProvideLifecycleStateFactory.create(builder.sessionModule));
    this.conversationActivityInjector = ConversationActivity_MembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, profileManagerProvider, endpointConfigProvider, analyticsProvider, lifecycleStateProvider);
    this.imageCropActivityInjector = ImageCropActivityMembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, endpointConfigProvider, profileManagerProvider, analyticsProvider);
    this.composeActivityInjector = ComposeActivityMembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, endpointConfigProvider, profileManagerProvider, lifecycleStateProvider, analyticsProvider);
    this.updateStatusActivityInjector = UpdateStatusActivity_MembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, profileManagerProvider, endpointConfigProvider, analyticsProvider, lifecycleStateProvider);
    this.peepDiscoSearchActivityInjector = PeepDiscoSearchActivity_MembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, profileManagerProvider, analyticsProvider, lifecycleStateProvider, endpointConfigProvider);
    this.termsChangedActivityInjector = TermsChangedActivityMembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, analyticsProvider, endpointConfigProvider);
    this.herdSearchActivityInjector = HerdSearchActivityInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, endpointConfigProvider, profileManagerProvider, analyticsProvider);
    this.baseCameraActivityInjector = CameraActivityMembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, endpointConfigProvider, profileManagerProvider);
    this.peepDiscoViewPagerActivityInjector = PeepDiscoViewPagerActivity_MembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, profileManagerProvider);
    this.selectProfilePictureActivityInjector = SelectProfilePictureActivity_MembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, profileManagerProvider, analyticsProvider, endpointConfigProvider);
    this.channelSelectionActivityInjector = ChannelSelectionActivityMembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, herdManagerProvider, profileManagerProvider);
    this.verificationActivityInjector = VerificationActivity_MembersInjector.create(deviceRegistrarProvider, prefsStoreProvider, permissionCheckerProvider, localBroadcastManagerProvider, networkBridgeProvider, layerManagerProvider, objectProviderProvider, analyticsProvider, endpointConfigProvider);
    // Each fragment injector from here through the social-links one begins with prefsStoreProvider
    // and networkBridgeProvider, in that order.
    this.baseFragmentInjector = FragmentInjector2.create(prefsStoreProvider, networkBridgeProvider);
    this.baseYakFragmentInjector = FragmentInjector.create(prefsStoreProvider, networkBridgeProvider, endpointConfigProvider, profileManagerProvider, permissionCheckerProvider, lifecycleStateProvider, analyticsProvider, deviceRegistrarProvider, herdManagerProvider, localBroadcastManagerProvider);
    // Takes the same ten providers in the same order as baseYakFragmentInjector on the line above.
    this.homeFragmentInjector = HomeFragmentMembersInjector.create(prefsStoreProvider, networkBridgeProvider, endpointConfigProvider, profileManagerProvider, permissionCheckerProvider, lifecycleStateProvider, analyticsProvider, deviceRegistrarProvider, herdManagerProvider, localBroadcastManagerProvider);
    this.commentFragmentInjector = CommentFragmentInjector.create(prefsStoreProvider, networkBridgeProvider, profileManagerProvider, analyticsProvider, endpointConfigProvider, lifecycleStateProvider, deviceRegistrarProvider);
    this.herdListFragmentInjector = HerdListInjector.create(prefsStoreProvider, networkBridgeProvider, herdManagerProvider, profileManagerProvider, analyticsProvider, lifecycleStateProvider, localBroadcastManagerProvider, endpointConfigProvider);
    this.notificationsFragmentInjector = NotificationsFragmentInjector.create(prefsStoreProvider, networkBridgeProvider, profileManagerProvider);
    this.moreFragmentInjector = MoreFragmentMembersInjector.create(prefsStoreProvider, networkBridgeProvider, deviceRegistrarProvider, profileManagerProvider, analyticsProvider, endpointConfigProvider);
    this.messagesFragmentInjector = MessagesFragmentMembersInjector.create(prefsStoreProvider, networkBridgeProvider, layerManagerProvider, profileManagerProvider, localBroadcastManagerProvider);
    this.profileFragmentInjector = ProfileFragmentInjector.create(prefsStoreProvider, networkBridgeProvider, lifecycleStateProvider, endpointConfigProvider, profileManagerProvider, analyticsProvider, localBroadcastManagerProvider);
    // Same seven providers and order as profileFragmentInjector; the tab and edit injectors that
    // follow add permissionCheckerProvider as an eighth.
    this.myProfileFragmentInjector = MyProfileFragmentMembersInjector.create(prefsStoreProvider, networkBridgeProvider, lifecycleStateProvider, endpointConfigProvider, profileManagerProvider, analyticsProvider, localBroadcastManagerProvider);
    this.profileTabFragmentInjector = ProfileTabFragmentMembersInjector.create(prefsStoreProvider, networkBridgeProvider, lifecycleStateProvider, endpointConfigProvider, profileManagerProvider, analyticsProvider, localBroadcastManagerProvider, permissionCheckerProvider);
    this.profileEditFragmentInjector = ProfileEditFragmentInjector.create(prefsStoreProvider, networkBridgeProvider, lifecycleStateProvider, endpointConfigProvider, profileManagerProvider, analyticsProvider, localBroadcastManagerProvider, permissionCheckerProvider);
    this.profileEditHandleFragmentInjector = ProfileEditHandleFragmentMembersInjector.create(prefsStoreProvider, networkBridgeProvider, profileManagerProvider, analyticsProvider);
    this.profileEditBioFragmentInjector = ProfileEditBioFragmentMembersInjector.create(prefsStoreProvider, networkBridgeProvider, analyticsProvider, profileManagerProvider, endpointConfigProvider);
    this.profileEditSocialLinksFragmentInjector = ProfileEditSocialLinksFragmentMembersInjector.create(prefsStoreProvider, networkBridgeProvider, endpointConfigProvider, profileManagerProvider, analyticsProvider);
    // The dialog fragment injector takes only profileManagerProvider, without the prefs and
    // network pair the other fragments get.
    this.profileOnBoardingDialogFragmentInjector = ProfileManagerBinder.create(profileManagerProvider);
    // View-holder injectors take no prefs or network providers. They draw mostly on
    // endpointConfigProvider, plus profileManagerProvider, analyticsProvider or
    // localBroadcastManagerProvider where needed.
    this.yakDetailViewHolderInjector = YakDetailViewHolder_MembersInjector.create(endpointConfigProvider, profileManagerProvider, analyticsProvider);
    this.yakReplyViewHolderInjector = YakReplyViewHolder_MembersInjector.create(endpointConfigProvider, profileManagerProvider);
    this.yakViewHolderInjector = YakViewHolderBinder.create(endpointConfigProvider);
    this.profileHeaderViewHolderInjector = ProfileHeaderViewHolderInjector.create(profileManagerProvider, endpointConfigProvider);
    this.profilePhotoViewHolderInjector = ProfilePhotoViewHolderInjector.create(profileManagerProvider, endpointConfigProvider);
    this.profileSocialHeaderViewHolderInjector = ProfileSocialHeaderInjector.newInstance(profileManagerProvider, endpointConfigProvider);
    this.profileSocialLinkEditViewHolderInjector = ProfileSocialLinkEditViewHolder_MembersInjector.create(endpointConfigProvider);
    this.peepDiscoViewHolderInjector = PeepDiscoViewHolderInjector.create(analyticsProvider, profileManagerProvider, endpointConfigProvider, localBroadcastManagerProvider);
    this.peepDiscoDisabledViewHolderInjector = PeepDiscoDisabledViewHolder_MembersInjector.create(endpointConfigProvider);
    // Feature members are filled from prefsStoreProvider alone.
    this.featureInjector = FeatureMembersInjector.create(prefsStoreProvider);
    this.peepDiscoLoaderInjector = PeepDiscoLoader_MembersInjector.create(localBroadcastManagerProvider, prefsStoreProvider, endpointConfigProvider);
    this.profileLoaderInjector = ProfileLoaderInjector.create(profileManagerProvider, prefsStoreProvider);
    this.herdLoaderInjector = HerdLoader_MembersInjector.create(herdManagerProvider);
    // Last assignment, so every provider above is already set by the time this injector captures
    // them.
    this.profilePictureUploadServiceInjector = ProfilePictureUploadServiceInjector.create(endpointConfigProvider, profileManagerProvider, analyticsProvider, localBroadcastManagerProvider);
  }

  /**
   * Each inject overload forwards to a field set in initialize(). The constructor always runs
   * initialize(), so these fields are non-null whenever a component exists.
   */
  @Override
  public void inject(NetworkBridge instance) {
    networkBridgeInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileManager instance) {
    profileManagerInjector.injectMembers(instance);
  }

  @Override
  public void inject(HerdManager instance) {
    herdManagerInjector.injectMembers(instance);
  }

  @Override
  public void inject(LayerManager instance) {
    layerManagerInjector.injectMembers(instance);
  }

  /**
   * Java picks the overload by the argument's compile-time type. An instance held in a
   * BaseActivity variable gets only this seven-provider injector, even when a more specific
   * overload exists for its runtime class.
   */
  @Override
  public void inject(BaseActivity instance) {
    baseActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(WelcomeActivity instance) {
    welcomeActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(LocationPermissionActivity instance) {
    locationPermissionActivityInjector.injectMembers(instance);
  }

  /**
   * The splash injector is the only activity injector that does not take the shared seven
   * providers, so a splash screen's members come from a different set.
   */
  @Override
  public void inject(SplashActivity instance) {
    splashActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(MainActivity instance) {
    mainActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(PhotoActivity instance) {
    photoActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(PeepDiscoOnBoardingActivity instance) {
    peepDiscoOnBoardingActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(HandleCreationActivity instance) {
    handleCreationActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(ConversationActivity instance) {
    conversationActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(ImageCropActivity instance) {
    imageCropActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(ComposeActivity instance) {
    composeActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(UpdateStatusActivity instance) {
    updateStatusActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(PeepDiscoSearchActivity instance) {
    peepDiscoSearchActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(TermsChangedActivity instance) {
    termsChangedActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(HerdSearchActivity instance) {
    herdSearchActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(BaseCameraActivity instance) {
    baseCameraActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(PeepDiscoViewPagerActivity instance) {
    peepDiscoViewPagerActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(SelectProfilePictureActivity instance) {
    selectProfilePictureActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(ChannelSelectionActivity instance) {
    channelSelectionActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(VerificationActivity instance) {
    verificationActivityInjector.injectMembers(instance);
  }

  @Override
  public void inject(BaseFragment instance) {
    baseFragmentInjector.injectMembers(instance);
  }

  /**
   * Fills the ten fields that homeFragmentInjector also fills, from the same providers.
   */
  @Override
  public void inject(BaseYakFragment instance) {
    baseYakFragmentInjector.injectMembers(instance);
  }

  /**
   * Called with a HomeFragment-typed argument, this overload is chosen instead of the
   * BaseYakFragment one.
   */
  @Override
  public void inject(HomeFragment instance) {
    homeFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(CommentFragment instance) {
    commentFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(HerdListFragment instance) {
    herdListFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(NotificationsFragment instance) {
    notificationsFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(MoreFragment instance) {
    moreFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(MessagesFragment instance) {
    messagesFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileFragment instance) {
    profileFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(MyProfileFragment instance) {
    myProfileFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileTabFragment instance) {
    profileTabFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileEditFragment instance) {
    profileEditFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileEditHandleFragment instance) {
    profileEditHandleFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileEditBioFragment instance) {
    profileEditBioFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileEditSocialLinksFragment instance) {
    profileEditSocialLinksFragmentInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileOnBoardingDialogFragment instance) {
    profileOnBoardingDialogFragmentInjector.injectMembers(instance);
  }

  /**
   * View holders are injected one at a time through these overloads; each call reuses the
   * component's shared providers.
   */
  @Override
  public void inject(YakDetailViewHolder instance) {
    yakDetailViewHolderInjector.injectMembers(instance);
  }

  @Override
  public void inject(YakReplyViewHolder instance) {
    yakReplyViewHolderInjector.injectMembers(instance);
  }

  @Override
  public void inject(YakViewHolder instance) {
    yakViewHolderInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileHeaderViewHolder instance) {
    profileHeaderViewHolderInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfilePhotoViewHolder instance) {
    profilePhotoViewHolderInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileSocialHeaderViewHolder instance) {
    profileSocialHeaderViewHolderInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileSocialLinkEditViewHolder instance) {
    profileSocialLinkEditViewHolderInjector.injectMembers(instance);
  }

  @Override
  public void inject(PeepDiscoViewHolder instance) {
    peepDiscoViewHolderInjector.injectMembers(instance);
  }

  @Override
  public void inject(PeepDiscoDisabledViewHolder instance) {
    peepDiscoDisabledViewHolderInjector.injectMembers(instance);
  }

  /**
   * Feature instances get only the prefs store.
   */
  @Override
  public void inject(Feature instance) {
    featureInjector.injectMembers(instance);
  }

  @Override
  public void inject(PeepDiscoLoader instance) {
    peepDiscoLoaderInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileLoader instance) {
    profileLoaderInjector.injectMembers(instance);
  }

  @Override
  public void inject(HerdLoader instance) {
    herdLoaderInjector.injectMembers(instance);
  }

  /**
   * The upload service gets endpoint config, profile manager, analytics and local-broadcast
   * providers.
   */
  @Override
  public void inject(ProfilePictureUploadService instance) {
    profilePictureUploadServiceInjector.injectMembers(instance);
  }

  /**
   * Collects the single required LayerClientHolder and produces a new component per build() call.
   * Its static fields feed decode(), which builds the error text thrown when the holder was never
   * set.
   */
  public static final class Builder {
    /**
     * flowCounter and flowState feed each other inside decode(): each step sets one from the other
     * plus a constant, reduced mod 128, so both stay in 0 to 127.
     */
    private static int flowCounter;
    private static int flowState;
    /**
     * Source bytes for decode(). Successive entries are read as differences between consecutive
     * output bytes.
     */
    private static final byte[] encodedData;
    private static int seed;
    /**
     * Null until sessionModule(...) is called; build() rejects a component request while it is
     * still null.
     */
    private LayerClientHolder sessionModule;

    static {
      try {
        flowCounter = 0;
      } catch (Exception e) {
        throw e;
      }
      try {
        // flowState starts at 1. The main decode loop never writes flowState, so each of its steps
        // computes 1 + 33 = 34 and takes the even route.
        flowState = 1;
        encodedData = new byte[]{71, -6, 10, 99, -77, -8, 2, -1, 84, -66, -3, 69, -83, 14, -15};
        seed = 37;
      } catch (Exception e) {
        throw e;
      }
    }

    /**
     * Private, so builder() on the outer class is the only place instances are created.
     */
    private Builder() {
    }

    /**
     * With sessionModule set, each call builds a separate component with its own providers.
     * Calling it twice on one builder yields two components that share only the holder.
     */
    public TeldaNex.TeldaNexComponent build() {
      if (sessionModule == null) {
        // One table entry feeds all three decode parameters, so the message's length, first byte
        // and starting read position all derive from that single byte.
        byte offset = (byte) (encodedData[7] + 1);
        throw new IllegalStateException(LayerClientHolder.class.getCanonicalName()
            + decode(offset, offset, offset).intern());
      }
      return new TeldaNexComponent(this);
    }

    /**
     * A later call replaces the holder set by an earlier one. initialize() reads the field at
     * build time, so a change made after build() does not reach a component already built.
     */
    public Builder sessionModule(LayerClientHolder sessionModule) {
      // The setter stores whatever requireNonNull returns and is the only writer of this field.
      // Returning this allows chained calls ending in build().
      this.sessionModule = Preconditions.requireNonNull(sessionModule);
      return this;
    }

    // Decodes a message string from encodedData, each byte derived from the previous one.
    private static String decode(byte startIndex, short lengthSeed, int valueSeed) {
      // The first output byte is 32 minus three times valueSeed. For example, valueSeed 2 gives
      // 26.
      int value = 32 - valueSeed * 3;
      int outIndex = 0;
      // Output length is 12 minus four times lengthSeed: lengthSeed 1 gives 8 bytes. With
      // lengthSeed 3 the length is 0 and the first write to out throws
      // ArrayIndexOutOfBoundsException; with larger values, creating out throws
      // NegativeArraySizeException.
      int length = 12 - lengthSeed * 4;
      // dataIndex is incremented before each read, so the first byte read is data[4 - 2 *
      // startIndex]; startIndex 1 reads data[2] first. The length - 1 reads that follow must stay
      // inside encodedData.
      int dataIndex = 3 - startIndex * 2;
      byte[] data = encodedData;
      byte[] out = new byte[length];
      // previous holds the byte value just written and delta the table byte just read. Each new
      // value is previous minus delta.
      int previous = 0;
      int delta = 0;
      int pendingStep;
      // In this path, both parity routes end with value = value - dataIndex. An even counter
      // computes it in case 1; an odd counter sets pendingStep through case 0, and the top of
      // decodeLoop then does the same subtraction.
      if (data == null) {
        previous = value;
        delta = dataIndex;
        int counter = flowCounter + 39;
        flowState = counter % 128;
        int branch = 0;
        int branchReady;
        if (counter % 2 == 0) {
          branch = 1;
          branchReady = 1;
        } else {
          branchReady = 0;
        }
        while (true) {
          if (branchReady != 0) {
            switch (branch) {
              case 0:
                pendingStep = 1;
                break;
              case 1:
                value = previous + -delta;
                pendingStep = 0;
                break;
              default:
                branchReady = 0;
                continue;
            }
            break;
          }
          branch = 0;
          branchReady = 1;
        }
      } else {
        // With the table present, nothing is pending, so the first byte written is the unmodified
        // starting value.
        pendingStep = 0;
      }
      decodeLoop:
      while (true) {
        // A pending step means the subtraction was deferred to here. After computing it, the loop
        // restarts so the write below uses the new value.
        if (pendingStep != 0) {
          value = previous + -delta;
          pendingStep = 0;
          continue;
        }
        // The cast keeps the low 8 bits, so the int arithmetic wraps: a value of 300 is stored as
        // 44, and -10 stays -10.
        out[outIndex++] = (byte) value;
        // Returns as soon as length bytes are written, so out is never indexed past its end.
        if (outIndex == length) {
          try {
            // String(byte[], int hibyte) builds each char as (hibyte << 8) | (b & 0xff). With
            // hibyte 0, byte -10 becomes char 246; no charset is involved.
            return new String(out, 0);
          } catch (Exception e) {
            throw e;
          }
        }
        // previous takes the byte just written; the next table byte becomes delta, so each step
        // subtracts from the byte written last.
        previous = value;
        dataIndex++;
        delta = data[dataIndex];
        // Only the parity of counter matters for routing. With flowState at 1, counter is 34 every
        // step and flowCounter becomes 34.
        int counter = flowState + 33;
        flowCounter = counter % 128;
        int branch = 0;
        int branchReady;
        // Both routes give the same next value. Odd goes to case 62, which subtracts directly.
        // Even passes through the inner loop to case 51, which sets pendingStep, and the top of
        // decodeLoop subtracts. For example, previous 40 with delta 5 gives 35; delta -3 gives 43.
        if (counter % 2 != 0) {
          branch = 62;
          branchReady = 1;
        } else {
          branchReady = 0;
        }
        while (true) {
          if (branchReady != 0) {
            switch (branch) {
              case 51:
                pendingStep = 1;
                continue decodeLoop;
              case 62:
                value = previous + -delta;
                pendingStep = 0;
                continue decodeLoop;
              // Any other branch value clears branchReady, so the next pass assigns 51 and routes
              // through the deferred subtraction.
              default:
                branchReady = 0;
                continue;
            }
          }
          // Reached only when branchReady is 0. Selecting 51 makes the next pass defer the
          // subtraction to the top of decodeLoop.
          branch = 51;
          branchReady = 1;
        }
      }
    }
  }
}
