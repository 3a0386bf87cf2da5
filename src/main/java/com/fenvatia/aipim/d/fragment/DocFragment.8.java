package com.fenvatia.aipim.d.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;
import com.fenvatia.aipim.d.adapter.DTransGroupAdapter;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;

import mellerel.doc.reader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocFragment extends BaseFragment implements View.OnClickListener, ListItemOnclick, ViewPager.OnPageChangeListener {

    private static int groupLevel = 1;
    private ArrayList<DGroup> mTransTempGroups;// 临时变量
    private LinearLayout mTransferGroupFilesLayout;
    private TextView mTransferCancleButton;
    private TextView mTransferEnterButton;
    private TextView mTransferGroupname;
    private ImageButton mTransferCreateGroup;// 添加文件夹
    private TextView mTransferJiantouView;
    private DGroup selectedGroup;// 用户选中的目标文件夹对象（null表示选的是根目录）
    private int movGroupLevel;// 移动群组的层级
    private ArrayList<DGroup> groupList;// 所有文件夹list
    private MyProgressBarDialog myProgressDialog;
    private ArrayList<DGroup> mTransGroups;// 移动群组的数据集
    private DTransGroupAdapter mTransGroupAdapter;// 移动群组的适配器
    private ListView mTransGroupListView;
    private DocumentList docList;
    private MyDialog transferDialog;
    private MyProgressBarDialog generateFileDialog;
    private int whichid;
    private boolean isCreateGroup;
    private boolean isChecked;
    Handler handler;

    private void refreshTransDocToGroupData(final int ps) {
        mTransferGroupFilesLayout.removeAllViews();
        mTransferJiantouView.setVisibility(View.VISIBLE);
        if (mTransTempGroups != null && mTransTempGroups.size() > 0) {
            for (final DGroup dgroup : mTransTempGroups) {
                TextView tv = null;
                TextView tvLine = null;
                // Groups are compared by id. Every crumb except the last is clickable and followed
                // by a "/" separator. The last crumb is the current folder: it is grey and has no
                // click listener.
                if (mTransTempGroups.get(mTransTempGroups.size() - 1).id != dgroup.id) {
                    tv = new TextView(getActivity());
                    tv.setText(dgroup.name);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setSingleLine();
                    tv.setMaxWidth(Utils.dip2px(getActivity(), 50));
                    tv.setTextColor(getResources().getColor(R.color.black33));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tv.setBackgroundResource(R.drawable.d_trans_group_selector);
                    tv.setId((int) dgroup.id);
                    tv.setTag(dgroup);
                    tv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            final DGroup dg = (DGroup) v.getTag();
                            // The tag holds the same object that sits in mTransTempGroups, so
                            // indexOf finds it. Clicking a crumb cuts the path back to that entry.
                            // For example, with path A/B/C, clicking A leaves [A] and the depth
                            // becomes 1.
                            int selectedPosition = mTransTempGroups.indexOf(dg);
                            if (selectedPosition != -1 && selectedPosition != mTransTempGroups.size() - 1) {
                                ArrayList<DGroup> temp = new ArrayList<DGroup>();
                                temp.addAll(mTransTempGroups);
                                mTransTempGroups.clear();
                                for (int i = 0; i <= selectedPosition; i++) {
                                    mTransTempGroups.add(temp.get(i));
                                }
                            }
                            // The depth equals the path length. Folder creation is hidden at depth
                            // 3, as in the list click handler.
                            movGroupLevel = mTransTempGroups.size();
                            if (movGroupLevel == 3) {
                                mTransferCreateGroup.setVisibility(View.GONE);
                            } else {
                                mTransferCreateGroup.setVisibility(View.VISIBLE);
                            }
                            // This rebuilds the breadcrumb, which removes the clicked view itself.
                            // v is still held here, so its id can be read afterwards.
                            refreshTransDocToGroupData(ps);
                            // 根据视图的id查询对应的子群组
                            List<DGroup> groups = queryChildGroup(v.getId());
                            mTransGroups.clear();
                            mTransGroups.addAll(groups);
                            mTransGroupAdapter.notifyDataSetChanged();
                        }
                    });
                    tvLine = new TextView(getActivity());
                    tvLine.setText("/");
                    tvLine.setPadding(0, 0, 0, 0);
                    tvLine.setTextColor(getActivity().getResources().getColor(R.color.d_text_gray));
                    tvLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    tv = new TextView(getActivity());
                    tv.setText(dgroup.name);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setSingleLine();
                    tv.setTextColor(getResources().getColor(R.color.d_text_gray));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tv.setBackgroundResource(R.drawable.d_trans_group_selector);
                    tv.setId((int) dgroup.id);
                    tv.setTag(dgroup);
                }
                mTransferGroupFilesLayout.addView(tv);
                if (tvLine != null) {
                    mTransferGroupFilesLayout.addView(tvLine);
                }
            }
        }
    }

    /**
     * 从数据库中查询所有文档群组，返回根目录下的群组
     */
    private ArrayList<DGroup> queryDocsGroup() {
        // This replaces the cached list that queryChildGroup filters, so it must run before any
        // child lookup. groupList must already be non-null because clear is called on it.
        groupList.clear();
        groupList = BizcardManager.get(getActivity()).getAllDocsGroups();
        ArrayList<DGroup> groups = new ArrayList<DGroup>();
        for (DGroup g : groupList) {
            // A pid of 0 marks a group that sits directly under the root.
            if (g.pid == 0) {
                groups.add(g);
            }
        }
        return groups;
    }

    /**
     * 查询指定群组的子群组
     *
     * @param id 父群组id
     */
    private List<DGroup> queryChildGroup(long id) {
        List<DGroup> groups = new ArrayList<DGroup>();
        for (DGroup g : groupList) {
            if (g.pid == id) {
                groups.add(g);
            }
        }
        return groups;
    }

    /**
     * 分享方式
     *
     * @param len 选中的文档数
     */
    private List<String> getShareWayData(int len) {
        List<String> shareWays = new ArrayList<String>();
        shareWays.add(getResources().getString(R.string.doc_picture));
        shareWays.add(getResources().getString(R.string.d_export_txt));
        // The order of this list is the exportWay index used in shareDocs. With one document the
        // options are 0 images, 1 text, 2 PDF. With several, 2 merges all into one PDF and 3 makes
        // one PDF per document.
        if (len > 1) {
            shareWays.add(getResources().getString(R.string.d_share_one_pdf));
            shareWays.add(getResources().getString(R.string.d_share_more_pdf));//多个文档导出为一份pdf
        } else {
            shareWays.add(getResources().getString(R.string.d_export_pdf));
        }
        return shareWays;
    }

    /**
     * 分享文档
     *
     * @param docsList 文档列表
     */
    private void shareDocs(DocumentList docsList) {
        // With nothing checked only a toast is shown. Exactly one checked document gets the
        // single-document menu.
        if (docsList.checkedNum > 0) {
            if (docsList.checkedNum == 1) {
                new LollipopDialog(getActivity(), new LollipopDialog.OnLollipopDialogCallBackListener() {

                    @Override
                    public void onLollipopDialogResult(String filePath, int exportWay) {
                        // exportWay is the index of the chosen entry from getShareWayData for a
                        // single document.
                        switch (exportWay) {
                            case 0:
                                generateFileDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.main_waitmonment), true, false);
                                generateFileDialog.show();
                                whichid = 0;
                                // Image URIs are collected off the main thread. They reach the
                                // handler as message what 5, with an ArrayList<Uri> as obj.
                                // whichid records the chosen way, 0 for images and 1 for text; the
                                // PDF cases leave it unchanged.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        ArrayList<Uri> uris = docsList.getCheckedImgUri(getActivity());
                                        generateFileDialog.cancel();
                                        Message msg = new Message();
                                        msg.what = 5;
                                        msg.obj = uris;
                                        handler.sendMessage(msg);
                                    }
                                }).start();
                                break;
                            case 1:
                                whichid = 1;
                                shareExportTXTs(docsList);
                                break;
                            case 2:
                                shareOneToOnePDF(docsList);
                                break;
                        }
                    }

                }, getResources().getString(R.string.share_title), getShareWayData(docsList.checkedNum), R.style.myDialogTheme, 0, false).show();
            } else {
                new LollipopDialog(getActivity(), new LollipopDialog.OnLollipopDialogCallBackListener() {
                    @Override
                    public void onLollipopDialogResult(String filePath, int exportWay) {
                        // For several documents, index 2 merges into one PDF and index 3 exports
                        // one PDF each.
                        switch (exportWay) {
                            case 0:
                                generateFileDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.main_waitmonment), true, false);
                                generateFileDialog.show();
                                whichid = 0;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<Uri> uris = docsList.getCheckedImgUri(getActivity());
                                        generateFileDialog.cancel();
                                        Message msg = new Message();
                                        msg.what = 5;
                                        msg.obj = uris;
                                        handler.sendMessage(msg);
                                    }
                                }).start();
                                break;
                            case 1:
                                whichid = 1;
                                shareExportTXTs(docsList);
                                break;
                            case 2:
                                shareMoreToOnePDF(docsList);
                                break;
                            case 3:
                                shareOneToOnePDF(docsList);
                                break;
                        }
                    }

                }, getResources().getString(R.string.share_title), getShareWayData(docsList.checkedNum), R.style.myDialogTheme, 0, false).show();
            }
        } else {
            ToastUtil.showLollipopToast(getActivity().getResources().getString(R.string.main_unselected), getActivity());
        }
    }

    /**
     * 移动数据
     */
    private void moveDocs(final DocumentList docsList) {
        if (docsList.checkedNum == 0) {
            ToastUtil.showLollipopToast(getResources().getString(R.string.main_unselected), getActivity());
        } else {
            // These resets make every dialog open at the root with no target chosen. A null
            // selectedGroup means the root.
            mTransGroups.clear();// 把数据集清空
            mTransTempGroups.clear();// 把当前文件夹列表清空
            selectedGroup = null;
            mTransGroups.addAll(queryDocsGroup());
            transferDialog = new MyDialog(getActivity(), R.style.myDialogTheme);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View v = inflater.inflate(R.layout.d_transfer_dialog1, null);
            mTransferCancleButton = (TextView) v.findViewById(R.id.transfer_cancel);
            mTransferCreateGroup = (ImageButton) v.findViewById(R.id.trans_add_group);
            mTransferEnterButton = (TextView) v.findViewById(R.id.transfer_enter);
            mTransferGroupname = (TextView) v.findViewById(R.id.trans_group_name_tv);
            mTransferJiantouView = (TextView) v.findViewById(R.id.jiantou_view);
            mTransferGroupFilesLayout = (LinearLayout) v.findViewById(R.id.trans_group_files_layout);
            mTransferGroupname.setText(getResources().getString(R.string.d_doc_move_to));
            String cancel = getString(R.string.d_cancel_but);
            String ok = getString(R.string.d_confirm_but);
            // 取消
            mTransferCancleButton.setText(cancel.trim().toUpperCase());
            // 确定
            mTransferEnterButton.setText(ok.trim().toUpperCase());
            // 所在层级
            mTransferGroupname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the title goes back to the root. It clears the path, the selection
                    // and the depth.
                    movGroupLevel = 0;
                    selectedGroup = null;
                    mTransferJiantouView.setVisibility(View.INVISIBLE);
                    mTransferCreateGroup.setVisibility(View.VISIBLE);
                    mTransTempGroups.clear();
                    mTransferGroupFilesLayout.removeAllViews();
                    mTransGroups.clear();
                    mTransGroups.addAll(queryDocsGroup());
                    mTransGroupAdapter.notifyDataSetChanged();
                    mTransferGroupname.setText(getResources().getString(R.string.d_doc_move_to));
                }
            });
            mTransGroupListView = (ListView) v.findViewById(R.id.trans_group_list);

            // The adapter wraps mTransGroups itself. Handlers therefore change that list in place
            // and call notifyDataSetChanged instead of replacing it.
            mTransGroupAdapter = new DTransGroupAdapter(getActivity(), mTransGroups);
            mTransGroupListView.setAdapter(mTransGroupAdapter);
            mTransGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each tap goes one level deeper. The depth is raised before the check, so a
                    // tap on a root-level group gives 1.
                    movGroupLevel++;
                    DGroup group = mTransGroups.get(position);
                    // Creating a folder is hidden at depth 3, which limits nesting to three
                    // levels. It is also hidden inside groups with id 1 or -1.
                    if (movGroupLevel == 3 || group.id == 1 || group.id == -1) {
                        mTransferCreateGroup.setVisibility(View.GONE);
                    } else {
                        mTransferCreateGroup.setVisibility(View.VISIBLE);
                    }
                    mTransTempGroups.add(group);
                    selectedGroup = group;
                    refreshTransDocToGroupData(position);
                    // 根据群组的id查询对应的子群组
                    List<DGroup> groups = queryChildGroup(group.id);
                    mTransGroups.clear();
                    mTransGroups.addAll(groups);
                    mTransGroupAdapter.notifyDataSetChanged();
                    // groupLevel is a static field shared by all instances. It is separate from
                    // movGroupLevel, which tracks the dialog depth.
                    if (groupLevel == 0) {
                        mTransferGroupname.setText(getActivity().getResources().getString(R.string.d_doc_move_to));
                    } else {
                        mTransferGroupname.setText(getActivity().getResources().getString(R.string.d_root_dir));
                    }
                }
            });

            mTransferCancleButton.setOnClickListener(this);
            mTransferCreateGroup.setOnClickListener(this);
            mTransferEnterButton.setOnClickListener(this);
            transferDialog.setCanceledOnTouchOutside(true);
            transferDialog.setContentView(v);
            transferDialog.show();
        }
    }

    /**
     * 通过文本分享
     *
     * @param documentList 文档列表
     */
    private void shareTxts(DocumentList documentList) {
        // Each checked document adds "title:\ncontent\n". If nothing is checked, an empty text is
        // shared.
        String shareTxts = "";
        for (int i = 0; i < documentList.size(); i++) {
            if (documentList.get(i).isChecked) {
                shareTxts += documentList.get(i).docTitle + ":\n" + documentList.get(i).docContent + "\n";
            }
        }
        Intent textIntent = new Intent(android.content.Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareTxts);
        // If no activity can handle the text, the failure is ignored.
        try {
            startActivity(textIntent);
        } catch (Exception e) {
        }
    }

    /**
     * 创建群组（移动时的弹窗）
     */
    private DGroup moveCreateGroup(int pid, String editContent) {
        // Empty names, names containing a single quote and names that already exist are all
        // rejected with a toast, and null is returned.
        if (editContent == null || "".equals(editContent)) {
            ToastUtil.showLollipopToast(getString(R.string.main_group_name_null), getActivity());
        } else if (editContent.contains("'")) {// 如果用户输入的有特殊字符，不允许保存
            ToastUtil.showLollipopToast(getString(R.string.main_group_name_illegal), getActivity());
        } else {
            // 如果用户输入的文件夹名已经存在给出提示
            boolean isExist = BizcardManager.get(getActivity()).doc_groupExists(editContent);
            if (isExist) {
                ToastUtil.showLollipopToast(getString(R.string.main_group_name_exists), getActivity());
                return null;
            }
            if (groupLevel <= 3) {
                isCreateGroup = true;
                DGroup g = new DGroup(getActivity());
                g.name = editContent;
                g.isValid = 1;
                g.pid = pid;
                // The stored group takes the id returned by the database insert. isCreateGroup is
                // set only on this success path.
                g.id = BizcardManager.get(getActivity()).doc_addGroup(g);
                return g;
            } else {
                ToastUtil.showLollipopToast(getString(R.string.main_group_level_limit),
                        getActivity());
            }
        }
        return null;
    }

    /**
     * 分享TXT文件
     *
     * @param document 要分享的文档
     */
    public void shareExportTXT(final Document document) {
        // A TXT file is generated when no path is stored or the document is flagged with
        // isNewCreateTXT. Otherwise the stored path is shared as it is.
        if (document.txtPath == null || "".equals(document.txtPath) || document.isNewCreateTXT != 0) {
            final String dir = App.SDCARD_BASE_PATH + "/txt_ocr";
            // This strips '-', ' ' and ':', so a "yyyy-MM-dd HH:mm:ss" value becomes
            // "yyyyMMddHHmmss".
            final String timeStamp = document.createDate.replace("-", "").replace(" ", "").replace(":", "");
            // The document title goes into the file name unchanged.
            final String path = dir + "/" + document.docTitle + "_" + timeStamp + ".txt";
            File fileDir = new File(dir);
            if (!fileDir.exists()) {
                // mkdir creates only the last directory, so App.SDCARD_BASE_PATH must already
                // exist.
                fileDir.mkdir();
            }
            myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.generate_txt), true, false);
            myProgressDialog.show();
            new Thread(new Runnable() {
                public void run() {
                    FileUtil.writeFile(path, document.docContent);
                    // The file is written on the worker thread. The stored path, the database
                    // update and the share intent run on the main thread through the handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            myProgressDialog.cancel();
                            document.txtPath = path;
                            document.isNewCreateTXT = 0;
                            BizcardManager.get(getActivity()).doc_updateBizcard(document);
                            File file = new File(document.txtPath);
                            final Uri uri = FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", file);
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.putExtra("subject", document.getDocTitle());
                            intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("application/octet-stream");
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                ToastUtil.showLollipopToast(getString(R.string.not_install_txt_tool), getActivity());
                            }
                        }
                    });
                }
            }).start();
        } else {
            File file = new File(document.txtPath);
            final Uri uri = FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", file);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("subject", document.getDocTitle());
            intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("application/octet-stream");
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showLollipopToast(getString(R.string.not_install_txt_tool), getActivity());
            }
        }
    }

    /**
     * 文档批量分享word
     *
     * @param docList 文档列表
     */
    public void shareExportWords(final List<Document> docList) {
        // 准备生成Word
        myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.generate_word), true, false);
        myProgressDialog.show();
        final String dir = App.SDCARD_BASE_PATH + "/word_ocr";
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        final ArrayList<Uri> wordPathsList = new ArrayList<Uri>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only checked documents are exported.
                for (Document doc : docList) {
                    if (doc.isChecked) {
                        String path;
                        // The RTF is regenerated when no path is stored, the file is gone, or the
                        // document is flagged with isNewCreateWord. The new path and the cleared
                        // flag are saved to the database.
                        if (doc.wordPath == null || "" == doc.wordPath || !new File(doc.wordPath).exists() || doc.isNewCreateWord == 1) {
                            path = App.getEngine().generateRTF(doc);
                            doc.wordPath = path;
                            doc.isNewCreateWord = 0;
                            BizcardManager.get(getActivity()).doc_updateBizcard(doc);
                        } else
                            path = doc.wordPath;
                        // A null or empty path from the generator is skipped. The list can then be
                        // shorter than the number of checked documents, or even empty.
                        if (path != null && !"".equals(path)) {
                            wordPathsList.add(Uri.fromFile(new File(path)));
                        }
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is cancelled on the main thread once all files are ready.
                        if (myProgressDialog != null) myProgressDialog.cancel();
                        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                        intent.putExtra("subject", getResources().getString(R.string.d_come_from_flag));
                        intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, wordPathsList);
                        intent.setType("application/octet-stream");
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }
}
