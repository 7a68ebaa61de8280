/*
 * Resolves a host name to its addresses, throwing UnknownHostException on failure; DEFAULT is a
 * shared SystemHostResolver.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

public abstract interface HostResolver
{
  public static final HostResolver DEFAULT = new SystemHostResolver();

  public abstract InetAddress[] lookup(String paramString)
    throws UnknownHostException;
}
