/*
 * Lays out and draws one reader page. Callers fill the page line by line with appendLine or
 * insertLine, and each call uses up line slots counted against the page's line count from
 * ReaderPageInfo. drawPage then paints the background and each stored line, stretched or squeezed
 * to the content width. It finishes with the chapter footer, the book name and, after the first
 * page, the author name. drawBookCover is separate: it renders an inflated cover layout to the
 * canvas instead of text.
 */
package reader.draw;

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

import com.prinetra.commont.dbbean.Nomal_Book;

import app.base.core.context.AppContext;
import app.main.reader.metrics.DensityUtil;
import app.main.reader.metrics.TextMeasure;
import app.reader.settings.ReaderSettings;
import app.res.IdRes;
import app.res.LayoutRes;
import app.util.AppUtils;
import app.util.BitmapBlur;

import java.util.Vector;

public class DrawTextBean {
	/**
	 * Parallel vectors that insertLine and appendLine keep the same length; a true flag marks the
	 * last line of a segment, which drawPage follows with extra spacing.
	 */
	public Vector<String> lineTexts = new Vector<String>();
	public Vector<Boolean> lineFlags=new Vector<Boolean>();
	/**
	 * Counts segment-ending lines since the last reset; fill wraps it back to zero at the page's
	 * segment count.
	 */
	public byte segmentCounter = 0;
	/**
	 * Line slots left on the page; it can go below zero because fill may take two slots for one
	 * line.
	 */
	public int remainingLines = 0;
	final public ReaderPageInfo pageInfo;
	public int startPosition, endPosition;
    public String chapterName = "",authorName="";

	
	 public DrawTextBean( final ReaderPageInfo pageInfo) {
		super();
		this.pageInfo = pageInfo;
	}

	 /** 左右对齐 */
	 public static void drawJustifiedText(Canvas canvas, String text, Paint textPaint, float width, float xStart, float y) {
		Log.e("readtextsize", "xStart:"+text); 
		// Draws the line one character at a time. Each character advances by its own measured
		// width plus or minus a shared offset, so the line ends near the given width.
		int nTextCount = text.length();
		float[] textWidths=new float[text.length()];
		float fTextDrawWidth = textPaint.measureText(text);
		textPaint.getTextWidths(text, textWidths);
		// A line much shorter than the width is drawn as is. For example, with textSize 16, width
		// 320 and a measured 280, 280 < 288 holds and nothing is stretched. An exact fit is also
		// drawn as is.
		if (fTextDrawWidth < width - textPaint.getTextSize() * 2 || fTextDrawWidth==width) {
			canvas.drawText(text, xStart, y, textPaint);
		}else if (fTextDrawWidth>width) {
			
			// The overflow is shared equally: 330 wide in 320 over 10 characters pulls each one 1
			// px closer.
			float offsetmax=(fTextDrawWidth-width)/nTextCount;
			int i=0;
			for (int j = 0; j < nTextCount; j++) {
				String subText = text.substring(i, j + 1);
				canvas.drawText(subText,xStart, y, textPaint);
				i=j+1;
				xStart+=(textWidths[j]-offsetmax);
			}
		}else if (fTextDrawWidth<width) {

			// The gap is shared equally: 300 in 320 over 10 characters pushes each one 2 px apart.
			float offsetmax=(width-fTextDrawWidth)/nTextCount;
			int i=0;
			for (int j = 0; j < nTextCount; j++) {
				String subText = text.substring(i, j + 1);
				canvas.drawText(subText,xStart, y, textPaint);
				i=j+1;
				xStart+=(textWidths[j]+offsetmax);
			}
			
		}

	}
	/**
	 * Both vectors are inserted at the same index to stay aligned, then fill charges the line
	 * against the remaining slots.
	 */
	public void insertLine(int ind, String text, boolean segment) {
		lineTexts.add(ind, text);
		lineFlags.add(ind, segment);
		fill(segment);
	}

	public void appendLine(String text, boolean segment) {
		lineTexts.add(text);
		lineFlags.add(segment);
		fill(segment);
	}

	public int measureLineWidth(String text){
			return TextMeasure.measure(text, pageInfo.getTextPaint(), pageInfo.getContentWidth()); 
			
	}
	/**
	 * Resets the counters for a new page from the current line count; chapterName is kept.
	 */
	public void clearLines() {
		lineTexts.clear();
		lineFlags.clear();
		this.remainingLines =pageInfo.getLineCount() ;
		 this.segmentCounter =0;
		this.authorName="";
	}
 
	/**
	 * Inflates the cover layout and fills its views. It then forces a measure and layout at the
	 * full page size so the drawing cache has a size before it is built and drawn.
	 */
	public void drawBookCover(Canvas temcanvas,ReaderPageInfo config,Nomal_Book book,Bitmap couver,Bitmap authorface) {
	 config.drawBackground(temcanvas);
	 View bookcover=LayoutInflater.from(AppContext.getContext()).inflate(LayoutRes.aa_bookread_bookcover, null); 
	 LinearLayout bgimage = (LinearLayout) bookcover .findViewById(IdRes.aa_read_bg);
	 // The blurred copy is used only as the background; the unblurred cover goes into the image
	 // view.
	 Bitmap newBitmap = BitmapBlur.blur(AppContext.getContext(), couver, BADI, BAWEI);
		bgimage.setBackgroundDrawable(new BitmapDrawable(newBitmap));
	 RelativeLayout para=(RelativeLayout) bookcover.findViewById(IdRes.aa_read_mengban);
	ViewGroup.LayoutParams  paras=para.getLayoutParams();
	paras.width=ReaderSettings.getInstance().getPageWidth(); 
	paras.height=ReaderSettings.getInstance().getPageHeight();
	para.setLayoutParams(paras);
	 ImageView ccover=(ImageView) bookcover .findViewById(IdRes.aa_read_bc_im);
	 ccover.setImageBitmap(couver);
	 ImageView noveauthorface=(ImageView) bookcover .findViewById(IdRes.book_author_face);
	 noveauthorface.setImageBitmap(authorface);
	 TextView bbookname=(TextView) bookcover .findViewById(IdRes.aa_read_bc_bn);
	 TextView bbookauthor=(TextView) bookcover .findViewById(IdRes.aa_read_bc_ath);
	 bbookname.setText(book.getBookname());
	 bbookauthor.setText(book.getAuthor());
	 bookcover.setDrawingCacheEnabled(true);
	 // Measured and laid out to the full page size; the drawing cache reflects the layout size.
	 bookcover.measure(View.MeasureSpec.makeMeasureSpec(ReaderSettings.getInstance().getPageWidth(), View.MeasureSpec.EXACTLY),
	                    View.MeasureSpec.makeMeasureSpec(ReaderSettings.getInstance().getPageHeight(), View.MeasureSpec.EXACTLY));
	 bookcover.layout(0, 0, ReaderSettings.getInstance().getPageWidth(), ReaderSettings.getInstance().getPageHeight());
	 bookcover.buildDrawingCache();
	 temcanvas.drawBitmap(bookcover.getDrawingCache(), 0, 0, null); 
 
	 
	}

	public final void drawChapterName(Canvas canvas) { 
			
		if (pageInfo!=null) {
			pageInfo.drawFooter(canvas,chapterName); 
		} 
	}
	public int getRemainingLines() {
		return remainingLines;
	}

	/**
	 * Counts a negative remainder as full too.
	 */
	public boolean isFull() {
		return getRemainingLines() <= 0;
	}

	public boolean isAtSegmentStart() {
		return segmentCounter == 0;
	}

	/**
	 * Every line takes one slot; the first segment end after a reset takes one more for the
	 * segment gap. With a segment count of 2, the first flagged line takes 2 slots (counter 1),
	 * the next flagged line takes 1 and resets the counter to 0.
	 */
	public final void fill(boolean segment) {
		if (segment) {
			segmentCounter++;  
			if (segmentCounter == 1) {
				remainingLines--;
			} else if (segmentCounter == pageInfo.getSegmentCount()) {
				segmentCounter = 0;
			}
		}
		remainingLines--;
	}
	/**
	 * Page index set by setPageIndex; 0 enables the enlarged first line and hides the author name.
	 */
	public int pagesection=0;
	public void drawPage(Canvas canvas, ReaderPageInfo config,Nomal_Book book) {
		config.drawBackground(canvas);
		// First baseline: one line height below the top padding and header area.
		int lineheight=config.getLineHeight()+config.getPaddingTop()+config.getPageTopHeight(); 
		int tempfontSize=ReaderSettings.getInstance().getFontSize();
		for (int i = 0; i < lineTexts.size(); i++) {		
			// On page 0 the first line uses a font 10 larger and bold, until the next
			// segment-ending line restores the saved size.
			if (pagesection==0&&i==0) {
				config.setFontSize(tempfontSize +10);
				config.setBold(true);
			} 
			String lineText2 = lineTexts.get(i);
			
			Paint textPaint =config.getTextPaint();
			drawJustifiedText(canvas, lineText2,textPaint, config.getContentWidth(), config.getPaddingLeft(), lineheight);
			if (lineFlags.get(i)) {
				// setFontSize also writes ReaderSettings, so this restore is what puts the stored
				// setting back.
				config.setFontSize(tempfontSize);
				config.setBold(false);
				// The int compound assignment truncates the float paddings on every line.
				lineheight+=(config.getLineHeight()+2*config.getLineHeightPadding())+config.getSegmentPadding();

			}else {
				lineheight+=(config.getLineHeight())+config.getLineHeightPadding();
			}
			
		}

		drawChapterName(canvas);
		// The book name sits 10 dp above where the body content starts.
		drawJustifiedText(canvas, book.getBookname(), pageInfo.getTitlePaint(), pageInfo.getContentWidth(), pageInfo.getPaddingLeft(),pageInfo.getPageTopHeight()+pageInfo.getPaddingTop() - DensityUtil.dpToPx(AppUtils.getContext(), 10));
		if (pagesection!=0 ) {
			drawJustifiedText(canvas, authorName, pageInfo.getTimePaint(), pageInfo.getContentWidth(), pageInfo.getWidth()-pageInfo.getPaddingLeft(),pageInfo.getPageTopHeight()+pageInfo.getPaddingTop() - DensityUtil.dpToPx(AppUtils.getContext(), 10));
		} 
	}
	

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
    /**
     * A null name leaves the previous value in place.
     */
    public void setAuthorName(String name) {
    	if (name!=null) {
            this.authorName = name;
		}
    }
    public void setPageIndex(int index) {
        this.pagesection = index;
    }

	@Override
	public String toString() {
		return "Reader_DrawTextBean [mStrings=" + lineTexts + ", start_position="
				+ startPosition + ", end_position=" + endPosition  + "]";
	}
	/**
	 * Passed to BitmapBlur.blur for the cover background.
	 */
	private static int BADI = 15;
	private static float BAWEI = 0.125f;
}
