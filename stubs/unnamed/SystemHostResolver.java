// Stands in for OkHttp's system resolver, HostResolver.DEFAULT: the addresses the platform
// resolves for the host.
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class SystemHostResolver implements HostResolver {
    @Override
    public InetAddress[] lookup(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }
}
