/*
 * Wraps the default FirebaseInstanceId so callers can read the current registration token through
 * getToken.
 */
package unnamed;

import com.google.firebase.iid.FirebaseInstanceId;

@Deprecated
public class FirebaseTokenProvider {

    private final FirebaseInstanceId instanceId;

    private FirebaseTokenProvider(FirebaseInstanceId instanceId){
        this.instanceId = instanceId;
    }

    /**
     * Each call builds a new wrapper; no instance of this class is cached.
     */
    public static FirebaseTokenProvider getInstance() {
        return new FirebaseTokenProvider(FirebaseInstanceId.getInstance());
    }

    public String getToken() {
        return instanceId.getToken();
    }

}
