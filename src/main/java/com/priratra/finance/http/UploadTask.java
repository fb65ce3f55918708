/*
 * Posts a multipart form with one picture as a network task. The constructor writes the bitmap as
 * a JPEG file, scaled to 800 pixels wide when wider; doRequest sends the param's fields and that
 * file to the param's URL with cookies, saves cookies after, and reads the reply. A failed write
 * leaves uploadFile null; a failed request returns an empty string.
 */
package com.priratra.finance.http;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.param.BaseParam;
import com.priratra.finance.utils.MultipartWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class UploadTask extends NetworkTask {
    private static final long serialVersionUID = -2177532606418552603L;
    // 上传 文件
	public File uploadFile = null;

	protected UploadTask(BaseParam param, ServiceMap serviceType,
			Bitmap bitmap, File codeCacheDir, String message,
			Serializable handler, int[] taskWhat) {
		super(param, serviceType, message, handler, taskWhat);

		// Runs at construction, so the file is written before doRequest can run.
		uploadFile = getBitmapToFile(bitmap, codeCacheDir);
	}

	public static File getBitmapToFile(Bitmap bmp, File dir) {

		File file = null;
		try {
			// Each call reuses the file named map in dir, overwriting what an earlier upload left
			// there.
			file = new File(dir, "map");
			file.createNewFile();
			Bitmap bitmapOrg = bmp;
			// Only images wider than 800 pixels are scaled; when they are, the caller's bitmap is
			// recycled by resizeBitmap and cannot be drawn again.
			if (bitmapOrg.getWidth() > 800) {
				bitmapOrg = resizeBitmap(bitmapOrg, 800);
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// 将bitmap压缩成jpg照片
			bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			byte[] bitmapdata = bos.toByteArray();
			// 写入文件
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(bitmapdata);
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int w) {
		Bitmap result = bitmap;
		int width = result.getWidth();
		int height = result.getHeight();
		float sx = (float) w / width;
		// Target height is cut to a whole pixel before the scale is worked out: 1000x333 gives
		// 0.333*800 = 266.4, cut to 266, so sy = 266/333 and the result is 800x266.
		float sy = (float) (int) (((float) height / width) * w) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		bitmap.recycle();
		return result;
	}

	private void writeToOutputStream(HttpURLConnection urlConnection)
			throws IOException {
		MultipartWriter writer = new MultipartWriter(urlConnection);
		for (Map.Entry<String, String> entry : param.toGetParamMap().entrySet()) {
			writer.addFormField(entry.getKey(), entry.getValue());
		}
		writer.addFilePart("file", new File(uploadFile.toString()), "jpg");
		writer.finish();
	}

	@Override
	protected String doRequest() {
		String result = "";
		try {
			SSLContext sc = SSLContext.getInstance("TLS");

			// 使用系统默认的证书校验
			sc.init(null, null, new SecureRandom());
			// This replaces the default factory for every HttpsURLConnection opened later in the
			// process, not only this upload.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

			URL url = new URL(param.getUrl());
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod(AppUtils.methodPost);
			urlConnection.setRequestProperty("connection", "Keep-Alive");

			if (urlConnection instanceof HttpsURLConnection) {
				((HttpsURLConnection) urlConnection).setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
			}

			// Cookie headers go on before the body is written, as HttpURLConnection rejects header
			// changes once it has connected.
			CookieHelper.addCookieProperty(urlConnection);

			writeToOutputStream(urlConnection);

			CookieHelper.saveCookies(urlConnection);

			result = getResponseString(urlConnection);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
