/*
 * Binds the d_about_en layout, a ScrollView root with text views, an image view and two
 * LinearLayouts. It matches d_about_ch except that it has one URL text view instead of two.
 * Instances come from inflate, which delegates to bind, or directly from bind when
 * DAboutNewBinding binds the view_en subtree. bind checks seven children in a fixed order and
 * throws before any instance exists, naming the first absent ID, so a returned binding never holds
 * a null field.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

/**
 * Class association between view and layout
 */
@SuppressWarnings("all")
public final class DAboutEnBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnAboutOpenUrlEn;

  @NonNull
  public final TextView dAboutVersionEn;

  /**
   * Shares its ID with DAboutChBinding.dServiceEmail; the two stay distinct views only because
   * each binding searches from its own root.
   */
  @NonNull
  public final TextView dServiceEmail;

  @NonNull
  public final ImageView ivAboutBarCodeEn;

  @NonNull
  public final LinearLayout ll01New;

  @NonNull
  public final LinearLayout ll02New;

  @NonNull
  public final TextView tvYinsi;

  private DAboutEnBinding(@NonNull ScrollView rootView, @NonNull TextView btnAboutOpenUrlEn,
      @NonNull TextView dAboutVersionEn, @NonNull TextView dServiceEmail,
      @NonNull ImageView ivAboutBarCodeEn, @NonNull LinearLayout ll01New,
      @NonNull LinearLayout ll02New, @NonNull TextView tvYinsi) {
    this.rootView = rootView;
    this.btnAboutOpenUrlEn = btnAboutOpenUrlEn;
    this.dAboutVersionEn = dAboutVersionEn;
    this.dServiceEmail = dServiceEmail;
    this.ivAboutBarCodeEn = ivAboutBarCodeEn;
    this.ll01New = ll01New;
    this.ll02New = ll02New;
    this.tvYinsi = tvYinsi;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DAboutEnBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root's layout attributes from XML are not
    // applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DAboutEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_about_en, parent, false);
    // A true flag requires a non-null parent; with a null parent addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DAboutEnBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing view and falls through to the error below.
    int id;
    missingId: {
      TextView btnAboutOpenUrlEn = rootView.findViewById(R.id.btn_about_open_url_en);
      if (btnAboutOpenUrlEn == null) {
        id = R.id.btn_about_open_url_en;
        break missingId;
      }
      TextView dAboutVersionEn = rootView.findViewById(R.id.d_about_version_en);
      if (dAboutVersionEn == null) {
        id = R.id.d_about_version_en;
        break missingId;
      }
      TextView dServiceEmail = rootView.findViewById(R.id.d_service_email);
      if (dServiceEmail == null) {
        id = R.id.d_service_email;
        break missingId;
      }
      ImageView ivAboutBarCodeEn = rootView.findViewById(R.id.iv_about_bar_code_en);
      if (ivAboutBarCodeEn == null) {
        id = R.id.iv_about_bar_code_en;
        break missingId;
      }
      LinearLayout ll01New = rootView.findViewById(R.id.ll_01_new);
      if (ll01New == null) {
        id = R.id.ll_01_new;
        break missingId;
      }
      LinearLayout ll02New = rootView.findViewById(R.id.ll_02_new);
      if (ll02New == null) {
        id = R.id.ll_02_new;
        break missingId;
      }
      TextView tvYinsi = rootView.findViewById(R.id.tv_yinsi);
      if (tvYinsi == null) {
        id = R.id.tv_yinsi;
        break missingId;
      }
      // Reached only when all seven lookups succeeded. A root that is not a ScrollView throws
      // ClassCastException here rather than the missing-view error.
      return new DAboutEnBinding((ScrollView) rootView, btnAboutOpenUrlEn, dAboutVersionEn, dServiceEmail, ivAboutBarCodeEn, ll01New, ll02New, tvYinsi);
    }
    // The message carries the full resource name. For example, when only the last lookup fails it
    // ends in id/tv_yinsi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
