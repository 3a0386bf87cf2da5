// Stand-in for the Tencent XG push SDK's XGPro, which no registry here serves: enabling the Pro
// features is accepted and does nothing, as there is no push server behind this stand-in.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPro {
  public static void enableXGPro(Context context, boolean enable) {
  }
}
