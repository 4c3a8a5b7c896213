// 书站服务端的替身(真实服务端无从获得), 只供本机运行与测试: stubs/server/README.md
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Api.env;
import static stubserver.Api.err;
import static stubserver.Api.ok;

/**
 * 作者接口 z.<作者域名>/!/api_author_client/{动作} (表单 POST, openid 认人).
 * 已上架章节即书库章节(改稿直接生效); 新提交的章节进待审稿件, 不进书库.
 */
class Author {
    final Store s;

    Author(Store s) {
        this.s = s;
    }

    Object handle(String act, Map<String, String> p) {
        JSONObject u = s.user(p.get("openid"));
        if (u == null) return err(-109, "用户验证失败");
        JSONObject a = u.getString("authorid") == null ? null : s.authors.getJSONObject(u.getString("authorid"));
        if (a == null) return err(-1, "您还不是签约作者");
        if (act.equals("AuthorAuthentication")) {
            JSONObject r = new JSONObject(true);
            r.put("authorid", u.getString("authorid"));
            r.put("usernickname", a.getString("usernickname"));
            return env(1, "", r.toJSONString());
        }
        if (act.equals("getNovelList")) {
            List<JSONObject> l = new ArrayList<>();
            for (Object id : a.getJSONArray("books")) l.add(book(a, (String) id));
            return Api.paged(l, 1, Math.max(1, l.size()));
        }
        if (act.equals("getAuthorInfo")) return ok(info(a));
        if (act.equals("EditeAuthorInfo")) {
            for (String k : new String[]{"truename", "mail", "address", "idcard", "qq", "authorintro", "tel"}) {
                if (p.get(k) != null) a.put(k, p.get(k));
            }
            return env(1, "保存成功", info(a).toJSONString());
        }
        if (act.equals("GaoFeiList")) {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : a.getJSONArray("fees")) {
                JSONObject f = new JSONObject(true);
                f.putAll((JSONObject) o);
                f.remove("info");
                l.add(f);
            }
            return Api.paged(l, 1, Math.max(1, l.size()));
        }
        if (act.equals("GaoFeiInfo")) {
            for (Object o : a.getJSONArray("fees")) {
                JSONObject f = (JSONObject) o;
                if (String.valueOf(f.getIntValue("itemid")).equals(p.get("itemid"))) return ok(f.getJSONArray("info"));
            }
            return err(-1, "稿费记录不存在");
        }
        if (act.equals("getChapterTuiGaoInfo")) {
            for (Object o : a.getJSONArray("drafts")) {
                JSONObject d = (JSONObject) o;
                if (d.getString("chapterid").equals(p.get("chapterid")) && d.getIntValue("istuigao") == 1) {
                    return env(1, "", d.getString("reason"));
                }
            }
            return err(-1, "该章节没有退稿");
        }
        String bid = p.get("novelid");
        JSONObject b = s.bookById.get(bid);
        if (b == null || !a.getJSONArray("books").contains(bid)) return err(-1, "不是您的作品");
        if (act.equals("getChapterList")) {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : s.chapters.get(bid)) {
                JSONObject o = new Api(s).chapterMeta(b, c);
                o.put("isscpass", 1);
                o.put("istuigao", 0);
                l.add(o);
            }
            for (JSONObject d : drafts(a, bid)) l.add(draftMeta(d));
            // 作者端章节列表的时间写作 yyyy/M/d HH:mm:ss (章节列表按此形式数月/日更新字数)
            for (JSONObject o : l) o.put("createdatetime", new SimpleDateFormat("yyyy/M/d HH:mm:ss").format(new Date(Store.time(o.getString("createdatetime")))));
            return Api.paged(l, 1, Math.max(1, l.size()));
        }
        if (act.equals("ChargeDayNovelID")) return ok(sales(a, bid));
        if (act.equals("CreateChapterInfo")) {
            String title = p.get("title");
            String content = p.get("content");
            if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
                return err(-1, "标题和正文不能为空");
            }
            JSONObject d = new JSONObject(true);
            d.put("novelid", bid);
            d.put("chapterid", bid + s.nextId());
            d.put("title", title.trim());
            d.put("content", content);
            d.put("intro", p.get("intro") == null ? "" : p.get("intro"));
            d.put("isvip", b.getIntValue("vipfrom") > 0 ? 1 : 0);
            d.put("isscpass", 0);
            d.put("istuigao", 0);
            String when = Store.now();
            if ("1".equals(p.get("isprepared"))) {
                // 定时发布: createdatetime 为秒
                try {
                    when = Store.fmt(Long.parseLong(p.get("createdatetime").trim()) * 1000L);
                } catch (Exception e) {
                    return err(-1, "发布时间错误");
                }
            }
            d.put("createdatetime", when);
            a.getJSONArray("drafts").add(d);
            return env(1, "提交成功，等待审核", d.getString("chapterid"));
        }
        String cid = p.get("chapterid");
        JSONObject c = s.chapter(bid, cid);
        JSONObject d = null;
        for (JSONObject x : drafts(a, bid)) {
            if (x.getString("chapterid").equals(cid)) d = x;
        }
        if (c == null && d == null) return err(-1, "章节不存在");
        if (act.equals("getChapterInfo")) return ok(full(b, c, d));
        if (act.equals("EditeChapter")) {
            String title = p.get("title");
            String content = p.get("content");
            if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
                return err(-1, "标题和正文不能为空");
            }
            JSONObject target = c != null ? c : d;
            target.put("title", title.trim());
            target.put("content", content);
            target.put("intro", p.get("intro") == null ? "" : p.get("intro"));
            if (d != null) {
                // 改过的退稿重新进入待审
                d.put("istuigao", 0);
                d.put("isscpass", 0);
            }
            return env(1, "修改成功", full(b, c, d));
        }
        return null;
    }

    private List<JSONObject> drafts(JSONObject a, String bid) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : a.getJSONArray("drafts")) {
            if (bid.equals(((JSONObject) o).getString("novelid"))) l.add((JSONObject) o);
        }
        return l;
    }

    private static JSONObject draftMeta(JSONObject d) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"chapterid", "novelid", "title", "isvip", "isscpass", "istuigao", "createdatetime"}) {
            o.put(k, d.get(k));
        }
        o.put("chaptertitle", d.getString("title"));
        o.put("chapterbyte", d.getString("content").length());
        return o;
    }

    private JSONObject full(JSONObject b, JSONObject c, JSONObject d) {
        JSONObject o;
        if (c != null) {
            o = new Api(s).chapterFull(b, c, true);
            o.put("authorintro", c.getString("intro") == null ? "" : c.getString("intro"));
        } else {
            o = draftMeta(d);
            o.put("chaptercontent", d.getString("content"));
            o.put("authorintro", d.getString("intro"));
        }
        return o;
    }

    private JSONObject book(JSONObject a, String bid) {
        JSONObject card = s.card(s.bookById.get(bid));
        List<JSONObject> ds = drafts(a, bid);
        int words = card.getIntValue("contentbyte");
        int tg = 0;
        for (JSONObject d : ds) {
            words += d.getString("content").length();
            if (d.getIntValue("istuigao") == 1) tg++;
        }
        card.put("chaptercount", card.getIntValue("chaptercount") + ds.size());
        card.put("contentbyte", words);
        card.put("tgchaptercount", tg);
        return card;
    }

    private static JSONObject info(JSONObject a) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"usernickname", "truename", "mail", "address", "idcard", "qq", "tel", "authorintro"}) {
            o.put(k, a.getString(k));
        }
        return o;
    }

    /** 订阅统计: 每天 web/wap/客户端三项, 合计与月合计由明细算出 */
    private static JSONObject sales(JSONObject a, String bid) {
        JSONObject sl = a.getJSONObject("sales").getJSONObject(bid);
        JSONObject o = new JSONObject(true);
        for (String m : new String[]{"premonth", "nowmonth"}) {
            List<JSONObject> days = new ArrayList<>();
            int total = 0;
            JSONArray src = sl == null ? new JSONArray() : sl.getJSONArray(m);
            for (Object x : src) {
                JSONObject d = (JSONObject) x;
                int web = d.getIntValue("web");
                int wap = d.getIntValue("wap");
                int client = d.getIntValue("client");
                JSONObject e = new JSONObject(true);
                e.put("datetime", d.getString("datetime"));
                e.put("truepointinwebexpense", String.valueOf(web));
                e.put("truepointinwapexpense", String.valueOf(wap));
                e.put("truepointinclientexpense", String.valueOf(client));
                e.put("truepointinexpense", String.valueOf(web + wap + client));
                total += web + wap + client;
                days.add(e);
            }
            o.put(m, days);
            o.put(m.equals("premonth") ? "pretotalcount" : "nowtotalcount", String.valueOf(total));
        }
        return o;
    }
}
