/*
 * Downloads a URL into external storage through FileUtils, reporting success as 0 and any failure
 * as -1 instead of throwing.
 */
package com.sytezo.qiantuhao.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络文件到外部存储（在子线程里调用）。
 */
public class HttpDownloader {

	/**
	 * 下载 urlStr 存为外部存储上的 path + fileName，已有的同名文件被替换。
	 *
	 * @return 0 成功，-1 失败
	 */
	public int downFile(String urlStr, String path, String fileName) {
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			// Timeouts are in milliseconds: 10 s to connect, 20 s between reads.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// A status other than 200 fails before any file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			inputStream = conn.getInputStream();
			FileUtils fileUtils = new FileUtils();
			fileUtils.write2SDFromInput(path, fileName, inputStream);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			// Runs on every return path, closing the body stream and then the connection.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
