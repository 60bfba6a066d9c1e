// Stand-in for the app's API server: a small working replacement of every endpoint of http/Api.java,
// serving the data in api-data.json (its image paths as absolute URLs to a placeholder PNG) and keeping users, codes and favourites in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ApiServer {
    private static final int PAGE = 10;
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> labels = new HashMap<>();
    private final Map<String, String> pending = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>();
    private final Map<String, Integer> clicks = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Set<String> images = new HashSet<>();
    private final byte[] placeholder;
    private final List<String> requests = new ArrayList<>();
    private final Random random = new Random();

    private static final class User {
        String uid, ukey, skey, nickname = "", headPic = "", province_id = "0";
        Map<String, String> account = new HashMap<>(), names = new HashMap<>();
        List<String> schools = new ArrayList<>(), specials = new ArrayList<>();
    }

    private ApiServer() throws IOException {
        db = GSON.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8), JsonObject.class);
        for (Map.Entry<String, JsonElement> e : db.entrySet()) {
            if (!e.getValue().isJsonObject() || !e.getValue().getAsJsonObject().has("rows")) continue;
            JsonArray fields = e.getValue().getAsJsonObject().getAsJsonArray("fields"), table = new JsonArray();
            for (JsonElement row : e.getValue().getAsJsonObject().getAsJsonArray("rows")) {
                JsonObject o = new JsonObject();
                for (int i = 0; i < fields.size(); i++) o.add(fields.get(i).getAsString(), row.getAsJsonArray().get(i));
                table.add(o);
            }
            e.setValue(table);
        }
        treeNames(db.getAsJsonArray("special_tree"));
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        for (String[] f : new String[][]{{"schools", "logo"}, {"posters", "pic"}}) {
            for (JsonObject o : rows(f[0])) {
                images.add(str(o, f[1]));
                o.addProperty(f[1], url() + str(o, f[1]));
            }
        }
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 96 * 96; i++) img.setRGB(i % 96, i / 96, 0x4786F2);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        placeholder = png.toByteArray();
    }

    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the data file's users, with no codes, clicks, avatars or served paths. */
    public synchronized void reset() {
        users.clear();
        pending.clear();
        sent.clear();
        clicks.clear();
        avatars.clear();
        requests.clear();
        for (User u : GSON.fromJson(db.get("users"), User[].class)) users.put(u.uid, u);
    }

    /** The SMS code last issued to this phone (a real SMS would reach the phone). */
    public synchronized String lastCode(String mobile) {
        return sent.get(mobile);
    }

    /** The paths served so far, without the leading "/", e.g. "university/init". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        requests.add(path);
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] out = null;
        int missing = 404;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("avatar/")) {
                out = avatars.get(path);
                type = "image/png";
            } else if (images.contains(path)) {
                out = placeholder;
                type = "image/png";
            } else {
                Map<String, byte[]> parts = parts(body);
                String param = parts.containsKey("param") ? new String(parts.get("param"), StandardCharsets.UTF_8) : query(ex, "param");
                JsonObject reply = route(path, decode(param), parts);
                if (reply != null) out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            missing = 500;
        }
        if (out == null) {
            ex.sendResponseHeaders(missing, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private JsonObject route(String path, Map<String, String> p, Map<String, byte[]> parts) {
        User me = me(p);
        switch (path) {
            case "config/batch": return ok(db.get("batches"));
            case "config/province": return ok(db.get("provinces"));
            case "config/version": return ok(db.get("version"));
            case "poster/init": {
                JsonObject d = new JsonObject();
                JsonArray banner = new JsonArray();
                for (JsonObject o : rows("posters")) {
                    if ("banner".equals(str(o, "place"))) banner.add(o);
                    else d.add("picture", o);
                }
                d.add("banner", banner);
                return ok(d);
            }
            case "poster/addclick": {
                if (find("posters", "id", p.get("posterid")) == null) return reply(0, "广告不存在", null);
                return ok(String.valueOf(clicks.merge(p.get("posterid"), 1, Integer::sum)));
            }
            case "university/hot":
            case "special/hot": {
                JsonArray l = new JsonArray();
                for (JsonElement id : db.getAsJsonObject("hot").getAsJsonArray(path.startsWith("u") ? "university" : "special"))
                    l.add(path.startsWith("u") ? school(id.getAsString()) : major(id.getAsString()));
                return ok(l);
            }
            case "university/select": {
                JsonObject d = new JsonObject();
                d.add("province", db.get("provinces"));
                d.add("type", db.get("types"));
                d.add("school_type", db.get("school_types"));
                d.add("grade", db.get("grades"));
                return ok(d);
            }
            case "university/init": {
                List<JsonElement> l = new ArrayList<>();
                for (JsonObject s : rows("schools")) {
                    if (match(s, p, "school_id", "school_type=level", "type=type_id", "province_id", "f985", "f211")
                            && !("1".equals(p.get("dual_class")) && "0".equals(str(s, "dual_class")))
                            && like(str(s, "name"), p.get("keyword")))
                        l.add(school(str(s, "school_id")));
                }
                return ok(page(l, p));
            }
            case "university/intro": {
                JsonObject s = school(p.get("school_id"));
                if (s == null) return reply(-1, "院校不存在", null);
                s.addProperty("iscollect", me != null && me.schools.contains(p.get("school_id")) ? "1" : "0");
                return ok(s);
            }
            case "university/special": {
                JsonObject s = school(p.get("school_id"));
                if (s == null) return reply(-1, "院校不存在", null);
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                for (JsonObject o : rows("offers")) {
                    if (!match(o, p, "school_id")) continue;
                    JsonObject m = major(str(o, "special_id"));
                    JsonObject c = obj("school_sp_id", str(o, "school_id") + "_" + str(o, "special_id"), "school_id", str(o, "school_id"),
                            "special_id", str(m, "special_id"), "spname", str(m, "name"), "level3_id", str(m, "level3_id"), "name", str(s, "name"));
                    groups.computeIfAbsent(str(m, "level2_name"), k -> new JsonArray()).add(c);
                }
                JsonArray splist = new JsonArray();
                for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                    JsonObject o = obj("name", g.getKey());
                    o.add("special", g.getValue());
                    splist.add(o);
                }
                JsonObject d = obj("topDiscipline", str(s, "top"));
                d.add("splist", splist);
                return ok(d);
            }
            case "university/spDetail": {
                String[] ids = p.getOrDefault("school_sp_id", "").split("_");
                JsonObject m = ids.length == 2 && !where(rows("offers"), obj("school_id", ids[0], "special_id", ids[1])).isEmpty() ? major(ids[1]) : null;
                if (m == null) return reply(-1, "暂无数据", null);
                return ok("<p>" + str(school(ids[0]), "name") + " · " + str(m, "name") + "</p><p>专业代码：" + str(m, "code")
                        + "</p><p>授予学位：" + str(m, "degree") + "</p><p>修业年限：" + str(m, "limit_year") + "</p><p>" + str(m, "is_what") + "</p>");
            }
            case "university/enrollSearch": {
                JsonArray years = new JsonArray();
                List<JsonObject> plans = where(rows("plans"), p, "school_id");
                for (String year : distinct(plans, "year").descendingSet()) {
                    JsonArray provinces = new JsonArray();
                    List<JsonObject> ofYear = where(plans, obj("year", year));
                    for (String pid : distinct(ofYear, "local_province_id")) {
                        List<JsonObject> l = where(ofYear, obj("local_province_id", pid));
                        provinces.add(obj("province_id", pid, "year", year, "type", String.join(",", distinct(l, "type_id")),
                                "batch", String.join(",", distinct(l, "batch_id"))));
                    }
                    JsonObject y = obj("year", year);
                    y.add("province", provinces);
                    years.add(y);
                }
                return ok(years);
            }
            case "university/enroll": {
                List<JsonElement> l = new ArrayList<>();
                for (JsonObject o : where(rows("plans"), p, "school_id", "local_province_id", "year", "type=type_id", "batch=batch_id")) {
                    JsonObject m = major(str(o, "special_id"));
                    l.add(obj("spname", str(m, "name"), "level2_name", str(m, "level2_name"),
                            "level3_name", str(m, "level3_name"), "num", str(o, "num")));
                }
                return ok(page(l, p));
            }
            case "university/provinceScore": return ok(page(scores("school_scores", p), p));
            case "special/select": return ok(db.get("special_tree"));
            case "special/init": {
                List<JsonElement> l = new ArrayList<>();
                for (JsonObject m : rows("specials")) {
                    String sid = p.get("school_id");
                    if (match(m, p, "level1_id", "level2_id", "level3_id") && like(str(m, "name"), p.get("keyword"))
                            && (sid == null || sid.isEmpty() || !where(rows("offers"), obj("school_id", sid, "special_id", str(m, "special_id"))).isEmpty()))
                        l.add(major(str(m, "special_id")));
                }
                return ok(page(l, p));
            }
            case "special/detail": {
                JsonObject m = major(p.get("special_id"));
                if (m == null) return reply(-1, "专业不存在", null);
                m.addProperty("iscollect", me != null && me.specials.contains(p.get("special_id")) ? 1 : 0);
                return ok(m);
            }
            case "special/university": {
                List<JsonElement> l = new ArrayList<>();
                for (JsonObject o : where(rows("offers"), p, "special_id")) {
                    JsonObject s = school(str(o, "school_id"));
                    s.addProperty("school_sp_id", str(o, "school_id") + "_" + str(o, "special_id"));
                    s.addProperty("special_id", str(o, "special_id"));
                    s.addProperty("spname", str(major(str(o, "special_id")), "name"));
                    s.addProperty("is_important", str(o, "is_important"));
                    l.add(s);
                }
                return ok(page(l, p));
            }
            case "index/getcode": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) return reply(0, "请输入正确的手机号", null);
                sent.put(mobile, pending.computeIfAbsent(mobile, k -> String.format("%04d", random.nextInt(10000))));
                return reply(1, "验证码已发送", null);
            }
            case "index/login": {
                User u = account(p.get("type"), p.get("openid"));
                return u == null ? reply(2, "请先注册", null) : reply(1, "登录成功", login(u));
            }
            case "index/register": {
                String type = p.getOrDefault("type", "1"), id = p.getOrDefault("openid", "");
                if (id.isEmpty()) return reply(0, "账号不能为空", null);
                if ("1".equals(type) && !code(id, p.get("code"))) return reply(0, "验证码错误", null);
                User u = account(type, id);
                if (u == null) {
                    u = new User();
                    u.uid = String.valueOf(users.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1);
                    u.ukey = UUID.randomUUID().toString();
                    u.skey = UUID.randomUUID().toString();
                    u.account.put(type, id);
                    u.nickname = p.getOrDefault("nickname", "1".equals(type) ? "用户" + id.substring(id.length() - 4) : "用户" + u.uid);
                    u.headPic = p.getOrDefault("avatar", "");
                    if (!"1".equals(type)) u.names.put(type, u.nickname);
                    users.put(u.uid, u);
                }
                return reply(1, "注册成功", login(u));
            }
            case "member/info": {
                if (me == null) return reply(0, "请先登录", null);
                return ok(obj("headPic", me.headPic, "nickname", me.nickname, "name1", me.account.getOrDefault("1", ""),
                        "name2", me.names.getOrDefault("2", ""), "name3", me.names.getOrDefault("3", ""), "province_id", me.province_id));
            }
            case "member/infoEdit": {
                if (me == null) return reply(0, "请先登录", null);
                if (parts.containsKey("0")) {
                    String name = "avatar/" + me.uid + "-" + (avatars.size() + 1) + ".png";
                    avatars.put(name, parts.get("0"));
                    me.headPic = url() + name;
                }
                if (p.containsKey("province_id")) {
                    if (find("provinces", "id", p.get("province_id")) == null) return reply(0, "请选择省份", null);
                    me.province_id = p.get("province_id");
                }
                if (p.containsKey("nickname")) me.nickname = p.get("nickname");
                return reply(1, "修改成功", null);
            }
            case "member/accEdit": {
                if (me == null) return reply(0, "请先登录", null);
                String type = p.getOrDefault("type", ""), id = p.getOrDefault("openid", "");
                if (id.isEmpty() || !type.matches("[123]")) return reply(0, "账号不能为空", null);
                if ("1".equals(type) && !code(id, p.get("code"))) return reply(0, "验证码错误", null);
                User other = account(type, id);
                if (other != null && other != me) return reply(0, "该账号已绑定其他用户", null);
                me.account.put(type, id);
                if (!"1".equals(type)) me.names.put(type, p.getOrDefault("nickname", ""));
                return reply(1, "绑定成功", null);
            }
            case "collect/uniHistory":
            case "collect/speHistory": {
                if (me == null) return reply(0, "请先登录", null);
                List<JsonElement> l = new ArrayList<>();
                boolean uni = path.endsWith("uniHistory");
                for (String id : uni ? me.schools : me.specials) l.add(uni ? school(id) : major(id));
                return ok(page(l, p));
            }
            case "collect/uniAdd":
            case "collect/speAdd": {
                if (me == null) return reply(0, "请先登录", null);
                boolean uni = path.endsWith("uniAdd");
                String id = p.get(uni ? "school_id" : "special_id");
                if ((uni ? school(id) : major(id)) == null) return reply(0, uni ? "院校不存在" : "专业不存在", null);
                List<String> favs = uni ? me.schools : me.specials;
                favs.remove(id);
                if ("1".equals(p.get("status"))) {
                    favs.add(0, id);
                    return reply(1, "收藏成功", null);
                }
                return reply(1, "已取消收藏", null);
            }
            case "score/select": {
                JsonArray years = new JsonArray();
                List<JsonObject> lines = rows("1".equals(p.get("type")) ? "special_scores" : "school_scores");
                for (String year : distinct(lines, "year").descendingSet()) years.add(typesBatches(obj("year", year), where(lines, obj("year", year))));
                return ok(years);
            }
            case "score/proSelect": {
                JsonArray years = new JsonArray();
                List<JsonObject> lines = rows("province_scores");
                for (String year : distinct(lines, "year").descendingSet()) {
                    JsonArray provinces = new JsonArray();
                    for (String pid : distinct(where(lines, obj("year", year)), "province_id"))
                        provinces.add(typesBatches(obj("province_id", pid), where(lines, obj("year", year, "province_id", pid))));
                    JsonObject y = obj("year", year);
                    y.add("province", provinces);
                    years.add(y);
                }
                return ok(years);
            }
            case "score/province": {
                List<JsonObject> lines = where(rows("province_scores"), p, "year", "province_id", "type_id", "batch_id");
                lines.sort(Comparator.comparing((JsonObject o) -> str(o, "year")).reversed());
                List<JsonElement> l = new ArrayList<>();
                for (JsonObject o : lines) {
                    String province = str(find("provinces", "id", str(o, "province_id")), "name");
                    if (like(province, p.get("keyword")))
                        l.add(obj("province_name", province, "year", str(o, "year"), "type_name", batch(str(o, "type_id")),
                                "batch_name", batch(str(o, "batch_id")), "average", str(o, "average")));
                }
                return ok(page(l, p));
            }
            case "score/university": return ok(page(scores("school_scores", p), p));
            case "score/special": return ok(page(scores("special_scores", p), p));
            case "score/chooseSelect": {
                JsonArray batches = new JsonArray(), types = new JsonArray();
                for (String id : distinct(rows("school_scores"), "batch_id")) batches.add(obj("id", id, "batch_name", batch(id)));
                for (JsonObject t : rows("types")) types.add(obj("id", str(t, "id"), "name", str(t, "name")));
                JsonObject d = new JsonObject();
                d.add("batchList", batches);
                d.add("typeList", types);
                return ok(d);
            }
            case "score/chooseUni": {
                List<JsonObject> lines = where(rows("school_scores"), p, "local_province_id", "type_id");
                String year = lines.isEmpty() ? "" : distinct(lines, "year").last();
                int score = number(p.get("score"));
                List<JsonObject> chosen = new ArrayList<>();
                for (JsonObject o : where(lines, p, "batch_id")) {
                    JsonObject s = find("schools", "school_id", str(o, "school_id"));
                    int diff = score - number(str(o, "min"));
                    if (!year.equals(str(o, "year")) || !match(s, p, "type=type_id", "province_id") || diff < -15) continue;
                    JsonObject c = obj("school_id", str(s, "school_id"), "logo", str(s, "logo"), "name", str(s, "name"),
                            "batch_name", batch(str(o, "batch_id")), "min", str(o, "min"), "probability", diff < 0 ? "冲刺" : diff < 20 ? "稳妥" : "保底");
                    c.addProperty("dual_class", !"0".equals(str(s, "dual_class")));
                    c.addProperty("f985", "1".equals(str(s, "f985")));
                    c.addProperty("f211", "1".equals(str(s, "f211")));
                    chosen.add(c);
                }
                chosen.sort(Comparator.comparingInt((JsonObject o) -> number(str(o, "min"))).reversed());
                JsonObject d = page(new ArrayList<JsonElement>(chosen), p);
                d.addProperty("year", year);
                return ok(d);
            }
            default: return null;
        }
    }

    /** Score lines of schools or majors as the score lists show them, newest year and highest minimum first. */
    private List<JsonElement> scores(String table, Map<String, String> p) {
        List<JsonObject> lines = where(rows(table), p, "school_id", "local_province_id", "year", "type_id", "batch_id");
        lines.sort(Comparator.comparing((JsonObject o) -> str(o, "year")).thenComparingInt(o -> number(str(o, "min"))).reversed());
        List<JsonElement> l = new ArrayList<>();
        for (JsonObject o : lines) {
            JsonObject s = find("schools", "school_id", str(o, "school_id"));
            JsonObject m = o.has("special_id") ? major(str(o, "special_id")) : null;
            String kw = p.get("keyword");
            if (!match(s, p, "province_id") || !(like(str(s, "name"), kw) || m != null && like(str(m, "name"), kw))) continue;
            JsonObject control = where(rows("province_scores"), obj("province_id", str(o, "local_province_id"), "year", str(o, "year"),
                    "type_id", str(o, "type_id"), "batch_id", str(o, "batch_id"))).stream().findFirst().orElse(null);
            JsonObject item = obj("school_id", str(s, "school_id"), "school_name", str(s, "name"),
                    "local_province_name", str(find("provinces", "id", str(o, "local_province_id")), "name"),
                    "year", str(o, "year"), "batch_name", batch(str(o, "batch_id")), "max", str(o, "max"), "average", str(o, "average"),
                    "min", str(o, "min"), "proscore", control == null ? "-" : str(control, "average"));
            if (m != null) item.addProperty("spname", str(m, "name"));
            l.add(item);
        }
        return l;
    }

    private JsonObject typesBatches(JsonObject into, List<JsonObject> lines) {
        JsonArray types = new JsonArray(), batches = new JsonArray();
        for (String id : distinct(lines, "type_id")) types.add(obj("id", id, "type_name", batch(id)));
        for (String id : distinct(lines, "batch_id")) batches.add(obj("id", id, "batch_name", batch(id)));
        into.add("type", types);
        into.add("batch", batches);
        return into;
    }

    private JsonObject school(String id) {
        JsonObject s = find("schools", "school_id", id);
        if (s == null) return null;
        s = s.deepCopy();
        s.addProperty("province_name", str(find("provinces", "id", str(s, "province_id")), "name"));
        s.addProperty("type_name", str(find("types", "id", str(s, "type_id")), "name"));
        return s;
    }

    private JsonObject major(String id) {
        JsonObject m = find("specials", "special_id", id);
        if (m == null) return null;
        m = m.deepCopy();
        m.addProperty("id", id);
        m.addProperty("level2_name", labels.get(str(m, "level2_id")));
        m.addProperty("level3_name", labels.get(str(m, "level3_id")));
        return m;
    }

    private JsonObject login(User u) {
        return obj("uid", u.uid, "ukey", u.ukey, "skey", u.skey, "province_id", u.province_id);
    }

    private User me(Map<String, String> p) {
        User u = users.get(p.get("uid"));
        return u != null && u.ukey.equals(p.get("ukey")) ? u : null;
    }

    private User account(String type, String id) {
        for (User u : users.values()) if (id != null && id.equals(u.account.get(type))) return u;
        return null;
    }

    /** Checks an issued SMS code; a code is used up once it matches. */
    private boolean code(String mobile, String code) {
        if (code == null || !code.equals(pending.get(mobile))) return false;
        pending.remove(mobile);
        return true;
    }

    private String batch(String id) {
        return str(find("batches", "id", id), "batch");
    }

    private void treeNames(JsonArray nodes) {
        if (nodes == null) return;
        for (JsonElement e : nodes) {
            labels.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "name"));
            treeNames(e.getAsJsonObject().getAsJsonArray("child"));
        }
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonObject o : rows(table)) if (str(o, field).equals(value)) return o;
        return null;
    }

    /** Rows whose fields equal every non-empty parameter named; "param=field" names a field of another name. */
    private static List<JsonObject> where(List<JsonObject> rows, Map<String, String> p, String... keys) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : rows) if (match(o, p, keys)) l.add(o);
        return l;
    }

    private static List<JsonObject> where(List<JsonObject> rows, JsonObject p) {
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) m.put(e.getKey(), e.getValue().getAsString());
        return where(rows, m, m.keySet().toArray(new String[0]));
    }

    private static boolean match(JsonObject o, Map<String, String> p, String... keys) {
        for (String key : keys) {
            String[] k = key.split("=");
            String want = p.get(k[0]);
            if (want != null && !want.isEmpty() && !want.equals(str(o, k[k.length - 1]))) return false;
        }
        return true;
    }

    private static boolean like(String text, String keyword) {
        return keyword == null || text.contains(keyword);
    }

    private static TreeSet<String> distinct(List<JsonObject> rows, String field) {
        TreeSet<String> s = new TreeSet<>(Comparator.comparingInt(ApiServer::number).thenComparing(Comparator.naturalOrder()));
        for (JsonObject o : rows) s.add(str(o, field));
        return s;
    }

    private static JsonObject page(List<JsonElement> all, Map<String, String> p) {
        int page = Math.max(0, number(p.get("pageid")));
        JsonArray list = new JsonArray();
        for (int i = page * PAGE; i < all.size() && i < (page + 1) * PAGE; i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("pageid", list.size() > 0 ? page + 1 : page);
        o.addProperty("count", list.size());
        o.addProperty("total", all.size());
        return o;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject ok(Object data) {
        return reply(1, "", data);
    }

    private static JsonObject reply(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** Reverses utils/Base64Param: its character substitutions, then Base64, then a JSON object or a k=v&... string. */
    private static Map<String, String> decode(String param) {
        Map<String, String> p = new HashMap<>();
        if (param == null || param.isEmpty()) return p;
        StringBuilder b = new StringBuilder();
        for (char c : param.toCharArray()) b.append(c == '_' ? '0' : c == '-' ? '1' : c == '0' ? '+' : c == '1' ? '/' : c == '.' ? '=' : c);
        String s = new String(Base64.getDecoder().decode(b.toString()), StandardCharsets.UTF_8);
        if (s.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet())
                p.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
        } else {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(kv.substring(0, i), kv.substring(i + 1));
            }
        }
        return p;
    }

    private static String query(HttpExchange ex, String name) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) if (kv.startsWith(name + "=")) return URLDecoder.decode(kv.substring(name.length() + 1), "UTF-8");
        return null;
    }

    /** Parts of a multipart body by name; the boundary is read from the body, as the app's client rewrites Content-Type. */
    private static Map<String, byte[]> parts(byte[] body) {
        Map<String, byte[]> m = new HashMap<>();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        if (!s.startsWith("--") || !s.contains("\r\n")) return m;
        for (String part : ("\r\n" + s).split(Pattern.quote("\r\n" + s.substring(0, s.indexOf("\r\n"))))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (h >= 0 && n.find() && n.start() < h) m.put(n.group(1), part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1));
        }
        return m;
    }
}
