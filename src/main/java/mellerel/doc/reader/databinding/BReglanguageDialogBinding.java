/*
 * Exposes the single ListView of the b_reglanguage_dialog layout together with its LinearLayout
 * root. inflate builds the layout detached and attaches it only when asked; bind checks that the
 * list is present and throws otherwise.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class BReglanguageDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListView bOcrLanguageListview;

  private BReglanguageDialogBinding(LinearLayout rootView, ListView bOcrLanguageListview) {
    this.rootView = rootView;
    this.bOcrLanguageListview = bOcrLanguageListview;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BReglanguageDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, or addView throws NullPointerException.
   */
  public static BReglanguageDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.b_reglanguage_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BReglanguageDialogBinding bind(View rootView) {
    int id;
    missingId: {
      // The only required child; when it is absent, the message names b_ocr_language_listview.
      id = R.id.b_ocr_language_listview;
      ListView bOcrLanguageListview = rootView.findViewById(id);
      if (bOcrLanguageListview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new BReglanguageDialogBinding((LinearLayout) rootView, bOcrLanguageListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
