package app.authorbooks.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.image.ImageLoader;
import app.image.options.ImageOptions;
import app.ui.res.R;
import app.userprefs.UserPrefs;
import com.gyf.barlibrary.ImmersionBar;
import lib.common.core.fragment.BaseFragment;
import util.common.ToastUtils;

public class MeFragment extends BaseFragment {

    public ImmersionBar immersionBar;
    public UserPrefs userManager;
    public TextView nameView;
    public ImageView avatarView;

    /**
     * Reads the current user on each call, so it needs initView to have run and a logged-in user
     * to exist.
     */
    public void refreshUserInfo() {
        ImageLoader.getInstance().display(userManager.getUser().getPic(), avatarView, ImageOptions.avatarOptions);
        nameView.setText(userManager.getUser().getUsername());
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_me_layout;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.nomal_author_avatar || view.getId() == R.id.ac_me_authorinfo) {
            // The avatar and the author-info row both open page 42.
            openPage(42);
        } else if (view.getId() == R.id.ac_me_message) {
            ToastUtils.showImageToast(false, "敬请期待~~");
        } else if (view.getId() == R.id.ac_me_fee) {
            openPage(46);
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
    public void initView() {
        super.initView();
        userManager = UserPrefs.getInstance();
        nameView = (TextView) findView(R.id.tr_user_login_name);
        avatarView = (ImageView) findView(R.id.nomal_author_avatar);
        // This lookup is never used later.
        TextView messageNumberView = (TextView) findView(R.id.ac_message_num);
        setOnClick(R.id.nomal_author_avatar);
        setOnClick(R.id.ac_me_authorinfo);
        setOnClick(R.id.ac_me_message);
        setOnClick(R.id.ac_me_fee);

        // The bar is configured through a chain of calls that ends with init(); keep that call last.
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        immersionBar.navigationBarWithKitkatEnable(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.WHITE);
        immersionBar.init();

    }

}
