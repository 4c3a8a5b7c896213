/*
 * Runs a book search screen on top of a pull-to-refresh list fragment. On creation it adds a
 * search bar above the list, loads saved search terms from SharedPreferences and requests hot
 * keywords, and shows both as tag flow layouts. A search starts from the keyboard's search action,
 * the search button or a tapped tag; it saves the term, sets mKey and calls onRefresh, which
 * resets to page 1 and sends a BookSearchList request. onLoadMore asks for further pages until a
 * -400 response marks the end. onResult then switches the results, empty view, hot words, history
 * and background panels according to success, page and code.
 */
package com.prinetra.fm;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.apt.Obtain_ViewBookSearch;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HotKeys;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.FragmentBackHandler;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.elrivex.mini.fm.PullrefListFm;
import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * The fragment is its own editor, text, HTTP and back-press listener, so all of these callbacks
 * read and write the same fields below.
 */
public class WL_Search extends PullrefListFm implements TextView.OnEditorActionListener, TextWatcher, Wf_HttpLinstener, FragmentBackHandler {
    /**
     * Only hot-key response entries whose type equals this value supply keywords.
     */
    public static final String TYPE_HOTKEY = "hotkeys";
    Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    View                       hitorylist;
    View                       noresult;
    View                       hotwords;
    View                       cancelView;
    View                       backgroundView;
    TagFlowLayout              mHisFlowLayout;
    TagFlowLayout              mHotKeysFlowLayout;
    /**
     * Page number (starting at 1) sent with the next BookSearchList request; onRefresh resets it,
     * onLoadMore raises it, and a failed later page steps it back.
     */
    int                        mCurrentPage  = 1;
    /**
     * Term sent with every page request; it is set only when a search starts, so paging keeps the
     * same term even if the edit text changes afterwards.
     */
    String                     mKey          = "";
    /**
     * Set when a -400 response says there are no more pages; it blocks onLoadMore until the next
     * onRefresh clears it.
     */
    boolean                    isLoadComp    = false;
    boolean                    isFirst       = true;
    /**
     * Holds the history count under "EnvironNums" and the terms under "item_0" up to
     * "item_(count-1)".
     */
    SharedPreferences          mSharePreference;
    /**
     * History terms in stored order; backs the history tag adapter and is the list save() checks
     * for duplicates.
     */
    private List<String>       mVals;
    /**
     * At most eight hot keywords currently shown; backs the hot-word tag adapter.
     */
    private List<String>       mHotKeys;
    /**
     * Cached history count; save() writes the next term at this index.
     */
    private int                size;
    ListView                   mSearchResults;
    /**
     * Full parsed hot keyword list; the refresh button shuffles it to pick another eight.
     */
    List<String>               hotkey_list;
    EditText                   mSearchEidt;

    /**
     * Tag colors cycle by position, e.g. position 5 uses index 5 % 4 = 1.
     */
    String[]            textColors = {"#ff74ac", "#a785ff", "#ed8aff", "#8e9399"};

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Only the first adapter position gets a top offset, so rows below don't add a second
            // gap between themselves.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }

    }

    /**
     * Registers Obtain_ViewBookSearch for view type 0 and keeps the adapter in the field that
     * onResult fills.
     */
    public Strong_ListAdapter getAdapter() {
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
        adapter.addViewObtains(0, new Obtain_ViewBookSearch(this));
        return adapter;
    }

    /**
     * Preferences and the two term lists are created first, because historylist() and the hot-keys
     * callback both read them.
     */
    @Override
    public void onCreateOk() {
        super.onCreateOk();
        mVals = new ArrayList<String>();
        mHotKeys = new ArrayList<String>();
        mSharePreference = getActivity().getSharedPreferences("EnvironDataList", 0);
        // The search bar is inflated into the top container; the ids looked up next come from this
        // bar and the fragment layout.
        View view = getView(R.layout.wf_search_top);
        mContainTopLayout.addView(view);
        mContainTopLayout.setVisibility(View.VISIBLE);
        hitorylist = findViewById(R.id.aa_search_hitorylist);
        noresult = findViewById(R.id.aa_search_noresult);
        hotwords = findViewById(R.id.aa_search_hotwords);
        cancelView = findViewById(R.id.search_cancel);
        backgroundView = findViewById(R.id.aa_search_background);
        cancelView.setOnClickListener(this);
        mSearchEidt = (EditText) findViewById(R.id.nomal_search_edit);
        mSearchEidt.setOnEditorActionListener(this);
        mSearchEidt.addTextChangedListener(this);
        findViewById(R.id.nomal_search).setOnClickListener(this);
        hideLoading();
        // The results list stays hidden until a successful response; mSearchResults refers to the
        // same ListView.
        mListView.setVisibility(View.GONE);
        mSearchResults = mListView;
        // Asynchronous; for each entry of the hot-key type, the JSON data is parsed as a list of
        // strings and up to eight are appended and redrawn. If several entries match, each one
        // appends more and hotkey_list keeps the last one parsed.
        Wf_HttpClient.request(new WL_ListRequest.HotKeys(new Wf_HttpLinstener() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                if (bean.isSucess()) {
                    List<Bean_HotKeys> list = ((ListBean.HotKeysList) bean).getResult();
                    for (int i = 0; i < list.size(); i++) {
                        Bean_HotKeys keys = list.get(i);
                        if (!TYPE_HOTKEY.equals(keys.getType())) continue;
                        String hotkeys = keys.getData();
                        hotkey_list = FastJsonHelper.getListObject(hotkeys, String.class);
                        for (int j = 0; j < 8 && j < hotkey_list.size(); j++) {
                            mHotKeys.add(hotkey_list.get(j));
                        }
                        try {
                            showhotword();
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        }));
        findViewById(R.id.aa_search_delete_hislist).setOnClickListener(this);
        findViewById(R.id.aa_reseach_refresh).setOnClickListener(this);
        // The back arrow in the hosting activity's nav bar also routes to onClick here.
        getActivity().findViewById(R.id.zz_nav_left).setOnClickListener(this);
        // Saved history is shown right away, before any hot keywords arrive.
        historylist();
    }

    /**
     * Searches only inside the fragment's root view mView.
     */
    View findViewById(int resId) {
        return mView.findViewById(resId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden only when the edit field has focus, using that field's window
        // token.
        if (mSearchEidt.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEidt.getWindowToken(), 0);
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled; the action counts as consumed only when search()
        // actually started a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            return search();
        }
        return false;
    }

    /**
     * Empty text shows a toast and returns false without a request. Otherwise the order matters:
     * loading hides the suggestion panels, the keyboard closes, the term is saved, and mKey is set
     * before onRefresh because request() reads it.
     */
    public boolean search() {
        String str = mSearchEidt.getText().toString();
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showImageToast(false, "请输入书名");
            return false;
        }
        showLoading();
        hideInput(mSearchEidt);
        save(str);
        mKey = str;
        onRefresh();
        return true;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        hitorylist.setVisibility(View.GONE);
        hotwords.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        mContainTopLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoResult() {
        super.showNoResult();
        mContainTopLayout.setVisibility(View.VISIBLE);
    }

    protected void request() {
        // Sends the current mKey and mCurrentPage; the reply arrives in onResult.
        Wf_HttpClient.request(new WL_ListRequest.BookSearchList(this, mKey, mCurrentPage));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any edit hides results, the empty view and hot words and shows the cancel button. It then
     * redraws history (hidden again if the count is 0) and hot words, so typing returns to the
     * suggestion screen.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            noresult.setVisibility(View.GONE);
            hotwords.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            cancelView.setVisibility(View.VISIBLE);
            historylist();
            showhotword();
        } catch (Exception e) {

        }
    }

    public void result() {
        List<Base_Bean> list = new ArrayList<Base_Bean>();
        Random random = new Random();
        for (int i = 0; i < random.nextInt(10); i++) {
            list.add(new Bean_Book());
        }
        if (mCurrentPage <= 1) {
            adapter.clear();
        }
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        mSearchResults.setAdapter(adapter);
        mSearchResults.setVisibility(View.VISIBLE);
    }

    /**
     * Result rows (nomal_contain_inner) carry their Bean_Book as the view tag; clicking one opens
     * book info with its novel id and name.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.nomal_search) {
            search();
        } else if (v.getId() == R.id.nomal_contain_inner) {
            if (v.getTag() instanceof Bean_Book) {
                Bean_Book bean = (Bean_Book) v.getTag();
                if (bean != null) {
                    Wf_IntentManager.openBookInfo(getActivity(), 1, bean.getNovelid(), bean.getBookname());
                }
            }
        } else if (v.getId() == R.id.aa_search_delete_hislist) { //清空历史记录
            cleanHistory();
        } else if (v.getId() == R.id.zz_nav_left) {
            getActivity().finish();
            IntentUtils.endSubActivity(getActivity());
        } else if (v.getId() == R.id.aa_reseach_refresh) {
            // Does nothing until hot keywords have loaded; otherwise it shuffles the full list,
            // takes the first eight, and onChanged redraws the tags.
            if (hotkey_list == null || hotkey_list.size() == 0) return;
            Collections.shuffle(hotkey_list);
            mHotKeys.clear();
            for (int j = 0; j < 8 && j < hotkey_list.size(); j++) {
                mHotKeys.add(hotkey_list.get(j));
            }
            mHotKeysFlowLayout.onChanged();
        } else if (v.getId() == R.id.search_cancel) {
            // setText("") fires onTextChanged, which shows the suggestion panels and makes cancel
            // visible, so cancel has to be hidden after this line.
            mSearchEidt.setText("");
            cancelView.setVisibility(View.GONE);
            onBackPressed();
        }
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess()) {
            // On success every suggestion panel is hidden and pull-to-load is turned back on after
            // onRefresh disabled it.
            hideLoading();
            mListView.stopRefresh(bean);
            noresult.setVisibility(View.GONE);
            hotwords.setVisibility(View.GONE);
            hitorylist.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);
            mListView.setPullLoadEnable(true);
            // The page's books are copied into a Base_Bean list to match the adapter's element
            // type.
            ListBean.BookList list = (ListBean.BookList) bean;
            List<Base_Bean> mlist = new ArrayList<Base_Bean>();
            mlist.addAll(list.getResult());
            // Page 1 replaces the contents and later pages append: a refresh followed by two
            // load-mores clears on page 1 and then adds pages 2 and 3.
            if (mCurrentPage <= 1) {
                adapter.clear();
            }

            adapter.addList(mlist);
            if (mSearchResults.getVisibility() != View.VISIBLE) {
                mSearchResults.setVisibility(View.VISIBLE);
            }
            hideNoResult();
            notifyDataSetChanged();
        } else {
            hideLoading();
            // A -400 code is treated as no more results. On page 1 it shows the empty view with
            // hot words; on any page it marks loading complete and disables pull-to-load.
            if (bean.getWf_code() == -400) {
                if (mCurrentPage == 1) {
                    mListView.setVisibility(View.GONE);
                    noResult.setVisibility(View.GONE);
                    noresult.setVisibility(View.VISIBLE);
                    hotwords.setVisibility(View.VISIBLE);
                    hitorylist.setVisibility(View.GONE);
                    backgroundView.setVisibility(View.VISIBLE);
                }
                isLoadComp = true;
                mListView.onLoadComplete();
                mListView.setPullLoadEnable(false);
            } else {
                ToastUtil.showImageToast(false, "请求超时");
                // Other failures roll the page back so the next load-more asks again: page 3
                // failing leaves mCurrentPage at 2, and the next onLoadMore requests 3 again.
                if (mCurrentPage > 1) mCurrentPage--;
            }
            mListView.stopRefresh(bean);
        }
        // Load-more is stopped after every response, whatever its outcome.
        mListView.stopLoadMore();
    }

    /**
     * The adapter refresh is posted to mHandler and runs only if the fragment is resumed at the
     * moment the runnable executes.
     */
    public void notifyDataSetChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (WL_Search.this.isResumed()) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Starts a new search from page 1, clears the end flag, and keeps pull-to-load off until a
        // successful response turns it back on.
        mCurrentPage = 1;
        isLoadComp = false;
        mListView.setPullLoadEnable(false);
        request();
    }

    @Override
    public void onLoadMore() {
        Log.i("aaaaaa", "aaaaaaaa");
        // New pages are requested only while more may exist; after a -400 this does nothing.
        if (!isLoadComp) {
            mCurrentPage++;
            request();
            return;
        }
    }

    /**
     * Reads the count, then item_0 up to item_(count-1) into mVals, and rebuilds the history
     * adapter and click listener on every call. A missing item is kept as null: its tag has no
     * text and clicks on it are ignored.
     */
    public void historylist() {
        size = mSharePreference.getInt("EnvironNums", 0);
        if (size > 0) {
            mVals.clear();
            findViewById(R.id.aa_search_hitorylist).setVisibility(View.VISIBLE);
            findViewById(R.id.aa_search_background).setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                String item = mSharePreference.getString("item_" + i, null);
                mVals.add(item);
            }
            mHisFlowLayout = (TagFlowLayout) findViewById(R.id.aa_search_history_flowlayout);
            final LayoutInflater mInflater = LayoutInflater.from(getActivity());
            mHisFlowLayout.setAdapter(new TagAdapter(mVals) {

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.aa_search_flowlayout_tv,
                                    mHisFlowLayout, false);
                    if (o != null) tv.setText(o.toString());
                    return tv;
                }
            });
            mHisFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A history tag repeats the search path: it fills the field, places the cursor
                    // at the end, shows loading, saves the term and refreshes.
                    if (mVals == null || mVals.get(position) == null) return false;
                    mKey = mVals.get(position);
                    mSearchEidt.setText(mKey);
                    mSearchEidt.setSelection(mKey.length());
                    showLoading();
                    hideInput(mSearchEidt);
                    save(mKey);
                    onRefresh();
                    return true;
                }
            });
        } else {
            hitorylist.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the hot-word panel and background even when mHotKeys is empty, then rebuilds the
     * adapter over the current mHotKeys.
     */
    public void showhotword() {
        findViewById(R.id.aa_search_hotwords).setVisibility(View.VISIBLE);
        findViewById(R.id.aa_search_background).setVisibility(View.VISIBLE);
        mHotKeysFlowLayout = (TagFlowLayout) findViewById(R.id.aa_search_hotword_flowlayout);
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        mHotKeysFlowLayout.setAdapter(new TagAdapter(mHotKeys) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.aa_search_flowlayout_tv,
                                mHotKeysFlowLayout, false);
                if (o != null) {
                    tv.setText(o.toString());
                    tv.setTextColor(Color.parseColor(textColors[position % 4]));
                }
                return tv;
            }
        });
        mHotKeysFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Unlike a history tag, a hot tag searches without calling showLoading first.
                if (mHotKeys == null || mHotKeys.get(position) == null) return false;
                mKey = mHotKeys.get(position);
                mSearchEidt.setText(mKey);
                mSearchEidt.setSelection(mKey.length());
                hideInput(mSearchEidt);
                save(mKey);
                onRefresh();
                return true;
            }
        });
    }

    /**
     * A term equal to any entry in mVals is not stored again. A new term goes at index size and
     * the count becomes size + 1: with size 3 it writes item_3 and sets EnvironNums to 4. commit()
     * writes synchronously.
     */
    public void save(String message) {
        boolean has = false;
        for (String item : mVals) {
            if (item.equals(message)) {
                has = true;
            }
        }
        if (!has) {
            SharedPreferences.Editor editors = mSharePreference.edit();
            editors.putInt("EnvironNums", size + 1);
            editors.putString("item_" + size, message);
            size++;
            editors.commit();
        }
    }

    /**
     * Clears every key in the "EnvironDataList" preferences file, so the count and all items are
     * removed together. The cached size is reset to 0 here as well, matching the cleared file.
     */
    public void cleanHistory() {
        SharedPreferences.Editor editors = mSharePreference.edit();
        editors.clear();
        editors.commit();
        size = 0;
        // The in-memory list is cleared too, and onChanged redraws the history flow layout empty.
        mVals.clear();
        mHisFlowLayout.onChanged();
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
