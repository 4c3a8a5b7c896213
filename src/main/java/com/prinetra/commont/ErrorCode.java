/*
 * Maps negative server error codes to user-facing messages for login, registration and
 * verification failures. The map is a shared static SparseArray, filled once when the class loads.
 */
package com.prinetra.commont;

import android.util.SparseArray;

public class ErrorCode {
	/**
	 * Looking up a code that is not listed returns null from get(int) unless a default is passed;
	 * -100 and -106 map to the same text.
	 */
	public static SparseArray<String> mEerroMsg = new SparseArray<String>();

	static {
		mEerroMsg.put(-100, "登录失败");
		mEerroMsg.put(-102, "用户名错误");
		mEerroMsg.put(-103, "密码错误");
		mEerroMsg.put(-104, "用户名或密码错误");
		mEerroMsg.put(-105, "用户不存在");
		mEerroMsg.put(-106, "登录失败");
		mEerroMsg.put(-108, "登录失败次数过多");
		mEerroMsg.put(-109, "用户验证失败");
		mEerroMsg.put(-121, "用户注册失败");
		mEerroMsg.put(-122, "用户名重复");
		mEerroMsg.put(-127, "用户昵称重复");
		mEerroMsg.put(-128, "用户一天只能获取三次验证码");
		mEerroMsg.put(-129, "用户输入验证码错误");
	}
}
