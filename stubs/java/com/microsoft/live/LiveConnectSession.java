// Stand-in for the Microsoft Live SDK's LiveConnectSession, which no registry here serves: a
// signed-in session, holding the local folder the drive is kept in.
package com.microsoft.live;

import java.io.File;

public class LiveConnectSession {
  final File mRoot;

  LiveConnectSession(File root) {
    mRoot = root;
  }
}
