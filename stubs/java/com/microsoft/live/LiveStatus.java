// Stand-in for the Microsoft Live SDK's LiveStatus, which no registry here serves: the sign-in
// state a LiveAuthListener is told; the plain sign-in of this stand-in always connects.
package com.microsoft.live;

public enum LiveStatus {
  CONNECTED
}
