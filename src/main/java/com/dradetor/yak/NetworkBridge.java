/*
 * Turns app actions into API request objects. Each public create method fills a request-specific
 * builder with its arguments, often adding the device's current position from
 * YakkerLocationTracker and the stored user id from mYakkerPrefs. Most then pass the builder to
 * applyLocationParams, which adds the shared fields, before calling build(). The host string is
 * chosen per method from the injected mMendel endpoint config or from DeviceInfo. The three
 * injected fields are filled by the constructor, which only getInstance can reach, so every create
 * method can rely on them. Parameter names and a few fixed values are built at run time by
 * decodeString from a static byte table.
 */
package com.dradetor.yak;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dradetor.yak.managers.ProfileManager;
import com.teldanex.location.YakkerLocation;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.ApiPathRequest;
import unnamed.ApiRequest;
import unnamed.AuthenticateRequest;
import unnamed.BlockUserRequest;
import unnamed.ClientConfigRequest;
import unnamed.CommentsRequest;
import unnamed.ContactUsRequest;
import unnamed.DeviceInfo;
import unnamed.DiscoveryRequest;
import unnamed.DiscoveryUpdateRequest;
import unnamed.DownvoteCommentRequest;
import unnamed.DownvoteMessageRequest;
import unnamed.EndpointConfig2;
import unnamed.ExternalProfileRequest;
import unnamed.FileUploadRequest;
import unnamed.GetMessageRequest;
import unnamed.GetMessagesRequest;
import unnamed.GetMyRecentRepliesRequest;
import unnamed.GetMyRecentYaksRequest;
import unnamed.HotRequest;
import javax.inject.Inject;
import unnamed.InitPairingRequest;
import unnamed.IntentResultStub;
import unnamed.LayerProfileRequest;
import unnamed.LayerProfileRequest2;
import unnamed.LikeCommentRequest;
import unnamed.LikeMessageRequest;
import unnamed.LocateConfigurationRequest;
import unnamed.Logger;
import unnamed.LoggerListener;
import unnamed.MediaItem;
import unnamed.MessageAuthenticateRequest;
import unnamed.ModerationRequest;
import unnamed.NearbyHerdsRequest;
import unnamed.NicknameAvailabilityRequest;
import unnamed.NicknamePolicyRequest;
import unnamed.NotificationStatusRequest;
import unnamed.PeekMessagesRequest;
import unnamed.PhotoUploadRequest;
import unnamed.PostCommentRequest;
import unnamed.PrefsStore;
import unnamed.ProfileWithStatusRequest;
import unnamed.RegisterFcmTokenRequest;
import unnamed.RegisterUserRequest;
import unnamed.RemoveExternalProfileRequest;
import unnamed.ReportProfileRequest;
import unnamed.SearchRequest;
import unnamed.SendMessageRequest;
import unnamed.SessionStore;
import unnamed.SetDiscoverableRequest;
import unnamed.StartVerificationRequest;
import unnamed.SubmitPeekRequest;
import unnamed.TrendingRequest;
import unnamed.TrendingGifsRequest;
import unnamed.UpdateBioRequest;
import unnamed.UpdateLocaleRequest;
import unnamed.UpdateLocationRequest;
import unnamed.UpdateNicknameRequest;
import unnamed.UploadRequest;
import unnamed.UserRequest;
import unnamed.VerifyCodeRequest;
import unnamed.YakkerLocationTracker;
import unnamed.YaksForYakRequest;
import unnamed.YaksRequest;

/**
 * Builds the request object for each API call. Every builder is finished by applyLocationParams
 * except the ones in createFileUploadRequest, submit and createRegisterFcmTokenRequest. The string passed to
 * applyLocationParams only supplies a scheme and authority, so each method picks its host by which
 * mMendel URI or DeviceInfo value it passes.
 */
public class NetworkBridge {

    /**
     * Holds the one instance that getInstance creates on its first call and returns on every later
     * call.
     */
    private static NetworkBridge instance = null;

    /**
     * The first call runs the private constructor, which performs injection and installs the
     * logger listener, so that setup happens once per instance.
     */
    public static NetworkBridge getInstance() {
        if (instance == null) {
            instance = new NetworkBridge();
        }

        return instance;
    }

    /**
     * Endpoint configuration: supplies most host URIs (home, download, share, search, login,
     * logout, profile, notify, upload, callback and others), the fragment value some feeds send,
     * and the experiment tokens. It is set by the inject call in the constructor.
     */
    @Inject
    public EndpointConfig2 mMendel;

    /**
     * getRawString supplies the user id that applyLocationParams and many builders attach.
     * getBooleanPref decides which value createFeedRequest sends as its extra parameter.
     */
    @Inject
    public PrefsStore mYakkerPrefs;

    /**
     * Only createAvatarRequest reads it, to get the token it uses as the photo id.
     */
    @Inject
    public ProfileManager mProfileManager;

    /**
     * Injection must run before any create method, because every one of them reads mMendel,
     * mYakkerPrefs or mProfileManager and would fail on a null field.
     */
    private NetworkBridge() {
        TeldaNex.getInstance().getAppComponent().inject(this);
        // The listener is given this bridge. Because the constructor runs only once through
        // getInstance, only one listener is installed.
        Logger.getInstance().setListener(new LoggerListener(this));
    }

    /**
     * Builds the feed request at the tracker's current position. The value of the extra parameter
     * depends on a boolean preference, and the host comes from the download URI.
     */
    public GetMessagesRequest createFeedRequest() {
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();

        final GetMessagesRequest.Builder builder = new GetMessagesRequest.Builder()
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude());

        // If the preference is off, or unset (default false), the endpoint config's fragment is
        // sent. If it is on, the value from IntentResultStub.defaultString is sent instead. Both
        // branches use the same decoded parameter name.
        if (!mYakkerPrefs.getBooleanPref(decodeString((byte) sTable[15], (byte) -sTable[50], (byte) sTable[28]), false)) {

            // An empty fragment adds no parameter at all, so the request omits it rather than
            // sending a blank value.
            if (!mMendel.getFragment().isEmpty()) {
                builder.addParam(decodeString((byte) (sKey & 0x53), (byte) sTable[6], (byte) sTable[23]),
                        mMendel.getFragment());
            }

        } else {

            final String userToken = IntentResultStub.defaultString();

            // TextUtils.isEmpty treats null and the empty string the same way, so either one
            // leaves the parameter out.
            if (!TextUtils.isEmpty(userToken)) {
                builder.addParam(decodeString((byte) (sKey & 0x53), (byte) sTable[6], (byte) sTable[23]), userToken);
            }
        }

        // The download URI is also the host for createCurrentLocationRequest and
        // createCoordinatesRequest, so changing it moves all three feeds.
        applyLocationParams(builder, mMendel.getDownloadUri().toString());

        return builder.build();
    }

    /**
     * Sends only the current position. The host string is DeviceInfo's user id value, which
     * applyLocationParams parses as a URI.
     */
    public LocateConfigurationRequest createPollRequest() {
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();

        LocateConfigurationRequest.Builder builder = new LocateConfigurationRequest.Builder()
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude());

        applyLocationParams(builder, DeviceInfo.getInstance().getUserId());

        return builder.build();
    }

    /**
     * The caller supplies the position here, but applyLocationParams still sets the tracker's
     * position through setLocation, and that can differ from the one passed in.
     */
    public YaksRequest createNearbyRequest(YakkerLocation location) {
        return createLocatedRequest(mMendel.getHomeUri().toString(), location);
    }

    /**
     * Whatever its name, the userId argument is used only as the host string given to
     * applyLocationParams.
     */
    private YaksRequest createLocatedRequest(String userId, YakkerLocation location) {
        YaksRequest.YaksRequestBuilder builder = new YaksRequest.YaksRequestBuilder()
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude());

        applyLocationParams(builder, userId);
        return builder.build();
    }

    /**
     * Builds the comments request for one message in one herd. The fragment parameter is added
     * only when it is non-empty, and the share URI supplies the host.
     */
    public CommentsRequest createCommentsRequest(String messageId, String deliveryId) {
        CommentsRequest.Builder builder = new CommentsRequest.Builder()
                .setMessageID(messageId)
                .setHerdID(deliveryId);

        if (!mMendel.getFragment().isEmpty()) {
            builder.addParam(decodeString((byte) (sKey & 0x53), (byte) sTable[6], (byte) sTable[23]),
                    mMendel.getFragment());
        }

        applyLocationParams(builder, mMendel.getShareUri().toString());

        return (CommentsRequest) builder.build();
    }

    /**
     * The content goes into setUserId6. The host string is DeviceInfo's session id value.
     */
    public InitPairingRequest createInitPairingRequest(String content) {
        InitPairingRequest.InitPairingRequestBuilder builder = new InitPairingRequest.InitPairingRequestBuilder()
                .setUserId6(content);

        applyLocationParams(builder, DeviceInfo.getInstance().getSessionId());

        return builder.build();
    }

    /**
     * The object name is the profile id. The response is what submit later uses, with its URL, to
     * put the user id as text.
     */
    public UploadRequest createUploadRequest(String profileId) {
        UploadRequest.Builder builder = new UploadRequest.Builder()
                .setObjectName(profileId);

        // The host string is read from SessionStore under two decoded keys, with DeviceInfo's
        // secret value passed as the third argument.
        applyLocationParams(builder,
                SessionStore.getInstance().getString(
                        decodeString((short) 27, (byte) sTable[58], (byte) -sTable[50]),
                        decodeString((byte) (sKey & 0x57), (byte) sTable[15], (byte) sTable[15]),
                        DeviceInfo.getInstance().getSecret()));

        return builder.build();
    }

    /**
     * Sends the position for a new registration. The messageId argument becomes the user id.
     */
    public RegisterUserRequest createRegisterUserRequest(String messageId) {
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();

        final RegisterUserRequest.RegisterUserRequestBuilder builder
                = new RegisterUserRequest.RegisterUserRequestBuilder()
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude());

        applyLocationParams(builder, DeviceInfo.getInstance().getAuthToken());
        // This must stay after applyLocationParams, which calls setUserId with the stored id
        // first. Moving it above would make the stored id the later call.
        builder.setUserId(messageId);

        return builder.build();
    }

    /**
     * The locale is formatted with a decoded format string that takes language, then country. For
     * example, an English US Locale passes "en" and "US" to it.
     */
    public UpdateLocaleRequest createLocaleRequest(@NonNull String content, @NonNull Locale locale) {
        UpdateLocaleRequest.UpdateLocaleRequestBuilder builder = new UpdateLocaleRequest
                .UpdateLocaleRequestBuilder()
                .setUserId13(content)
                .setLocale(String.format(
                        decodeString((byte) sTable[13], (byte) (sTable[13] | 0x23), (byte) sTable[15]),
                        locale.getLanguage(), locale.getCountry()));

        applyLocationParams(builder, DeviceInfo.getInstance().getAuthToken());

        return builder.build();
    }

    /**
     * Sets a status on a list of notifications for the stored user. The packageName argument goes
     * to setApiPath and the token argument goes to setStatus. The host string is DeviceInfo's
     * device token value.
     */
    public NotificationStatusRequest createNotificationStatusRequest(String packageName, List<String> deliveryIds, String token) {
        final NotificationStatusRequest.Builder builder = new NotificationStatusRequest.Builder()
                .setApiPath(packageName)
                .setNotificationIds(deliveryIds)
                .setStatus(token)
                .setStatusUserId(mYakkerPrefs.getRawString());

        applyLocationParams(builder, DeviceInfo.getInstance().getDeviceToken());

        return builder.build();
    }

    /**
     * The text becomes the endpoint value for the stored user. The host string is DeviceInfo's
     * device token value, as in createNotificationStatusRequest.
     */
    public ApiPathRequest createTopicRequest(String text) {
        ApiPathRequest.Builder builder = new ApiPathRequest.Builder()
                .setEndpoint(text)
                .setUserId11(mYakkerPrefs.getRawString());

        applyLocationParams(builder, DeviceInfo.getInstance().getDeviceToken());

        return builder.build();
    }

    /**
     * The five arguments map by position, not by name: to type, prefix, number, country and
     * locale.
     */
    public StartVerificationRequest createStartVerificationRequest(String country, String prefix, String locale, String location, String userId) {
        StartVerificationRequest.StartVerificationRequestBuilder builder
                = new StartVerificationRequest.StartVerificationRequestBuilder()
                .setType(country)
                .setPrefix(prefix)
                .setNumber(locale)
                .setCountry3(location)
                .setLocale(userId);

        applyLocationParams(builder, DeviceInfo.getInstance().getAuthToken());
        // This comes after applyLocationParams so that the decoded fixed value is the later
        // setUserId call, not the stored user id.
        builder.setUserId(decodeString((byte) sTable[52], (byte) (sTable[52] - 5), (byte) sTable[6]));

        return builder.build();
    }

    /**
     * Builds one moderation request that deletes or reports a yak or a comment. The hide flag goes
     * to setBlock, and the action also chooses the host.
     */
    public ModerationRequest createModerationRequest(
            ModerationRequest.ModerationAction action,
            String yakId,
            String commentId,
            String reason,
            boolean hide) {

        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();

        final ModerationRequest.Builder builder = new ModerationRequest.Builder().setMessageId(yakId)
                .setCommentId(commentId).setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude()).setAction(action)
                .setReason(reason).setBlock(hide);

        String targetUrl = "";

        // Delete actions go to the search URI and report actions go to the login URI. Any other
        // action keeps the empty string as the host source.
        switch (action) {
            case DELETE_YAK:
            case DELETE_COMMENT:
                targetUrl = mMendel.getSearchUri().toString();
                break;
            case REPORT_YAK:
            case REPORT_COMMENT:
                targetUrl = mMendel.getLoginUri().toString();
                break;
        }

        applyLocationParams(builder, targetUrl);

        return builder.build();
    }

    /**
     * Builds the list of the user's recent replies at the current position. The host comes from
     * mMendel.getPath().
     */
    public GetMyRecentRepliesRequest createMyRecentRepliesRequest() {
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();

        final GetMyRecentRepliesRequest.Builder builder = new GetMyRecentRepliesRequest.Builder()
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude());

        // Same rule as the feed: the fragment parameter is sent only when it is non-empty.
        if (!mMendel.getFragment().isEmpty()) {
            builder.addParam(decodeString((byte) (sKey & 0x53), (byte) sTable[6], (byte) sTable[23]),
                    mMendel.getFragment());
        }

        applyLocationParams(builder, mMendel.getPath().toString());

        return builder.build();
    }

    /**
     * Same shape as createMyRecentRepliesRequest, but the host is the more URI.
     */
    public GetMyRecentYaksRequest createMyRecentYaksRequest() {
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();

        final GetMyRecentYaksRequest.Builder builder = new GetMyRecentYaksRequest.Builder()
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude());

        if (!mMendel.getFragment().isEmpty()) {
            builder.addParam(decodeString((byte) (sKey & 0x53), (byte) sTable[6], (byte) sTable[23]),
                    mMendel.getFragment());
        }

        applyLocationParams(builder, mMendel.getMoreUri().toString());

        return builder.build();
    }

    /**
     * Sends only the current position. The host string is DeviceInfo's auth token value, which is
     * shared by most account calls here.
     */
    public NearbyHerdsRequest createNearbyHerdsRequest() {
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();

        final NearbyHerdsRequest.Builder builder = new NearbyHerdsRequest.Builder()
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude());

        applyLocationParams(builder, DeviceInfo.getInstance().getAuthToken());

        return builder.build();
    }

    /**
     * The request carries only the local file and the profile id. No scheme, host, secret, user id
     * or location is set on it.
     */
    public FileUploadRequest createFileUploadRequest(File image, String profileId) {
        return new FileUploadRequest.Builder().setFile(image).setId(profileId).build();
    }

    /**
     * Puts the user id, as text, to an upload URL that createUploadRequest's answer holds; like
     * createFileUploadRequest, it sets no location parameters.
     */
    public FileUploadRequest submit(String userId, String url) {
        return new FileUploadRequest.Builder().setText(userId).setId(url).build();
    }

    /**
     * The userId goes to setVerificationUserId, the country argument to setCode and the message
     * argument to setToken.
     */
    public VerifyCodeRequest createVerifyCodeRequest(String userId, String country, String message) {
        VerifyCodeRequest.VerifyCodeRequestBuilder builder = new VerifyCodeRequest.VerifyCodeRequestBuilder()
                .setVerificationUserId(userId)
                .setCode(country)
                .setToken(message);

        applyLocationParams(builder, DeviceInfo.getInstance().getAuthToken());

        return builder.build();
    }

    /**
     * Fetches one message by id together with its notification type. The host is the profile URI.
     */
    public GetMessageRequest createGetMessageRequest(String messageId, String type) {
        GetMessageRequest.Builder builder = new GetMessageRequest.Builder()
                .setMessageId(messageId)
                .setNotificationType(type);

        applyLocationParams(builder, mMendel.getProfileUri().toString());

        return builder.build();
    }

    /**
     * Unlike createFeedRequest, this adds the fragment parameter even when it is empty.
     */
    public HotRequest createCurrentLocationRequest() {
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();

        final HotRequest.Builder builder = new HotRequest.Builder().setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude());

        builder.addParam(decodeString((byte) (sKey & 0x53), (byte) sTable[6], (byte) sTable[23]),
                mMendel.getFragment());

        applyLocationParams(builder, mMendel.getDownloadUri().toString());

        return builder.build();
    }

    /**
     * The given coordinates go into the request's own latitude and longitude. applyLocationParams
     * still adds the tracker's position, and no fragment parameter is added.
     */
    public HotRequest createCoordinatesRequest(double latitude, double longitude) {
        final HotRequest.Builder builder = new HotRequest.Builder().setLatitude(latitude)
                .setLongitude(longitude);

        applyLocationParams(builder, mMendel.getDownloadUri().toString());

        return builder.build();
    }

    /**
     * Asks for the yaks tied to one yak id. The host string is DeviceInfo's auth token value.
     */
    public YaksForYakRequest createYaksForYakRequest(String messageId) {
        YaksForYakRequest.Builder builder = new YaksForYakRequest.Builder().setYakId(messageId);

        applyLocationParams(builder, DeviceInfo.getInstance().getAuthToken());

        return builder.build();
    }

    /**
     * All five strings go straight to their setters. The host string is DeviceInfo's auth token
     * value.
     */
    public ContactUsRequest createContactUsRequest(String userId, String message, String category,
                                               String categoryType, String emailaddress) {
        final ContactUsRequest.Builder builder = new ContactUsRequest.Builder()
                .setUserId5(userId)
                .setMessage(message)
                .setCategory(category)
                .setCategoryType(categoryType)
                .setEmail(emailaddress);

        applyLocationParams(builder, DeviceInfo.getInstance().getAuthToken());

        return builder.build();
    }

    /**
     * setFlag(false) is fixed. debugMode goes to setBypassedThreatPopup and yakarmaRequired to
     * setUseNickname. Like every post, peek, vote and delete here, it uses the search URI host.
     */
    public PostCommentRequest createPostCommentRequest(String messageId, String comment, boolean debugMode,
                                                  String peekId, boolean yakarmaRequired) {
        final PostCommentRequest.Builder builder = new PostCommentRequest.Builder()
                .setFlag(false)
                .setMessageId(messageId)
                .setComment(comment)
                .setBypassedThreatPopup(debugMode)
                .setHerdId(peekId)
                .setUseNickname(yakarmaRequired);

        applyLocationParams(builder, mMendel.getSearchUri().toString());

        return builder.build();
    }

    /**
     * The coordinates are passed explicitly rather than taken from the tracker. mPassedCert goes
     * to setUseNickname and delivId goes to setPId.
     */
    public SendMessageRequest createYakPostRequest(String comment, String delivId, boolean debugMode, double lat, double lng, boolean mPassedCert) {
        final SendMessageRequest.Builder builder = new SendMessageRequest.Builder()
                .setFlag(false)
                .setMessage(comment)
                .setPId(delivId)
                .setBypassedThreatPopup(debugMode)
                .setLng(lng)
                .setLat(lat)
                .setUseNickname(mPassedCert);

        applyLocationParams(builder, mMendel.getSearchUri().toString());

        return builder.build();
    }

    /**
     * The boolean debugMode goes to setComment and the text goes to setMessage. The flag is fixed
     * at false.
     */
    public SubmitPeekRequest createSubmitPeekRequest(String peekId, String comment, String mPackageName, boolean debugMode, boolean mYakarmaRequired) {
        final SubmitPeekRequest.Builder builder = new SubmitPeekRequest.Builder()
                .setFlag(false)
                .setHerdId(peekId)
                .setMessage(comment)
                .setPId(mPackageName)
                .setComment(debugMode)
                .setUseNickname(mYakarmaRequired);

        applyLocationParams(builder, mMendel.getSearchUri().toString());

        return builder.build();
    }

    /**
     * Looks up a user by id through setUserId9. The host string is DeviceInfo's auth token value.
     */
    public UserRequest createUserRequest(String userId) {
        final UserRequest.UserRequestBuilder builder = new UserRequest.UserRequestBuilder()
                .setUserId9(userId);

        applyLocationParams(builder, DeviceInfo.getInstance().getAuthToken());

        return builder.build();
    }

    /**
     * The content becomes the new nickname and messageId the user id. It uses the same host source
     * as createNicknameAvailabilityRequest.
     */
    public UpdateNicknameRequest createUpdateNicknameRequest(String content, String messageId) {
        final UpdateNicknameRequest.UpdateNicknameRequestBuilder builder = new UpdateNicknameRequest.UpdateNicknameRequestBuilder()
                .setNickname(content)
                .setUserId12(messageId);

        applyLocationParams(builder, DeviceInfo.getInstance().getAuthToken());

        return builder.build();
    }

    /**
     * Checks a nickname for a user. It has the same argument mapping as
     * createUpdateNicknameRequest.
     */
    public NicknameAvailabilityRequest createNicknameAvailabilityRequest(String content, String messageId) {
        final NicknameAvailabilityRequest.NicknameAvailabilityRequestBuilder builder = new NicknameAvailabilityRequest
                .NicknameAvailabilityRequestBuilder()
                .setNickname(content)
                .setUserId14(messageId);

        applyLocationParams(builder, DeviceInfo.getInstance().getAuthToken());

        return builder.build();
    }

    /**
     * Downvotes one message in one herd. The comment and like variants below follow the same
     * pattern and also use the search URI.
     */
    public DownvoteMessageRequest createDownvoteMessageRequest(String messageId, String deliveryId) {
        DownvoteMessageRequest.Builder builder = new DownvoteMessageRequest.Builder()
                .setMessageId(messageId)
                .setHerdId(deliveryId);

        applyLocationParams(builder, mMendel.getSearchUri().toString());

        return builder.build();
    }

    /**
     * deliveryId is the comment id and peekId is the herd id.
     */
    public DownvoteCommentRequest createDownvoteCommentRequest(String messageId, String deliveryId, String peekId) {
        DownvoteCommentRequest.Builder builder = new DownvoteCommentRequest.Builder()
                .setMessageId(messageId)
                .setCommentId(deliveryId)
                .setHerdId(peekId);

        applyLocationParams(builder, mMendel.getSearchUri().toString());

        return builder.build();
    }

    /**
     * Has the same message and herd mapping as createDownvoteMessageRequest.
     */
    public LikeMessageRequest createLikeMessageRequest(String messageId, String deliveryId) {
        LikeMessageRequest.LikeMessageRequestBuilder builder = new LikeMessageRequest.LikeMessageRequestBuilder()
                .setMessageId(messageId)
                .setHerdId(deliveryId);

        applyLocationParams(builder, mMendel.getSearchUri().toString());

        return builder.build();
    }

    /**
     * Has the same argument mapping as createDownvoteCommentRequest.
     */
    public LikeCommentRequest createLikeCommentRequest(String messageId, String deliveryId, String peekId) {
        LikeCommentRequest.LikeCommentRequestBuilder builder = new LikeCommentRequest.LikeCommentRequestBuilder()
                .setMessageId(messageId)
                .setCommentId(deliveryId)
                .setHerdId(peekId);

        applyLocationParams(builder, mMendel.getSearchUri().toString());

        return builder.build();
    }

    /**
     * Asks for the nickname policy for the given id. The host string is DeviceInfo's auth token
     * value.
     */
    public NicknamePolicyRequest createNicknamePolicyRequest(String messageId) {
        final NicknamePolicyRequest.NicknamePolicyRequestBuilder builder = new NicknamePolicyRequest.NicknamePolicyRequestBuilder()
                .setUserId7(messageId);

        applyLocationParams(builder, DeviceInfo.getInstance().getAuthToken());

        return builder.build();
    }

    /**
     * Arguments go to setters by position, not by name: isTablet to contact list access,
     * deviceUUID to form factor, androidId and crashLogin to latitude and longitude, app to model
     * identifier, location to platform and notProvisioned to push enabled. The host string is
     * DeviceInfo's config URL.
     */
    public ClientConfigRequest createClientConfigRequest(boolean isTablet,
                                                          String deviceUUID,
                                                          String androidId,
                                                          String crashLogin,
                                                          String language,
                                                          String app,
                                                          String os,
                                                          String location,
                                                          boolean notProvisioned) {

        final ClientConfigRequest.Builder builder = new ClientConfigRequest.Builder()
                .setContactListAccess(isTablet)
                .setFormFactor(deviceUUID)
                .setLocale(language)
                .setLatitude(androidId)
                .setLongitude(crashLogin)
                .setModelIdentifier(app)
                .setOs(os)
                .setPlatform(location)
                .setPushEnabled(notProvisioned);

        applyLocationParams(builder, DeviceInfo.getInstance().getConfigUrl());

        return builder.build();
    }

    /**
     * Reads messages from one peek at the current position. The host is the notify URI.
     */
    public PeekMessagesRequest createPeekMessagesRequest(String peekId) {
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();

        final PeekMessagesRequest.Builder builder = new PeekMessagesRequest.Builder()
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude())
                .setPeekID(peekId);

        applyLocationParams(builder, mMendel.getNotifyUri().toString());

        return builder.build();
    }

    /**
     * Fetches a profile with its status. The logout URI is the host for this and all the other
     * profile, authenticate, layer and external-profile calls below.
     */
    public ProfileWithStatusRequest createProfileWithStatusRequest(String content) {
        final ProfileWithStatusRequest.ProfileWithStatusRequestBuilder builder = new ProfileWithStatusRequest.ProfileWithStatusRequestBuilder()
                .setUserId8(content);

        applyLocationParams(builder, mMendel.getLogoutUri().toString());

        return builder.build();
    }

    /**
     * The bio goes to the target user. The upToId argument goes to setKarma.
     */
    public UpdateBioRequest createUpdateBioRequest(String userId, String bio, int upToId) {
        final UpdateBioRequest.Builder builder = new UpdateBioRequest.Builder();

        builder.setTargetUserId(userId).setBio(bio).setKarma(upToId);

        applyLocationParams(builder, mMendel.getLogoutUri().toString());

        return builder.build();
    }

    /**
     * The width argument goes to setKarma, and the photo id is the token read from ProfileManager.
     */
    public PhotoUploadRequest createAvatarRequest(Uri avatar, int width) {
        final PhotoUploadRequest.Builder builder = new PhotoUploadRequest.Builder()
                .setImage(avatar)
                .setKarma(width)
                .setPhotoId(mProfileManager.getToken());

        applyLocationParams(builder, mMendel.getLogoutUri().toString());

        return builder.build();
    }

    /**
     * The report type is an int code. The reporter is the stored user id. The host is the upload
     * URI.
     */
    public ReportProfileRequest createReportProfileRequest(String userId, int reportId) {
        final ReportProfileRequest.ReportProfileBuilder builder = new ReportProfileRequest.ReportProfileBuilder();

        builder.setProfileId(userId)
                .setReportType(reportId)
                .setUserId16(mYakkerPrefs.getRawString());

        applyLocationParams(builder, mMendel.getUploadUri().toString());

        return builder.build();
    }

    /**
     * Has the same host and reporter source as createReportProfileRequest. The target comes from
     * targetUserId.
     */
    public BlockUserRequest createBlockUserRequest(String targetUserId, int width) {
        final BlockUserRequest.Builder builder = new BlockUserRequest.Builder();

        builder.setTargetUserId(targetUserId).setUserId10(mYakkerPrefs.getRawString());

        applyLocationParams(builder, mMendel.getUploadUri().toString());

        return builder.build();
    }

    /**
     * Sets scheme and host itself from DeviceInfo's auth token value. It does not call
     * applyLocationParams, so it adds no secret, version or location.
     */
    public RegisterFcmTokenRequest createRegisterFcmTokenRequest(String userId) {
        final Uri nonceUri = Uri.parse(DeviceInfo.getInstance().getAuthToken());

        final RegisterFcmTokenRequest.RegisterFcmTokenBuilder builder = new RegisterFcmTokenRequest.RegisterFcmTokenBuilder();
        builder.setFcmToken(userId)
                .setUserId18(mYakkerPrefs.getRawString())
                .setScheme(nonceUri.getScheme())
                .setHost(nonceUri.getAuthority());

        return builder.build();
    }

    /**
     * The deviceType argument goes to setNonce.
     */
    public AuthenticateRequest createAuthenticateRequest(String userId, String deviceType) {
        AuthenticateRequest.Builder builder = new AuthenticateRequest.Builder()
                .setUserID(userId)
                .setNonce(deviceType);

        applyLocationParams(builder, mMendel.getLogoutUri().toString());

        return builder.build();
    }

    /**
     * Authenticates a single message by id.
     */
    public MessageAuthenticateRequest createMessageAuthenticateRequest(String messageId) {
        final MessageAuthenticateRequest.Builder builder
                = new MessageAuthenticateRequest.Builder().setMessageID(messageId);

        applyLocationParams(builder, mMendel.getLogoutUri().toString());

        return builder.build();
    }

    /**
     * The layer id is the only field set before the shared ones.
     */
    public LayerProfileRequest createLayerProfileRequest(String layerId) {
        final LayerProfileRequest.Builder builder = new LayerProfileRequest.Builder();
        builder.setLayerID(layerId);
        applyLocationParams(builder, mMendel.getLogoutUri().toString());
        return builder.build();
    }

    /**
     * Same as createLayerProfileRequest, but builds the second request type, whose builder uses
     * setLayerId.
     */
    public LayerProfileRequest2 createLayerProfileRequest2(String layerId) {
        final LayerProfileRequest2.LayerProfileRequestBuilder builder = new LayerProfileRequest2.LayerProfileRequestBuilder();
        builder.setLayerId(layerId);
        applyLocationParams(builder, mMendel.getLogoutUri().toString());
        return builder.build();
    }

    /**
     * MediaItem.toJson turns the list and the priority into the JSON body. setExternalId is called
     * twice with the same value.
     */
    public ExternalProfileRequest createExternalProfileRequest(String content, List<MediaItem> methods,
                                                       int priority) {
        final JSONObject object = MediaItem.toJson(methods, priority);
        final ExternalProfileRequest.Builder builder = new ExternalProfileRequest.Builder();
        builder.setExternalId(content).setExternalId(content).setBody(object);
        applyLocationParams(builder, mMendel.getLogoutUri().toString());
        return builder.build();
    }

    /**
     * Mirrors createExternalProfileRequest, but sends the JSON through setPayload instead of
     * setBody.
     */
    public RemoveExternalProfileRequest createRemoveExternalProfileRequest(String content, List<MediaItem> methods) {
        // This passes -1 where createExternalProfileRequest passes the caller's priority.
        final JSONObject object = MediaItem.toJson(methods, -1);
        final RemoveExternalProfileRequest.RemoveExternalProfileBuilder builder
                = new RemoveExternalProfileRequest.RemoveExternalProfileBuilder();
        builder.setExternalId(content).setExternalId(content).setPayload(object);
        applyLocationParams(builder, mMendel.getLogoutUri().toString());
        return builder.build();
    }

    /**
     * The enabled flag goes to setOffline. The whole location object is passed, and
     * applyLocationParams sets its coordinates again.
     */
    public UpdateLocationRequest createUpdateLocationRequest(boolean enabled) {
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();
        final UpdateLocationRequest.UpdateLocationBuilder builder
                = new UpdateLocationRequest.UpdateLocationBuilder();
        builder.setUserId19(mYakkerPrefs.getRawString()).setLocation(location).setOffline(enabled);
        applyLocationParams(builder, mMendel.getCallbackUri().toString());
        return builder.build();
    }

    /**
     * Sets the stored user as discoverable or not. It shares the callback URI host with the other
     * discovery and trending calls.
     */
    public SetDiscoverableRequest createSetDiscoverableRequest(boolean enabled) {
        final SetDiscoverableRequest.SetDiscoverableBuilder builder
                = new SetDiscoverableRequest.SetDiscoverableBuilder();
        builder.setUserId17(mYakkerPrefs.getRawString()).setDiscoverable(enabled);
        applyLocationParams(builder, mMendel.getCallbackUri().toString());
        return builder.build();
    }

    /**
     * Sends a status string with the current location for the stored user.
     */
    public DiscoveryUpdateRequest createDiscoveryUpdateRequest(String content) {
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();
        final DiscoveryUpdateRequest.Builder builder = new DiscoveryUpdateRequest.Builder();
        builder.setId(mYakkerPrefs.getRawString()).setStatus(content).setLocation(location);
        applyLocationParams(builder, mMendel.getCallbackUri().toString());
        return builder.build();
    }

    /**
     * The limit is an Integer, so it may be null. The discovery experiment token comes from
     * mMendel.
     */
    public DiscoveryRequest createDiscoveryRequest(String content, Integer limit, boolean enabled) {
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();
        final DiscoveryRequest.DiscoveryRequestBuilder builder = new DiscoveryRequest.DiscoveryRequestBuilder();
        builder.setDiscoveryId(mYakkerPrefs.getRawString()).setTarget(content).setLocation(location)
                .setLimit(limit).setExperimentToken(mMendel.getDiscoveryExperimentToken()).setWithDetails(enabled);
        applyLocationParams(builder, mMendel.getCallbackUri().toString());
        return builder.build();
    }

    /**
     * The position goes through setLocation2 in addition to the setLocation call in
     * applyLocationParams. The experiment token is the general one, not the discovery token.
     */
    public TrendingRequest createTrendingRequest(int limit) {
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();
        final TrendingRequest.Builder builder = new TrendingRequest.Builder();
        builder.setLocation2(location.getLatitude(), location.getLongitude()).setCount(limit)
                .setExperimentToken(mMendel.getExperimentToken());
        applyLocationParams(builder, mMendel.getCallbackUri().toString());
        return builder.build();
    }

    /**
     * Searches by tag for the stored user. The host comes from mMendel's defaultHost field rather
     * than from a URI getter.
     */
    public SearchRequest createSearchTagRequest(String tag) {
        final SearchRequest.SearchBuilder builder = new SearchRequest.SearchBuilder();
        builder.setQuery(tag).setYakkerId(mYakkerPrefs.getRawString());
        applyLocationParams(builder, mMendel.defaultHost);
        return builder.build();
    }

    /**
     * Uses the same defaultHost source as createSearchTagRequest and sends only the stored user
     * id.
     */
    public TrendingGifsRequest createTrendingGifsRequest() {
        final TrendingGifsRequest.Builder builder = new TrendingGifsRequest.Builder();
        builder.setYakkerId(mYakkerPrefs.getRawString());
        applyLocationParams(builder, mMendel.defaultHost);
        return builder.build();
    }

    /**
     * Adds the fields every request needs and returns the same builder typed as T, so callers can
     * keep using their own builder type. It must run before build().
     */
    public <T extends ApiRequest.ApiRequestBuilder> T applyLocationParams(T builder, String path) {
        Uri uri = Uri.parse(path);

        // The position is resolved here again, separately from any position the caller already put
        // on the builder.
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();

        // These fields are set before the null check, so a request without a location still
        // carries the secret, host, user id and version.
        builder.setSecret(TeldaNex.getInstance().apiSecret)
                .setScheme(uri.getScheme())
                .setHost(uri.getAuthority())
                .setUserId(mYakkerPrefs.getRawString())
                .setVersion(TeldaNex.getInstance().getVersionName());

        // With no position, no location, accuracy or altitude is added. The builder is still
        // returned so chained callers keep working.
        if (location == null){
            return builder;
        }

        builder.setLocation(location.getLatitude(), location.getLongitude());

        // Accuracy and altitude are sent as text, and only when the location reports having them.
        // A fix without altitude leaves that field out instead of sending zero.
        if (location.hasAccuracy()) {
            builder.setAccuracy(String.valueOf(location.getAccuracy()));
        }

        if (location.hasAltitude()) {
            builder.setAltitude(String.valueOf(location.getAltitude()));
        }

        return builder;
    }

    /**
     * decodeString walks this table from an offset set by its first argument. Several calls also
     * take their arguments from entries of this table.
     */
    private static final byte[] sTable = {91, 81, -108, -34, 3, 2, 7, 3, 3, 6, 3, 2, 7, 4, 3, 0, 16, -2, 6, -10, 68, -30, -25, 10, -15, 12, 15, -9, 13, 0, 12, -5, -2, 36, -23, 8, 10, -5, -74, 74, 12, -74, 0, 20, -9, -3, 41, -29, 11, 9, -1, 11, 38, -37, 17, 3, -6, 11, 5};
    /**
     * Nothing in this class assigns it after this line. Calls mask it with 0x53 or 0x57 to form
     * decodeString's first argument.
     */
    private static int sKey = 190;

    // Each output byte is derived from the previous one and the next table entry.
    private static String decodeString(short seed, byte op, int length) {
        byte[] table = sTable;
        // The output is always length + 5 bytes, so a length of 0 still gives five characters.
        // Calls pass byte values, which Java widens to short and int.
        byte[] buffer = new byte[length + 5];
        int last = buffer.length - 1;
        // Reads run from cursor to cursor + length + 3, so staying inside the 59-entry table needs
        // a seed of at most 42 and a length of at most seed + 13. For example, a seed of 27 allows
        // a length up to 40.
        int cursor = 42 - seed;
        // The first byte is 115 minus twice op. For example, an op of 10 gives 95.
        int value = 115 - op * 2;
        int index = -1;
        while (true) {
            index++;
            // Each value is stored before the end check, so the last slot takes the value from the
            // previous step and no table entry is read after it.
            buffer[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int) constructor builds each char from the byte's low eight
                // bits, with a high byte of 0, so negative bytes become chars 128 to 255. intern
                // returns a shared instance for equal text.
                return new String(buffer, 0).intern();
            }
            int delta = table[cursor];
            cursor++;
            // Each step subtracts the table entry and adds 4. For example, a value of 100 with an
            // entry of 7 becomes 97. The cast to byte on storage wraps any value outside -128 to
            // 127.
            value = value - delta + 4;
        }
    }
}
