/*
 * Receives push-service callbacks, logging registration and tag results and saving notification
 * records. When the service shows a notification, its fields are stored with timestamps. A text
 * message whose content is JSON with a non-empty logoUrl starts a background logo download in
 * loadWebLogo. Only after the download succeeds does dealCommand pick the localized title and
 * content, post a system notification through XinGeUtil.showNotification, and save a matching
 * record keyed by a random UUID. NotificationListenerReceiver later uses that UUID to find the
 * record when the notification is tapped.
 */
package com.fenvatia.aipim.d.xinge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.d.xinge.db.XGNotification;
import com.fenvatia.aipim.m.util.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver{
	/**
	 * Tag used for every log line this receiver writes.
	 */
	public static final String LogTag = "TPushReceiver";
	
	/**
	 * 消息展示回调
	 */
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {

		Log.d(LogTag, "aaaaaaaaaaaaaaaa");
		
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		
		XGNotification n = new XGNotification();
		
		n.setMsg_id(notifiShowedRlt.getMsgId());
		n.setTitle(notifiShowedRlt.getTitle());
		n.setContent(notifiShowedRlt.getContent());
		//点击的intent类型
		n.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
		//Activity的full name
		n.setActivity(notifiShowedRlt.getActivity());
		// Two time forms are stored: a second-precision local text for display and epoch
		// milliseconds for sorting or formatting later.
		SimpleDateFormat formatthis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatthis.format(Calendar.getInstance().getTime());
		n.setUpdate_time(date);
		n.setGenerate_time(System.currentTimeMillis());

		// The record is written through the controller instance obtained for this context.
		NotificationController.getInstance(context).save(n);
	}
	
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {

			return;
		}
		
		String text = "";
		// Error code 0 means success in each of these result callbacks; any other code is appended
		// to the log text.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);
	
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
	
		if (context == null) {

			return;
		}
		
		String text = "";
		
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
	
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	
		if (context == null) {

			return;
		}
		
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
	
	}
	
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {

		if (context == null || message == null) {

			return;
		}
		String text = "";
		
		// Action type 0 is logged as opened and 2 as cleared; any other type leaves text empty, so
		// an empty line is logged.
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == 2L) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}

		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Only a non-empty custom payload is parsed; a malformed payload is printed by the catch
		// and otherwise ignored.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// isNull is true both for a missing key and for a JSON null, so getString runs
				// only when a real value is present.
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		Log.d(LogTag, text);
	
	}
	
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
	
		if (context == null || message == null) {

			return;
		}
		
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
			message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(LogTag, text);
	
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		Log.d(LogTag, "bbbbbbbbbbbbbb");
		// 获取自定义key-value
		
		String text = "收到消息:" + message.toString();
		String customContent = message.getCustomContent();
		
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		Log.d(LogTag, text);
		
		//消息内容为json，例如：
		//{"logoUrl":"",
		//"default":[{"title":"aaa","content":"aaaaa"}],
		//"zth":[{"title":"aaa","content":"bbbbbb"}],
		//"command":"command_open_market",
		//"packageName":"com.fenvatia.android.aipim"}
		String jsonStr = message.getContent();
		// The message content is expected to be non-null; trimming removes surrounding whitespace
		// before parsing.
		jsonStr = jsonStr.trim();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonStr);
			// getString throws when logoUrl is absent, so such a message is logged as a JSON error
			// and no notification is shown.
			String logoUrl = jsonObject.getString("logoUrl");
			logoUrl = logoUrl.trim();
			// loadWebLogo returns at once on an empty URL, so a message with "logoUrl":"" also
			// produces no notification.
			loadWebLogo(logoUrl,context,jsonObject);
		} catch (JSONException e) {
			Log.e(LogTag, e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * 处理服务器下发命令
	 * @param jsonObject 服务器下发json 
	 * @param context
	 * @param logoUrl logo网址
	 * @param logoBitmap logo图片对象
	 */
	private void dealCommand(JSONObject jsonObject,Context context,String logoUrl,Bitmap logoBitmap)
	{
		JSONArray jsonArray = null;
		// One UUID per command ties the click intent of the posted notification to the record
		// saved below.
		UUID uuid = UUID.randomUUID(); 
		String uuidStr = uuid.toString();
		String command;
		NotificationBarInfo notificationBarInfo;
		XGNotification n;
		String title,content;
		// The array keyed by the system language is tried first, with "default" as the fallback;
		// for example, language "zth" uses the "zth" array when present. If neither key exists,
		// the method returns without showing anything.
		String language = SystemUtil.getCurrentSystemLanguage();
		language = language.trim();
		
		try {
			 jsonArray = jsonObject.getJSONArray(language);
		} catch (JSONException e) {
			try {
				jsonArray = jsonObject.getJSONArray("default");
			} catch (JSONException e1) {
				Log.e(LogTag, "解析json出错");
				e1.printStackTrace();
				return;
			}
		}
		try {
			command = jsonObject.getString("command");
			// Only the first element of the chosen array supplies the title and content; an empty
			// array throws and is caught below.
			title = jsonArray.getJSONObject(0).getString("title");
			content = jsonArray.getJSONObject(0).getString("content");

			// The notification ID is random in 0..9999 and also serves as the PendingIntent
			// request code; posting with an ID already in use replaces that notification.
			notificationBarInfo = new NotificationBarInfo(new Random().nextInt(10000), title, title, content, logoUrl);
			notificationBarInfo.setUuid(uuidStr);
			notificationBarInfo.setCommand(command);

			// The notification is posted before any record fields are read, so it is still shown
			// when a JSON error below skips the save.
			XinGeUtil.showNotification(context, notificationBarInfo,logoBitmap);
			
			n = new XGNotification();
			
			n.setTitle(title);
			n.setContent(content);
			n.setUuid(uuidStr);
			
			// Action type 4 stores the package name and type 5 stores the URL in the activity
			// field, which the click receiver reads back for the same commands. Any other command
			// saves a record with neither set.
			if(command.equals("command_open_market"))
			{
				n.setNotificationActionType(4);
				String packageName = jsonObject.getString("packageName");
				n.setActivity(packageName);
				
			}
			else if(command.equals("command_open_url"))
			{
				n.setNotificationActionType(5);
				// httpUrl comes from the same localized array element as the title, not from the
				// top level.
				String urlPath = jsonArray.getJSONObject(0).getString("httpUrl");
				n.setActivity(urlPath);
			}
			
			SimpleDateFormat formatthis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        String date = formatthis.format(Calendar.getInstance().getTime());
			n.setUpdate_time(date);
			n.setGenerate_time(System.currentTimeMillis());
			NotificationController.getInstance(context).save(n);
			
		} catch (JSONException e) {
			Log.e(LogTag, "解析json出错");
			e.printStackTrace();
			return;
		}
	}
	
	private void loadWebLogo(String logoUrl,Context context,JSONObject jsonObject)
	{
		if(TextUtils.isEmpty(logoUrl))
		{
			return;
		}
		// The download runs on a background thread, since network access is not allowed on the
		// main thread; onPostExecute then runs on the main thread, where dealCommand posts the
		// notification using the captured JSON and context.
		new AsyncTask<Object, Object, Object>() { 
			   Bitmap logoBitmap ;  
			   boolean isDone = false;
		    @Override 
			protected Object doInBackground(Object... params) {
		    	try {
		    		// Any failure, such as a malformed URL or a timeout, leaves isDone false, so
		    		// no notification is posted.
		    		logoBitmap = ImageUtil.getImage(logoUrl);
		    		isDone = true;
				} catch (Exception e) {
					isDone = false;
					Log.e(LogTag,"载入logo出错");
				}
				return null;
			} 

			@Override
			protected void onPostExecute(Object result) { 
				 super.onPostExecute(result); 
				 if(isDone)
				 {
					 // A download that completes but cannot be decoded yields null and is dropped
					 // as well.
					 if(logoBitmap == null)
					 {
						 return;
					 }
					 dealCommand(jsonObject,context,logoUrl,logoBitmap);
				 }
			}   
		}.execute();
	}
}
