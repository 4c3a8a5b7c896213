package com.prinetra.commont.bean;

/**
 * 错误应答的标记类：列表页见到它就按失败处理，即使 isSucess() 为真。
 */
@SuppressWarnings("serial")
public class ErrorBean extends Base_Bean {

}
