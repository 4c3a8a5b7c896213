/*
 * Registration screen fragment that also offers third-party and guest login. The four text fields
 * feed onTextChanged, which colors their underlines and enables the submit button only when all
 * four hold text. Every button first requires the agreement checkbox. Registration goes through
 * mRegHelper and ends in onRegOk or onRegFail. Third-party logins start in mAccounts, which calls
 * back into loginInfo; that method sends a request answered through mLoginHelper. Guest login
 * reads a device id, with a permission flow on API 28 and below, and any success closes the host
 * activity.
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

import com.prinetra.dia.PermissionDialog;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.LoginHelper;
import com.prinetra.helper.RegHelper;
import com.prinetra.login.AccountDto;
import com.prinetra.login.LoginListener;
import com.prinetra.login.SupportAccounts;
import com.prinetra.login.UserQQDto;
import com.prinetra.login.UserSinaDto;
import com.prinetra.login.UserWeixinDto;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.db.BookDb;
import com.prinetra.set.SetUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.DeviceUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;

public class WL_UserReg extends NomalFm implements
		RegHelper.onRegListener, LoginHelper.onLoginListener,LoginListener,TextWatcher {

	/**
	 * Each input is paired with one underline view in order: userName with line1, nickName with
	 * line2, pw1 with line3 and pw2 with line4.
	 */
	EditText userName, pw1,pw2;
	CheckBox checkBox;
	View line1,line2,line3,line4;
	/**
	 * Built over the four inputs and reports back through onRegOk and onRegFail.
	 */
	RegHelper mRegHelper;
	/**
	 * Every login route on this screen uses this helper as its listener, so all of them end in
	 * onLoginOk or onLoginFail.
	 */
	LoginHelper mLoginHelper;
	TextView ruleTv;
	Button regButton;
	/**
	 * Calls back into loginInfo and errorLogin on this fragment.
	 */
	SupportAccounts mAccounts;
	EditText nickName;

	@Override
	public int getLayout() {
		return R.layout.tr_fm_usereg;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		bindTitle("新用户注册");
		checkBox=(CheckBox) findViewById(R.id.login_checkbox);
		ruleTv=(TextView) findViewById(R.id.login_rule);
		userName = (EditText) findViewById(R.id.nomal_reg_username);
		nickName = (EditText) findViewById(R.id.nomal_reg_nickname);
		pw1 = (EditText) findViewById(R.id.nomal_reg_password_01);
		pw2 = (EditText) findViewById(R.id.nomal_reg_password_02);
		line1=findViewById(R.id.line1);
		line2=findViewById(R.id.line2);
		line3=findViewById(R.id.line3);
		line4=findViewById(R.id.line4);
		regButton=(Button) findViewById(R.id.nomal_commit);
		// All four fields share this fragment as their watcher, so any edit recomputes every
		// underline and the submit state.
		nickName.addTextChangedListener(this);
		pw1.addTextChangedListener(this);
		userName.addTextChangedListener(this);
		pw2.addTextChangedListener(this);
		mRegHelper = new RegHelper(userName,nickName, pw1,pw2);
		regListener(R.id.nomal_commit);

		mLoginHelper = new LoginHelper();
		mLoginHelper.setOnLoginListener(this);
		regListener(R.id.nomal_login_qq);
		regListener(R.id.nomal_login_weixin);
		regListener(R.id.nomal_login_sina);
		regListener(R.id.nomal_login_imei);
		mRegHelper.setOnRegListener(this);

		mAccounts=new SupportAccounts(getActivity(),this);

		// Final because both click spans capture it and set it back onto ruleTv when tapped.
		final SpannableStringBuilder style = new SpannableStringBuilder();

		//设置文字
		style.append("已阅读并同意《服务协议》和《隐私政策》");

		ClickableSpan fuwuSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Wf_IntentManager.openH5(getActivity(), WL_ListRequest.getFuwu_url(),getString(R.string.login_explain7));
				ruleTv.setText(style);
			}
		};
		ClickableSpan yinsiSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Wf_IntentManager.openH5(getActivity(),WL_ListRequest.getYinsi_url(),getString(R.string.login_explain8));
				ruleTv.setText(style);
			}
		};
		// Offsets index the appended text. Positions 6 to 11 are the first bracketed title with
		// its brackets, and 13 to 18 are the second. End offsets are exclusive, hence 12 and 19,
		// and the joining character at 12 stays plain. Editing the text means recomputing these
		// offsets.
		style.setSpan(fuwuSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(yinsiSpan, 13,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		//为部分文字添加颜色
		ForegroundColorSpan what = new ForegroundColorSpan(Color.parseColor("#000000"));
		ForegroundColorSpan what2= new ForegroundColorSpan(Color.parseColor("#000000"));
		// The color spans cover exactly the same ranges as the click spans.
		style.setSpan(what, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(what2, 13,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Without LinkMovementMethod the ClickableSpans would receive no taps.
		ruleTv.setMovementMethod(LinkMovementMethod.getInstance());
		ruleTv.setText(style);
		// Above API 28 the guest button is hidden, though startLoginImei still keeps its own
		// branch for those levels.
		if(Build.VERSION.SDK_INT>28){
			findViewById(R.id.nomal_login_imei).setVisibility(View.GONE);
		}

	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The keyboard is dismissed for all four fields before any click is dispatched.
		hideInput(userName);
		hideInput(nickName);
		hideInput(pw1);
		hideInput(pw2);
			// Each of the five buttons first checks the agreement box; if it is unchecked, a toast
			// is shown and nothing starts.
			if (R.id.nomal_commit == view.getId()) {
				if(!checkBox.isChecked()){
					ToastUtil.showImageToast(false,"请先阅读并同意下方条款");
					return;
				}
				// The progress message opened here is closed by endMessage in onRegOk or
				// onRegFail.
				showMessage("正在注册");
				mRegHelper.login();
			}
			//微信登陆
			else if(R.id.nomal_login_weixin==view.getId()){
				if(!checkBox.isChecked()){
					ToastUtil.showImageToast(false,"请先阅读并同意下方条款");
					return;
				}
				mAccounts.login_weixin();
			}
			//QQ登陆
			else if(R.id.nomal_login_qq==view.getId()){
				if(!checkBox.isChecked()){
					ToastUtil.showImageToast(false,"请先阅读并同意下方条款");
					return;
				}
				mAccounts.login_qq();
			}
			//新浪登陆
			else if(R.id.nomal_login_sina==view.getId()){
				if(!checkBox.isChecked()){
					ToastUtil.showImageToast(false,"请先阅读并同意下方条款");
					return;
				}
				mAccounts.login_sina();
			}
			//游客登陆
			else if(R.id.nomal_login_imei==view.getId()){
				if(!checkBox.isChecked()){
					ToastUtil.showImageToast(false,"请先阅读并同意下方条款");
					return;
				}
				startLoginImei();
			}
	}

	@Override
	public void onRegOk() {
		// When the fragment is detached, getActivity is null and nothing here runs, including
		// endMessage.
		if (getActivity() != null) {
			getActivity().finish();

			// Runs the same steps as onLoginOk, so registration and login leave the same local
			// state.
			BookDb.isOldWriteToNew();
			ToastUtil.showImageToast(true,"注册成功");
			endMessage();
		}

	}

	@Override
	public void onRegFail(String msg) {
		ToastUtil.showImageToast(false,msg);
		endMessage();
	}
	boolean isFromLogin=false;
	@Override
	public void init(Intent intent) {
		super.init(intent);
		// Defaults to false when the launch intent lacks the extra.
		isFromLogin= intent.getBooleanExtra("key_from_login",false);
	}

	@Override
	public void onResume() {
		super.onResume();
		//注册时，若已经登陆
		if(SetUtils.getInstance().isLogin()){
			getActivity().finish();
		}
	}

	@Override
	public void onLoginOk() {
		if (getActivity() != null) {
			getActivity().finish();
			BookDb.isOldWriteToNew();
			ToastUtil.showImageToast(true,"登录成功");
			endMessage();
		}
	}

	@Override
	public void onLoginFail(String msg) {
		ToastUtil.showImageToast(false,msg);
		endMessage();
	}

	@Override
	public void startLogin(AccountDto.AccountType type) {

	}

	@Override
	public void startLoginInfo(AccountDto.AccountType type) {

	}

	@Override
	public void errorLogin(AccountDto.AccountType type) {
		ToastUtil.showImageToast(false,"登录失败");
	}

	/**
	 * Casts accountDto to the class that matches the type and sends the matching login request,
	 * whose reply goes to mLoginHelper. Any other type falls through silently, with no message
	 * shown.
	 */
	@Override
	public void loginInfo(AccountDto.AccountType type, AccountDto accountDto) {
		//QQ信息
		if (type == AccountDto.AccountType.QQ_TYPE) {
			showMessage("正在登录");
			UserQQDto qqdto = (UserQQDto) accountDto;
			Wf_HttpClient.request(new WL_Encrypt.User_Login_Qq(qqdto.getName(), qqdto.getOpenid(), mLoginHelper));
		}
		//微信信息
		else if (type == AccountDto.AccountType.WEIXIN_TYPE) {
			showMessage("正在登录");
			UserWeixinDto wbdtor=(UserWeixinDto) accountDto;
			Wf_HttpClient.request(new WL_Encrypt.User_Login_Weixin(wbdtor.getName(),wbdtor.getOpenid(), wbdtor.getUnionid(), mLoginHelper));
		}
		//新浪微博信息
		else if (type == AccountDto.AccountType.SINA_TYPE) {
			showMessage("正在登录");
			UserSinaDto wbdto=(UserSinaDto) accountDto;
			Wf_HttpClient.request(new WL_Encrypt.User_Login_Sina(wbdto.getName(),wbdto.getUid(), mLoginHelper));
		}
	}

	@Override
	public void accreditSucceed(AccountDto.AccountType type, AccountDto accountDto) {

	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Recomputes all four underlines and the button from the current contents of every field, not
	 * only the edited one. For example, with username and both passwords filled but nickname
	 * empty, line2 keeps the fixed literal color and the button stays disabled.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (userName.getText().toString().length() == 0) {
			line1.setBackgroundColor(0xFFcecece);
		} else {
			line1.setBackgroundColor(getResources().getColor(R.color.main_top_navi_bg_color));
		}
		if (nickName.getText().toString().length() == 0) {
			line2.setBackgroundColor(0xFFcecece);
		} else {
			line2.setBackgroundColor(getResources().getColor(R.color.main_top_navi_bg_color));
		}
		if (pw1.getText().toString().length() == 0) {
			line3.setBackgroundColor(0xFFcecece);
		} else {
			line3.setBackgroundColor(getResources().getColor(R.color.main_top_navi_bg_color));
		}
		if (pw2.getText().toString().length() == 0) {
			line4.setBackgroundColor(0xFFcecece);
		} else {
			line4.setBackgroundColor(getResources().getColor(R.color.main_top_navi_bg_color));
		}
		if (userName.getText().toString().length() == 0 ||nickName.getText().toString().length()==0 || pw1.getText().toString().length() == 0||pw2.getText().toString().length() == 0) {
			regButton.setEnabled(false);
		} else {
			regButton.setEnabled(true);
		}
	}

	//游客登陆
	public void startLoginImei(){
		//10.0及以上，不支持imei号
		if (Build.VERSION.SDK_INT >28) {
			showMessage("正在登录");
			mLoginHelper.login_imei(DeviceUtils.getImei());
			return;
		}
		// The flag records that the explanation dialog was accepted; once it is set, later calls
		// go straight to the system request.
		if(!SetUtils.getInstance().isQuanXianPhone()){
			PermissionDialog mPermissionDialog = new PermissionDialog(getActivity(), new PermissionDialog.OnNewClickListener() {
				@Override
				public void onBntClick(View view) {
					// Set before requesting, so the dialog is shown at most once even if the
					// permission is then denied.
					SetUtils.getInstance().setQuanXianPhone(true);
					requestPermisson();
				}

				@Override
				public void onDismiss(View view) {
				}
			});
			mPermissionDialog.setData("开启电话权限", "游客登录需要获取您的手机设备信息，我们需要请求获取电话权限");
			mPermissionDialog.show();
		}else{
			//申请
			requestPermisson();
		}

	}
	/**
	 * Requests READ_PHONE_STATE. On grant it logs in with the phone id. On denial it offers the
	 * app settings page only when the denial is permanent; a plain denial shows nothing.
	 */
	public void requestPermisson() {
		AndPermission.with(getActivity())
				.permission(Manifest.permission.READ_PHONE_STATE)
				.onGranted(new Action() {

					@Override
					public void onAction(List<String> permissions) {
						if (getActivity() != null) {
							// An empty id aborts with a toast before any progress message opens,
							// so no endMessage is needed.
							if(TextUtils.isEmpty(DeviceUtils.getPhoneImei())){
								ToastUtil.showImageToast(false,"对不起，获取不到您的设备号");
								return;
							}

							showMessage("正在登录");
							mLoginHelper.login_imei(DeviceUtils.getPhoneImei());
						}

					}
				}).onDenied(new Action() {
			@Override
			public void onAction(List<String> permissions) {
				if (getActivity() != null) {
					if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
						builder.setIcon(R.drawable.ic_launcher);
						builder.setTitle(R.string.app_name);
						builder.setMessage("使用游客登录，我们需要获取以下权限：" + "\n\n" + "读取手机信息权限");
						builder.setPositiveButton("授予权限", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
								// Points the settings action at this app's own details page
								// through its package URI.
								intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.addFlags(0x40000000);
								intent.addFlags(0x00800000);
								startActivityForResult(intent, 400);
							}
						});
						// The negative button only dismisses the dialog.
						builder.setNegativeButton("不登录", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});

						builder.show();

					}
				}
			}
		}).start();
	}
}
