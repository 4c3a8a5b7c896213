/*
 * Feeds a list of ShareBean entries to a grid or list view, one inflated share_item row per entry
 * showing the bean's name and image resource. The name is drawn black when the bean is marked
 * installed and gray otherwise. Rows are recycled through a ViewHolder kept in each view's tag, so
 * the findViewById lookups run only when a new row is inflated.
 */
package com.prinetra.shared;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.mainapp.R;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<ShareBean> mData;

	public ShareAdapter(Context mContext, List<ShareBean> mData) {
		super();
		this.mContext = mContext;
		this.mData = mData;
		// The inflater is fetched once here so that every getView call can reuse it.
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the bean if the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing parent with attachToRoot false lets the row's layout params resolve against
			// the grid while the AdapterView adds the row itself.
			convertView = inflater.inflate(R.layout.share_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so no lookups are repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		ShareBean bean = (ShareBean) getItem(position);
		if (bean != null) {
			holder.name.setText(bean.getName());
			holder.image.setImageResource(bean.getImage());

			// Both branches set a color because a recycled row may still show the color from its
			// previous bean.
			if (bean.isInstall()) {
				holder.name.setTextColor(Color.BLACK);
			} else {
				holder.name.setTextColor(Color.GRAY);
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		private TextView name;
		private ImageView image;
	}

}
