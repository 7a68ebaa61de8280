// Stands in for the messaging SDK: its authentication state machine.
package com.calroto.sdk.lsdka.lsdkk.lsdka;

import com.calroto.sdk.exceptions.LayerException;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AuthSession;

public abstract class a {
    public enum a_2 { NEW, RESUME }

    public enum c { DEAUTHENTICATED }

    public interface Listener {
        void a(LayerException error, boolean cancelled);
    }

    public Listener a_3;

    public static AuthSession.SessionInfo ˊ(a auth) {
        return null;
    }

    public static AtomicReference ˋ(a auth) {
        return null;
    }

    public static boolean ˎ(a auth) {
        return false;
    }

    public static LayerException ˊ(Throwable cause, String message) {
        return null;
    }

    public static String ˊ() {
        return null;
    }

    public abstract void a(String sessionToken, UUID userId, a_2 kind);

    public abstract void b(c state);
}
