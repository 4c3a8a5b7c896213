/*
 * Paged list of books with a two-tab header that switches between a fixed-price group and a
 * discount group. Before each load it fetches a discount timestamp and compares it with the one
 * stored locally; when they differ, the list request skips the cache. The list response holds both
 * groups. parseGameBean labels the tabs from the first two groups, sets the title and the stored
 * timestamp from the selected group, and parses that group's data into books. Switching tabs
 * changes mListType and refreshes, so the same parsing path picks the other group.
 */
package com.prinetra.fm;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prinetra.apt.Obtain_DiscountBook;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.set.SetUtils;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.FastJsonHelper;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_DiscountList extends LoadingMoreFragment<Base_Bean> implements RadioGroup.OnCheckedChangeListener
{

    Strong_ListAdapterMTpyetp<Base_Bean> adapter;

    View view;
    RadioButton fixedRadio;
    RadioButton discountRadio;

    RadioGroup radioGroup;

    /**
     * Group list from the last response. Index 0 backs the fixed-price tab and index 1 the
     * discount tab, matching the LIST_TYPE constants.
     */
    List<Bean_HomeList> list;

    @Override
    public void onCreateOk()
    {
        super.onCreateOk();
        view = getView(R.layout.wl_discoutlist_top);
        // The header goes into the top container, which parseGameBean shows or hides depending on
        // whether groups arrived.
        mContainTopLayout.addView(view);
        fixedRadio = (RadioButton) mContainTopLayout.findViewById(R.id.discount_fixedprice);
        discountRadio = (RadioButton) mContainTopLayout.findViewById(R.id.discount_price);
        radioGroup = (RadioGroup) mContainTopLayout.findViewById(R.id.discount_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Two chained requests. The timestamp check only decides whether the list request may use its
     * cache, and the caller's listener receives the list response.
     */
    @Override
    public void loadingBean(int pagenum, final Wf_HttpLinstener linstener)
    {

        //先获取折扣时间戳，与本地不一致时不使用缓存
        Wf_HttpClient.request(new WL_ListRequest.DisountCheck(new Wf_HttpLinstener()
        {
            @Override
            public void onResult(Wf_BaseBean result)
            {
                // A failed check or an empty result falls back to a normal list request, so the
                // list still loads when the check fails.
                if (result.isSucess())
                {
                    Bean_HomeList bean = ((ListBean.DiscountTs) result).getResult();
                    if (bean != null)
                    {
                        // An equal timestamp means the cached list is still current. A different
                        // one means the discounts changed since the last fetch.
                        if (bean.getTimestamp().equals(
                                SetUtils.getInstance().getDiscountTimeStamp()))
                        {
                            Wf_HttpClient.request(new WL_ListRequest.DisountList(linstener));
                        }
                        else
                        {
                            //需要更新，先更新
                            WL_ListRequest.DisountList list = new WL_ListRequest.DisountList(linstener);
                            // needCache false makes only this request bypass the cache. The new
                            // timestamp is saved later in parseGameBean, so the next check
                            // matches.
                            list.needCache = false;
                            Wf_HttpClient.request(list);
                        }
                    }
                    else
                    {
                        Wf_HttpClient.request(new WL_ListRequest.DisountList(linstener));
                    }
                }
                else
                {
                    Wf_HttpClient.request(new WL_ListRequest.DisountList(linstener));
                }
            }
        }));
    }

    private static final int LIST_TYPE_FIXEDPRICE = 0;
    private static final int LIST_TYPE_DISCOUNT = 1;
    /**
     * Index into the server's group list; the screen starts on the fixed-price tab.
     */
    private int mListType = LIST_TYPE_FIXEDPRICE;

    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean result)
    {
        List<Base_Bean> list = new ArrayList<Base_Bean>();
        ListBean.BookHomeList resultttt = (ListBean.BookHomeList) result;
        this.list = resultttt.getResult();
        if (this.list != null)
        {
            mContainTopLayout.setVisibility(View.VISIBLE);
            fixedRadio.setText(this.list.get(0).getName());
            discountRadio.setText((this.list.get(1).getName()));
            // The screen title follows the name of the selected group.
            bindTitle((this.list.get(mListType)).getName());
        }
        else
        {
            mContainTopLayout.setVisibility(View.GONE);
            return list;
        }
        Bean_HomeList lists = this.list.get(mListType);
        // Storing the timestamp here is what lets the next loadingBean use the cached list.
        SetUtils.getInstance().setDiscountTimeStamp(lists.getTimestamp());
        // The group's data field holds JSON text that is parsed into books. Each book gets the
        // group's name as its class name.
        List<Bean_Book> results = FastJsonHelper.getListObject(lists.getData(), Bean_Book.class);
        for (int i = 0; i < results.size(); i++)
        {
            results.get(i).setClassname(this.list.get(mListType).getName());
            list.add(results.get(i));
        }
        return list;
    }

    @Override
    public void clearAdapter()
    {
        adapter.clear();
    }

    @Override
    public void onAddBean(List<Base_Bean> mList)
    {
        adapter.addList(mList);
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter()
    {
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(
                getActivity());
        // Only view type 0 is registered, so all rows are drawn by the discount book obtainer.
        adapter.addViewObtains(0, new Obtain_DiscountBook(this));
        return adapter;
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view.getId() == R.id.nomal_contain_inner)
        {
            if (view.getTag() instanceof Bean_Book)
            {
                Bean_Book mBookBean = (Bean_Book) view.getTag();
                if (mBookBean != null)
                {
                    // Opens the detail page for the tapped book, using its novelid and name.
                    Wf_IntentManager.openBookInfo(getActivity(),
                            1, mBookBean.getNovelid(), mBookBean.getBookname());
                }
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Any checked id other than fixed-price selects the discount group. onRefresh reloads with
        // the new index, and the list scrolls back to the top.
        if (checkedId == R.id.discount_fixedprice)
        {
            mListType = LIST_TYPE_FIXEDPRICE;
            onRefresh();
            mListView.setSelection(0);
        }
        else
        {
            mListType = LIST_TYPE_DISCOUNT;
            onRefresh();
            mListView.setSelection(0);
        }
    }
}
