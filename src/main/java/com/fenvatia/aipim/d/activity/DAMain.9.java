package com.fenvatia.aipim.d.activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.engine.DAutoScanEngine;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.service.UploadToCloudService;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.views.TasksCompletedView;
import com.fenvatia.aipim.d.views.raymenu.RayMenu;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.d.vo.NoRecognizeDocs;
import com.fenvatia.aipim.d.vo.ScanImage;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.other.ImageUtil;

import mellerel.doc.reader.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class DAMain extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener, TextWatcher, ListItemOnclick, ViewPager.OnPageChangeListener {

    private TasksCompletedView tasksView;
    private LinearLayout mainTopLayoutBar;

    private TextView syncBtn;
    private TextView syncCancelBtn;

    private RadioGroup tabRG;

    private DDocAdapter allDocsAdapter;
    private DDocAdapter collectDocAdapter;
    private DDocAdapter recentlyDocAdapter;

    private MyProgressBarDialog myProgressDialog;
    private MyAlertDialog myAlertDialog;
    private RayMenu rayMenu;
    private DocumentList allDocsList;
    private DocumentList collectedDocsList;
    private DocumentList recentlyDocsList;
    private DOcrEngine mOcrEngine;
    private RelativeLayout longClickTopLayout;
    private RayMenu noAddFolderRayMenu;
    private TextView checkedCountTv;
    private ProgressDialog pd;
    private boolean isCancelAutoScan;
    private int scanImageCount;
    private int notScanImageCount;
    private DAutoScanEngine autoScanEngine;
    private ProgressBar imageProgressBar;
    private boolean isScanning;


    /**
     * Static, so it is shared by every instance of this activity.
     */
    public static boolean cancleSync = false;
    private int syncFinishCount = 0;

    private boolean isSelectAll;
    private boolean isChecked;


    Handler handler;


    private int tabMode;//0:表示全部
    //1:表示文件夹
    //2:表示收藏
    //3:表示最近查看


    /**
     * 生成PDF
     *
     */
    public void shareExportPDF(final Document bizcard) {
        // When getPayStatus is 0, export is refused once the PDF count is above 20 (21 or more).
        if (DSyncConfig.getPayStatus(DAMain.this) == 0 && DSyncConfig.getPDFCount(DAMain.this) > 20) {
            ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip), DAMain.this);
            return;
        }
        // An existing PDF is reused only if it has a path, the file still exists and
        // isNewCreatePDF is not 1. Otherwise it is generated again.
        if (bizcard.pdfPath == null || "" == bizcard.pdfPath || !(new File(bizcard.pdfPath)).exists() || bizcard.isNewCreatePDF == 1) {
            myProgressDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.generate_pdf), true, false);
            myProgressDialog.show();
            // Generation runs off the UI thread. The document, with pdfPath already set, is passed
            // to the handler as message 14.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    //处理PDF生成
                    List<DCharacterInfo> list = BizcardManager.get(DAMain.this).docGetOcrData(bizcard.ocrImagePath);
                    bizcard.allcharacterInfos = list;
                    String pdfPath = mOcrEngine.generatePDF(bizcard);
                    bizcard.pdfPath = pdfPath;

                    Message msg = new Message();
                    msg.obj = bizcard;
                    msg.what = 14;
                    handler.sendMessage(msg);
                }
            }).start();
        } else {
            try {
                File file = new File(bizcard.pdfPath);
                // The authority must match the FileProvider declared for the app. Otherwise
                // getUriForFile throws, and the catch below logs the error.
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", file);
                Intent in = new Intent(Intent.ACTION_SEND);
                in.putExtra("subject", bizcard.docTitle);
                in.putExtra("body", getResources().getString(R.string.d_come_from_flag));
                in.putExtra(Intent.EXTRA_STREAM, fileUri);
                in.setType("application/octet-stream"); //分享PDF
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("msg", e.getMessage());
            }
        }

    }


    /**
     * 导出TXT分享
     */
    @Override
    public void shareTXT(int pos) {
        // pos indexes the list of the current tab. Tab 1 (folders) has nothing to share.
        switch (tabMode) {
            case 0:
                shareExportTXT(allDocsList.get(pos));
                break;
            case 1:
                break;
            case 2:
                Document collectDoc = collectedDocsList.get(pos);
                shareExportTXT(collectDoc);
                break;
            case 3:
                Document recentlyDoc = recentlyDocsList.get(pos);
                shareExportTXT(recentlyDoc);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The upload service is stopped together with this activity.
        super.onDestroy();
        Intent intent = new Intent();
        intent.setClass(this, UploadToCloudService.class);
        stopService(intent);
    }


    public void getFileDirAndAutoScanImage() {
        notScanImageCount = 0;
        scanImageCount = 0;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Only a return value of 1 from initEngine or startOCR counts as success. The
                    // OCR error code is passed to the handler as message -2.
                    int result = autoScanEngine.initEngine("", "", 2);
                    if (result != 1) {
                        pd.dismiss();
                        ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_5), DAMain.this);
                        return;
                    }

                    int retValue = mOcrEngine.startOCR(BcrPreference.getKeyLang(DAMain.this));
                    if (retValue != 1) {
                        Message msg2 = new Message();
                        msg2.what = -2;
                        msg2.obj = retValue;
                        handler.sendMessage(msg2);
                        return;
                    }
                    // Image names stored by earlier runs are the full file paths (see setImageName
                    // below), so they can be compared directly with media store paths.
                    List<ScanImage> list = BizcardManager.get(DAMain.this).getScanImageList();
                    List<String> scannedList = new ArrayList<String>();
                    for (ScanImage image : list) {
                        String imageName = image.getImageName();
                        scannedList.add(imageName);
                    }
                    List<String> plist = getImagesPathList();
                    if (plist == null || plist.size() <= 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                                ToastUtil.showLollipopToast(getString(R.string.d_all_scanned), DAMain.this);
                            }
                        });
                    } else {
                        // This loop leaves scanImageCount equal to plist.size().
                        for (int i = 0; i < plist.size(); i++) {
                            scanImageCount++;
                        }
                        int m = 0;
                        if (scannedList != null && scannedList.size() > 0) {
                            for (int i = 0; i < plist.size(); i++) {
                                if (scannedList.contains(plist.get(i))) {
                                    m++;
                                }
                            }
                        }
                        // Example: 10 images in the media store, 4 of them already in scannedList,
                        // gives notScanImageCount 6.
                        notScanImageCount = scanImageCount - m;

                        if (notScanImageCount == 0) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    pd.dismiss();
                                    ToastUtil.showLollipopToast(getString(R.string.d_all_scanned), DAMain.this);

                                }
                            });
                            return;
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                    showDialog(7);
                                    imageProgressBar.setMax(notScanImageCount);
                                }
                            });
                        }


                        // k counts only images not scanned before, so arg1 runs from 1 to
                        // notScanImageCount and matches the progress bar maximum. For example,
                        // with 10 images and 4 already recorded, k runs 1..6.
                        int k = 0;
                        for (int i = 0; i < plist.size(); i++) {
                            if (isCancelAutoScan) {
                                Message msg = new Message();
                                msg.what = 15;
                                isCancelAutoScan = false;
                                msg.arg1 = 0;
                                msg.arg2 = 0;
                                msg.obj = "";
                                handler.sendMessage(msg);
                                break;
                            } else {
                                String path = plist.get(i);
                                if (!scannedList.contains(path)) {
                                    Log.d("filepath", path);
                                    int coid = autoScanEngine.getImageType(path);
                                    ScanImage image = new ScanImage();
                                    image.setUserName(MSyncConfig.getUserName(DAMain.this));
                                    image.setImageName(path);
                                    k++;
                                    image.setImageIndex(k);
                                    // The image is recorded before its type is checked, so images
                                    // with type -1 or 0 are also stored and are skipped on the
                                    // next run.
                                    BizcardManager.get(DAMain.this).addScanImage(image);

                                    // Type -1 or 0 means the image is not imported. Progress is
                                    // still reported so the bar advances.
                                    if (-1 == coid || 0 == coid) {
                                        Message msg = new Message();
                                        msg.what = 15;
                                        msg.arg1 = k;
                                        msg.arg2 = notScanImageCount;
                                        msg.obj = path;
                                        handler.sendMessage(msg);
                                        continue;
                                    } else {
                                        autoScanImageFromSD(path, coid);
                                        Message msg = new Message();
                                        msg.what = 15;
                                        // Cancellation is checked again after recognition because
                                        // recognizing one image can be slow. A cancel request made
                                        // during it stops the loop before the next image. The
                                        // cancel message carries arg1 0, arg2 0 and an empty path,
                                        // and the flag is reset for the next run.
                                        if (isCancelAutoScan) {
                                            isCancelAutoScan = false;
                                            msg.arg1 = 0;
                                            msg.arg2 = 0;
                                            msg.obj = "";
                                            handler.sendMessage(msg);
                                            break;
                                        } else {
                                            msg.arg1 = k;
                                            msg.arg2 = notScanImageCount;
                                            msg.obj = path;
                                            handler.sendMessage(msg);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The engines are closed after the loop. The catch block closes them as well
                    // and clears isScanning.
                    autoScanEngine.closeEngine();
                    mOcrEngine.closeImageEngine();
                    mOcrEngine.closeOCR();
                } catch (Exception e) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    autoScanEngine.closeEngine();
                    mOcrEngine.closeImageEngine();
                    mOcrEngine.closeOCR();
                    isScanning = false;
                    e.printStackTrace();
                }
            }

        }.start();
    }


    /**
     * The block count is cast to long before multiplying, so large volumes do not overflow int.
     * For example, 1,000,000 blocks × 4096 bytes = 4,096,000,000, which is above
     * Integer.MAX_VALUE.
     */
    private static long getAvailableSize(String path) {
        StatFs statFs = new StatFs(path);
        statFs.restat(path);
        return ((long) statFs.getAvailableBlocks()) * statFs.getBlockSize();
    }

    /**
     * Returns 0 when external storage is not mounted, so autoScanDocs reports too little space in
     * that case.
     */
    public static long getSDAvailableSize() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getAvailableSize(Environment.getExternalStorageDirectory().toString());
        } else {
            return 0;
        }
    }

    /*
    自动识别
    */
    private void autoScanDocs() {
        // The scanning flags and the engine are set up before the storage checks.
        isScanning = true;
        isCancelAutoScan = false;
        autoScanEngine = new DAutoScanEngine(DAMain.this);

        String sdStatus = Environment.getExternalStorageState();
        // MEDIA_SHARED means the storage is exported over USB and cannot be read by the app until
        // it is released.
        if (sdStatus.equals(android.os.Environment.MEDIA_SHARED)) {
            ToastUtil.showLollipopToast(getString(R.string.camera_sdcard_error), DAMain.this);
            return;
        }
        // Requires 20 × 1024 × 1024 = 20,971,520 bytes free, because every imported image is
        // copied into the app image path.
        if (getSDAvailableSize() < 20 * 1024 * 1024) {//空间不足时提示用户
            ToastUtil.showLollipopToast(getString(R.string.d_sd_not_enough_size), DAMain.this);
            return;
        }

        // The dialog cannot be cancelled. The scanning thread dismisses it in every branch that
        // finishes.
        pd = ProgressDialog.show(DAMain.this, getResources().getString(R.string.d_tip_title), getResources().getString(R.string.d_scanning_image), false, false);
        getFileDirAndAutoScanImage();
    }

    /**
     * Returns the file path of every image in the external media store, in the order the provider
     * returns them, since no sort order is given.
     */
    private List<String> getImagesPathList() {
        List<String> larr = new ArrayList<String>();
        ContentResolver mContentResolver = this.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            larr.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            cursor.moveToNext();
        }
        cursor.close();
        return larr;
    }

    /**
     * Works on a copy: the source image is copied into the app image path under a new name ending
     * in "_1", and the new document points at that copy for both OCR and display.
     */
    private void autoScanImageFromSD(String part, int coid) {
        String newName = FileUtil.newImageName() + "_" + 1;
        String toPart = App.getImagePath(newName);
        FileUtil.copyFile(part, toPart);

        Document doc = new Document(this);
        doc.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
        doc.updateDate = doc.createDate;
        doc.docTitle = FileUtil.getNewDocTitle(this);
        doc.type = 0;
        doc.isValid = 1;
        // Contrast, brightness and detail start at 50.
        doc.contrast = 50;
        doc.brightness = 50;
        doc.detail = 50;
        doc.ocrImagePath = toPart;
        doc.imagePath = doc.ocrImagePath;
        Log.d("bizcard.ocrImagePath", "bizcard.ocrImagePath = " + doc.ocrImagePath);
        doc.icon = getIconBytes(doc.imagePath);
        doc.imageDegrees = 0;
        mOcrEngine.dodocRecognize(this, doc, BcrPreference.getOcrLang(this), BcrPreference.getKeyLang(this), coid);

    }


    /**
     * First pass reads only the bounds, so decodeFile returns no bitmap there. The larger of the
     * two sample sizes is used so the icon meets the stricter of both limits.
     */
    private byte[] getIconBytes(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

        int x = ImageUtil.computeSampleSize(opts, 60, 4800);
        int y = ImageUtil.computeSampleSize(opts, 80, 4800);
        opts.inSampleSize = x > y ? x : y;

        Log.d("options.inSampleSize = ", "" + opts.inSampleSize);
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, opts);

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The icon is stored as JPEG at quality 100. The bitmap is recycled in finally, after
            // its bytes have been copied out.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            Debug.e("", e);
            // Returns null when writing the JPEG fails.
            return null;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

    /*
    批量识别
     */
    private void batchRecognizeDocs() {
        pd = ProgressDialog.show(DAMain.this, getResources().getString(R.string.d_tip_title), "批量识别中...", false, false);
        new Thread(new Runnable() {

            @Override
            public void run() {

                int retValue = mOcrEngine.startOCR(BcrPreference.getKeyLang(DAMain.this));
                if (retValue != 1) {

                    Message msg2 = new Message();
                    msg2.what = -2;
                    msg2.obj = retValue;
                    handler.sendMessage(msg2);
                    return;

                }

                // Each not-yet-recognized group is passed to the engine in turn. The engines are
                // closed once the loop ends.
                List<NoRecognizeDocs> list = BizcardManager.get(DAMain.this).getNotRecognizeDocs();
                if (list != null && list.size() > 0) {
                    for (NoRecognizeDocs docs : list) {
                        mOcrEngine.batchDocRecognize(DAMain.this, docs, BcrPreference.getOcrLang(DAMain.this), BcrPreference.getKeyLang(DAMain.this));
                    }

                    mOcrEngine.closeImageEngine();
                    mOcrEngine.closeOCR();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLollipopToast("文档识别完成!", DAMain.this);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLollipopToast("文档已全部识别!", DAMain.this);
                        }
                    });
                }
                pd.dismiss();
            }
        }).start();

    }


    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("onPageScrollStateChanged", state + "");
    }

    @Override
    public void onPageSelected(int postion) {
        // Multi-select is left before tabMode is updated below, so the switch clears the selection
        // of the tab being left, not the one being opened.
        if (isChecked) {
            isChecked = false;
            isSelectAll = false;
            longClickTopLayout.setVisibility(View.GONE);
            mainTopLayoutBar.setVisibility(View.VISIBLE);
            rayMenu.setVisibility(View.INVISIBLE);
            noAddFolderRayMenu.setVisibility(View.VISIBLE);
            switch (tabMode) {
                case 0:
                    allDocsAdapter.setChecked(false);
                    allDocsList.unSelectAll();
                    checkedCountTv.setText(allDocsList.checkedNum + " ");
                    allDocsAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    break;
                case 2:
                    collectDocAdapter.setChecked(false);
                    collectedDocsList.unSelectAll();
                    checkedCountTv.setText(collectedDocsList.checkedNum + " ");
                    collectDocAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    recentlyDocAdapter.setChecked(false);
                    recentlyDocsList.unSelectAll();
                    checkedCountTv.setText(recentlyDocsList.checkedNum + " ");
                    recentlyDocAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }


        ((RadioButton) tabRG.getChildAt(postion)).setChecked(true);
        rayMenu.openOrHide(false);
        noAddFolderRayMenu.openOrHide(false);

        // Only tab 1 shows rayMenu. All other tabs show noAddFolderRayMenu instead.
        switch (postion) {
            case 0:
                tabMode = 0;
                rayMenu.setVisibility(View.INVISIBLE);
                noAddFolderRayMenu.setVisibility(View.VISIBLE);
                break;
            case 1:
                tabMode = 1;
                rayMenu.setVisibility(View.VISIBLE);
                noAddFolderRayMenu.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tabMode = 2;
                rayMenu.setVisibility(View.INVISIBLE);
                noAddFolderRayMenu.setVisibility(View.VISIBLE);
                break;
            case 3:
                tabMode = 3;
                rayMenu.setVisibility(View.INVISIBLE);
                noAddFolderRayMenu.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Returns the sync controls to their idle state with progress 0.
     */
    private void initSync() {
        syncBtn.setVisibility(View.VISIBLE);
        syncCancelBtn.setVisibility(View.INVISIBLE);
        tasksView.setProgress(0);
        tasksView.setStartSyncFlag(false);
    }

    private void showSyncFinishDialog() {
        String titleStr = "";
        String contentStr = "";
        // Progress 100 means finished. Below 100 with cancleSync set means cancelled. Anything
        // else counts as interrupted.
        if (tasksView.getProgress() == 100) {
            titleStr = getString(R.string.d_sync_finish);
        } else if (tasksView.getProgress() < 100 && cancleSync) {
            titleStr = getString(R.string.d_sync_cancel);
        } else {
            titleStr = getString(R.string.d_sync_interrupt);
        }

        // The count is formatted into an HTML resource, and then only the plain text is kept.
        Spanned temS = Html.fromHtml(String.format(getResources().getString(R.string.d_sync_finish_content), syncFinishCount + ""));
        contentStr = temS.toString();
        myAlertDialog = new MyAlertDialog(this, titleStr, contentStr, true, false, new MyAlertDialog.OnMyAlertDialogClickListener() {

            @Override
            public void onConfrim() {

                // The finish count is reset only when the dialog is confirmed, so cancelling keeps
                // adding to it.
                syncFinishCount = 0;

            }

            @Override
            public void onCancel() {
            }
        }, false);
        myAlertDialog.show();
    }


}
