package bravatro.com.example.filemanage.engine;

public class OcrEngineConstant
{
	public final static int RECOG_NONE = 0;

	public final static int RECOG_OK = 1;

	public final static int RECOG_SMALL = 2;

	public final static int RECOG_BLUR = 3;

	public final static int RECOG_LANGUAGE = 4;

	public final static int RECOG_BLUR_TIP = 5;

	public final static int RECOG_CROP_DESKEW = 6;

	public final static int RECOG_NOT_RECOG = 7;

	public final static int RECOG_CANCEL = -1;
	
	public final static int RECOG_FAIL = -2; // 识别失败

	public final static int RECOG_UNAUTHORIZED = 200;

	public final static int RECOG_OUT_OF_DATE = 100;

	// the machine's width must be larger than this value 屏幕宽度
	public final static int MIN_WIDTH_LIMIT = 1024;

	// the machine's height must be larger than this value 屏幕高度
	public final static int MIN_HEIGHT_LIMIT = 720;

	public final static int OCR_CODE_NIL = 0;

	public final static int OCR_CODE_GB = 1;

	public final static int OCR_CODE_B5 = 2;

	public final static int OCR_LAN_NIL = 0;

	public final static int OCR_LAN_ENGLISH = 1;

	public final static int OCR_LAN_CHINESE = 2;

	public final static int OCR_LAN_EUROPEAN = 3;

	public final static int OCR_LAN_RUSSIAN = 4;

	public final static int OCR_LAN_JAPAN = 6;

	public final static int OCR_LAN_CENTEURO = 7;
	
	public final static int BFID_NON = 0; /*< no-one */
	public final static int BFID_NAME  = 1; /*< name */
	public final static int BFID_NAME_FIRST = 2; /*< given name */
	public final static int BFID_NAME_LAST = 3; /*< family name */
	public final static int BFID_DESIGNATION = 4; /*< title/job title */
	public final static int BFID_TITLE  = 5; /*< Mr/Miss etc. */
	public final static int BFID_DEPARTMENT = 6; /*< department/section */
	public final static int BFID_COMPANY = 7; /*< company/organisation */
	public final static int BFID_ADDRESS = 8; /*< address (first line) */
	public final static int BFID_CITY  = 10; /*< city/state/town */
	public final static int BFID_POSTCODE = 9; /*< postcode */
	public final static int BFID_STATE  = 11; /*< province/state in cases where city refers to sub-city locality (eg London) */
	public final static int BFID_COUNTRY = 12; /*< country */
	public final static int BFID_POBOX = 13; /*< P.O. box */
	public final static int BFID_TEL  = 14; /*< office telephone */
	public final static int BFID_TELH  = 15; /*< home telephone */
	public final static int BFID_HP  = 16; /*< mobile telephone/handphone */
	public final static int BFID_DID  = 17; /*< office direct phone number */
	public final static int BFID_FAX  = 18; /*< fax */
	public final static int BFID_PAGER  = 19; /*< pager */
	public final static int BFID_EMAIL  = 20; /*< email address */
	public final static int BFID_WEB  = 21; /*< web address */
	public final static int BFID_TAXCODE = 22; /*< tax code of the company */
	public final static int BFID_ACCOUNT = 23; /*< bank account details */
	public final static int BFID_BANK  = 24; /*< bank details */
	public final static int BFID_CHEQUE  = 25; /*< cheque (other bank details) */
	public final static int BFID_CABLE  = 26; /*< cable address */
	public final static int BFID_TELEX  = 27; /*< telex */
	public final static int BFID_ICQ  = 28; /*< ICQ (instant messager ID) */
	public final static int BFID_ADD_COUNTRY = 29; /*< address's country */
	public final static int BFID_ADD_PROVINCE = 30; /*< address's province */
	public final static int BFID_ADD_CITY = 31; /*< address's city */
	public final static int BFID_ADD_STREET = 32; /*< address's street */
	public final static int BFID_ADD_BUILDING = 33; /*< address's building */
	public final static int BFID_ADD_NO = 34; /*< address's no-type */
	public final static int BFID_EXTRA  = 35; /*< extra non-rational information in denotation of the card */
	public final static int BFID_MEMO  = 36; /*< memo, handwritten information in note of the card */

}
