/*
 * Shows a book's daily subscription figures for either the current or the previous month, one row
 * per day, with a total row last. init reads the book id and name, and onCreateOk builds the
 * column header, the arrow animations and a drop-down month menu under the title bar. Choosing a
 * month sets isCurrentMonth, retitles the page and refreshes. loadingBean requests the same data
 * every time, and parseGameBean takes the chosen month out of it. The arrow turns up when the menu
 * opens and back down when it closes.
 */
package com.prinetra.author;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.author.acnet.Ac_Encrypt;
import com.prinetra.author.bean.DingyueResult;
import com.prinetra.author.helper.Obtain_AuthorMonthOrderItem;
import com.prinetra.author.helper.Obtain_AuthorOrderItem;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.mainapp.R;
import com.prinetra.reader.utils.Wf_DimesUtils;
import com.prinetra.set.SetUtils;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 订阅详情: 本月 / 上月每天的订阅, 末行为月总订阅
 */
public class Ac_Order_Details extends LoadingMoreFragment<Base_Bean> {

    public Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    public String bookId;
    public String bookName;
    /**
     * Column header labels; they are looked up and given their text once in onCreateOk.
     */
    public TextView dateView;
    public TextView incomeView;
    public TextView pcView;
    public TextView mobileView;
    public TextView clientView;
    /**
     * 是否为本月订阅
     */
    public boolean isCurrentMonth = true;
    public LinearLayout titleLayout;
    /**
     * Both animations are built in onCreateOk; showMenu and the dismiss listener use them.
     */
    public Animation rotateUpAnimation;
    public Animation rotateDownAnimation;
    public ImageView arrowView;
    /**
     * Built in onCreateOk, so showMenu and dismiss must not run before it.
     */
    public PopupWindow menuPopup;
    public View menuView;

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
        // Item type 0 is a day row and type 4 the month total; the data beans carry these codes.
        adapter.addViewObtains(0, new Obtain_AuthorOrderItem(this));
        adapter.addViewObtains(4, new Obtain_AuthorMonthOrderItem(this));
        return adapter;
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void loadingBean(int pager, Wf_HttpLinstener callback) {
        // The list is requested for the logged-in user's openid and this book.
        Wf_HttpClient.request(new Ac_Encrypt.Ac_OrderInfo(SetUtils.getInstance().getlogin().getOpenid(), bookId, callback));
    }

    @Override
    public void onAddBean(List<Base_Bean> data) {
        adapter.addList(data);
    }

    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean baseBean) {
        // The column header is shown only once data has arrived.
        mContainTopLayout.setVisibility(View.VISIBLE);
        List<Base_Bean> list = new ArrayList<Base_Bean>();
        // The response must carry a result object; only the month lists may be null, and then the
        // page shows just the total row.
        DingyueResult result = ((ListBean.DingyueList) baseBean).getResult();
        // Picks the month's data from isCurrentMonth, which the popup menu sets before each
        // refresh.
        Bean_Title total;
        if (isCurrentMonth) {
            if (result.getNowmonth() != null) {
                list.addAll(result.getNowmonth());
            }
            // The total row is a Bean_Title built from the month's total count.
            total = new Bean_Title(result.getNowtotalcount());
        } else {
            if (result.getPremonth() != null) {
                list.addAll(result.getPremonth());
            }
            total = new Bean_Title(result.getPretotalcount());
        }
        // Added after the day rows, so it is drawn last: with 30 days the list has 31 entries and
        // the total sits at index 30.
        total.setWf_type(4);
        list.add(total);
        return list;
    }

    public void dismiss() {
        // Closing the popup fires the dismiss listener, which turns the arrow back down.
        menuPopup.dismiss();
    }

    public void showMenu(View parentView) {
        // Flips the arrow up as the menu opens; the dismiss listener flips it back down.
        arrowView.startAnimation(rotateUpAnimation);
        // Shown directly below parentView with no offset; the focus and outside-touch settings are
        // applied to the open window by the update() call.
        menuPopup.showAsDropDown(parentView, 0, 0);
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.update();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Tapping the title bar opens the month menu.
        if (view.getId() == R.id.zz_nav_topcenter) {
            showMenu(titleLayout);
        } else if (view.getId() == R.id.ac_order_nowmonth) {
            // Set the flag before onRefresh, because parseGameBean reads it to pick the month.
            isCurrentMonth = true;
            bindTitle("《" + bookName + "》本月订阅");
            // The menu closes only after the refresh has been started.
            onRefresh();
            dismiss();
        } else if (view.getId() == R.id.ac_order_premonth) {
            // Same steps as the current-month choice, but with the previous month's flag and
            // title.
            isCurrentMonth = false;
            bindTitle("《" + bookName + "》上月订阅");
            onRefresh();
            dismiss();
        }
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
        bookId = intent.getStringExtra("key_author_edit_bid");
        bookName = intent.getStringExtra("key_author_edit_bookname");
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("《" + bookName + "》本月订阅");
        // The arrow and the title area belong to the activity's navigation bar, so they are found
        // through getActivity rather than the fragment's own view.
        arrowView = (ImageView) getActivity().findViewById(R.id.aa_nav_down);
        arrowView.setVisibility(View.VISIBLE);
        titleLayout = (LinearLayout) getActivity().findViewById(R.id.zz_nav_topcenter);
        titleLayout.setOnClickListener(this);
        // The header layout is inflated here and placed in mContainTopLayout, which parseGameBean
        // makes visible later.
        View view = getView(R.layout.ac_order_details);
        // The column header row is added once, and its labels are set here.
        mContainTopLayout.addView(view);
        dateView = (TextView) mContainTopLayout.findViewById(R.id.ac_order_time);
        incomeView = (TextView) mContainTopLayout.findViewById(R.id.ac_order_total);
        pcView = (TextView) mContainTopLayout.findViewById(R.id.ac_order_pc);
        mobileView = (TextView) mContainTopLayout.findViewById(R.id.ac_order_moble);
        clientView = (TextView) mContainTopLayout.findViewById(R.id.ac_order_client);

        dateView.setText("日期");
        incomeView.setText("订阅币");
        pcView.setText("pc站");
        mobileView.setText("手机站");
        clientView.setText("客户端");

        // Both animations turn the arrow 180 degrees about its centre in 180 ms.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // setFillAfter keeps the arrow at its end angle, so it stays pointing up while the menu is
        // open.
        rotateUpAnimation.setDuration(180);
        rotateUpAnimation.setFillAfter(true);

        // Runs from -180 back to 0, undoing the upward turn.
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(180);
        rotateDownAnimation.setFillAfter(true);

        menuView = LayoutInflater.from(getActivity()).inflate(R.layout.ac_centertop_popmenu, null);
        // The popup is as wide as the screen and 140 dp tall, converted to pixels for the current
        // density.
        menuPopup = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Wf_DimesUtils.dip2px(CommontUtil.getGlobeContext(), 140.0f));
        // Both month items send their taps to this fragment's onClick.
        menuView.findViewById(R.id.ac_order_nowmonth).setOnClickListener(this);
        menuView.findViewById(R.id.ac_order_premonth).setOnClickListener(this);
        // A background drawable is set so that outside touches can dismiss the popup.
        menuPopup.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // 监听窗口关闭
        menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowView.startAnimation(rotateDownAnimation);
            }
        });
    }

}
