// 书站服务端的替身(真实服务端无从获得), 只供本机运行与测试: stubs/server/README.md
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * public.client / private.client 两个子域下 /v1708/{服务}/{sitetype}/{路径} 的接口.
 * 应答信封 {"status":1,"message":"","result":...}; 列表另带顶层 "pagesize"(总页数).
 * 返回 JSONObject 为 JSON 应答, 返回 String 为 H5 页面, 返回 null 为 404.
 */
class Api {
    final Store s;

    Api(Store s) {
        this.s = s;
    }

    // ---- 信封 ----
    static JSONObject env(int status, String message, Object result) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        if (result != null) o.put("result", result);
        return o;
    }

    static JSONObject ok(Object result) {
        return env(1, "", result);
    }

    static JSONObject err(int status, String message) {
        return env(status, message, null);
    }

    /** 分页: page 从 1 起; 超出末页给空列表 */
    static JSONObject paged(List<?> all, int page, int size) {
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int from = Math.max(0, (page - 1) * size);
        List<Object> sub = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++) sub.add(all.get(i));
        JSONObject o = ok(sub);
        o.put("pagesize", pages);
        return o;
    }

    static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    static String text(Object o) {
        return JSON.toJSONString(o);
    }

    static JSONObject block(String name, Object type, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("name", name);
        o.put("type", type);
        o.put("formate", 0);
        o.put("desc", "");
        o.put("tag", "");
        o.put("more", "");
        o.put("timestamp", "");
        o.put("data", text(data));
        return o;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    static List<JSONObject> reversed(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : a) l.add(0, (JSONObject) o);
        return l;
    }

    // ---- 路由 ----
    Object route(boolean pub, String svc, String rest, Map<String, String> p) {
        String[] seg = rest.split("/");
        if (pub) {
            if (svc.equals("h5")) return h5(rest, seg, p);
            if (svc.equals("novel")) return novel(rest, seg, p);
            if (svc.equals("comment")) return comment(seg, p);
            return null;
        }
        if (svc.equals("search")) return search(p.get("key"), num(p, "page", 1));
        if (svc.equals("novel")) return privNovel(rest, p);
        if (svc.equals("comment")) return addComment(rest, p);
        if (svc.equals("login")) return new Account(s).handle(rest, p);
        if (svc.equals("pay")) return new Account(s).pay(rest, p);
        return null;
    }

    private Object h5(String rest, String[] seg, Map<String, String> p) {
        String cd = "list/clientdefault/";
        if (rest.equals(cd + "shucheng") || rest.equals(cd + "jingxuan")) return home();
        if (rest.equals(cd + "sort") || rest.equals(cd + "feileinew")) return sort();
        if (rest.equals(cd + "search/hotkeys.htm")) {
            JSONObject k = new JSONObject(true);
            k.put("type", "hotkeys");
            k.put("data", text(s.site.getJSONArray("hotkeys")));
            return ok(Collections.singletonList(k));
        }
        if (rest.equals(cd + "topic/default.htm")) return paged(s.cards(s.site.getJSONArray("topics")), 1, 20);
        if (rest.equals(cd + "top/default.htm")) return rankTabs();
        if (rest.equals(cd + "whole")) {
            List<JSONObject> l = new ArrayList<>();
            for (String k : new String[]{"free", "special"}) {
                JSONObject b = block(s.site.getJSONObject(k).getString("name"), 0,
                        s.cards(s.site.getJSONObject(k).getJSONArray("books")));
                b.put("timestamp", s.site.getString("discountstamp"));
                l.add(b);
            }
            return ok(l);
        }
        if (rest.equals(cd + "whole/timestamp.htm")) {
            JSONObject b = block("", 0, new ArrayList<Object>());
            b.put("timestamp", s.site.getString("discountstamp"));
            return ok(b);
        }
        if (rest.startsWith(cd + "novel/")) return sameType(seg[seg.length - 1]);
        if (rest.equals(cd + "store/default.htm")) {
            JSONObject b = block("书架推荐", "storetuijian", s.cards(s.site.getJSONArray("store")));
            return ok(Collections.singletonList(b));
        }
        if (rest.equals("readmore/default.htm")) return readMore();
        if (rest.equals(cd + "jingpin")) return jingpin();
        if (rest.equals(cd + "strategyversion")) {
            JSONObject v = new JSONObject();
            v.put("version", s.site.getIntValue("privacyversion"));
            return ok(v);
        }
        if (rest.equals(cd + "logoutdesc")) return ok(s.site.getJSONObject("logoutdesc"));
        if (seg.length == 2 && seg[0].equals("top")) return rankList(seg[1]);
        String page = rest.startsWith(cd) ? rest.substring(cd.length())
                : rest.equals("about/help.htm") ? "help" : rest.equals("guide.htm") ? "guide" : "";
        JSONArray pg = s.site.getJSONObject("pages").getJSONArray(page);
        return pg == null ? null : html(pg.getString(0), "<p>" + pg.getString(1) + "</p>");
    }

    /** 精品 (发现页): 每本书一个链接, 经页面的 js 接口打开书籍详情 */
    private String jingpin() {
        StringBuilder body = new StringBuilder();
        for (Object o : s.books) {
            JSONObject b = (JSONObject) o;
            body.append("<p><a href=\"javascript:js.openBookInfo('").append(b.getString("novelid")).append("')\">")
                    .append(b.getString("bookname")).append("</a> ").append(b.getString("authorname")).append("</p>");
        }
        return html("精品推荐", body.toString());
    }

    /** 首页/书城: 每个板块的 data 是作品列表的 JSON 文本 */
    private JSONObject home() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.site.getJSONArray("home")) {
            JSONObject h = (JSONObject) o;
            List<JSONObject> entries = new ArrayList<>();
            if (h.containsKey("books")) entries.addAll(s.cards(h.getJSONArray("books")));
            if (h.containsKey("items")) {
                for (Object i : h.getJSONArray("items")) {
                    JSONObject item = (JSONObject) i;
                    JSONObject b = s.bookById.get(item.getString("novelid"));
                    JSONObject e = b != null ? s.card(b) : Store.blank();
                    e.putAll(item);
                    entries.add(e);
                }
            }
            JSONObject bl = block(h.getString("name"), h.getIntValue("type"), entries);
            bl.put("formate", h.getIntValue("formate"));
            for (String k : new String[]{"desc", "tag", "more"}) {
                if (h.containsKey(k)) bl.put(k, h.getString(k));
            }
            out.add(bl);
        }
        return ok(out);
    }

    /** 分类: 每个分类一格, 简介是该类作品数 */
    private JSONObject sort() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.site.getJSONArray("sort")) {
            JSONObject g = (JSONObject) o;
            List<JSONObject> cls = new ArrayList<>();
            for (Object c : g.getJSONArray("classids")) {
                String id = (String) c;
                JSONObject e = Store.blank();
                int n = 0;
                for (JSONObject b : s.books) {
                    if (!id.equals(b.getString("classid"))) continue;
                    if (n++ == 0) e.put("image", Store.IMG + "/cover/" + b.getString("novelid") + ".png");
                }
                e.put("classid", id);
                e.put("classname", s.className(id));
                e.put("bookname", s.className(id));
                e.put("intro", "共" + n + "本");
                e.put("apiurl", "novel/list/" + id + "_0_0_0_0_8_1");
                cls.add(e);
            }
            out.add(block(g.getString("name"), g.getString("type"), cls));
        }
        return ok(out);
    }

    private JSONObject rankTabs() {
        List<JSONObject> ranks = new ArrayList<>();
        for (Object o : s.site.getJSONArray("rank")) {
            JSONObject r = (JSONObject) o;
            JSONObject e = new JSONObject(true);
            e.put("ordertype", r.getString("ordertype"));
            e.put("monthurl", "h5/top/month_" + r.getString("key"));
            e.put("allurl", "h5/top/all_" + r.getString("key"));
            ranks.add(e);
        }
        return ok(Collections.singletonList(block("排行", 0, ranks)));
    }

    /** top/{month|all}_{key}: 按数据排序 */
    private JSONObject rankList(String which) {
        int i = which.indexOf('_');
        if (i < 0) return err(-409, "暂无排行");
        final boolean month = which.substring(0, i).equals("month");
        final String key = which.substring(i + 1);
        String name = null;
        for (Object o : s.site.getJSONArray("rank")) {
            if (key.equals(((JSONObject) o).getString("key"))) name = ((JSONObject) o).getString("ordertype");
        }
        if (name == null) return err(-409, "暂无排行");
        List<JSONObject> sorted = sortBooks(key, month);
        List<JSONObject> cards = new ArrayList<>();
        for (JSONObject b : sorted) cards.add(s.card(b));
        return ok(Collections.singletonList(block(name, 0, cards)));
    }

    List<JSONObject> sortBooks(final String key, final boolean month) {
        List<JSONObject> l = new ArrayList<>(s.books);
        Collections.sort(l, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(score(b, key, month), score(a, key, month));
            }
        });
        return l;
    }

    long score(JSONObject b, String key, boolean month) {
        if (key.equals("click")) return b.getLongValue(month ? "monthclicks" : "clicks");
        if (key.equals("ticket")) return b.getLongValue(month ? "monthyuepiao" : "yuepiao");
        if (key.equals("words")) return s.wordcount(b.getString("novelid"));
        if (key.equals("update")) return Store.time(b.getString("updated"));
        return b.getLongValue(key);
    }

    private JSONObject sameType(String id) {
        // 书页按作品的 novelclass 取推荐页: cytj.htm 为 1, zctj.htm 为 2, default.htm 不限; 凑满 4 本
        String nc = id.equals("cytj.htm") ? "1" : id.equals("zctj.htm") ? "2" : id.equals("default.htm") ? "" : null;
        if (nc != null) {
            List<String> ids = new ArrayList<>();
            for (JSONObject b : s.books) {
                if (ids.size() < 4 && (nc.isEmpty() || nc.equals(b.getString("novelclass")))) ids.add(b.getString("novelid"));
            }
            for (JSONObject b : s.books) {
                if (ids.size() < 4 && !ids.contains(b.getString("novelid"))) ids.add(b.getString("novelid"));
            }
            return ok(Collections.singletonList(block("同类推荐", "1", s.cards(ids))));
        }
        JSONObject book = s.bookById.get(id);
        if (book == null) return err(-1, "作品不存在");
        List<String> ids = new ArrayList<>();
        for (JSONObject b : s.books) {
            if (b != book && b.getString("classid").equals(book.getString("classid"))) ids.add(b.getString("novelid"));
        }
        for (JSONObject b : s.books) {
            if (b != book && !ids.contains(b.getString("novelid")) && ids.size() < 4) ids.add(b.getString("novelid"));
        }
        return ok(Collections.singletonList(block("同类推荐", "1", s.cards(ids))));
    }

    /** 继续阅读: 一个 tab 板块, data 为 [主编推荐, 穿越(1), 总裁(2)] 三组 */
    private JSONObject readMore() {
        List<JSONObject> tabs = new ArrayList<>();
        tabs.add(tab("主编推荐", "0_0_0_0_0_8", s.cards(s.site.getJSONArray("editor"))));
        for (String c : new String[]{"1", "2"}) {
            List<String> ids = new ArrayList<>();
            for (JSONObject b : s.books) {
                if (c.equals(b.getString("novelclass"))) ids.add(b.getString("novelid"));
            }
            tabs.add(tab(s.className(c) + "精选", c + "_0_0_0_0_8", s.cards(ids)));
        }
        return ok(Collections.singletonList(block("继续阅读", "tab", tabs)));
    }

    private static JSONObject tab(String name, String more, List<JSONObject> books) {
        JSONObject t = new JSONObject(true);
        t.put("name", name);
        t.put("more", more);
        t.put("data", books);
        return t;
    }

    // ---- 作品 ----
    private Object novel(String rest, String[] seg, Map<String, String> p) {
        if (seg.length == 2 && seg[0].equals("list")) return bookList(seg[1], num(p, "size", 20));
        if (rest.equals("updatetime")) {
            List<String> ids = new ArrayList<>();
            for (String id : String.valueOf(p.get("novelids")).split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
            return paged(s.cards(ids), 1, Math.max(1, ids.size()));
        }
        JSONObject b = s.bookById.get(seg[0]);
        if (b == null) return err(-1, "作品不存在");
        if (seg.length == 1) return bookPage(b);
        if (seg.length == 2 && seg[1].equals("list")) {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : s.chapters.get(seg[0])) l.add(chapterMeta(b, c));
            return paged(l, 1, Math.max(1, l.size()));
        }
        JSONObject c = s.chapter(seg[0], seg[1]);
        if (c == null) return err(-1, "章节不存在");
        b.put("clicks", b.getIntValue("clicks") + 1);
        b.put("monthclicks", b.getIntValue("monthclicks") + 1);
        // 免费接口不给 VIP 章节正文, 正文为空由阅读页走订阅
        return ok(chapterFull(b, c, c.getIntValue("isvip") == 0));
    }

    JSONObject chapterMeta(JSONObject b, JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("chapterid", c.getString("chapterid"));
        o.put("novelid", b.getString("novelid"));
        o.put("title", c.getString("title"));
        o.put("chaptertitle", c.getString("title"));
        o.put("isvip", c.getIntValue("isvip"));
        o.put("chapterbyte", c.getString("content").length());
        o.put("price", c.getIntValue("isvip") == 1 ? s.price(b) : 0);
        o.put("createdatetime", Store.fmt(c.getLongValue("time")));
        return o;
    }

    JSONObject chapterFull(JSONObject b, JSONObject c, boolean withText) {
        JSONObject o = chapterMeta(b, c);
        o.put("chaptercontent", withText ? c.getString("content") : "");
        o.put("authorintro", "");
        return o;
    }

    private JSONObject bookPage(JSONObject b) {
        String id = b.getString("novelid");
        b.put("clicks", b.getIntValue("clicks") + 1);
        b.put("monthclicks", b.getIntValue("monthclicks") + 1);
        JSONObject o = s.card(b);
        List<JSONObject> cs = s.chapters.get(id);
        List<JSONObject> newest = new ArrayList<>();
        // 最新 3 章按章节顺序, 最后一个是最新章(书页取末尾一个显示为"最新")
        for (int i = cs.size() - 1; i >= 0 && newest.size() < 3; i--) newest.add(0, chapterMeta(b, cs.get(i)));
        o.put("listchapter", newest);
        List<JSONObject> cm = commentsOf(id);
        o.put("listcomment", cm.subList(0, Math.min(3, cm.size())));
        return ok(o);
    }

    /** list/{分类}_{字数}_{频道}_{VIP:1免费2付费}_{状态:1连载2完结}_{排序}_{页} */
    private JSONObject bookList(String spec, int size) {
        String[] t = spec.split("_");
        String cls = t.length > 1 ? t[0] : "0";
        int vip = t.length > 4 ? num(t[3]) : 0;
        int zt = t.length > 5 ? num(t[4]) : 0;
        int rank = t.length > 6 ? num(t[5]) : 8;
        int page = num(t[t.length - 1]);
        String key = rank == 5 ? "click" : rank == 1 ? "words" : rank == 16 ? "ticket" : rank == 2 ? "update" : "support";
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : sortBooks(key, false)) {
            if (!cls.equals("0") && !cls.equals(b.getString("classid"))) continue;
            boolean paid = b.getIntValue("vipfrom") > 0;
            if ((vip == 1 && paid) || (vip == 2 && !paid)) continue;
            int serial = b.getIntValue("serial");
            if ((zt == 1 && serial != 1) || (zt == 2 && serial == 1)) continue;
            out.add(s.card(b));
        }
        return paged(out, Math.max(1, page), Math.max(1, size));
    }

    private static int num(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 书评 JSON: Bean_Comment */
    List<JSONObject> commentsOf(String bookId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.comments) {
            if (!bookId.equals(c.getString("novelID"))) continue;
            JSONObject u = s.userById(c.getString("userid"));
            JSONObject o = new JSONObject(true);
            o.put("cmtID", c.getString("cmtID"));
            o.put("novelID", bookId);
            o.put("userName", u == null ? "已注销" : u.getString("nickname"));
            o.put("userHand", u == null ? Store.IMG + "/head/0.png" : s.pic(u));
            o.put("cmtContent", c.getString("cmtContent"));
            o.put("creatDatetime", c.getString("creatDatetime"));
            o.put("replyCount", String.valueOf(c.getJSONArray("replies").size()));
            out.add(0, o);
        }
        return out;
    }

    private JSONObject comment(String[] seg, Map<String, String> p) {
        if (!s.bookById.containsKey(seg[0])) return err(-1, "作品不存在");
        int page = num(p, "page", 1);
        if (seg.length == 1) return paged(commentsOf(seg[0]), page, 10);
        if (seg.length == 3 && seg[1].equals("dm")) {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject d : s.danmu) {
                if (seg[0].equals(d.getString("novelID")) && seg[2].equals(d.getString("chapterid"))) l.add(d);
            }
            return paged(l, 1, Math.max(1, l.size()));
        }
        for (JSONObject c : s.comments) {
            if (c.getString("cmtID").equals(seg[1]) && seg[0].equals(c.getString("novelID"))) {
                List<JSONObject> l = new ArrayList<>();
                for (Object o : c.getJSONArray("replies")) {
                    JSONObject r = (JSONObject) o;
                    JSONObject u = s.userById(r.getString("userid"));
                    JSONObject e = new JSONObject(true);
                    e.put("replyUserName", u == null ? "已注销" : u.getString("nickname"));
                    e.put("userHand", u == null ? Store.IMG + "/head/0.png" : s.pic(u));
                    e.put("replyContent", r.getString("replyContent"));
                    e.put("replyDatetime", r.getString("replyDatetime"));
                    l.add(e);
                }
                return paged(l, page, 10);
            }
        }
        return err(-1, "评论不存在");
    }

    /** 搜索: 书名或作者名含关键词; 无结果或翻过末页 -400 */
    private JSONObject search(String key, int page) {
        if (key == null || key.trim().isEmpty()) return err(-400, "请输入关键词");
        String k = key.trim().toLowerCase();
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject b : s.books) {
            if (b.getString("bookname").toLowerCase().contains(k) || b.getString("authorname").toLowerCase().contains(k)) {
                hits.add(s.card(b));
            }
        }
        if (hits.isEmpty()) return err(-400, "没有找到相关作品");
        if ((page - 1) * 10 >= hits.size()) return err(-400, "没有更多了");
        return paged(hits, page, 10);
    }

    // ---- private.client novel ----
    private JSONObject privNovel(String act, Map<String, String> p) {
        if (act.equals("getshuchengfavorlist")) {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject b : sortBooks("support", false)) l.add(s.card(b));
            return paged(l, num(p, "page", 1), num(p, "size", 14));
        }
        if (act.equals("getnovelyuepiaorank")) return yuepiaoRank(p.get("novelid"));
        JSONObject b = s.bookById.get(p.get("novelid"));
        JSONObject u = s.user(p.get("openid"));
        if (act.equals("getuserwholeorder")) {
            if (b == null) return err(-1, "作品不存在");
            JSONObject o = s.card(b);
            if (u != null && u.getJSONArray("wholes").contains(b.getString("novelid"))) {
                o.put("isorder", 1);
                o.put("bookwholetype", 0);
            }
            return ok(o);
        }
        if (!act.equals("vipchapterinfo") && !act.equals("gift") && !act.equals("wholeordernovel")) return null;
        if (u == null) return err(-109, "用户验证失败");
        if (b == null) return err(-1, "作品不存在");
        if (act.equals("vipchapterinfo")) return new Account(s).vipChapter(u, b, p);
        if (act.equals("gift")) return new Account(s).gift(u, b, p);
        return new Account(s).wholeOrder(u, b);
    }

    /** 月票排名: 本月月票数排序, 0 票或 50 名外 -409 */
    private JSONObject yuepiaoRank(String id) {
        JSONObject book = s.bookById.get(id);
        if (book == null) return err(-1, "作品不存在");
        List<JSONObject> l = sortBooks("ticket", true);
        int i = l.indexOf(book);
        int count = book.getIntValue("monthyuepiao");
        if (count == 0 || i >= 50) return err(-409, "暂无月票排名");
        JSONObject o = new JSONObject(true);
        o.put("ticketindex", i + 1);
        o.put("ticketcount", count);
        o.put("ticketdiff", i == 0 ? 0 : l.get(i - 1).getIntValue("monthyuepiao") - count);
        return ok(o);
    }

    /** comment/add (addcomment|addreply), comment/adddm */
    private JSONObject addComment(String act, Map<String, String> p) {
        if (!act.equals("add") && !act.equals("adddm")) return null;
        JSONObject u = s.user(p.get("openid"));
        if (u == null) return err(-109, "用户验证失败");
        String id = p.get("novelid");
        if (!s.bookById.containsKey(id)) return err(-1, "作品不存在");
        String content = p.get("content") == null ? "" : p.get("content").trim();
        if (content.isEmpty()) return err(-1, "内容不能为空");
        if (act.equals("adddm")) {
            JSONObject d = new JSONObject(true);
            d.put("novelID", id);
            d.put("chapterid", p.get("chapterid"));
            d.put("userName", u.getString("nickname"));
            d.put("userHand", s.pic(u));
            d.put("cmtContent", content);
            d.put("creatDatetime", Store.now());
            s.danmu.add(d);
            return env(1, "发送成功", null);
        }
        if ("addreply".equals(p.get("action"))) {
            for (JSONObject c : s.comments) {
                if (c.getString("cmtID").equals(p.get("cmtid")) && id.equals(c.getString("novelID"))) {
                    JSONObject r = new JSONObject(true);
                    r.put("userid", u.getString("userid"));
                    r.put("replyContent", content);
                    r.put("replyDatetime", Store.now());
                    c.getJSONArray("replies").add(r);
                    return env(1, "回复成功", null);
                }
            }
            return err(-1, "评论不存在");
        }
        JSONObject c = new JSONObject(true);
        c.put("cmtID", s.nextId());
        c.put("novelID", id);
        c.put("userid", u.getString("userid"));
        c.put("cmtContent", content);
        c.put("creatDatetime", Store.now());
        c.put("replies", new JSONArray());
        s.comments.add(c);
        return env(1, "发表成功", null);
    }
}
