// 书站服务端的替身(真实服务端无从获得), 只供本机运行与测试: stubs/server/README.md
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书站替身的数据: 启动时从 data 目录读入, 之后的写入(新用户、评论、回复、订阅、月票……)只留在内存里.
 * 图片地址在数据里写成 "{img}/..."，应答时换成 http://img.<站点域名>/...
 */
class Store {
    static final String IMG = "{img}";

    final File dir;
    final JSONObject site;
    final JSONObject authors;
    final List<JSONObject> books = new ArrayList<>();
    final Map<String, JSONObject> bookById = new HashMap<>();
    final Map<String, List<JSONObject>> chapters = new HashMap<>();
    final List<JSONObject> users = new ArrayList<>();
    final List<JSONObject> comments = new ArrayList<>();
    final List<JSONObject> danmu = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final List<JSONObject> statistics = new ArrayList<>();
    /** 手机号 -> 已下发的验证码; 手机号+日期 -> 当天已发次数 */
    final Map<String, String> vcodes = new HashMap<>();
    final Map<String, Integer> vcodeSends = new HashMap<>();
    int seq = 5000;

    Store(File dir) {
        this.dir = dir;
        site = JSON.parseObject(read("site.json"));
        authors = JSON.parseObject(read("author.json"));
        for (Object o : JSON.parseArray(read("books.json"))) {
            JSONObject b = (JSONObject) o;
            books.add(b);
            bookById.put(b.getString("novelid"), b);
            loadChapters(b);
        }
        for (Object o : JSON.parseArray(read("users.json"))) {
            users.add((JSONObject) o);
        }
        for (Object o : JSON.parseArray(read("comments.json"))) {
            comments.add((JSONObject) o);
        }
    }

    String read(String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stub data missing: " + new File(dir, name), e);
        }
    }

    /** books/<id>.txt: 以 "# " 开头的行是章节标题, 其后各行是正文 */
    private void loadChapters(JSONObject b) {
        String id = b.getString("novelid");
        int vipfrom = b.getIntValue("vipfrom");
        List<JSONObject> list = new ArrayList<>();
        StringBuilder text = null;
        for (String line : read("books/" + id + ".txt").split("\n")) {
            if (line.startsWith("# ")) {
                text = new StringBuilder();
                JSONObject c = new JSONObject(true);
                int n = list.size() + 1;
                c.put("chapterid", id + (n < 10 ? "0" : "") + n);
                c.put("title", line.substring(2).trim());
                c.put("isvip", vipfrom > 0 && n >= vipfrom ? 1 : 0);
                c.put("text", text);
                list.add(c);
            } else if (text != null) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        // 章节按天倒推: 最后一章的时间即作品的更新时间
        long last = time(b.getString("updated"));
        for (int i = 0; i < list.size(); i++) {
            JSONObject c = list.get(i);
            c.put("content", c.remove("text").toString());
            c.put("time", last - (list.size() - 1 - i) * 86400000L);
        }
        chapters.put(id, list);
    }

    // ---- 时间 ----
    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    // ---- 用户 ----
    JSONObject user(String openid) {
        if (openid == null) return null;
        for (JSONObject u : users) {
            if (openid.equals(u.getString("openid"))) return u;
        }
        return null;
    }

    /** 用户名、邮箱或手机号 */
    JSONObject userByName(String name) {
        if (name == null || name.isEmpty()) return null;
        for (JSONObject u : users) {
            if (name.equals(u.getString("username")) || name.equals(u.getString("email"))
                    || name.equals(u.getString("phone"))) return u;
        }
        return null;
    }

    JSONObject userById(String id) {
        for (JSONObject u : users) {
            if (u.getString("userid").equals(id)) return u;
        }
        return null;
    }

    JSONObject newUser(String username, String nickname, String password) {
        JSONObject u = new JSONObject(true);
        String id = nextId();
        u.put("userid", id);
        u.put("username", username);
        u.put("nickname", nickname);
        u.put("password", password);
        u.put("openid", "op" + id);
        u.put("points", 0);
        u.put("tickets", 0);
        JSONObject vip = new JSONObject(true);
        vip.put("isvip", 0);
        vip.put("endtime", "");
        vip.put("monthcount", 0);
        vip.put("vipclass", "0");
        u.put("vip", vip);
        u.put("autorenew", 0);
        for (String k : new String[]{"bought", "wholes", "ticketlog", "consumelog", "giftlog", "renewlog"}) {
            u.put(k, new JSONArray());
        }
        u.put("newuser", "1");
        users.add(u);
        return u;
    }

    String pic(JSONObject u) {
        String id = u.getString("userid");
        return IMG + "/head/" + (new File(dir, "img/head/" + id + ".png").exists() ? id : "0") + ".png";
    }

    boolean isVip(JSONObject u) {
        JSONObject v = u.getJSONObject("vip");
        return v.getIntValue("isvip") == 1 && v.getString("endtime").compareTo(today()) >= 0;
    }

    static void log(JSONObject u, String key, String bookname, String info, String type, int num, int price) {
        JSONObject e = new JSONObject(true);
        e.put("bookname", bookname);
        e.put("consumeinfo", info);
        e.put("consumetype", type);
        e.put("creatdatetime", now());
        e.put("num", String.valueOf(num));
        e.put("totalprice", String.valueOf(price));
        u.getJSONArray(key).add(e);
    }

    // ---- 作品 ----
    String className(String code) {
        String n = site.getJSONObject("classes").getString(code);
        return n == null ? "" : n;
    }

    int wordcount(String id) {
        int n = 0;
        for (JSONObject c : chapters.get(id)) n += c.getString("content").length();
        return n;
    }

    boolean inList(String listKey, String id) {
        return site.getJSONObject(listKey).getJSONArray("books").contains(id);
    }

    /** 单章价格: 限免作品 0, 特价作品半价 */
    int price(JSONObject b) {
        int p = b.getIntValue("price");
        String id = b.getString("novelid");
        if (inList("free", id)) return 0;
        if (inList("special", id)) return Math.max(1, p / 2);
        return p;
    }

    int baseprice(JSONObject b) {
        int n = 0;
        for (JSONObject c : chapters.get(b.getString("novelid"))) {
            if (c.getIntValue("isvip") == 1) n += price(b);
        }
        return n;
    }

    int wholeprice(JSONObject b) {
        int type = b.getIntValue("wholetype");
        if (type == 1) return b.getIntValue("wholeprice");
        if (type == 2) return baseprice(b) * b.getIntValue("discount") / 100;
        return baseprice(b);
    }

    JSONObject chapter(String bookId, String chapterId) {
        List<JSONObject> list = chapters.get(bookId);
        if (list == null) return null;
        for (JSONObject c : list) {
            if (c.getString("chapterid").equals(chapterId)) return c;
        }
        return null;
    }

    /** 空白条目: 列表里没有对应作品的格子(入口、专题、分类)也带齐各文本字段 */
    static JSONObject blank() {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"novelid", "bookname", "authorname", "authorid", "image", "bookimage", "icon",
                "intro", "bookintro", "onewordintro", "classid", "classname", "novelclass", "apiurl", "url",
                "title", "chapterid", "lastchaptertitle", "novelcounts"}) {
            o.put(k, "");
        }
        o.put("novelid", "0");
        o.put("jumptype", 0);
        o.put("subtype", 0);
        return o;
    }

    /** Bean_Book: 各列表与书页共用的作品字段 */
    JSONObject card(JSONObject b) {
        String id = b.getString("novelid");
        List<JSONObject> cs = chapters.get(id);
        JSONObject last = cs.get(cs.size() - 1);
        JSONObject o = blank();
        o.put("novelid", id);
        o.put("bookname", b.getString("bookname"));
        o.put("title", b.getString("bookname"));
        o.put("authorname", b.getString("authorname"));
        o.put("bookauthor", b.getString("authorname"));
        o.put("authorid", b.getString("authorid"));
        o.put("image", IMG + "/cover/" + id + ".png");
        o.put("bookimage", IMG + "/cover/" + id + ".png");
        o.put("icon", IMG + "/cover/" + id + ".png");
        o.put("intro", b.getString("intro"));
        o.put("bookintro", b.getString("intro"));
        o.put("onewordintro", b.getString("onewordintro"));
        o.put("classid", b.getString("classid"));
        o.put("classname", className(b.getString("classid")));
        o.put("novelclass", b.getString("novelclass"));
        int serial = b.getIntValue("serial");
        o.put("islianzai", serial);
        o.put("isserial", serial == 1 ? "连载" : "完结");
        int words = wordcount(id);
        o.put("wordcount", words);
        o.put("contentbyte", words);
        o.put("chaptercount", cs.size());
        o.put("chapterid", cs.get(0).getString("chapterid"));
        o.put("lastchaptertitle", last.getString("title"));
        o.put("lastchaptertime", last.getLongValue("time"));
        o.put("lasttime", last.getLongValue("time"));
        o.put("apiurl", "novel/list/" + b.getString("classid") + "_0_0_0_0_8_1");
        JSONObject counts = new JSONObject(true);
        counts.put("allredpack", b.getIntValue("redpack"));
        counts.put("allsupport", b.getIntValue("support"));
        counts.put("allyuepiao", b.getIntValue("yuepiao"));
        o.put("novelcounts", counts.toJSONString());
        o.put("bookwholetype", b.getIntValue("wholetype"));
        o.put("price", price(b));
        o.put("baseprice", baseprice(b));
        o.put("wholeprice", wholeprice(b));
        o.put("isorder", 0);
        return o;
    }

    List<JSONObject> cards(Collection<?> ids) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : ids) {
            JSONObject b = bookById.get(String.valueOf(id));
            if (b != null) out.add(card(b));
        }
        return out;
    }

    /** 作品订阅收入记入作者的订阅统计(当天, 客户端) */
    void sale(String bookId, int points) {
        for (String aid : authors.keySet()) {
            JSONObject sales = authors.getJSONObject(aid).getJSONObject("sales");
            JSONObject s = sales.getJSONObject(bookId);
            if (s == null) continue;
            JSONArray now = s.getJSONArray("nowmonth");
            JSONObject day = null;
            for (Object o : now) {
                if (today().equals(((JSONObject) o).getString("datetime"))) day = (JSONObject) o;
            }
            if (day == null) {
                day = new JSONObject(true);
                day.put("datetime", today());
                now.add(day);
            }
            day.put("client", day.getIntValue("client") + points);
        }
    }
}
