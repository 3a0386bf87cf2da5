package com.fenvatia.aipim.d.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.baidu.appx.BDBannerAd;
import com.fenvatia.aipim.d.activity.DDocPayActivity;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.service.UploadToCloudService;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class DocFragment extends BaseFragment implements View.OnClickListener,ListItemOnclick,ViewPager.OnPageChangeListener{

    private static BDBannerAd bannerAdView;
    private RadioGroup tabRG;
    private ListView mainGroupListView;
    private RelativeLayout longClickTopLayout;
    private TextView checkedCountTv;

    private DocumentList allDocsList;
    private DocumentList collectedDocsList;
    private DocumentList recentlyDocsList;

    private DDocAdapter allDocsAdapter;
    private DDocAdapter collectDocAdapter;
    private DDocAdapter recentlyDocAdapter;

    private boolean isChecked = false;
    private boolean isSelectAll = false;
    private LinearLayout mainTopLayoutBar;
    private RelativeLayout bannerContainer;

    private int tabMode = 0;

    Handler handler;
    private MyProgressBarDialog myProgressDialog;

    @Override
    public void onDrop(View view, View view_, final int pos, int resId) {
        switch (resId) {
            case R.id.d_main_drop:
                if (pos != -1)
                mainGroupListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mainGroupListView.smoothScrollToPosition(pos);
                    }
                });
                // falls through: the scroll is posted once more below
            case R.id.d_doc_drop:
                if (pos != -1)
                mainGroupListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mainGroupListView.smoothScrollToPosition(pos);
                    }
                });
                break;
        }
    }

    @Override
    public void shareImage(String pdfFile) {
        if(!"".equals(pdfFile)) {
            File file = new File(pdfFile);
            //通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(share);
        }
    }

    @Override
    public void onLongClick(View viewContainer, View view, int positionRef, int resTypeRef) {
        switch (tabMode) {
            case 0:
                if (!allDocsList.get(positionRef).isChecked) {
                    isChecked = true;
                    longClickTopLayout.setVisibility(View.VISIBLE);
                    mainTopLayoutBar.setVisibility(View.GONE);
                    allDocsList.setChecked(positionRef, true);
                    checkedCountTv.setText(allDocsList.checkedNum + " ");
                    if(allDocsAdapter != null) {
                        allDocsAdapter.setChecked(true);
                        allDocsAdapter.clearPsFlagAndFreshUI();
                    }
                }
                break;
            case 2:
                if (!collectedDocsList.get(positionRef).isChecked) {
                    isChecked = true;
                    longClickTopLayout.setVisibility(View.VISIBLE);
                    mainTopLayoutBar.setVisibility(View.GONE);
                    collectedDocsList.setChecked(positionRef, true);
                    checkedCountTv.setText(collectedDocsList.checkedNum + " ");
                    if(collectDocAdapter != null) {
                        collectDocAdapter.setChecked(true);
                        collectDocAdapter.clearPsFlagAndFreshUI();
                    }
                }
                break;
            case 3:
                if (!recentlyDocsList.get(positionRef).isChecked) {
                    isChecked = true;
                    longClickTopLayout.setVisibility(View.VISIBLE);
                    mainTopLayoutBar.setVisibility(View.GONE);
                    recentlyDocsList.setChecked(positionRef, true);
                    checkedCountTv.setText(recentlyDocsList.checkedNum + " ");
                    if(recentlyDocAdapter != null) {
                        recentlyDocAdapter.setChecked(true);
                        recentlyDocAdapter.clearPsFlagAndFreshUI();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void sharePdf(int pos) {
        switch (tabMode) {
            case 0:
                shareExportPDF(allDocsList.get(pos));
                break;
            case 2:
                shareExportPDF(collectedDocsList.get(pos));
                break;
            case 3:
                shareExportPDF(recentlyDocsList.get(pos));
                break;
        }
    }

    public void shareExportPDF(final Document bizcard) {
        if (DSyncConfig.getPayStatus(getActivity()) == 0 && DSyncConfig
                .getPDFCount(getActivity()) > 20) {
            ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip), getActivity());
            return ;
        }

        if (bizcard.pdfPath == null || "" == bizcard.pdfPath
                || !new File(bizcard.pdfPath).exists() || bizcard.isNewCreatePDF == 1) {
            myProgressDialog = new MyProgressBarDialog(getActivity(), getResources()
                    .getString(R.string.generate_pdf), true, false);
            myProgressDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<DCharacterInfo> characterInfos = BizcardManager.get(getActivity()).docGetOcrData(
                            bizcard.ocrImagePath);
                    bizcard.allcharacterInfos = characterInfos;

                    String pdfPath = App.getEngine().generatePDF(bizcard);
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
                Uri uri = FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", file);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra("subject",bizcard.docTitle);
                share.putExtra("body",getResources().getString(R.string.d_come_from_flag));
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("application/octet-stream");
                startActivity(share);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("msg",e.getMessage());
            }
        }
    }

    @Override
    public void shareTXT(int pos) {
        switch (tabMode) {
            case 0 :
                shareExportTXT(allDocsList.get(pos));
                break;
            case 2:
                shareExportTXT(collectedDocsList.get(pos));
                break;
            case 3:
                shareExportTXT(recentlyDocsList.get(pos));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent it = new Intent();
        it.setClass(getActivity(), UploadToCloudService.class);
        getActivity().stopService(it);
    }

    @Override
    public void onPageSelected(int position) {
        if (isChecked) {
            isChecked = false;
            isSelectAll = false;
            longClickTopLayout.setVisibility(View.GONE);
            mainTopLayoutBar.setVisibility(View.VISIBLE);
            switch (tabMode) {
                case 0:
                    allDocsAdapter.setChecked(false);
                    allDocsList.unSelectAll();
                    checkedCountTv.setText(allDocsList.checkedNum + " ");
                    allDocsAdapter.notifyDataSetChanged();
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
        ((RadioButton) tabRG.getChildAt(position)).setChecked(true);
    }

    private void getServiceSystemTime() {
        if (!Utils.isMobileConnected(getActivity())) {
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute(String systimeStr) {
                if (systimeStr != null) {
                    Log.d("login", systimeStr);
                }
                if (!"".equals(HttpUtils_2.httpError) && HttpUtils_2.httpError.indexOf("java.net" +
                        ".SocketTimeoutException") != -1) {
                    HttpUtils_2.httpError = "";
                    return;
                }
                if (systimeStr == null) {
                    return;
                }
                if (systimeStr.indexOf("OK") != -1) {
                    String systime = Utils.getXMLContent(systimeStr, "<systime>", "</systime>");
                    if (!"".equals(systime)) {
                        DSyncConfig.setSystemTime(getActivity(), Long.valueOf(systime));
                    }
                    long endTime = DSyncConfig.getEndTime(getActivity());
                    long diff = endTime - DSyncConfig.getSystemTime(getActivity());
                    if (diff < 0) {
                        MyAlertDialog dialog = new MyAlertDialog(getActivity(), getString(R
                                .string.d_tip_title), getString(R.string
                                .d_try_pro_account_expire),
                                false, false, true, new MyAlertDialog.OnMyAlertDialogClickListener() {

                            @Override
                            public void onConfrim(int tag) {
                                DSyncConfig.setPayStatus(getActivity(), 0);
                                PreferencesBCR.setLockPasswordAndType(getActivity(), 0, "");
                                Intent it = new Intent(getActivity(), DDocPayActivity.class);
                                startActivity(it);
                            }

                            @Override
                            public void onCancel() {
                                DSyncConfig.setPayStatus(getActivity(), 0);
                                PreferencesBCR.setLockPasswordAndType(getActivity(), 0, "");
                                onResume();
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public String doInBackground(Void... params) {
                String action = "user.getSysTime";

                String rand = UUID.randomUUID().toString();
                String t = String.valueOf(System.currentTimeMillis());
                String verify = "user.getSysTime" + rand + t + "YOUR_API_SECRET";
                verify = new MD5().getMD5ofStr(verify).toUpperCase();
                String loginid = MSyncConfig.getUserName(getActivity());
                String password = new MD5().getMD5ofStr(MSyncConfig.getPassword(getActivity()))
                        .toUpperCase();
                StringBuffer sb = new StringBuffer();
                sb.append("<action>").append(action).append("</action>");
                sb.append("<rand>").append(rand).append("</rand>");
                sb.append("<t>").append(t).append("</t>");
                sb.append("<verify>").append(verify).append("</verify>");
                sb.append("<loginid>").append(loginid).append("</loginid>");
                sb.append("<password>").append(password).append("</password>");

                HttpUtils_2.get(getActivity());
                String paramsJSON = sb.toString();
                return HttpUtils_2.requestServer(paramsJSON.getBytes(), Utils.API_URL);
            }
        }.execute();
    }

    public void modifyPayStatus() {

        if (!Utils.isMobileConnected(getActivity())) {
            return;
        }

        new AsyncTask<Void, Void, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute(String backJSON) {

                if (backJSON == null) {
                    return;
                }
                if (backJSON.startsWith("<root><status>OK</status>")) {
                    Log.d("paystatus",backJSON);
                    DSyncConfig.setPayStatus(getActivity(), 1);
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_success");
                } else if (backJSON.startsWith("<root><status>-99</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                } else if (backJSON.startsWith("<root><status>-98</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                } else if (backJSON.startsWith("<root><status>-301</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                } else if (backJSON.startsWith("<root><status>-302</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                } else if (backJSON.startsWith("<root><status>-303</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                } else if (backJSON.startsWith("<root><status>-305</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                } else if (backJSON.startsWith("<root><status>-306</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                }
            }

            @Override
            public String doInBackground(Void... params) {
                String action = "paystatus.addPayStatus";
                String userName = (MSyncConfig.getUserName(getActivity()) != null && !""
                        .equals(MSyncConfig.getUserName(getActivity()))) ? MSyncConfig.getUserName
                        (getActivity()) : "";
                int payStatus = 1;
                int memberType = 0;

                String rand = UUID.randomUUID().toString();
                String t = String.valueOf(System.currentTimeMillis());
                String verify = action + rand + t +
                        "YOUR_API_SECRET";
                verify = new MD5().getMD5ofStr(verify).toUpperCase();
                StringBuffer sb = new StringBuffer();
                sb.append("<action>").append(action).append("</action>");
                sb.append("<rand>").append(rand).append("</rand>");
                sb.append("<t>").append(t).append("</t>");
                sb.append("<verify>").append(verify).append("</verify>");
                sb.append("<username>").append(userName).append("</username>");
                sb.append("<paystatus>").append(payStatus).append("</paystatus>");
                sb.append("<membertype>").append(memberType).append("</membertype>");

                HttpUtils_2.get(getActivity());
                String paramsJSON = sb.toString();
                return HttpUtils_2.requestServer(paramsJSON.getBytes(),Utils.API_URL);
            }
        }.execute();
    }

    private void initBanner() {
        bannerAdView = new BDBannerAd(getActivity(), "YOUR_BAIDU_APP_ID",
                "YOUR_BAIDU_APP_KEY");
        bannerAdView.setAdSize(1);

        bannerAdView.setAdListener(new BDBannerAd.BannerAdListener() {
            @Override
            public void onAdvertisementViewWillStartNewIntent() {
                Log.e("DAMain", "leave app");

            }

            @Override
            public void onAdvertisementDataDidLoadSuccess() {
                Log.e("DAMain", "load success");
            }

            @Override
            public void onAdvertisementDataDidLoadFailure() {
                Log.e("DAMain", "load failure");
            }

            @Override
            public void onAdvertisementViewDidShow() {
                Log.e("DAMain", "on show");
            }

            @Override
            public void onAdvertisementViewDidClick() {
                Log.e("DAMain", "on click");
            }
        });

        bannerContainer = (RelativeLayout) findViewById(R.id.d_banner_container);
        bannerContainer.addView(bannerAdView);
    }

    private void checkHasUpdateProUser() {
        if (!Utils.isMobileConnected(getActivity())) {
            return;
        }
        if (MSyncConfig.getUserName(getActivity()) == null ||"".equals(MSyncConfig.getUserName(getActivity()))) {
            return;
        }
        if (DSyncConfig.getPayStatus(getActivity()) == 1) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String action = "paystatus.findPayStatus";
                    String rand = UUID.randomUUID().toString();
                    String t = String.valueOf(System.currentTimeMillis());
                    String verify = action + rand + t +
                            "YOUR_API_SECRET";
                    verify = new MD5().getMD5ofStr(verify).toUpperCase();
                    StringBuffer sb = new StringBuffer();
                    sb.append("<action>").append(action).append("</action>");
                    sb.append("<rand>").append(rand).append("</rand>");
                    sb.append("<t>").append(t).append("</t>");
                    sb.append("<verify>").append(verify).append("</verify>");
                    sb.append("<username>").append(MSyncConfig.getUserName(getActivity()))
                            .append("</username>");

                    HttpUtils_2.get(getActivity());
                    String paramsJSON = sb.toString();
                    String backXML = HttpUtils_2.requestServer(paramsJSON.getBytes(),Utils.API_URL);
                    if (backXML == null || "".equals(backXML)) {
                        return;
                    }

                    String payStatusStr = Utils.getXMLContent(backXML, "<paystatus>", "</paystatus>");
                    if (payStatusStr == null || "".equals(payStatusStr)) {
                        return;
                    } else {
                        DSyncConfig.setPayStatus(getActivity(), Integer.valueOf(payStatusStr));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
