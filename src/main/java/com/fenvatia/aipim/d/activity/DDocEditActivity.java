/*
 * Shows one stored scanned document, lets the user switch between a read-only view and an edit
 * mode, and returns the outcome to the calling screen in an Intent holding the id, an isModified
 * flag and a serialized DDocument. onCreate reads the launch extras, builds the views, then loads
 * the record from BizcardManager or ContactController and copies its fields into the DDocument
 * that later goes back as the "doc" extra. Title, note, group and OCR text edits are kept in the
 * in-memory DBizcard and written through doc_updateBizcard when the user taps done or confirms the
 * save dialog on back. PDF export and sharing generate the file on a worker thread and hand the
 * path to MyHandler on the UI thread. Group choice uses the activity's managed dialogs, whose
 * lists come from groupList, which loadGroup rebuilds from the stored groups.
 */
package com.fenvatia.aipim.d.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatia.aipim.d.adapter.DTransGroupAdapter;
import com.fenvatia.aipim.d.control.ContactController;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyScrollView;
import com.fenvatia.aipim.d.views.MyScrollView.OnScrollListener;
import com.fenvatia.aipim.d.vo.DBizcard;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.EventUtil;

import mellerel.doc.reader.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Session state lives in boolean flags. isEdit says whether the fields are enabled, isModified
 * whether anything differs from the loaded record, and isSave whether the done button already
 * wrote it. onKeyDown uses these flags to choose between prompting, leaving edit mode or
 * finishing.
 */
public class DDocEditActivity extends BaseActivity implements OnClickListener, OnScrollListener, TextWatcher{

	private static String Tag = "DDocEditActivity";
	
	/**
	 * Ids for the activity's managed dialogs. showDialog and dismissDialog pass them to
	 * onCreateDialog and onPrepareDialog, so each value must stay distinct.
	 */
	private static final int DIALOG_ID_DEL = 1;
	private static final int DIALOG_ID_SHARE = 4;
	private static final int DIALOG_ID_CHOSEGROUP = 3;
	private static final int DIALOG_ID_NEWGROUP = 5;
	private static final int DIALOG_ID_TRANSFER = 6;
	
	/**
	 * Message codes posted by the PDF worker threads to MyHandler: 1 opens the generated file for
	 * viewing and 2 sends it in a share Intent.
	 */
	private static final int GENERATE_PDF_RESULT = 1;
	
	private static final int SHARE_GENERATE_PDF_RESULT = 2;
	
	/**
	 * Has the same value, 1, as ACTIVITY_REQUEST_EDIT_IMG, so a result carrying either code lands
	 * in the same case of onActivityResult.
	 */
	public static final int REQUEST_CODE_FROM_IMAGE_OR_CAM =1;
	
	/**
	 * Request code for the correction screen; onActivityResult reads correctionContent and
	 * isCorrection from its result.
	 */
	public static final int REQUEST_DOCEDIT_TO_CORRECTION = 2;
	
	/**
	 * Tracks how deep the user has gone in the transfer dialog's group list. onPrepareDialog sets
	 * it to 0, each item click adds 1, and createGroup refuses new groups once it is above 2.
	 * Because it is static, every instance of this activity shares it.
	 */
	private static int groupLevel = 0;
	
	/**
	 * Used as the request code for the image editor and as the result code on save. Its value, 1,
	 * is the same code the cancel paths pass to setResult, so the caller gets the same code either
	 * way and has to read the isModified extra.
	 */
	private static final int ACTIVITY_REQUEST_EDIT_IMG = 1;
	
	
	/**
	 * Shown in edit mode and hidden in view mode, switched together with okLayout.
	 */
	private LinearLayout transferDeleteLayout;//隐藏的转移、和删除按钮布局;
	
	/**
	 * Launch extras read in onCreate. isFromCamera opens the screen straight in edit mode with
	 * isModified set. isFromSubEmployee loads the record through ContactController instead of
	 * BizcardManager.
	 */
	private boolean isFromCamera = false;
	private boolean isFromSubEmployee = false;
	
	private LinearLayout backLayout = null;//顶部返回主界面按钮
	private LinearLayout okLayout = null;//顶部完成按钮
	
	private LinearLayout backbtn;
	
	private LinearLayout bottomBar = null;//底部工具栏
	private EditText docTitle = null;//名片标题
	private TextView  docGroup = null;//文件分组
	private TextView docContent = null;//名片内容
	private ImageView docImg = null;//名片图像
	private ImageButton editImageButton = null;//编辑按钮
	private Button shareImageButton = null;//分享按钮
	private Button transferImageButton = null;//转移按钮
	private Button delImageButton = null;//删除按钮
	private Button exportPdfButton = null; // PDF转换按钮
	private Button docClearTitleBtn;//清空标题按钮
	private TextView editOkImageButton = null;//完成按钮
	private ImageButton backImageButton = null;//返回主界面按钮
	private TextView docEditContentBtn;
	private TextView createTimeTv = null;//创建时间
	private TextView updateTimeTv = null;//更新时间
	private TextView title = null; //头像处显示的文件名称
	private EditText docNote = null; //输入标注
	private ImageButton shareImageBtn = null;
	
	
	/**
	 * Decides whether back asks to save and whether done writes to storage. It is also put into
	 * each result Intent this screen sets.
	 */
	private boolean isModified = false;//是否修改
	private boolean isEdit = false;//是否编辑文本
	/**
	 * Chooses which delete call is used, and makes the done button finish the screen right after
	 * the first save.
	 */
	private boolean isNewBiz = false;//是否新名片
	/**
	 * Tells the newgroup_add handler which kind of group to create. true makes a top-level group
	 * for the choose dialog; false makes one under the transfer dialog's current pick.
	 */
	private boolean isNewGroup = true;//是否新分组
	private boolean isSearch = false;
	/**
	 * Set when the image could not be decoded and the default icon is shown. It blocks image
	 * editing and PDF export and sharing.
	 */
	private boolean isNullImage = false;//是否等待加载图片
	
	/**
	 * A user with pay status 0 is refused once the stored PDF count exceeds 19, so counts 0
	 * through 19 still generate. shareExportPDF writes the literal 19 instead of this constant.
	 */
	public static final int PDF_COUNT = 19;//非vip限制PDF转换的次数
	/**
	 * Set by a done-button save and cleared when edit mode is entered again, so back after a save
	 * finishes without the save prompt.
	 */
	private boolean isSave = false;//是否保存
	
	private String searchString;
	/**
	 * Record id as a string from the launch Intent. It is parsed with Long.valueOf for the
	 * sub-employee lookup and for deleting an existing record, so it must be numeric there.
	 */
	private String bizId; //名片id
	/**
	 * The record being shown. Each edit is applied to it first and then copied into document,
	 * which mirrors it for the caller.
	 */
	private DBizcard bizcard; //名片对象
	private ProgressDialog progressDialog;
	private boolean pdfResult; //pdf转换结果
	/**
	 * Receives the PDF path from the worker threads; it is created in initData on the UI thread,
	 * so handleMessage runs there.
	 */
	private MyHandler handler;
	
	/**
	 * Set when createGroup stores a new group, and returned as the isCreateFile extra.
	 */
	private boolean isCreateFile = false;//是否创建文件夹
	/**
	 * Sent to the correction screen as editFirst. It is true only for the first tap on the content
	 * during this screen's lifetime.
	 */
	private boolean editFirst = true;//编辑按钮是否第一次被点击
	private Button docCorrectionBtn;//校对编辑内容按钮
	/**
	 * Replaced by each PDF worker thread just before it calls generatePDF.
	 */
	private DOcrEngine mOcrEngine;
	/**
	 * Set when the record is transferred to a group whose parent is the record's current group. It
	 * is returned to the caller in the result.
	 */
	private boolean isLocalChildFile = false;
	
	/**
	 * Serializable mirror of bizcard, passed as the "doc" extra to the image editor and back to
	 * the caller. A result from the image editor replaces it as a whole.
	 */
	private DDocument document;
	private InputMethodManager openIMM;
	private MyScrollView d_docedit_sv;
	
	/**
	 * Time in milliseconds of the last click accepted by isFastDoubleClick. It starts at 0, so the
	 * first click always passes.
	 */
	private long lastClickTime;//最后点击的时间
	
	
	/**
	 * When the title or note field loses focus and its text differs from the stored value, the
	 * text is copied into bizcard and document and the record is marked modified. Gaining focus
	 * changes nothing.
	 */
	private OnFocusChangeListener mLsnOnFocusChange = new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			
			case R.id.doc_edit_title:
				if(!hasFocus&&!bizcard.docTitle.equals(docTitle.getText().toString())){
					setModifyStatus(true);
					bizcard.docTitle = docTitle.getText().toString();
					document.setDocTitle(bizcard.docTitle);
				}
				break;
			case R.id.doc_edit_note:
				if(!hasFocus&&!bizcard.note.equals(docNote.getText().toString())){
					setModifyStatus(true);
					bizcard.note = docNote.getText().toString();
					document.setDocNote(bizcard.note );
				}
				break;
				
			default:
				break;
			}
			
		}
		
	};
	
	//分组
	private ArrayList<DGroup> groupList = new ArrayList<DGroup>();
	/**
	 * groupList is the flattened group tree built by loadGroup, with each parent before its
	 * children. groupList1 holds only the second-level groups; GroupAdapter uses it to colour
	 * those rows.
	 */
	private ArrayList<DGroup> groupList1 = new ArrayList<DGroup>();
	/**
	 * Stays null until the choose-group dialog is first built; loadGroup checks for null before
	 * notifying it.
	 */
	private GroupAdapter mGroupAdapter;
	/**
	 * Checkbox in the choose-group dialog. Ticking it opens the new-group dialog, and it is
	 * unticked again at once.
	 */
	private CheckBox createCheckBox = null;
	private EditText newGroupName = null;
	
	//转移
	private Button mTransferCancleButton = null;
	/**
	 * Views of the transfer dialog, assigned when onCreateDialog first builds it.
	 * mTransferGroupname's tag holds the DGroup last picked in the list, or null while at the top
	 * level.
	 */
	private Button mTransferEnterButton = null;
	private TextView mTransferGroupname = null;
	private ImageButton mTransferCreateGroup = null;
	private ListView mTransGroupListView = null;
	private DTransGroupAdapter mTransGroupAdapter;
	/**
	 * Backing list of the transfer dialog's adapter. It is refilled in place and never replaced,
	 * so the adapter keeps seeing the same list object.
	 */
	private ArrayList<DGroup> mTransGroups = new ArrayList<DGroup>();
	
	//dialog
	private MyDialog deleteDialog;
	/**
	 * Custom dialogs built from scratch each time they are used, unlike the managed dialogs
	 * created in onCreateDialog.
	 */
	private MyDialog saveDialog;
	private MyDialog shareDocDialog;
	private MyDialog exportDialog;
	private MyDialog saveDocDialog;
	
	/**
	 * Target size of the scaled preview in loadImageIcon: the full screen width and 35 percent of
	 * the screen height.
	 */
	private float imgViewHeight;
	private int imgViewWidth;
	
	/**
	 * Full text returned by the correction screen. When it is non-null, a save replaces
	 * bizcard.allcharacterInfos with the correction screen's static isCorrectionInfos list.
	 */
	private String correctionContent;//校对后的全部内容
	
	/**
	 * True when the correction screen reported a change. The done-button save then sets
	 * isNewCreatePDF to 1, so the next export builds a new PDF.
	 */
	private boolean isCorrection = false;//校对编辑是否有修改
	
	private LinearLayout progressBarLayout;//进度条
	private ProgressBar progressBar;
	private TextView showProgressTv;//进度条上面显示的当前进度

	/**
	 * Bitmap currently shown in docImg. Each image load replaces it, and freeBitmap recycles it in
	 * onDestroy.
	 */
	private Bitmap bm;
	
	/**
	 * The window feature has to be requested before setContentView. The extras have to be read
	 * before initView and initData, because initData branches on them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_docedit);
		
		
		bizId = getIntent().getStringExtra("bizId");//获取id
		isFromSubEmployee = getIntent().getBooleanExtra("isFromSubEmployee", false);
		isFromCamera = getIntent().getBooleanExtra("fromCamera", false);//是否来源于相机
		isNewBiz = getIntent().getBooleanExtra("isNewBiz", false);
		isSearch = getIntent().getBooleanExtra("isSearch", false);
		searchString = getIntent().getStringExtra("searchword");
		Log.i("new", String.valueOf(isNewBiz));
		openIMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//获取当前窗体输入法
		
		editFirst = true;//设置编辑按钮第一次被点击
		
		
		initView();//初始化view
		
		
		//初始化数据
		initData();
		
	}
	
	/**
	 * Looks up each view and registers this activity as click listener, as text watcher for the
	 * title and as scroll listener. It must run before initData, which writes into these views.
	 */
	private void initView(){
		
		transferDeleteLayout = (LinearLayout) findViewById(R.id.transfer_delete_layout);
		
		backLayout = (LinearLayout) findViewById(R.id.doc_edit_back_layout);
		backbtn = (LinearLayout) findViewById(R.id.doc_edit_back);
		okLayout = (LinearLayout) findViewById(R.id.doc_edit_ok_btn);
		
		docTitle = (EditText) findViewById(R.id.doc_edit_title);
		// Each change to the title is copied into the header label by afterTextChanged.
		docTitle.addTextChangedListener(this);
		docClearTitleBtn = (Button) findViewById(R.id.doc_clear_title_but);
		docClearTitleBtn.setOnClickListener(this);
		
		docGroup = (TextView) findViewById(R.id.doc_tv_group);
		
		docContent = (TextView) findViewById(R.id.doc_edit_content);
		
		docNote = (EditText) findViewById(R.id.doc_edit_note);

		docEditContentBtn = (TextView) findViewById(R.id.doc_edit_content_btn);
		//校对文字
		docContent.setOnClickListener(this);
		docEditContentBtn.setOnClickListener(this);
		
		
		
		docImg = (ImageView) findViewById(R.id.doc_edit_img);
		docImg.setOnClickListener(this);
		
		
		editImageButton = (ImageButton) findViewById(R.id.doc_bottombar_edit_imgbtn);
		shareImageButton = (Button) findViewById(R.id.doc_bottombar_share_imgbtn);
		shareImageBtn = (ImageButton) findViewById(R.id.doc_edit_share_imagebtn);
		transferImageButton = (Button) findViewById(R.id.doc_bottombar_transfer_imgbtn);
		exportPdfButton = (Button) findViewById(R.id.doc_export_pdf_imgbtn);
		delImageButton = (Button) findViewById(R.id.doc_bottombar_del_imgbtn);
		
		editOkImageButton = (TextView) findViewById(R.id.doc_edit_ok_imagebtn);
		backImageButton = (ImageButton) findViewById(R.id.doc_edit_back_imagebtn);
		
		backbtn.setOnClickListener(this);
		okLayout.setOnClickListener(this);
		
		editImageButton.setOnClickListener(this);
		shareImageButton.setOnClickListener(this);
		shareImageBtn.setOnClickListener(this);
		transferImageButton.setOnClickListener(this);
		delImageButton.setOnClickListener(this);
		docGroup.setOnClickListener(this);
		backImageButton.setOnClickListener(this);
		exportPdfButton.setOnClickListener(this);
		
		createTimeTv = (TextView) findViewById(R.id.doc_create_time_tv);
		updateTimeTv = (TextView) findViewById(R.id.doc_edit_time_tv);
		title = (TextView) findViewById(R.id.doc_mydoc_tv);
		bottomBar = (LinearLayout) findViewById(R.id.doc_edit_bottom_bar);
		
		d_docedit_sv = (MyScrollView) findViewById(R.id.d_docedit_sv);
		d_docedit_sv.setOnScrollListener(this);
	}
	
	
	
	/**
	 * Loads the record, fills the views and picks the starting mode. It needs the extras read in
	 * onCreate and the views found in initView.
	 */
	private void initData(){
		handler = new MyHandler();
		//依据id获取对应的名片
		if(!isFromSubEmployee){
			// Looks up the record by id. The code below expects a record to be found and fields to
			// hold at least one entry; the last entry carries the document text.
			bizcard = BizcardManager.get(this).doc_getBizcardById(bizId);
			
			//对校对编辑数据进行获取
			List<DCharacterInfo> characterInfos = BizcardManager.get(this).docGetOcrData(bizcard.ocrImagePath);
			// Saved OCR character data is attached only when the store returns some for this image
			// path.
			if(characterInfos!=null){
				bizcard.allcharacterInfos = characterInfos;
			}
			//把名片信息放到Doc中
			document = new DDocument();
			// Copies the record into the DDocument mirror. On the sub-employee branch below this
			// step does not run, and document stays null.
			document.setDocId(bizcard.id);
			document.setDocGroupId(bizcard.groupId);
			// The last entry of fields holds the recognised text, and saves write back to that
			// same entry.
			document.setDocContent(bizcard.fields.get(bizcard.fields.size() - 1).value);  
			document.setDocTitle(bizcard.docTitle);
			document.setDocNote(bizcard.note);
			document.setDocImageDegrees(bizcard.imageDegrees);
			document.setDocImageBrightness(bizcard.brightness);
			document.setDocImageContrast(bizcard.contrast);
			document.setDocImageDetail(bizcard.detail);
			document.setDocIsValid(bizcard.isValid);
			document.setDocFilterString(bizcard.filterString);
			
		}else{
			// A sub-employee record shows the header share button and hides the bottom bar. The
			// mode switch further down sets the bar's visibility again.
			shareImageBtn.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			bizcard = ContactController.getInstance(this).getDocById(Long.valueOf(bizId));
		}
		
		
		// updateDate may hold epoch milliseconds, which saves write with
		// System.currentTimeMillis(), or already formatted text. A value without '-' is read as
		// milliseconds and formatted as yyyy-MM-dd HH:mm:ss for display.
		if(!bizcard.updateDate.contains("-")){
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			bizcard.updateDate = format.format(new Date(Long.valueOf(bizcard.updateDate)));
		}
		
		//显示
		
		if(isSearch){
			// With a non-empty search word, every case-insensitive match in the title, content and
			// note is coloured blue. Otherwise the plain text is shown, as in the non-search
			// branch.
			if(!"".equals(searchString)){
				title.setText(strreplace(bizcard.docTitle,searchString));
				docTitle.setText(strreplace(bizcard.docTitle,searchString));
				docContent.setText(strreplace(bizcard.fields.toString(),searchString));
				createTimeTv.setText(bizcard.createDate);
				updateTimeTv.setText(bizcard.updateDate);
				docNote.setText(strreplace(bizcard.note,searchString));
			}else{
				title.setText(bizcard.docTitle);
				docTitle.setText(bizcard.docTitle);
				docContent.setText(bizcard.fields.toString());
				createTimeTv.setText(bizcard.createDate);
				updateTimeTv.setText(bizcard.updateDate);
				docNote.setText(bizcard.note);
			}
		}else{
			title.setText(bizcard.docTitle);
			docTitle.setText(bizcard.docTitle);
			docContent.setText(bizcard.fields.toString());
			createTimeTv.setText(bizcard.createDate);
			updateTimeTv.setText(bizcard.updateDate);
			docNote.setText(bizcard.note);
		}
		// groupId -1 means no group; any other id is looked up in the store for its name.
		if(bizcard.groupId == -1){
			docGroup.setText(getString(R.string.group_type_none));
		}else{
			docGroup.setText(BizcardManager.get(this).doc_getGroup(bizcard.groupId).name);
		}
		// Decodes the image with the stored brightness, contrast and detail settings applied.
		loadImageAndSetColorMatrix(bizcard);//加载名片
		loadGroup();//分组操作
		
		// Records opened from the camera start in edit mode with isModified already true, so
		// leaving by back asks whether to save. All other records start read-only.
		if(!isFromCamera){
			isEdit = false;//页面不可编辑
			backLayout.setVisibility(View.VISIBLE);//离开按钮显示
			okLayout.setVisibility(View.GONE);//完成按钮隐藏
			docTitle.setEnabled(false);
			docContent.setEnabled(false);
			docNote.setEnabled(false);
			editImageButton.setVisibility(View.VISIBLE);
			transferDeleteLayout.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
		}else{
			isEdit = true;//页面可编辑
			isModified = true;//是否修改
			backLayout.setVisibility(View.GONE);//离开按钮隐藏
			okLayout.setVisibility(View.VISIBLE);//完成按钮显示
			docClearTitleBtn.setVisibility(View.VISIBLE);
			editImageButton.setVisibility(View.GONE);
			transferDeleteLayout.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
		}
		
		docTitle.requestFocus(docTitle.getText().length());
	
	}

	/**
	 * Matches are found in an upper-cased copy, and their offsets are applied to the original
	 * string; the positions line up while upper-casing keeps the length the same. Pattern.quote
	 * makes regex characters in the word literal. Example: str "Invoice" and searchword " inv"
	 * trims to "INV", which matches 0..3 in "INVOICE", so "Inv" turns blue.
	 */
	private SpannableString strreplace(String str  ,String searchword )
    {
        StringBuffer sb = new StringBuffer();  
        SpannableString sp = new SpannableString(str);
        SpannableString spt = new SpannableString(str.toUpperCase());
        Pattern p = Pattern.compile(Pattern.quote(searchword.trim().toUpperCase()));
        Matcher m = p.matcher(spt);  
      
        while(m.find())  
        {  
            int begin = m.start();  
            int end = m.end();  
      
            
            sp.setSpan(new  ForegroundColorSpan(Color.BLUE), begin, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } 
        
        return sp;
    }

	
	/**
	 * Builds a preview scaled to the screen: a bounds-only decode picks the sample size, then one
	 * createBitmap call rotates by imageDegrees and stretches to imgViewWidth by imgViewHeight.
	 * Example with no rotation: a 1000x750 decode on a 1080x1920 screen gets a 1080x672 target, so
	 * scaleX is 1.08 and scaleY is 0.896.
	 */
	private void loadImageIcon(){
		Matrix mt = new Matrix();
		mt.reset();
		mt.postRotate(bizcard.imageDegrees);

		BitmapFactory.Options opts=new BitmapFactory.Options();//获取缩略图显示到屏幕上
		// inJustDecodeBounds fills outWidth and outHeight without allocating pixels. Above
		// 4,500,000 pixels the sample size is 4, otherwise 2. For example, 3000x2000 (6,000,000)
		// decodes at 750x500 and 2000x1500 (3,000,000) at 1000x750.
		opts.inJustDecodeBounds=true;
		BitmapFactory.decodeFile(bizcard.ocrImagePath,opts);
		if(opts.outWidth*opts.outHeight > 4500000){
			opts.inSampleSize=4;
		}else if(opts.outWidth*opts.outHeight >= 1700000 || opts.outWidth*opts.outHeight <= 4500000){
			opts.inSampleSize=2;
		}
		opts.inJustDecodeBounds=false;
		bm = BitmapFactory.decodeFile(bizcard.ocrImagePath, opts);

		// A null bitmap, from a missing or undecodable file, falls back to the default icon and
		// sets isNullImage.
		if(bm != null){

			DisplayMetrics dm = new DisplayMetrics();		    
		    getWindowManager().getDefaultDisplay().getMetrics(dm);
		    int screenWidth = dm.widthPixels;
		    int screenHeigh = dm.heightPixels;
		    
		    this.imgViewHeight = 0.35F * screenHeigh;
		    this.imgViewWidth = screenWidth;
		    
		    Log.i("abc", new StringBuilder().append(bizcard.imageDegrees).toString());
		    Log.i("screen", new StringBuilder().append(screenHeigh).append(",").append(screenWidth).toString());
		    Log.i("abc", new StringBuilder().append(bm.getWidth()).append(",").append(bm.getHeight()).toString());
		    float scaleX = imgViewWidth/(float)bm.getWidth();
		    float scaleY = imgViewHeight/bm.getHeight();
		    mt.postScale(scaleX, scaleY);
		    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mt, true);
		    
		    Log.i("abc", new StringBuilder().append(bm.getWidth()).append(",").append(bm.getHeight()).toString());
		    
		    isNullImage = false;
		}else{
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.bcr_card_default_icon);
			isNullImage = true;
		}
		docImg.setImageBitmap(bm);
	}
	
	//pdf导出的实现方法
	public void exportPDF(){
		// Opens the document's PDF, generating it first when none is stored or isNewCreatePDF is
		// 1. Generation runs on a worker thread, which posts GENERATE_PDF_RESULT with the path to
		// MyHandler. MyHandler stores the path and opens a viewer.
		if(!isNullImage){
			if(bizcard.ocrImagePath!=null && ""!=bizcard.ocrImagePath && new File(bizcard.ocrImagePath).exists()){

				// For pay status 1, a stored path without the "_vip" marker forces a new PDF to be
				// generated.
				if(DSyncConfig.getPayStatus(this)==1 && bizcard.pdfPath!=null && bizcard.pdfPath.indexOf("_vip")==-1 ){
					bizcard.isNewCreatePDF = 1;
				}
				
				// A stored, current PDF is opened directly. The application/pdf type with
				// FLAG_ACTIVITY_NEW_TASK lets any installed viewer take it, and a missing viewer
				// only produces a toast.
				if(bizcard.pdfPath!=null && !"".equals(bizcard.pdfPath) && bizcard.isNewCreatePDF == 0){
					Intent intent = new Intent(Intent.ACTION_VIEW); 
			        intent.addCategory(Intent.CATEGORY_DEFAULT);
			        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        Uri uri = Uri.fromFile(new File(bizcard.pdfPath));
			        intent.setDataAndType(uri, "application/pdf");
					
			        try {
			        	startActivity(intent);
			        } catch (ActivityNotFoundException e) {
			        	// 没有安装适合的软件
			        	e.printStackTrace();
			        	Toast.makeText(this, getResources().getString(R.string.not_install_pdf_tool), Toast.LENGTH_SHORT).show();
			        }
				}else{
					// Users with pay status 0 are stopped once the stored count exceeds PDF_COUNT;
					// the count is read here, not changed.
					if(DSyncConfig.getPayStatus(this)==0 && DSyncConfig.getPDFCount(this)>PDF_COUNT){
						Toast.makeText(this, getResources().getString(R.string.d_more_pdf_tip), Toast.LENGTH_SHORT).show();
					}else{
						// The progress dialog stays up until MyHandler cancels it on the result
						// message.
						progressDialog = new ProgressDialog(this);
						progressDialog.setMessage(getResources().getString(R.string.generate_pdf));
						progressDialog.show();
						new Thread(new Runnable() {
							public void run() {
								// Runs off the UI thread and repeats the path check. The result
								// reaches the UI thread only through the handler, where an empty
								// string counts as failure.
								mOcrEngine = new DOcrEngine(DDocEditActivity.this);
								Log.d("bizcard.ocrImagePath", bizcard.ocrImagePath);
								if(bizcard.ocrImagePath!=null && ""!=bizcard.ocrImagePath && new File(bizcard.ocrImagePath).exists()){
				        			String pdfResult = mOcrEngine.generatePDF(bizcard);
				        			Log.d("pdfResult", pdfResult);
				        			Message message = new Message();
				        			message.obj = pdfResult;
				        			message.what = GENERATE_PDF_RESULT;
				    				handler.sendMessage(message);
				        		}else{
				        			Toast.makeText(DDocEditActivity.this, getResources().getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
				        		}
							}
						}).start();
					}
				}
			}else{
				Toast.makeText(DDocEditActivity.this, getResources().getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(DDocEditActivity.this, getResources().getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
		}
	}
	
	//分享PDF
	public void shareExportPDF(){
		// Same generation as exportPDF, except a stored PDF is never reused and the quota is
		// checked first. The path goes to MyHandler as SHARE_GENERATE_PDF_RESULT, which sends the
		// file in a share Intent.
		if(DSyncConfig.getPayStatus(this)==0 && DSyncConfig.getPDFCount(this)>19){
			Toast.makeText(DDocEditActivity.this, getResources().getString(R.string.d_more_pdf_tip), Toast.LENGTH_SHORT).show();
		}else{
			if(!isNullImage){
				if(bizcard.ocrImagePath!=null && ""!=bizcard.ocrImagePath && new File(bizcard.ocrImagePath).exists()){
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(getResources().getString(R.string.generate_pdf));
					progressDialog.show();
					new Thread(new Runnable() {
						public void run() {
							mOcrEngine = new DOcrEngine(DDocEditActivity.this);
							Log.d("bizcard.ocrImagePath", bizcard.ocrImagePath);
							if(bizcard.ocrImagePath!=null && ""!=bizcard.ocrImagePath && new File(bizcard.ocrImagePath).exists()){
			        			String pdfResult = mOcrEngine.generatePDF(bizcard);
			        			Log.d("pdfResult", pdfResult);
			        			Message message = new Message();
			        			message.obj = pdfResult;
			        			message.what = SHARE_GENERATE_PDF_RESULT;
			    				handler.sendMessage(message);
			        		}else{
			        			Toast.makeText(DDocEditActivity.this, getResources().getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
			        		}
						}
					}).start();
				}else{
					Toast.makeText(DDocEditActivity.this, getResources().getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(DDocEditActivity.this, getResources().getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
	private void setModifyStatus(boolean status){
		isModified = status;
	}
	
	/**
	 * Unticks every group in groupList before a new one is ticked.
	 */
	private void clearChecked(){
		for (DGroup g : groupList) {
			g.isChecked = false;
		}
	}
	
	
	/**
	 * Flattens the stored groups into groupList, three levels deep. Each top-level group (pid 0)
	 * is followed by each of its children, and each child by its own children. Example: A(id 1,
	 * pid 0), B(id 2, pid 1), C(id 3, pid 2) gives groupList [A, B, C] and groupList1 [B]; groups
	 * any deeper are not added.
	 */
	private void loadGroup(){
		
			ArrayList<DGroup> temp = BizcardManager.get(this).doc_getGroups();//数据库读取的分组信息
			
			// Clearing first keeps a reload from adding the same groups twice.
			if(groupList != null){
				groupList.clear();
			}
			if(groupList1 != null){
				groupList1.clear();
			}
			
			for (int i = 0; i < temp.size(); i++) {
				if(temp.get(i).pid == 0){
					DGroup gp = temp.get(i);
					groupList.add(gp);
					for (int j = 0; j < temp.size(); j++) {
						if(temp.get(j).pid == gp.id){
							groupList.add(temp.get(j));
							groupList1.add(temp.get(j)); //用户view的显示
							for (DGroup group : temp) {
								if(group.pid == temp.get(j).id){
									groupList.add(group);
								}
							}
						}
					}
				}
			}
			
			if(mGroupAdapter != null){
				mGroupAdapter.notifyDataSetChanged();
			}
		
	}
	
	
	/**
	 * 创建分组
	 */
	private DGroup createGroup(int pid, String name){
		
		// Returns the stored group with its new id. It returns null after a toast when the name is
		// empty, contains a single quote, already exists, or groupLevel is above 2. Example:
		// picking a top group and then its child in the transfer dialog makes groupLevel 2, so a
		// group can still be created there; one more pick makes it 3 and creation is refused.
		if(name != null && !"".equals(name)){
			if (name.contains("\'")) {
				Toast.makeText(this, R.string.main_group_name_illegal, Toast.LENGTH_SHORT).show();
				return null;
			}
			if (BizcardManager.get(this).doc_groupExists(name)) {
				Toast.makeText(this, R.string.main_group_name_exists, Toast.LENGTH_SHORT).show();
				return null;
			}
			if(groupLevel <= 2){
				DGroup group = new DGroup(this);
				group.name = name;
				group.isValid = 1;
				group.pid = pid;
				// The id returned by the store replaces the group's id, so later lookups and
				// transfers use the stored id.
				group.id = BizcardManager.get(this).doc_addGroup(group);
				isCreateFile = true; //创建分组
				return group;
			}else{
				Toast.makeText(this, R.string.main_group_level_limit, Toast.LENGTH_SHORT).show();
			}
			
		}else{
			Toast.makeText(this, R.string.main_group_name_null, Toast.LENGTH_SHORT).show();
		}
		
		return null;
	}
	
	/**
	 * The back key has three outcomes. With unsaved changes the save dialog opens; in edit mode
	 * with nothing changed the screen returns to view mode and stays open; otherwise the result is
	 * set and the screen finishes. Other keys go straight to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Title and note are compared with the stored values because typing changes only the
			// views. A null stored title is first turned into an empty string, so an empty field
			// counts as unchanged.
			if(bizcard != null){
				if(bizcard.docTitle == null){
					bizcard.docTitle = "";
				}
				
				if(!docTitle.getText().toString().equals(bizcard.docTitle) ||
						!docNote.getText().toString().equals(bizcard.note)){
					isModified = true;
				}
				
			}
			//添加 判断  是否已经点击保存了
			if(isModified && !isSave){
				saveDialog = new MyDialog(this, R.style.myDialogTheme);
				LayoutInflater inflater = LayoutInflater.from(this);
				View saveView = inflater.inflate(R.layout.d_save_dialog, null);
				Button save_sure = (Button) saveView.findViewById(R.id.save_sure);
				Button save_cancel = (Button) saveView.findViewById(R.id.save_cancel);
				
				// Discarding returns result 1 with the current isModified and document, without
				// writing the record.
				save_cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						saveDialog.cancel();
						
						Intent data = new Intent();
						data.putExtra("bizId",bizId);
						data.putExtra("isModified", isModified);
						data.putExtra("doc", document);
						setResult(1, data);
						finish();
					}
				});
				save_sure.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Users with pay status 0 get 100 saves: counts 0 to 99 pass and are
						// raised by one, and a count above 99 blocks the save. The count is raised
						// before the title check below.
						if(DSyncConfig.getPayStatus(DDocEditActivity.this)==0){
							if(DSyncConfig.getEditCount(DDocEditActivity.this)>99){
								Toast.makeText(DDocEditActivity.this, getResources().getString(R.string.d_more_edit_tip), Toast.LENGTH_SHORT).show();
								return;
							}else{
								int editCount = DSyncConfig.getEditCount(DDocEditActivity.this);
								DSyncConfig.setEditCount(DDocEditActivity.this, editCount+1);
							}
						}
						// An empty title stops the save and closes the dialog, so the user can
						// type one.
						if("".equals(docTitle.getText().toString().trim())){
							Toast.makeText(DDocEditActivity.this, R.string.bizcard_edit_no_title, Toast.LENGTH_SHORT).show();
							docTitle.requestFocus();
							saveDialog.cancel();
							
						} else {
							// Values are copied from the views into bizcard, with the last field
							// taking the content text, and then into document before the record is
							// written.
							bizcard.isValid = 1;
							bizcard.docTitle = docTitle.getText().toString();
							bizcard.note = docNote.getText().toString();  //获取到输入的新标注
							
							bizcard.fields.get(bizcard.fields.size() - 1).value = docContent.getText().toString();
							
							document.setDocTitle(bizcard.docTitle);
							document.setDocNote(bizcard.note);
							document.setDocContent(bizcard.fields.get(bizcard.fields.size() - 1).value);

							
							
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							// updateDate is stored as epoch milliseconds; initData formats values
							// like this on the next load.
							bizcard.updateDate = String.valueOf(System.currentTimeMillis());
							
							
							// Replaces the saved character data with the correction screen's
							// static isCorrectionInfos list, but only when a correction result
							// came back. The static list is cleared after the write.
							if(correctionContent != null && DContentCorrectionActivity.isCorrectionInfos != null){
								if(bizcard.allcharacterInfos != null){
									bizcard.allcharacterInfos.clear();
								}else{
									bizcard.allcharacterInfos = new ArrayList<DCharacterInfo>();
								}
								bizcard.allcharacterInfos.addAll(DContentCorrectionActivity.isCorrectionInfos);
							}
							
							
							// Resets the correction screen's shared draft text after the save.
							if(DContentCorrectionActivity.tempContentData != null && !"".equals(DContentCorrectionActivity.tempContentData)){
								DContentCorrectionActivity.tempContentData = null;
							}
								
							BizcardManager.get(DDocEditActivity.this).doc_updateBizcard(bizcard);
							// Reads the record back and copies its filterString into document, so
							// the caller gets the value as stored.
							DBizcard doc = BizcardManager.get(DDocEditActivity.this).doc_getBizcardById(bizcard.id+"");
							document.setDocFilterString(doc.filterString);
							
							
							if(DContentCorrectionActivity.isCorrectionInfos != null){
								DContentCorrectionActivity.isCorrectionInfos.clear();
							}
							
							Intent data = new Intent();
							data.putExtra("bizId",bizId);
							data.putExtra("isModified", isModified);
							data.putExtra("isCreateFile", isCreateFile);
							data.putExtra("isLocalChildFile", isLocalChildFile);
							data.putExtra("doc", document);
							setResult(ACTIVITY_REQUEST_EDIT_IMG, data);
							finish();
							
							if(saveDialog != null){
								saveDialog.cancel();
							}
							
						}
					}
				});
				saveDialog.setCanceledOnTouchOutside(true);
				saveDialog.setContentView(saveView);
				saveDialog.show();
				// The dialog decides; the default back action would close the screen under it.
				return flag;
			}else{
				// Edit mode with no changes: an empty title keeps the user in edit mode. Otherwise
				// the fields are disabled and view mode returns without leaving the screen.
				if(!isModified && isEdit){
					if("".equals(docTitle.getText().toString().trim())){
						Toast.makeText(this, R.string.bizcard_edit_no_title, Toast.LENGTH_SHORT).show();
						docTitle.requestFocus();
						return flag;
					}
					isEdit = false;//页面不可编辑
					backLayout.setVisibility(View.VISIBLE);
					okLayout.setVisibility(View.GONE);
					editImageButton.setVisibility(View.VISIBLE);
					transferDeleteLayout.setVisibility(View.GONE);
					bottomBar.setVisibility(View.VISIBLE);
					docTitle.setEnabled(false);
					docContent.setEnabled(false);
					docClearTitleBtn.setVisibility(View.GONE);
					docNote.setEnabled(false);
					
					return flag;
				}
				
				// A plain exit uses result code 2, and no save dialog is shown.
				Intent i = new Intent();
				i.putExtra("bizId",bizId);
				i.putExtra("isModified", isModified);
				i.putExtra("isCreateFile", isCreateFile);
				i.putExtra("doc", document);
				i.putExtra("isLocalChildFile", isLocalChildFile);
				setResult(2, i);
				finish();
			}
			
			
		}
		flag = super.onKeyDown(keyCode, event);
		return flag;
	}
	
	/**
	 * Dispatches clicks by view id, both from the screen and from the new-group and transfer
	 * dialogs, which register this activity as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doc_edit_back_layout:
			Log.w(Tag, "返回");
			Intent ib = new Intent();
			ib.putExtra("bizId", bizId);
			ib.putExtra("doc", document);
			ib.putExtra("isModified", isModified);
			setResult(1, ib);
			finish();
			break;
		// Leaving clears the correction screen's shared isCorrectionInfos list and returns result
		// 1 without saving.
		case R.id.doc_edit_back_imagebtn:
			Log.w(Tag, "返回");
			/**
			 * 点击离开按钮，清除正在编辑的文本信息
			 */
			if(DContentCorrectionActivity.isCorrectionInfos != null){
				DContentCorrectionActivity.isCorrectionInfos.clear();
			}

			Intent i = new Intent();
			i.putExtra("bizId", bizId);
			i.putExtra("doc", document);
			i.putExtra("isModified", isModified);
			i.putExtra("isLocalChildFile", isLocalChildFile);
			setResult(1, i);
			finish();
			break;
		case R.id.doc_edit_ok_btn://完成按钮点击
			Log.w(Tag, "完成");
			// Same save quota as the back-key dialog: a count above 99 blocks users with pay
			// status 0. The count is raised before the double-click and field checks that follow.
			if(DSyncConfig.getPayStatus(this)==0){
				if(DSyncConfig.getEditCount(this)>99){
					Toast.makeText(this, getResources().getString(R.string.d_more_edit_tip), Toast.LENGTH_SHORT).show();
					return;
				}else{
					DSyncConfig.setEditCount(this, DSyncConfig.getEditCount(this)+1);
				}
			}
			if(!EventUtil.isDoubleClick()){
			// Checks run in this order: a name check on fields, a non-empty title, no single quote
			// in the title, and no other record with the same title. A duplicate title is put back
			// to the stored one.
			if(!bizcard.fields.checkingName()){
				Toast.makeText(this, R.string.bizcard_edit_no_name, Toast.LENGTH_SHORT).show();
				return;
			}
			if("".equals(docTitle.getText().toString().trim())){
				Toast.makeText(this, R.string.bizcard_edit_no_title, Toast.LENGTH_SHORT).show();
				docTitle.requestFocus();
				return;
			}
			if(docTitle.getText().toString().contains("\'")){
				Toast.makeText(this, R.string.d_doc_name_invalid, Toast.LENGTH_SHORT).show();
				return;
			}
			if(BizcardManager.get(this).doc_isBizcardRename(docTitle.getText().toString()) && 
					!bizcard.docTitle.equals(docTitle.getText().toString())){
				docTitle.setText(bizcard.docTitle);
				Toast.makeText(this, R.string.bizcard_edit_repeat_title, Toast.LENGTH_SHORT).show();
				return;
			}
			// Title and note are copied into bizcard only when they differ, which sets isModified.
			if(!bizcard.docTitle.equals(docTitle.getText().toString()) || !bizcard.note.equals(docNote.getText().toString())){
				setModifyStatus(true);
				bizcard.docTitle = docTitle.getText().toString();
				bizcard.note = docNote.getText().toString();
				document.setDocTitle(bizcard.docTitle);
				document.setDocNote(bizcard.note);
			}
			
			
			// The screen returns to view mode before the write, whether or not anything is saved.
			backLayout.setVisibility(View.VISIBLE);
			okLayout.setVisibility(View.GONE);
			editImageButton.setVisibility(View.VISIBLE);
			transferDeleteLayout.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			docTitle.setEnabled(false);
			docContent.setEnabled(false);
			docNote.setEnabled(false);
			docClearTitleBtn.setVisibility(View.GONE);
			isEdit = false;
			
			// The record is written when something changed or it is still marked invalid (isValid
			// 0); the write marks it valid.
			if(isModified || bizcard.isValid == 0){
				bizcard.isValid = 1;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				bizcard.updateDate = String.valueOf(System.currentTimeMillis());
				Log.d("docContent.getText()", docContent.getText().toString());
				bizcard.fields.get(bizcard.fields.size() - 1).value = docContent.getText().toString();
				document.setDocContent(bizcard.fields.get(bizcard.fields.size() - 1).value);
				
				// A received correction result replaces the saved character data with the
				// correction screen's list.
				if(correctionContent != null ){
					if(bizcard.allcharacterInfos != null){
						bizcard.allcharacterInfos.clear();
					}else{
						bizcard.allcharacterInfos = new ArrayList<DCharacterInfo>();
					}
					bizcard.allcharacterInfos.addAll(DContentCorrectionActivity.isCorrectionInfos);
				}
				
				if(DContentCorrectionActivity.tempContentData != null && !"".equals(DContentCorrectionActivity.tempContentData)){
					DContentCorrectionActivity.tempContentData = null;
				}
				if(isCorrection){
					bizcard.isNewCreatePDF = 1;//校对内容有修改时，标记需要重新生成PDF
				}
				isSave = true; //设置点击完成按钮，不用再保存弹出框
				BizcardManager.get(this).doc_updateBizcard(bizcard);
				DBizcard doc = BizcardManager.get(this).doc_getBizcardById(bizcard.id+"");
				document.setDocFilterString(doc.filterString);
				
				
				// A new record finishes the screen right after its first save, with result code 1.
				// An existing record stays open in view mode.
				if(isNewBiz){
					isModified = true;
					Intent data = new Intent();
					data.putExtra("bizId",bizId);
					data.putExtra("isModified", isModified);
					setResult(ACTIVITY_REQUEST_EDIT_IMG, data);
					finish();
				}
			}else{
				Log.w("onSave()", "没有修改");
			}
			}
			break;
		case R.id.doc_bottombar_edit_imgbtn://编辑
			Log.w(Tag, "编辑");
			// Entering edit mode is refused for users with pay status 0 whose edit count is above
			// 99; this check does not raise the count.
			if(DSyncConfig.getPayStatus(this)==0 && DSyncConfig.getEditCount(this)>99){
				Toast.makeText(this, getResources().getString(R.string.d_more_edit_tip), Toast.LENGTH_SHORT).show();
				break;
			}
			if(!isEdit){
				editImageButton.setVisibility(View.GONE);
				transferDeleteLayout.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.GONE);
				isEdit = true;
				// Clearing isSave lets a later back press ask again about changes made in this
				// round of editing.
				isSave = false;
				backLayout.setVisibility(View.GONE);
				okLayout.setVisibility(View.VISIBLE);
				docTitle.setEnabled(true);
				docContent.setEnabled(true);
				docNote.setEnabled(true);
				// Scrolls to the top so the title field is on screen before it takes focus and the
				// forced keyboard opens.
				d_docedit_sv.scrollTo(0, 0);
				docClearTitleBtn.setVisibility(View.VISIBLE);
				docTitle.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(docTitle, InputMethodManager.SHOW_FORCED);
			}
			break;
		case R.id.doc_edit_share_imagebtn:
		case R.id.doc_bottombar_share_imgbtn://分享
			//分享弹出框
			Log.w(Tag, "分享");
			// The share dialog offers three choices: the raw image as image/jpeg from imagePath,
			// the recognised text from fields, or the PDF.
			shareDocDialog = new MyDialog(this, R.style.myDialogTheme);
			LayoutInflater shareInflater = LayoutInflater.from(this);
			View shareDocView = shareInflater.inflate(R.layout.d_share_dialog, null);
			LinearLayout shareImg = (LinearLayout) shareDocView.findViewById(R.id.share_img);//分享图片
			LinearLayout shareReg = (LinearLayout) shareDocView.findViewById(R.id.share_reg);//分享识别结果
			LinearLayout sharePDF = (LinearLayout) shareDocView.findViewById(R.id.share_pdf);//分享PDF文件
			
			shareImg.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent share = new Intent(Intent.ACTION_SEND);
		            Uri uri = Uri.fromFile(new File(bizcard.imagePath));
		            share.setType("image/jpeg");
		            share.putExtra(Intent.EXTRA_STREAM, uri);
		            startActivity(share);
					shareDocDialog.cancel();
				}
			});
			shareReg.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent share = new Intent(Intent.ACTION_SEND);
		            share.setType("text/plain");
		            share.putExtra(Intent.EXTRA_TEXT, bizcard.fields.toString());
		            startActivity(share);
					shareDocDialog.cancel();
				}
			});
			sharePDF.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// An existing PDF is sent as application/octet-stream with subject and body
					// extras. Without one, generation starts, and the share happens later in
					// MyHandler.
					if(bizcard.pdfPath!=null && !"".equals(bizcard.pdfPath)){
						File file = new File(bizcard.pdfPath);
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.putExtra("subject", bizcard.docTitle);
						intent.putExtra("body",getResources().getString(R.string.d_come_from_flag));
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
						intent.setType("application/octet-stream");
						startActivity(intent);
					}else{
						shareExportPDF();
					}
					shareDocDialog.cancel();
				}
			});
			shareDocDialog.setCanceledOnTouchOutside(true);
			shareDocDialog.setContentView(shareDocView);
			shareDocDialog.show();
			
			break;
		case R.id.doc_export_pdf_imgbtn://PDF导出按钮
			
			exportPDF();
			
			break;
		case R.id.doc_bottombar_del_imgbtn://删除名片
			Log.w(Tag, "删除");
			// Deletion happens at once on confirm. New records are removed by their numeric id,
			// others by the parsed bizId. document is marked invalid (0) and returned with
			// RESULT_OK.
			deleteDialog = new MyDialog(this, R.style.myDialogTheme);
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View deleteView = layoutInflater.inflate(R.layout.d_delete_dialog, null);
			Button delete_cancel = (Button) deleteView.findViewById(R.id.delete_cancel);
			Button delete_sure = (Button) deleteView.findViewById(R.id.delete_sure);
			TextView title_name = (TextView) deleteView.findViewById(R.id.title_name);
			TextView deleteTip = (TextView) deleteView.findViewById(R.id.delete_tip);
			title_name.setText(getResources().getString(R.string.del));
			deleteTip.setText(getResources().getString(R.string.main_isdelete_doc));
			delete_cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					deleteDialog.cancel();
				}
			});
			delete_sure.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isNewBiz){
						Log.i("delete", "new data");
						BizcardManager.get(DDocEditActivity.this).doc_deleteBizcardById2(bizcard.id);
					}else{
						Log.i("delete", "old data");
						BizcardManager.get(DDocEditActivity.this).doc_deleteBizcardById(Long.valueOf(bizId));
					}
					
					document.setDocIsValid(0);
					isModified = true;
					Intent data = new Intent();
					data.putExtra("bizId",bizId);
					data.putExtra("doc", document);
					data.putExtra("isModified", isModified);
					
					setResult(RESULT_OK, data);
					finish();
					
					deleteDialog.cancel();
				}
			});
			deleteDialog.setCanceledOnTouchOutside(true);
			deleteDialog.setContentView(deleteView);
			deleteDialog.show();
			break;
			
		// Both new-group buttons reach this onClick because onCreateDialog registers the activity
		// as their listener.
		case R.id.newgroup_cancel: // 点击取消，则移除
			this.dismissDialog(DIALOG_ID_NEWGROUP);
			break;
		case R.id.newgroup_add:
			Log.w(Tag, "创建分组");
			String name = newGroupName.getText().toString().trim();
			// From the choose-group dialog, the new group is top-level and is appended to
			// groupList. From the transfer dialog, it goes under the group shown in the
			// breadcrumb, or at the top level when none is picked; the groups are then reloaded
			// before it is added to the visible list.
			if(isNewGroup){
				DGroup g = createGroup(0, name);
				if (g != null) {
					groupList.add(g);
					mGroupAdapter.notifyDataSetChanged();
					this.dismissDialog(DIALOG_ID_NEWGROUP);
				}
			}else{
				DGroup group;
				if(mTransferGroupname.getTag() != null){
					DGroup pGroup = (DGroup) mTransferGroupname.getTag();
					group = createGroup((int)pGroup.id, name);//传入的参数是名
				}else{
					group = createGroup(0, name);//传入的参数是名
				}
				if(group != null){
					loadGroup();
					if(mTransGroups != null){
						mTransGroups.add(group);
					}
					
					if(mTransGroupAdapter != null){
						mTransGroupAdapter.notifyDataSetChanged();
					}
					if(mGroupAdapter != null){
						mGroupAdapter.notifyDataSetChanged();
					}
					this.dismissDialog(DIALOG_ID_NEWGROUP);
				}
			}
			break;
		case R.id.doc_tv_group://分组
			Log.w(Tag, "转移");
			
			// The group label and the transfer button both reset the list to top-level groups
			// before showing it; onPrepareDialog resets the breadcrumb and groupLevel.
			mTransGroups.clear();
			mTransGroups.addAll(queryPGroup());
			
			if(mTransGroupAdapter != null){
				mTransGroupAdapter.notifyDataSetChanged();
			}
			
			showDialog(DIALOG_ID_TRANSFER);
			break;
		case R.id.doc_edit_img://点击名片图片，进入图像编辑页面
			
			// While only the default icon is shown, the image editor is not opened.
			if(isNullImage){
				Toast.makeText(this, getResources().getString(R.string.d_picture_loading), Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent();
				intent.setClass(DDocEditActivity.this, DImageEditActivity.class);
				intent.putExtra("isSearch", isSearch);
				intent.putExtra("bizId", bizId);
				intent.putExtra("doc", document);
				intent.putExtra("searchString", searchString);
				if(isFromSubEmployee){
					intent.putExtra("isFromSubEmployee", isFromSubEmployee);
				}
				// The editor returns an updated DDocument, which onActivityResult handles under
				// the same request code.
				startActivityForResult(intent, ACTIVITY_REQUEST_EDIT_IMG);
			}
			
			break;
		/**
		 * 校对内容按钮
		 */
		case R.id.doc_edit_content:
			// Taps within 800 ms of the last accepted one are ignored, so the correction screen
			// does not start twice.
			if(!isFastDoubleClick()){
				Intent correctionIntent = new Intent(this, DContentCorrectionActivity.class);
				correctionIntent.putExtra("bizId", bizId);
				correctionIntent.putExtra("editFirst", editFirst);
				editFirst = false;//设置点击后就不是第一次点击
				startActivityForResult(correctionIntent, REQUEST_DOCEDIT_TO_CORRECTION);//设置传回消息标示
			}
			break;
		case R.id.doc_clear_title_but:
			docTitle.setText("");
			break;

		case R.id.doc_bottombar_transfer_imgbtn:
			Log.w(Tag, "转移");
			mTransGroups.clear();
			mTransGroups.addAll(queryPGroup());//获取分组
			if(mTransGroupAdapter != null){
				mTransGroupAdapter.notifyDataSetChanged();
			}
			showDialog(DIALOG_ID_TRANSFER);
			break;
			
		case R.id.trans_add_group: //转移组里的创建分组按钮
			Log.w(Tag, "转移创建分组");
			isNewGroup = false;
			showDialog(DIALOG_ID_NEWGROUP);
			break;
			
		case R.id.transfer_cancel://取消转移
			Log.w(Tag, "转移取消");
			this.dismissDialog(DIALOG_ID_TRANSFER);
			break;
			
		case R.id.transfer_enter://确定转移
			Log.w(Tag, "转移确定");
			// Nothing happens until a group is picked, because the tag is null at the top level.
			// Picking a child of the record's current group sets isLocalChildFile. Moving to a
			// group with a different name switches to edit mode and marks the record modified, so
			// the move is written on done or on the back-key save.
			if(mTransferGroupname.getTag() != null){
				DGroup pGroup = (DGroup) mTransferGroupname.getTag();
				if(bizcard.groupId == pGroup.pid){
					isLocalChildFile = true;
				}
				bizcard.groupId = (int) pGroup.id;
				document.setDocGroupId(bizcard.groupId);
				if(!docGroup.getText().toString().equals(pGroup.name)){
					//进入编辑状态
					isEdit = true;
					
					backLayout.setVisibility(View.GONE);
					okLayout.setVisibility(View.VISIBLE);
					editImageButton.setVisibility(View.GONE);
					transferDeleteLayout.setVisibility(View.VISIBLE);
					bottomBar.setVisibility(View.GONE);
					docContent.setEnabled(true);
					docTitle.setEnabled(true);
					docNote.setEnabled(true);
					docClearTitleBtn.setVisibility(View.VISIBLE);
					isModified = true;
				}
				docGroup.setText(pGroup.name);//设置名称
				this.dismissDialog(DIALOG_ID_TRANSFER);
				Toast.makeText(this, getResources().getString(R.string.d_transfer_path), Toast.LENGTH_SHORT).show();
			}
			break;
		
		
		default:
			break;
		}
	}

	/**
	 * Returns true for a click less than 800 ms after the last accepted one, and leaves
	 * lastClickTime unchanged. Example: after a click accepted at 1000, a click at 1500 (gap 500)
	 * is rejected, and one at 1900 (gap 900) is accepted. A zero or negative gap also counts as
	 * accepted.
	 */
	public boolean isFastDoubleClick() {  
        long time = System.currentTimeMillis();   
        long timeD = time - lastClickTime;   
        if ( 0 < timeD && timeD < 800) {       
            return true;       
        }       
        lastClickTime = time;     
        return false;   
    } 
	
	//返回所有一级分组
	private ArrayList<DGroup> queryPGroup() {
		// Top-level groups (pid 0) from groupList, in their flattened order.
		ArrayList<DGroup> temp = new ArrayList<DGroup>();
		for (DGroup g : groupList) {
			if(g.pid == 0){
				temp.add(g);
			}
		}
		return temp;
	}
	
	/**
	 * Direct children of gid, looked up in groupList. Because groupList holds only three levels,
	 * children of a third-level group are never found.
	 */
	private List<DGroup> queryChildGroup(long gid){
		List<DGroup> temp = new ArrayList<DGroup>();
		for (DGroup g : groupList) {
			if(g.pid == gid){
				temp.add(g);
			}
		}
		return temp;
	}
	
	
	/**
	 * Managed dialogs are built once by onCreateDialog and then reused. This method runs before
	 * each showing: it empties the new-group name and puts the transfer breadcrumb back to the top
	 * level.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_ID_NEWGROUP:
			if(newGroupName != null){
				newGroupName.setText("");
			}
			break;

		case DIALOG_ID_TRANSFER:
			groupLevel = 0;
			if(mTransferGroupname != null){
				mTransferGroupname.setText(Html.fromHtml("<font color=\"#3e9bd9\">"+getResources().getString(R.string.main_all)+"</font>"));
				mTransferGroupname.setTag(null);
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Builds each managed dialog the first time its id is shown. Views found here are kept in
	 * fields and reused on later showings.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ID_DEL:
			AlertDialog.Builder docDeleteDialog = new Builder(this);
			docDeleteDialog.setTitle(R.string.del);
			docDeleteDialog.setMessage(R.string.doc_delete_msg);
			docDeleteDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Same deletion as the custom delete dialog, but the result carries no
					// document.
					if(isNewBiz){
						BizcardManager.get(DDocEditActivity.this).doc_deleteBizcardById2(bizcard.id);
					}else{
						BizcardManager.get(DDocEditActivity.this).doc_deleteBizcardById(Long.valueOf(bizId));
					}
					
					isModified = true;
					Intent data = new Intent();
					data.putExtra("bizId",bizId);
					data.putExtra("isModified", isModified);
					setResult(ACTIVITY_REQUEST_EDIT_IMG, data);
					finish();
				}
			});
			
			docDeleteDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					
				}
			});
			
			dialog = docDeleteDialog.create();
			break;

		case DIALOG_ID_SHARE:
			AlertDialog.Builder shareDialog = new Builder(this);
			shareDialog.setTitle(R.string.bizcard_image_share_title);
			// Item 0 shares the image and item 1 the recognised text; any other index does
			// nothing.
			shareDialog.setItems(R.array.bizcard_share_type, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent share = new Intent(Intent.ACTION_SEND);
					switch (which) {
					case 0:
						Uri uri = Uri.fromFile(new File(bizcard.imagePath));
						share.setType("image/jpeg");
						share.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(share);
						break;
					case 1:
						share.setType("text/plain");
						share.putExtra(Intent.EXTRA_TEXT, bizcard.fields.toString());
						startActivity(share);
						break;
					}
				}
			});
			dialog = shareDialog.create();
			break;
			
		case DIALOG_ID_NEWGROUP:
			MyDialog newGroupDialog = new MyDialog(this, R.style.myDialogTheme);
			LayoutInflater inflater1 = LayoutInflater.from(this);
			View view1 = inflater1.inflate(R.layout.d_newgoup_dialog, null);
			Button groupCancel1 = (Button) view1.findViewById(R.id.newgroup_cancel);
			Button groupAdd1 = (Button) view1.findViewById(R.id.newgroup_add);
			// Kept in a field so newgroup_add and onPrepareDialog can reach it.
			newGroupName = (EditText) view1.findViewById(R.id.new_groupname);
			groupCancel1.setOnClickListener(this);
			groupAdd1.setOnClickListener(this);
			newGroupDialog.setCanceledOnTouchOutside(true);
			newGroupDialog.setContentView(view1);
			dialog = newGroupDialog;
			break;
			
		case DIALOG_ID_TRANSFER:
			Dialog transferDialog = new MyDialog(this, R.style.myDialogTheme);
			LayoutInflater tranInflater = LayoutInflater.from(this);
			View v = tranInflater.inflate(R.layout.d_transfer_dialog, null);
			mTransferCancleButton = (Button) v.findViewById(R.id.transfer_cancel);
			mTransferCreateGroup = (ImageButton) v.findViewById(R.id.trans_add_group);
			mTransferEnterButton = (Button) v.findViewById(R.id.transfer_enter);
			mTransferGroupname = (TextView) v.findViewById(R.id.trans_group_name_tv);
			mTransferGroupname.setText(Html.fromHtml("<font color=\"#3e9bd9\">"+getResources().getString(R.string.main_all)+"</font>"));
			mTransGroupListView = (ListView) v.findViewById(R.id.trans_group_list);
			mTransGroupAdapter = new DTransGroupAdapter(this, mTransGroups);
			mTransGroupListView.setAdapter(mTransGroupAdapter);
			// Each pick adds the group to the breadcrumb text, stores it as the tag, raises
			// groupLevel and replaces the list with that group's children. A group without
			// children leaves the list empty, but it can still be the transfer target.
			mTransGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					groupLevel++;
					DGroup group = mTransGroups.get(position);
					String old = mTransferGroupname.getText().toString();
					String s = old+"><font color=\"#3e9bd9\">"+group.name+"</font>";
					mTransferGroupname.setText(Html.fromHtml(s));
					mTransferGroupname.setTag(group);
					
					List<DGroup> temp = queryChildGroup(group.id);
					mTransGroups.clear();
					mTransGroups.addAll(temp);
					
					
					mTransGroupAdapter.notifyDataSetChanged();
					
				}
			});
			mTransferCancleButton.setOnClickListener(this);
			mTransferCreateGroup.setOnClickListener(this);
			mTransferEnterButton.setOnClickListener(this);
			transferDialog.setCanceledOnTouchOutside(true);
			transferDialog.setContentView(v);
			dialog = transferDialog;
			break;
		
		case DIALOG_ID_CHOSEGROUP:
			Dialog chooseDialog = new MyDialog(this, R.style.myDialogTheme);
			LayoutInflater chooseInflater = LayoutInflater.from(this);
			View chooseView = chooseInflater.inflate(R.layout.d_alltransfer_dialog, null);
			ListView groupListView = (ListView) chooseView.findViewById(R.id.alltransfer_group_list);
			ImageButton alltransfer_add_group = (ImageButton) chooseView.findViewById(R.id.alltransfer_add_group);
			alltransfer_add_group.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					isNewGroup = true;
					mGroupAdapter.notifyDataSetChanged();
					showDialog(DIALOG_ID_NEWGROUP);
				}
			});
			createCheckBox = (CheckBox) chooseView.findViewById(R.id.alltransfer_cb);
			// Ticking opens the new-group dialog for a top-level group, clears any ticked group
			// and unticks the box again.
			createCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						isNewGroup = true;
						clearChecked();
						mGroupAdapter.notifyDataSetChanged();
						createCheckBox.setChecked(false);
						showDialog(DIALOG_ID_NEWGROUP);
					}
				}
			});
			groupListView.setBackgroundColor(getResources().getColor(R.color.white));
			groupListView.setCacheColorHint(0); // 在滑动的时候禁用缓存
			mGroupAdapter = new GroupAdapter(this);
			groupListView.setAdapter(mGroupAdapter);
			chooseDialog.setCanceledOnTouchOutside(true);
			chooseDialog.setContentView(chooseView);
			dialog = chooseDialog;
			break;
		
		default:
			break;
		}
		return dialog;
	}
	
	
	
	
	/**
	 * 分组适配器
	 */
	private class GroupAdapter extends BaseAdapter {
		
		/**
		 * Lists groupList in the choose-group dialog, inflating a new row view each time. The row
		 * colour marks the level: the first colour for top-level groups, the second for groupList1
		 * members, the third for the rest.
		 */
		private LayoutInflater mLayoutInflater;
		
		public GroupAdapter(Context context) {
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return groupList.size();
		}

		@Override
		public DGroup getItem(int position) {
			return groupList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are not used, so every row reports 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Debug.println(";;; getView ;;;");
			DGroup group = getItem(position);
			
			View view = mLayoutInflater.inflate(R.layout.d_list_item_group, null);
			TextView mGroup = (TextView) view.findViewById(R.id.group_list_name);
			CheckBox mCheck = (CheckBox) view.findViewById(R.id.group_list_check);
			
			boolean flag = false;
			
			//设置分组背景颜色
			if(group.pid != 0){
				for (DGroup g : groupList1) {
					if(g.id == group.id){
						flag = true;
						view.setBackgroundColor(getResources().getColor(R.color.d_docedit_second));
					}
				}
				if(!flag){
					view.setBackgroundColor(getResources().getColor(R.color.d_docedit_third));
				}
				
			}else{
				view.setBackgroundColor(getResources().getColor(R.color.d_docedit_first));
			}
			mGroup.setText(group.name);
			mCheck.setTag(position);
			mCheck.setChecked(group.isChecked);
			// Ticking a row sets the record's group, marks it modified and closes the dialog. If
			// the row was not already ticked, the other rows are unticked first. The position is
			// read back from the checkbox tag.
			mCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int index = Integer.valueOf(buttonView.getTag().toString());
					createCheckBox.setChecked(false);
					if (!groupList.get(index).isChecked) {
						clearChecked();
					}
					groupList.get(Integer.valueOf(buttonView.getTag().toString())).isChecked = isChecked;
					notifyDataSetChanged();
					setModifyStatus(true);
					docGroup.setText(groupList.get(index).name);//设置分组的显示名称
					bizcard.groupId = (int) groupList.get(index).id;
					document.setDocGroupId(bizcard.groupId);
					dismissDialog(DIALOG_ID_CHOSEGROUP);
				}
			});
			return view;
		}
	}
	
	
	/**
	 * Runs on the UI thread and receives the PDF path from the worker threads. A non-empty path is
	 * saved on the record, with isNewCreatePDF reset to 0, before the file is opened or shared.
	 */
	class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
        	switch(msg.what){
        		//保存pdf生成状态到数据库
        		case GENERATE_PDF_RESULT:
        			String pdfPath = msg.obj.toString();
        			Log.d("pdfPath", "========>"+pdfPath);
        			// An empty path counts as failure: the progress dialog closes and a toast is
        			// shown.
        			if(!"".equals(pdfPath)){
        				progressDialog.cancel();
        				bizcard.pdfPath = pdfPath;
        				bizcard.isNewCreatePDF = 0;
        				BizcardManager.get(DDocEditActivity.this).doc_updateBizcard(bizcard);
        				Intent intent = new Intent(Intent.ACTION_VIEW); 
        		        intent.addCategory(Intent.CATEGORY_DEFAULT);
        		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		        Uri uri = Uri.fromFile(new File(pdfPath));
        		        intent.setDataAndType(uri, "application/pdf");
        				
            			try {
    						startActivity(intent);
    					} catch (ActivityNotFoundException e) {
    						// 没有安装适合的软件
    						e.printStackTrace();
    						Toast.makeText(DDocEditActivity.this, getResources().getString(R.string.not_install_pdf_tool), Toast.LENGTH_SHORT).show();
    					}
        			}else{
        				progressDialog.cancel();
        				Toast.makeText(DDocEditActivity.this, getResources().getString(R.string.pdf_fail), Toast.LENGTH_SHORT).show();
        			}
        	        
        	    	break;
        	    case SHARE_GENERATE_PDF_RESULT:
        	    	
        	    	String pdfPath1 = msg.obj.toString();
        			Log.d("pdfPath", "========>"+pdfPath1);
        			// Here the progress dialog closes first, and an empty path closes it without
        			// any message.
        			progressDialog.cancel();
        			if(!"".equals(pdfPath1)){
        				bizcard.pdfPath = pdfPath1;
        				bizcard.isNewCreatePDF = 0;
        				BizcardManager.get(DDocEditActivity.this).doc_updateBizcard(bizcard);
        				File file = new File(bizcard.pdfPath);
        				Intent intent = new Intent(Intent.ACTION_SEND);
        				intent.putExtra("subject", bizcard.docTitle);
        				intent.putExtra("body",getResources().getString(R.string.d_come_from_flag));
        				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        				intent.setType("application/octet-stream");
        				startActivity(intent);
        			}
        	    
        	    	break;
        	    
        	}
            super.handleMessage(msg);
        }
    }
	
	
	/**
	 * 
	 * 接受正在编辑的字符串
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	/**
	 * Keeps the header label equal to the title field as the user types.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		title.setText(s);
	}
	/**
	 * 
	 * 获取到从图片编辑器页面传回的变化的值
	 */
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Image editor results replace document and copy its image settings and note into bizcard
		// before the image is redrawn. Correction results switch to edit mode and mark the record
		// modified only when isCorrection is true. A null Intent leaves everything unchanged.
		switch(requestCode){
		case ACTIVITY_REQUEST_EDIT_IMG:
			if(data != null){
				document = (DDocument) data.getSerializableExtra("doc");
				bizcard.imageDegrees = document.getDocImageDegrees();
				bizcard.brightness = document.getDocImageBrightness();
				bizcard.contrast = document.getDocImageContrast();
				bizcard.detail = document.getDocImageDetail();
				bizcard.note = document.getDocNote();
				docNote.setText(bizcard.note);
				loadImageAndSetColorMatrix(bizcard);
			}
			break;
			
		case REQUEST_DOCEDIT_TO_CORRECTION:
			
			//校对编辑完成后，页面进行的状态操作
			if(data != null){
				correctionContent = data.getStringExtra("correctionContent");
				isCorrection = data.getBooleanExtra("isCorrection", false);
				if(isCorrection){
					isModified = true;
					docContent.setText(correctionContent);
					
					isEdit = true;
					backLayout.setVisibility(View.GONE);
					okLayout.setVisibility(View.VISIBLE);
					editImageButton.setVisibility(View.GONE);
					transferDeleteLayout.setVisibility(View.VISIBLE);
					bottomBar.setVisibility(View.GONE);
					docTitle.setEnabled(true);
					docContent.setEnabled(true);
					docNote.setEnabled(true);
					docClearTitleBtn.setVisibility(View.VISIBLE);
				}
			}
			break;

		}
		
	}

	/**
	 * Decodes the image with the same sample sizes as loadImageIcon and draws it through a colour
	 * matrix built from the stored settings. It then rotates the result by bizcard.imageDegrees,
	 * read from the field rather than the parameter.
	 */
	public void loadImageAndSetColorMatrix(DBizcard document){

		BitmapFactory.Options opts=new BitmapFactory.Options();//获取缩略图显示到屏幕上
		opts.inJustDecodeBounds=true;
		Bitmap bmp=BitmapFactory.decodeFile(document.ocrImagePath,opts);
		if(opts.outWidth*opts.outHeight > 4500000){
			opts.inSampleSize=4;
		}else if(opts.outWidth*opts.outHeight >= 1700000 || opts.outWidth*opts.outHeight <= 4500000){
			opts.inSampleSize=2;
		}
		opts.inJustDecodeBounds=false;
		bmp = BitmapFactory.decodeFile(document.ocrImagePath, opts);
		if (bmp != null) {
			ColorMatrix matrix = new ColorMatrix();
			ColorMatrix contrastMatrix = new ColorMatrix();
			ColorMatrix brightnessMatrix = new ColorMatrix();
			ColorMatrix detailMatrix = new ColorMatrix();
			
			Log.d("matrix", "matrix===>"+document.contrast + "<===>"+ document.brightness + "<===>"+ document.detail);
			// Each setting is centred on 50: contrast 50 gives scale 1.0, brightness 50 gives
			// offset 0 and detail 50 gives saturation 1.0, so all three at 50 leave the image
			// unchanged. Example: contrast 70 gives 1.2, brightness 30 gives -20, and detail 0
			// gives a grey image.
			float contrast = (float) ((document.contrast+50)/100.0);
			int brightness = document.brightness - 50;
			float detail = (float) (document.detail/50.0);
			

			contrastMatrix.set(new float[] { contrast, 0, 0, 0, 0, // red
					0, contrast, 0, 0, 0, // green
					0, 0, contrast, 0, 0, // blue
					0, 0, 0, 1, 0 // alpha
				});
			
			brightnessMatrix.set(new float[] { 1, 0, 0, 0, brightness, // red
					0, 1, 0, 0, brightness, // green
					0, 0, 1, 0, brightness, // blue
					0, 0, 0, 1, 0 // alpha
				});
			detailMatrix.setSaturation(detail);
			
			// postConcat applies the matrices in call order: contrast, then brightness, then
			// saturation. For example, a red value of 100 with scale 1.2 and offset -20 becomes
			// 120 and then 100.
			matrix.postConcat(contrastMatrix);
			matrix.postConcat(brightnessMatrix);
			matrix.postConcat(detailMatrix);
			
			Paint paint = new Paint();
			paint.setColorFilter(new ColorMatrixColorFilter(matrix));
			// The filter takes effect only when the bitmap is drawn, so the decoded bitmap is
			// painted into a new ARGB_8888 bitmap and then recycled.
			bm = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
			canvas.drawBitmap(bmp, 0, 0, paint);
			
			//回收原资源图片
			if(bmp!=null){
				bmp.recycle();
			}
			Matrix mt = new Matrix();
			mt.reset();
			mt.postRotate(bizcard.imageDegrees);
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mt, true);

			isNullImage = false;
		} else {
			bm = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.bcr_card_default_icon);

			isNullImage = true;
		}
		docImg.setImageBitmap(bm);
	}
	
	@Override
	protected void onDestroy() {
		freeBitmap();
		super.onDestroy();
	}
	
	
	/**
	 * Recycles the displayed bitmap and drops the reference, so a second call does nothing.
	 */
	public void freeBitmap(){
		//回收原资源图片
		if(bm!=null){
			bm.recycle();
			bm=null;
			Log.d("freeBitmap", "success");
		}
	}

	/**
	 * Scrolling hides the soft keyboard that was opened for the title.
	 */
	@Override
	public void onScroll(int scrollY) {
		openIMM.hideSoftInputFromWindow(docTitle.getWindowToken(), 0);
	}
	
	
	
}
