package com.prinetra.event;

/**
 * description:隐私政策同意状态变更
 */
public class Bean_YinsiChange {
}
