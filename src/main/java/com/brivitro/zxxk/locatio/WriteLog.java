package com.brivitro.zxxk.locatio;

import android.os.Environment;

import com.brivitro.zxxk.configs.C;

import java.io.File;
import java.io.IOException;

/**
 * The location track log, a file in the app's folder on external storage.
 */
public class WriteLog {
	private static WriteLog instance;
	private File file;

	public static synchronized WriteLog getInstance() {
		if (instance == null) {
			instance = new WriteLog();
		}
		return instance;
	}

	/** Creates the folder and the log file if they are missing. */
	public void init() {
		File dir = new File(Environment.getExternalStorageDirectory(), C.DIR_ROOT + "/log");
		dir.mkdirs();
		file = new File(dir, "location.log");
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
