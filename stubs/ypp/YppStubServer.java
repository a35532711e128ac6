/*
 * A small replacement for the YPP server, which can't be had here: a plain JDK HTTP server that
 * answers POST /deRegisterUser as DeRegisterUserActivity expects. It keeps partners (partner key
 * to encryption key) and registered mobile numbers, read from ypp-data.txt beside it; it decrypts
 * the request's body (AES/CBC/PKCS5Padding, the partner's key, the sent IV) and de-registers the
 * mobile number it finds there, in memory for as long as it runs.
 *
 * Start: java stubs/ypp/YppStubServer.java [port [data file]]   (18089 by default, as
 * res/values/config.xml; from the project root)
 */
package ypp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class YppStubServer {

    private final Map<String, String> partnerKeys = new HashMap<>();
    private final Set<String> registeredUsers = new HashSet<>();
    private final HttpServer server;

    public YppStubServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data)) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 3 && words[0].equals("partner")) {
                partnerKeys.put(words[1], words[2]);
            } else if (words.length == 2 && words[0].equals("user")) {
                registeredUsers.add(words[1]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/deRegisterUser", this::deRegisterUser);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void deRegisterUser(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String response;
        String encryptionKey = partnerKeys.get(field(request, "key"));
        if (encryptionKey == null) {
            response = result("YP01", "Unknown partner key");
        } else {
            String payload = decrypt(field(request, "body"), encryptionKey, field(request, "iv"));
            String mobileNumber = payload == null ? null : field(payload, "mobileNumber");
            if (mobileNumber == null) {
                response = result("YP02", "Request could not be decrypted");
            } else if (!remove(mobileNumber)) {
                response = result("YP03", "Mobile number is not registered");
            } else {
                response = result("00", "User de-registered");
            }
        }
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized boolean remove(String mobileNumber) {
        return registeredUsers.remove(mobileNumber);
    }

    private static String result(String status, String message) {
        return "{\"result\":{\"api_status\":\"" + status + "\",\"api_status_message\":\"" + message + "\"}}";
    }

    /** A string field of a flat JSON object, unescaped; null when it has none. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) {
            return null;
        }
        StringBuilder value = new StringBuilder();
        String raw = m.group(1);
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '\\' && i + 1 < raw.length()) {
                char e = raw.charAt(++i);
                if (e == 'u' && i + 4 < raw.length()) {
                    value.append((char) Integer.parseInt(raw.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    value.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e);
                }
            } else {
                value.append(c);
            }
        }
        return value.toString();
    }

    private static String decrypt(String body, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Base64.getDecoder().decode(iv)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(body)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        YppStubServer server = new YppStubServer(port, Paths.get(args.length > 1 ? args[1] : "stubs/ypp/ypp-data.txt"));
        server.start();
        System.out.println("YPP server replacement on http://127.0.0.1:" + port + "/");
    }
}
