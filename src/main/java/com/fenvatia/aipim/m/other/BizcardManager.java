/*
 * Stores scanned documents and their OCR results in a local SQLite database, together with
 * document groups, document-to-group link rows, auto-scan image records and group rules. One
 * shared instance comes from get(), and nearly every instance method opens a readable or writable
 * handle, runs its statements, then calls close(), so the connection is reopened on each call. The
 * static cursor parsers build Document, DGroup and similar objects from rows, and they rely on the
 * static mContext set by the constructor. Most methods synchronize on mDBHandler, so get() must
 * have run before them. Rows are scoped to a user through PIM_USER, compared with
 * MSyncConfig.getUserName, while OCR rows come either from the static DOcrEngine.allcharacterInfos
 * list or from a document's own character list.
 */
package com.fenvatia.aipim.m.other;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.fragment.DocFragment;
import com.fenvatia.aipim.d.sync.DMapping;
import com.fenvatia.aipim.d.sync.DSyncResult;
import com.fenvatia.aipim.d.vo.DBizGroup;
import com.fenvatia.aipim.d.vo.DBizGroupList;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.DField;
import com.fenvatia.aipim.d.vo.DFieldList;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.DMultiBizInfo;
import com.fenvatia.aipim.d.vo.DOcrData;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.d.vo.GroupRule;
import com.fenvatia.aipim.d.vo.NoRecognizeDocs;
import com.fenvatia.aipim.d.vo.ScanImage;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.util.Product;

import mellerel.doc.reader.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SQLiteOpenHelper over the file bcr.db2: the framework calls onCreate for a new file and
 * onUpgrade when the stored version is below the one passed to the constructor, and both build the
 * schema that the query methods below read.
 */
public class BizcardManager extends SQLiteOpenHelper {

	// ---------------------------------------------
	// the constant params
	// ---------------------------------------------

	// database name
	public static final String DB_FILENAME = "bcr.db2";
			
	/**
	 * Schema version steps, each one greater than the last and all sharing the same
	 * Product.REG_MARK offset; onUpgrade tests oldVersion against them in ascending order, so a
	 * device that skipped several releases runs every missing step in one call.
	 */
	private static final int DB_VERSION = Product.REG_MARK * 10000 + 1000000068;
	private static final int DB_VERSION1 = Product.REG_MARK * 10000 + 1000000069;
	private static final int DB_VERSION2 = Product.REG_MARK * 10000 + 1000000070;
	private static final int DB_VERSION3 = Product.REG_MARK * 10000 + 1000000071;
	private static final int DB_VERSION4 = Product.REG_MARK * 10000 + 1000000072;
	private static final int DB_VERSION5 = Product.REG_MARK * 10000 + 1000000073;
	private static final int DB_VERSION6 = Product.REG_MARK * 10000 + 1000000074;
	
	/**
	 * Table names, public so other classes can name the same tables; every query in this class
	 * goes through these constants.
	 */
	public static final String DOC_TB_BIZCARD = "t_bizcard";
	public static final String DOC_TB_GROUP = "t_group";
    public static final String DOC_TB_BIZ_GROUP = "t_biz_group";
    public static final String DOC_TB_GROUPRULE = "t_grouprule";
    public static final String DOC_TB_OCRDATA = "t_ocrdata";
    public static final String DOC_TB_AUTO_SCAN_DATA = "t_scan_data";
    
    /**
     * Group ids: 0 and 1 are the rows doc_initData seeds, -10 and -11 are the rows seeded by
     * doc_initData and by the last upgrade step, and doc_updateDoc2 writes DOC_GROUP_ID_OTHER into
     * a document's GROUP_ID.
     */
    public static final int DOC_GROUP_ID_ALL = 0;
    public static final int DOC_GROUP_ID_NONE = 1;
    public static final int DOC_GROUP_ID_COMMONLY = 2;
    public static final int DOC_GROUP_ID_LATELY = 3;
    public static final int DOC_GROUP_ID_ADD = 4;
    public static final int DOC_GROUP_ID_DOCS = 5;
    public static final int DOC_GROUP_ID_CARDS = 6;
    public static final int DOC_GROUP_ID_CREDENTIALS = 7;
    public static final int DOC_GROUP_ID_SCREEN_CAPTURE = 8;
    public static final int DOC_GROUP_ID_OTHER_IMAGES = 9;
    public static final int DOC_GROUP_ID_NO_RECO = -10;
    public static final int DOC_GROUP_ID_OTHER = -11;
    //	 排序常数
    public static final int SORT_TYPE_NAME_ASC = 1;   //名字升序
    public static final int SORT_TYPE_NAME_DESC = 2;  //名字降序
    public static final int SORT_TYPE_DATE_ASC = 3;   //日期升序
    public static final int SORT_TYPE_DATE_DESC = 4;  //日期降序
    public static final int SORT_TYPE_CORP_ASC = 5;   //公司名升序
    public static final int SORT_TYPE_CORP_DESC = 6;  //公司名降序
    
    // ---------------------------------------------
    // the public static params
    // ---------------------------------------------

    /** sync result */
    public static DSyncResult syncResult1 = new DSyncResult();
    public static int i = 0;
    
	// ---------------------------------------------
	// the private static params
	// ---------------------------------------------

	/** the database handler */
	private static BizcardManager mDBHandler;
	/**
	 * Static because the static parsers doc_readGroupRets and doc_getBizcard build DGroup and
	 * Document objects with it and read string resources, so an instance must have been
	 * constructed before any of them run.
	 */
	private static Context mContext;
	/**
	 * Handles from the latest getReadableDatabase or getWritableDatabase call; each method
	 * overwrites them, and methods that take no lock share them with any other thread in this
	 * class.
	 */
	private SQLiteDatabase rdb, wdb;

	/**
	 * Passes DB_VERSION5 as the schema version, so an existing file stored at a lower version gets
	 * the onUpgrade steps up to that point; the constructor does not set mDBHandler, which only
	 * get() assigns.
	 */
	public BizcardManager(Context context) {
		super(context, DB_FILENAME, null, DB_VERSION5);

		mContext = context;
	}

	/**
	 * Lazy singleton with no locking of its own; the first caller's context is kept, and later
	 * contexts are ignored because the constructor runs only once.
	 */
	public static BizcardManager get(Context context) {

		if (mDBHandler == null) {
			mDBHandler = new BizcardManager(context);
		}

		return mDBHandler;
	}
	
	 // 取得所有名片名称
    public static DocumentList doc_getBizcardList(SQLiteDatabase rdb) {
        // Reads every document row with no IS_VALID or user filter; the caller supplies an open
        // database and keeps ownership of it, while doc_parseBizcards has already closed the
        // cursor, so the check below only guards.
        Cursor c = rdb.query(DOC_TB_BIZCARD, null, null, null, null, null, null);
        DocumentList docs = doc_parseBizcards(c, rdb);

        if(c != null && !c.isClosed()) {
        	c.close();
        }
        
        return docs;
    }
    
    // 得到所有分组
    public static DGroupList doc_getGroupList(SQLiteDatabase rdb) {
        // Only valid groups, ordered by SORT_KEY, with no user filter, so system rows and every
        // user's groups come back together.
        Cursor c = rdb.query(DOC_TB_GROUP, null, "IS_VALID = 1", null, null, null, "SORT_KEY asc");
        DGroupList dgList = doc_parseGroups(c);

        if(c != null && !c.isClosed()) {
        	c.close();
        }
        
        return dgList;
    }
    
    // 得到bizGroup表的所有数据
    public static DBizGroupList doc_getBizGroupList(SQLiteDatabase rdb) {
        // Valid link rows from every user; doc_parseBizGroups reads them by column position.
        Cursor c = rdb.query(DOC_TB_BIZ_GROUP, null, "IS_VALID = 1", null, null, null, null);
        DBizGroupList dbList = doc_parseBizGroups(c);

        if(c != null && !c.isClosed()) {
        	c.close();
        }
        
        return dbList;
    }
    
    //解析Groups
   private static DGroupList doc_parseGroups(Cursor c) {
       // An empty cursor yields an empty list; the cursor is closed here, so the isClosed check in
       // each caller finds it already closed.
       DGroupList results = new DGroupList();
       if (c.getCount() > 0) {
           c.moveToFirst();
           while (!c.isAfterLast()) {
               results.add(doc_readGroupRets(c));
               c.moveToNext();
           }
       }
       c.close();
       return results;
    }
   
 // 一条Group 信息
   private static DGroup doc_readGroupRets(Cursor c) {
       // Columns are looked up by name, so the group query may use any projection that includes
       // these columns, and a missing one makes getColumnIndex return -1, which the getters
       // reject.
       DGroup group = new DGroup(mContext);

       group.id = c.getInt(c.getColumnIndex("_ID"));
       group.name = c.getString(c.getColumnIndex("NAME"));
       group.sortKey = c.getInt(c.getColumnIndex("SORT_KEY"));
       group.isValid = c.getInt(c.getColumnIndex("IS_VALID"));
       group.pid = c.getInt(c.getColumnIndex("PID"));
       group.spid=c.getInt(c.getColumnIndex("SPID"));
       group.sgid=c.getInt(c.getColumnIndex("SGID"));
       group.updateDate=c.getString(c.getColumnIndex("UPDATE_DATE"));
       group.needSync = c.getInt(c.getColumnIndex("NEED_SYNC"));
       group.pimUser = c.getString(c.getColumnIndex("PIM_USER"));
       group.creatDate = c.getString(c.getColumnIndex("CREATE_DATE"));
       // Group 0 is the all group seeded by doc_initData; marking it focused makes it the group
       // selected by default in a freshly loaded list.
       if(group.id == 0) {
       	group.isFocused = true;
       }
       // For the two system rows 0 and 1 the stored name, written in the locale active when the
       // database was created, is replaced by the current resource string, so their labels follow
       // a later language change.
       switch((int)group.id) {
	       case 0: {
	       		group.name = mContext.getString(R.string.group_type_all);
	       		break;
	       }
	       case 1: {
	       		group.name = mContext.getString(R.string.group_type_none);
	       		break;
	       }
       }
       
       return group;

    }
   /**
    * Resets the shared counter that doc_addOrUpdateBizcard advances once per downloaded document
    * and reports as arg1 of each progress message; without the reset a new sync pass counts on
    * from the previous one.
    */
   public static void doc_setsync() {
   	syncResult1.setsync(0);
   }
   
   // 解析名片
   private static DocumentList doc_parseBizcards(Cursor c, SQLiteDatabase db) {
       // Converts each row with doc_getBizcard and normalises UPDATE_DATE so callers see
       // milliseconds whether the row was written as epoch milliseconds or as formatted text by
       // doc_updateBizcardUpdateDate.
       DocumentList results = new DocumentList();
       if (c.getCount() > 0) {
           c.moveToFirst();
           while (!c.isAfterLast()) {
             Document doc = doc_getBizcard(c);
             try{
	            	// A value containing '-' is taken as the "yyyy-MM-dd HH:mm:ss" form, parsed in
	            	// the device's time zone and replaced by its millisecond string; a value
	            	// without '-' is kept as it is, and a ParseException keeps the original text.
	            	if(doc.updateDate.indexOf("-")!=-1){
	            		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            		Date date=format.parse(doc.updateDate);
	            		long t=date.getTime();	
	            		doc.updateDate=String.valueOf(t);
	            	}
             }catch (ParseException e) {
				
			}
             results.add(doc);
             c.moveToNext();
           }
       }
       c.close();

       return results;
    }
   
   private static List<ScanImage> doc_parseScanImage(Cursor c, SQLiteDatabase db){
	   // Same walk as the other parsers: each row becomes one ScanImage, and the cursor is closed
	   // before returning.
	   List<ScanImage> results = new ArrayList<ScanImage>();
       if (c.getCount() > 0) {
           c.moveToFirst();
           while (!c.isAfterLast()) {
        	   ScanImage scanImage = doc_getScanImage(c);
        	   results.add(scanImage);
        	   c.moveToNext();
           }
       }
       c.close();
       return results;
   }
   
   private static ScanImage doc_getScanImage(Cursor q){
	   // Reads by position in the order onCreate declares the scan table (_ID, PIM_USER,
	   // IMAGE_NAME, IMAGE_INDEX, IMAGE_MARK), so the query must select all columns in table
	   // order.
	   ScanImage scanImage = new ScanImage();
       scanImage.setSid(q.getInt(0));
       scanImage.setUserName(q.getString(1));
       scanImage.setImageName(q.getString(2));
       scanImage.setImageIndex(q.getInt(3));
       scanImage.setImageMark(q.getString(4));

       return scanImage;
   }
   
   private static Document doc_getBizcard(Cursor q) {
       // Positions 0 to 26 match the first columns of CREATE_BIZCARD_TABLE, and upgrades append
       // new columns at the end, so those positions hold on fresh and upgraded files alike; later
       // columns are read by name because their position differs between the two.
       Document doc = new Document(mContext);
       doc.id = q.getInt(0);
       doc.type = q.getInt(1);
       doc.display = q.getInt(2);
       doc.createDate = q.getString(3);
       doc.updateDate = q.getString(4);
       doc.imagePath = q.getString(5);
       doc.icon = q.getBlob(6);
       // Position 7 is the EXPORTED column, which doc_updateBizcardContactId fills with a contact
       // id; positions 8 and 9, the two sync status columns, are not read.
       doc.contactId = q.getInt(7);
       doc.syncVersion = q.getInt(10);
       doc.visibleLevel = q.getInt(11);
       doc.isValid = q.getInt(12);
       doc.pimUser = q.getString(13);
       doc.note=q.getString(14);
       doc.filterString=q.getString(25);
       doc.imageDegrees = q.getInt(26);
       // Name lookups return null or 0 when the column is absent, so a file whose schema lacks any
       // of these columns still loads.
       doc.docTitle = doc_getCursorString(q, "DOC_TITLE");
       doc.docContent = doc_getCursorString(q, "DOC_CONTENT");
       doc.uuid = doc_getCursorString(q, "UUID");
       doc.mark = doc_getCursorInt(q, "MARK");
       // SID is read as an int and turned into text: the schema default gives "-1", and an absent
       // column gives "0".
       doc.sid = doc_getCursorInt(q, "SID") + "";
       doc.groupId = doc_getCursorInt(q, "GROUP_ID");
       doc.ocrImagePath = doc_getCursorString(q, "OCRIMAGE_PATH");
       doc.contrast = doc_getCursorInt(q, "CONTRAST");
       doc.brightness = doc_getCursorInt(q, "BRIGHTNESS");
       
       doc.detail = doc_getCursorInt(q, "DETAIL");
       
       doc.filepath = doc_getCursorString(q, "FILEPATH");
		doc.filename = doc_getCursorString(q, "FILENAME");
		doc.enginefilepath = doc_getCursorString(q, "ENGINEFILEPATH");
		doc.pdfPath = doc_getCursorString(q, "PDF_PATH");
		doc.isNewCreatePDF = doc_getCursorInt(q, "IS_NEW_CREATE_PDF");
		doc.wordPath = doc_getCursorString(q, "WORD_PATH");
		doc.isNewCreateWord = doc_getCursorInt(q, "IS_NEW_CREATE_WORD");
		doc.txtPath = doc_getCursorString(q, "TXT_PATH");
		doc.isNewCreateTXT = doc_getCursorInt(q, "IS_NEW_CREATE_TXT");
		doc.webSrcImagePath = doc_getCursorString(q, "WEB_SRC_IMAGE_PATH");
		doc.srcImagePath = doc_getCursorString(q, "SRC_IMAGE_PATH");
		doc.ocrRect = doc_getCursorString(q, "OCR_RECT");
		// IS_RECOGNIZED defaults to 1 in both schema paths, so only rows written with 0 are listed
		// by getNotRecognizeDocs.
		doc.isRecognized = doc_getCursorInt(q, "IS_RECOGNIZED");//是否被识别过
		doc.ocrLanguage = doc_getCursorInt(q, "OCR_LANGUAGE");
       return doc;
    }
   
   private static void doc_parseFields(Document doc, Cursor c) {
       if (c.getCount() > 0) {
           c.moveToFirst();
           while (!c.isAfterLast()) {
               doc_getField(c);
               c.moveToNext();
           }
       }
       c.close();
   }
   
   private static DField doc_getField(Cursor c) {
       // Reads eight columns by position (id, document id, type, value, pinyin, sort key, valid
       // flag, image path), so the cursor must supply them in that order.
       DField field = new DField();
       field.id = c.getLong(0);
       field.bizId = c.getLong(1);
       field.type = c.getInt(2);
       field.value = c.getString(3);
       field.pinYin = c.getString(4);
       field.sortKey = c.getInt(5);
       field.isValid = c.getInt(6);
       field.imagePath = c.getString(7);

       return field;
   }
   
// 得到bizGroup表的所有数据
   private static DBizGroupList doc_parseBizGroups(Cursor c){
	   // Each row becomes a DBizGroup through doc_readBizGroupRets; an empty cursor gives an empty
	   // list, and the cursor is closed here.
	   DBizGroupList resultList = new DBizGroupList();
	   if(c.getCount() > 0) {
		   c.moveToFirst();
		   while(!c.isAfterLast()) {
			   DBizGroup rets = doc_readBizGroupRets(c);
			   resultList.add(rets);
			   c.moveToNext();
		   }
	   }
	   c.close();
	   
	   return resultList;
   }
   
   private static DBizGroup doc_readBizGroupRets(Cursor c) {
	   // Positions follow CREATE_BIZ_GROUP_TABLE (_ID, BIZCARD_ID, GROUP_ID, IS_VALID), so only a
	   // full-column query on the link table fits.
	   DBizGroup rets = new DBizGroup();
	   
	   rets.id    = c.getInt(0);
	   rets.bizId = c.getInt(1);
	   rets.groupId = c.getInt(2);
	   rets.isValid = c.getInt(3);
	   
	   return rets;
   }
   
   private static String doc_getCursorString(Cursor q, String column) {
		// getColumnIndex returns -1 for a column the cursor does not have; null is returned then
		// instead of letting getString fail on a bad index.
		int index = q.getColumnIndex(column);

		if (index != -1) {
			return q.getString(index);
		}

		return null;
   }
   
   private static int doc_getCursorInt(Cursor q, String column) {
		// Returns 0 for an absent column, which callers cannot tell apart from a stored 0.
		int index = q.getColumnIndex(column);

		if (index != -1) {
			return q.getInt(index);
		}

		return 0;
}

// ---------------------------------------------
	// the system methods
	// ---------------------------------------------

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		 // Auto-scan records, one row per scanned image, filtered by PIM_USER in getScanImageList.
		 String CREATE_AUTO_SCAN_DATA_TABLE= "CREATE  TABLE  IF NOT EXISTS " 
	                + DOC_TB_AUTO_SCAN_DATA + " ("
	                + "'_ID' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL UNIQUE  DEFAULT 1, "
	                +"PIM_USER\t\tVARCHAR,"
	                +"'IMAGE_NAME'\t\tVARCHAR,"
	                +"'IMAGE_INDEX'\tINTEGER DEFAULT 0,'IMAGE_MARK' \tVARCHAR"
	                + ")";
		
		// Column order matters: doc_getBizcard reads positions 0 to 26, so no column may be
		// inserted before IMAGE_DEGREES. Defaults carry meaning elsewhere: GROUP_ID -1 is the none
		// group, SID -1 means no server id yet, NEED_SYNC 1 queues a new row for upload, and
		// IS_RECOGNIZED 1 keeps a row out of getNotRecognizeDocs.
		String CREATE_BIZCARD_TABLE = "CREATE  TABLE  IF NOT EXISTS "
				+ DOC_TB_BIZCARD
				+ " ('_ID' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL UNIQUE  DEFAULT 1, "
				+ "'TYPE'\t\t\t\t\tINTEGER DEFAULT 0, "
				+ "'DISPLAY'\t\t\t\tINTEGER DEFAULT 0, "
				+ "'CREATE_DATE'\t\t\tVARCHAR, "
				+ "'UPDATE_DATE'\t\t\tVARCHAR, "
				+ "'IMAGE_PATH' \t\t\tVARCHAR, "
				+ "'ICON' \t\t\t\tBLOB, "
				+ "'EXPORTED' \t\t\tINTEGER DEFAULT 0, "
				+ "'SYNC_VCARD_STATUS'\tINTEGER DEFAULT 0, "
				+ "'SYNC_THUMB_STATUS'\tINTEGER DEFAULT 0, "
				+ "'SYNC_VERSION' \t\tINTEGER DEFAULT 0, "
				+ "'VISIBLE_LEVEL'\t\tINTEGER DEFAULT 0, "
				+ "'IS_VALID' \t\t\tINTEGER DEFAULT 1, "
				+ "'PIM_USER' \t\t\tVARCHAR,"
				+ "'NOTE'\t\t\t\t\tVARCHAR,"
				+ "'PINYIN' \t\t\t\tVARCHAR,"
				+ "'SORT_KEY_DATE' \t\tVARCHAR,"
                + "'SORT_KEY_NAME' \t\tVARCHAR,"
                + "'SORT_KEY_NAME_PINYIN'  VARCHAR,"
                + "'SORT_KEY_COPY' \t\tVARCHAR,"
                + "'SORT_KEY_COPY_PINYIN' VARCHAR,"
                + "'DISPLAY_NAME' \t\tVARCHAR,"
                + "'DISPLAY_INFO_1' \t\tVARCHAR,"
                + "'DISPLAY_INFO_2' \t\tVARCHAR,"
                + "'DISPLAY_INFO_3' \t\tVARCHAR,"
                + "'FILTER_STRING' \t\tVARCHAR,"
                + "'IMAGE_DEGREES'\t\tINTEGER DEFAULT 0,"
                + "'CONTACTS_ACCOUNT_NAME'\t\tVARCHAR,"
				+ "'DOC_TITLE'\t\tVARCHAR,"
				+ "'DOC_CONTENT'  VARCHAR,"
                + "'UUID'\t\tVARCHAR,"
                + "'MARK'\t\tINTEGER DEFAULT 0,"
                + "'NEED_SYNC'\t\tINTEGER DEFAULT 1,"
                + "'GROUP_ID'\t\tINTEGER DEFAULT -1,"
                + "'STATUS'\t\tVARCHAR,"
                + "'SID'\t\t\tINTEGER DEFAULT -1,"
                + "'OCRIMAGE_PATH' \t\tVARCHAR, "
                + "'CONTRAST'       INTEGER DEFAULT 50,"
                + "'BRIGHTNESS'    INTEGER DEFAULT 50,"
                + "'FILEPATH' \t\t\tVARCHAR, "
                + "'FILENAME' \t\t\tVARCHAR, "
        		+ "'ENGINEFILEPATH' \t\t\tVARCHAR, "
                + "'DETAIL'         INTEGER DEFAULT 50,"
				+ "'PDF_PATH'    VARCHAR,"
				+ "'IS_NEW_CREATE_PDF'    INTEGER DEFAULT 0,"
				+ "'WORD_PATH'    VARCHAR,"
				+ "'IS_NEW_CREATE_WORD'    INTEGER DEFAULT 0,"
				+ "'TXT_PATH'    VARCHAR,"
				+ "'IS_NEW_CREATE_TXT'  INTEGER DEFAULT 0,"
				+ "'WEB_SRC_IMAGE_PATH'  VARCHAR,"
				+ "'SRC_IMAGE_PATH'  VARCHAR,"
				+ "'OCR_RECT'  VARCHAR,"
				+ "'OCR_LANGUAGE' INTEGER DEFAULT 0,"
				+ "'IS_RECOGNIZED' INTEGER DEFAULT 1"
				+ ")";
			

		// The column order here must match the twelve-value INSERT statements in doc_initData:
		// _ID, NAME, SORT_KEY, CREATE_DATE, IS_VALID, PIM_USER, PID, SGID, SPID, NEED_SYNC,
		// SORT_KEY_NAME_PINYIN, UPDATE_DATE.
		String CREATE_GROUP_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ DOC_TB_GROUP + " ("
				+ "_ID INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  DEFAULT 1, "
				+ "NAME \t\t\tVARCHAR, "
				+ "SORT_KEY \t\tINTEGER DEFAULT 1, "
				+ "CREATE_DATE \t\t\tVARCHAR, "
				+ "IS_VALID \t\tINTEGER DEFAULT 1, "
				+ "PIM_USER\t\tVARCHAR,"
				+ "PID \t\t\t\tINTEGER DEFAULT 1, "
				+ "SGID \t\t\t\tINTEGER DEFAULT 0, "
				+ "SPID \t\t\t\tINTEGER DEFAULT 0, "
				+ "NEED_SYNC\tINTEGER DEFAULT 1,"
				+ "SORT_KEY_NAME_PINYIN \t\t\tVARCHAR, "
				+ "UPDATE_DATE\t\t\tVARCHAR " + ")";

		// Link rows between a document and a group; IS_VALID 0 marks a removed link instead of
		// deleting it, and the readers filter on IS_VALID = 1.
		String CREATE_BIZ_GROUP_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ DOC_TB_BIZ_GROUP + " ("
				+ "_ID INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  DEFAULT 1, "
				+ "BIZCARD_ID \tINTEGER NOT NULL  DEFAULT 1, "
				+ "GROUP_ID \t\tINTEGER NOT NULL  DEFAULT 1, "
				+ "IS_VALID \t\tINTEGER DEFAULT 1 " + ")";
		
		// One row per recognized character with its box, keyed both by BIZ_ID and by
		// OCRIMAGE_PATH; most rewrites delete by OCRIMAGE_PATH, and docGetOcrData reads by it.
		String  CREATE_OCRDATA_TABLE= "CREATE TABLE IF NOT EXISTS "
		+ DOC_TB_OCRDATA + " ("
		+ "_ID INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  DEFAULT 1, "
		+ "'BIZ_ID'\t\t\t\tINTEGER, "
		+ "'OCRIMAGE_PATH' \tVARCHAR, "
		+ "'WORD' \t\tVARCHAR, "
		+ "'LEFT' \t\tINTEGER, "
		+ "'TOP' \t\tINTEGER, "
		+ "'RIGHT'\t\tINTEGER, "
		+ "'BOTTOM' \t\tINTEGER,"
		+ "'TEXTCREDIBILITY'\t\tINTEGER, "
		+ "'WORDSTR' \t\tVARCHAR, "
		+ "'ROWCOUNT'\tINTEGER NOT NULL DEFAULT 1"
		+ ")";
		
		
		// One row per rule item: the rule header fields repeat on every row, and getAllGroupRules
		// folds rows with the same RULE_ID back into one GroupRule.
		String CREATE_GROUPRULE_TABLE = "CREATE TABLE IF NOT EXISTS " + DOC_TB_GROUPRULE
				+ " ("
				+ "_ID INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  DEFAULT 1, "
				+ "'RULE_ID'  INTEGER, "
				+ "'GROUP_ID' INTEGER, "
				+ "'CLIENT_GROUP_ID' INTEGER, "
				+ "'STATUS' INTEGER, "
				+ "'LASTUPDATETIME' VARCHAR, "
				+ "'KEY' INTEGER, "
				+ "'VALUE' VARCHAR, "
				+ "'TYPE' INTEGER " + ")";

		// All six tables are created in one transaction; IF NOT EXISTS lets the statements run on
		// a file where some tables already exist.
		db.beginTransaction();
		db.execSQL(CREATE_AUTO_SCAN_DATA_TABLE);
		db.execSQL(CREATE_BIZCARD_TABLE);
		db.execSQL(CREATE_GROUP_TABLE);
		db.execSQL(CREATE_BIZ_GROUP_TABLE);
		db.execSQL(CREATE_OCRDATA_TABLE);
		db.execSQL(CREATE_GROUPRULE_TABLE);
		db.setTransactionSuccessful();
		db.endTransaction();
		// Seeding runs after the schema commit, in its own transaction, because the INSERTs need
		// t_group to exist.
		doc_initData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each block below compares oldVersion with one threshold, in ascending order, and runs in
		// its own transaction. For example, oldVersion equal to DB_VERSION2 skips the first three
		// blocks and then runs the DB_VERSION3, DB_VERSION4, DB_VERSION5 and DB_VERSION6 blocks in
		// that order.
		Log.d("Version", "oldVersion = " + oldVersion + " newVersion="
				+ newVersion + " DB_VERSION=" + DB_VERSION);
		
		// First step: adds the image adjustment columns with default 50, the file path columns and
		// the two group columns, deletes group row 4, and creates the rule table with the same
		// definition onCreate uses.
		if(oldVersion < DB_VERSION) {
			Log.d("come in", "yes");
			db.beginTransaction();
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD CONTRAST INTEGER DEFAULT 50");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD BRIGHTNESS INTEGER DEFAULT 50");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD DETAIL INTEGER DEFAULT 50");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD FILEPATH VARCHAR");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD FILENAME VARCHAR");
			db.execSQL("ALTER TABLE " + DOC_TB_GROUP +" ADD CREATE_DATE  VARCHAR");
			db.execSQL("ALTER TABLE " + DOC_TB_GROUP + " ADD SORT_KEY_NAME_PINYIN  VARCHAR");
			db.execSQL("DELETE FROM  " + DOC_TB_GROUP + " WHERE _ID = 4");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + DOC_TB_GROUPRULE + " ("
					+ "_ID INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  DEFAULT 1, "
					+ "'RULE_ID'  INTEGER, "
					+ "'GROUP_ID' INTEGER, "
					+ "'CLIENT_GROUP_ID' INTEGER, "
					+ "'STATUS' INTEGER, "
					+ "'LASTUPDATETIME' VARCHAR, "
					+ "'KEY' INTEGER, "
					+ "'VALUE' VARCHAR, "
					+ "'TYPE' INTEGER "
					+ ")");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD ENGINEFILEPATH VARCHAR");
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		if(oldVersion < DB_VERSION1) {
			
			db.beginTransaction();
			// Adds three OCR columns; rows already present hold NULL in them, because these ALTER
			// statements give no default.
			db.execSQL("ALTER TABLE " + DOC_TB_OCRDATA + " ADD TEXTCREDIBILITY INTEGER");
			db.execSQL("ALTER TABLE " + DOC_TB_OCRDATA + " ADD WORDSTR VARCHAR(50)");
			db.execSQL("ALTER TABLE " + DOC_TB_OCRDATA + " ADD ROWCOUNT INTEGER");
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		if(oldVersion < DB_VERSION2) {
			
			db.beginTransaction();
			// Adds the PDF and Word export columns; the IS_NEW_CREATE flags start at 0 on existing
			// rows.
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD PDF_PATH   VARCHAR");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD IS_NEW_CREATE_PDF   INTEGER DEFAULT 0");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD WORD_PATH   VARCHAR");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD IS_NEW_CREATE_WORD   INTEGER DEFAULT 0");
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		if(oldVersion < DB_VERSION3) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateTime = sdf.format(new Date());
			db.beginTransaction();
			// Creates the scan table on files that predate it, with the same definition as
			// onCreate; IF NOT EXISTS makes the statement harmless where the table exists.
			db.execSQL("CREATE  TABLE  IF NOT EXISTS " 
	                + DOC_TB_AUTO_SCAN_DATA + " ("
	                + "'_ID' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL UNIQUE  DEFAULT 1, "
	                +"PIM_USER\t\tVARCHAR,"
	                +"'IMAGE_NAME'\t\tVARCHAR,"
	                +"'IMAGE_INDEX'\tINTEGER DEFAULT 0,'IMAGE_MARK' \tVARCHAR"
	                + ")");
			
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		if(oldVersion < DB_VERSION4) {
			db.beginTransaction();
			// TXT export columns, matching updateDocTXT.
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD TXT_PATH   VARCHAR");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD IS_NEW_CREATE_TXT   INTEGER DEFAULT 0");
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		if(oldVersion < DB_VERSION5) {
			db.beginTransaction();
			// Adds the source-image, OCR rect, recognition and language columns; IS_RECOGNIZED
			// defaults to 1, so documents already in the file count as recognized and stay out of
			// getNotRecognizeDocs.
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD WEB_SRC_IMAGE_PATH  VARCHAR");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD SRC_IMAGE_PATH  VARCHAR");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD OCR_RECT  VARCHAR");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD IS_RECOGNIZED  INTEGER DEFAULT 1");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD DOC_CONTENT  VARCHAR");
			db.execSQL("ALTER TABLE " + DOC_TB_BIZCARD + " ADD OCR_LANGUAGE  INTEGER DEFAULT 0");
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		if(oldVersion < DB_VERSION6) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateTime = sdf.format(new Date());
			// Seeds the two system groups that fresh installs get from doc_initData. Their sort
			// keys Integer.MAX_VALUE - 5 and - 4 (2147483642 and 2147483643) place them after
			// ordinary groups, just ahead of the none group at 2147483646, when groups are ordered
			// by SORT_KEY.
			String sql = "INSERT INTO '" + DOC_TB_GROUP + "' VALUES" +
					"(-10,'"+mContext.getResources().getString(R.string.group_type_no_reco)+"', "+(Integer.MAX_VALUE - 5)+
					",'"+dateTime+"', 1, 'SYSTEM', 0, 0, 0, 0, NULL, NULL);";
			String sql2 = "INSERT INTO '" + DOC_TB_GROUP + "' VALUES" +
					"(-11,'"+mContext.getResources().getString(R.string.group_type_other)+"', "+(Integer.MAX_VALUE - 4)+
					",'"+dateTime+"', 1, 'SYSTEM', 0, 0, 0, 0, NULL, NULL);";
			db.execSQL(sql);
			db.execSQL(sql2);
		}
	}

	public boolean empty(boolean all) {
		synchronized (mDBHandler) {
			return true;
		}
	}

	/**
	 * Takes the shared lock so a close cannot interleave with another synchronized method; because
	 * almost every method ends here, the handle from get*Database is released after each call and
	 * reopened on the next.
	 */
	@Override
	public void close() {
		synchronized (mDBHandler) {
			super.close();
		}
	}

	// 初始化系统默认分组
	private void doc_initData(SQLiteDatabase tdb) {
		// Seeds the system groups with PIM_USER 'SYSTEM', which is why the user-filtered group
		// queries add "OR PIM_USER = 'SYSTEM'". Sort key 0 puts the all group first and
		// Integer.MAX_VALUE - 1 puts the none group last under SORT_KEY ascending.
		tdb.beginTransaction();   
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateTime = sdf.format(new Date());
		String sql1 = "INSERT INTO '" + DOC_TB_GROUP + "' VALUES" +
				"(0,'"+mContext.getResources().getString(R.string.group_type_all)+"', 0" +
				",'"+dateTime+"', 1, 'SYSTEM', 0, 0, 0, 0, NULL, NULL);";
		String sql2 = "INSERT INTO '" + DOC_TB_GROUP + "' VALUES" +
				"(1,'"+mContext.getResources().getString(R.string.group_type_none)+"', "+(Integer.MAX_VALUE - 1)+
				",'"+dateTime+"', 1, 'SYSTEM', 0, 0, 0, 0, NULL, NULL);";
		String sql9 = "INSERT INTO '" + DOC_TB_GROUP + "' VALUES" +
				"(-10,'"+mContext.getResources().getString(R.string.group_type_no_reco)+"', "+(Integer.MAX_VALUE - 5)+
				",'"+dateTime+"', 1, 'SYSTEM', 0, 0, 0, 0, NULL, NULL);";
		String sql10 = "INSERT INTO '" + DOC_TB_GROUP + "' VALUES" +
				"(-11,'"+mContext.getResources().getString(R.string.group_type_other)+"', "+(Integer.MAX_VALUE - 4)+
				",'"+dateTime+"', 1, 'SYSTEM', 0, 0, 0, 0, NULL, NULL);";
		mContext.getResources().getString(R.string.group_type_credential);
		mContext.getResources().getString(R.string.group_type_capture);
		tdb.execSQL(sql1);
		tdb.execSQL(sql2);
		tdb.execSQL(sql9);
		tdb.execSQL(sql10);
		tdb.setTransactionSuccessful();
		tdb.endTransaction();
	}
    
    // 清空所有数据
    public boolean doc_empty(boolean all) {
        // Clears documents and link rows; OCR rows, scan records and group rules are left in
        // place. With all false the where stays null, which deletes every group row, including the
        // system rows seeded by doc_initData.
        synchronized (mDBHandler) {
            wdb = getWritableDatabase();
            wdb.beginTransaction();
            wdb.delete(DOC_TB_BIZCARD, null, null);
            wdb.delete(DOC_TB_BIZ_GROUP, null, null);
            
            // all 时只删除 _ID > 4 的分组，否则全删
            String where = null;
            if(all) {
                where = "_ID > 4"; 
            }
            wdb.delete(DOC_TB_GROUP, where, null);
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            close();
        }
        return true;
    }
    
    // 关闭数据库连接
    public void doc_close() {
        // Same as close(): releases the helper's handle under the shared lock.
        synchronized (mDBHandler) {
            super.close();
        }
    }
    
    //添加自动扫描数据
    public void addScanImage(ScanImage scanData){
    	// Inserts one scan record with no lock and no transaction, then closes the helper.
    	wdb = getWritableDatabase();
        wdb.insert(DOC_TB_AUTO_SCAN_DATA, null, scanData.getContentValues());
        close();
    }
    
    //查询自动扫描数据
    public List<ScanImage> getScanImageList(){
    	rdb = getReadableDatabase();
    	// Only the current user's records are returned; the name is written into the SQL text
    	// rather than bound.
    	String where = "PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
    	Cursor cursor = rdb.query(DOC_TB_AUTO_SCAN_DATA, null, where ,null, null, null, null);
    	List<ScanImage> scanImages = doc_parseScanImage(cursor,rdb);
    	
    	if(cursor != null && !cursor.isClosed()){
    		cursor.close();
    	}
    	// Closes the database object itself, not the helper, unlike most readers here.
    	rdb.close();
    	return scanImages;
    }

    //查询提醒框中数据
    public List<NoRecognizeDocs> getNotRecognizeDocs(){
    	// Lists the current user's valid documents with IS_RECOGNIZED = 0 as pairs of id and OCR
    	// image path; the user name is passed as a bound argument.
    	List<NoRecognizeDocs> noRecognizeDocsList = new ArrayList<NoRecognizeDocs>();
    	rdb = getReadableDatabase();
    	Cursor cursor = rdb.query(DOC_TB_BIZCARD, new String[] {"_ID", "OCRIMAGE_PATH"}, "IS_VALID = 1 AND IS_RECOGNIZED = 0 AND PIM_USER = ?",
    			new String[] {MSyncConfig.getUserName(mContext)}, null, null, null);
    	while (cursor.moveToNext()) {
    		noRecognizeDocsList.add(new NoRecognizeDocs(cursor.getInt(0), cursor.getString(1)));
    	}
    	cursor.close();
    	close();
    	return noRecognizeDocsList;
    }
    
    // 添加一个分组
    public long doc_addGroup(DGroup group) {
        // needSync is set before insert so doc_getSyncGroups picks the new group up; the return
        // value is the new row id, or -1 when SQLiteDatabase.insert fails.
        synchronized (mDBHandler) {
            wdb = getWritableDatabase();
            group.needSync = 1;
            long id = wdb.insert(DOC_TB_GROUP, null, group.getContentValues());
            close();
        
            return id;
        }
    }
    
    // 添加或更新群组信息
    public ArrayList<DMapping> doc_addOrUpdateGroup(DGroupList groups, Handler handler) {
        // Applies a downloaded group list in one transaction. Status "N" inserts, "D" removes, and
        // any other status updates by local _ID. Each step posts a handler message with what 1, 2
        // or 3 and arg1 set to the running count for that kind in a DSyncResult created per call,
        // then clears the matching DocFragment flag. The returned mappings cover inserted groups
        // only.
        synchronized (mDBHandler) {
            DSyncResult result = new DSyncResult();
            ArrayList<DMapping> mappings = new ArrayList<DMapping>();
            wdb = getWritableDatabase();
            wdb.beginTransaction();
            for(DGroup group : groups) {
                long id = 0;
                if("N".equals(group.status)) {
                    id = wdb.insert(DOC_TB_GROUP, null, group.getContentValues());
                    group.id = id;
                    // A new group that names its parent only by server id (spid != 0, pid == 0)
                    // gets its local pid from the one valid group of this user whose SGID equals
                    // spid; zero or several matches leave pid 0.
                    if (group.spid != 0 && group.pid == 0) {
                        final String where = "IS_VALID = 1 AND SGID='"+group.spid+"'" + "AND "
                                + "PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
                        // The lookup runs on the writable handle inside the open transaction, so
                        // it also sees groups inserted earlier in this loop; a parent listed
                        // before its child therefore resolves.
                        Cursor c = wdb.query(DOC_TB_GROUP, null, where, null, null, null, null);
                        DGroupList list = doc_parseGroups(c);
                        if (list.size() == 1) {
                            DGroup fatherGroup = list.get(0);
                            group.pid = fatherGroup.id;
                            wdb.update(DOC_TB_GROUP, group.getContentValues(), "_ID = " + group.id, null);
                        }
                    }
                    Log.e("ss", "group "+group.creatDate);
                    // Records the new local row id together with the group's sgid for the caller.
                    DMapping mapping = new DMapping("" + id, ""+group.sgid, "");
                    mappings.add(mapping);
                    result.downn1();
                    int sync = result.getdownn1();
					Message msg = handler.obtainMessage();
					msg.arg1 = sync;
					msg.what =1;
					DocFragment.groupdownn1 = false;
					handler.sendMessage(msg);
                } else if("D".equals(group.status)) { 
                    // The row is deleted first, so the nested doc_deleteGroup finds no group row
                    // to update and only invalidates its link rows and moves its documents to
                    // GROUP_ID -1; the monitor is reentrant, and doc_deleteGroup does not close,
                    // so the transaction stays open.
                    wdb.delete(DOC_TB_GROUP, "_ID = " + group.id, null);
                    doc_deleteGroup(group);	
                    result.downd1();
                    int sync = result.getdownd1();
					Message msg = handler.obtainMessage();
					msg.arg1 = sync;
					msg.what =2;
					DocFragment.groupdownd1 = false;
					handler.sendMessage(msg);
                }else {
                	// Any other status is treated as an update keyed on group.id, which must
                	// already hold the local _ID.
                	wdb.update(DOC_TB_GROUP, group.getContentValues(), "_ID = " + group.id, null);
                	result.downu1();
                	int sync = result.getdownu1();
                	Message msg = handler.obtainMessage();
					msg.arg1 = sync;
					msg.what =3;
					DocFragment.groupdownu1 = false;
					handler.sendMessage(msg);
                }
            }
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            close();
        
            return mappings;
        }
    }
    
    // 假删除分组
    public void doc_deleteGroup(DGroup group) {
        // Soft delete: the group gets IS_VALID 0 and NEED_SYNC 1 so the next upload reports it,
        // its link rows get IS_VALID 0, and its documents move to GROUP_ID -1; the helper is not
        // closed here.
        synchronized (mDBHandler) {
            wdb = getWritableDatabase();
            ContentValues values = new ContentValues();
             values.put("is_valid", 0);
             values.put("NEED_SYNC", 1);
             String where = "_id = " + group.id;
             wdb.update(DOC_TB_GROUP, values, where, null);  
             where = "GROUP_ID = " + group.id;
             // NEED_SYNC is removed before the link-table update because t_biz_group has no such
             // column, and the update would fail with it.
             values.remove("NEED_SYNC");
             wdb.update(DOC_TB_BIZ_GROUP, values, where, null);
             values = new ContentValues();
             values.put("GROUP_ID", -1);
             // Reuses the "GROUP_ID = id" condition, since the document table names the column the
             // same way as the link table.
             wdb.update(DOC_TB_BIZCARD, values, where, null);
        }
    }
    
    // 名片夹  判断重复群组  id为1是未分类id
    public boolean doc_groupExists(String groupName) {
        // Returns true for either system group name, and otherwise for a case-sensitive exact
        // match among the current user's valid groups. When a system name matches, the query still
        // runs with an empty selection, which matches all rows and leaves ret true.
        synchronized (mDBHandler) {
        	boolean ret = false;
            rdb = getReadableDatabase();
             String where = "";
             if(mContext.getResources().getString(R.string.group_type_all).equals(groupName)
            		 || mContext.getResources().getString(R.string.group_type_none).equals(groupName)){
            	 ret = true;
             } else {
            	 where = "IS_VALID = 1 AND NAME = '" + String.valueOf(groupName).replace("'", "''") + "'" 
						 + "AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
             }
         
             Cursor c = rdb.query(DOC_TB_GROUP, new String[]{"_ID"}, where, null, null, null, null);
             
             if(c.getCount() > 0) {
                 ret = true;
             }
             
             if(c != null && !c.isClosed()) {
            	 c.close();
             }
             close();
        
             return ret;
        }
    }
    
   // 更新分组信息
    public void doc_updateGroup(DGroup group) {
        synchronized (mDBHandler) {
            wdb = getWritableDatabase();           
            String where = "_id = " + group.id;
            // Marks the edited group for the next upload through doc_getSyncGroups.
            group.needSync = 1;
            wdb.update(DOC_TB_GROUP, group.getContentValues(), where, null);
            close();
        }
    }
    
    // 得到所有分类
    public DGroupList doc_getAllGroups() {
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            // AND binds tighter than OR, so the filter reads as (valid and owned by the current
            // user) or (any SYSTEM row); SYSTEM rows come back whether or not they are valid.
            String where = "IS_VALID = 1 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'" 
   				 + " OR PIM_USER = 'SYSTEM'";
            Cursor c = rdb.query(DOC_TB_GROUP, null, where, null, null, null, "SORT_KEY asc");
            DGroupList dgList = doc_parseGroups(c);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return dgList;
        }
    }
    
 // 得到所有分类
    public DGroupList doc_getAllGroups(int sortType) {
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            // Same filter as the overload above; getDocGroupOrderBy keeps SORT_KEY as the first
            // key, so the system rows stay at the ends whatever the sortType.
            String where = "IS_VALID = 1 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'" 
   				 + " OR PIM_USER = 'SYSTEM'";
            String orderBy = null;
            orderBy = getDocGroupOrderBy(sortType);
   			Cursor c = rdb.query(DOC_TB_GROUP, null, where, null, null, null, orderBy);
            DGroupList dgList = doc_parseGroups(c);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return dgList;
        }
    }
    
    // 得到主分组 
    public DGroupList doc_getMainGroups(int sortType) {
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            // Parses as (valid, current user, PID 0 and SPID 0) or (SYSTEM and _ID != 0): the
            // user's top-level groups plus the none, -10 and -11 system rows, without the all
            // group.
            String where = "IS_VALID = 1 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'" 
   				 + " AND PID = 0 AND SPID = 0"
   				 + " OR PIM_USER = 'SYSTEM'" 
   				  + " AND _ID != 0";
            String orderBy = null;
            orderBy = getDocGroupOrderBy(sortType);
   			Cursor c = rdb.query(DOC_TB_GROUP, null, where, null, null, null, orderBy);
            DGroupList dgList = doc_parseGroups(c);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return dgList;
        }
    }
    
    // 得到 相应的下级群组
    public DGroupList doc_getlowGroups(long id, int sortType) {
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            // Child groups of the given parent id for any user; the parent itself is not included.
            String where = "IS_VALID = 1 and PID=" + id;
            String orderBy = null;
            orderBy = getDocGroupOrderBy(sortType);
   			Cursor c = rdb.query(DOC_TB_GROUP, null, where, null, null, null, orderBy);
            DGroupList dgList = doc_parseGroups(c);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return dgList;
        }
    }
    
    // 得到需要上传的分组
    public DGroupList doc_getSyncGroups(String state) {
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            String where = null;
            // A non-null state restricts the upload to valid groups; null also returns
            // soft-deleted ones, so their deletion can be sent. Either way only the current user's
            // rows are returned, so SYSTEM rows are never uploaded.
            if(state != null){
            	where = "IS_VALID = 1 AND NEED_SYNC = 1";
            }else {
            	where = "NEED_SYNC = 1";
            }
            Log.e("cao", "DSyncConfig.getUserName(mContext)   "+ MSyncConfig.getUserName(mContext));
            where = where + " AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            Cursor c = rdb.query(DOC_TB_GROUP, null, where, null, null, null, "SORT_KEY asc");
            DGroupList dgList = doc_parseGroups(c);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return dgList;
        }
    }
    
    // 上传分组的管理
    public DGroupList doc_getsyncmangGroups(String state) {
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            // "1 = 1" lets the user clause always be appended with AND; a non-null state swaps it
            // for the valid filter.
            String where = "1 = 1";
            if(state != null){
            	where = "IS_VALID = 1  ";
            } 
            where = where + " AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            Cursor c = rdb.query(DOC_TB_GROUP, null, where, null, null, null, "SORT_KEY asc");
            DGroupList dgList = doc_parseGroups(c);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return dgList;
        }
    }
    
    //得到从group表的名称
    public DGroupList doc_getGroups() {
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            
            // _id > 1 drops the system rows 0, 1, -10 and -11, and the user filter drops SYSTEM
            // rows in any case.
            String where = "is_valid = 1 and _id > 1 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            Cursor c = rdb.query(DOC_TB_GROUP, null, where, null, null, null, "SORT_KEY ASC");
            
            DGroupList results = doc_cursor2Groups(c);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            return results;
        }
   }
    
    // 得到从group表的名称
    public DGroupList getAllDocsGroups() {
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            
            // The user's valid groups with id 1 or higher, plus the SYSTEM none row (id 1); the
            // all group and the negative system rows are left out.
            String where = "(is_valid = 1 and _id >= 1 and PIM_USER = '" + MSyncConfig.getUserName(mContext)
      				 + "') or (_id=1 and PIM_USER = 'SYSTEM')";
            Cursor c = rdb.query(DOC_TB_GROUP, null, where, null, null, null, "SORT_KEY ASC");
            
            DGroupList results = doc_cursor2Groups(c);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            return results;
        }
   }
    
    // 根据ID得到一个分类
    public DGroup doc_getGroup(long id) {
        // Never returns null: when no row has the id, the caller gets the freshly constructed
        // DGroup.
        DGroup group = new DGroup(mContext);
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            
            String where = "_ID=" + id;
            Cursor c = rdb.query(DOC_TB_GROUP, null, where, null, null, null, null);
            if(c.moveToNext()) {
                group = doc_readGroupRets(c);
            }
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            return group;
        }
   }
    
    // 根据ID得到一个分类他的主分组
    public DGroup doc_getGroupById(long id) {
        // Returns the parent of the group when a row with its pid exists, otherwise the group
        // itself, and an empty DGroup when neither is found. A group stored with PID 0 resolves to
        // row 0, the all group, whenever that row exists.
        DGroup group = new DGroup(mContext);
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
       
            String where = "_ID=" + id;
            Cursor c = rdb.query(DOC_TB_GROUP, null, where, null, null, null, null);
            if(c.moveToNext()) {
                group = doc_readGroupRets(c);
                Cursor cursor = rdb.query(DOC_TB_GROUP, null, "_ID=" + group.pid, null, null, null, null);
                if(cursor.moveToNext()) {
                	group = doc_readGroupRets(cursor);
                }
                if(cursor != null && !cursor.isClosed()) {
                	cursor.close();
                }
            }
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return group;
        }
  }

    //解析Groups
    private DGroupList doc_cursor2Groups(Cursor c) {
        // Same walk as doc_parseGroups, as an instance method; it closes the cursor before
        // returning.
        DGroupList results = new DGroupList();
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                results.add(doc_readGroupRets(c));
                c.moveToNext();
            }
        }
        c.close();
        return results;
     }
    
    // 添加常用名片的分类
    public void doc_addBizGroupCommonly(long bizId) {
        // Upsert on the link row for group 2: update first and insert only when no row matched, so
        // repeated calls keep a single row per document.
        synchronized (mDBHandler) {
            DBizGroup bizGroup = new DBizGroup();
            bizGroup.groupId = 2;
            bizGroup.bizId = bizId;
            String where = "GROUP_ID = 2 AND BIZCARD_ID = " + bizId;
            wdb = this.getWritableDatabase();
            int affectCount = wdb.update(DOC_TB_BIZ_GROUP, bizGroup.getContentValues(), where, null);
            if(affectCount < 1) {
                wdb.insert(DOC_TB_BIZ_GROUP, null, bizGroup.getContentValues());
            }
            close();
        }
    }
    
    // 取消常用名片
    public void doc_deleteBizGroupCommonly(long bizId) {
        // Soft removal: the row stays, and doc_isCommonly stops matching it because it checks
        // IS_VALID = 1.
        synchronized (mDBHandler) {
        String where = "GROUP_ID = 2 AND BIZCARD_ID = " + bizId;
        ContentValues values = new ContentValues();
        values.put("IS_VALID", 0);
        wdb = this.getWritableDatabase();
        wdb.update(DOC_TB_BIZ_GROUP, values, where, null);
        close();
        }
    }
    
    // 判断是否是常用的
    public boolean doc_isCommonly(long id) {
        // True when any valid link row ties the document to group 2.
        synchronized (mDBHandler) {
            boolean isCommonly = false;
            String where;
             where = "GROUP_ID = 2 AND BIZCARD_ID = " + id + " AND IS_VALID = 1";
            rdb = this.getReadableDatabase();
            Cursor c = rdb.query(DOC_TB_BIZ_GROUP, new String[]{"_ID"}, where, null, null, null, null);
            if(c.getCount() > 0) {
                isCommonly = true;
            }
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return isCommonly;
        }
    }
    
    /**
     * Writes rotation, sync flag and image path in one update; returns true only when a row with
     * that id changed.
     */
    public boolean doc_setImageDegressNEED_SYNpath(long id, int degress, 
			int need_sync, String path) {
		synchronized (mDBHandler) {
			boolean ret = false;
			wdb = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("IMAGE_DEGREES", degress);
			values.put("NEED_SYNC", need_sync);
			values.put("IMAGE_PATH", path);
			String where = "_ID = " + id;

			int affectCount = wdb.update(DOC_TB_BIZCARD, values, where, null);
			if (affectCount > 0) {
				ret = true;
			}
			close();

			return ret;
		}
    }
    
    // 插入名片
    public long doc_addBizcard(Document biz) {
        // Inserts the document, then one OCR row per character from the static
        // DOcrEngine.allcharacterInfos list, so it must run while that list still holds this
        // document's recognition result. The characters' text is joined into DOC_CONTENT, for
        // example "A", "B", "" giving "AB", all inside one transaction.
        synchronized (mDBHandler) {
        ContentValues values;
        wdb = this.getWritableDatabase();
        wdb.beginTransaction();     
        values = biz.getContentValues();
        long id = wdb.insert(DOC_TB_BIZCARD, null, values);
        String allText = "";
         
        DOcrData mDOcrData = new DOcrData();
        for(int i = 0; i < DOcrEngine.allcharacterInfos.size(); i++){
         	allText = allText + DOcrEngine.allcharacterInfos.get(i).getText();
         	mDOcrData.biz_id = id;
         	mDOcrData.ocrimage_path = biz.ocrImagePath;
         	mDOcrData.word = DOcrEngine.allcharacterInfos.get(i).getText();
         	mDOcrData.left = DOcrEngine.allcharacterInfos.get(i).getRect().left;
         	mDOcrData.top =  DOcrEngine.allcharacterInfos.get(i).getRect().top;
         	mDOcrData.right =  DOcrEngine.allcharacterInfos.get(i).getRect().right;
         	mDOcrData.bottom = DOcrEngine.allcharacterInfos.get(i).getRect().bottom;    
         	mDOcrData.textCredibility = DOcrEngine.allcharacterInfos.get(i).getTextCredibility();
         	mDOcrData.wordStr = DOcrEngine.allcharacterInfos.get(i).getTextStr();
         	mDOcrData.rowcount = DOcrEngine.allcharacterInfos.get(i).getRowcount();
         	
          wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
         }  
        
        String where = "_ID = " + id;
        ContentValues values1 = new ContentValues();
       values1.put("DOC_CONTENT", allText);
	    wdb.update(DOC_TB_BIZCARD, values1, where, null);
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
            
        return id;
        }
    }
    
    //添加默认数据
    public long docAddBizcardDefault(Document biz) {
        // Plain insert with no OCR rows and no transaction; returns the new id or -1.
        synchronized (mDBHandler) {
        ContentValues values;
        wdb = this.getWritableDatabase();
        values = biz.getContentValues();
        long id = wdb.insert(DOC_TB_BIZCARD, null, values);
        close();
            
        return id;
        }
    }
    
  //保存新建的文档
    public long doc_addNewBizcard(Document biz) {
        // Like doc_addBizcard, but the characters come from the document's own allcharacterInfos,
        // and DOC_CONTENT keeps whatever getContentValues supplied.
        synchronized (mDBHandler) {
        ContentValues values;
        wdb = this.getWritableDatabase();
        wdb.beginTransaction();     
        values = biz.getContentValues();
        long id = wdb.insert(DOC_TB_BIZCARD, null, values);
        String allText = "";
        
         DOcrData mDOcrData = new DOcrData();
         for(int i = 0; i < biz.allcharacterInfos.size(); i++){
         	allText = allText + biz.allcharacterInfos.get(i).getText();
         	mDOcrData.biz_id = id;
         	mDOcrData.ocrimage_path = biz.ocrImagePath;
         	mDOcrData.word = biz.allcharacterInfos.get(i).getText();
         	mDOcrData.left = biz.allcharacterInfos.get(i).getRect().left;
         	mDOcrData.top =  biz.allcharacterInfos.get(i).getRect().top;
         	mDOcrData.right =  biz.allcharacterInfos.get(i).getRect().right;
         	mDOcrData.bottom = biz.allcharacterInfos.get(i).getRect().bottom;    
         	mDOcrData.textCredibility = biz.allcharacterInfos.get(i).getTextCredibility();
         	mDOcrData.wordStr = biz.allcharacterInfos.get(i).getTextStr();
         	mDOcrData.rowcount =biz.allcharacterInfos.get(i).getRowcount();
         	
          wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
        }  
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
            
        return id;
        }
    }
    
    /**    扫描自动过滤回来时保存名片或者证件
     *        
     */
    public long addAutoScanDoc(Document biz ,int screenShotType) {
        
        // Files an auto-scanned document under a top-level group chosen by screenShotType: below
        // 131 the credential group, 131 the card group, 132 and 133 the doc group, 137 the capture
        // group, 144 the other-images group. It creates the group when missing; this method takes
        // no lock.
        wdb = this.getWritableDatabase();
        wdb.beginTransaction();
        
        String where = "";
        if(screenShotType<131){
        	 where = "IS_VALID = 1 AND NAME='"
        			 +mContext.getResources().getString(R.string.group_type_credential)+"'" + " AND "
        			 + "PID = 0 AND SPID = 0 "
        			 + " AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
        }else if(screenShotType==131){
        	 where = "IS_VALID = 1 AND NAME= '"
        			+ mContext.getResources().getString(R.string.group_type_card) +"'" + " AND "
     				+ "PID = 0 AND SPID = 0 "
     				+ "AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
        	
        }else if(screenShotType==132){
        	 where = "IS_VALID = 1 AND NAME='"
       			 +mContext.getResources().getString(R.string.group_type_doc) +"'" + " AND "
    				+ "PID = 0 AND SPID = 0 "
    				+ "AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
        }else if(screenShotType==133){
        	 where = "IS_VALID = 1 AND NAME='"
          			 +mContext.getResources().getString(R.string.group_type_doc) +"'" + " AND "
       				+ "PID = 0 AND SPID = 0 "
       				+ "AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
        }else if(screenShotType==137){
       	 where = "IS_VALID = 1 AND NAME='"
         			 +mContext.getResources().getString(R.string.group_type_capture) +"'" + " AND "
      				+ "PID = 0 AND SPID = 0 "
      				+ "AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
       }else if(screenShotType == 144) {
       	where = "IS_VALID = 1 AND NAME='"
      			 +mContext.getResources().getString(R.string.group_type_other_images) +"'" + " AND "
   				+ "PID = 0 AND SPID = 0 "
   				+ "AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
       }
        
        // For any other type the where stays "", so every group row matches and the last row read
        // becomes the target group.
        Cursor s = wdb.query(DOC_TB_GROUP, null, where, null, null, null, null);
        
        DGroup group1 = null;
        if(s.getCount() > 0) {
        	s.moveToFirst();
            // When several groups match, the loop leaves the last one in group1.
            while(!s.isAfterLast()) {
            	group1 = doc_readGroupRets(s);
            	s.moveToNext();
            }
        }
        s.close();
        long id = 0;
        
        if(null != group1){
        	id = group1.id;
        }else {
        	// Creates the missing group with PID 0; SPID is left to its schema default 0, so the
        	// next call's "PID = 0 AND SPID = 0" lookup finds this row instead of creating
        	// another.
        	String name = "";
        	if(screenShotType < 131){             
    			 name = mContext.getResources().getString(R.string.group_type_credential);
    		}else if(screenShotType==131){
    			 name = mContext.getResources().getString(R.string.group_type_card);
     			
    		}else if(screenShotType==132){
    			 name = mContext.getResources().getString(R.string.group_type_doc);
    		
    		}else if(screenShotType==133){  
    			 name = mContext.getResources().getString(R.string.group_type_doc);
    		
    			
    		}else if(screenShotType==137){  
     			name = mContext.getResources().getString(R.string.group_type_capture);
     		}else if(screenShotType == 144) {
     			name = mContext.getResources().getString(R.string.group_type_other_images);
     		}
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	ContentValues values = new ContentValues();
			values.put("IS_VALID", 1);
			values.put("NAME", name);
			values.put("PID", 0);
			values.put("CREATE_DATE", sf.format(new Date()));
			values.put("PIM_USER",MSyncConfig.getUserName(mContext));
			id = wdb.insert(DOC_TB_GROUP, null, values);
        }
        // The group row id is narrowed to int for the document's groupId field.
        int groupId = (int)id;
        biz.groupId = groupId;
        ContentValues values;
        values = biz.getContentValues();                         
        long id1 = wdb.insert(DOC_TB_BIZCARD, null, values);
        // A null character list skips the loop, so documents saved before recognition get no OCR
        // rows; these rows are keyed by biz.imagePath, so deletes keyed on ocrImagePath reach them
        // only when the two paths are equal.
        for(int i = 0; biz.allcharacterInfos != null && i < biz.allcharacterInfos.size(); i++){

        	DOcrData mDOcrData = new DOcrData();
        	mDOcrData.biz_id = id1;
         	mDOcrData.ocrimage_path = biz.imagePath;
         	mDOcrData.word = biz.allcharacterInfos.get(i).getText();
         	mDOcrData.left = biz.allcharacterInfos.get(i).getRect().left;
         	mDOcrData.top =  biz.allcharacterInfos.get(i).getRect().top;
         	mDOcrData.right =  biz.allcharacterInfos.get(i).getRect().right;
         	mDOcrData.bottom = biz.allcharacterInfos.get(i).getRect().bottom;    
         	mDOcrData.textCredibility = biz.allcharacterInfos.get(i).getTextCredibility();
         	mDOcrData.wordStr = biz.allcharacterInfos.get(i).getTextStr();
         	mDOcrData.rowcount = biz.allcharacterInfos.get(i).getRowcount();
         	
          wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
         }


        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
        return id1;
    
    }
    /**
     * Same insert as addScanImage, wrapped in its own transaction.
     */
    public void addScannedImages(ScanImage scanData){
    	
    	wdb = this.getWritableDatabase();
        wdb.beginTransaction();                               
        wdb.insert(DOC_TB_AUTO_SCAN_DATA, null, scanData.getContentValues());
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
        
    }

    /**
     * Records a finished recognition for an auto-scanned document: content, update time and
     * IS_RECOGNIZED 1, which removes it from getNotRecognizeDocs. OCR rows are appended without
     * deleting earlier ones, so a second call for the same document adds a second set of rows.
     */
    public void updateAutoScanDoc(Document biz) {
    	 wdb = this.getWritableDatabase();
         wdb.beginTransaction();
         
    	 ContentValues values;
    	 values = new ContentValues();
    	 values.put("UPDATE_DATE", biz.updateDate);
    	 values.put("DOC_CONTENT", biz.docContent);
    	 values.put("IS_RECOGNIZED", 1);
    	 String where =  "_ID = " + biz.id;
         wdb.update(DOC_TB_BIZCARD, values, where, null);
        
         for(int i = 0; i < biz.allcharacterInfos.size(); i++){

        	DOcrData mDOcrData = new DOcrData();
        	mDOcrData.biz_id = biz.id;
         	mDOcrData.ocrimage_path = biz.imagePath;
         	mDOcrData.word = biz.allcharacterInfos.get(i).getText();
         	mDOcrData.left = biz.allcharacterInfos.get(i).getRect().left;
         	mDOcrData.top =  biz.allcharacterInfos.get(i).getRect().top;
         	mDOcrData.right =  biz.allcharacterInfos.get(i).getRect().right;
         	mDOcrData.bottom = biz.allcharacterInfos.get(i).getRect().bottom;    
         	mDOcrData.textCredibility = biz.allcharacterInfos.get(i).getTextCredibility();
         	mDOcrData.wordStr = biz.allcharacterInfos.get(i).getTextStr();
         	mDOcrData.rowcount = biz.allcharacterInfos.get(i).getRowcount();
          wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
         }


         wdb.setTransactionSuccessful();
         wdb.endTransaction();
         close();
    }
  
    // 批量添加名片
    public boolean doc_batchAddBizcard(DocumentList bizList) {
        // Inserts every document in one transaction with no OCR rows and always returns true.
        synchronized (mDBHandler) {
        ContentValues values;
        wdb = this.getWritableDatabase();
        wdb.beginTransaction();
        for(Document doc : bizList) {
            values = doc.getContentValues();
             wdb.insert(DOC_TB_BIZCARD, null, values);
        }
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
        
        return true;
        }
    }
    
    // 更新名片  批量添加或者删除
    public DSyncResult doc_addOrUpdateBizcard(DocumentList bizList, Handler handler) {
        // Applies downloaded documents keyed by server SID in one transaction: "N" or "U" updates
        // the matching SID row or inserts one, and "D" deletes. Each handled document bumps this
        // call's result counters and the shared syncResult1, then posts arg1 as the running total
        // since the last doc_setsync; other statuses are skipped.
        synchronized (mDBHandler) {
        DSyncResult result = new DSyncResult();
        wdb = this.getWritableDatabase();
        wdb.beginTransaction();
        for(Document doc : bizList) {

            if("N".equals(doc.status) || "U".equals(doc.status)) {
            	
            	Debug.e("doc " + doc.docTitle + "sid = " + doc.sid);
            	// Matching on SID means an "N" document already present locally is updated rather
            	// than inserted again, so a repeated download does not duplicate rows.
            	int a = wdb.update(DOC_TB_BIZCARD, doc.getContentValues(), "SID = ?", new String[]{String.valueOf(doc.sid)});
            	if(a == 0) {
            		long docId = wdb.insert(DOC_TB_BIZCARD, null, doc.getContentValues());
            		// Exceptions here are swallowed: a null allcharacterInfos, for example, throws
            		// in size() and leaves the inserted document without OCR rows while the insert
            		// stays in the transaction.
            		try{
	            		DOcrData mDOcrData = new DOcrData();
	            		for(int i = 0; i < doc.allcharacterInfos.size(); i++){
	            				mDOcrData.biz_id = docId;
	            				mDOcrData.ocrimage_path = doc.ocrImagePath;
	            				mDOcrData.word = doc.allcharacterInfos.get(i).getText();
	            				mDOcrData.rowcount = doc.allcharacterInfos.get(i).getRowcount();
	            				mDOcrData.left = doc.allcharacterInfos.get(i).getRect().left;
	            				mDOcrData.top =  doc.allcharacterInfos.get(i).getRect().top;
	            				mDOcrData.right =  doc.allcharacterInfos.get(i).getRect().right;
	            				mDOcrData.bottom = doc.allcharacterInfos.get(i).getRect().bottom;    
	            				mDOcrData.textCredibility = doc.allcharacterInfos.get(i).getTextCredibility();
	            				mDOcrData.wordStr = doc.allcharacterInfos.get(i).getTextStr();
	            				mDOcrData.rowcount = doc.allcharacterInfos.get(i).getRowcount();
	            				wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
	            			
	            		}
	            	}catch (Exception e) {
					}
					result.addDownN1();
					syncResult1.addsync();
					int sync = syncResult1.getsync();
					Message msg = handler.obtainMessage();
					msg.arg1 = sync;
					handler.sendMessage(msg);
            	} else {
            		try{
	            		// Old OCR rows for the image are deleted only when the new list has
	            		// entries; the new rows carry doc.id from the downloaded object, which
	            		// need not equal the local _ID matched by SID.
	            		if(doc.allcharacterInfos != null && doc.allcharacterInfos.size()> 0){
	            			wdb.delete(DOC_TB_OCRDATA, "OCRIMAGE_PATH=?", new String[]{String.valueOf(doc.ocrImagePath)});
	            		}
	            		DOcrData mDOcrData = new DOcrData();
	            		for(int i = 0; i < doc.allcharacterInfos.size(); i++){
	            				mDOcrData.biz_id = doc.id;
	            				mDOcrData.ocrimage_path = doc.ocrImagePath;
	            				mDOcrData.word = doc.allcharacterInfos.get(i).getText();
	            				mDOcrData.left = doc.allcharacterInfos.get(i).getRect().left;
	            				mDOcrData.top =  doc.allcharacterInfos.get(i).getRect().top;
	            				mDOcrData.right =  doc.allcharacterInfos.get(i).getRect().right;
	            				mDOcrData.bottom = doc.allcharacterInfos.get(i).getRect().bottom;    
	            				mDOcrData.textCredibility = doc.allcharacterInfos.get(i).getTextCredibility();
	            				mDOcrData.wordStr = doc.allcharacterInfos.get(i).getTextStr();
	            				mDOcrData.rowcount = doc.allcharacterInfos.get(i).getRowcount();
	            				wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
	            			
	            		}
	            	}catch (Exception e) {
					}

					result.addDownU1();
					syncResult1.addsync();
					int sync = syncResult1.getsync();
					Message msg = handler.obtainMessage();
					msg.arg1 = sync;
					handler.sendMessage(msg);
            	}
            } else if("D".equals(doc.status)) {
                // Hard delete by SID, followed by the OCR rows for that image path.
                wdb.delete(DOC_TB_BIZCARD, "SID = ?", new String[]{String.valueOf(doc.sid)});
                wdb.delete(DOC_TB_OCRDATA, "OCRIMAGE_PATH = ?", new String[]{String.valueOf(doc.ocrImagePath)});  
                result.addDownD1();
                syncResult1.addsync();
                int sync = syncResult1.getsync();
                Message msg = handler.obtainMessage();
                msg.arg1=sync;
                handler.sendMessage(msg);
            }
        }
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
        
        return result;
        }
    }
    
    // 删除用了假删除
    public boolean doc_deleteBizcardById(long id) {
        // Soft delete: IS_VALID 0 hides the row from the IS_VALID = 1 list queries, while
        // NEED_SYNC 1 and a fresh millisecond UPDATE_DATE queue the deletion for upload.
        synchronized (mDBHandler) {
        wdb = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("IS_VALID", 0);
        values.put("NEED_SYNC", 1);
        values.put("UPDATE_DATE", String.valueOf(System.currentTimeMillis()));
        String where = "_ID = " + id;
        wdb.update(DOC_TB_BIZCARD, values, where, null);
        
        close();
        return true;
        }
    }
    
    // 删除用了假删除
    public boolean doc_deleteBizcardById2(long id) {
        // Soft delete that clears NEED_SYNC instead, so the deletion is not queued for upload.
        synchronized (mDBHandler) {
        wdb = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("IS_VALID", 0);
        values.put("NEED_SYNC", 0);
        String where = "_ID = " + id;
        wdb.update(DOC_TB_BIZCARD, values, where, null);
        
        close();
        return true;
        }
    }
    
    // 批量删除用了假删除
    public boolean doc_batchDelBizcard(ArrayList<Long> bizIdList) {
        // Batch soft delete queued for upload; unlike doc_deleteBizcardById it leaves UPDATE_DATE
        // unchanged.
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            wdb.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("IS_VALID", 0);
            values.put("NEED_SYNC", 1);
            for(long id : bizIdList) {
                String where = "_ID = " + id;
                wdb.update(DOC_TB_BIZCARD, values, where, null);
            }
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            close();
            return true;
        }
    }
    
    // 批量删除用了真删除
    public boolean doc_batchDelBizcard(DMultiBizInfo multiBizInfo) {
        // Hard-deletes every entry not flagged as saved; saved entries are left alone.
        synchronized (mDBHandler) {
        wdb = this.getWritableDatabase();
        wdb.beginTransaction();
        for(int i = 0; i < multiBizInfo.size(); i++) {
            if(!multiBizInfo.isSaved(i)){
                String where = "_ID = " + multiBizInfo.getId(i);
                wdb.delete(DOC_TB_BIZCARD, where, null);
            }
        }
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
        return true;
        }
    }
    
    // 更新名片图片
    public void doc_updateBizcardIcon(Document doc) {
        // Rewrites the whole row from getContentValues inside a transaction, not just the icon.
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            wdb.beginTransaction();
            String where = "_ID = " + doc.id;
            wdb.update(DOC_TB_BIZCARD, doc.getContentValues(), where, null);
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            close();
        }
    }
    
    // 更新名片图片
    public void doc_updateBizcardIcon(String path, byte[] icon) {
        // Sets the icon on every row whose FILENAME equals path, not only on one document.
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            String where = "FILENAME = ?";
            ContentValues values = new ContentValues();
            values.put("ICON", icon);
            wdb.update(DOC_TB_BIZCARD, values, where, new String[]{String.valueOf(path)});
            close();
        }
    }
    
    // 更新名片图片
    public void doc_updateBizcardIcon(long id, byte[] icon) {
        // Icon update by id with no sync flag change.
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            String where = "_ID = " + id;
            ContentValues values = new ContentValues();
            values.put("ICON", icon);
            wdb.update(DOC_TB_BIZCARD, values, where, null);
            close();
        }
    }
    
    //将名片的 DISPLAY 标记为 3
    public void doc_updateBizcardIconStatus(long id) {
        // Changes only DISPLAY; NEED_SYNC and UPDATE_DATE are left as they were.
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            String where = "_ID = " + id;
            ContentValues values = new ContentValues();
            values.put("DISPLAY", 3);
            Log.e("xiao", "-----DISPLAY-----------");
            wdb.update(DOC_TB_BIZCARD, values, where, null);
            close();
        }
    }
    
    /**
     * getCollectDocs lists MARK = 1; the new UPDATE_DATE also moves the document into
     * getRecentlyDocs's window.
     */
    public void updateDocMark(Document doc) {
        wdb = this.getWritableDatabase();
        String where = "_ID = " + doc.id;
        ContentValues values = new ContentValues();
        values.put("MARK", doc.mark);
        values.put("UPDATE_DATE", String.valueOf(System.currentTimeMillis()));
        values.put("NEED_SYNC", 1);
        wdb.update(DOC_TB_BIZCARD, values, where, null);
        close();
    }
    
    //更新文档表 
    public void updateDoc(Document doc) {
        // Stores the Word export path, clears IS_NEW_CREATE_WORD and queues the row for upload.
        wdb = this.getWritableDatabase();
        String where = "_ID = " + doc.id;
        ContentValues values = new ContentValues();
        values.put("NEED_SYNC", 1);
        values.put("UPDATE_DATE", String.valueOf(System.currentTimeMillis()));
        values.put("WORD_PATH", doc.wordPath);
        values.put("IS_NEW_CREATE_WORD", 0);
        wdb.update(DOC_TB_BIZCARD, values, where, null);
        close();
    }
    
    //更新文档表 PDF
    public void updateDocPDF(Document doc) {
        // PDF counterpart of updateDoc, with the same sync and timestamp effects.
        wdb = this.getWritableDatabase();
        String where = "_ID = " + doc.id;
        ContentValues values = new ContentValues();
        values.put("NEED_SYNC", 1);
        values.put("UPDATE_DATE", String.valueOf(System.currentTimeMillis()));
        values.put("PDF_PATH", doc.pdfPath);
        values.put("IS_NEW_CREATE_PDF", 0);
        wdb.update(DOC_TB_BIZCARD, values, where, null);
        close();
    }
    
    //更新文档表 TXT
    public void updateDocTXT(Document doc) {
        // TXT counterpart of updateDoc, with the same sync and timestamp effects.
        wdb = this.getWritableDatabase();
        String where = "_ID = " + doc.id;
        ContentValues values = new ContentValues();
        values.put("NEED_SYNC", 1);
        values.put("UPDATE_DATE", String.valueOf(System.currentTimeMillis()));
        values.put("TXT_PATH",  doc.txtPath);
        values.put("IS_NEW_CREATE_TXT", 0);
        wdb.update(DOC_TB_BIZCARD, values, where, null);
        close();
    }
    
  //更新文档表 group_id
    public void updateDocGroup(Document doc) {
        // Moves the document to another group and queues the change; link rows in t_biz_group are
        // not touched.
        wdb = this.getWritableDatabase();
        String where = "_ID = " + doc.id;
        ContentValues values = new ContentValues();
        values.put("NEED_SYNC", 1);
        values.put("UPDATE_DATE", String.valueOf(System.currentTimeMillis()));
        values.put("GROUP_ID",  doc.groupId);
        wdb.update(DOC_TB_BIZCARD, values, where, null);
        close();
    }
    
    // 更新某一个名片
    public void doc_updateBizcard(Document doc) {
        // Full row update with needSync 1 and a fresh millisecond updateDate. OCR rows for the
        // image are replaced when the list has entries, only deleted when it is empty, and kept
        // when it is null.
        synchronized (mDBHandler) {
        wdb = this.getWritableDatabase();
        wdb.beginTransaction();
        String where = "_ID = " + doc.id;
        doc.needSync = 1;
        doc.updateDate = String.valueOf(System.currentTimeMillis());
        wdb.update(DOC_TB_BIZCARD, doc.getContentValues(), where, null);
        if(doc.allcharacterInfos != null && doc.allcharacterInfos.size()> 0){
			wdb.delete(DOC_TB_OCRDATA, "OCRIMAGE_PATH=?", new String[]{String.valueOf(doc.ocrImagePath)});
	        StringBuilder wordBuilder = new StringBuilder();
			 DOcrData mDOcrData = new DOcrData();
			for(int i = 0; i < doc.allcharacterInfos.size(); i++){
				if("".equals(doc.allcharacterInfos.get(i).getText())){
					wordBuilder.append(" ");
				}else{
					wordBuilder.append(doc.allcharacterInfos.get(i).getText());
				}
				     mDOcrData.biz_id = doc.id;
				     mDOcrData.ocrimage_path = doc.ocrImagePath;
				     mDOcrData.word = doc.allcharacterInfos.get(i).getText();
				     // A character whose rect or text lookup throws is still inserted; fields not
				     // set this time keep what the shared DOcrData held from the previous
				     // character.
				     try{
				   	  mDOcrData.left = doc.allcharacterInfos.get(i).getRect().left;
					   mDOcrData.top =  doc.allcharacterInfos.get(i).getRect().top;
					   mDOcrData.right =  doc.allcharacterInfos.get(i).getRect().right;
					   mDOcrData.bottom = doc.allcharacterInfos.get(i).getRect().bottom; 
					   mDOcrData.wordStr = doc.allcharacterInfos.get(i).getTextStr();   
					   mDOcrData.textCredibility = doc.allcharacterInfos.get(i).getTextCredibility();
					   mDOcrData.rowcount = doc.allcharacterInfos.get(i).getRowcount();
				} catch (Exception e) {
				}

			     wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
			}
		} else if(doc.allcharacterInfos != null && doc.allcharacterInfos.size() == 0) {
			wdb.delete(DOC_TB_OCRDATA, "OCRIMAGE_PATH=?", new String[]{String.valueOf(doc.ocrImagePath)});
		}
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
        }
    }
    
    //更新Document表   识别完成以后更新文档内容，同时更新OCRData表
    public void doc_updateDocument(Document doc) {
    	
    	// Writes a recognition result: appends the engine's OCR rows for this document without
    	// deleting old ones, then updates IS_RECOGNIZED, DOC_CONTENT and OCR_LANGUAGE. needSync
    	// and updateDate change only on the object, because the update writes just those three
    	// columns.
    	synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            wdb.beginTransaction();
            String allcontent= "";
            DOcrData mDOcrData = new DOcrData();
			for (int i = 0; i < DOcrEngine.allcharacterInfos.size(); i++) {
				allcontent = allcontent
						+ DOcrEngine.allcharacterInfos.get(i).getText();
				mDOcrData.biz_id = doc.id;
				mDOcrData.ocrimage_path = doc.ocrImagePath;
				mDOcrData.word = DOcrEngine.allcharacterInfos.get(i).getText();
				mDOcrData.left = DOcrEngine.allcharacterInfos.get(i).getRect().left;
				mDOcrData.top = DOcrEngine.allcharacterInfos.get(i).getRect().top;
				mDOcrData.right = DOcrEngine.allcharacterInfos.get(i).getRect().right;
				mDOcrData.bottom = DOcrEngine.allcharacterInfos.get(i).getRect().bottom;
				mDOcrData.textCredibility = DOcrEngine.allcharacterInfos.get(i).getTextCredibility();
				mDOcrData.wordStr = DOcrEngine.allcharacterInfos.get(i).getTextStr();
				mDOcrData.rowcount = DOcrEngine.allcharacterInfos.get(i).getRowcount();
				wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
			}
            doc.docContent = allcontent;
            String where = "_ID = " + doc.id;
            doc.needSync = 1;
            doc.updateDate = String.valueOf(System.currentTimeMillis());
            ContentValues contentValues = new ContentValues();
            contentValues.put("IS_RECOGNIZED", doc.isRecognized);
            contentValues.put("DOC_CONTENT", doc.docContent);
            contentValues.put("OCR_LANGUAGE", doc.ocrLanguage);
            wdb.update(DOC_TB_BIZCARD, contentValues, where, null);
        }
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
    }
    
    //更新Document表和OCRData表
    public void doc_updateDoc(Document doc) {
    	
    	// Re-recognition: deletes the image's OCR rows first, then inserts the engine's rows, so
    	// results replace rather than add. A null or empty engine list stores "" as DOC_CONTENT;
    	// NEED_SYNC is not written.
    	synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            wdb.beginTransaction();
            String where = "_ID = " + doc.id;
            doc.updateDate = String.valueOf(System.currentTimeMillis());
            
            //删除原图的文档内容数据
    			wdb.delete(DOC_TB_OCRDATA, "OCRIMAGE_PATH=?", new String[]{String.valueOf(doc.ocrImagePath)});
			    String allcontent= "";
			    DOcrData mDOcrData = new DOcrData();
			   if( DOcrEngine.allcharacterInfos != null && DOcrEngine.allcharacterInfos.size() > 0){
		   			for (int i = 0; i < DOcrEngine.allcharacterInfos.size(); i++) {
					allcontent =
						allcontent + DOcrEngine.allcharacterInfos.get(i).getText();
					mDOcrData.biz_id = doc.id;
					mDOcrData.ocrimage_path = doc.ocrImagePath;
					mDOcrData.word = DOcrEngine.allcharacterInfos.get(i).getText();
					mDOcrData.left = DOcrEngine.allcharacterInfos.get(i).getRect().left;
					mDOcrData.top = DOcrEngine.allcharacterInfos.get(i).getRect().top;
					mDOcrData.right = DOcrEngine.allcharacterInfos.get(i).getRect().right;
					mDOcrData.bottom = DOcrEngine.allcharacterInfos.get(i).getRect().bottom;
					mDOcrData.textCredibility = DOcrEngine.allcharacterInfos.get(i).getTextCredibility();
					mDOcrData.wordStr = DOcrEngine.allcharacterInfos.get(i).getTextStr();
					mDOcrData.rowcount = DOcrEngine.allcharacterInfos.get(i).getRowcount();
					wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
				}
			 }
			ContentValues values = new ContentValues();
			values.put("DOC_CONTENT", allcontent);
            values.put("ICON", doc.icon);
            values.put("OCRIMAGE_PATH", doc.ocrImagePath);
            values.put("OCR_RECT", doc.ocrRect);
			values.put("UPDATE_DATE", doc.updateDate);
			values.put("IS_RECOGNIZED", doc.isRecognized);
			values.put("OCR_LANGUAGE", doc.ocrLanguage);
			values.put("IS_NEW_CREATE_PDF", doc.isNewCreatePDF);
			values.put("IS_NEW_CREATE_WORD", doc.isNewCreateWord);
			values.put("IS_NEW_CREATE_TXT", doc.isNewCreateTXT);
            wdb.update(DOC_TB_BIZCARD, values, where, null);
        }
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
    }
    
    
    // 更新名片，并用识别引擎的结果重写ocr数据
	public void doc_updateBizcard2(Document doc) {
		// Full row update, then the image's OCR rows are replaced with the engine's current
		// characters; DOC_CONTENT keeps the value getContentValues wrote.
		synchronized (mDBHandler) {
			wdb = this.getWritableDatabase();
			wdb.beginTransaction();
			String where = "_ID = " + doc.id;
			doc.needSync = 1;
			wdb.update(DOC_TB_BIZCARD, doc.getContentValues(), where, null);
			// 把以前的数据删除
			wdb.delete(DOC_TB_OCRDATA, "OCRIMAGE_PATH=?",
					new String[] { String.valueOf(doc.ocrImagePath) });
			String allcontent = "";
			DOcrData mDOcrData = new DOcrData();
			for (int i = 0; i < DOcrEngine.allcharacterInfos.size(); i++) {
				allcontent = allcontent
						+ DOcrEngine.allcharacterInfos.get(i).getText();
				mDOcrData.biz_id = doc.id;
				mDOcrData.ocrimage_path = doc.ocrImagePath;
				mDOcrData.word = DOcrEngine.allcharacterInfos.get(i).getText();
				mDOcrData.left = DOcrEngine.allcharacterInfos.get(i).getRect().left;
				mDOcrData.top = DOcrEngine.allcharacterInfos.get(i).getRect().top;
				mDOcrData.right = DOcrEngine.allcharacterInfos.get(i).getRect().right;
				mDOcrData.bottom = DOcrEngine.allcharacterInfos.get(i).getRect().bottom;
				mDOcrData.textCredibility = DOcrEngine.allcharacterInfos.get(i).getTextCredibility();
				mDOcrData.wordStr = DOcrEngine.allcharacterInfos.get(i).getTextStr();
				mDOcrData.rowcount = DOcrEngine.allcharacterInfos.get(i).getRowcount();
				wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
			}
			wdb.setTransactionSuccessful();
			wdb.endTransaction();
			close();

		}
	}
	
    // 更新名片，并用文档自带的字符重写ocr数据
	public void doc_updateBizcard3(Document doc) {
		// Same as doc_updateBizcard2, but the replacement OCR rows come from the document's own
		// character list.
		synchronized (mDBHandler) {
			wdb = this.getWritableDatabase();
			wdb.beginTransaction();
			String where = "_ID = " + doc.id;
			doc.needSync = 1;
			wdb.update(DOC_TB_BIZCARD, doc.getContentValues(), where, null);
			// 把以前的数据删除
			wdb.delete(DOC_TB_OCRDATA, "OCRIMAGE_PATH=?",
					new String[] { String.valueOf(doc.ocrImagePath) });
			String allcontent = doc.docContent;
			DOcrData mDOcrData = new DOcrData();
			for (int i = 0; i < doc.allcharacterInfos.size(); i++) {
				allcontent = allcontent
						+ doc.allcharacterInfos.get(i).getText();
				mDOcrData.biz_id = doc.id;
				mDOcrData.ocrimage_path = doc.ocrImagePath;
				mDOcrData.word = doc.allcharacterInfos.get(i).getText();
				mDOcrData.left = doc.allcharacterInfos.get(i).getRect().left;
				mDOcrData.top = doc.allcharacterInfos.get(i).getRect().top;
				mDOcrData.right = doc.allcharacterInfos.get(i).getRect().right;
				mDOcrData.bottom = doc.allcharacterInfos.get(i).getRect().bottom;
				mDOcrData.textCredibility = doc.allcharacterInfos.get(i).getTextCredibility();
				mDOcrData.wordStr = doc.allcharacterInfos.get(i).getTextStr();
				mDOcrData.rowcount = doc.allcharacterInfos.get(i).getRowcount();
				wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
			}
			wdb.setTransactionSuccessful();
			wdb.endTransaction();
			close();

		}
	}
    
    /**
     * The contact id goes into EXPORTED, which doc_getBizContactIds lists when positive and
     * doc_getBizcard reads into contactId.
     */
    public void doc_updateBizcardContactId(long id, long contactId) {
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            String where = "_ID = " + id;
            ContentValues values = new ContentValues();
            values.put("EXPORTED", contactId);
            wdb.update(DOC_TB_BIZCARD, values, where, null);
            close();
        }
    }
    
    /**
     * Updates only NOTE; sync flag and update time are unchanged.
     */
    public void doc_updateBizcardNote(long id, String note) {
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            String where = "_ID = " + id;
            ContentValues values = new ContentValues();
            values.put("NOTE", note);
            wdb.update(DOC_TB_BIZCARD, values, where, null);
            close();
        }
    }
    
    /**
     * Writes UPDATE_DATE as formatted text rather than milliseconds; doc_parseBizcards converts
     * that form back to milliseconds on read.
     */
    public void doc_updateBizcardUpdateDate(long id) {
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            String where = "_ID = " + id;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ContentValues values = new ContentValues();
            values.put("UPDATE_DATE", sdf.format(new Date()));
            wdb.update(DOC_TB_BIZCARD, values, where, null);
            close();
        }
    }
    
    // 恢复多选的数据
    public void doc_saveBizcardById(DMultiBizInfo multiBizInfo) {
        // Restores soft-deleted rows: only ids that are still IS_VALID 0 are set back to 1, in one
        // transaction.
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            wdb.beginTransaction();
            String where;
            ContentValues values = new ContentValues();
            values.put("IS_VALID", 1);
            for(String bizId : multiBizInfo.getBizIdList()) {
                where = "IS_VALID = 0 AND _ID = " + bizId;
                wdb.update(DOC_TB_BIZCARD, values, where, null);
            }
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            close();
        }
    }
    
    // 设置我的名片的主推名片
    public void doc_setMyCardMainDisplay(long id) {
        // Clears DISPLAY on the valid type-1 rows that hold it, then sets it on the given id; both
        // updates share a transaction, so the old and new flags change together.
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            wdb.beginTransaction();
            // 先清空原先的主推名片
            ContentValues values = new ContentValues();
            values.put("DISPLAY", 0);
            String where = "IS_VALID = 1 AND TYPE = 1 AND DISPLAY = 1";
            wdb.update(DOC_TB_BIZCARD, values, where, null);
            
            where = "IS_VALID = 1 AND _ID = " + id;
            values.put("DISPLAY", 1);
            wdb.update(DOC_TB_BIZCARD, values, where, null);
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            close();
        }
    }
    
    //获取我的主推名片
    public Document doc_getMyCardMainDisplay() {
        // Returns the first matching row or null; with no ORDER BY, which row comes first when
        // several match is up to SQLite.
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            Document doc = null;
            
            String where = "IS_VALID = 1 AND TYPE = 1 AND DISPLAY = 1 AND PIM_USER = '"
      				 + MSyncConfig.getUserName(mContext) + "'";
            Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, null);
            doc = doc_parseBizcard(c);
            
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return doc;
        }
    }
    
    //获取我的名片
    public Document doc_getMyCard() {
        // Same query as doc_getMyCardMainDisplay, parsed through the two-argument overload.
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            Document doc = null;
            
            String where = "IS_VALID = 1 AND TYPE = 1 AND DISPLAY = 1 AND PIM_USER = '"
      				 + MSyncConfig.getUserName(mContext) + "'";
            Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, null);
            doc = doc_parseBizcard(c, rdb);
            
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return doc;
        }
    }
    
    //根据图像路径返回识别字符集合
    public List<DCharacterInfo> docGetOcrData(String imagePath){
    	// Rebuilds the character list for an image from its OCR rows, in storage order; the
    	// projection is one string holding all eight names, which yields the same column list,
    	// read by position.
    	List<DCharacterInfo> allcharacters = new ArrayList<DCharacterInfo>();
    	DCharacterInfo mCharacterInfo;
    	synchronized (mDBHandler) {
    		rdb = getReadableDatabase();
    		Cursor cursor = rdb.query(DOC_TB_OCRDATA,new String[]{"WORD,"+"LEFT,"+"TOP,"+"RIGHT,"+"BOTTOM,"+"TEXTCREDIBILITY,"+"WORDSTR,"+"ROWCOUNT"},"OCRIMAGE_PATH=?",new String[]{String.valueOf(imagePath)}, null,null,null);
    		while(cursor.moveToNext()) {
    			mCharacterInfo = new DCharacterInfo();
    			String text = cursor.getString(0);
    			mCharacterInfo.setText(text);
    			Rect rect = new Rect();
    			rect.left = cursor.getInt(1);
    			rect.top = cursor.getInt(2);
    			rect.right = cursor.getInt(3);
    			rect.bottom = cursor.getInt(4);
    			mCharacterInfo.setRect(rect);
    			mCharacterInfo.setTextCredibility(cursor.getInt(5));
    			mCharacterInfo.setTextStr(cursor.getString(6));
    			mCharacterInfo.setRowcount(cursor.getInt(7));
    			allcharacters.add(mCharacterInfo);
    		}  	
    		cursor.close();
    		// Closes the database object instead of the helper.
    		rdb.close();
    	}
    	return allcharacters;
    	
    }
    
    // 获取我的名片数目
    public int doc_getMyCardCount() {
        // Counts the current user's valid type-1 rows.
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            
            String where = "IS_VALID = 1 AND TYPE = 1 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            Cursor c = rdb.query(DOC_TB_BIZCARD, new String[]{"_ID"}, where, null, null, null, null);
            int resultCount = c.getCount();
            
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return resultCount;
        }
        
    }
    
    // 获取本地名片中我的名片
    public DocumentList doc_getMyCards() {
        // Sorts by SORT_TYPE_DATE_DESC, which doc_getBizcardOrderBy maps through its default to
        // CREATE_DATE DESC; because of the appended item, the list is one longer than the number
        // of cards.
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            
            String where = "IS_VALID = 1 AND TYPE = 1 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            String orderBy;
            
            orderBy = doc_getBizcardOrderBy(SORT_TYPE_DATE_DESC);
   			
            Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, orderBy);
            DocumentList results = doc_parseBizcards(c, rdb);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
           
            close();
            
            // 末尾加入一个 type 为 -1 的占位项
            Document doc = new Document(mContext);
            doc.type = -1;
            results.add(doc);
            return results;
        }
    }
    
    // 获取名片的数目
    public Cursor doc_getBizcardsCount() {
        // Returns an open cursor that the caller must close; the helper is left open here.
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            
            String where = "IS_VALID = 1 AND TYPE = 0 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            Cursor c = rdb.query(DOC_TB_BIZCARD, new String[]{"_ID"}, where, null, null, null, null);
           
            return c;
        }        
    }
    
    // 获取所有名片
    public Cursor doc_getBizcards(int sortType) {
        // getCount makes the cursor run its query while the lock is still held; the caller must
        // close the returned cursor.
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            
            String where = "IS_VALID = 1 AND TYPE = 0 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, doc_getBizcardOrderBy(sortType));
            c.getCount();
            
            return c;            
        }
    }
    
    //判断是否出现重命名文档，出现重名不能再次保存
    public boolean doc_isBizcardRename(String title) {
        // True when a valid type-0 document of the current user has exactly this title;
        // apostrophes are doubled, and a null title is searched for as "null".
        synchronized (mDBHandler) {
        	boolean isRename = false;
            rdb = getReadableDatabase();
            
            String where = "DOC_TITLE='" + String.valueOf(title).replace("'", "''")
            		+ "' AND IS_VALID = 1 AND TYPE = 0 AND PIM_USER = '"
   				 + MSyncConfig.getUserName(mContext) + "'";
            Cursor cursor = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, null);
            if(cursor.moveToNext()){
            	isRename = true;
            }
            cursor.close();
            close();
            return isRename;            
        }
    }
    
    // 获取所有名片
    public DocumentList doc_getAllBizcards(int sortType) {
        // The current user's valid type-0 documents in the order doc_getBizcardOrderBy gives.
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            
            String where = "IS_VALID = 1 AND TYPE = 0 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, doc_getBizcardOrderBy(sortType));
            DocumentList results = doc_parseBizcards(c, rdb);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return results;            
        }
    }
    
  //   获取所有收藏的文档（名片）
    public DocumentList getCollectDocs(int sortType) {
        // Same filter plus MARK = 1, which updateDocMark sets.
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            
            String where = "IS_VALID = 1 AND TYPE = 0 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) 
   				 + "' AND MARK = 1";
            Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, doc_getBizcardOrderBy(sortType));
            DocumentList results = doc_parseBizcards(c, rdb);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return results;            
        }
    }

  //获取最近文档- 最近一星期的文档（名片）
    public DocumentList getRecentlyDocs(int sortType) {
        // Window from seven days ago (7 × 86,400,000 = 604,800,000 ms back) to one hour ahead
        // (3,600,000 ms); the quoted bounds make SQLite compare UPDATE_DATE as text, which orders
        // millisecond strings of equal length numerically.
        synchronized (mDBHandler) {
        	long endDate=System.currentTimeMillis()+60*60*1000;
        	long dayTime = 24*60*60*1000;
        	long d=dayTime*7;
        	long startDate = System.currentTimeMillis()-d;
            rdb = getReadableDatabase();
            String where = "IS_VALID = 1 AND TYPE = 0 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) 
   				 + "' AND UPDATE_DATE >= '" + startDate + "' AND UPDATE_DATE <= '" + endDate + "'";
            Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, doc_getBizcardOrderBy(sortType));
            DocumentList results = doc_parseBizcards(c, rdb);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return results;            
        }
    }

    
    // 得到需要上传的名片
    public DocumentList doc_getSyncBizcards() {
        // NEED_SYNC = 1 with no IS_VALID filter, so soft-deleted documents are included and their
        // deletion can be uploaded.
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            
            String where = "NEED_SYNC = 1 AND TYPE = 0 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, null);
            DocumentList results = doc_parseBizcards(c, rdb);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return results;            
        }
    }
    
    // 获取所有未分类名片
    public DocumentList doc_getNoneGroupBizcards(int sortType) {
        synchronized (mDBHandler) {
            // Documents in the none group, GROUP_ID -1, which is the schema default and the value
            // doc_deleteGroup assigns.
            String sql = "SELECT * FROM " + DOC_TB_BIZCARD + " WHERE " + 
                    "IS_VALID = 1 AND TYPE = 0 AND GROUP_ID = -1" + 
                    " AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'" +
                    "order by " + doc_getBizcardOrderBy(sortType);
            rdb = getReadableDatabase();
            Cursor c = rdb.rawQuery(sql, null);
            DocumentList results = doc_parseBizcards(c, rdb);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return results;            
        }
    }
    
    //获取最近50个文档
    public DocumentList doc_getLatelyBizcards(int sortType) {
        // No lock here; the row limit is appended to the ORDER BY text. The date sorts use
        // UPDATE_DATE, while other types fall back to doc_getBizcardOrderBy, for example
        // "SORT_KEY_NAME_PINYIN ASC limit 0, 50".
        int latelyLimitNum = 50;
        rdb = getReadableDatabase();
            
        String where = "IS_VALID = 1 AND TYPE = 0 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) +"'";
        String orderBy = null;
        if(sortType == SORT_TYPE_DATE_ASC) {
        	orderBy =  "UPDATE_DATE ASC limit 0, " + latelyLimitNum;
                    
        } else if(sortType == SORT_TYPE_DATE_DESC) {
        	orderBy =  "UPDATE_DATE DESC limit 0, " + latelyLimitNum;
        } else  {
        	orderBy = doc_getBizcardOrderBy(sortType) + " limit 0, " + latelyLimitNum;
        }
        Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, orderBy);
       
        DocumentList results = doc_parseBizcards(c, rdb);
        
        if(c != null && !c.isClosed()) {
        	c.close();
        }
        close();
        return results;            
    }
    
    // 获取名片
    public Document doc_getBizcardById(String id) {
        // The id is written into the SQL text, and the user filter applies; returns null when no
        // row matches.
        synchronized (mDBHandler) {
            rdb = getReadableDatabase();
            Document resultDoc = null;
            
            String where = "_ID = " + id + " AND PIM_USER = '" + MSyncConfig.getUserName(mContext)+"'";
            Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, null);
            if(c != null) {
            	resultDoc = doc_parseBizcard(c);
            }     
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return resultDoc;
        }
    }
    // 获取名片
    public Document doc_getSimpleBizcardById(String id) {
        synchronized (mDBHandler) {
        	// On IllegalStateException the method calls itself again with no limit on attempts.
        	try {
            rdb = getReadableDatabase();
            Document resultDoc = null;
            
            String where = "_ID = " + id + " AND PIM_USER = '" + MSyncConfig.getUserName(mContext)+"'";
            Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, null);
          
            resultDoc = doc_parseBizcard(c);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
                    
            return resultDoc;
        	} catch (IllegalStateException e) {
        		return doc_getSimpleBizcardById(id);
			}
        }       
    }
    
 // 获得某一分组下的名片
    public DocumentList doc_getBizcardsByGroup(DGroup group, int sortType) {
        // Delegates to the id overload with the group's id.
        return doc_getBizcardsByGroup(group.id, sortType);
    }
    // 获得某一分组下的名片
    public DocumentList doc_getBizcardsByGroup(long groupId, int sortType) {
        synchronized (mDBHandler) {
            // Valid type-0 documents of the current user whose GROUP_ID matches the given group.
            String sql = "SELECT * FROM " + DOC_TB_BIZCARD + " WHERE " + 
                    "GROUP_ID = " + groupId + " AND " + 
                    "TYPE = 0 AND " + 
                    "IS_VALID = 1 " 
                    + " AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'" +
                    "order by " + doc_getBizcardOrderBy(sortType);
            rdb = getReadableDatabase();
            Cursor c = rdb.rawQuery(sql, null);
            DocumentList results = doc_parseBizcards(c, rdb);
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return results;
        }
    }
    
    //根据文档id集合获取doc列表
    public DocumentList doc_getBizcardListByIds(ArrayList<String> ids){
    	synchronized (mDBHandler) {
    		// idStr 形如 (1,2,3)
    		String idStr = ids.toString().replace("[", "(").replace("]", ")");
    		// ArrayList.toString joins with ", ", so ids 1, 2, 3 become "(1, 2, 3)", and an empty
    		// list becomes "()", which SQLite accepts and which matches nothing; there is no
    		// IS_VALID filter, so soft-deleted rows are returned too.
    		String sql = "SELECT * FROM " + DOC_TB_BIZCARD + " WHERE " + 
    	                    "_ID IN " + idStr + 
    	                    " AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            rdb = getReadableDatabase();
            Cursor c = rdb.rawQuery(sql, null);
            DocumentList results = doc_parseBizcards(c, rdb);
            if(c != null && !c.isClosed()) {
            		c.close();
            }
            close();
        
            return results;
    	}
    }
    
    // 获取名片表的ContactId
    public ArrayList<Long> doc_getBizContactIds() {
        // Lists the positive EXPORTED values of the current user's valid documents.
        synchronized (mDBHandler) {
            ArrayList<Long> results = new ArrayList<Long>();
            rdb = getReadableDatabase();
            
            String where = "IS_VALID = 1 AND EXPORTED > 0 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            Cursor c = rdb.query(DOC_TB_BIZCARD, new String[]{"EXPORTED"}, where, null, 
                    null, null, null);
            if(c.getCount() > 0) {
                c.moveToFirst();
                while(!c.isAfterLast()) {
                    results.add(c.getLong(0));
                    c.moveToNext();
                }
            }
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return results;            
        }
    }
    
    // 重置名片的EXPORT
    public void doc_resetBizContactId(ArrayList<Long> ids) {
        // Resets EXPORTED to 0 on every row whose EXPORTED equals one of the given ids, in one
        // transaction.
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            wdb.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("EXPORTED", 0);
            
            for(long id : ids) {
                String where = "EXPORTED = " + id;
                wdb.update(DOC_TB_BIZCARD, values, where, null);
            }
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            close();
        }
    }
    
    // 获得具体的名片信息
    private Document doc_parseBizcard(Cursor cursor) {
        // First row only, or null when the cursor is empty; the lock is reentrant, so synchronized
        // callers can use it.
        synchronized (mDBHandler) {
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                Document doc = doc_getBizcard(cursor);
                return doc;
            }
            return null;
        }
    }
   
    /**
     * Same as the one-argument overload, without taking the lock.
     */
    private Document doc_parseBizcard(Cursor cursor, SQLiteDatabase db) {
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            Document doc = doc_getBizcard(cursor);
            return doc;
        }
        return null;
   }
    
    // 获取名片的字段：文档库(见 onCreate)不建字段表，名片没有保存的字段
    public DFieldList doc_getFieldsByBizId(long bizId) {
        return new DFieldList();
    }

    private DFieldList doc_parseFields(Cursor c) {
        // Builds a DField per row through doc_getField and closes the cursor.
        DFieldList dfList = new DFieldList();
         if (c.getCount() > 0) {
           c.moveToFirst();
             while (!c.isAfterLast()) {
                 dfList.add(doc_getField(c));
                 c.moveToNext();
             }
           }
         c.close();
         return dfList;
   }
    
    // 存储名片的群组(先删除以前的，再添加)
    public boolean doc_addBizGroup(ArrayList<DBizGroup> bizGroups, long bizId) {
        // Invalidates every link row of bizId, then upserts each given link; links not in the list
        // stay invalid. For example, {3, 5} on a document linked to 3 and 4 leaves 3 valid, 4
        // invalid and 5 valid or new.
        synchronized (mDBHandler) {
        wdb = this.getWritableDatabase();
        wdb.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("IS_VALID", 0);
        String where = "BIZCARD_ID = " + bizId;
        wdb.update(DOC_TB_BIZ_GROUP, values, where, null);
        for(DBizGroup bizGroup : bizGroups) {
            where = "BIZCARD_ID = " + bizGroup.bizId + " AND GROUP_ID = " + bizGroup.groupId;
            int affectedRows = wdb.update(DOC_TB_BIZ_GROUP, bizGroup.getContentValues(), where, null);
            if(affectedRows < 1) {
                wdb.insert(DOC_TB_BIZ_GROUP, null, bizGroup.getContentValues());
            }
        }
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
        
        return true;
        }
    }
    
    // 存储多个名片的群组
    public boolean doc_addBizGroups(ArrayList<DBizGroup> bizGroups, ArrayList<String> idList) {
        // Invalidates all links of each listed document, then upserts the given links, all in one
        // transaction.
        synchronized (mDBHandler) {
        wdb = this.getWritableDatabase();
        wdb.beginTransaction();
        // 删除idList中的
        ContentValues values = new ContentValues();
        values.put("IS_VALID", 0);
        String where;
        for(String id : idList) {
            where = "BIZCARD_ID = " + id;
            wdb.update(DOC_TB_BIZ_GROUP, values, where, null);
        }
        for(DBizGroup bizGroup : bizGroups) {
            where = "BIZCARD_ID = " + bizGroup.bizId + " AND GROUP_ID = " + bizGroup.groupId;
            int affectedRows = wdb.update(DOC_TB_BIZ_GROUP, bizGroup.getContentValues(), where, null);
            if(affectedRows < 1) {
                wdb.insert(DOC_TB_BIZ_GROUP, null, bizGroup.getContentValues());
            }
        }
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
        
        return true;
        }
    }
    
    
    // 批量设置名片的分组
    public boolean doc_setBizcardGroup(ArrayList<DBizGroup> bizGroups) {
        // Writes GROUP_ID on the document rows themselves, not on the link table; one
        // ContentValues is reused, with GROUP_ID overwritten for each entry.
        synchronized (mDBHandler) {
        wdb = this.getWritableDatabase();
        wdb.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("NEED_SYNC", 1);
        for(DBizGroup bizGroup : bizGroups) {
            values.put("GROUP_ID", bizGroup.groupId);
            String where = "_ID = " + bizGroup.bizId;
            wdb.update(DOC_TB_BIZCARD, values, where, null);
        }
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        close();
        
        return true;
        }
    }
    
    // 通过id  群组Id
    public ArrayList<Long> doc_getGroupIdsByBizId(long id) {
        // On an empty cursor moveToFirst leaves isAfterLast true, so the loop adds nothing and an
        // empty list is returned.
        synchronized (mDBHandler) {
            ArrayList<Long> rsList = new ArrayList<Long>();
            String where = "IS_VALID = 1 AND BIZCARD_ID = " + id;
            rdb = this.getReadableDatabase();
            Cursor c = rdb.query(DOC_TB_BIZ_GROUP, new String[]{"GROUP_ID"}, where, null, 
                    null, null, null);
            c.moveToFirst();
            while(!c.isAfterLast()) {
                long groupId = c.getLong(0);
                rsList.add(groupId);
                c.moveToNext();
            }
            
            if(c != null && !c.isClosed()) {
            	c.close();
            }
            close();
            
            return rsList;
        }
    }
    
    //得到bizGroup表的所有信息
    public DGroupList doc_getAllGroup(){
    	// Valid groups that at least one valid link row refers to.
    	synchronized (mDBHandler) {
    		String where = "IS_VALID = 1 AND _ID IN (SELECT GROUP_ID FROM " + DOC_TB_BIZ_GROUP + " WHERE IS_VALID = 1)";
    		
            rdb = this.getReadableDatabase();
            Cursor c = rdb.query(DOC_TB_GROUP, null, where, null, 
                    null, null, null);
            DGroupList dgList = doc_parseGroups(c);
            
            if(c != null && !c.isClosed()) {
            		c.close();
            	}
            close();
        
            return dgList;
		}
    }
    
    // 通过id  群组name
    public ArrayList<String> doc_getGroupNamesByBizId(long id) {
        // The same GROUP_ID values as doc_getGroupIdsByBizId, read as text.
        synchronized (mDBHandler) {
            ArrayList<String> rsList = new ArrayList<String>();
            String where = "IS_VALID = 1 AND BIZCARD_ID = " + id;
            rdb = this.getReadableDatabase();
            Cursor c = rdb.query(DOC_TB_BIZ_GROUP, new String[]{"GROUP_ID"}, where, null, 
                    null, null, null);
            c.moveToFirst();
            while(!c.isAfterLast()) {
                String groupId = c.getString(0);
                rsList.add(groupId);
                c.moveToNext();
            }
            
            if(c != null && !c.isClosed()) {
            		c.close();
            }
            close();
            
            return rsList;
        }
    }


    // 恢复分组数据
    public void doc_restoreGroup(DGroupList dgList) {
        // Inserts every group from getContentValues2 in one transaction without removing existing
        // rows.
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            wdb.beginTransaction();
            for(DGroup group: dgList) {
                wdb.insert(DOC_TB_GROUP, null, group.getContentValues2());
            }
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            close();
        }
    }
    
    // 恢复名片分组数据
    public void doc_restoreBizGroup(DBizGroupList bgList) {
        // Inserts every link row in one transaction without removing existing rows.
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            wdb.beginTransaction();
            for(DBizGroup bizGroup : bgList) {
                wdb.insert(DOC_TB_BIZ_GROUP, null, bizGroup.getContentValues());
            }
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            close();
        }
    }
    
    // 恢复名片数据，不覆盖原有的数据
    public boolean doc_restoreBizcard(DocumentList bizList) {
        // Inserts each document as a new row in one transaction, leaving existing rows untouched.
        synchronized (mDBHandler) {
            wdb = this.getWritableDatabase();
            wdb.beginTransaction();
            for(Document doc : bizList) {
                long id = wdb.insert(DOC_TB_BIZCARD, null, doc.getContentValues2());
                doc_restoreFields(wdb, id, doc);
            }
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            close();
            
            return true;
        }
    }
    
    // 返回所有的文档标题
    public ArrayList<String> doc_getAllDocTitle(){
    	// Titles of all the current user's valid documents, of every type.
    	synchronized (mDBHandler) {
            ArrayList<String> results = new ArrayList<String>();
            rdb = getReadableDatabase();
            
            String where = "IS_VALID = 1 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            Cursor c = rdb.query(DOC_TB_BIZCARD, new String[]{"DOC_TITLE"}, where, null, 
                    null, null, null);
            if(c.getCount() > 0) {
                c.moveToFirst();
                while(!c.isAfterLast()) {
                    results.add(c.getString(0));
                    c.moveToNext();
                }
            }
            if(c != null && !c.isClosed()) {
            		c.close();
            }
            close();
            
            return results; 
		}
    }
    
    private void doc_restoreFields(SQLiteDatabase wdb, long id, Document doc) {
    }
    
    // 更新分组的状态
    public void doc_updateGroupSyncStatus(int status) {
        synchronized (mDBHandler) {
        	
        	// The update goes through the handle from getReadableDatabase, which is normally the
        	// helper's writable handle; it sets NEED_SYNC on every group the current user owns.
        	rdb = this.getReadableDatabase();
        	    ContentValues values = new ContentValues();
                values.put("NEED_SYNC", status);
                String where = "PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
                rdb.update(DOC_TB_GROUP, values, where, null);
                
                close();
        	}
        }
    
    
    //更新名片的状态
    public void doc_updateSyncStatus(int status) {
        synchronized (mDBHandler) {
        	// Sets NEED_SYNC on every document of the current user in one update.
        	wdb = this.getReadableDatabase();
    	    ContentValues values = new ContentValues();
            values.put("NEED_SYNC", status);
            String where = "PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
            wdb.update(DOC_TB_BIZCARD, values, where, null);
            close();
        }
    }
    
    // 更新同步之后的名片Id和时间
    public void doc_updateBizcard(ArrayList<DMapping> mappings) {
        // Copies server ids and modification times onto local rows matched by cid as _ID;
        // NEED_SYNC is left as it was, unlike the single-mapping overload.
        synchronized (mDBHandler) {
            wdb = this.getReadableDatabase();
            wdb.beginTransaction();
            ContentValues values = new ContentValues();
            for(DMapping mapping : mappings) {
                values.put("SID", mapping.sid);
                values.put("UPDATE_DATE", mapping.lastmodifytime);
                Log.d("oooooooooooooo",mapping.lastmodifytime+"");
                String where =  "_ID = " + mapping.cid;
                wdb.update(DOC_TB_BIZCARD, values, where, null);
               
            }
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            close();
        }
    }
    
    // 更新同步之后的名片Id
    public void doc_updateBizcard(DMapping mapping) {
        // Stores the server id and clears NEED_SYNC, so the row leaves doc_getSyncBizcards.
        synchronized (mDBHandler) {
            wdb = this.getReadableDatabase();
            wdb.beginTransaction();
            ContentValues values = new ContentValues();
        
            values.put("SID", mapping.sid);
            values.put("NEED_SYNC", 0);
            String where =  "_ID = " + mapping.cid;
            wdb.update(DOC_TB_BIZCARD, values, where, null);
           
           
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            close();
        }
    }
   
    //更新名片的同步状态 
    public void doc_updateSyncStatu(long id) {
        // Clears NEED_SYNC on one document, only if it belongs to the current user.
        wdb = this.getReadableDatabase();
	    ContentValues values = new ContentValues();
        values.put("NEED_SYNC", 0);
        String where = "_ID =" + id + " AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
        wdb.update(DOC_TB_BIZCARD, values, where, null);
        close();
    }
    
    //更新名片的同步状态 
    public void doc_updateDeleteSyncStatu(ArrayList<String> ids) {
        // Clears NEED_SYNC per id; a non-numeric id makes Long.valueOf throw out of the loop
        // before close().
        wdb = this.getReadableDatabase();
        
        for(String idStr: ids) {
        	Log.d("cao", "Id " + idStr);
        	long id = Long.valueOf(idStr);
        	ContentValues values = new ContentValues();
        	values.put("NEED_SYNC", 0);
        	String where = "_ID =" + id + " AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
        	wdb.update(DOC_TB_BIZCARD, values, where, null);
        }
        
        close();
    }
    
    // 多个用户登陆时升级，and PIM_USER = '' 改成其他
    public void doc_updateNotUserData(String from) {
    	
    	 // Assigns groups and documents whose PIM_USER is the empty string to the user given; rows
    	 // with NULL PIM_USER do not match, since NULL = '' is not true in SQL.
    	 synchronized (mDBHandler) {
             wdb = this.getReadableDatabase();
             wdb.beginTransaction();
             ContentValues values = new ContentValues();
             // 把不属于任何用户的分组归为当前用户
             values.put("PIM_USER", from);
             String where = "PIM_USER = ''";
             wdb.update(DOC_TB_GROUP, values, where, null);
             values.put("PIM_USER", from);
             where = "PIM_USER = ''";
             wdb.update(DOC_TB_BIZCARD, values, where, null);
             wdb.setTransactionSuccessful();
             wdb.endTransaction();
             close();
         }
    }
    
    // 获取规则
    public List<GroupRule> getAllGroupRules() {
    	// Folds item rows into rules: the first row seen for a RULE_ID supplies the header fields,
    	// and every row adds one item. Rows (rule 5, key 1), (rule 5, key 2), (rule 7, key 1) give
    	// two rules with two items and one item.
    	synchronized(mDBHandler) {
    		List<GroupRule> results = new ArrayList<GroupRule>();
    		rdb = getReadableDatabase();
    		Cursor cursor = rdb.query(DOC_TB_GROUPRULE, null, null, null, null,null, null);
    		if(cursor == null || cursor.getCount() <= 0) {
    			if(cursor != null) {
    				cursor.close();
    			}
    			close();
    			return results;
    		}
    		int ruleid_index = cursor.getColumnIndex("RULE_ID");
    		int groupid_index = cursor.getColumnIndex("GROUP_ID");
    	   int status_index = cursor.getColumnIndex("STATUS");
    	   int clientGroupId_index = cursor.getColumnIndex("CLIENT_GROUP_ID");
    	   int lastupdatetime_index = cursor.getColumnIndex("LASTUPDATETIME");
    	   int key_index = cursor.getColumnIndex("KEY");
    	   int value_index = cursor.getColumnIndex("VALUE");
    	   int type_index = cursor.getColumnIndex("TYPE");
    	   while(cursor.moveToNext()) {
    		   GroupRule groupRule = null;
    		   for(GroupRule rule : results) {
    			   if(rule.ruleid == cursor.getInt(ruleid_index)) {
    				   groupRule = rule;
    				   break;
    			   }
    		   }
    		   if(groupRule == null) {
    			   groupRule = new GroupRule();
                  groupRule.ruleid = cursor.getInt(ruleid_index);
                  groupRule.groupid = cursor.getInt(groupid_index);
                  groupRule.clientgroupid = cursor.getInt(clientGroupId_index);
                  groupRule.status = cursor.getInt(status_index);
                  groupRule.lastupdatetime = cursor.getString(lastupdatetime_index);
                  results.add(groupRule);
    		   }
    		   GroupRule.Item item = new GroupRule.Item();
    		   item.key = cursor.getInt(key_index);
    		   item.value = cursor.getString(value_index);
    		   item.type = cursor.getInt(type_index);
    		   groupRule.items.add(item);
    	   }
    	   if(cursor != null && !cursor.isClosed()) {
    		   cursor.close();
    	   }
    	   rdb.close();
    	   close();
    		
    		return results;
    	} 
    }
       
 // 添加分组规则
 public void insertGroupRule(List<GroupRule> list) {
 	// Writes one row per item, repeating the rule header on each, so a rule with no items stores
 	// nothing; the "VAlUE" key reaches the VALUE column because SQLite matches column names
 	// case-insensitively.
 	synchronized(mDBHandler) {
 		wdb = getWritableDatabase();
 		for(GroupRule groupRule : list) {
 			ContentValues contentValues = new ContentValues();
 			contentValues.put("RULE_ID", groupRule.ruleid);
 			contentValues.put("GROUP_ID", groupRule.groupid);
 			contentValues.put("STATUS", groupRule.status);
 			contentValues.put("CLIENT_GROUP_ID", groupRule.clientgroupid);
 			contentValues.put("LASTUPDATETIME", groupRule.lastupdatetime);
 			for(GroupRule.Item item : groupRule.items) {
 				contentValues.put("KEY", item.key);
 				contentValues.put("VAlUE", item.value);
 				contentValues.put("TYPE", item.type);
 				
 				wdb.insert(DOC_TB_GROUPRULE, null, contentValues);
 			}
 		}
 		wdb.close();
 		close();
 	}  	
 }
 
// 清空所有分组规则
 public void delAllGroupRule() {
 	// Deletes every rule row for all users.
 	synchronized(mDBHandler) {
 		wdb = getWritableDatabase();
 		wdb.delete(DOC_TB_GROUPRULE, null, null);
 		close();
 	} 
 }
   
   /**              获取指定用户的名片
    *            
    */
	public DocumentList doc_getUserBizcards(String userName,int sort_type) {
		// Valid type-1 documents of the named user; the name is written into the SQL text
		// unescaped.
		synchronized (mDBHandler) {
			rdb = getReadableDatabase();

			String where = "IS_VALID = 1 AND TYPE = 1 AND PIM_USER = '" + userName + "'";
  	          
			String orderBy = doc_getBizcardOrderBy(sort_type);
			Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null,
					orderBy);
	  	          
			DocumentList results = doc_parseBizcards(c, rdb);
			if (c != null && !c.isClosed()) {
				c.close();
			}
			close();

			return results;
		}
	}

   /**         更新用户名片
    *                      
    */
	public void doc_UpdateUserBizcard(DocumentList bizList) {
		// Like doc_addOrUpdateBizcard with isValid forced to 1, but with no progress messages and
		// no exception handling, so a null character list aborts the whole batch before commit.
		synchronized (mDBHandler) {
			wdb = this.getWritableDatabase();
			wdb.beginTransaction();
			for (Document doc : bizList) {
				if ("N".equals(doc.status)
						|| "U".equals(doc.status)) {
					doc.isValid = 1;
					
					Debug.e("doc " + doc.docTitle + "sid = "
									+ doc.sid);
					int updateNumber = wdb.update(DOC_TB_BIZCARD,
							doc.getContentValues(), "SID = ?", new String[] { String.valueOf(doc.sid) });
					if (updateNumber == 0) {
						wdb.insert(DOC_TB_BIZCARD, null,
								doc.getContentValues());
						DOcrData mDOcrData = new DOcrData();
						for(int i = 0; i < doc.allcharacterInfos.size(); i++){
		      			mDOcrData.biz_id = doc.id;
		           	    mDOcrData.ocrimage_path = doc.ocrImagePath;
		           	    mDOcrData.word = doc.allcharacterInfos.get(i).getText();
		           	    mDOcrData.left = doc.allcharacterInfos.get(i).getRect().left;
		           	    mDOcrData.top =  doc.allcharacterInfos.get(i).getRect().top;
		           	    mDOcrData.right =  doc.allcharacterInfos.get(i).getRect().right;
		           	    mDOcrData.bottom = doc.allcharacterInfos.get(i).getRect().bottom;    
		           	    mDOcrData.textCredibility = doc.allcharacterInfos.get(i).getTextCredibility();
		               	mDOcrData.wordStr = doc.allcharacterInfos.get(i).getTextStr();
		               	mDOcrData.rowcount = doc.allcharacterInfos.get(i).getRowcount();
		               
		           	   wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
		         		}
					} else {
						Cursor c = wdb.query(
								DOC_TB_BIZCARD,
								new String[] { "_ID" },
								"SID = ? AND PIM_USER = ?",
								new String[] { String.valueOf(doc.sid), String.valueOf(doc.pimUser) },
								null, null, null);
						if (doc.allcharacterInfos.size() > 0) {
							wdb.delete(DOC_TB_OCRDATA, "OCRIMAGE_PATH=?", new String[]{String.valueOf(doc.ocrImagePath)});
						}
						DOcrData mDOcrData = new DOcrData();
						for(int i = 0; i < doc.allcharacterInfos.size(); i++){
		      			mDOcrData.biz_id = doc.id;
		           	    mDOcrData.ocrimage_path = doc.ocrImagePath;
		           	    mDOcrData.word = doc.allcharacterInfos.get(i).getText();
		           	    mDOcrData.left = doc.allcharacterInfos.get(i).getRect().left;
		           	    mDOcrData.top =  doc.allcharacterInfos.get(i).getRect().top;
		           	    mDOcrData.right =  doc.allcharacterInfos.get(i).getRect().right;
		           	    mDOcrData.bottom = doc.allcharacterInfos.get(i).getRect().bottom;    
		           	    mDOcrData.textCredibility = doc.allcharacterInfos.get(i).getTextCredibility();
		           	 	mDOcrData.wordStr = doc.allcharacterInfos.get(i).getTextStr();
		           	   	mDOcrData.rowcount = doc.allcharacterInfos.get(i).getRowcount();
		           	   wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
		         		}
						c.close();

					}

				} else if ("D".equals(doc.status)) {
					wdb.delete(DOC_TB_BIZCARD, "SID = ?", new String[] { String.valueOf(doc.sid) });
					wdb.delete(DOC_TB_OCRDATA, "OCRIMAGE_PATH = ?", new String[] { String.valueOf(doc.ocrImagePath) });
				}

			}
			wdb.setTransactionSuccessful();
			wdb.endTransaction();
			close();
		}

	}
   
 
   /**
    * The current user's valid type-0 documents, in no particular order.
    */
   public DocumentList getAllDocs() {
	    synchronized (mDBHandler) {
	        rdb = getReadableDatabase();
	        
	        String where = "IS_VALID = 1 AND TYPE = 0 AND PIM_USER = '" + MSyncConfig.getUserName(mContext) + "'";
	        Cursor c = rdb.query(DOC_TB_BIZCARD, null, where, null, null, null, null);
	        DocumentList results = doc_parseBizcards(c, rdb);
	        if(c != null && !c.isClosed()) {
	        	c.close();
	        }
	        close();
	        	
	        return results;            
	    }
	}
   
   
   //通过id查询对应的GROUP     PRIMARY KEY
   public DGroup getFatherGroup(int id) {
 	  // A valid group of the current user with this _ID, or null; SYSTEM rows never match.
 	  synchronized (mDBHandler) {
 		  DGroup group = null;
 	      rdb = getReadableDatabase();
 		  String where = "IS_VALID = 1 "
 			 			 +" AND PIM_USER = '" + MSyncConfig.getUserName(mContext)+"'"
 			 			 + " AND _ID = " + id;
 		  
 		  Cursor cursor = rdb.query(DOC_TB_GROUP, null, where, null, null, null, null);
 		  if(cursor != null && cursor.getCount()>0) {
 			  cursor.moveToFirst();
 			  while(!cursor.isAfterLast()) {
 				  group = doc_readGroupRets(cursor);
 				  cursor.moveToNext();
 			  }
 		  }
 		 
 		 if(cursor != null && !cursor.isClosed()) {
 	      		cursor.close();
 		  }
 	      close();
 	      
 	      return group;
       }
   }

   
   // 更新文档内容和OCR数据，并把文档归入其他分组
   public void doc_updateDoc2(Document doc) {
       // Like doc_updateDoc, but DOC_CONTENT comes from doc.docContent instead of the joined
       // engine text. IMAGE_PATH is also replaced by the OCR image path, and the document moves to
       // DOC_GROUP_ID_OTHER.
       synchronized (mDBHandler) {
       wdb = this.getWritableDatabase();
       wdb.beginTransaction();
       
       String where = "_ID = " + doc.id;
      
       doc.updateDate = String.valueOf(System.currentTimeMillis());
       wdb.delete(DOC_TB_OCRDATA, "OCRIMAGE_PATH=?", new String[]{String.valueOf(doc.ocrImagePath)});
           
       String allcontent= "";
       DOcrData mDOcrData = new DOcrData();
      if( DOcrEngine.allcharacterInfos != null && DOcrEngine.allcharacterInfos.size() > 0){
  			for (int i = 0; i < DOcrEngine.allcharacterInfos.size(); i++) {
			allcontent =
				allcontent + DOcrEngine.allcharacterInfos.get(i).getText();
			mDOcrData.biz_id = doc.id;
			mDOcrData.ocrimage_path = doc.ocrImagePath;
			mDOcrData.word = DOcrEngine.allcharacterInfos.get(i).getText();
			mDOcrData.left = DOcrEngine.allcharacterInfos.get(i).getRect().left;
			mDOcrData.top = DOcrEngine.allcharacterInfos.get(i).getRect().top;
			mDOcrData.right = DOcrEngine.allcharacterInfos.get(i).getRect().right;
			mDOcrData.bottom = DOcrEngine.allcharacterInfos.get(i).getRect().bottom;
			mDOcrData.textCredibility = DOcrEngine.allcharacterInfos.get(i).getTextCredibility();
			mDOcrData.wordStr = DOcrEngine.allcharacterInfos.get(i).getTextStr();
			mDOcrData.rowcount = DOcrEngine.allcharacterInfos.get(i).getRowcount();
			wdb.insert(DOC_TB_OCRDATA, null, mDOcrData.getContentValues());
		}
	}
		
    ContentValues values = new ContentValues();
    values.put("DOC_CONTENT", doc.docContent);
    values.put("ICON", doc.icon);
    values.put("OCRIMAGE_PATH", doc.ocrImagePath);
    values.put("OCR_RECT", doc.ocrRect);
	values.put("UPDATE_DATE", doc.updateDate);
	values.put("IS_RECOGNIZED", doc.isRecognized);
	values.put("OCR_LANGUAGE", doc.ocrLanguage);
	values.put("IS_NEW_CREATE_PDF", doc.isNewCreatePDF);
	values.put("IS_NEW_CREATE_WORD", doc.isNewCreateWord);
	values.put("IS_NEW_CREATE_TXT", doc.isNewCreateTXT);
	values.put("OCR_RECT", doc.ocrRect);
	//将图片路径换为OCR图片路径
	values.put("IMAGE_PATH", doc.ocrImagePath);
	//归入其他分组
	values.put("GROUP_ID", DOC_GROUP_ID_OTHER);
    wdb.update(DOC_TB_BIZCARD, values, where, null);
       }
       wdb.setTransactionSuccessful();
       wdb.endTransaction();
       close();
  }
   
   // 查询是否存在该原图路径的文档
   public long queryPath(String srcImpath) {
       // Id of the first valid type-0 document of the current user with this source image path, or
       // -1; both values are bound arguments.
       synchronized (mDBHandler) {
       rdb = this.getReadableDatabase();
       
       String where = "IS_VALID = 1 AND TYPE = 0 AND PIM_USER = ?"
				 + " AND SRC_IMAGE_PATH = ?";
	        Cursor cursor = rdb.query(DOC_TB_BIZCARD, null, where, new String[]{MSyncConfig.getUserName(mContext), srcImpath}, null, null, null);
	        DocumentList results = doc_parseBizcards(cursor, rdb);   
	        if(cursor != null && !cursor.isClosed()) {
	        cursor.close();
	       }
	        close();
	        
	        return results.size() > 0 ? results.get(0).id : -1;
     }
  }
   
    //显示数据时排序参数
    private String doc_getBizcardOrderBy(int sortType) {
        // Unknown sort types, and SORT_TYPE_DATE_DESC, which has no case, keep the CREATE_DATE
        // DESC default; name and company sorts use the pinyin key columns.
        String orderBy = "CREATE_DATE DESC";
        switch(sortType) {
            case SORT_TYPE_NAME_ASC: {  // 升序
            	orderBy = "SORT_KEY_NAME_PINYIN ASC";
            	break;
            }     
            case SORT_TYPE_NAME_DESC: {  //降序
            	orderBy = "SORT_KEY_NAME_PINYIN DESC";
                break;
            }
            case SORT_TYPE_DATE_ASC: {
            	orderBy = "CREATE_DATE ASC";
            	break;
           }
            case SORT_TYPE_CORP_ASC: {
                orderBy = "SORT_KEY_COPY_PINYIN ASC";
                break;
            }
            case SORT_TYPE_CORP_DESC: {
            	orderBy = "SORT_KEY_COPY_PINYIN DESC";
            	break;
           }
            
        }
        return orderBy;
    }
    private String getDocGroupOrderBy(int sortType) {
    	// SORT_KEY always sorts first, so the system groups at 0 and near Integer.MAX_VALUE stay
    	// at the ends; sortType only picks the second key, and name ascending is also the default
    	// for unknown types.
    	String orderBy = "SORT_KEY ASC , SORT_KEY_NAME_PINYIN ASC";
    	switch(sortType) {
    		case SORT_TYPE_NAME_ASC: {  // 升序
    			break;
    		}
    		case SORT_TYPE_NAME_DESC: {
    			orderBy = "SORT_KEY ASC , SORT_KEY_NAME_PINYIN DESC";
    			break;
    		}
    		case SORT_TYPE_DATE_DESC: {  //降序
                orderBy =  "SORT_KEY ASC , CREATE_DATE DESC";
                break;
            }
    		case SORT_TYPE_DATE_ASC: {
    	    	orderBy = "SORT_KEY ASC , CREATE_DATE ASC";
    	    	break;
    	   }
    	}
    	
    	return orderBy;
    }
    
}
