/*
 * Serializable base for data objects; analyseBody returns the given JSON object unchanged and
 * printInfo does nothing.
 */
package com.prinetra.login;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseDto implements Serializable {
	private static final long serialVersionUID = 1213087319218529863L;
	public BaseDto() {
	}

	
	public Object analyseBody(JSONObject object) throws Exception{
		return object;
	}

	public void printInfo() {
	}


}
