/*
 * Callback that receives one parsed Wf_BaseBean per request.
 */
package org.mivalor.comment.net.i;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 网络请求的回调, 在主线程收到解析好的 bean
 */
public interface Wf_HttpLinstener {
	public void onResult(Wf_BaseBean bean);
}
