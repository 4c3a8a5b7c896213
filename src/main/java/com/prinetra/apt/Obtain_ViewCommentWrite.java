/*
 * Builds a single clickable text row whose click goes to the shared listener and whose label is
 * taken from a Bean_Title's title.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewCommentWrite extends Base_ViewObtain<Base_Bean> {

  public Obtain_ViewCommentWrite(View.OnClickListener listener) {
    super(listener);
  }

  @Override
  public View createView(Base_Bean bean, int position, View view, ViewGroup viewGroup) {
    view = getView(R.layout.aa_info_commet_write);
    Tag tag = new Tag();
    tag.writecom = (TextView) view.findViewById(R.id.aa_info_write_comment);
    // Only this text view receives the listener, not the whole row.
    tag.writecom.setOnClickListener(mListener);
    view.setTag(tag);
    return view;
  }

  @Override
  public void updateView(Base_Bean bean, int position, View view) {
    Tag tag = (Tag) view.getTag();
    // The bean must be a Bean_Title; any other Base_Bean fails this cast.
    Bean_Title bm = (Bean_Title) bean;
    tag.writecom.setText(bm.getTitle());
  }

  private class Tag {
    TextView writecom;
  }

}
