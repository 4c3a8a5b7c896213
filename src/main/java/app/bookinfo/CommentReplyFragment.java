/*
 * Shows one comment as a header with a paged list of its replies below it. handleIntent parses the
 * comment from the "key_bookinfo" JSON extra, and both initViews and loadPage read that parsed
 * comment. loadPage requests each page of replies using the comment's novel id and comment id.
 * parseResponse tags every reply so the multi-type adapter sends it to CommentReplyAdapter, and
 * shows or hides the reply label depending on whether the page had results. Tapping the header's
 * reply area or the bottom write button opens a ReplyDialog for the same comment.
 */
package app.bookinfo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.Bean_Reply;
import com.prinetra.commont.bean.ListBean;

import app.banner.ReplyDialog;
import app.endpoints.CommentReplyRequest;
import app.image.options.ImageOptions;
import app.net.adapter.DataAdapter;
import app.net.adapter.MultiTypeAdapter;
import app.net.http.RequestDispatcher;
import app.net.http.callback.ResponseCallback;
import app.res.IdRes;
import app.res.LayoutRes;
import app.ui.adapter.CommentReplyAdapter;
import app.util.StringUtil;
import core.common.base.image.ImageLoader;
import ui.list.BaseListFragment;
import util.common.DateUtils;
import util.common.JsonUtil;
import util.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class CommentReplyFragment extends BaseListFragment<Base_Bean> {
    public View sendView;
    public View replyLayout;
    public TextView authorText;
    public TextView timeText;
    public TextView titleText;
    public ImageView coverImage;
    public TextView replyText;

    public Bean_Comment comment;//关联评论
    /**
     * Raw JSON from the intent extra, kept alongside the parsed comment.
     */
    public String bookInfoJson;//可能是书评 回复评论
    public MultiTypeAdapter<Base_Bean> adapter;

    @Override
    public DataAdapter<Base_Bean> createAdapter() {
        adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
        // View type 1 must match the setWf_type(1) applied to each reply in parseResponse, or
        // replies would have no registered row adapter.
        adapter.register(1, new CommentReplyAdapter(this));
        return adapter;
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshData() {
        // Clearing the adapter on refresh makes the reloaded pages replace the old rows instead of
        // being appended after them.
        adapter.clear();
    }

    @Override
    public void loadPage(int page, ResponseCallback callback) {
        // Without a parsed comment there are no ids to request replies for.
        if (null != comment)
            RequestDispatcher.execute(new CommentReplyRequest(comment.getNovelID(), comment.getCmtID(), page, callback));
        else {
            // Finishing the activity keeps the user from staring at an empty screen; the toast
            // asks them to leave and try again.
            getActivity().finish();
            ToastUtils.showImageToast(false, "出错啦，退出重试下");
        }
    }

    @Override
    public void onDataLoaded(List<Base_Bean> datas) {
        adapter.addAll(datas);
    }

    @Override
    public List<Base_Bean> parseResponse(Wf_BaseBean bean) {
        List<Base_Bean> mData = new ArrayList<>();
        // Assumes the response is a CommentReplyList; any other bean type would throw
        // ClassCastException here.
        ListBean.CommentReplyList listBean = (ListBean.CommentReplyList) bean;
        List<Bean_Reply> result = listBean.getResult();
        // Each parsed response sets the label afresh, so a null or empty result shows the empty
        // message and hides the reply label.
        if (null == listBean.getResult() || listBean.getResult().size() == 0) {
            showEmptyMessage(getEmptyMessage());
            replyText.setVisibility(View.GONE);
        } else {
            replyText.setVisibility(View.VISIBLE);
        }
        // The null check in the loop condition turns a null result into an empty list instead of a
        // crash.
        for (int i = 0; null != result && i < result.size(); i++) {
            result.get(i).setWf_type(1);
            mData.add(result.get(i));
        }
        return mData;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The header reply area and the bottom write button both open the same dialog, and only
        // when a comment was parsed.
        if ((v.getId() == IdRes.aa_reply_write_btn || v.getId() == IdRes.aa_comment_reply_ll)
                && null != comment) {
            new ReplyDialog(getActivity()).show(comment);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        bookInfoJson = intent.getStringExtra("key_bookinfo");
        comment = JsonUtil.fromJson(bookInfoJson, Bean_Comment.class);
    }

    /**
     * Fills the header only when a comment is present, so loadPage can still finish the screen
     * when it is missing.
     */
    @Override
    public void initViews() {
        super.initViews();
        View headerView = inflateLayout(LayoutRes.aa_commentreply_bookcomment);
        contentContainer.addView(headerView);
        replyLayout = contentContainer.findViewById(IdRes.aa_comment_reply_ll);
        replyLayout.setOnClickListener(this);
        authorText = (TextView) contentContainer.findViewById(IdRes.nomal_author);
        timeText = (TextView) contentContainer.findViewById(IdRes.nomal_time);
        titleText = (TextView) contentContainer.findViewById(IdRes.nomal_title);
        coverImage = (ImageView) contentContainer.findViewById(IdRes.aa_comment_iv);
        replyText = (TextView) contentContainer.findViewById(IdRes.aa_comment_reply_text);
        if (null != comment) {
            authorText.setText(comment.getUserName());
            // Appending "" turns the creation time into a string before DateUtils.format receives
            // it.
            timeText.setText(DateUtils.format(comment.getCreatDatetime() + ""));
            ImageLoader.getInstance().display(comment.getUserHand(),coverImage, ImageOptions.avatarOptions);
            titleText.setText(StringUtil.formatContent(comment.getCmtContent()));
        }
        // The send bar goes into the bottom container, and its write button shares this fragment's
        // onClick with the header.
        sendView = inflateLayout(LayoutRes.aa_commentreply_send);
        bottomContainer.addView(sendView);
        bottomContainer.findViewById(IdRes.aa_reply_write_btn).setOnClickListener(this);
        // An end-of-list footer is appended to the list container after the header and send bar
        // are in place.
        listContainer.addView(inflateLayout(LayoutRes.wl_list_end));
    }
}
