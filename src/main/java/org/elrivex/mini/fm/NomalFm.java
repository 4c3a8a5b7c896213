/*
 * Fragment base that builds its layout View once and keeps it in mView. The first onCreateView
 * builds it and calls onCreateOk. Later calls return the same View after detaching it from its old
 * parent. findViewById and regListener search that View, so they only work after onCreateView has
 * run.
 */
package org.elrivex.mini.fm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 普通页面基类: 子类给出布局, 视图只建一次, 建好后调用 onCreateOk
 */
public abstract class NomalFm extends BaseFm {
    protected View mView;

    public abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = getView(getLayout());
            onCreateOk();
        } else {
            // A View can have only one parent; detaching it avoids an IllegalStateException when
            // the container adds it again.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    /**
     * 点击交给 onClick
     */
    public void regListener(int id) {
        // This fragment is the click listener, so the subclass handles clicks in onClick; an id
        // absent from the layout throws NullPointerException.
        findViewById(id).setOnClickListener(this);
    }
}
