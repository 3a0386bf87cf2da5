// Stand-in for the Dropbox Sync SDK's DbxException, which no registry here serves: a failure of the
// local file system behind the stand-in; Unauthorized when no account is linked.
package com.dropbox.sync.android;

public class DbxException extends Exception {
  public DbxException(String message) {
    super(message);
  }

  public static class Unauthorized extends DbxException {
    public Unauthorized(String message) {
      super(message);
    }
  }
}
