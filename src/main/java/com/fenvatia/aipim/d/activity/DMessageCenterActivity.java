/*
 * Shows the stored push notifications as a list, newest first, with a heading above the first
 * message of each time group (today, yesterday, earlier this week, before). Each onResume starts a
 * background thread that reads every notification through XinGeUtil and sorts them by generate
 * time, descending. It then, on the UI thread, sets a fresh MessageListAdapter and shows or hides
 * the empty-list tip. Tapping a row either toggles its check state when the adapter is in delete
 * mode, or marks the message read in the notification store and opens DShowMessageActivity with
 * it. XGNotificationList is written by the worker thread and read on the UI thread.
 */
package com.fenvatia.aipim.d.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.util.CalendarUtil;
import com.fenvatia.aipim.d.xinge.XinGeUtil;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.d.xinge.db.XGNotification;
import com.fenvatia.aipim.m.base.BaseActivity;

import mellerel.doc.reader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 消息
 */
public class DMessageCenterActivity extends BaseActivity implements View.OnClickListener {
	
	public static final String TAG = "DMessageCenterActivity";
	
	/**
	 * Page name shared by the analytics page start in onResume and page end in onPause, so both
	 * calls refer to the same page.
	 */
	private final String mPageName = TAG;
    
    /**
     * Latest loaded and sorted notifications; each load replaces the whole list rather than
     * changing it in place.
     */
    private List<XGNotification> XGNotificationList;
    
    /**
     * Visible only when the loaded list is null or empty.
     */
    private LinearLayout noMessageTipLayout;
    
    
    private ListView lvMsg;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.b_msg_center);
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume, not only in onCreate, means a message marked read in the
		// detail screen shows as read when the user comes back.
		loadData();
		//友盟统计
		MobclickAgent.onPageStart(mPageName);
		// The analytics resume and pause calls are paired across onResume and onPause.
		MobclickAgent.onResume(this);  
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
    
    
    private List<XGNotification> getTestData(){
    	final List<XGNotification> test = new ArrayList<XGNotification>();
    	final XGNotification a = new XGNotification(1,1L,"a","a","a",1,"2015-04-22 2:11:11",0,"aa",System.currentTimeMillis() - 8*24*3600*1000L);
    	final XGNotification b = new XGNotification(1,1L,"b","b","b",1,"2015-04-22 2:11:11",0,"aa",System.currentTimeMillis() - 2*24*3600*1000L);
    	final XGNotification c = new XGNotification(1,1L,"c","c","c",1,"2015-04-22 2:11:11",0,"aa",System.currentTimeMillis() - 1*24*3600*1000L);
    	final XGNotification d = new XGNotification(1,1L,"d","d","d",1,"2015-04-22 2:11:11",0,"aa",System.currentTimeMillis());
    	final XGNotification e = new XGNotification(1,1L,"e","e","e",1,"2015-04-22 2:11:11",0,"aa",System.currentTimeMillis() - 3*24*3600*1000L);
    	final XGNotification f = new XGNotification(1,1L,"f","f","f",1,"2015-04-22 2:11:11",0,"aa",System.currentTimeMillis() - 4*24*3600*1000L);
	    test.add(a);
	    test.add(d);
	    test.add(d);
	    test.add(c);
	    test.add(b);
	    test.add(e);
	    test.add(f);
	    test.add(b);
	    
	    return test;
    }
    
	/**
	 * The notification read runs off the main thread, and all view changes are posted back with
	 * runOnUiThread, since Android views may only be touched on the UI thread.
	 */
	private void loadData() {
		new Thread(new Runnable(){

			@Override
			public void run() {
				List<XGNotification> notification = XinGeUtil.getAllNotification(DMessageCenterActivity.this);
	    		Collections.sort(notification,new Comparator<XGNotification>(){
					@Override
					public int compare(XGNotification lhs, XGNotification rhs) {
	    				// Arguments are reversed so newer times sort first: for lhs 300 and rhs
	    				// 100, Long.compare(100, 300) returns -1, so the item with time 300 goes
	    				// ahead.
	    				return Long.compare(rhs.getGenerate_time(), lhs.getGenerate_time());
					}
	    		});
				// Assigned before posting, so the Runnable below reads the sorted list.
				XGNotificationList = notification;
				DMessageCenterActivity.this.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						if (XGNotificationList != null && XGNotificationList.size() > 0 ) {
							noMessageTipLayout.setVisibility(View.GONE);
						} else {
							noMessageTipLayout.setVisibility(View.VISIBLE);
						}
					    // A new adapter per load also starts with delete mode off and every check
					    // flag false.
					    lvMsg.setAdapter(new MessageListAdapter(DMessageCenterActivity.this, XGNotificationList));
						lvMsg.setOnItemClickListener(onItemClickListener); 
					}
				});
			}
			
		}).start();
	}
    
	private void initUI(){
		findViewById(R.id.ll_btn_setting_back).setOnClickListener(this);
		noMessageTipLayout = (LinearLayout) findViewById(R.id.no_message_tip_layout);
		lvMsg = (ListView) findViewById(R.id.lv_msg);
	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ){
		case R.id.ll_btn_setting_back:
			this.finish();
			break;
		}
	}
	
	 private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long ids) {
				// The adapter is read back from the ListView, so a tap always acts on the list
				// from the latest load.
				MessageListAdapter msgAdapter = (MessageListAdapter) lvMsg.getAdapter();
				//  如果是删除状态
				if ( msgAdapter.deleteMode ) {
					// 切换当前选中状态
					if ( msgAdapter.isChecked(position) ) {
						msgAdapter.unChecked(position);
					} else {
						msgAdapter.checked(position);
					}
					msgAdapter.notifyDataSetChanged();
				} else {// 不是删除状态
					// The row's message is looked up again by UUID, so the read flag is written to
					// the stored record, and that stored copy is what gets passed to the detail
					// screen.
					XGNotification msg = (XGNotification) msgAdapter.getItem(position);
					msg.getNotificationActionType();
					NotificationController controll = NotificationController.getInstance(DMessageCenterActivity.this);
					XGNotification tempMsg = controll.findByUUId(msg.getUuid());
					if ( tempMsg != null ) {
						tempMsg.setRead(true);
						controll.update(tempMsg);
					}
					// 跳转
					Intent intent = new Intent(DMessageCenterActivity.this, DShowMessageActivity.class);
					intent.putExtra("XGNotification",tempMsg);
					DMessageCenterActivity.this.startActivity(intent);
					
				}
			}
	    	
	    };
	    
	
	/**
	 * Adapter over a fixed list whose size sets the length of the checked array once, so the list
	 * must not change size while this adapter is in use. deleteMode is a public flag read by the
	 * click listener; while it is false, taps open messages.
	 */
	class MessageListAdapter extends BaseAdapter {

		private List<XGNotification> msgList;
		private LayoutInflater mInflater;
		private boolean[] checked;

		public boolean deleteMode = false;

		public MessageListAdapter(Context context, List<XGNotification> msgList) {
			this.msgList = msgList;
			this.mInflater = LayoutInflater.from(context);

			// msgList must be non-null here, because its size sets the length of checked.
			checked = new boolean[this.msgList.size()];
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		public void checked(int i) {
			// Positions at or past the end of the list are ignored rather than throwing.
			if (i < msgList.size())
				checked[i] = true;
		}

		public boolean isChecked(int i) {
			if (i < msgList.size())
				return checked[i];
			else
				return false;
		}

		public void unChecked(int i) {
			if (i < msgList.size())
				checked[i] = false;
		}
		
		/**
		 * Clears every check flag without changing deleteMode.
		 */
		public void resetChecked(){
			int len = msgList.size();
			for(int i = 0 ; i < len; i++){
				checked[i] = false;
			}
		}
		
		@Override
		public int getCount() {
			return msgList.size();
		}

		@Override
		public Object getItem(int position) {
			return msgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row positions are used as ids, so an id belongs to a position, not to a message, and
			// changes when the list is reloaded.
			return position;
		}
		
		/**
		 * Returns the index of the first message in a group (0 today, 1 yesterday, 2 this week but
		 * not today or yesterday, 3 everything else), or -1 if none matches or type is outside
		 * 0-3. The list is sorted newest first, so the first match is where that group's heading
		 * goes. Each call scans from the start.
		 */
		private int getShowTopTimePosition(int type) {
			int position   = -1;
			int len  = getCount();
			switch( type ) {
			case 0:
				for( int index = 0; index < len; index ++ ) {
					XGNotification msg = (XGNotification) getItem(index);
					Date date = new Date(msg.getGenerate_time());
					if ( CalendarUtil.isToday(date) ) {
						position = index;
						break;
					}
				}
				break;
			case 1:
				for( int index = 0; index < len; index ++ ) {
					XGNotification msg = (XGNotification) getItem(index);
					Date date = new Date(msg.getGenerate_time());
					if ( CalendarUtil.isYesterday(date) ) {
						position = index;
						break;
					}
				}
				break;
			case 2:
				for( int index = 0; index < len; index ++ ) {
					XGNotification msg = (XGNotification) getItem(index);
					Date date = new Date(msg.getGenerate_time());
					if ( CalendarUtil.isThisWeek(date) && !CalendarUtil.isToday(date) && !CalendarUtil.isYesterday(date)){
						position = index;
						break;
					}			
				}
				break;
			case 3:
				for( int index = 0; index < len; index ++ ) {
					XGNotification msg = (XGNotification) getItem(index);
					Date date = new Date(msg.getGenerate_time());
					// Group 3 is the complement of groups 0 to 2.
					if ( !CalendarUtil.isThisWeek(date) && !CalendarUtil.isYesterday(date) && !CalendarUtil.isToday(date)){
						position = index;
						break;
					}			
				}
				break;
			}
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			View v = null;
			// Inflates once and caches the child views in the tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				v = mInflater.inflate(R.layout.b_msg_center_list_item_new, null);
				holder.tvTitle = (TextView) v.findViewById(R.id.tv_title);
				holder.tvContent = (TextView) v.findViewById(R.id.tv_content);
				holder.tvTop   = (TextView) v.findViewById(R.id.tv_top_time);
				holder.ivReadlogo = (ImageView) v.findViewById(R.id.iv_msg_logo);

				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ViewHolder) v.getTag();
			}

			if (deleteMode) {
				boolean isChecked = checked[position];
			}
			XGNotification msg = (XGNotification) getItem(position);
			holder.tvTitle.setText(msg.getTitle());
			holder.tvContent.setText(msg.getContent());
			String s = msg.getUpdate_time();
			
			// 是否已读处理
			if ( msg.isRead()) {
				// INVISIBLE rather than GONE keeps the row layout the same whether the message is
				// read or unread.
				holder.ivReadlogo.setVisibility(View.INVISIBLE);
			} else {
				holder.ivReadlogo.setVisibility(View.VISIBLE);
			}
			
			if (s != null)
				s.split(" ");
			Date date = new Date(msg.getGenerate_time());
			
			
			// Hidden first, because a recycled row may still show the heading from its previous
			// position.
			holder.tvTop.setVisibility(View.GONE);
			// flag stops a later check from adding a second heading. Example: with today's
			// messages at 0 and 1 and yesterday's at 2, row 0 gets the today heading, row 1 none
			// (the first today index is 0), and row 2 the yesterday heading.
			boolean flag = false;
			if (CalendarUtil.isToday(date) && getShowTopTimePosition(0) == position) {
				holder.tvTop.setVisibility(View.VISIBLE);
				holder.tvTop.setText(getString(R.string.d_message_today));
				flag = true;
			}
			
			if (CalendarUtil.isYesterday(date) && flag == false && getShowTopTimePosition(1) == position ) {
				holder.tvTop.setVisibility(View.VISIBLE);
				holder.tvTop.setText(getString(R.string.d_message_yestoday));
				 flag = true;
			}
			
			// A date from today or yesterday can also count as this week; flag keeps such rows
			// from matching here as well.
			if (CalendarUtil.isThisWeek(date) && flag == false && getShowTopTimePosition(2) == position){
				holder.tvTop.setVisibility(View.VISIBLE);
				holder.tvTop.setText(getString(R.string.d_message_this_week));
				flag = true;
			}			
			
			// Reached for dates outside this week, and shown only on the first such row.
			if (!flag && getShowTopTimePosition(3) == position){
				holder.tvTop.setVisibility(View.VISIBLE);
				holder.tvTop.setText(getString(R.string.d_message_before));
			}
			return v;
		}
		
		private final class ViewHolder {
			public TextView tvTitle;
			public TextView tvContent;
			public TextView tvTop;
			public ImageView ivReadlogo;
		}
	}
	
	public boolean isToday(long date) {
		return false;
	}

	public boolean isYesterday(long date) {
		return false;
	}

	public boolean isThisWeek(long time) {
		return false;
	}
	
}
