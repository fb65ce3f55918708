/*
 * Static helpers for a low-byte-first binary layout, zlib compression, money and rate formatting,
 * date strings, screen-unit conversion and whole-file reads and writes. WriteStringToStream writes
 * a 1-, 2- or 4-byte length before each field, using the same byte order that getShort and getInt
 * read back, so a field can be recovered with that length and getString. compress and decompress
 * are a matching Deflater and Inflater pair. No method keeps state between calls. dp2px and sp2px
 * read display metrics from the context returned by BaseApplication.getContext().
 */
package com.priratra.finance.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.priratra.finance.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DataConverter { 
	/**
	 * @param WhichLength
	 *            1表示是byte取长度，2表示是Short取长度
	 * @param content
	 *            String的值
	 * @param outputStream
	 * @throws IOException
	 */
	public static void WriteStringToStream(int WhichLength, String content,
			ByteArrayOutputStream outputStream) throws IOException {
		// A null or empty string writes only a zero length, in the same width as a non-empty
		// field, so a reader always finds a length prefix.
		if (content != null && content.length() > 0) {
			// The prefix counts UTF-8 bytes, not characters, so the one-character string "中"
			// writes a prefix of 3.
			byte[] temp = content.getBytes("utf-8");
			if (2 == WhichLength) {
				outputStream.write(convertShort(temp.length));// 写入此字段的长度
			} else if (1 == WhichLength) {
				// write(int) keeps only the low 8 bits, so here a length of 300 is written as 44;
				// lengths must stay below 256 for this prefix and below 65536 for the 2-byte one.
				outputStream.write(temp.length);
			} else {
				// Any WhichLength other than 1 or 2 selects a 4-byte prefix.
				outputStream.write(convertInt(temp.length));// 写入此字段的长度
			}
			outputStream.write(temp);
		} else {
			if (2 == WhichLength) {
				outputStream.write(convertShort(0));// 写入此字段的长度
			} else if (1 == WhichLength) {
				outputStream.write(0);
			} else {
				outputStream.write(convertInt(0));// 写入此字段的长度
			}
		}
	}

	/**
	 * @param WhichLength
	 *            1表示是byte取长度，2表示是Short取长度
	 * @param content
	 *            byte[]的值
	 * @param outputStream
	 * @throws IOException
	 */
	public static void WriteStringToStream(int WhichLength, byte[] content,
			ByteArrayOutputStream outputStream) throws IOException {
		// Same layout as the String version, but content must not be null, because its length is
		// read before any check.
		if (content.length > 0) {
			if (2 == WhichLength) {
				outputStream.write(convertShort(content.length));// 写入此字段的长度
			} else if (1 == WhichLength) {
				outputStream.write(content.length);
			} else {
				outputStream.write(convertInt(content.length));// 写入此字段的长度
			}
			outputStream.write(content);
		} else {
			if (2 == WhichLength) {
				outputStream.write(convertShort(0));// 写入此字段的长度
			} else if (1 == WhichLength) {
				outputStream.write(0);
			} else {
				outputStream.write(convertInt(0));// 写入此字段的长度
			}
		}
	}

	/** --------------BEGIN 数组操作 ---------------- */

	/**
	 * 压缩数组
	 * @param data
	 * @return
	 */
	public static byte[] compress(byte[] data) {

		// The default Deflater writes zlib-wrapped output, which is the format the default
		// Inflater in decompress expects.
		Deflater compresser = new Deflater();
		compresser.setLevel(Deflater.BEST_COMPRESSION);
		compresser.setInput(data);
		// finish() must come before the loop; without it finished() does not become true and the
		// loop does not end.
		compresser.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		byte[] buf = new byte[1024];
		while (!compresser.finished()) {
			int i = compresser.deflate(buf);
			bos.write(buf, 0, i);
		}
		// end() frees the native zlib memory at once instead of leaving it to garbage collection.
		compresser.end();
		try {
			bos.close();
		} catch (IOException e) {
		}
		return bos.toByteArray();
	}

	/**
	 * 将int类型数据转换为待长度的字节数组
	 * 
	 * @param n
	 * @return
	 */
	public static byte[] convertInt(int n) {
		int i = 4;
		byte[] b = new byte[i];
		// Low byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}, the order getInt reads
		// back.
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) (n >> 8 & 0xff);
		b[2] = (byte) (n >> 16 & 0xff);
		b[3] = (byte) (n >> 24 & 0xff);
		return b;
	}

	/**
	 * 将一个short转换为指定长度的byte
	 * 
	 * @param n
	 * @return
	 */
	public static byte[] convertShort(int n) {
		int i = 2;
		byte[] b = new byte[i];
		// Keeps only the low 16 bits, low byte first: 300 gives {0x2C, 0x01}.
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) (n >> 8 & 0xff);
		return b;
	}

	/**
	 * 将byte类型数据转换成int类型数据（属于无符号转换，java里的byte如果全是1，则转换成int为负数）
	 * 
	 * @param n
	 * @return
	 */
	public static int convertbytetoint(byte n) {
		// The mask undoes sign extension, so byte 0xFF becomes 255 instead of -1.
		return n & 0xff;
	}

	/**
	 * Parses date with the given pattern in the default time zone and keeps the first 10 digits of
	 * the millisecond count, which turns a 13-digit millisecond value into seconds; returns null
	 * when parsing fails.
	 */
	public static String datetimeStringToTimeStamp(String date,
			String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String d = null;
		try {
			d = String.valueOf(sdf.parse(date).getTime()).substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 解压数组
	 * @param data
	 * @return
	 */
	public static byte[] decompress(byte[] data) {
		Inflater decompresser = new Inflater();
		decompresser.setInput(data);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		byte[] buf = new byte[1024];
		while (!decompresser.finished()) {
			try {
				int i = decompresser.inflate(buf);
				// truncated input or a missing dictionary can never finish
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					break;
				}
				bos.write(buf, 0, i);
			} catch (DataFormatException e) {
				// Corrupt input stops decoding, and the bytes inflated so far are returned instead
				// of an error.
				break;
			}
		}
		// Runs on every exit from the loop, including both breaks, so native memory is freed in
		// each case.
		decompresser.end();
		try {
			bos.close();
		} catch (IOException e) {
		}
		return bos.toByteArray();
	}

	/**
	 * The cast truncates rather than rounds: 10dp at density 2.75 is 27.5px and gives 27.
	 */
	public static int dp2px(float dpValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, BaseApplication.getContext().getResources()
						.getDisplayMetrics());
	}

	/**
	 * Counts whole years between a yyyy-MM-dd date and today, one fewer when this year's month and
	 * day have not been reached; returns an empty string if the date does not parse.
	 */
	public static String getAge(String date) {
		String result = "";
		try {
			Date now = new Date();
			int nowyear = now.getYear();
			int nowmonth = now.getMonth();
			int nowday = now.getDate();
			Date dateFormat = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			int year = dateFormat.getYear();
			int month = dateFormat.getMonth();
			int day = dateFormat.getDate();
			// Example: birth month 6, day 15, and today month 6, day 10, thirty years later: age
			// starts at 30 and drops to 29 because the day has not come yet.
			int age = nowyear - year;
			if (nowmonth < month) {
				age--;
			} else {
				if (month == nowmonth && nowday < day) {
					age--;
				}
			}
			result = String.valueOf(age);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Each month owns the two characters at index 2*month of the packed string; a day before the
	 * boundary in element[month-1] steps back one pair. Months outside 1 to 12 give an empty
	 * string.
	 */
	public static String getAstro(int month, int day) {
		String result = "";
		if (month > 12 || month < 1) {
			return result;
		}
		int[] element = { 20, 19, 21, 21, 21, 22, 23, 23,
				23, 23, 22, 22 };

		boolean order = day < element[month - 1];
		// Example: month 3, day 20: element[2] is 21, so order is true and index is 6 - 2 = 4,
		// giving substring(4, 6); day 21 gives index 6. The string holds 13 pairs, so month 12 on
		// or after its boundary reaches the last pair at index 24.
		int index = 2 * month - (order ? 2 : 0);
		result = "魔羯水瓶双鱼牡羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯".substring(index, index + 2);
		return result;
	}

	/**
	 * 根据整形与获取byte数组中的某二个位置
	 * 
	 * @param b
	 * @param index
	 * @return
	 */
	public static boolean getBit(byte b, int index) {
		// index counts from 1 at the lowest bit: the left shift drops higher bits, the first
		// unsigned shift restores the position and the second leaves only bit index-1. Example:
		// b=4, index 3: 4<<29 is 0x80000000, >>>29 gives 4, >>>2 gives 1, so true. The byte is
		// sign-extended first, so indexes above 8 read copies of bit 8.
		if (b << (32 - index) >>> (32 - index) >>> (index - 1) > 0)
			return true;
		else
			return false;
	}

	/**
	 * 根据起始位置取得整型
	 * 
	 * @param src
	 * @param start
	 * @return
	 */
	public static int getInt(byte[] src, int start) {
		// Rebuilds an int from four bytes written low byte first by convertInt; start+3 must lie
		// inside src.
		return (convertbytetoint(src[3 + start]) << 24)
				+ (convertbytetoint(src[2 + start]) << 16)
				+ (convertbytetoint(src[1 + start]) << 8)
				+ (convertbytetoint(src[0 + start]));
	}

	public static String getMoneyString(CharSequence value, int decimal,
			boolean decimals) {
		String result = "";
		if (TextUtils.isEmpty(value)) {
			value = "0";
		}
		// An empty or null value has become "0"; any other text must parse as a BigDecimal or a
		// NumberFormatException is thrown here.
		BigDecimal bigDecimal = new BigDecimal(value.toString());
		// bigDecimal is passed as an Object, so this resolves to the (Object, int, boolean)
		// overload.
		result = getMoneyString(bigDecimal, decimal, decimals);
		return result;
	}

	public static String getMoneyString(Object tempObject) {
		return getMoneyString(tempObject, 0);
	}

	public static String getMoneyString(Object tempObject, int toDot) {
		return getMoneyString(tempObject, toDot, true);
	}

	public static String getMoneyString(Object tempObject, int toDot,
			boolean isDivide) {
		String result = "";
		char[] array = new char[toDot];
		for (int i = 0; i < toDot; i++) {
			array[i] = '0';
		}
		String f = "";
		if (toDot > 0) {
			f = "." + String.valueOf(array);
		}
		DecimalFormat df = new DecimalFormat();
		String style = "";
		if (isDivide) {
			style = "##,##0";
		} else {
			style = "####0";
		}
		style += f;
		df.applyPattern(style);
		try {
			if (tempObject == null) {
				tempObject = 0;
			}
			result = df.format(tempObject);
		} catch (Exception e) {
			AppLogger.d("TAG", e.toString());
		}
		return result;
	}

	/**
	 * 获得百分比
	 * 
	 * @param f
	 * @return
	 */
	public static String getRateString(double f) {
		DecimalFormat df = new DecimalFormat();
		// At most three decimals and no grouping: 12.34567 gives "12.346" and 5.0 gives "5".
		String style = "##0.###";
		df.applyPattern(style);// 格式化
		String p = df.format(f);
		return p;
	}

	/**
	 * 根据起始位置取得短整型
	 * 
	 * @param src
	 * @param start
	 * @return
	 */
	public static short getShort(byte[] src, int start) {
		// Low byte first, matching convertShort; the sum is cast to short, so bytes 0xFF, 0xFF
		// read back as -1.
		return (short) ((convertbytetoint(src[1 + start]) << 8) + (convertbytetoint(src[0
				+ start])));
	}

	/**
	 * 根据起始位置与长度获得一段字符
	 * 
	 * @param src
	 * @param start
	 * @param length
	 * @return
	 */
	public static byte[] getString(byte[] src, int start, int length) {
		// The range start to start+length must lie inside src, or arraycopy throws.
		byte[] result = new byte[length];
		System.arraycopy(src, start, result, 0, length);
		return result;
	}

	/**
	 * 移动数组用java提供的方法就可以解决
	 * 
	 * @param src
	 *            源数组
	 * @param srcStart
	 *            源数组移动开始位置
	 * @param tar
	 *            目标数组
	 * @param tarStart
	 *            目标开始位置
	 * @param len
	 *            从源数组开始位置到开始位置移动多长字节的数据
	 */
	public static void moveArray(byte[] src, int srcStart, byte[] tar,
			int tarStart, int len) {
		// Copies through a temporary array; src and tar may be the same array.
		byte[] temp = new byte[len];
		System.arraycopy(src, srcStart, temp, 0, len);
		System.arraycopy(temp, 0, tar, tarStart, len);
	}

	public static int px2dip(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Above density 1.5 the result is doubled after the int cast: 90 at density 3 gives
		// (int)30.5 = 30, then 60, while 90 at density 1.5 gives 60 with no doubling.
		if (scale > 1.5) {
			return (int) (dpValue / scale + 0.5f) * 2;
		} else {
			return (int) (dpValue / scale + 0.5f);
		}
	}

	/**
	 * 按照文件路径读取文件，并把它装到byte数组中
	 * 
	 * @param strPath
	 *            文件路径
	 * @return byte数组
	 */
	public static byte[] read(String strPath) {
		byte[] buffer = null;
		try {
			File fin = new File(strPath);
			// Returns null when the file is missing, empty or unreadable; IO errors are swallowed.
			if (fin.exists() || fin.canRead()) {
				int length = (int) fin.length();

				if (length > 0) {
					FileInputStream fis = new FileInputStream(fin);
					try {
						buffer = new byte[length];
						// A single read call fills the buffer, whose size is the file length cast
						// to int.
						fis.read(buffer);
					} finally {
						fis.close();
					}
				}
			}
		} catch (FileNotFoundException ex) {
		} catch (IOException ioex) {
		}
		return buffer;
	}

	/**
	 * Same as dp2px but in scaled pixels, which also follow the user's font-size setting; the
	 * result is truncated.
	 */
	public static int sp2px(float spValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				spValue, BaseApplication.getContext().getResources()
						.getDisplayMetrics());
	}

	/**
	 * Counterpart of datetimeStringToTimeStamp: a 10-digit seconds value gains "000" to become
	 * milliseconds, so "1500000000" becomes 1500000000000; other lengths are used as milliseconds,
	 * and non-numeric text throws NumberFormatException.
	 */
	public static String timeStampToDatetimeString(String time, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String d = "";
		if (TextUtils.isEmpty(time)) {
			return d;
		} else {
			if (time.length() == 10) {
				time += "000";
			}
			long timespan = Long.valueOf(time);
			d = sdf.format(new Date(timespan));
		}
		return d;
	}

	/**
	 * 按照文件路径写入文件
	 * 
	 * @param path
	 *            文件路径
	 * @param byt
	 *            source
	 */
	public static void write(String path, byte[] byt) {
		try {
			File file = new File(path);
			// Any existing file is replaced; failures such as a missing parent directory are
			// swallowed, so the caller gets no sign that nothing was written.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			FileOutputStream outputStream = new FileOutputStream(file);
			try {
				outputStream.write(byt);
			} finally {
				outputStream.close();
			}
		} catch (FileNotFoundException ex) {
		} catch (IOException ioex) {
		}
	}

}
