/*
 * Stand-in for the vendor's content servers (the hosts ending in .example that the programs name):
 * one small HTTP server on loopback that answers each path a program calls from that program's
 * Routes (TvRoutes, AppRoutes) and their data file. The programs keep their URLs: useAsProxy()
 * sets the JVM's proxy settings to this server, which answers plain requests and, for https, the
 * CONNECT tunnel with a certificate it makes itself and that the trust-store setting names.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class ContentServer {

    /** One program's answers: registers a Handler for each path the program calls. */
    public interface Routes {
        void register(ContentServer server);
    }

    public interface Handler {
        /** Returns the JSON text answered, or null for "not found". */
        String answer(Request request) throws Exception;
    }

    /** Answers a file's bytes (a content pack, a picture) instead of JSON text. */
    public interface FileHandler {
        /** Returns the bytes answered, or null for "not found". */
        byte[] answer(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String method, String host, String path, Map<String, String> params, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
            this.body = body;
        }
    }

    private static final String PASSWORD = "stand-in";
    private static File keyStore;
    private static File trustStore;

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "content-server");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, FileHandler> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private final Map<String, List<Request>> received = new ConcurrentHashMap<>();
    private final SSLContext tls;

    private ContentServer() throws Exception {
        tls = tlsContext();
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        workers.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    workers.execute(() -> serve(client));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    public static ContentServer start(Routes routes) throws Exception {
        ContentServer server = new ContentServer();
        routes.register(server);
        return server;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Points the JVM's http and https proxy settings, and its trust store, at this server. */
    public void useAsProxy() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Answers the path with bytes of the given content type, e.g. "application/zip". */
    public void route(String path, String contentType, FileHandler handler) {
        files.put(path, handler);
        fileTypes.put(path, contentType);
    }

    public List<Request> received(String path) {
        List<Request> list = received.get(path);
        return list == null ? Collections.<Request>emptyList() : new ArrayList<>(list);
    }

    public void stop() throws IOException {
        socket.close();
        workers.shutdownNow();
    }

    /** Reads a JSON data file from the class path. */
    public static JsonObject load(String resource) {
        InputStream in = ContentServer.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalArgumentException("no data file " + resource);
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if ("CONNECT".equals(line[0])) {
                String host = line[1].substring(0, line[1].lastIndexOf(':'));
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                s.getOutputStream().flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                secure.setUseClientMode(false);
                try (SSLSocket t = secure) {
                    InputStream tin = new BufferedInputStream(t.getInputStream());
                    String[] inner = readLine(tin).split(" ");
                    answer(inner, readHeaders(tin), tin, t.getOutputStream(), host);
                }
            } else {
                answer(line, headers, in, s.getOutputStream(), null);
            }
        } catch (Exception e) {
            // the client went away; nothing to answer
        }
    }

    private void answer(String[] line, Map<String, String> headers, InputStream in, OutputStream out, String tunnelHost)
            throws IOException {
        String target = line[1];
        String host = tunnelHost != null ? tunnelHost : headers.get("host");
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int start = target.indexOf("//") + 2;
            int slash = target.indexOf('/', start);
            host = target.substring(start, slash < 0 ? target.length() : slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        if (host != null && host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
        byte[] bytes = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(bytes, read, length - read);
            if (n < 0) break;
            read += n;
        }
        String body = new String(bytes, StandardCharsets.UTF_8);
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        if (q >= 0) {
            parseForm(target.substring(q + 1), params);
        }
        String type = headers.get("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        Request request = new Request(line[0], host, path, params, body);
        received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(request);
        Handler handler = routes.get(path);
        int status = 200;
        String text;
        byte[] file = null;
        try {
            file = files.containsKey(path) ? files.get(path).answer(request) : null;
            text = handler == null ? (file == null ? null : "") : handler.answer(request);
            if (text == null) {
                status = 404;
                text = "{\"code\":404,\"msg\":\"not found: " + path + "\"}";
            }
        } catch (Exception e) {
            status = 500;
            text = "{\"code\":500,\"msg\":\"" + e + "\"}";
        }
        byte[] data = file != null && status == 200 ? file : text.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + (data == file ? fileTypes.get(path) : "application/json;charset=utf-8")
                + "\r\nContent-Length: " + data.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.flush();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') line.write(c);
        }
        return line.toString("ISO-8859-1");
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
        }
        return headers;
    }

    /** A key made once per JVM with the JDK's keytool, for the hosts the programs name. */
    private static synchronized SSLContext tlsContext() throws Exception {
        if (keyStore == null) {
            File dir = Files.createTempDirectory("content-server").toFile();
            keyStore = new File(dir, "key.p12");
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in", "-ext", "SAN=dns:*.example,dns:*.api.example,dns:*.vendor.example",
                    "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("server", keys.getCertificate("server"));
            trustStore = new File(dir, "trust.p12");
            try (OutputStream out = new FileOutputStream(trustStore)) {
                trust.store(out, PASSWORD.toCharArray());
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
