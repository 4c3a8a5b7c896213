/*
 * Stores chapter text and catalogues on external storage at paths built by ReaderChapterProvider.
 * Chapter bodies are DES-encrypted through DesUtils with the fixed KEY before writing and
 * decrypted on read, both using the platform default charset, while catalogues are written as
 * plain bytes.
 */
package com.prinetra.reader.control;

import com.prinetra.reader.wrap.ReaderChapterProvider;

import org.elrivex.mini.utils.DesUtils;
import org.elrivex.mini.utils.Wf_FileUtils;

public class Wf_BookFileManager {
	private static final byte[] KEY = "tr_reader".getBytes();

	public static final boolean write_Chapter(String bookid, String tid,
			String content) {
		byte[] datas = content.getBytes();
		datas = DesUtils.desCrypByte(datas, KEY);
		return Wf_FileUtils.writeToSdcard(
				ReaderChapterProvider.getBookChapterPath(bookid, tid), datas);
	}
	
	public static final String read_Chapter(String url){
		// A missing file or a failed decryption both yield an empty string, the same as an empty
		// chapter.
		byte[] res = Wf_FileUtils.readFromSdcardToByte(url);
		
		if(res ==null) {
			
			return "";
		}
		try{
			byte[] decrypted = DesUtils.desDeCrypByte(res, KEY);
			return new String(decrypted);
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
		
	}
	public static final boolean write_Cateloges(String bookid, String content) {
		return Wf_FileUtils.writeToSdcard(
				ReaderChapterProvider.getBookCatePath(bookid), content.getBytes());
	}
	
}
