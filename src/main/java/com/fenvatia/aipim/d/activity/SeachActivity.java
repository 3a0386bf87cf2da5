/*
 * Lets the user search locally stored records by a substring of their text and open a match for
 * editing. onCreate loads every record from MyDataDao into mData. Each change to the search box
 * runs doSearch, which keeps the records whose image file still exists and whose content contains
 * the trimmed query, then passes them and the query to ListAdapter. The adapter shows a short
 * window of text around the match, coloured by highlight. Tapping a row starts DNewDocEditActivity
 * with request code 100, and onActivityResult reloads mData and reruns the search when that screen
 * returns.
 */
package com.fenvatia.aipim.d.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenvatia.aipim.d.LocalPeople;
import com.fenvatia.aipim.d.sql.MyDataDao;
import com.fenvatia.aipim.m.other.BizcardManager;

import mellerel.doc.reader.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SeachActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "MainActivity2";
    // 请求权限
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE};
    private SharedPreferences mSharedata;
    private Toast mToast;
    /**
     * Full record set loaded from the database; doSearch filters it on every keystroke and
     * onActivityResult refills it.
     */
    private List<LocalPeople> mData = new ArrayList<LocalPeople>();
    private boolean mTranslateEnable = false;
    private String resultType = "json";
    private StringBuffer buffer = new StringBuffer();
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private EditText mEtSouSuo;
    private RelativeLayout ivDelButton;
    private ListView mListview;
    private ListAdapter adapter;
    private LinearLayout mLayoutLeft;
    private LinearLayout mLayoutRight;
    private boolean isType;
    private boolean longPress = false;

    private Map<String, String> map = new HashMap<>();

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach);
        ArrayList<LocalPeople> list = MyDataDao.getInstance(SeachActivity.this).queryAll();
        mData.addAll(list);
        // A single Toast is reused, so showTip swaps its text instead of queueing a new toast for
        // each call.
        mToast = Toast.makeText(SeachActivity.this, "", Toast.LENGTH_SHORT);
        intiView();
    }

    /**
     * 初始化控件
     */
    private void intiView() {
        mLayoutLeft = (LinearLayout) findViewById(R.id.layout_left);
        mLayoutLeft.setOnClickListener(this);
        ImageView mImageLeft = findViewById(R.id.image_left);
        mImageLeft.setBackgroundResource(R.drawable.back_item_selector);
        mEtSouSuo = (EditText) findViewById(R.id.et_sousuo);
        ivDelButton = (RelativeLayout) findViewById(R.id.main_activity_iv_del_search);
        ivDelButton.setOnClickListener(this);
        mListview = (ListView) findViewById(R.id.listview);
        adapter = new ListAdapter();
        mListview.setAdapter(adapter);

        mSharedata = getSharedPreferences("LocalFace", Activity.MODE_PRIVATE);
        String indexOrders = mSharedata.getString("indexorders", "");
        if (indexOrders.length() > 0) {
            String substring = indexOrders.substring(0, indexOrders.length() - 1);
            if (substring.contains(",")) {
                String[] split = substring.split(",");
                for (int i = 0; i < split.length; i++) {
                    String str = split[i];
                    int index = str.indexOf("#");
                    String name = str.substring(0, index);
                    String suffix = str.substring(index, str.length());
                    Log.d("", "showView: " + name);
                }
            } else {
                int index = substring.indexOf("#");
                String name = substring.substring(0, index);
                String suffix = substring.substring(index, substring.length());
            }

        }
        // onTextChanged fires for typing and also for setText calls in onClick and
        // onActivityResult, so every change to the box reruns the search.
        mEtSouSuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                doSearch();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This only reveals the clear button; hiding it on empty input is left to
                // doSearch.
                if (!mEtSouSuo.getText().toString().trim().isEmpty()) {
                    ivDelButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 搜索
     */
    @SuppressLint("WrongConstant")
    private void doSearch() {
        // The query is trimmed, so input made only of spaces counts as empty and hides the list.
        String strFilter = mEtSouSuo.getText().toString().trim();
        if (strFilter.isEmpty()) {
            ivDelButton.setVisibility(View.INVISIBLE);
            mListview.setVisibility(View.GONE);
        } else {
            List<LocalPeople> filtered = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                LocalPeople localPeople = mData.get(i);
                // A record whose image file no longer exists is left out even when its text
                // matches.
                File dir = new File(localPeople.getImgPath());
                // String.contains is a literal, case-sensitive match, so the adapter can rely on
                // the query occurring in every record it receives.
                if (dir.exists() && localPeople.getContent().contains(strFilter)) {
                    filtered.add(localPeople);
                }
            }
            // setlist copies the matches into the adapter's own list; notifyDataSetChanged must
            // follow so the ListView redraws.
            adapter.setlist(filtered, strFilter);
            adapter.notifyDataSetChanged();
            mListview.setVisibility(View.VISIBLE);
        }
    }

    public class ListAdapter extends BaseAdapter {
        private List<LocalPeople> mList = new ArrayList<LocalPeople>();
        /**
         * Holds the current query string; inside the adapter it shadows the activity's record list
         * of the same name.
         */
        private String mData = "";

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null || convertView.getTag() != null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_people_face_listview, null);
                holder.faceImg = (ImageView) convertView.findViewById(R.id.face_img);
                holder.faceName = (TextView) convertView.findViewById(R.id.face_name);
                holder.textTime = (TextView) convertView.findViewById(R.id.text_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final LocalPeople info = mList.get(position);
            if (!info.getContent().isEmpty()) {
                // doSearch only passes records that contain the query, so i is the index of its
                // first occurrence and is not -1.
                int i = info.getContent().indexOf(mData);
                int start=0;
                int end;
                // The snippet runs from up to 8 characters before the match to 8 characters after
                // its start; e.g. content of length 30 with i = 12 gives start 4 and end 20, while
                // i = 3 gives start 0.
                if(i>8){
                    start=i-8;
                }
                if((info.getContent().length()-i)>8){
                    end=i+8;
                }else {
                    end=info.getContent().length();
                }
                Log.e("aaaa","i//="+i+"start//="+start+"end//="+end);
                // Zero offsets colour exactly each occurrence of the query inside the snippet, not
                // the surrounding text.
                SpannableString name = highlight(SeachActivity.this, info.getContent().substring(start,end), mData,"#EA2D2D",0,0);
                holder.faceName.setText(name);
            }

            String time = info.getTime();
            // The stored time is epoch milliseconds as a string; Long.valueOf throws
            // NumberFormatException if it is not numeric.
            if (!time.isEmpty()) {
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日 hh:mm");
                long lcc = Long.valueOf(time);
                String times = sdr.format(new Date(lcc));
                holder.textTime.setText(times);
            }
            File dir = new File(info.getImgPath());
            if (dir.exists()) {
                Glide.with(SeachActivity.this).load(info.getImgPath()).into(holder.faceImg);
            }
            // Both click handlers build the same extras and differ only in flg, "0" for the image
            // and "1" for the text.
            holder.faceImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SeachActivity.this, DNewDocEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LocalPeople", info);
                    bundle.putString("flg", "0");
                    bundle.putString("data", mData);
                    // The bizId extra comes from BizcardManager looking up the record's image
                    // path, converted to a string.
                    bundle.putString("bizId", String.valueOf(BizcardManager.get(SeachActivity.this).queryPath(info.getImgPath())));
                    bundle.putBoolean("isSearch", true);
                    bundle.putString("searchword", mData);
                    intent.putExtras(bundle);
                    // Request code 100 is what onActivityResult checks to reload the records and
                    // search again.
                    startActivityForResult(intent, 100);
                }
            });
            holder.faceName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SeachActivity.this, DNewDocEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LocalPeople", info);
                    bundle.putString("flg", "1");
                    bundle.putString("data", mData);
                    bundle.putString("bizId", String.valueOf(BizcardManager.get(SeachActivity.this).queryPath(info.getImgPath())));
                    bundle.putBoolean("isSearch", true);
                    bundle.putString("searchword", mData);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });
            return convertView;
        }

        /**
         * Replaces the rows and the query together so that getView's snippet and highlight use the
         * query that produced these rows.
         */
        public void setlist(List<LocalPeople> people, String str) {
            mList.clear();
            mList.addAll(people);
            mData = str;
        }

        class ViewHolder {
            public ImageView faceImg;
            public TextView faceName;
            public TextView textTime;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                // The keyboard is hidden while the window token is still valid, before finish
                // tears the window down.
                hideInput(SeachActivity.this, mEtSouSuo);
                finish();
                break;
            case R.id.main_activity_iv_del_search:
                // Clearing the text also fires the watcher, which runs doSearch on an empty query
                // and hides the list.
                mEtSouSuo.setText("");
                ivDelButton.setVisibility(View.INVISIBLE);
                mListview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void hideInput(Context context, View view) {
        InputMethodManager systemService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 高亮后的结果
     *
     * @param content     内容
     * @param searchValue 搜索的字段
     * @param color       颜色
     * @return 高亮后的文本
     */
    public static SpannableString highlight(Context context, String content, String searchValue, String color, int i, int j) {
        // Arguments i and j widen each coloured range by that many characters before and after the
        // match; bounds outside the text make setSpan throw.
        SpannableString ss = new SpannableString(content);
        // 按字面匹配搜索内容
        Pattern pattern = Pattern.compile(Pattern.quote(searchValue));
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // Each match gets its own span instance because re-adding one instance would move it
            // rather than add a second range; parseColor throws IllegalArgumentException on a
            // malformed colour string.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), matcher.start() - i, matcher.end() + j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen may have changed or deleted records, so the list is reloaded from the
        // database before the current query is applied again.
        if (requestCode == 100) {
            mData.clear();
            ArrayList<LocalPeople> list = MyDataDao.getInstance(SeachActivity.this).queryAll();
            mData.addAll(list);
            doSearch();
        }
        if (requestCode == 101) {
            switch (resultCode) {
                case 0:
                    // Setting the returned text fires the text watcher, which runs the search for
                    // it.
                    String content = data.getStringExtra("content");
                    mEtSouSuo.setText(content);
                    break;
            }
        }
    }

    private void showTip(String str) {
        mToast.setText(str);
        mToast.show();
    }
}
