// 书站服务端的替身(真实服务端无从获得), 只供本机运行与测试: stubs/server/README.md
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Api.env;
import static stubserver.Api.err;
import static stubserver.Api.num;
import static stubserver.Api.ok;
import static stubserver.Api.paged;

/**
 * private.client 下 login / pay 服务, 以及要扣费的作品接口(VIP 章节、打赏/月票/点赞、全本订阅).
 * 登录时下发的 openid/token 在之后的表单里以 openid 认人. 余额只减不增(充值订单只建不付),
 * 唯一的加法是测试钩子 StubServer.credit.
 */
class Account {
    /**
     * The Store shared by every handler below; they read site data from it and change its users,
     * orders, verification codes and feedback directly.
     */
    final Store s;

    Account(Store s) {
        this.s = s;
    }

    /** User_LoginRes: result 为 Bean_User 的 JSON 文本 */
    private JSONObject loginOk(JSONObject u, String message) {
        // Every successful login, registration, password change or phone binding stores a fresh
        // token here; the UUID's dashes are stripped, leaving 32 hex characters.
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        // The true argument makes fastjson keep insertion order, so the bean's keys come out in
        // the order they are put.
        JSONObject b = new JSONObject(true);
        b.put("userid", u.getString("userid"));
        b.put("openid", u.getString("openid"));
        b.put("token", u.getString("token"));
        b.put("username", u.getString("username"));
        b.put("pic", s.pic(u));
        b.put("newuser", u.containsKey("newuser") ? u.getString("newuser") : "0");
        // Points go out as a decimal string, e.g. 150 becomes "150"; a user with no points field
        // gives "0".
        b.put("userpoint", String.valueOf(u.getIntValue("points")));
        // Cleared only after it has been copied into the reply, so a newuser flag on the user
        // shows up in just one login reply.
        u.put("newuser", "0");
        // The user bean is placed in result as JSON text, not as a nested object.
        return env(1, message, b.toJSONString());
    }

    private boolean codeOk(String phone, String vcode) {
        // True only when both values are given and vcode equals the code stored for that phone; a
        // phone with no stored code always fails.
        return phone != null && vcode != null && vcode.equals(s.vcodes.get(phone));
    }

    /**
     * Dispatches login-service actions by name and returns the envelope, or null for an unknown
     * action. Actions up to version need no user; after that the user comes from openid, and every
     * action except getuserlogstatus and h5/signin answers -109 when none is found.
     */
    Object handle(String act, Map<String, String> p) {
        if (act.equals("getuserstoretuijian")) {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : s.cards(s.site.getJSONArray("storetuijian"))) {
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"novelid", "bookname", "image", "intro", "classname", "isserial"}) {
                    o.put(k, c.get(k));
                }
                // wordcount is always sent as a string, whatever type the card holds.
                o.put("wordcount", String.valueOf(c.get("wordcount")));
                l.add(o);
            }
            return ok(l);
        }
        if (act.equals("getTuiJianActivity")) {
            // The activity is picked by the type parameter used as a string key; a type with no
            // entry gives -1.
            JSONObject a = s.site.getJSONObject("activity").getJSONObject(String.valueOf(p.get("type")));
            return a == null ? err(-1, "暂无活动") : ok(a);
        }
        if (act.equals("getYearlyClient")) return ok(s.site.getJSONObject("yearly"));
        if (act.equals("forgetpwd")) {
            String mail = p.get("email");
            // Succeeds as soon as any user's email equals the given one, and only a message is
            // returned; a missing email matches no one and gives -105.
            for (JSONObject u : s.users) {
                if (mail != null && mail.equals(u.getString("email"))) return env(1, "重置密码邮件已发送", null);
            }
            return err(-105, "用户不存在");
        }
        if (act.equals("login")) {
            JSONObject u = s.userByName(p.get("username"));
            if (u == null) return err(-105, "用户不存在");
            // A user whose stored password is null can never pass this check.
            if (u.getString("password") == null || !u.getString("password").equals(p.get("password"))) {
                return err(-103, "密码错误");
            }
            return loginOk(u, "登录成功");
        }
        if (act.equals("wxlogin") || act.equals("qqlogin") || act.equals("wblogin")) {
            // 第三方账号无法向其平台核实, 一律拒绝
            return err(-109, "第三方账号验证失败");
        }
        if (act.equals("reg")) {
            String name = p.get("userloginname");
            String nick = p.get("usernickname");
            String pw = p.get("password");
            // A blank name is refused, but a password made only of spaces is accepted.
            if (name == null || name.trim().isEmpty() || pw == null || pw.isEmpty()) return err(-121, "用户注册失败");
            if (s.userByName(name) != null) return err(-122, "用户名重复");
            // A blank nickname falls back to the login name, and that fallback must also be unused
            // as a nickname.
            if (nick == null || nick.trim().isEmpty()) nick = name;
            for (JSONObject u : s.users) {
                if (nick.equals(u.getString("nickname"))) return err(-127, "用户昵称重复");
            }
            JSONObject u = s.newUser(name, nick, pw);
            // A login name containing @ is also kept as the email, which is the field forgetpwd
            // matches.
            if (name.contains("@")) u.put("email", name);
            return loginOk(u, "注册成功");
        }
        if (act.equals("quicklogin")) {
            String imei = p.get("imei");
            // The device id identifies a guest: the first user with the same imei logs in again;
            // otherwise a new guest is made, e.g. userid 42 gets username guest42 and nickname
            // 游客42.
            if (imei == null || imei.trim().isEmpty()) return err(-100, "登录失败");
            for (JSONObject u : s.users) {
                if (imei.equals(u.getString("imei"))) return loginOk(u, "登录成功");
            }
            JSONObject u = s.newUser(null, null, null);
            u.put("username", "guest" + u.getString("userid"));
            u.put("nickname", "游客" + u.getString("userid"));
            u.put("imei", imei);
            return loginOk(u, "登录成功");
        }
        if (act.equals("synchrologin")) {
            // synchroaction is resolved with the same lookup later used for openid; success
            // carries an empty message.
            JSONObject u = s.user(p.get("synchroaction"));
            return u == null ? err(-109, "用户验证失败") : loginOk(u, "");
        }
        if (act.equals("sendphonevcode")) {
            String phone = p.get("phone");
            // Accepts exactly 11 digits starting with 1 and then 3, 4, 5, 7, 8 or 9: 13800138000
            // passes, 12800138000 fails.
            if (phone == null || !phone.matches("1[345789]\\d{9}")) return err(-1, "手机号格式错误");
            // The key joins the phone and today's date, so the limit resets daily: the first three
            // sends of a day succeed and the fourth gets -128. Only accepted sends are counted.
            String key = phone + Store.today();
            int n = s.vcodeSends.containsKey(key) ? s.vcodeSends.get(key) : 0;
            if (n >= 3) return err(-128, "用户一天只能获取三次验证码");
            s.vcodeSends.put(key, n + 1);
            // 没有短信网关: 下发的是数据里配置的验证码
            s.vcodes.put(phone, s.site.getString("vcode"));
            return env(1, "验证码已发送", null);
        }
        if (act.equals("PhoneLogin")) {
            String phone = p.get("phone");
            if (!codeOk(phone, p.get("vcode"))) return err(-129, "用户输入验证码错误");
            // The code is consumed on success, so logging in again needs another sendphonevcode.
            s.vcodes.remove(phone);
            JSONObject u = s.userByName(phone);
            if (u == null) {
                // The nickname ends with the last four digits, e.g. 13800138000 gives 手机用户8000.
                u = s.newUser(phone, "手机用户" + phone.substring(phone.length() - 4), null);
                u.put("phone", phone);
            }
            return loginOk(u, "登录成功");
        }
        if (act.equals("feedback")) {
            // The text comes from the Context parameter; name and phone are stored as given, even
            // when missing.
            String content = p.get("Context");
            if (content == null || content.trim().isEmpty()) return err(-1, "反馈内容不能为空");
            JSONObject f = new JSONObject(true);
            f.put("name", p.get("UserNiclName"));
            f.put("tel", p.get("UserTel"));
            f.put("content", content);
            f.put("time", Store.now());
            s.feedback.add(f);
            return env(1, "感谢您的反馈", null);
        }
        if (act.equals("activationinfo")) return env(1, "", null);
        if (act.equals("version")) {
            // 版本检查(路径无 sitetype 段): 比应用送来的 v 新则给新版号、说明和下载地址
            JSONObject v = s.site.getJSONObject("version");
            // A missing v counts as 0. Example: versioncode 12 with v=11 returns the version
            // object; with v=12 only the up-to-date message is returned.
            return v.getIntValue("versioncode") > num(p, "v", 0) ? ok(v) : env(1, "当前已是最新版本", null);
        }

        JSONObject u = s.user(p.get("openid"));
        if (act.equals("getuserlogstatus")) return u == null ? err(-105, "用户不存在") : env(1, "", null);
        // The sign-in page answers in HTML even for an unknown user, so it is handled before the
        // -109 check.
        if (act.equals("h5/signin")) return signPage(u);
        if (u == null) return err(-109, "用户验证失败");
        if (act.equals("changepwd")) {
            // A user without a stored password cannot change it here.
            if (u.getString("password") == null || !u.getString("password").equals(p.get("oldpassword"))) {
                return err(-103, "密码错误");
            }
            String pw = p.get("newpassword");
            if (pw == null || pw.isEmpty()) return err(-1, "新密码不能为空");
            u.put("password", pw);
            // Replies like a login, so the app receives a fresh token along with the change.
            return loginOk(u, "密码已修改");
        }
        if (act.equals("bindphone")) {
            String phone = p.get("phone");
            if (!codeOk(phone, p.get("vcode"))) return err(-129, "用户输入验证码错误");
            // Refused only when the number resolves to a different user, so rebinding one's own
            // number succeeds. The code is removed only after this check, so a refused bind leaves
            // the code usable.
            JSONObject other = s.userByName(phone);
            if (other != null && other != u) return err(-1, "该手机号已绑定其他账号");
            s.vcodes.remove(phone);
            u.put("phone", phone);
            return loginOk(u, "绑定成功");
        }
        if (act.equals("userpoint")) {
            JSONObject o = new JSONObject(true);
            o.put("userpoint", u.getIntValue("points"));
            o.put("letterurl", "");
            o.put("ismemberletter", s.isVip(u) ? 1 : 0);
            return ok(o);
        }
        if (act.equals("getUserTicket")) {
            JSONObject o = new JSONObject();
            o.put("userticket", u.getIntValue("tickets"));
            return ok(o);
        }
        if (act.equals("getuserlastread")) {
            JSONObject last = u.getJSONObject("lastread");
            // lastread is written by vipChapter; it is reported only while both the book and the
            // chapter still exist, otherwise the reply is -1 as if nothing had been read.
            JSONObject b = last == null ? null : s.bookById.get(last.getString("novelid"));
            JSONObject c = b == null ? null : s.chapter(last.getString("novelid"), last.getString("chapterid"));
            if (c == null) return err(-1, "暂无阅读记录");
            JSONObject o = s.card(b);
            o.put("title", c.getString("title"));
            o.put("chapterid", c.getString("chapterid"));
            return ok(o);
        }
        if (act.equals("getmonthlyvip")) {
            JSONObject v = u.getJSONObject("vip");
            JSONObject o = new JSONObject(true);
            o.put("isvip", s.isVip(u) ? 1 : 0);
            // endtime and monthcount are copied from the stored vip object even when membership
            // has lapsed.
            o.put("endtime", v.getString("endtime"));
            o.put("monthcount", v.getIntValue("monthcount"));
            return ok(o);
        }
        if (act.equals("getsigninstate") || act.equals("gettodaysigninfo")) {
            // signed holds the date of the last sign-in, so both flags are 1 only when it equals
            // today.
            int signed = Store.today().equals(u.getString("signed")) ? 1 : 0;
            JSONObject o = new JSONObject(true);
            o.put("todaysigned", signed);
            o.put("userissign", signed);
            return ok(o);
        }
        if (act.equals("bindaccount")) {
            JSONObject o = new JSONObject();
            o.put("phonenum", u.getString("phone") == null ? "" : u.getString("phone"));
            return ok(o);
        }
        // Ticket history, newest first, ten per page; page defaults to 1.
        if (act.equals("getmonthlyticket")) return paged(Api.reversed(u.getJSONArray("ticketlog")), num(p, "page", 1), 10);
        if (act.equals("userreginfologout")) {
            s.users.remove(u);
            return env(1, s.site.getJSONObject("logoutdesc").getString("sucessdesc"), null);
        }
        if (act.equals("browseduration")) {
            // Adds the reported online value to the running total; a missing value adds 0.
            u.put("online", u.getLongValue("online") + num(p, "online", 0));
            return env(1, "", null);
        }
        return null;
    }

    /** 签到页(H5, 表单 POST openid): 当天首签送 1 张月票 */
    private String signPage(JSONObject u) {
        if (u == null) return Api.html("签到", "<p>请先登录</p>");
        // Signing again on the same day changes nothing, and the date is stored before the ticket
        // is granted, so each day grants at most one ticket and one log entry.
        if (Store.today().equals(u.getString("signed"))) return Api.html("签到", "<p>今日已签到</p>");
        u.put("signed", Store.today());
        u.put("tickets", u.getIntValue("tickets") + 1);
        JSONObject e = new JSONObject(true);
        e.put("novelid", "0");
        e.put("bookname", "");
        e.put("creatdatetime", Store.now());
        e.put("info", "每日签到获得");
        e.put("ticketnum", "1");
        u.getJSONArray("ticketlog").add(e);
        return Api.html("签到", "<p>签到成功，获得1张月票</p>");
    }

    // ---- pay ----
    private List<JSONObject> tiers(boolean vip) {
        // Keeps tiers whose month is above 0 when vip is true and the others when false. Each kept
        // tier starts with empty display fields that its own values overwrite, so absent ones
        // still appear as "". Every call makes fresh copies, so the wechat and alipay lists never
        // share objects.
        List<JSONObject> l = new ArrayList<>();
        for (Object o : s.site.getJSONObject("pay").getJSONArray("tiers")) {
            JSONObject t = (JSONObject) o;
            if ((t.getIntValue("month") > 0) != vip) continue;
            JSONObject c = new JSONObject(true);
            for (String k : new String[]{"tagimg", "discountdesc", "desc", "flagtitle", "note", "vipdesc", "vipname", "viptitle"}) {
                c.put(k, "");
            }
            c.putAll(t);
            l.add(c);
        }
        return l;
    }

    /**
     * Dispatches pay-service actions. Item lists and H5 pages work without a user; every other
     * action needs the openid user and gives -1 otherwise; unknown actions give null.
     */
    Object pay(String act, Map<String, String> p) {
        JSONObject u = s.user(p.get("openid"));
        if (act.equals("getpayclient") || act.equals("getpayclientitemlist")) {
            JSONObject pay = s.site.getJSONObject("pay");
            JSONObject tab = new JSONObject(true);
            tab.put("wechat", tiers(false));
            tab.put("alipay", tiers(false));
            tab.put("wechatdescription", pay.getString("wechatdescription"));
            tab.put("alipaydescription", pay.getString("alipaydescription"));
            JSONObject o = new JSONObject();
            // The tab goes out as JSON text under android, with identical tier lists for WeChat
            // and Alipay.
            o.put("android", tab.toJSONString());
            return ok(o);
        }
        if (act.equals("getvippayitemlist")) {
            JSONObject o = ok(s.site.getJSONArray("vipitems"));
            // notice sits beside result in the envelope, not inside it.
            o.put("notice", s.site.getString("vipnotice"));
            return o;
        }
        // The h5/ prefix is cut, so h5/chargeClient reaches payPage as chargeClient; payPage
        // handles a null user itself.
        if (act.startsWith("h5/")) return payPage(act.substring(3), u);
        if (u == null) return err(-1, "请先登录");
        if (act.equals("getAlipayOrderV2") || act.equals("getWeChatOrder") || act.equals("getVpayOrder")
                || act.equals("getWeChatContract")) {
            return order(act, u, p);
        }
        if (act.equals("getWeChatPayContractRelease")) {
            // Works only while autorenew is on; it switches it off and returns a small JSON text
            // with the state.
            if (u.getIntValue("autorenew") == 0) return err(-1, "未开通连续包月");
            u.put("autorenew", 0);
            return env(1, "已解除连续包月", "{\"state\":\"released\"}");
        }
        if (act.equals("getconsumelog")) return paged(Api.reversed(u.getJSONArray("consumelog")), num(p, "page", 1), 10);
        if (act.equals("getdaojuconsumelog")) return paged(Api.reversed(u.getJSONArray("giftlog")), num(p, "page", 1), 10);
        if (act.equals("getuserautorenewallog")) return paged(Api.reversed(u.getJSONArray("renewlog")), num(p, "page", 1), 10);
        if (act.equals("getandoidautorenewinfo")) {
            JSONObject m = s.site.getJSONObject("managesub");
            JSONObject o = new JSONObject(true);
            o.put("isios", 0);
            o.put("iswechat", u.getIntValue("autorenew"));
            o.put("autotitle", m.getString("autotitle"));
            o.put("autodesc", m.getString("autodesc"));
            return ok(o);
        }
        if (act.equals("getvippayclientitemlist")) {
            JSONObject by = s.site.getJSONObject("baoyue");
            JSONObject o = new JSONObject(true);
            o.put("wechat", tiers(true));
            o.put("alipay", tiers(true));
            int auto = u.getIntValue("autorenew");
            JSONObject ai = new JSONObject(true);
            ai.put("autocontracttype", String.valueOf(auto));
            JSONArray renewals = u.getJSONArray("renewlog");
            // "9" only when autorenew is on and the newest renewal entry's moreMemo contains 成功:
            // autorenew 1 with last memo 续费成功 gives "9"; autorenew 0 or no renewals gives "0".
            boolean charged = auto == 1 && !renewals.isEmpty()
                    && renewals.getJSONObject(renewals.size() - 1).getString("moreMemo").contains("成功");
            ai.put("chargeresult", charged ? "9" : "0");
            ai.put("contractstate", auto == 1 ? "9" : "0");
            // firstcontract stays 1 until the user has a renewal entry; yearfirstcontract is
            // always 1.
            ai.put("firstcontract", renewals.isEmpty() ? 1 : 0);
            ai.put("yearfirstcontract", 1);
            o.put("autoinfo", ai);
            JSONObject vi = new JSONObject(true);
            vi.put("isvip", s.isVip(u) ? 1 : 0);
            vi.put("vipclass", u.getJSONObject("vip").getString("vipclass"));
            vi.put("enddatetime", u.getJSONObject("vip").getString("endtime"));
            o.put("vipinfo", vi);
            // The baoyue object is merged last, so any of its keys sharing a name overwrite the
            // values built above.
            o.putAll(by);
            return ok(o);
        }
        return null;
    }

    /** 充值/包月订单: 只建单(未支付), result 为各渠道下单参数的 JSON 文本 */
    private JSONObject order(String act, JSONObject u, Map<String, String> p) {
        boolean contract = act.equals("getWeChatContract");
        // A contract takes its amount from month and its period from period; other channels use
        // expense and month. A missing or non-positive amount gives -1 before any order exists.
        int expense = num(p, contract ? "month" : "expense", 0);
        if (expense <= 0) return err(-1, "金额错误");
        String id = "SO" + s.nextId();
        JSONObject o = new JSONObject(true);
        o.put("orderid", id);
        o.put("openid", u.getString("openid"));
        o.put("channel", act);
        o.put("expense", expense);
        o.put("month", p.get(contract ? "period" : "month"));
        o.put("state", "unpaid");
        o.put("time", Store.now());
        s.orders.add(o);
        // Seconds since the epoch, used only as the WeChat timestamp.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject r = new JSONObject(true);
        if (act.equals("getAlipayOrderV2")) {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", id);
            // The amount is in hundredths: expense 600 gives total_amount "6.00".
            biz.put("total_amount", String.format("%.2f", expense / 100.0));
            biz.put("subject", "阅读币充值");
            r.put("appid", "stub-alipay");
            r.put("biz_content", biz.toJSONString());
            r.put("notify_url", "");
            r.put("timestamp", Store.now());
        } else if (act.equals("getWeChatOrder")) {
            r.put("appid", "stub-wechat");
            r.put("partnerid", "stub");
            r.put("prepayid", id);
            r.put("noncestr", UUID.randomUUID().toString().substring(0, 8));
            r.put("timestamp", ts);
            r.put("package", "Sign=WXPay");
            r.put("sign", "");
        } else if (act.equals("getVpayOrder")) {
            for (String k : new String[]{"md5", "mob", "requrl", "spreq", "spsuc", "wzm"}) r.put(k, "");
            // mz carries the raw amount, e.g. 600 as "600"; the other SMS-pay fields are left
            // empty.
            r.put("mz", String.valueOf(expense));
            r.put("oid", id);
            r.put("spid", "stub");
            r.put("uid", u.getString("userid"));
        } else {
            // The remaining action is getWeChatContract, whose reply carries the order id as
            // contract_code.
            r.put("req_url", "");
            r.put("contract_code", id);
        }
        return env(1, "", r.toJSONString());
    }

    private String payPage(String page, JSONObject u) {
        if (u == null) return Api.html("书币", "<p>请先登录</p>");
        // Every page opens with the balance; chargeClient lists the caller's orders, all shown
        // unpaid, giveClient lists gift entries, and any other page name lists consumption, newest
        // first.
        StringBuilder b = new StringBuilder("<p>余额：" + u.getIntValue("points") + "</p><ul>");
        if (page.equals("chargeClient")) {
            for (JSONObject o : s.orders) {
                if (o.getString("openid").equals(u.getString("openid"))) {
                    b.append("<li>").append(o.getString("orderid")).append(' ').append(o.getIntValue("expense"))
                            .append(" 未支付</li>");
                }
            }
        } else {
            JSONArray log = u.getJSONArray(page.equals("giveClient") ? "giftlog" : "consumelog");
            for (JSONObject e : Api.reversed(log)) {
                b.append("<li>").append(e.getString("creatdatetime")).append(' ').append(e.getString("bookname"))
                        .append(' ').append(e.getString("consumeinfo")).append(' ').append(e.getString("totalprice"))
                        .append("</li>");
            }
        }
        // The title follows the same choice, so an unknown page name is titled as consumption
        // records.
        return Api.html(page.equals("chargeClient") ? "充值记录" : page.equals("giveClient") ? "赠送记录" : "消费记录",
                b.append("</ul>").toString());
    }

    // ---- 扣费的作品接口 ----
    private boolean spend(JSONObject u, int price) {
        // Deducts only when the balance covers the price: 50 points against price 60 returns false
        // and leaves 50; a price of 0 always succeeds.
        if (u.getIntValue("points") < price) return false;
        u.put("points", u.getIntValue("points") - price);
        return true;
    }

    /**
     * VIP 章节: 已订阅/全本已购/会员期内/免费时直接给正文; 否则从余额扣单章价并记为已购, 余额不足 -200.
     * 全本作品在阅读(非下载、非单章订阅)时给空正文, 由阅读页弹出订阅框; 一口价作品不卖单章.
     */
    JSONObject vipChapter(JSONObject u, JSONObject b, Map<String, String> p) {
        String bid = b.getString("novelid");
        JSONObject c = s.chapter(bid, p.get("chapterid"));
        if (c == null) return err(-1, "章节不存在");
        Api api = new Api(s);
        // Purchases are keyed "bookid/chapterid", e.g. "12/345", and the same key is checked on
        // later reads, so a chapter is charged once.
        String key = bid + "/" + c.getString("chapterid");
        JSONArray bought = u.getJSONArray("bought");
        int price = s.price(b);
        boolean owned = c.getIntValue("isvip") == 0 || price == 0 || bought.contains(key)
                || u.getJSONArray("wholes").contains(bid) || s.isVip(u);
        String msg = "";
        if (!owned) {
            int type = b.getIntValue("wholetype");
            boolean single = "1".equals(p.get("issingleorder")) || "1".equals(p.get("isdown"));
            // For an unowned chapter: wholetype 0 is always sold per chapter; wholetype 1 with
            // isdown=1 gets -1 and otherwise the empty text; any other nonzero type gives the
            // empty text unless issingleorder or isdown is 1, then it is sold per chapter.
            if (type != 0 && (!single || type == 1)) {
                if (type == 1 && "1".equals(p.get("isdown"))) return err(-1, "本书仅支持全本订阅");
                // chapterFull with false gives the empty text; nothing is charged and lastread is
                // left unchanged.
                return ok(api.chapterFull(b, c, false));
            }
            // The balance is charged first, so a short balance returns -200 with no purchase, log
            // or sale recorded.
            if (!spend(u, price)) return err(-200, "余额不足");
            bought.add(key);
            Store.log(u, "consumelog", b.getString("bookname"), c.getString("title"), "章节订阅", 1, price);
            s.sale(bid, price);
            msg = "订阅成功";
        }
        // Written for every chapter delivered with its text, whether bought now or earlier;
        // getuserlastread reads it back.
        JSONObject last = new JSONObject(true);
        last.put("novelid", bid);
        last.put("chapterid", c.getString("chapterid"));
        u.put("lastread", last);
        return env(1, msg, api.chapterFull(b, c, true));
    }

    /** gift: redpack 扣书币(-200), ticket 扣月票(-501), support 每天一次(-502) */
    JSONObject gift(JSONObject u, JSONObject b, Map<String, String> p) {
        // A missing action becomes the text "null" and ends as -1, as an unknown action or, when
        // num is not positive, as a bad count.
        String action = String.valueOf(p.get("action"));
        String bid = b.getString("novelid");
        if (action.equals("support")) {
            // liked maps each book id to the date of the user's last like and is created on first
            // use, so the daily limit is per book.
            JSONObject liked = u.getJSONObject("liked");
            if (liked == null) {
                liked = new JSONObject();
                u.put("liked", liked);
            }
            if (Store.today().equals(liked.getString(bid))) return err(-502, "今天已赞过");
            liked.put(bid, Store.today());
            b.put("support", b.getIntValue("support") + 1);
            return env(1, "点赞成功", null);
        }
        int n = num(p, "num", 0);
        if (n <= 0) return err(-1, "数量错误");
        if (action.equals("redpack")) {
            // One point per unit: num 5 takes 5 points and adds 5 to the book's redpack.
            if (!spend(u, n)) return err(-200, "余额不足");
            b.put("redpack", b.getIntValue("redpack") + n);
            Store.log(u, "giftlog", b.getString("bookname"), "打赏" + n, "打赏", 1, n);
            return env(1, "打赏成功", null);
        }
        if (action.equals("ticket")) {
            // Tickets are counted apart from points: 3 tickets and num 2 leave 1, and 2 are added
            // to both the book's total and its monthly count.
            if (u.getIntValue("tickets") < n) return err(-501, "月票不足");
            u.put("tickets", u.getIntValue("tickets") - n);
            b.put("yuepiao", b.getIntValue("yuepiao") + n);
            b.put("monthyuepiao", b.getIntValue("monthyuepiao") + n);
            JSONObject e = new JSONObject(true);
            e.put("novelid", bid);
            e.put("bookname", b.getString("bookname"));
            e.put("creatdatetime", Store.now());
            e.put("info", "投给《" + b.getString("bookname") + "》");
            e.put("ticketnum", String.valueOf(n));
            u.getJSONArray("ticketlog").add(e);
            JSONObject r = new JSONObject();
            r.put("userticket", u.getIntValue("tickets"));
            // Unlike the login replies, result here is a JSON object holding the remaining ticket
            // count.
            return env(1, "投票成功", r);
        }
        return err(-1, "未知操作");
    }

    /** 全本订阅: 扣全本价, 余额不足 -200 */
    JSONObject wholeOrder(JSONObject u, JSONObject b) {
        String bid = b.getString("novelid");
        if (b.getIntValue("wholetype") == 0) return err(-1, "本书不支持全本订阅");
        JSONObject card = s.card(b);
        // The returned card is marked as ordered and no longer sold whole, both for a new purchase
        // and an earlier one.
        card.put("isorder", 1);
        card.put("bookwholetype", 0);
        JSONArray wholes = u.getJSONArray("wholes");
        // An earlier purchase returns success without charging again.
        if (wholes.contains(bid)) return env(1, "已购买全本", card);
        int price = s.wholeprice(b);
        // Charged before the book is recorded, so a short balance adds nothing.
        if (!spend(u, price)) return err(-200, "余额不足");
        wholes.add(bid);
        Store.log(u, "consumelog", b.getString("bookname"), "全本订阅", "全本订阅", 1, price);
        s.sale(bid, price);
        return env(1, "订阅成功", card);
    }
}
