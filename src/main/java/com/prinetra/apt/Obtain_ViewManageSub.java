/*
 * Builds and fills a row showing an on/off status label and two buttons driven by Bean_ManageSub's
 * isIswechat and isIsios flags. createView caches nine views in a Tag, wires both buttons to the
 * shared click listener and bolds two headings. updateView sets the label text and color, each
 * button's background from its own flag, the title and the HTML-rendered hint, then tags both
 * buttons with the bean so the listener knows which item to act on.
 */
package com.prinetra.apt;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_ManageSub;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewManageSub extends Base_ViewObtain<Base_Bean> {

    public Obtain_ViewManageSub(View.OnClickListener listener) {
        super(listener);
    }

    public void setOnActivity(Activity mContext) {
        super.setOnActivity(mContext);
    }

    @Override
    public View createView(Base_Bean object, int position, View zhis, ViewGroup viewGroup) {
        View converView = getView(R.layout.managebaoyue_layout);
        Tag tag = new Tag();
        tag.baoyueTv1 = (TextView) converView.findViewById(R.id.managebaoyue_tv1);
        tag.baoyueHint = (TextView) converView.findViewById(R.id.wl_managebaoyue_hint);
        tag.cancelSucess = (TextView) converView.findViewById(R.id.wl_managebaoyue_sucess);
        tag.prompt = (View) converView.findViewById(R.id.wl_managebaoyue_prom);
        tag.baoyueTitle = (TextView) converView.findViewById(R.id.wl_managebaoyue_title);
        tag.baoyueBtn = (TextView) converView.findViewById(R.id.managebaoyue_cancel);
        tag.baoyueBtnIos = (TextView) converView.findViewById(R.id.managebaoyue_cancel_ios);
        tag.baoyueBtn.setOnClickListener(mListener);
        tag.baoyueBtnIos.setOnClickListener(mListener);
        tag.orderTv = (TextView) converView.findViewById(R.id.order_zidong);
        tag.orderType = (TextView) converView.findViewById(R.id.pay_type_title);
        tag.orderTv.getPaint().setFakeBoldText(true);
        tag.orderType.getPaint().setFakeBoldText(true);
        converView.setTag(tag);
        return converView;
    }

    private class Tag {
        TextView baoyueTv1;
        TextView baoyueHint;
        TextView baoyueBtn;
        TextView baoyueTitle;
        TextView orderTv;
        TextView orderType;
        TextView baoyueBtnIos;
        TextView cancelSucess;
        View prompt;
    }

    @Override
    public void updateView(Base_Bean object, int position, View convertView) {
        Tag tag = (Tag) convertView.getTag();
        Bean_ManageSub bean = (Bean_ManageSub) object;
        // Casting null yields null, so this guard is what keeps a null item away from the field
        // reads below.
        if(null == bean) {
            return;
        }
        // The label reads as on when either flag is set; e.g. iswechat false and isios true gives
        // "已开通" in 0xFF896149, while both false gives "未开通" in opaque gray 0xFFAAAAAA.
        if (!bean.isIswechat() && !bean.isIsios()) {
            checkSetText(tag.baoyueTv1, "未开通");
            tag.baoyueTv1.setTextColor(0xFFAAAAAA);
        } else {
            checkSetText(tag.baoyueTv1, "已开通");
            tag.baoyueTv1.setTextColor(0xFF896149);
        }

        // Each button reflects only its own flag, so in that example baoyueBtn gets
        // member_close_btn and baoyueBtnIos gets member_open_btn.
        tag.baoyueBtn.setBackgroundResource(( bean.isIswechat() ? R.drawable.member_open_btn :
                R.drawable.member_close_btn));

        tag.baoyueBtnIos.setBackgroundResource(( bean.isIsios() ? R.drawable.member_open_btn :
                R.drawable.member_close_btn));
        checkSetText(tag.baoyueTitle, bean.getAutotitle());
        // The hint is parsed as HTML, so markup in autodesc is rendered rather than shown
        // literally.
        tag.baoyueHint.setText(Html.fromHtml(bean.getAutodesc()));
        tag.baoyueBtn.setTag(bean);

        tag.baoyueBtnIos.setTag(bean);
    }

}
