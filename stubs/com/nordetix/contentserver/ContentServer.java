// Stand-in for the app's content server (wallpaper-api.example for templates, wallpaper.example for
// the font store), which cannot be had. It speaks HTTPS only, with a self-signed certificate for both
// hosts made at start by the JDK's keytool. The app reaches it as its HTTPS proxy (https.proxyHost /
// https.proxyPort, trusting sslContext()): the proxy port answers CONNECT and relays the TLS bytes to
// the server, and the Host header picks the data:
//   POST /RcStickerWeb/3d/wallpaper.do  {"type":T,"minId":M,"count":N}  -> the list as JSON
//   GET  /RcStickerWeb/zip/<name>.zip      a zip of the folder's files (all but preview.png)
//   GET  /RcStickerWeb/preview/<name>.png  the folder's preview.png
// Templates are <dir>/templates/<kind>_<type>_<n> (id = type*100+n); fonts are
// <dir>/fonts/font_<id> (type 101). Anything else is 404.
package com.nordetix.contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ContentServer {
    public static final String TEMPLATE_HOST = "wallpaper-api.example";
    public static final String FONT_HOST = "wallpaper.example";
    private static final String ROOT = "/RcStickerWeb/";
    private static final String PREVIEW = "preview.png";
    private static final int FONT_TYPE = 101;
    private static final String STORE_PASSWORD = "contentserver";
    private HttpsServer server;
    private ServerSocket proxy;
    private ExecutorService executor;
    private File contentDir;
    private File keyStore;
    private SSLContext ssl;

    /**
     * Starts serving contentDir over HTTPS on 127.0.0.1, behind a CONNECT proxy on 127.0.0.1:port
     * (0 = any free port); returns the proxy's port.
     */
    public int start(int port, File contentDir) throws IOException {
        this.contentDir = contentDir;
        ssl = selfSigned();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ContentServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        executor.execute(this::acceptProxied);
        return proxy.getLocalPort();
    }

    /** Holds the server's certificate, so a client that trusts this context trusts the server. */
    public SSLContext sslContext() {
        return ssl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            try {
                proxy.close();
            } catch (IOException ignored) {
                // closing only
            }
            executor.shutdownNow();
            server = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(readAll(in), "UTF-8");
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            boolean fonts = FONT_HOST.equals(host);
            File dir = new File(contentDir, fonts ? "fonts" : "templates");
            String rel = uri.getPath().startsWith(ROOT) ? uri.getPath().substring(ROOT.length()) : "";
            boolean get = "GET".equals(ex.getRequestMethod());
            Matcher zip = Pattern.compile("zip/([\\w-]+)\\.zip").matcher(rel);
            Matcher preview = Pattern.compile("preview/([\\w-]+)\\.png").matcher(rel);
            if (!fonts && !TEMPLATE_HOST.equals(host)) {
                send(ex, 404, "text/plain", new byte[0]);
            } else if ("POST".equals(ex.getRequestMethod()) && rel.equals("3d/wallpaper.do")) {
                send(ex, 200, "application/json; charset=utf-8", list(fonts, dir, host, body).getBytes("UTF-8"));
            } else if (get && zip.matches() && new File(dir, zip.group(1)).isDirectory()) {
                send(ex, 200, "application/zip", zip(new File(dir, zip.group(1))));
            } else if (get && preview.matches() && new File(dir, preview.group(1) + "/" + PREVIEW).isFile()) {
                send(ex, 200, "image/png", Files.readAllBytes(new File(dir, preview.group(1) + "/" + PREVIEW).toPath()));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    /** A fresh RSA key with a self-signed certificate for both hosts, made by keytool. */
    private SSLContext selfSigned() throws IOException {
        keyStore = File.createTempFile("contentserver", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD,
                "-alias", "content", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=" + FONT_HOST, "-ext", "SAN=dns:" + FONT_HOST + ",dns:" + TEMPLATE_HOST).inheritIO().start();
        try {
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                store.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, STORE_PASSWORD.toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Each proxied connection must open with CONNECT; it is answered 200 and relayed to the server. */
    private void acceptProxied() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                executor.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try {
            StringBuilder head = new StringBuilder();
            InputStream in = client.getInputStream();
            for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) != -1; ) {
                head.append((char) b);
            }
            OutputStream out = client.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
                client.close();
                return;
            }
            Socket origin = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
            out.flush();
            executor.execute(() -> pipe(origin, client));
            pipe(client, origin);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies from's bytes to to until from ends, then closes to. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side hung up
        } finally {
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing only
        }
    }

    /** The items of the requested type with id > minId, ascending by id, at most count. */
    private String list(boolean fonts, File dir, String host, String body) throws IOException {
        int type = field(body, "type", -1);
        int minId = field(body, "minId", 0);
        int count = field(body, "count", Integer.MAX_VALUE);
        TreeMap<Integer, String> items = new TreeMap<>();
        String[] names = dir.list();
        for (String name : names == null ? new String[0] : names) {
            Matcher m = Pattern.compile(fonts ? "font_(\\d+)" : "[a-z]+_(\\d+)_(\\d+)").matcher(name);
            if (!m.matches() || !new File(dir, name).isDirectory()) {
                continue;
            }
            int id = fonts ? Integer.parseInt(m.group(1)) : Integer.parseInt(m.group(1)) * 100 + Integer.parseInt(m.group(2));
            boolean ofType = fonts ? type == FONT_TYPE : Integer.parseInt(m.group(1)) == type;
            if (ofType && id > minId) {
                items.put(id, name);
            }
        }
        StringBuilder json = new StringBuilder("{\"list\":[");
        for (Integer id : items.keySet()) {
            if (count-- <= 0) {
                break;
            }
            String name = items.get(id);
            String base = "https://" + host + ROOT;
            String md5 = md5(zip(new File(dir, name)));
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(fonts
                    ? String.format("{\"fontId\":%s,\"downloadUrl\":\"%szip/%s.zip\",\"previewUrl\":\"%spreview/%s.png\",\"md5\":\"%s\"}", id, base, name, base, name, md5)
                    : String.format("{\"id\":%s,\"wpNmae\":\"%s\",\"zipUrl\":\"%szip/%s.zip\",\"zipMd5\":\"%s\",\"previewUrl\":\"%spreview/%s.png\"}", id, name, base, name, md5, base, name));
        }
        return json.append("]}").toString();
    }

    private static int field(String body, String key, int fallback) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?(-?\\d+)").matcher(body);
        return m.find() ? Integer.parseInt(m.group(1)) : fallback;
    }

    /** The folder's files (preview.png left out) at the zip root, in name order, with a fixed time: same bytes every time. */
    static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        File[] files = folder.listFiles();
        Arrays.sort(files);
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File f : files) {
                if (f.isFile() && !f.getName().equals(PREVIEW)) {
                    ZipEntry entry = new ZipEntry(f.getName());
                    entry.setTime(1577836800000L);
                    zip.putNextEntry(entry);
                    zip.write(Files.readAllBytes(f.toPath()));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server by hand: ContentServer [port [contentDir]] (defaults 8080, stubs/content). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/content");
        ContentServer server = new ContentServer();
        port = server.start(port, dir);
        System.out.println("Content server on 127.0.0.1:" + port + " serving " + dir.getAbsolutePath()
                + "; use it as the HTTPS proxy (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + port
                + ") and trust the certificate in " + server.keyStore + " (PKCS12, password " + STORE_PASSWORD + ")");
    }
}
