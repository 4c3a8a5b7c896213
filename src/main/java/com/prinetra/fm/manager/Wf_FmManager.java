/*
 * Maps integer page keys to BaseFm subclasses so that callers can create a page fragment by
 * number. The static block fills the shared SparseArray fms through putFm once, when the class is
 * initialised, so every key is in place before getFm or isInstance runs. getFm looks up the class
 * for a key, builds a fresh instance through its no-argument constructor and hands it the caller's
 * Intent through init. isInstance compares the class name of an existing fragment with the class
 * registered for a key. Keys that have no registered class make getFm return null.
 */
package com.prinetra.fm.manager;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.prinetra.author.Ac_AuthorInfo;
import com.prinetra.author.Ac_AuthorInfoEdit;
import com.prinetra.author.Ac_AuthorSign;
import com.prinetra.author.Ac_BookChapters;
import com.prinetra.author.Ac_BookDetails;
import com.prinetra.author.Ac_ChapterChange;
import com.prinetra.author.Ac_ChapterChange_Low;
import com.prinetra.author.Ac_ChapterEdit;
import com.prinetra.author.Ac_ChapterEdit_Low;
import com.prinetra.author.Ac_ChapterPublish;
import com.prinetra.author.Ac_CollectionList;
import com.prinetra.author.Ac_CreateBook;
import com.prinetra.author.Ac_DeleteList;
import com.prinetra.author.Ac_Fee;
import com.prinetra.author.Ac_Fee_Details;
import com.prinetra.author.Ac_Message;
import com.prinetra.author.Ac_Order_Details;
import com.prinetra.author.Ac_PublishOk;
import com.prinetra.author.Ac_Statistics;
import com.prinetra.author.Ac_Update_Details;
import com.prinetra.fm.WL_Abouts;
import com.prinetra.fm.WL_Baoyue;
import com.prinetra.fm.WL_BaoyueList;
import com.prinetra.fm.WL_BindAccount;
import com.prinetra.fm.WL_BindPhone;
import com.prinetra.fm.WL_BookChapter;
import com.prinetra.fm.WL_BookFind;
import com.prinetra.fm.WL_BookInfo;
import com.prinetra.fm.WL_BookList;
import com.prinetra.fm.WL_BookMoreList;
import com.prinetra.fm.WL_BookReaderHistory;
import com.prinetra.fm.WL_BookShop_Special;
import com.prinetra.fm.WL_CallBack;
import com.prinetra.fm.WL_Catelog;
import com.prinetra.fm.WL_ChangePwd;
import com.prinetra.fm.WL_Classify;
import com.prinetra.fm.WL_Comments;
import com.prinetra.fm.WL_CopyRightAbout;
import com.prinetra.fm.WL_DiscountList;
import com.prinetra.fm.WL_End;
import com.prinetra.fm.WL_Good;
import com.prinetra.fm.WL_H5Signed;
import com.prinetra.fm.WL_H5Topic;
import com.prinetra.fm.WL_Loading;
import com.prinetra.fm.WL_Logout;
import com.prinetra.fm.WL_ManageBaoyue;
import com.prinetra.fm.WL_Me;
import com.prinetra.fm.WL_Pay;
import com.prinetra.fm.WL_Rank;
import com.prinetra.fm.WL_RechargeCenter;
import com.prinetra.fm.WL_Reply;
import com.prinetra.fm.WL_ScanLocalBooks;
import com.prinetra.fm.WL_Search;
import com.prinetra.fm.WL_UserLogin;
import com.prinetra.fm.WL_UserReg;
import com.prinetra.fm.WL_UserRetrievePW;
import com.prinetra.fm.WL_Yinsi;
import com.prinetra.fm.me.WL_Account;
import com.prinetra.fm.me.WL_Activitys;
import com.prinetra.fm.me.WL_Consumes;
import com.prinetra.fm.me.WL_Protect;
import com.prinetra.fm.me.WL_Protect_Get;
import com.prinetra.fm.me.WL_Protect_Set;
import com.prinetra.fm.me.WL_Setting;
import com.prinetra.fm.me.WL_Vip;
import com.prinetra.fm.me.WL_Vip_Desc;
import com.prinetra.reader.WL_ContinueRead;
import com.prinetra.reader.otherread.ReadCHM;
import com.prinetra.reader.otherread.ReadPDF;

import org.elrivex.mini.fm.BaseFm;

/**
 * 对fm的存取
 *
 *
 */
public class Wf_FmManager {
    /**
     * 书籍详情
     */
    public static final int TR_BOOKINFOS = 1;
    /**
     * 章节详情
     */
    public static final int TR_BOOKCHAPTER = 2;
    /**
     * 用户登陆
     */
    public static final int TR_USER_LOGING = 3;
    /**
     * 用户注册
     */
    public static final int TR_USER_REG = 4;
    /**
     * 回调 通知控制
     */
    public static final int TR_CALLBACK = 5;
    /**
     * Registered against WL_BookFind in the static block, so the page class name does not follow
     * this key's name.
     */
    public static final int TR_BOOKSHOP = 6;
    /**
     * 书籍搜索
     */
    public static final int TR_SEARCH = 7;
    /**
     * Keys are plain ints that share one table, so each constant's value must stay distinct from
     * every other here.
     */
    public static final int TR_BOOKLIST = 8;
    /**
     * 分类查看
     */
    public static final int TR_CATELOG = 9;
    /**
     * Registered against WL_BookMoreList below.
     */
    public static final int TR_BOOKS_MORE = 10;
    public static final int TR_PAY = 11;
    /**
     * No class is registered for this key in the static block, so getFm(12, intent) returns null.
     */
    public static final int TR_CHARGE_INFO = 12;//充值记录
    /**
     * Also never passed to putFm, so getFm(13, intent) returns null.
     */
    public static final int TR_CONSUME_INFO = 13;//消费
    public static final int TR_CHANGEPWD = 14;
    public static final int TR_CONTINUE_READ = 15;
    public static final int TR_ABOUTS = 16;
    /**
     * Not registered below either, so getFm(17, intent) returns null and isInstance(17, fm) would
     * have no class to compare.
     */
    public static final int ACTION_H5 = 17;
    /**
     * Registered against WL_Me in the static block.
     */
    public static final int TR_MAINUSERLEFT = 18;
    /**
     * 中转 加载
     */
    public static final int ZZ_LOADING = 19;
    public static final int ZZ_COMMENTS = 20;
    public static final int ZZ_REPLY = 21;
    public static final int ZZ_READHISTORY = 22;

    /**
     * topic h5 页面
     */
    public static final int ZZ_TOPICH5 = 23;
    public static final int ZZ_SHOPSPECIAL = 24;
    /**
     * 找回密码
     */
    public static final int ZZ_FORGETPASSWORD = 25;
    /**
     *签到打开连接
     */
    public static final int ZZ_SIFNINH5 = 26;
    /**
     * 打折书籍列表
     */
    public static final int WL_DISCOUNTLIST=27;
    /**读取本地图书*/
    public static final int WL_LOCALBOOK=28;
    /**读取chm*/
    public static final int WL_READCHM=29;
    /**读取PDF*/
    public static final int WL_READPDF=30;
    /**排行*/
    public static final int WL_RANK=31;

    /**
     * 包月 列表
     */
    public static final int WL_BAOYUE=32;
    public static final int WL_BAOYUEMANAGE=33;

    /**作者部分*/
    /**
     * 书籍编辑
     */
    public static final int AC_BOOKEDIT=34;
    /**
     * The author keys run on from 34 to 53 with no gaps and continue the same numbering as the
     * reader pages, because all of them live in the single fms table.
     */
    public static final int AC_BOOKDETAILS=35;
    public static final int AC_CHAPTERPUBLISH=36;
    public static final int AC_COLLECTIONLIST=37;
    public static final int AC_DELETELIST=38;
    public static final int AC_PUBLISHOK=39;
    public static final int AC_CREATEBOOK=40;
    public static final int AC_CHAPTERS=41;
    public static final int AC_AUTHORINFO=42;
    public static final int AC_AUTHORINFOEDIT=43;
    public static final int AC_AUTHORMESSAGE=44;
    public static final int AC_AUTHORSTATISTICS=45;
    public static final int AC_AUTHORFEE=46;
    public static final int AC_AUTHORSIGN=47;
    public static final int AC_AUTHORORDERDETAILS=48;
    public static final int AC_AUTHORUPDATEDETAILS=49;
    public static final int AC_AUTHORFEEDETAILS=50;
    public static final int AC_AUTHORCHAPTERCHANGE=51;
    public static final int AC_AUTHORCHAPTEREDITERLOW=52;
    public static final int AC_CHAPTERCHANGELOW=53;//章节改版之前
    /*我*/
    /**vip*/
    public static final int WL_PERSONAL_VIP=54;
    /**保护设置*/
    public static final int WL_PERSONAL_PROTECT=55;
    /**
     * The three protect keys, 56 to 58, map to WL_Protect_Get, WL_Protect_Set and WL_Setting
     * respectively.
     */
    public static final int WL_PERSONAL_PROTECT_GET=56;
    public static final int WL_PERSONAL_PROTECT_SET=57;
    public static final int WL_PERSONAL_PROTECT_SETTING=58;
    //我的鲜花
    public static final int WL_PERSONAL_FLOWER=59;
    /**vip介绍*/
    public static final int WL_PERSONAL_VIP_DESC=60;
    //vip消费记录
    public static final int WL_PERSONAL_CONSUME=61;
    /**
     * Registered against WL_RechargeCenter in the static block.
     */
    public static final int WL_PERSONAL_RECHARGE=62;
    /**完结*/
    public static final int WL_BOOK_END=63;
    /**分类*/
    public static final int WL_CLASSIFY=64;
    /**活动*/
    public static final int WL_ACTIVITYS=65;
    /**优选*/
    public static final int WL_GOOD=66;
    /**版权声明*/
    public static final int WL_COPYRIGHT=67;
    /**
     * Keys 68 to 73 are the last block; 73 is the highest value, so any larger key finds nothing
     * in fms.
     */
    public static final int WL_BAOYUELIST=68;
    public static final int WL_BINDACCOUNT=69;
    public static final int WL_BINDPHONE=70;
    public static final int WL_YINSI=71;
    public static final int WL_LOGOUT=72;
    //topic h5签约作者
    public static final int WL_TOPICH5SIGNED=73;

    // key单网页,值：某页面
    public static final SparseArray<Class<? extends BaseFm>> fms = new SparseArray<Class<? extends BaseFm>>();

    static {
        // Runs once at class initialisation. SparseArray.put replaces an existing entry, so if a
        // key were listed twice the later class would silently win. Of the keys 1 to 73, only 12,
        // 13 and 17 are left out.
        putFm(TR_BOOKINFOS, WL_BookInfo.class);
        putFm(TR_BOOKCHAPTER, WL_BookChapter.class);
        putFm(TR_USER_LOGING, WL_UserLogin.class);
        putFm(TR_USER_REG, WL_UserReg.class);
        putFm(TR_CALLBACK, WL_CallBack.class);
        putFm(TR_BOOKSHOP, WL_BookFind.class);
        putFm(TR_SEARCH, WL_Search.class);
        putFm(TR_BOOKLIST, WL_BookList.class);
        putFm(TR_CATELOG, WL_Catelog.class);
        putFm(TR_BOOKS_MORE, WL_BookMoreList.class);
        putFm(TR_PAY, WL_Pay.class);
        putFm(TR_CHANGEPWD, WL_ChangePwd.class);
        putFm(TR_CONTINUE_READ, WL_ContinueRead.class);
        putFm(TR_ABOUTS, WL_Abouts.class);
        putFm(TR_MAINUSERLEFT,WL_Me.class);
        putFm(ZZ_LOADING, WL_Loading.class);
        putFm(ZZ_COMMENTS, WL_Comments.class);
        putFm(ZZ_REPLY, WL_Reply.class);
        putFm(ZZ_READHISTORY, WL_BookReaderHistory.class);
        putFm(ZZ_TOPICH5, WL_H5Topic.class);
        putFm(ZZ_SHOPSPECIAL, WL_BookShop_Special.class);
        putFm(ZZ_FORGETPASSWORD, WL_UserRetrievePW.class);
        putFm(WL_DISCOUNTLIST,WL_DiscountList.class);
        putFm(WL_LOCALBOOK,WL_ScanLocalBooks.class);
        putFm(WL_READPDF,ReadPDF.class);
        putFm(WL_READCHM,ReadCHM.class);
        putFm(WL_RANK,WL_Rank.class);
        putFm(WL_BAOYUE,WL_Baoyue.class);
        putFm(WL_BAOYUEMANAGE,WL_ManageBaoyue.class);

        /**-------author-------------**/
        putFm(AC_BOOKEDIT,Ac_ChapterEdit.class);
        // Author pages from here to 282 are registered in the same order as their constants,
        // although order does not matter for a SparseArray lookup.
        putFm(AC_BOOKDETAILS,Ac_BookDetails.class);
        putFm(AC_CHAPTERPUBLISH, Ac_ChapterPublish.class);
        putFm(AC_COLLECTIONLIST,Ac_CollectionList.class);
        putFm(AC_DELETELIST,Ac_DeleteList.class);
        putFm(AC_PUBLISHOK,Ac_PublishOk.class);
        putFm(AC_CREATEBOOK,Ac_CreateBook.class);
        putFm(AC_CHAPTERS,Ac_BookChapters.class);
        putFm(AC_AUTHORINFO,Ac_AuthorInfo.class);
        putFm(AC_AUTHORINFOEDIT,Ac_AuthorInfoEdit.class);
        putFm(AC_AUTHORMESSAGE,Ac_Message.class);
        putFm(AC_AUTHORSTATISTICS,Ac_Statistics.class);
        putFm(AC_AUTHORFEE,Ac_Fee.class);
        putFm(AC_AUTHORSIGN,Ac_AuthorSign.class);
        putFm(AC_AUTHORORDERDETAILS,Ac_Order_Details.class);
        putFm(AC_AUTHORUPDATEDETAILS,Ac_Update_Details.class);
        putFm(AC_AUTHORFEEDETAILS,Ac_Fee_Details.class);
        putFm(AC_AUTHORCHAPTERCHANGE,Ac_ChapterChange.class);
        putFm(AC_AUTHORCHAPTEREDITERLOW,Ac_ChapterEdit_Low.class);
        putFm(AC_CHAPTERCHANGELOW,Ac_ChapterChange_Low.class);
        /**----------我--------------**/
        putFm(WL_PERSONAL_VIP,WL_Vip.class);
        // The "me" pages, 54 to 73, follow; WL_PERSONAL_FLOWER (59) maps to WL_Account.
        putFm(WL_PERSONAL_PROTECT,WL_Protect.class);
        putFm(WL_PERSONAL_PROTECT_GET, WL_Protect_Get.class);
        putFm(WL_PERSONAL_PROTECT_SET,WL_Protect_Set.class);
        putFm(WL_PERSONAL_PROTECT_SETTING,WL_Setting.class);
        putFm(WL_PERSONAL_FLOWER,WL_Account.class);
        putFm(WL_PERSONAL_VIP_DESC,WL_Vip_Desc.class);
        putFm(WL_PERSONAL_CONSUME,WL_Consumes.class);
        putFm(WL_PERSONAL_RECHARGE,WL_RechargeCenter.class);
        putFm(WL_BOOK_END,WL_End.class);
        putFm(WL_CLASSIFY,WL_Classify.class);
        putFm(WL_ACTIVITYS,WL_Activitys.class);
        putFm(WL_GOOD,WL_Good.class);
        putFm(WL_COPYRIGHT,WL_CopyRightAbout.class);
        putFm(WL_BAOYUELIST,WL_BaoyueList.class);
        putFm(WL_BINDACCOUNT,WL_BindAccount.class);
        putFm(WL_BINDPHONE,WL_BindPhone.class);
        putFm(WL_YINSI,WL_Yinsi.class);
        putFm(WL_LOGOUT,WL_Logout.class);
        putFm(WL_TOPICH5SIGNED,WL_H5Signed.class);
    }

    /**
     * Private, so this static block is the only place that calls it; it adds no checks of its own
     * and simply stores or overwrites the entry for w.
     */
    private static final void putFm(int w, Class<? extends BaseFm> wf) {
        fms.put(w, wf);
    }

    /**
     * Creates a new fragment on every call, never a cached one, so two calls with the same key
     * give two separate instances. It returns null when w is unregistered or the class cannot be
     * instantiated.
     */
    public static final Fragment getFm(int w, Intent intent) {
        // SparseArray.get returns null for a missing key such as 12 or 99, which skips
        // construction and leaves fm null.
        Class<? extends BaseFm> cls = fms.get(w);
        BaseFm fm = null;
        if (cls != null) {
            try {
                // Needs an accessible no-argument constructor on the registered class; on
                // InstantiationException or IllegalAccessException the stack trace is printed and
                // fm stays null.
                fm = cls.newInstance();
                // init receives the caller's Intent on the new instance before it is returned;
                // runtime exceptions thrown by init are not caught here and reach the caller.
                fm.init(intent);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Typed as Fragment, so callers must handle null before adding the result to a
        // transaction.
        return fm;
    }

    /**
     * Requires w to be a registered key and fm to be non-null, since both cls and fm are
     * dereferenced directly.
     */
    public static final boolean isInstance(int w, Fragment fm) {
        Class<? extends BaseFm> cls = fms.get(w);
        // Both sides join the Package's string form with the fully qualified class name, so this
        // is an exact-class match rather than an instanceof test. For example, isInstance(TR_PAY,
        // new WL_Pay()) yields equal strings and returns true, while a subclass of WL_Pay has a
        // different name and returns false.
        if ((cls.getPackage() + cls.getName()).equals(fm.getClass().getPackage() + fm.getClass().getName()))
            return true;
        return false;
    }
}
