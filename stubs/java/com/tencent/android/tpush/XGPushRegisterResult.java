// Stand-in for the Tencent XG push SDK's XGPushRegisterResult, which no registry here serves: the
// device token of a registration.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
  private final String mToken;

  XGPushRegisterResult(String token) {
    mToken = token;
  }

  public String getToken() {
    return mToken;
  }
}
