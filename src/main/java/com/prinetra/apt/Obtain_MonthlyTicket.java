/*
 * Renders one received-ticket record row. createView inflates item_protect_get and keeps the
 * title, time and description TextViews in a Tag on the row. updateView fills them from a
 * Bean_MonthlyTicket with a numbered title, the formatted creation time and the ticket count.
 */
package com.prinetra.apt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_MonthlyTicket;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.utils.DateLineUtils;

public class Obtain_MonthlyTicket extends Base_ViewObtain<Base_Bean> {

    public Obtain_MonthlyTicket(View.OnClickListener mListener) {
        super(mListener);
    }

    class Tag {
        TextView title, desc, time;
    }

    @Override
    public View createView(Base_Bean data, int type, View contentView, ViewGroup parent) {

        View view = getView(R.layout.item_protect_get);

        Tag holder = new Tag();
        holder.title = (TextView) view.findViewById(R.id.item_protect_title);
        holder.time = (TextView) view.findViewById(R.id.item_protect_time);
        holder.desc = (TextView) view.findViewById(R.id.item_protect_desc);

        view.setTag(holder);
        return view;
    }

    @Override
    public void updateView(Base_Bean data, int type, View contentView) {
        Bean_MonthlyTicket info = (Bean_MonthlyTicket) data;
        Tag holder = (Tag) contentView.getTag();
        // A null or empty info falls back to a fixed system-gift title. Because type + 1 is
        // evaluated before any string is joined, type 2 yields "3." and not "21.".
        if (TextUtils.isEmpty(info.getInfo()))
            checkSetText(holder.title, type + 1 + ".系统赠送的守护票");
        else
            checkSetText(holder.title, type + 1 + "." + info.getInfo());
        checkSetText(holder.time, DateLineUtils.getDateCom(info.getCreatdatetime()));
        // The count comes straight from getTicketnum with no sign handling, unlike the voting
        // list, which shows its absolute value.
        checkSetText(holder.desc, info.getTicketnum() + "张守护票");
    }
}
