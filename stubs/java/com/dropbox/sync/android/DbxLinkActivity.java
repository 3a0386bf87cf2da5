// Stand-in for the Dropbox Sync SDK's sign-in screen, which no registry here serves: the account is
// already linked by DbxAccountManager.startLink, so it answers RESULT_OK and closes.
package com.dropbox.sync.android;

import android.app.Activity;
import android.os.Bundle;

public class DbxLinkActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setResult(RESULT_OK);
    finish();
  }
}
