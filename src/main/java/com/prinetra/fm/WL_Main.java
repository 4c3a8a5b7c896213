/*
 * Builds the home screen as a sectioned list fragment. Page 1 requests the home layout. onResult
 * turns each section's type and format codes into an adapter view key and buffers the section in
 * tempBeans, then chains a request for page 1 of an extra book list. Pages 2 to 10 of that list
 * come through loadingBean. Each success appends one list row under key 10 to tempBeans, and
 * showListView flushes the buffer into the adapter on the UI thread and advances mCurPage. The
 * same fragment also fetches the user's ticket count, may show a once-a-day popup, routes clicks
 * from every row view, and restyles the header while scrolling.
 */
package com.prinetra.fm;

import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.prinetra.apt.Obtain_Subscribe;
import com.prinetra.apt.Obtain_ViewAnnouncement_Main;
import com.prinetra.apt.Obtain_ViewCityLove;
import com.prinetra.apt.Obtain_ViewEmpty;
import com.prinetra.apt.Obtain_ViewFindBanner;
import com.prinetra.apt.Obtain_ViewFindIcons;
import com.prinetra.apt.Obtain_ViewHomeTabFirst;
import com.prinetra.apt.Obtain_ViewHomeTabLeft;
import com.prinetra.apt.Obtain_ViewHomeTabUp3;
import com.prinetra.apt.Obtain_ViewHomeTabUp4;
import com.prinetra.apt.Obtain_ViewHomeTopicDown;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.fm.popup.MainPopup;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.set.SetUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.DateLineUtils;
import org.elrivex.mini.utils.FastJsonHelper;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 首页
 */
public class WL_Main extends LoadingMoreFragment<Base_Bean> {

    /**
     * Section codes as they arrive in Bean_HomeList.getType(). TYPE_ALLTXT and TYPE_TOP are not
     * matched in onResult, so those sections fall to the DEFAULT view key.
     */
    public static final int TYPE_DEF = 0;
    public static final int TYPE_SCROLLIMG = 1;
    public static final int TYPE_GONGGAO = 2;
    public static final int TYPTE_CLASSAREA = 4;
    public static final int TYPE_ALLTXT = 6;
    public static final int TYPE_TAB = 3;
    public static final int TYPE_TOPIC = 5;
    public static final int TYPE_TOP = 7;  //运营推荐位
    public static final int TYPE_ICONS = 8;

    /**
     * Layout codes from Bean_HomeList.getFormate(). They are only read for TYPE_TAB and TYPE_TOPIC
     * sections.
     */
    public static final int FORMATE_DEF = 0;
    public static final int FORMATE_UP = 1;//只显示一张图片
    public static final int FORMATE_DOWN = 2;
    public static final int FORMATE_LEFT = 3;
    public static final int FORMATE_RIGHT = 4;
    public static final int FORMATE_FIRST = 5;
    public static final int FORMATE_UP3 = 6;//展示3张
    public static final int FORMATE_UP4 = 7;//展示4张


    /**
     * View keys registered in getAdapter and stored with setWf_type. TAB_UP5 (10) is the key
     * written as the literal 10 for the extra book-list rows.
     */
    private static final int DEFAULT = 0;
    private static final int SCROLLIMAG = 1;
    private static final int GONGGAO = 2;
    private static final int CLASSAREA = 3;
    private static final int TAB_LEFT = 4;
    private static final int TAB_FIRST = 5;
    private static final int TOPIC_DOWN = 6;
    private static final int ICONS = 7;
    private static final int TAB_UP3 = 8;
    private static final int TAB_UP4 = 9;
    private static final int TAB_UP5 = 10;
    /**
     * Created in getAdapter and used by clearAdapter and onAddBean, so getAdapter must run before
     * any page is shown.
     */
    Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    /**
     * Also created in getAdapter. onHiddenChanged and onScroll call it unguarded, so they rely on
     * getAdapter having run first.
     */
    Obtain_ViewAnnouncement_Main announcement;
    ImmersionBar immersionBar;
    /**
     * Guards ImmersionBar.setTitleBar so it is applied to the header only once, on the first
     * successful load.
     */
    boolean isRequseted;
    View mViews;

    /**
     * Holds the last value passed to onHiddenChanged, so it is true while the fragment is hidden.
     * The onResume and onPause analytics calls are skipped then, which keeps page start and end
     * events from being reported twice.
     */
    private boolean isShow = false;//当前的Fragment是否处于隐藏状态

    /**
     * Shared buffer that the network callbacks fill and that showListView's posted runnable drains
     * into the adapter and then clears.
     */
    ArrayList<Base_Bean> tempBeans = new ArrayList<>();

    private TextView mFooterText;
    /**
     * Footer shown in mBottomLayout once no further pages will load.
     */
    View mLoadCompContent;


    public void onCreateOk() {
        super.onCreateOk();
        // The header is inflated into the fragment's top area rather than into the list, so it
        // stays fixed while onScroll changes its background.
        mViews = getView(R.layout.aa_main_top);
        mFragmentTopView.addView(mViews);
        mLoadCompContent = getView(R.layout.tr_list_emptview);
        //修改listview底部加载完成提示文字
        mFooterText = (TextView)mLoadCompContent.findViewById(R.id.empty_tv);
        mFooterText.setText("这里是底部喽～～");

        mViews.findViewById(R.id.aa_main_view_l).setOnClickListener(this);
        mGameListView.setBackgroundColor(0xfff5f5f5);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOnScrollListener(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).statusBarDarkFont(true)
                          .init();
        // Started once at creation. Only logged-in users trigger a request.
        getUserTicket();
    }

    /**
     * Passed unchanged to every BookListMores request, for page 1 in onResult and for pages 2 to
     * 10 here.
     */
    String more_tags = "0_0_0_0_2_5";

    @Override
    public void loadingBean(int page, final Wf_HttpLinstener listener) {

        // Page 1 goes through the supplied listener. onResult then handles it, casting the reply
        // to the home-layout list.
        if (page == 1) {
            Wf_HttpClient.request(new WL_ListRequest.BookHome(listener));
        }

        else if (1 < page && page <= 10) {
            Wf_HttpClient.request(new WL_ListRequest.BookListMores(more_tags, page, new  Wf_HttpLinstener(){

                @Override
                public void onResult(Wf_BaseBean data) {
                    // The reply can arrive after the fragment has left its activity. Touching the
                    // views then is skipped.
                    if (getActivity() == null) {
                        return;
                    }
                    if (!data.isSucess() || data instanceof ErrorBean) {
                        mListView.stopLoadMore();
                        setRequestMore(false);
                        mBottomLayout.removeAllViews();
                        mBottomLayout.addView(mLoadCompContent);
                    } else {
                        ListBean.BookList homeLists = (ListBean.BookList)data;
                        // Fewer than 10 results marks the last page. Page total is set to the
                        // current page, so showListView sees mCurPage >= mTotalPage and turns
                        // pull-to-load off. For example, page 3 returning 7 books adds one row and
                        // shows the footer.
                        if (homeLists.getResult() == null || homeLists.getResult().size() < 10) {
                            setPageTotal(getmCurPage());
                            setRequestMore(false);
                            // An empty last page adds no row and never calls showListView, so only
                            // the footer changes.
                            if (homeLists.getResult() != null && homeLists.getResult().size() > 0) {
                                homeLists.setWf_type(10);
                                homeLists.setWf_pagesize(page);
                                tempBeans.add(homeLists);
                                showListView(data);
                            }
                            mBottomLayout.removeAllViews();
                            mBottomLayout.addView(mLoadCompContent);
                        } else {
                            homeLists.setWf_type(10);
                            homeLists.setWf_pagesize(page);
                            tempBeans.add(homeLists);
                            // A full page of 10 keeps the total unbounded so pull-to-load stays
                            // on. Page 10 shows the footer anyway, because the next call hits the
                            // page cap.
                            setPageTotal(Integer.MAX_VALUE);
                            showListView(data);
                            if (page >= 10) {
                                mBottomLayout.removeAllViews();
                                mBottomLayout.addView(mLoadCompContent);
                            }
                        }

                    }
                }

            }));
        }

        else {
            setRequestMore(false);
        }
    }



    /**
     * 登录状态下获取用户月票数
     */

    public void getUserTicket() {
        // The ticket is stored in SetUtils as a string and then posted on the default EventBus, so
        // any subscriber can refresh its display.
        final SetUtils setU = SetUtils.getInstance();
        final EventBus mEventBus = EventBus.getDefault();
        if (setU.isLogin()) {
            Wf_HttpClient.request(new WL_Encrypt.GetUserTicket(SetUtils.getInstance()
                                                            .getlogin().getOpenid(), new Wf_HttpLinstener(){

                @Override
                public void onResult(Wf_BaseBean data) {
                    if (data.isSucess() && data instanceof  BeanUserTicket) {
                        BeanUserTicket mBeanUserTicket = (BeanUserTicket)data;
                        SetUtils.getInstance().setMonthlyTicket(String.valueOf(mBeanUserTicket.getResult().getUserticket()));
                        mEventBus.post((BeanUserTicket)data);
                    }
                }

            }));
        }
    }



    public void onResume() {
        super.onResume();
        if (!isShow) {
            MobclickAgent.onPageStart("书城");
        }
    }

    public void onPause() {
        super.onPause();
        if (!isShow) {
            MobclickAgent.onPageEnd("书城");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Flipping the announcement row and page analytics both follow visibility. Hiding pauses
        // them and showing restarts them.
        isShow = hidden;
        if (hidden) {
            announcement.stopFlip();
            MobclickAgent.onPageEnd("书城");
        } else {
            announcement.startFlip();
            MobclickAgent.onPageStart("书城");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    public void onResult(Wf_BaseBean data) {
        // Failure or ErrorBean ends in hideListView with nothing buffered. Success fills tempBeans
        // before the chained request decides what to show.
        if (data.isSucess() && !(data instanceof ErrorBean)) {
            final List<Bean_HomeList> beans = ((ListBean.BookHomeList)data).getResult();
            for (int i = 0; i < beans.size(); i++) {
                Bean_HomeList homeList = beans.get(i);
                int type = homeList.getType(); //type 为板块（整个横向区域）区分样式类型
                int format = homeList.getFormate(); // 为内部固定区域样式
                String listStr = homeList.getData();
                // An empty data string, or one FastJson cannot turn into a list, leaves wf_type
                // unset. The section is still added to tempBeans below.
                if (!TextUtils.isEmpty(listStr)) {
                    List<Bean_Book> books = parseBeanBooklist(listStr);
                    if (books != null) {
                        homeList.setTr_booklist(books);
                        switch(type) {
                            case TYPE_SCROLLIMG:
                                homeList.setWf_type(SCROLLIMAG);
                                break;
                            case TYPE_GONGGAO:
                                homeList.setWf_type(GONGGAO);
                                break;
                            case TYPTE_CLASSAREA:
                                homeList.setWf_type(CLASSAREA);
                                break;
                            case TYPE_TAB:
                                // Only FIRST, UP3, UP4 and LEFT are mapped. Any other format
                                // leaves the section's wf_type as it was.
                                switch(format) {
                                    case FORMATE_FIRST:
                                        homeList.setWf_type(TAB_FIRST);
                                        break;
                                    case FORMATE_UP3:
                                        homeList.setWf_type(TAB_UP3);
                                        break;
                                    case FORMATE_UP4:
                                        homeList.setWf_type(TAB_UP4);
                                        break;
                                    case FORMATE_LEFT:
                                        homeList.setWf_type(TAB_LEFT);
                                        break;
                                }
                                break;
                            case TYPE_TOPIC:
                                switch(format) {
                                    case FORMATE_DOWN:
                                        homeList.setWf_type(TOPIC_DOWN);
                                        break;
                                }
                                break;
                            case TYPE_ICONS:
                                homeList.setWf_type(ICONS);
                                break;
                            default:
                                homeList.setWf_type(DEFAULT);
                                break;
                        }

                    }
                }

                // Every section is buffered in server order, whether or not its book list parsed.
                tempBeans.add(homeList);
            }

            // The extra list's first page is fetched only after the layout is parsed. Its rows are
            // appended after all sections, so they render last.
            Wf_HttpClient.request(new WL_ListRequest.BookListMores(more_tags, 1, new  Wf_HttpLinstener(){

                @Override
                public void onResult(Wf_BaseBean data) {
                    if (!data.isSucess() || (data instanceof ErrorBean)) {
                        // If the extra list fails, the buffered sections are still shown, with the
                        // footer. Only an empty buffer counts as a load failure.
                        setPageTotal(getmCurPage());
                        setRequestMore(false);
                        if (tempBeans.size() != 0) {
                            mBottomLayout.removeAllViews();
                            mBottomLayout.addView(mLoadCompContent);
                            showListView(data);
                        } else {
                            hideListView(data);
                        }
                    } else {
                        // The fixed header stays hidden until the first successful chained load.
                        // The title-bar padding from ImmersionBar is applied once, guarded by
                        // isRequseted.
                        if (mFragmentTopView.getVisibility() == View.GONE) {
                            mFragmentTopView.setVisibility(View.VISIBLE);
                            if (!isRequseted) {

                                ImmersionBar.setTitleBar(getActivity(), mViews);
                            }
                            isRequseted = true;
                        }

                        ListBean.BookList homeLists = (ListBean.BookList)data;
                        if (homeLists.getResult() == null || homeLists.getResult().size() < 10) {
                            setPageTotal(getmCurPage());
                            setRequestMore(false);
                            if (homeLists.getResult() != null && homeLists.getResult().size() > 0) {
                                homeLists.setWf_type(10);
                                homeLists.setWf_pagesize(1);
                                tempBeans.add(homeLists);
                            }
                            if (tempBeans.size() != 0) {
                                mBottomLayout.removeAllViews();
                                mBottomLayout.addView(mLoadCompContent);
                                showListView(data);
                            } else {
                                hideListView(data);
                            }
                        } else {
                            // 10 is the TAB_UP5 key, rendered by Obtain_Subscribe; it reads the page
                            // number (1 here) from wf_pagesize, as loadingBean stores it.
                            homeLists.setWf_type(10);
                            homeLists.setWf_pagesize(1);
                            tempBeans.add(homeLists);
                            setPageTotal(Integer.MAX_VALUE);
                            showListView(data);
                        }
                        // Compares today's date string with the value stored in SetUtils. The
                        // popup request is skipped when they are equal.
                        if (!DateLineUtils.getDateCom_(System.currentTimeMillis())
                                .equals(SetUtils.getInstance().getOpenTime())) {
                            Wf_HttpClient.request(new WL_ListRequest.GetYearlyClient(new Wf_HttpLinstener(){

                                @Override
                                public void onResult(Wf_BaseBean data) {
                                    if (data.isSucess()) {
                                        ListBean.YearlyClient yearlyClient = (ListBean.YearlyClient)data;

                                        // The popup is shown only when the result's isvalid is 1
                                        // and the fragment is still attached.
                                        if (yearlyClient.getResult().getIsvalid() == 1) {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            MainPopup mainPopup = new MainPopup(getActivity(), yearlyClient
                                                    .getResult());
                                            mainPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                            mainPopup.showPopupWindow();

                                        }
                                    }
                                }

                            }));
                        }
                    }
                }
            }));

        } else {
            hideListView(data);
        }
    }


    private void showListView(final Wf_BaseBean data) {
        // Posting to the list view runs the update on the UI thread. It also flushes every bean
        // buffered before the runnable runs in one batch.
        mGameListView.post(new Runnable() {

            @Override
            public void run() {
                // On page 1 the adapter is emptied first, so a refresh replaces the list instead
                // of appending to it.
                if (mCurPage == 1) {
                    clearAdapter();
                }
                onAddBean(tempBeans);
                mListAdapter.notifyDataSetChanged();
                mGameListView.setVisibility(View.VISIBLE);

                // Cleared after the flush so that the next page's callback starts from an empty
                // buffer.
                tempBeans.clear();
                mListView.stopLoadMore();
                mListView.stopRefresh(data);

                // mTotalPage is either the current page, set when a short page arrives, or
                // Integer.MAX_VALUE. For example, with mCurPage 4 and total 4, pull-to-load is
                // switched off before mCurPage becomes 5.
                if (mCurPage >= mTotalPage) {
                    mGameListView.setPullLoadEnable(false);
                    // isShowComp always returns false here, so onLoadComplete is not reached. The
                    // end of the list is shown through mLoadCompContent instead.
                    if (isShowComp()) {
                        mGameListView.onLoadComplete();
                    }
                } else {
                    mGameListView.setPullLoadEnable(true);
                }
                mCurPage++;
                setRequestMore(false);
                hideNoResult();
                hideLoading();
            }
        });
    }

    /**
     * Marks the load as failed and stops both refresh and load-more indicators, so neither spinner
     * stays on.
     */
    private void hideListView(final Wf_BaseBean data) {
        onLoadFailed();
        mListView.stopLoadMore();
        mListView.stopRefresh(data);
    }

    @Override
    public void clearAdapter() {
        if (adapter != null) adapter.clear();
    }

    @Override
    public void onAddBean(List<Base_Bean> bean) {
        adapter.addList(bean);
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        // Each key must match a value given to setWf_type. A row whose key has no registered view
        // is not handled here, which is why unmatched sections map to DEFAULT and
        // Obtain_ViewEmpty.
        announcement = new Obtain_ViewAnnouncement_Main(this);
        adapter = new Strong_ListAdapterMTpyetp<>(getActivity());
        adapter.addViewObtains(SCROLLIMAG, new Obtain_ViewFindBanner(this));
        adapter.addViewObtains(GONGGAO, announcement);
        adapter.addViewObtains(CLASSAREA, new Obtain_ViewCityLove(this));
        adapter.addViewObtains(TAB_LEFT, new Obtain_ViewHomeTabLeft(this));
        adapter.addViewObtains(TAB_FIRST, new Obtain_ViewHomeTabFirst(this));
        adapter.addViewObtains(TOPIC_DOWN, new Obtain_ViewHomeTopicDown(this));
        adapter.addViewObtains(ICONS, new Obtain_ViewFindIcons(this));
        adapter.addViewObtains(TAB_UP3, new Obtain_ViewHomeTabUp3(this));
        adapter.addViewObtains(TAB_UP4, new Obtain_ViewHomeTabUp4(this));
        adapter.addViewObtains(TAB_UP5, new Obtain_Subscribe(this));
        adapter.addViewObtains(DEFAULT, new Obtain_ViewEmpty(this));
        return adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tr_book_three_container01 || v.getId() == R.id.tr_book_three_container02
                || v.getId() == R.id.tr_book_three_container03 || v.getId() == R.id.nomal_contain_inner
                || v.getId() == R.id.nomal_contain_inner1 || v.getId() == R.id.nomal_contain_inner2
                || v.getId() == R.id.nomal_contain_inner3 || v.getId() == R.id.nomal_contain_inner4
                || v.getId() == R.id.nomal_contain_inner5 || v.getId() == R.id.nomal_contain_inner
                || v.getId() == R.id.find_author_book) {
            // Row views carry their bean in the view tag. The instanceof check also rejects a null
            // tag.
            if (v.getTag() instanceof Bean_Book) {
                Bean_Book bean = (Bean_Book)v.getTag();
                if (bean != null) {

                    Wf_IntentManager.openBookInfo(getActivity(), 1, bean
                              .getNovelid(), bean.getBookname());
                }
            }
        }

        else if (v.getId() == R.id.inner_more_novel) {
            if (v.getTag() instanceof Bean_HomeList) {
                Bean_HomeList bean = (Bean_HomeList)v.getTag();
                Wf_IntentManager.openShopMoreBookList((getActivity()), bean.getName(),bean.getMore());
            }

        } else if (v.getId() == R.id.aa_main_view_l) {
            StatisticHelper.start("5", "", "");
            jumpZzActivity(7);
        } else if (v.getId() == R.id.find_love1) {
            Bean_Book bean = (Bean_Book)v.getTag();
            StatisticHelper.start("2", "", bean.getClassname());
            Wf_IntentManager.openLove(getActivity(), 1, bean.getApiurl(), bean.getClassname());
        } else if (v.getId() == R.id.find_love2) {
            Bean_Book bean = (Bean_Book)v.getTag();
            StatisticHelper.start("2", "", bean.getClassname());
            Wf_IntentManager.openLove(getActivity(), 2, bean.getApiurl(), bean.getClassname());
        } else if (v.getId() == R.id.nomal_image) {
            // Any exception from the cast or the open call is swallowed.
            try {
                Bean_Book bean = (Bean_Book)v.getTag();
                Wf_IntentManager.openCommonFragment(getActivity(),bean);
            } catch (Exception e) {
                // 标签数据不可用时忽略点击
            }
        } else if (v.getId() == R.id.wl_find_icon1 || v.getId() == R.id.wl_find_icon2
                || v.getId() == R.id.wl_find_icon3 || v.getId() == R.id.wl_find_icon4
                || v.getId() == R.id.wl_find_icon5) {
            // The globel_fenbaner resource decides which screens the icons open.
            boolean isOpenLocal = getActivity().getResources().getBoolean(
                                          R.bool.globel_fenbaner);
            if (isOpenLocal) {
                if (v.getId() == R.id.wl_find_icon1) {
                    jumpActivity(64, "分类");
                } else if (v.getId() == R.id.wl_find_icon2) {
                    jumpActivity(31);
                } else if (v.getId() == R.id.wl_find_icon3) {
                    jumpActivity(27);

                } else if (v.getId() == R.id.wl_find_icon4) {
                    jumpActivity(63, "完结作品");
                } else if (v.getId() == R.id.wl_find_icon5) {
                    // Logged-out users are sent to jump 3. Only logged-in users are counted by
                    // StatisticHelper and sent to jump 54.
                    if (!SetUtils.getInstance().isLogin()) {
                        jumpActivity(3);

                    } else {
                        StatisticHelper.start("4", "8", "");
                        jumpActivity(54);
                    }
                }
            } else if (v.getId() == R.id.wl_find_icon2) {
                jumpActivity(64, "分类");
            } else if (v.getId() == R.id.wl_find_icon3) {
                jumpActivity(63, "完结作品");
            } else if (!SetUtils.getInstance().isLogin()) {
                jumpActivity(3);
            } else if (v.getId() == R.id.wl_find_icon4) {
                jumpActivity(32);
            } else {
                Wf_IntentManager.openPay(getActivity(), "知道啦");
            }
        } else if (v.getId() == R.id.find_up_pic) {
            Bean_HomeList homelist = ((Bean_HomeList)v.getTag());
            List<Bean_Book> tr_booklist = homelist.getTr_booklist();
            // Only the first book of the section is used. A novel id of "0" opens the love screen
            // with its API url, and any other id opens the book's details.
            if (tr_booklist.get(0) != null) {
                if (tr_booklist.get(0).getNovelid().equals("0")) {
                    StatisticHelper.start("2", "", homelist.getName());
                    Wf_IntentManager.openLove(getActivity(), 2, tr_booklist.get(0).getApiurl(),
                                       tr_booklist.get(0).getBookname());
                } else {
                    StatisticHelper.start("2", "", homelist.getName());

                    Wf_IntentManager.openBookInfo(getActivity(), 1, tr_booklist
                                               .get(0).getNovelid(), tr_booklist.get(0)
                                               .getBookname());

                }

            }
        } else if (v.getId() == R.id.inner_back_up) {
            // Scrolls back to the first row. The back-up button that triggers this is only visible
            // past the eighth row.
            mListView.setSelection(0);
        }
    }


    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean data) {
        // Returns null because pages are parsed and added by the custom callbacks in onResult and
        // loadingBean.
        return null;
    }

    @Override
    public boolean isShowComp() {
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The first three rows, 0 to 2, count as the top of the list. blendARGB with ratio 0 gives
        // fully transparent and ratio 1 gives the white color, so the header switches between two
        // states with no fade.
        if (firstVisibleItem <= 2) {
            mViews.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat
                                        .getColor(getActivity(), R.color.white), 0f));
            mViews.findViewById(R.id.aa_main_view_l).setBackgroundResource(R.drawable.wl_find_search_white_5dp);
            mViews.findViewById(R.id.wl_main_top_shadow).setVisibility(View.GONE);

        } else {
            mViews.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat
                                        .getColor(getActivity(), R.color.white), 1f));
            mViews.findViewById(R.id.aa_main_view_l).setBackgroundResource(R.drawable.wl_find_search_gray_5dp);
            mViews.findViewById(R.id.wl_main_top_shadow).setVisibility(View.VISIBLE);
        }
        // Once the announcement row has scrolled well out of view the flipping stops. It restarts
        // only in onHiddenChanged.
        if (firstVisibleItem > 4) {
            announcement.stopFlip();
        }

        // The back-up button appears when the first visible row is past 8. The visibility checks
        // avoid setting it again when it has not changed.
        if (firstVisibleItem > 8) {
            if (backUpView.getVisibility() == View.GONE) {
                backUpView.setVisibility(View.VISIBLE);
            }
        } else {
            if (backUpView.getVisibility() == View.VISIBLE) {
                backUpView.setVisibility(View.GONE);
            }
        }

    }

    List<Bean_Book> parseBeanBooklist(String str) {
        // FastJsonHelper parses the section's data string into Bean_Book items. onResult leaves
        // the section untyped when this returns null.
        return FastJsonHelper.getListObject(str, Bean_Book.class);
    }

}
