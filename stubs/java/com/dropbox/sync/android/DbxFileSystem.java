// Stand-in for the Dropbox Sync SDK's DbxFileSystem, which no registry here serves: a linked
// account's folders and files, really kept under its local folder (see DbxAccountManager).
package com.dropbox.sync.android;

import java.io.File;
import java.io.IOException;

public class DbxFileSystem {
  private final File mRoot;

  private DbxFileSystem(File root) {
    mRoot = root;
  }

  public static DbxFileSystem forAccount(DbxAccount account) throws DbxException.Unauthorized {
    if (account == null) {
      throw new DbxException.Unauthorized("no linked account");
    }
    return new DbxFileSystem(account.mRoot);
  }

  public boolean exists(DbxPath path) throws DbxException {
    return new File(mRoot, path.mPath).exists();
  }

  public void createFolder(DbxPath path) throws DbxException {
    File folder = new File(mRoot, path.mPath);
    if (!folder.mkdirs() && !folder.isDirectory()) {
      throw new DbxException("cannot create folder " + folder);
    }
  }

  public DbxFile create(DbxPath path) throws DbxException {
    File file = new File(mRoot, path.mPath);
    file.getParentFile().mkdirs();
    try {
      if (!file.createNewFile()) {
        throw new DbxException("file exists: " + file);
      }
    } catch (IOException e) {
      throw new DbxException(e.getMessage());
    }
    return new DbxFile(file);
  }

  public void delete(DbxPath path) throws DbxException {
    // A folder that still holds files cannot be deleted in this stub and throws, unlike Dropbox,
    // where deleting a folder removes its contents too.
    if (!new File(mRoot, path.mPath).delete()) {
      throw new DbxException("cannot delete " + path.mPath);
    }
  }
}
