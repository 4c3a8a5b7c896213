/*
 * Shows one comment as a header and pages its replies in a list below it. init parses the comment
 * from the key_bookinfo extra, and onCreateOk, loadingBean and onClick all depend on that result.
 * With no comment, the header stays empty, the first load closes the activity, and reply taps do
 * nothing. Each reply is tagged with view type 1 so the adapter from getAdapter renders it through
 * Obtain_ViewReply, and an empty page marks the current page as the last one.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.apt.Obtain_ViewReply;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.Bean_Reply;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.helper.ReplyHelper;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.utils.FormatConver;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.DateLineUtils;
import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

//回复界面
public class WL_Reply extends LoadingMoreFragment<Base_Bean> {

    /**
     * Created in getAdapter; clearAdapter and onAddBean act on it, so getAdapter has to have run
     * first.
     */
    Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    TextView commentname, commenttime, commentcontent, commenttext;
    ImageView commentface;

    View topView, view2;
    String commentInfo;
    Bean_Comment bean_comment;
    boolean need_load = true;

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        // The header and the reply bar are inflated into the base fragment's top and bottom
        // containers. The header itself is clickable and opens the reply helper, just like the
        // write button.
        View view = getView(R.layout.aa_commentreply_bookcomment);
        mTopLayout.addView(view);
        topView = mTopLayout.findViewById(R.id.aa_comment_reply_ll);
        topView.setOnClickListener(this);
        commentname = (TextView) mTopLayout.findViewById(R.id.nomal_author);
        commenttime = (TextView) mTopLayout.findViewById(R.id.nomal_time);
        commentcontent = (TextView) mTopLayout.findViewById(R.id.nomal_title);
        commentface = (ImageView) mTopLayout.findViewById(R.id.aa_comment_iv);
        commenttext = (TextView) mTopLayout.findViewById(R.id.aa_comment_reply_text);

        // Fills the header with the comment being replied to, which init parsed from the intent.
        // 没有评论时 loadingBean 已关闭页面并提示, 这里不再填
        if (bean_comment != null) {
            commentname.setText(bean_comment.getUserName());
            commenttime.setText(DateLineUtils.getDateSp(String.valueOf(bean_comment.getCreatDatetime())));
            ImageLoader.getInstance().displayImage(bean_comment.getUserHand(), commentface, ImageConfig.tr_user_face);
            commentcontent.setText(FormatConver.str2htm(bean_comment.getCmtContent()));
        }

        view2 = getView(R.layout.aa_commentreply_send);
        mContainBottomLayout.addView(view2);
        mContainBottomLayout.findViewById(R.id.aa_reply_write_btn).setOnClickListener(this);
        mBottomLayout.addView(getView(R.layout.wl_list_end));


    }

    @Override
    public void loadingBean(int curpage, Wf_HttpLinstener listener) {
        if (bean_comment != null) {
            // Requests one page of replies, keyed by the comment's novel id and comment id.
            Wf_HttpClient.request(new WL_ListRequest.CommentReply(bean_comment.getNovelID(), bean_comment.getCmtID(), curpage, listener));
        } else {
            // A null comment means nothing was parsed from the extra, so the screen closes instead
            // of loading.
            getActivity().finish();
            ToastUtil.showImageToast(false, "出错啦，退出重试下");
        }
    }

    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean baseBean) {
        List<Base_Bean> list = new ArrayList<>();
        ListBean.CommentReplyList commentReply = (ListBean.CommentReplyList) baseBean;
        List<Bean_Reply> data = commentReply.getResult();
        Bean_Reply bean = null;
        // An empty or null page fixes the page total at the current page so paging stops; for
        // example, an empty page 3 sets the total to 3. It also hides the reply label, which any
        // returned replies make visible again.
        if (commentReply.getResult() == null || commentReply.getResult().size() == 0) {
            setPageTotal(getmCurPage());//没有数据了，再设置页数
            commenttext.setVisibility(View.GONE);
        } else {
            commenttext.setVisibility(View.VISIBLE);
        }
        // The null check in the loop condition keeps a null result from throwing. Each reply is
        // set to type 1 to match the view registered in getAdapter.
        for (int i = 0; data != null && i < data.size(); i++) {
            bean = data.get(i);
            bean.setWf_type(1);
            list.add(data.get(i));
        }
        return list;
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
        need_load = true;
    }

    @Override
    public void onAddBean(List<Base_Bean> beans) {
        adapter.addList(beans);
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        adapter = new Strong_ListAdapterMTpyetp<>(getActivity());
        adapter.addViewObtains(1, new Obtain_ViewReply(this));
        return adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the write button and the header open ReplyHelper on the parent comment; taps are
        // ignored when no comment was parsed.
        if (v.getId() == R.id.aa_reply_write_btn || v.getId() == R.id.aa_comment_reply_ll) {
            if (bean_comment != null) {
                ReplyHelper replyHelper = new ReplyHelper(getActivity());
                replyHelper.comment(bean_comment);
            }
        }
    }

    @Override
    public void showNoResult() {
        // Overrides the base empty state: the empty view stays hidden and the list visible, so the
        // header and reply bar remain usable with zero replies.
        noResult.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
        commentInfo = intent.getStringExtra("key_bookinfo");
        // The extra holds JSON for a Bean_Comment; every use of bean_comment in this class checks
        // it for null.
        bean_comment = FastJsonHelper.getObject(commentInfo, Bean_Comment.class);
    }
}
