/*
 * Holds one scanned card or document record, meaning its metadata, image settings and a DFieldList
 * of recognised fields, and turns it into a database row, a system contact, a CSV row or vCard
 * text. getContentValues flattens the record into a ContentValues row keyed by upper-case column
 * names, after asking fields to compute its display and sort strings. The contact, CSV and vCard
 * exporters each start with fieldTypeGroup, which sorts fields by type code into per-kind bucket
 * lists, and end with fieldTypeFree, which empties and nulls them. The buckets are shared instance
 * state that exists only during one export, and those exporters are synchronized on the instance
 * so two exports cannot use the buckets at once. insertContacts picks an account, writes the
 * contact through ContentProviderOperation batches and stores any new contact id back through
 * BizcardManager.
 */
package com.fenvatia.aipim.d.vo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.ContactsManager;
import com.fenvatia.aipim.m.other.PinyinUtil;
import com.fenvatia.aipim.m.other.StringUtil;

import mellerel.doc.reader.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DBizcard implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Row key. getContentValues leaves it out and getContentValues2 adds it as _ID.
	 */
	public long id; // 主键
	public String uuid; // 创建时UUID
	public String sid; // 服务端ID
	public String contactsAccountName; // 联系人账户导入
	public int type = 0;	//	文件类型
	public int display = 0;		//	显示类型
	public String createDate;	//	创建日期
	public String updateDate;	// 	最终变更日期
	public int mark = 0; //	封面标记
	public String imagePath; //	路径
	public int imageDegrees = 0; //	原图片旋转角度
	public byte[] icon; //	UI用
	public String displayName;	//	姓名
	public String displayMobile;	//	移动电话
	public String displayCompany;		//	公司
	public String displayDepartment;	//	部门
	/**
	 * -1 means no system contact yet. It is stored in the EXPORTED column, and insertContacts
	 * replaces it once a contact is written under a different positive id.
	 */
	public long contactId = -1; // 黄页ContactsContract.RawContacts.CONTACT_ID
	public boolean isChecked = false; //用于勾选删除
	public boolean syncVCardStatus = false;
	public boolean syncThumbStatus = false;
	public int syncVersion = 0;
	public int visibleLevel = 0;
	public int isValid = 0;	
	public int needSync = 1;
	/**
	 * Default -1, written unchanged as GROUP_ID.
	 */
	public int groupId = -1;
	
	/**
	 * 状态，默认为'N'
	 */
	public String status = "N";
	
	/* 图像信息 --------------------------------------------------------------------------*/
	
	/**
	 * 供识别用的图片路径
	 */
	public String ocrImagePath;
	
	/**
	 * 对比度, default 50.
	 */
	public int contrast = 50;
	
	/**
	 * 亮度, default 50.
	 */
	public int brightness = 50;
	
	/**
	 * 清晰度, default 50.
	 */
	public int detail = 50;
	
	/**
	 * Master list of recognised fields. The per-kind buckets below are filled from it only while
	 * an export runs.
	 */
	public DFieldList fields = new DFieldList();
	public DFieldList delFields = new DFieldList();
	
	public DFieldList toolBarTel = new DFieldList();
	public DFieldList toolBarSms = new DFieldList();
	public DFieldList toolBarEmail = new DFieldList();
	public DFieldList toolBarWeb = new DFieldList();
	public DFieldList toolBarAddress = new DFieldList();
	public DFieldList toolBarJob = new DFieldList();
	
	/**
	 * These buckets are null except between fieldTypeGroup and fieldTypeFree, so any code that
	 * reads them at another time gets null.
	 */
	public DFieldList name = null;
	public DFieldList nameFirst = null;
	public DFieldList nameLast = null;
	public DFieldList designation = null;
	public DFieldList title = null;
	public DFieldList department = null;
	public DFieldList company = null;
	public DFieldList address   = null;
	public DFieldList postcode  = null;
	public DFieldList city  = null;
	public DFieldList state  = null;
	public DFieldList country  = null;
	public DFieldList pobox  = null;
	public DFieldList tel = null;
	public DFieldList telHome   = null;
	public DFieldList telMobile = null;
	public DFieldList did  = null;
	public DFieldList fax = null;
	public DFieldList pager  = null;
	public DFieldList email = null;
	public DFieldList web  = null;
	public DFieldList taxcode = null;
	public DFieldList account  = null;
	public DFieldList bank  = null;
	public DFieldList cheque  = null;
	public DFieldList telegraph = null;
	public DFieldList telex  = null;
	public DFieldList icq   = null;
	public DFieldList extra  = null;
	public DFieldList memo  = null;
	
	/* 辅助字段(方便排序,显示) --------------------------------------------------------------------------*/

	public String pinYin;	//	首字母
	/**
	 * 排序 0 按姓名
	 */
	public String sortKeyName;	
	/**
	 * 排序 0 按姓名拼音
	 */
	public String sortKeyNamePinYin;	
	/**
	 * 排序 1 按公司
	 */
	public String sortKeyCorp;		
	/**
	 * 排序 1 按公司拼音
	 */
	public String sortKeyCorpPinYin;		
	/**
	 * 排序 2 按创建日期 (yyyy-MM-dd)
	 */
	public String sortKeyDate ;
	
	public String searchInfo1;
	public String searchInfo2;
	public String filterString;
	/**
	 * Written as NOTE, with null turned into an empty string, and used as the memo column of the
	 * CSV row.
	 */
	public String note;
	/**
	 * Feeds SORT_KEY_NAME (its first character), SORT_KEY_NAME_PINYIN and the front of
	 * FILTER_STRING.
	 */
	public String docTitle;
	
	/* pdf --------------------------------------------------------------------------*/
	public String pdfPath;
	public int isNewCreatePDF;
	
	/* word --------------------------------------------------------------------------*/
	public String wordPath;
	public int isNewCreateWord;
	
	/* pcb --------------------------------------------------------------------------*/
	public String filepath;
	public String filename;
	public String enginefilepath;
	
	/**
	 * 图片是否为空
	 */
	public boolean isNullImage;
	
	/**
	 * Set in the constructor from MSyncConfig.getUserName and written as PIM_USER.
	 */
	public String pimUser;
	
	public List<DCharacterInfo> allcharacterInfos;
	

	/**
	 * Builds the row for the local table. fields.getDisplayStr() runs first because the DISPLAY_*,
	 * SORT_KEY_COPY* and FILTER_STRING values are then read from fields, not from this object's
	 * own displayName and related members. id is not included.
	 */
	public ContentValues getContentValues() {

		Log.d("ContentValues", "ContentValues=======>in");
		fields.getDisplayStr();
		Log.d("ContentValues", "ContentValues=======>middle");
		ContentValues v = new ContentValues();

		v.put("TYPE", type);
		v.put("DISPLAY", display);
		v.put("CREATE_DATE", createDate);
		v.put("UPDATE_DATE", updateDate);
		v.put("IMAGE_PATH", imagePath);
		v.put("ICON", icon);
		// The contact id goes into the EXPORTED column, so -1 there means no contact was exported.
		v.put("EXPORTED", contactId);
		v.put("CONTACTS_ACCOUNT_NAME", contactsAccountName);
		v.put("SYNC_VCARD_STATUS", syncVCardStatus);
		v.put("SYNC_THUMB_STATUS", syncThumbStatus);
		v.put("SYNC_VERSION", syncVersion);
		v.put("VISIBLE_LEVEL", visibleLevel);
		v.put("IS_VALID", isValid);
		v.put("PIM_USER", pimUser);
		v.put("NOTE", note==null? "":note);
		v.put("PINYIN", pinYin);
		v.put("SORT_KEY_DATE" , sortKeyDate);
		// Sort key is the first character of docTitle, or an empty string when docTitle is null or
		// empty. For example, a title "Report" gives "R".
		v.put("SORT_KEY_NAME", getDocTitleSortKey());
		v.put("SORT_KEY_NAME_PINYIN", PinyinUtil.hanziToPinyin(docTitle));
		v.put("SORT_KEY_COPY", fields.getSortKeyCompany());
		v.put("SORT_KEY_COPY_PINYIN", fields.copyPinyin);
		v.put("DISPLAY_NAME", fields.displayName);
		v.put("DISPLAY_INFO_1", fields.displayMobile);
		v.put("DISPLAY_INFO_2", fields.displayCompany);
		v.put("DISPLAY_INFO_3", fields.displayDepartment);
		try {
			// String concatenation turns a null docTitle into the text "null", e.g. "null abc"
			// when fields.filterString is "abc".
			v.put("FILTER_STRING", docTitle + " " + fields.filterString );
		} catch (Exception e) {
		}
		
		v.put("DOC_TITLE", docTitle);
		v.put("UUID", uuid);
		v.put("MARK", mark);
		v.put("SID" , sid);
		v.put("NEED_SYNC" , needSync);
		v.put("GROUP_ID" , groupId);
		v.put("OCRIMAGE_PATH" , ocrImagePath);
		v.put("IMAGE_DEGREES" , imageDegrees);

		v.put("CONTRAST" , contrast);
		v.put("BRIGHTNESS" , brightness);
		v.put("DETAIL" , detail);
		v.put("FILEPATH" , filepath);
		v.put("FILENAME" , filename);
		v.put("ENGINEFILEPATH" , enginefilepath);
		
		// pdf
		v.put("PDF_PATH" , pdfPath);
		v.put("IS_NEW_CREATE_PDF" , isNewCreatePDF);
		
		// word
		v.put("WORD_PATH" , wordPath);
		v.put("IS_NEW_CREATE_WORD" , isNewCreateWord);
		Log.d("ContentValues", "ContentValues=======>out");
		return v;
	}
	
	
	/**
	 * Same row as getContentValues, with id added under _ID.
	 */
	public ContentValues getContentValues2() {

		ContentValues v = getContentValues();
		v.put("_ID", this.id);
		return v;
	}
	
	/**
	 * createDate is a 19-character "yyyy-MM-dd HH:mm:ss" local-time string. updateDate is epoch
	 * milliseconds as text. sortKeyDate keeps the first 10 characters of createDate, which is
	 * exactly the yyyy-MM-dd part. uuid is a fresh random UUID.
	 */
	public DBizcard(Context context) {

		createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		updateDate = String.valueOf(System.currentTimeMillis());
		sortKeyDate = createDate.substring(0, 10);
		uuid = UUID.randomUUID().toString();
		pimUser = MSyncConfig.getUserName(context);
		
	}
	
	
	/**
	 * Replaces every bucket with a new empty list, then walks fields once and appends each field
	 * to the bucket for its type code. Codes missing from the switch, such as 2 or 13, are
	 * dropped. Order inside a bucket follows the order in fields. This must run before any bucket
	 * is read and must be paired with fieldTypeFree.
	 */
	private void fieldTypeGroup() {
		
		name = new DFieldList();
		nameFirst = new DFieldList();
		nameLast = new DFieldList();
		designation = new DFieldList();
		title = new DFieldList();
		department = new DFieldList();
		company = new DFieldList();
		address   = new DFieldList();
		postcode  = new DFieldList();
		city  = new DFieldList();
		state  = new DFieldList();
		country  = new DFieldList();
		pobox  = new DFieldList();
		tel = new DFieldList();
		telHome   = new DFieldList();
		telMobile = new DFieldList();
		did  = new DFieldList();
		fax = new DFieldList();
		pager  = new DFieldList();
		email = new DFieldList();
		web  = new DFieldList();
		taxcode = new DFieldList();
		account  = new DFieldList();
		bank  = new DFieldList();
		cheque  = new DFieldList();
		telegraph = new DFieldList();
		telex  = new DFieldList();
		icq   = new DFieldList();
		extra  = new DFieldList();
		memo  = new DFieldList();
		
		// Order matters to exporters that read index 0. The first type-1 field in fields becomes
		// the vCard FN, and each CSV column takes the first field of its kind.
		for (DField field : fields) {
			switch (field.type) {
			case 1:this.name.add(field);break;
			case 4:this.designation.add(field);break;
			case 5:this.title.add(field);break;
			case 6:this.department.add(field);break;
			case 7:this.company.add(field);break;
			case 8:this.address.add(field);break;
			case 9:this.postcode.add(field);break;
			case 10:this.city.add(field);break;
			case 11:this.state.add(field);break;
			case 12:this.country.add(field);break;
			case 14:this.tel.add(field);break;
			case 15:this.telHome.add(field);break;
			case 16:this.telMobile.add(field);break;
			case 17:this.did.add(field);break;
			case 18:this.fax.add(field);break;
			case 19:this.pager.add(field);break;
			case 20:this.email.add(field);break;
			case 21:this.web.add(field);break;
			case 26:this.telegraph.add(field);break;
			default:break;
			}
		}
		
	}
	
	
	/**
	 * Empties and nulls every bucket. Each list is dereferenced, so calling this without a
	 * preceding fieldTypeGroup throws NullPointerException. Clearing a bucket removes nothing from
	 * fields, because the buckets are separate lists.
	 */
	private void fieldTypeFree() {
		
		name.clear();
		nameFirst.clear();
		nameLast.clear();
		designation.clear();
		title.clear();
		department.clear();
		company.clear();
		address.clear();
		postcode.clear();
		city.clear();
		state.clear();
		country.clear();
		pobox.clear();
		tel.clear();
		telHome.clear();
		telMobile.clear();
		did.clear();
		fax.clear();
		pager.clear();
		email.clear();
		web.clear();
		taxcode.clear();
		account.clear();
		bank.clear();
		cheque.clear();
		telegraph.clear();
		telex.clear();
		icq.clear();
		extra.clear();
		memo.clear();
		name = null;
		nameFirst = null;
		nameLast = null;
		designation = null;
		title = null;
		department = null;
		company = null;
		address   = null;
		postcode  = null;
		city  = null;
		state  = null;
		country  = null;
		pobox  = null;
		tel = null;
		telHome   = null;
		telMobile = null;
		did  = null;
		fax = null;
		pager  = null;
		email = null;
		web  = null;
		taxcode = null;
		account  = null;
		bank  = null;
		cheque  = null;
		telegraph = null;
		telex  = null;
		icq   = null;
		extra  = null;
		memo  = null;
		
	}
	
	
	/**
	 * Target account is the first account of type com.google when the device has one, with its
	 * name and type carried in a DGroup. Otherwise the contact is written with no account. Returns
	 * the contact id, or -1.
	 */
	public synchronized long insertContacts(BaseActivity context) {
		
		long contactId = -1;
		// 优先使用第一个Google账户
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		// Only accounts[0] is used, even when several Google accounts exist.
		if (accounts.length > 0) {
			DGroup contactGroup = new DGroup(context);
			contactGroup.name = accounts[0].name;
			// The account type rides in DGroup.other and is passed on as the type argument.
			contactGroup.other = accounts[0].type;
			contactId = insertContacts(context, contactGroup);
		} else {
			contactId = insertContacts(context, null);
		}
    	
    	return contactId;
	}
	
	
	/**
	 * Resolves the stored contactId through ContactsManager.getContactId, then inserts or rewrites
	 * the contact. When the result is positive and differs from the stored id, it is persisted
	 * under this.id through BizcardManager and cached in this.contactId.
	 */
	public synchronized long insertContacts(BaseActivity context, DGroup contactGroup) {
		
		long contactId = ContactsManager.getContactId(context, this.contactId);
		if (contactGroup != null) {
        	// Argument order matters: other becomes the account type and name becomes the account
        	// name in insertOrUpdateContacts(context, type, name, id).
        	contactId = insertOrUpdateContacts(context, contactGroup.other, contactGroup.name, contactId);
        }else{
        	contactId = insertOrUpdateContacts(context, null, null, contactId);
        }
		// A failed insert returns -1, so this guard leaves both the database and this.contactId
		// untouched.
		if (contactId > 0 && contactId != this.contactId) {
        	// update contactId
        	BizcardManager.get(context).doc_updateBizcardContactId(this.id, contactId);
        	this.contactId = contactId;
        }
		return contactId;
	}
	
	
	/**
	 * Runs in two phases. With contactId -1, a raw contact is first created in its own batch,
	 * because every data row below needs its id. Otherwise, the first operation of the main batch
	 * deletes all data rows of that raw contact so they are rebuilt from the current fields.
	 * Returns the raw contact id, or -1 only when creating the raw contact fails.
	 */
	private long insertOrUpdateContacts(BaseActivity context, String type, String name, long contactId) {
		
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		if ( contactId == -1 ) {
			context.addAction(1092, null);
			// Account type and name are written together or not at all. If either is null, both
			// become null.
			if (type == null || name == null) {
				type = null;
				name = null;
			}
			// AGGREGATION_MODE_DISABLED stops the contacts provider from joining this raw contact
			// with other raw contacts.
			ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE, type)
					.withValue(RawContacts.ACCOUNT_NAME, name)
					.withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DISABLED)
					.build());
			try {
				// The new id is the last path segment of the first result URI, e.g. a URI ending
				// in /raw_contacts/42 gives 42.
				contactId = Long.valueOf(context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops)[0]
				                                                                       .uri.getLastPathSegment());
			} catch (Exception e) {
				// Any failure here, including a non-numeric segment, returns -1 before
				// fieldTypeGroup runs and before any data row is written.
				return -1;
			}
			// A fresh list keeps the already applied insert out of the main batch.
			ops = new ArrayList<ContentProviderOperation>();
		}else{
			// 已存在的联系人先删除原有数据
			ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("raw_contact_id=?", new String[]{String.valueOf(contactId)}).build());
		}
		
		// Buckets are filled here and freed at the end of the method. Because the batch exception
		// is caught, fieldTypeFree still runs after a failed batch.
		fieldTypeGroup();
		
		{ // name
			// Type-1 values are joined with single spaces and trimmed, e.g. values "A" and "B"
			// give "A B".
			String sb = "";
			for (DField field : this.name) {
				sb += (" " + field.value);
			}
			sb = sb.trim();
			
			// Text that StringUtil.isEngString rejects is split by character: the first character
			// becomes the family name and the rest the given name, so "ABC" gives "A" and "BC".
			// Otherwise the whole string goes to DISPLAY_NAME. Both branches store imagePath in
			// DATA14 and the contact id in DATA15.
			if ( ! StringUtil.isEngString(sb) ) {
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValue(ContactsContract.Data.RAW_CONTACT_ID, contactId)
						.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.FAMILY_NAME, getLastName(sb))
						.withValue(StructuredName.GIVEN_NAME, getFirstName(sb))
						.withValue(Data.DATA14, this.imagePath)
						.withValue(Data.DATA15, contactId)
						.build());
			}else{
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValue(ContactsContract.Data.RAW_CONTACT_ID, contactId)
						.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.DISPLAY_NAME, sb)
						.withValue(Data.DATA14, this.imagePath)
						.withValue(Data.DATA15, contactId)
						.build());
			}
		}
		// organization
		int max = company.size();
		// One Organization row is written per index, up to the longest of company, title and
		// department. For example, sizes 2, 1 and 0 give two rows.
		if (max < title.size()) {
			max = title.size();
		}
		if (max < department.size()) {
			max = department.size();
		}
		// These locals shadow the company field, so inside the loop the bucket is reached as
		// this.company.
		String company = null;
		String depart = null;
		String job = null;
		// A variable keeps its last value once its list runs out. With companies C1 and C2 and a
		// single title T, both rows carry title T. A list that was empty leaves its column null.
		for (int i = 0; i < max; i++) {
			if (i < this.company.size()) {
				company = this.company.get(i).value;
			}
			if (i < title.size()) {
				job = title.get(i).value;
			}
			if (i < department.size()) {
				depart = department.get(i).value;
			}
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.RAW_CONTACT_ID, contactId)
					.withValue(
							ContactsContract.Data.MIMETYPE,
							android.provider.ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
					.withValue(
							android.provider.ContactsContract.CommonDataKinds.Organization.COMPANY,
							company)
							.withValue(
									android.provider.ContactsContract.CommonDataKinds.Organization.TITLE,
									job)
									.withValue(
											android.provider.ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
											depart)
											.withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
													ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
													.build());
		}

		// address
		max = address.size();
		// Postal rows use the same per-index scheme across address, city, country and postcode.
		// The state bucket is not written.
		if (max < city.size()) {
			max = city.size();
		}
		if (max < country.size()) {
			max = country.size();
		}
		if (max < postcode.size()) {
			max = postcode.size();
		}
		// These locals shadow the address, city, country and postcode fields, so the loop reads
		// the buckets through this.
		String address = null;
		String city = null;
		String country = null;
		String postcode = null;
				
		for (int i = 0; i < max; i++) {
			if (i < this.address.size()) {
				address = this.address.get(i).value;
			}
			if (i < this.city.size()) {
				city = this.city.get(i).value;
			}
			if (i < this.country.size()) {
				country = this.country.get(i).value;
			}
			if (i < this.postcode.size()) {
				postcode = this.postcode.get(i).value;
			}
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.RAW_CONTACT_ID,
							contactId)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
									.withValue(
											ContactsContract.CommonDataKinds.StructuredPostal.STREET,
											address)
											.withValue(
													ContactsContract.CommonDataKinds.StructuredPostal.CITY,
													city)
													.withValue(
															ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
															country)
															.withValue(
																	ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
																	postcode)
																	.withValue(
																			ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
																			ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK)
																			.build());
		}

		// telMobile
		for (DField field : telMobile) {
			// Every mobile field becomes its own Phone row with TYPE_MOBILE. Empty values are not
			// filtered, in this loop or in the loops below.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.RAW_CONTACT_ID,
							contactId)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
									.withValue(
											ContactsContract.CommonDataKinds.Phone.TYPE,
											ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
											.withValue(
													ContactsContract.CommonDataKinds.Phone.NUMBER,
													field.value) 
													.build());
		}

		// telHome
		for (DField field : telHome) {
			// Home numbers are stored as TYPE_HOME.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.RAW_CONTACT_ID,
							contactId)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
									.withValue(
											ContactsContract.CommonDataKinds.Phone.TYPE,
											ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
											.withValue(
													ContactsContract.CommonDataKinds.Phone.NUMBER,
													field.value) 
													.build());
		}

		// tel
		for (DField field : tel) {
			// The tel bucket (type code 14) is stored as TYPE_MAIN, not as a work number.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.RAW_CONTACT_ID,
							contactId)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
									.withValue(
											ContactsContract.CommonDataKinds.Phone.TYPE,
											ContactsContract.CommonDataKinds.Phone.TYPE_MAIN)
											.withValue(
													ContactsContract.CommonDataKinds.Phone.NUMBER,
													field.value) 
													.build());
		}

		// did
		for (DField field : did) {
			// The did bucket (type code 17) is stored as TYPE_OTHER.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.RAW_CONTACT_ID,
							contactId)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
									.withValue(
											ContactsContract.CommonDataKinds.Phone.TYPE,
											ContactsContract.CommonDataKinds.Phone.TYPE_OTHER)
											.withValue(
													ContactsContract.CommonDataKinds.Phone.NUMBER,
													field.value) 
													.build());

		}

		// fax
		for (DField field : fax) {
			// Fax numbers are stored as TYPE_FAX_WORK.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.RAW_CONTACT_ID,
							contactId)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
									.withValue(
											ContactsContract.CommonDataKinds.Phone.TYPE,
											ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK)
											.withValue(
													ContactsContract.CommonDataKinds.Phone.NUMBER,
													field.value) 
													.build());

		}

		// email
		for (DField field : email) {
			// Each email is stored as TYPE_WORK, with the address in Email.DATA.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.RAW_CONTACT_ID,
							contactId)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
									.withValue(
											ContactsContract.CommonDataKinds.Email.TYPE,
											ContactsContract.CommonDataKinds.Email.TYPE_WORK)
											.withValue(
													ContactsContract.CommonDataKinds.Email.DATA,
													field.value) 
													.build());
		}

		// web
		for (DField field : web) {
			// Each web value becomes a Website row of TYPE_WORK.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.RAW_CONTACT_ID,
							contactId)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
									.withValue(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_WORK)
									.withValue(ContactsContract.CommonDataKinds.Website.URL, field.value) 
									.build());
		}

		// photo
		if (this.icon != null && this.icon.length > 0) {
			// A Photo row is added only when icon holds at least one byte. The bytes are passed to
			// the provider as they are.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.Data.RAW_CONTACT_ID,
							contactId)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
									.withValue(
											ContactsContract.CommonDataKinds.Photo.PHOTO,
											this.icon) .build());
		}
		
		try {
			// A failing batch is only logged. The old data rows are deleted in the same batch, so they
			// stay; contactId is still returned and fieldTypeFree still runs.
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			Debug.e("", e);
		}
		
		fieldTypeFree();
		
		return contactId;
	}
	
	/**
	 * 返回姓
	 */
	public String getLastName(String name) {

		// A null or empty name gives an empty string. Otherwise the result is one character, e.g.
		// "ABC" gives "A".
		if (name != null && name.length() > 0) {
			return name.substring(0, 1);
		}

		return "";

	}

	/**
	 * 返回名
	 */
	public String getFirstName(String name) {

		// Input of length 0 or 1 gives an empty string. Otherwise the result is everything after
		// the first character, e.g. "ABC" gives "BC".
		if (name != null && name.length() > 1) {
			return name.substring(1, name.length());
		}
		return "";
	}
	
	
	/**
	 * Collects non-empty values of type-16 fields, the same code that fieldTypeGroup sends to
	 * telMobile. They are joined with ", " by stripping the brackets from ArrayList.toString, so
	 * [1, 2] becomes "1, 2". With no such fields the result is an empty string.
	 */
	public String getPhoneNo() {
		
		ArrayList<String> ph = new ArrayList<String>();
		for (DField field : fields) {
			if (field.type == 16 && field.value != null
					&& !"".equals(field.value) ) {
				ph.add(field.value);
			}
		}
		if (ph != null && ph.size() > 0) {
			return ph.toString().substring(1, ph.toString().length() - 1);
		}
		return "";
	}
	
	
	/**
	 * Splits on commas, so items after the first keep the leading space from the ", " separator:
	 * "a, b" gives "a" and " b". With no emails the result is an array holding one empty string.
	 */
	public String[] getEmailAccountArray() {
		
		return getEmailAccount().split(",");
	}
	
	
	/**
	 * Same joining as getPhoneNo, applied to type-20 fields, the email bucket code. A value that
	 * itself contains a comma is indistinguishable from two emails once joined.
	 */
	public String getEmailAccount() {
		
		ArrayList<String> em = new ArrayList<String>();
		for (DField field : fields) {
			if ( field.type == 20 && field.value != null && !"".equals(field.value) ) {
				em.add(field.value);
			}
		}
		if (em != null && em.size() > 0) {
			return em.toString().substring(1, em.toString().length() - 1);
		}
		return "";
	}
	
	
	/**
	 * Fills the share message resource with the trimmed displayName, displayMobile and
	 * displayCompany. All three must be non-null, or trim throws.
	 */
	public String getSendToMessage(Context context) {
		
		return context.getString(R.string.bizcard_edit_save_share_message, displayName.trim(), displayMobile.trim(), displayCompany.trim());
	}
	
	
	/**
	 * Appends one row of 16 columns, in this order: name, company, title, mobile, tel, home,
	 * email, fax, web, address, postcode, city, memo, country, did and a last column. Each bucket
	 * contributes only its first value. Home, postcode, city, country and the last column are
	 * always empty strings, and memo comes from note.
	 */
	public synchronized void exportCSV(List<String[]> strArrayList) throws IOException {
		
		fieldTypeGroup();
		
		ArrayList<String> list = new ArrayList<String>();

		String nameEle = "";
		if (name != null) {
			for (DField field : name) {
				// Every type-1 value is kept, space-joined, unlike the other columns, which take
				// only index 0.
				nameEle = nameEle + " " + field.value;
			}
		}

		// name
		list.add(formatValue(nameEle.trim()));

		// company
		for (int i = 0; i < 1; i++) {
			// Each of these loops runs once with i = 0, giving the first value or an empty column
			// when the bucket is empty.
			if (i < company.size()) {
				list.add(formatValue(company.get(i).value));
			} else {
				list.add("");
			}
		}

		// title
		for (int i = 0; i < 1; i++) {
			if (i < title.size()) {
				list.add(formatValue(title.get(i).value));
			} else {
				list.add("");
			}
		}

		// telMobile
		for (int i = 0; i < 1; i++) {
			if (i < telMobile.size()) {
				list.add(formatValue(telMobile.get(i).value));
			} else {
				list.add("");
			}
		}

		// tel
		for (int i = 0; i < 1; i++) {
			if (i < tel.size()) {
				list.add(formatValue(tel.get(i).value));
			} else {
				list.add("");
			}
		}

		// telHome
		list.add("");

		// email
		for (int i = 0; i < 1; i++) {
			if (i < email.size()) {
				list.add(formatValue(email.get(i).value));
			} else {
				list.add("");
			}
		}

		// fax
		for (int i = 0; i < 1; i++) {
			if (i < fax.size()) {
				list.add(formatValue(fax.get(i).value));
			} else {
				list.add("");
			}
		}

		// web
		for (int i = 0; i < 1; i++) {
			if (i < web.size()) {
				list.add(formatValue(web.get(i).value));
			} else {
				list.add("");
			}
		}

		// address
		for (int i = 0; i < 1; i++) {
			if (i < address.size()) {
				list.add(formatValue(address.get(i).value));
			} else {
				list.add("");
			}
		}

		// postcode
		list.add("");

		// city
		list.add("");

		// memo
		list.add(formatValue(note));

		// country
		list.add("");

		// did
		for (int i = 0; i < 1; i++) {
			if (i < did.size()) {
				list.add(formatValue(did.get(i).value));
			} else {
				list.add("");
			}
		}

		list.add("" );

		// The row is stored as a String array in the column order built above.
		strArrayList.add(list.toArray(new String[0]));
		
		fieldTypeFree();
	}
	
	
	/**
	 * Null becomes an empty string, and each run of CR or LF characters becomes one space, e.g.
	 * "a\r\n\r\nb" gives "a b". This keeps a value on a single CSV line.
	 */
	private static String formatValue(String value) {
		
		if (value == null) return "";
		return value.replaceAll("[\\\n\\\r]+", " ");
	}
	
	
	/**
	 * Writes the vCard to a new file in App.getVCardDir(). The name is "ScanCard", a yyMMddHHmmss
	 * stamp and ".vcf". Returns the bare file name, or null when opening or writing the file
	 * fails.
	 */
	public String exportVCard() {		
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		String fileName = "ScanCard" + sdf.format(new Date()) + ".vcf";
		
		try {
			FileOutputStream fos = new FileOutputStream(App.getVCardDir() + "/" + fileName);
			// The inner finally closes the stream even when writing fails, and the outer catches
			// then turn the failure into a null name.
			try {
				exportVCard(fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (UnsupportedEncodingException e) {
			Debug.e("exportVCard",e);
			fileName = null;
		} catch (IOException e) {
			Debug.e("exportVCard",e);
			fileName = null;
		}
		
		return fileName;
	}

	
	/**
	 * Builds vCard 3.0 text from the buckets and writes it as UTF-8 to fos, without closing the
	 * stream. Every property line ends in CRLF.
	 */
	public synchronized void exportVCard(FileOutputStream fos) throws UnsupportedEncodingException, IOException {
		
		fieldTypeGroup();

		String VCARD_BEGIN = "BEGIN:VCARD\r\n";
		String VCARD_VER = "VERSION:3.0\r\n";
		String VCARD_FULLNAME = "FN;CHARSET=UTF-8:";
		// N is written with all of its components empty, so the name appears only in FN.
		String VCARD_NAME = "N;CHARSET=UTF-8:;;;;\r\n";
		String VCARD_EMAIL = "EMAIL;TYPE=INTERNET;TYPE=WORK:";
		String VCARD_TEL_CELL = "TEL;CHARSET=UTF-8;TYPE=CELL:";
		String VCARD_TEL_WORK = "TEL;CHARSET=UTF-8;TYPE=WORK:";
		String VCARD_TEL_HOME = "TEL;CHARSET=UTF-8;TYPE=HOME:";
		String VCARD_FAX = "TEL;CHARSET=UTF-8;TYPE=WORK;TYPE=FAX:";
		String VCARD_ADDRESS = "ADR;CHARSET=UTF-8;TYPE=WORK:;";
		String VCARD_COMPANY = "ORG;CHARSET=UTF-8:";
		String VCARD_TITLE = "TITLE;CHARSET=UTF-8:";
		String VCARD_WEB = "URL;CHARSET=UTF-8;TYPE=WORK:";
		String VCARD_NOTE = "NOTE;CHARSET=UTF-8:";
		String VCARD_END = "END:VCARD\r\n";

		String mailStr = "";
		String cellTelStr = "";
		String workTelStr = "";
		String homeTelStr = "";
		String faxStr = "";
		String addrStr = "";
		String corpStr = "";
		String titleStr = "";
		String webStr = "";
		String telegraphStr = "";

		// completeVCFstr writes one line per field, including empty values. The postcode, address,
		// department, company and telegraph loops below skip empty values instead.
		mailStr = completeVCFstr(VCARD_EMAIL , email);
		cellTelStr = completeVCFstr(VCARD_TEL_CELL , telMobile);
		workTelStr = completeVCFstr(VCARD_TEL_WORK , tel);
		homeTelStr = completeVCFstr(VCARD_TEL_HOME , telHome);
		faxStr = completeVCFstr(VCARD_FAX , fax);
		
		// All non-empty postcodes are joined as ",P1,P2", and that same suffix is appended to
		// every address line. For example, address S with postcode P gives
		// "ADR;CHARSET=UTF-8;TYPE=WORK:;S,P;;;;;".
		String postcodeStr = "";
		for (DField field : postcode) {
			if (!"".equals(field.value)) {
				postcodeStr += "," + field.value;
			}
		}
		
		for (DField field : address) {
			if (!"".equals(field.value)) {
				addrStr += VCARD_ADDRESS + field.value + postcodeStr + ";;;;;"
						+ "\r\n";
			}
		}
		
		// Every non-empty department is wrapped in parentheses, and the combined text is appended
		// to each ORG line: company C with departments D1 and D2 gives
		// "ORG;CHARSET=UTF-8:C(D1)(D2)". Departments with no company are not written.
		String subCorpStr = "";
		for (DField field : department) {
			if (!"".equals(field.value)) {
				subCorpStr += "(";
				subCorpStr += field.value;
				subCorpStr += ")";
			}
		}
		for (DField field : company) {
			if (!"".equals(field.value)) {
				corpStr += VCARD_COMPANY + field.value + subCorpStr + "\r\n";
			}
		}
		
		titleStr = completeVCFstr(VCARD_TITLE , title);
		webStr = completeVCFstr(VCARD_WEB , web);
		
		// Telegraph values go into a single NOTE line, each followed by a space. The NOTE line is
		// written even when there are none.
		for (DField field : telegraph) {
			if (!"".equals(field.value)) {
				telegraphStr += field.value + " ";
			}
		}
		telegraphStr = VCARD_NOTE + telegraphStr + "\r\n";
		
		
		// FN uses only the first type-1 field, or an empty string when there is none. The sections
		// follow in a fixed order.
		String vcfStr = VCARD_BEGIN
				+ VCARD_VER
				+ VCARD_FULLNAME + getFieldValue(name, 0) + "\r\n"
				+ VCARD_NAME				
				+ mailStr
				+ cellTelStr
				+ workTelStr
				+ homeTelStr
				+ faxStr
				+ addrStr
				+ corpStr
				+ titleStr
				+ webStr
				+ telegraphStr
				+ VCARD_END;

		// 去掉字段值中单独的换行符，保留行尾的CRLF
		vcfStr = vcfStr.replace("\r\n", "\t");
		// The tab serves as a placeholder, so a tab already inside a field value also comes out as
		// CRLF, while a lone CR is left as it is.
		vcfStr = vcfStr.replace("\n", "");
		vcfStr = vcfStr.replace("\t", "\r\n");

		// If write throws, fieldTypeFree below is skipped, and the buckets stay filled until the
		// next fieldTypeGroup replaces them.
		fos.write(vcfStr.getBytes("UTF-8"));
		
		fieldTypeFree();
	}
	
	
	 
	/**
	 * Builds exactly the same text as exportVCard(FileOutputStream) but returns it instead of
	 * writing bytes. A change to one of the two builders must be made to the other to keep their
	 * outputs equal.
	 */
	public synchronized String getVCardContent() {
		
		fieldTypeGroup();

		String VCARD_BEGIN = "BEGIN:VCARD\r\n";
		String VCARD_VER = "VERSION:3.0\r\n";
		String VCARD_FULLNAME = "FN;CHARSET=UTF-8:";
		String VCARD_NAME = "N;CHARSET=UTF-8:;;;;\r\n";
		String VCARD_EMAIL = "EMAIL;TYPE=INTERNET;TYPE=WORK:";
		String VCARD_TEL_CELL = "TEL;CHARSET=UTF-8;TYPE=CELL:";
		String VCARD_TEL_WORK = "TEL;CHARSET=UTF-8;TYPE=WORK:";
		String VCARD_TEL_HOME = "TEL;CHARSET=UTF-8;TYPE=HOME:";
		String VCARD_FAX = "TEL;CHARSET=UTF-8;TYPE=WORK;TYPE=FAX:";
		String VCARD_ADDRESS = "ADR;CHARSET=UTF-8;TYPE=WORK:;";
		String VCARD_COMPANY = "ORG;CHARSET=UTF-8:";
		String VCARD_TITLE = "TITLE;CHARSET=UTF-8:";
		String VCARD_WEB = "URL;CHARSET=UTF-8;TYPE=WORK:";
		String VCARD_NOTE = "NOTE;CHARSET=UTF-8:";
		String VCARD_END = "END:VCARD\r\n";

		String mailStr = "";
		String cellTelStr = "";
		String workTelStr = "";
		String homeTelStr = "";
		String faxStr = "";
		String addrStr = "";
		String corpStr = "";
		String titleStr = "";
		String webStr = "";
		String telegraphStr = "";

		mailStr = completeVCFstr(VCARD_EMAIL , email);
		cellTelStr = completeVCFstr(VCARD_TEL_CELL , telMobile);
		workTelStr = completeVCFstr(VCARD_TEL_WORK , tel);
		homeTelStr = completeVCFstr(VCARD_TEL_HOME , telHome);
		faxStr = completeVCFstr(VCARD_FAX , fax);
		
		String postcodeStr = "";
		for (DField field : postcode) {
			if (!"".equals(field.value)) {
				postcodeStr += "," + field.value;
			}
		}
		
		for (DField field : address) {
			if (!"".equals(field.value)) {
				addrStr += VCARD_ADDRESS + field.value + postcodeStr + ";;;;;"
						+ "\r\n";
			}
		}
		
		String subCorpStr = "";
		for (DField field : department) {
			if (!"".equals(field.value)) {
				subCorpStr += "(";
				subCorpStr += field.value;
				subCorpStr += ")";
			}
		}
		for (DField field : company) {
			if (!"".equals(field.value)) {
				corpStr += VCARD_COMPANY + field.value + subCorpStr + "\r\n";
			}
		}
		
		titleStr = completeVCFstr(VCARD_TITLE , title);
		webStr = completeVCFstr(VCARD_WEB , web);
		
		for (DField field : telegraph) {
			if (!"".equals(field.value)) {
				telegraphStr += field.value + " ";
			}
		}
		telegraphStr = VCARD_NOTE + telegraphStr + "\r\n";
		
		
		String vcfStr = VCARD_BEGIN
				+ VCARD_VER
				+ VCARD_FULLNAME + getFieldValue(name, 0) + "\r\n"
				+ VCARD_NAME				
				+ mailStr
				+ cellTelStr
				+ workTelStr
				+ homeTelStr
				+ faxStr
				+ addrStr
				+ corpStr
				+ titleStr
				+ webStr
				+ telegraphStr
				+ VCARD_END;

		// 去掉字段值中单独的换行符，保留行尾的CRLF
		vcfStr = vcfStr.replace("\r\n", "\t");
		// Same placeholder pass as the file variant: any tab inside a value becomes CRLF, and any
		// other bare LF is removed.
		vcfStr = vcfStr.replace("\n", "");
		vcfStr = vcfStr.replace("\t", "\r\n");
		
		fieldTypeFree();
		
		return vcfStr;
	}
	

	/**
	 * Emits prefix + value + CRLF for each field, without skipping empty values, and a null value
	 * shows up as the text "null". A null list gives an empty string. For example, two emails a
	 * and b give two EMAIL lines.
	 */
	private String completeVCFstr(String compStr, DFieldList vcfChange) {
		
		String str = "";
		if (vcfChange != null) {
			for (DField field : vcfChange) {
				str += compStr + field.value + "\r\n";
			}
		} else {
			str = "";
		}
		return str;
	}

	
	/**
	 * Returns the value at index, or an empty string when the list is shorter. list must be
	 * non-null, which holds between fieldTypeGroup and fieldTypeFree.
	 */
	private String getFieldValue(DFieldList list, int index) {
		
		if (list.size() > index) {
			return list.get(index).value;
		}
		return "";
	}
	
	
	public void initDisplayStr() {
		
		// The same call getContentValues makes before it reads the display and sort values from
		// fields.
		fields.getDisplayStr();
	}

	public String getFirstValueName() {
		// Returns fields.firstValueName as stored, without recomputing it here. The two getters
		// below work the same way.
		return fields.firstValueName;
	}

	public String getFirstValueCompany() {
		return fields.firstValueCompany;
	}

	public String getFirstValueJobTitle() {
		return fields.firstValueJobTitle;
	}
	
	
	/**
	 * Returns the first character of docTitle, or an empty string when it is null or empty. Used
	 * for the SORT_KEY_NAME column.
	 */
	private String getDocTitleSortKey() {
		
		if(this.docTitle != null) {
			if(this.docTitle.length() > 0) {
				return this.docTitle.substring(0 ,1);
			}
		}
		return "";
	}
}
