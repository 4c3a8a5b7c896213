/*
 * Base fragment for the list screens. It captures the host activity, subscribes to the default
 * EventBus once onCreateOk runs, and unsubscribes in onDestroy. It also owns one reusable message
 * dialog, which is shown and dismissed by posting through mHandler. init reads a title from the
 * launching Intent, and onCreateOk pushes that title to the host's navigation bar. The navigation
 * helpers build Intents for two host activities, each carrying a sub-page type plus either a title
 * or a Base_Bean extra. The static isFastClick keeps one timestamp that all instances share.
 */
package org.elrivex.mini.fm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.event.Event;
import com.prinetra.fm.manager.i.Wf_FmInit;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.main.Zz_NomalActivity;
import com.prinetra.utils.AppUtils;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.dia.Wf_InfoMessage;
import org.elrivex.mini.utils.IntentUtils;

/**
 * UI基类,提供常用方法引用
 */
public abstract class BaseFm extends Fragment implements Wf_FmInit, View.OnClickListener {

    /**
     * Intent extra keys. jumpActivity writes KEY_TITLE and init reads it back, so both must use
     * the same key.
     */
    private static final String KEY_OBJECT = "key_object_nomal";
    private static final String KEY_TITLE = "key_title";
    /**
     * 快速点击的间隔时间
     */
    private static final int MIN_DELAY_TIME = 1000;
    /**
     * This field is static, so the fast-click window is shared by every fragment and every caller
     * of isFastClick. It is not kept per view.
     */
    private static long lastClickTime;
    /**
     * Created on the first showMessage and reused afterwards, so each fragment holds at most one
     * message dialog.
     */
    Wf_InfoMessage dialog;
    protected String title = "";
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment. Showing and
     * dismissing the dialog are posted through it.
     */
    protected Handler mHandler = new Handler();
    /**
     * Captured in onAttach so that getContext can tell whether the fragment was ever attached.
     */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onClick(View v) {

    }

    public void onEventMainThread(Event event) {

    }

    /**
     * Subscribes onEventMainThread to the default bus, and onDestroy unsubscribes, so the two
     * calls must stay paired. The title applied here is whatever init set, and it stays empty if
     * init found none.
     */
    public void onCreateOk() {
        EventBus.getDefault().register(this);
        bindTitle(title);
    }

    /**
     * Returns the activity captured in onAttach, or the application context if onAttach has not
     * run yet.
     */
    @Override
    public Context getContext() {
        if (activity == null)
            return AppUtils.getAppContext();
        else
            return activity;
    }

    /**
     * Inflates with a null root, so the layout params of the root element are not applied and the
     * returned view has no parent.
     */
    public View getView(int layout) {
        LayoutInflater inflate = getActivity().getLayoutInflater();
        View mainView = inflate.inflate(layout, null);
        return mainView;
    }

    /**
     * Does nothing unless the fragment is attached and resumed. The text is set right away, but
     * show is posted, so the dialog appears only after the current message on the handler's looper
     * finishes.
     */
    public void showMessage(String text) {
        if (getActivity() == null || !isResumed())
            return;
        if (dialog == null) {
            dialog = new Wf_InfoMessage(getActivity());
        }
        dialog.setTitle(text);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });



    }

    /**
     * The dismiss is posted, and any exception it throws is caught and ignored, so calling this
     * when the dialog is not showing goes through without error.
     */
    public void endMessage() {
        if (dialog != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }

                }
            });
        }

    }


    /**
     * Dismissing on pause keeps the dialog from staying up after the fragment leaves the
     * foreground. showMessage also refuses to show while the fragment is not resumed.
     */
    @Override
    public void onPause() {
        endMessage();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        endMessage();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Keeps the current title when the Intent is null or its title extra is missing or empty.
     */
    @Override
    public void init(Intent intent) {
        if (intent != null) {
            String titleTxt = intent.getStringExtra(KEY_TITLE);
            if (!TextUtils.isEmpty(titleTxt))
                title = titleTxt;
        }
    }

    /**
     * 打开下一页
     *
     * @param wllType 页面类型
     */
    protected void jumpActivity(int wllType, String title) {
        // Does nothing when detached. IntentUtils stores the sub-page type on the Intent, and the
        // title goes under KEY_TITLE so the next page's init can read it. startSubActivity is
        // called on the current activity after startActivity.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), WL_NomalActivity.class);
            IntentUtils.setSubActivityType(intent, wllType);
            intent.putExtra(KEY_TITLE, title);
            startActivity(intent);
            IntentUtils.startSubActivity(getActivity());
        }
    }

    /**
     * Same as the title variant, but it carries a Base_Bean under KEY_OBJECT and sends no title.
     */
    protected void jumpActivity(int wllType, Base_Bean obj) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), WL_NomalActivity.class);
            IntentUtils.setSubActivityType(intent, wllType);
            intent.putExtra(KEY_OBJECT, obj);
            startActivity(intent);
            IntentUtils.startSubActivity(getActivity());
        }
    }

    /**
     * Targets Zz_NomalActivity and adds only the sub-page type, with no title or object extra.
     */
    protected void jumpZzActivity(int wllType) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
            IntentUtils.setSubActivityType(intent, wllType);
            startActivity(intent);
            IntentUtils.startSubActivity(getActivity());
        }
    }

    /**
     * Passes an empty title, which the next page's init ignores, so that page keeps its own
     * default.
     */
    protected void jumpActivity(int wllType) {
        jumpActivity(wllType, "");
    }

    /**
     * Only a WL_NomalActivity host receives the title. Any other host, or no host at all, turns
     * the call into a no-op.
     */
    public void bindTitle(String title) {
        if (getActivity() instanceof WL_NomalActivity) {
            ((WL_NomalActivity) getActivity()).setNavTitle(title);
        }

    }

    /**
     * Returns true when the previous call came less than MIN_DELAY_TIME ms ago. For example, calls
     * at 5000 and 5600 make the second return true. The timestamp is updated on every call,
     * including rejected ones, so taps every 900 ms are all rejected after the first.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }

        lastClickTime = currentTime;
        return flag;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when no resource
     * id is found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Acts only when the given field currently has focus. At that point getActivity is
     * dereferenced without a check, so the fragment must be attached.
     */
    public void hideInput(EditText editText) {

        if (editText != null && editText.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(),
                    0); // 隐藏键盘
        }
    }
}
