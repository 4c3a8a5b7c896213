/*
 * Lists the chapters of one of the author's books, with a header showing this month's and today's
 * word counts. The list can be reversed from a navigation-bar button, and each row offers three
 * actions: open the chapter in the reader, fetch its content to edit it, or fetch the rejection
 * reason. init supplies the book id and name. loadingBean requests the chapter list, and
 * parseGameBean optionally reverses it, totals the counts and tags every chapter with view type 3
 * so that the builder registered in getAdapter draws it. The up flag links the toggle in onClick
 * to parseGameBean, and one progress dialog is shared by both per-chapter requests.
 */
package com.prinetra.author;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.author.acnet.Ac_Encrypt;
import com.prinetra.author.helper.Obtain_AuthorBookChapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.dia.RejectionReasonDialog;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.utils.Wf_BookReaderUtils;
import com.prinetra.set.SetUtils;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/*
作者书籍内容列表
 */
public class Ac_BookChapters extends LoadingMoreFragment<Base_Bean> {
    String mBookId,bookname;
    View mTopView;
    TextView mUpdata,dUpdata;

    Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    ImageView top_down;

    @Override
    public void onCreateOk() {
        // The header is inserted and its two count labels are looked up before super.onCreateOk;
        // parseGameBean writes to these labels on every load.
        mTopView = getView(R.layout.ac_bookchapter_top);
        mContainTopLayout.addView(mTopView);
        mUpdata= (TextView) mContainTopLayout.findViewById(R.id.ac_chapter_mupdata);
        dUpdata= (TextView) mContainTopLayout.findViewById(R.id.ac_chapter_dupdata);
        super.onCreateOk();
        // showDaoxu exists only on WL_NomalActivity; if the host is another activity, the failed
        // cast is swallowed and setup continues.
        try {
            WL_NomalActivity activity = (WL_NomalActivity) getActivity();
            activity.showDaoxu();
        } catch (Exception ex) {

        }
        // Without a book id no request can be built, so the screen closes; the early return also
        // leaves the animations and dialog unset.
        if (TextUtils.isEmpty(mBookId)){
            getActivity().finish();
            return;
        }
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFastScrollEnabled(false);
        // The right navigation button toggles the list order, handled in the aa_main_right branch
        // of onClick.
        getActivity().findViewById(R.id.aa_main_right).setOnClickListener(this);
        top_down= (ImageView) getActivity().findViewById(R.id.nomal_main_search);
        // The up rotation turns the icon from 0 to -180 degrees around its center, and the down
        // rotation turns it back; fillAfter keeps the final angle, so the icon shows the current
        // order between taps.
        mRotateUpAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);

        mRotateDownAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
        dialog = new Nomal_ProgressDia(getActivity());
        dialog.setTitle("正在加载...");
    }

    /**
     * false keeps the server's order, and true reverses it; parseGameBean reads this on every
     * refresh.
     */
    private boolean up=false;
    Nomal_ProgressDia dialog;

    private final int ROTATE_ANIM_DURATION = 180;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    @Override
    public void loadingBean(int tp, Wf_HttpLinstener httpListetenr) {
        Wf_HttpClient.request(new Ac_Encrypt.Ac_ChaptersList(SetUtils.getInstance().getlogin().getOpenid(), mBookId, httpListetenr));
    }

    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean baseBean) {
        List<Base_Bean> beens = new ArrayList<>();
        ListBean.BookChapteList list = (ListBean.BookChapteList) baseBean;
        List<Bean_Chapter> bitems = list.getResult();
        // The reversal happens before the loop, so the counts are unaffected and only the row
        // order changes.
        if (up)Collections.reverse(bitems);
        Calendar calendar=Calendar.getInstance();
        // Running sums of getChapterbyte across all chapters, stored as int.
        int yuebyte=0;
        int daybyte=0;
        for (Bean_Chapter bean:bitems){
            String datetime=bean.getCreatedatetime();
            // A chapter counts toward the month when its createdatetime contains "year/month"
            // built from the current calendar with the month made 1-based and not zero-padded, so
            // the date text must use that unpadded slash form.
            if (datetime.contains(calendar.get(Calendar.YEAR)+"/"+(calendar.get(Calendar.MONTH)+1))){
                yuebyte+=bean.getChapterbyte();
            }
            // The day key extends the month key with "/day", so any chapter counted for today is
            // also counted for the month.
            if (datetime.contains(calendar.get(Calendar.YEAR)+"/"+((calendar.get(Calendar.MONTH)+1))+"/"+calendar.get(Calendar.DAY_OF_MONTH))){
                daybyte+=bean.getChapterbyte();
            }
            // Type 3 is the key registered with Obtain_AuthorBookChapter in getAdapter; untagged
            // beans would have no builder.
            bean.setWf_type(3);
        }
        // Both labels are rewritten on every load, showing 0 when nothing matched.
        mUpdata.setText("月更新字数："+yuebyte);
        dUpdata.setText("日更新字数："+daybyte);
        beens.addAll(list.getResult());
        return beens;
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void onAddBean(List<Base_Bean> bean_hots) {
        adapter.addList(bean_hots);
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        adapter = new Strong_ListAdapterMTpyetp<>(getActivity());
        // The row builder gets this fragment, likely as the click listener that brings row taps
        // back to onClick, and the book id; it is registered for view type 3.
        Obtain_AuthorBookChapter chapter=new Obtain_AuthorBookChapter(this,mBookId);
        adapter.addViewObtains(3,chapter);
        return adapter;
    }

    RejectionReasonDialog rejectionReasonDialog=null;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Title taps carry their Bean_Chapter as the view tag. Any open reader is closed first,
        // with errors ignored in case no instance exists, and the reader is then opened at this
        // chapter.
        if (v.getId() == R.id.ac_chapter_title && v.getTag() instanceof Bean_Chapter) {
            try {
                if (!WL_Reader.instance.isFinishing()) {
                    WL_Reader.instance.finish();
                }
            } catch (Exception ex) {
            }
            Bean_Chapter chapter= (Bean_Chapter) v.getTag();
            Wf_BookReaderUtils.openBooks(getActivity(),mBookId,String.valueOf(chapter.getChapterid()));
        }
        else  if (v.getId()==R.id.aa_main_right){
            // Each tap flips up, reloads so parseGameBean applies the new order, jumps to the top
            // and plays the matching rotation.
            if (up==true){
                up=false;
                onRefresh();
                mListView.setSelection(0);
                top_down.startAnimation(mRotateDownAnim);
            }else {
                up=true;
                onRefresh();
                mListView.setSelection(0);
                top_down.startAnimation(mRotateUpAnim);
            }
        }else if (v.getId()==R.id.ac_chapter_change){
            SocializeUtils.safeShowDialog(dialog);
            // Kept final for the callback; the VIP flag is taken from the tapped row, while the
            // title, content and intro come from the server reply.
            final Bean_Chapter chapter = (Bean_Chapter) v.getTag();
            final String  chapterid =String.valueOf(chapter.getChapterid());
            Wf_HttpClient.request(new Ac_Encrypt.Ac_ChaptersInfo(SetUtils.getInstance().getlogin().getOpenid(), mBookId, chapterid, new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean baseBean) {
                    try {
                        ListBean.BookChapterRes res = (ListBean.BookChapterRes) baseBean;
                        if (baseBean.isSucess()) {
                            SocializeUtils.safeCloseDialog(dialog);
                            Bean_Chapter chapters = res.getResult();
                            // Below SDK 21 (before Lollipop) the editor is opened with screen code
                            // 53, and otherwise with 51; all other arguments are the same.
                            if (Build.VERSION.SDK_INT < 21) {
                                Wf_IntentManager.openACChange(getActivity(),53,chapters.getTitle(),chapters.getChaptercontent(),chapters.getAuthorintro(),chapter.isVip(),mBookId,chapterid,bookname);
                            } else {
                                Wf_IntentManager.openACChange(getActivity(),51,chapters.getTitle(),chapters.getChaptercontent(),chapters.getAuthorintro(),chapter.isVip(),mBookId,chapterid,bookname);
                            }
                        } else {
                            SocializeUtils.safeCloseDialog(dialog);
                            ToastUtil.showImageToast(baseBean.isSucess(), baseBean.getWf_message());
                        }
                    } catch (Exception ex) {
                        ToastUtil.showImageToast(false, "请求错误，请重试");
                    }
                }
            }));
        }else if (v.getId()==R.id.ac_chapter_change_reson){
            SocializeUtils.safeShowDialog(dialog);
            Bean_Chapter bean_chapter= (Bean_Chapter) v.getTag();
            final String chapterid=String.valueOf(bean_chapter.getChapterid());

            // Requests the rejection reason for one chapter by openid and chapter id; the book id
            // is not sent.
            Wf_HttpClient.request(new Ac_Encrypt.Ac_TgReason(SetUtils.getInstance().getlogin().getOpenid(),chapterid,new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean baseBean) {
                    try {
                        // The reply is read as UserBeans.User_LoginRes, whose getResult gives the
                        // reason text shown in the dialog.
                        UserBeans.User_LoginRes res= (UserBeans.User_LoginRes) baseBean;
                        if (baseBean.isSucess()){
                            SocializeUtils.safeCloseDialog(dialog);
                            String result=res.getResult();
                            // A new dialog titled "退稿理由" is built for each request and stored in
                            // the field, replacing the previous one.
                            rejectionReasonDialog=new RejectionReasonDialog(getActivity(),result,"退稿理由");
                            rejectionReasonDialog.show();
                        }else {
                            SocializeUtils.safeCloseDialog(dialog);
                            ToastUtil.showImageToast(baseBean.isSucess(),baseBean.getWf_message());
                        }
                    }catch (Exception ex){
                        ToastUtil.showImageToast(false,"请求错误，请重试");
                    }
                }
            }));
        }
    }

    @Override
    public void init(Intent data) {
        super.init(data);
        // Both extras are read before onCreateOk, which closes the screen when the book id is
        // empty.
        mBookId = data.getStringExtra("key_bookid");
        bookname=data.getStringExtra("key_author_edit_bookname");
    }

}
