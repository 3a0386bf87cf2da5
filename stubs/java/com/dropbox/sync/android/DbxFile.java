// Stand-in for the Dropbox Sync SDK's DbxFile, which no registry here serves: an open file of the
// local folder behind DbxFileSystem, written through its write stream.
package com.dropbox.sync.android;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DbxFile {
  private final File mFile;
  private FileOutputStream mWriteStream;

  DbxFile(File file) {
    mFile = file;
  }

  public FileOutputStream getWriteStream() throws IOException {
    close();
    mWriteStream = new FileOutputStream(mFile);
    return mWriteStream;
  }

  public void close() {
    if (mWriteStream != null) {
      try {
        mWriteStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      mWriteStream = null;
    }
  }
}
