/*
 * Binds the d_about_ch layout, a ScrollView holding text views, an image view and two
 * LinearLayouts. The class is used standalone through inflate and also for an included copy of the
 * layout, whose root DAboutNewBinding passes into bind. bind resolves all eight children by ID in
 * field order and constructs the binding only once every one is found. Otherwise it throws with
 * the name of the first missing ID.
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
public final class DAboutChBinding implements ViewBinding {
  /**
   * Root of the layout; every other field is a descendant reached through findViewById on this
   * root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnAboutOpenUrlCh;

  @NonNull
  public final TextView btnAboutOpenUrlOcr;

  @NonNull
  public final TextView dAboutVersionCh;

  /**
   * DAboutEnBinding looks up the same d_service_email ID, as it does ll_01_new, ll_02_new and
   * tv_yinsi. These fields point at distinct views only because each binding searches its own
   * subtree.
   */
  @NonNull
  public final TextView dServiceEmail;

  @NonNull
  public final ImageView ivAboutBarCodeCh;

  @NonNull
  public final LinearLayout ll01New;

  @NonNull
  public final LinearLayout ll02New;

  @NonNull
  public final TextView tvYinsi;

  private DAboutChBinding(@NonNull ScrollView rootView, @NonNull TextView btnAboutOpenUrlCh,
      @NonNull TextView btnAboutOpenUrlOcr, @NonNull TextView dAboutVersionCh,
      @NonNull TextView dServiceEmail, @NonNull ImageView ivAboutBarCodeCh,
      @NonNull LinearLayout ll01New, @NonNull LinearLayout ll02New, @NonNull TextView tvYinsi) {
    this.rootView = rootView;
    this.btnAboutOpenUrlCh = btnAboutOpenUrlCh;
    this.btnAboutOpenUrlOcr = btnAboutOpenUrlOcr;
    this.dAboutVersionCh = dAboutVersionCh;
    this.dServiceEmail = dServiceEmail;
    this.ivAboutBarCodeCh = ivAboutBarCodeCh;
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
  public static DAboutChBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DAboutChBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, which bind
    // and the ScrollView cast rely on. The parent only contributes layout params until the
    // explicit addView below.
    View root = inflater.inflate(R.layout.d_about_ch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DAboutChBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing view and falls through to the error below.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants and returns the first match, so an ID
      // repeated inside this subtree would resolve to its earliest occurrence.
      TextView btnAboutOpenUrlCh = rootView.findViewById(R.id.btn_about_open_url_ch);
      if (btnAboutOpenUrlCh == null) {
        id = R.id.btn_about_open_url_ch;
        break missingId;
      }
      TextView btnAboutOpenUrlOcr = rootView.findViewById(R.id.btn_about_open_url_ocr);
      if (btnAboutOpenUrlOcr == null) {
        id = R.id.btn_about_open_url_ocr;
        break missingId;
      }
      TextView dAboutVersionCh = rootView.findViewById(R.id.d_about_version_ch);
      if (dAboutVersionCh == null) {
        id = R.id.d_about_version_ch;
        break missingId;
      }
      TextView dServiceEmail = rootView.findViewById(R.id.d_service_email);
      if (dServiceEmail == null) {
        id = R.id.d_service_email;
        break missingId;
      }
      ImageView ivAboutBarCodeCh = rootView.findViewById(R.id.iv_about_bar_code_ch);
      if (ivAboutBarCodeCh == null) {
        id = R.id.iv_about_bar_code_ch;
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
      // Reached only after all eight lookups succeed. The cast requires the view handed to bind to
      // be a ScrollView; otherwise ClassCastException is thrown instead of the missing-view error.
      return new DAboutChBinding((ScrollView) rootView, btnAboutOpenUrlCh, btnAboutOpenUrlOcr, dAboutVersionCh, dServiceEmail, ivAboutBarCodeCh, ll01New, ll02New, tvYinsi);
    }
    // Only one ID is reported even if several views are absent, because the block exits at the
    // first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
