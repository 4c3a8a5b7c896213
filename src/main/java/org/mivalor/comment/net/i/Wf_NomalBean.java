/*
 * Contract for building a Wf_BaseBean from the bean class tClass, the url, the text str and the
 * two flags needCache and fail.
 */
package org.mivalor.comment.net.i;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 把服务器返回的文本变成 bean
 */
public interface Wf_NomalBean {
	public <T extends Wf_BaseBean> Wf_BaseBean getResultBean(Class<T> tClass,
			boolean needCache, String url, String str, boolean fail);
}
