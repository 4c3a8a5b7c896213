/*
 * Holds one Wf_NomaBeanDefault, created when the class loads, which every caller of
 * getNetNomalBean shares.
 */
package org.mivalor.comment;

import org.mivalor.comment.net.def.Wf_NomaBeanDefault;
import org.mivalor.comment.net.i.Wf_NomalBean;

public class Wf_CommontUtil {
	private static Wf_NomalBean mNetNomalBean = new Wf_NomaBeanDefault();

	public static Wf_NomalBean getNetNomalBean() {
		return mNetNomalBean;
	}
}
