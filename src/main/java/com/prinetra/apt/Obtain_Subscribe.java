/*
 * Binds one list row that shows up to ten book slots from a ListBean.BookList. createView inflates
 * item_subscribe_list, looks up every slot view once and stores them in a Tag set as the view's
 * tag. updateView reads that Tag back, so it must only receive views built by createView. It hides
 * slots past the book count, toggles the subscribe header from the page value, and fills slots in
 * index order, returning as soon as the books run out. The first four slots show cover, title and
 * author; slots five to ten add an intro, author head image, status, category and count, and
 * tapping any filled slot opens that book's info screen.
 */
package com.prinetra.apt;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.reader.commont.BookCls;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * The type parameter is Base_Bean, but updateView casts every item to ListBean.BookList, so items
 * of any other bean type fail that cast when bound.
 */
public class Obtain_Subscribe extends Base_ViewObtain<Base_Bean>
{
	
	/**
	 * Holds the views of one inflated row so rebinding skips repeated findViewById lookups. Each
	 * group runs One to Ten by slot, and the desc, head, status, cate and count groups exist only
	 * from Five to Ten because updateView binds those extra fields only for slots five onward.
	 */
	class Tag {
		/**
		 * Header block whose visibility follows the page value of the bound list, not the number
		 * of books in it.
		 */
		LinearLayout layoutSubscribe;
		/**
		 * Container for slot one. Each layout field is both the view hidden when its slot has no
		 * book and the view that receives the click listener opening that slot's book.
		 */
		LinearLayout layoutOne;
		LinearLayout layoutTwo;
		LinearLayout layoutThree;
		LinearLayout layoutFour;
		LinearLayout layoutFive;
		LinearLayout layoutSix;
		LinearLayout layoutSeven;
		LinearLayout layoutEight;
		LinearLayout layoutNine;
		LinearLayout layoutTen;
		
		/**
		 * Title text per slot, filled from getBookname.
		 */
		TextView bookOne;
		TextView bookTwo;
		TextView bookThree;
		TextView bookFour;
		TextView bookFive;
		TextView bookSix;
		TextView bookSeven;
		TextView bookEight;
		TextView bookNine;
		TextView bookTen;
		
		/**
		 * Cover image per slot, loaded from getBookimage.
		 */
		ImageView imageOne;
		ImageView imageTwo;
		ImageView imageThree;
		ImageView imageFour;
		ImageView imageFive;
		ImageView imageSix;
		ImageView imageSeven;
		ImageView imageEight;
		ImageView imageNine;
		ImageView imageTen;
		
		/**
		 * Author name per slot, filled from getAuthorname.
		 */
		TextView nameOne;
		TextView nameTwo;
		TextView nameThree;
		TextView nameFour;
		TextView nameFive;
		TextView nameSix;
		TextView nameSeven;
		TextView nameEight;
		TextView nameNine;
		TextView nameTen;
		
		/**
		 * Intro text for slots five to ten; a null or empty intro is replaced by a fixed prompt
		 * line.
		 */
		TextView descFive;
		TextView descSix;
		TextView descSeven;
		TextView descEight;
		TextView descNine;
		TextView descTen;
		
		/**
		 * Author head image for slots five to ten, loaded from the URL that
		 * BookCls.getAuthorHeadUrl builds from the author id.
		 */
		ImageView headFive;
		ImageView headSix;
		ImageView headSeven;
		ImageView headEight;
		ImageView headNine;
		ImageView headTen;
		
		/**
		 * Passed as a view to BookCls.getStatus together with getIslianzai; updateView never calls
		 * setText on these fields itself.
		 */
		TextView statusFive;
		TextView statusSix;
		TextView statusSeven;
		TextView statusEight;
		TextView statusNine;
		TextView statusTen;
		
		/**
		 * Category text from BookCls.getCata applied to getNovelclass.
		 */
		TextView cateFive;
		TextView cateSix;
		TextView cateSeven;
		TextView cateEight;
		TextView cateNine;
		TextView cateTen;
		
		/**
		 * Count text from BookCls.getCounts applied to getContentbyte.
		 */
		TextView countFive;
		TextView countSix;
		TextView countSeven;
		TextView countEight;
		TextView countNine;
		TextView countTen;
	}

	/**
	 * The listener is handed to Base_ViewObtain; the slot taps wired in updateView are handled by
	 * anonymous listeners created there, not by this one.
	 */
	public Obtain_Subscribe(OnClickListener listener)
	{
		super(listener);
	}

	/**
	 * Builds a fresh row through getView without reading item, position or convertview, so all
	 * data binding is left to updateView.
	 */
	@Override
	public View createView(Base_Bean item, int position, View convertview,
			ViewGroup parent)
	{
		View view = getView(R.layout.item_subscribe_list);
		Tag tag = new Tag();
		
		// Every id looked up here must exist in item_subscribe_list; a missing one leaves its Tag
		// field null, and updateView dereferences these fields unconditionally or once the slot is
		// reached.
		tag.layoutSubscribe = (LinearLayout) view.findViewById(R.id.find_subscribe_layout);
		
		tag.layoutOne = (LinearLayout) view.findViewById(R.id.item_subscribe_list_layout_one);
		tag.layoutTwo = (LinearLayout) view.findViewById(R.id.item_subscribe_list_layout_two);
		tag.layoutThree = (LinearLayout) view.findViewById(R.id.item_subscribe_list_layout_three);
		tag.layoutFour = (LinearLayout) view.findViewById(R.id.item_subscribe_list_layout_four);
		tag.layoutFive = (LinearLayout) view.findViewById(R.id.item_subscribe_list_layout_five);
		tag.layoutSix = (LinearLayout) view.findViewById(R.id.item_subscribe_list_layout_six);
		tag.layoutSeven = (LinearLayout) view.findViewById(R.id.item_subscribe_list_layout_seven);
		tag.layoutEight = (LinearLayout) view.findViewById(R.id.item_subscribe_list_layout_eight);
		tag.layoutNine = (LinearLayout) view.findViewById(R.id.item_subscribe_list_layout_nine);
		tag.layoutTen = (LinearLayout) view.findViewById(R.id.item_subscribe_list_layout_ten);
		
		tag.bookOne = (TextView) view.findViewById(R.id.item_subscribe_list_book_one);
		tag.bookTwo = (TextView) view.findViewById(R.id.item_subscribe_list_book_two);
		tag.bookThree = (TextView) view.findViewById(R.id.item_subscribe_list_book_three);
		tag.bookFour = (TextView) view.findViewById(R.id.item_subscribe_list_book_four);
		tag.bookFive = (TextView) view.findViewById(R.id.item_subscribe_list_book_five);
		tag.bookSix = (TextView) view.findViewById(R.id.item_subscribe_list_book_six);
		tag.bookSeven = (TextView) view.findViewById(R.id.item_subscribe_list_book_seven);
		tag.bookEight = (TextView) view.findViewById(R.id.item_subscribe_list_book_eight);
		tag.bookNine = (TextView) view.findViewById(R.id.item_subscribe_list_book_nine);
		tag.bookTen = (TextView) view.findViewById(R.id.item_subscribe_list_book_ten);
		
		tag.imageOne = (ImageView) view.findViewById(R.id.item_subscribe_list_image_one);
		tag.imageTwo = (ImageView) view.findViewById(R.id.item_subscribe_list_image_two);
		tag.imageThree = (ImageView) view.findViewById(R.id.item_subscribe_list_image_three);
		tag.imageFour = (ImageView) view.findViewById(R.id.item_subscribe_list_image_four);
		tag.imageFive = (ImageView) view.findViewById(R.id.item_subscribe_list_image_five);
		tag.imageSix = (ImageView) view.findViewById(R.id.item_subscribe_list_image_six);
		tag.imageSeven = (ImageView) view.findViewById(R.id.item_subscribe_list_image_seven);
		tag.imageEight = (ImageView) view.findViewById(R.id.item_subscribe_list_image_eight);
		tag.imageNine = (ImageView) view.findViewById(R.id.item_subscribe_list_image_nine);
		tag.imageTen = (ImageView) view.findViewById(R.id.item_subscribe_list_image_ten);
		
		tag.nameOne = (TextView) view.findViewById(R.id.item_subscribe_list_name_one);
		tag.nameTwo = (TextView) view.findViewById(R.id.item_subscribe_list_name_two);
		tag.nameThree = (TextView) view.findViewById(R.id.item_subscribe_list_name_three);
		tag.nameFour = (TextView) view.findViewById(R.id.item_subscribe_list_name_four);
		tag.nameFive = (TextView) view.findViewById(R.id.item_subscribe_list_name_five);
		tag.nameSix = (TextView) view.findViewById(R.id.item_subscribe_list_name_six);
		tag.nameSeven = (TextView) view.findViewById(R.id.item_subscribe_list_name_seven);
		tag.nameEight = (TextView) view.findViewById(R.id.item_subscribe_list_name_eight);
		tag.nameNine = (TextView) view.findViewById(R.id.item_subscribe_list_name_nine);
		tag.nameTen = (TextView) view.findViewById(R.id.item_subscribe_list_name_ten);
		
		// The extra fields are looked up only for slots five to ten, matching the Tag, which has
		// no such fields for slots one to four.
		tag.descFive = (TextView) view.findViewById(R.id.item_subscribe_list_desc_five);
		tag.descSix  = (TextView) view.findViewById(R.id.item_subscribe_list_desc_six);
		tag.descSeven = (TextView) view.findViewById(R.id.item_subscribe_list_desc_seven);
		tag.descEight  = (TextView) view.findViewById(R.id.item_subscribe_list_desc_eight);
		tag.descNine = (TextView) view.findViewById(R.id.item_subscribe_list_desc_nine);
		tag.descTen  = (TextView) view.findViewById(R.id.item_subscribe_list_desc_ten);
		
		tag.headFive = (ImageView) view.findViewById(R.id.item_subscribe_list_head_five);
		tag.headSix = (ImageView) view.findViewById(R.id.item_subscribe_list_head_six);
		tag.headSeven = (ImageView) view.findViewById(R.id.item_subscribe_list_head_seven);
		tag.headEight = (ImageView) view.findViewById(R.id.item_subscribe_list_head_eight);
		tag.headNine = (ImageView) view.findViewById(R.id.item_subscribe_list_head_nine);
		tag.headTen = (ImageView) view.findViewById(R.id.item_subscribe_list_head_ten);
		
		tag.statusFive = (TextView) view.findViewById(R.id.item_subscribe_list_status_five);
		tag.statusSix = (TextView) view.findViewById(R.id.item_subscribe_list_status_six);
		tag.statusSeven = (TextView) view.findViewById(R.id.item_subscribe_list_status_seven);
		tag.statusEight = (TextView) view.findViewById(R.id.item_subscribe_list_status_eight);
		tag.statusNine = (TextView) view.findViewById(R.id.item_subscribe_list_status_nine);
		tag.statusTen = (TextView) view.findViewById(R.id.item_subscribe_list_status_ten);
		
		tag.cateFive = (TextView) view.findViewById(R.id.item_subscribe_list_cate_five);
		tag.cateSix = (TextView) view.findViewById(R.id.item_subscribe_list_cate_six);
		tag.cateSeven = (TextView) view.findViewById(R.id.item_subscribe_list_cate_seven);
		tag.cateEight = (TextView) view.findViewById(R.id.item_subscribe_list_cate_eight);
		tag.cateNine = (TextView) view.findViewById(R.id.item_subscribe_list_cate_nine);
		tag.cateTen = (TextView) view.findViewById(R.id.item_subscribe_list_cate_ten);
		
		tag.countFive = (TextView) view.findViewById(R.id.item_subscribe_list_count_five);
		tag.countSix = (TextView) view.findViewById(R.id.item_subscribe_list_count_six);
		tag.countSeven = (TextView) view.findViewById(R.id.item_subscribe_list_count_seven);
		tag.countEight = (TextView) view.findViewById(R.id.item_subscribe_list_count_eight);
		tag.countNine = (TextView) view.findViewById(R.id.item_subscribe_list_count_nine);
		tag.countTen = (TextView) view.findViewById(R.id.item_subscribe_list_count_ten);
		
		// Attaching the Tag is what lets updateView recover these views with getTag; updateView
		// casts the tag straight back to Tag, so nothing else may replace it.
		view.setTag(tag);
		return view;
	}

	/**
	 * Rebinds a row for a new item. It assumes converview came from createView and that the item's
	 * result list holds at least one book, because slot one is read before any size check.
	 */
	@Override
	public void updateView(Base_Bean item, int position, View converview)
	{
		Tag tag = (Tag) converview.getTag();
		ListBean.BookList bookList = (ListBean.BookList) item;
		// A list of fewer than ten books (a short last page) fills as many slots as it has books and
		// hides the others. Extra entries past index 9 are never shown. The click listeners also
		// read from this same list later, so it must not shrink after binding.
		final List<Bean_Book> beans = bookList.getResult();
		// Collecting the ten containers lets one loop set every slot's visibility before any early
		// return below. If a row were bound again with fewer books, slots filled earlier would
		// otherwise stay visible with old data. With three books, slots one to three become
		// VISIBLE and four to ten GONE.
		LinearLayout[] slots = {tag.layoutOne, tag.layoutTwo, tag.layoutThree, tag.layoutFour, tag.layoutFive,
				tag.layoutSix, tag.layoutSeven, tag.layoutEight, tag.layoutNine, tag.layoutTen};
		for (int i = 0; i < slots.length; i++) {
			slots[i].setVisibility(i < beans.size() ? View.VISIBLE : View.GONE);
		}
		// The subscribe header is only shown on the first page (WL_Main stores the page number in
		// wf_pagesize)
		if(bookList.getWf_pagesize() == 1) {
			tag.layoutSubscribe.setVisibility(View.VISIBLE);
		}else {
			tag.layoutSubscribe.setVisibility(View.GONE);
		}
		
		// Covers load through the inherited mImageLoader with the list_book_icon display options;
		// later slots use the same options for author head images too.
		mImageLoader.displayImage(((Bean_Book)beans.get(0)).getBookimage(), tag.imageOne, ImageConfig.list_book_icon);
		checkSetText(tag.bookOne, ((Bean_Book)beans.get(0)).getBookname());
		checkSetText(tag.nameOne, ((Bean_Book)beans.get(0)).getAuthorname());
		
		// Each bind installs a new listener that replaces the previous one. It captures the final
		// beans list and reads index 0 only when tapped, so it sees the list as it is at click
		// time.
		tag.layoutOne.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The hosting activity from getActivity, the constant 1, and the book's novel id
				// and name are passed to openBookInfo.
				Wf_IntentManager.openBookInfo(getActivity(), 1,
						((Bean_Book)beans.get(0)).getNovelid(), ((Bean_Book)beans.get(0)).getBookname());
			}
		});
		
		// Each guard returns once the list holds no more books than the slots already bound. With
		// two books, this check passes, slot two is bound, and the method returns at the next
		// guard.
		if (beans.size() <= 1) return;
		mImageLoader.displayImage(((Bean_Book)beans.get(1)).getBookimage(), tag.imageTwo, ImageConfig.list_book_icon);
		checkSetText(tag.bookTwo, ((Bean_Book)beans.get(1)).getBookname());
		checkSetText(tag.nameTwo, ((Bean_Book)beans.get(1)).getAuthorname());
		
		tag.layoutTwo.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Wf_IntentManager.openBookInfo(getActivity(), 1,
						((Bean_Book)beans.get(1)).getNovelid(), ((Bean_Book)beans.get(1)).getBookname());
			}
		});
		
		if (beans.size() <= 2) return;
		mImageLoader.displayImage(((Bean_Book)beans.get(2)).getBookimage(), tag.imageThree, ImageConfig.list_book_icon);
		checkSetText(tag.bookThree, ((Bean_Book)beans.get(2)).getBookname());
		checkSetText(tag.nameThree, ((Bean_Book)beans.get(2)).getAuthorname());
		
		tag.layoutThree.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Wf_IntentManager.openBookInfo(getActivity(), 1,
						((Bean_Book)beans.get(2)).getNovelid(), ((Bean_Book)beans.get(2)).getBookname());
			}
		});
		
		if (beans.size() <= 3) return;
		mImageLoader.displayImage(((Bean_Book)beans.get(3)).getBookimage(), tag.imageFour, ImageConfig.list_book_icon);
		checkSetText(tag.bookFour, ((Bean_Book)beans.get(3)).getBookname());
		checkSetText(tag.nameFour, ((Bean_Book)beans.get(3)).getAuthorname());
		
		tag.layoutFour.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Wf_IntentManager.openBookInfo(getActivity(), 1,
						((Bean_Book)beans.get(3)).getNovelid(), ((Bean_Book)beans.get(3)).getBookname());
			}
		});
		
		// From slot five onward each slot also gets an intro, author head, status, category and
		// count, matching the extra Tag fields that exist only for these slots.
		if (beans.size() <= 4) return;
		mImageLoader.displayImage(((Bean_Book)beans.get(4)).getBookimage(), tag.imageFive, ImageConfig.list_book_icon);
		checkSetText(tag.bookFive, ((Bean_Book)beans.get(4)).getBookname());
		checkSetText(tag.nameFive, ((Bean_Book)beans.get(4)).getAuthorname());
		// TextUtils.isEmpty treats null and the empty string alike, so either case shows the fixed
		// prompt instead of a blank intro.
		if(!TextUtils.isEmpty(((Bean_Book)beans.get(4)).getOnewordintro())) {
			checkSetText(tag.descFive, ((Bean_Book)beans.get(4)).getOnewordintro());
		}else {
			checkSetText(tag.descFive, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		
		// The head URL is derived only from getAuthorid, not read from an image field of the bean.
		mImageLoader.displayImage(BookCls.getAuthorHeadUrl(((Bean_Book)beans.get(4)).getAuthorid()), tag.headFive, ImageConfig.list_book_icon);
		// The status view is passed in and the call's result is not used, so whatever ends up in
		// that view is decided inside BookCls.getStatus.
		BookCls.getStatus( ((Bean_Book)beans.get(4)).getIslianzai(), tag.statusFive);
		checkSetText(tag.cateFive, BookCls.getCata(((Bean_Book)beans.get(4)).getNovelclass()));
		checkSetText(tag.countFive, BookCls.getCounts(((Bean_Book)beans.get(4)).getContentbyte()));
		tag.layoutFive.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Wf_IntentManager.openBookInfo(getActivity(), 1,
						((Bean_Book)beans.get(4)).getNovelid(), ((Bean_Book)beans.get(4)).getBookname());
			}
		});
		
		// Slots six to nine repeat slot five's steps with their own index and Tag fields, so a
		// change to one slot's binding has to be copied to each of them.
		if (beans.size() <= 5) return;
		mImageLoader.displayImage(((Bean_Book)beans.get(5)).getBookimage(), tag.imageSix, ImageConfig.list_book_icon);
		checkSetText(tag.bookSix, ((Bean_Book)beans.get(5)).getBookname());
		checkSetText(tag.nameSix, ((Bean_Book)beans.get(5)).getAuthorname());
		
		if(!TextUtils.isEmpty(((Bean_Book)beans.get(5)).getOnewordintro())) {
			checkSetText(tag.descSix, ((Bean_Book)beans.get(5)).getOnewordintro());
		}else {
			checkSetText(tag.descSix, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		
		mImageLoader.displayImage(BookCls.getAuthorHeadUrl(((Bean_Book)beans.get(5)).getAuthorid()), tag.headSix, ImageConfig.list_book_icon);
		BookCls.getStatus( ((Bean_Book)beans.get(5)).getIslianzai(), tag.statusSix);
		checkSetText(tag.cateSix, BookCls.getCata(((Bean_Book)beans.get(5)).getNovelclass()));
		checkSetText(tag.countSix, BookCls.getCounts(((Bean_Book)beans.get(5)).getContentbyte()));
		
		tag.layoutSix.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Wf_IntentManager.openBookInfo(getActivity(), 1,
						((Bean_Book)beans.get(5)).getNovelid(), ((Bean_Book)beans.get(5)).getBookname());
			}
		});
		
		// With seven or more books, slot seven is bound next; with exactly six, binding stops here
		// and the loop has already hidden slots seven to ten.
		if (beans.size() <= 6) return;
		mImageLoader.displayImage(((Bean_Book)beans.get(6)).getBookimage(), tag.imageSeven, ImageConfig.list_book_icon);
		checkSetText(tag.bookSeven, ((Bean_Book)beans.get(6)).getBookname());
		checkSetText(tag.nameSeven, ((Bean_Book)beans.get(6)).getAuthorname());
		
		if(!TextUtils.isEmpty(((Bean_Book)beans.get(6)).getOnewordintro())) {
			checkSetText(tag.descSeven, ((Bean_Book)beans.get(6)).getOnewordintro());
		}else {
			checkSetText(tag.descSeven, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		
		mImageLoader.displayImage(BookCls.getAuthorHeadUrl(((Bean_Book)beans.get(6)).getAuthorid()), tag.headSeven, ImageConfig.list_book_icon);
		BookCls.getStatus( ((Bean_Book)beans.get(6)).getIslianzai(), tag.statusSeven);
		checkSetText(tag.cateSeven, BookCls.getCata(((Bean_Book)beans.get(6)).getNovelclass()));
		checkSetText(tag.countSeven, BookCls.getCounts(((Bean_Book)beans.get(6)).getContentbyte()));
		
		tag.layoutSeven.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Wf_IntentManager.openBookInfo(getActivity(), 1,
						((Bean_Book)beans.get(6)).getNovelid(), ((Bean_Book)beans.get(6)).getBookname());
			}
		});
		
		// With exactly eight books, this guard passes, slot eight is bound, and the method returns
		// at the following guard with slots nine and ten left GONE.
		if (beans.size() <= 7) return;
		mImageLoader.displayImage(((Bean_Book)beans.get(7)).getBookimage(), tag.imageEight, ImageConfig.list_book_icon);
		checkSetText(tag.bookEight, ((Bean_Book)beans.get(7)).getBookname());
		checkSetText(tag.nameEight, ((Bean_Book)beans.get(7)).getAuthorname());
		
		if(!TextUtils.isEmpty(((Bean_Book)beans.get(7)).getOnewordintro())) {
			checkSetText(tag.descEight, ((Bean_Book)beans.get(7)).getOnewordintro());
		}else {
			checkSetText(tag.descEight, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		
		mImageLoader.displayImage(BookCls.getAuthorHeadUrl(((Bean_Book)beans.get(7)).getAuthorid()), tag.headEight, ImageConfig.list_book_icon);
		BookCls.getStatus( ((Bean_Book)beans.get(7)).getIslianzai(), tag.statusEight);
		checkSetText(tag.cateEight, BookCls.getCata(((Bean_Book)beans.get(7)).getNovelclass()));
		checkSetText(tag.countEight, BookCls.getCounts(((Bean_Book)beans.get(7)).getContentbyte()));
		
		tag.layoutEight.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Wf_IntentManager.openBookInfo(getActivity(), 1,
						((Bean_Book)beans.get(7)).getNovelid(), ((Bean_Book)beans.get(7)).getBookname());
			}
		});
		
		// Only lists of nine or more books reach slot nine.
		if (beans.size() <= 8) return;
		mImageLoader.displayImage(((Bean_Book)beans.get(8)).getBookimage(), tag.imageNine, ImageConfig.list_book_icon);
		checkSetText(tag.bookNine, ((Bean_Book)beans.get(8)).getBookname());
		checkSetText(tag.nameNine, ((Bean_Book)beans.get(8)).getAuthorname());
		
		if(!TextUtils.isEmpty(((Bean_Book)beans.get(8)).getOnewordintro())) {
			checkSetText(tag.descNine, ((Bean_Book)beans.get(8)).getOnewordintro());
		}else {
			checkSetText(tag.descNine, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		
		mImageLoader.displayImage(BookCls.getAuthorHeadUrl(((Bean_Book)beans.get(8)).getAuthorid()), tag.headNine, ImageConfig.list_book_icon);
		BookCls.getStatus( ((Bean_Book)beans.get(8)).getIslianzai(), tag.statusNine);
		checkSetText(tag.cateNine, BookCls.getCata(((Bean_Book)beans.get(8)).getNovelclass()));
		checkSetText(tag.countNine, BookCls.getCounts(((Bean_Book)beans.get(8)).getContentbyte()));
		
		tag.layoutNine.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Wf_IntentManager.openBookInfo(getActivity(), 1,
						((Bean_Book)beans.get(8)).getNovelid(), ((Bean_Book)beans.get(8)).getBookname());
			}
		});
		
		// Slot ten is the last slot, and its listener is the final statement, so a list of exactly
		// ten books and a longer one bind identically.
		if (beans.size() <= 9) return;
		mImageLoader.displayImage(((Bean_Book)beans.get(9)).getBookimage(), tag.imageTen, ImageConfig.list_book_icon);
		checkSetText(tag.bookTen, ((Bean_Book)beans.get(9)).getBookname());
		checkSetText(tag.nameTen, ((Bean_Book)beans.get(9)).getAuthorname());
		
		if(!TextUtils.isEmpty(((Bean_Book)beans.get(9)).getOnewordintro())) {
			checkSetText(tag.descTen, ((Bean_Book)beans.get(9)).getOnewordintro());
		}else {
			checkSetText(tag.descTen, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		
		mImageLoader.displayImage(BookCls.getAuthorHeadUrl(((Bean_Book)beans.get(9)).getAuthorid()), tag.headTen, ImageConfig.list_book_icon);
		BookCls.getStatus( ((Bean_Book)beans.get(9)).getIslianzai(), tag.statusTen);
		checkSetText(tag.cateTen, BookCls.getCata(((Bean_Book)beans.get(9)).getNovelclass()));
		checkSetText(tag.countTen, BookCls.getCounts(((Bean_Book)beans.get(9)).getContentbyte()));
		
		// As with the other slots, the tap reads beans at click time rather than copying the
		// book's id and name when binding.
		tag.layoutTen.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Index 9 is fixed in the listener and does not depend on the clicked view v.
				Wf_IntentManager.openBookInfo(getActivity(), 1,
						((Bean_Book)beans.get(9)).getNovelid(), ((Bean_Book)beans.get(9)).getBookname());
			}
		});
	}

}
