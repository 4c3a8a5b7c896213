/*
 * Shows a dialog for spending monthly tickets on one book. The constructor requests the book's
 * ranking and registers on the default EventBus. The ranking response calls bindRanking, which
 * looks up views in the layout inflated by createContentView, wires the clicks and calls
 * refreshTicket. refreshTicket stores the user's ticket count in UserPrefs and posts it, and
 * onEventMainThread redraws the ticket area from that stored count. onClick either records and
 * highlights a package in selectedShop, or sends the vote, after which the dialog dismisses
 * itself, refreshes the count and posts a TicketVotedEvent.
 */
package app.guard.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bookinfo.PageNavigator;
import app.endpoints.ApiUrls2;
import app.endpoints.YuepiaoRankRequest;
import app.endpoints.GiftTicketRequest;
import app.endpoints.RedPackTicketRequest;
import app.event.TicketVotedEvent;
import app.image.options.ImageOptions;
import app.net.http.GlobalParam;
import app.net.http.callback.ResponseCallback;
import app.res.DrawableIds;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringIds;
import app.userprefs.UserPrefs;
import app.util.BaseDialog;
import util.common.ToastUtils;

import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_GetYuepPaoTop50;
import com.prinetra.commont.bean.ListBean;

import de.greenrobot.event.EventBus;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 月票守护弹窗
 */
public class GuardPopup extends BaseDialog implements View.OnClickListener
{
    /**
     * Assigned only in createContentView; bindRanking does nothing while it is still null.
     */
    public  View popupView;//主View
    public  TextView shopOneView;
    public  TextView shopTwoView;
    public  TextView shopThreeView;
    public  TextView shopAllView;
    public  LinearLayout shopLayout;//投票套餐layout
    public  RelativeLayout buyLayout;
    public  LinearLayout askLayout;
    public  TextView toRedView;
    public  TextView ticketText;
    /**
     * Stays 0 unless the ranking request answers -409; bindRanking reads it to choose between the
     * ranking layout and the vote numbers.
     */
    public  int errorCode;//错误码


    /**
     * Sent as the vote amount: 1, 2 or 3 for the fixed packages, or the user's whole stored ticket
     * count when the "all" package is picked.
     */
    public  int selectedShop =1;//选中的套餐 默认第一个
    public  Bean_Book  book;//   传入的书籍


    /**
     * The book supplies the novel id for the ranking and vote requests and the cover image shown
     * in bindRanking.
     */
    public GuardPopup(Activity activity, Bean_Book book) {
        super(activity);
        errorCode =0;

        this.book = book;
        //获取月票排行信息
        GlobalParam.RequestService(new YuepiaoRankRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean wf_baseBean)
            {
                // A successful response is cast to the top-50 list bean, and its result fills the
                // view.
                if (wf_baseBean.isSucess()){
                    bindRanking(((ListBean.GetYuepPaoTop50_) wf_baseBean).getResult());

                }else if (wf_baseBean.getWf_code()==-409){
                    // The code is stored before bindRanking runs so that its -409 check sees it;
                    // the empty bean is passed because that branch reads none of its numbers.
                    errorCode = wf_baseBean.getWf_code();
                    bindRanking(new Bean_GetYuepPaoTop50());
                }else {
                    // Any other failure only shows a toast, so the ranking views stay unbound and
                    // the listeners are never set.
                    ToastUtils.showImageToast(false,"连接超时");
                }

            }
        },book.getNovelid()));

        // Registers this dialog on the default EventBus; dismiss unregisters it.
        EventBus.getDefault().register(this);

    }

    /**
     * 关闭时注销, 关掉的弹窗不再收消息
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }




    /**
     * Runs on the main thread for every BeanUserTicket posted on the default bus, including the
     * one refreshTicket posts. It uses the stored count, not the event's, and touches views
     * assigned in bindRanking, so an event arriving before bindRanking ran is ignored.
     */
    public void onEventMainThread(BeanUserTicket Event) {
        if (shopLayout == null) {
            return;
        }

        // A count of 0 hides the package choice and the vote area, and shows the rules link and
        // the red pack entry instead.
        if (Integer.parseInt(UserPrefs.getInstance().getMonthlyTicket())==0){
            shopLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
            askLayout.setVisibility(View.VISIBLE);
            toRedView.setVisibility(View.VISIBLE);
        }else {
            shopLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.VISIBLE);
            askLayout.setVisibility(View.GONE);
            toRedView.setVisibility(View.GONE);
            ticketText.setText("剩余"+UserPrefs.getInstance().getMonthlyTicket()+"张");
        }

    }

    public void refreshTicket(){
        final  EventBus eventBus= EventBus.getDefault();
        // Nothing is requested for a guest, so the stored count and the views keep their previous
        // state.
        if (UserPrefs.getInstance().isLoggedIn())
        {
            GlobalParam.RequestService(new RedPackTicketRequest(
                    UserPrefs.getInstance().getUser().getOpenid(),
                    new ResponseCallback()
                    {
                        @Override
                        public void onResponse(Wf_BaseBean wf_baseBean)
                        {

                            // A failed response or one of another type is dropped with no message
                            // and no event.
                            if (wf_baseBean.isSucess()&&wf_baseBean instanceof BeanUserTicket)
                            {
                                BeanUserTicket ticket = (BeanUserTicket) wf_baseBean;
                                // The count is saved before posting because onEventMainThread
                                // reads UserPrefs, not the event, to redraw.
                                UserPrefs.getInstance().setMonthlyTicket(String.valueOf(ticket.getResult().getUserticket()));
                                // The bus is captured in a final local so the anonymous callback
                                // can use it.
                                eventBus.post(ticket);

                            }

                        }
                    }));

        }

    }

    /**
     *  排行信息绑定UI
     * @param bean
     */
    public final void bindRanking(Bean_GetYuepPaoTop50 bean){

        // This runs from the ranking callback, so the view may already exist or not; when it
        // doesn't, the whole binding is skipped.
        if (popupView!=null){

            ImageView imageView = (ImageView)popupView.findViewById(IdRes.popup_guard_image);//书籍图片
            TextView numTextView = (TextView)popupView.findViewById(IdRes.popup_guard_num);//投票张数
            TextView rankingTextView = (TextView)popupView.findViewById(IdRes.popup_guard_ranking);//排名
            TextView descTextView = (TextView)popupView.findViewById(IdRes.popup_guard_desc);//排名落地描述
            shopLayout = (LinearLayout)popupView.findViewById(IdRes.popup_guard_shop);//套餐layout
            buyLayout  = (RelativeLayout)popupView.findViewById(IdRes.popup_guard_buy);

            LinearLayout numLayout = (LinearLayout)popupView.findViewById(IdRes.popup_guard_num_l);//投票张数和排名
            askLayout = (LinearLayout)popupView.findViewById(IdRes.popup_guard_ask);//月票规则说明
            toRedView = (TextView)popupView.findViewById(IdRes.popup_guard_to_red);//红包
            LinearLayout rankingLayout = (LinearLayout)popupView.findViewById(IdRes.popup_guard_ranking_l);//排行

            shopOneView = (TextView)popupView.findViewById(IdRes.popup_guard_shop_one);
            shopTwoView = (TextView)popupView.findViewById(IdRes.popup_guard_shop_two);
            shopThreeView = (TextView)popupView.findViewById(IdRes.popup_guard_shop_three);
            shopAllView = (TextView)popupView.findViewById(IdRes.popup_guard_shop_all);

            TextView buttonView = (TextView)popupView.findViewById(IdRes.popup_guard_button);//投票
            ImageView imageView1 = (ImageView)popupView.findViewById(IdRes.popup_guard_buy_ask);
             ticketText = (TextView)popupView.findViewById(IdRes.popup_guard_text);
             // Requests a fresh count now; the block at the end of this method draws the count
             // already stored, and the posted event redraws it when the new value arrives.
             refreshTicket();
            shopOneView.setOnClickListener(this);
            shopTwoView.setOnClickListener(this);
            shopThreeView.setOnClickListener(this);
            shopAllView.setOnClickListener(this);
            buttonView.setOnClickListener(this);
            toRedView.setOnClickListener(this);
            askLayout.setOnClickListener(this);
            imageView1.setOnClickListener(this);



            ImageLoader.getInstance().displayImage(book.getBookimage(), imageView, ImageOptions.bookCoverOptions);
            // With -409 only the ranking layout is shown and the bean's numbers are not read.
            if (errorCode==-409){
                rankingLayout.setVisibility(View.VISIBLE);
                numLayout.setVisibility(View.GONE);


            }else {
                rankingLayout.setVisibility(View.GONE);
                numLayout.setVisibility(View.VISIBLE);
                numTextView.setText(String.valueOf(bean.getTicketcount()));
                rankingTextView.setText(String.valueOf(bean.getTicketindex()));
                // Index 1 gets the "guard first place" prompt; otherwise the gap is shown, e.g.
                // diff 12 gives "只差12票即可超过前一名".
                String  desc = bean.getTicketindex()==1?"快快投票，帮ta守护住第一名":"只差"+bean.getTicketdiff()+"票即可超过前一名";
                descTextView.setText(desc);

            }
            // Same visibility rule as onEventMainThread, applied once here because the first event
            // may arrive before these views were assigned.
            if (Integer.parseInt(UserPrefs.getInstance().getMonthlyTicket())==0){
                shopLayout.setVisibility(View.GONE);
                buyLayout.setVisibility(View.GONE);
                askLayout.setVisibility(View.VISIBLE);
                toRedView.setVisibility(View.VISIBLE);
            }else {
                shopLayout.setVisibility(View.VISIBLE);
                buyLayout.setVisibility(View.VISIBLE);
                askLayout.setVisibility(View.GONE);
                toRedView.setVisibility(View.GONE);
                ticketText.setText("剩余"+UserPrefs.getInstance().getMonthlyTicket()+"张");
            }


        }



    }

    @Override
    public Animation createShowAnimation() {
        return createTransition(500, 0, 300);
    }


    @Override
    public View createContentView() {
        // The layout is inflated with no parent; the returned view is also kept in popupView for
        // the lookups in the other methods.
        popupView = LayoutInflater.from(activity)
                .inflate(LayoutRes.popup_guard, null);

        return popupView;
    }

    @Override
    public View getAnimView() {
        // Both lookups need createContentView to have run first, since popupView is null before
        // that.
        return popupView.findViewById(IdRes.popup_guard_anim);
    }

    @Override
    public View getDismissView() {
        return popupView.findViewById(IdRes.popup_guard_dismiss);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Listeners are set only in bindRanking, so the shop views used by the highlight methods
        // are already assigned when any of these branches runs.
        if (vId==IdRes.popup_guard_shop_one){
            selectedShop=1;
            highlightShopOne();

        }else if (vId ==IdRes.popup_guard_shop_two){
            selectedShop =2;
            highlightShopTwo();

        }else if (vId==IdRes.popup_guard_shop_three){
            selectedShop=3;
            highlightShopThree();

        }else if (vId==IdRes.popup_guard_shop_all){
            // Picking "all" takes the stored count, e.g. 7 remaining tickets gives selectedShop 7,
            // which is later sent as "7".
            selectedShop =Integer.parseInt( UserPrefs.getInstance().getMonthlyTicket());
            highlightShopAll();

        }else if (vId==IdRes.popup_guard_ask|| vId == IdRes.popup_guard_text|| vId==IdRes.popup_guard_buy_ask){
            // The rules area, the remaining-count text and the help icon all open the same rules
            // page.
            PageNavigator.openUrl(activity, ApiUrls2.getGuardHelpUrl(), activity.getString(StringIds.moon_rule));

        }else if (vId==IdRes.popup_guard_to_red){
            // This dialog is closed before the red pack dialog opens, so the two are never shown
            // together.
            GuardPopup.this.dismiss();

            RedPackDialog dialog =new RedPackDialog(activity,book.getNovelid());
            dialog.setTextSize(16);
            dialog.show();




        }else if (vId==IdRes.popup_guard_button){//投票
            // The vote uses the selectedShop value current at click time, sent as a decimal
            // string.
            GlobalParam.RequestService(new GiftTicketRequest(
                    book.getNovelid(),
                    UserPrefs.getInstance().getUser().getOpenid(),
                    String.valueOf(selectedShop),
                    new ResponseCallback() {
                        @Override
                        public void onResponse(Wf_BaseBean wf_baseBean) {
                            if (wf_baseBean.isSucess()&&wf_baseBean instanceof BeanUserTicket){
                                // Dismissing first unregisters this dialog, so the ticket event
                                // that refreshTicket later posts updates other subscribers, not
                                // these views.
                                GuardPopup.this.dismiss();
                                refreshTicket();
                                BaseDialog tipDialog = new TipDialog(
                                        activity,
                                        "投票已成功", activity.getString(StringIds.ticket_thanks));
                                tipDialog.setTextSize(16);
                                tipDialog.show();

                                //发送投票成功的事件
                                TicketVotedEvent  event = new TicketVotedEvent();
                                // selectedShop is read from the field when the response arrives,
                                // so it carries the amount that was just voted.
                                event.setSelectedShop(selectedShop);
                                EventBus.getDefault().post(event);


                            }else {
                                // Code -501 shows the not-enough-tickets text; every other failure
                                // shows the timeout text.
                                String message = wf_baseBean.getWf_code()==-501? activity.getString(StringIds.dia_ticket_yuepiao_notenough):"连接超时";
                                ToastUtils.showImageToast(false,message);
                            }

                        }
                    }));
        }
    }

    /**
     * Each highlight method colours the chosen package blue (#3399FF) on the selected background
     * and resets the other three to grey (#999999) on the normal background.
     */
    public final void highlightShopOne(){
        shopAllView.setTextColor(Color.parseColor("#999999"));
        shopOneView.setTextColor(Color.parseColor("#3399FF"));
        shopTwoView.setTextColor(Color.parseColor("#999999"));
        shopThreeView.setTextColor(Color.parseColor("#999999"));


        shopAllView.setBackgroundResource(DrawableIds.selector_vip_commodity);
        shopOneView.setBackgroundResource( DrawableIds.selector_guard_shop_bg_true);
        shopTwoView.setBackgroundResource(DrawableIds.selector_vip_commodity);
        shopThreeView.setBackgroundResource( DrawableIds.selector_vip_commodity);


    }

    public final void highlightShopTwo(){
        shopAllView.setTextColor(Color.parseColor("#999999"));
        shopOneView.setTextColor(Color.parseColor("#999999"));
        shopTwoView.setTextColor(Color.parseColor("#3399FF"));
        shopThreeView.setTextColor(Color.parseColor("#999999"));

        shopAllView.setBackgroundResource(DrawableIds.selector_vip_commodity);
        shopOneView.setBackgroundResource(DrawableIds.selector_vip_commodity);
        shopTwoView.setBackgroundResource(DrawableIds.selector_guard_shop_bg_true);
        shopThreeView.setBackgroundResource(DrawableIds.selector_vip_commodity);


    }

    public final void highlightShopThree(){
        shopAllView.setTextColor(Color.parseColor("#999999"));
        shopOneView.setTextColor(Color.parseColor("#999999"));
        shopTwoView.setTextColor(Color.parseColor("#999999"));
        shopThreeView.setTextColor(Color.parseColor("#3399FF"));


        shopAllView.setBackgroundResource(DrawableIds.selector_vip_commodity);
        shopOneView.setBackgroundResource(DrawableIds.selector_vip_commodity);
        shopTwoView.setBackgroundResource(DrawableIds.selector_vip_commodity);
        shopThreeView.setBackgroundResource(DrawableIds.selector_guard_shop_bg_true);

    }

    /**
     * Same pattern as the three methods above, with the "all" package as the selected one.
     */
    public final void highlightShopAll(){

        shopAllView.setTextColor(Color.parseColor("#3399FF"));
        shopOneView.setTextColor(Color.parseColor("#999999"));
        shopTwoView.setTextColor(Color.parseColor("#999999"));
        shopThreeView.setTextColor(Color.parseColor("#999999"));

        shopAllView.setBackgroundResource(DrawableIds.selector_guard_shop_bg_true);
        shopOneView.setBackgroundResource(DrawableIds.selector_vip_commodity);
        shopTwoView.setBackgroundResource(DrawableIds.selector_vip_commodity);
        shopThreeView.setBackgroundResource(DrawableIds.selector_vip_commodity);

    }
}
