/*
 * Base class for HTTP API calls over OkHttp. Subclasses supply the method, path, query parameters,
 * an optional JSON body and a parser, and this class assembles the URL, headers and body, sends
 * the call and turns the reply text into a result. execute() blocks until the reply is parsed,
 * while enqueue() hands the reply to RequestCallback, which delivers it through a Handler, by
 * default one on the main looper. The built Request and the body string are cached on the
 * instance, so the URL, including its salt and hash, is computed once per request object.
 * startTime and endTime bracket the network call and feed both the response log and throttle().
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest<T extends ApiResult> {

    protected String scheme;
    /**
     * Used as an encoded authority, so it is placed into the URL without further escaping.
     */
    protected String host;
    /**
     * When non-empty, buildUrl adds the salt and hash parameters.
     */
    protected String secret;
    protected String userId;
    protected String userLatitude;
    protected String userLongitude;
    protected String version;
    protected String altitude;
    protected String accuracy;

    /**
     * Set by markStart just before sending; endTime is set by markEnd once the reply arrives, and
     * getDuration is their difference in milliseconds.
     */
    protected long startTime;
    protected long endTime;
    /**
     * Filled by RequestCallback on the OkHttp thread for enqueued calls.
     */
    String responseBody;

    /**
     * Sorted by key, so parameters appear in the URL in alphabetical order whatever the order of
     * puts. Builder entries go in first, then subclass addParams, then common parameters, so on a
     * duplicate key the later put wins.
     */
    protected final TreeMap<String, String> queryParams = new TreeMap<>();
    /**
     * Milliseconds, compared against endTime minus startTime in throttle.
     */
    protected long minDuration = 0;

    /**
     * Cache for buildRequest; once set, later calls reuse it instead of rebuilding the URL.
     */
    private Request request;
    private Handler mainHandler;
    private String bodyContent;
    /**
     * Chooses between ApiClients.buildClient and buildClientWithTimeout in newCall.
     */
    protected boolean useDefaultClient = true;
    /**
     * Volatile because cancel() can run on one thread while the OkHttp callback thread and the
     * handler thread read the flag.
     */
    volatile boolean cancelled = false;

    /**
     * A null body becomes the null ApiException, and text that is not a JSON object becomes the
     * malformed one.
     */
    protected static JSONObject parseJson(String body) throws ApiException {
        if (body == null) throw ApiException.createNull();

        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw ApiException.createMalformed(e);
        }
    }

    public ApiRequest<T> setMinDuration(long minDuration) {
        this.minDuration = minDuration;
        return this;
    }

    /**
     * Runs the request on the calling thread. The Request is built and cached by newCall, so the
     * logged request is the same one that is sent. The body is read into a string before it is
     * closed, parsing works only on that string, and throttle then sleeps until at least
     * minDuration has passed since the start. The cancelled flag is not consulted on this path.
     */
    public T execute() throws Exception {
        Call call = newCall();

        markStart();
        logRequest(buildRequest(), getBodyContent());
        Response response = call.execute();
        markEnd();
        String body = readBody(response);
        T chatResponse;
        logResponse(response, body);
        response.body().close();
        chatResponse = parseResponse(body);
        throttle();
        return chatResponse;
    }

    /**
     * Only sets the flag. enqueue skips sending when it is already set, and RequestCallback and
     * the runnables check it to drop delivery.
     */
    public void cancel() {
        cancelled = true;
    }

    public ApiRequest<T> enqueue(ResponseCallback<T> listener) {
        return enqueue(getMainHandler(), listener);
    }

    /**
     * Created lazily on first use and then reused for every later enqueue on this instance.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * The handler may be null, in which case RequestCallback calls the listener directly on the
     * OkHttp thread. The instance is returned so the caller can keep it for cancel().
     */
    public ApiRequest<T> enqueue(Handler handler, ResponseCallback<T> listener) {
        if (cancelled) {
            return this;
        }

        Call call = newCall();

        markStart();
        logRequest(buildRequest(), getBodyContent());
        call.enqueue(new RequestCallback(this, handler, listener));
        return this;
    }

    protected String buildUrl() {
        Uri.Builder urlBuilder = new Uri.Builder().scheme(scheme)
                .encodedAuthority(host);

        buildPath(urlBuilder);
        addParams(queryParams);
        addCommonParams(queryParams);

        for (String key : queryParams.keySet()) {
            String value = queryParams.get(key);
            if (!TextUtils.isEmpty(value)) {
                urlBuilder.appendQueryParameter(key, value);
            }
        }
        // Runs after every other query parameter is appended, so the hash covers them all.
        addHashParams(urlBuilder);

        return urlBuilder.build().toString();
    }

    protected void buildPath(Uri.Builder builder) {}

    protected String getUserId() {
        return userId;
    }

    protected abstract HttpMethod getMethod2();

    protected void addParams(TreeMap<String, String> params) {}

    private void addCommonParams(TreeMap<String, String> params) {
        if (userId != null) params.put("userID", userId);
        if (userLatitude != null) params.put("userLat", userLatitude);
        if (userLongitude != null) params.put("userLong", userLongitude);
        if (version != null) params.put("version", version);
        if (accuracy != null) params.put("accuracy", accuracy);
        if (altitude != null) params.put("altitude", altitude);
    }

    // Signs the URL without its scheme and host, plus a seconds timestamp, with the secret.
    private void addHashParams(Uri.Builder builder) {
        if (!TextUtils.isEmpty(secret)) {
            Uri url = builder.build();
            String salt = String.valueOf(System.currentTimeMillis() / 1000);
            String path = url.toString().replace(url.getScheme() + "://", "")
                    .replace(url.getHost(), "");
            String hash = LocationUrlBuilder.hmacBase64(path + salt, secret.getBytes());
            builder.appendQueryParameter("salt", salt);
            builder.appendQueryParameter("hash", hash);
        }
    }

    protected String getContentType() {
        return "application/json";
    }

    @Nullable
    protected JSONObject getJsonBody() throws JSONException {
        return null;
    }

    /**
     * Joins the JSON body as key=value pairs, encodes each value as UTF-8 and puts & after every
     * pair, so {"a":"x y"} gives a=x+y&. Each value is cast to String, and a non-string value
     * throws a ClassCastException that is not caught here. With no body it returns an empty
     * string; a JSON or encoding error is logged and null is returned.
     */
    public String getFormBody() {
        try {
            JSONObject bodyObj = getJsonBody();
            if (bodyObj == null) return "";

            Iterator<String> keys = bodyObj.keys();
            StringBuilder sb = new StringBuilder();
            while (keys.hasNext()) {
                String key = keys.next();
                sb.append(key)
                        .append("=")
                        .append(URLEncoder.encode((String) bodyObj.get(key), "UTF-8"))
                        .append("&");
            }
            return sb.toString();
        } catch (JSONException | UnsupportedEncodingException e) {
            Logger.error(this, e.getMessage(), e);
        }
        return null;
    }

    protected long getDuration() {
        return endTime - startTime;
    }

    /**
     * Returns an empty string when the subclass has no body and null when building the JSON fails.
     */
    protected String getBodyString() {
        try {
            JSONObject bodyObj = getJsonBody();
            if (bodyObj == null) return "";

            return bodyObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void markStart() {
        startTime = System.currentTimeMillis();
    }

    final void markEnd() {
        endTime = System.currentTimeMillis();
    }

    // Sleeps so that the request takes at least minDuration.
    final void throttle() {
        long duration = endTime - startTime;
        // For example, with minDuration 500 and a call that took 120 ms, the thread sleeps for 380
        // ms. When the call took longer than minDuration, there is no wait.
        long wait = minDuration > duration ? minDuration - duration : 0;

        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again so code further up can still see the interruption;
                // the remaining wait is skipped.
                Thread.currentThread().interrupt();
            }
        }
    }

    protected abstract T parse(String body) throws ApiException;

    @Nullable
    String readBody(Response response) throws ApiException {
        try {
            return response.body().string();
        } catch (IOException ex) {
            throw new ApiException();
        }
    }

    T parseResponse(String body) throws ApiException {
        return parse(body);
    }

    /**
     * Wraps the cached Request in a new Call on the client chosen by useDefaultClient.
     */
    private Call newCall() {
        Request request = buildRequest();
        return (useDefaultClient ? ApiClients.buildClient() : ApiClients.buildClientWithTimeout())
                .newCall(request);
    }

    /**
     * Any method other than POST, PUT or DELETE falls to the default branch and is sent as GET.
     * POST and PUT bodies come from buildBody, which throws when the body text is null. The result
     * is cached, so later calls return the same Request.
     */
    private Request buildRequest() {
        if (request == null) {
            final String url = buildUrl();
            Request.Builder httpBuilder = null;
            switch (getMethod2()) {
                default:
                    httpBuilder = new Request.Builder().get().url(url);
                    break;
                case POST:
                    httpBuilder = new Request.Builder().url(url).post(buildBody());
                    break;
                case PUT:
                    httpBuilder = new Request.Builder().url(url).put(buildBody());
                    break;
                case DELETE:
                    httpBuilder = new Request.Builder().delete().url(url);
                    break;
            }

            if (httpBuilder != null) {
                addHeaders(httpBuilder);
                request = httpBuilder.build();
            } else {
                request = null;
            }
        }
        return request;
    }

    /**
     * Content-Type always comes from getContentType; subclasses can override this to add more
     * headers.
     */
    protected void addHeaders(Request.Builder builder) {
        builder.addHeader("Content-Type", getContentType());
    }

    /**
     * For JSON, getMediaType returns null, so the body carries no media type and the Content-Type
     * header set in addHeaders is what describes it.
     */
    protected RequestBody buildBody() {
        String content = getBodyContent();
        if (content == null) {
            throw new IllegalStateException("Request body could not be built");
        }
        return RequestBody.create(getMediaType(), content);
    }

    /**
     * Only POST and PUT get body text, so GET and DELETE return null. The text is chosen by
     * content type, form or JSON, and is cached once it is non-null. A null result from a failed
     * build is not cached, so the build is tried again on the next call.
     */
    protected String getBodyContent() {
        if (bodyContent == null && (getMethod2() == HttpMethod.PUT || getMethod2() == HttpMethod.POST)) {
            switch (getContentType()) {
                case "application/x-www-form-urlencoded":
                    bodyContent = getFormBody();
                    break;
                case "application/json":
                default:
                    bodyContent = getBodyString();
                    break;
            }
        }
        return bodyContent;
    }

    /**
     * Only the form content type gets a MediaType; every other type returns null.
     */
    protected MediaType getMediaType() {
        switch (getContentType()) {
            case "application/x-www-form-urlencoded":
                return MediaType.parse("application/x-www-form-urlencoded");
            default:
                return null;
        }
    }

    /**
     * Logs the method, the full URL and its path and query, as an info line and a framed block.
     */
    public void logRequest(Request request, String body) {
        URL url = request.url().url();

        StringBuilder logger = new StringBuilder();
        logger.append("========== REQUEST ==========").append("\n")
                .append("METHOD: ").append(request.method()).append("\n")
                .append("URL: ").append(request.url().toString()).append("\n")
                .append("PATH: ").append(url.getPath()).append("\n")
                .append("QUERY: ").append(url.getQuery()).append("\n");
        Logger.info("REQUEST: ", request.url().toString());
        Logger.info(this, logger.toString());
        if (getMethod2() == HttpMethod.POST || getMethod2() == HttpMethod.PUT) {
            Logger.getInstance();
        }

        logger = new StringBuilder();
        logger.append("=============================");
        Logger.info(this, logger.toString());
    }

    /**
     * TIME uses getDuration, so markEnd must run before this, as both execute and RequestCallback
     * ensure.
     */
    public void logResponse(Response response, String body) {
        Request request = response.request();
        URL url = request.url().url();

        final StringBuilder logger = new StringBuilder();
        logger.append("========== RESPONSE ==========").append("\n")
                .append("METHOD: ").append(request.method()).append("\n")
                .append("URL: ").append(request.url()).append("\n")
                .append("PATH: ").append(url.getPath()).append("\n")
                .append("QUERY: ").append(url.getQuery()).append("\n")
                .append("CODE: ").append(response.code()).append("\n")
                .append("TIME: ").append(getDuration()).append(" ms ").append("\n");
        Logger.getInstance();

        logger.setLength(0);
        logger.append("=============================");
        Logger.getInstance();
        Logger.getInstance();
    }

    /**
     * Each setter writes straight into the one wrapped request, and build returns that same
     * instance, so building twice yields the same object. The base setters return the raw base
     * builder type, so subclass setters must be chained before them.
     */
    public static class ApiRequestBuilder<T extends ApiRequest> {
        protected T request;

        public ApiRequestBuilder(T request) {
            this.request = request;
        }

        public T getRequest() {
            return request;
        }

        public ApiRequestBuilder setScheme(String scheme) {
            request.scheme = scheme;
            return this;
        }

        public ApiRequestBuilder setHost(String host) {
            request.host = host;
            return this;
        }

        public ApiRequestBuilder setSecret(String secret) {
            request.secret = secret;
            return this;
        }

        public ApiRequestBuilder setVersion(String version) {
            request.version = version;
            return this;
        }

        /**
         * Doubles are turned into text with String.valueOf, so 40.5 is sent as userLat=40.5.
         */
        public ApiRequestBuilder setLocation(double latitude, double longitude) {
            request.userLatitude = String.valueOf(latitude);
            request.userLongitude = String.valueOf(longitude);
            return this;
        }

        public ApiRequestBuilder setAccuracy(String accuracy) {
            request.accuracy = accuracy;
            return this;
        }

        public ApiRequestBuilder setAltitude(String altitude) {
            request.altitude = altitude;
            return this;
        }

        public ApiRequestBuilder setUserId(String userId) {
            request.userId = userId;
            return this;
        }

        /**
         * A key that is also set by the subclass addParams or by the common parameters is
         * overwritten when the URL is built.
         */
        public ApiRequestBuilder addParam(String key, String value) {
            request.queryParams.put(key, value);
            return this;
        }

        public T build() {
            return getRequest();
        }
    }
}
