/*
 * Builds request URLs for book, chapter, list, comment, login and help endpoints. The static
 * getters return them as plain strings. Each nested Wf_ClientBean subclass sets url, cls and
 * needCache in its constructor. Almost every builder first reads the globel_wuliwenhua boolean
 * resource. When it is true, the URL is built on a novel.client, pl.client, login or fixed host,
 * usually with the sitetype pair as the query. Otherwise it comes from getPubHeaderUrl or
 * getPriHeaderUrl, which put "/v1708", a service name and the sitetype id in the path. Host,
 * sitetype and device values are read again on every call, so the global context must already be
 * set.
 */
package com.prinetra.net;

import android.content.res.Resources;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.mainapp.R;
import com.prinetra.plug.ConfigReader;
import com.prinetra.plug.SystemFuncPlugManager;
import com.prinetra.utils.AppUtils;

import java.net.URLEncoder;

import org.elrivex.mini.utils.DeviceUtils;
import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_ListRequest {
    /**
     * header_url and comment_url are format patterns with one %s slot for the host. public_url and
     * private_url end in a bare dot and get more format text appended by getPubHeaderUrl,
     * getPriHeaderUrl and the two builders that split url1.
     */
    public static final String header_url = "http://novel.client.%s";
    public static final String comment_url = "http://pl.client.%s";
    public static final String public_url = "http://public.client.";
    public static final String private_url = "http://private.client.";

    private static String getHeaderUrl() {
        return String.format(header_url,
                ConfigReader.getHostUri());
    }


    /**
     * Returns one query pair with no leading "?" or "&", so each caller supplies the separator. A
     * sitetype id of 5 gives "sitetype=5".
     */
    private static String getSitetyple() {
        return "sitetype=" + SystemFuncPlugManager.getWebHostInterface().getSitetypeid();
    }

    /**
     * Builds the device and app query string used by the recharge, ranking, discount,
     * login-service and policy requests. It has no leading separator, so callers put "?" or "&" in
     * front of it.
     */
    private static String getParameter() {
        String imei = "";
        // Any exception from DeviceUtils.getImei is swallowed, which leaves imei as the empty
        // string for the check below to replace.
        try {
            imei = DeviceUtils.getImei();
        } catch (Exception e) {

        }
        // 无效或取不到的 imei 统一用 888 代替
        if (imei.isEmpty() || imei.equals("000000000000000")) {
            imei = "888";
        }

        String tag = "imei=" + imei;
        // v and version are both filled from the same getVersionCode value.
        tag += "&v=" + AppUtils.getVersionCode();
        tag += "&version=" + AppUtils.getVersionCode();
        tag += "&channel=" + AppUtils.getChannelName(CommontUtil.getGlobeContext());
        tag += "&source=android";
        // The sitetype pair always comes last. For example, version code 12, channel X and
        // sitetype 5 give "imei=888&v=12&version=12&channel=X&source=android&sitetype=5" when no
        // usable imei was found.
        tag += "&" + getSitetyple();
        return tag;
    }

    /**
     * Same shape as getHeaderUrl but on the pl.client subdomain. Only the comment, danmu and reply
     * builders use it, and they append paths that begin with "/".
     */
    private static String getCommentUrl() {
        return String.format(comment_url,
                ConfigReader.getHostUri());
    }

    private static String getPubHeaderUrl(String type) {

        return String.format(public_url
                        + "%s"
                        + "/%s"
                        + "/%s"
                        + "/",
                ConfigReader.getHostUri() + "/v1708"
                , type
                , SystemFuncPlugManager.getWebHostInterface().getSitetypeid());
    }

    private static String getPriHeaderUrl(String type) {
        return String.format(private_url
                        + "%s"
                        + "/%s"
                        + "/%s"
                        + "/",
                ConfigReader.getHostUri() + "/v1708",
                type,
                SystemFuncPlugManager.getWebHostInterface().getSitetypeid());
    }

    /**
     * 服务协议
     */
    public static String getFuwu_url() {
        // Each static page getter tests globel_wuliwenhua first. When it is true, a fixed address
        // is returned. Otherwise a path is appended to the public h5 base, which already ends in
        // "/".
        if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
            return "http://m.novelsite.example/about/servicerule/wulidefault.htm";
        }
        return getPubHeaderUrl("h5")
                + "list/clientdefault/servicerule";
    }

    /**
     * 隐私协议
     */
    public static String getYinsi_url() {
        // The fixed address in this branch carries source=android itself; the default h5 address
        // gets no query at all.
        if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
            return "http://m.novelsite.example/about/strategyrule/wulidefault.htm?source=android";
        }
        return getPubHeaderUrl("h5")
                + "list/clientdefault/strategyrule";
    }

    /**
     * 月票规则
     */
    public static String getYuepiao_url() {
        // globel_wuliwenhua is checked before globel_fenbaner, so when both flags are true the
        // novel.client guardhelp path is returned.
        if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
            return "http://novel.client." + ConfigReader.getHostUri() + "/list/clientdefault/guardhelp";
        }
        if (getResources().getBoolean(R.bool.globel_fenbaner)) {
            return "http://m.readsite.example/about/guardhelp.htm";
        }
        return getPubHeaderUrl("h5")
                + "list/clientdefault/guardhelp";
    }

    /**
     * 客服
     */
    public static String getKefu_url() {
        // This branch uses the same list/clientdefault path as the default one, but on the
        // novel.client host and without the /v1708 prefix or the sitetype segment.
        if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
            return "http://novel.client." + ConfigReader.getHostUri() + "/list/clientdefault/customerservice";
        }
        return getPubHeaderUrl("h5")
                + "list/clientdefault/customerservice";
    }

    /**
     * 帮助中心
     */
    public static String gethelp_url() {
        if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
            // The default branch points at about/help.htm under the h5 base rather than at a
            // list/clientdefault path.
            return "http://www.novelsite.example/about/help.htm?source=android";
        }
        return getPubHeaderUrl("h5")
                + "about/help.htm";
    }

    /**
     * 微信引导教程
     */
    public static String getWxguide_url() {
        if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
            // Both branches end in guide.htm; they differ only in the base host and path prefix.
            return "http://novel.client." + ConfigReader.getHostUri() + "/guide.htm";
        }
        return getPubHeaderUrl("h5")
                + "guide.htm";
    }

    /**
     * Every flag check in this class goes through here, so CommontUtil's global context must be
     * available first. The Resources are fetched anew on each call, not kept.
     */
    public static Resources getResources() {
        return CommontUtil.getGlobeContext().getResources();
    }

    /**
     * 版本信息
     */
    public static String getVersionUrl(String version) {
        // globel_zhizihuan_author is tested first and wins whatever the other flags say. Its URL
        // matches the final branch except for the extra "&used=Author" at the end.
        if (getResources().getBoolean(R.bool.globel_zhizihuan_author)) {
            return "http://" + SystemFuncPlugManager.getWebHostInterface().getVersionHost() + "/v1708/login/version?v="
                    + version + ""
                    + "&source=android"
                    + "&sitetype="
                    + SystemFuncPlugManager.getWebHostInterface().getSitetypeid()
                    + "" + "&used=Author";
        } else if (!getResources().getBoolean(R.bool.globel_zhizihuan)
                && !getResources().getBoolean(R.bool.globel_wuliwenhua)) {
            // The login subdomain of the author host is used only when globel_zhizihuan and
            // globel_wuliwenhua are both false. The version string is inserted as given, and the
            // empty string literals add nothing to the result.
            return "http://login."
                    + ConfigReader.getAuthorHostUri()
                    + "/api_Client/version?v="
                    + version
                    + ""
                    + "&source=android"
                    + "&sitetype="
                    + SystemFuncPlugManager.getWebHostInterface().getSitetypeid();
        } else {
            // Reached when globel_zhizihuan or globel_wuliwenhua is true and the author flag is
            // false. It uses the version host from the web host interface with the /v1708 login
            // path.
            return "http://" + SystemFuncPlugManager.getWebHostInterface().getVersionHost() + "/v1708/login/version?v="
                    + version + ""
                    + "&source=android"
                    + "&sitetype="
                    + SystemFuncPlugManager.getWebHostInterface().getSitetypeid()
                    + "";
        }
    }

    // 充值数据
    public static class RechargeData extends
            Wf_ClientBean<Bean_GiveMoney> {
        /**
         * The globel_wuliwenhua page gets only the sitetype pair. The default h5 pay page gets the
         * full getParameter string with device, version and channel details.
         */
        public RechargeData(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = "http://novel.client." + ConfigReader.getHostUri() + "/pay/wulidefault.htm?" + getSitetyple();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "pay/default.htm?"
                        + WL_ListRequest.getParameter();
            }

            // cls always names the same type as the generic argument, here Bean_GiveMoney; every
            // builder below keeps the two in step.
            cls = Bean_GiveMoney.class;
            needCache = false;
        }
    }

    // 首页页面链接
    public static class BookHome extends
            Wf_ClientBean<ListBean.BookHomeList> {
        /**
         * Three-way choice: globel_wuliwenhua gives the shucheng path on the novel.client host.
         * Otherwise globel_fenbaner selects the jingxuan page, and every other case selects the
         * shucheng page under the h5 base.
         */
        public BookHome(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = getHeaderUrl()
                        + "/list/clientdefault/shucheng?"
                        + getSitetyple();
            } else if (getResources()
                    .getBoolean(R.bool.globel_fenbaner)) {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "list/clientdefault/jingxuan";
            } else {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "list/clientdefault/shucheng";
            }

            cls = ListBean.BookHomeList.class;
            needCache = false;
        }
    }

    // 分类页面链接
    public static class ClassifiledInfo extends
            Wf_ClientBean<ListBean.BookShop> {
        /**
         * Same pattern as BookHome, except that the middle case depends on globel_zhizihuan and
         * selects feileinew instead of sort.
         */
        public ClassifiledInfo(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = getHeaderUrl()
                        + "/list/clientdefault/sort?" + getSitetyple();
            } else if (getResources().getBoolean(R.bool.globel_zhizihuan)) {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "list/clientdefault/feileinew";
            } else {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "list/clientdefault/sort";
            }

            cls = ListBean.BookShop.class;
            needCache = false;
        }
    }

    // 搜索热词
    public static class HotKeys extends
            Wf_ClientBean<ListBean.HotKeysList> {
        public HotKeys(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = getHeaderUrl() + "/list/clientdefault/search/hotkeys.htm?" + getSitetyple();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "list/clientdefault/search/hotkeys.htm";
            }

            cls = ListBean.HotKeysList.class;
            // Caching is switched on for the hot keys, unlike most single-page requests in this
            // class.
            needCache = true;
        }
    }

    // 精准搜索列表
    public static class BookSearchList extends
            Wf_ClientBean<ListBean.BookList> {
        public BookSearchList(Wf_HttpLinstener callback, String key,
                              int page) {
            super(callback);
            // key goes through the one-argument URLEncoder.encode, which uses the platform default
            // charset; page is appended as an int. This branch calls result.ashx on the s.
            // subdomain.
            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = "http://s."
                        + ConfigReader.getHostUri()
                        + "/api_client/result.ashx?key="
                        + URLEncoder.encode(key) + "&page=" + page
                        + "&" + getSitetyple();
            } else {
                // The private "search" base already ends with "/", so the query starts right after
                // it. For example, key "abc" and page 1 give ".../v1708/search/5/?key=abc&page=1".
                url = WL_ListRequest.getPriHeaderUrl("search")
                        + "?key="
                        + URLEncoder.encode(key) + "&page=" + page;
            }
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }

    // 专题
    public static class FindSpecial extends
            Wf_ClientBean<ListBean.BookList> {
        public FindSpecial(Wf_HttpLinstener callback) {
            super(callback);

            // The globel_wuliwenhua branch asks for topic with only the sitetype query; the
            // default branch asks for topic/default.htm with no query.
            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = getHeaderUrl() + "/list/clientdefault/topic?" + getSitetyple();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("h5") + "list/clientdefault/topic/default.htm";
            }

            cls = ListBean.BookList.class;
            needCache = false;
        }
    }

    // 获取用户和推荐书籍
    public static class Getuserstoretuijian extends Wf_ClientBean<ListBean.GetuserstoretuijianClient> {
        public Getuserstoretuijian(Wf_HttpLinstener callback) {
            super(callback);
            // Both branches append the full getParameter string, so this login request always
            // carries the imei, version, channel and sitetype pairs.
            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = "http://login." + ConfigReader.getHostUri() + "/api_Client/getuserstoretuijian?" + getParameter();
            } else {
                url = WL_ListRequest.getPriHeaderUrl("login") + "getuserstoretuijian?" + getParameter();
            }
            cls = ListBean.GetuserstoretuijianClient.class;
            needCache = false;
        }
    }

    // 作品书单列表
    public static class BookListMores extends
            Wf_ClientBean<ListBean.BookList> {
        public BookListMores(String type, int page, Wf_HttpLinstener callback) {
            super(callback);

            // The page size is 14 in both the globel_wuliwenhua and default branches and 10 only
            // under globel_fenbaner. page is inserted as given.
            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = getHeaderUrl()
                        + "/novellist/getshuchengfavorlist?" + "page=" + page + "&size=14";
            } else if (getResources().getBoolean(R.bool.globel_fenbaner)) {
                url = WL_ListRequest.getPriHeaderUrl("novel") + "getshuchengfavorlist?" + "page=" + page + "&size=10";
            } else {
                url = WL_ListRequest.getPriHeaderUrl("novel") + "getshuchengfavorlist?" + "page=" + page + "&size=14";
            }

            cls = ListBean.BookList.class;
            needCache = true;
        }
    }

    // 推荐书单，url1 的第一段为服务名，其余为路径
    public static class BookListTuijian extends
            Wf_ClientBean<ListBean.BookList> {
        public BookListTuijian(Wf_HttpLinstener callback, String url1) {
            super(callback);
            String service;
            String tag = "";
            // url1 is read as a service name followed by a path. For example, "novel/list/hot_1"
            // splits into service "novel" and tag "/list/hot_1".
            String[] split = url1.split("/");
            service = split[0];
            // Every segment after the first is rebuilt with a leading "/". split drops trailing
            // empty strings, so "novel/list/" gives the same tag as "novel/list". An input that
            // starts with "/" yields an empty service.
            for (int i = 1; i < split.length; i++) {
                tag += "/" + split[i];
            }
            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // Under globel_wuliwenhua the service segment is dropped; only tag follows the
                // novel.client host, before the sitetype query.
                url = getHeaderUrl() + tag + "?" + getSitetyple();
            } else {
                url = String.format(public_url
                                + "%s"
                                + "/%s"
                                + "/%s",
                        ConfigReader.getHostUri() + "/v1708", service,
                        SystemFuncPlugManager.getWebHostInterface().getSitetypeid())
                        + tag;
            }
            cls = ListBean.BookList.class;
            needCache = true;
        }
    }

    public static class BookListMore extends
            Wf_ClientBean<ListBean.BookList> {
        /**
         * type and page are joined with "_" into one path segment, so type "hot" and page 2 give
         * "hot_2". The page size is fixed at 20 in both branches.
         */
        public BookListMore(String type, int page, Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = getHeaderUrl()
                        + "/novellist/" + type + "_"
                        + page + "?" + getSitetyple() + "&size=20";
            } else {
                url = WL_ListRequest.getPubHeaderUrl("novel")
                        + "list/" + type + "_"
                        + page + "?size=20";
            }

            cls = ListBean.BookList.class;
            needCache = true;
        }
    }

    // 排行榜
    public static class RankingList extends
            Wf_ClientBean<ListBean.BookHomeList> {
        public RankingList(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // This branch names a fixed host instead of calling ConfigReader.getHostUri().
                // Both branches put getParameter after "?".
                url = "http://novel.client.bookhost.example/list/clientdefault/top/wulidefault.htm?"
                        + WL_ListRequest.getParameter();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "list/clientdefault/top/default.htm?"
                        + WL_ListRequest.getParameter();
            }

            cls = ListBean.BookHomeList.class;
            needCache = false;
        }
    }

    // 限时免费
    public static class DisountList extends
            Wf_ClientBean<ListBean.BookHomeList> {
        public DisountList(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // Both branches request the same whole path with getParameter. Only the host
                // prefix differs: novel.client, or the public h5 base.
                url = "http://novel.client." + ConfigReader.getHostUri() + "/list/clientdefault/whole?"
                        + WL_ListRequest.getParameter();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "list/clientdefault/whole?"
                        + WL_ListRequest.getParameter();
            }

            cls = ListBean.BookHomeList.class;
            needCache = true;
        }
    }

    //限时免费 状态
    public static class DisountCheck extends
            Wf_ClientBean<ListBean.DiscountTs> {
        public DisountCheck(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // Requests timestamp.htm under the same whole path that DisountList loads, with
                // the same parameters. Caching stays off here while DisountList turns it on.
                url = "http://novel.client." + ConfigReader.getHostUri() + "/list/clientdefault/whole/timestamp.htm?"
                        + WL_ListRequest.getParameter();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "list/clientdefault/whole/timestamp.htm?"
                        + WL_ListRequest.getParameter();
            }

            cls = ListBean.DiscountTs.class;
            needCache = false;
        }
    }

    // 排行榜可切换
    public static class RankingBookList extends
            Wf_ClientBean<ListBean.BookHomeList> {
        public RankingBookList(Wf_HttpLinstener callback, String url1) {
            super(callback);

            String service;
            String tag = "";
            // url1 is split exactly as in BookListTuijian, into service and tag.
            String[] split = url1.split("/");
            service = split[0];
            for (int i = 1; i < split.length; i++) {
                tag += "/" + split[i];
            }
            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // Under globel_wuliwenhua url1 becomes the whole URL unchanged, so in that mode it
                // must already be an absolute address.
                url = url1;
            } else {
                url = String.format(public_url
                                + "%s"
                                + "/%s"
                                + "/%s",
                        ConfigReader.getHostUri() + "/v1708", service,
                        SystemFuncPlugManager.getWebHostInterface().getSitetypeid())
                        + tag;
            }

            cls = ListBean.BookHomeList.class;
            needCache = false;
        }
    }

    // 作品详情
    public static class BookInfo extends
            Wf_ClientBean<ListBean.BookResult> {
        public BookInfo(Wf_HttpLinstener callback, String bookId) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // The novel.client branch takes the novelinfo path with the sitetype query. The
                // public branch appends bookId directly after the trailing slash, e.g.
                // ".../v1708/novel/5/123".
                url = getHeaderUrl() + "/novelinfo/" + bookId + "?" + getSitetyple();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("novel") + bookId;
            }

            cls = ListBean.BookResult.class;
            needCache = false;
        }
    }

    // 作品更新时间
    public static class BookUpdateList extends Wf_ClientBean<ListBean.BookList> {
        public BookUpdateList(Wf_HttpLinstener callback, String idout) {
            super(callback);
            // idout is placed into novelids exactly as passed, in both branches. The default
            // branch adds no sitetype query, because the public base already holds the sitetype id
            // in its path.
            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = "http://novel.client." + ConfigReader.getHostUri() + "/api_Client/api_Client/updatetime.ashx?" + "novelids=" + idout + "&" + getSitetyple();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("novel")
                        + "updatetime?novelids="
                        + idout;
            }
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }

    // 作品目录
    public static class BookChapters extends
            Wf_ClientBean<ListBean.BookChapteList> {
        public BookChapters(Wf_HttpLinstener callback, String bookId) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = getHeaderUrl() + "/chapterlist/" + bookId + "?" + getSitetyple();
            } else {
                // "/list" after the book id selects the chapter list. Caching is on for this
                // request, while the single chapter request below keeps it off.
                url = WL_ListRequest.getPubHeaderUrl("novel") + bookId + "/list";
            }

            cls = ListBean.BookChapteList.class;
            needCache = true;
        }
    }

    // 阅读页面接口
    public static class BookChapter extends
            Wf_ClientBean<ListBean.BookChapterRes> {
        public BookChapter(Wf_HttpLinstener callback, String bookId,
                           String chapterId) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = getHeaderUrl()
                        + "/chapterinfo/" + bookId + "/" + chapterId + "?"
                        + getSitetyple();

            } else {
                // Book id and chapter id become two path segments, e.g.
                // ".../v1708/novel/5/123/456".
                url = WL_ListRequest.getPubHeaderUrl("novel")
                        + bookId + "/" + chapterId;
            }

            cls = ListBean.BookChapterRes.class;
            needCache = false;
        }
    }

    // 推荐列表
    public static class BookInfoTuijian extends
            Wf_ClientBean<ListBean.BookShop> {
        public BookInfoTuijian(Wf_HttpLinstener callback, String bookId) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = getHeaderUrl()
                        + "/list/clientdefault/novel/" + bookId + "?"
                        + getSitetyple();
            } else {
                // The public branch appends bookId after the clientdefault novel path with no
                // query.
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "list/clientdefault/novel/" + bookId;
            }

            cls = ListBean.BookShop.class;
            needCache = false;
        }
    }

    // 自己囤的的书
    public static class SelfPreBooks extends
            Wf_ClientBean<ListBean.BookShop> {
        public SelfPreBooks(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = getHeaderUrl() + "/list/clientdefault/store?"
                        + getSitetyple();
            } else {
                // The default branch asks for store/default.htm, while the globel_wuliwenhua
                // branch asks for the bare store path plus sitetype.
                url = WL_ListRequest.getPubHeaderUrl("h5") + "list/clientdefault/store/default.htm";
            }

            cls = ListBean.BookShop.class;
            needCache = false;
        }
    }

    // 书籍月票前50
    public static class GetYuepPaoTop50 extends
            Wf_ClientBean<ListBean.GetYuepPaoTop50_> {
        public GetYuepPaoTop50(Wf_HttpLinstener callback, String bookId) {
            super(callback);

            // globel_wuliwenhua uses a fixed host with novelid as a query. globel_fenbaner puts
            // bookId in the public novel path and also appends the sitetype query. The default
            // branch calls getnovelyuepiaorank on the private base.
            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = "http://novel.client.bookhost.example/getnovelyuepiaorank?novelid=" + bookId + "&" + getSitetyple();
            } else if (getResources().getBoolean(R.bool.globel_fenbaner)) {
                url = WL_ListRequest.getPubHeaderUrl("novel")
                        + bookId + "/getyuepiaotop50?" + getSitetyple();
            } else {
                url = WL_ListRequest.getPriHeaderUrl("novel")
                        + "getnovelyuepiaorank?novelid=" + bookId;
            }

            cls = ListBean.GetYuepPaoTop50_.class;
            needCache = false;
        }
    }

    // 忘记密码
    public static class ForgetPw extends
            Wf_ClientBean<Base_Bean> {
        public ForgetPw(String email, Wf_HttpLinstener callback) {
            super(callback);
            // The email address becomes a query value exactly as passed; only the
            // globel_wuliwenhua branch also adds sitetype.
            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                url = "http://login." + ConfigReader.getHostUri() + "/api_Client/forgetpwd?email=" + email + "&" + getSitetyple();
            } else {
                url = WL_ListRequest.getPriHeaderUrl("login") + "forgetpwd?email=" + email;
            }
            cls = Base_Bean.class;
            needCache = false;
        }
    }

    // 评论列表
    public static class BookComment extends
            Wf_ClientBean<ListBean.BookCommentList> {
        public BookComment(String bookId, int page, Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // Note the "/?" after the book id in this branch; the public branch puts "?page="
                // directly after bookId.
                url = getCommentUrl()
                        + "/commentlist/" + bookId + "/?" + "page=" + page + "&" + getSitetyple();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("comment")
                        + bookId + "?page=" + page;
            }

            cls = ListBean.BookCommentList.class;
            needCache = false;
        }
    }

    // 弹幕
    public static class BookDanmu extends
            Wf_ClientBean<ListBean.BookCommentList> {
        public BookDanmu(Wf_HttpLinstener callback, String bookId, String chaperId) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // Danmu entries use the same list type as comments. The public path places "dm"
                // between the book id and the chapter id.
                url = getCommentUrl()
                        + "/dmlist/" + bookId + "/" + chaperId + "?" + getSitetyple();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("comment")
                        + bookId + "/dm/" + chaperId;
            }

            cls = ListBean.BookCommentList.class;
            needCache = false;
        }
    }

    // 评论回复列表
    public static class CommentReply extends
            Wf_ClientBean<ListBean.CommentReplyList> {
        public CommentReply(String bookId, String commentId, int page, Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // Book id, comment id and page appear in the same order in both branches; only the
                // comment base and the sitetype suffix differ.
                url = getCommentUrl()
                        + "/replylist/" + bookId + "/" + commentId + "?page=" + page + "&" + getSitetyple();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("comment")
                        + bookId + "/" + commentId + "?page=" + page;
            }

            cls = ListBean.CommentReplyList.class;
            needCache = false;
        }
    }

    // 继续阅读
    public static class BookContinue extends
            Wf_ClientBean<ListBean.BookShop> {
        public BookContinue(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // The novel.client branch loads readmorenew.htm with sitetype, while the default
                // loads readmore/default.htm with no query.
                url = getHeaderUrl() + "/readmore/readmorenew.htm?" + getSitetyple();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "readmore/default.htm";
            }

            cls = ListBean.BookShop.class;
            needCache = false;
        }
    }

    // 获取隐私协议版本
    public static class GetYinsiVersion extends Wf_ClientBean<ListBean.GetYinsiVersion> {
        public GetYinsiVersion(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // Both branches send the full getParameter string with the strategyversion
                // request.
                url = "http://novel.client." + ConfigReader.getHostUri() + "/list/clientdefault/strategyversion?" + getParameter();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "list/clientdefault/strategyversion?" + getParameter();
            }

            cls = ListBean.GetYinsiVersion.class;
            needCache = false;
        }
    }

    // 注销账号说明
    public static class GetLogoutInfo extends Wf_ClientBean<ListBean.GetLogoutDesc> {
        public GetLogoutInfo(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // Only the globel_wuliwenhua branch appends getParameter; the default logoutdesc
                // URL carries no query.
                url = "http://novel.client." + ConfigReader.getHostUri() + "/list/clientdefault/logoutdesc?" + getParameter();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "list/clientdefault/logoutdesc";
            }

            cls = ListBean.GetLogoutDesc.class;
            needCache = false;
        }
    }

    // 获取隐私规则是否编辑
    public static class Getstrategyruleinfo extends Wf_ClientBean<ListBean.GetYsRule> {
        public Getstrategyruleinfo(Wf_HttpLinstener callback) {
            super(callback);
            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // Both branches call getstrategyruleinfo with getParameter, on either the login
                // subdomain or the private login base.
                url = "http://login." + ConfigReader.getHostUri() + "/api_Client/getstrategyruleinfo?" + getParameter();
            } else {
                url = WL_ListRequest.getPriHeaderUrl("login") + "getstrategyruleinfo?" + getParameter();
            }
            cls = ListBean.GetYsRule.class;
            needCache = false;
        }
    }

    // 首页推荐活动
    public static class GetTuiJianActivity extends Wf_ClientBean<ListBean.TuiJianClient> {
        public GetTuiJianActivity(Wf_HttpLinstener callback, String sType) {
            super(callback);
            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // sType is placed first in the query, and getParameter follows after "&"; sType is
                // inserted as given.
                url = "http://login." + ConfigReader.getHostUri() + "/api_Client/getTuiJianActivity?type=" + sType + "&" + getParameter();
            } else {
                url = WL_ListRequest.getPriHeaderUrl("login") + "getTuiJianActivity?type=" + sType + "&" + getParameter();
            }
            cls = ListBean.TuiJianClient.class;
            needCache = false;
        }
    }

    // 包年信息
    public static class GetYearlyClient extends
            Wf_ClientBean<ListBean.YearlyClient> {
        public GetYearlyClient(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // The two branches reach different endpoints. globel_wuliwenhua loads the shujiagg
                // list path also used by Shujiagg, while the default calls getYearlyClient on the
                // private login base.
                url = "http://novel.client." + ConfigReader.getHostUri() + "/list/clientdefault/shujiagg?" + getParameter();
            } else {
                url = WL_ListRequest.getPriHeaderUrl("login") + "getYearlyClient?" + getParameter();
            }

            cls = ListBean.YearlyClient.class;
            needCache = false;
        }
    }

    //获取广告
    public static class Shujiagg extends
            Wf_ClientBean<ListBean.Shujiaggs> {
        public Shujiagg(Wf_HttpLinstener callback) {
            super(callback);

            if (getResources().getBoolean(R.bool.globel_wuliwenhua)) {
                // This branch has a "/" before the "?", while the default shujiagg URL has none;
                // both carry getParameter.
                url = "http://novel.client." + ConfigReader.getHostUri() + "/list/clientdefault/shujiagg/?" + getParameter();
            } else {
                url = WL_ListRequest.getPubHeaderUrl("h5")
                        + "list/clientdefault/shujiagg?" + getParameter();
            }

            cls = ListBean.Shujiaggs.class;
            needCache = false;
        }
    }

}
