/*
 * Binds the account-binding row. The phone and email rows both send clicks to the same listener,
 * and updateView shows the bound phone number, masked when it is long enough, or an "unbound"
 * string when there is none. The bean goes on the phone row's tag so the listener can reach it.
 */
package com.prinetra.apt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_User_Bind;
import com.prinetra.mainapp.R;
import com.prinetra.utils.AppUtils;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewBindAccount extends Base_ViewObtain<Base_Bean> {
  /**
   * Hides the inherited mListener; the constructor assigns the same listener, so both refer to one
   * object.
   */
  View.OnClickListener mListener;

  public Obtain_ViewBindAccount(View.OnClickListener listener) {
    super(listener);
    this.mListener = listener;
  }

  class Tag {
     TextView bpTv;
     View bpView,bmView;

  }

  @Override
  public View createView(Base_Bean cur, int index, View view, ViewGroup parent) {
    View v = getView(R.layout.fm_bind);
    Tag tag = new Tag();
    tag.bpTv = (TextView) v.findViewById(R.id.bind_phone);
    tag.bpView = v.findViewById(R.id.bind_phone_rl);
	tag.bmView = v.findViewById(R.id.bind_email_rl);
	tag.bpView.setOnClickListener(mListener);
	tag.bmView.setOnClickListener(mListener);
    v.setTag(tag);
    return v;
  }

  @Override
  public void updateView(Base_Bean cur, int index, View view) {
    final Bean_User_Bind bub = (Bean_User_Bind) cur;
    Tag tag = (Tag) view.getTag();
    String phone=bub.getPhonenum();
    // A null or empty number shows the unbound text.
    if (TextUtils.isEmpty(phone))
    {
      tag.bpTv.setText(AppUtils.getAppContext().getString(R.string.fm_bind_unbind));
    }else if (phone.length()>7)
      {
        // For numbers longer than 7 characters, characters 3 to 6 become four asterisks, e.g.
        // "13812345678" shows "138****5678".
        StringBuilder stringBuilder=new StringBuilder(phone);
        stringBuilder.replace(3,7, "****");
        tag.bpTv.setText(stringBuilder);
      }else {
      // Numbers of 7 characters or fewer are shown unmasked.
      tag.bpTv.setText(phone);

    }
    // Only the phone row carries the bean; the email row has no tag set here.
    tag.bpView.setTag(bub);
  }


}
