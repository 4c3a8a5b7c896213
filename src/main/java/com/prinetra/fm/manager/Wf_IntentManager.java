/*
 * Builds and launches intents that open one host activity, WL_NomalActivity, with a numeric
 * sub-activity tag that selects the screen, plus extras under the string keys defined here. Nearly
 * every public method runs the same three steps: createIntent, then binderNomalAtt to set the tag
 * and a non-null title, then its own extras, then startSubActivity. The three
 * openCommonFragment/openActivityFragment dispatchers read a jumptype from a bean and route to one
 * of those builders, depending in several cases on SetUtils login state. Anything that reads these
 * intents must use the same key strings and the same tag numbers as this class.
 */
package com.prinetra.fm.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.commont.bean.Bean_YearlyClient;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.popup.GooggaoPopup;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.reader.utils.Wf_BookReaderUtils;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

public class Wf_IntentManager {

	/**
	 * Extra keys for the author-edit screens; the openAC* methods and openAuthorBookCataloges
	 * write them, and the receiving screens must read them with exactly these strings.
	 */
	public final static String KEY_AUTHOREDIT_AUTHORINTRO = "key_author_edit_authorintro";
	public final static String KEY_AUTHOREDIT_BID = "key_author_edit_bid";
	public final static String KEY_AUTHOREDIT_BOOKNAME = "key_author_edit_bookname";
	public final static String KEY_AUTHOREDIT_CHAPTERCONTENT = "key_author_edit_content";
	public final static String KEY_AUTHOREDIT_CHAPTERISVIP = "key_author_edit_isvip";
	public final static String KEY_AUTHOREDIT_ISLIANZAI = "key_author_edit_islianzai";
	public final static String KEY_AUTHOREDIT_TID = "key_author_edit_localid";
	public final static String KEY_AUTHOREDIT_TITLE = "key_author_edit_title";
	/**
	 * Written by binderNomalAtt on every intent built through it, so a receiver can rely on this
	 * key being present and non-null for those intents.
	 */
	public final static String KEY_TITLE = "key_title";
	public final static String KEY_BOOK = "key_nomalbook";
	/**
	 * Written only on the jumptype 11 not-logged-in path, together with KEY_URL, so a receiver can
	 * learn which page to show.
	 */
	public final static String KEY_JUMPTITLE = "key_jump_title";
	public final static String KEY_FEE = "key_ac_fee";
	public final static String KEY_NOMAL_RULE = "key_nomal_rule";
	public final static String KEY_NOMALURL = "key_nomal_url";
	public final static String KEY_NOMALURLS = "key_nomal_urls";
	public final static String KEY_BOOKID = "key_bookid";
	public final static String KEY_BOOKINFO = "key_bookinfo";
	public final static String KEY_BOOKINNERINFO = "key_bookinnerinfo";
	public final static String KEY_BOOKISSINGLORDER = "key_bookissingleorder";
	public final static String KEY_MORESTRING = "key_more_tags";
	public final static String KEY_MORESTRINGALL = "key_mores_tags";
	public final static String KEY_LOVEURL = "key_loveurl";
	/**
	 * Carries a jumptype alongside tag 3 (openNomalFm, jumptype 11), so a screen opened this way
	 * can tell which jumptype sent it there.
	 */
	public final static String KEY_JUMPTYPE = "key_jumptype";
	public final static String KEY_URL = "key_h5_url";
	public final static String KEY_LOVETYPE = "key_lovetype";
	public final static String KEY_FORM_LOGIN = "key_from_login";
	public final static String KEY_FORM_REG = "key_from_reg";
	public final static String KEY_RANKPOSTION = "key_rankpostion";
	public final static String KEY_OBJECT = "key_object_nomal";
	public final static String KEY_GOOD = "key_getuserstoretuijianClient";
	public final static String KEY_GOODS = "key_getuserstoretuijianClients";
	public final static String KYE_PAY_TYPE = "key_pay_type";

    /**
     * Unlike the keys above, these key strings match their constant names exactly; openVip,
     * openVipConsume, openVipDesc, openPay and openRecharge write them.
     */
    public final static String KEY_VIP = "KEY_VIP";
    public final static String KEY_VIP_DESC = "KEY_VIP_DESC";
    public final static String KEY_CONSUME = "KEY_CONSUME";
    public final static String KEY_RECHARGE = "KEY_RECHARGE";



	public final static int PAY_ALIPAY = 1;
	public final static int PAY_WEICHAT = 2;
	public final static int PAY_VPAY = 3;
	public final static int PAY_WEICHAT_NATIVE = 4;

	/**
	 * Same as openFm, except that it also stores jumptype under KEY_JUMPTYPE; the dispatchers call
	 * it with tag 3 and jumptype 1, 3 or 7.
	 */
	public static final void openNomalFm(Activity mActivity, final int fmtag, final int jumptype) {
		Intent intent = createIntent(mActivity);
		binderNomalAtt(intent, fmtag, "");
		intent.putExtra(KEY_JUMPTYPE, jumptype);
		startSubActivity(mActivity, intent);
	}
	


	/**
	 * The good is placed in a separate Bundle with putSerializable and merged in with putExtras,
	 * while the goods string is added as a plain extra under its own key.
	 */
	public static final void openGood(Activity activity,String title, ListBean.GetuserstoretuijianClient good, String goods) {
		Intent intent = createIntent(activity);
		binderNomalAtt(intent, 66, title);
		Bundle build = new Bundle();
		build.putSerializable(KEY_GOOD, good);
		intent.putExtras(build);
		intent.putExtra(KEY_GOODS, goods);
		startSubActivity(activity, intent);
	}

	/**
	 * 引导借口封装
	 * */
	public static final void openBookInfo(Activity mActivity,  final int _ntag, String novelid,
                                          String novelidPkey) {
		// Only novelid reaches the intent; the screen title is fixed, and the tag comes from the
		// caller (the dispatchers pass 1).
		Intent intent = createIntent(mActivity);
		binderNomalAtt(intent, _ntag, "书籍详情");
		intent.putExtra(KEY_BOOKID, novelid);
		startSubActivity(mActivity, intent);
	}

	/**
	 * 引导借口封装
	 * */
	public static final void openBookCataloges(Activity mActivity, final String bookid, final String chapters, String title) {
		// Stores the book id and the chapters string, under KEY_BOOKID and KEY_BOOKINFO, for tag
		// 2.
		Intent intent = createIntent(mActivity);
		binderNomalAtt(intent, 2, title);
		intent.putExtra(KEY_BOOKID, bookid);
		intent.putExtra(KEY_BOOKINFO, chapters);
		startSubActivity(mActivity, intent);
	}



	/**
	 * Shares tag 10 with openShopMoreBookList; the two differ only in the key for the JSON string,
	 * KEY_MORESTRING here and KEY_MORESTRINGALL there, so the receiver can tell them apart by
	 * which key is set.
	 */
	public static final void openMoreBookList(Activity activity,String title, String jsonarry) {
		Intent intent = createIntent(activity);
		binderNomalAtt(intent, 10, title);
		intent.putExtra(KEY_MORESTRING, jsonarry);
		startSubActivity(activity, intent);
	}

	public static final void openShopMoreBookList(Activity activity,String title, String jsonarry) {
		Intent intent = createIntent(activity);
		binderNomalAtt(intent, 10, title);
		intent.putExtra(KEY_MORESTRINGALL, jsonarry);
		startSubActivity(activity, intent);
	}

	/**
	 * Overload of openRank that also passes a list position; the one-argument overload below sends
	 * no position extra at all.
	 */
	public static final void openRank(Activity activity, int tag, int postion) {
		Intent intent = createIntent(activity);
		binderNomalAtt(intent, tag, "");
		intent.putExtra(KEY_RANKPOSTION, postion);
		startSubActivity(activity, intent);
	}

	/**
	 * hasLogin goes under KEY_FORM_LOGIN, so the register screen knows whether it was reached from
	 * login.
	 */
	public static final void openUserReg(Activity activity, boolean hasLogin) {
		Intent intent = createIntent(activity);
		binderNomalAtt(intent, 4, "注册");
		intent.putExtra(KEY_FORM_LOGIN, hasLogin);
		startSubActivity(activity, intent);
	}
	/**
	 * Tag 3 with a fixed title; the dispatchers reach this same tag through openNormalFm and
	 * openNomalFm when the user is not logged in.
	 */
	public static final void openUserLogin(Activity activity, boolean hasReg) {
		Intent intent = createIntent(activity);
		binderNomalAtt(intent, 3, "登录");
		intent.putExtra(KEY_FORM_REG, hasReg);
		startSubActivity(activity, intent);
	}

	public static final void openContinueRead(Activity activity, Bean_Book book1) {
		Intent intent = createIntent(activity);
		// book1 must be non-null because getBookname is called here; the title becomes the book
		// name inside 《》, e.g. a name of X gives 《X》.
		binderNomalAtt(intent , 15, "《"+book1.getBookname()+"》");
		// Passed through an Intent.putExtra overload, so Bean_Book has to be Serializable or
		// Parcelable for this call to compile.
		intent.putExtra(KEY_BOOK, book1);
		startSubActivity(activity , intent);
	}
	
	public static final void openSearch(Activity activity) {
		Intent fm = createIntent(activity);
		binderNomalAtt(fm, 7,"");
		startSubActivity(activity, fm);
	}


	public static final void openBookLoad(Activity activity, final String novelid, final String chapters, final String singleOrder) {
		Intent intent = createIntent(activity);
		// Tag 19 receives three strings: the novel id, the chapters string, and the single-order
		// value under KEY_BOOKISSINGLORDER.
		binderNomalAtt(intent , 19, "");
		intent.putExtra(KEY_BOOKID, novelid);
		intent.putExtra(KEY_BOOKINFO, chapters);
		intent.putExtra(KEY_BOOKISSINGLORDER, singleOrder);
		startSubActivity(activity, intent);
	}

	
	/**
	 * 引导借口封装
	 * */
	public static final void openComments(Activity mActivity, final String bookid, final String chapters,
			final String title) {
		// Same extras as openBookCataloges, namely book id and chapters, but for tag 20.
		Intent intent = createIntent(mActivity);
		binderNomalAtt(intent, 20, title);
		intent.putExtra(KEY_BOOKID, bookid);
		intent.putExtra(KEY_BOOKINFO, chapters);
		startSubActivity(mActivity, intent);
	}
	
	public static final void openReply(Activity mActivity, final String chapters, final String title) {
		Intent intent = createIntent(mActivity);
		// Only the chapters string is sent, under KEY_BOOKINFO, with the caller's title.
		binderNomalAtt(intent, 21, title);
		intent.putExtra(KEY_BOOKINFO, chapters);
		startSubActivity(mActivity, intent);
	}

	/**
	 * 引导借口封装
	 * 
	 * */
	public static final void openLove(Activity activity,final int typetag,final String headurl,final String title) {
		// typetag is an int under KEY_LOVETYPE and headurl a string under KEY_LOVEURL, both for
		// tag 8.
		Intent intent = createIntent(activity);
		binderNomalAtt(intent, 8, title);
		intent.putExtra(KEY_LOVETYPE, typetag);
		intent.putExtra(KEY_LOVEURL, headurl);
		startSubActivity(activity, intent);
	}



	public static final void openActivitys(Activity activity,	final String url, final String nomal_rule,final String title) {
		Intent intent = createIntent(activity);
		// Tag 65 gets both the URL and a rule string; the dispatchers always pass an empty rule.
		binderNomalAtt(intent, 65, title);
		intent.putExtra(KEY_NOMALURL, url);
		intent.putExtra(KEY_NOMAL_RULE, nomal_rule);
		startSubActivity(activity, intent);
	}
	
	public static final void openH5(Activity activity,	final String url,final String title) {
		Intent intent = createIntent(activity);
		// openH5 and openH5Signed put the URL under the same KEY_NOMALURL key and differ only in
		// tag, 23 here and 73 below.
		binderNomalAtt(intent,23, title);
		intent.putExtra(KEY_NOMALURL, url);
		startSubActivity(activity, intent);
	}

	public static final void openH5Signed(Activity activity,	final String url,final String title) {
		Intent intent = createIntent(activity);
		binderNomalAtt(intent,73, title);
		intent.putExtra(KEY_NOMALURL, url);
		startSubActivity(activity, intent);
	}

	
	/**
	 * openFm, the one-argument openRank, openDiscount and openNormalFm have identical bodies; any
	 * of them opens the given tag with an empty title and no extras.
	 */
	public static final void openFm(Activity activity,final int fmtag){
		Intent intent = createIntent(activity);
		binderNomalAtt(intent, fmtag, "");
		startSubActivity(activity, intent);
	}
	
	public static final void openRank(Activity activity,final int fmtag){
		Intent intent = createIntent(activity);
		binderNomalAtt(intent, fmtag, "");
		startSubActivity(activity, intent);
	}
	
	public static final void openDiscount(Activity activity,final int fmtag){
		Intent intent = createIntent(activity);
		binderNomalAtt(intent, fmtag, "");
		startSubActivity(activity, intent);
	}
	
	public static final void openNormalFm(Activity activity,final int fmtag){
		Intent intent = createIntent(activity);
		binderNomalAtt(intent, fmtag, "");
		startSubActivity(activity, intent);
	}


    public static final void openPay(Activity activity,final String recharge){
        Intent intent = createIntent(activity);
        // Tag 11 with the recharge string under KEY_RECHARGE; openRecharge writes the same key but
        // uses tag 62.
        binderNomalAtt(intent, 11, "");
        intent.putExtra(KEY_RECHARGE, recharge);
        startSubActivity(activity, intent);
    }
	
	
	/**
	 * Routes on the book's jumptype: 0 book details, 1 login or pay, 2 H5 page, 3/4/5 fixed tags
	 * 24/31/27, 7 login or tag 32, 9 popup; any other value, such as 6, 8 or 11, shows the
	 * need_updata toast.
	 */
	public static final void openCommonFragment(Activity activity,Bean_Book book) {
		if (book == null) {
			// A null book only shows a toast; nothing is launched.
			ToastUtil.showImageToast(false, "出错啦，请重试");
		}else{
			//novelid
			if (book.getJumptype()==0) {
				// A novel id of "0" is treated as having no book, so jumptype 0 does nothing.
				// getNovelid must be non-null here because equals is called on it.
				if (!book.getNovelid().equals("0")) {
					Wf_IntentManager.openBookInfo(activity, 1,book.getNovelid(),"");
				}
			}else if (book.getJumptype()==1) {
				// 登录
				if (!SetUtils.getInstance().isLogin()) {
					// Goes to login with no KEY_JUMPTYPE, unlike the jumptype 7 branch, which uses
					// openNomalFm and records 7.
					Wf_IntentManager.openNormalFm(activity,3);
				}else {
					openPay(activity, "知道啦");
				}
			}else if (book.getJumptype()==2) {
				//普通H5
				if (!book.getUrl().isEmpty()) {
					// For books the H5 title is the book name; the other dispatchers use getTitle.
					openH5(activity, book.getUrl(),book.getBookname());
				}
			}else if (book.getJumptype()==3) {
				//H5促销
				openFm(activity,24);
			}else if (book.getJumptype()==4) {
				//H5榜单
				openRank(activity,31);	
			}else if (book.getJumptype()==5) {
				//H5列表
				openDiscount(activity,27);	
			} else if (book.getJumptype() == 7) {
				if (!SetUtils.getInstance().isLogin()) {
					// Example: jumptype 7 while logged out sends tag 3 with KEY_JUMPTYPE 7, and
					// once logged in the same item opens tag 32 instead.
					Wf_IntentManager.openNomalFm(activity,
							3, 7);
				} else {
					Wf_IntentManager.openFm(activity,32);
				}
			} else if (book.getJumptype() == 9){
                // Jumptype 9 opens a popup over the current activity instead of a new screen; the
                // popup resizes for the soft keyboard and gets the whole bean through setData.
                GooggaoPopup window = new GooggaoPopup(activity);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.setData(book);
                window.showPopupWindow();
            }else {
				// Fallback for any jumptype not handled above.
				ToastUtil.showImageToast(false, activity.getString(R.string.need_updata));
			}
		}
	}
	
	/**
	 * Mirrors openCommonFragment for Bean_YearlyClient, but jumptype 2 opens tag 65 via
	 * openActivitys and jumptype 11 is also handled.
	 */
	public static final void openActivityFragment(Activity activity, Bean_YearlyClient yearlyClient) {
		if (yearlyClient == null) {
			ToastUtil.showImageToast(false, "出错啦，请重试");
		}else{
			//novelid
			if (yearlyClient.getJumptype()==0) {
				if (!yearlyClient.getNovelid().equals("0")) {
					Wf_IntentManager.openBookInfo(activity, 1, yearlyClient.getNovelid(),"");
				}
			}else if (yearlyClient.getJumptype()==1) {
				// 登录
				if (!SetUtils.getInstance().isLogin()) {
					Wf_IntentManager.openNormalFm(activity,3);
				}else {
					openPay(activity, "知道啦");
				}
			}else if (yearlyClient.getJumptype()==2) {
				//普通H5
				if (!yearlyClient.getUrl().isEmpty()) {
					// Rule string is empty; the title comes from getTitle, not the book name.
					openActivitys(activity, yearlyClient.getUrl(),"",yearlyClient.getTitle());
				}
			}else if (yearlyClient.getJumptype()==3) {
				//H5促销
				openFm(activity,24);
			}else if (yearlyClient.getJumptype()==4) {
				//H5榜单
				openRank(activity,31);	
			} else if (yearlyClient.getJumptype() == 5) {
				// H5列表
				openDiscount(activity, 27);
			} else if (yearlyClient.getJumptype() == 7) {
				if (!SetUtils.getInstance().isLogin()) {
					Wf_IntentManager.openNomalFm(activity,
							3, 7);
				} else {
					Wf_IntentManager.openFm(activity,32);
				}
			} else if (yearlyClient.getJumptype() == 9){
                GooggaoPopup window = new GooggaoPopup(activity);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The yearly bean goes through setData2, a separate setter from the Bean_Book and
                // Bean_TuiJian cases.
                window.setData2(yearlyClient);
                window.showPopupWindow();
            } else if (yearlyClient.getJumptype() == 11){
				// Jumptype 11 needs a non-empty URL. Logged-out users get a login intent (tag 3)
				// that carries the URL and title; logged-in users go straight to the signed H5 tag
				// 73.
				if (!yearlyClient.getUrl().isEmpty()) {
                    if (!SetUtils.getInstance().isLogin()) {
                        //跳转登录页面
                        Intent intent = new Intent(activity, WL_NomalActivity.class);
                        IntentUtils.setSubActivityType(intent, 3);
                        intent.putExtra(KEY_JUMPTYPE, 11);
                        intent.putExtra(KEY_URL, yearlyClient.getUrl());
                        // The login intent's title comes from getBookname, while the logged-in
                        // branch below also uses getBookname as the page title.
                        intent.putExtra(KEY_JUMPTITLE, yearlyClient.getBookname());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }else {
                        openH5Signed(activity, yearlyClient.getUrl(),yearlyClient.getBookname());
                    }

				}

			}else {
				ToastUtil.showImageToast(false, activity.getString(R.string.need_updata));
			}
		}
	}



	/**
	 * Bean_TuiJian variant. It differs from the other two dispatchers at jumptype 1 (it records 1
	 * in KEY_JUMPTYPE when logged out), 3 (sign-in page instead of tag 24) and 4 (opens the reader
	 * instead of tag 31), and it shows a resource-based error toast when recom is null.
	 */
	public static final void openActivityFragment(Activity activity, Bean_TuiJian recom) {
		if (recom == null) {
			ToastUtil.showImageToast(false,activity.getResources().getString(R.string.open_banner_error));
		}else{
			//novelid
			if (recom.getJumptype()==0) {
				if (!recom.getNovelid().equals("0")) {
					Wf_IntentManager.openBookInfo(activity, 1, recom.getNovelid(),"");
				}
			}else if (recom.getJumptype()==1) {
				// 登录
				if (!SetUtils.getInstance().isLogin()) {
					Wf_IntentManager.openNomalFm(activity,3,1);
				}else {
					openPay(activity,"知道啦");
				}
			}else if (recom.getJumptype()==2) {
				//普通H5
				if (!recom.getUrl().isEmpty()) {
					openActivitys(activity, recom.getUrl(),"",recom.getTitle());
				}
			}else if (recom.getJumptype()==3) {
				//签到
				if (!SetUtils.getInstance().isLogin()) {
					// Logged-out sign-in attempts go to tag 3 with KEY_JUMPTYPE 3.
					Wf_IntentManager.openNomalFm(activity,3,3);
				}else {
					
					// The sign-in URL comes from WL_Encrypt rather than from the bean, with a
					// title from resources.
					openH5(activity, WL_Encrypt.getSign_url(), activity.getString(R.string.me_sign_in));
				}
			}else if (recom.getJumptype()==4) {
				//阅读
				if (recom.getNovelid().equals("0")||recom.getChapterid().equals("0")) {
	
				}else{
					// Opens the reader only when both the novel id and the chapter id differ from
					// "0"; if either is "0", nothing happens.
					Wf_BookReaderUtils.openBooks(activity, recom.getNovelid(),recom.getChapterid());
				}
			}else if (recom.getJumptype()==5) {
				//H5列表
				openDiscount(activity,27);	
			}else if (recom.getJumptype()==7) {
			    SetUtils setUtils = SetUtils.getInstance();
                if (!setUtils.isLogin()) {
					Wf_IntentManager.openNomalFm(activity,3, 7);

                } else {
                    Wf_IntentManager.openFm(activity,32);
                }
			} else if (recom.getJumptype() == 9){
				GooggaoPopup window = new GooggaoPopup(activity);
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// The recommendation bean goes to the popup through setData1.
				window.setData1(recom);
				window.showPopupWindow();
			} else if (recom.getJumptype() == 11){
				if (!recom.getUrl().isEmpty()) {
					if (!SetUtils.getInstance().isLogin()) {
						//跳转登录页面
						Intent intent = new Intent(activity, WL_NomalActivity.class);
						IntentUtils.setSubActivityType(intent, 3);
						intent.putExtra(KEY_JUMPTYPE, 11);
						intent.putExtra(KEY_URL, recom.getUrl());
						// For recommendations, both the login intent and the signed H5 page take
						// their title from getTitle.
						intent.putExtra(KEY_JUMPTITLE, recom.getTitle());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}else {
						openH5Signed(activity, recom.getUrl(),recom.getTitle());
					}
				}
			}
			else {
				ToastUtil.showImageToast(false,activity.getString(R.string.need_updata));
			}
		}
	}
	
	
	public static final void openACEdit(Activity activity,final int fmtag,
			final String before,
			final Long lchapterid,final String lchaptername) {
		Intent intent = createIntent(activity);
		// The chapter name is used as both the screen title and KEY_AUTHOREDIT_BOOKNAME.
		binderNomalAtt(intent, fmtag,lchaptername);
		intent.putExtra(KEY_AUTHOREDIT_BID, before);
		// Because lchapterid is a Long object, this resolves to the putExtra Serializable
		// overload, so a null id is stored as is; openACChange writes a String under this same
		// key.
		intent.putExtra(KEY_AUTHOREDIT_TID, lchapterid);
		intent.putExtra(KEY_AUTHOREDIT_BOOKNAME, lchaptername);
		startSubActivity(activity, intent);
	}
	
	public static final void openACChange(Activity activity,final int fmtag,
			final String topbar,final String content,
			final String title,final boolean isvip,
			final String before,
			final String lchapterid,final String lchaptername) {
		Intent intent = createIntent(activity);
		binderNomalAtt(intent, fmtag,lchaptername);
		// Key mapping: topbar goes under KEY_AUTHOREDIT_TITLE and title under
		// KEY_AUTHOREDIT_AUTHORINTRO, so receivers must read these keys, not parameter names.
		intent.putExtra(KEY_AUTHOREDIT_TITLE, topbar);
		intent.putExtra(KEY_AUTHOREDIT_AUTHORINTRO, title);
		intent.putExtra(KEY_AUTHOREDIT_CHAPTERCONTENT, content);
		intent.putExtra(KEY_AUTHOREDIT_CHAPTERISVIP, isvip);
		intent.putExtra(KEY_AUTHOREDIT_BID, before);
		intent.putExtra(KEY_AUTHOREDIT_TID, lchapterid);
		intent.putExtra(KEY_AUTHOREDIT_BOOKNAME, lchaptername);
		startSubActivity(activity, intent);
	}

	public static final void openACBookDetail(Activity activity, final String before, final String lchaptername, final int joinType) {
		Intent intent = createIntent(activity);
		// Tag 35 is fixed; joinType is stored as an int under KEY_AUTHOREDIT_ISLIANZAI.
		binderNomalAtt(intent, 35,lchaptername);
		intent.putExtra(KEY_AUTHOREDIT_BID, before);
		intent.putExtra(KEY_AUTHOREDIT_BOOKNAME, lchaptername);
		intent.putExtra(KEY_AUTHOREDIT_ISLIANZAI,joinType);
		startSubActivity(activity, intent);
	}

	public static final void openACChapters(Activity activity,final int fmtag,
			final String before,
			final String lchaptername) {
		Intent intent = createIntent(activity);
		// Like openACEdit, but without a chapter id.
		binderNomalAtt(intent, fmtag,lchaptername);
		intent.putExtra(KEY_AUTHOREDIT_BID, before);
		intent.putExtra(KEY_AUTHOREDIT_BOOKNAME, lchaptername);
		startSubActivity(activity, intent);
	}

	/**
	 * 引导借口封装
	 */
	public static final void openAuthorBookCataloges(Activity mActivity, final String bookid, final String title, String chaptername) {
		// chaptername becomes the screen title, while title is stored as the book name.
		Intent intent = createIntent(mActivity);
		binderNomalAtt(intent, 41, chaptername);
		intent.putExtra(KEY_BOOKID, bookid);
		intent.putExtra(KEY_AUTHOREDIT_BOOKNAME,title);
		startSubActivity(mActivity, intent);
	}

    /**
     * 引导借口封装
     * */
    public static final void openVip(Activity activity,String vip) {
        // openVip (54), openVipDesc (60), openVipConsume (61) and openRecharge (62) each send one
        // string under their own key with an empty title.
        Intent intent = createIntent(activity);
        binderNomalAtt(intent, 54, "");
        intent.putExtra(KEY_VIP, vip);
        startSubActivity(activity, intent);
    }

    /**
     * 引导借口封装
     * */
    public static final void openVipDesc(Activity activity,String desc) {
        Intent intent = createIntent(activity);
        binderNomalAtt(intent, 60, "");
        intent.putExtra(KEY_VIP_DESC, desc);
        startSubActivity(activity, intent);
    }

    /**
     * 引导借口封装
     * */
    public static final void openVipConsume(Activity activity,String vip) {
        Intent intent = createIntent(activity);
        binderNomalAtt(intent, 61, "");
        intent.putExtra(KEY_CONSUME, vip);
        startSubActivity(activity, intent);
    }

    public static final void openRecharge(Activity activity,String recharge) {
        Intent intent = createIntent(activity);
        binderNomalAtt(intent, 62, "");
        intent.putExtra(KEY_RECHARGE, recharge);
        startSubActivity(activity, intent);
    }

	
	
	/**
	 * Sets the sub-activity tag through IntentUtils and normalizes the title, so a null or empty
	 * top is stored as "" and KEY_TITLE is never null.
	 */
	static final void binderNomalAtt(Intent intent , int tag ,String top ){
		IntentUtils.setSubActivityType(intent, tag);
		intent.putExtra(KEY_TITLE, TextUtils.isEmpty(top) ? "" : top);
	}
	
	
	/**
	 * Every intent built here targets the single host activity; only the tag set by binderNomalAtt
	 * decides what it shows.
	 */
	static final Intent createIntent(Activity activity) {
		Intent intent = new Intent(activity, WL_NomalActivity.class);
		return intent;
	}
	
	/**
	 * IntentUtils.startSubActivity runs after startActivity, on the calling activity, for every
	 * builder that goes through this method.
	 */
	static final void startSubActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
		IntentUtils.startSubActivity(activity);
	}
}
