/*
 * Plain stand-in for the app's own server, which cannot be had. Not part of the app's build.
 *
 * Run from the project root with JDK 17:  java stubs/server/StubServer.java [port] [dataDir]
 * (defaults: 8089 and stubs/server/data). Point the app at it through the standard proxy
 * properties (http.proxyHost=<this machine>, http.proxyPort=<port>; the same for https.* so
 * no call leaves for a real host). Requests arrive in proxy form (absolute URI) or plain form;
 * either way only the URI's path counts, whatever the host. A proxy's CONNECT (an https:// address)
 * opens a tunnel to the same answers over TLS, with the certificate in stub-tls.p12 beside this file
 * (made with the JDK's keytool for the code's https hosts; the pom makes the app's JVM trust it).
 *
 * Each request is answered from the file dataDir/<path>.json, read anew each time so it can be
 * edited while the server runs: /oaweb/mobile/checkAction.action is answered from
 * data/oaweb/mobile/checkAction.action.json. Where a file <path>.NAME=VALUE.json exists for a
 * parameter that the request carries (query, form, multipart form or a JSON body's plain fields, in the order sent), that file answers first:
 * data/oaweb/mobile/loginMultipleApp.action.username=parent1.json answers that login alone, and a file named by two
 * parameters (PATH.NAME=VALUE.NAME2=VALUE2.json, in the order sent) answers before one named by either, and one named
 * by three before one named by two of them. A path
 * without a file gets 404 with a short failure body. A file's @TODAY@ is served as today's date (yyyy-MM-dd); a
 * request with a Range header (a download in parts) gets those bytes alone. A PUT stores its body at its path (the
 * app's object storage), served to a GET of that path while the server runs. Every request is printed: method, URI, the
 * whole form or query it carried (a file in a multipart form as its byte count), and the answer.
 *
 * An upload is answered from the files it sent: a data file whose text holds @PATH@ is the template of its reply. Each
 * file of the multipart form is kept at /upload/ID/NAME (ID a number of its own), served to a GET as a PUT's body is.
 * A list in the template whose first entry holds @PATH@ gives the entry of each kind of file, in the order picture,
 * voice note, video, other file (the homework entities' TYPE 0 to 3; a shorter list's last entry serves the kinds
 * after it). The reply's list holds one entry per file sent, that of its kind, with @ID@, @NAME@, @SUFFIX@ (the
 * name's extension in capitals), @SIZE@ (its bytes), @PATH@ (where it is kept) and @COVER@ (a video's cover: the
 * first picture sent with it, which gets no entry of its own; for any other file the file itself) filled in; outside
 * such a list these name the first file. @P@ of a parameter P that the request sent (@msglength@) is its value.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Objects put into storage (PUT) and files uploaded, by path, while the server runs. */
    private static final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    /** The number of the next file uploaded: its own address. */
    private static final AtomicLong uploads = new AtomicLong(System.currentTimeMillis());

    /** A file's part of a multipart form: its headers (with its file name), then its bytes up to the next boundary line. */
    private static final Pattern MULTIPART_FILE = Pattern.compile(
            "(Content-Disposition: form-data; name=\"[^\"]*\"; filename=\"([^\"]*)\"\r\n(?:[^\r\n]+\r\n)*\r\n)(.*?)(?=\r\n--)",
            Pattern.DOTALL);
    /** A list of an upload reply's template: its entries, the first naming @PATH@. */
    private static final Pattern FILE_ENTRIES = Pattern.compile("\\[(\\s*\\{[^{}]*@PATH@[^{}]*}(?:\\s*,\\s*\\{[^{}]*})*)\\s*]");
    /** The extensions of pictures, voice notes and videos: the kinds of file before any other. */
    private static final List<List<String>> KINDS = List.of(List.of("jpg", "jpeg", "png", "gif", "bmp", "webp"),
            List.of("mp3", "amr", "aac", "wav", "m4a"), List.of("mp4", "3gp", "mov", "avi"));

    /** A file uploaded: its number, its name as sent, its address on this server and its byte count. */
    private record Upload(long id, String name, String path, int size) {
        int kind() {
            String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            int kind = 0;
            while (kind < KINDS.size() && !KINDS.get(kind).contains(suffix)) kind++;
            return kind;
        }
    }
    /** A field of a JSON body with a plain value: its name, then the value without quotes. */
    private static final Pattern JSON_FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"?([^\",{}\\[\\]]*)\"?\\s*[,}]");
    /** A field of a multipart form: its name, then its value after the part's headers. */
    private static final Pattern MULTIPART_FIELD = Pattern.compile(
            "Content-Disposition: form-data; name=\"([^\"]+)\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)");

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data").toAbsolutePath().normalize();
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext(dataDir.getParent().resolve("stub-tls.p12"))));
        for (HttpServer server : new HttpServer[] {plain, tls}) {
            server.createContext("/", exchange -> answer(exchange, dataDir));
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        ServerSocket front = new ServerSocket(port);
        System.out.println("stub server on port " + port + ", data from " + dataDir);
        while (true) {
            Socket client = front.accept();
            new Thread(() -> relay(client, plain.getAddress().getPort(), tls.getAddress().getPort())).start();
        }
    }

    /** Hands a connection on to the plain server, or after a proxy's CONNECT, its tunnel to the TLS one. */
    private static void relay(Socket client, int plainPort, int tlsPort) {
        try (client) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            in.mark(16);
            boolean connect = new String(in.readNBytes(8), StandardCharsets.ISO_8859_1).equals("CONNECT ");
            if (connect) {
                for (int c, blank = 0; blank < 4 && (c = in.read()) != -1; ) {
                    blank = c == "\r\n\r\n".charAt(blank) ? blank + 1 : c == '\r' ? 1 : 0;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                in.reset();
            }
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), connect ? tlsPort : plainPort)) {
                new Thread(() -> pipe(in, server)).start();
                pipe(server.getInputStream(), client);
            }
        } catch (IOException ignored) {
            // the client or the server went away: the connection ends
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    private static SSLContext tlsContext(Path keyStoreFile) throws Exception {
        char[] password = "stubstub".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStoreFile)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void answer(HttpExchange exchange, Path dataDir) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            byte[] raw = readBody(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder(exchange.getRequestMethod()).append(' ').append(uri);
            if (!body.isEmpty() && !exchange.getRequestMethod().equals("PUT")) {
                // the whole body, but for the bytes of the files a form carries: their count alone
                Matcher file = MULTIPART_FILE.matcher(new String(raw, StandardCharsets.ISO_8859_1));
                StringBuffer printed = new StringBuffer();
                while (file.find()) {
                    file.appendReplacement(printed, Matcher.quoteReplacement(file.group(1) + "(" + file.group(3).length() + " bytes)"));
                }
                file.appendTail(printed);
                line.append("\n    body: ").append(new String(printed.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }

            String path = uri.getPath();
            if (exchange.getRequestMethod().equals("PUT")) {
                // an object put into storage (the app's uploads of files): kept while the server runs, then served
                stored.put(path, raw);
                send(exchange, 200, new byte[0]);
                System.out.println(line.append("\n    -> 200 stored (").append(raw.length).append(" bytes)"));
                return;
            }
            if (stored.containsKey(path)) {
                send(exchange, 200, stored.get(path));
                System.out.println(line.append("\n    -> 200 the object stored there"));
                return;
            }
            Path file = path == null ? null : dataDir.resolve("." + path + ".json").normalize();
            StringBuilder parameters = new StringBuilder(uri.getRawQuery() == null ? "" : uri.getRawQuery());
            Matcher part = MULTIPART_FIELD.matcher(body);
            while (part.find()) {
                parameters.append('&').append(part.group(1)).append('=').append(URLEncoder.encode(part.group(2), StandardCharsets.UTF_8));
            }
            Matcher field = JSON_FIELD.matcher(body.startsWith("{") ? body : "");
            while (field.find()) {
                parameters.append('&').append(field.group(1)).append('=').append(URLEncoder.encode(field.group(2), StandardCharsets.UTF_8));
            }
            List<String> sent = new ArrayList<>();
            for (String pair : (parameters + "&" + (part.reset().find() ? "" : body)).split("&")) {
                String parameter = URLDecoder.decode(pair, StandardCharsets.UTF_8);
                if (parameter.contains("=") && !parameter.contains("/")) sent.add(parameter);
            }
            // a file named by three of the parameters sent answers before one named by two, and that before one named by one
            List<String> names = new ArrayList<>(), pairs = new ArrayList<>();
            for (int i = 0; i < sent.size(); i++) {
                for (int j = i + 1; j < sent.size(); j++) {
                    pairs.add(sent.get(i) + "." + sent.get(j));
                    for (int k = j + 1; k < sent.size(); k++) names.add(sent.get(i) + "." + sent.get(j) + "." + sent.get(k));
                }
            }
            names.addAll(pairs);
            names.addAll(sent);
            for (String name : names) {
                Path named = path == null ? null : dataDir.resolve("." + path + "." + name + ".json").normalize();
                if (named != null && named.startsWith(dataDir) && Files.isRegularFile(named)) {
                    file = named;
                    break;
                }
            }
            if (file != null && file.startsWith(dataDir) && Files.isRegularFile(file)) {
                // a date that a screen compares with the device's today (published today) is written @TODAY@ in a file
                byte[] reply = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1)
                        .replace("@TODAY@", java.time.LocalDate.now().toString()).getBytes(StandardCharsets.ISO_8859_1);
                String template = new String(reply, StandardCharsets.UTF_8);
                if (template.contains("@PATH@")) reply = uploaded(template, raw, sent).getBytes(StandardCharsets.UTF_8);
                String range = exchange.getRequestHeaders().getFirst("Range");
                Matcher bytes = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
                if (bytes.matches() && Integer.parseInt(bytes.group(1)) < reply.length) {
                    // a download in parts: each part gets only its bytes
                    int from = Integer.parseInt(bytes.group(1));
                    int to = bytes.group(2).isEmpty() ? reply.length - 1 : Math.min(Integer.parseInt(bytes.group(2)), reply.length - 1);
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + reply.length);
                    send(exchange, 206, Arrays.copyOfRange(reply, from, to + 1));
                } else {
                    send(exchange, 200, reply);
                }
                line.append("\n    -> 200 ").append(dataDir.relativize(file));
            } else {
                String failure = "{\"SUCCESS\":false,\"DESC\":\"stub server has no data for " + path + "\"}";
                send(exchange, 404, failure.getBytes(StandardCharsets.UTF_8));
                line.append("\n    -> 404 (no ").append(path).append(".json)");
            }
            System.out.println(line);
        } finally {
            exchange.close();
        }
    }

    /** An upload's reply: its files kept, each named in the template (see the top of this file). */
    private static String uploaded(String template, byte[] raw, List<String> sent) {
        List<Upload> files = new ArrayList<>();
        Matcher part = MULTIPART_FILE.matcher(new String(raw, StandardCharsets.ISO_8859_1));
        while (part.find()) {
            long id = uploads.getAndIncrement();
            String name = new String(part.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] bytes = part.group(3).getBytes(StandardCharsets.ISO_8859_1);
            stored.put("/upload/" + id + "/" + name, bytes);
            files.add(new Upload(id, name, "/upload/" + id + "/" + name, bytes.length));
        }
        for (String parameter : sent) {
            template = template.replace("@" + parameter.substring(0, parameter.indexOf('=')) + "@", json(parameter.substring(parameter.indexOf('=') + 1)));
        }
        boolean video = files.stream().anyMatch(file -> file.kind() == 2);
        Matcher list = FILE_ENTRIES.matcher(template);
        StringBuffer reply = new StringBuffer();
        while (list.find()) {
            List<String> entries = new ArrayList<>();
            for (Matcher entry = Pattern.compile("\\{[^{}]*}").matcher(list.group(1)); entry.find(); ) entries.add(entry.group());
            List<String> listed = new ArrayList<>();
            for (Upload upload : files) {
                // a picture sent with a video is its cover, named in the video's entry
                if (!video || upload.kind() != 0) listed.add(filled(entries.get(Math.min(upload.kind(), entries.size() - 1)), upload, files));
            }
            list.appendReplacement(reply, Matcher.quoteReplacement("[" + String.join(", ", listed) + "]"));
        }
        list.appendTail(reply);
        return filled(reply.toString(), files.isEmpty() ? new Upload(0, "", "", 0) : files.get(0), files);
    }

    private static String filled(String entry, Upload upload, List<Upload> files) {
        String cover = upload.kind() != 2 ? upload.path()
                : files.stream().filter(file -> file.kind() == 0).map(Upload::path).findFirst().orElse(upload.path());
        return entry.replace("@ID@", String.valueOf(upload.id())).replace("@NAME@", json(upload.name()))
                .replace("@SUFFIX@", json(upload.name().substring(upload.name().lastIndexOf('.') + 1).toUpperCase()))
                .replace("@SIZE@", String.valueOf(upload.size())).replace("@PATH@", json(upload.path())).replace("@COVER@", json(cover));
    }

    /** A text as it stands inside a JSON string. */
    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
