/*
 * Shows one VIP-membership record. createView inflates the vip layout and stores its four
 * TextViews in a Tag on the row. updateView reads them back and writes the memo, the membership
 * start and end dates formatted by DateLineUtils.getDateCom, and the payment method, with each
 * date and the payment text placed behind a fixed label. Unlike the sibling rows, this one does
 * not use type and attaches no click listener.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_GetVipMonthList;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.utils.DateLineUtils;

public class Obtain_GetConsumeLog_Vip extends Base_ViewObtain<Base_Bean> {


    public Obtain_GetConsumeLog_Vip(View.OnClickListener mListener) {
        super(mListener);
    }


    class Tag {
        TextView name;
        TextView time;
        TextView endtime;
        TextView paytype;
    }

    @Override
    public View createView(Base_Bean data, int type, View contentView, ViewGroup parent) {
        View view = getView(R.layout.item_personal_consume_vip);
        Tag holder = new Tag();

        holder.name = (TextView) view.findViewById(R.id.item_personal_consume_vip_name);
        holder.time = (TextView) view.findViewById(R.id.item_personal_consume_vip_time_start);
        holder.endtime = (TextView) view.findViewById(R.id.item_personal_consume_vip_time_end);
        holder.paytype = (TextView) view.findViewById(R.id.item_personal_consume_vip_channel);

        view.setTag(holder);
        return view;
    }

    @Override
    public void updateView(Base_Bean data, int type, View contentView) {
        Bean_GetVipMonthList info = (Bean_GetVipMonthList) data;
        Tag holder = (Tag) contentView.getTag();

        // The memo is set as it is, with no label and no emptiness check.
        holder.name.setText(info.getMoreMemo());
        holder.time.setText("会员生效时间：" + DateLineUtils.getDateCom(info.getStartdatetime()));
        holder.endtime.setText("会员到期时间：" + DateLineUtils.getDateCom(info.getEnddatetime()));


        holder.paytype.setText("支付方式：" + info.getPayname());

    }

}
