// Stand-in for the Microsoft Live SDK's LiveAuthListener, which no registry here serves: told how a
// sign-in ended.
package com.microsoft.live;

public interface LiveAuthListener {
  void onAuthComplete(LiveStatus status, LiveConnectSession session, Object userState);

  void onAuthError(LiveAuthException exception, Object userState);
}
