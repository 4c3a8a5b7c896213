/*
 * Lets the user pick a reward amount for the book in mBookId and sends it to the server. A
 * two-page ViewPager offers six presets on page one, and three presets plus a free-entry field on
 * page two; every choice ends up in mNum and in the button label. On click, amounts under 10 are
 * refused with a toast. Any other amount is sent as a UseGiftRepack request, and the result
 * chooses between a success popup, a RedNoPopup and a toast. The popup stays registered with
 * EventBus while shown, so UserPointUpdate events such as the one getUserPoint posts refresh the
 * balance line.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prinetra.adpter.RedAdapter;
import com.prinetra.adpter.RedPackAdapter;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.RedPackBean;
import com.prinetra.event.UserPointUpdate;
import com.prinetra.event.YPAndHBSucess;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.basepopup.BasePopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class RedPopup extends BasePopupWindow implements View.OnClickListener {
    private String mBookId;
    /**
     * Starts at 588, which matches the third preset on page one, so the button label shows an
     * amount before the user makes any choice.
     */
    private int mNum = 588;//打赏的数额


    public RedPopup(Activity mActivity, String mBookId) {
        super(mActivity);
        this.mBookId = mBookId;
        // The preset lists must exist before bindEvent runs, because bindEvent builds the grid
        // adapters from them.
        redList = new ArrayList<>();
        list = new ArrayList<>();
        // Amounts and ticket labels are paired by index, so each money array must be as long as
        // its label array (six and three here).
        int[] mMoney = {188, 288, 588, 888, 1888, 5888};
        String[] mTicket = {mContext.getResources().getString(R.string.ticket_no), mContext.getResources().getString(R.string.ticket_no), mContext.getResources().getString(R.string.ticket_num1), mContext.getResources().getString(R.string.ticket_num2), mContext.getResources().getString(R.string.ticket_num5), mContext.getResources().getString(R.string.ticket_num10)};
        int[] mMoney1 = {8888, 12888, 58888};
        String[] mTicket1 = {mContext.getResources().getString(R.string.ticket_num20) ,mContext.getResources().getString(R.string.ticket_num30), mContext.getResources().getString(R.string.ticket_num180)};

        for (int i = 0; i < mMoney.length; i++) {
            RedPackBean redPackBean = new RedPackBean();
            redPackBean.setMoney(mMoney[i]);
            redPackBean.setTicket(mTicket[i]);
            redList.add(redPackBean);
        }
        for (int i = 0; i < mMoney1.length; i++) {
            RedPackBean redPackBean = new RedPackBean();
            redPackBean.setMoney(mMoney1[i]);
            redPackBean.setTicket(mTicket1[i]);
            list.add(redPackBean);
        }
        bindEvent();
    }


    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Registering before getUserPoint lets this popup receive the UserPointUpdate that is
        // posted when the balance reply arrives.
        EventBus.getDefault().register(this);
        //更新信息
        getUserPoint();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Undoes the register in showPopupWindow, so events stop reaching this popup once it
        // closes.
        EventBus.getDefault().unregister(this);
    }

    private void bindEvent() {
        // Everything is wired only if getPopupView has already stored popupView; otherwise the
        // view fields below stay null.
        if (popupView != null) {
            viewPager = ((ViewPager) popupView.findViewById(R.id.popup_red_pager));
            one = popupView.findViewById(R.id.popup_red_pager_one);
            two = popupView.findViewById(R.id.popup_red_pager_two);
            textView = ((TextView) popupView.findViewById(R.id.popup_red_text));
            textView.setText(mContext.getResources().getString(R.string.pay_money) + SetUtils.getInstance().getUserPoint() +
                    SetUtils.getInstance().getCobinName());
            button = ((TextView) popupView.findViewById(R.id.popup_red_button));
            button.setOnClickListener(this);
            button.setText(mContext.getResources().getString(R.string.dashang) + "：" + mNum + SetUtils.getInstance().getCobinName());

            LayoutInflater lf = LayoutInflater.from(mContext);
            mList = new ArrayList<View>();
            View view = lf.inflate(R.layout.red_gird, null);
            View view1 = lf.inflate(R.layout.red_edit, null);
            editText = (EditText) view1.findViewById(R.id.red_edit);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit, including the setText("") done by grid clicks, clears the
                    // selection in both grids, so a typed amount never shows a highlighted preset.
                    redPackAdapter.changeIsSelected(false);
                    adapter.changeIsSelected(false);
                    if (TextUtils.isEmpty(s.toString())) {
                        // An empty field resets the label and clears mNum, so nothing is sent until
                        // an amount is chosen again.
                        mNum = 0;
                        button.setText(mContext.getResources().getString(R.string.dashang));
                    } else {
                        // Integer.parseInt throws NumberFormatException for text that is not a
                        // plain int, such as a value above 2147483647.
                        mNum = Integer.parseInt(s.toString());
                        button.setText(mContext.getResources().getString(R.string.dashang) + "：" + mNum + SetUtils.getInstance().getCobinName());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            gridView = ((GridView) view.findViewById(R.id.red_grid));
            redPackAdapter = new RedPackAdapter(mContext, R.layout.item_red_pack, redList);
            gridView.setAdapter(redPackAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing the field must come first: it fires the watcher, which zeroes mNum
                    // and deselects both grids, and only then is this item selected. For example,
                    // tapping 888 (position 3): the watcher sets mNum to 0, then position 3 is
                    // selected, mNum becomes 888, and the button shows 888 plus the coin name.
                    editText.setText("");
                    redPackAdapter.changeSelected(position);
                    redPackAdapter.changeIsSelected(true);
                    adapter.changeIsSelected(false);
                    mNum = redList.get(position).getMoney();
                    button.setText(mContext.getResources().getString(R.string.dashang) + "：" + mNum + SetUtils.getInstance().getCobinName());
                }
            });
            editGridView = ((GridView) view1.findViewById(R.id.red_edit_grid));
            adapter = new RedPackAdapter(mContext, R.layout.item_red_pack, list);
            editGridView.setAdapter(adapter);
            // Page two starts with no highlighted preset; page one's initial selection is left to
            // RedPackAdapter.
            adapter.changeIsSelected(false);
            editGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same order as on page one: the field is cleared before this grid's item is
                    // marked, so the watcher cannot undo the choice.
                    editText.setText("");
                    redPackAdapter.changeIsSelected(false);
                    adapter.changeIsSelected(true);
                    adapter.changeSelected(position);
                    mNum = list.get(position).getMoney();
                    button.setText(mContext.getResources().getString(R.string.dashang) + "：" + mNum + SetUtils.getInstance().getCobinName());
                }
            });
            mList.add(view);
            mList.add(view1);

            // Page order follows mList: the preset grid is first, and the field with its grid is
            // second.
            redAdapter = new RedAdapter(mList);
            viewPager.setAdapter(redAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    //设置底部小点选中状态
                    if (position == 0) {
                        // Position 0 is the preset grid; any other position means page two.
                        one.setBackgroundResource(R.drawable.dot_focused);
                        two.setBackgroundResource(R.drawable.dot_false);
                    } else {
                        one.setBackgroundResource(R.drawable.dot_false);
                        two.setBackgroundResource(R.drawable.dot_focused);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * redList backs page one's grid through redPackAdapter; list backs page two's grid through
     * adapter.
     */
    private List<RedPackBean> redList;
    private List<RedPackBean> list;
    private RedPackAdapter adapter;
    private RedAdapter redAdapter;
    private RedPackAdapter redPackAdapter;
    private List<View> mList;
    /**
     * Indicator dots for pages one and two, swapped in onPageSelected.
     */
    private View one;
    private View two;
    private TextView textView;
    private GridView gridView;
    private GridView editGridView;
    private EditText editText;
    private ViewPager viewPager;
    private TextView button;


    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }


    @Override
    protected View getClickToDismissView() {
        return popupView.findViewById(R.id.popup_red_dismiss);
    }

    private View popupView;

    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_red, null);
        return popupView;
    }


    @Override
    public View getAnimView() {
        return popupView.findViewById(R.id.popup_red_anim);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_red_button) {
            // mNum is 0 after the field is emptied and otherwise holds any typed value. So an
            // empty field or "5" gets the toast, while 10 or more is sent.
            if (mNum < 10) {
                ToastUtil.showImageToast(false, mContext.getResources().getString(R.string.dashang_num));
            } else {
                // Sends the book id, the logged-in user's openid and the amount as a decimal
                // string.
                Wf_HttpClient.request(new WL_Encrypt.UseGiftRepack(mBookId, SetUtils.getInstance().getlogin().getOpenid(), String.valueOf(mNum), new Wf_HttpLinstener() {
                    @Override
                    public void onResult(Wf_BaseBean entity) {
                        if (entity.isSucess()) {
                            // Dismissing first unregisters this popup, so the balance refresh
                            // below updates SetUtils and other subscribers but not this popup's
                            // label.
                            dismiss();
                            //发送消息用于状态变更
                            YPAndHBSucess entityBean1 = new YPAndHBSucess();
                            // Carries the rewarded amount to any EventBus subscriber of
                            // YPAndHBSucess.
                            entityBean1.setAddHB(mNum);
                            EventBus.getDefault().post(entityBean1);
                            getUserPoint();
                            getUserTicket();
                            // The title is the reward word followed by 成功, and the message is the
                            // thanks string.
                            RedYesPopup redYesPopup = new RedYesPopup(mContext, mContext.getResources().getString(R.string.dashang) + "成功", mContext.getResources().getString(R.string.dashang_thanks));
                            redYesPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            redYesPopup.showPopupWindow();

                        } else if (entity.getWf_code() == -200 || entity.getWf_code() == -300) {
                            // Codes -200, -300 and -501 all lead to the same RedNoPopup, which
                            // shows the attempted amount.
                            RedNoPopup redNoPopup = new RedNoPopup(mContext, mNum + "");
                            redNoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            redNoPopup.showPopupWindow();

                        } else if (entity.getWf_code() == -501) {
                            RedNoPopup redNoPopup = new RedNoPopup(mContext, mNum + "");
                            redNoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            redNoPopup.showPopupWindow();
                        } else {
                            // Any other failure code shows the normal_out_time message.
                            ToastUtil.showImageToast(false, mContext.getResources().getString(R.string.normal_out_time));
                        }
                    }
                }));
            }
        }
    }


    /**
     * Greenrobot EventBus delivers onEventMainThread methods on the main thread, so the label can
     * be set directly. The label rereads the balance that SetUtils holds.
     */
    public void onEventMainThread(UserPointUpdate bean) {
        textView.setText(mContext.getResources().getString(R.string.pay_money) + SetUtils.getInstance().getUserPoint() +
                SetUtils.getInstance().getCobinName());
    }

    /**
     * Does nothing when the user is not logged in. On a successful BeanUserTicket reply, it stores
     * the ticket count as a string through setMonthlyTicket and reposts the bean on EventBus.
     * Other replies are ignored.
     */
    public void getUserTicket() {
        final SetUtils mSetUtils = SetUtils.getInstance();
        final EventBus mEventBus = EventBus.getDefault();
        if (mSetUtils.isLogin()) {
            Wf_HttpClient.request(new WL_Encrypt.GetUserTicket(SetUtils.getInstance().getlogin().getOpenid(), new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean entityBean) {
                    if (entityBean.isSucess() && entityBean instanceof BeanUserTicket) {
                        BeanUserTicket bean = (BeanUserTicket) entityBean;
                        SetUtils.getInstance().setMonthlyTicket(String.valueOf(bean.getResult().getUserticket()));
                        mEventBus.post(bean);

                    }
                }
            }));
        }
    }

    /**
     * Does nothing when the user is not logged in. Any UserPayUserpoint reply is used without
     * checking isSucess: its point value is stored as a string and a UserPointUpdate is posted. If
     * reading the result throws, the exception is swallowed and no event is posted.
     */
    public void getUserPoint() {
        final SetUtils mSetUtils = SetUtils.getInstance();
        final EventBus mEventBus = EventBus.getDefault();
        if (mSetUtils.isLogin()) {
            Wf_HttpClient.request(new WL_Encrypt.RequestUserPoint(new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean entityBean) {
                    if (entityBean instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint bean = (ListBean.UserPayUserpoint) entityBean;
                        try {
                            mSetUtils.setUserPoint(bean.getResult().getUserpoint() + "");
                            mEventBus.post(new UserPointUpdate());
                        } catch (Exception ignored) {
                        }

                    }
                }
            }, mSetUtils.getlogin().getOpenid(), mSetUtils.getlogin().getToken()));
        }
    }


}
