/*
 * Handles taps on notifications posted by XinGeUtil.showNotification. The broadcast carries a uuid
 * and a command; the receiver loads the saved record for that uuid, marks it read and stores it.
 * It then opens either the market page for the stored package name or the stored URL. Broadcasts
 * missing either extra, or whose uuid has no record, are ignored.
 */
package com.fenvatia.aipim.d.xinge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.d.xinge.db.XGNotification;

import mellerel.doc.reader.R;

public class NotificationListenerReceiver extends BroadcastReceiver{

    /**
     * Action set on the click intent that XinGeUtil.showNotification builds for this receiver.
     */
    public static final String ACTION_NOTIFICATION ="com.fenvatia.android.aipim.action_notification";
    @Override
    public void onReceive(Context context, Intent paramIntent) {
        Log.e("收到点击广播", "收到点击广播");
        if(paramIntent == null){
            return;
        }
        
        //接下来开始做自己的业务
        String uuid= paramIntent.getStringExtra("uuid");
        String command = paramIntent.getStringExtra("command");
        XGNotification xgNotification;
        Intent intent ;
        if(uuid!=null && command!=null)
        {
        	//根据uuid查通知
        	xgNotification = NotificationController.getInstance(context).findByUUId(uuid);
        	if(xgNotification==null)
        	{
        		return;
        	}
        	// The record is marked read before any launch, so it stays read even if no app can
        	// handle the view intent.
        	xgNotification.setRead(true);
        	NotificationController.getInstance(context).update(xgNotification);
        	if(command.equals("command_open_market"))
        	{
        		// For this command, the activity field holds the package name that
        		// MessageReceiver.dealCommand saved.
        		String url = "market://details?id="+xgNotification.getActivity(); 
            	Uri uri = Uri.parse(url); 
            	intent = new Intent(Intent.ACTION_VIEW, uri); 
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	try
            	{
            		// startActivity throws when nothing can handle the intent; the catch shows a
            		// toast instead of letting the receiver fail.
            		context.startActivity(intent);
            	}catch(Exception e)
            	{
            		ToastUtil.showLollipopToast(context.getResources().getString(R.string.about_no_install_market), context);
            	}
        	}else if(command.equals("command_open_url"))
        	{
        		// Here the activity field holds the URL saved from httpUrl; an empty value ends
        		// handling.
        		String url = xgNotification.getActivity();
        		if(TextUtils.isEmpty(url))
        		{
        			return;
        		}
        		Uri uri = Uri.parse(url); 
            	intent = new Intent(Intent.ACTION_VIEW); 
            	intent.setData(uri);
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	try
            	{
            		context.startActivity(intent);
            	}catch(Exception e)
            	{
            		// The same string resource as in the market case is shown.
            		ToastUtil.showLollipopToast(context.getResources().getString(R.string.about_no_install_market), context);
            	}
        	}
        	
        }
    }
}
