/*
 * Author centre page showing the logged-in user's avatar and name, with rows linking to author
 * info and royalties. onCreateOk looks up the views, registers the click targets and sets up the
 * status bar. onResume calls refreshUserInfo, which reads the user from SetUtils again on each
 * call. onClick sends each view id to a numbered page or to a toast.
 */
package com.prinetra.author;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 作者中心 "我" 页
 */
public class Ac_Me extends NomalFm {

    public ImmersionBar immersionBar;
    public SetUtils userManager;
    public TextView nameView;
    public ImageView avatarView;

    /**
     * Reads the current user on each call, so it needs onCreateOk to have run and a logged-in user
     * to exist.
     */
    public void refreshUserInfo() {
        // The avatar is drawn with the display options in ImageConfig.tr_user_face.
        ImageLoader.getInstance().displayImage(userManager.getlogin().getPic(), avatarView, ImageConfig.tr_user_face);
        nameView.setText(userManager.getlogin().getUsername());
    }

    @Override
    public int getLayout() {
        return R.layout.ac_me_layout;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.nomal_author_avatar || view.getId() == R.id.ac_me_authorinfo) {
            // The avatar and the author-info row both open page 42.
            jumpActivity(42);
        } else if (view.getId() == R.id.ac_me_message) {
            // The message row only shows a placeholder toast.
            ToastUtil.showImageToast(false, "敬请期待~~");
        } else if (view.getId() == R.id.ac_me_fee) {
            // The royalties row opens page 46.
            jumpActivity(46);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so a changed avatar or name shows after returning from another
        // page.
        refreshUserInfo();
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        userManager = SetUtils.getInstance();
        nameView = (TextView) findViewById(R.id.tr_user_login_name);
        avatarView = (ImageView) findViewById(R.id.nomal_author_avatar);
        // This lookup is never used later.
        TextView messageNumberView = (TextView) findViewById(R.id.ac_message_num);
        // regListener sends taps on each of these ids to onClick.
        regListener(R.id.nomal_author_avatar);
        regListener(R.id.ac_me_authorinfo);
        regListener(R.id.ac_me_message);
        regListener(R.id.ac_me_fee);

        // The bar is configured through a chain of calls that ends with init(); keep that call last.
        immersionBar = ImmersionBar.with(this);
        // The keyboard handling and dark status bar font are set on the builder; the dark font is
        // readable on the white bar set below.
        immersionBar.keyboardEnable(true);
        immersionBar.navigationBarWithKitkatEnable(false);
        immersionBar.statusBarDarkFont(true);
        // fitsSystemWindows keeps the page content from drawing under the status bar.
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.WHITE);
        immersionBar.init();

    }

}
