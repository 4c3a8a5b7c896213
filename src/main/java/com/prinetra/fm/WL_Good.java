/*
 * Shows recommended books as a paged carousel. init takes the book list and the novelid to start
 * on from the intent. initView runs on every onResume: it builds a new GoodPagerAdapter, moves to
 * that book and wires two callbacks. Reading a book closes any open reader first and then opens
 * the book, while tapping the cover opens its detail page. Both callbacks record the book's id in
 * novelid, so the next resume centers on that book.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.prinetra.adpter.GoodPagerAdapter;
import com.prinetra.commont.bean.Bean_Getuserstoretuijian;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.utils.Wf_BookReaderUtils;

import java.util.List;

import org.elrivex.mini.fm.NomalFm;

public class WL_Good extends NomalFm {

	/*** 给必登图书赋值的List集合*/
    private List<Bean_Getuserstoretuijian>  mList;
    private ViewPager                       mViewPager;
    private GoodPagerAdapter                mAdapter;
	/*** 设置该变量名为上个界面传过来的novelid*/
	private String 							novelid;

	@Override
	public int getLayout()
    {
		return R.layout.tr_fm_good;
	}

	@Override
	public void onCreateOk()
    {
		super.onCreateOk();
        mViewPager = (ViewPager) findViewById(R.id.good_viewPager);
    }


    private void initView(){
        // The margin is in pixels, and the off-screen limit keeps up to 10 pages on each side
        // attached.
        mViewPager.setPageMargin(70);
        mAdapter = new GoodPagerAdapter(mList,getActivity());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(10);
        //进行图书位置的刷新
        for (int i=0;i<mList.size();i++){
            if(String.valueOf(mList.get(i).getNovelid()).equals(novelid)){
                mViewPager.setCurrentItem(i);
            }
        }
        //适配器的监听
        mAdapter.setOnShowItemClickListener(new GoodPagerAdapter.OnReadItemClickListener()
        {
            @Override
            public void onRead(Bean_Getuserstoretuijian bean)
            {
                try
                {
                    // A reader left open is finished before another book opens. Any exception,
                    // such as a null instance, is ignored.
                    if (!WL_Reader.instance.isFinishing())
                    {
                        WL_Reader.instance.finish();
                    }
                } catch (Exception e)
                {
                }
                novelid = String.valueOf(bean.getNovelid());
                // A book that is not in the local database opens with an empty chapter id. A
                // stored book opens at the read_tid saved for it.
                if (!BookDb.isExsit(bean.getNovelid()))
                {
                    Wf_BookReaderUtils.openBooks(getActivity(), String.valueOf(bean.getNovelid()), "");
                }
                else {
                    Nomal_Book nobaen = BookDb.getNomal_Book(String.valueOf(
                            bean.getNovelid()));
                    Wf_BookReaderUtils.openBooks(getActivity(), String.valueOf(bean.getNovelid()), nobaen.getRead_tid());
                }
            }
        });
        mAdapter.setOnImageItemClickListener(new GoodPagerAdapter.OnImageItemClickListener() {
            @Override
            public void onImage(Bean_Getuserstoretuijian bean)
            {
                novelid = String.valueOf(bean.getNovelid());
				Wf_IntentManager.openBookInfo(getActivity(),1,bean.getNovelid(), bean.getBookname());
			}
		});
	}

	@Override
	public void onResume()
    {
		super.onResume();
        // Rebuilding on each resume picks up a novelid changed by either callback.
        initView();
	}

	@Override
	public void onPause()
    {
		super.onPause();
	}

	@Override
	public void onDestroy()
    {
		super.onDestroy();
	}
	
	@Override
	public void init(Intent intent)
    {
		super.init(intent);
		// The list and the starting id come from two different extra keys. The id is compared as a
		// string against each book's novelid.
		ListBean.GetuserstoretuijianClient mbean = (ListBean.GetuserstoretuijianClient) intent.getExtras().getSerializable("key_getuserstoretuijianClient");
		novelid = intent.getStringExtra("key_getuserstoretuijianClients");
		mList = mbean.getResult();
	}
}
