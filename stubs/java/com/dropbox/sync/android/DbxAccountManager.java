// Stand-in for the Dropbox Sync SDK's DbxAccountManager, which no registry here serves. Linking is
// a plain sign-in: startLink links at once (kept in the app's preferences) and opens
// DbxLinkActivity, which answers RESULT_OK to the caller's onActivityResult. The account's files
// live in the folder named by the system property "dropbox.stub.dir", by default "dropbox" in the
// app's files dir.
package com.dropbox.sync.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;

public class DbxAccountManager {
  private final Context mContext;
  private final SharedPreferences mPrefs;

  private DbxAccountManager(Context context) {
    mContext = context;
    mPrefs = context.getSharedPreferences("dropbox_stub", Context.MODE_PRIVATE);
  }

  public static DbxAccountManager getInstance(Context context, String appKey, String appSecret) {
    return new DbxAccountManager(context.getApplicationContext());
  }

  public boolean hasLinkedAccount() {
    return mPrefs.getBoolean("linked", false);
  }

  public DbxAccount getLinkedAccount() {
    if (!hasLinkedAccount()) {
      return null;
    }
    String defaultDir = new File(mContext.getFilesDir(), "dropbox").getPath();
    return new DbxAccount(new File(System.getProperty("dropbox.stub.dir", defaultDir)));
  }

  public void startLink(Activity activity, int requestCode) {
    mPrefs.edit().putBoolean("linked", true).commit();
    activity.startActivityForResult(new Intent(activity, DbxLinkActivity.class), requestCode);
  }

  public void unlink() {
    mPrefs.edit().putBoolean("linked", false).commit();
  }
}
