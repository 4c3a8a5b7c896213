/*
 * Shows the author profile as an editable form. The nickname stays plain text, and the other seven
 * fields are EditTexts prefilled from the Author_User. createView inflates the edit layout, stores
 * a Tag holder and wires the commit button to the listener, and updateView fills the fields from
 * the bean.
 */
package com.prinetra.author.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.author.bean.Author_User;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_AuthorInfoEdit extends Base_ViewObtain<Base_Bean> {

	public Obtain_AuthorInfoEdit(View.OnClickListener listener) {
		super(listener);
	}

	/**
	 * Only username is a TextView, so the nickname cannot be edited in this form.
	 */
	private class Tag {
		TextView username;
		EditText truename;
		EditText mail;
		EditText address;
		EditText idcard;
		EditText qq;
		EditText tel;
		EditText intro;
		Button commit;
	}

	@Override
	public View createView(Base_Bean bean, int position, View view,
			ViewGroup mainview) {

		view = getView(R.layout.ac_auinfo_edit);
		Tag tag = new Tag();

		tag.username = (TextView) view.findViewById(R.id.ac_author_username);
		tag.truename = (EditText) view.findViewById(R.id.ac_author_realname);
		tag.mail = (EditText) view.findViewById(R.id.ac_author_mail);
		tag.address = (EditText) view.findViewById(R.id.ac_author_address);
		tag.idcard = (EditText) view.findViewById(R.id.ac_author_idcard);
		tag.qq = (EditText) view.findViewById(R.id.ac_author_qq);
		tag.tel = (EditText) view.findViewById(R.id.ac_author_tel);
		tag.intro = (EditText) view.findViewById(R.id.ac_author_authorintro);
		tag.commit = (Button) view.findViewById(R.id.ac_author_commit);
		// The commit button is the only view in this form that triggers the listener.
		tag.commit.setOnClickListener(mListener);
		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean bean, int position, View view) {
		// Calling updateView again resets every field to the bean's values, replacing any text
		// typed since.
		Tag tag = (Tag) view.getTag();
		Author_User user = (Author_User) bean;

		tag.username.setText(user.getUsernickname());

		tag.truename.setText(user.getTruename());

		tag.mail.setText(user.getMail());

		tag.address.setText(user.getAddress());

		tag.idcard.setText(user.getIdcard());

		tag.qq.setText(user.getQq());

		tag.tel.setText(user.getTel());

		tag.intro.setText(user.getAuthorintro());

	}
}
