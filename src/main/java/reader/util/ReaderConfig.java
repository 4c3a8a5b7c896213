package reader.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

import app.base.core.context.AppContext;
import reader.draw.ReaderPageInfo;
import app.main.reader.metrics.DensityUtil;
import app.reader.settings.ReaderSettings;

/**
 * Holds one shared page layout for the whole process, built from resources and reader settings on
 * first use.
 */
public class ReaderConfig {
 
    public static ReaderPageInfo pageinfo; 
    
    public static Context getAppContext() {
		return AppContext.getContext();
	}
	public static Resources getResources() {
		return getAppContext().getResources();
	} 
	 
	/**
	 * The page info is created lazily on the first call and then kept; settings changed afterwards
	 * are not re-read here, callers must update the returned object themselves.
	 */
	public static ReaderPageInfo getPageInfo() {
		if (pageinfo==null) {
			pageinfo=new ReaderPageInfo();
			// The page background comes from the colour resource chosen in ReaderSettings at
			// creation time.
			pageinfo.setBackgroundColor(getResources().getColor(ReaderSettings.getInstance().getPageBgColor()));
			Paint mBarPaint = new Paint();
			mBarPaint.setColor(Color.BLACK);
			mBarPaint.setAntiAlias(true);
			mBarPaint.setStyle(Paint.Style.STROKE);
			mBarPaint.setStrokeWidth(2);
			pageinfo.setBarPaint(mBarPaint);
			
			Paint mHeaderPaint = new Paint();
			mHeaderPaint.setColor(Color.BLACK);
			mHeaderPaint.setAntiAlias(true);
			mHeaderPaint.setStyle(Paint.Style.FILL);
			mHeaderPaint.setStrokeWidth(2);
			pageinfo.setHeaderPaint(mHeaderPaint );
			
			Paint mTitlePaint=new Paint();
			mTitlePaint.setAntiAlias(true);
			mTitlePaint.setTextAlign(Paint.Align.LEFT);
			// Header and footer texts use 12dp so they scale with screen density rather than the
			// reading font size.
			mTitlePaint.setTextSize(DensityUtil.dpToPx(getAppContext(), 12));
			pageinfo.setTitlePaint(mTitlePaint);

			Paint mTimePaint=new Paint();
			mTimePaint.setAntiAlias(true);
			mTimePaint.setTextAlign(Paint.Align.RIGHT);
			mTimePaint.setTextSize(DensityUtil.dpToPx(getAppContext(), 12));
			pageinfo.setTimePaint(mTimePaint);
			
			Paint pp=new Paint();
			pp.setAntiAlias(true);
			pp.setTextAlign(Paint.Align.RIGHT);
			pp.setTextSize(DensityUtil.dpToPx(getAppContext(), 12));
			pageinfo.setBatteryPaint(pp);
			
			Paint mFooterPaint = new Paint();
			mFooterPaint.setAntiAlias(true);
			mFooterPaint.setTextAlign(Paint.Align.LEFT);
			mFooterPaint.setTextSize(22);
			mFooterPaint.setTextSize(DensityUtil.dpToPx(getAppContext(), 12));
			pageinfo.setFooterPaint(mFooterPaint );

			// Each of these setters triggers refreshLayout, so the line count is recomputed after
			// every call and is final only after the last one.
			pageinfo.setPadding(PageColors.paddingLeft,PageColors.paddingTop, 0, 0);
			pageinfo.setPageTopHeight(DensityUtil.dpToPx(getAppContext(), 32));
			pageinfo.setPageBottomHeight(DensityUtil.dpToPx(getAppContext(), 32));
			pageinfo.setLinePadding(20);
			 
		}
		return pageinfo;
	}
}
