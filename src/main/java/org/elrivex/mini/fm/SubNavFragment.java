/*
 * Builds a tabbed screen: a subclass supplies page fragments and their titles through
 * initFraments, and onCreateView puts the pages in a ViewPager, builds one RadioButton per title
 * and sizes a cursor image under the buttons. Selection runs both ways. Checking a button moves
 * the pager to the index stored as that button's id, and selecting a page checks the button with
 * the same index. While pages scroll, the listener moves the cursor by laying it out against the
 * current button. Resumes after the first replay the last scroll so the cursor returns to that
 * spot.
 */
package org.elrivex.mini.fm;

import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.mainapp.R;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.adapter.Control_Fragament_Adapter;
import org.elrivex.mini.ui.adapter.Control_Noaml_Fragament_Adapter;
import org.elrivex.mini.ui.weiget.Wf_ViewPager;

/**
 * Subclasses must implement initFraments and may override setViewContent, setUpSubNav and
 * needSubNavRadioSp to change the layout, the buttons or the separators.
 */
public abstract class SubNavFragment extends BaseFm implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Gap in pixels from the left edge of a tab slot to the centered cursor bitmap, computed in
     * initNavSubCursor.
     */
    private int offset = 0;
    public int currentItem;

    /**
     * These three lists are filled on each onCreateView, and index i in each refers to the same
     * tab: button i, page i and title i.
     */
    ArrayList<RadioButton> mListButtons = new ArrayList<RadioButton>();
    ArrayList<Fragment> mListFragments = new ArrayList<Fragment>();
    ArrayList<String> mTagLists = new ArrayList<String>();

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    public Wf_ViewPager mFragmentViewPager;

    private ImageView mSubNavCursor;
    MyOnPageChangeListener mOnPageChangeListener;

    int unit;
    RadioGroup mSubNavGroup;

    /**
     * Index of the button checked once the buttons exist; it must be below the number of titles.
     */
    private int defaultItem = 0;
    RelativeLayout mNavSubContainer;

    /**
     * Only set here, so setViewPageData takes the Control_Fragament_Adapter branch.
     */
    private boolean useState = true;

    protected View mView;
    protected Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = setViewContent(inflater, container, savedInstanceState);
        // onCreateView can run again for the same fragment instance when its view is recreated, so
        // the lists are emptied first and pages and buttons are not added twice.
        mListFragments.clear();
        mTagLists.clear();
        mListButtons.clear();
        mOnPageChangeListener = new MyOnPageChangeListener();
        // The views must be found before the calls below use the container, the pager and the
        // group.
        inintview();
        initFraments(mListFragments, mTagLists);
        setNavSubItemShow(mListFragments.size());
        setViewPageData(mListFragments);
        addTopbt(mTagLists, mListButtons);
        // Zero fragments is passed as 1 so the cursor width does not divide by zero.
        initNavSubCursor(mListFragments.size() == 0 ? 1 : mListFragments
                .size());
        // Called last so subclasses see the views already filled.
        onCreateOk();
        return mView;
    }

    private void inintview() {
        mNavSubContainer = (RelativeLayout) mView
                .findViewById(R.id.wf_subnav_container);
        mSubNavGroup = (RadioGroup) mView.findViewById(R.id.wf_subnav_itemgroup);
        mFragmentViewPager = (Wf_ViewPager) mView.findViewById(R.id.wf_viewpage);
    }

    /**
     * Lets the first onResume after creation skip the cursor reset, since the cursor was just
     * placed.
     */
    boolean isFrist = true;

    /**
     * override setViewContent来设置自己的布局
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    public View setViewContent(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root is not attached to the container.
        View mView = inflater.inflate(R.layout.wf_subnav_activity_contaner, null);
        return mView;
    }

    /**
     * 初始化初始化布局数据
     */
    public abstract void initFraments(ArrayList<Fragment> mTagLists,
                                      ArrayList<String> tagsString);

    /**
     * override onCreateOk来实现，底部View已经生成
     */
    @Override
    public void onCreateOk() {
        super.onCreateOk();
    }

    @Override
    public void onClick(View v) {
        // TODO 子类实现
    }

    /**
     * Each button gets an equal share of the screen width; for example, 3 titles on a 1080-pixel
     * screen give 360 pixels each. An empty title list returns before the group is touched.
     */
    private void addTopbt(ArrayList<String> tagsString,
                          ArrayList<RadioButton> mListButtons) {
        int size = tagsString.size();
        if (size <= 0)
            return;
        int screenwidth = CommontUtil.getScreenWidth();
        int width = screenwidth / size;
        mSubNavGroup.removeAllViews();
        setUpSubNav(mSubNavGroup, tagsString, mListButtons, width);
        // Checking the button fires onCheckedChanged, which moves the pager to defaultItem.
        mListButtons.get(defaultItem).setChecked(true);
    }

    /**
     * 默认的RadioButton Group自定义父布局
     *
     * @param root
     * @param tagsString
     * @param mListButtons
     * @param width        每个的宽度
     */
    public void setUpSubNav(RadioGroup root, ArrayList<String> tagsString,
                            ArrayList<RadioButton> mListButtons, int width) {
        for (int i = 0; i < tagsString.size(); i++) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = width;
            RadioButton radioButton = (RadioButton) getActivity()
                    .getLayoutInflater().inflate(
                            R.layout.wf_subnav_rediobutton, null);
            radioButton.setBackgroundResource(R.color.wf_subnav_radio_bg);
            radioButton.setButtonDrawable(R.color.wf_subnav_radio_btn_drawable);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setText(tagsString.get(i));

            ColorStateList mColorStateList = getResources()
                    .getColorStateList(R.color.wf_subnav_txt_color_select);
            radioButton.setTextColor(mColorStateList);
            radioButton.setOnCheckedChangeListener(this);
            // The id is the tab index, and onCheckedChanged passes it to setCurrentItem as the
            // page number.
            radioButton.setId(i);

            radioButton.setLayoutParams(params);
            mListButtons.add(radioButton);
            root.addView(radioButton);

            // 添加Line
            if (needSubNavRadioSp()) {
                // Separators go only between buttons, so n titles give n-1 lines.
                if (i < tagsString.size() - 1) {
                    final LinearLayout.LayoutParams liparams = new LinearLayout.LayoutParams(
                            1, getResources().getDimensionPixelOffset(
                            R.dimen.wf_subitem_sp_height));
                    View view = new View(getActivity());
                    view.setBackgroundColor(getResources().getColor(
                            R.color.wf_subnav_radio_sp_color));
                    view.setLayoutParams(liparams);
                    root.addView(view);
                }
            }
        }
    }

    /**
     * 是否需要radio之间的间隔线
     *
     * @return
     */
    public boolean needSubNavRadioSp() {
        return true;
    }

    /**
     * 设置是否显示子导航
     *
     * @param size
     */
    private void setNavSubItemShow(int size) {
        // With zero or one page there is nothing to switch between, so the whole sub-navigation is
        // hidden.
        if (mNavSubContainer != null) {
            if (size <= 1) {
                mNavSubContainer.setVisibility(View.GONE);
            } else {
                mNavSubContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置Fragment View
     *
     * @param fragmentLists
     */
    private void setViewPageData(List<Fragment> fragmentLists) {
        if (useState) {
            Control_Fragament_Adapter mFragmentAdapter1 = new Control_Fragament_Adapter(
                    getChildFragmentManager(), fragmentLists);
            mFragmentViewPager.setAdapter(mFragmentAdapter1);
        } else {
            Control_Noaml_Fragament_Adapter mFragmentAdapter1 = new Control_Noaml_Fragament_Adapter(
                    getChildFragmentManager(), fragmentLists);
            mFragmentViewPager.setAdapter(mFragmentAdapter1);
        }
        // The listener keeps the checked button and the cursor in step with the pager.
        mFragmentViewPager.setOnPageChangeListener(mOnPageChangeListener);// 设置切换监听
    }

    /**
     * Width in pixels of the cursor bitmap, set in initNavSubCursor.
     */
    int bmpW;

    /**
     * 初始化光标，宽度为每项的宽度
     */
    private void initNavSubCursor(int itemCount) {
        mSubNavCursor = (ImageView) mView
                .findViewById(R.id.wf_subnav_itemcursor);
        // The bitmap is decoded only to read its width.
        bmpW = BitmapFactory.decodeResource(getResources(),
                R.drawable.wf_subview_bottom_line).getWidth();// 获取图片宽度
        int screenW = CommontUtil.getScreenWidth();// 获取分辨率宽度
        // For example, a 1080-pixel screen with 3 items gives a space of 360; with a 120-pixel
        // bitmap the offset is (360-120)/2 = 120, so the cursor view is 120+120+120 = 360 wide and
        // the matrix shifts the bitmap 120 pixels to center it.
        int space = screenW / itemCount;
        offset = (space - bmpW) / 2;// 计算图片要移动的距离
        unit = space;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);// 将图片移动至居中的位置
        mSubNavCursor.setImageMatrix(matrix);// 设置初始位置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                offset + offset + bmpW,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mSubNavCursor.setLayoutParams(params);
        mSubNavCursor.setBackgroundResource(R.color.wf_subnav_itemcursor_bg);// 光标背景颜色
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量
        /**
         * The last scroll values are kept so reset() can apply them again.
         */
        int position = 0;
        boolean reset = false;
        float positionOffset;
        int positionOffsetPixels;

        @Override
        public void onPageSelected(int arg0) {
            if (mListFragments.size() <= 1)
                return;
            // Checking the button calls onCheckedChanged, which asks the pager for this same
            // index.
            mListButtons.get(arg0).setChecked(true);
        }

        @Override
        public void onPageScrolled(int positon, float positionOffset,
                                   int positionOffsetPixels) {
            if (mListFragments.size() <= 1)
                return;
            reset = true;
            this.position = positon;
            this.positionOffset = positionOffset;
            this.positionOffsetPixels = positionOffsetPixels;

            // Part of the cursor width matching the scroll fraction; halfway between pages with a
            // 360-pixel cursor gives 180.
            int scrollX = (int) (positionOffset * mSubNavCursor.getWidth());// 滑动条移动的总像素
            View moveImage = mSubNavCursor;
            View viewB = mListButtons.get(positon);
            int localLeft = viewB.getLeft();
            int localRight = viewB.getRight();
            int top = moveImage.getTop();
            int bottom = moveImage.getBottom();
            int left = localLeft + scrollX;
            int right = localRight + scrollX;
            // The cursor is laid out directly, starting from the edges of the current button and
            // shifted by scrollX; a button spanning 360 to 720 at half a page puts the cursor at
            // 540 to 900.
            moveImage.layout(left, top, right, bottom);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        /**
         * Does nothing until at least one scroll has been recorded.
         */
        public void reset() {
            if (reset) {
                onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the previous button fires this with false, and that call is ignored.
        if (isChecked) {
            mFragmentViewPager.setCurrentItem(buttonView.getId());
        }
    }

    /**
     * 返回有多少个页面实例
     *
     * @return
     */
    public int getPageSize() {
        // Counts the page views the pager currently has attached, which can be fewer than the
        // number of fragments.
        return mFragmentViewPager.getChildCount();
    }

    /**
     * 返回当前显示页面，索引为mFragmentViewPager.setCurrentItem(buttonView.getId())
     * 设置的索引
     *
     * @return
     */
    public int getCurrentPage() {
        return mFragmentViewPager.getCurrentItem();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("SubNavFragment.onSaveInstanceState()");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes replay the last scroll so the cursor moves back to the spot it last
        // reached.
        if (isFrist) {
            isFrist = false;
        } else {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.reset();
            }
        }

    }

}
