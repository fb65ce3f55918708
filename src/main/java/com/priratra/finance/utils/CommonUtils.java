/*
 * Static helpers for a little-endian binary format, zlib compression, unit conversion, display
 * formatting and file I/O. WriteStringToStream builds length-prefixed fields in a
 * ByteArrayOutputStream using convertInt and convertShort. getInt, getShort and getString read the
 * same layout back from a byte array at an offset the caller tracks. compress and decompress are a
 * matched Deflater/Inflater pair. The dp and sp helpers read display metrics from
 * BaseApplication's context. No method keeps state between calls.
 */
package com.priratra.finance.utils;

import android.content.Context;
import android.util.TypedValue;

import com.priratra.finance.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class CommonUtils {

    /**
     * Writes a length prefix and then the UTF-8 bytes of str. length picks the prefix width: 2
     * gives two little-endian bytes, 1 gives one byte, and any other value gives four. The count
     * is in bytes, not characters, so "中" counts 3. Example: "ab" with length 2 writes 02 00 61
     * 62. A null or empty str writes only a zero prefix of the same width.
     */
    public static void WriteStringToStream(int length, String str, ByteArrayOutputStream baos) throws IOException {
        // 编码字符串长度
        if (str != null && str.length() > 0) {
            byte[] by = str.getBytes("utf-8");
            if (2 == length) {
                baos.write(convertShort(by.length));
            } else if (1 == length) {
                // write(int) keeps only the low eight bits, so with a one-byte prefix a 300-byte
                // string records 44.
                baos.write(by.length);
            } else {
                baos.write(convertInt(by.length));
            }
            baos.write(by);
        } else {
            // 编码空字符串
            if (2 == length) {
                baos.write(convertShort(0));
            } else if (1 == length) {
                baos.write(0);
            } else {
                baos.write(convertInt(0));
            }
        }
    }

    /**
     * Same layout as the String overload, but the bytes are written as given with no encoding
     * step; an empty array writes only a zero prefix.
     */
    public static void WriteStringToStream(int length, byte[] byteArray, ByteArrayOutputStream baos) throws IOException {
        // 编码字符串长度
        if (byteArray.length > 0) {
            if (2 == length) {
                baos.write(convertShort(byteArray.length));
            } else if (1 == length) {
                baos.write(byteArray.length);
            } else {
                baos.write(convertInt(byteArray.length));
            }
            baos.write(byteArray);
        } else {
            // 编码空字符串
            if (2 == length) {
                baos.write(convertShort(0));
            } else if (1 == length) {
                baos.write(0);
            } else {
                baos.write(convertInt(0));
            }
        }
    }

    /**
     * 数据压缩
     * 
     * @param input_data
     *            压缩数组
     * @return 压缩后的数据
     */
    public static byte[] compress(byte[] input_data) {
        // A Deflater built without nowrap emits a zlib-wrapped stream, which is the format the
        // Inflater in decompress expects.
        Deflater deflater = new Deflater();
        deflater.setLevel(Deflater.BEST_COMPRESSION);
        deflater.setInput(input_data);
        // finish() marks the input as complete, so deflate keeps producing output until finished()
        // turns true; without it the loop below would never end.
        deflater.finish();

        int compresslen = 0;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(input_data.length);
        // Output is drained in 1 KB chunks, and deflate returns how many bytes it filled, which
        // can be fewer than 1024.
        byte[] tmp = new byte[1024];
        while (!deflater.finished()) {
            compresslen = deflater.deflate(tmp);
            outputStream.write(tmp, 0, compresslen);
        }
        // end() frees the native zlib memory, and the Deflater cannot be used after it.
        deflater.end();
        try {
            outputStream.close();
        } catch (IOException e) {
        }
        byte[] result = outputStream.toByteArray();
        return result;
    }

    /**
     * Encodes number as four little-endian bytes: 0x12345678 gives 78 56 34 12. getInt reverses
     * this.
     */
    public static byte[] convertInt(int number) {
        byte[] abyte0 = new byte[4];
        abyte0[0] = (byte) (0xff & number);
        abyte0[1] = (byte) ((0xff00 & number) >> 8);
        abyte0[2] = (byte) ((0xff0000 & number) >> 16);
        abyte0[3] = (byte) ((0xff000000 & number) >> 24);
        return abyte0;
    }

    /**
     * Keeps only the low 16 bits, little-endian: 300 gives 2C 01, and 70000 gives the same bytes
     * as 4464.
     */
    public static byte[] convertShort(int number) {
        byte[] abyte0 = new byte[2];
        abyte0[0] = (byte) (0xff & number);
        abyte0[1] = (byte) ((0xff00 & number) >> 8);
        return abyte0;
    }

    /**
     * Reads a byte as unsigned, so (byte) 0xF0 becomes 240 rather than -16.
     */
    public static int convertbytetoint(byte source) {
        int b = source & 0xff;
        return b;
    }

    public static byte[] decompress(byte[] input_data) {
        Inflater decompresser = new Inflater();
        decompresser.setInput(input_data);
        // create an output stream
        ByteArrayOutputStream output = new ByteArrayOutputStream(input_data.length);
        byte[] buf = new byte[1024];
        int decompressedDataLength;
        while (!decompresser.finished()) {
            try {
                decompressedDataLength = decompresser.inflate(buf);
                // A zero-length result while the inflater still wants input or a preset dictionary
                // means the data ended early. Breaking here stops the loop from spinning, and
                // whatever was inflated so far is returned.
                if (decompressedDataLength == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    break;
                }
                output.write(buf, 0, decompressedDataLength);
            } catch (DataFormatException e) {
                // Corrupt input also ends the loop, and the partial output is returned instead of
                // an exception.
                break;
            }
        }
        decompresser.end();
        // get the decompressed data
        try {
            output.close();
        } catch (IOException e) {
        }
        byte[] result = output.toByteArray();
        return result;
    }

    /**
     * Converts dp using the application's display metrics and truncates toward zero: at density
     * 1.5, 15 dp gives 22 px.
     */
    public static int dp2px(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, BaseApplication.getContext().getResources()
                .getDisplayMetrics());
        return px;
    }

    /**
     * Parses a yyyy-MM-dd birthday and returns the age in whole years as a string. The year
     * difference drops by one when this year's month and day have not yet reached the birthday. An
     * unparsable or null birthday prints the stack trace and returns an empty string.
     */
    public static String getAge(String birthday) {
        String value = "";
        try {
            Date date = new Date();
            int now_year = date.getYear();
            int now_month = date.getMonth();
            int now_date = date.getDate();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date d = format.parse(birthday);
            // getYear counts from 1900 for both dates, so the offset cancels out in the
            // difference.
            int year = now_year - d.getYear();

            if (now_month < d.getMonth()) {
                value = year - 1 + "";
            } else if (d.getMonth() == now_month && now_date < d.getDate()) {
                value = year - 1 + "";
            } else {
                value = year + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Picks a two-character sign name from s, whose first name is repeated at the end. index is
     * month * 2, less 2 when day falls before that month's cutoff in arr, which selects the
     * earlier sign. Example: month 3, day 25 gives cutoff 21, index 6 and "牡羊"; month 1, day 10
     * gives index 0 and "魔羯". Months outside 1 to 12 return an empty string.
     */
    public static String getAstro(int month, int day) {
        String s = "魔羯水瓶双鱼牡羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯";
        int[] arr = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };// 两个星座分割日
        String result = "";
        if (month <= 12 && month >= 1) {
            int index = month * 2 - (day < arr[month - 1] ? 2 : 0);
            result = s.substring(index, index + 2);
        }
        return result;
    }

    /**
     * Returns bit number (1-based, counted from the least significant bit) of b. The left shift
     * and then the unsigned right shift by 32 - number clear every higher bit, including the
     * sign-extension bits of a negative byte. The last shift moves the wanted bit to position 0.
     * Example: b = 4 and number 3 give 1, so true. Numbers 1 to 8 address the byte's own bits.
     */
    public static boolean getBit(byte b, int number) {
        int value = b << (32 - number);
        value = value >>> (32 - number);
        value = value >>> (number - 1);
        return value > 0;
    }

    /**
     * Reads four little-endian bytes starting at offset, the inverse of convertInt; by needs at
     * least offset + 4 bytes.
     */
    public static int getInt(byte[] by, int offset) {
        int a = convertbytetoint(by[offset + 3]);
        int b = convertbytetoint(by[offset + 2]);
        int c = convertbytetoint(by[offset + 1]);
        int d = convertbytetoint(by[offset + 0]);
        return d + (c << 8) + (b << 16) + (a << 24);
    }

    // 钱格式化
    public static String getMoneyString(double number) {
        return getMoneyString(number, 0);
    }

    public static String getMoneyString(double number, int padding) {
        return getMoneyString(number, padding, true);
    }

    /**
     * Builds a DecimalFormat pattern with decimalPlace zeros after the point; with useSpace true
     * the pattern groups digits by three. Example: 1234567.891 with 2 and true gives
     * "1,234,567.89", and with false gives "1234567.89". Rounding is half-even, so 2.5 with zero
     * places gives "2". The default locale supplies the separator characters.
     */
    public static String getMoneyString(double number, int decimalPlace, boolean useSpace) {
        char[] p = new char[decimalPlace];
        for (int i = 0; i < decimalPlace; i++)
            p[i] = '0';
        String pd = "";
        if (decimalPlace > 0)
            pd = "." + String.valueOf(p);
        DecimalFormat df = new DecimalFormat();
        String style = "##,##0";
        if (!useSpace)
            style = "####0";
        style += pd;
        // 设置保留位数
        df.applyPattern(style);
        String ss = df.format(number);
        return ss;
    }

    public static String getMoneyString(String number) {
        // Double.valueOf throws NumberFormatException for text that is not a number.
        return getMoneyString(Double.valueOf(number).doubleValue(), 0);
    }

    /**
     * Keeps up to three fraction digits and drops trailing zeros: 0.12345 gives "0.123" and 5.0
     * gives "5".
     */
    public static String getRateString(double number) {
        DecimalFormat df = new DecimalFormat();
        String style = "##0.###";
        // 设置保留位数
        df.applyPattern(style);
        return df.format(number);
    }

    /**
     * Inverse of convertShort: reads two little-endian bytes at offset and returns them signed, so
     * FF FF gives -1.
     */
    public static short getShort(byte[] by, int offset) {
        int x = convertbytetoint(by[offset + 1]);
        int y = convertbytetoint(by[offset + 0]);
        return (short) (y + (x << 8));
    }

    /**
     * Copies fixedLength bytes from startIndex into a new array; an out-of-range span throws from
     * System.arraycopy.
     */
    public static byte[] getString(byte[] originaldata, int startIndex, int fixedLength) {
        byte[] b = new byte[fixedLength];
        System.arraycopy(originaldata, startIndex, b, 0, fixedLength);
        return b;
    }

    public static void moveArray(byte[] source, int sourceIndex, byte[] dest, int destinationIndex, int length) {
        byte[] temp = new byte[length];
        System.arraycopy(source, sourceIndex, temp, 0, length);
        System.arraycopy(temp, 0, dest, destinationIndex, length);
    }

    /**
     * Adds 0.5 before truncating, so positive results round to the nearest whole number: 31 px at
     * density 2 gives 16.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns the file's bytes, or null when the file is absent or empty or an I/O error occurs.
     */
    public static byte[] read(String path) {
        byte[] b = null;
        try {
            File file = new File(path);
            if (file.exists() || file.canRead()) {
                int length = (int) file.length();
                if (length > 0) {
                    FileInputStream fis = new FileInputStream(file);
                    try {
                        b = new byte[length];
                        fis.read(b);
                    } finally {
                        fis.close();
                    }
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e2) {
        }
        return b;
    }

    /**
     * Uses the scaled density, so the user's font-size setting changes the result.
     */
    public static int sp2px(int sp) {
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, BaseApplication.getContext().getResources()
                .getDisplayMetrics());
        return pxValue;
    }

    /**
     * Replaces any existing file with data. Every I/O error is swallowed, so callers get no signal
     * of failure.
     */
    public static void write(String path, byte[] data) {
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            if (file.exists())
                file.delete();
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e1) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                }
            }
        }
    }

}
