/*
 * Implements interface i and declares no members of its own.
 */
package unnamed;

public final class EmptyListener implements com.calroto.sdk.lsdka.lsdkk.l.i {
}
