// Stand-in for the Tencent XG push SDK's XGPushService, which no registry here serves: the service
// the app starts explicitly below API 11; with no push server it binds nothing and does nothing.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
