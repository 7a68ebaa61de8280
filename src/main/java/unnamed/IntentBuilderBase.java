/*
 * Holds a generic builder whose setters return the concrete subclass type, so a chain of calls
 * keeps the subclass's own methods in reach. A subclass passes its own class to the constructor
 * and names the activity to start.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.dradetor.yak.data.models.Yak;

/**
 * Base of the builders that start a yak screen. It keeps what the callers set; the subclass names
 * the activity and puts what that activity reads under the activity's own extra keys.
 */
public class IntentBuilderBase {

    public abstract static class Builder<B extends Builder<B>> {

        /**
         * Used by self() to cast this; it must be the subclass's own class, or every setter fails
         * with ClassCastException.
         */
        private final Class<B> mBuilderClass;
        private Yak mYak;
        private String mProfile;
        private Parcelable mFeed;
        private String mSource;
        private String mTag;
        private String mYakKey;
        private boolean mOpenComments;

        protected Builder(Class<B> builderClass) {
            mBuilderClass = builderClass;
        }

        protected abstract Class<? extends Activity> getActivityClass();

        private B self() {
            // Class.cast checks the type at run time, where an unchecked (B) cast would not.
            return mBuilderClass.cast(this);
        }

        public B setYak(Yak yak) {
            mYak = yak;
            return self();
        }

        public B setProfile(String profile) {
            mProfile = profile;
            return self();
        }

        public B setFeed(Parcelable feed) {
            mFeed = feed;
            return self();
        }

        public B setSource(String source) {
            mSource = source;
            return self();
        }

        public B setTag(String tag) {
            mTag = tag;
            return self();
        }

        public B setYakKey(String yakKey) {
            mYakKey = yakKey;
            return self();
        }

        public B setOpenComments(boolean openComments) {
            mOpenComments = openComments;
            return self();
        }

        public Yak getYak() {
            return mYak;
        }

        public Intent createIntent(Context context) {
            return new Intent(context, getActivityClass());
        }

        /**
         * Goes through createIntent, so a subclass that overrides createIntent also changes what
         * build returns.
         */
        public Intent build(Context context) {
            return createIntent(context);
        }
    }
}
