// Stand-in for the Microsoft Live SDK's LiveOperation, which no registry here serves: a finished
// request to the drive and the JSON it answered.
package com.microsoft.live;

import org.json.JSONObject;

public class LiveOperation {
  private final JSONObject mResult;

  LiveOperation(JSONObject result) {
    mResult = result;
  }

  public JSONObject getResult() {
    return mResult;
  }
}
