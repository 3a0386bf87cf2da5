// Stand-in for the Dropbox Sync SDK's DbxPath, which no registry here serves: a path from the
// account's root, one name per step.
package com.dropbox.sync.android;

public class DbxPath {
  public static final DbxPath ROOT = new DbxPath("");

  final String mPath;

  private DbxPath(String path) {
    mPath = path;
  }

  public DbxPath(DbxPath parent, String name) {
    this(parent.mPath + "/" + name);
  }
}
