package com.prinetra.event;

/**
 * 功能：修改成功
 *
 *
 */

public class UserMessageSuccess {
}
