/*
 * Keeps the user's login data, reading positions, account statuses and one-off flags in a single
 * SharedPrefs file named tr_globel_set, reached through the one shared instance from getInstance.
 * Each setter writes one key through the put...2 methods, and each getter reads it back with a
 * fixed default when absent. Those defaults include 0, -1, "0", an empty string, false or a new
 * empty bean. Some keys are built by appending a chapter id to a prefix, giving one entry per
 * chapter. getUser rebuilds the user from stored JSON on every call, and clearLogin resets the
 * login-related keys together.
 */
package app.userprefs;

import android.content.Context;
import android.text.TextUtils;

import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.Bean_MonthlyVip;
import com.prinetra.commont.bean.Bean_User;

import base.app.AppContext;
import app.res.StringIds;

import java.util.ArrayList;

import codec.TextCodec;
import util.common.JsonUtil;
import util.common.SharedPrefs;

public class UserPrefs {
    public SharedPrefs preferences;		// Shared preferences file
    public String loginFlagKey = "zz_is_login";
    public String loginInfoKey = "zz_login_info";
    public Context context;
    public String initFlagTwoKey = "innerbook_init_key_2";
    public String initFlagThreeKey = "innerbook_init_key_3";
    public String userNameKey = "tr_inner_user_name";
    public String loadingPositionPrefix = "aa_loading_postion_";//加载章节 的位置。
    public String showMainVpKey = "aa_showmainvp";
    public String readBookIdKey = "aa_readbookid";
    public String readChapterIdKey = "aa_readchapterid";
    public String localIdKey = "ac_localid";
    public String discountStampKey = "wl_discount_stamp";
    public String loadImageKey = "wl_load_image";
    public String supportKey = "wl_issupport";
    public String baoyueStatusKey = "wl_baoyuestatus";
    public String vipStatusKey = "key_vip_status";
    public String signStatusKey = "key_sign_status";
    public String weixinFromKey = "wl_weixinfrom";
    public String authorKey = "isauthor";
    public String timeKey = "key_time";

    public String newPopupKey = "key_new_popup";
    public String mainPopupKey = "key_main_popup";

    public String guildSetKey = "wl_guild_set";
    public String guildTouchKey = "wl_guild_touch";
    public String allowYsKey = "wl_allow_ys1";
    public String allowPremissKey = "wl_allow_premiss";
    public String yinsiVersionKey = "key_yinsi_version";
    public String quanxianReadKey = "key_quanxian_read";
    public String quanxianPhoneKey = "key_quanxian_phone";
    public String yinsiUpdateKey = "key_yinsi_update";
    /**
     * Holds the last result of getUser. saveLogin and clearLogin set it to null, and getUser
     * overwrites it on each call instead of returning it when already set.
     */
    public Bean_User user;
    /**
     * Shared instance handed out by getInstance.
     */
    public static UserPrefs instance;

    public UserPrefs() {

        preferences = new SharedPrefs("tr_globel_set");
        context = AppContext.get();
    }

    /**
     * Creates the instance on the first call and returns that same object afterward, so callers
     * share one preferences file and one user field.
     */
    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    //设置已登录的标志
    public void saveLogin(String loginData) {
        // Stores the login flag and the raw login JSON as given, and clears the cached user so no
        // stale object stays in the field.
        preferences.putBoolean2(loginFlagKey, true);
        preferences.putString2(loginInfoKey, loginData);
        user = null;
    }

    public Bean_User getUser() {
        // The JSON is parsed fresh on each call, with an empty string as the default when nothing
        // is stored; if parsing yields null, null is returned and nothing is decoded.
        user = JsonUtil.fromJson(preferences.getString(loginInfoKey, ""), Bean_User.class);
        if (user != null) {
            // Username, new-user value and picture go through TextCodec.decode only when
            // non-empty, so empty or null fields stay unchanged.
            if (!TextUtils.isEmpty(user.getUsername()))
                user.setUsername(TextCodec.decode(user.getUsername()));
            if (!TextUtils.isEmpty(user.getNewuser()))
                user.setNewuser(TextCodec.decode(user.getNewuser()));
            if (!TextUtils.isEmpty(user.getPic()))
                user.setPic(TextCodec.decode(user.getPic()));
        }
        return user;
    }

    public void clearLogin() {
        // Logging out sets the flag false, blanks the login JSON, sets the point string to "0" and
        // the sign status to 0. It also removes the monthly, author and VIP keys, so their getters
        // fall back to defaults. The user name, reading position and other keys stay as they were.
        preferences.putBoolean2(loginFlagKey, false);
        preferences.putString2(loginInfoKey, "");
        user = null;
        setUserPoint("0");

        preferences.putInt2(signStatusKey, 0);//重置签到状态
        preferences.remove2(baoyueStatusKey);// 清除包月状态
        preferences.remove2(authorKey);//清除作者状态
        preferences.remove2(vipStatusKey); // 清除vip状态
    }

    public boolean isLoggedIn() {
        // Returns false instead of reading when there is no preferences object.
        if (preferences != null) {
            return preferences.getBoolean(loginFlagKey, false);
        }
        return false;
    }

    public void setUserName(String user) {
        preferences.putString2(userNameKey, user);
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        return preferences.getString(userNameKey, "");
    }

    public void setMainPopup(String data) {
        preferences.putString2(mainPopupKey, data);
    }

    public String getMainPopup() {
        // Default "0" when nothing was stored.
        return preferences.getString(mainPopupKey, "0");
    }

    public void setShowMainVp(int showMainVp) {
        preferences.putInt2(showMainVpKey, showMainVp);
    }

    public int getShowMainVp() {
        // -1 is returned when no value was stored.
        return preferences.getInt(showMainVpKey, -1);
    }

    /**
     * 保存 阅读页 上次阅读 所在的位置。
     */
    public void setLoadingPosition(String chapterId, int position) {
        // The key is the prefix plus the chapter id, so chapter "42" is stored under
        // aa_loading_postion_42; getLoadingPosition and removeLoadingPosition build the same key.
        preferences.putInt2((loadingPositionPrefix + chapterId), position);

    }

    public void removeLoadingPosition(String chapterId) {
        preferences.remove2(loadingPositionPrefix + chapterId);
    }

    public void removeLoadingPositions(final ArrayList<String> chapterIds) {
        // Removal runs on a new background thread and the method returns at once. The list is
        // iterated on that thread, so callers must not change it afterward, and a
        // getLoadingPosition call made right away may still see old values.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String chapterId : chapterIds) {
                    preferences.remove2(loadingPositionPrefix + chapterId);
                }
            }
        }).start();

    }

    /**
     * 获取 阅读页 上次阅读 所在的位置。
     */
    public int getLoadingPosition(String id) {
        // 0 is returned for chapters with no saved position.
        return preferences.getInt((loadingPositionPrefix + id), 0);

    }

    public void setReadPosition(String readBookId, String readChapterId) {
        preferences.putString2(readBookIdKey, readBookId);
        preferences.putString2(readChapterIdKey, readChapterId);

    }

    public String getReadBookId() {
        return preferences.getString(readBookIdKey, "");

    }

    public String getReadChapterId() {
        return preferences.getString(readChapterIdKey, "");

    }

    public void setLocalId(int localId) {
        preferences.putInt2(localIdKey, localId);
    }

    public int getLocalId() {
        return preferences.getInt(localIdKey, 0);
    }

    // 折扣时间戳
    public void setDiscountStamp(String msg) {
        preferences.putString2(discountStampKey, msg);
    }

    public String getDiscountStamp() {
        return preferences.getString(discountStampKey, "");
    }

    //是否加载图片 模式
    public void setLoadImage(boolean load) {
        preferences.putBoolean2(loadImageKey, load);
    }

    public boolean isLoadImage() {
        return preferences.getBoolean(loadImageKey, false);
    }

    //签到状态
    public void setSignStatus(int flag) {
        preferences.putInt2(signStatusKey, flag);
    }

    public int getSignStatus() {
        return preferences.getInt(signStatusKey, 0);
    }

    public void setSupport(String chapterId, int flag) {
        // The chapter id is appended to the key with no separator, giving one flag per chapter
        // with default 0.
        preferences.putInt2(supportKey + chapterId, flag);
    }

    public int getSupport(String chapterId) {
        return preferences.getInt(supportKey + chapterId, 0);
    }


    //包月状态
    public void setBaoyueStatus(BaoyueStatus status) {
        // The status object is stored with putObject and read back with getObject under the same
        // key.
        preferences.putObject(baoyueStatusKey, status);
    }

    public BaoyueStatus getBaoyueStatus() {
        // getObject is called once to test and once to return. When the first lookup finds
        // nothing, a new default BaoyueStatus is returned instead of null.
        if (preferences.getObject(baoyueStatusKey) != null) {
            return (BaoyueStatus) preferences.getObject(baoyueStatusKey);
        } else {
            return new BaoyueStatus();
        }
    }

    //vip状态
    public void setVipStatus(Bean_MonthlyVip status) {
        preferences.putObject(vipStatusKey, status);
    }

    public Bean_MonthlyVip getVipStatus() {
        // Same pattern as getBaoyueStatus, with a new Bean_MonthlyVip as the fallback.
        if (preferences.getObject(vipStatusKey) != null) {
            return (Bean_MonthlyVip) preferences.getObject(vipStatusKey);
        } else {
            return new Bean_MonthlyVip();
        }
    }

    public void setWeixinFrom(int flag) {
        preferences.putInt2(weixinFromKey, flag);
    }

    public int getWeixinFrom() {
        return preferences.getInt(weixinFromKey, 0);
    }

    public void setTime(String time) {
        preferences.putString2(timeKey, time);
    }

    public String getTime() {
        // Default "0" when no time was saved.
        return preferences.getString(timeKey, "0");
    }

    /**
     * 初始化标志
     */
    public void setInitFlagTwo(boolean isInit) {
        preferences.putBoolean2(initFlagTwoKey, isInit);
    }

    public boolean isInitFlagTwo() {
        return preferences.getBoolean(initFlagTwoKey, false);
    }

    public void setInitFlagThree(boolean isInit) {
        preferences.putBoolean2(initFlagThreeKey, isInit);
    }

    public String getCoinName() {
        // Read from the application context's resources on each call, not from preferences.
        return context.getResources().getString(StringIds.tr_cobin_name);
    }


    public void setNewPopup(String data) {
        preferences.putString2(newPopupKey, data);
    }

    //是否为作者
    public boolean isAuthor() {
        // clearLogin removes this key, so after logout this reads as false.
        return preferences.getBoolean(authorKey, false);
    }

    //引导是否已被触摸过
    public boolean isGuildTouch() {
        return preferences.getBoolean(guildTouchKey, false);
    }

    public void setGuildTouch(boolean guildTouch) {
        preferences.putBoolean2(guildTouchKey, guildTouch);
    }

    public boolean isGuildSet() {
        return preferences.getBoolean(guildSetKey, false);
    }

    public void setGuildSet(boolean guildSet) {
        preferences.putBoolean2(guildSetKey, guildSet);
    }

    //用户积分
    public void setUserPoint(String point) {
        // The point key is a literal string rather than a field; clearLogin writes "0" to it
        // through this method.
        preferences.putString2("key_user_point", point);
    }

    public String getUserPoint() {
        // Default "0" when no points were saved.
        return preferences.getString("key_user_point", "0");
    }

    //月票记录
    public void setMonthlyTicket(String ticket) {
        preferences.putString2("key_monthly_ticket", ticket);
    }

    public String getMonthlyTicket() {
        // Default "0" when no ticket record was saved.
        return preferences.getString("key_monthly_ticket", "0");
    }


    //是否同意隐私政策
    public void setAllowYs(boolean allowYs) {
        preferences.putBoolean2(allowYsKey, allowYs);
    }

    public boolean isAllowYs() {
        return preferences.getBoolean(allowYsKey, false);
    }

    /**
     * 是否 允许了 权限
     */
    public void setAllowPremiss(boolean allowPremiss) {
        preferences.putBoolean2(allowPremissKey, allowPremiss);
    }

    public boolean isAllowPremiss() {
        return preferences.getBoolean(allowPremissKey, false);
    }

    public void setYinsiVersion(int version) {

        preferences.putInt2(yinsiVersionKey, version);

    }

    public int getYinsiVersion() {

        // -1 is returned when no version was stored.
        return preferences.getInt(yinsiVersionKey, -1);

    }

    /**
     * 阅读时的 权限。
     */
    public void setQuanxianRead(boolean isFirst) {
        // The stored value is whatever the caller passes as isFirst, and the getter defaults to
        // false.
        preferences.putBoolean2(quanxianReadKey, isFirst);
    }

    public boolean isQuanxianRead() {
        return preferences.getBoolean(quanxianReadKey, false);
    }

    /**
     * 设备及通话的 权限。
     */
    public void setQuanxianPhone(boolean isFirst) {
        preferences.putBoolean2(quanxianPhoneKey, isFirst);
    }

    public boolean isQuanxianPhone() {
        return preferences.getBoolean(quanxianPhoneKey, false);
    }

    public void setYinsiUpdate(boolean update) {
        preferences.putBoolean2(yinsiUpdateKey, update);
    }

    public boolean isYinsiUpdate() {
        return preferences.getBoolean(yinsiUpdateKey, false);
    }
}
