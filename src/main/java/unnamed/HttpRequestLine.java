/*
 * Formats an HTTP request line as method, target and version joined by single spaces, where the
 * target is either the whole URL or only its path and query.
 */
package unnamed;

import java.net.Proxy;
import java.net.URL;

import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;

public final class HttpRequestLine {  
  static String buildRequestLine(Request request, Proxy.Type type, Protocol protocol) {  
    StringBuilder requestLine = new StringBuilder();
    requestLine.append(request.method());
    requestLine.append(' ');

    // Only plain HTTP through an HTTP proxy sends the absolute URL; HTTPS, or any other proxy
    // type, sends the path form.
    if (shouldUseAbsoluteUrl(request, type)) {
      requestLine.append(request.url());
    } else {
      requestLine.append(getRequestPath(request.url()));
    }

    requestLine.append(' ').append(getHttpVersion(protocol));

    return requestLine.toString();
  }

  private static boolean shouldUseAbsoluteUrl(Request req, Proxy.Type type) {  
    return !req.isHttps() && type == Proxy.Type.HTTP;
  }

  public static String getRequestPath(URL url) {  
    String path = url.getFile();
    // getFile keeps the query, and an empty file part becomes "/" through the prefix branch.
    if (path == null) {
      path = "/";
    } else if (!path.startsWith("/")) {
      path = "/" + path;
    }
    return path;
  }

  public static String getHttpVersion(Protocol protocol) {  
    // Any protocol other than HTTP_1_0 is written as HTTP/1.1.
    return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
  }
}
