/*
 * Book list built on WL_BookMoreList that swaps in the paid, popularity-sorted filter after the
 * parent's init.
 */
package com.prinetra.fm;

import android.content.Intent;

/**
 * 包月书库: 会员免费读的付费(VIP)作品, 书库列表按人气排序
 */
public class WL_BaoyueList extends WL_BookMoreList {

    /** 书库筛选: 分类_字数_频道_VIP(2付费)_状态_排序(8人气) */
    static final String FILTER_VIP = "0_0_0_2_0_8";

    @Override
    public void init(Intent intent) {
        super.init(intent);
        // Assigned after super.init, so it replaces any value the parent's init set.
        more_tags = FILTER_VIP;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("包月书库");
    }
}
