/*
 * Builds a category item showing an icon, a class name and an intro from a Bean_Book; createView
 * wires the item container to the shared click listener and caches the views in a Tag, which
 * updateView reads back to bind the book.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewClass01 extends Base_ViewObtain<Base_Bean> {

  public Obtain_ViewClass01(View.OnClickListener listener) {
    super(listener);

  }

  @Override
  public View createView(Base_Bean bean, int position, View view, ViewGroup viewGroup) {
    // A new item is built on each call; the passed view is not reused.
    view = getView(R.layout.wl_classfy_item01);
    Tag tag = new Tag();
    tag.item = view.findViewById(R.id.wl_class_item);
    tag.item.setOnClickListener(mListener);
    tag.iv = (ImageView) view.findViewById(R.id.wl_class_iv);
    tag.className = (TextView) view.findViewById(R.id.wl_class_name);
    tag.dia = (TextView) view.findViewById(R.id.wl_class_dia);
    view.setTag(tag);
    return view;
  }

  @Override
  public void updateView(Base_Bean bean, int position, View view) {
    Tag tag = (Tag) view.getTag();
    Bean_Book b = (Bean_Book) bean;
    mImageLoader.displayImage(b.getImage(), tag.iv, ImageConfig.wl_find_icon);
    checkSetText(tag.className, b.getClassname());
    checkSetText(tag.dia, b.getIntro());
    // The container holds the bound book so the click listener can read which category was tapped.
    tag.item.setTag(b);
  }

  class Tag {
    View item;
    ImageView iv;
    TextView className;
    TextView dia;
  }

}
