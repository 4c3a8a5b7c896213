/*
 * Builds a list row with a title, a description and a horizontally scrolling strip of books from a
 * Bean_HomeList. createView inflates the row once and keeps its three views in a Tag. updateView
 * fills them from the item and gives the strip a new layout manager and a new
 * SpecialBannerAdapter. A tap looks up the book in the same list the adapter shows and opens its
 * detail page.
 */
package com.prinetra.apt;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.adpter.SpecialBannerAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * 横向滑动的书籍横幅: 标题 + 一行横幅, 点击打开书籍详情
 */
public class Obtain_ViewSpecialBanner extends Base_ViewObtain<Base_Bean> {

    public Obtain_ViewSpecialBanner(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean item, int position, View convertView, ViewGroup parent) {
        View view = getView(R.layout.find_special_banner);
        Tag tag = new Tag();
        tag.title = (TextView) view.findViewById(R.id.special_banner_title);
        tag.desc = (TextView) view.findViewById(R.id.special_banner_title2);
        tag.bannerRy = (RecyclerView) view.findViewById(R.id.special_banner_ry);
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Base_Bean item, int position, View convertView) {
        Tag tag = (Tag) convertView.getTag();
        Bean_HomeList bean = (Bean_HomeList) item;
        final List<Bean_Book> beans = bean.getTr_booklist();
        checkSetText(tag.title, bean.getName());
        // An empty or null description gives an empty string; otherwise the text is prefixed, so
        // "热门" becomes " · 热门" and reads on from the title.
        checkSetText(tag.desc, TextUtils.isEmpty(bean.getDesc()) ? "" : " · " + bean.getDesc());
        // The layout manager is replaced on every update because the same RecyclerView is reused
        // for different items.
        tag.bannerRy.setLayoutManager(new LinearLayoutManager(convertView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        SpecialBannerAdapter adapter = new SpecialBannerAdapter(convertView.getContext(), beans);
        adapter.setOnItemClickListener(new SpecialBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // beans is the list handed to the adapter, so the tapped position indexes it
                // directly.
                Bean_Book book = beans.get(position);
                // Opens the detail page for the tapped book, passing its id and name.
                Wf_IntentManager.openBookInfo(getActivity(), 1, book.getNovelid(), book.getBookname());
            }
        });
        tag.bannerRy.setAdapter(adapter);
    }

    class Tag {
        TextView title;
        TextView desc;
        RecyclerView bannerRy;
    }
}
