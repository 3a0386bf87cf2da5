// Stand-in for the Microsoft Live SDK's LiveConnectClient, which no registry here serves: a small
// working drive over the session's local folder (see LiveAuthClient). "me/skydrive" is its top; a
// folder's id is "folder." and its path below the top, a file's "file." and its path. Each request
// is carried out at once and answered on the calling thread, in the JSON the app reads: a listing
// {"data":[{"name","id"}]}, a new folder {"id"}, a name already taken
// {"error":{"code":"resource_already_exists","message":"... named 'NAME' already exists."}}.
package com.microsoft.live;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LiveConnectClient {
  private static final String HOME = "me/skydrive";
  private static final String FILES = "/files";

  private final File mRoot;

  public LiveConnectClient(LiveConnectSession session) {
    mRoot = session.mRoot;
    mRoot.mkdirs();
  }

  /** Lists the folder a "PATH/files" names. */
  public LiveOperation getAsync(String path, LiveOperationListener listener) {
    String folder = path.endsWith(FILES) ? folderPath(path.substring(0, path.length() - FILES.length())) : null;
    if (folder == null) {
      return fail(listener, "no folder " + path);
    }
    JSONArray data = new JSONArray();
    for (File child : new File(mRoot, folder).listFiles()) {
      Map<String, String> entry = new HashMap<String, String>();
      entry.put("name", child.getName());
      entry.put("id", (child.isDirectory() ? "folder." : "file.") + folder + child.getName());
      data.put(new JSONObject(entry));
    }
    return complete(listener, new JSONObject(Collections.singletonMap("data", data)));
  }

  /** Creates in the folder PATH names the folder named by body's "name". */
  public LiveOperation postAsync(String path, JSONObject body, LiveOperationListener listener) {
    String folder = folderPath(path);
    String name = body.optString("name");
    if (folder == null || name.length() == 0) {
      return fail(listener, "cannot create " + name + " in " + path);
    }
    File target = new File(mRoot, folder + name);
    if (target.exists()) {
      Map<String, String> error = new HashMap<String, String>();
      error.put("code", "resource_already_exists");
      error.put("message", "The resource named '" + name + "' already exists.");
      return complete(listener, new JSONObject(Collections.singletonMap("error", error)));
    }
    if (!target.mkdir()) {
      return fail(listener, "cannot create " + target);
    }
    return complete(listener, new JSONObject(Collections.singletonMap("id", "folder." + folder + name)));
  }

  /** Copies file into the folder PATH names, as filename, replacing a file of that name. */
  public LiveOperation uploadAsync(String path, String filename, File file, LiveUploadOperationListener listener) {
    String folder = folderPath(path);
    try {
      if (folder == null) {
        throw new IOException("no folder " + path);
      }
      try (InputStream in = new FileInputStream(file);
           OutputStream out = new FileOutputStream(new File(mRoot, folder + filename))) {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
          out.write(buffer, 0, length);
        }
      }
    } catch (IOException e) {
      LiveOperation operation = new LiveOperation(null);
      listener.onUploadFailed(new LiveOperationException(e.getMessage()), operation);
      return operation;
    }
    LiveOperation operation = new LiveOperation(new JSONObject(Collections.singletonMap("id", "file." + folder + filename)));
    listener.onUploadCompleted(operation);
    return operation;
  }

  /** The path below the top, ending in "/" unless empty, of an existing folder; else null. */
  private String folderPath(String path) {
    String folder = null;
    if (HOME.equals(path)) {
      folder = "";
    } else if (path != null && path.startsWith("folder.")) {
      folder = path.substring("folder.".length()) + "/";
    }
    return folder != null && new File(mRoot, folder).isDirectory() ? folder : null;
  }

  private static LiveOperation complete(LiveOperationListener listener, JSONObject result) {
    LiveOperation operation = new LiveOperation(result);
    listener.onComplete(operation);
    return operation;
  }

  private static LiveOperation fail(LiveOperationListener listener, String message) {
    LiveOperation operation = new LiveOperation(null);
    listener.onError(new LiveOperationException(message), operation);
    return operation;
  }
}
