/*
 * Shows an author's profile as read-only text from an Author_User. createView inflates the info
 * layout and caches its eight text views in a Tag holder. updateView copies the nickname, real
 * name, mail, address, ID card, QQ, phone and intro into them. No view is wired to the listener
 * passed to the constructor.
 */
package com.prinetra.author.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.author.bean.Author_User;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_AuthorInfo extends Base_ViewObtain<Base_Bean> {

	public Obtain_AuthorInfo(View.OnClickListener listener) {
		super(listener);
	}

	/**
	 * Holds the profile's text views so that updateView does not search the layout again.
	 */
	private class Tag {
		TextView username;
		TextView truename;
		TextView mail;
		TextView address;
		TextView idcard;
		TextView qq;
		TextView tel;
		TextView intro;
	}

	@Override
	public View createView(Base_Bean bean, int position, View view,
			ViewGroup mainview) {

		view = getView(R.layout.ac_auinfo_text);
		Tag tag = new Tag();

		tag.username = (TextView) view.findViewById(R.id.ac_author_username);
		tag.truename = (TextView) view.findViewById(R.id.ac_author_realname);
		tag.mail = (TextView) view.findViewById(R.id.ac_author_mail);
		tag.address = (TextView) view.findViewById(R.id.ac_author_address);
		tag.idcard = (TextView) view.findViewById(R.id.ac_author_idcard);
		tag.qq = (TextView) view.findViewById(R.id.ac_author_qq);
		tag.tel = (TextView) view.findViewById(R.id.ac_author_tel);
		tag.intro = (TextView) view.findViewById(R.id.ac_author_authorintro);

		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean bean, int position, View view) {
		Tag tag = (Tag) view.getTag();
		Author_User user = (Author_User) bean;

		// The username field shows the nickname, not a login name.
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
