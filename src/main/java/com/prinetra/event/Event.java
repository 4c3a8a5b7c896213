package com.prinetra.event;

/**
 * 功能：事件总线发布内容
 *
 *
 */

public class Event {
}
