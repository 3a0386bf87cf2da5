/*
 * Binds the contract_layout views, two LinearLayouts and a WebView, under a RelativeLayout root.
 * inflate builds the layout and delegates to bind. bind resolves each child by ID in a fixed order
 * and either returns an instance with every field set or throws, naming the first ID it could not
 * find.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

/**
 * Class association between view and layout
 */
@SuppressWarnings("all")
public final class ContractLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dBackBtn;

  @NonNull
  public final LinearLayout dTopLayout;

  @NonNull
  public final WebView webView;

  private ContractLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dBackBtn,
      @NonNull LinearLayout dTopLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.dBackBtn = dBackBtn;
    this.dTopLayout = dTopLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContractLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return the parent instead of the layout root.
    // Passing false keeps root as the layout's own root for bind, and the parent still supplies
    // layout params; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.contract_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractLayoutBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing view and falls through to the error below.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing only the first is
      // reported, here d_back_btn.
      LinearLayout dBackBtn = rootView.findViewById(R.id.d_back_btn);
      if (dBackBtn == null) {
        id = R.id.d_back_btn;
        break missingId;
      }
      LinearLayout dTopLayout = rootView.findViewById(R.id.d_top_layout);
      if (dTopLayout == null) {
        id = R.id.d_top_layout;
        break missingId;
      }
      WebView webView = rootView.findViewById(R.id.webView);
      if (webView == null) {
        id = R.id.webView;
        break missingId;
      }
      return new ContractLayoutBinding((RelativeLayout) rootView, dBackBtn, dTopLayout, webView);
    }
    // getResourceName turns the numeric ID into a package:type/name string for the message; it
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
