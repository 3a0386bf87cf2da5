/*
 * Application subclass that holds process-wide state: external-storage path and size constants,
 * the OCR engine, Live Connect client objects and two document group ids. onCreate stores the
 * running instance in the static application field and replaces the package-name and app-path
 * defaults with the real package name. It then sets the config name and builds the engine, so
 * getInstance, getEngine and getAppPath depend on it having run. Static helpers compute the
 * signing certificate's SHA-1 fingerprint, apply the stored UI language and report free external
 * space. initDir creates the image folders and writes bundled watermark images into one of them.
 */
package com.fenvatia.aipim.m.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveConnectClient;
import com.microsoft.live.LiveConnectSession;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.Setting;
import com.fenvatia.aipim.m.util.Product;

import mellerel.doc.reader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 
 * AppApplication
 * 
 */
public class App extends Application {

	/**
	 * App Public
	 */
	public static final String FSPACE = "  ";
	public static final String SPACE = " ";
	public static final String TAB = "    ";
	public static final boolean IS_PAY = false;

	/**
	 * OCR Type
	 */
	public static final int OCR_TYPE_DOC = 0;
	public static final int OCR_TYPE_BCR = 1;

	/**
	 * File Path
	 */
	public static final String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
	
	/**
	 * Every app folder sits under this base. Each *_FOLDER constant starts with a slash so it can
	 * be appended directly; for example, base plus IMAGE_FOLDER gives
	 * <root>/docs_matter/images_ocr.
	 */
	public static final String SDCARD_BASE_PATH = SDCARD_ROOT_PATH + "/docs_matter";
	public static final String ICON_PREFIX = "/icon_";
	public static final String IMAGE_FOLDER = "/images_ocr";
	public static final String WATERMARK_IMAGE_FOLDER = "/watermark_image";
	public static final String WORD_FOLDER = "/word_ocr";
	public static final String RTF_FOLDER = "/rtf_ocr";
	public static final String PDF_FOLDER = "/pdf_ocr";
	public static final String TXT_FOLDER = "/txt_ocr";
	public static final String JSON_FOLDER = "/json_ocr";
	public static final String VCARD_FOLDER = "/vcard";

	public static final String IMAGES_FOLDER = "/image_folder";
	/**
	 * Computed during class initialization, which runs static fields in textual order. It relies
	 * on SDCARD_BASE_PATH being declared above it; if that field were declared below, the path
	 * would begin with "null".
	 */
	public static final String SHARE_IMAGE_PATH = getImagesDir() + "/tempPicture.jpg";
	
	public static final String EXPORT_PATH = SDCARD_ROOT_PATH + "/DocsMatterExportedFiles";
	
	// TEST
	public static final String BATRECOGNIZINGDOCS_TEST_PATH = SDCARD_ROOT_PATH + "/BatRecognizingDocsTestFolder";
	public static String path = Environment.getExternalStorageDirectory().getPath()+ "/DCIM/ocrmode/";
	/**
	 * Image Size
	 */
	public static final int ICON_WIDTH = 80;
	public static final int ICON_HEIGHT = 60;
	public static final int THUMB_WIDTH = 640;
	public static final int THUMB_HEIGHT = 480;

	/**
	 * Key
	 */
	public static String OCR_TYPE_KEY = "OCR_TYPE";
	/**
	 * FIELD_DIR keeps its literal path; unlike APP_PATH, it is not rewritten in onCreate.
	 */
	public static String FIELD_DIR = "/data/data/scan.bcr/tmp";

	/**
	 * Value
	 */
	private static String TAG = "Applcation";
	/**
	 * Defaults that onCreate overwrites from getPackageName(). Getters called before then return
	 * these literals.
	 */
	private static String APP_PACKAGE_NAME = "scan.bcr";
	private static String APP_PATH = "/data/data/scan.bcr";
	/**
	 * Null until onCreate assigns it, so getInstance and getEngine rely on the application object
	 * having been created.
	 */
	public static App application;

	/**
	 * Engine
	 */
	private DOcrEngine mOcrEngine;

	/**
	 * Live Connect
	 */
	private LiveAuthClient mAuthClient;
	private LiveConnectClient mConnectClient;
	private LiveConnectSession mSession;

	public int docGroupIdOther = 0;
	public int docGroupIdNoReco = 0;

	/**
	 * Permission List
	 */
	private String[] mPermission = new String[]{
			"android.permission.INTERNET",
			"android.permission.CAMERA",
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_SETTINGS",
			"android.permission.MODIFY_AUDIO_SETTINGS",
			"android.permission.READ_PHONE_STATE"};

	public static App getInstance() {
		return application;
	}

	/**
	 * Returns the first signing certificate's fingerprint as uppercase hex pairs separated by
	 * colons. Each digest byte is converted to hex, zero-padded to two characters and followed by
	 * a colon, and the final colon is cut off. For bytes 0x0A and 0xFF this gives "0A:FF"; a SHA-1
	 * digest is 20 bytes, so the result is 59 characters. Any exception is printed and null is
	 * returned.
	 */
	public static String sHA1(Context context) {
		try {
                PackageInfo info = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_SIGNATURES);
				byte[] cert = info.signatures[0].toByteArray();
				MessageDigest md = MessageDigest.getInstance("SHA1");
				byte[] publicKey = md.digest(cert);
				StringBuffer hexString = new StringBuffer();
				for (int i = 0; i < publicKey.length; i++) {
	                // The 0xFF mask stops negative bytes from sign-extending; without it,
	                // (byte)0xFF would become "ffffffff" instead of "ff".
	                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);

	                if (appendString.length() == 1)
	                   hexString.append("0");
	                hexString.append(appendString);
	                hexString.append(":");
				}
				String result = hexString.toString();
				return result.substring(0, result.length()-1);
			} catch (Exception e) {
	            e.printStackTrace();
            }
            return null;
        }

	
	/**
	 * Overwrites the locale in the context's current configuration from the stored language code,
	 * then pushes it back with updateConfiguration. Only resources resolved after this call use
	 * the new language.
	 */
	public static void updateUiLang(Context context){
		Configuration conf = context.getResources().getConfiguration();
		
		Debug.i(TAG, "PreferencesBCR.getUiLanguage() = " + PreferencesBCR.getUiLanguage(context));
		Debug.i(TAG, "Configuration.locale = " + conf.locale.toString());
		
		// 1: English, 2: Japanese, 3: Simplified Chinese, 4: Traditional Chinese
		switch (PreferencesBCR.getUiLanguage(context)) {
		case 1:
			conf.locale = Locale.ENGLISH;
			break;
		case 2:
			conf.locale = Locale.JAPANESE;
			break;
		case 3:
			conf.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case 4:
			conf.locale = Locale.TRADITIONAL_CHINESE;
			break;
			
		// Any code other than 1 to 4, such as 0, falls back to Simplified Chinese and saves 3, so
		// the next call takes case 3 directly.
		default:
			conf.locale = Locale.SIMPLIFIED_CHINESE;
			PreferencesBCR.saveUiLanguage(context, 3);
			break;
		}
		
		context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
		
		Debug.i(TAG, "------------------------------------------------------------");
		Debug.i(TAG, "Configuration.locale = " + conf.locale.toString());
	}
	
	
	public static String getAppPackageName() {
		return APP_PACKAGE_NAME;
	}

	public static String getAppPath() {
		return APP_PATH;
	}

	public static String getAppLibPath() {
		return APP_PATH + "/lib";
	}

	public static String getBaseDir() {
		return SDCARD_BASE_PATH;
	}
	
	public static String getWatermarkImagesDir(){
		return SDCARD_BASE_PATH + WATERMARK_IMAGE_FOLDER;
	}
	
	public static String getImagesDir() {
		return SDCARD_BASE_PATH + IMAGE_FOLDER;
	}
	
	public static String getWordDir() {
		return SDCARD_BASE_PATH + WORD_FOLDER;
	}

	public static String getVCardDir() {
		return SDCARD_BASE_PATH + VCARD_FOLDER;
	}

	public static String getImagePath(String fileName) {
		return SDCARD_BASE_PATH + IMAGE_FOLDER + File.separator + fileName;
	}

	/**
	 * Converts bytes to whole megabytes by integer division and requires at least 1. For example,
	 * 1,572,864 bytes gives 1 and true, while 1,048,575 bytes gives 0 and false. The unmounted
	 * result of -1 also divides to 0, so it returns false.
	 */
	public static boolean checkExternalMemoryAvailable() {
		long leftSize = getExternalMemoryAvailableSize();
		leftSize = leftSize / 1024 / 1024;
		return leftSize < 1 ? false : true;
	}

	/**
	 * Returns free bytes on external storage as available blocks times block size, or -1 when the
	 * storage state is anything other than mounted.
	 */
	public static long getExternalMemoryAvailableSize() {
		long nLeftSize = -1;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(path.getPath());
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			nLeftSize = availCount * blockSize;
		}
		return nLeftSize;
	}

	/**
	 * Reads the engine through the static instance, so it needs onCreate to have set both
	 * application and mOcrEngine.
	 */
	public static DOcrEngine getEngine() {
		return application.mOcrEngine;
	}

	public LiveAuthClient getAuthClient() {
		return mAuthClient;
	}

	public void setAuthClient(LiveAuthClient authClient) {
		this.mAuthClient = authClient;
	}

	public LiveConnectClient getConnectClient() {
		return mConnectClient;
	}

	public void setConnectClient(LiveConnectClient connectClient) {
		this.mConnectClient = connectClient;
	}

	public LiveConnectSession getSession() {
		return mSession;
	}

	public void setSession(LiveConnectSession session) {
		this.mSession = session;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first, so code reached from the steps below that calls getInstance finds this
		// instance.
		application = this;
		APP_PACKAGE_NAME = getPackageName();
		// Rebuilt from the real package name; for example, package a.b gives /data/data/a.b, and
		// getAppLibPath appends /lib to it.
		APP_PATH = "/data/data/" + APP_PACKAGE_NAME;
        Product.init(APP_PACKAGE_NAME);
		Setting.CONFIG_NAME = Product.getCfgName(APP_PACKAGE_NAME);
		mOcrEngine = new DOcrEngine(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Debug.d(TAG, "onTerminate()");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Debug.d(TAG, "onConfigurationChanged(Configuration newConfig)");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Debug.d(TAG, "onLowMemory()");
	}
	
	
	/**
	 * The folders are created before storeWatermarkImageToSD because FileOutputStream cannot
	 * create missing parent directories.
	 */
	public void initDir(){
		File imagesDir = new File(getImagesDir());		
		if(!imagesDir.exists()){
			imagesDir.mkdirs();
		}
		
		File watermarkDir = new File(getWatermarkImagesDir());
		if(!watermarkDir.exists()){
			watermarkDir.mkdirs();
		}
		
		storeWatermarkImageToSD(getWatermarkImagesDir());
	}
	
	/**
	 * Writes three bundled watermark drawables (cns, cnt, en) into destDir the same way. For each
	 * one it decodes the resource and returns at once if the .jpg file already exists. Otherwise
	 * it compresses the bitmap as JPEG at quality 100, recycles it and renames the file to the
	 * same path without its extension. An existing .jpg therefore ends the method before any later
	 * image is handled.
	 */
	private void storeWatermarkImageToSD(String destDir){
		FileOutputStream fileOutputStream = null;
		String cnsWatermarkPath = destDir + "/cns_watermark.jpg";
		Bitmap cnsWatermarkBmp = BitmapFactory.decodeResource(getResources(), R.drawable.cns_watermark);
		File cnsWatermarkFile = new File(cnsWatermarkPath);
		if(cnsWatermarkFile.exists()){
			return;
		}
		try {
			fileOutputStream = new FileOutputStream(cnsWatermarkFile);
			// Quality 100 is the highest JPEG setting, keeping the stored watermark as close to
			// the drawable as the format allows.
			cnsWatermarkBmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			cnsWatermarkBmp.recycle();
			closeQuietly(fileOutputStream);
		}
		if(cnsWatermarkFile.exists()){
			// strip the ".jpg" extension from the stored file name
			cnsWatermarkFile.renameTo(new File(cnsWatermarkPath.substring(0, cnsWatermarkPath.length()-4)));
		}
		
		String cntWatermarkPath = destDir + "/cnt_watermark.jpg";
		Bitmap cntWatermarkBmp = BitmapFactory.decodeResource(getResources(), R.drawable.cnt_watermark);
		File cntWatermarkFile = new File(cntWatermarkPath);
		if(cntWatermarkFile.exists()){
			return;
		}
		try {
			fileOutputStream = new FileOutputStream(cntWatermarkFile);
			cntWatermarkBmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			cntWatermarkBmp.recycle();
			closeQuietly(fileOutputStream);
		}
		if(cntWatermarkFile.exists()){
			// length() - 4 removes the four characters of ".jpg"; for example,
			// destDir/cnt_watermark.jpg becomes destDir/cnt_watermark.
			cntWatermarkFile.renameTo(new File(cntWatermarkPath.substring(0, cntWatermarkPath.length()-4)));
		}
		
		String enWatermarkPath = destDir + "/en_watermark.jpg";
		Bitmap enWatermarkBmp = BitmapFactory.decodeResource(getResources(), R.drawable.en_watermark);
		File enWatermarkFile = new File(enWatermarkPath);
		if(enWatermarkFile.exists()){
			return;
		}
		try {
			fileOutputStream = new FileOutputStream(enWatermarkFile);
			enWatermarkBmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			enWatermarkBmp.recycle();
			closeQuietly(fileOutputStream);
		}
		if(enWatermarkFile.exists()){
			enWatermarkFile.renameTo(new File(enWatermarkPath.substring(0, enWatermarkPath.length()-4)));
		}
	}
	
	/**
	 * Null-tolerant close that prints an error instead of throwing, so it can run in a finally
	 * block whether or not the stream was ever opened.
	 */
	private static void closeQuietly(FileOutputStream out) {
		if (out == null) {
			return;
		}
		try {
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int getDocGroupIdOther() {
		return docGroupIdOther;
	}

	public void setDocGroupIdOther(int docGroup) {
		this.docGroupIdOther = docGroup;
	}

	public int getDocGroupIdNoReco() {
		return docGroupIdNoReco;
	}

	public void setDocGroupIdNoReco(int docGroup) {
		this.docGroupIdNoReco = docGroup;
	}

    public static String getOldDatabasePath() {
        return "";
    }

    
    
}
