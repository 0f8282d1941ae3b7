/*
 * A stand-in for the SDK company's HTTP server, which can't be had: a small working replacement
 * used by the run and the tests. It speaks the app's protocol (one POST per call name, the body
 * URL-encoded JSON, the answer {"head":{"responseCode"},"body":{...}}) and does the
 * work on what it is sent. All its state (accounts, passwords, tokens, SMS codes, orders, role
 * reports) is kept in memory and lost when it stops. SMS codes are "sent" by writing them to
 * System.out.
 */
package com.talvemex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class StubServer {
    private static final String[] INIT_KEYS = {"closeState", "closeUrl", "updateState", "updateUrl",
            "isFloatDisable", "linkQq", "linkTel", "h5GameUrl", "serverStatus", "adPrams"};
    private static final String CODE_CHARS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** init's answer, one entry per init setting (a missing entry is answered as ""). */
    public final Map<String, String> init = new ConcurrentHashMap<>();
    /** hwCodeCheck's state: "0" means the SDK may run. */
    public volatile String state;
    /** payCheck's web pay URL; "" sends the app to HMS pay. */
    public volatile String changePayUrl;
    /** Device ids (request key imei) that init refuses with 30046. */
    public final Set<String> bannedDevices = ConcurrentHashMap.newKeySet();
    /** Uids or account names refused with 30002 by login and checkToken. */
    public final Set<String> closedAccounts = ConcurrentHashMap.newKeySet();
    /** How long an SMS code stays usable. */
    public volatile long codeLifetimeMillis;
    /** The role reports received by sendServer, oldest first. */
    public final List<JsonObject> roleReports = new CopyOnWriteArrayList<>();
    /** The orders made by hwSdkPayInit (the request plus its orderId), by order id. */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String secret = randomHex(16);
    private final Map<String, Function<JsonObject, JsonObject>> calls = new HashMap<>();
    private final Map<String, Account> accountsByUid = new LinkedHashMap<>();
    private final Map<String, Account> accountsByName = new HashMap<>();
    private final Map<String, Account> accountsByPlayer = new HashMap<>();
    /** Live SMS codes by phone + "/" + code type. */
    private final Map<String, SmsCode> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Object lifecycle = new Object();
    private int nextUid = 100001;
    private int orderCount;
    private HttpServer server;

    private static final class Account {
        String uid;
        String name;
        String pwd;
        String phone = "";
        String token = "";
    }

    private static final class SmsCode {
        final String code;
        final long sentAt;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** A refusal: answered with this response code and an empty body. */
    private static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code) {
            super(code, null, false, false);
            this.code = code;
        }
    }

    /** Reads the -Dstub.* overrides; see the public fields for their meaning. */
    public StubServer() {
        for (String key : INIT_KEYS) {
            String def = "serverStatus".equals(key) ? "0"
                    : "linkQq".equals(key) ? "800000000"
                    : "linkTel".equals(key) ? "400-000-0000" : "";
            init.put(key, System.getProperty("stub." + key, def));
        }
        state = System.getProperty("stub.state", "0");
        changePayUrl = System.getProperty("stub.changePayUrl", "");
        addAll(bannedDevices, System.getProperty("stub.bannedDevices", ""));
        addAll(closedAccounts, System.getProperty("stub.closedAccounts", ""));
        codeLifetimeMillis = Long.getLong("stub.codeLifetimeMillis", 5 * 60 * 1000L);

        calls.put("init", this::init);
        calls.put("hwCodeCheck", this::hwCodeCheck);
        calls.put("register", this::register);
        calls.put("login", this::login);
        calls.put("checkToken", this::checkToken);
        calls.put("checkUserPhone", this::checkUserPhone);
        calls.put("getVerificationCode", this::getVerificationCode);
        calls.put("bindPhone", this::bindPhone);
        calls.put("recoverPwd", this::recoverPwd);
        calls.put("hwSdkLogin", this::hwSdkLogin);
        calls.put("hwSdkPayInit", this::hwSdkPayInit);
        calls.put("payCheck", this::payCheck);
        calls.put("sendServer", this::sendServer);
    }

    /** Starts listening on 127.0.0.1 at a free port (once) and returns the port. */
    public int start() {
        synchronized (lifecycle) {
            if (server == null) {
                try {
                    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                server.createContext("/", this::handle);
                server.start();
            }
            return server.getAddress().getPort();
        }
    }

    /** The base URL for RetrofitUtils.setReqBaseUrl; starts the server if needed. */
    public String baseUrl() {
        return "http://127.0.0.1:" + start() + "/";
    }

    public void stop() {
        synchronized (lifecycle) {
            if (server != null) {
                server.stop(0);
                server = null;
            }
        }
    }

    /** The last SMS code sent to this phone (of any type), or null: what a tester reads in the log. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Function<JsonObject, JsonObject> call = calls.get(exchange.getRequestURI().getPath().substring(1));
            if (call == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = gson.toJson(answer(call, read(exchange.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject answer(Function<JsonObject, JsonObject> call, String requestText) {
        String code = "00000";
        JsonObject body;
        try {
            JsonObject req = gson.fromJson(URLDecoder.decode(requestText, "UTF-8"), JsonObject.class);
            body = call.apply(req == null ? new JsonObject() : req);
        } catch (Refusal r) {
            code = r.code;
            body = new JsonObject();
        } catch (JsonParseException | IllegalArgumentException | IOException e) {
            code = "30010";
            body = new JsonObject();
        }
        JsonObject head = new JsonObject();
        head.addProperty("responseCode", code);
        JsonObject answer = new JsonObject();
        answer.add("head", head);
        answer.add("body", body);
        return answer;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---- calls ----

    private JsonObject init(JsonObject req) {
        if (bannedDevices.contains(str(req, "imei"))) {
            throw new Refusal("30046");
        }
        JsonObject body = new JsonObject();
        for (String key : INIT_KEYS) {
            String value = init.get(key);
            body.addProperty(key, value == null ? "" : value);
        }
        return body;
    }

    private JsonObject hwCodeCheck(JsonObject req) {
        return body("state", state);
    }

    private JsonObject register(JsonObject req) {
        Account a;
        String type = str(req, "registerType");
        if ("1".equals(type)) {
            a = newAccount(newName(), randomText(8));
        } else if ("2".equals(type)) {
            String[] v = need(req, "userName", "pwd");
            if (accountsByName.containsKey(v[0])) {
                throw new Refusal("30005");
            }
            a = newAccount(v[0], v[1]);
        } else {
            throw new Refusal("30010");
        }
        a.token = randomHex(16);
        return body("uid", a.uid, "token", a.token, "userName", a.name, "pwd", a.pwd);
    }

    private JsonObject login(JsonObject req) {
        String[] v = need(req, "account", "pwd", "loginType");
        String account = v[0];
        String pwd = v[1];
        String type = v[2];
        Account a;
        switch (type) {
            case "1":
            case "4":
                a = accountsByName.get(account);
                if (a == null) {
                    throw new Refusal("30003");
                }
                checkPwd(a, pwd);
                break;
            case "2":
                a = accountByPhone(account);
                if (a == null) {
                    throw new Refusal("30045");
                }
                checkPwd(a, pwd);
                break;
            case "3":
                checkCode(account, "1", pwd);
                a = accountByPhone(account);
                if (a == null) {
                    a = newAccount(accountsByName.containsKey(account) ? newName() : account, "");
                    a.phone = account;
                }
                break;
            default:
                throw new Refusal("30021");
        }
        if (closed(a)) {
            throw new Refusal("30002");
        }
        if ("3".equals(type)) {
            codes.remove(codeKey(account, "1"));
        }
        a.token = randomHex(16);
        return body("uid", a.uid, "token", a.token, "phone", a.phone, "pwd", a.pwd);
    }

    private JsonObject checkToken(JsonObject req) {
        Account a = accountsByUid.get(str(req, "uid"));
        if (a == null || a.token.isEmpty()) {
            throw new Refusal("30011");
        }
        if (closed(a)) {
            throw new Refusal("30002");
        }
        return body("token", a.token);
    }

    private JsonObject checkUserPhone(JsonObject req) {
        String phone = need(req, "phone")[0];
        return body("status", accountByPhone(phone) != null ? "true" : "false");
    }

    private JsonObject getVerificationCode(JsonObject req) {
        String phone = need(req, "phone")[0];
        String type = str(req, "codeType");
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            throw new Refusal("30014");
        }
        SmsCode live = codes.get(codeKey(phone, type));
        if (live != null && !expired(live)) {
            throw new Refusal("30016");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(codeKey(phone, type), new SmsCode(code, System.currentTimeMillis()));
        lastCodes.put(phone, code);
        System.out.println("[StubServer] SMS code for " + phone + " (type " + type + "): " + code);
        return new JsonObject();
    }

    private JsonObject bindPhone(JsonObject req) {
        String[] v = need(req, "account", "phone", "code");
        Account a = accountsByName.get(v[0]);
        if (a == null) {
            throw new Refusal("30003");
        }
        checkCode(v[1], "2", v[2]);
        Account owner = accountByPhone(v[1]);
        if (owner != null && owner != a) {
            throw new Refusal("30044");
        }
        a.phone = v[1];
        codes.remove(codeKey(v[1], "2"));
        return new JsonObject();
    }

    private JsonObject recoverPwd(JsonObject req) {
        String[] v = need(req, "phone", "code", "pwd");
        checkCode(v[0], "3", v[1]);
        Account a = accountByPhone(v[0]);
        if (a == null) {
            throw new Refusal("30045");
        }
        a.pwd = v[2];
        codes.remove(codeKey(v[0], "3"));
        return new JsonObject();
    }

    private JsonObject hwSdkLogin(JsonObject req) {
        String[] v = need(req, "hwAppId", "cpId", "ts", "playerId", "playerLevel", "gameAuthSign");
        Account a = accountsByPlayer.get(v[3]);
        boolean isRegister = a == null;
        if (isRegister) {
            a = newAccount(newName(), "");
            accountsByPlayer.put(v[3], a);
        }
        a.token = randomHex(16);
        return body("uid", a.uid, "token", a.token, "isRegister", isRegister);
    }

    private JsonObject hwSdkPayInit(JsonObject req) {
        String[] v = need(req, "cpBillNo", "orderAmount", "uid");
        if (!accountsByUid.containsKey(v[2])) {
            throw new Refusal("30003");
        }
        String orderId = System.currentTimeMillis() + String.format("%04d", ++orderCount);
        req.addProperty("orderId", orderId);
        orders.put(orderId, req);
        return body("orderId", orderId, "sign", sha256Hex(orderId + v[0] + v[1] + secret));
    }

    private JsonObject payCheck(JsonObject req) {
        need(req, "uid");
        return body("changePayUrl", changePayUrl);
    }

    private JsonObject sendServer(JsonObject req) {
        roleReports.add(req);
        return new JsonObject();
    }

    // ---- helpers ----

    private Account newAccount(String name, String pwd) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.name = name;
        a.pwd = pwd;
        accountsByUid.put(a.uid, a);
        accountsByName.put(name, a);
        return a;
    }

    private String newName() {
        String name;
        do {
            name = "fq" + String.format("%06d", random.nextInt(1000000));
        } while (accountsByName.containsKey(name));
        return name;
    }

    private Account accountByPhone(String phone) {
        for (Account a : accountsByUid.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private boolean closed(Account a) {
        return closedAccounts.contains(a.uid) || closedAccounts.contains(a.name);
    }

    private static void checkPwd(Account a, String pwd) {
        if (!a.pwd.equals(pwd)) {
            throw new Refusal("30001");
        }
    }

    /** Refuses unless code is the live code of this type for the phone (30017 wrong, 30018 expired). */
    private void checkCode(String phone, String type, String code) {
        SmsCode sent = codes.get(codeKey(phone, type));
        if (sent == null || !sent.code.equals(code)) {
            throw new Refusal("30017");
        }
        if (expired(sent)) {
            throw new Refusal("30018");
        }
    }

    private boolean expired(SmsCode code) {
        return System.currentTimeMillis() - code.sentAt >= codeLifetimeMillis;
    }

    private static String codeKey(String phone, String type) {
        return phone + "/" + type;
    }

    /** The values of these keys, refusing with 30010 when one is missing or empty. */
    private static String[] need(JsonObject req, String... keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = str(req, keys[i]);
            if (values[i].isEmpty()) {
                throw new Refusal("30010");
            }
        }
        return values;
    }

    private static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private JsonObject body(Object... keysAndValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return body;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private String randomText(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return sb.toString();
    }

    private static String sha256Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static void addAll(Collection<String> target, String commaList) {
        for (String item : commaList.split(",")) {
            if (!item.trim().isEmpty()) {
                target.add(item.trim());
            }
        }
    }
}
