// Stand-in for the Microsoft Live SDK's LiveOperationException, which no registry here serves: a
// request the drive could not carry out.
package com.microsoft.live;

public class LiveOperationException extends Exception {
  public LiveOperationException(String message) {
    super(message);
  }
}
