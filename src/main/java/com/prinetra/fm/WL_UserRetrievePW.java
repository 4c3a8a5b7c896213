/*
 * Lets a user request a password-reset email, or sign in instead through a QQ, Weixin or Sina
 * account or a device-ID guest login. onCreateOk wires the views and listeners. onTextChanged
 * enables the submit button only while the field holds a well-formed address, and onClick either
 * sends the reset request or starts one of the sign-in paths. Third-party account results come
 * back in loginInfo, which sends a server login; LoginHelper reports its outcome through onLoginOk
 * or onLoginFail. Each showMessage before a login is paired with endMessage in those callbacks.
 */
package com.prinetra.fm;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.dia.PermissionDialog;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.LoginHelper;
import com.prinetra.login.AccountDto;
import com.prinetra.login.LoginListener;
import com.prinetra.login.SupportAccounts;
import com.prinetra.login.UserQQDto;
import com.prinetra.login.UserSinaDto;
import com.prinetra.login.UserWeixinDto;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.DeviceUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * Acts as three listeners at once: LoginHelper's login listener, SupportAccounts' LoginListener,
 * and the email field's TextWatcher.
 */
public class WL_UserRetrievePW extends NomalFm implements LoginHelper.onLoginListener,LoginListener,TextWatcher {
	EditText emailEdit;
	Button tijiao;
	TextView tishi,ruleTv;
	View line;
	/**
	 * Created in onCreateOk. It is passed to each third-party login request as its response
	 * handler, and it is called directly for the device-ID login.
	 */
	LoginHelper mLoginHelper;
	/**
	 * Read from the "key_from_reg" extra in init, and false when that extra is absent.
	 */
	boolean isReg=false;

	CheckBox checkBox;

	/**
	 * Built with this fragment as its LoginListener, so account results return through loginInfo
	 * and errorLogin.
	 */
	SupportAccounts mAccounts;

	@Override
	public int getLayout() {
		return R.layout.aa_forgetpassword;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		mLoginHelper=new LoginHelper();
		emailEdit= (EditText) findViewById(R.id.aa_email_et);
		tijiao= (Button) findViewById(R.id.nomal_login);
		tishi= (TextView) findViewById(R.id.aa_tishi);
		line=findViewById(R.id.line);
		checkBox=(CheckBox) findViewById(R.id.login_checkbox);
		ruleTv=(TextView) findViewById(R.id.login_rule);
		emailEdit.addTextChangedListener(this);
		regListener(R.id.nomal_login);
		regListener(R.id.nomal_login_qq);
		regListener(R.id.nomal_login_weixin);
		regListener(R.id.nomal_login_sina);
		regListener(R.id.nomal_login_imei);
		mLoginHelper.setOnLoginListener(this);
		bindTitle("找回密码");

		mAccounts=new SupportAccounts(getActivity(), this);

		// The text is 19 characters long. The spans below cover indexes 6–11 and 13–18, the two
		// bracketed titles, which leaves 和 at index 12 unlinked.
		final SpannableStringBuilder style = new SpannableStringBuilder();

		//设置文字
		style.append("已阅读并同意《服务协议》和《隐私政策》");

		//设置部分文字点击事件
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Wf_IntentManager.openH5(getActivity(),WL_ListRequest.getFuwu_url(),getString(R.string.login_explain7));
				ruleTv.setText(style);
			}
		};
		ClickableSpan clickableSpan2 = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Wf_IntentManager.openH5(getActivity(),WL_ListRequest.getYinsi_url(),getString(R.string.login_explain8));
				ruleTv.setText(style);
			}
		};

		// The end index is exclusive, so 6..12 covers 《服务协议》 (indexes 6 to 11) and 13..19 covers
		// 《隐私政策》 (indexes 13 to 18).
		style.setSpan(clickableSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(clickableSpan2, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		//设置部分文字颜色
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#000000"));
		style.setSpan(foregroundColorSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(foregroundColorSpan2, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		//配置给TextView
		ruleTv.setMovementMethod(LinkMovementMethod.getInstance());
		ruleTv.setText(style);

		// Above Android 9 (API 28) the guest button is hidden, yet startLoginImei still keeps a
		// branch for those versions.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
			findViewById(R.id.nomal_login_imei).setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		hideInput(emailEdit);
		if(R.id.nomal_login==v.getId()) {
			final String email = emailEdit.getText().toString();
			// Same pattern as onTextChanged. For example, "a.b@x-y.com" matches: "a." fits the
			// repeated group, "b" fits the single class before @, "x-y." fits the domain group,
			// and "com" fits the suffix of two or more letters.
			if (email.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
				Wf_HttpClient.request(new WL_ListRequest.ForgetPw(email, new Wf_HttpLinstener() {
					@Override
					public void onResult(Wf_BaseBean resultItem) {
						// On success the button is disabled and greyed so the request cannot be
						// resent. Editing the field later re-enables it through onTextChanged if
						// the address still matches.
						if (resultItem.isSucess()) {
							tijiao.setText("提交成功！");
							tijiao.setTextColor(getResources().getColor(R.color.main_top_navi_bg_color));
							tijiao.setEnabled(false);
							tijiao.setBackgroundResource(R.drawable.aa_nomal_btn_login_gray);
							tishi.setVisibility(View.VISIBLE);
							ToastUtil.showImageToast(true, "请及时登录邮箱修改密码！");
						} else {
							tishi.setVisibility(View.GONE);
							// If the result is not a Base_Bean, the cast throws and the failure
							// passes with no toast.
							try {
								ToastUtil.showImageToast(false, ((Base_Bean) resultItem).getMessage());
							} catch (Exception e) {
							}
						}
					}
				}));
			} else {
				ToastUtil.showImageToast(false, "邮箱格式错误！");
			}
		} else if(R.id.nomal_login_weixin==v.getId()){
			// Each sign-in path returns early with a toast until the terms checkbox is ticked; the
			// reset request is not gated by it.
			if(!checkBox.isChecked()){
                ToastUtil.showImageToast(false,"请先阅读并同意下方条款");
				return;
			}
			mAccounts.login_weixin();
		} else if(R.id.nomal_login_qq==v.getId()){

			if(!checkBox.isChecked()){
                ToastUtil.showImageToast(false,"请先阅读并同意下方条款");
				return;
			}
			// QQ login is started only when the QQ app package is installed.
			if(AppUtils.isInstallApp(getActivity(),"com.tencent.mobileqq")){
				mAccounts.login_qq();
			}else{
                ToastUtil.showImageToast(false,"未安装QQ客户端");
			}
		}else if(R.id.nomal_login_sina==v.getId()){
			if(!checkBox.isChecked()){
                ToastUtil.showImageToast(false,"请先阅读并同意下方条款");
				return;
			}
			mAccounts.login_sina();
		}else if(R.id.nomal_login_imei==v.getId()){
			if(!checkBox.isChecked()){
                ToastUtil.showImageToast(false,"请先阅读并同意下方条款");
				return;
			}
			startLoginImei();
		}
	}

	@Override
	public void onLoginOk() {
		// getActivity is null once the fragment is detached, and then neither finish nor
		// endMessage runs.
		if(getActivity()!=null) {
			getActivity().finish();
			endMessage();
		}
	}

	@Override
	public void onLoginFail(String errorMsg) {
        ToastUtil.showImageToast(false,errorMsg);
		endMessage();
	}

	@Override
	public void init(Intent intent) {
		super.init(intent);
		isReg=intent.getBooleanExtra("key_from_reg",false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes the screen as soon as a login is recorded, for example when the user returns
		// after a sign-in has completed.
		if(SetUtils.getInstance().isLogin()) {
			getActivity().finish();
		}
	}

	@Override
	public void startLogin(AccountDto.AccountType type) {

	}

	@Override
	public void startLoginInfo(AccountDto.AccountType type) {

	}

	@Override
	public void accreditSucceed(AccountDto.AccountType type, AccountDto mAccount) {

	}

	@Override
	public void loginInfo(AccountDto.AccountType type, AccountDto mAccount) {
		// Each branch casts mAccount to the class matching its type and sends the identifiers that
		// class carries (openid, unionid or uid). Any other type is ignored, and no progress
		// message is shown for it.
		if(type== AccountDto.AccountType.QQ_TYPE){
			showMessage("正在登录");
			UserQQDto accountDto = (UserQQDto) mAccount;
			Wf_HttpClient.request(new WL_Encrypt.User_Login_Qq(accountDto.getName(),accountDto.getOpenid(),mLoginHelper));
		}else if(type== AccountDto.AccountType.WEIXIN_TYPE){
			showMessage("正在登录");
			UserWeixinDto accountDto = (UserWeixinDto) mAccount;
			Wf_HttpClient.request(new WL_Encrypt.User_Login_Weixin(accountDto.getName(),accountDto.getOpenid(),accountDto.getUnionid(),mLoginHelper));
		}else if(type== AccountDto.AccountType.SINA_TYPE){
			showMessage("正在登录");
			UserSinaDto accountDto = (UserSinaDto) mAccount;
			Wf_HttpClient.request(new WL_Encrypt.User_Login_Sina(accountDto.getName(),accountDto.getUid(),mLoginHelper));
		}
	}

	@Override
	public void errorLogin(AccountDto.AccountType type) {
        ToastUtil.showImageToast(false,"登录失败");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The underline uses the theme colour while there is text, and grey 0xffcecece when the
		// field is empty.
		if(emailEdit.getText().toString().length()!= 0) {
			line.setBackgroundColor(getResources().getColor(R.color.main_top_navi_bg_color));
		} else {
			line.setBackgroundColor(0xffcecece);
		}
		// Keeps the submit button's enabled state in step with the address check that onClick
		// applies.
		if(emailEdit.getText().toString().matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")){
			tijiao.setEnabled(true);
		}else{
			tijiao.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public void startLoginImei(){
		// Above Android 9, DeviceUtils.getImei is used with no permission request. Older versions
		// first need READ_PHONE_STATE.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P) {
			showMessage("正在登录");
			mLoginHelper.login_imei(DeviceUtils.getImei());
		}else if(!SetUtils.getInstance().isQuanXianPhone()){
			PermissionDialog mDialog=new PermissionDialog(getActivity(), new PermissionDialog.OnNewClickListener() {
				@Override
				public void onBntClick(View view) {
					SetUtils.getInstance().setQuanXianPhone(true);
					requestPermisson();
				}

				@Override
				public void onDismiss(View view) {

				}
			});
			mDialog.setData("开启电话权限","游客登录需要获取您的手机设备信息，我们需要请求获取电话权限");
			mDialog.show();
		}else{
			requestPermisson();
		}
	}

	public void requestPermisson(){
		AndPermission.with(getActivity())
				.permission(Manifest.permission.READ_PHONE_STATE)
				.onGranted(new Action() {
					@Override
					public void onAction(List<String>
												  permissions) {
						// The grant can arrive after the fragment has detached, so nothing runs
						// without an activity.
						if(getActivity()!=null) {
							// An empty device ID stops the guest login with a toast instead of
							// sending an empty login.
							if(TextUtils.isEmpty(DeviceUtils.getPhoneImei())){
                                ToastUtil.showImageToast(false,"对不起，获取不到您的设备号");
								return;
							}
							showMessage("正在登录");
							mLoginHelper.login_imei(DeviceUtils.getPhoneImei());
						}
					}
				})
				.onDenied(new Action() {
					@Override
					public void onAction(List<String> permissions) {
						// Only a permanent denial shows this dialog. An ordinary denial does
						// nothing, so the user can tap the guest button again and be asked again.
						if(getActivity()!=null&&AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)){
							AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
							mBuilder.setIcon(R.drawable.ic_launcher);
							mBuilder.setTitle(R.string.app_name);
							mBuilder.setMessage("使用游客登录，我们需要获取以下权限：\n\n读取手机信息权限");
							mBuilder.setPositiveButton("授予权限", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Opens this app's page in system settings so the user can
									// grant the permission by hand. FLAG_ACTIVITY_NO_HISTORY
									// removes that page from the back stack once it is left.
									Intent intent = new Intent();
									//下面这种方案是直接跳转到当前应用的设置界面。
									intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
									intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
									intent.addCategory(Intent.CATEGORY_DEFAULT);
									intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
									intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
									startActivityForResult(intent, 400);

								}
							});
							mBuilder.setNegativeButton("不登录", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});
							mBuilder.show();
						}
					}
				})
				.start();
	}
}
