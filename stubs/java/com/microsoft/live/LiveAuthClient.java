// Stand-in for the Microsoft Live SDK's LiveAuthClient, which no registry here serves. Sign-in is
// plain: initialize and login both answer CONNECTED at once with a session whose drive is the
// folder named by the system property "onedrive.stub.dir", by default "onedrive" in the app's
// files dir.
package com.microsoft.live;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class LiveAuthClient {
  private final Context mContext;

  public LiveAuthClient(Context context, String clientId) {
    mContext = context;
  }

  public void initialize(Iterable<String> scopes, LiveAuthListener listener) {
    String defaultDir = new File(mContext.getFilesDir(), "onedrive").getPath();
    LiveConnectSession session = new LiveConnectSession(new File(System.getProperty("onedrive.stub.dir", defaultDir)));
    listener.onAuthComplete(LiveStatus.CONNECTED, session, null);
  }

  public void login(Activity activity, Iterable<String> scopes, LiveAuthListener listener) {
    initialize(scopes, listener);
  }
}
