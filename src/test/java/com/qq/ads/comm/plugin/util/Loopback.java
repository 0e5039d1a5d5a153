/*
 * Runs an HTTP server on the loopback address, on a port the system picks, so tests can point code
 * at url(path) and then inspect what arrived. Its one handler covers every path. It looks the
 * request path up in answers, writes the status, an optional Location header and the body, then
 * queues the exchange for next() to take in arrival order. Put answers before the request is made,
 * because the handler reads the map anew for each request.
 */
package com.qq.ads.comm.plugin.util;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A loopback HTTP server for the tests: answers each path with its set status/body and records each request. */
final class Loopback implements AutoCloseable {
    /**
     * Filled on the server's handler thread and drained by next() on the test thread, which is why
     * a blocking queue is used.
     */
    final BlockingQueue<HttpExchange> requests = new LinkedBlockingQueue<>();
    /**
     * Each value is {Integer status, byte[] body, String Location or null}; a path with no entry
     * gets 200, an empty body and no Location.
     */
    final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    Loopback() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // Only the path is matched; a query string on the request does not change which entry
            // is used.
            Object[] a = answers.getOrDefault(ex.getRequestURI().getPath(), new Object[]{200, new byte[0], null});
            if (a[2] != null) {
                ex.getResponseHeaders().add("Location", (String) a[2]);
            }
            byte[] body = (byte[]) a[1];
            // An empty body is sent with length -1, which HttpServer takes as no body at all; 0
            // would instead mean a chunked body of unknown length.
            ex.sendResponseHeaders((Integer) a[0], body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
            // The exchange is queued only after the body stream is closed, so any exchange taken
            // from next() has already been answered.
            requests.add(ex);
        });
        server.start();
    }

    String url(String path) {
        // The port is read from the bound address, because binding to port 0 let the system choose
        // it.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    HttpExchange next() throws InterruptedException {
        // Returns null when no request arrives within 10 seconds, so callers get null instead of
        // blocking forever.
        return requests.poll(10, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        // Delay 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }
}
