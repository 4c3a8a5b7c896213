/*
 * Reports a page view by building a page-statistics request from a page name, book id and chapter
 * id and handing it to the shared HTTP client with a result listener.
 */
package com.prinetra.helper;

import com.prinetra.net.WL_Encrypt;

import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 页面访问统计类
 */
public class StatisticHelper {

	public static void start(String c_pagename,String c_bookid,String c_chapterid) {

		Wf_HttpClient.request(new WL_Encrypt.PageStatistics(c_pagename, c_bookid, c_chapterid, 1,new Wf_HttpLinstener() {
			
			@Override
			public void onResult(Wf_BaseBean bean) {
				if(bean.isSucess()){
						
				}
			}
		}));
		
	}
}
