/*
 * A bean type that declares no members and inherits everything from Base_Bean.
 */
package com.prinetra.commont.bean;

@SuppressWarnings("serial")
public class Author_Info extends Base_Bean {

}
