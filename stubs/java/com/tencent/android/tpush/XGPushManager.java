// Stand-in for the Tencent XG push SDK's XGPushManager, which no registry here serves: registration
// always succeeds and is reported to the app's XGPushBaseReceiver as a "register" broadcast with
// error code 0 and a token made from the package name.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {
  public static void registerPush(Context context) {
    String packageName = context.getPackageName();
    Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH).setPackage(packageName);
    intent.putExtra("type", "register");
    intent.putExtra("errorCode", 0);
    intent.putExtra("token", UUID.nameUUIDFromBytes(packageName.getBytes()).toString());
    context.sendBroadcast(intent);
  }
}
