/*
 * Turns a notification tap into a launch of the pay activity. The incoming action and all extras
 * are copied, so the activity can tell the PDF and edit cases apart by action.
 */
package com.fenvatia.aipim.d.xinge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvatia.aipim.d.activity.DDocPayActivity;

public class TipBuyNotificationListenerReceiver extends BroadcastReceiver{

    public static final String ACTION_PDF_NOTIFICATION ="com.fenvatia.android.aipim.action_PDF_notification";
    public static final String ACTION_EDIT_NOTIFICATION = "com.fenvatia.android.aipim.action_edit_notification";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("收到点击广播", "收到点击广播");
        if(intent == null){
            return;
        }
        NotificationBarInfo n = (NotificationBarInfo)intent.getSerializableExtra("NotificationBarInfo");
        Intent payIntent = new Intent(context, DDocPayActivity.class);
        payIntent.setAction(intent.getAction());
        // putExtras copies every extra of the incoming intent, including the serialized
        // NotificationBarInfo.
        payIntent.putExtras(intent);
        // NEW_TASK is needed because a receiver's context is not an activity.
        payIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(payIntent);
    }
}
