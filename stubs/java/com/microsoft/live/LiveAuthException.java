// Stand-in for the Microsoft Live SDK's LiveAuthException, which no registry here serves: a failed
// sign-in (the plain sign-in of this stand-in never fails).
package com.microsoft.live;

public class LiveAuthException extends Exception {
  public LiveAuthException(String message) {
    super(message);
  }
}
