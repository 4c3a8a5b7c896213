/*
 * Shows a VIP benefits page with three benefit tabs and a row of up to three recommended books.
 * parseIntent stores the requested tab in vipDesc, and initViews reads it, so parseIntent must run
 * first. initViews then finds every view, binds clicks, starts the book requests and calls one of
 * the three show methods. Those show methods restyle the same shared views. The book row fills in
 * two network steps: rankCallback takes the first rank's monthly url and requests that list, then
 * bookCallback fills the slots and stores books for openBook.
 */
package app.personal.vip;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_Rank;
import com.prinetra.commont.bean.ListBean;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.personal.navigation.PageNavigator;
import app.endpoints.ApiUrls2;
import app.net.http.RequestDispatcher;
import net.http.callback.ResponseCallback;
import app.res.DrawableIds;
import app.res.IdRes;
import app.res.LayoutRes;
import image.loader.core.ImageLoader;
import util.base.BaseFragment2;
import util.common.JsonUtil;
import util.common.NetUtils;
import util.common.ToastUtils;

public class VipDescFragment extends BaseFragment2 {

    /**
     * Assigned only in initViews, so the show methods and the callbacks depend on initViews having
     * run before they touch these views.
     */
    public ImageView crownIcon, vipBadge, imageOne, imageTwo, imageThree, bookOneImage, bookTwoImage, bookThreeImage;
    public TextView titleView, nameText, descText, textOne, textTwo, textThree, bookOneName, bookTwoName, bookThreeName;
    public RelativeLayout freeLayout;
    public LinearLayout bookOneLayout, bookTwoLayout, bookThreeLayout;

    /**
     * Holds the "KEY_VIP_DESC" extra; "ONE", "TWO" and "THREE" choose the opening tab, and any
     * other value leaves the layout as inflated.
     */
    public String vipDesc;
    public ImageLoader imageLoader;
    /**
     * Stays null until bookCallback succeeds; openBook indexes it with the tapped slot number.
     */
    public List<Bean_Book> books;

    @Override
    public int getLayoutId() {
        return LayoutRes.tr_fm_vip_desc;
    }

    /**
     * Only starts the chain; the answer arrives in rankCallback, which sends the second request.
     */
    public final void requestRank() {
        RequestDispatcher.send(new ApiUrls2.TopBooksRequest(rankCallback));
    }

    public final void openBook(int position){
        // Position 0, 1 or 2 matches the slot tapped; the book list is filled only by
        // bookCallback, so a tap before the books have loaded does nothing.
        if (books == null) {
            return;
        }
        // Passes the tapped book's novel id and name to the book page, with the current activity
        // as the starting point.
        PageNavigator.openBookPage(getActivity(),1,books.get(position).getNovelid(),books.get(position).getBookname());
    }

    /**
     * Each show method sets the same group of views: badge and free-layout visibility, crown
     * image, the three texts, and exactly one of the three tab images. The active tab's label
     * becomes 18sp in #A6745B and the other two 16sp in #81848A; here the badge shows and the
     * first tab is active.
     */
    public void showVipState() {
        vipBadge.setVisibility(View.VISIBLE);
        freeLayout.setVisibility(View.GONE);
        imageLoader.displayImage("drawable://" + DrawableIds.personal_vip_crown, crownIcon);
        titleView.setText("尊贵身份");
        nameText.setText("VIP标识亮起来");
        descText.setText("您尊贵的粉瓣儿VIP身份标识将出现在粉瓣儿APP、粉瓣儿微信站、粉瓣儿M站，全方位彰显尊贵身份。");

        imageOne.setVisibility(View.VISIBLE);
        imageTwo.setVisibility(View.GONE);
        imageThree.setVisibility(View.GONE);
        textOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textOne.setTextColor(Color.parseColor("#A6745B"));
        textTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textTwo.setTextColor(Color.parseColor("#81848A"));
        textThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textThree.setTextColor(Color.parseColor("#81848A"));
    }

    /**
     * Neither the badge nor the free layout is shown, and the third tab is active; onClick reaches
     * this from the third tab and initViews from "THREE".
     */
    public void showGuardState() {
        vipBadge.setVisibility(View.GONE);
        freeLayout.setVisibility(View.GONE);
        imageLoader.displayImage("drawable://" + DrawableIds.personal_vip_crown, crownIcon);
        titleView.setText("送守护票");
        nameText.setText("给作者大大打call");
        descText.setText("每开通1次包月可获赠5张守护票，守护票获取后仅当月有效。");

        imageOne.setVisibility(View.GONE);
        imageTwo.setVisibility(View.GONE);
        imageThree.setVisibility(View.VISIBLE);
        textOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textOne.setTextColor(Color.parseColor("#81848A"));
        textTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textTwo.setTextColor(Color.parseColor("#81848A"));
        textThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textThree.setTextColor(Color.parseColor("#A6745B"));
    }

    /**
     * The free layout replaces the badge, and the second tab is active; it is reached from the
     * second tab or from "TWO".
     */
    public void showFreeState() {
        vipBadge.setVisibility(View.GONE);
        freeLayout.setVisibility(View.VISIBLE);
        imageLoader.displayImage("drawable://" + DrawableIds.personal_vip_crown, crownIcon);
        titleView.setText("全场免费");
        nameText.setText("独家精品随心看");
        descText.setText("总裁豪门、穿越架空、女强重生、废柴逆袭等等....，海量精品小说会员任意看。");

        imageOne.setVisibility(View.GONE);
        imageTwo.setVisibility(View.VISIBLE);
        imageThree.setVisibility(View.GONE);
        textOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textOne.setTextColor(Color.parseColor("#81848A"));
        textTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textTwo.setTextColor(Color.parseColor("#A6745B"));
        textThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textThree.setTextColor(Color.parseColor("#81848A"));
    }

    // Loads the rank list, then requests the books behind its first entry's monthly url
    public ResponseCallback rankCallback = new ResponseCallback() {
        @Override
        public void onResponse(Wf_BaseBean class_base) {
            // Both callbacks handle a failed response the same way: they report it to NetUtils and
            // show a network error toast.
            if (class_base.isSucess()) {
                ListBean.BookHomeList homeList = (ListBean.BookHomeList) class_base;
                // Only the first result block and its first rank entry are used; that entry's
                // monthly url becomes the address of the book request.
                List<Bean_Rank> rankList = JsonUtil.parseList(homeList.getResult().get(0).getData(), Bean_Rank.class);
                RequestDispatcher.send(new ApiUrls2.BookHomeListByUrlRequest(bookCallback, rankList.get(0).getMonthurl()));
            } else {
                NetUtils.getInstance(getContext()).onRequestFailed();
                ToastUtils.showImageToast(false, "网络异常，请检查网络");
            }
        }
    };

    // Fills the three book slots; a slot without a book name is hidden
    public ResponseCallback bookCallback = new ResponseCallback() {
        @Override
        public void onResponse(Wf_BaseBean class_base) {
            if (class_base.isSucess()) {
                ListBean.BookHomeList homeList = (ListBean.BookHomeList) class_base;
                String json = homeList.getResult().get(0).getData();
                // Assigning the list here is what lets openBook work, since it returns early while
                // books is null.
                books = JsonUtil.parseList(json, Bean_Book.class);
                // Slots are filled in order from entries 0, 1 and 2. For example, if entry 1 has
                // an empty book name, bookTwoLayout is hidden while slots one and three still show
                // their image and name.
                if (!TextUtils.isEmpty(books.get(0).getBookname())) {
                    imageLoader.displayImage(books.get(0).getImage(), bookOneImage);
                    bookOneName.setText(books.get(0).getBookname());
                } else {
                    bookOneLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(books.get(1).getBookname())) {
                    imageLoader.displayImage(books.get(1).getImage(), bookTwoImage);
                    bookTwoName.setText(books.get(1).getBookname());
                } else {
                    bookTwoLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(books.get(2).getBookname())) {
                    imageLoader.displayImage(books.get(2).getImage(), bookThreeImage);
                    bookThreeName.setText(books.get(2).getBookname());
                } else {
                    bookThreeLayout.setVisibility(View.GONE);
                }
            } else {
                NetUtils.getInstance(getContext()).onRequestFailed();
                ToastUtils.showImageToast(false, "网络异常，请检查网络");
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the checks below then match the view id against
        // this page's targets.
        super.onClick(v);
        int id = v.getId();
        if (id == IdRes.personal_vip_desc_one) {
            showVipState();
        } else if (id == IdRes.personal_vip_desc_two) {
            showFreeState();
        } else if (id == IdRes.personal_vip_desc_three) {
            showGuardState();
        } else if (id == IdRes.personal_vip_desc_book_one) {
            openBook(0);
        } else if (id == IdRes.personal_vip_desc_book_two) {
            openBook(1);
        } else if (id == IdRes.personal_vip_desc_book_three) {
            openBook(2);
        } else if (id == IdRes.personal_vip_desc_buy){
            // The buy button only finishes the hosting activity and sends no purchase request from
            // here.
            getActivity().finish();
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Read here so that initViews, which runs after it, can choose the opening tab from this
        // value.
        vipDesc = intent.getStringExtra("KEY_VIP_DESC");
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("皇冠VIP特权");
        // Must be set before any show method or callback runs, since they all call displayImage
        // through this field.
        imageLoader = ImageLoader.getInstance();
        bindClick(IdRes.personal_vip_desc_one);
        bindClick(IdRes.personal_vip_desc_two);
        bindClick(IdRes.personal_vip_desc_three);
        bindClick(IdRes.personal_vip_desc_buy);
        bindClick(IdRes.personal_vip_desc_book_one);
        bindClick(IdRes.personal_vip_desc_book_two);
        bindClick(IdRes.personal_vip_desc_book_three);

        crownIcon = (ImageView) findView(IdRes.personal_vip_desc_icon);
        titleView = (TextView) findView(IdRes.personal_vip_desc_title);
        nameText = (TextView) findView(IdRes.personal_vip_desc_name);
        descText = (TextView) findView(IdRes.personal_vip_desc_text);
        vipBadge = (ImageView) findView(IdRes.personal_vip_desc_l_one);
        freeLayout = (RelativeLayout) findView(IdRes.personal_vip_desc_l_two);
        imageOne = (ImageView) findView(IdRes.personal_vip_desc_image_one);
        imageTwo = (ImageView) findView(IdRes.personal_vip_desc_image_two);
        imageThree = (ImageView) findView(IdRes.personal_vip_desc_image_three);
        textOne = (TextView) findView(IdRes.personal_vip_desc_text_one);
        textTwo = (TextView) findView(IdRes.personal_vip_desc_text_two);
        textThree = (TextView) findView(IdRes.personal_vip_desc_text_three);

        // These slot layouts use the same ids as the book click targets bound above, so tapping
        // anywhere in a slot opens that book, and hiding the slot also removes its tap target.
        bookOneLayout = (LinearLayout) findView(IdRes.personal_vip_desc_book_one);
        bookTwoLayout = (LinearLayout) findView(IdRes.personal_vip_desc_book_two);
        bookThreeLayout = (LinearLayout) findView(IdRes.personal_vip_desc_book_three);
        bookOneImage = (ImageView) findView(IdRes.personal_vip_desc_book_one_image);
        bookTwoImage = (ImageView) findView(IdRes.personal_vip_desc_book_two_image);
        bookThreeImage = (ImageView) findView(IdRes.personal_vip_desc_book_three_image);
        bookOneName = (TextView) findView(IdRes.personal_vip_desc_book_one_name);
        bookTwoName = (TextView) findView(IdRes.personal_vip_desc_book_two_name);
        bookThreeName = (TextView) findView(IdRes.personal_vip_desc_book_three_name);

        // The request is sent before the opening tab is drawn; its callbacks only touch the book
        // slot views, which are all found above.
        requestRank();

        // Uses the same tab mapping as onClick: "ONE" shows the VIP badge, "TWO" shows free
        // reading and "THREE" shows guard tickets.
        if (vipDesc.equals("ONE")) {
            showVipState();
        } else if (vipDesc.equals("TWO")) {
            showFreeState();
        } else if (vipDesc.equals("THREE")) {
            showGuardState();
        }
    }
}
