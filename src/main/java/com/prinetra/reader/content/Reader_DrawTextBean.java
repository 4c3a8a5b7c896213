/*
 * Holds the lines laid out for one reader page and draws them. Layout code must call clear first,
 * because the line budget mLineCount starts at 0 and isFull would otherwise be true at once. After
 * clear, each addString charges the budget through mesuCapt until isFull. onPageDraw then paints
 * the background and the lines, with the first line of a chapter's first page enlarged and bold.
 * It also draws the battery/position mark, the book name header and, on later pages, the chapter
 * title.
 */
package com.prinetra.reader.content;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.mainapp.R;
import com.prinetra.reader.i._ReaderPageDrawI;
import com.prinetra.reader.set.Reader_SetUtils;
import com.prinetra.reader.utils.Wf_DimesUtils;
import com.prinetra.reader.utils.Wf_TextUtils;
import com.prinetra.utils.AppUtils;
import com.prinetra.utils.Blur;

import java.util.Vector;

/***
 * 绘图具体处理数据
 * 
 */
public class Reader_DrawTextBean implements _ReaderPageDrawI {
	/**
	 * Parallel to mIsEnd: index i in both lists describes the same line.
	 */
	private Vector<String> mStrings = new Vector<String>();// 每页保存的字符区
	private Vector<Boolean> mIsEnd = new Vector<Boolean>();// 每个字符区是否段尾
	/**
	 * Offsets of this page within the chapter text; they are assigned outside this class and only
	 * printed by toString here.
	 */
	public int start_position;// 该页开始对应的整张页面位置
	public int end_position;// 该页结束对应的整张页面位置
	/**
	 * Counts paragraph ends within a group of getPageSegmentCount ends, and drops back to 0 when
	 * the group completes.
	 */
	private byte mRnCount = 0;// 该容器字符区(*r*n)的数量用于达到深度排版的计数标记
	/**
	 * Remaining line budget, reset to the page's line count by clear.
	 */
	private int mLineCount = 0;// 行数
	private String position = "";
	String mTitle = "";//章节标题
	boolean isExc = false;
	/**
	 * 0 marks the first page of a chapter, which enables title styling and hides the header
	 * chapter title.
	 */
	private int mCurPosition=0;
	final Reader_PageStyle mPageInfo;

	public Reader_DrawTextBean(Reader_PageStyle mPageInfo) {
		this.mPageInfo = mPageInfo;
	}
	
	public void setChapterTitle(String title){
		if(title!=null){
			this.mTitle = title;
		}
	}

	/**
	 * 往容器增加排版元素 并检测是否因为(\r\n)造成空行
	 */
	public void addString(String str, boolean bol) {
		mStrings.add(str);
		mIsEnd.add(bol);
		mesuCapt(bol);
	}
	/***
	 * 往指定位置添加元素
	 */
    public void addString(int index,String str, boolean bol) {
		// Inserts at index in both lists so they stay aligned; the budget is charged as for an
		// appended line.
		mStrings.add(index,str);
		mIsEnd.add(index, bol);
		mesuCapt(bol);
	}
	

	/**
	 * Each line costs one unit, and the first paragraph end of each group costs one more. Example:
	 * a budget of 10, then three plain lines and one paragraph-end line, gives 10 - 3 - 1 - 1 = 5.
	 */
	private void mesuCapt(boolean bol) {
		// 若为段尾时表示 新的一段的开始此时添加空行
		if (bol) {
			mRnCount++;
			if (mRnCount == 1) {
				mLineCount--;
			} else if (mRnCount == mPageInfo.getPageSegmentCount()) {
				mRnCount = 0;
			}
		}
		mLineCount--;
	}

	public int getCapt() {
		return mLineCount;
	}

	/***
	 * 清空所有保存的信息
	 */
	@Override
	public void clear() {
		mStrings.clear();
		mIsEnd.clear();
		mRnCount = 0;
		mTitle="";
		// Restores the full budget, so the page can be filled again from empty.
		mLineCount = mPageInfo.getLineCount();
		isExc = false;
	}

	/**
	 * 根据当前画笔和宽度得到字符串开始和结束位置
	 */
	public int breadString(String originalStr) {
		return Wf_TextUtils.breadString(originalStr, mPageInfo.getPaint(), mPageInfo.getMaxWidth());
	}

	@Override
	public void onPageDraw(Canvas canvas,Reader_PageStyle mPageInfo,Nomal_Book nomal_Book) {
		mPageInfo.drawBackground(canvas);
		// Baseline of the first body line, which sits one line height below the top padding and
		// header area.
		int start_y = mPageInfo.getLineHeight() + mPageInfo.getPaddingTop()+mPageInfo.getPageTopHeight();
		int sizeFont=Reader_SetUtils.getInstance().getFontSize();
		for (int i = 0; i < mStrings.size(); i++) {
			//标题处理
			if(mCurPosition==0&&i==0){//第一页且是第一行
				mPageInfo.setFontSize(sizeFont+10);
				mPageInfo.blod(true);
			}
			
			
			String line = mStrings.get(i);
			// Body lines use the style passed in, while the header below uses the style given to
			// the constructor.
			drawLine(canvas, line, mPageInfo.getPaint(),mPageInfo.getMaxWidth(), mPageInfo.getPaddingLeft(), start_y);
			// 转换到某段结尾部分时页面跳转
			boolean b_seg_e = mIsEnd.get(i);
			if (b_seg_e) {
				mPageInfo.setFontSize(sizeFont);
				mPageInfo.blod(false);
				// A paragraph end adds extra space. With line height 40, line padding 5 and
				// segment padding 20, the next baseline moves 70 instead of 45.
				start_y += mPageInfo.getLineHeight() + mPageInfo.getPageLineHeightPadding() * 2 + mPageInfo.getPageSegmentPadding();
			} else {
				start_y += mPageInfo.getLineHeight() + mPageInfo.getPageLineHeightPadding();
			}
		}
		
		drawLeve(canvas);//绘制电量
		// The book name goes 10dp above the top edge of the body area.
		drawLine(canvas, nomal_Book.getBookname(), this.mPageInfo.getDrawTimePaint(),this.mPageInfo.getMaxWidth(), this.mPageInfo.getPaddingLeft(), 
				this.mPageInfo.getPageTopHeight() + this.mPageInfo.getPaddingTop()-Wf_DimesUtils.dip2px(AppUtils.getAppContext(), 10));
		
		if(mCurPosition!=0){//如果不是第一页
			// The x position is the page width minus the left padding; the paint's alignment
			// decides which side of that point the text falls on.
			drawLine(canvas, mTitle, this.mPageInfo.getDrawChapterTitlePaint(),this.mPageInfo.getMaxWidth(), 
					this.mPageInfo.getWidth()-this.mPageInfo.getPaddingLeft(),this.mPageInfo.getPageTopHeight() 
					+ this.mPageInfo.getPaddingTop()-Wf_DimesUtils.dip2px(AppUtils.getAppContext(), 10));
		}
	}
	
	public void drawBookCover(Canvas aamCanvas,Reader_PageStyle mPageInfo, Nomal_Book mBook_info,Bitmap bookbitmap,Bitmap authorcoverbitmap) {
		mPageInfo.drawBackground(aamCanvas);
		// Renders the cover layout off-screen: a blurred cover as the background, an overlay sized
		// to the page, then the cover, author image, name and author.
		View view = LayoutInflater.from(CommontUtil.getGlobeContext()).inflate(R.layout.aa_bookread_bookcover, null);
		LinearLayout bg = (LinearLayout) view.findViewById(R.id.aa_read_bg);
		Bitmap blurBitmap = Blur.rsBlur(CommontUtil.getGlobeContext(), bookbitmap, 15, 0.125f);
		bg.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.aa_read_mengban);
		ViewGroup.LayoutParams lp = rl.getLayoutParams();
		lp.width = Reader_SetUtils.getInstance().getPageWidth();
		lp.height = Reader_SetUtils.getInstance().getPageHeight();
		rl.setLayoutParams(lp);

		ImageView im_cover = (ImageView) view.findViewById(R.id.aa_read_bc_im);
		ImageView im_author = (ImageView) view.findViewById(R.id.book_author_face);
		TextView bn = (TextView) view.findViewById(R.id.aa_read_bc_bn);
		TextView ath = (TextView) view.findViewById(R.id.aa_read_bc_ath);
		im_cover.setImageBitmap(bookbitmap);
		im_author.setImageBitmap(authorcoverbitmap);
		bn.setText(mBook_info.getBookname());
		ath.setText(mBook_info.getAuthor());

		view.setDrawingCacheEnabled(true);
		int specMode = View.MeasureSpec.EXACTLY;
		view.measure(View.MeasureSpec.makeMeasureSpec(256, specMode), View.MeasureSpec.makeMeasureSpec(256, specMode));
		// The layout call sets the final bounds to the full page size before the drawing cache is
		// built and copied onto the canvas.
		view.layout(0, 0, Reader_SetUtils.getInstance().getPageWidth(), Reader_SetUtils.getInstance().getPageHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		aamCanvas.drawBitmap(bitmap, 0, 0, null);

	}
	
	private void drawLeve(Canvas aamCanvas) {
		if(mPageInfo!=null){
			mPageInfo.drawLeve(aamCanvas, position);
		}
	}
	
	static void drawLine(Canvas aamCanvas,String line, Paint mainPaint, float maxWidth,float xStart_real,float yStart_real ) {
		Log.e("readtextsize", "xStart:" + line);
		float[] size = new float[line.length()];
		float iSkipT = line.length();
		mainPaint.getTextWidths(line, size);
		float textWidth = mainPaint.measureText(line);// 对于flaot的精度不同根据不一样的精度来处理
		float wid = textWidth;
		// Lines narrower than maxWidth minus twice the text size, such as the short last line of a
		// paragraph, are drawn as they are without stretching.
		if (wid < maxWidth - mainPaint.getTextSize() * 2 || wid == maxWidth) {// 文本小于要求宽度时用文本宽度填充
			aamCanvas.drawText(line, xStart_real, yStart_real, mainPaint);
		} else if (wid > maxWidth) {// 文本超过时用比对填充
			float offset = 0;
			// An over-wide line is drawn one character at a time, with each advance reduced by an
			// equal share of the excess. For example, 1010 against 1000 over 10 characters takes 1
			// px from each advance.
			float average_offset = (wid - maxWidth) / iSkipT;
			for (int i = 0; i < iSkipT; i++) {
				String str = line.substring(i, i + 1);
				aamCanvas.drawText(str, offset + xStart_real, yStart_real, mainPaint);
				offset += size[i] -(average_offset);
			}
		} else if (wid < maxWidth) { // 文本在一定范围值时用比对填充
			float offset = 0;
			float average_offset = (maxWidth - wid) / iSkipT;
			for (int i = 0; i < iSkipT; i++) {
				String str = line.substring(i, i + 1);
				aamCanvas.drawText(str, offset + xStart_real, yStart_real, mainPaint);
				offset += size[i] + (average_offset);
			}
		}
	}

	public boolean isFull() {
		// The page is full once the budget reaches zero or goes below it; a paragraph end can
		// overshoot by one.
		return getCapt() <= 0;
	}

	public boolean isRnCountEqZero() {
		// True at the start of a paragraph-end group, including right after clear.
		return mRnCount == 0;
	}

	public void setChapterPosition(String _position) {
		// This string is passed to drawLeve with the battery mark.
		this.position = _position;
		
	}

	public void setCurPosition(int mCurPosition) {
		this.mCurPosition = mCurPosition;
	}

	@Override
	public String toString() {
		return "Reader_DrawTextBean [mStrings=" + mStrings + ", start_position=" + start_position + ", end_position=" + end_position + "]";
	}
}
