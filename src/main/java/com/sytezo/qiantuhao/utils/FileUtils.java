/*
 * Checks and writes files under the external storage root, whose path, ending in a slash, is read
 * once per instance so relative names append directly.
 */
package com.sytezo.qiantuhao.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 外部存储上的文件：路径都相对于外部存储根目录，例如 "rzjf/1.png"。
 */
public class FileUtils {

	private String SDPATH;

	public FileUtils() {
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * 判断外部存储上的文件是否存在
	 */
	public boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	/**
	 * 把流写入外部存储上的 path + fileName，已有的文件被覆盖；目录不存在时先建立。
	 * 写入失败时删掉写了一半的文件并抛出异常。
	 */
	public File write2SDFromInput(String path, String fileName, InputStream input) throws IOException {
		File dir = new File(SDPATH + path);
		// mkdirs runs only when the directory is missing; a false result then means it could not
		// be made.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, fileName);
		OutputStream output = null;
		boolean done = false;
		try {
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];
			int len;
			// The caller owns and closes the input stream.
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
			done = true;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					// A failed close counts as a failed write, so the file is deleted rather than
					// kept half-written.
					done = false;
				}
			}
			if (!done) {
				file.delete();
			}
		}
		return file;
	}
}
