/*
 * Shows a book's comments as a paged list, with a write-comment bar at the bottom and an
 * end-of-list footer. init parses the book from the launching intent, loadingBean requests one
 * page of comments for that book, and parseGameBean tags each comment with view type 5 so the
 * adapter built in getAdapter renders it with the comment view obtainer. Tapping a comment opens
 * its replies, and the write button starts a new comment on the book.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.view.View;

import com.prinetra.apt.Obtain_ViewComment;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.CommentHelper;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.FastJsonHelper;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_Comments extends LoadingMoreFragment<Base_Bean> {

	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	Bean_Book mBeanBook;
	String mBookInfo;
	boolean need_load=true;
	
	@Override
	public void onCreateOk() {
		super.onCreateOk();
		//添加评论		
		View view=getView(R.layout.aa_commentreply_send);
		mContainBottomLayout.addView(view);
		mContainBottomLayout.findViewById(R.id.aa_reply_write_btn).setOnClickListener(this);
		View endLayout=getView(R.layout.wl_list_end);
		mBottomLayout.addView(endLayout);
	}
	@Override
	public void loadingBean(int pagenum,final Wf_HttpLinstener linstener) {
		// No request is sent when no book was parsed from the intent, so the listener is never
		// called in that case.
		if(mBeanBook!=null)
		Wf_HttpClient.request(new WL_ListRequest.BookComment(mBeanBook.getNovelid(), pagenum,linstener));
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean result) {
		List<Base_Bean> list=new ArrayList<Base_Bean>();
		ListBean.BookCommentList resultttt=(ListBean.BookCommentList) result;
		List<Bean_Comment> results= resultttt.getResult();
		// An empty or missing page sets the page total to the current page number; for example, an
		// empty page 3 sets the total to 3.
		if(resultttt.getResult()==null||resultttt.getResult().size()==0){
			this.setPageTotal(getmCurPage());
		}else{
			for(int i=0;results!=null&&i<results.size();i++){
				// Type 5 is the key registered in getAdapter, so each comment is drawn by the
				// comment view obtainer.
				results.get(i).setWf_type(5);
				list.add(results.get(i));
			}
			// While pages keep returning comments, the total is left unbounded so another page can
			// still be requested.
			setPageTotal(Integer.MAX_VALUE);
		}
		return list;
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
		need_load=true;
	}

	@Override
	public void onAddBean(List<Base_Bean> mList) {
		adapter.addList(mList);
	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		// The field is assigned only here, and clearAdapter and onAddBean use it, so they depend
		// on getAdapter having run first.
		adapter=new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		//回复评论
		adapter.addViewObtains(5, new Obtain_ViewComment(this));
		return adapter;
	}

	Bean_Comment bean_comment;
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view.getId()==R.id.aa_comment_reply_ll){
			if(view.getTag() instanceof Bean_Comment){
				// The clicked row carries its comment as its view tag. The comment is sent to the
				// reply screen as JSON, and that screen's title is the reply count followed by the
				// suffix text.
				bean_comment=(Bean_Comment) view.getTag();
				String commentJson=FastJsonHelper.createJsonString(bean_comment);
				Wf_IntentManager.openReply(getActivity(), commentJson,bean_comment.getReplyCount()+"条回复");
			}
		}else if(view.getId()==R.id.aa_reply_write_btn){
			//添加书评
			if(mBeanBook!=null){
				CommentHelper mHelper=new CommentHelper(getActivity());
				mHelper.comment(mBeanBook);
			}
		}
	}
	
	@Override
	public void showSomething() {
		super.showSomething();
	}

	@Override
	public void init(Intent intent) {
		super.init(intent);
		mBookInfo=intent.getStringExtra("key_bookinfo");
		// mBeanBook stays null if parsing gives no object, and that turns off both loading and the
		// write button.
		mBeanBook=FastJsonHelper.getObject(mBookInfo, Bean_Book.class);
	}
}
