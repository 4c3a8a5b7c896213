/*
 * Builds one row of voting records from a Bean_MonthlyTicket. createView inflates
 * item_protect_set, caches the position, name, time, count and cover views in a Tag on the row,
 * and attaches the shared click listener to the outer layout. updateView fills those views and
 * stores the bean as that layout's tag, so a click on a recycled row refers to its current record.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_MonthlyTicket;
import com.prinetra.mainapp.R;
import com.prinetra.reader.commont.BookCls;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.utils.DateLineUtils;

public class Obtain_MonthlyTicket_Set extends Base_ViewObtain<Base_Bean> {

    public Obtain_MonthlyTicket_Set(View.OnClickListener mListener) {
        super(mListener);
    }

    class Tag {
        TextView position, name, time, num;
        ImageView image;
        RelativeLayout layout;
    }

    @Override
    public View createView(Base_Bean data, int type, View contentView, ViewGroup parent) {

        View view = getView(R.layout.item_protect_set);

        Tag holder = new Tag();
        holder.position = (TextView) view.findViewById(R.id.item_protect_set_position);
        holder.name = (TextView) view.findViewById(R.id.item_protect_set_name);
        holder.time = (TextView) view.findViewById(R.id.item_protect_set_time);
        holder.num = (TextView) view.findViewById(R.id.item_protect_set_num);
        holder.image = (ImageView) view.findViewById(R.id.item_protect_set_image);
        holder.layout = (RelativeLayout) view.findViewById(R.id.item_protect_set_layout);
        holder.layout.setOnClickListener(mListener);
        view.setTag(holder);
        return view;
    }

    @Override
    public void updateView(Base_Bean data, int type, View contentView) {
        Bean_MonthlyTicket info = (Bean_MonthlyTicket) data;
        Tag holder = (Tag) contentView.getTag();
        // type is the zero-based position, so type 0 shows "1.".
        checkSetText(holder.position, String.valueOf(type + 1) + ".");
        checkSetText(holder.name, info.getBookname());
        // Math.abs drops the sign, so a ticket number of -3 and one of 3 both display "3".
        checkSetText(holder.num, String.valueOf(Math.abs(info.getTicketnum())));
        checkSetText(holder.time, "最近投票时间：" + DateLineUtils.getDateCom(info.getCreatdatetime()));

        // The cover URL is built from the novel id converted to a string. This call passes no
        // ImageConfig options, unlike the cover loads in the other rows.
        mImageLoader.displayImage(BookCls.getBookImageUrl(String.valueOf(info.getNovelid())), holder.image);

        holder.layout.setTag(info);
    }
}
