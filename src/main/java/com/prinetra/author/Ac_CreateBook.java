/*
 * Form that creates a new book in the author section. It gathers the name, category, intros and
 * lead roles, assigns a book id from the local-id counter in SetUtils (the same counter the
 * chapter editor uses) and stores the book in AuthorBookDb. A success toast appears only if a
 * lookup by that id finds the book afterwards.
 */
package com.prinetra.author;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.prinetra.author.bean.Author_Book;
import com.prinetra.author.db.AuthorBookDb;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;

import java.util.ArrayList;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 创建新书
 */
public class Ac_CreateBook extends NomalFm {

	Button commit;
	Spinner acSpinner;
	EditText bookname, roles_woman, roles_man, intro, authorintro, oneintro;
	/**
	 * Category choices for the spinner; onCreateOk appends two fixed entries to it.
	 */
	ArrayList<String> categories = new ArrayList<String>();

	@Override
	public int getLayout() {
		return R.layout.ac_create_newbook;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		bindTitle("创建新书");
		acSpinner = (Spinner) findViewById(R.id.ac_create_spinner);
		bookname = (EditText) findViewById(R.id.ac_create_newbook);
		roles_woman = (EditText) findViewById(R.id.ac_create_roles_woman);
		roles_man = (EditText) findViewById(R.id.ac_create_roles_man);
		intro = (EditText) findViewById(R.id.ac_create_bookintro);
		authorintro = (EditText) findViewById(R.id.ac_create_authorintro);
		oneintro = (EditText) findViewById(R.id.ac_create_oneintro);
		commit = (Button) findViewById(R.id.ac_create_comment);
		commit.setOnClickListener(this);
		categories.add("总裁豪门");
		categories.add("穿越架空");
		ArrayAdapter<String> lunchList = new ArrayAdapter<String>(
				getActivity(), R.layout.wf_spinner_item, categories);
		acSpinner.setAdapter(lunchList);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ac_create_comment) {
			String bookName = bookname.getText().toString();
			String womanRoles = roles_woman.getText().toString();
			String manRoles = roles_man.getText().toString();
			// The category is stored as the selected label text, not as an index.
			String cate = acSpinner.getSelectedItem().toString();
			String introText = intro.getText().toString();
			String authorIntroText = authorintro.getText().toString();
			String oneIntroText = oneintro.getText().toString();
			Author_Book author_Book = new Author_Book();
			author_Book.setBookname(bookName);
			// The counter is advanced before the insert, so the id is used up even if the insert
			// fails. For example, with the counter at 7 the book gets id 8.
			SetUtils.getInstance().setACLocalid(SetUtils.getInstance().getACLocalid() + 1);
			author_Book.setBookid(SetUtils.getInstance().getACLocalid());
			author_Book.setCate(cate);
			author_Book.setDia(introText);
			author_Book.setOneintro(oneIntroText);
			author_Book.setAuthorintro(authorIntroText);
			author_Book.setRoles_woman(womanRoles);
			author_Book.setRoles_man(manRoles);
			AuthorBookDb.insertAuthorBook(author_Book);
			// Success is confirmed by reading the book back by its id; when the lookup fails,
			// nothing is shown.
			boolean insertTrue = AuthorBookDb.isExsit(author_Book.getBookid());
			if (insertTrue) {
				ToastUtil.showImageToast(true, "插入成功");
			}
		}
	}
}
