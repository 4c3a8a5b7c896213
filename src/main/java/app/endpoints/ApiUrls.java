/*
 * Builds the server endpoints and parameter sets for the app's network calls: payment, login and
 * account, comments, gifts, novel orders and usage statistics. Every request class extends
 * BaseApiRequest, whose constructor fixes the URL by calling getUrl. Its commit then fills a
 * sorted parameter map with device and site values, lets the subclass add its own through
 * addParams, copies everything into requestParams and, for a logged-in user, appends a sign
 * derived from all parameters and the user's token. Nearly every URL is chosen by the resource
 * flag ConfigIds.globel_wuliwenhua: when true, a per-service host under Domains.getDomain() is
 * used, otherwise the versioned path from buildBaseUrl.
 */
package app.endpoints;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.mivalor.comment.net.bean.Wf_ClientBean;

import app.res.ConfigIds;
import app.site.Domains;
import app.site.SiteInfo;
import app.userprefs.UserPrefs;
import app.util.AppUtils;
import codec.Codec;
import core.AppContext;
import netlib.ClientParams;
import util.common.Crypto;
import util.common.DeviceId;
import util.net.ResponseCallback;

/**
 * Holds no state of its own: every URL is assembled on demand, so it reflects the domain, site
 * type and resource flags current at the moment of the call.
 */
public class ApiUrls {

    /**
     * 充值地址
     */
    public static String getChargeUrl() {
        // The flag is read from resources on every call rather than cached, so both branches stay
        // reachable if the configuration differs between builds; both forms end in reqmethod=post.
        String url;
        if(getAppResources().getBoolean(ConfigIds.globel_wuliwenhua))
        {
            url = "http://pay."+ Domains.getDomain()+"/api_Client/chargeclient.aspx?reqmethod=post";
        }else{
            // With the flag off this goes through the "pay" service base, e.g. buildBaseUrl("pay")
            // followed by "h5/chargeClient?reqmethod=post".
            url = ApiUrls.buildBaseUrl("pay") + "h5/chargeClient?reqmethod=post";
        }
        return url;
    }

    /**
     * 消费地址
     */
    public static String getConsumeUrl() {
        // Same two-way choice as getChargeUrl, on the same pay host or "pay" service, differing
        // only in the path segment.
        String url;
        if(getAppResources().getBoolean(ConfigIds.globel_wuliwenhua))
        {
            url = "http://pay."+ Domains.getDomain()+"/api_Client/consumeclient.aspx?reqmethod=post";
        }else{
            url = ApiUrls.buildBaseUrl("pay") + "h5/consumeClient?reqmethod=post";
        }
        return url;
    }

    /**
     * 赠送地址
     */
    public static String getGiveUrl() {
        // Same pattern as the charge and consume getters; only the final path segment changes.
        String url;
        if(getAppResources().getBoolean(ConfigIds.globel_wuliwenhua))
        {
            url = "http://pay."+ Domains.getDomain()+"/api_Client/giveclient.aspx?reqmethod=post";
        }else{
            url = ApiUrls.buildBaseUrl("pay") + "h5/giveClient?reqmethod=post";
        }
        return url;
    }

    /**
     * Shared by the static URL getters; it relies on AppContext.getInstance() returning a context
     * whose resources hold the ConfigIds booleans.
     */
    public static Resources getAppResources() {
        return AppContext.getInstance().getResources();
    }

    /**
     * 签到地址
     */
    public static String getSignInUrl() {
        // Unlike the three pay getters, sign-in uses the user host or the "login" service, and its
        // flag-on path sits under /action/.
        String url;
        if(getAppResources().getBoolean(ConfigIds.globel_wuliwenhua))
        {
            url = "http://user."+ Domains.getDomain()+"/action/api_Client/signin?reqmethod=post";
        }else{
            url = ApiUrls.buildBaseUrl("login") + "h5/signin?reqmethod=post";
        }
        return url;
    }

    public static final String buildBaseUrl(String service) {
        return String.format("http://private.client.%s/%s/%s/", Domains.getDomain() + "/v1708", service, SiteInfo.getInstance().getSiteType());
    }

    /**
     * Template for every request: the constructor sets up a fresh parameter container and the URL,
     * subclasses supply getUrl, addParams and the response class in cls, and commit assembles and
     * signs the parameters before they are sent.
     */
    public static abstract class BaseApiRequest<T extends Base_Bean> extends Wf_ClientBean<T> {

        /**
         * A TreeMap keeps keys in ascending string order, which makes the parameter order, and
         * therefore the sign built from it, the same for the same values on every call. Null
         * values are allowed here; null keys are not.
         */
        public SortedMap<String,String> params = new TreeMap<String, String>();

        /**
         * Each request gets its own ClientParams, so parameters never leak between request
         * objects; needCache is forced off and httptype set to 1 for every subclass.
         */
        public BaseApiRequest(ResponseCallback callback) {
            super(callback);
            requestParams = new ClientParams();
            needCache = false;
            // getUrl runs inside this constructor, before the subclass constructor body assigns
            // its fields, so an override must not read instance fields; every override shown reads
            // only resources, Domains and SiteInfo.
            this.url = getUrl();
            this.httptype=1;
        }

        /**
         * Static twin of ApiUrls.getAppResources, used by the getUrl overrides to read the same
         * AppContext resources.
         */
        public static Resources appResources() {
            return AppContext.getInstance().getResources();
        }

        /**
         * Called once from the base constructor; the return value must be a complete URL.
         */
        public abstract String getUrl();
        /**
         * Called from commit after the common keys are in place, so a key written here replaces a
         * common one of the same name.
         */
        public abstract void addParams(Map<String,String> params);

        /**
         * Sent as the "v" parameter on every request; this is separate from the "version" key that
         * many subclasses add with the app's version code.
         */
        public String getVersion()
        {
            return "150310";
        }


        @Override
        public void commit() {
            // The IMEI lookup may throw (for example without device permission); the exception is
            // swallowed and the empty default is kept.
            String imei = "";
            try{
                imei = DeviceId.getImei();
            }catch(Exception e){}
            // An empty or all-zero IMEI is replaced with "888", so the imei parameter is never
            // empty.
            if(imei.isEmpty() || imei.equals("000000000000000")) imei = "888";
            // Kept only if nothing has stored imei yet; QuickLoginRequest still overrides it,
            // because addParams runs later and writes the key unconditionally.
            if(!params.containsKey("imei"))
                params.put("imei",imei);//需要imei参数
            // These common keys are written on every commit, so they always carry current site and
            // channel values.
            params.put("sitetype", SiteInfo.getInstance().getSiteType());
            params.put("source","android");
            params.put("v",getVersion());
            params.put("channel", AppUtils.getChannel(AppUtils.getContext()));
            // Subclass parameters go in last; with the sorted map their position in the final
            // order depends only on their key names, not on when they were added.
            addParams(params);
            // Iterates in ascending key order and copies every pair into requestParams; only keys
            // are logged, not values.
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                requestParams.add(entry.getKey(), entry.getValue());
                Log.i("aaa","Tr_Encrypt.__Encrypt.commit()-->key:"+entry.getKey());
            }
            // Must come after the copy loop, because the sign is computed over the complete params
            // map, including subclass entries.
            attachSign();
        }

        /**
         * Returns the logged-in user's id, or "" when no user is logged in; BlockStatisticsRequest
         * captures this at construction.
         */
        public String getUserId()
        {
            return UserPrefs.getInstance().isLoggedIn() ? UserPrefs.getInstance().getUser().getUserid() : "";
        }

        public void attachSign()
        {
            // Logged-out requests carry no sign at all, so the token below is only read when a
            // user exists.
            if (!UserPrefs.getInstance().isLoggedIn())
            {
                return;
            }

            // A request that already placed its own "sign" in params (SendPhoneVcodeRequest does)
            // keeps it and gets no token sign; that own sign has already been copied into
            // requestParams by commit.
            if(!params.containsKey("sign")) {
                String a = "";
                // Concatenates key then value for each entry in sorted key order with no
                // separators. For params {imei=888, source=android} the string is
                // "imei888sourceandroid"; a null value contributes the text "null".
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    a += entry.getKey() + entry.getValue();
                }
                // The fixed prefix and the user's token wrap the concatenation, e.g.
                // "androidtimer" + "imei888sourceandroid" + token, before Crypto.encrypt turns it
                // into the sign.
                a = "androidtimer" + a + UserPrefs.getInstance().getUser().getToken();
                String sign = Crypto.encrypt(a);
                // The sign is added to requestParams only, never to params, so it is not part of
                // its own input.
                requestParams.add("sign", sign);//原始参数与token拼接后生成签名
                Log.i("aaa", "Tr_Encrypt.__Encrypt.commit()-->key:sign");
            }
        }



    }


    public static class AddCommentRequest extends BaseApiRequest<Base_Bean>
    {
        /**
         * Posts a comment on a novel; all four values are passed through addParams without
         * encoding.
         */
        public String novelId;
        public String content;
        public String openid;

        public AddCommentRequest(String novelId, String content, String openid, ResponseCallback callBack) {
            super(callBack);
            // cls is set to the same type as the class's type argument; the response handling code
            // reads it from this field.
            cls = Base_Bean.class;
            this.novelId=novelId;
            this.content = content;
            this.openid = openid;
        }

        @Override
        public void addParams(Map<String, String> params) {
            // Null fields still create their keys, holding null, because TreeMap accepts null
            // values; the sign then includes the text "null".
            params.put("novelid", this.novelId);
            params.put("content", this.content);
            params.put("action", "addcomment");
            params.put("openid", this.openid);
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                // The flag-on host is the pl.client subdomain, the flag-off form the "comment"
                // service base with path "add".
                url = "http://pl.client."+ Domains.getDomain()+"/!/api_Client/addcomment";
            }else{
                url = ApiUrls.buildBaseUrl("comment") + "add";
            }
            return url;
        }
    }
    /**
     * 添加评论回复
     */
    public static class AddReplyRequest extends BaseApiRequest<Base_Bean>
    {
        /**
         * Differs from AddCommentRequest in action=addreply and the extra cmtid parameter; both
         * post to exactly the same URL in either flag state.
         */
        public String novelId;
        public String cmtId;
        public String content;
        public String openid;

        public AddReplyRequest(String novelId, String cmtId, String content, String openid, ResponseCallback callBack) {
            super(callBack);
            cls = Base_Bean.class;
            this.novelId=novelId;
            this.cmtId = cmtId;
            this.content = content;
            this.openid = openid;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("novelid", this.novelId);
            params.put("cmtid", this.cmtId);
            params.put("content", this.content);
            params.put("action", "addreply");
            params.put("openid", this.openid);
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://pl.client."+ Domains.getDomain()+"/!/api_Client/addcomment";
            }else{
                url = ApiUrls.buildBaseUrl("comment") + "add";
            }
            return url;
        }



    }
    public static class AddDanmakuRequest extends BaseApiRequest<Base_Bean>
    {
        /**
         * Attaches a comment to a specific chapter: it adds chapterid next to novelid and uses
         * action adddm with its own adddm path.
         */
        public String novelId;
        public String chapterId;
        public String content;
        public String openid;
        public AddDanmakuRequest(String novelId, String chapterId, String content, String openid, ResponseCallback callBack) {
            super(callBack);
            cls = Base_Bean.class;
            this.novelId=novelId;
            this.content = content;
            this.openid = openid;
            this.chapterId = chapterId;
        }
        @Override
        public void addParams(Map<String, String> params) {
            params.put("novelid", this.novelId);
            params.put("chapterid", this.chapterId);
            params.put("content", this.content);
            params.put("action", "adddm");
            params.put("openid", this.openid);
        }
        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://pl.client."+ Domains.getDomain()+"/!/api_Client/adddm";
            }else{
                url = ApiUrls.buildBaseUrl("comment") + "adddm";
            }
            return url;
        }
    }

    /**
     * 微信登录
     */
    public static class WeChatLoginRequest extends BaseApiRequest<UserBeans.User_LoginRes>
    {
        /**
         * Third-party login with both openid and unionid; only username is passed through
         * Codec.encode, the ids go in raw.
         */
        public String username;
        public String openid;
        public String unionId;

        public WeChatLoginRequest(String username, String openid, String unionId, ResponseCallback callBack) {
            super(callBack);
            cls = UserBeans.User_LoginRes.class;
            this.username = username;
            this.openid = openid;
            this.unionId = unionId;
        }

        @Override
        public void addParams(Map<String, String> params) {
            // The username is encoded with Codec.encode before it is stored, so the sign is
            // computed over the encoded text, not the raw name.
            params.put("username", Codec.encode(this.username));
            params.put("openid", this.openid);
            params.put("unionid", this.unionId);
            // Adds the app id from SiteInfo.getAppInfo(), which the QQ and Weibo logins do not
            // send.
            params.put("appid", SiteInfo.getAppInfo().getAppId());
            // The device fields and version code below are the same set sent by the other login
            // and registration requests.
            params.put("firm", DeviceId.getFirm());
            params.put("model", DeviceId.getModel());
            params.put("syslanguage", DeviceId.getSysLanguage());
            params.put("sysversion", DeviceId.getSysVersion());
            params.put("version", AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/wxlogin";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "wxlogin";
            }
            return url;
        }
    }

    /**
     * QQ登录
     */
    public static class QqLoginRequest extends BaseApiRequest<UserBeans.User_LoginRes>
    {
        /**
         * Same parameter shape as WeChatLoginRequest minus unionid and appid; the URL ends in
         * qqlogin.
         */
        public String username;
        public String openid;

        public QqLoginRequest(String username, String openid, ResponseCallback callBack) {
            super(callBack);
            cls = UserBeans.User_LoginRes.class;
            this.username = username;
            this.openid = openid;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("username", Codec.encode(this.username));
            params.put("openid", this.openid);
            params.put("firm", DeviceId.getFirm());
            params.put("model", DeviceId.getModel());
            params.put("syslanguage", DeviceId.getSysLanguage());
            params.put("sysversion", DeviceId.getSysVersion());
            params.put("version", AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/qqlogin";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "qqlogin";
            }
            return url;
        }
    }

    /**
     * 微博登录
     */
    public static class WeiboLoginRequest extends BaseApiRequest<UserBeans.User_LoginRes>
    {
        /**
         * Uses uid instead of openid as the account identifier; otherwise matches QqLoginRequest.
         */
        public String username;
        public String uid;

        public WeiboLoginRequest(String username, String uid, ResponseCallback callBack) {
            super(callBack);
            cls = UserBeans.User_LoginRes.class;
            this.username = username;
            this.uid = uid;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("username", Codec.encode(this.username));
            params.put("uid", this.uid);
            params.put("firm", DeviceId.getFirm());
            params.put("model", DeviceId.getModel());
            params.put("syslanguage", DeviceId.getSysLanguage());
            params.put("sysversion", DeviceId.getSysVersion());
            params.put("version", AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/wblogin";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "wblogin";
            }
            return url;
        }
    }

    /**
     * 一键登录（机器码）
     */
    public static class QuickLoginRequest extends BaseApiRequest<UserBeans.User_LoginRes>
    {
        /**
         * The caller-supplied IMEI replaces the one commit puts in, because addParams runs after
         * the default and overwrites the imei key.
         */
        public String imei;

        public QuickLoginRequest(String imei, ResponseCallback callback) {
            super(callback);
            cls = UserBeans.User_LoginRes.class;
            this.imei = imei;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("firm", DeviceId.getFirm());
            params.put("model", DeviceId.getModel());
            params.put("syslanguage", DeviceId.getSysLanguage());
            params.put("sysversion", DeviceId.getSysVersion());
            params.put("imei", this.imei);
            params.put("version", AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/quicklogin";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "quicklogin";
            }
            return url;
        }
    }

    /**
     * 手机号登录
     */
    public static class PhoneLoginRequest extends BaseApiRequest<UserBeans.User_LoginRes>
    {
        /**
         * Logs in with a phone number and the code from SendPhoneVcodeRequest; the phone is
         * encoded, the code goes in raw.
         */
        public String phone;
        public String vcode;

        public PhoneLoginRequest(String phone, String vcode, ResponseCallback callback) {
            super(callback);
            cls = UserBeans.User_LoginRes.class;
            this.phone = phone;
            this.vcode = vcode;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("phone", Codec.encode(this.phone));
            params.put("vcode", this.vcode);
            params.put("firm", DeviceId.getFirm());
            params.put("model", DeviceId.getModel());
            params.put("syslanguage", DeviceId.getSysLanguage());
            params.put("sysversion", DeviceId.getSysVersion());
            params.put("version", AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                // The flag-on path uses lowercase api_client, unlike the api_Client used by most
                // login endpoints, so the two spellings are not interchangeable if the server is
                // case sensitive.
                url = "http://login."+ Domains.getDomain()+"/api_client/PhoneLogin";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "PhoneLogin";
            }
            return url;
        }
    }

    /**
     * 下发短信验证码
     */
    public static class SendPhoneVcodeRequest extends BaseApiRequest<UserBeans.User_LoginRes>
    {
        /**
         * Asks the server to send a verification code; it works for logged-out users since its
         * sign does not need a token.
         */
        public String phone;

        public SendPhoneVcodeRequest(String phone, ResponseCallback callback) {
            super(callback);
            cls = UserBeans.User_LoginRes.class;
            this.phone = phone;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("phone", Codec.encode(this.phone));
            // This self-made sign is computed from the raw phone number passed twice through
            // Crypto.encrypt, while the phone parameter itself is the encoded form. Its presence
            // in params makes attachSign skip the token sign.
            params.put("sign", Crypto.encrypt(Crypto.encrypt(this.phone + "YOUR_SIGN_SALT")));
            params.put("version", AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_client/sendphonevcode";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "sendphonevcode";
            }
            return url;
        }
    }

    /***
     * 账户登录
     */
    public static class LoginRequest extends BaseApiRequest<UserBeans.User_LoginRes>
    {
        /**
         * Account login; both username and password are passed through Codec.encode before being
         * signed and sent.
         */
        public String username;
        public String password;

        public LoginRequest(String username, String password, ResponseCallback callBack) {
            super(callBack);
            cls = UserBeans.User_LoginRes.class;
            this.username = username;
            this.password = password;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("username", Codec.encode(this.username));
            params.put("password", Codec.encode(this.password));
            params.put("firm", DeviceId.getFirm());
            params.put("model", DeviceId.getModel());
            params.put("syslanguage", DeviceId.getSysLanguage());
            params.put("sysversion", DeviceId.getSysVersion());
            params.put("version", AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/login";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "login";
            }
            return url;
        }
    }

    /**
     * 注册
     */
    public static class RegisterRequest extends BaseApiRequest<UserBeans.User_LoginRes>
    {
        public String loginName;
        public String password;
        public String nickName;

        /**
         * The constructor takes loginName, nickName, password in that order, which differs from
         * the field order, so callers must pass the nickname second.
         */
        public RegisterRequest(String loginName, String nickName, String password, ResponseCallback callBack) {
            super(callBack);
            cls = UserBeans.User_LoginRes.class;
            this.loginName = loginName;
            this.password = password;
            this.nickName = nickName;
        }

        @Override
        public void addParams(Map<String, String> params) {
            // All three user-entered values are encoded under server keys userloginname,
            // usernickname and password.
            params.put("userloginname", Codec.encode(this.loginName));
            params.put("usernickname", Codec.encode(this.nickName));
            params.put("password", Codec.encode(this.password));
            params.put("firm", DeviceId.getFirm());
            params.put("model", DeviceId.getModel());
            params.put("syslanguage", DeviceId.getSysLanguage());
            params.put("sysversion", DeviceId.getSysVersion());
            params.put("version", AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/reg";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "reg";
            }
            return url;
        }
    }

    public static class ChangePasswordRequest extends BaseApiRequest<UserBeans.User_LoginRes>
    {
        /**
         * Sends the old and new password and the openid as given, without Codec.encode, plus the
         * version code.
         */
        public String oldPassword;
        public String newPassword;
        public String openid;

        public ChangePasswordRequest(String oldPassword, String newPassword, String openid, ResponseCallback callBack) {
            super(callBack);
            cls=UserBeans.User_LoginRes.class;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
            this.openid = openid;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("oldpassword", this.oldPassword);
            params.put("newpassword", this.newPassword);
            params.put("openid", this.openid);
            params.put("version",AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/changepwd";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "changepwd";
            }
            return url;
        }

    }

    /**
     * 意见反馈
     */
    public static class FeedbackRequest extends BaseApiRequest<UserBeans.User_LoginRes>
    {
        /**
         * Submits feedback; the response is read into the login response type, not Base_Bean.
         */
        public String nickname;
        public String tel;
        public String content;

        public FeedbackRequest(String nickname, String tel, String content, ResponseCallback callBack) {
            super(callBack);
            cls = UserBeans.User_LoginRes.class;
            this.nickname = nickname;
            this.tel = tel;
            this.content = content;
        }

        @Override
        public void addParams(Map<String, String> params) {
            // The server keys are capitalised and must be spelled exactly as written here;
            // nickname and phone are encoded, while the content under "Context" goes in as given.
            params.put("UserNiclName", Codec.encode(this.nickname));
            params.put("UserTel", Codec.encode(this.tel));
            params.put("Context", this.content);
            params.put("version",AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/FeedBack";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "feedback";
            }
            return url;
        }
    }

    public static class UserPointRequest extends BaseApiRequest<ListBean.UserPayUserpoint>
    {
        /**
         * Fetches the user's point balance; only openid and version are sent.
         */
        public String openid;
        public UserPointRequest(ResponseCallback callBack, String openid,String userid) {
            super(callBack);
            cls = ListBean.UserPayUserpoint.class;
            this.openid = openid;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("openid", this.openid);
            params.put("version",AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://pay."+ Domains.getDomain()+"/api_Client/getUserpoint";
            }else{
                // The flag-on form uses the pay host, but the flag-off form uses the "login"
                // service base, so the two settings reach different services.
                url = ApiUrls.buildBaseUrl("login") + "userpoint";
            }
            return url;
        }
    }
    /** 相关支付 **/

    /**
     * 微信支付
     */
    public static class WeChatOrderRequest extends BaseApiRequest<UserBeans.Order>
    {
        /**
         * month starts as "" so the four-argument constructor leaves it empty and addParams omits
         * it; the five-argument form sets it.
         */
        public String month = "";
        public String expense;
        public String openid;
        public WeChatOrderRequest(String expense, String openid, String pt, String month, ResponseCallback callBack) {
            super(callBack);
            cls = UserBeans.Order.class;
            this.expense = expense;
            this.openid = openid;
            this.month = month;
        }
        /**
         * Order request without a month; month keeps its "" default.
         */
        public WeChatOrderRequest(String expense, String openid, String pt, ResponseCallback callBack) {
            super(callBack);
            cls = UserBeans.Order.class;
            this.expense = expense;
            this.openid = openid;
        }
        @Override
        public void addParams(Map<String, String> params) {
            params.put("expense", this.expense);
            params.put("openid", this.openid);
            // TextUtils.isEmpty treats both null and "" as empty, so a null month passed to the
            // five-argument constructor is also omitted rather than sent.
            if(!TextUtils.isEmpty(month))
                params.put("month", month);
        }
        @Override
        public String getUrl() {
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                return "http://pay."+ Domains.getDomain()+"/api_Client/getWeChatOrder";
            }
            return ApiUrls.buildBaseUrl("pay") + "getWeChatOrder";
        }
    }

    /**
     * Vpay支付
     */
    public static class VpayOrderRequest extends BaseApiRequest<UserBeans.Order>
    {
        /**
         * Has no constructor that sets month, so the month key is sent only if a caller assigns
         * the public field before commit.
         */
        public String month = "";
        public String expense;
        public String openid;

        public VpayOrderRequest(String expense, String openid, String pt, ResponseCallback callBack) {
            super(callBack);
            cls = UserBeans.Order.class;
            this.expense = expense;
            this.openid = openid;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("expense", this.expense);
            params.put("openid", this.openid);
            if(!TextUtils.isEmpty(month))
                params.put("month", month);
        }

        @Override
        public String getUrl() {
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                return "http://pay."+ Domains.getDomain()+"/api_Client/getVpayOrder";
            }
            return ApiUrls.buildBaseUrl("pay") + "getVpayOrder";
        }
    }

    /**
     * 支付宝支付
     */
    public static class AlipayOrderRequest extends BaseApiRequest<UserBeans.Order>
    {
        /**
         * Same constructors and parameters as WeChatOrderRequest; only the endpoint differs.
         */
        public String month = "";
        public String expense;
        public String openid;
        public AlipayOrderRequest(String expense, String openid, String pt, String month, ResponseCallback callBack) {
            super(callBack);
            cls = UserBeans.Order.class;
            this.expense = expense;
            this.openid = openid;
            this.month = month;
        }
        public AlipayOrderRequest(String expense, String openid, String pt, ResponseCallback callBack) {
            super(callBack);
            cls = UserBeans.Order.class;
            this.expense = expense;
            this.openid = openid;
        }
        @Override
        public void addParams(Map<String, String> params) {
            params.put("expense", this.expense);
            params.put("openid", this.openid);
            if(!TextUtils.isEmpty(month))
                params.put("month", month);
        }
        @Override
        public String getUrl() {
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                // The flag-on path keeps the .ashx suffix, while the flag-off path is the bare
                // getAlipayOrderV2 name.
                return "http://pay."+ Domains.getDomain()+"/api_Client/getAlipayOrderV2.ashx";
            }
            return ApiUrls.buildBaseUrl("pay") + "getAlipayOrderV2";
        }
    }

    /**
     * 得到超点卡额票数
     */
    public static class RedPackTicketRequest extends BaseApiRequest<BeanUserTicket>
    {
        /**
         * Reads the user's ticket counts with action=redpack; it shares that action value with
         * GiftRedPackRequest but posts to the login service's getUserTicket.
         */
        public String openid;

        public RedPackTicketRequest(String openid, ResponseCallback callBack) {
            super(callBack);
            cls = BeanUserTicket.class;
            this.openid = openid;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("action", "redpack");
            params.put("openid", this.openid);
            params.put("version",AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/getUserTicket";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "getUserTicket";
            }
            return url;
        }
    }

    /**
     * 赠送超点卡(赠送超点卡)
     */
    public static class GiftRedPackRequest extends BaseApiRequest<Base_Bean>
    {
        /**
         * GiftRedPackRequest, GiftTicketRequest and SupportRequest all post to the same "gift" URL
         * and differ in the action value and in whether num is sent.
         */
        public String novelId;
        public String openid;
        public String num;

        public GiftRedPackRequest(String novelId, String openid, String num, ResponseCallback callBack) {
            super(callBack);
            cls = Base_Bean.class;
            this.novelId=novelId;
            this.openid = openid;
            this.num = num;
        }

        @Override
        public void addParams(Map<String, String> params) {
            // num is a string passed through unchanged; no range check is made here.
            params.put("novelid", this.novelId);
            params.put("action", "redpack");
            params.put("openid", this.openid);
            params.put("num", this.num);
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://novel.client."+ Domains.getDomain()+"/gift";
            }else{
                url = ApiUrls.buildBaseUrl("novel") + "gift";
            }
            return url;
        }
    }

    /**
     * 赠送超点卡(赠送月票)
     */
    public static class GiftTicketRequest extends BaseApiRequest<BeanUserTicket>
    {
        /**
         * Same parameters as GiftRedPackRequest with action=ticket, but the response is read into
         * BeanUserTicket.
         */
        public String novelId;
        public String openid;
        public String num;

        public GiftTicketRequest(String novelId, String openid, String num, ResponseCallback callBack) {
            super(callBack);
            cls = BeanUserTicket.class;
            this.novelId=novelId;
            this.openid = openid;
            this.num = num;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("novelid", this.novelId);
            params.put("action", "ticket");
            params.put("openid", this.openid);
            params.put("num", this.num);
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://novel.client."+ Domains.getDomain()+"/gift";
            }else{
                url = ApiUrls.buildBaseUrl("novel") + "gift";
            }
            return url;
        }
    }

    /**
     * 赠送超点卡(支持点击)
     */
    public static class SupportRequest extends BaseApiRequest<Base_Bean>
    {
        /**
         * Sends no num, only novelid, openid and action=support.
         */
        public String novelId;
        public String openid;

        public SupportRequest(String novelId, String openid, ResponseCallback callBack) {
            super(callBack);
            cls = Base_Bean.class;
            this.novelId=novelId;
            this.openid = openid;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("novelid", this.novelId);
            params.put("action", "support");
            params.put("openid", this.openid);
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://novel.client."+ Domains.getDomain()+"/gift";
            }else{
                url = ApiUrls.buildBaseUrl("novel") + "gift";
            }
            return url;
        }
    }

	/* 与小说有关 */

    public static class VipChapterInfoRequest extends BaseApiRequest<ListBean.BookChapterRes>
    {
        /**
         * Requests a chapter's paid content information; the isDown and isSingleOrder flags are
         * strings passed to the server as given.
         */
        public String novelId;
        public String chapterId;
        public String openid;
        public String isDown;
        public String isSingleOrder;

        public VipChapterInfoRequest(String novelId, String chapterId, String openid, String param, String isDown, String isSingleOrder, ResponseCallback callBack) {
            super(callBack);
            cls = ListBean.BookChapterRes.class;
            this.novelId=novelId;
            this.chapterId=chapterId;
            this.openid = openid;
            this.isDown=isDown;
            this.isSingleOrder=isSingleOrder;

        }

        @Override
        public void addParams(Map<String, String> params) {
            // A null chapterId or flag still produces its key with a null value, which then
            // appears as "null" in the sign.
            params.put("novelid", this.novelId);
            params.put("chapterid", this.chapterId);
            params.put("openid", this.openid);
            params.put("isdown", this.isDown);
            params.put("issingleorder", this.isSingleOrder);
        }
        @Override
        public String getUrl()
        {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://novel.client."+ Domains.getDomain()+"/vipchapterinfo";
            }else{
                url = ApiUrls.buildBaseUrl("novel") + "vipchapterinfo";
            }
            return url;
        }
    }


    /**
     * 小说整本订阅信息
     */
    public static class UserWholeOrderRequest extends BaseApiRequest<ListBean.BookResult>
    {
        /**
         * Reads whole-book subscription information; it sends exactly the same parameters as
         * WholeOrderNovelRequest and differs only in the path.
         */
        public String novelId;
        public String openid;

        public UserWholeOrderRequest(String novelId, String openid, ResponseCallback callBack) {
            super(callBack);
            cls = ListBean.BookResult.class;
            this.novelId=novelId;
            this.openid = openid;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("novelid", this.novelId);
            params.put("openid", this.openid);
            params.put("version",AppUtils.getVersionCode()+"");
        }
        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://novel.client."+ Domains.getDomain()+"/getuserwholeorder";
            }else{
                url = ApiUrls.buildBaseUrl("novel") + "getuserwholeorder";
            }
            return url;
        }
    }

    /**
     * 整本订阅小说
     */
    public static class WholeOrderNovelRequest extends BaseApiRequest<ListBean.BookResult>
    {
        /**
         * Performs the whole-book subscription; the response shares the BookResult type with
         * UserWholeOrderRequest.
         */
        public String novelId;
        public String openid;

        public WholeOrderNovelRequest(String novelId, String openid, ResponseCallback callBack) {
            super(callBack);
            cls = ListBean.BookResult.class;
            this.novelId=novelId;
            this.openid = openid;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("novelid", this.novelId);
            params.put("openid", this.openid);
            params.put("version",AppUtils.getVersionCode()+"");
        }
        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://novel.client."+ Domains.getDomain()+"/wholeordernovel";
            }else{
                url = ApiUrls.buildBaseUrl("novel") + "wholeordernovel";
            }
            return url;
        }
    }


    /**
     * 获取上次阅读过的书
     */
    public static class LastReadRequest extends BaseApiRequest<ListBean.BookResult>
    {
        /**
         * Fetches the last book the user read; although it returns a book result, it is served by
         * the login host or service.
         */
        public String openid;

        public LastReadRequest(String openid, ResponseCallback callBack) {
            super(callBack);
            cls = ListBean.BookResult.class;
            this.openid = openid;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("openid", this.openid);
            params.put("version",AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/getuserlastread";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "getuserlastread";
            }
            return url;
        }
    }

    /**
     * 同步登录
     */
    public static class SynchroLoginRequest extends BaseApiRequest<UserBeans.User_LoginRes>
    {
        /**
         * The synchroaction value is sent as given along with the standard device fields and
         * version code.
         */
        public String synchroAction;

        public SynchroLoginRequest( String synchroAction, ResponseCallback callBack) {
            super(callBack);
            cls = UserBeans.User_LoginRes.class;
            this.synchroAction = synchroAction;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("synchroaction", this.synchroAction);
            params.put("firm", DeviceId.getFirm());
            params.put("model", DeviceId.getModel());
            params.put("syslanguage", DeviceId.getSysLanguage());
            params.put("sysversion", DeviceId.getSysVersion());
            params.put("version", AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/synchrologin";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "synchrologin";
            }
            return url;
        }
    }

    /**
     * 阅读时长
     */
    public static class BrowseDurationRequest extends BaseApiRequest<Base_Bean>
    {
        /**
         * Reports reading time in seconds; openid is added only when a user is logged in, so this
         * can be sent anonymously.
         */
        public long onlineSeconds;

        public BrowseDurationRequest( long onlineSeconds, ResponseCallback callBack) {
            super(callBack);
            this.onlineSeconds = onlineSeconds;
            cls = Base_Bean.class;
            // needCache is already forced off by the base constructor; setting it again has no
            // further effect.
            needCache = false;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            // The long is turned into decimal text, e.g. 125 seconds becomes "125".
            params.put("online", "" + onlineSeconds);
            params.put("firm", DeviceId.getFirm());
            params.put("model", DeviceId.getModel());
            params.put("syslanguage", DeviceId.getSysLanguage());
            params.put("sysversion", DeviceId.getSysVersion());
            // Guarded so a logged-out state does not read the missing user; without a user the
            // request carries only device fields and the common keys.
            if (UserPrefs.getInstance().isLoggedIn())
            {
                params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            }
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/browseduration";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "browseduration";
            }
            return url;
        }
    }

    /**
     * 请求赠送活动信息
     */
    public static class ActivationInfoRequest extends BaseApiRequest<Base_Bean>
    {
        /**
         * Sends only the common keys added by commit, since addParams adds nothing.
         */
        public ActivationInfoRequest(ResponseCallback callBack) {
            super(callBack);
            cls = Base_Bean.class;
            needCache = false;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/activationinfo";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "activationinfo";
            }
            return url;
        }
    }


    public static class BlockStatisticsRequest extends BaseApiRequest<Base_Bean>
    {
        /**
         * Block statistics request; all values are captured at construction time.
         */
        public String areaId;
        public String blockId;
        public String blockName;
        public int num;
        public String userId;

        public BlockStatisticsRequest(String areaid, String blockid, String blockname, int num, ResponseCallback ui) {
            super(ui);
            this.areaId = areaid;
            this.blockId = blockid;
            this.blockName = blockname;
            this.num = num;
            // The user id is read once here, so it reflects the login state when the object is
            // built, not when commit runs; it is "" for a logged-out user.
            this.userId = getUserId();
            cls = Base_Bean.class;
            needCache = false;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("areaid", this.areaId);
            params.put("blockid", this.blockId);
            params.put("blockname", this.blockName);
            // num is converted to text, e.g. 3 becomes "3".
            params.put("num", num + "");
            params.put("userid", userId);
        }

        @Override
        public String getUrl()
        {
            // A fixed host that bypasses both Domains and the globel_wuliwenhua flag.
            return "http://api.bookstats.example/client/blockstatistics/";
        }
    }


    /* 相关支付 */

    /**
     * 支付项目(一次性)
     */
    public static class PayClientRequest extends BaseApiRequest<ListBean.GetPayClient>
    {
        /**
         * Has no flag branch; its URL always comes from the "pay" service base.
         */
        public PayClientRequest(ResponseCallback callBack) {
            super(callBack);
            cls = ListBean.GetPayClient.class;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            // Reads the current user without checking isLoggedIn, so it relies on a logged-in user
            // being present at commit time.
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
        }

        @Override
        public String getUrl() {
            return ApiUrls.buildBaseUrl("pay") + "getpayclient";
        }
    }

    /**
     * 包月统计页
     */
    public static class AutoRenewInfoRequest extends BaseApiRequest<ListBean.GetManageBaoyue>
    {

        public AutoRenewInfoRequest(ResponseCallback callBack) {
            super(callBack);
            cls = ListBean.GetManageBaoyue.class;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            // Checks login first, so with no user the request goes out without openid instead of
            // reading a missing user.
            if (UserPrefs.getInstance().isLoggedIn())
            {
                params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            }
        }

        @Override
        public String getUrl() {
            return ApiUrls.buildBaseUrl("pay") + "getandoidautorenewinfo";
        }
    }

    /**
     * 包月解约
     */
    public static class CancelContractRequest extends BaseApiRequest<UserBeans.Order>
    {
        public CancelContractRequest(ResponseCallback callBack)
        {
            super(callBack);
            cls = UserBeans.Order.class;
        }
        @Override
        public void addParams(Map<String, String> params)
        {
            // Sends openid, the encoded username, a fixed "app" param and a fixed Chinese remark;
            // the user must be present when commit runs.
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            params.put("uname", Codec.encode(UserPrefs.getInstance().getUser().getUsername()));
            params.put("param", "app");
            params.put("remark", "解除连续包月");
        }
        @Override
        public String getUrl()
        {
            return ApiUrls.buildBaseUrl("pay") + "getWeChatPayContractRelease";
        }
    }

    /**
     * 包月日志
     */
    public static class AutoRenewLogRequest extends BaseApiRequest<ListBean.GetVipMonthList>
    {
        /**
         * Paged list; page is sent as its decimal text, e.g. 2 becomes "2", with no check on its
         * range.
         */
        public int page;

        public AutoRenewLogRequest(ResponseCallback callBack, int page) {
            super(callBack);
            cls = ListBean.GetVipMonthList.class;
            this.page = page;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            params.put("page", String.valueOf(page));
        }

        @Override
        public String getUrl() {
            return ApiUrls.buildBaseUrl("pay") + "getuserautorenewallog";
        }
    }

    /**
     * 道具消费日志
     */
    public static class DaojuConsumeLogRequest extends BaseApiRequest<ListBean.GetConsumeLog>
    {
        /**
         * Same paging scheme as AutoRenewLogRequest but against getdaojuconsumelog and read into
         * GetConsumeLog.
         */
        public int page;

        public DaojuConsumeLogRequest(ResponseCallback callBack, int page) {
            super(callBack);
            cls = ListBean.GetConsumeLog.class;
            this.page = page;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            params.put("page", String.valueOf(page));
        }

        @Override
        public String getUrl() {
            return ApiUrls.buildBaseUrl("pay") + "getdaojuconsumelog";
        }
    }

    /**
     * 支付项目(月)
     */
    public static class VipPayClientItemListRequest extends BaseApiRequest<ListBean.User_Baoyue>
    {
        /**
         * Lists monthly payment items for the current user, identified by openid and the encoded
         * username.
         */
        public VipPayClientItemListRequest(ResponseCallback callBack) {
            super(callBack);
            cls = ListBean.User_Baoyue.class;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            params.put("uname", Codec.encode(UserPrefs.getInstance().getUser().getUsername()));
        }

        @Override
        public String getUrl() {
            return ApiUrls.buildBaseUrl("pay") + "getvippayclientitemlist";
        }
    }

    /**
     * 签约包月
     */
    public static class WeChatContractRequest extends BaseApiRequest<UserBeans.Order>
    {
        /**
         * month and period are sent as given; both keys are added even when null.
         */
        public String month;
        public String period;
        public WeChatContractRequest(String month,String period,ResponseCallback callBack)
        {
            super(callBack);
            cls = UserBeans.Order.class;
            this.month=month;
            this.period=period;
        }
        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            // The username is passed through Codec.encode twice here, unlike the single encoding
            // in the other pay requests, so the server receives a doubly encoded value.
            params.put("uname", Codec.encode(Codec.encode(UserPrefs.getInstance().getUser().getUsername())));
            params.put("month", month);
            params.put("period", period);
        }
        @Override
        public String getUrl()
        {
            return ApiUrls.buildBaseUrl("pay") + "getWeChatContract";
        }
    }

    /**
     * 消费日志
     */
    public static class ConsumeLogRequest extends BaseApiRequest<ListBean.GetConsumeLog>
    {
        /**
         * Shares its response type with DaojuConsumeLogRequest but reads the general consume log.
         */
        public int page;
        public ConsumeLogRequest(ResponseCallback callBack,int page) {
            super(callBack);
            cls= ListBean.GetConsumeLog.class;
            this.page = page;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            params.put("page", String.valueOf(page));
        }

        @Override
        public String getUrl()
        {
            return ApiUrls.buildBaseUrl("pay") + "getconsumelog";
        }
    }

    /**
     * 支付项目(月)
     */
    public static class VipPayItemListRequest extends BaseApiRequest<ListBean.GetVipPayItemList>
    {
        /**
         * Lists monthly payment items by openid alone, against getvippayitemlist.
         */
        public VipPayItemListRequest(ResponseCallback callBack) {
            super(callBack);
            cls = ListBean.GetVipPayItemList.class;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
        }

        @Override
        public String getUrl() {
            return ApiUrls.buildBaseUrl("pay") + "getvippayitemlist";
        }
    }

    /**
     * 支付项目
     */
    public static class PayClientListRequest extends BaseApiRequest<ListBean.GetPayClient>
    {
        /**
         * Lists payment items; the only pay request shown here with a flag branch for its URL.
         */
        public PayClientListRequest(ResponseCallback callBack) {
            super(callBack);
            cls = ListBean.GetPayClient.class;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("openid",UserPrefs.getInstance().getUser().getOpenid());
            params.put("uname", Codec.encode(UserPrefs.getInstance().getUser().getUsername()));
            // Unlike most requests, "version" here holds the version name rather than the numeric
            // version code.
            params.put("version",AppUtils.getVersionName(null));
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
               url = "http://pay." + Domains.getDomain() + "/api_Client/getpayclientitemlist";
            else
                url=ApiUrls.buildBaseUrl("pay") + "getpayclientitemlist";
            return url;

        }
    }


    /**
     * 签到
     */
    public static class SignInRequest extends BaseApiRequest<ListBean.User_Sign>
    {
        public SignInRequest(ResponseCallback callBack) {
            super(callBack);
            cls= ListBean.User_Sign.class;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            params.put("version",AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl()
        {
            String url;
            // Three possible endpoints: globel_wuliwenhua is checked first, and only when it is
            // false does globel_fenbaner choose between gettodaysigninfo and getsigninstate.
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/!/api_Client/getsigninstate";
            }else{
                if(appResources().getBoolean(ConfigIds.globel_fenbaner))
                    url = ApiUrls.buildBaseUrl("login") + "gettodaysigninfo";
                else
                    url = ApiUrls.buildBaseUrl("login") + "getsigninstate";
            }
            return url;
        }
    }
    /**
     * 包月
     */
    public static class MonthlyVipRequest extends BaseApiRequest<ListBean.User_Vip>
    {
        /**
         * Reads the user's monthly membership; always uses the "login" service base with no flag
         * branch.
         */
        public MonthlyVipRequest(ResponseCallback callBack){
            super(callBack);
            cls=ListBean.User_Vip.class;
        }
        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            params.put("version",AppUtils.getVersionCode()+"");
        }
        @Override
        public String getUrl()
        {
            return ApiUrls.buildBaseUrl("login") + "getmonthlyvip";
        }
    }
    /**
     * 三方绑定状态
     */
    public static class BindAccountRequest extends BaseApiRequest<ListBean.User_Bind>
    {
        public BindAccountRequest(ResponseCallback callBack){
            super(callBack);
            cls=ListBean.User_Bind.class;
        }
        @Override
        public void addParams(Map<String, String> params)
        {
            // version is always sent; openid only when logged in, so the request works without a
            // user.
            params.put("version",AppUtils.getVersionCode()+"");
            if (UserPrefs.getInstance().isLoggedIn())
            {
                params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            }
        }
        @Override
        public String getUrl()
        {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/bindaccount";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "bindaccount";
            }
            return url;
        }
    }

    /**
     * 绑定手机号
     */
    public static class BindPhoneRequest extends BaseApiRequest<UserBeans.User_LoginRes>
    {
        public String phone;
        public String vcode;

        /**
         * The constructor puts the callback first, unlike most requests here; the phone is encoded
         * and the code sent raw.
         */
        public BindPhoneRequest(ResponseCallback callback, String phone, String vcode) {
            super(callback);
            cls = UserBeans.User_LoginRes.class;
            this.phone = phone;
            this.vcode = vcode;
        }

        @Override
        public void addParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            params.put("phone", Codec.encode(this.phone));
            params.put("vcode", this.vcode);
            params.put("version", AppUtils.getVersionCode()+"");
        }

        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/bindphone";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "bindphone";
            }
            return url;
        }
    }

    /**
     * 登出
     */
    public static class LogoutRequest extends BaseApiRequest<Base_Bean>{
        /**
         * Logs the current user out by openid; it reads the user without a login check.
         */
        public LogoutRequest(ResponseCallback callBack)
        {
            super(callBack);
            cls=Base_Bean.class;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
        }

        @Override
        public String getUrl()
        {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/userreginfologout";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "userreginfologout";
            }
            return url;
        }
    }

    /**
     * 登录状态
     */
    public static class LoginStatusRequest extends BaseApiRequest<Base_Bean> {
        /**
         * Queries whether the given openid is still logged in; it needs the stored user to read
         * the openid.
         */
        public LoginStatusRequest(ResponseCallback callBack)
        {
            super(callBack);
            cls=Base_Bean.class;
        }

        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
        }
        @Override
        public String getUrl() {
            String url;
            if(appResources().getBoolean(ConfigIds.globel_wuliwenhua))
            {
                url = "http://login."+ Domains.getDomain()+"/api_Client/getuserlogstatus";
            }else{
                url = ApiUrls.buildBaseUrl("login") + "getuserlogstatus";
            }
            return url;
        }
    }
    /**
     * 月票
     */
    public static class MonthlyTicketRequest extends BaseApiRequest<ListBean.Protect_Get>{

        /**
         * page is kept as a string and sent unchanged, unlike the int pages of the log requests.
         */
        public String page;
        public MonthlyTicketRequest(ResponseCallback callBack, String page)
        {
            super(callBack);
            cls=ListBean.Protect_Get.class;
            this.page=page;
        }
        @Override
        public void addParams(Map<String, String> params)
        {
            params.put("openid", UserPrefs.getInstance().getUser().getOpenid());
            params.put("page", page);
            params.put("version",AppUtils.getVersionCode()+"");
        }
        @Override
        public String getUrl() {
            return ApiUrls.buildBaseUrl("login") + "getmonthlyticket";
        }
    }

}
