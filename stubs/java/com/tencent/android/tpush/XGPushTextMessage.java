// Stand-in for the Tencent XG push SDK's XGPushTextMessage, which no registry here serves: a text
// message read from the delivered broadcast's content and customContent extras.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {
  private final String mContent;
  private final String mCustomContent;

  XGPushTextMessage(Intent intent) {
    mContent = intent.getStringExtra("content");
    mCustomContent = intent.getStringExtra("customContent");
  }

  public String getContent() {
    return mContent;
  }

  public String getCustomContent() {
    return mCustomContent;
  }
}
