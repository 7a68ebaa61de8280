package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;
import okhttp3.internal.Internal;

/**
 * Tries TLS modes in list order across attempts for one connection, using each mode at most once.
 */
public final class TlsModeSelector {

    private final List<ConnectionSpec> modes;
    /**
     * First mode not yet tried; it only moves forward, so a retry never reuses a mode.
     */
    private int nextIndex = 0;
    private boolean isFallback;
    private boolean compatibleAvailable;

    public TlsModeSelector(List<ConnectionSpec> modes) {
        this.modes = modes;
    }

    /**
     * Configures the supplied {@link SSLSocket} with the next compatible {@link ConnectionSpec}.
     * Returns the chosen {@link ConnectionSpec}, never {@code null}.
     *
     * @throws UnknownServiceException if no compatible mode is left.
     */
    public ConnectionSpec selectMode(SSLSocket sslSocket) throws IOException {
        ConnectionSpec selected = null;
        // Starts at nextIndex, skipping modes already used or found incompatible earlier.
        for (int i = nextIndex, size = modes.size(); i < size; i++) {
            ConnectionSpec mode = modes.get(i);
            if (mode.isCompatible(sslSocket)) {
                selected = mode;
                nextIndex = i + 1;
                break;
            }
        }

        if (selected == null) {
            // None of the remaining modes is compatible with the socket.
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback
                            + ", modes=" + modes
                            + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }

        // Runs after nextIndex advances, so it reflects only modes left for a retry.
        compatibleAvailable = hasCompatibleMode(sslSocket);

        // isFallback is false on the first selection and true after any shouldRetry call.
        Internal.instance.apply(selected, sslSocket, isFallback);

        return selected;
    }

    /**
     * Reports an {@link IOException} that was thrown by an SSL socket configured by this selector's
     * {@link #selectMode}. Returns true if a protocol fallback should be attempted.
     */
    public boolean shouldRetry(IOException e) {
        // Set before the checks, so the next selection is reported as a fallback even when this
        // returns false.
        isFallback = true;

        if (!compatibleAvailable) {
            return false; // no protocol to fallback to
        }

        // If the problem was a CertificateException from the X509TrustManager,
        // do not retry, we didn't have an abrupt server-initiated exception.
        if (e instanceof ProtocolException) {
            return false;
        }
        if (e instanceof InterruptedIOException) {
            return false;
        }
        if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
            return false;
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }

        // e is possibly actually an SSLException which is an subclass of IOException.
        // We assume it's a protocol negotiation failure.
        return (e instanceof SSLHandshakeException || (e instanceof SSLProtocolException));
    }

    /**
     * Same compatibility test as selectMode but without advancing nextIndex.
     */
    private boolean hasCompatibleMode(SSLSocket socket) {
        for (int i = nextIndex; i < modes.size(); i++) {
            ConnectionSpec mode = modes.get(i);
            if (mode.isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }
}
