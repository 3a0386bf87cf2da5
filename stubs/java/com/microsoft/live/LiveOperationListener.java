// Stand-in for the Microsoft Live SDK's LiveOperationListener, which no registry here serves: told
// how a request to the drive ended.
package com.microsoft.live;

public interface LiveOperationListener {
  void onComplete(LiveOperation operation);

  void onError(LiveOperationException exception, LiveOperation operation);
}
