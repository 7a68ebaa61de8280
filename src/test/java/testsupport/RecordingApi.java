package testsupport;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;

import unnamed.DeviceInfo;

/**
 * A server on this machine in the API's place that answers every request with an empty JSON
 * object and records what arrives, for tests of what the app sends. As a test's rule it starts and
 * points the app at it before the test, and stops after.
 */
public final class RecordingApi extends ExternalResource {

    /** One request as it arrived. */
    public static final class Request {
        public final String method;
        public final Uri uri;
        public final String body;

        Request(String method, Uri uri, String body) {
            this.method = method;
            this.uri = uri;
            this.body = body;
        }
    }

    private HttpServer server;
    private final LinkedBlockingQueue<Request> requests = new LinkedBlockingQueue<>();

    @Override
    protected void before() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                record(exchange);
            }
        });
        server.start();
        System.setProperty(DeviceInfo.API_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    protected void after() {
        server.stop(0);
        System.clearProperty(DeviceInfo.API_URL_PROPERTY);
    }

    /** The first request with that method and path, or null once none has come for that many seconds. */
    public Request await(String method, String path, int seconds) throws InterruptedException {
        Request request;
        while ((request = requests.poll(seconds, TimeUnit.SECONDS)) != null) {
            if (request.method.equals(method) && path.equals(request.uri.getPath())) {
                return request;
            }
        }
        return null;
    }

    private void record(HttpExchange exchange) throws IOException {
        try (Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8")) {
            requests.add(new Request(exchange.getRequestMethod(), Uri.parse(exchange.getRequestURI().toString()),
                    scanner.useDelimiter("\\A").hasNext() ? scanner.next() : ""));
        }
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
