/*
 * Opens the reader screen for a book: the book id and chapter tid are written into an intent
 * through Reader_BookIntent, then the activity is started and IntentUtils.startSubActivity runs.
 */
package com.prinetra.reader.utils;

import android.app.Activity;
import android.content.Intent;

import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.content.Reader_BookIntent;

import org.elrivex.mini.utils.IntentUtils;

public class Wf_BookReaderUtils {

	public static void openBooks(Activity activity, String bookid,String read_tid) {
		Intent i = new Intent(activity, WL_Reader.class);

		Reader_BookIntent readbookIntent = new Reader_BookIntent(
				bookid,read_tid);

		readbookIntent.writeToIntent(i);
		activity.startActivity(i);
		IntentUtils.startSubActivity(activity);
	}

}
