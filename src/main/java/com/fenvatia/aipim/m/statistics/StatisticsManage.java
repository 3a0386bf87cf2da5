/*
 * Records user actions as one-line XML-like records appended to a per-day file in the app's
 * private storage, then uploads finished days in batches. uploadActions starts two background
 * tasks: one reads each earlier day file ten lines at a time, sends each batch through
 * SrvOperate.uploadActions, deletes the file and saves each failed batch as its own error_ file;
 * the other retries existing error_ files the same way.
 */
package com.fenvatia.aipim.m.statistics;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvatia.aipim.m.other.SrvOperate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class StatisticsManage {

	private final static boolean ON_OFF = true;// 统计开关

	/**
	 * Suffix that keeps error file names distinct even when several failed batches are saved
	 * within the same millisecond.
	 */
	private final static AtomicInteger ERROR_FILE_SEQ = new AtomicInteger();

	/**
	 * 统计数据
	 * 
	 * @param context
	 * @param state
	 *            统计点的状态，参见ActionTypes
	 * @param detailedness
	 *            状态细化，例如统计着陆页需要统计URL
	 */
	public static void addAction(Context context, int state, String detailedness) {
		if (!ON_OFF) {
			return;
		}

		// Any IOException is dropped here, so a failed write loses that one record and never
		// reaches the caller.
		try {
			wirteAction(context, state, detailedness);
		} catch (IOException e) {
		}

	}

	private static String getFileName() {
		// Eight digits, year then month then day, in the default time zone; the upload filter
		// relies on this shape to tell day files from error_ files and to skip today's file.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String date = sdf.format(new Date());
		return date;
	}

	private static String getFileNameError() {
		// A first failure at time t gets the name error_t_0 and the next gets error_t_1, so
		// MODE_PRIVATE does not overwrite an earlier batch.
		return "error_" + System.currentTimeMillis() + "_" + ERROR_FILE_SEQ.getAndIncrement();
	}

	/**
	 * 写行为文件 <o><s>状态</s><d>状态细化</d><c></c><t>时间</t></o>
	 * 
	 * @throws IOException
	 */
	private static void wirteAction(Context context, int state, String detailedness) throws IOException {
		StringBuilder actionStr = new StringBuilder();
		actionStr.append("<o><s>");
		actionStr.append(state);
		actionStr.append("</s><d>");
		// Inserted without escaping; a null detail becomes the text null.
		actionStr.append(detailedness);
		actionStr.append("</d><c></c><t>");
		actionStr.append(System.currentTimeMillis());
		actionStr.append("</t></o>");
		actionStr.append("\n");
		// MODE_APPEND creates today's file if needed and adds to its end; the stream is opened and
		// closed on every call.
		FileOutputStream outputStream = context.openFileOutput(getFileName(), Context.MODE_APPEND);

		try {
			outputStream.write(actionStr.toString().getBytes());
		} finally {
			outputStream.close();
		}
	}

	private static void wirteActionError(Context context, ArrayList<String> datas) throws IOException {
		for (String str : datas) {
			// One file per failed batch; an empty list writes nothing.
			FileOutputStream outputStream = context.openFileOutput(getFileNameError(), Context.MODE_PRIVATE);
			try {
				outputStream.write(str.getBytes());
			} finally {
				outputStream.close();
			}
		}
	}

	private static ArrayList<String> read(Context context, String fileName) throws Exception {
		ArrayList<String> datas = new ArrayList<String>();
		FileInputStream inputStream = context.openFileInput(fileName);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuffer data = new StringBuffer();
		String line = reader.readLine();
		int count = 1;
		// Joins every ten lines, without separators, into one batch: 23 lines give batches of 10,
		// 10 and 3. Reading stops at end of file or at the first empty line.
		while (line != null && !"".equals(line)) {
			data = data.append(line);
			if (count == 10) {
				count = 0;
				datas.add(data.toString());
				data = new StringBuffer();
			}
			line = reader.readLine();
			count++;
		}
		if (data.length() > 0) {
			datas.add(data.toString());
		}
		inputStream.close();
		reader.close();
		return datas;
	}

	/**
	 * Same batching as read; an error file holds one batch with no newline, so it comes back as a
	 * single batch.
	 */
	private static ArrayList<String> readError(Context context, String fileName) throws Exception {
		ArrayList<String> datas = new ArrayList<String>();
		FileInputStream inputStream = context.openFileInput(fileName);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuffer data = new StringBuffer();
		String line = reader.readLine();
		int count = 1;
		while (line != null && !"".equals(line)) {
			data = data.append(line);
			if (count == 10) {
				count = 0;
				datas.add(data.toString());
				data = new StringBuffer();
			}
			line = reader.readLine();
			count++;
		}
		if (data.length() > 0) {
			datas.add(data.toString());
		}
		inputStream.close();
		reader.close();
		return datas;
	}

	/**
	 * 统计数据提交
	 */
	public static void uploadActions(final Context context) {

		// Taken once on the calling thread, so a task that runs after midnight still skips the
		// file that was today at call time.
		final String today = getFileName();
		/*
		 * 提交以前文件
		 */
		new AsyncTask<Context, Void, Void>() {

			@Override
			protected Void doInBackground(Context... params) {
				Context context = params[0];
				File[] files = context.getFilesDir().listFiles(new FileFilter() {

					@Override
					public boolean accept(File file) {
						if (file.isDirectory()) {
							return false;
						}
						String name = file.getName();
						// Only the day files written by wirteAction, except today's.
						return name.matches("\\d{8}") && !today.equals(name);
					}
				});
				for (File file : files) {
					try {
						ArrayList<String> datas = read(context, file.getName());
						ArrayList<String> datasError = new ArrayList<String>();
						for (String str : datas) {
							boolean flag = SrvOperate.uploadActions(context, "<m>" + str + "</m>");
							if (!flag) {
								datasError.add(str);
							}
						}
						// Retries until the file is gone and only then rewrites failures, so
						// uploaded batches are not sent again; if reading or uploading throws, the
						// file stays for the next call.
						while (!context.deleteFile(file.getName())) {

						}
						wirteActionError(context, datasError);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		}.execute(context);

		/*
		 * 提交之前错误文件
		 */
		new AsyncTask<Context, Void, Void>() {

			@Override
			protected Void doInBackground(Context... params) {
				Context context = params[0];
				File[] files = context.getFilesDir().listFiles(new FileFilter() {
					@Override
					public boolean accept(File file) {
						if (file.isFile() && file.getName().startsWith("error_")) {
							return true;
						}
						else {
							return false;
						}
					}
				});
				for (File file : files) {
					try {
						// Successful batches vanish with the file; failed ones are saved again
						// under new error_ names.
						ArrayList<String> datas = readError(context, file.getName());
						ArrayList<String> datasError = new ArrayList<String>();
						for (String str : datas) {
							boolean flag = SrvOperate.uploadActions(context, "<m>" + str + "</m>");
							if (!flag) {
								datasError.add(str);
							}
						}
						while (!context.deleteFile(file.getName())) {

						}
						wirteActionError(context, datasError);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		}.execute(context);
	}
}
