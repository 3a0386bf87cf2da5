// Stand-in for the Tencent XG push SDK's XGPushClickedResult, which no registry here serves: a
// notification click (action type 0) or clear (2) read from the delivered broadcast's actionType
// and customContent extras.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {
  private final long mActionType;
  private final String mCustomContent;

  XGPushClickedResult(Intent intent) {
    mActionType = intent.getLongExtra("actionType", 0L);
    mCustomContent = intent.getStringExtra("customContent");
  }

  public long getActionType() {
    return mActionType;
  }

  public String getCustomContent() {
    return mCustomContent;
  }
}
