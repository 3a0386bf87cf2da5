// Stand-in for the Tencent XG push SDK's XGPushShowedResult, which no registry here serves: a
// shown notification read from the delivered broadcast's msgId, title, content,
// notificationActionType and activity extras.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult {
  private final long mMsgId;
  private final String mTitle;
  private final String mContent;
  private final int mNotificationActionType;
  private final String mActivity;

  XGPushShowedResult(Intent intent) {
    mMsgId = intent.getLongExtra("msgId", 0L);
    mTitle = intent.getStringExtra("title");
    mContent = intent.getStringExtra("content");
    mNotificationActionType = intent.getIntExtra("notificationActionType", 0);
    mActivity = intent.getStringExtra("activity");
  }

  public long getMsgId() {
    return mMsgId;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getContent() {
    return mContent;
  }

  public int getNotificationActionType() {
    return mNotificationActionType;
  }

  public String getActivity() {
    return mActivity;
  }
}
