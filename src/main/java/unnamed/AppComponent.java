/*
 * Declares the app-wide injection entry points as one void inject overload per receiving type,
 * covering the network bridge, data loaders, a feature model, the layer and manager types, a
 * service, activities, view holders, a dialog, fragments and the handle-creation activity. Each
 * object hands itself to the overload for its own type. Nothing is returned, so any effect of a
 * call lands on the argument passed in. The interface holds no state and needs no call order
 * beyond whatever the caller's own lifecycle imposes.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;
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

@AppScope
public interface AppComponent {

    /**
     * Java resolves overloads by the argument's static type at compile time. An object passed
     * through a variable typed as a supertype therefore reaches only that supertype's overload.
     * Each class whose own members need filling must be passed as its own type.
     */
    void inject(NetworkBridge networkBridge);

    /**
     * There are three loaders from the data.loader package, each with its own overload. Adding
     * another loader that needs injection means adding a matching overload here.
     */
    void inject(HerdLoader herdLoader);

    void inject(PeepDiscoLoader peepDiscoLoader);

    void inject(ProfileLoader profileLoader);

    /**
     * Feature comes from the data models package, so a model object is an injection target here
     * too, not only Android components.
     */
    void inject(Feature feature);

    /**
     * These two types from the layer package get their own overloads. ConversationActivity stays
     * apart from the ui.activity group further down.
     */
    void inject(ConversationActivity conversationActivity);

    void inject(LayerManager layerManager);

    void inject(HerdManager herdManager);

    void inject(ProfileManager profileManager);

    /**
     * The upload service is the only type from the service package with an overload.
     */
    void inject(ProfilePictureUploadService uploadService);

    /**
     * BaseActivity has its own overload beside the concrete activities. A call made through a
     * BaseActivity-typed reference and one made through a subclass type pick different methods.
     */
    void inject(BaseActivity baseActivity);

    void inject(ChannelSelectionActivity channelSelectionActivity);

    void inject(ComposeActivity composeActivity);

    void inject(HerdSearchActivity herdSearchActivity);

    void inject(ImageCropActivity imageCropActivity);

    void inject(LocationPermissionActivity locationPermissionActivity);

    void inject(MainActivity mainActivity);

    void inject(PeepDiscoOnBoardingActivity peepDiscoOnBoardingActivity);

    void inject(PeepDiscoSearchActivity searchActivity);

    void inject(PeepDiscoViewPagerActivity viewPagerActivity);

    void inject(PhotoActivity photoActivity);

    void inject(SelectProfilePictureActivity selectProfilePictureActivity);

    void inject(SplashActivity splashActivity);

    void inject(TermsChangedActivity termsChangedActivity);

    void inject(UpdateStatusActivity updateStatusActivity);

    void inject(VerificationActivity verificationActivity);

    void inject(WelcomeActivity welcomeActivity);

    /**
     * BaseCameraActivity sits in the camera subpackage. Anything passed typed as
     * BaseCameraActivity lands on this overload.
     */
    void inject(BaseCameraActivity baseCameraActivity);

    /**
     * The view holders start here, each needing its own overload. None of them shares a parameter
     * type with another, so each holder class must call inject as itself.
     */
    void inject(YakDetailViewHolder yakDetailViewHolder);

    void inject(YakReplyViewHolder yakReplyViewHolder);

    void inject(PeepDiscoDisabledViewHolder peepDiscoDisabledViewHolder);

    void inject(PeepDiscoViewHolder peepDiscoViewHolder);

    void inject(ProfileHeaderViewHolder profileHeaderViewHolder);

    void inject(ProfilePhotoViewHolder profilePhotoViewHolder);

    void inject(ProfileSocialHeaderViewHolder profileSocialHeaderViewHolder);

    void inject(ProfileSocialLinkEditViewHolder profileSocialLinkEditViewHolder);

    void inject(YakViewHolder yakViewHolder);

    /**
     * The dialog package contributes this single type.
     */
    void inject(ProfileOnBoardingDialogFragment fragment);

    /**
     * BaseFragment and BaseYakFragment each have an overload, so these base types can be injected
     * separately from the concrete fragments that follow.
     */
    void inject(BaseFragment baseFragment);

    void inject(BaseYakFragment baseYakFragment);

    void inject(CommentFragment commentFragment);

    void inject(HerdListFragment herdListFragment);

    void inject(HomeFragment homeFragment);

    void inject(MessagesFragment messagesFragment);

    void inject(MoreFragment moreFragment);

    void inject(MyProfileFragment myProfileFragment);

    void inject(NotificationsFragment notificationsFragment);

    void inject(ProfileEditBioFragment profileEditBioFragment);

    void inject(ProfileEditFragment profileEditFragment);

    void inject(ProfileEditHandleFragment profileEditHandleFragment);

    void inject(ProfileEditSocialLinksFragment profileEditSocialLinksFragment);

    void inject(ProfileFragment profileFragment);

    void inject(ProfileTabFragment profileTabFragment);

    /**
     * HandleCreationActivity comes from the ui.handle package, which is why it stands apart from
     * the ui.activity group above.
     */
    void inject(HandleCreationActivity handleCreationActivity);

}
