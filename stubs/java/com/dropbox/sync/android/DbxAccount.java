// Stand-in for the Dropbox Sync SDK's DbxAccount, which no registry here serves: a linked account,
// holding the local folder its files are kept in.
package com.dropbox.sync.android;

import java.io.File;

public class DbxAccount {
  final File mRoot;

  DbxAccount(File root) {
    mRoot = root;
  }
}
