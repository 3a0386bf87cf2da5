/*
 * Static helpers around the push SDK and system notifications. register enables pro mode and
 * registers the device for push. showNotification posts a notification whose tap broadcasts to
 * NotificationListenerReceiver. The remaining helpers read custom payloads, list saved records,
 * format times and open market pages.
 */
package com.fenvatia.aipim.d.xinge;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.tencent.android.tpush.XGPro;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.d.xinge.db.XGNotification;

import mellerel.doc.reader.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XinGeUtil {
	/**
	 * A failure to enable pro mode is only logged, so push registration still goes ahead.
	 */
	public final static void register(Context context){
		try {
           // 调用该函数开启信鸽Pro功能
			XGPro.enableXGPro(context, true); 
		} catch (Exception e) {
			Log.e("TPush", "开启信鸽Pro失败", e); 
		}
		//注册推送
		XGPushManager.registerPush(context);
		
		 // Below API 11 the push service is also started explicitly; a start failure is printed
		 // and ignored.
		 if(Build.VERSION.SDK_INT < 11) {
	            Intent intent = new Intent(context, XGPushService.class);
	            try {
	                context.startService(intent);
	            } catch(Exception ex) {
	                ex.printStackTrace();
	            }
	     }
	}
	
	/**
	 * Returns null only for a null message; otherwise it returns a map, which is empty when the
	 * custom content is missing or unparsable. Keys are trimmed, but each value is looked up with
	 * the raw key, so " id " is stored as "id". An error partway through keeps the entries added
	 * before it.
	 */
	public static final HashMap<String, String> getPushData(XGPushClickedResult message){
		if (message == null) {
			return null;
		}
		//自定义数据
		HashMap<String, String> d = new HashMap<String, String>();
		
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				@SuppressWarnings("unchecked")
				Iterator<String> it = obj.keys();  
                while (it.hasNext())  
                {  
                    String rawKey = it.next().toString();
                    String key = rawKey.trim();  
                    String value = obj.getString(rawKey);
                    d.put(key, value);
                }  
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return d;
	}
	
	public static final List<XGNotification> getAllNotification(Context context){
		
		List<XGNotification> list = NotificationController.getInstance(context).findAll();
		return list;
	}
	
	
	public static void showNotification(Context context,NotificationBarInfo notificationBarInfo,Bitmap logoBitmap)
	{
		// The explicit component sends the broadcast only to NotificationListenerReceiver; command
		// and uuid let it find the saved record.
		Intent it = new Intent(context, NotificationListenerReceiver.class);  
		it.setAction(NotificationListenerReceiver.ACTION_NOTIFICATION);  
		it.putExtra("command", notificationBarInfo.getCommand());
		it.putExtra("uuid", notificationBarInfo.getUuid());
		
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// The title is always the app name, and the content is the bar info's content text; the
		// title fields of notificationBarInfo are not used here.
		String notificationTitle = context.getString(R.string.app_name);
		String notificationContent = notificationBarInfo.getContentText();
		
		NotificationManager nm=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		//创建一个Notification创建类Builder对象
		Notification.Builder localBuilder = new Notification.Builder(context);
		
		localBuilder.setContentTitle(notificationTitle).setContentText(notificationContent)
		.setSmallIcon(R.drawable.icon).setLargeIcon(logoBitmap).setAutoCancel(true)
		.setContentIntent(PendingIntent.getBroadcast(context, notificationBarInfo.getNotificationId(), it,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		Notification localNotification = localBuilder.build();
		//把该Notification对象显示出来
		nm.notify(notificationBarInfo.getNotificationId(), localNotification);
		
	}
	
	/**
	 * Formats only hour and minute in the device's default time zone; for example, 0 ms shows as
	 * "00:00" when that zone is UTC.
	 */
	public static String getSystemTimeText(long generate_time)
	{
		String dateString = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		dateString = simpleDateFormat.format(new Date(generate_time));
		return dateString;
	}
	
	/**
	 * Unlike the click receiver, this method does not catch the exception startActivity throws
	 * when no market app is installed, so the caller receives it.
	 */
	public static void gotoMarketToComment(Context context,String packageName)
	{
		 String url = "market://details?id="+ packageName;  
		 Uri uri = Uri.parse(url);  
		 Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		 context.startActivity(intent);  
	}
}
