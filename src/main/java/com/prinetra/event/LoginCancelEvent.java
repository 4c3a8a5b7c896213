package com.prinetra.event;

/**
 * 用户取消了登录(无数据, 类型即信号)
 */
public class LoginCancelEvent {
}
