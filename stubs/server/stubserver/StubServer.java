// Replacement for the app's HTTP API and chat servers, for local runs and tests.
// It stands in for the servers the app talks to (HTTP on 8080, chat on 15008), which can't be had.
// Written from the app's own callers: the keys it sends and reads (gaps/jobs-and-servers.md §1, §2;
// chat-protocol.md: TCP, UTF-8, one frame a line {"svc":S,"type":T,"data":{...}} both ways).
// State lives in memory, starting from a seed file (stubs/server/seed.json).
// Paths are taken with doubled slashes collapsed ("//m/login_do.go" = "/m/login_do.go"); the JDK HttpServer
// itself refuses a verbatim one-segment "//x.go" (it reads "x.go" as a host), which the app's HttpClient
// never sends: it collapses the slashes before sending.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    static final int PAGE_SIZE = 10;
    static final boolean VERBOSE = Boolean.getBoolean("stubserver.verbose");

    /** userId -> the keys of m/user_view.go's "user" object ("password" = the app's hash), plus "absence". */
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<Integer, Org> orgs = new TreeMap<>();
    private final List<JSONObject> friendRequests = new ArrayList<>();
    private JSONArray notices = new JSONArray();
    private JSONObject terms = new JSONObject();                       // termsType -> terms_view.go's page
    private JSONObject updateInfo;                                     // update_info.go's "updateInfo" (null = none)
    private final Map<String, byte[]> files = new HashMap<>();          // "chat_files/x.jpg" -> bytes
    private final Map<String, String> mailbox = new HashMap<>();        // userId -> temporary password mailed
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Msg> msgs = new HashMap<>();              // msgKey -> message
    private final Map<String, List<String>> queues = new HashMap<>();   // userId -> frames kept while offline
    private final Map<String, Conn> online = new HashMap<>();           // userId -> authenticated connection
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    private long nextRoom = 1, nextSeq = 1;
    /** msg_seq of the notices (3,1) that the app acknowledged with (3,2). */
    public final Set<String> noticeAcks = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();

    private HttpServer http;
    private ServerSocket chat;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });

    static final class Org {
        int seq; String name, phone, intro;
        final Set<String> members = new LinkedHashSet<>();
    }

    static final class Room {
        long idx; int type, orgSeq, autoDelete; String owner;
        final Set<String> members = new LinkedHashSet<>();
    }

    static final class Msg {
        String key, sender, mType, sDate; long room; boolean system;
    }

    static final class Fail extends Exception {
        final JSONObject res;
        Fail(int code, String message) {
            super(message);
            res = result(false, code, message);
        }
    }

    // ---------------------------------------------------------------- life cycle

    /** Loads the seed (null = stubs/server/seed.json, relative to the working directory) and binds 127.0.0.1 only. */
    public static StubServer start(String seedPath, int httpPort, int chatPort) {
        StubServer s = new StubServer();
        try {
            s.load(seedPath == null ? DEFAULT_SEED : seedPath);
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            s.http = HttpServer.create(new InetSocketAddress(lo, httpPort), 50);
            s.http.createContext("/", s::serve);
            s.http.setExecutor(s.pool);
            s.http.start();
            s.chat = new ServerSocket();
            s.chat.setReuseAddress(true);
            s.chat.bind(new InetSocketAddress(lo, chatPort));
            s.pool.execute(s::acceptLoop);
        } catch (IOException e) {
            s.stop();
            throw new UncheckedIOException(e);
        }
        return s;
    }

    public void stop() {
        if (http != null) http.stop(0);
        try { if (chat != null) chat.close(); } catch (IOException ignored) { }
        for (Conn c : conns) c.close();
        pool.shutdownNow();
    }

    public int httpPort() { return http.getAddress().getPort(); }

    public int chatPort() { return chat.getLocalPort(); }

    /** Runs alone on 8080 / 15008: args = [seedPath]. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? args[0] : null, 8080, 15008);
        System.out.println("StubServer: HTTP 127.0.0.1:" + s.httpPort() + ", chat 127.0.0.1:" + s.chatPort());
        Thread.currentThread().join();
    }

    private void load(String seedPath) throws IOException {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
            JSONArray list = seed.getJSONArray("accounts");
            for (int i = 0; i < list.length(); i++) {
                JSONObject src = list.getJSONObject(i), a = newAccount(src.getString("userId"), src.getString("password"));
                for (Iterator<String> k = src.keys(); k.hasNext(); ) {
                    String key = k.next();
                    a.put(key, src.get(key));
                }
                accounts.put(a.getString("userId"), a);
            }
            list = seed.getJSONArray("orgs");
            for (int i = 0; i < list.length(); i++) {
                JSONObject src = list.getJSONObject(i);
                Org o = new Org();
                o.seq = src.getInt("orgSeq");
                o.name = src.getString("orgNm");
                o.phone = src.optString("orgPhone");
                o.intro = src.optString("intro");
                JSONArray m = src.optJSONArray("members");
                for (int j = 0; m != null && j < m.length(); j++) o.members.add(m.getString(j));
                orgs.put(o.seq, o);
            }
            if (seed.optJSONArray("notices") != null) notices = seed.getJSONArray("notices");
            if (seed.optJSONObject("terms") != null) terms = seed.getJSONObject("terms");
        } catch (JSONException e) {
            throw new IOException("bad seed " + seedPath + ": " + e.getMessage(), e);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** What the app sends as loginPw / authCode: AppUtil.sha256Base64 = Base64(SHA-256(US-ASCII bytes)). */
    public static String hash(String plain) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(d.digest(plain.getBytes("US-ASCII")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now(String pattern) { return new SimpleDateFormat(pattern).format(new Date()); }

    static String sDate() { return now("yyyyMMddHHmmssSSS"); }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static int toInt(Object v, int dflt) {
        try { return Integer.parseInt(String.valueOf(v).trim()); } catch (Exception e) { return dflt; }
    }

    /** A JSONObject of key/value pairs. Chat frames carry every value as a string, as the app reads them with getString. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    static JSONObject with(JSONObject base, String key, Object value) {
        try {
            return new JSONObject(base.toString()).put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject result(boolean ok, int code, String message) {
        return obj("result", ok, "resultCode", code, "message", message);
    }

    static JSONObject ok(String message) { return result(true, 0, message); }

    private JSONObject newAccount(String id, String pwHash) {
        return obj("userId", id, "password", pwHash, "userType", 1, "userName", "", "email", id, "countryCode", "+82",
                "phoneNumber", "", "imgFilename", "", "thumbImgFilename", "", "imgRegDate", "", "imgPath", "",
                "thumbImgPath", "", "bgFilename", "", "bgPath", "", "intro", "", "address", "", "latitude", 0.0,
                "longitude", 0.0, "sex", 0, "birthday", "", "regDate", now("yyyy-MM-dd HH:mm:ss"), "lastLogindate", "",
                "loginFacebook", 0, "loginTwitter", 0, "osType", "", "osVersion", "", "appVersion", "", "deviceName", "",
                "deviceId", "", "pushkey", "", "usePushservice", 1, "status", 1, "loginStatus", 0, "absence", 1);
    }

    /** The account for id/password, or the failure the app shows. */
    private JSONObject account(String id, String pw) throws Fail {
        if (empty(id)) throw new Fail(1, "아이디를 입력하여 주십시오.");
        if (empty(pw)) throw new Fail(1, "패스워드를 입력하여 주십시오.");
        JSONObject a = accounts.get(id.trim());
        if (a == null) throw new Fail(2, "등록되지 않은 아이디입니다.");
        if (!a.optString("password").equals(pw)) throw new Fail(3, "패스워드가 일치하지 않습니다.");
        return a;
    }

    private static JSONObject userInfo(JSONObject a) {
        return obj("userType", a.optInt("userType"), "userName", a.optString("userName"),
                "phoneNumber", a.optString("phoneNumber"), "usePushservice", a.optInt("usePushservice"));
    }

    private static JSONObject userView(JSONObject a) {
        return with(a, "password", "");
    }

    private static JSONObject orgJson(Org o) {
        return obj("orgSeq", o.seq, "orgNm", o.name, "orgPhone", o.phone, "intro", o.intro);
    }

    private static void copy(Map<String, String> p, JSONObject a, String... keys) throws JSONException {
        for (String k : keys) if (p.containsKey(k)) a.put(k, p.get(k));
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().toString();  // as sent: URI would read "//m/x.go" as host "m"
            int q = uri.indexOf('?');
            String path = URLDecoder.decode((q < 0 ? uri : uri.substring(0, q)).replace("+", "%2B"), StandardCharsets.UTF_8)
                    .replaceAll("/+", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = new HashMap<>();
            parseForm(q < 0 ? null : uri.substring(q + 1), p);
            byte[] file = null;
            if (ctype != null && ctype.toLowerCase().startsWith("multipart/")) file = parseMultipart(body, ctype, p);
            else parseForm(new String(body, StandardCharsets.UTF_8), p);
            if (VERBOSE) System.out.println("[http] " + ex.getRequestMethod() + " " + path + " " + p.keySet());

            if (path.equals("/m/terms_view.go") || path.equals("/m/notice/notice.go")) {
                String html = page(path, p.get("termsType"));
                reply(ex, html == null ? 404 : 200, "text/html; charset=UTF-8", html == null ? "not found" : html);
            } else if (path.endsWith(".go")) {
                JSONObject res;
                synchronized (this) {
                    try {
                        res = api(path, p, file);
                    } catch (Fail f) {
                        res = f.res;
                        if (path.endsWith("upload.go")) res.put("fileName", "");
                    }
                }
                if (res == null) reply(ex, 404, "text/plain; charset=UTF-8", "not found");
                else reply(ex, 200, "application/json; charset=UTF-8", res.toString());
            } else {
                byte[] data;
                synchronized (this) { data = files.get(path.substring(1)); }
                if (data == null) reply(ex, 404, "text/plain; charset=UTF-8", "not found");
                else reply(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
        reply(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private JSONObject api(String path, Map<String, String> p, byte[] file) throws Fail, JSONException {
        switch (path) {
            case "/update_info.go":   // no "updateInfo" (none announced): the app goes on to log in
                return updateInfo == null ? ok("") : ok("").put("updateInfo", updateInfo);
            case "/m/login_do.go":
            case "/m/init_login_do.go": {
                JSONObject a = account(p.get("loginId"), p.get("loginPw"));
                copy(p, a, "appVersion", "deviceId", "osType", "osVersion", "deviceName");
                if (!empty(p.get("pushkey"))) a.put("pushkey", p.get("pushkey"));
                a.put("lastLogindate", now("yyyy-MM-dd HH:mm:ss")).put("loginStatus", 1);
                return ok("").put("userInfo", userInfo(a));
            }
            case "/user_push_key.go":
                account(p.get("userId"), p.get("password")).put("pushkey", p.getOrDefault("pushKey", ""));
                return ok("");
            case "/m/join.go": {
                String id = p.get("userId");
                if (empty(id)) throw new Fail(1, "아이디를 입력하여 주십시오.");
                if (empty(p.get("password"))) throw new Fail(1, "패스워드를 입력하여 주십시오.");
                if (empty(p.get("userName"))) throw new Fail(1, "이름을 입력하여 주십시오.");
                id = id.trim();
                if (accounts.containsKey(id)) throw new Fail(4, "이미 사용중인 아이디입니다.");
                JSONObject a = newAccount(id, p.get("password"));
                copy(p, a, "userName", "phoneNumber", "osType", "osVersion", "appVersion", "deviceName", "deviceId", "pushkey");
                accounts.put(id, a);
                return ok("회원가입이 완료 되었습니다.").put("userInfo", userInfo(a));
            }
            case "/m/password_init.go": {
                String id = p.get("userId");
                if (empty(id)) throw new Fail(1, "아이디를 입력하여 주십시오.");
                JSONObject a = accounts.get(id.trim());
                if (a == null) throw new Fail(2, "등록되지 않은 아이디입니다.");
                String temp = "tmp" + (100000 + random.nextInt(900000));
                a.put("password", hash(temp));
                mailbox.put(a.getString("userId"), temp);
                System.out.println("StubServer mail to " + id + ": temporary password " + temp);
                return ok("임시 비밀번호가 " + id + " 로 발송 되었습니다.");
            }
            case "/m/org_all.go": {
                String me = account(p.get("loginId"), p.get("loginPw")).getString("userId");
                int page = Math.max(1, toInt(p.get("page"), 1));
                String kw = p.getOrDefault("keyword", "").trim().toLowerCase();
                JSONArray my = new JSONArray();
                List<Org> pub = new ArrayList<>();
                for (Org o : orgs.values()) {
                    if (!kw.isEmpty() && !(o.name + " " + o.intro + " " + o.phone).toLowerCase().contains(kw)) continue;
                    if (o.members.contains(me)) { if (page == 1) my.put(orgJson(o)); }
                    else pub.add(o);
                }
                JSONArray pubPage = new JSONArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(pub.size(), page * PAGE_SIZE); i++) pubPage.put(orgJson(pub.get(i)));
                return ok("").put("currentPage", page).put("count", pub.size()).put("myOrgList", my).put("publicOrgList", pubPage);
            }
            case "/m/org_view.go": {
                account(p.get("loginId"), p.get("loginPw"));
                Org o = orgs.get(toInt(p.get("orgSeq"), -1));
                if (o == null) throw new Fail(5, "단체 정보가 없습니다.");
                JSONArray list = new JSONArray();
                for (String id : o.members) {
                    JSONObject a = accounts.get(id);
                    if (a != null) list.put(obj("userName", a.optString("userName"), "userId", id, "userType", a.optInt("userType"),
                            "intro", a.optString("intro"), "absence", a.optInt("absence", 1), "orgSeq", o.seq));
                }
                return ok("").put("org", orgJson(o)).put("list", list);
            }
            case "/m/org_friend_add.go": {
                String id = p.get("userId");
                if (empty(id)) throw new Fail(1, "아이디를 입력하여 주십시오.");
                if (!accounts.containsKey(id)) throw new Fail(2, "등록되지 않은 아이디입니다.");
                Org o = orgs.get(toInt(p.get("orgSeq"), -1));
                if (o == null) throw new Fail(5, "단체 정보가 없습니다.");
                if (o.members.contains(id)) throw new Fail(6, "이미 등록된 친구입니다.");
                for (JSONObject r : friendRequests)
                    if (r.getInt("orgSeq") == o.seq && r.getString("userId").equals(id)) throw new Fail(6, "이미 친구 신청 하였습니다.");
                friendRequests.add(obj("orgSeq", o.seq, "userId", id, "userName", p.getOrDefault("userName", ""),
                        "phoneNumber", p.getOrDefault("phoneNumber", ""), "message", p.getOrDefault("message", ""),
                        "regDate", now("yyyy-MM-dd HH:mm:ss")));
                return ok(o.name + "에 친구 신청이 완료 되었습니다.");
            }
            case "/m/user_view.go":
                return ok("").put("user", userView(account(p.get("loginId"), p.get("loginPw"))));
            case "/m_get_user_info.go": {
                account(p.get("loginId"), p.get("loginPw"));
                JSONObject a = accounts.get(p.getOrDefault("userId", ""));
                if (a == null) throw new Fail(2, "등록되지 않은 아이디입니다.");
                return ok("").put("user", userView(a));
            }
            case "/m/user_profile_edit.go": {
                JSONObject a = account(p.get("loginId"), p.get("loginPw"));
                if (empty(p.get("userName"))) throw new Fail(1, "이름을 입력하여 주십시오");
                String id = a.getString("userId");
                copy(p, a, "userName", "phoneNumber", "intro", "address", "birthday");
                a.put("userType", toInt(p.get("userType"), a.optInt("userType"))).put("sex", toInt(p.get("sex"), 0));
                if ("1".equals(p.get("deleteProfile"))) {
                    files.keySet().removeAll(Arrays.asList("data/profile/" + id + ".jpg", "data/profile/" + id + ".full.jpg", "user_files/" + id + ".jpg"));
                    a.put("imgFilename", "").put("thumbImgFilename", "").put("imgPath", "").put("thumbImgPath", "");
                }
                if ("1".equals(p.get("deleteBg"))) {
                    files.keySet().removeAll(Arrays.asList("data/background/" + id + ".jpg", "user_files/" + id + ".pf.jpg"));
                    a.put("bgFilename", "").put("bgPath", "");
                }
                return ok("프로필이 수정 되었습니다.");
            }
            case "/m/password_change.go": {
                JSONObject a = account(p.get("loginId"), p.get("loginPw"));
                if (empty(p.get("newPassword"))) throw new Fail(1, "패스워드를 입력하여 주십시오.");
                a.put("password", p.get("newPassword"));
                return ok("패스워드가 변경되었습니다.");
            }
            case "/m/withdrawal.go": {
                String id = account(p.get("loginId"), p.get("loginPw")).getString("userId");
                accounts.remove(id);
                for (Org o : orgs.values()) o.members.remove(id);
                friendRequests.removeIf(r -> id.equals(r.optString("userId")));
                queues.remove(id);
                files.keySet().removeIf(k -> k.startsWith("data/profile/" + id + ".") || k.startsWith("data/background/" + id + ".")
                        || k.startsWith("user_files/" + id + "."));
                Conn c = online.remove(id);
                if (c != null) c.close();
                return ok("회원탈퇴가 완료 되었습니다.");
            }
            case "/user_picture_upload.go":
            case "/profile_picture_upload.go":
            case "/m_chat_file_upload.go": {
                JSONObject a = account(p.get("userId"), p.get("userPw"));
                if (file == null) throw new Fail(1, "파일이 없습니다.");
                String id = a.getString("userId"), name;
                if (path.equals("/user_picture_upload.go")) {          // own photo: data/profile/<id>.jpg (+ .full.jpg)
                    name = id + ".jpg";
                    for (String k : new String[] {"data/profile/" + name, "data/profile/" + id + ".full.jpg", "user_files/" + name}) files.put(k, file);
                    a.put("imgFilename", name).put("thumbImgFilename", name).put("imgPath", "data/profile/")
                            .put("thumbImgPath", "data/profile/").put("imgRegDate", now("yyyy-MM-dd HH:mm:ss"));
                } else if (path.equals("/profile_picture_upload.go")) { // background: data/background/<id>.jpg
                    name = id + ".jpg";
                    files.put("data/background/" + name, file);
                    files.put("user_files/" + id + ".pf.jpg", file);
                    a.put("bgFilename", name).put("bgPath", "data/background/");
                } else {                                                 // chat image: chat_files/<name>
                    String orig = p.getOrDefault("file", ""), ext = orig.contains(".") ? orig.substring(orig.lastIndexOf('.')) : ".jpg";
                    name = sDate() + "_" + (nextSeq++) + ext.toLowerCase();
                    files.put("chat_files/" + name, file);
                }
                return ok("").put("fileName", name);
            }
            default:
                return null;
        }
    }

    private synchronized String page(String path, String termsType) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>");
        if (path.equals("/m/notice/notice.go")) {
            b.append("공지사항</title></head><body><h2>공지사항</h2>");
            for (int i = 0; i < notices.length(); i++) {
                JSONObject n = notices.optJSONObject(i);
                b.append("<h3>").append(esc(n.optString("title"))).append("</h3><p><small>").append(esc(n.optString("date")))
                        .append("</small></p><p>").append(esc(n.optString("contents"))).append("</p>");
            }
        } else if (terms.optJSONObject(String.valueOf(termsType)) != null) {
            JSONObject t = terms.optJSONObject(termsType);
            b.append(esc(t.optString("title"))).append("</title></head><body><h2>").append(esc(t.optString("title"))).append("</h2><p>")
                    .append(esc(t.optString("contents"))).append("</p>");
        } else {
            return null;
        }
        return b.append("</body></html>").toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            p.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go into p; the file part's name maps to its file name, and its bytes are returned. */
    static byte[] parseMultipart(byte[] b, String ctype, Map<String, String> p) {
        String boundary = ctype.substring(ctype.indexOf("boundary=") + 9).trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.lastIndexOf('"'));
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (head < 0) break;
            int end = indexOf(b, next, head + 4);
            if (end < 0) break;
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            byte[] content = Arrays.copyOfRange(b, head + 4, end);
            if (name != null && filename != null) { p.put(name, filename); file = content; }
            else if (name != null) p.put(name, new String(content, StandardCharsets.UTF_8));
            pos = end + 2;
        }
        return file;
    }

    static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The temporary password m/password_init.go last "mailed" to userId (null if none). */
    public synchronized String mailTo(String userId) { return mailbox.get(userId); }

    /** Announces a new app version: update_info.go answers with this "updateInfo" (Notice keys) from now on. */
    public synchronized void announceUpdate(JSONObject info) { updateInfo = info; }

    // ---------------------------------------------------------------- chat

    private final class Conn implements Runnable {
        final Socket socket;
        final BlockingQueue<String> out = new LinkedBlockingQueue<>();
        volatile String user;
        volatile boolean closed;

        Conn(Socket socket) { this.socket = socket; }

        void send(int svc, int type, JSONObject data) {
            out.add(frame(svc, type, data));
            if (VERBOSE) System.out.println("[chat] -> " + user + " (" + svc + "," + type + ") " + data);
        }

        public void run() {
            pool.execute(this::writeLoop);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.trim().isEmpty()) continue;
                    try {
                        JSONObject f = new JSONObject(line);
                        JSONObject data = f.optJSONObject("data");
                        onFrame(this, f.getInt("svc"), f.getInt("type"), data == null ? new JSONObject() : data);
                    } catch (JSONException e) {
                        System.out.println("StubServer: bad frame " + line);
                    }
                }
            } catch (IOException ignored) {
            } finally {
                close();
            }
        }

        void writeLoop() {
            try {
                Writer w = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                for (String line; !(line = out.take()).isEmpty(); ) {
                    w.write(line);
                    w.write('\n');
                    w.flush();
                }
            } catch (Exception ignored) {
            } finally {
                close();
            }
        }

        void close() {
            if (closed) return;
            closed = true;
            try { socket.close(); } catch (IOException ignored) { }
            conns.remove(this);
            out.add("");   // ends writeLoop
            synchronized (StubServer.this) {
                if (user != null && online.get(user) == this) online.remove(user);
            }
        }
    }

    private void acceptLoop() {
        while (!chat.isClosed()) {
            try {
                Conn c = new Conn(chat.accept());
                conns.add(c);
                pool.execute(c);
            } catch (IOException e) {
                return;
            }
        }
    }

    static String frame(int svc, int type, JSONObject data) {
        return obj("svc", svc, "type", type, "data", data).toString();
    }

    /** To the user's connection, or into the user's queue ((2,15) is kept as (2,1)) until it asks with (2,0). */
    private void deliver(String user, int svc, int type, JSONObject data) {
        Conn c = online.get(user);
        if (c != null) c.send(svc, type, data);
        else if (accounts.containsKey(user))
            queues.computeIfAbsent(user, k -> new ArrayList<>()).add(frame(svc, svc == 2 && type == 15 ? 1 : type, data));
    }

    private synchronized void onFrame(Conn c, int svc, int type, JSONObject d) {
        if (VERBOSE) System.out.println("[chat] <- " + c.user + " (" + svc + "," + type + ") " + d);
        if (svc == 1) {                                  // heartbeat
            c.send(1, 1, new JSONObject());
            return;
        }
        if (svc == 0 && type == 0) {                     // auth
            String id = d.optString("id");
            JSONObject a = accounts.get(id);
            if (a != null && !empty(d.optString("authCode")) && a.optString("password").equals(d.optString("authCode"))) {
                c.user = id;
                Conn old = online.put(id, c);
                if (old != null && old != c) old.close();
                c.send(0, 1, obj("result", "true", "id", id, "message", ""));
            } else {
                c.send(0, 1, obj("result", "false", "id", id, "message", "인증에 실패 하였습니다."));
            }
            return;
        }
        if (c.user != null && svc == 3 && type == 2) {   // notice ack: the notice is read
            noticeAcks.add(d.optString("msg_seq"));
            return;
        }
        if (c.user == null || svc != 2) return;          // unauthenticated frames
        String me = c.user, reqKey = d.optString("reqKey");
        Room r = rooms.get((long) toInt(d.optString("roomIdx"), -1));
        switch (type) {
            case 0: {                                    // send what was kept while offline
                List<String> q = queues.remove(me);
                if (q != null) c.out.addAll(q);
                break;
            }
            case 4:
                createRoom(c, me, d);
                break;
            case 6:                                      // room info
                if (r == null || !r.members.contains(me)) c.send(2, 7, obj("reqKey", reqKey, "result", "false"));
                else c.send(2, 7, roomFrame(r, me, reqKey));
                break;
            case 8: {                                    // invite
                List<String> added = new ArrayList<>();
                if (r != null && r.members.contains(me))
                    for (String id : d.optString("inviteUser").split(","))
                        if (accounts.containsKey(id.trim()) && !r.members.contains(id.trim()) && !added.contains(id.trim())) added.add(id.trim());
                c.send(2, 9, obj("result", added.isEmpty() ? "false" : "true", "reqKey", reqKey, "roomIdx", d.optString("roomIdx")));
                if (added.isEmpty()) break;
                r.members.addAll(added);
                JSONArray list = new JSONArray();
                for (String id : added) list.put(memberJson(r, id));
                systemMessage(r, me, 3, list, r.members);
                break;
            }
            case 10: {                                   // leave; the owner leaving deletes the room
                String code = r == null ? "1" : !r.members.contains(me) ? "2" : "0";
                c.send(2, 11, obj("result", code.equals("0") ? "true" : "false", "reqKey", reqKey, "roomIdx", d.optString("roomIdx"), "code", code));
                if (!code.equals("0")) break;
                JSONArray left = new JSONArray();
                if (me.equals(r.owner)) {
                    for (String id : r.members) left.put(memberJson(r, id));
                    r.members.clear();
                } else {
                    left.put(memberJson(r, me));
                    r.members.remove(me);
                }
                List<String> to = new ArrayList<>(r.members);
                if (me.equals(r.owner)) for (int i = 0; i < left.length(); i++) to.add(left.optJSONObject(i).optString("user_id"));
                to.remove(me);
                if (r.members.isEmpty()) rooms.remove(r.idx);
                systemMessage(r, me, 4, left, to);
                break;
            }
            case 14:
                message(c, me, r, d);
                break;
            case 16:
            case 20:
                receipt(c, me, d);
                break;
            default:                                     // (2,2) and others: nothing to answer
        }
    }

    private JSONObject memberJson(Room r, String id) {
        JSONObject a = accounts.get(id);
        return obj("user_id", id, "user_name", a == null ? "" : a.optString("userName"), "phone_number", a == null ? "" : a.optString("phoneNumber"),
                "user_type", String.valueOf(a == null ? 1 : a.optInt("userType", 1)),
                "anonymous", r.type == 10 || r.type == 11 ? "1" : "0", "group_id", String.valueOf(r.orgSeq));
    }

    /** (2,5)/(2,7) body for one member: title = the other members' names, chatId = that member's own id. */
    private JSONObject roomFrame(Room r, String forUser, String reqKey) {
        JSONArray members = new JSONArray();
        StringBuilder title = new StringBuilder();
        for (String id : r.members) {
            JSONObject m = memberJson(r, id);
            members.put(m);
            if (!id.equals(forUser)) title.append(title.length() > 0 ? "," : "").append(m.optString("user_name"));
        }
        return obj("result", "true", "reqKey", reqKey, "roomIdx", String.valueOf(r.idx), "roomType", String.valueOf(r.type),
                "ownerID", r.owner, "title", title.toString(), "orgSeq", String.valueOf(r.orgSeq),
                "autoDelete", String.valueOf(r.autoDelete), "chatId", forUser, "memberInfo", members.toString());
    }

    private void createRoom(Conn c, String me, JSONObject d) {
        String reqKey = d.optString("reqKey");
        Set<String> ids = new LinkedHashSet<>();
        for (String id : d.optString("memberList").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        ids.add(me);
        int type = toInt(d.optString("roomType"), 0), orgSeq = toInt(d.optString("orgSeq"), 0);
        if (ids.size() < 2 || !accounts.keySet().containsAll(ids)) {
            c.send(2, 5, obj("result", "false", "reqKey", reqKey));
            return;
        }
        if (ids.size() == 2 && (type == 0 || type == 10))    // a 1:1 room between the same two is reused
            for (Room r : rooms.values())
                if (r.type == type && r.orgSeq == orgSeq && r.members.equals(ids)) {
                    c.send(2, 5, roomFrame(r, me, reqKey));
                    return;
                }
        Room r = new Room();
        r.idx = nextRoom++;
        r.type = type;
        r.orgSeq = orgSeq;
        r.autoDelete = toInt(d.optString("autoDelete"), 0);
        r.owner = me;
        r.members.addAll(ids);
        rooms.put(r.idx, r);
        for (String id : r.members) deliver(id, 2, 5, roomFrame(r, id, id.equals(me) ? reqKey : "0"));
    }

    private JSONObject messageFrame(Msg m, String cType, String contents, String fileName, JSONObject d) {
        JSONObject a = accounts.get(m.sender);
        return obj("msgKey", m.key, "roomIdx", String.valueOf(m.room), "msgType", m.mType, "contentsType", cType,
                "sendID", m.sender, "contents", contents, "fileName", fileName, "option1", d.optString("option1"),
                "option2", d.optString("option2"), "option3", d.optString("option3"),
                "sendName", a == null ? "" : a.optString("userName"), "senderType", String.valueOf(a == null ? 1 : a.optInt("userType", 1)),
                "senderPhone", a == null ? "" : a.optString("phoneNumber"), "sDate", m.sDate);
    }

    /** c_type 3 (joined) / 4 (left) system line: contents = the members concerned. */
    private void systemMessage(Room r, String from, int cType, JSONArray who, Collection<String> to) {
        Msg m = new Msg();
        m.key = "sys" + r.idx + "_" + sDate() + "_" + (nextSeq++);
        m.sender = from;
        m.room = r.idx;
        m.mType = "0";
        m.sDate = sDate();
        m.system = true;
        msgs.put(m.key, m);
        JSONObject f = messageFrame(m, String.valueOf(cType), who.toString(), "", new JSONObject());
        for (String id : new ArrayList<>(to)) deliver(id, 2, 15, f);
    }

    private void message(Conn c, String me, Room r, JSONObject d) {
        String key = d.optString("msgKey");
        if (r == null || !r.members.contains(me) || key.isEmpty()) return;   // no ack: the app retries, then marks it failed
        Msg m = msgs.get(key);
        if (m == null) {                                 // a resend of a known key is only acknowledged again
            m = new Msg();
            m.key = key;
            m.sender = me;
            m.room = r.idx;
            m.mType = d.optString("mType", "0");
            m.sDate = sDate();
            msgs.put(key, m);
            JSONObject f = messageFrame(m, d.optString("cType", "0"), d.optString("contents"), d.optString("fileName"), d);
            for (String id : r.members) if (!id.equals(me)) deliver(id, 2, 15, f);
        }
        c.send(2, 17, obj("msgKey", key, "type", "1", "roomIdx", String.valueOf(m.room), "msgType", m.mType, "sDate", m.sDate, "sendID", me));
    }

    /** (2,16)/(2,20): status 1 received, 3 read, 4 read notice acknowledged (by the sender). */
    private void receipt(Conn c, String me, JSONObject d) {
        String key = d.optString("msgKey");
        Msg m = msgs.get(key);
        String sender = m != null ? m.sender : d.optString("sendID");
        JSONObject base = obj("msgKey", key, "roomIdx", m != null ? String.valueOf(m.room) : d.optString("roomIdx"),
                "msgType", m != null ? m.mType : "0", "sDate", m != null ? m.sDate : sDate(),
                "sendID", sender, "recvID", d.optString("recvID", me));
        boolean system = m != null && m.system;
        switch (toInt(d.optString("status"), -1)) {
            case 1:
                if (!system) deliver(sender, 2, 17, with(base, "type", "3"));
                c.send(2, 17, with(base, "type", "2"));
                break;
            case 3:
                if (!system) deliver(sender, 2, 17, with(base, "type", "5"));
                c.send(2, 17, with(base, "type", "4"));
                break;
            case 4:
                c.send(2, 17, with(base, "type", "6"));
                break;
            default:
        }
    }

    /** Pushes a server notice (3,1) to userId (kept for it while offline); returns its msg_seq. */
    public synchronized String pushNotice(String userId, String title, String contents) {
        JSONObject a = accounts.get(userId);
        String seq = String.valueOf(nextSeq++);
        deliver(userId, 3, 1, obj("msg_seq", seq, "user_id", userId, "msg_type", "0", "title", title, "contents", contents,
                "files", "", "reg_date", sDate(), "status", "0", "user_name", a == null ? "" : a.optString("userName"), "ORG_NM", ""));
        return seq;
    }
}
