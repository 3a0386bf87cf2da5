package com.fenvatia.aipim.d.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.activity.DChildGroupActivity;
import com.fenvatia.aipim.d.activity.DNewDocEditActivity;
import com.fenvatia.aipim.d.activity.DRecognize;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.adapter.DDocAdapterNotFootView;
import com.fenvatia.aipim.d.adapter.DGroupAdapter;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;

import mellerel.doc.reader.R;

import java.io.File;
import java.util.ArrayList;
import bravatro.com.example.filemanage.service.MyService;

/**
 * 文档Fragment
 */
public class DocFragment extends BaseFragment implements View.OnClickListener,
        ListItemOnclick,
        ViewPager.OnPageChangeListener {

    //展示文档数据的列表视图
    private ListView allDocsListView, allDocumentsListView, recentlyDocsListView, collectedDocsListView;
    //分组,文档数据
    private DGroupList dgroupList;
    private DocumentList docList, allDocsList, docListCache, collectedDocsList, recentlyDocsList;
    //分组Adapter,文档数据Adapter
    private DGroupAdapter mainGroupAdapter;
    private DDocAdapterNotFootView docAdapter;
    private DDocAdapter allDocsAdapter, collectDocAdapter, recentlyDocAdapter;
    private LinearLayout llSeekView;
    private TextView mTextClose;
    private TextView mTextProgress;
    /**
     * Sort order passed to every doc_getAllBizcards query, so reloads keep the same order.
     */
    private int sortType;// 排序类型

    /**
     * Set true when an edited document comes back with a different group id; this file only ever
     * sets it true.
     */
    private boolean isTransferDoc = false;
    private LinearLayout noAllDocsLayout, noRecentlyDocsLayout, noCollectedDocsLayout, allNotFindDocsLayout;
    private RelativeLayout searchResultLayout;
    private ViewPager viewPager;
    private LollipopDialogWithEditText dialog;
    private EditText newGroupName;
    private InputMethodManager openIMM;
    private TextView checkedCountTv;
    //查询文档输入框的布局
    private LinearLayout grayLayout;
    /**
     * Values 0, 2 and 3 decide which list and adapter a document tap uses.
     */
    private int tabMode; //0标记选择文档在全部文档列表,2标记选择文档在收藏,3标记选择文档在最近文档
    /**
     * True while documents are being selected; taps then toggle checks instead of opening the
     * editor.
     */
    private boolean isChecked = false;
    Handler handler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 104 ends handling before the request code is looked at, so none of the
        // refreshes below run for it.
        if (resultCode == 104) {
            return;
        }
        //判断返回的requestCode是由哪里请求的
        switch (requestCode) {
            case 100:    //从分组页返回
                if (data != null) {
                    boolean isUpdata = data.getBooleanExtra("isUpdata", false);
                    boolean isRename = data.getBooleanExtra("isRename", false);
                    boolean isNewFile = data.getBooleanExtra("isNewFile", false);
                    boolean isUpdateMark = data.getBooleanExtra("isUpdateMark", false);
                    if (isUpdata || isNewFile || isUpdateMark) {
                        getDataAndFreshUI();
                        return;
                    }
                    // isUpdata is already false at this point, so this returns unless isRename is
                    // set; only a rename reaches the cache reload below.
                    if (isUpdata || !isRename) {
                        return;
                    }
                    docListCache.clear();
                    docListCache = BizcardManager.get(
                            getActivity()).doc_getAllBizcards(sortType);
                }
                break;
            case 105:
                // Reload only when the called screen reports a change.
                if (data != null && data.getBooleanExtra("isModified", false)) {
                    getDataAndFreshUI();
                }
                break;
            // Result of DNewDocEditActivity, which every document tap starts with request code 1;
            // the search UI is reset to the tab pager first.
            case 1:
                if (data == null) {
                    return;
                }
                findViewById(R.id.d_main_top_layout_bar).setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.GONE);
                allNotFindDocsLayout.setVisibility(View.GONE);
                grayLayout.setVisibility(View.GONE);
                allDocsListView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);

                // A newly created file needs a full reload, since none of the cached lists hold it
                // yet.
                boolean isNewFile = data.getBooleanExtra("isCreateFile", false);
                if (isNewFile) {
                    getDataAndFreshUI();
                    return;
                }

                DDocument ddoc = (DDocument) data.getSerializableExtra("doc");
                if (ddoc == null) {
                    return;
                }
                // Each list is searched on its own by document id and the loop stops at the first
                // match, so a duplicate id later in a list is not touched.
                for (Document dd : docListCache) {
                    if (dd.id == ddoc.getDocId()) {
                        //修改数据
                        dd.docTitle = ddoc.getDocTitle();
                        dd.note = ddoc.getDocNote();
                        dd.imageDegrees = ddoc.getDocImageDegrees();
                        dd.brightness = ddoc.getDocImageBrightness();
                        dd.contrast = ddoc.getDocImageContrast();
                        dd.detail = ddoc.getDocImageDetail();
                        dd.filterString = ddoc.getDocFilterString();
                        dd.docContent = ddoc.getDocContent();
                        dd.updateDate = ddoc.getDocUpdateTime();
                        dd.icon = ddoc.getDocImageIcon();
                        // The old mark is compared before it is overwritten, so the assignment
                        // after this block has to stay after the comparison.
                        if (dd.mark == 0 && ddoc.getDocMark() == 1) {   //不收藏->收藏
                            collectedDocsList.add(dd);
                        } else if (dd.mark == 1 && ddoc.getDocMark() == 0) {//收藏->不收藏
                            collectedDocsList.remove(dd);
                        }
                        dd.mark = ddoc.getDocMark();  //记得最后修改mark

                        // Only the flag is set; dd.groupId itself is not changed here.
                        if (ddoc.getDocGroupId() != dd.groupId) {    //文档被转移到其他分组
                            isTransferDoc = true;
                        }
                        if (ddoc.getDocIsValid() == 0) {
                            // Removing inside the for-each is followed straight away by break;
                            // iterating on after a removal would throw
                            // ConcurrentModificationException.
                            docListCache.remove(dd);
                        }
                        break;
                    }
                }
                for (Document dd : docList) {
                    if (dd.id == ddoc.getDocId()) {
                        dd.docTitle = ddoc.getDocTitle();
                        dd.note = ddoc.getDocNote();
                        dd.imageDegrees = ddoc.getDocImageDegrees();
                        dd.brightness = ddoc.getDocImageBrightness();
                        dd.contrast = ddoc.getDocImageContrast();
                        dd.detail = ddoc.getDocImageDetail();
                        dd.filterString = ddoc.getDocFilterString();
                        dd.docContent = ddoc.getDocContent();
                        dd.mark = ddoc.getDocMark();
                        dd.updateDate = ddoc.getDocUpdateTime();
                        dd.icon = ddoc.getDocImageIcon();
                        if (ddoc.getDocIsValid() == 0) {
                            docList.remove(dd);
                        }
                        break;
                    }
                }

                // Adapters are created on first use and only notified after that, so the lists
                // above are edited in place rather than replaced.
                if (docAdapter == null) {
                    docAdapter = new DDocAdapterNotFootView(getActivity(), docList, handler, this);
                    allDocsListView.setAdapter(docAdapter);
                } else {
                    docAdapter.notifyDataSetChanged();
                }

                // The collected list is rebuilt from a fresh query filtered on mark == 1, so it
                // matches stored data whatever the add/remove above did.
                DocumentList docs1 = BizcardManager.get(getActivity()).doc_getAllBizcards(sortType);
                DocumentList docs = new DocumentList();
                for (Document d : docs1) {
                    if (d.mark == 1) {
                        docs.add(d);
                    }
                }
                collectedDocsList.clear();
                collectedDocsList.addAll(docs);

                if (collectDocAdapter == null) {
                    collectDocAdapter = new DDocAdapter(getActivity(), collectedDocsList, handler, this);
                    collectedDocsListView.setAdapter(collectDocAdapter);
                } else {
                    collectDocAdapter.notifyDataSetChanged();
                }


                boolean hasFind = false;
                for (Document d : recentlyDocsList) {
                    if (d.id == ddoc.getDocId()) {
                        hasFind = true;
                        d.docTitle = ddoc.getDocTitle();
                        d.note = ddoc.getDocNote();
                        d.imageDegrees = ddoc.getDocImageDegrees();
                        d.brightness = ddoc.getDocImageBrightness();
                        d.contrast = ddoc.getDocImageContrast();
                        d.detail = ddoc.getDocImageDetail();
                        d.filterString = ddoc.getDocFilterString();
                        d.docContent = ddoc.getDocContent();
                        d.mark = ddoc.getDocMark();
                        d.updateDate = ddoc.getDocUpdateTime();
                        d.icon = ddoc.getDocImageIcon();
                        // A still-valid document is moved to index 0 so the recent list stays
                        // newest first; an invalid one is only dropped.
                        if (ddoc.getDocIsValid() == 0) {
                            recentlyDocsList.remove(d);
                        } else {
                            recentlyDocsList.remove(d);
                            recentlyDocsList.add(0, d);
                        }
                        break;
                    }
                }
                // If the document was not in the recent list yet, it is taken from allDocsList and
                // put at the front.
                if (!hasFind) {
                    for (Document d : allDocsList) {
                        if (d.id == ddoc.getDocId()) {
                            recentlyDocsList.add(0, d);
                        }
                    }
                }

                if (recentlyDocAdapter == null) {
                    recentlyDocAdapter = new DDocAdapter(getActivity(), recentlyDocsList, handler, this);
                    recentlyDocsListView.setAdapter(recentlyDocAdapter);
                } else {
                    recentlyDocAdapter.notifyDataSetChanged();
                }

                for (Document d : allDocsList) {
                    if (d.id == ddoc.getDocId()) {
                        d.docTitle = ddoc.getDocTitle();
                        d.note = ddoc.getDocNote();
                        d.imageDegrees = ddoc.getDocImageDegrees();
                        d.brightness = ddoc.getDocImageBrightness();
                        d.contrast = ddoc.getDocImageContrast();
                        d.detail = ddoc.getDocImageDetail();
                        d.filterString = ddoc.getDocFilterString();
                        d.docContent = ddoc.getDocContent();
                        d.mark = ddoc.getDocMark();
                        d.updateDate = ddoc.getDocUpdateTime();
                        d.icon = ddoc.getDocImageIcon();
                        if (ddoc.getDocIsValid() == 0) {
                            allDocsList.remove(d);
                        }
                        break;
                    }
                }
                if (allDocsAdapter == null) {
                    allDocsAdapter = new DDocAdapter(getActivity(), allDocsList, handler, this);
                    allDocumentsListView.setAdapter(allDocsAdapter);
                } else {
                    allDocsAdapter.notifyDataSetChanged();
                }

                // Each tab shows either its list or its empty-state layout, never both.
                if (allDocsList != null && allDocsList.size() > 0) {
                    allDocumentsListView.setVisibility(View.VISIBLE);
                    noAllDocsLayout.setVisibility(View.GONE);
                } else {
                    allDocumentsListView.setVisibility(View.GONE);
                    noAllDocsLayout.setVisibility(View.VISIBLE);
                }
                if (collectedDocsList != null && collectedDocsList.size() > 0) {
                    collectedDocsListView.setVisibility(View.VISIBLE);
                    noCollectedDocsLayout.setVisibility(View.GONE);
                } else {
                    collectedDocsListView.setVisibility(View.GONE);
                    noCollectedDocsLayout.setVisibility(View.VISIBLE);
                }
                if (recentlyDocsList != null && recentlyDocsList.size() > 0) {
                    recentlyDocsListView.setVisibility(View.VISIBLE);
                    noRecentlyDocsLayout.setVisibility(View.GONE);
                } else {
                    recentlyDocsListView.setVisibility(View.GONE);
                    noRecentlyDocsLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    // The "arrays" extra is read as a list of File; its size gives the "0/n"
                    // progress text.
                    ArrayList<File> files = (ArrayList<File>) data.getSerializableExtra("arrays");
                    // mData is cleared only when at least one file came back; addAll and start run
                    // in both cases.
                    if (files.size() > 0)
                        mData.clear();
                    mData.addAll(files);
                    mTextProgress.setText("0/" + files.size());
                    mTextClose.setText("正在识别");
                    // Recognition starts at index 0 of mData.
                    downLoadBinder.start(mData, 0);
                    llSeekView.setVisibility(View.VISIBLE);
                }
                break;
            case 111:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String mimeType;
                        String filePath;
                        Uri uri = data.getData();
                        // Content URIs are resolved by a MediaStore query for the mime type and
                        // the DATA path; other URIs use the URI path and guess the mime type from
                        // its extension.
                        if ("content".equals(uri.getScheme())) {
                            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{"mime_type", MediaStore.Images.Media.DATA}, null, null, null);
                            filePath = "";
                            if (cursor != null && cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                mimeType = cursor.getString(0);
                                //获取文件路径
                                filePath = cursor.getString(1);
                            } else {
                                mimeType = "";
                            }
                        } else {
                            // The mime type is only logged; later steps use just filePath.
                            filePath = uri.getPath();
                            String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
                            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        }
                        Debug.i("filePath", "filePath: " + filePath + ";;;mimeType: " + mimeType);

                        // File.length() returns 0 for a path that does not exist, so a missing or
                        // empty file ends here with a toast.
                        long fileSize = new File(filePath).length();
                        if (fileSize == 0) {
                            //图片无效
                            ToastUtil.showLollipopToast(
                                    getString(R.string.gal_load_error_image_not_exists), getActivity());
                            return;
                        }
                        //文件大于0
                        if (fileSize > 0 && fileSize > App.getExternalMemoryAvailableSize()) {
                            //SD容量不足
                            ToastUtil.showLollipopToast(getString(R.string.gal_load_error_full), getActivity());
                            return;
                        }
                        //复制图片
                        imageName = FileUtil.newPictureName() + "_1";
                        // The generated name is kept in the imageName field because case 112 reads
                        // it after this method has run.
                        String dest = imageName;
                        // Result codes: 1 copied, 2 too small, 3 already exists, anything else
                        // failed.
                        int result = FileUtil.safeCopyFilesExGal(filePath, dest);
                        switch (result) {
                            default:
                                //复制失败
                                ToastUtil.showLollipopToast(
                                        getString(R.string.gal_load_error_no_image), getActivity());
                                break;
                            // Success goes straight into the 112 branch with null data; that
                            // branch does not read data.
                            case 1:
                                //图片复制成功
                                onActivityResult(112, Activity.RESULT_OK, null);
                                break;
                            case 2:
                                //图片太小
                                ToastUtil.showLollipopToast(getString(R.string.gal_load_error_small), getActivity());
                                break;
                            case 3:
                                //图片已经存在
                                ToastUtil.showLollipopToast(getString(R.string.gal_load_error_exists), getActivity());
                                break;
                        }
                    } catch (Exception e) {
                        // Any failure in this branch is only printed; no toast is shown.
                        e.printStackTrace();
                    }
                }
                break;
            case 112:
                if (resultCode == Activity.RESULT_OK) {
                    // The imported image is sent to DRecognize as a one-item name list; its result
                    // comes back as request 113.
                    Intent intent1 = new Intent(getActivity(),
                            DRecognize.class);
                    Log.d("imageName", "imageName========>" + imageName);
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.add(imageName);
                    intent1.putStringArrayListExtra("imagesName", strings);
                    //区分照片选择和拍照
                    intent1.putExtra("fromCamera", true);
                    intent1.putExtra("ScreenChangetype", 0);
                    //标记为导入的图片
                    intent1.putExtra("imageImport", true);
                    intent1.putExtra("groupId", Long.valueOf(1));
                    startActivityForResult(intent1,
                            113);
                }
                break;
            case 113:
                // A null result or one with neither flag set leaves the lists as they are.
                if (data != null) {
                    boolean isModified = data.getBooleanExtra("isModified", false);
                    boolean isUpdateMark = data.getBooleanExtra("isUpdateMark", false);
                    if (isModified || isUpdateMark) {
                        getDataAndFreshUI();
                        return;
                    }
                }
                break;
            default:
                break;
        }

    }
    /**
     * List handed to downLoadBinder.start in case 5; that case replaces its contents with the
     * files returned.
     */
    ArrayList<File> mData;
    /**
     * Shows the new-group dialog; any dialog still open is dismissed first so only one is shown.
     */
    public void showCreateFolderDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        openIMM = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        dialog = new LollipopDialogWithEditText(
                getActivity(),
                getActivity().getResources().getString(
                        R.string.main_dialog_newgroup),
                getResources().getString(R.string.main_dialog_groupname),
                "",
                true,
                true,
                new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener() {

                    @Override
                    public void onConfrim(String name) {
                        // createGroup is called only after newGroupName holds the entered name.
                        newGroupName = new EditText(getActivity());
                        newGroupName.setText(name);
                        createGroup();
                    }

                    @Override
                    public void onCancel() {
                        // On cancel the soft keyboard is toggled with SHOW_IMPLICIT.
                        openIMM.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                }, false);
        dialog.show();
    }

    @Override
    public void onClick(View parent, View v, int position, int ID) {
        switch (ID) {
            case R.id.d_group_item:
                Log.i("psFlag", "onClick");
                MobclickAgent.onEvent(getActivity(),
                        "d_main_click_file");
                // A psFlag of -1 means a normal tap and opens the group; any other value makes the
                // tap only clear that flag.
                if (mainGroupAdapter.getPsFlag() == -1) {
                    Log.i("psFlag", "dropGroupFlag == -1");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DChildGroupActivity.class);
                    intent.putExtra(
                            "groupId",
                            dgroupList.get(position).id);
                    intent.putExtra("isNull", false);
                    // Request 100 comes back in onActivityResult as the group-page case.
                    startActivityForResult(intent, 100);

                } else {
                    mainGroupAdapter.clearPsFlagAndFreshUI();
                }
                break;
            case R.id.d_doc_item:
                MobclickAgent.onEvent(getActivity(),
                        "d_main_click_docs");
                // tabMode picks which list position indexes; values other than 0, 2 and 3 ignore
                // the tap.
                switch (tabMode) {
                    case 0:
                        if (allDocsAdapter.getPsFlag() == -1) {
                            // In selection mode a tap flips the item's checked state and refreshes
                            // the selected count instead of opening it.
                            if(isChecked){
                                if(allDocsList.isChecked(position))
                                    allDocsList.setChecked(position,false);
                                else
                                    allDocsList.setChecked(position,true);
                                allDocsAdapter.notifyDataSetChanged();
                                checkedCountTv.setText(allDocsList.checkedNum + " ");
                            }else {
                                Intent intent = new Intent(getActivity(),
                                        DNewDocEditActivity.class);
                            /*
                             * 将文档的id传递到DNewDocEditActivity中展示出来。
							 */
                                String bizId = String
                                        .valueOf(allDocsList.get(position).id);
                                // The document is identified to the editor by its id as a string;
                                // request 1 returns to the matching case above.
                                intent.putExtra("fromCamera", false);
                                intent.putExtra("bizId", bizId);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            allDocsAdapter.clearPsFlagAndFreshUI();
                        }
                        break;
                    case 2:
                        if (collectDocAdapter.getPsFlag() == -1) {
                            if(isChecked){
                            if(collectedDocsList.isChecked(position))
                                collectedDocsList.setChecked(position,false);
                            else
                                collectedDocsList.setChecked(position,true);
                            collectDocAdapter.notifyDataSetChanged();
                            checkedCountTv.setText(collectedDocsList.checkedNum + " ");
                            }else {
                                Intent intent = new Intent(getActivity(),
                                        DNewDocEditActivity.class);
                            /*
                             * 将文档的id传递到DNewDocEditActivity中展示出来。
							 */
                                String bizId = String
                                        .valueOf(collectedDocsList.get(position).id);
                                intent.putExtra("fromCamera", false);
                                intent.putExtra("bizId", bizId);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            collectDocAdapter.clearPsFlagAndFreshUI();
                        }
                        break;
                    case 3:
                        if (recentlyDocAdapter.getPsFlag() == -1) {
                            if(isChecked){
                                if(recentlyDocsList.isChecked(position))
                                    recentlyDocsList.setChecked(position, false);
                                else
                                    recentlyDocsList.setChecked(position, true);
                                recentlyDocAdapter.notifyDataSetChanged();
                                checkedCountTv.setText(recentlyDocsList.checkedNum + " ");
                            }else {
                                Intent intent = new Intent(getActivity(),
                                        DNewDocEditActivity.class);
                                String bizId = String
                                        .valueOf(recentlyDocsList.get(position).id);
                                intent.putExtra("fromCamera", false);
                                intent.putExtra("bizId", bizId);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            recentlyDocAdapter.clearPsFlagAndFreshUI();
                        }
                        break;
                    default:
                        break;

                }

                break;
            case R.id.d_all_docs_item:
                MobclickAgent.onEvent(getActivity(),
                        "d_main_click_docs");
                // This list has no selection mode; a tap either opens the document or clears
                // psFlag.
                if (docAdapter.getPsFlag() == -1) {
                    Intent intent = new Intent(getActivity(),
                            DNewDocEditActivity.class);
                    String bizId = String
                            .valueOf(docList.get(position).id);
                    intent.putExtra("fromCamera", false);
                    intent.putExtra("bizId", bizId);
                    startActivityForResult(intent, 1);
                } else {
                    docAdapter.clearPsFlagAndFreshUI();
                }
                break;
        }
    }
    private String imageName;
    private MyService.Mybinder downLoadBinder;

}
