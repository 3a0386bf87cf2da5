// Stand-in for the Microsoft Live SDK's LiveUploadOperationListener, which no registry here serves:
// told how an upload to the drive ended.
package com.microsoft.live;

public interface LiveUploadOperationListener {
  void onUploadCompleted(LiveOperation operation);

  void onUploadFailed(LiveOperationException exception, LiveOperation operation);

  void onUploadProgress(int totalBytes, int bytesRemaining, LiveOperation operation);
}
