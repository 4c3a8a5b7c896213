/*
 * RecyclerView holder that looks up the item_text label once when it is built, so binding code
 * reuses it through getTvLabel without searching the view again.
 */
package com.prinetra.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinetra.mainapp.R;

public class MyViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvLabel;

    public MyViewHolder(View itemView) {
        super(itemView);
        mTvLabel = (TextView) itemView.findViewById(R.id.item_text);
    }

    public TextView getTvLabel() {
        return mTvLabel;
    }


}
