package com.prinetra.fm.me;

import com.prinetra.fm.WL_H5Topic;

/**
 * 活动页(键 65): Wf_IntentManager.openActivitys 传入的网页 key_nomal_url, 规则 key_nomal_rule 经宿主
 * showActivitys 显示为按钮; 读法与加载都同 WL_H5Topic。
 */
public class WL_Activitys extends WL_H5Topic {
}
