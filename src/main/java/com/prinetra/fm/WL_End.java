package app.bookinfo;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.adapter.BookAdapter;
import app.endpoints.NovelListRequest;
import app.reader.bookinfo.nav.PageNavigator;
import app.res.IdRes;
import app.res.LayoutRes;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;
import lib.common.base.fragment.BaseListFragment;
import lib.refresh.list.adapter.RefreshAdapter;
import lib.refresh.list.adapter.RefreshListAdapter;
import app.net.http.RequestDispatcher;
import lib.refresh.list.net.callback.ResponseCallback;
import org.mivalor.comment.net.bean.Wf_BaseBean;

import java.util.ArrayList;
import java.util.List;

public class BookTabFragment extends BaseListFragment<Base_Bean> {

    public RefreshListAdapter<Base_Bean> adapter;
    public LinearLayout tabs;
    public LinearLayout tabOne;
    public LinearLayout tabTwo;
    public LinearLayout tabThree;
    public View tabsLine;
    public String filter = "";

    public View tabOneView;
    public View tabTwoView;
    public View tabThreeView;
    public TextView tabOneText;
    public TextView tabTwoText;
    public TextView tabThreeText;
    public View footerView;
    public TextView footerText;

    @Override
    public RefreshAdapter<Base_Bean> onCreateAdapter() {
        adapter = new RefreshListAdapter<Base_Bean>(getActivity());
        adapter.setViewFactory(0, new BookAdapter(this));
        return adapter;
    }

    @Override
    public void onClearAdapter() {
        adapter.clear();
    }

    @Override
    public void onRequestData(int page, ResponseCallback responseCallback) {
        RequestDispatcher.execute(new NovelListRequest(filter, page, responseCallback));

    }

    @Override
    public void onShowData(List<Base_Bean> datas) {
        adapter.addAll(datas);
    }

    @Override
    public List onParseResponse(Wf_BaseBean wfResponse) {
        ListBean.BookList list = (ListBean.BookList) wfResponse;
        List<Base_Bean> datas = new ArrayList<>();
        if (list.getResult() != null && list.getResult().size() != 0) {
            datas.addAll(list.getResult());
            setPageSize(Integer.MAX_VALUE);
        } else {
            setPageSize(getPageSize());
            // 列表为空时加上一个底部提示视图
            if (listContainer.getChildCount() == 0) {
                footerView = LayoutInflater.from(getContext()).inflate(LayoutRes.wf_loading_more, null);
                footerText = (TextView) footerView.findViewById(IdRes.xlistview_footer_loadcomp);
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("");
                listContainer.addView(footerView);
            }
        }
        return datas;
    }

    public final void highlightTabThree() {
        tabOneView.setBackgroundColor(Color.parseColor(""));
        tabTwoView.setBackgroundColor(Color.parseColor(""));
        tabThreeView.setBackgroundColor(Color.parseColor(""));
        tabOneText.setTextColor(Color.parseColor(""));
        tabTwoText.setTextColor(Color.parseColor(""));
        tabThreeText.setTextColor(Color.parseColor(""));
    }

    public final void highlightTabTwo() {
        tabOneView.setBackgroundColor(Color.parseColor(""));
        tabTwoView.setBackgroundColor(Color.parseColor(""));
        tabThreeView.setBackgroundColor(Color.parseColor(""));
        tabOneText.setTextColor(Color.parseColor(""));
        tabTwoText.setTextColor(Color.parseColor(""));
        tabThreeText.setTextColor(Color.parseColor(""));
    }

    public final void highlightTabOne() {
        tabOneView.setBackgroundColor(Color.parseColor(""));
        tabTwoView.setBackgroundColor(Color.parseColor(""));
        tabThreeView.setBackgroundColor(Color.parseColor(""));
        tabOneText.setTextColor(Color.parseColor(""));
        tabTwoText.setTextColor(Color.parseColor(""));
        tabThreeText.setTextColor(Color.parseColor(""));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == IdRes.searc_book) {
            if (v.getTag() instanceof Bean_Book) {
                Bean_Book book = (Bean_Book) v.getTag();
                if (book != null) {
                    PageNavigator.openBook(getActivity(), 1, book.getNovelid(), book.getBookname());
                }
            }
        } else if (v.getId() == IdRes.end_tab_one) {
            filter = "";
            highlightTabOne();
            onRefresh();
            listView.setSelection(0);
        } else if (v.getId() == IdRes.end_tab_two) {
            filter = "";
            highlightTabThree();
            onRefresh();
            listView.setSelection(0);
        } else if (v.getId() == IdRes.end_tab_three) {
            filter = "";
            highlightTabTwo();
            onRefresh();
            listView.setSelection(0);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("");
    }

    @Override
    public void initViews() {
        super.initViews();
        WL_NomalActivity nomalActivity = (WL_NomalActivity) getActivity();
        tabs = (LinearLayout) nomalActivity.findViewById(IdRes.end_tabs);
        tabsLine = (View) nomalActivity.findViewById(IdRes.end_tabs_line);
        tabOne = (LinearLayout) nomalActivity.findViewById(IdRes.end_tab_one);
        tabTwo = (LinearLayout) nomalActivity.findViewById(IdRes.end_tab_two);
        tabThree = (LinearLayout) nomalActivity.findViewById(IdRes.end_tab_three);
        tabOneView = (View) nomalActivity.findViewById(IdRes.end_tab_one_view);
        tabTwoView = (View) nomalActivity.findViewById(IdRes.end_tab_two_view);
        tabThreeView = (View) nomalActivity.findViewById(IdRes.end_tab_three_view);
        tabOneText = (TextView) nomalActivity.findViewById(IdRes.end_tab_one_text);
        tabTwoText = (TextView) nomalActivity.findViewById(IdRes.end_tab_two_text);
        tabThreeText = (TextView) nomalActivity.findViewById(IdRes.end_tab_three_text);

        tabs.setVisibility(View.VISIBLE);
        tabsLine.setVisibility(View.VISIBLE);
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
    }

}
