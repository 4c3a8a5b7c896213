package app.endpoints;

import android.content.res.Resources;

import app.base.core.context.AppContext;
import app.res.ConfigIds;
import app.reader.site.Domains;
import app.reader.site.SiteInfo;
import app.util.AppUtils;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;
import java.net.URLEncoder;
import util.common.DeviceId;
import lib.net.http.client.callback.ResponseCallback;
import org.mivalor.comment.net.bean.Wf_ClientBean;

public class ApiUrls2 {

    /**
     * Alias for getCommonQueryParams. The string has no leading "?" or "&", so every caller adds
     * its own separator before appending it.
     */
    public static String getCommonParams() {

        return getCommonQueryParams();
    }

    public static String getCommonQueryParams() {
        // Starts empty so that if getImei throws, the swallowed exception leaves the empty value
        // and the fallback below applies.
        String deviceId = "";
        try {
            deviceId = DeviceId.getImei();
        } catch (Exception e) {
        }
        // An empty id, or the fifteen-zero id, is replaced by the fixed value "888", so the imei
        // parameter is never blank.
        if (deviceId.isEmpty() || deviceId.equals("000000000000000")) {
            deviceId = "888";
        }
        // The version name is sent twice, under v and under version. Example with the id fallback,
        // version name X, channel C and site type S:
        // imei=888&v=X&version=X&channel=C&source=android&sitetype=S.
        return "imei=" + deviceId + "&v=" + AppUtils.getVersionName() + "&version=" + AppUtils.getVersionName() +
                "&channel=" + AppUtils.getChannel(AppContext.getContext()) + "&source=android&" + getSiteTypeParam();
    }

    /**
     * Alias kept alongside getSiteTypeQuery. Both give the bare "sitetype=<type>" pair with no
     * separator, so callers put "?" or "&" in front of it.
     */
    public static String getSiteTypeParam() {
        return getSiteTypeQuery();
    }

    public static String getSiteTypeQuery() {
        // Reads the site type from the SiteInfo singleton on each call, so the value follows any
        // change made to that singleton.
        return "sitetype=" + SiteInfo.getInstance().getSiteType();
    }

    /**
     * Alias for getNovelClientUrl. The result has no trailing slash, so callers append paths that
     * start with "/".
     */
    public static String getNovelRootUrl() {
        return getNovelClientUrl();
    }

    public static String getNovelClientUrl() {
        return String.format("http://novel.client.%s", Domains.getDomain());
    }

    public static String getPlClientRootUrl() {
        return getPlClientUrl();
    }

    /**
     * Same host scheme as the novel URL but with the pl prefix. The comment, reply and danmaku
     * requests use it in the wuliwenhua layout.
     */
    public static String getPlClientUrl() {
        return String.format("http://pl.client.%s", Domains.getDomain());
    }

    /**
     * Thin alias that produces the public.client base from buildPublicUrl.
     */
    public static String getH5Url(String path) {
        return buildPublicUrl(path);
    }

    public static String getPrivateUrl(String path) {
        return buildPrivateUrl(path);
    }

    public static String buildPublicUrl(String path) {
        return String.format("http://public.client.%s/%s/%s/",
                Domains.getDomain() + "/" + "v1708", path, SiteInfo.getInstance().getSiteType());
    }

    /**
     * Same layout as buildPublicUrl but with the private.client prefix. Requests that append names
     * like "forgetpwd?..." with no separator depend on its trailing slash.
     */
    public static String buildPrivateUrl(String path) {
        return String.format("http://private.client.%s/%s/%s/",
                Domains.getDomain() + "/" + "v1708", path, SiteInfo.getInstance().getSiteType());
    }

    public static String getServiceRuleUrl() {
        boolean isWuliwenhua = getResources2().getBoolean(ConfigIds.globel_wuliwenhua);
        if(isWuliwenhua){
            return "http://m.site-one.example/about/servicerule/sitedefault.htm";
        }
        return buildPublicUrl("h5") + "list/clientdefault/servicerule";
    }

    /**
     * Unlike the neighbouring rule URLs, the default branch here ends with a trailing slash after
     * wxmemberstrategyrule.
     */
    public static String getWxMemberRuleUrl() {
        boolean b = getResources2().getBoolean(ConfigIds.globel_wuliwenhua);
        if(b){
            return "http://public.client.site-one.example/v1708/h5/201/list/clientdefault/wxmemberstrategyrule";
        }
        return buildPublicUrl("h5")+"list/clientdefault/wxmemberstrategyrule/";
    }

    /**
     * Only the wuliwenhua page carries source=android. The default h5 URL has no query string.
     */
    public static String getStrategyRuleUrl() {
        boolean isWuliwenhua = getResources2().getBoolean(ConfigIds.globel_wuliwenhua);
        if(isWuliwenhua){
            return "http://m.site-one.example/about/strategyrule/sitedefault.htm?source=android";
        }
        return buildPublicUrl("h5") + "list/clientdefault/strategyrule";
    }


    /**
     * The default path is about/help.htm under the h5 base, not the list/clientdefault tree used
     * by most other pages.
     */
    public static String getHelpUrl() {
        boolean isWuliwenhua = getResources2().getBoolean(ConfigIds.globel_wuliwenhua);
        if(isWuliwenhua){
            return "http://www.site-one.example/about/help.htm?source=android";
        }
        return buildPublicUrl("h5") + "about/help.htm";
    }

    /**
     * Checks run in order, so wuliwenhua wins when both it and globel_fenbaner are set. The
     * fenbaner branch returns a fixed page, and only the final fallback uses the public h5 base.
     */
    public static String getGuardHelpUrl() {
        boolean isWuliwenhua = getResources2().getBoolean(ConfigIds.globel_wuliwenhua);
        if(isWuliwenhua){
            // Under wuliwenhua the URL sits on the novel.client host, without the v1708 and site
            // type segments that buildPublicUrl adds.
            return "http://novel.client." + Domains.getDomain() + "/list/clientdefault/guardhelp";
        }
        if(getResources2().getBoolean(ConfigIds.globel_fenbaner)){
            return "http://m.site-three.example/about/guardhelp.htm";
        }
        return buildPublicUrl("h5") + "list/clientdefault/guardhelp";
    }

    /**
     * Same two-way choice as the customer service URL: the novel.client host under wuliwenhua,
     * otherwise guide.htm directly under the h5 base.
     */
    public static String getGuideUrl() {
        boolean isWuliwenhua = getResources2().getBoolean(ConfigIds.globel_wuliwenhua);
        if(isWuliwenhua){
            return "http://novel.client." + Domains.getDomain() + "/guide.htm";
        }
        return buildPublicUrl("h5") +"guide.htm";
    }


    public static String getCustomerServiceUrl() {
        boolean isWuliwenhua = getResources2().getBoolean(ConfigIds.globel_wuliwenhua);
        if(isWuliwenhua){
            return "http://novel.client." + Domains.getDomain() + "/list/clientdefault/customerservice";
        }
        return buildPublicUrl("h5") + "list/clientdefault/customerservice";
    }


    public static String getAuthorLoginVersionUrl(String version) {
        boolean isAuthor = getResources2().getBoolean(ConfigIds.globel_zhizihuan_author);
        if(isAuthor){
            return "http://private.client.site-two.example/v1708/login/version?v="
                    +version+"&source=android&sitetype="
                    +SiteInfo.getInstance().getSiteType()+"&used=Author";
        }
        boolean isWuliwenhua = getResources2().getBoolean(ConfigIds.globel_zhizihuan)||getResources2().getBoolean(ConfigIds.globel_wuliwenhua);
        // Only the combined-flag branch replaces this relative path, and it returns at once, so
        // the final return always uses the relative form.
        String apiurl = "/api_Client/version?v=";
        if(isWuliwenhua){
            apiurl = "http://private.client.site-two.example/v1708/login/version?v=";
            return apiurl+version+"&source=android&sitetype="+SiteInfo.getInstance().getSiteType();
        }
        return "http://login."+Domains.getLoginDomain()
                +apiurl+version+"&source=android&sitetype="
                +SiteInfo.getInstance().getSiteType();
    }


    /**
     * Fetches Resources from the app context on every call. Flag lookups are not cached, so each
     * request reads the flags anew.
     */
    public static Resources getResources2() {
        return AppContext.getContext().getResources();
    }


    /**
     * 书籍搜索
     */
    public static class SearchRequest extends Wf_ClientBean<ListBean.BookList> {
        /**
         * Under wuliwenhua the s.<domain> host with an .ashx endpoint is used, and sitetype is
         * appended as a query. The default relies on the trailing slash of the private search base
         * and carries the site type as a path segment. URLEncoder form-encodes the key, so a space
         * becomes "+".
         */
        public SearchRequest(ResponseCallback callbacks, String key, int page) {
            super(callbacks);
            String href = "";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                href = "http://s."+ Domains.getDomain()+"/api_client/result.ashx?key=" + URLEncoder.encode(key) + "&page=" + page+"&"+getSiteTypeParam();
            } else {
                href = ApiUrls2.getPrivateUrl("search") + "?key=" + URLEncoder.encode(key) + "&page=" + page;
            }
            url = href;
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }
    /**
     * 忘记密码
     */
    public static class ForgetPasswordRequest extends Wf_ClientBean<Base_Bean> {
        /**
         * The local url shadows the inherited field, so the chosen value is copied with this.url
         * at the end. The private default is built first and replaced only under wuliwenhua.
         */
        public ForgetPasswordRequest(String email,ResponseCallback callbacks) {
            super(callbacks);
            String url = ApiUrls2.getPrivateUrl("login")+"forgetpwd?email="+URLEncoder.encode(email);
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url="http://login."+Domains.getDomain()+"/api_Client/forgetpwd?email="+URLEncoder.encode(email)+"&"+getSiteTypeParam();
            }
            this.url=url;
            cls = Base_Bean.class;
            needCache = false;
        }
    }

    /**
     * 隐私协议版本
     */
    public static class YinsiVersionRequest extends Wf_ClientBean<ListBean.GetYinsiVersion> {
        /**
         * Both branches end with "?" so getCommonParams can be appended directly in one place
         * below.
         */
        public YinsiVersionRequest(ResponseCallback callbacks) {
            super(callbacks);
            String href;
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                href = "http://novel.client." + Domains.getDomain() + "/list/clientdefault/strategyversion?";
            }else {
                href = getH5Url("h5")+ "list/clientdefault/strategyversion?";
            }
            url = href + getCommonParams();
            cls = ListBean.GetYinsiVersion.class;
            needCache = false;
        }
    }
    /**
     * 注销说明
     */
    public static class LogoutDescRequest extends Wf_ClientBean<ListBean.GetLogoutDesc> {
        /**
         * Only the wuliwenhua branch carries the common parameters; the default h5 URL is sent
         * with no query string.
         */
        public LogoutDescRequest(ResponseCallback callbacks) {
            super(callbacks);
            String href;
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                href = "http://novel.client." + Domains.getDomain() + "/list/clientdefault/logoutdesc?" + getCommonParams();
            }else {
                href = getH5Url("h5")+ "list/clientdefault/logoutdesc";
            }
            url = href;
            cls = ListBean.GetLogoutDesc.class;
            needCache = false;
        }
    }
/**
     * 推荐列表
     */
    public static class UserStoreTuiJianRequest extends Wf_ClientBean<ListBean.GetuserstoretuijianClient> {
        /**
         * The private default is built first and overwritten under wuliwenhua. Both forms end in
         * "?" so the common parameters join cleanly.
         */
        public UserStoreTuiJianRequest(ResponseCallback callbacks) {
            super(callbacks);
            String href = getPrivateUrl("login")+  "getuserstoretuijian?";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                href = "http://login." + Domains.getDomain() + "/api_Client/getuserstoretuijian?";
            }
            url = href + getCommonParams();
            cls = ListBean.GetuserstoretuijianClient.class;
            needCache = false;
        }
    }

    /**
     * 推荐活动
     */
    public static class TuiJianRequest extends Wf_ClientBean<ListBean.TuiJianClient> {
        public TuiJianRequest(ResponseCallback callbacks,String type) {
            super(callbacks);
            String href = getPrivateUrl("login")+  "getTuiJianActivity?type="+type+"&";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                href = "http://login." + Domains.getDomain() + "/api_Client/getTuiJianActivity?type="+type+"&";
            }
            url = href + getCommonParams();
            cls = ListBean.TuiJianClient.class;
            needCache = false;
        }
    }


    /**
     * 书架公告
     */
    public static class YearlyClientRequest extends Wf_ClientBean<ListBean.YearlyClient> {
        /**
         * Under wuliwenhua the endpoint changes host and path entirely, to shujiagg on
         * novel.client, not just the base. Both forms end in "?".
         */
        public YearlyClientRequest(ResponseCallback callbacks) {
            super(callbacks);
            String href = getPrivateUrl("login")+  "getYearlyClient?";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                href = "http://novel.client." + Domains.getDomain() + "/list/clientdefault/shujiagg?";
            }
            url = href + getCommonParams();
            cls = ListBean.YearlyClient.class;
            needCache = false;
        }
    }

    /**
     * 根据url获取书列表数据
     */
    public static class BookHomeListByUrlRequest extends Wf_ClientBean<ListBean.BookHomeList> {
        public BookHomeListByUrlRequest(ResponseCallback callbacks, String url) {
            super(callbacks);
            // String.split drops trailing empty pieces, so a trailing slash is lost. A leading
            // slash makes first empty, and an empty string gives first "" and rest "".
            String[] split = url.split("/");
            String first = split[0];
            String rest = "";
            for (int i = 1; i < split.length; i++) {
                String url1 = split[i];
                rest +="/"+url1;
            }

            // Under wuliwenhua the argument is used unchanged, so it must already be a complete
            // URL; the split results are ignored.
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                this.url = url;
            }else {
                // The format leaves out the trailing slash of buildPublicUrl because rest brings
                // its own leading "/".
                this.url = String.format("http://public.client.%s/%s/%s",
                        Domains.getDomain() + "/" + "v1708", first, SiteInfo.getInstance().getSiteType())+rest;
            }

            cls = ListBean.BookHomeList.class;
            needCache = false;
        }
    }

    /**
     * 整站折扣更新时间接口
     */
    public static class DiscountTsRequest extends Wf_ClientBean<ListBean.DiscountTs> {
        /**
         * Both variants end in the timestamp path, and "?" is added once below before the common
         * parameters.
         */
        public DiscountTsRequest(ResponseCallback callbacks) {
            super(callbacks);
            String href = getH5Url("h5")+ "list/clientdefault/whole/timestamp.htm";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                href = "http://novel.client." + Domains.getDomain() + "/list/clientdefault/whole/timestamp.htm";
            }
            url = href + "?" + getCommonParams();
            cls = ListBean.DiscountTs.class;
            needCache = false;
        }
    }


    /**
     * 排行榜数据
     */
    public static class TopBooksRequest extends Wf_ClientBean<ListBean.BookHomeList> {
        /**
         * The wuliwenhua branch uses a fixed host instead of Domains.getDomain, and its file is
         * sitedefault.htm rather than default.htm.
         */
        public TopBooksRequest(ResponseCallback callbacks) {
            super(callbacks);
            String href = "";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                href = "http://novel.client.site-two.example/list/clientdefault/top/sitedefault.htm";
            }else {
                href = getH5Url("h5")+"list/clientdefault/top/default.htm";
            }
            url = href + "?" + getCommonParams();
            cls = ListBean.BookHomeList.class;
            needCache = false;
        }
    }

    /**
     * 整站书籍列表
     */
    public static class WholeBooksRequest extends Wf_ClientBean<ListBean.BookHomeList> {
        /**
         * One of the few requests here that sets needCache to true; both forms get "?" plus the
         * common parameters.
         */
        public WholeBooksRequest(ResponseCallback callbacks) {
            super(callbacks);
            String href = getH5Url("h5")+  "list/clientdefault/whole";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                href = "http://novel.client." + Domains.getDomain() + "/list/clientdefault/whole";
            }
            url = href + "?" + getCommonParams();
            needCache = true;
            cls = ListBean.BookHomeList.class;
        }
    }

    /**
     * 搜索热词
     */
    public static class HotKeysRequest extends Wf_ClientBean<ListBean.HotKeysList> {
        /**
         * Only the wuliwenhua URL carries sitetype as a query. The default carries the site type
         * as a path segment of the h5 base.
         */
        public HotKeysRequest(ResponseCallback callbacks) {
            super(callbacks);
            String href = getH5Url("h5")+  "list/clientdefault/search/hotkeys.htm";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                href = getNovelRootUrl() + "/list/clientdefault/search/hotkeys.htm?" + getSiteTypeParam();
            }
            url = href;
            cls = ListBean.HotKeysList.class;
            needCache = true;
        }
    }
    /**
     * 更多阅读
     */
    public static class ReadMoreRequest extends Wf_ClientBean<ListBean.BookShop> {
        /**
         * The wuliwenhua form switches the page name to readmorenew.htm as well as the host.
         */
        public ReadMoreRequest(ResponseCallback callbacks) {
            super(callbacks);
            String href =getH5Url("h5")+ "readmore/default.htm";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                href = getNovelRootUrl() + "/readmore/readmorenew.htm?" + getSiteTypeParam();
            }
            url = href;
            cls = ListBean.BookShop.class;
            needCache = false;
        }
    }
    /**
     * 分类
     */
    public static class SortRequest extends Wf_ClientBean<ListBean.BookShop> {
        /**
         * Three-way choice: wuliwenhua is checked first, then globel_zhizihuan switches the path
         * to feileinew. Otherwise the sort path under h5 remains.
         */
        public SortRequest(ResponseCallback callbacks) {
            super(callbacks);
            String href =getH5Url("h5")+ "list/clientdefault/sort";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                href = getNovelRootUrl() + "/list/clientdefault/sort?" + getSiteTypeParam();
            }else if (getResources2().getBoolean(ConfigIds.globel_zhizihuan)) {
                href = getH5Url("h5")+ "list/clientdefault/feileinew";
            }
            url = href;
            cls = ListBean.BookShop.class;
            needCache = false;
        }
    }

    /**
     * 主页推荐列表
     */
    public static class ShuchengRequest extends Wf_ClientBean<ListBean.BookHomeList> {
        /**
         * wuliwenhua takes precedence; otherwise globel_fenbaner replaces the shucheng path with
         * jingxuan under the same h5 base.
         */
        public ShuchengRequest(ResponseCallback callbacks) {
            super(callbacks);
            String url1 = getH5Url("h5")+"list/clientdefault/shucheng";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = getNovelRootUrl() + "/list/clientdefault/shucheng?" + getSiteTypeParam();
            }else if (getResources2().getBoolean(ConfigIds.globel_fenbaner)) {
                url1 = getH5Url("h5")+"list/clientdefault/jingxuan";
            }
            this.url = url1;
            cls = ListBean.BookHomeList.class;
            needCache = false;
        }
    }

    /**
     * 书城店铺推荐
     */
    public static class StoreRequest extends Wf_ClientBean<ListBean.BookShop> {
        /**
         * The default targets store/default.htm, while wuliwenhua uses the extensionless store
         * path with a sitetype query.
         */
        public StoreRequest(ResponseCallback callbacks) {
            super(callbacks);
            String url1 = getH5Url("h5")+"list/clientdefault/store/default.htm";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = getNovelRootUrl() + "/list/clientdefault/store?" + getSiteTypeParam();
            }
            this.url = url1;
            cls = ListBean.BookShop.class;
            needCache = false;
        }
    }

    /**
     * 根据url获取书籍列表
     */
    public static class BookListPublicRequest extends Wf_ClientBean<ListBean.BookList> {
        public BookListPublicRequest(ResponseCallback callbacks, String url) {
            super(callbacks);
            String[] split = url.split("/");
            String first = split[0];
            String rest = "";
            for (int i = 1; i < split.length; i++) {
                String url1 = split[i];
                rest +="/"+url1;
            }

            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url = getNovelRootUrl() + rest+"?"+getSiteTypeParam();
            }else {
                url =String.format("http://public.client.%s/%s/%s",
                        Domains.getDomain() + "/" + "v1708", first, SiteInfo.getInstance().getSiteType())+rest;
            }
            this.url = url;
            cls = ListBean.BookList.class;
            needCache = true;
        }
    }

    /**
     * 书籍列表
     */
    public static class NovelListRequest extends Wf_ClientBean<ListBean.BookList> {
        public NovelListRequest(String category, int page, ResponseCallback callbacks) {
            super(callbacks);
            String url1;
            String size = "";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = getNovelRootUrl() + "/novellist/" + category + "_" + page + "?"+getSiteTypeParam();
                size = "&size=20";

            }else {
                url1 = getH5Url("novel") + "list/" + category + "_" + page;
                size = "?size=20";
            }
            this.url = url1 + size;
            cls = ListBean.BookList.class;
            needCache = true;
        }
    }

    /**
     * 小说频道数据
     */
    public static class NovelShelfRequest extends Wf_ClientBean<ListBean.BookShop> {
        /**
         * In the default branch size stays empty, so the URL has no query string. Under wuliwenhua
         * the trailing "?" is followed by the site type pair.
         */
        public NovelShelfRequest(ResponseCallback callbacks,String novelids) {
            super(callbacks);
            String url1;
            String size = "";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = getNovelRootUrl() + "/list/clientdefault/novel/"+novelids+"?";
                size = getSiteTypeParam();
            }else {
                url1 = getH5Url("h5") + "list/clientdefault/novel/" + novelids;
            }
            this.url = url1 + size;
            cls = ListBean.BookShop.class;
            needCache = false;
        }
    }

    /**
     * 在书架获取书籍是否有更新
     */
    public static class UpdateTimeRequest extends Wf_ClientBean<ListBean.BookList> {
        /**
         * novelids is inserted as given; the wuliwenhua form uses an .ashx endpoint and adds
         * sitetype after "&".
         */
        public UpdateTimeRequest(ResponseCallback callbacks, String novelids) {
            super(callbacks);
            String url1 = getH5Url("novel") + "updatetime?novelids=" + novelids;
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = "http://novel.client."+ Domains.getDomain()+"/api_Client/api_Client/updatetime.ashx?novelids=" + novelids + "&"+getSiteTypeParam();
            }
            this.url =url1;
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }

    /**
     * 收藏列表
     */
    public static class FavorListRequest extends Wf_ClientBean<ListBean.BookList> {
        public FavorListRequest(String us, int page, ResponseCallback callbacks) {
            super(callbacks);
            String url1 = getPrivateUrl("novel") + "getshuchengfavorlist?page=";
            String size = "&size=14";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = getNovelRootUrl() + "/novellist/getshuchengfavorlist?page=";
            }else if (getResources2().getBoolean(ConfigIds.globel_fenbaner)) {
                url1 = getPrivateUrl("novel") + "getshuchengfavorlist?page=";
                size = "&size=10";
            }
            this.url = url1 + page + size;
            cls = ListBean.BookList.class;
            needCache = true;
        }
    }


    /**
     * 获取书籍详情
     */
    public static class NovelInfoRequest extends Wf_ClientBean<ListBean.BookResult> {
        public NovelInfoRequest(ResponseCallback callbacks, String novelid) {
            super(callbacks);
            String params = "";
            String url1 = getH5Url("novel") + novelid;
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = getNovelRootUrl() +"/novelinfo/" + novelid + "?";
                params = getSiteTypeParam();
            }
            this.url = url1 + params;
            cls = ListBean.BookResult.class;
            needCache = false;
        }
    }
    /**
     * 获取专题列表
     */
    public static class TopicRequest extends Wf_ClientBean<ListBean.BookList> {
        /**
         * The default requests topic/default.htm; the wuliwenhua form uses the topic path with a
         * sitetype query.
         */
        public TopicRequest(ResponseCallback callbacks) {
            super(callbacks);
            String url1 = getH5Url("h5")+"list/clientdefault/topic/default.htm";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = getNovelRootUrl() +"/list/clientdefault/topic?" + getSiteTypeParam();
            }
            this.url = url1;
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }

    /**
     * 获取弹幕列表
     */
    public static class BookDanmakuRequest extends Wf_ClientBean<ListBean.BookCommentList> {
        /**
         * The default path puts "/dm/" between the data and the page. The wuliwenhua path uses a
         * dmlist prefix on the pl host.
         */
        public BookDanmakuRequest(ResponseCallback callbacks, String data,String pageIndex) {
            super(callbacks);
            String url1 = getH5Url("comment") + data+ "/dm/" + pageIndex;
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = getPlClientRootUrl() +"/dmlist/" + data+ "/" + pageIndex + "?" + getSiteTypeParam();
            }
            this.url = url1;
            cls = ListBean.BookCommentList.class;
            needCache = false;
        }
    }
    /**
     * 获取评论列表
     */
    public static class BookCommentRequest extends Wf_ClientBean<ListBean.BookCommentList> {
        /**
         * In the wuliwenhua form the slash before "?page=" is part of the path, and sitetype
         * follows after "&".
         */
        public BookCommentRequest(String data,int page, ResponseCallback callbacks) {
            super(callbacks);
            String url1 = getH5Url("comment") + data + "?page=" + page;
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = getPlClientRootUrl() + "/commentlist/" + data + "/?page=" + page + "&" + getSiteTypeParam();
            }
            this.url = url1;
            cls = ListBean.BookCommentList.class;
            needCache = false;
        }
    }

    /**
     * 获取评论回复列表
     */
    public static class CommentReplyRequest extends Wf_ClientBean<ListBean.CommentReplyList> {
        public CommentReplyRequest(String novelid, String cid,int page, ResponseCallback callbacks) {
            super(callbacks);
            String url1 = getH5Url("comment") + novelid + "/" + cid + "?page=" + page;
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = getPlClientRootUrl() + "/replylist/" + novelid + "/" + cid + "?page=" + page + "&" + getSiteTypeParam();
            }
            this.url = url1;
            cls = ListBean.CommentReplyList.class;
            needCache = false;
        }
    }

    /**
     * 月票排行
     */
    public static class YuepiaoRankRequest extends Wf_ClientBean<ListBean.GetYuepPaoTop50_> {
        public YuepiaoRankRequest(ResponseCallback callbacks, String novelid) {
            super(callbacks);
            String param ="";
            String url1 = getPrivateUrl("novel")+"getnovelyuepiaorank?novelid=";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = "http://novel.client.site-two.example/getnovelyuepiaorank?novelid=";
                param = "&"+getSiteTypeParam();
            }else if (getResources2().getBoolean(ConfigIds.globel_fenbaner)) {
                url1 = getH5Url("novel");
                param = "/getyuepiaotop50?" + getSiteTypeParam();
            }
            this.url = url1+novelid+param;
            cls = ListBean.GetYuepPaoTop50_.class;
            needCache = false;
        }
    }
    /**
     * 章节列表
     */
    public static class ChapterListRequest extends Wf_ClientBean<ListBean.BookChapteList> {
        /**
         * Chapter lists set needCache to true, while the chapter info request below sets it to
         * false.
         */
        public ChapterListRequest(ResponseCallback callbacks, String novelid) {
            super(callbacks);
            String url1 = getH5Url("novel") + novelid+"/list";
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = getNovelRootUrl() + "/chapterlist/" + novelid + "?" + getSiteTypeParam();
            }
            this.url = url1;
            cls = ListBean.BookChapteList.class;
            needCache = true;
        }
    }

    /**
     * 章节信息
     */
    public static class ChapterInfoRequest extends Wf_ClientBean<ListBean.BookChapterRes> {
        /**
         * Default form is novel base, id, then chapter id as two path segments; wuliwenhua
         * prefixes them with chapterinfo and adds sitetype.
         */
        public ChapterInfoRequest(ResponseCallback callbacks, String novelid,String chapid) {
            super(callbacks);
            String url1 = getH5Url("novel") + novelid + "/" + chapid;
            if (getResources2().getBoolean(ConfigIds.globel_wuliwenhua)) {
                url1 = getNovelRootUrl() + "/chapterinfo/" + novelid + "/" + chapid + "?" + getSiteTypeParam();
            }
            this.url = url1;
            cls = ListBean.BookChapterRes.class;
            needCache = false;
        }
    }
}
