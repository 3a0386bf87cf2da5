// Stand-in for the Tencent XG push SDK's XGPushBaseReceiver, which no registry here serves. A
// broadcast with action ACTION_PUSH delivered on this machine becomes the callback its "type" extra
// names: "register" (extras errorCode, token), "unregister" (errorCode), "setTag" and "deleteTag"
// (errorCode, tagName), "text" (content, customContent), "showed" (msgId long, title, content,
// notificationActionType int, activity) or "clicked" (actionType long, customContent).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
  public static final String ACTION_PUSH = "com.tencent.android.tpush.action.PUSH_MESSAGE";

  @Override
  public void onReceive(Context context, Intent intent) {
    String type = intent.getStringExtra("type");
    int errorCode = intent.getIntExtra("errorCode", 0);
    if ("register".equals(type)) {
      onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
    } else if ("unregister".equals(type)) {
      onUnregisterResult(context, errorCode);
    } else if ("setTag".equals(type)) {
      onSetTagResult(context, errorCode, intent.getStringExtra("tagName"));
    } else if ("deleteTag".equals(type)) {
      onDeleteTagResult(context, errorCode, intent.getStringExtra("tagName"));
    } else if ("text".equals(type)) {
      onTextMessage(context, new XGPushTextMessage(intent));
    } else if ("showed".equals(type)) {
      onNotifactionShowedResult(context, new XGPushShowedResult(intent));
    } else if ("clicked".equals(type)) {
      onNotifactionClickedResult(context, new XGPushClickedResult(intent));
    }
  }

  public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

  public abstract void onUnregisterResult(Context context, int errorCode);

  public abstract void onSetTagResult(Context context, int errorCode, String tagName);

  public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

  public abstract void onTextMessage(Context context, XGPushTextMessage message);

  public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

  public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);
}
