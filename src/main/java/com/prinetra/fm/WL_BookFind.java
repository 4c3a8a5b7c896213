/*
 * Builds a discovery screen as a scrolling list whose rows come from two feeds: a home layout
 * request for page 1, and a paged book-list request that adds rows of seven books. Network
 * callbacks collect server results into the shared tempBeans buffer. showListView then moves that
 * buffer into the multi-type adapter on the list's UI queue and advances the page counter. Each
 * row's Wf_type selects the view obtainer registered in getAdapter, and onClick routes taps by
 * view id and tag. After the first successful load a recommendation popup may be shown, unless a
 * version-update event has already arrived.
 */
package com.prinetra.fm;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.prinetra.apt.Obtain_ViewAnnouncement;
import com.prinetra.apt.Obtain_ViewClassBanner;
import com.prinetra.apt.Obtain_ViewEmpty;
import com.prinetra.apt.Obtain_ViewFindBanner;
import com.prinetra.apt.Obtain_ViewFindIcons;
import com.prinetra.apt.Obtain_ViewFindListTwo;
import com.prinetra.apt.Obtain_ViewFindListleft;
import com.prinetra.apt.Obtain_ViewFindRecommed;
import com.prinetra.apt.Obtain_ViewFindTop;
import com.prinetra.apt.Obtain_ViewFindTopText;
import com.prinetra.apt.Obtain_ViewFindlistFour;
import com.prinetra.apt.Obtain_ViewHomeTabUp5;
import com.prinetra.apt.Obtain_ViewSpecialBanner;
import com.prinetra.apt.Obtain_ViewSubscribe;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.event.UpdataVersion;
import com.prinetra.event.UserPointUpdate;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.fm.popup.MainPopup1;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;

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
 * 发现页
 *
 */
public class WL_BookFind extends LoadingMoreFragment<Base_Bean> {
    /**
     * 轮播图
     */
    private static final int TYPE_SCROLLIMG = 1;
    /**
     * Along with TYPE_SCROLLIMG, these are row view-type keys; onResult copies a server entry type
     * of 1 to 10 or 13 onto the same number, and getAdapter registers an obtainer under each
     * number it uses.
     */
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPTE_FOUR = 4;
    private static final int TYPE_FIVE = 5;
    private static final int TYPE_FOURTEEN = 14;
    private static final int TYPE_FIFTEEN = 15;
    private static final int TYPE_SIX = 6;
    private static final int TYPE_SEVEN = 7;
    private static final int TYPE_EIGHT = 8;
    private static final int TYPE_NINE = 9;
    private static final int TYPE_TEN = 10;
    private static final int TYPE_ELEVEN = 11;
    private static final int TYPE_THIRTEEN = 13;
    public static final int JUMPTYPE_NOVEL = 0;//跳转小说
    public static final int JUMPTYPE_PAY = 1;//跳转充值
    public static final int JUMPTYPE_H5 = 2;//跳转H5
    public static final int JUMPTYPE_LIST = 3;//跳转列表
    public static final int JUMPTYPE_RANK = 4;//跳转榜单
    public static final int JUMPTYPE_WANJIE = 5;//跳转完结
    public static final int JUMPTYPE_FULITASK = 6;//跳转福利任务
    public static final int JUMPTYPE_MEMBER = 7;//跳转VIP
    public static final int JUMPTYPE_LEVEL = 8;//跳转等级
    public static final int JUMPTYPE_NEWWINDOW = 9;//新开界面

    public static final int JUMPTYPE_H5_LOGIN = 11;//跳转需要登陆的H5
    public static final int JUMPTYPE_REWARD = 66;
    public static final int JUMPTYPE_DEF = 999;//跳转默认
    /**
     * Fallback type for server entry types that have no case in onResult's switch, such as 11 or
     * 14; getAdapter renders it with Obtain_ViewEmpty.
     */
    private static final int TYPE_DEF = 0;
    /**
     * Type of the icon-category row that onResult inserts at index 1 of the home list without
     * data; such an entry is kept only because its type is this value and its data is empty.
     */
    private static final int TYPE_ICON = 17;
    /**
     * Type of each seven-book row cut from a BookListMores result, rendered by
     * Obtain_ViewSubscribe.
     */
    private static final int TYPE_UP5 = 16;

    @Override
    public int getStatusBarHeight() {
        // Looks up the system's status_bar_height dimension; when the identifier lookup returns 0
        // (not found), the height stays 0 and the header spacer collapses instead of failing.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    /**
     * Passed unchanged as the tag argument of every BookListMores request, both for the first page
     * in onResult and for later pages in loadingBean.
     */
    String more_tags = "0_0_0_0_0_8";
    /**
     * Buffer shared by the network callbacks and showListView: callbacks append rows, and
     * showListView hands the whole buffer to the adapter and then clears it, so rows added between
     * two flushes appear together in arrival order.
     */
    ArrayList<Base_Bean> tempBeans = new ArrayList<Base_Bean>();
    View view1;
    /**
     * Footer view with the end-of-list text, placed into mBottomLayout whenever no further pages
     * will be requested.
     */
    View mLoadCompContent;
    private TextView mFooterText;

    Obtain_ViewAnnouncement announcement;
    MainPopup1 mainPopup;
    /**
     * Set by the UpdataVersion event; once true, onBookActivity still stores the popup data and
     * the shown flag but no longer shows the popup.
     */
    boolean isUpdataVersion = false;

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        // The header is inflated here and replaces whatever mContainTopLayout held, so running
        // onCreateOk again doesn't stack a second header.
        view1 = getView(R.layout.aa_findtop);
        mLoadCompContent = getView(R.layout.tr_list_emptview);
        mFooterText = (TextView) mLoadCompContent.findViewById(R.id.empty_tv);
        mFooterText.setText("这里是底部喽～～");
        if (mContainTopLayout.getChildCount() != 0) mContainTopLayout.removeAllViews();
        mContainTopLayout.addView(view1);
        mContainTopLayout.setVisibility(View.VISIBLE);
        view1.findViewById(R.id.nomal_search).setOnClickListener(this);
        View status_view = view1.findViewById(R.id.bookfind_statusBarView);
        // Sizes the spacer to the status bar height so the header's content starts below the
        // system bar.
        status_view.getLayoutParams().height = getStatusBarHeight();
        status_view.setVisibility(View.VISIBLE);

        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOnScrollListener(this);

        if (mainPopup == null) {
            mainPopup = new MainPopup1(getActivity());
            mainPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The point refresh runs on every creation, but it only sends a request when a user is
        // logged in.
        getUserPoint();
    }

    @Override
    public void loadingBean(int mCurPage, Wf_HttpLinstener linstener) {
        // Page 1 uses the home layout request with the listener passed in; the rows are built in
        // onResult, which also fetches the first BookListMores page itself.
        if (mCurPage == 1) {
            Wf_HttpClient.request(new WL_ListRequest.BookHome(linstener));
        } else if (1 < mCurPage && mCurPage <= 5) {
            Wf_HttpClient.request(new WL_ListRequest.BookListMores(more_tags, mCurPage,
                    new Wf_HttpLinstener() {
                        @Override
                        public void onResult(Wf_BaseBean baseBean) {
                            // The fragment may have been detached while the request ran; without
                            // an activity the views below are left untouched.
                            if (getActivity() == null) return;
                            if(baseBean.isSucess()){
                                ListBean.BookList list= (ListBean.BookList) baseBean;
                                ListBean.BookList list1=new ListBean.BookList();
                                ListBean.BookList list2=new ListBean.BookList();
                                List<Bean_Book> list_ = list.getResult();

                                // A page of 14 books becomes two rows of seven, and any other
                                // count of 7 or more becomes one row of the first seven, so with
                                // 10 books items 8 to 10 are not shown; fewer than 7 books counts
                                // as the end of the list.
                                if (list_ != null && list_.size() >= 7) {
                                    if(list_.size()==14){
                                        list1.setResult(list_.subList(0,7));
                                        list2.setResult(list_.subList(7,14));
                                        list1.setWf_type(TYPE_UP5);
                                        tempBeans.add(list1);
                                        list2.setWf_type(TYPE_UP5);
                                        tempBeans.add(list2);
                                    }else {
                                        list1.setResult(list_.subList(0,7));
                                        list1.setWf_type(TYPE_UP5);
                                        tempBeans.add(list1);
                                    }
                                    // A very large page total keeps pull-to-load enabled in
                                    // showListView, so paging stops only through the page-5 cap or
                                    // a short or failed page.
                                    setPageTotal(Integer.MAX_VALUE);
                                    showListView(baseBean);
                                    // Here mCurPage is the method's parameter, so on page 5 the
                                    // footer is added right after the last rows are queued.
                                    if (mCurPage >= 5) {
                                        mBottomLayout.removeAllViews();
                                        mBottomLayout.addView(mLoadCompContent);
                                    }
                                } else {
                                    // Setting the total to the current page and turning off
                                    // further requests makes this page the last one; rows already
                                    // shown stay, and only the footer is added.
                                    setPageTotal(getmCurPage());
                                    setRequestMore(false);
                                    mBottomLayout.removeAllViews();
                                    mBottomLayout.addView(mLoadCompContent);
                                }

                            }else{
                                // A failed page leaves the list and the page counter as they are
                                // and just shows the footer.
                                mBottomLayout.removeAllViews();
                                mBottomLayout.addView(mLoadCompContent);
                            }
                        }
                    }));
        } else {
            // Past page 5 nothing is requested and loading more is turned off.
            setRequestMore(false);
        }
    }

    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean baseBean) {
        // Rows here are built in onResult and the paging callbacks, which fill tempBeans
        // themselves.
        return null;
    }

    @Override
    public void onResult(Wf_BaseBean baseBean) {
        // An ErrorBean counts as a failure even when isSucess reports true, and both failure cases
        // end in hideListView.
        if (baseBean.isSucess() && !(baseBean instanceof ErrorBean)) {
            List<Bean_HomeList> homeList = ListBean.BookHomeList.class
                    .cast(baseBean).getResult();
            // An empty or missing home list ends the load as failed and skips the book-list
            // request entirely.
            if (homeList == null || homeList.size() == 0) {
                hideListView(baseBean);
                return;
            }
            Bean_HomeList bean_HomeList=new Bean_HomeList();
            bean_HomeList.setType(TYPE_ICON);
            // The icon row goes in at index 1, right after the first server entry; with a
            // one-entry home list it is appended at the end, which is the same position.
            homeList.add(1,bean_HomeList);//添加图标分类
         for(int i=0;i<homeList.size();i++){
             Bean_HomeList temp = homeList.get(i);
             int type = temp.getType();
             String data = temp.getData();
             // Entries carrying data are parsed from a JSON string into books, and an entry whose
             // data parses to nothing is dropped instead of shown as an empty row.
             if(!TextUtils.isEmpty(data)){
                 List<Bean_Book> tr_booklist = parseBeanBooklist(data);
                 if(tr_booklist==null||tr_booklist.size()==0){
                     continue;
                 }
                 temp.setTr_booklist(tr_booklist);
                 // The switch maps server types one to one onto view types; for example, a server
                 // type 5 entry becomes a TYPE_FIVE row, while type 11 falls to TYPE_DEF.
                 switch (type) {
                     case 1:
                         temp.setWf_type(TYPE_SCROLLIMG);
                         break;
                     case 2:
                         temp.setWf_type(TYPE_TWO);
                         break;
                     case 3:
                         temp.setWf_type(TYPE_THREE);
                         break;
                     case 4:
                         temp.setWf_type(TYPTE_FOUR);
                         break;
                     case 5:
                         temp.setWf_type(TYPE_FIVE);
                         break;
                     case 6:
                         temp.setWf_type(TYPE_SIX);
                         break;
                     case 7:
                         temp.setWf_type(TYPE_SEVEN);
                         break;
                     case 8:
                         temp.setWf_type(TYPE_EIGHT);
                         break;
                     case 9:
                         temp.setWf_type(TYPE_NINE);
                         break;
                     case 10:
                         temp.setWf_type(TYPE_TEN);
                         break;
                     case 13:
                         temp.setWf_type(TYPE_THIRTEEN);
                         break;
                     default:
                         temp.setWf_type(TYPE_DEF);
                         break;
                 }
                 tempBeans.add(temp);
             }else{
                 // An entry without data is kept only when its type is TYPE_ICON; every other
                 // dataless entry is dropped.
                 if(type==TYPE_ICON&&TextUtils.isEmpty(data)) {
                     temp.setWf_type(TYPE_ICON);
                     tempBeans.add(temp);
                 }
             }
         }

                // The first book-list page is requested before anything is shown, so the home rows
                // wait in tempBeans. One showListView call then flushes them together with the
                // first seven-book rows; for example, 4 home rows plus 14 books give 6 rows.
                Wf_HttpClient.request(new WL_ListRequest.BookListMores(more_tags, 1,
                        new Wf_HttpLinstener() {

                            @Override
                            public void onResult(Wf_BaseBean baseBean) {
                                if (getActivity() == null) return;
                                if (baseBean.isSucess() && !(baseBean instanceof ErrorBean)) {
                                    ListBean.BookList list = (ListBean.BookList) baseBean;
                                    ListBean.BookList list1 = new ListBean.BookList();
                                    ListBean.BookList list2 = new ListBean.BookList();
                                    List<Bean_Book> result = list.getResult();

                                    if (list.getResult() != null) {
                                        // Same split as in loadingBean: 14 books give two rows,
                                        // the first marked with code 1, while 7 to 13 or more than
                                        // 14 give one row of the first seven.
                                        if (result.size() >= 7) {

                                            if (result.size() == 14) {
                                                list1.setResult(result.subList(0, 7));
                                                list2.setResult(result.subList(7, 14));
                                                list1.setWf_type(TYPE_UP5);
                                                list1.setCode(1);
                                                tempBeans.add(list1);
                                                list2.setWf_type(TYPE_UP5);
                                                tempBeans.add(list2);
                                            } else {
                                                list1.setResult(result.subList(0, 7));
                                                list1.setWf_type(TYPE_UP5);
                                                tempBeans.add(list1);
                                            }
                                            setPageTotal(Integer.MAX_VALUE);
                                            showListView(baseBean);
                                        } else {
                                            // With fewer than 7 books, paging ends at page 1; the
                                            // home rows are still shown with the footer when there
                                            // are any, and otherwise the load counts as failed.
                                            setPageTotal(getmCurPage());
                                            setRequestMore(false);
                                            if(tempBeans.size()!=0){
                                                mBottomLayout.removeAllViews();
                                                mBottomLayout.addView(mLoadCompContent);
                                                showListView(baseBean);
                                            }else{
                                                hideListView(baseBean);
                                            }
                                        }
                                    } else {
                                        setPageTotal(getmCurPage());
                                        setRequestMore(false);
                                        if(tempBeans.size()!=0){
                                            mBottomLayout.removeAllViews();
                                            mBottomLayout.addView(mLoadCompContent);
                                            showListView(baseBean);
                                        }else{
                                            hideListView(baseBean);
                                        }
                                    }
                                    // The popup check runs only after a successful first book-list
                                    // response, whatever its size, and never on the failure path.
                                    onBookActivity();
                                } else {
                                    // A failed book-list request still shows the buffered home
                                    // rows, so one failed request doesn't blank the whole page.
                                    setPageTotal(getmCurPage());
                                    setRequestMore(false);
                                    if(tempBeans.size()!=0){
                                        mBottomLayout.removeAllViews();
                                        mBottomLayout.addView(mLoadCompContent);
                                        showListView(baseBean);
                                    }else{
                                        hideListView(baseBean);
                                    }
                                }
                            }
                        })
                );
        } else {
            hideListView(baseBean);
        }
    }

    private void onBookActivity() {
        // The stored open time is compared with today's date string from DateLineUtils; when they
        // match, the popup step is skipped entirely.
        String open_time = SetUtils.getInstance().getOpenTime();
        String date = DateLineUtils.getDateCom_(System.currentTimeMillis());

        if (date.equals(open_time)) return;
        String global_config_maskshow = SetUtils.getInstance().getMainPopup();

        // The recommendation is requested only when the stored flag is "0"; a valid result sets it
        // to "1", so later calls stop requesting.
        if (global_config_maskshow.equals("0")) {
            Wf_HttpClient.request(new WL_ListRequest.GetTuiJianActivity(new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean wf_baseBean) {
                    if(wf_baseBean.isSucess()){
                        if (getActivity() == null) return;
                        ListBean.TuiJianClient list=(ListBean.TuiJianClient)wf_baseBean;

                        Bean_TuiJian result = list.getResult();

                        // Only results whose isvalid equals 1 fill the popup; the flag becomes "1"
                        // even when the popup stays hidden because of a pending version update.
                        if(result!=null&&result.getIsvalid()==1){
                            if (getActivity() == null) return;
                            mainPopup.setData( result);
                            if(!isUpdataVersion){
                                mainPopup.showPopupWindow();
                            }
                            SetUtils.getInstance().setMainPopup("1");
                        }
                    }
                }
            },"0"));
        }
    }

    /**
     * Marks the load as failed through the base class and stops both the load-more and the refresh
     * indicators.
     */
    private void hideListView(Wf_BaseBean baseBean) {
        onLoadFailed();
        mListView.stopLoadMore();
        mListView.stopRefresh(baseBean);
    }

    private void showListView(final Wf_BaseBean baseBean) {
        // The flush is posted to the list view, so the adapter changes run on its UI thread after
        // the current callback returns.
        mGameListView.post(new Runnable() {
            @Override
            public void run() {
                // Here mCurPage is the base-class field: page 1 replaces the old rows, so a
                // refresh starts over, while later pages append.
                if (mCurPage == 1) clearAdapter();
                onAddBean(tempBeans);
                mListAdapter.notifyDataSetChanged();
                mGameListView.setVisibility(View.VISIBLE);
                // The buffer is emptied here so the next response starts a new batch.
                tempBeans.clear();
                mListView.stopLoadMore();
                mListView.stopRefresh(baseBean);
                // With the total at Integer.MAX_VALUE this test stays false and pull-to-load stays
                // on; after a short page the total equals the current page, so loading is
                // disabled. Because isShowComp returns false, onLoadComplete is not called from
                // here.
                if (mCurPage >= mTotalPage) {
                    mGameListView.setPullLoadEnable(false);
                    if (isShowComp()) {
                        mGameListView.onLoadComplete();
                    }
                } else {
                    mGameListView.setPullLoadEnable(true);
                }
                // The page counter advances only after a successful flush, so the next loadingBean
                // call gets the following page; for instance, after page 1's flush it becomes 2.
                mCurPage++;
                setRequestMore(false);
                hideNoResult();
                hideLoading();
            }
        });
    }

    @Override
    public void clearAdapter() {
        // Allows a call before getAdapter has created the adapter.
        if (adapter != null) adapter.clear();
    }

    @Override
    public void onAddBean(List<Base_Bean> list) {
        // Depends on getAdapter having created the adapter first.
        adapter.addList(list);
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        // Each key matches a Wf_type that onResult or the paging callbacks set on rows, so every
        // row type produced there has an obtainer.
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
        adapter.addViewObtains(1, new Obtain_ViewFindBanner(this));
        adapter.addViewObtains(2, new Obtain_ViewFindRecommed(this));
        adapter.addViewObtains(3, new Obtain_ViewFindTopText(this));
        adapter.addViewObtains(4, new Obtain_ViewFindTop(this));
        adapter.addViewObtains(5, new Obtain_ViewFindListleft(this));
        adapter.addViewObtains(6, new Obtain_ViewFindListTwo(this));
        adapter.addViewObtains(7, new Obtain_ViewFindlistFour(this));
        adapter.addViewObtains(8, new Obtain_ViewSpecialBanner(this));
        adapter.addViewObtains(9, new Obtain_ViewClassBanner(this));
        adapter.addViewObtains(10, new Obtain_ViewHomeTabUp5(this));
        adapter.addViewObtains(TYPE_ICON,new Obtain_ViewFindIcons(this));
        adapter.addViewObtains(TYPE_UP5,new Obtain_ViewSubscribe(this));
        adapter.addViewObtains(0, new Obtain_ViewEmpty(this));
        // The announcement obtainer is kept in a field so onScroll can stop its flipping.
        announcement = new Obtain_ViewAnnouncement(this);
        adapter.addViewObtains(13, announcement);

        return adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tr_book_three_container01
                || v.getId() == R.id.tr_book_three_container02
                || v.getId() == R.id.tr_book_three_container03
                || v.getId() == R.id.nomal_contain_inner
                || v.getId() == R.id.nomal_contain_inner1
                || v.getId() == R.id.nomal_contain_inner2
                || v.getId() == R.id.nomal_contain_inner3
                || v.getId() == R.id.nomal_contain_inner4
                || v.getId() == R.id.nomal_contain_inner5
                || v.getId() == R.id.nomal_contain_inner
                || v.getId() == R.id.find_author_book
                ) {
            // Only a Bean_Book tag opens the book details page; with any other tag the tap does
            // nothing.
            if(v.getTag() instanceof Bean_Book){
                Bean_Book book= (Bean_Book) v.getTag();
                if(book!=null)
                    Wf_IntentManager.openBookInfo(getActivity(),1,book.getNovelid( ),book.getBookname());
            }
        } else if (v.getId() == R.id.nomal_search) {
            jumpZzActivity(7);
        } else if (v.getId() == R.id.find_love1) {
            // Both find_love views expect a Bean_Book tag and pass its api URL and class name,
            // with mode 1 or 2.
            Bean_Book tag = (Bean_Book) v.getTag();
            Wf_IntentManager.openLove(
                    getActivity(),
                    1,
                    tag.getApiurl(),
                    tag.getClassname()
            );
        } else if (v.getId() == R.id.find_love2) {
            Bean_Book tag = (Bean_Book) v.getTag();
            Wf_IntentManager.openLove(
                    getActivity(),
                    2,
                    tag.getApiurl(),
                    tag.getClassname()
            );
        }else if (v.getId() == R.id.nomal_image) {
            // Any exception here, including a tag that isn't a Bean_Book, is swallowed, so the tap
            // then does nothing.
            try{
                Bean_Book tag = (Bean_Book) v.getTag();
                Wf_IntentManager.openCommonFragment(
                    getActivity(),
                    tag
            );
            }catch (Exception e){

            }

        }
        else if (v.getId() == R.id.wl_find_icon2) {
            // A boolean resource selects what the category icon opens: jumpActivity(9), or
            // jumpActivity(64) with the title 分类.
            if (getActivity().getResources().getBoolean(R.bool.globel_zhizihuan)) {
                jumpActivity(9);
            } else {
                jumpActivity(64,"分类");
            }
        }
        else if (v.getId() == R.id.wl_find_icon3) {
            Wf_IntentManager.openDiscount(getActivity(),27);
        }
        else if (v.getId() == R.id.wl_find_icon4) {
            // The icon4, icon5 and icon6 handlers send a logged-out user to jumpActivity(3); a
            // logged-in user goes from icon4 to jumpActivity(32), from icon5 to the pay screen and
            // from icon6 to the sign-in web page.
            if(SetUtils.getInstance().isLogin()){
                jumpActivity(32);
            }else{
                jumpActivity(3);
            }
        }
        else if (v.getId() == R.id.wl_find_icon5) {
            if(!SetUtils.getInstance().isLogin()){
                jumpActivity(3);
            }else{
                Wf_IntentManager.openPay(getActivity(),"知道啦");
            }
        }
        else if (v.getId() == R.id.wl_find_icon6) {
            if(!SetUtils.getInstance().isLogin()){
                jumpActivity(3);
            }else{
                Wf_IntentManager.openH5(getActivity(), WL_Encrypt.getSign_url(), AppUtils.getAppContext().getResources().getString(
                        R.string.me_sign_in));
            }
        }
        else if (v.getId() == R.id.find_up_pic) {//小说
            // Only the first book of the tagged home entry is used: a novel id of "0" opens a list
            // by its api URL, and any other id opens that book's details.
            Bean_HomeList tag = (Bean_HomeList) v.getTag();
            List<Bean_Book> tr_booklist = tag.getTr_booklist();
            if(tr_booklist.get(0)!=null){
                if(tr_booklist.get(0).getNovelid().equals("0")){
                    Wf_IntentManager.openLove(
                            WL_BookFind.this.getActivity(),
                            2,
                            tr_booklist.get(0).getApiurl(),
                            tr_booklist.get(0).getBookname()
                    );
                }else{
                    Wf_IntentManager.openBookInfo(
                            WL_BookFind.this.getActivity(),
                            1,
                            tr_booklist.get(0).getNovelid(),
                            tr_booklist.get(0).getBookname()
                    );
                }
            }
        }
        else if(v.getId()==R.id.inner_back_up){
            // Scrolls back to the first row; the button only shows once the first visible item
            // passes 8, as set in onScroll.
            mListView.setSelection(0);
        }
    }


    @Override
    public boolean isShowComp() {
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once more than four rows have scrolled off the top, the announcement's flipping stops;
        // nothing here restarts it when scrolling back.
        if (firstVisibleItem > 4) {
            announcement.stopFlip();
        }

        // The back-to-top button shows while the first visible item is past 8 and hides otherwise;
        // the visibility checks skip setVisibility calls that would change nothing.
        if (firstVisibleItem > 8) {
            if(backUpView.getVisibility()==View.GONE){
                backUpView.setVisibility(View.VISIBLE);
            }
        }else{
            if(backUpView.getVisibility()==View.VISIBLE){
                backUpView.setVisibility(View.GONE);
            }
        }

    }
    List<Bean_Book> parseBeanBooklist( String result){
        // Parses the entry's JSON data string into Bean_Book objects with FastJsonHelper; onResult
        // skips an entry when this returns null or an empty list.
        List<Bean_Book> listObject = FastJsonHelper.getListObject(result,Bean_Book.class);
        return listObject;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Marks an update as pending and closes the recommendation popup if it is showing.
     */
    public void onEventMainThread(UpdataVersion event) {//有更新事件的接受
        isUpdataVersion = true;
        if(mainPopup!=null&&mainPopup.isShowing()){
            mainPopup.dismiss();
        }
    }

    /**
     * Fetches the logged-in user's points with the stored open id and token, saves them as a
     * string and posts UserPointUpdate for other listeners.
     */
    public void getUserPoint(){
        final SetUtils mSetUtils = SetUtils.getInstance();
        final EventBus mEventBus = EventBus.getDefault();
        if(mSetUtils.isLogin()){
            Wf_HttpClient.request(new WL_Encrypt.RequestUserPoint(new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean baseBean) {
                    // Any other result type, such as an error, is ignored, and the saved points
                    // stay as they were.
                    if (baseBean instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint userPointBeans = (ListBean.UserPayUserpoint) baseBean;
                        try {
                            // An exception here, for example from a missing result, is swallowed,
                            // and then no UserPointUpdate is posted.
                            mSetUtils.setUserPoint(userPointBeans.getResult().getUserpoint() + "");
                            mEventBus.post(new UserPointUpdate());
                        } catch (Exception e) {

                        }
                    }
                }
            },mSetUtils.getlogin().getOpenid(),mSetUtils.getlogin().getToken()));
        }
    }
}
