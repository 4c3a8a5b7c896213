/*
 * Replaces the destination vector's contents with the source's elements, keeping their order.
 */
package com.prinetra.reader.utils;

import java.util.Vector;

public class Wf_ListUtil {
	
	public static void listCopy(Vector<String> vector,Vector<String>vectoro){
		vectoro.clear();
		for(int i=0;i<vector.size();i++)
			vectoro.add(vector.get(i));
	}

}
