/*
 * Writes a multipart/form-data request body straight into an HttpURLConnection. The constructor
 * sets the content type with a boundary and opens the output stream, addFormField and addFilePart
 * each write one boundary-delimited part, and finish writes the closing boundary and closes the
 * stream. Text goes through a UTF-8 PrintWriter and file bytes through the raw stream beneath it,
 * so the writer is flushed before any raw bytes to keep them in order.
 */
package com.priratra.finance.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;

public class MultipartWriter {

	private final String boundary;
	private String charset;
	private HttpURLConnection connection;
	private OutputStream outputStream;
	private PrintWriter writer;

	public MultipartWriter(HttpURLConnection con) throws IOException {
		this.charset = "utf-8";

		// A new boundary for each writer, built from the current time in milliseconds; it must not
		// occur inside any part.
		boundary = "===" + System.currentTimeMillis() + "===";

		connection = con;
		con.setUseCaches(false);
		con.setDoOutput(true); // indicates POST method
		con.setDoInput(true);
		con.setRequestProperty("Content-Type",
				"multipart/form-data; boundary=" + boundary);

		// getOutputStream connects, so every request property must be set on con before this line.
		outputStream = connection.getOutputStream();
		// Auto-flush acts only on println, printf and format, not append, so each method below
		// flushes by hand.
		writer = new PrintWriter(new OutputStreamWriter(outputStream, charset),
				true);
	}

	public void addFilePart(String fieldName, File uploadFile,
			String contentType) throws IOException {
		String fileName = uploadFile.getName();

		writer.append("--" + boundary).append("\r\n");
		writer.append(
				"Content-Disposition: form-data; name=\"" + fieldName
						+ "\"; filename=\"" + fileName + "\"").append("\r\n");
		writer.append("Content-Type: " + contentType).append("\r\n");
		writer.append("\r\n");
		// The part headers must reach the stream before the file bytes are written to outputStream
		// directly, or they could land after the data.
		writer.flush();

		FileInputStream inputStream = new FileInputStream(uploadFile);
		try {
			byte[] buffer = new byte[4096];
			int bytesRead = -1;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
			outputStream.flush();
		} finally {
			inputStream.close();
		}

		// Ends the file data with CRLF before the next boundary.
		writer.append("\r\n");
		writer.flush();
	}

	public void addFormField(String name, String value) {
		writer.append("--" + boundary).append("\r\n");
		writer.append("Content-Disposition: form-data; name=\"" + name + "\"")
				.append("\r\n");
		writer.append("\r\n");
		writer.append(value).append("\r\n");
		writer.flush();
	}

	public void addHeaderField(String name, String value) {
		// The line goes into the body stream, not onto the connection as a request header.
		writer.append(name + ": " + value).append("\r\n");
		writer.flush();
	}

	public void finish() {
		// The closing delimiter is the boundary followed by "--"; closing the writer also closes
		// the connection's output stream.
		writer.append("\r\n").flush();

		writer.append("--" + boundary + "--").append("\r\n");
		writer.close();
	}
}
