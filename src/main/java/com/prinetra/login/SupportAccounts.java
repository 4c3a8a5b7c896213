/*
 * Runs third-party account login for QQ, WeChat and Sina Weibo through the Umeng social SDK and
 * reports each stage to a LoginListener. Each login_ method resets the platforms list, creates a
 * fresh user DTO for its platform and asks the SDK for the user's profile. The profile callback
 * copies the returned fields into that DTO and passes it to loginInfo. A progress dialog is shown
 * while the profile request runs and is closed on completion, cancel or error. A separate OAuth
 * path reports start, authorization success, error or cancel to the listener and then fetches the
 * profile the same way.
 */
package com.prinetra.login;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.utils.AppUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.Map;

import org.elrivex.mini.utils.ToastUtil;

public class SupportAccounts {

	/**
	 * Both SDK calls cast this to Activity, so the constructor must be given an Activity or those
	 * calls throw ClassCastException.
	 */
	private Context mContext;
	private Nomal_ProgressDia dialog;
	/**
	 * After a login_ call that passes its checks, this holds at most that one platform, because
	 * each such call clears it first.
	 */
	public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();
	private LoginListener mListener;
	/**
	 * Each DTO is replaced by its platform's login_ call and filled in place by the profile
	 * callback, so an earlier object from a previous login is no longer updated.
	 */
	private UserQQDto mQQDto;
	private UserWeixinDto mWeixinDto;
	private UserSinaDto mSinaDto;

	public SupportAccounts(Context context, LoginListener mListener) {
		this.mContext = context;
		this.dialog =new Nomal_ProgressDia(context);
		dialog.setTitle("正在登录");
		this.mListener = mListener;
	}

	public void login_qq() {
		platforms.clear();
		// Adds the platform only when its name differs from the name of the GENERIC placeholder.
		if (!SHARE_MEDIA.QQ.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
			platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
		}
		mQQDto = new UserQQDto();
		getUserInfo(SHARE_MEDIA.QQ);
	}

	public void login_weixin() {
		// When the WeChat client package is absent, this returns before clearing platforms or
		// creating DTOs and reports a WEIXIN_TYPE error.
		if (!AppUtils.isInstallApp(mContext, "com.tencent.mm")) {
			ToastUtil.showImageToast(false,"未安装微信客户端");
			mListener.errorLogin(AccountDto.AccountType.WEIXIN_TYPE);
			return;
		}
		platforms.clear();
		if (!SHARE_MEDIA.WEIXIN.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
			platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
		}
		mQQDto = new UserQQDto();
		mWeixinDto = new UserWeixinDto();
		getUserInfo(SHARE_MEDIA.WEIXIN);
	}

	public void login_sina() {
		platforms.clear();
		if (!SHARE_MEDIA.SINA.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
			platforms.add(SHARE_MEDIA.SINA.toSnsPlatform());
		}
		mSinaDto = new UserSinaDto();
		getUserInfo(SHARE_MEDIA.SINA);
	}
	
	
	
	/**
	 * Runs OAuth authorization for the platform; the listener learns of start, error and cancel
	 * here, mapped from the SDK platform to the matching account type.
	 */
	private void startLogin(final SHARE_MEDIA share_media) {
		UMShareAPI.get(mContext).doOauthVerify((Activity) mContext, share_media,
				new UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA platform) {
						if (platform == SHARE_MEDIA.QQ) {
							mListener.startLogin(AccountDto.AccountType.QQ_TYPE);
						} else if(platform == SHARE_MEDIA.WEIXIN) {
							mListener.startLogin(AccountDto.AccountType.WEIXIN_TYPE);
						} else if(platform == SHARE_MEDIA.SINA) {
							mListener.startLogin(AccountDto.AccountType.SINA_TYPE);
						}

					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
						Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
						if (data != null) {
							if (platform == SHARE_MEDIA.QQ) {
								mListener.accreditSucceed(AccountDto.AccountType.QQ_TYPE,mQQDto);
							} else if(platform == SHARE_MEDIA.WEIXIN){
							    mListener.accreditSucceed(AccountDto.AccountType.WEIXIN_TYPE,mWeixinDto);
							} else if(platform == SHARE_MEDIA.SINA){
							    mListener.accreditSucceed(AccountDto.AccountType.SINA_TYPE,mSinaDto);
							}
							// accreditSucceed has just received the DTO before any profile fields
							// are set; this profile fetch then fills it and reports it again
							// through loginInfo.
							getUserInfo(platform);
						}
					}

					@Override
					public void onError(SHARE_MEDIA platform, int action, Throwable t) {
						if (platform == SHARE_MEDIA.QQ) {
							mListener.errorLogin(AccountDto.AccountType.QQ_TYPE);
						} else if(platform == SHARE_MEDIA.WEIXIN){
							mListener.errorLogin(AccountDto.AccountType.WEIXIN_TYPE);
						} else if(platform == SHARE_MEDIA.SINA){
						    mListener.errorLogin(AccountDto.AccountType.SINA_TYPE);
						}
						// When the SDK passes a Throwable with no message, concatenation shows the
						// text null after the prefix.
						ToastUtil.showImageToast(false,"失败：" + t.getMessage());
					}

					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {
						if (platform == SHARE_MEDIA.QQ) {
							mListener.errorLogin(AccountDto.AccountType.QQ_TYPE);
						} else if(platform == SHARE_MEDIA.WEIXIN){
							mListener.errorLogin(AccountDto.AccountType.WEIXIN_TYPE);
						} else if(platform == SHARE_MEDIA.SINA){
							 mListener.errorLogin(AccountDto.AccountType.SINA_TYPE);
						}
						ToastUtil.showImageToast(false,"取消授权");
					}
				});
	}

	/** 获取用户信息 */
	private void getUserInfo(final SHARE_MEDIA share_media) {
		// The DTO for the platform must already exist, which the login_ methods ensure by creating
		// it before calling here.
		UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, share_media,
				new UMAuthListener() { // 获取用户信息

					@Override
					public void onStart(SHARE_MEDIA platform) {
						SocializeUtils.safeShowDialog(dialog);
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
						// Copies only the keys each DTO uses: openid and name for QQ, the same
						// plus unionid for WeChat, and uid and name for Sina; a null data map
						// leaves the DTO untouched and skips loginInfo.
						if (platform == SHARE_MEDIA.QQ) {
							if (data != null) {
								mQQDto.setOpenid(data.get("openid"));
								mQQDto.setName(data.get("name"));
								mQQDto.setType(AccountDto.AccountType.QQ_TYPE);
								mListener.loginInfo(AccountDto.AccountType.QQ_TYPE,mQQDto);
							}
						} else if (platform == SHARE_MEDIA.WEIXIN){
							if (data != null) {
								mWeixinDto.setName(data.get("name"));
								mWeixinDto.setOpenid(data.get("openid"));
								mWeixinDto.setUnionid(data.get("unionid"));
								mWeixinDto.setType(AccountDto.AccountType.WEIXIN_TYPE);
								mListener.loginInfo(AccountDto.AccountType.WEIXIN_TYPE,mWeixinDto);
							}
						} else if (platform == SHARE_MEDIA.SINA) {
							if (data != null) {
								mSinaDto.setName(data.get("name"));
								mSinaDto.setUid(data.get("uid"));
								mSinaDto.setType(AccountDto.AccountType.SINA_TYPE);
								mListener.loginInfo(AccountDto.AccountType.SINA_TYPE,mSinaDto);
							}
						}
						// Runs for any platform, so the dialog closes even when the platform
						// matched none of the branches above.
						SocializeUtils.safeCloseDialog(dialog);
					}

					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {
						// Cancel and error only close the dialog; the listener is not told, so a
						// caller waiting for loginInfo gets no callback in these cases.
						SocializeUtils.safeCloseDialog(dialog);
					}

					@Override
					public void onError(SHARE_MEDIA platform, int action, Throwable t) {
						SocializeUtils.safeCloseDialog(dialog);
					}
				});
	}


}
