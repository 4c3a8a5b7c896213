package com.prinetra.event;

/**
 * 功能：登录成功
 *
 *
 */

public class Login_Success {
}
