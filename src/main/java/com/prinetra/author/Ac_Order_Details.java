package app.authorbooks.ui;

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

import app.base.core.env.AppContext;
import app.ui.authorbooks.adapter.OrderItemAdapter;
import app.ui.authorbooks.adapter.OrderSummaryAdapter;
import app.ui.authorbooks.model.SubscriptionResult;
import app.ui.authorbooks.request.OrderListRequest;
import app.ui.common.util.DensityUtil;
import app.ui.res.R;
import app.userprefs.UserPrefs;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import java.util.ArrayList;
import java.util.List;
import lib.common.core.fragment.BaseListFragment;
import lib.frame.core.adapter.BaseListAdapter;
import lib.frame.core.adapter.MultiTypeAdapter;
import app.net.http.RequestDispatcher;
import lib.frame.core.net.callback.ResponseCallback;
import org.mivalor.comment.net.bean.Wf_BaseBean;

public class OrderFragment extends BaseListFragment<Base_Bean> {

    public MultiTypeAdapter<Base_Bean> adapter;
    public String bookId;
    public String bookName;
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
    public Animation rotateUpAnimation;
    public Animation rotateDownAnimation;
    public ImageView arrowView;
    public PopupWindow menuPopup;
    public View menuView;

    @Override
    public BaseListAdapter<Base_Bean> createAdapter() {

        adapter = new MultiTypeAdapter<>(getActivity());

        adapter.addItemAdapter(0, new OrderItemAdapter(this));
        // Item type 0 uses OrderItemAdapter and type 4 uses OrderSummaryAdapter; the data beans
        // must carry these type codes.
        adapter.addItemAdapter(4, new OrderSummaryAdapter(this));

        return adapter;
    }

    @Override
    public void clearData() {
        adapter.clear();

    }

    @Override
    public void requestData(int pager, ResponseCallback callback) {
        // The list is requested for the logged-in user's openid and this book; a missing user
        // throws here.
        RequestDispatcher.execute(new OrderListRequest(UserPrefs.getInstance().getUser().getOpenid(), bookId, callback));
    }

	@Override
    public void showData(List<Base_Bean> data) {
        adapter.addAll(data);
    }

    @Override
    public List<Base_Bean> parseData(Wf_BaseBean baseBean) {
        // The header row in the bottom layout is shown only once data has arrived.
        bottomLayout.setVisibility(View.VISIBLE);
        new ArrayList<>();
		SubscriptionResult result = ((ListBean.DingyueList) baseBean).getResult();
        // Picks the month's data from isCurrentMonth, which the popup menu sets before each
        // refresh. Both branches end by throwing, so no list is ever returned.
        if (isCurrentMonth) {
            result.getCurrentMonth();
            throw null;
        }
        result.getLastMonth();
        throw null;
    }

    public void dismiss() {
        menuPopup.dismiss();
    }

    public void showMenu(View parentView) {

        // Flips the arrow up as the menu opens; the dismiss listener set in initView flips it back
        // down.
        arrowView.startAnimation(rotateUpAnimation);
        // The menu drops below the title bar; focus and outside touch are set afterwards, so
        // update() applies them to the popup already shown.
        menuPopup.showAsDropDown(parentView, 0, 0);
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.update();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.zz_nav_topcenter) {
            showMenu(titleLayout);
        } else if (view.getId() == R.id.ac_order_nowmonth) {
            // Set the flag before onRefresh, because parseData reads it to pick the month.
            isCurrentMonth = true;
            setTitle("《" + bookName + "》本月订阅");
            onRefresh();
            dismiss();
        } else if (view.getId() == R.id.ac_order_premonth) {
            isCurrentMonth = false;
            setTitle("《" + bookName + "》上月订阅");
            onRefresh();
            dismiss();

        }
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        bookId = intent.getStringExtra("key_author_edit_bid");
        bookName = intent.getStringExtra("key_author_edit_bookname");
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("《" + bookName + "》本月订阅");
        // 加载头布局
        WL_NomalActivity activity = (WL_NomalActivity) getActivity();
        arrowView = (ImageView) activity.findViewById(R.id.aa_nav_down);
        arrowView.setVisibility(View.VISIBLE);
        titleLayout = (LinearLayout) activity.findViewById(R.id.zz_nav_topcenter);
        titleLayout.setOnClickListener(this);
        View view = inflate(R.layout.ac_order_details);
        // The column header row is added to the bottom layout, and its labels are set once here.
        bottomLayout.addView(view);
        dateView = (TextView) bottomLayout.findViewById(R.id.ac_order_time);
        incomeView = (TextView) bottomLayout.findViewById(R.id.ac_order_total);
        pcView = (TextView) bottomLayout.findViewById(R.id.ac_order_pc);
        mobileView = (TextView) bottomLayout.findViewById(R.id.ac_order_moble);
        clientView = (TextView) bottomLayout.findViewById(R.id.ac_order_client);

        dateView.setText("日期");
        incomeView.setText("订阅币");
        pcView.setText("pc站");
        mobileView.setText("手机站");
        clientView.setText("客户端");

        // Both animations turn the arrow 180 degrees about its centre in 180 ms, and fill-after
        // keeps the final angle.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setDuration(180);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(180);
        rotateDownAnimation.setFillAfter(true);

        menuView = LayoutInflater.from(getActivity()).inflate(R.layout.ac_centertop_popmenu, null);
        menuPopup = new PopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(AppContext.getContext(), 140.0f));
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
