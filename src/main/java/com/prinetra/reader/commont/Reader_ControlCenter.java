/*
 * Builds the reader's single Reader_PageStyle on first request: the background colour from the
 * saved setting, stroke and fill paints for the battery, 12dp text paints for header and footer,
 * and the margins and band heights. Every later caller then shares that same static object.
 */
package com.prinetra.reader.commont;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.reader.content.Reader_PageStyle;
import com.prinetra.reader.set.Reader_SetUtils;
import com.prinetra.reader.utils.Wf_DimesUtils;

/**
 * Holds one shared page layout for the whole process, built from resources and reader settings on
 * first use.
 */
public class Reader_ControlCenter {
 
    /**
     * Public and static, so any code can read or replace it; getPageStyle builds a new one only
     * while it is null.
     */
    public static Reader_PageStyle pageinfo; 
    
    public static Context getAppContext() {
		return CommontUtil.getGlobeContext();
	}
	public static Resources getResources() {
		return getAppContext().getResources();
	} 
	 
	/**
	 * The page info is created lazily on the first call and then kept; settings changed afterwards
	 * are not re-read here, callers must update the returned object themselves.
	 */
	public static Reader_PageStyle getPageStyle() {
		if (pageinfo==null) {
			pageinfo=new Reader_PageStyle();
			// The page background comes from the colour resource chosen in ReaderSettings at
			// creation time.
			pageinfo.setBackgroundColor(getResources().getColor(Reader_SetUtils.getInstance().getBackGroundId()));
			// Outline paint (STROKE, width 2) for setDrawBattery; the filled paint below goes to
			// setmPowerPaint.
			Paint mBarPaint = new Paint();
			mBarPaint.setColor(Color.BLACK);
			mBarPaint.setAntiAlias(true);
			mBarPaint.setStyle(Paint.Style.STROKE);
			mBarPaint.setStrokeWidth(2);
			pageinfo.setDrawBattery(mBarPaint);
			
			Paint mHeaderPaint = new Paint();
			mHeaderPaint.setColor(Color.BLACK);
			mHeaderPaint.setAntiAlias(true);
			mHeaderPaint.setStyle(Paint.Style.FILL);
			mHeaderPaint.setStrokeWidth(2);
			pageinfo.setmPowerPaint(mHeaderPaint );
			
			Paint mTitlePaint=new Paint();
			mTitlePaint.setAntiAlias(true);
			mTitlePaint.setTextAlign(Paint.Align.LEFT);
			// Header and footer texts use 12dp so they scale with screen density rather than the
			// reading font size.
			mTitlePaint.setTextSize(Wf_DimesUtils.dip2px(getAppContext(), 12));
			// setDrawTimePaint receives this left-aligned paint and setDrawChapterTitlePaint the
			// right-aligned one below; go by the setters, not the local variable names.
			pageinfo.setDrawTimePaint(mTitlePaint);

			Paint mTimePaint=new Paint();
			mTimePaint.setAntiAlias(true);
			mTimePaint.setTextAlign(Paint.Align.RIGHT);
			mTimePaint.setTextSize(Wf_DimesUtils.dip2px(getAppContext(), 12));
			pageinfo.setDrawChapterTitlePaint(mTimePaint);
			
			Paint pp=new Paint();
			pp.setAntiAlias(true);
			pp.setTextAlign(Paint.Align.RIGHT);
			pp.setTextSize(Wf_DimesUtils.dip2px(getAppContext(), 12));
			pageinfo.setDrawLogPaint(pp);
			
			Paint mFooterPaint = new Paint();
			mFooterPaint.setAntiAlias(true);
			mFooterPaint.setTextAlign(Paint.Align.LEFT);
			mFooterPaint.setTextSize(22);
			mFooterPaint.setTextSize(Wf_DimesUtils.dip2px(getAppContext(), 12));
			pageinfo.setDrawChapterPosiontPaint(mFooterPaint );

			// Each of these setters triggers refreshLayout, so the line count is recomputed after
			// every call and is final only after the last one.
			pageinfo.setPadding(Reader_Constant.paddingLeft,Reader_Constant.paddingTop, 0, 0);
			// The 32dp bands are converted to pixels by Wf_DimesUtils, while the padding values
			// and the line padding of 20 are passed unconverted.
			pageinfo.setPageTopHeight(Wf_DimesUtils.dip2px(getAppContext(), 32));
			pageinfo.setPageBottomHeight(Wf_DimesUtils.dip2px(getAppContext(), 32));
			pageinfo.setPageLinePadding(20);
			 
		}
		return pageinfo;
	}
}
