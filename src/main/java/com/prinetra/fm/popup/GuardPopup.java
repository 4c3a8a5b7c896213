/*
 * Monthly-ticket voting popup for one book. The constructor asks the server for the book's ticket
 * count and ranking, and binds the views only when that reply arrives. On code -409 it binds with
 * an empty bean and shows the other ranking row in place of the numbers. Binding also refreshes
 * the user's ticket balance; the new balance is saved in SetUtils and posted on EventBus back to
 * onEventMainThread, which switches between the vote controls and the no-ticket controls. The
 * popup is registered on EventBus from construction until it is dismissed, and onClick tracks the
 * chosen ticket count and sends the vote.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_GetYuepPaoTop50;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.event.YPAndHBSucess;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.basepopup.BasePopupWindow;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 守护
 */

public class GuardPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Number of tickets the vote button sends. It starts at 1 and is changed only by the one, two,
     * three and all chips, so a vote sent without picking a chip uses one ticket.
     */
    private int mTicketNum = 1;
    private Bean_Book mBook;
    private TextView one, two, three, all;
    private View popupView;
    /**
     * Server code from the ranking request. Only -409 changes how bindEvent lays out the ranking
     * area.
     */
    private int mErrorCode = 0;
    /**
     * Assigned in bindEvent and read by onEventMainThread, which treats a null yes_shop as a sign
     * that the views are not bound yet.
     */
    TextView text, no_red;
    LinearLayout yes_shop, no_ask;
    RelativeLayout yes_red;

    public GuardPopup(Activity context, Bean_Book book) {
        super(context);
        this.mBook = book;
        // The request is asynchronous, so the views stay unbound until onResult runs. On any
        // failure other than -409, only a timeout toast appears and the views are never bound.
        Wf_HttpClient.request(new WL_ListRequest.GetYuepPaoTop50(new Wf_HttpLinstener() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                if (bean.isSucess()) {
                    Bean_GetYuepPaoTop50 beanUserInfo = ((ListBean.GetYuepPaoTop50_) bean).getResult();
                    bindEvent(beanUserInfo);
                } else if (bean.getWf_code() == -409) {
                    // mErrorCode has to be stored before bindEvent, which reads it to choose the
                    // -409 layout. On that path the empty bean's fields are never read.
                    mErrorCode = bean.getWf_code();
                    bindEvent(new Bean_GetYuepPaoTop50());
                } else {
                    ToastUtil.showImageToast(false, "连接超时");

                }
            }
        }, mBook.getNovelid()));
        // Registering here lets onEventMainThread receive the BeanUserTicket that getUserTicket
        // posts.
        EventBus.getDefault().register(this);
        // 关闭(含返回键)时注销, 关掉的弹窗不再收消息
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().unregister(GuardPopup.this);
            }
        });
    }

    /**
     * Finds the views, wires the clicks and fills the ranking and ticket areas. It does nothing if
     * getPopupView has not set popupView.
     */
    private void bindEvent(Bean_GetYuepPaoTop50 data) {
        if (null != popupView) {
            ImageView image = (ImageView) popupView.findViewById(R.id.popup_guard_image);

            TextView num = (TextView) popupView.findViewById(R.id.popup_guard_num);
            TextView ranking = (TextView) popupView.findViewById(R.id.popup_guard_ranking);
            TextView desc = (TextView) popupView.findViewById(R.id.popup_guard_desc);

            yes_shop = (LinearLayout) popupView.findViewById(R.id.popup_guard_shop);
            yes_red = (RelativeLayout) popupView.findViewById(R.id.popup_guard_buy);

            LinearLayout num_l = (LinearLayout) popupView.findViewById(R.id.popup_guard_num_l);

            no_ask = (LinearLayout) popupView.findViewById(R.id.popup_guard_ask);
            no_red = (TextView) popupView.findViewById(R.id.popup_guard_to_red);
            LinearLayout ranking_l = (LinearLayout) popupView.findViewById(R.id.popup_guard_ranking_l);
            one = (TextView) popupView.findViewById(R.id.popup_guard_shop_one);
            two = (TextView) popupView.findViewById(R.id.popup_guard_shop_two);
            three = (TextView) popupView.findViewById(R.id.popup_guard_shop_three);
            all = (TextView) popupView.findViewById(R.id.popup_guard_shop_all);
            TextView button = (TextView) popupView.findViewById(R.id.popup_guard_button);
            ImageView ask = (ImageView) popupView.findViewById(R.id.popup_guard_buy_ask);

            text = (TextView) popupView.findViewById(R.id.popup_guard_text);

            // Starts the asynchronous balance refresh now. The visibility set further down from
            // the stored balance can be replaced when onEventMainThread gets the fresh value.
            getUserTicket();

            one.setOnClickListener(this);
            two.setOnClickListener(this);
            three.setOnClickListener(this);
            all.setOnClickListener(this);
            button.setOnClickListener(this);
            no_red.setOnClickListener(this);
            no_ask.setOnClickListener(this);
            ask.setOnClickListener(this);

            ImageLoader.getInstance().displayImage(mBook.getBookimage(), image, ImageConfig.list_book_icon);
            // With -409 the ranking_l row shows and the numbers are hidden; otherwise the count
            // and rank are shown. For example, ticket index 1 shows the keep-first-place line,
            // while index 3 with a diff of 12 shows a line saying only 12 votes are needed to pass
            // the one ahead.
            if (mErrorCode == -409) {
                ranking_l.setVisibility(View.VISIBLE);
                num_l.setVisibility(View.GONE);
            } else {
                ranking_l.setVisibility(View.GONE);
                num_l.setVisibility(View.VISIBLE);
                num.setText(String.valueOf(data.getTicketcount()));
                ranking.setText(String.valueOf(data.getTicketindex()));
                if (data.getTicketindex() == 1) {
                    desc.setText("快快投票，帮ta守护住第一名");
                } else {
                    desc.setText("只差" + data.getTicketdiff() + "票即可超过前一名");
                }
            }

            // The stored balance is a string, and Integer.parseInt throws NumberFormatException if
            // it is not numeric. A balance of zero shows the ask and to_red views in place of the
            // chips, vote area and remaining-count text. Any other balance shows the chips plus
            // the remaining count, e.g. 剩余5张 for "5".
            if (Integer.parseInt(SetUtils.getInstance().getMonthlyTicket()) == 0) {
                yes_shop.setVisibility(View.GONE);
                yes_red.setVisibility(View.GONE);
                no_ask.setVisibility(View.VISIBLE);
                no_red.setVisibility(View.VISIBLE);
            } else {
                yes_shop.setVisibility(View.VISIBLE);
                yes_red.setVisibility(View.VISIBLE);
                no_ask.setVisibility(View.GONE);
                no_red.setVisibility(View.GONE);
                text.setText("剩余" + SetUtils.getInstance().getMonthlyTicket() + "张");
            }

        }
    }

    /**
     * EventBus calls this method on the main thread for each posted BeanUserTicket, matched by its
     * name. It reads the balance from SetUtils, which getUserTicket updates before posting, and
     * repeats bindEvent's switch between the vote controls and the no-ticket controls.
     */
    public void onEventMainThread(BeanUserTicket user) {
        // 排名还没回来时视图未绑定, 等 bindEvent 自己读取
        if (yes_shop == null) {
            return;
        }
        if (Integer.parseInt(SetUtils.getInstance().getMonthlyTicket()) == 0) {
            yes_shop.setVisibility(View.GONE);
            yes_red.setVisibility(View.GONE);
            no_ask.setVisibility(View.VISIBLE);
            no_red.setVisibility(View.VISIBLE);
        } else {
            yes_shop.setVisibility(View.VISIBLE);
            yes_red.setVisibility(View.VISIBLE);
            no_ask.setVisibility(View.GONE);
            no_red.setVisibility(View.GONE);
            text.setText("剩余" + SetUtils.getInstance().getMonthlyTicket() + "张");
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View getClickToDismissView() {
        return popupView.findViewById(R.id.popup_guard_dismiss);
    }

    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_guard, null);
        return popupView;
    }

    @Override
    public View getAnimView() {
        return popupView.findViewById(R.id.popup_guard_anim);
    }

    @Override
    public void onClick(View v) {
        // Chip taps only record mTicketNum and restyle the chips; nothing is sent until the vote
        // button is tapped. The ask, text and buy_ask branches all open the same rules page.
        int id = v.getId();
        if (id == R.id.popup_guard_shop_one) {
            mTicketNum = 1;
            onShopOne();
        } else if (id == R.id.popup_guard_shop_two) {
            mTicketNum = 2;
            onShopTwo();
        } else if (id == R.id.popup_guard_shop_three) {
            mTicketNum = 3;
            onShopThree();
        } else if (id == R.id.popup_guard_shop_all) {
            // The all chip uses the whole stored balance, so a balance of "5" sends 5 tickets.
            // parseInt throws if the stored value is not numeric.
            mTicketNum = Integer.parseInt(SetUtils.getInstance().getMonthlyTicket());
            onShopAll();
        } else if (id == R.id.popup_guard_ask) {
            Wf_IntentManager.openH5(mContext, WL_ListRequest.getYuepiao_url(), mContext.getString(R.string.moon_rule));
        } else if (id == R.id.popup_guard_to_red) {
            // This popup is dismissed before RedPopup opens for the same book id.
            dismiss();
            RedPopup redPopup = new RedPopup(mContext, mBook.getNovelid());
            redPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            redPopup.showPopupWindow();
        } else if (id == R.id.popup_guard_text) {
            Wf_IntentManager.openH5(mContext, WL_ListRequest.getYuepiao_url(), mContext.getString(R.string.moon_rule));
        } else if (id == R.id.popup_guard_buy_ask) {
            Wf_IntentManager.openH5(mContext, WL_ListRequest.getYuepiao_url(), mContext.getString(R.string.moon_rule));
        } else if (id == R.id.popup_guard_button) {
            // 月票
            Wf_HttpClient.request(new WL_Encrypt.UseGiftTicket(mBook.getNovelid(),
                    SetUtils.getInstance().getlogin().getOpenid(), String.valueOf(mTicketNum), new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    // Success needs both the success flag and a BeanUserTicket reply. Code -501
                    // means there are not enough tickets and gets its own toast; any other result
                    // gets the timeout toast.
                    if (bean.isSucess() && bean instanceof BeanUserTicket) {
                        // Once the dismiss listener has unregistered this popup, the refresh from
                        // getUserTicket only updates SetUtils and reaches other EventBus
                        // subscribers.
                        GuardPopup.this.dismiss();
                        getUserTicket();

                        RedYesPopup popup = new RedYesPopup(mContext, "投票已成功",
                                mContext.getString(R.string.ticket_thanks));
                        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        popup.showPopupWindow();
                        // Posts the number of tickets just cast, e.g. 3 after the third chip, so
                        // subscribers can add it without a new request.
                        YPAndHBSucess sucess = new YPAndHBSucess();
                        sucess.setAddYP(mTicketNum);
                        EventBus.getDefault().post(sucess);

                    } else if (bean.getWf_code() == -501) {
                        ToastUtil.showImageToast(false,
                                mContext.getString(R.string.dia_ticket_yuepiao_notenough));
                    } else {
                        ToastUtil.showImageToast(false, "连接超时");
                    }
                }
            }));
        }

    }

    /**
     * Each of the four style methods marks one chip blue (#3399FF) with the selected background
     * and resets the other three to grey (#999999). A new chip would need handling in all four
     * methods.
     */
    private void onShopAll() {
        all.setTextColor(Color.parseColor("#3399FF"));
        one.setTextColor(Color.parseColor("#999999"));
        two.setTextColor(Color.parseColor("#999999"));
        three.setTextColor(Color.parseColor("#999999"));
        all.setBackgroundResource(R.drawable.selector_guard_shop_bg_true);
        one.setBackgroundResource(R.drawable.selector_vip_commodity);
        two.setBackgroundResource(R.drawable.selector_vip_commodity);
        three.setBackgroundResource(R.drawable.selector_vip_commodity);
    }

    private void onShopThree() {
        all.setTextColor(Color.parseColor("#999999"));
        one.setTextColor(Color.parseColor("#999999"));
        two.setTextColor(Color.parseColor("#999999"));
        three.setTextColor(Color.parseColor("#3399FF"));
        all.setBackgroundResource(R.drawable.selector_vip_commodity);
        one.setBackgroundResource(R.drawable.selector_vip_commodity);
        two.setBackgroundResource(R.drawable.selector_vip_commodity);
        three.setBackgroundResource(R.drawable.selector_guard_shop_bg_true);
    }

    private void onShopTwo() {
        all.setTextColor(Color.parseColor("#999999"));
        one.setTextColor(Color.parseColor("#999999"));
        two.setTextColor(Color.parseColor("#3399FF"));
        three.setTextColor(Color.parseColor("#999999"));
        all.setBackgroundResource(R.drawable.selector_vip_commodity);
        one.setBackgroundResource(R.drawable.selector_vip_commodity);
        two.setBackgroundResource(R.drawable.selector_guard_shop_bg_true);
        three.setBackgroundResource(R.drawable.selector_vip_commodity);
    }

    private void onShopOne() {
        all.setTextColor(Color.parseColor("#999999"));
        one.setTextColor(Color.parseColor("#3399FF"));
        two.setTextColor(Color.parseColor("#999999"));
        three.setTextColor(Color.parseColor("#999999"));
        all.setBackgroundResource(R.drawable.selector_vip_commodity);
        one.setBackgroundResource(R.drawable.selector_guard_shop_bg_true);
        two.setBackgroundResource(R.drawable.selector_vip_commodity);
        three.setBackgroundResource(R.drawable.selector_vip_commodity);
    }

    /**
     * Does nothing when the user is logged out. On success it saves the balance as a string in
     * SetUtils before posting the bean, so subscribers read the new value. Failed replies are
     * ignored and the old balance stays in place.
     */
    public void getUserTicket() {
        final EventBus mEventBus = EventBus.getDefault();
        if (SetUtils.getInstance().isLogin()) {
            Wf_HttpClient.request(new WL_Encrypt.GetUserTicket(SetUtils.getInstance().getlogin().getOpenid(), new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if (bean.isSucess() && bean instanceof BeanUserTicket) {
                        BeanUserTicket ticket = (BeanUserTicket) bean;
                        SetUtils.getInstance().setMonthlyTicket(String.valueOf(ticket.getResult().getUserticket()));
                        mEventBus.post(ticket);
                    }
                }
            }));
        }
    }
}
