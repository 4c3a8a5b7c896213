package com.prinetra.event;

/**
 * 功能：更换积分
 *
 *
 */

public class UserPointUpdate {
}
