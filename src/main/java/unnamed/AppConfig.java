/*
 * Turns one JSON object into a read-only bundle of optional settings, each top-level key parsed
 * into its own typed section or scalar in the constructor. Sections are read with optJSONObject,
 * so a key that is missing or holds something other than an object leaves that field null instead
 * of failing. Scalars go through JsonParser. Nothing changes after construction. Callers read
 * through getters that take a fallback and return it whenever the stored value is null, so the
 * JSON decides only the settings it actually supplies.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
  @Nullable
  private final RemoteConfig              android;
  @Nullable
  private final ThreatCheck2[]            threatChecks;
  @Nullable
  private final Integer                   defaultTab;
  @Nullable
  private final DirectMessagingConfig     directMessaging;
  @Nullable
  private final ToggleConfig              drafts;
  @Nullable
  private final Integer                   handleEnabled;
  @Nullable
  private final IdentityConfig            identity;
  @Nullable
  private final String                    endpointUrl;
  @Nullable
  private final Integer                   mendelExperimentTestsEnabled;
  @Nullable
  private final Integer                   featureHighlightDisplaySessionThreshold;
  @Nullable
  private final FeatureHighlightConfig    basecamp;
  @Nullable
  private final SharingConfig             sharing;
  @Nullable
  private final RatingConfig              rating;
  @Nullable
  private final FeatureConfig             pinging;
  @Nullable
  private final UiStrings                 strings;
  @Nullable
  private final VoiceVerificationConfig   verification;
  @Nullable
  private final VotingSettings            voting;
  @Nullable
  private final EndpointConfig            webAuthentication;
  @Nullable
  private final ActionWeights             yakarma;
  @Nullable
  private final AppConfig2 teldaNexRepApplicationConfiguration;

  /**
   * Parses every section once, and the order of the blocks does not matter because each reads a
   * different key. A JSONException can escape from a section constructor, from a JsonParser call
   * or from a non-object entry in threatChecks; when that happens no AppConfig is produced at all.
   */
  public AppConfig(@NonNull JSONObject json) throws JSONException {
    // android
    JSONObject jsonAndroid = json.optJSONObject("android");
    // The android section, like every object section below, is null when the key is absent. An
    // empty object {} still builds a RemoteConfig.
    if (jsonAndroid != null) android = new RemoteConfig(jsonAndroid);
    else android = null;
    // threatChecks
    JSONArray jsonThreatChecks = json.optJSONArray("threatChecks");
    // optJSONArray yields null for a missing key or a non-array value, which keeps threatChecks
    // null and lets the getter fall back. An empty array [] instead gives a zero-length array,
    // which the getter returns as is.
    if (jsonThreatChecks != null) {
      threatChecks = new ThreatCheck2[jsonThreatChecks.length()];
      for (int i = 0; i < jsonThreatChecks.length(); i++) {
        // getJSONObject throws for an element that is not an object. For example, [{...}, "x"]
        // fails on index 1 and aborts the whole constructor.
        threatChecks[i] = new ThreatCheck2(jsonThreatChecks.getJSONObject(i));
      }
    } else threatChecks = null;

    // Stored as an Integer but exposed by getDefaultTab as a boolean flag.
    defaultTab = JsonParser.getInteger(json, "defaultTab");

    // directMessaging
    JSONObject jsonDirectMessaging = json.optJSONObject("directMessaging");
    if (jsonDirectMessaging != null) {
      directMessaging = new DirectMessagingConfig(jsonDirectMessaging);
    } else directMessaging = null;
    // drafts
    JSONObject jsonDrafts = json.optJSONObject("drafts");
    if (jsonDrafts != null) {
      drafts = new ToggleConfig(jsonDrafts);
    } else drafts = null;

    handleEnabled = JsonParser.getInteger(json, "handleEnabled");

    // identity
    JSONObject jsonIdentity = json.optJSONObject("identity");
    if (jsonIdentity != null) {
      identity = new IdentityConfig(jsonIdentity);
    } else identity = null;

    // A string scalar rather than a section. Null here means the getter returns the caller's
    // fallback.
    endpointUrl = JsonParser.getString(json, "endpointUrl");

    mendelExperimentTestsEnabled = JsonParser.getInteger(json, "mendelExperimentTestsEnabled");

    featureHighlightDisplaySessionThreshold = JsonParser.getInteger(json, "featureHighlightDisplaySessionThreshold");

    // basecamp
    JSONObject jsonBasecamp = json.optJSONObject("basecamp");
    if (jsonBasecamp != null) {
      basecamp = new FeatureHighlightConfig(jsonBasecamp);
    } else basecamp = null;
    // sharing
    JSONObject jsonSharing = json.optJSONObject("sharing");
    if (jsonSharing != null) {
      sharing = new SharingConfig(jsonSharing);
    } else sharing = null;
    // rating
    JSONObject jsonRating = json.optJSONObject("rating");
    if (jsonRating != null) {
      rating = new RatingConfig(jsonRating);
    } else rating = null;
    // pinging
    JSONObject jsonPinging = json.optJSONObject("pinging");
    if (jsonPinging != null) {
        pinging = new FeatureConfig(jsonPinging);
    } else pinging = null;

    // strings
    JSONObject jsonStrings = json.optJSONObject("strings");
    if (jsonStrings != null) {
      strings = new UiStrings(jsonStrings);
    } else strings = null;
    // verification
    JSONObject jsonVerification = json.optJSONObject("verification");
    if (jsonVerification != null) {
      verification = new VoiceVerificationConfig(jsonVerification);
    } else verification = null;
    // voting
    JSONObject jsonVoting = json.optJSONObject("voting");
    if (jsonVoting != null) {
      voting = new VotingSettings(jsonVoting);
    } else voting = null;
    // webAuthentication
    JSONObject jsonWebAuthentication = json.optJSONObject("webAuthentication");
    if (jsonWebAuthentication != null) {
      webAuthentication = new EndpointConfig(jsonWebAuthentication);
    } else webAuthentication = null;
    // yakarma
    JSONObject jsonYakarma = json.optJSONObject("yakarma");
    if (jsonYakarma != null) {
      yakarma = new ActionWeights(jsonYakarma);
    } else yakarma = null;
    // teldaNexRepApplicationConfiguration
    JSONObject jsonTeldaNexRepApplicationConfiguration = json.optJSONObject("teldaNexRepApplicationConfiguration");
    if (jsonTeldaNexRepApplicationConfiguration != null) {
        teldaNexRepApplicationConfiguration = new AppConfig2(jsonTeldaNexRepApplicationConfiguration);
    } else teldaNexRepApplicationConfiguration = null;
  }

  /**
   * Returns the parsed section itself, or defaultValue when the key was missing or not an object.
   * Each section getter below repeats this pattern.
   */
  public RemoteConfig getAndroid(RemoteConfig defaultValue) {
    if (android == null) return defaultValue;
    return android;
  }

  /**
   * Returns the same array built in the constructor, so a caller's writes into it are seen by
   * later callers. A present but empty list returns a zero-length array rather than defaultValue.
   */
  public ThreatCheck2[] getThreatChecks(ThreatCheck2[] defaultValue) {
    if (threatChecks == null) return defaultValue;
    return threatChecks;
  }

  /**
   * Integer flags are read as booleans. Only the value 1 gives true, so 0, 2 or -1 all give false,
   * and only a missing value uses defaultValue. getHandleEnabled and
   * getMendelExperimentTestsEnabled use the same rule.
   */
  public boolean getDefaultTab(boolean defaultValue) {
    if (defaultTab == null) return defaultValue;
    return defaultTab == 1;
  }

  public DirectMessagingConfig getDirectMessaging(DirectMessagingConfig defaultValue) {
    if (directMessaging == null) return defaultValue;
    return directMessaging;
  }

  public boolean getHandleEnabled(boolean defaultValue) {
    if (handleEnabled == null) return defaultValue;
    return handleEnabled == 1;
  }

  public IdentityConfig getIdentity(IdentityConfig defaultValue) {
    if (identity == null) return defaultValue;
    return identity;
  }

  public String getEndpointUrl(String defaultValue) {
    if (endpointUrl == null) return defaultValue;
    return endpointUrl;
  }

  public boolean getMendelExperimentTestsEnabled(boolean defaultValue) {
    if (mendelExperimentTestsEnabled == null) return defaultValue;
    return mendelExperimentTestsEnabled == 1;
  }

  /**
   * Plain integer passthrough. A stored 0 is returned as 0, not replaced by defaultValue, and
   * unboxing happens only after the null check.
   */
  public int getFeatureHighlightDisplaySessionThreshold(int defaultValue) {
    if (featureHighlightDisplaySessionThreshold == null) return defaultValue;
    return featureHighlightDisplaySessionThreshold;
  }

  public UiStrings getStrings(UiStrings defaultValue) {
    if (strings == null) return defaultValue;
    return strings;
  }

  public VoiceVerificationConfig getVerification(VoiceVerificationConfig defaultValue) {
    if (verification == null) return defaultValue;
    return verification;
  }

  public VotingSettings getVoting(VotingSettings defaultValue) {
    if (voting == null) return defaultValue;
    return voting;
  }

  public EndpointConfig getWebAuthentication(EndpointConfig defaultValue) {
    if (webAuthentication == null) return defaultValue;
    return webAuthentication;
  }

  public ActionWeights getYakarma(ActionWeights defaultValue) {
    if (yakarma == null) return defaultValue;
    return yakarma;
  }

  public AppConfig2 getTeldaNexRepApplicationConfiguration(AppConfig2 defaultValue) {
    if (teldaNexRepApplicationConfiguration == null) return defaultValue;
    return teldaNexRepApplicationConfiguration;
  }
}
