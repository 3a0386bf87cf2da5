/*
 * Shows the home screen's list of recent documents, lets the user search all documents, and
 * handles the three header buttons and the row share actions. onStart and onResume both call
 * getDataAndFreshUI, which runs loadData off the main thread and then has freshUI copy the result
 * into recentlyDocsList. recentlyDocsList is the one list the DDocAdapter draws, so search and
 * edit results change that list in place and then notify the adapter. loadData also fills
 * docListCache with every document, and searchFilter reads from it, so a search before the first
 * load finishes has no cache to read. The main-looper handler takes refresh messages sent by the
 * adapter and the finished-PDF message from the worker thread in shareExportPDF.
 */
package com.fenvatia.aipim.d.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;

import com.fenvatia.aipim.d.activity.DAccountDetailActivity;
import com.fenvatia.aipim.d.activity.DH5Activity;
import com.fenvatia.aipim.d.activity.DLoginActivity;
import com.fenvatia.aipim.d.activity.DNewDocEditActivity;
import com.fenvatia.aipim.d.activity.ImageSearchActivity;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.views.SearchBar;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.other.BizcardManager;

import mellerel.doc.reader.R;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the three header buttons and as the row callback
 * (ListItemOnclick) that the adapter gets on creation.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, ListItemOnclick {
    private TextView tvPhotos, tvDocRec, tvAllRec;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private SearchBar searchBar;

    /**
     * onActivityResult acts only on this request code, and only when the result Intent is not
     * null.
     */
    public static final int ACTIVITY_REQUEST_SEARCH_DOC = 1;    // 搜索后点击修改某条名片的返回码
    private String mParam1;
    private String mParam2;
    private SearchView mSearchView;
    private  RelativeLayout searchResultLayout;
    private LinearLayout allNotFindDocsLayout;
    private LinearLayout grayLayout;
    // Recent Bizcard
    private ListView recentlyDocsListView;
    private DDocAdapter recentlyDocAdapter;
    /**
     * Created once and never replaced; every refill clears it first and then adds, because the
     * adapter holds this same instance.
     */
    private DocumentList recentlyDocsList = new DocumentList();
    /**
     * Holds all documents in sortType order. It stays null until loadData has run, and both
     * searching and clearing the search text read from it.
     */
    private DocumentList docListCache;
    private MyDialog sortDialog;    // sort对话框
    /**
     * Goes to both BizcardManager queries in loadData and to the refresh in the handler; nothing
     * shown here changes it from 0.
     */
    private int sortType = 0;       // sort类型
    /**
     * A new one is built for each PDF generation in shareExportPDF, and message 14 cancels it.
     */
    private MyProgressBarDialog myProgressDialog;
    // 处理bizcard
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Log.d("docdebug", "MainFragment handleMessage what=" + msg.what);
            switch (msg.what) {
                case 3:  // renamed from the row menu
                case 11: // moved from the row menu
                case 12:
                    // The search's copy of all documents and the documents tab load again.
                    docListCache = BizcardManager.get(getActivity()).doc_getAllBizcards(sortType);
                    ((MainActivity) getActivity()).refreshDocData();
                    break;
                case 14: // the PDF made by shareExportPDF: close its progress, then share it
                    // Message 14 carries the same Document that the worker filled in; an empty
                    // pdfPath means generation failed, so only the failure toast is shown.
                    myProgressDialog.cancel();
                    Document made = (Document) msg.obj;
                    if (TextUtils.isEmpty(made.pdfPath)) {
                        ToastUtil.showLollipopToast(getString(R.string.pdf_fail), getActivity());
                        break;
                    }
                    // Clearing the flag and saving it means the second shareExportPDF call finds
                    // an existing file and shares it directly, instead of generating again.
                    made.isNewCreatePDF = 0;
                    BizcardManager.get(getActivity()).doc_updateBizcard(made);
                    shareExportPDF(made);
                    break;
                default:
                    break;
            }
        }
    };

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the arguments Bundle, and onCreate reads them back into mParam1
     * and mParam2.
     */
    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvPhotos = (TextView) findViewById(R.id.tv_main_photos);
        tvPhotos.setOnClickListener(this);
        tvDocRec = (TextView) findViewById(R.id.tv_main_doc_rec);
        tvDocRec.setOnClickListener(this);
        tvAllRec = (TextView) findViewById(R.id.tv_main_all_rec);
        tvAllRec.setOnClickListener(this);
        searchBar = (SearchBar) findViewById(R.id.search_bar);
        // A non-empty key is trimmed and filtered. An empty key hides the result overlays and
        // clears the adapter's highlight string, but leaves the list contents as they are.
        searchBar.setOnSearchListener(new SearchBar.OnSearchListener() {
            @Override
            public void onSearch(String key) {
                if (!TextUtils.isEmpty(key)) {
                    grayLayout.setVisibility(View.GONE);
                    searchFilter(key.trim());
                } else {
                    searchResultLayout.setVisibility(View.GONE);
                    allNotFindDocsLayout.setVisibility(View.GONE);
                    grayLayout.setVisibility(View.GONE);
                    if (recentlyDocAdapter != null) {
                        recentlyDocAdapter.setSearchString("");
                    }
                }
            }
        });
        searchBar.addEditWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Reacts only when the text becomes empty. It then refills the list from docListCache,
            // which holds all documents, not just the recent ones.
            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("docdebug", "s=" + editable);
                if (TextUtils.isEmpty(editable.toString())) {
                    searchResultLayout.setVisibility(View.GONE);
                    allNotFindDocsLayout.setVisibility(View.GONE);
                    grayLayout.setVisibility(View.GONE);
                    if (recentlyDocAdapter != null) {
                        recentlyDocAdapter.setSearchString("");
                    }
                    freshUI(docListCache);
                }
            }
        });
        // These views are looked up after the listeners are set; the listeners touch them only
        // when they fire, so by then the fields are assigned.
        searchResultLayout = (RelativeLayout) findViewById(R.id.d_search_result_layout);
        allNotFindDocsLayout = (LinearLayout) findViewById(R.id.d_all_not_find_docs_layout);
        grayLayout = (LinearLayout) findViewById(R.id.d_gray_layout);
        recentlyDocsListView = (ListView) findViewById(R.id.all_docs_list_view);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the fragment becomes visible; since onResume also reloads, coming
        // back to the fragment starts two background loads.
        getDataAndFreshUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home_fragment, menu);
    }

    /**
     * Close hides all three overlay layouts. Submitting an empty query shows the not-found layouts
     * and clears the highlight, while a non-empty query is trimmed and filtered.
     */
    private void initSearch(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_search_view);
        mSearchView = (SearchView) item.getActionView();
        mSearchView.setSubmitButtonEnabled(true);

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchResultLayout.setVisibility(View.GONE);
                allNotFindDocsLayout.setVisibility(View.GONE);
                grayLayout.setVisibility(View.GONE);
                return false;
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if (!TextUtils.isEmpty(query)) {
                    grayLayout.setVisibility(View.GONE);
                    searchFilter(query.trim());
                } else {
                    searchResultLayout.setVisibility(View.VISIBLE);
                    allNotFindDocsLayout.setVisibility(View.VISIBLE);
                    if (recentlyDocAdapter != null) {
                        recentlyDocAdapter.setSearchString("");
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
    }

    /**
     * 搜索
     *
     * @param key
     */
    private void searchFilter(String key) {
        // Case-insensitive substring match on the title, the note and the content (content may be
        // null). For example, key "inv" matches the title "Invoice 2". The displayed list is
        // emptied first, so it then holds only the matches.
        recentlyDocsList.clear();
        for (Document document : docListCache) {
            // 比对所有bizcard
            if (document.docTitle.toUpperCase().contains(key.toUpperCase()) || (document.docContent != null && document.docContent.toUpperCase().contains(key.toUpperCase())) ||
                    document.note.toUpperCase().contains(key.toUpperCase())) {
                recentlyDocsList.add(document);
            }
        }
        // When nothing matches, the not-found layouts are shown and the adapter is notified, so
        // the now-empty list redraws as empty.
        if (recentlyDocsList.size() == 0) {
            searchResultLayout.setVisibility(View.VISIBLE);
            allNotFindDocsLayout.setVisibility(View.VISIBLE);
            if (recentlyDocAdapter != null) {
                recentlyDocAdapter.notifyDataSetChanged();
            }
        } else {
            searchResultLayout.setVisibility(View.GONE);
            allNotFindDocsLayout.setVisibility(View.GONE);

            if (recentlyDocAdapter != null) {
                // Only the key passed to the adapter for highlighting is changed: "a.b" becomes
                // "a\.b". The matching above has already used the raw key.
                if (key.indexOf(".") != -1) {
                    key = key.replace(".", "\\.");
                }
                recentlyDocAdapter.setSearchString(key);
                recentlyDocAdapter.clearPsFlagAndFreshUI();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void getDataAndFreshUI() {
        // onPreExecute shows the progress dialog and doInBackground runs loadData off the main
        // thread. onPostExecute then hands the result to freshUI on the main thread, and freshUI
        // dismisses the dialog.
        new AsyncTask<Void, Void, DocumentList>() {

            @Override
            protected void onPreExecute() {
                progressDialog.show();
            }

            @Override
            protected DocumentList doInBackground(Void... voids) {
                return loadData();
            }

            @Override
            protected void onPostExecute(DocumentList docList) {
                freshUI(docList);
            }

        }.execute();
    }

    /**
     * load data of recently bizcards by sort type
     */
    public DocumentList loadData() {
        // Runs on the AsyncTask's worker thread. It returns the recent documents and, as a side
        // effect, replaces docListCache with all documents.
        DocumentList recentlyParserDocs = BizcardManager.get(getActivity()).getRecentlyDocs(sortType);
        //获取所有文档，供搜索使用
        docListCache = BizcardManager.get(getActivity()).doc_getAllBizcards(sortType);
        return recentlyParserDocs;
    }


    /**
     * A null docList leaves the list empty. The adapter is created once, on the first call, with
     * the handler and this fragment as callback; later calls only notify it.
     */
    public void freshUI(DocumentList docList) {
        //如果dialog存在，则清除
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        //清空recentlyDocsList
        recentlyDocsList.clear();
        if (docList != null) {
            recentlyDocsList.addAll(docList);
        }
        if (recentlyDocAdapter == null) {
            recentlyDocAdapter = new DDocAdapter(getActivity(), recentlyDocsList, handler, this);
            recentlyDocsListView.setAdapter(recentlyDocAdapter);
        } else {
            //相应dagatset改变
            recentlyDocAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        getDataAndFreshUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying isCreateFile=true triggers a full reload. Otherwise the edited
        // DDocument is merged into the displayed list by id.
        if (requestCode == ACTIVITY_REQUEST_SEARCH_DOC &&
                data != null) {
            searchResultLayout.setVisibility(View.GONE);
            allNotFindDocsLayout.setVisibility(View.GONE);
            grayLayout.setVisibility(View.GONE);
            boolean isCreateFile = data.getBooleanExtra("isCreateFile", false);
            if (!isCreateFile) {    // 从编辑页返回
                DDocument ddoc = (DDocument) data.getSerializableExtra("doc");
                if (ddoc == null) return;
                boolean isSetData = false;
                for (Document doc : recentlyDocsList) {
                    // Fields are copied onto the existing Document object in place, so the adapter
                    // shows the edit without a reload.
                    if (doc.id != ddoc.getDocId()) {
                        continue;
                    }
                    doc.docTitle = ddoc.getDocTitle();
                    doc.note = ddoc.getDocNote();
                    doc.imageDegrees = ddoc.getDocImageDegrees();
                    doc.brightness = ddoc.getDocImageBrightness();
                    doc.contrast = ddoc.getDocImageContrast();
                    doc.detail = ddoc.getDocImageDetail();
                    doc.filterString = ddoc.getDocFilterString();
                    doc.docContent = ddoc.getDocContent();
                    doc.mark = ddoc.getDocMark();
                    doc.updateDate = ddoc.getDocUpdateTime();
                    doc.icon = ddoc.getDocImageIcon();

                    // An invalid (deleted) document is dropped. A valid one moves to the top:
                    // editing C in [A,B,C] gives [C,A,B].
                    if (ddoc.getDocIsValid() == 0) {//docID删除
                        recentlyDocsList.remove(doc);
                    } else {
                        recentlyDocsList.remove(doc);
                        recentlyDocsList.add(0, doc);
                    }
                    isSetData = true;
                    // The loop must stop right after changing the list it is iterating; continuing
                    // the for-each after remove/add would throw ConcurrentModificationException.
                    break;
                }
                if (!isSetData) {
                    for (Document doc : recentlyDocsList) {
                        if (doc.id == ddoc.getDocId()) {
                            recentlyDocsList.add(0, doc);
                        }
                    }
                }
                if (recentlyDocAdapter == null) {
                    recentlyDocAdapter = new DDocAdapter(getActivity(), recentlyDocsList, handler, this);
                    recentlyDocsListView.setAdapter(recentlyDocAdapter);
                } else {
                    recentlyDocAdapter.notifyDataSetChanged();
                }
            } else {
                getDataAndFreshUI();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Image search opens only for a logged-in super account; the other two cases only show
            // a toast.
            case R.id.tv_main_photos:
                if (Utils.isLogin(getActivity())) { //已经登录
                    if (Utils.isSuperAccount(getActivity())) { //是高级用户
                        startActivity(new Intent(getActivity(), ImageSearchActivity.class));
                    } else { //不是高级用户
                        Toast.makeText(getActivity(), "相册检索为高级功能，请到“我的-升级为高级用户”升级后使用", Toast.LENGTH_SHORT).show();
                    }
                } else {//未登录
                    Toast.makeText(getActivity(), "相册检索为高级功能，请先登录并成为高级会员", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_main_doc_rec:
                if (Utils.isLogin(getActivity())) { //已经登录
                    // The stored telephone value is JSON with TELEPHONE and PASSWORD keys. If it
                    // is empty, the user is asked to bind a phone on the account detail screen.
                    String accountInfo = BcrPreference.getTelephone(getActivity());
                    if (TextUtils.isEmpty(accountInfo)) {
                        //未绑定
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("您还未绑定手机号，是否前往绑定");
                        dialog
                                .setCancelable(false)
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        startActivity(new Intent(getActivity(), DAccountDetailActivity.class));
                                    }
                                })
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // 如果点击"否"按钮，直接关闭对话框
                                    }
                                });
                        dialog.show();
                    } else {//已绑定
                        JSONObject jsonObject = null;
                        String account = "";
                        String mima = "";
                        // If parsing fails or a key is missing, the error is only logged and no
                        // screen opens.
                        try {
                            jsonObject = new JSONObject(accountInfo);
                            account = jsonObject.getString("TELEPHONE");//账号
                            mima = jsonObject.getString("PASSWORD");//密码
                            Intent intent = new Intent(getActivity(), DH5Activity.class);
                            intent.putExtra("account", account);
                            intent.putExtra("keyword", mima);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {//未登录
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("您还未登录相关账户，是否前往登录");
                    dialog
                            .setCancelable(false)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(new Intent(getActivity(), DLoginActivity.class));
                                }
                            })
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // 如果点击"否"按钮，直接关闭对话框
                                }
                            });
                    dialog.show();
                }
                break;
            case R.id.tv_main_all_rec:
                Toast.makeText(getActivity(), "暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view, View subView, int position, int type) {
        // position indexes recentlyDocsList, which after a search holds only the matches, so it
        // lines up with the rows the adapter shows. The edited result returns through
        // ACTIVITY_REQUEST_SEARCH_DOC.
        Intent intent = new Intent(getActivity(), DNewDocEditActivity.class);
        String docID = String.valueOf(recentlyDocsList.get(position).id);
        intent.putExtra("fromCamera", false);
        intent.putExtra("bizId", docID);
        startActivityForResult(intent, ACTIVITY_REQUEST_SEARCH_DOC);
    }

    @Override
    public void onLongClick(View view, View subView, int position, int type) {

    }

    @Override
    public void onDrop(View view, View subView, int position, int type) {

    }

    @Override
    public void shareImage(String imagePath) {

        // An empty path shares nothing. Otherwise the file is exposed as a FileProvider content
        // URI, which the receiving app reads instead of a raw file path.
        if (!"".equals(imagePath)) {
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", new File(
                    imagePath));
            Intent intent = new Intent(
                    android.content.Intent.ACTION_SEND);
            intent.setType("image/jpg");
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(intent);
        }

    }

    @Override
    public void shareTXT(int position) {
        // The documents tab writes the TXT file and shares it.
        for (androidx.fragment.app.Fragment f : getFragmentManager().getFragments()) {
            if (f instanceof DocFragment) {
                ((DocFragment) f).shareExportTXT(recentlyDocsList.get(position));
            }
        }
    }

    @Override
    public void shareWord(int position) {
    }

    @Override
    public void sharePdf(int position) {
        // Shares the document at the given position in the displayed list.
        shareExportPDF(recentlyDocsList.get(position));
    }

    /**
     * 调起系统分享
     */
    public void shareExportPDF(final Document bizcard) {

        //多次分享需要付费
        int status = DSyncConfig.getPayStatus(getActivity());
        // Unpaid users (status 0) are stopped once the stored PDF count is above 20, so a count of
        // 21 blocks and 20 still passes. This method never increases the count.
        if (status == 0 && DSyncConfig.getPDFCount(getActivity()) > 20) {
            ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip), getActivity());
            return;
        }
        // The PDF is regenerated when there is no usable path, when the file is gone, or when
        // isNewCreatePDF is 1. Otherwise the existing file is shared directly.
        if (bizcard.pdfPath == null || "" == bizcard.pdfPath || !(new File(bizcard.pdfPath)).exists() || bizcard.isNewCreatePDF == 1) {
            myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.generate_pdf), true, false);
            myProgressDialog.show();
            new Thread(new Runnable() {
                // Off the main thread, this loads the OCR character data, builds the PDF and
                // stores its path on the same Document. It then posts message 14, whose handler
                // shares the result.
                public void run() {
                    List<DCharacterInfo> recViewBizcardContents = BizcardManager
                            .get(getActivity()).docGetOcrData(bizcard.ocrImagePath);
                    bizcard.allcharacterInfos = recViewBizcardContents;
                    String desVal = App.getEngine().generatePDF(bizcard);
                    bizcard.pdfPath = desVal;
                    Message message = new Message();
                    message.obj = bizcard;
                    message.what = 14;
                    handler.sendMessage(message);
                }
            }).start();
        } else {
            // Shares the file with a generic MIME type plus subject and body extras; any exception
            // is only logged.
            try {
                final String filePath = bizcard.pdfPath;

                final File file = new File(filePath);

                Uri contentUri = FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra("subject", bizcard.docTitle);
                intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));// 设置邮件文本内容
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setType("application/octet-stream");
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("msg", e.getMessage());
            }
        }

    }
}
