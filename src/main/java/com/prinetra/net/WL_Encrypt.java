/*
 * Defines the request objects for the app's account, payment, novel, comment and statistics
 * endpoints, each one a subclass of the abstract __Encrypt base over Wf_ClientBean. A caller
 * builds a request from a Wf_HttpLinstener and its arguments. The base constructor fixes the URL
 * by calling getUrl and creates RequestParams, and the subclass then sets cls, the bean class the
 * response is parsed into. When commit runs, the base fills a sorted map with device and app
 * fields, lets addParam add or replace entries, and copies everything into RequestParams. For a
 * logged-in user it then appends an MD5 sign over the sorted pairs and the login token. Most
 * getUrl methods pick between two URL schemes using the globel_wuliwenhua boolean resource.
 */
package com.prinetra.net;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.mainapp.R;
import com.prinetra.plug.ConfigReader;
import com.prinetra.plug.SystemFuncPlugManager;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.elrivex.mini.utils.DeviceUtils;
import org.elrivex.mini.utils.MD5util;
import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_Encrypt {


    /**
     * Scheme and leading host label of every priHeadUrl address; the configured host is appended
     * directly after the trailing dot.
     */
    public static final String private_url = "http://private.client.";

    /**
     * Builds the base address for one controller from the prefix, the host plus "/v1708", the
     * controller name and the site type id from the web host plug-in, each followed by a slash.
     * For host H, controller "pay" and site type S the result is the prefix followed by
     * "H/v1708/pay/S/". Callers append the action name with no extra slash, as in
     * priHeadUrl("pay")+"getWeChatOrder".
     */
    public static final String priHeadUrl(String controller) {
        return String.format(private_url+"%s/%s/%s/", ConfigReader.getHostUri() + "/v1708", controller, SystemFuncPlugManager.getWebHostInterface().getSitetypeid());
    }

    /**
     * Reads resources from the global context held by CommontUtil on every call, so each URL
     * getter looks up the boolean flags afresh rather than caching them.
     */
    public static Resources getResources() {
        return CommontUtil.getGlobeContext().getResources();
    }

    /**
     * Returns the sign-in address without building a request object. The globel_wuliwenhua flag
     * selects the user-host form; otherwise the "login" controller is used with an "h5/" path.
     * Both forms carry "reqmethod=post" as a query parameter.
     */
    public static String getSign_url() {
        return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://user." + ConfigReader.getHostUri() + "/action/api_Client/signin?reqmethod=post":priHeadUrl("login")+"h5/signin?reqmethod=post";
    }

    /**
     * Same two-scheme choice as getSign_url, here for the give action, which sits under the pay
     * host or the "pay" controller.
     */
    public static String getGive_url() {
        return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://pay." + ConfigReader.getHostUri() + "/api_Client/giveclient.aspx?reqmethod=post":priHeadUrl("pay")+"h5/giveClient?reqmethod=post";
    }

    /**
     * Same two-scheme choice, here for the consume action under the pay host or the "pay"
     * controller.
     */
    public static String getConsume_url() {
        return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://pay." + ConfigReader.getHostUri() + "/api_Client/consumeclient.aspx?reqmethod=post":priHeadUrl("pay")+"h5/consumeClient?reqmethod=post";
    }

    /**
     * Same two-scheme choice, here for the charge action under the pay host or the "pay"
     * controller.
     */
    public static String getCharge_url() {
        return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://pay." + ConfigReader.getHostUri() + "/api_Client/chargeclient.aspx?reqmethod=post":priHeadUrl("pay")+"h5/chargeClient?reqmethod=post";
    }


    /**
     * 用户登陆
     *
     */
    public static class User_Login extends __Encrypt<UserBeans.User_LoginRes> {
        /**
         * Credentials that addParam sends as "username" and "password", next to the four device
         * fields every login variant adds.
         */
        String userName;
        String password;

        /**
         * cls is assigned only after super returns, because the base constructor runs first.
         * getUrl has already been called by that point, so every getUrl in this file must rely on
         * static lookups alone and never on these fields.
         */
        public User_Login(String userName, String password, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.User_LoginRes.class;
            this.userName = userName;
            this.password = password;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Keys go into the sorted map owned by the base class. The order of these puts does
            // not matter, because the TreeMap orders by key, and addHash signs in that same order.
            params.put("username", userName);
            params.put("password", password);
            // Brand, model, language and OS version are read from DeviceUtils each time commit
            // runs, not when the object is built.
            params.put("firm", DeviceUtils.getDeviceBrand());
            params.put("model", DeviceUtils.getSystemModel());
            params.put("syslanguage", DeviceUtils.getSystemLanguage());
            params.put("sysversion", DeviceUtils.getSystemVersion());

        }

        @Override
        public String getUrl() {
            // With the flag set, this is the login host with the api_Client path; otherwise it is
            // the "login" controller prefix followed by "login".
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/login":priHeadUrl("login")+"login";
        }
    }

    /**
     * 使用微信登陆
     *
     */
    public static class User_Login_Weixin extends __Encrypt<UserBeans.User_LoginRes> {
        /**
         * Three identifiers sent under the keys "username", "openid" and "unionid".
         */
        String userName;
        String openid;
        String unionid;

        public User_Login_Weixin(String userName, String openid, String unionid, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.User_LoginRes.class;
            this.userName = userName;
            this.openid = openid;
            this.unionid = unionid;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("username", userName);
            params.put("openid", openid);
            params.put("unionid", unionid);
            // The app id comes from the token plug-in rather than a constructor argument, so it
            // reflects that plug-in's configuration at commit time.
            params.put("appid", SystemFuncPlugManager.getTokenInterface().getWechatAppId());
            params.put("firm", DeviceUtils.getDeviceBrand());
            params.put("model", DeviceUtils.getSystemModel());
            params.put("syslanguage", DeviceUtils.getSystemLanguage());
            params.put("sysversion", DeviceUtils.getSystemVersion());
        }

        @Override
        public String getUrl() {
            // Same scheme choice as the password login, with the action "wxlogin".
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/wxlogin":priHeadUrl("login")+"wxlogin";
        }
    }

    /**
     * 使用qq登陆
     *
     */
    public static class User_Login_Qq extends __Encrypt<UserBeans.User_LoginRes> {
        /**
         * Only the name and openid identify the user here; no unionid or app id is sent, unlike
         * the "wxlogin" request.
         */
        String userName;
        String openid;

        public User_Login_Qq(String userName, String openid, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.User_LoginRes.class;
            this.userName = userName;
            this.openid = openid;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("username", userName);
            params.put("openid", openid);
            params.put("firm", DeviceUtils.getDeviceBrand());
            params.put("model", DeviceUtils.getSystemModel());
            params.put("syslanguage", DeviceUtils.getSystemLanguage());
            params.put("sysversion", DeviceUtils.getSystemVersion());
        }

        @Override
        public String getUrl() {
            // Same scheme choice, with the action "qqlogin".
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/qqlogin":priHeadUrl("login")+"qqlogin";
        }
    }

    /**
     * 使用新浪微博登陆
     *
     */
    public static class User_Login_Sina extends __Encrypt<UserBeans.User_LoginRes> {
        String userName;
        /**
         * Sent under the key "uid" rather than "openid".
         */
        String uid;

        public User_Login_Sina(String userName, String uid, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.User_LoginRes.class;
            this.userName = userName;
            this.uid = uid;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("username", userName);
            params.put("uid", uid);
            params.put("firm", DeviceUtils.getDeviceBrand());
            params.put("model", DeviceUtils.getSystemModel());
            params.put("syslanguage", DeviceUtils.getSystemLanguage());
            params.put("sysversion", DeviceUtils.getSystemVersion());
        }

        @Override
        public String getUrl() {
            // Same scheme choice, with the action "wblogin".
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/wblogin":priHeadUrl("login")+"wblogin";
        }
    }

    /**
     * 使用手机号登陆
     */
    public static class User_Login_Phone extends __Encrypt<UserBeans.User_LoginRes> {
        /**
         * userName carries the phone number and password carries the verification code, as
         * addParam shows.
         */
        String userName;
        String password;

        public User_Login_Phone(String userName, String password, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.User_LoginRes.class;
            this.userName = userName;
            this.password = password;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // The number is sent as "phone" and the second argument as "vcode", so callers pass
            // the code in the password position.
            params.put("phone", userName);
            params.put("vcode", password);
            params.put("firm", DeviceUtils.getDeviceBrand());
            params.put("model", DeviceUtils.getSystemModel());
            params.put("syslanguage", DeviceUtils.getSystemLanguage());
            params.put("sysversion", DeviceUtils.getSystemVersion());
        }

        @Override
        public String getUrl() {
            // The flag form uses a lower-case "api_client" path segment, unlike most other login
            // addresses.
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_client/PhoneLogin":priHeadUrl("login")+"PhoneLogin";
        }
    }

    /**
     * 注册
     */
    public static class User_Reg extends __Encrypt<UserBeans.User_LoginRes> {
        String userName;
        String password;
        /**
         * The constructor takes the nick name second and the password third, which differs from
         * the field order.
         */
        String userNickName;

        public User_Reg(String userName,String userNickName, String password, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.User_LoginRes.class;
            this.userName = userName;
            this.password = password;
            this.userNickName = userNickName;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Registration uses its own keys: the name is sent as "userloginname" and the nick
            // name as "usernickname".
            params.put("userloginname", userName);
            params.put("usernickname",userNickName );
            params.put("password", password);
            params.put("firm", DeviceUtils.getDeviceBrand());
            params.put("model", DeviceUtils.getSystemModel());
            params.put("syslanguage", DeviceUtils.getSystemLanguage());
            params.put("sysversion", DeviceUtils.getSystemVersion());
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/reg":priHeadUrl("login")+"reg";
        }
    }

    /**
     *
     *使用Imei快速登陆
     *
     */
    public static class User_Login_Imei extends __Encrypt<UserBeans.User_LoginRes> {
        /**
         * Device identifier supplied by the caller; it is sent in place of the one commit reads
         * itself.
         */
        String imei;

        public User_Login_Imei(String imei, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.User_LoginRes.class;
            this.imei = imei;
        }

        @Override
        public void addParam(Map<String, String> params) {

            params.put("firm", DeviceUtils.getDeviceBrand());
            params.put("model", DeviceUtils.getSystemModel());
            params.put("syslanguage", DeviceUtils.getSystemLanguage());
            params.put("sysversion", DeviceUtils.getSystemVersion());
            // addParam runs after commit has put the device imei, so this put replaces it under
            // the same key.
            params.put("imei", imei);

        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/quicklogin":priHeadUrl("login")+"quicklogin";
        }
    }

    /**
     * 请求用户的点点币数量信息的端口
     *
     */
    public static class RequestUserPoint extends __Encrypt<ListBean.UserPayUserpoint> {
        String openId;
        String token;

        /**
         * The listener comes first here, unlike in the login constructors.
         */
        public RequestUserPoint(Wf_HttpLinstener linstener, String openId, String token) {
            super(linstener);
            cls = ListBean.UserPayUserpoint.class;
            this.openId = openId;
            this.token = token;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Only openid is added; the rest of the request is the common defaults plus the sign.
            params.put("openid", openId);
        }

        @Override
        public String getUrl() {
            // With the flag set, the request goes to the pay host; otherwise it goes to the
            // "login" controller with the action "userpoint".
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://pay." + ConfigReader.getHostUri() + "/api_Client/getUserpoint":priHeadUrl("login")+"userpoint";
        }
    }

    /**
     * 用户创建以阿里支付宝为载体的充值订单信息
     *
     */
    public static class User_Order extends __Encrypt<UserBeans.Order> {
        String money;
        String openId;
        String token;
        /**
         * Defaults to empty so the shorter constructor leaves the key out of the request.
         */
        String month="";

        public User_Order(String money, String openId,String token,String month, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.Order.class;
            this.money = money;
            this.openId = openId;
            this.token = token;
            this.month = month;
        }

        /**
         * Leaves month at its empty default, which produces a request with only expense and openid
         * as its own fields.
         */
        public User_Order(String money, String openId,String token, Wf_HttpLinstener linstener) {
            super(linstener);

            cls = UserBeans.Order.class;
            this.money = money;
            this.openId = openId;
            this.token = token;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // The amount is sent under "expense" as the caller's string, unchanged.
            params.put("expense", money);
            params.put("openid", openId);
            // TextUtils.isEmpty is true for both null and "", so either value leaves the "month"
            // key out.
            if(!TextUtils.isEmpty(month)){
                params.put("month", month);
            }
        }

        @Override
        public String getUrl() {
            // Same scheme choice under the pay side, with the action "getAlipayOrderV2".
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://pay." + ConfigReader.getHostUri() + "/api_Client/getAlipayOrderV2.ashx":priHeadUrl("pay")+"getAlipayOrderV2";
        }
    }

    /**
     * v钱包充值
     *
     */
    public static class User_Order_vpay extends __Encrypt<UserBeans.Order> {
        String money;
        String openId;
        String token;
        String month="";

        public User_Order_vpay(String money, String openId,String token, Wf_HttpLinstener linstener) {
            super(linstener);

            cls = UserBeans.Order.class;
            this.money = money;
            this.openId = openId;
            this.token = token;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Same keys as User_Order: the amount goes as "expense", and "month" is added only
            // when the field is non-empty.
            params.put("expense", money);
            params.put("openid", openId);
            if(!TextUtils.isEmpty(month)){
                params.put("month", month);
            }
        }

        @Override
        public String getUrl() {
            // Same scheme choice under the pay side, with the action "getVpayOrder".
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://pay." + ConfigReader.getHostUri() + "/api_Client/getVpayOrder":priHeadUrl("pay")+"getVpayOrder";
        }
    }

    /**
     * 创建微信充值订单信息
     *
     */
    public static class User_Order_Weichat_Native extends __Encrypt<UserBeans.Order> {
        String money;
        String openId;
        String token;
        String month="";

        /**
         * The four-argument form below leaves month empty, so the key is not sent.
         */
        public User_Order_Weichat_Native(String money, String openId,String token,String month, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.Order.class;
            this.money = money;
            this.openId = openId;
            this.token = token;
            this.month = month;
        }

        public User_Order_Weichat_Native(String money, String openId,String token, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.Order.class;
            this.money = money;
            this.openId = openId;
            this.token = token;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("expense", money);
            params.put("openid", openId);
            if(!TextUtils.isEmpty(month)){
                params.put("month", month);
            }
        }

        @Override
        public String getUrl() {
            // Same scheme choice under the pay side, with the action "getWeChatOrder".
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://pay." + ConfigReader.getHostUri() + "/api_Client/getWeChatOrder":priHeadUrl("pay")+"getWeChatOrder";
        }
    }

    /**
     * 获取Vip章节信息
     */
    public static class Vip_Chapter extends __Encrypt<ListBean.BookChapterRes>{
        String bid;
        String tid;
        String openId;
        String token;
        String isdown;
        String issingleorder;

        /**
         * All arguments are strings and are passed through unchanged, including the isdown and
         * issingleorder flags.
         */
        public Vip_Chapter( String bid, String tid,String openId, String token,String isdown,String issingleorder, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = ListBean.BookChapterRes.class;
            this.bid = bid;
            this.tid = tid;
            this.openId = openId;
            this.token = token;
            this.isdown = isdown;
            this.issingleorder = issingleorder;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // bid and tid are sent as "novelid" and "chapterid".
            params.put("novelid", bid);
            params.put("chapterid", tid);
            params.put("openid", openId);
            params.put("isdown",isdown);
            params.put("issingleorder", issingleorder);
        }

        @Override
        public String getUrl() {
            // The flag form uses the novel client host; otherwise the "novel" controller is used.
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://novel.client." + ConfigReader.getHostUri() + "/vipchapterinfo":priHeadUrl("novel")+"vipchapterinfo";
        }
    }

    /**
     * 使用红包
     */
    public static class UseGiftRepack extends __Encrypt<Base_Bean>{
        /**
         * The three gift requests post to the same "gift" address and differ only in the "action"
         * value: "redpack", "ticket" or "support".
         */
        String novelid;
        String openid;
        String sum;

        public UseGiftRepack( String novelid, String openId,String sum, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = Base_Bean.class;
            this.novelid = novelid;
            this.openid = openId;
            this.sum = sum;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("novelid", novelid);
            params.put("action", "redpack");
            params.put("openid", openid);
            // The count passed as sum is sent under "num".
            params.put("num", sum);
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://novel.client." + ConfigReader.getHostUri() + "/gift":priHeadUrl("novel")+"gift";
        }
    }

    /**
     * 使用票
     */
    public static class UseGiftTicket extends __Encrypt<BeanUserTicket>{
        String novelid;
        String openid;
        String sum;

        public UseGiftTicket( String novelid, String openId,String sum, Wf_HttpLinstener linstener) {
            super(linstener);
            // Unlike the red-pack request, the response here is parsed as BeanUserTicket.
            cls = BeanUserTicket.class;
            this.novelid = novelid;
            this.openid = openId;
            this.sum = sum;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("novelid", novelid);
            params.put("action", "ticket");
            params.put("openid", openid);
            params.put("num", sum);
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://novel.client." + ConfigReader.getHostUri() + "/gift":priHeadUrl("novel")+"gift";
        }
    }

    /**
     * 使用支持
     */
    public static class UseGiftSupport extends __Encrypt<Base_Bean> {
        String novelid;
        String openid;

        public UseGiftSupport( String novelid, String openId, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = Base_Bean.class;
            this.novelid = novelid;
            this.openid = openId;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("novelid", novelid);
            // A support action sends no count.
            params.put("action", "support");
            params.put("openid", openid);

        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://novel.client." + ConfigReader.getHostUri() + "/gift":priHeadUrl("novel")+"gift";
        }
    }



    /**
     * 获取用户的红包赠送状态
     */
    public static class GetUserTicket extends __Encrypt<BeanUserTicket>{
        String openid;

        public GetUserTicket( String openId, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = BeanUserTicket.class;
            this.openid = openId;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Sends the action "redpack" to the login side's getUserTicket, not to the gift
            // address.
            params.put("action", "redpack");
            params.put("openid", openid);
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/getUserTicket":priHeadUrl("login")+"getUserTicket";
        }
    }

    /**
     * 发表书评
     *
     */
    public static class BookComment extends __Encrypt<Base_Bean> {
        String novelid;
        String content;
        String openid;

        public BookComment( String novelid,String content,String openId, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = Base_Bean.class;
            this.novelid = novelid;
            this.content = content;
            this.openid = openId;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("novelid", novelid);
            params.put("content", content);
            // The action "addcomment" distinguishes a new comment from a reply at the shared
            // address.
            params.put("action", "addcomment");
            params.put("openid", openid);
        }

        @Override
        public String getUrl() {
            // The flag form has a "/!/" path segment. Without the flag, comments and replies both
            // go to the "comment" controller's "add" action.
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://pl.client." + ConfigReader.getHostUri() + "/!/api_Client/addcomment":priHeadUrl("comment")+"add";
        }
    }

    /**
     * 发表书评回复
     *
     */
    public static class CommentReply extends __Encrypt<Base_Bean> {
        /**
         * cmtid names the comment being replied to.
         */
        String novelid;
        String cmtid;
        String content;
        String openid;

        public CommentReply( String novelid,String cmtid,String content,String openId, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = Base_Bean.class;
            this.novelid = novelid;
            this.content = content;
            this.openid = openId;
            this.cmtid = cmtid;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("novelid", novelid);
            params.put("cmtid", cmtid);
            params.put("content", content);
            // Together with cmtid, the action "addreply" is what separates a reply from a new
            // comment when both use the same URL.
            params.put("action", "addreply");
            params.put("openid", openid);
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://pl.client." + ConfigReader.getHostUri() + "/!/api_Client/addcomment":priHeadUrl("comment")+"add";
        }
    }

    /**
     * 发表弹幕
     *
     */
    public static class sendDanmu extends __Encrypt<Base_Bean> {
        String novelid;
        String tid;
        String content;
        String openid;

        public sendDanmu( String novelid,String tid,String content,String openId, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = Base_Bean.class;
            this.novelid = novelid;
            this.content = content;
            this.openid = openId;
            this.tid = tid;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("novelid", novelid);
            // tid is sent as "chapterid", which ties the message to one chapter of the novel.
            params.put("chapterid", tid);
            params.put("content", content);
            params.put("action", "adddm");
            params.put("openid", openid);
        }

        @Override
        public String getUrl() {
            // Uses the same comment hosts as BookComment, with the action "adddm".
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://pl.client." + ConfigReader.getHostUri() + "/!/api_Client/adddm":priHeadUrl("comment")+"adddm";
        }
    }


    /**
     * 修改密码
     *
     */
    public static class Change_Pwd extends __Encrypt<UserBeans.User_LoginRes> {
        String oldpassword;
        String newpassword;
        String openid;

        public Change_Pwd( String oldpassword,String newpassword,String openid, Wf_HttpLinstener linstener) {
            super(linstener);
            // The response is parsed as User_LoginRes, like the login calls.
            cls = UserBeans.User_LoginRes.class;
            this.oldpassword = oldpassword;
            this.newpassword = newpassword;
            this.openid = openid;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // The old and new passwords are sent exactly as given, alongside the openid.
            params.put("oldpassword", oldpassword);
            params.put("newpassword", newpassword);
            params.put("openid", openid);
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/changepwd":priHeadUrl("login")+"changepwd";
        }
    }

    /**
     * 获取验证码
     */
    public static class  Login_getVerifyCode extends __Encrypt<UserBeans.User_LoginRes> {
        String phonenum;

        public Login_getVerifyCode( String phonenum, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.User_LoginRes.class;
            this.phonenum = phonenum;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("phone", phonenum);
            // The sign is the MD5 of the phone number joined with a fixed suffix, hashed with MD5
            // a second time.
            String hash = MD5util.getMD5Big(phonenum + "YOUR_VCODE_SIGN_SALT");
            String sign = MD5util.getMD5Big(hash);
            // Because "sign" is now in the map, addHash skips its token-based signature. This
            // request therefore carries only this sign, even when a user is logged in.
            params.put("sign", sign);
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_client/sendphonevcode":priHeadUrl("login")+"sendphonevcode";
        }
    }


    /**
     * 上报阅读时间
     *
     */
    public static class UpLoadOnLine extends __Encrypt<Base_Bean>{
        long online;

        public UpLoadOnLine(long online, Wf_HttpLinstener linstener) {
            super(linstener);
            this.online = online;
            cls = Base_Bean.class;
            // The base constructor has already set needCache to false; this assignment keeps it
            // false for this request.
            needCache = false;
        }

        @Override
        public void addParam(Map<String, String> params) {

            // The long becomes its decimal text; for example, 120 becomes "120".
            params.put("online", "" + online);
            params.put("firm", DeviceUtils.getDeviceBrand());
            params.put("model", DeviceUtils.getSystemModel());
            params.put("syslanguage", DeviceUtils.getSystemLanguage());
            params.put("sysversion", DeviceUtils.getSystemVersion());
            // openid is added only when a login exists, so the duration is reported with or
            // without a signed-in user.
            if (SetUtils.getInstance().isLogin()) {
                params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
            }
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/browseduration":priHeadUrl("login")+"browseduration";
        }
    }

    /**
     * 上报首次打开
     */
    public static class UpLoadFirstOpen extends __Encrypt<Base_Bean>{
        /**
         * This request has no parameters of its own. It carries only the defaults commit adds
         * (imei, sitetype, source, v and channel), plus a sign when a user is logged in.
         */
        public UpLoadFirstOpen(Wf_HttpLinstener linstener) {
            super(linstener);
            cls = Base_Bean.class;
            needCache = false;
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/activationinfo":priHeadUrl("login")+"activationinfo";
        }

        @Override
        public void addParam(Map<String, String> params) {

        }
    }


    /**
     * 获取最后阅读记录
     */
    public static class User_LastRead extends __Encrypt<ListBean.BookResult>{
        /**
         * Only the openid is sent; the response is parsed as ListBean.BookResult.
         */
        String openid;

        public User_LastRead(String openId, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = ListBean.BookResult.class;
            this.openid = openId;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("openid", openid);

        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/getuserlastread":priHeadUrl("login")+"getuserlastread";
        }
    }

    /**
     *
     *同步登陆
     *
     */
    public static class  User_SynLogin extends __Encrypt<UserBeans.User_LoginRes> {
        String synchroaction;

        public User_SynLogin( String synchroaction, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.User_LoginRes.class;
            this.synchroaction = synchroaction;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // The caller's synchroaction value is passed through unchanged, next to the four
            // device fields.
            params.put("synchroaction", synchroaction);

            params.put("firm", DeviceUtils.getDeviceBrand());
            params.put("model", DeviceUtils.getSystemModel());
            params.put("syslanguage", DeviceUtils.getSystemLanguage());
            params.put("sysversion", DeviceUtils.getSystemVersion());
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/synchrologin":priHeadUrl("login")+"synchrologin";
        }
    }

    /**
     *
     *用户反馈
     *
     */
    public static class  PostCallBack extends __Encrypt<UserBeans.User_LoginRes> {
        /**
         * Keys keep the capitalised field names. Upper-case letters sort before lower-case ones in
         * a TreeMap of strings, so "Context", "UserNiclName" and "UserTel" come before "channel"
         * and "imei" in the signed string.
         */
        String UserNiclName;
        String UserTel;
        String Context;

        public PostCallBack( String UserNiclName,String UserTel,String Context, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.User_LoginRes.class;
            this.UserNiclName = UserNiclName;
            this.UserTel = UserTel;
            this.Context = Context;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("UserNiclName", UserNiclName);
            params.put("UserTel", UserTel);
            params.put("Context", Context);

        }

        @Override
        public String getUrl() {
            // The two schemes differ in case: "FeedBack" on the login host and "feedback" under
            // the controller.
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/FeedBack":priHeadUrl("login")+"feedback";
        }
    }

    /**
     *
     *整本订阅
     *
     */
    public static class  User_Whole_Order extends __Encrypt<ListBean.BookResult> {
        String novelid;
        String openid;
        public User_Whole_Order( String novelid, String openid, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = ListBean.BookResult.class;
            this.novelid = novelid;
            this.openid = openid;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Same two keys as User_Whole_Order_Info; only the action name in the URL differs.
            params.put("novelid", novelid);
            params.put("openid", openid);

        }

        @Override
        public String getUrl() {
            // The action is "wholeordernovel" on the novel client host or under the "novel"
            // controller.
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://novel.client." + ConfigReader.getHostUri() + "/wholeordernovel":priHeadUrl("novel")+"wholeordernovel";
        }
    }


    /**
     *
     *获取整本订阅信息
     *
     */
    public static class  User_Whole_Order_Info extends __Encrypt<ListBean.BookResult> {
        String novelid;
        String openid;
        public User_Whole_Order_Info( String novelid, String openid, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = ListBean.BookResult.class;
            this.novelid = novelid;
            this.openid = openid;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("novelid", novelid);
            params.put("openid", openid);

        }

        @Override
        public String getUrl() {
            // The action is "getuserwholeorder", with the same hosts as the whole-book order.
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://novel.client." + ConfigReader.getHostUri() + "/getuserwholeorder":priHeadUrl("novel")+"getuserwholeorder";
        }
    }



    /**
     *
     *获取用户点点币信息
     *
     */

    public static class  GetPayClient extends __Encrypt<ListBean.GetPayClient> {

        public GetPayClient( Wf_HttpLinstener linstener) {
            super(linstener);
            cls = ListBean.GetPayClient.class;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Reads openid from the current login with no isLogin check, unlike Bindaccount and
            // UpLoadOnLine, so it relies on a login being present.
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
        }

        @Override
        public String getUrl() {
            // Always uses the priHeadUrl scheme; this getter does not consult the flag.
            return priHeadUrl("pay")+"getpayclient";
        }
    }

    /**
     *
     *获取点点币消费记录
     *
     */

    public static class  ConsumeRecord extends __Encrypt<ListBean.GetConsumeLog> {
        int page;
        public ConsumeRecord( Wf_HttpLinstener linstener,int page) {
            super(linstener);
            cls = ListBean.GetConsumeLog.class;
            // Page number sent as decimal text by addParam.
            this.page=page;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
            params.put("page",String.valueOf(page));
        }

        @Override
        public String getUrl() {
            // Also uses only the priHeadUrl scheme, under the "pay" controller.
            return priHeadUrl("pay")+"getconsumelog";

        }
    }

    /**
     *
     *获取用户vip信息
     *
     */

    public static class  VipStatus extends __Encrypt<ListBean.User_Vip> {

        public VipStatus( Wf_HttpLinstener linstener) {
            super(linstener);
            cls = ListBean.User_Vip.class;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Reads openid from the login without checking isLogin, like GetPayClient.
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
        }

        @Override
        public String getUrl() {
            // Always the "login" controller with the action "getmonthlyvip".
            return priHeadUrl("login")+"getmonthlyvip";

        }
    }

    /**
     * Sends only the current login's openid to "userreginfologout" on either scheme.
     */
    public static class  LogOut extends __Encrypt<Base_Bean> {

        public LogOut( Wf_HttpLinstener linstener) {
            super(linstener);
            cls = Base_Bean.class;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/userreginfologout":priHeadUrl("login")+"userreginfologout";

        }
    }

    /**
     * Same shape as LogOut, with the action "getuserlogstatus".
     */
    public static class  UserStatus extends __Encrypt<Base_Bean> {

        public UserStatus( Wf_HttpLinstener linstener) {
            super(linstener);
            cls = Base_Bean.class;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/getuserlogstatus":priHeadUrl("login")+"getuserlogstatus";

        }
    }

    /**
     * Response parsed as ListBean.User_Sign, and the openid is taken from the current login.
     */
    public static class  SignInfo extends __Encrypt<ListBean.User_Sign> {

        public SignInfo( Wf_HttpLinstener linstener) {
            super(linstener);
            cls = ListBean.User_Sign.class;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
        }

        @Override
        public String getUrl() {
            // A three-way choice: globel_wuliwenhua is checked first and returns the login-host
            // address. Otherwise globel_fenbaner picks "gettodaysigninfo" over "getsigninstate"
            // under the same controller.
            if(getResources().getBoolean(R.bool.globel_wuliwenhua))
                return  "http://login." + ConfigReader.getHostUri() + "/!/api_Client/getsigninstate";
            return  getResources().getBoolean(R.bool.globel_fenbaner)?priHeadUrl("login")+"gettodaysigninfo":priHeadUrl("login")+"getsigninstate";

        }
    }

    public static class  PageStatistics extends __Encrypt<Base_Bean> {

        /**
         * All values come from the caller except userid, which is filled here.
         */
        public PageStatistics(String areaid,String blockid,String blockname,int num, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = Base_Bean.class;
            this.areaid =areaid;
            this.blockid =blockid;
            this.blockname =blockname;
            this.num =num;
            // userid is captured at construction. getUserid returns "" when no login exists, and a
            // later login does not change this request.
            this.userid =getUserid();
            needCache = false;
        }

        String areaid;
        String blockid;
        String blockname;
        int num;
        String userid;


        @Override
        public void addParam(Map<String, String> params) {
            params.put("areaid", areaid);
            params.put("blockid", blockid);
            params.put("blockname", blockname);
            // The block count is sent as decimal text, so 5 becomes "5".
            params.put("num", ""+num);
            params.put("userid", userid);
        }

        @Override
        public String getUrl() {
            // Goes to the stats host supplied by the web host plug-in, independent of both the
            // flag and ConfigReader.
            return  "http://" + SystemFuncPlugManager.getWebHostInterface().getStatsHost() + "/client/blockstatistics/";

        }
    }



    public static class GetPayData extends __Encrypt<ListBean.GetPayClient> {

        public GetPayData( Wf_HttpLinstener linstener) {
            super(linstener);
            cls = ListBean.GetPayClient.class;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Both openid and the user name come from the current login with no isLogin check.
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
            params.put("uname",SetUtils.getInstance().getlogin().getUsername());
            // The app's version name is sent as "version", separate from the fixed "v" that commit
            // adds.
            params.put("version", AppUtils.getVersionName(null));
        }


        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://pay." + ConfigReader.getHostUri() + "/api_Client/getpayclientitemlist":priHeadUrl("pay")+"getpayclientitemlist";
        }
    }

    public static class BindPhone extends __Encrypt<UserBeans.User_LoginRes> {
        String phone;
        String vcode;

        /**
         * The listener comes first, followed by the phone number and the verification code.
         */
        public BindPhone(Wf_HttpLinstener linstener, String phone, String vcode) {
            super(linstener);
            this.cls = UserBeans.User_LoginRes.class;
            this.phone = phone;
            this.vcode = vcode;

        }

        @Override
        public void addParam(Map<String, String> params) {
            // The openid of the current account is sent with the phone and code to bind them.
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
            params.put("phone", this.phone);
            params.put("vcode", this.vcode);
        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/bindphone":priHeadUrl("login")+"bindphone";
        }
    }

    public static class  Bindaccount extends __Encrypt<ListBean.User_Bind> {

        public Bindaccount( Wf_HttpLinstener linstener) {
            super(linstener);
            cls = ListBean.User_Bind.class;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // openid is sent only when a login exists. Without one, the request has just the
            // common defaults and no sign.
            if(SetUtils.getInstance().isLogin())
                params.put("openid", SetUtils.getInstance().getlogin().getOpenid());

        }

        @Override
        public String getUrl() {
            return getResources().getBoolean(R.bool.globel_wuliwenhua)?"http://login." + ConfigReader.getHostUri() + "/api_Client/bindaccount":priHeadUrl("login")+"bindaccount";
        }
    }

    public static class BaoyueManage extends __Encrypt<ListBean.GetManageBaoyue> {

        public BaoyueManage( Wf_HttpLinstener linstener) {
            super(linstener);
            cls = ListBean.GetManageBaoyue.class;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Same guarded openid as Bindaccount. The address always uses the "pay" controller.
            if(SetUtils.getInstance().isLogin())
                params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
        }

        @Override
        public String getUrl() {
            return priHeadUrl("pay")+"getandoidautorenewinfo";
        }
    }

    public static class  BaoyueStatus extends __Encrypt<ListBean.User_Baoyue> {

        public BaoyueStatus( Wf_HttpLinstener linstener) {
            super(linstener);
            cls = ListBean.User_Baoyue.class;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Both openid and user name are read from the login without a guard.
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
            params.put("uname", SetUtils.getInstance().getlogin().getUsername());
        }

        @Override
        public String getUrl() {
            return priHeadUrl("pay")+"getvippayclientitemlist";

        }
    }

    /**
     * Sends the caller's month and period strings together with the login's openid and user name.
     */
    public static class  WechatContract extends __Encrypt<UserBeans.Order>{

        String month;
        String period;

        public WechatContract( String month,String period, Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.Order.class;
            this.month = month;
            this.period = period;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
            params.put("uname", SetUtils.getInstance().getlogin().getUsername());
            params.put("month", month);
            params.put("period", period);
        }


        @Override
        public String getUrl() {
            return priHeadUrl("pay")+"getWeChatContract";
        }
    }

    public static class  BaoyueCancel extends __Encrypt<UserBeans.Order>{

        public BaoyueCancel( Wf_HttpLinstener linstener) {
            super(linstener);
            cls = UserBeans.Order.class;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
            params.put("uname", SetUtils.getInstance().getlogin().getUsername());
            // The fixed "param" and "remark" values are ordinary map entries, so they are included
            // in the signed string like every other key.
            params.put("param","app");
            params.put("remark","解除连续包月");
        }


        @Override
        public String getUrl() {
            return priHeadUrl("pay")+"getWeChatPayContractRelease";
        }
    }

    public static class  GetVipPayItemList extends __Encrypt<ListBean.GetVipPayItemList> {

        public GetVipPayItemList( Wf_HttpLinstener linstener) {
            super(linstener);
            cls = ListBean.GetVipPayItemList.class;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Only the openid is sent; the item list comes back as ListBean.GetVipPayItemList.
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());

        }

        @Override
        public String getUrl() {
            return priHeadUrl("pay")+"getvippayitemlist";
        }
    }

    public static class  GetVipMonthList extends __Encrypt<ListBean.GetVipMonthList> {

        int page;

        public GetVipMonthList( Wf_HttpLinstener linstener,int page) {
            super(linstener);
            cls = ListBean.GetVipMonthList.class;
            // Page number sent as decimal text by addParam.
            this.page = page;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
            params.put("page", String.valueOf(page));
        }

        @Override
        public String getUrl() {
            return priHeadUrl("pay") + "getuserautorenewallog";
        }
    }

    /**
     * 获取道具消费记录
     *
     */

    public static class  GetDaoJuConsumeLog extends __Encrypt<ListBean.GetConsumeLog> {

        int page;
        public GetDaoJuConsumeLog( Wf_HttpLinstener linstener,int page) {
            super(linstener);
            cls = ListBean.GetConsumeLog.class;
            this.page=page;
        }

        @Override
        public void addParam(Map<String, String> params) {
            // Uses the same paging keys as ConsumeRecord, but a different action under the "pay"
            // controller.
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
            params.put("page",String.valueOf(page));
        }

        @Override
        public String getUrl() {
            return priHeadUrl("pay") + "getdaojuconsumelog";
        }
    }

    public static class TicketRecord extends __Encrypt<ListBean.Protect_Get>{

        /**
         * Unlike the other paged requests, the page arrives as a string and is sent unchanged.
         */
        String page;
        public TicketRecord( Wf_HttpLinstener linstener,String page) {
            super(linstener);
            cls = ListBean.Protect_Get.class;
            this.page=page;
        }

        @Override
        public void addParam(Map<String, String> params) {
            params.put("openid", SetUtils.getInstance().getlogin().getOpenid());
            params.put("page",page);
        }

        @Override
        public String getUrl() {
            return priHeadUrl("login")+"getmonthlyticket";

        }

    }
    /**
     * encrypt类
     *
     */
    static public abstract class __Encrypt<T extends Base_Bean> extends Wf_ClientBean<T> {
        /**
         * Runs before the subclass constructor body. It creates RequestParams, sets needCache to
         * false and stores url from the overridden getUrl while subclass fields are still at their
         * defaults. The subclass then sets cls itself.
         */
        public   __Encrypt(Wf_HttpLinstener linstener) {
            super(linstener);
            requestParams = new RequestParams();
            needCache = false;
            url = getUrl();
            httptype = 1;
        }

        /**
         * Returns the login's user id, or "" when no login exists.
         */
        public String getUserid(){
            return (SetUtils.getInstance().isLogin()) ? SetUtils.getInstance().getlogin().getUserid() : "";
        }

        /**
         * Sorted by key so that addHash joins pairs in the same order for the same contents,
         * whatever the order of insertion. Entries are added inside commit, including through
         * addParam.
         */
        private SortedMap<String, String> params = new TreeMap<>();

        /**
         * Called from the base constructor, so implementations must not read instance fields.
         */
        abstract public String getUrl();

        /**
         * Called by commit after the common keys are in, so a put with an existing key replaces
         * the default value.
         */
        abstract public void addParam(Map<String, String> params);

        /**
         * Same lookup as the outer getResources, routed through getContext.
         */
        public static Resources getResources() {
            return getContext().getResources();
        }

        public static Context getContext(){
            return CommontUtil.getGlobeContext();
        }

        @Override
        public void commit() {
            // The imei falls back to the fixed value 888 when DeviceUtils throws, returns an empty
            // string, or returns fifteen zeros. Any exception is swallowed, so commit always
            // continues.
            String imei = "";
            try {
                imei = DeviceUtils.getImei();
            } catch (Exception e) {
            }
            if ((imei.isEmpty())||(imei.equals("000000000000000"))) {
                imei = "888";
            }

            // The map starts empty, so on the first commit the device imei is put here. Subclasses
            // that send their own imei replace it later in addParam.
            if(!params.containsKey("imei")){params.put("imei", imei);}

            // Defaults every request carries: the site type id, the fixed source "android", the
            // value from getVersion and the channel name.
            params.put("sitetype", SystemFuncPlugManager.getWebHostInterface().getSitetypeid());
            params.put("source", "android");
            params.put("v", getVersion());
            params.put("channel", AppUtils.getChannelName(AppUtils.getAppContext()));
            // Must follow the defaults so subclass values win on shared keys.
            addParam(params);
            // Every map entry is copied into RequestParams. The sign is added after this loop,
            // directly to RequestParams, so it never enters the map it is computed from.
            for (Map.Entry<String, String> param : params.entrySet()) {
                requestParams.put(param.getKey(), param.getValue());
                Log.i("aaa","Tr_Encrypt.__Encrypt.commit()-->key:"+param.getKey());
            }

            // Runs last, so the signature covers every parameter addParam added.
            addHash();
        }

        /**
         * Fixed value sent as "v". A subclass can override it, and because it sits in the map it
         * is part of the signature.
         */
        public String getVersion() {
            return "150310";
        }

        // 登录后按键名排序拼接所有参数，加前缀和token做MD5签名
        public void addHash() {
            // Skipped when no login exists, and also when a subclass has put its own "sign", as
            // Login_getVerifyCode does.
            if (SetUtils.getInstance().isLogin()&&(!params.containsKey("sign"))) {
                String format = "";
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Keys and values are joined with no separator. For the map {a=1, b=2} the
                    // loop gives "a1b2", and a null value would appear as the text "null".
                    format = format + param.getKey() + param.getValue();
                }
                // The pairs are wrapped as "androidtimer" + pairs + token. With token T, the
                // example above becomes "androidtimera1b2T".
                format = ("androidtimer" + format + SetUtils.getInstance().getlogin().getToken());

                String sign = MD5util.getMD5Big(format);

                // Added only to RequestParams, after commit has finished copying the map.
                requestParams.put("sign", sign);
                Log.i("aaa","Tr_Encrypt.__Encrypt.commit()-->key:"+"sign");
            }
        }

    }
}
