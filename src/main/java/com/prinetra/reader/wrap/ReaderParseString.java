/*
 * Splits an in-memory string into reader pages and tracks every position as a byte offset into the
 * string's UTF-8 encoding. The constructor encodes the text into a ByteBuffer. nextPage reads
 * paragraphs forward from a given offset with readNextByte, and prePage reads them backward with
 * readPreByte. Both wrap each paragraph through the bean's breadString and fill a
 * Reader_DrawTextBean. Both also share mReadingPosition: they set it from the caller's offset,
 * move it as paragraphs are consumed, then correct it by the bytes of wrapped lines that did not
 * fit, so start_position and end_position bound what the bean shows.
 */
package com.prinetra.reader.wrap;

import com.prinetra.reader.content.Reader_DrawTextBean;
import com.prinetra.reader.content.Reader_PageStyle;
import com.prinetra.reader.i._ReaderParseI;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReaderParseString implements _ReaderParseI<Reader_DrawTextBean> {
	String content;
	private boolean DEBUG = false;
	/**
	 * Counts UTF-8 bytes rather than characters, so every offset passed in or stored on a bean is
	 * a byte index into mByteBuffer.
	 */
	private int mFileSize = 0;//总字节数
	private ByteBuffer mByteBuffer;
	private int mReadingPosition = 0;//读取到第几个字节
	/**
	 * 上一次读取前的字节位置
	 */
	private int mLastReadingPosition = 0;

	private String mCharset;//编码格式
	private boolean isFirstPage, isLastPage;


	public ReaderParseString(String content, int readed) {
		init(content, readed);
	}

	public ReaderParseString(StringBuffer s, int readed) {
		this(s.toString(), readed);
	}

	private void init(String content, int readed) {
		this.content = content;
		byte[] b = null;
		mCharset = "UTF-8";
		//获取字节
		try {
			b = content.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Every Java platform must support UTF-8, so getBytes succeeds here and b is set.
		mFileSize = b.length;
		mReadingPosition = readed;
		mLastReadingPosition = readed;
		if (readed == 0) {
			isFirstPage = true;
		}
		if (readed == getFileSize()) {
			isLastPage = true;
		}
		// The buffer is sized exactly to the encoded text, and all reads use absolute get(index),
		// so the position left behind by put does not affect them.
		mByteBuffer = ByteBuffer.allocate(b.length);
		//向缓冲区中添加字节
		mByteBuffer.put(b);
	}

	@Override
	public Reader_DrawTextBean nextPage(Reader_DrawTextBean savedBean, Reader_PageStyle reader_style, int book_read_off_set) {
		if (savedBean == null) {
			savedBean = new Reader_DrawTextBean(reader_style);
		}
		savedBean.clear();
		// The caller's offset replaces any position left over from an earlier call, and so does the
		// end flag: a page that starts before the end is filled again.
		setCurrentReadPosition(book_read_off_set);
		isLastPage = false;
		// An offset at or past the end is clamped to the size and yields a cleared, empty bean
		// with the end flag set.
		if (mReadingPosition >= getFileSize()) {
			mReadingPosition = getFileSize();
			isLastPage = true;
			return savedBean;
		}
		while (!savedBean.isFull() && !isLastPage) {
			byte[] b = readNextByte();
			String onceString = "";
			try {
				onceString = new String(b, mCharset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String rn = "\r\n";
			// The line ending is removed before wrapping, but it is kept in rn so that its bytes
			// can be counted if part of the paragraph has to be pushed back.
			if (onceString.indexOf("\r\n") != -1) {
				rn = "\r\n";
				onceString = onceString.replaceAll("\r\n", "");
			} else if (onceString.indexOf("\n") != -1) {
				rn = "\n";
				onceString = onceString.replaceAll("\n", "");
			} else {
				rn = "";
			}
			// Each pass takes the prefix that breadString reports as fitting on one line; true is
			// passed only for the paragraph's last wrapped line.
			while (onceString.length() > 0) {
				int breadPostion = savedBean.breadString(onceString);
				String once = onceString.substring(0, breadPostion);
				onceString = onceString.substring(breadPostion);
				if (onceString.length() > 0) {
					savedBean.addString(once, false);
				} else {
					savedBean.addString(once, true);
				}
				if (savedBean.isFull()) break;

			}
			//未放下的剩余内容退回，下一页从这里开始
			if (onceString.length() > 0) {
				int rnByteLength = 0;
				try {
					rnByteLength = (onceString + rn).getBytes(mCharset).length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				mReadingPosition -= rnByteLength;
			}
			//没装满且已读到末尾
			if (!savedBean.isFull() && mReadingPosition == getFileSize()) {
				isLastPage = true;
				break;
			}
		}

		isFirstPage = false;
		if (mReadingPosition == mFileSize) {
			isLastPage = true;
		}
		// start_position is the caller's offset, not the clamped or pushed-back position, and
		// end_position is where the next page must begin.
		savedBean.start_position = book_read_off_set;
		savedBean.end_position = mReadingPosition;
		return savedBean;
	}

	/**
	 * 仅当起始位置已在末尾时，按下一页方式读取
	 */
	public Reader_DrawTextBean preChapterPage(Reader_DrawTextBean savedBean, Reader_PageStyle reader_style, int book_read_off_set) {
		// When the offset is at or past the end, nextPage clamps the position to the size and
		// returns a cleared bean, so the loop ends after one pass; otherwise savedBean is returned
		// unchanged.
		while (book_read_off_set >= getFileSize()) {
			savedBean = nextPage(savedBean, reader_style, book_read_off_set);
			if (mReadingPosition == getFileSize()) {
				return savedBean;
			}
		}
		return savedBean;
	}

	/**
	 * Holds one paragraph's wrapped lines in reading order. prePage clears it before each
	 * paragraph.
	 */
	Vector<String> mTempString = new Vector<String>();

	@Override
	public Reader_DrawTextBean prePage(Reader_DrawTextBean savedBean, Reader_PageStyle reader_style, int book_read_off_set) {
		if (savedBean == null) {
			savedBean = new Reader_DrawTextBean(reader_style);
		}
		savedBean.clear();
		setCurrentReadPosition(book_read_off_set);
		if (isFirstPage()) {
			return savedBean;
		}
		/**
		 * 是否已经读入过一个段落
		 */
		boolean haveIn = false;
		boolean isReachFirstPage = false;//页面已无剩余行时设为true
		//读满一页或读到开头时结束
		while (!savedBean.isFull() && !isFirstPage()) {
			int rnByteLength = 0;
			mTempString.clear();
			//获取读取到的行的所有字节
			byte[] b = readPreByte();
			String one = "";
			try {
				one = new String(b, mCharset);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String rn = "\r\n";
			if (one.indexOf("\r\n") != -1) {
				rn = "\r\n";
				one = one.replaceAll("\r\n", "");
			} else if (one.indexOf("\n") != -1) {
				rn = "\n";
				one = one.replaceAll("\n", "");
			} else {
				rn = "";
			}
			// With CRLF text, the backward scan stops at the '\n', so the '\r' stays at the end of
			// the paragraph before it and is dropped here.
			if (one.endsWith("\r")) {
				one = one.substring(0, one.length() - 1);
			}
			//只有换行的空行直接跳过
			if (!rn.equals("") && one.equals("")) {
				continue;
			}
			int breadPostion = 0;
			//自动分页存入缓存
			while (one.length() > 0) {
				breadPostion = savedBean.breadString(one);//one这一行的绘制的下一个字符位置
				String once = one.substring(0, breadPostion);//一行能绘制的内容存入缓存，一个列表的元素
				mTempString.add(once);
				one = one.substring(breadPostion);
			}
			int strSize = mTempString.size();//存入的字符串分页的个数
			// Lines are inserted at index 0 from last to first, so they end up in reading order
			// ahead of any later paragraph already on the page.
			if (savedBean.getCapt() > strSize) {//页面没满，
				int startIndex = strSize;
				startIndex--;
				for (int is = startIndex; is >= 0; is--) {
					if (mTempString.get(is) != null && !mTempString.get(is).equals("\r"))
						if (haveIn && is == startIndex)
							savedBean.addString(0, mTempString.get(is), true);
						else
							savedBean.addString(0, mTempString.get(is), false);
				}
			} else {//页面容纳不下这一段的全部行
				// One line fewer is kept when a paragraph was already added and isRnCountEqZero()
				// holds; a result of 0 ends the backward read after this paragraph.
				int capt = savedBean.getCapt();
				if (haveIn && savedBean.isRnCountEqZero()) {
					capt--;
				}
				if (capt == 0) {
					isReachFirstPage = true;
				}
				// Only the last capt wrapped lines are kept, because they are the ones nearest the
				// page that follows.
				for (int is = mTempString.size() - 1; is >= mTempString.size() - capt; is--) {
					if (mTempString.get(is) != null && !mTempString.get(is).equals("\r"))
						if (haveIn && is == strSize - 1)
							savedBean.addString(0, mTempString.get(is), true);
						else
							savedBean.addString(0, mTempString.get(is), false);
				}
				//通过后续的缓存的长度，计算无法存入缓存的段落占用的字节。
				String tempStr = "";
				int startIndex = mTempString.size() - capt;
				startIndex--;
				for (int is = startIndex; is >= 0; is--) {
					tempStr += mTempString.get(is);
				}
				try {
					rnByteLength = (rn + tempStr).getBytes(mCharset).length;
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				mReadingPosition += rnByteLength;//跳过未放入页面的长度
			}
			// Reaching offset 0 means the text's first paragraph is on the page, so reading stops.
			if (mReadingPosition <= 0) {
				mReadingPosition = 0;
				isFirstPage = true;
				break;
			}
			if (DEBUG)
				System.out.println("TxtFileReader.readPreIn()-->mReadingPosition" + mReadingPosition);
			//页面已无剩余行，停止读取
			if (isReachFirstPage) break;
			haveIn = true;
		}
		isLastPage = false;
		if (mReadingPosition == 0) {
			isFirstPage = true;
		}
		if (mReadingPosition <= 0) {
			mReadingPosition = 0;
			isFirstPage = true;
		}
		savedBean.start_position = mReadingPosition;
		savedBean.end_position = book_read_off_set;
		return savedBean;
	}

	/**
	 * 从当前位置读取到一【回车】，返回段落的内容
	 *
	 * @return 段落的byte字节
	 */
	private byte[] readNextByte() {
		//位置为负时从头读取
		if (mReadingPosition < 0) {
			mReadingPosition = 0;
		}
		// For example, with "ab\ncd" and position 0, the scan stops just after the '\n' at index
		// 2, returning 3 bytes and moving the position to 3. The next call returns "cd" and ends
		// at 5.
		int i = mReadingPosition;
		int j = mReadingPosition;
		if (mCharset.equals("GBK")) {
			while (j < mByteBuffer.capacity()) {
				byte b = mByteBuffer.get(j++);
				if (b == 0x0a) {
					break;
				}
			}
		} else if (mCharset.equals("UTF-8")) {
			while (j < mByteBuffer.capacity()) {
				byte b = mByteBuffer.get(j++);
				if (b == 0x0a) {
					break;
				}
			}
		} else if (mCharset.equals("UTF-16LE")) {
			while (j < mByteBuffer.capacity()) {
				byte b = mByteBuffer.get(j++);
				byte b1 = mByteBuffer.get(j);
				if (b == 0x0a && b1 == 0x00) {
					j++;
					break;
				}
			}
		} else if (mCharset.equals("UTF-16BE")) {
			while (j < mByteBuffer.capacity()) {
				byte b = mByteBuffer.get(j++);
				byte b1 = mByteBuffer.get(j);
				if (b == 0x00 && b1 == 0x0a) {
					j++;
					break;
				}
			}
		}
		//总字节长度
		int nReadLength = j - i;
		byte[] buf = new byte[nReadLength];
		for (int k = 0; k < nReadLength; k++) {
			buf[k] = mByteBuffer.get(i + k);
		}
		mLastReadingPosition = mReadingPosition;
		mReadingPosition += nReadLength;
		return buf;
	}

	/**
	 * 从当前位置读取到上一个[回车]
	 *
	 * @return 段落的byte字节
	 */
	private byte[] readPreByte() {
		//位置超出总长度时截断到末尾
		if (mReadingPosition > getFileSize()) {
			mReadingPosition = getFileSize();
		}
		// For example, with "ab\ncd" and position 5, i stops at the '\n' at index 2, returning
		// "\ncd" and moving the position to 2. The next call runs i down to 0 and returns "ab".
		int i = mReadingPosition;
		int j = mReadingPosition;

		if (mCharset.equals("GBK")) {
			while (i > 0) {
				i--;
				if (mByteBuffer.get(i) == 0x0a) {
					break;
				}
			}
		} else if (mCharset.equals("UTF-8")) {
			while (i > 0) {
				i--;
				if (mByteBuffer.get(i) == 0x0a) {
					break;
				}
			}
		} else if (mCharset.equals("UTF-16LE")) {
			i--;
			while (i > 0) {
				byte b = mByteBuffer.get(i);
				byte b1 = mByteBuffer.get(--i);
				if (b == 0x00 && b1 == 0x0a) {
					break;
				}
			}
		} else if (mCharset.equals("UTF-16BE")) {
			i--;
			while (i > 0) {
				byte b = mByteBuffer.get(i);
				byte b1 = mByteBuffer.get(--i);
				if (b == 0x0a && b1 == 0x00) {
					break;
				}
			}
		}

		// A negative i is treated as 0, so the slice never starts before the buffer.
		int nReadLength = j - (i < 0 ? 0 : i);
		byte[] buf = new byte[nReadLength];
		int n = j - nReadLength;
		for (int k = 0; k < nReadLength; k++) {
			buf[k] = mByteBuffer.get(n + k);
		}
		mLastReadingPosition = mReadingPosition;
		mReadingPosition -= nReadLength;
		return buf;
	}


	/**
	 * This only rewinds the buffer and offsets; the bytes and mFileSize stay until init replaces
	 * them.
	 */
	public void reset() {
		((Buffer) mByteBuffer).clear();
		mLastReadingPosition = 0;
		mReadingPosition = 0;
	}

	/**
	 * The old buffer is reset and then replaced, because init allocates a new buffer for the new
	 * content.
	 */
	public void out_init(String content, int readed) {
		reset();
		init(content, readed);
	}

	@Override
	public int getCurrentPosition() {
		return mReadingPosition;
	}

	@Override
	public void setCurrentReadPosition(int off_set) {
		mReadingPosition = off_set;
	}

	public String getCharSet() {
		return mCharset;
	}

	@Override
	public boolean isLastPage() {
		// The result comes from the current position rather than the isLastPage field, so it
		// reflects whatever offset the last call left behind.
		return mReadingPosition == mFileSize;
	}

	@Override
	public boolean isFirstPage() {
		return mReadingPosition == 0;
	}

	@Override
	public int getFileSize() {
		return mFileSize;
	}

	public String getContent() {
		return content;
	}

}
