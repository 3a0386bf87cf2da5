/*
 * Binds the d_cloud_store layout, which has a LinearLayout root, to typed final fields for the
 * cloud storage list screen. An instance comes only from bind. Callers reach bind either directly
 * with an inflated tree or through the two inflate overloads, and it succeeds only once all
 * thirteen child views have been found by ID. Callers then use the fields to reach the back
 * button, the connect switch and the layouts bound to the dropbox and onedrive IDs without further
 * lookups. No state is kept beyond these view references.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.switch_btn.SwitchButton;

import mellerel.doc.reader.R;

/**
 * 云存储列表界面
 */
public final class DCloudStoreBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dCloudLineImage;

  @NonNull
  public final ImageView dCloudLineImage1;

  @NonNull
  public final LinearLayout dCloudStoreBackBtn;

  @NonNull
  public final RelativeLayout dConnectCloudLayout;

  @NonNull
  public final TextView dConnectCloudLogo;

  @NonNull
  public final TextView dConnectCloudName;

  /**
   * The generic findViewById result is assigned to this type in bind. A view of another class
   * under d_connect_cloud_switch therefore fails with ClassCastException there, not with the
   * missing-view message.
   */
  @NonNull
  public final SwitchButton dConnectCloudSwitch;

  @NonNull
  public final LinearLayout dConnectedCloudLayout;

  @NonNull
  public final TextView dConnectedTitle;

  @NonNull
  public final TextView dDropboxLogo;

  @NonNull
  public final TextView dOnedriveCloudLogo;

  @NonNull
  public final RelativeLayout dropboxCloudLayout;

  @NonNull
  public final RelativeLayout onedriveCloudLayout;

  /**
   * Private, so bind is the only caller. Each argument has already been checked for null by the
   * time it arrives.
   */
  private DCloudStoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView dCloudLineImage,
      @NonNull ImageView dCloudLineImage1, @NonNull LinearLayout dCloudStoreBackBtn,
      @NonNull RelativeLayout dConnectCloudLayout, @NonNull TextView dConnectCloudLogo,
      @NonNull TextView dConnectCloudName, @NonNull SwitchButton dConnectCloudSwitch,
      @NonNull LinearLayout dConnectedCloudLayout, @NonNull TextView dConnectedTitle,
      @NonNull TextView dDropboxLogo, @NonNull TextView dOnedriveCloudLogo,
      @NonNull RelativeLayout dropboxCloudLayout, @NonNull RelativeLayout onedriveCloudLayout) {
    this.rootView = rootView;
    this.dCloudLineImage = dCloudLineImage;
    this.dCloudLineImage1 = dCloudLineImage1;
    this.dCloudStoreBackBtn = dCloudStoreBackBtn;
    this.dConnectCloudLayout = dConnectCloudLayout;
    this.dConnectCloudLogo = dConnectCloudLogo;
    this.dConnectCloudName = dConnectCloudName;
    this.dConnectCloudSwitch = dConnectCloudSwitch;
    this.dConnectedCloudLayout = dConnectedCloudLayout;
    this.dConnectedTitle = dConnectedTitle;
    this.dDropboxLogo = dDropboxLogo;
    this.dOnedriveCloudLogo = dOnedriveCloudLogo;
    this.dropboxCloudLayout = dropboxCloudLayout;
    this.onedriveCloudLayout = onedriveCloudLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DCloudStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching. The caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DCloudStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent, when present, only supplies
    // layout params, and the manual addView below does the attaching. A true flag therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.d_cloud_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DCloudStoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the fixed order below, each setting id first. The first null breaks out with
    // that ID still held. For example, if d_connect_cloud_switch is absent, id holds
    // R.id.d_connect_cloud_switch at the break, and the five later lookups are skipped.
    missingId: {
      id = R.id.d_cloud_line_image;
      ImageView dCloudLineImage = rootView.findViewById(id);
      if (dCloudLineImage == null) {
        break missingId;
      }

      id = R.id.d_cloud_line_image_1;
      ImageView dCloudLineImage1 = rootView.findViewById(id);
      if (dCloudLineImage1 == null) {
        break missingId;
      }

      id = R.id.d_cloud_store_back_btn;
      LinearLayout dCloudStoreBackBtn = rootView.findViewById(id);
      if (dCloudStoreBackBtn == null) {
        break missingId;
      }

      id = R.id.d_connect_cloud_layout;
      RelativeLayout dConnectCloudLayout = rootView.findViewById(id);
      if (dConnectCloudLayout == null) {
        break missingId;
      }

      id = R.id.d_connect_cloud_logo;
      TextView dConnectCloudLogo = rootView.findViewById(id);
      if (dConnectCloudLogo == null) {
        break missingId;
      }

      id = R.id.d_connect_cloud_name;
      TextView dConnectCloudName = rootView.findViewById(id);
      if (dConnectCloudName == null) {
        break missingId;
      }

      id = R.id.d_connect_cloud_switch;
      SwitchButton dConnectCloudSwitch = rootView.findViewById(id);
      if (dConnectCloudSwitch == null) {
        break missingId;
      }

      id = R.id.d_connected_cloud_layout;
      LinearLayout dConnectedCloudLayout = rootView.findViewById(id);
      if (dConnectedCloudLayout == null) {
        break missingId;
      }

      id = R.id.d_connected_title;
      TextView dConnectedTitle = rootView.findViewById(id);
      if (dConnectedTitle == null) {
        break missingId;
      }

      id = R.id.d_dropbox_logo;
      TextView dDropboxLogo = rootView.findViewById(id);
      if (dDropboxLogo == null) {
        break missingId;
      }

      id = R.id.d_onedrive_cloud_logo;
      TextView dOnedriveCloudLogo = rootView.findViewById(id);
      if (dOnedriveCloudLogo == null) {
        break missingId;
      }

      id = R.id.dropbox_cloud_layout;
      RelativeLayout dropboxCloudLayout = rootView.findViewById(id);
      if (dropboxCloudLayout == null) {
        break missingId;
      }

      id = R.id.onedrive_cloud_layout;
      RelativeLayout onedriveCloudLayout = rootView.findViewById(id);
      if (onedriveCloudLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is cast here, and the argument
      // order must match the constructor's parameter order.
      return new DCloudStoreBinding((LinearLayout) rootView, dCloudLineImage, dCloudLineImage1,
          dCloudStoreBackBtn, dConnectCloudLayout, dConnectCloudLogo, dConnectCloudName,
          dConnectCloudSwitch, dConnectedCloudLayout, dConnectedTitle, dDropboxLogo,
          dOnedriveCloudLogo, dropboxCloudLayout, onedriveCloudLayout);
    }
    // Only the break path gets here. getResourceName turns the numeric ID into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
