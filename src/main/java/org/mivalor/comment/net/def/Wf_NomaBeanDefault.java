package org.mivalor.comment.net.def;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.reader.log.Wf_Loger;

import org.elrivex.mini.utils.FastJsonHelper;
import org.json.JSONException;
import org.json.JSONObject;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_NomalBean;

/**
 * Never returns null: failures and parse errors all yield a bare Wf_BaseBean, not an instance of
 * the requested class.
 */
public class Wf_NomaBeanDefault implements Wf_NomalBean {

	@Override
	public <T extends Wf_BaseBean> Wf_BaseBean getResultBean(Class<T> tClass,
			boolean needCache,final String url,final String str, boolean fail) {
		Wf_Loger.LogD(this, "Wf_NomaBeanDefault.getResultBean()-->url:" + url + ","+ str);

		if (fail) {
			return new Wf_BaseBean();
		} else {
			try {
				Wf_BaseBean nnb = nomalBean(str,tClass);
				// A null str here throws inside nomalBean and falls through to the bare bean.
				nnb.setWf_request_id(url.hashCode());
				return nnb;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return new Wf_BaseBean();
		}

	}

	private static <T extends Wf_BaseBean> T nomalBean(String str, Class<T> clazz) {
		
		Wf_Loger.LogD("", "Wf_NomaBeanDefault.nomalBean()-->" + clazz);
		Wf_Loger.LogD("", "Wf_NomaBeanDefault.nomalBean(str)-->" + str);

		

		T baseBean = FastJsonHelper.getObject(str, clazz);
		

		Wf_Loger.LogD("", "Wf_NomalBeanDefault.nomalBean result = " + baseBean);
		
		if (baseBean != null) {
			try {
				JSONObject json = new JSONObject(str);
				// MIN_VALUE marks an absent or non-numeric status so the parsed code is left
				// untouched.
				int status = json.optInt("status", Integer.MIN_VALUE);
				if (status != Integer.MIN_VALUE) {
					baseBean.setWf_code(status);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			 
		} else {
			// Parsing into the target class failed: build an empty bean carrying only status and message
			try {
				JSONObject json = new JSONObject(str);
				// Needs a public no-argument constructor; if creation or JSON parsing fails, null
				// is returned and the caller substitutes a bare bean.
				baseBean = clazz.newInstance();
				// Here a missing status becomes 0, unlike the MIN_VALUE sentinel in the parsed
				// branch.
				int statusInt = json.optInt("status", 0);
				baseBean.setWf_code(statusInt);
				baseBean.setWf_message(json.optString("message",""));
				if(baseBean instanceof Base_Bean){
					((Base_Bean)baseBean).setStatus(statusInt);
					
					Wf_Loger.LogD("", " base bean-> set ->"+ baseBean.getWf_code()+ baseBean.getWf_message()+statusInt);
					
				}
				Wf_Loger.LogD("","bean->null set ->" + baseBean.getWf_code()+ baseBean.getWf_message()+statusInt);

			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
		}
		
		return baseBean;
	}
}
