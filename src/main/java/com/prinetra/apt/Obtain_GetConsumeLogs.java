/*
 * Fills one tip-log row from a GetConsumeLog_Bean. createView inflates the gift layout and caches
 * its views in a Tag on the row. updateView writes the position number, the tip time, the coin
 * amount and the platform, each from the bean or the row index.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.GetConsumeLog_Bean;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.utils.DateLineUtils;

public class Obtain_GetConsumeLogs extends Base_ViewObtain<Base_Bean> {


    public Obtain_GetConsumeLogs(View.OnClickListener mListener) {
        super(mListener);
    }


    class Tag {
        TextView position;
        ImageView mImage;
        TextView name;
        TextView time;
        TextView channel;
    }

    @Override
    public View createView(Base_Bean data, int type, View contentView, ViewGroup parent) {
        View view = getView(R.layout.item_personal_consume_gift);
        Tag holder = new Tag();

        holder.position = (TextView) view.findViewById(R.id.item_personal_consume_gift_position);
        holder.mImage = (ImageView) view.findViewById(R.id.item_personal_consume_gift_icon);
        holder.name = (TextView) view.findViewById(R.id.item_personal_consume_gift_name);
        holder.time = (TextView) view.findViewById(R.id.item_personal_consume_gift_time);
        holder.channel = (TextView) view.findViewById(R.id.item_personal_consume_gift_channel);

        view.setTag(holder);
        return view;
    }

    @Override
    public void updateView(Base_Bean data, int type, View contentView) {
        GetConsumeLog_Bean info = (GetConsumeLog_Bean) data;
        Tag holder = (Tag) contentView.getTag();

        // type is used as a zero-based index, so type 4 shows "5.".
        holder.position.setText(String.valueOf(type + 1) + ".");

        holder.time.setText("打赏时间：" + DateLineUtils.getDateCom(info.getCreatdatetime()));

        // The name field shows the amount, not a book name. It is getNum with a minus sign in
        // front and the coin name from SetUtils after it, so num 10 gives "-10" followed by that
        // name.
        holder.name.setText("-" + info.getNum() + SetUtils.getInstance().getCobinName());
        holder.channel.setText("打赏平台：" + info.getConsumetype());


    }

}
