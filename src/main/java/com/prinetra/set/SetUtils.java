/*
 * Keeps app-wide settings and the signed-in user's state in one key-value store named
 * tr_globel_set, reached through a single lazily created instance. Each getter/setter pair reads
 * or writes one fixed key, and some keys are built by appending an id to a prefix to hold one
 * value per book or item. Login data is stored as a JSON string and parsed into a Bean_User that
 * is cached in memory until a login or logout clears it. Logout also resets or removes several
 * account-linked keys, such as points, sign status, monthly and VIP status and the author flag.
 */
package com.prinetra.set;

import android.content.Context;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.Bean_MonthlyVip;
import com.prinetra.commont.bean.Bean_User;
import com.prinetra.mainapp.R;

import java.util.ArrayList;

import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.PreferenceUtils;

/**
 * SharedPreferences 管理类 key >tr_globel_set
 */

public class SetUtils {
    /**
     * Created on the first getInstance call and then reused, so every caller shares the same
     * mUtils store and the same cached user.
     */
    private static SetUtils mInstance;
    /**
     * Every value below is read and written through this store. The key strings that follow are
     * the stored names, so changing a string makes data saved under the old name unreachable.
     */
    PreferenceUtils mUtils = new PreferenceUtils("tr_globel_set");
    String key_main_nav = "zz_main_nav";
    String key_is_login = "zz_is_login";
    String key_login_info = "zz_login_info";
    String key_is_pause_img = "zz_is_pause_img";
    String key_is_night = "zz_is_night";
    String key_is_push = "zz_is_push";
    String key_collect = "zz_collect";
    String key_font = "zz_font";
    String key_mail = "zz_email";
    String key_sina = "zz_sina_info";
    String key_search = "zz_search_key";
    String key_innerbook_init = "innerbook_init_key_2";
    String key_innerbook_init1 = "innerbook_init_key_3";
    String key_login_username = "tr_inner_user_name";
    String key_loading_positon = "aa_loading_postion_";
    String key_showmainvp = "aa_showmainvp";
    String key_readbookid = "aa_readbookid";
    String key_readchapterid = "aa_readchapterid";
    String key_listtype = "wl_listtype";
    /**
     * Parsed copy of the stored login JSON. getlogin fills it, and setLogin and clearLoging set it
     * to null so the next read parses the stored string again.
     */
    Bean_User uesre;
    String key_login_userphone = "wl_user_phone";
    String key_aclocalid = "ac_localid";
    String key_discount_stamp = "wl_discount_stamp";
    String key_load_image = "wl_load_image";
    String key_issupport = "wl_issupport";
    private String key_baoyuestatus = "wl_baoyuestatus";
    private String key_vip_status = "key_vip_status";
    private String key_sign_status = "key_sign_status";
    private String key_weinxinfrom = "wl_weixinfrom";
    private String key_isauthor = "isauthor";
    private String key_time = "key_time";
    private String key_sign_status_ = "key_sign_status_";
    private String key_new_popup = "key_new_popup";
    private String key_main_popup = "key_main_popup";
    private String key_guild_set = "wl_guild_set";
    private String key_guild_touch = "wl_guild_touch";
    private String key_allow_ys = "wl_allow_ys1";
    private String key_allow_premiss = "wl_allow_premiss";
    private String key_yinsi_version = "key_yinsi_version";
    private String key_quanxian_read = "key_quanxian_read";
    private String key_quanxian_phone = "key_quanxian_phone";
    private String key_yinsi_update = "key_yinsi_update";


    /**
     * Taken from CommontUtil when the singleton is built. getCobinName uses it to read string
     * resources.
     */
    Context mContext = CommontUtil.getGlobeContext();

    private SetUtils() {

    }

    /**
     * Lazy singleton: the private constructor stops other classes from making their own instance.
     */
    public static SetUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SetUtils();
        }
        return mInstance;
    }

    public void setMainPopup(String value) {
        mUtils.putString(key_main_popup, value);
    }

    public String getMainPopup() {
        return mUtils.getString(key_main_popup, "0");
    }

    public void setNewPopup(String value) {
        mUtils.putString(key_new_popup, value);
    }

    public String getNewPopup() {
        return mUtils.getString(key_new_popup, "0");
    }

    public void setMainNav(String data) {
        mUtils.putString(key_main_nav, data);
    }

    public void setSinaInfo(String data) {
        mUtils.putString(key_sina, data);
    }

    public String getSinaInfo() {
        return mUtils.getString(key_sina, "");

    }

    /**
     * Pushes the flag to CommontUtil at once and also stores it. This keeps the running state and
     * the saved setting the same.
     */
    public void setDisplayImg(boolean dis) {
        CommontUtil.setPaseDispalyImg(dis);
        mUtils.putBoolean(key_is_pause_img, dis);
    }

    /**
     * Copies the stored flag into CommontUtil, defaulting to true when nothing was saved. Call it
     * at startup, before images load, so a saved choice takes effect.
     */
    public void initDisplayImg() {
        CommontUtil.setPaseDispalyImg(mUtils.getBoolean(key_is_pause_img, true));
    }

    public boolean isDisplayImg() {
        return mUtils.getBoolean(key_is_pause_img, true);
    }


    public void setNight(boolean night) {
        mUtils.putBoolean(key_is_night, night);
    }

    public boolean isNgiht() {
        return mUtils.getBoolean(key_is_night, false);
    }

    public void setIsPush(boolean isPush) {
        mUtils.putBoolean(key_is_push, isPush);
    }

    public boolean isPush() {
        return mUtils.getBoolean(key_is_push, true);
    }

    /**
     * The key is "u_" plus the id, for example id "88" uses "u_88". On false the key is removed
     * after the write, so isDingyue falls back to its default of false.
     */
    public void setIsDingyue(String id, boolean isDingyue) {
        mUtils.putBoolean("u_" + id, isDingyue);
        if (!isDingyue) {
            mUtils.clearKey("u_" + id);
        }
    }

    public boolean isDingyue(String id) {
        return mUtils.getBoolean("u_" + id, false);
    }

    public void setIsCollect(String id, boolean isDingyue) {
        mUtils.putBoolean("u_" + id, isDingyue);
        if (!isDingyue) {
            mUtils.clearKey("u_" + id);
        }
    }

    public boolean isCollect(String id) {
        return mUtils.getBoolean("u_" + id, false);
    }

    public void setCollect(String data) {
        mUtils.putString(key_collect, data);
    }

    /**
     * Defaults to "[]" rather than "", so a caller that parses the value as a JSON array gets an
     * empty list before anything is saved.
     */
    public String getCollect() {
        return mUtils.getString(key_collect, "[]");

    }

    public void setFont(int font) {
        mUtils.putInt(key_font, font);
    }

    /**
     * Maps the stored size index to a style name: 1 gives s_small, 2 gives s_middle, 3 gives
     * s_large and 4 gives s_largemore. Any other value, such as 0 or 5, also gives s_middle, as
     * does the unset default of 2.
     */
    public String getFont() {
        int p = mUtils.getInt(key_font, 2);
        if (p == 1) {
            return "s_small";
        } else if (p == 2) {
            return "s_middle";
        } else if (p == 3) {
            return "s_large";
        } else if (p == 4) {
            return "s_largemore";
        }
        return "s_middle";

    }

    /**
     * Returns the raw index that getFont maps, defaulting to 2 when unset.
     */
    public int getFontPosition() {
        return mUtils.getInt(key_font, 2);
    }

    public String getEm() {
        return mUtils.getString(key_mail, "");
    }

    public void setEm(String em) {
        mUtils.putString(key_mail, em);
    }

    public String getSearchKey() {
        return mUtils.getString(key_search, "");
    }

    public void setSearchKey(String key) {
        mUtils.putString(key_search, key);
    }

    public boolean isInnerBookInit() {
        return mUtils.getBoolean(key_innerbook_init, false);
    }

    public void setInnerBookInit(boolean init) {
        mUtils.putBoolean(key_innerbook_init, init);
    }

    public boolean isOldBookInit() {
        return mUtils.getBoolean(key_innerbook_init1, false);
    }

    public void setOldBookInit(boolean init) {
        mUtils.putBoolean(key_innerbook_init1, init);
    }

    /**
     * Sets the login flag and the JSON payload together. Clearing the cache makes the next
     * getlogin parse this new data instead of returning the previous user.
     */
    public void setLogin(String data) {
        mUtils.putBoolean(key_is_login, true);
        mUtils.putString(key_login_info, data);
        uesre = null;
    }

    public void setOpenTime(String data) {
        mUtils.putString(key_time, data);
    }

    public String getOpenTime() {
        return mUtils.getString(key_time, "0");
    }

    public void setUserPoint(String data) {
        mUtils.putString("key_user_point", data);
    }

    public String getUserPoint() {
        return mUtils.getString("key_user_point", "0");
    }

    public void setMonthlyTicket(String data) {
        mUtils.putString("key_monthly_ticket", data);
    }

    public String getMonthlyTicket() {
        return mUtils.getString("key_monthly_ticket", "0");
    }

    /**
     * Returns false when the login flag was never written, as well as after clearLoging.
     */
    public boolean isLogin() {
        if (mUtils != null) {
            return mUtils.getBoolean(key_is_login, false);
        }
        return false;
    }

    /**
     * Logout resets the user point to "0" and the sign status to 0. It removes the monthly status,
     * author and VIP keys, so their getters fall back to defaults. The username and phone keys are
     * left in place.
     */
    public void clearLoging() {
        mUtils.putBoolean(key_is_login, false);
        mUtils.putString(key_login_info, "");
        uesre = null;

        setUserPoint("0");
        mUtils.putInt(key_sign_status, 0);
        mUtils.clearKey(key_baoyuestatus);
        mUtils.clearKey(key_isauthor);
        mUtils.clearKey(key_vip_status);

    }

    /**
     * Parses the stored JSON only when nothing is cached. Later calls return the same object until
     * setLogin or clearLoging resets the cache.
     */
    public Bean_User getlogin() {
        if (uesre == null) {
            uesre = FastJsonHelper.getObject(mUtils.getString(key_login_info, ""), Bean_User.class);
        }
        return uesre;
    }

    public void setLoginUserName(String data) {
        mUtils.putString(key_login_username, data);
    }

    public String getLoginUserName() {
        return mUtils.getString(key_login_username, "");
    }

    public void setLoginUserPhone(String data) {
        mUtils.putString(key_login_userphone, data);
    }

    public String getLoginUserPhone() {
        return mUtils.getString(key_login_userphone, "");
    }

    /**
     * Reads a string resource, so it needs the context captured when the singleton was created.
     */
    public String getCobinName() {
        return mContext.getResources().getString(R.string.tr_cobin_name);

    }

    /**
     * 记录下载 位置 cobinid ,位置
     *
     * @param cobinid
     * @param position
     */
    public void setLoadPostion(String cobinid, int position) {
        // The key is the prefix plus the id: cobinid "12" is stored as "aa_loading_postion_12".
        // Reading an id that was never saved returns 0.
        mUtils.putInt(key_loading_positon + cobinid, position);
    }

    public int getLoadPostion(String cobinid) {
        int position = mUtils.getInt(key_loading_positon + cobinid, 0);
        return position;
    }

    /**
     * 记录待显示的tabhost
     *
     * @param position
     */
    public void setMainvp(int position) {
        mUtils.putInt(key_showmainvp, position);
    }

    public int getMainvp() {
        // Returns -1 when no tab was recorded. This keeps "unset" apart from a real index of 0 or
        // above.
        return mUtils.getInt(key_showmainvp, -1);
    }

    public void clearLoad(final ArrayList<String> cobin_id) {
        // Removes the keys on a background thread, so the method returns before the removal
        // finishes. The caller must not change the list afterwards, because changing an ArrayList
        // while it is being iterated can throw ConcurrentModificationException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String id : cobin_id) {
                    mUtils.clearKey(key_loading_positon + id);
                }
            }
        }).start();
    }

    /**
     * Single-id form that removes the key on the calling thread.
     */
    public void clearLoad(String id) {
        mUtils.clearKey(key_loading_positon + id);
    }


    /**
     * 设置阅读位置信息
     *
     * @param bookid
     * @param tabid
     */
    public void setReadPosition(String bookid, String tabid) {
        // The book id and chapter id are stored as a pair. Callers read them back with
        // getrReadPositionbd and getrReadPositiontd.
        mUtils.putString(key_readbookid, bookid);
        mUtils.putString(key_readchapterid, tabid);
    }

    /**
     * 获取图书bookid
     */
    public String getrReadPositionbd() {
        return mUtils.getString(key_readbookid, "");
    }

    public String getrReadPositiontd() {
        return mUtils.getString(key_readchapterid, "");
    }

    public void setSelfListType(int type) {
        mUtils.putInt(key_listtype, type);
    }

    public int getSelfListType() {
        return mUtils.getInt(key_listtype, 2);
    }

    public void setACLocalid(int localid) {
        mUtils.putInt(key_aclocalid, localid);
    }

    public int getACLocalid() {
        return mUtils.getInt(key_aclocalid, 0);
    }

    public void setDiscountTimeStamp(String time){
        mUtils.putString(key_discount_stamp,time);
    }

    public String getDiscountTimeStamp(){
        return mUtils.getString(key_discount_stamp,"");
    }
    /**
     * Uses whatever key the caller passes, in the same store as the named keys above. A key that
     * matches one of those strings would overwrite that setting.
     */
    public void setStatics(String key, int status) {
        mUtils.putInt(key, status);
    }

    public int getStatics(String key) {
        return  mUtils.getInt(key, 0);

    }

    public void setLoadImgSwitch(boolean status){
        mUtils.putBoolean(key_load_image,status);
    }
    public boolean isLoadImgSwitch(){
        return  mUtils.getBoolean(key_load_image,false);

    }
    public void setSupport(String cobinid,int status){
        // One value per id, keyed as "wl_issupport" plus the id. It reads back 0 when unset.
        mUtils.putInt(key_issupport+cobinid,status);
    }
    public int getSupport(String cobinid){
        return  mUtils.getInt(key_issupport + cobinid,0);
    }

    public void setBaoyueStatus(BaoyueStatus baoyueStatus){
        mUtils.putObject(key_baoyuestatus,baoyueStatus);
    }
    public BaoyueStatus getBaoyueStatus(){
        // Looks up the stored object twice. When nothing is stored, or after clearLoging removed
        // it, it returns a fresh default BaoyueStatus, and that object is not saved.
        return  mUtils.getObject(key_baoyuestatus)==null?new BaoyueStatus():(BaoyueStatus) mUtils.getObject(key_baoyuestatus);
    }
    public void setSignStatus(int status){
        mUtils.putInt(key_sign_status,status);
    }
    public int getSignStatus(){
        return  mUtils.getInt(key_sign_status,0);
    }
    public void setVipStatus(Bean_MonthlyVip vipStatus){
        mUtils.putObject(key_vip_status,vipStatus);
    }
    public Bean_MonthlyVip getVipStatus(){
        // Same fallback as getBaoyueStatus: it returns a new, unsaved Bean_MonthlyVip when the key
        // is missing.
        return  mUtils.getObject(key_vip_status)==null?new Bean_MonthlyVip():(Bean_MonthlyVip) mUtils.getObject(key_vip_status);
    }
    public void setBaoyueFrom(int status){
        mUtils.putInt(key_weinxinfrom,status);
    }
    public int getBaoyueFrom(){
        return  mUtils.getInt(key_weinxinfrom,0);
    }
    public void setAuthor(boolean status){
        mUtils.putBoolean(key_isauthor,status);
    }
    public boolean isAuthor(){
        return  mUtils.getBoolean(key_isauthor,false);
    }


    public void setGuildSet(boolean status){
        mUtils.putBoolean(key_guild_set,status);
    }
    public boolean getGuildSet(){
        return  mUtils.getBoolean(key_guild_set,false);
    }

    public void setGuildTouch(boolean status){
        mUtils.putBoolean(key_guild_touch,status);
    }
    public boolean getGuildTouch(){
        return  mUtils.getBoolean(key_guild_touch,false);
    }
    /**
     * Stored under "wl_allow_ys1", and it reads back false until setAllowYs(true) is called.
     */
    public void setAllowYs(boolean status){
        mUtils.putBoolean(key_allow_ys,status);
    }
    public boolean getAllowYs(){
        return  mUtils.getBoolean(key_allow_ys,false);
    }

    public void setAllowPremiss(boolean status){
        mUtils.putBoolean(key_allow_premiss,status);
    }
    public boolean geAllowPremiss(){
        return  mUtils.getBoolean(key_allow_premiss,false);
    }


    public void setYinsiVersion(int status){
        mUtils.putInt(key_yinsi_version,status);
    }
    public int getYinsiVersion(){
        // Returns -1 when nothing is stored, so any saved version of 0 or above can be told apart
        // from "never recorded".
        return  mUtils.getInt(key_yinsi_version,-1);
    }

    public void setYinsiUpdate(boolean status){
        mUtils.putBoolean(key_yinsi_update,status);
    }
    public boolean isYinsiUpdate(){
        return  mUtils.getBoolean(key_yinsi_update,false);
    }

    public void setQuanXianRead(boolean status){
        mUtils.putBoolean(key_quanxian_read,status);
    }
    /**
     * This flag and the one below default to false, so they read back false until their setters
     * store true.
     */
    public boolean isQuanXianRead(){
        return  mUtils.getBoolean(key_quanxian_read,false);
    }


    public void setQuanXianPhone(boolean status){
        mUtils.putBoolean(key_quanxian_phone,status);
    }
    public boolean isQuanXianPhone(){
        return  mUtils.getBoolean(key_quanxian_phone,false);
    }

}
