/*
 * Fetches a remote XML list of apps to recommend, plus their logo images, and keeps copies in a
 * cache folder on external storage. A single shared instance picks a zh or en subfolder once, from
 * the system language, and creates it. loadConfigXML downloads and parses the config, compares its
 * version code with the cached copy, records the result in isNeedUpdate and rewrites the cache. If
 * the connection fails, it parses the local copy instead. loadLogoBitmap reads that flag, so logos
 * are fetched again only after a config load has found a new version.
 */
package com.fenvatia.aipim.d.pusheachother;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.fenvatia.aipim.d.pusheachother.model.PushEachOtherConfig;
import com.fenvatia.aipim.d.xinge.ImageUtil;
import com.fenvatia.aipim.m.util.FileUtil;
import com.fenvatia.aipim.m.util.SystemUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CacheController {
	private static CacheController instance;
	private static final String CONFIG_FILE_NAME = "config.xml";
	/**
	 * Static base path; the constructor appends the language folder to it, and the singleton
	 * ensures that append happens only once.
	 */
	private static String cacheRoot = Environment.getExternalStorageDirectory().getPath() +
			"/docs_matter/hotsoftware";
	/**
	 * Set by loadConfigXML and read by loadLogoBitmap. It is false until a config load sets it, so
	 * before that any cached logo that exists is used.
	 */
	private boolean isNeedUpdate = false;
	private CacheController(){
		if("zh_CN".equals(SystemUtil.getCurrentSystemLanguage())){
			cacheRoot += "/zh";
		}
		else{
			cacheRoot += "/en";
		}
		File file = new File(cacheRoot);
		if(!file.exists()){
			file.mkdirs();
		}
	}
	
	/**
	 * synchronized so that concurrent first calls create only one instance and append the language
	 * folder only once.
	 */
	public static synchronized CacheController getInstance(){
		if(instance == null){
			instance = new CacheController();
		}
		return instance;
	}
	
	public PushEachOtherConfig loadConfigXML(String url){
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		try {
			
			//<1>get HttpURLConnection
			URL httpUrl = new URL(url);
			conn = (HttpURLConnection) httpUrl.openConnection();
			conn.setRequestMethod("GET");
			// 5000 ms connect timeout. A failure here or in getInputStream goes to the cached-file
			// fallback below.
			conn.setConnectTimeout(5000);
			inputStream = conn.getInputStream();
			
		} catch (Exception e) {
			if(conn != null){
				conn.disconnect();
			}
			//<2>if Exception happen,find file cache in disk
			try{
				InputStream instream = readLocalFile(url);
				PushEachOtherConfig config = PullConfigParser.parse(instream);
				instream.close();
				return config;
			}catch(Exception ex){
				// Any exception while reading or parsing the fallback copy ends with null.
				return null;
			}
		}
		
		if(inputStream == null){
			return null;
		}
		
		try {
			
			// The whole response is buffered in memory so it can be parsed from one stream and
			// written to disk from a second, independent stream.
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			
			byte data[] = new byte[1024];
			int length = -1;
			while((length = inputStream.read(data)) >-1){
				outputStream.write(data,0,length);
			}
			outputStream.flush();
			
			InputStream stream1 = new ByteArrayInputStream(outputStream.toByteArray());
			InputStream stream2 = new ByteArrayInputStream(outputStream.toByteArray());
			
			//<1>parse the config xml from http
			PushEachOtherConfig config = PullConfigParser.parse(stream1);
			
			//<2>compare the cached config file on disk with the new one
			InputStream instream = readLocalFile(url);
			// Reset on each call so that a previous result does not carry over.
			isNeedUpdate = false;
			if(instream == null){
				isNeedUpdate = true;
				saveInputStream(stream2,CONFIG_FILE_NAME);
				
				stream1.close();
				stream2.close();
				
				return config;
			}
			
			PushEachOtherConfig configsd = null;
			try {
				configsd = PullConfigParser.parse(instream);
			} catch (Exception ex) {
				configsd = null;
			}
			
			// A refresh is flagged when the cached copy does not parse or the versions differ. For
			// example, server 5 against cached 4 sets it to true; 5 against 5 leaves it false.
			if(configsd == null || config.getVersionCode() != configsd.getVersionCode()){
				isNeedUpdate = true;
			}
			
			// The cache is overwritten even when the versions match.
			saveInputStream(stream2,CONFIG_FILE_NAME);
			
			stream1.close();
			stream2.close();
			instream.close();
			
			return config;
			
		} catch (Exception e) {
			// Any failure while parsing or saving returns null; the finally block still closes the
			// stream and disconnects.
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			conn.disconnect();
		}
		
		
	}
	
	/**
	 * Looks in cacheRoot for the file name taken from the URL. Returns null when the file is
	 * missing or cannot be opened.
	 */
	private InputStream readLocalFile(String url){
		String name = FileUtil.getFileName(url);
		String filePath = cacheRoot + File.separator + name;
		File file = new File(filePath);
		if(file.exists()){
			try {
				return new FileInputStream(file);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		else{
			return null;
		}
		
	}
	
	public Bitmap loadLogoBitmap(String url) throws Exception{
		String name = FileUtil.getFileName(url);
		String filePath = cacheRoot + File.separator + name;
		File file = new File(filePath);
		
		Bitmap result = null;
		// The cached logo is used only when the file exists and the last config load found no
		// version change; otherwise it is downloaded again.
		if(file.exists() && !isNeedUpdate){
			result = getDiskBitmap(filePath);
		}
		else{
			result = ImageUtil.getImage(url);
			if(result == null){
				return null;
			}
			// The downloaded bitmap is re-encoded as PNG at quality 100 and saved under the URL's
			// file name, replacing any older copy.
			saveInputStream(Bitmap2InputStream(result), name);
		}
		return result;
	}
	
	private InputStream Bitmap2InputStream(Bitmap bm){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}
	
	/**
	 * Returns null when the file is missing or cannot be decoded; decode exceptions are swallowed.
	 */
	private Bitmap getDiskBitmap(String pathString){
		Bitmap bitmap = null;
		try {
			File file = new File(pathString);
			if(file.exists()){
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		} catch (Exception e) {
		}
		return bitmap;
	}
	
	/**
	 * Overwrites any existing file with the same name. Errors are printed and not rethrown, so the
	 * caller gets no signal that the write failed.
	 */
	private void saveInputStream(InputStream stream,String fileName){
		String filePath = cacheRoot + File.separator + fileName;
		File file = new File(filePath);
		OutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(file);
			
			byte data[] = new byte[4096];
			int length = -1;
			while((length = stream.read(data)) != -1){
				outputStream.write(data,0,length);
			}
			outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			try {
				outputStream.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
}
