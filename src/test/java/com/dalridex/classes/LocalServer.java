/*
 * Runs an HTTP server on the loopback address at a port the system picks, so tests can register a
 * fixed body for a path and get back the URL that serves it. Closing stops it without waiting for
 * open exchanges.
 */
package com.dalridex.classes;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * An HTTP server on this machine's loopback that answers each path it is given with its bytes.
 */
public final class LocalServer implements AutoCloseable {

    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
    }

    public String serve(String path, final byte[] body) {
        server.createContext(path, exchange -> {
            // A zero-length body gives a length of 0, which HttpServer treats as a chunked
            // response rather than an empty one.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // The URL is built from the bound address, so it holds the real port the system picked for
        // port 0.
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
