/*
 * Renders one consumption-log row of the subscribe layout from a GetConsumeLog_Bean. createView
 * inflates the layout and caches its five TextViews in a Tag on the row. updateView reads that Tag
 * back and writes the numbered book name, the formatted time, the amount spent with the coin name
 * from SetUtils, the consume type and an optional description. No click listener is attached to
 * this row.
 */
package com.prinetra.apt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.GetConsumeLog_Bean;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.utils.DateLineUtils;

public class Obtain_GetConsumeLog extends Base_ViewObtain<Base_Bean> {


    public Obtain_GetConsumeLog(View.OnClickListener mListener) {
        super(mListener);
    }


    class Tag {
        TextView name;
        TextView time;
        TextView flower;
        TextView desc;
        TextView channel;
    }

    @Override
    public View createView(Base_Bean data, int type, View contentView, ViewGroup parent) {
        View view = getView(R.layout.item_personal_consume_subscribe);
        Tag holder = new Tag();

        holder.desc = (TextView) view.findViewById(R.id.item_personal_consume_subscribe_desc);
        holder.name = (TextView) view.findViewById(R.id.item_personal_consume_subscribe_name);
        holder.time = (TextView) view.findViewById(R.id.item_personal_consume_subscribe_time);
        holder.flower = (TextView) view.findViewById(R.id.item_personal_consume_subscribe_flower);
        holder.channel = (TextView) view.findViewById(R.id.item_personal_consume_subscribe_channel);

        view.setTag(holder);
        return view;
    }

    @Override
    public void updateView(Base_Bean data, int type, View contentView) {
        GetConsumeLog_Bean info = (GetConsumeLog_Bean) data;
        Tag holder = (Tag) contentView.getTag();

        // type serves as the zero-based row index: type 0 with book name X shows "1.X".
        holder.name.setText(String.valueOf(type + 1) + "." + info.getBookname());

        holder.time.setText("最后订阅时间：" + DateLineUtils.getDateCom(info.getCreatdatetime()));
        // The price gets a minus sign in front and the currency name from the SetUtils singleton
        // after it, so a total price of 30 shows "-30" followed by that name.
        holder.flower.setText("-" + info.getTotalprice() + SetUtils.getInstance().getCobinName());
        holder.channel.setText(info.getConsumetype());
        // A null or empty description hides the view. The text is set in both branches, so a
        // recycled row cannot show an earlier item's text once the view becomes visible again.
        if (TextUtils.isEmpty(info.getConsumeinfo())) {
            holder.desc.setVisibility(View.GONE);
            holder.desc.setText(info.getConsumeinfo());
        } else {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(info.getConsumeinfo());
        }

    }

}
