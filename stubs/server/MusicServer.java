/*
 * Stand-in for the music service's web API and web login page, which cannot be had here. It
 * answers the requests the app makes from the catalog in stubs/catalog.json, computing each
 * answer from the request. API answers are AES-encrypted JSON, as the app's client reads them.
 * Run: MusicServer.start(port) from a test, or `java server.MusicServer [port]`.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class MusicServer {
    /** The key the app decrypts answers with. */
    private static final byte[] KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);

    private final JsonObject catalog;
    private final HttpServer http;
    /** The last SMS code sent to each phone. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    private MusicServer(int port) throws IOException {
        catalog = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/catalog.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on [port], 0 for a free one. */
    public static MusicServer start(int port) throws IOException {
        return new MusicServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The SMS code last sent to [phone], as the log shows it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        MusicServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("music server on " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = params(exchange);
            String path = exchange.getRequestURI().getPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("/cover/") || path.startsWith("/avatar/")) {
                // Every cover and avatar is a flat one-colour square derived from the path's hash,
                // not a real picture as the live service returns.
                send(exchange, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/audio/")) {
                send(exchange, 200, "audio/mpeg", mp3(params.getOrDefault("level", "standard")));
            } else if (path.equals("/update.apk")) {
                // The download is the six bytes of the word update rather than an Android package
                // archive, so it cannot be installed.
                send(exchange, 200, "application/vnd.android.package-archive", "update".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/login")) {
                webLogin(exchange, params);
            } else {
                api(exchange, path, params, base);
            }
        } catch (RuntimeException e) {
            answer(exchange, 500, error(String.valueOf(e.getMessage())));
        }
    }

    private void api(HttpExchange exchange, String path, Map<String, String> params, String base) throws IOException {
        JsonObject out = new JsonObject();
        switch (path) {
            case "/search": {
                String keyword = params.getOrDefault("keywords", "").toLowerCase();
                int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
                int limit = Integer.parseInt(params.getOrDefault("limit", "20"));
                JsonArray songs = new JsonArray();
                int index = 0;
                for (JsonElement element : catalog.getAsJsonArray("songs")) {
                    JsonObject song = song(element.getAsJsonObject(), base);
                    if (!matches(song, keyword)) continue;
                    if (index >= offset && index < offset + limit) songs.add(song);
                    index++;
                }
                out.add("songs", songs);
                break;
            }
            case "/song/url": {
                JsonObject song = find("songs", params.get("id"));
                if (song == null) { answer(exchange, 404, error("歌曲不存在")); return; }
                String level = params.getOrDefault("level", "standard");
                boolean noUrl = song.has("noUrl") && song.get("noUrl").getAsBoolean();
                out.addProperty("url", noUrl ? null : base + "audio/" + song.get("id").getAsString() + "?level=" + level);
                out.addProperty("level", level);
                break;
            }
            case "/lyric": {
                JsonObject lyrics = catalog.getAsJsonObject("lyrics").getAsJsonObject(params.get("id"));
                if (lyrics != null) {
                    for (String key : lyrics.keySet()) {
                        JsonObject lyric = new JsonObject();
                        lyric.addProperty("lyric", lyrics.get(key).getAsString());
                        out.add(key, lyric);
                    }
                }
                break;
            }
            case "/login/cellphone": {
                JsonObject user = user(params.get("phone"));
                if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
                    answer(exchange, 400, error("手机号或密码错误"));
                    return;
                }
                out = login(user);
                break;
            }
            case "/sms/send": {
                // No text message is sent, unlike the real service. The code is only printed and
                // stored, and tests read it back with smsCode.
                String code = String.format("%04d", random.nextInt(10000));
                synchronized (this) {
                    smsCodes.put(params.get("phone"), code);
                }
                System.out.println("SMS code for " + params.get("phone") + ": " + code);
                break;
            }
            case "/login/sms": {
                JsonObject user = user(params.get("phone"));
                if (user == null || !params.getOrDefault("captcha", "").equals(smsCode(params.get("phone")))) {
                    answer(exchange, 400, error("验证码错误"));
                    return;
                }
                out = login(user);
                break;
            }
            case "/user/detail": {
                JsonObject user = find("users", params.get("uid"));
                if (user == null) { answer(exchange, 404, error("用户不存在")); return; }
                JsonObject profile = new JsonObject();
                profile.addProperty("nickname", user.get("nickname").getAsString());
                profile.addProperty("avatarUrl", base + "avatar/" + user.get("id").getAsString() + ".png");
                out.add("profile", profile);
                break;
            }
            case "/playlist": {
                JsonObject playlist = find("playlists", params.get("id"));
                if (playlist == null) { answer(exchange, 404, error("歌单不存在")); return; }
                JsonObject result = new JsonObject();
                result.addProperty("id", playlist.get("id").getAsLong());
                result.addProperty("name", playlist.get("name").getAsString());
                result.addProperty("coverImgUrl", base + "cover/playlist" + playlist.get("id").getAsString() + ".png");
                JsonArray tracks = new JsonArray();
                for (JsonElement id : playlist.getAsJsonArray("songs")) tracks.add(song(find("songs", id.getAsString()), base));
                result.add("tracks", tracks);
                out.add("playlist", result);
                break;
            }
            case "/album": {
                JsonObject album = find("albums", params.get("id"));
                if (album == null) { answer(exchange, 404, error("专辑不存在")); return; }
                out.add("album", album(album, base));
                JsonArray songs = new JsonArray();
                for (JsonElement element : catalog.getAsJsonArray("songs")) {
                    if (element.getAsJsonObject().get("album").getAsLong() == album.get("id").getAsLong()) songs.add(song(element.getAsJsonObject(), base));
                }
                out.add("songs", songs);
                break;
            }
            case "/update": {
                out = catalog.getAsJsonObject("update").deepCopy();
                out.addProperty("url", base + "update.apk");
                break;
            }
            default:
                answer(exchange, 404, error("未知接口 " + path));
                return;
        }
        answer(exchange, 200, out);
    }

    /** The web login page: a form, and on a right phone and password the login cookie. */
    private void webLogin(HttpExchange exchange, Map<String, String> params) throws IOException {
        String page = "<html><body><form method='post' action='/login'>"
                + "<input name='phone'><input name='password' type='password'><button>登录</button></form></body></html>";
        if (exchange.getRequestMethod().equals("POST")) {
            JsonObject user = user(params.get("phone"));
            if (user != null && user.get("password").getAsString().equals(params.get("password"))) {
                JsonObject login = login(user);
                exchange.getResponseHeaders().add("Set-Cookie", "MUSIC_U=" + login.get("token").getAsString() + "; Path=/");
                page = "<html><body>登录成功</body></html>";
            }
        }
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject login(JsonObject user) {
        JsonObject out = new JsonObject();
        JsonObject account = new JsonObject();
        account.addProperty("id", user.get("id").getAsString());
        out.add("account", account);
        out.addProperty("token", "token-" + user.get("id").getAsString());
        return out;
    }

    private boolean matches(JsonObject song, String keyword) {
        if (song.get("name").getAsString().toLowerCase().contains(keyword)) return true;
        if (song.getAsJsonObject("al").get("name").getAsString().toLowerCase().contains(keyword)) return true;
        for (JsonElement artist : song.getAsJsonArray("ar")) {
            if (artist.getAsJsonObject().get("name").getAsString().toLowerCase().contains(keyword)) return true;
        }
        return false;
    }

    /** A song in the form the app parses: name, id, "ar" artists and "al" album. */
    private JsonObject song(JsonObject song, String base) {
        JsonObject out = new JsonObject();
        out.addProperty("name", song.get("name").getAsString());
        out.addProperty("id", song.get("id").getAsLong());
        out.add("ar", artists(song.getAsJsonArray("artists")));
        out.add("al", album(find("albums", song.get("album").getAsString()), base));
        return out;
    }

    private JsonObject album(JsonObject album, String base) {
        JsonObject out = new JsonObject();
        out.addProperty("name", album.get("name").getAsString());
        out.addProperty("id", album.get("id").getAsLong());
        out.addProperty("picUrl", base + "cover/" + album.get("id").getAsString() + ".png");
        return out;
    }

    private JsonArray artists(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) out.add(find("artists", id.getAsString()));
        return out;
    }

    private JsonObject find(String table, String id) {
        for (JsonElement element : catalog.getAsJsonArray(table)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private JsonObject user(String phone) {
        for (JsonElement element : catalog.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("phone").getAsString().equals(phone)) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject error(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        return out;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Sends [json] encrypted with the app's key. */
    private static void answer(HttpExchange exchange, int status, JsonObject json) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            byte[] text = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
            send(exchange, status, "application/octet-stream", cipher.doFinal(text));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** About a second of silent MPEG-1 Layer III mono frames at the bitrate of [level]. */
    private static byte[] mp3(String level) {
        int index = level.equals("standard") ? 9 : level.equals("exhigh") ? 11 : 14;
        int bitrate = new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}[index] * 1000;
        byte[] frame = new byte[144 * bitrate / 44100];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) (index << 4);
        frame[3] = (byte) 0xC0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 40; i++) out.write(frame, 0, frame.length);
        return out.toByteArray();
    }

    /** A 16x16 image of one colour picked by [seed]. */
    private static byte[] png(int seed) throws IOException {
        int rgb = 0x404040 | (seed & 0xBFBFBF);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[4096];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(buffer, length));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long value = crc.getValue();
        out.write(new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }
}
