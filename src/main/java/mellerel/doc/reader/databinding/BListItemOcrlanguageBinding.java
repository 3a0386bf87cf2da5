/*
 * Exposes the CheckBox and TextView of one b_list_item_ocrlanguage row so a caller can set and
 * read them directly. Rows come from inflate, which builds the layout detached and optionally adds
 * it to a parent, or from bind on an existing root. bind requires both children and throws, naming
 * the first one that is absent.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class BListItemOcrlanguageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CheckBox dCheckBox;

  public final TextView ocrLanguageType;

  private BListItemOcrlanguageBinding(LinearLayout rootView, CheckBox dCheckBox,
      TextView ocrLanguageType) {
    this.rootView = rootView;
    this.dCheckBox = dCheckBox;
    this.ocrLanguageType = ocrLanguageType;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BListItemOcrlanguageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BListItemOcrlanguageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent true with a null parent throws
    // at addView below.
    View root = inflater.inflate(R.layout.b_list_item_ocrlanguage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BListItemOcrlanguageBinding bind(View rootView) {
    int id;
    missingId: {
      // If the check box is missing, the block exits before the text view is tried, so only
      // d_check_box is reported even when both are absent.
      id = R.id.d_check_box;
      CheckBox dCheckBox = rootView.findViewById(id);
      if (dCheckBox == null) {
        break missingId;
      }

      id = R.id.ocr_language_type;
      TextView ocrLanguageType = rootView.findViewById(id);
      if (ocrLanguageType == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new BListItemOcrlanguageBinding((LinearLayout) rootView, dCheckBox, ocrLanguageType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
