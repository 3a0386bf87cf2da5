/*
 * Gives typed access to the views of the fragment_mine layout. A caller gets an instance from
 * either inflate overload, which inflates the layout and hands its root to bind, or calls bind
 * directly on a root view it already has. bind looks up twenty-three child views by ID in a fixed
 * order and passes them to the private constructor, with the root cast to FrameLayout. The binding
 * keeps those references in final fields and never looks them up again. The first ID that cannot
 * be found ends bind with a NullPointerException naming that ID's resource.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

/**
 * Instances come only from bind, because the constructor is private; bind refuses to construct
 * when any lookup returns null, which is what lets every public field carry the non-null
 * annotation.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * This is the view passed to bind itself, not a child found by ID; getRoot returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView autoScanImageview;

  @NonNull
  public final RelativeLayout autoScanLayout;

  @NonNull
  public final ImageView batchRecognizeImageview;

  @NonNull
  public final RelativeLayout batchRecognizeLayout;

  @NonNull
  public final ImageView hotsoftImageview;

  @NonNull
  public final RelativeLayout hotsoftLayout;

  @NonNull
  public final ImageView loginOrRegImageview;

  @NonNull
  public final RelativeLayout loginOrRegLayout;

  @NonNull
  public final TextView loginOrRegText;

  @NonNull
  public final ImageView messageImageview;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final ImageView recommendFriendImageview;

  @NonNull
  public final RelativeLayout recommendFriendLayout;

  @NonNull
  public final RelativeLayout rlMainDrawerProgress;

  @NonNull
  public final ImageView settingImageview;

  @NonNull
  public final RelativeLayout settingLayout;

  @NonNull
  public final ImageView shoppingImageview;

  @NonNull
  public final RelativeLayout shoppingLayout;

  @NonNull
  public final ImageView syncImageview;

  @NonNull
  public final RelativeLayout syncLayout;

  @NonNull
  public final TextView syncText;

  @NonNull
  public final TextView tvDrawerSync;

  @NonNull
  public final TextView tvUnreadCount;

  /**
   * Only stores its arguments, since all null checks and casts happen in bind first. The call in
   * bind must pass the arguments in this exact order: a swap between two arguments of the same
   * type would still compile and silently mix up the fields.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull ImageView autoScanImageview,
      @NonNull RelativeLayout autoScanLayout, @NonNull ImageView batchRecognizeImageview,
      @NonNull RelativeLayout batchRecognizeLayout, @NonNull ImageView hotsoftImageview,
      @NonNull RelativeLayout hotsoftLayout, @NonNull ImageView loginOrRegImageview,
      @NonNull RelativeLayout loginOrRegLayout, @NonNull TextView loginOrRegText,
      @NonNull ImageView messageImageview, @NonNull RelativeLayout messageLayout,
      @NonNull ImageView recommendFriendImageview, @NonNull RelativeLayout recommendFriendLayout,
      @NonNull RelativeLayout rlMainDrawerProgress, @NonNull ImageView settingImageview,
      @NonNull RelativeLayout settingLayout, @NonNull ImageView shoppingImageview,
      @NonNull RelativeLayout shoppingLayout, @NonNull ImageView syncImageview,
      @NonNull RelativeLayout syncLayout, @NonNull TextView syncText,
      @NonNull TextView tvDrawerSync, @NonNull TextView tvUnreadCount) {
    this.rootView = rootView;
    this.autoScanImageview = autoScanImageview;
    this.autoScanLayout = autoScanLayout;
    this.batchRecognizeImageview = batchRecognizeImageview;
    this.batchRecognizeLayout = batchRecognizeLayout;
    this.hotsoftImageview = hotsoftImageview;
    this.hotsoftLayout = hotsoftLayout;
    this.loginOrRegImageview = loginOrRegImageview;
    this.loginOrRegLayout = loginOrRegLayout;
    this.loginOrRegText = loginOrRegText;
    this.messageImageview = messageImageview;
    this.messageLayout = messageLayout;
    this.recommendFriendImageview = recommendFriendImageview;
    this.recommendFriendLayout = recommendFriendLayout;
    this.rlMainDrawerProgress = rlMainDrawerProgress;
    this.settingImageview = settingImageview;
    this.settingLayout = settingLayout;
    this.shoppingImageview = shoppingImageview;
    this.shoppingLayout = shoppingLayout;
    this.syncImageview = syncImageview;
    this.syncLayout = syncLayout;
    this.syncText = syncText;
    this.tvDrawerSync = tvDrawerSync;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout
   * parameters and the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is passed to the inflater only so it can generate layout parameters for the
   * root; attaching is done separately below. Passing attachToParent as true with a null parent
   * throws NullPointerException from addView.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: with true, inflate would return the parent instead of the
    // layout root, and bind would then cast the parent to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a FrameLayout, whether just inflated or built elsewhere.
   * findViewById searches the root and all its descendants, so the IDs may sit at any depth.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // A failed lookup breaks out of this block and reaches the throw below instead of the return.
    // Lookups stop at the first null, so when several views are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.auto_scan_imageview;
      // If a view with this ID exists but is not an ImageView, this cast throws ClassCastException
      // rather than the missing-view exception; the same holds for every lookup below.
      ImageView autoScanImageview = (ImageView) rootView.findViewById(id);
      if (autoScanImageview == null) {
        break missingId;
      }

      id = R.id.auto_scan_layout;
      RelativeLayout autoScanLayout = (RelativeLayout) rootView.findViewById(id);
      if (autoScanLayout == null) {
        break missingId;
      }

      id = R.id.batch_recognize_imageview;
      ImageView batchRecognizeImageview = (ImageView) rootView.findViewById(id);
      if (batchRecognizeImageview == null) {
        break missingId;
      }

      id = R.id.batch_recognize_layout;
      RelativeLayout batchRecognizeLayout = (RelativeLayout) rootView.findViewById(id);
      if (batchRecognizeLayout == null) {
        break missingId;
      }

      id = R.id.hotsoft_imageview;
      ImageView hotsoftImageview = (ImageView) rootView.findViewById(id);
      if (hotsoftImageview == null) {
        break missingId;
      }

      id = R.id.hotsoft_layout;
      RelativeLayout hotsoftLayout = (RelativeLayout) rootView.findViewById(id);
      if (hotsoftLayout == null) {
        break missingId;
      }

      id = R.id.login_or_reg_imageview;
      ImageView loginOrRegImageview = (ImageView) rootView.findViewById(id);
      if (loginOrRegImageview == null) {
        break missingId;
      }

      id = R.id.login_or_reg_layout;
      RelativeLayout loginOrRegLayout = (RelativeLayout) rootView.findViewById(id);
      if (loginOrRegLayout == null) {
        break missingId;
      }

      id = R.id.login_or_reg_text;
      TextView loginOrRegText = (TextView) rootView.findViewById(id);
      if (loginOrRegText == null) {
        break missingId;
      }

      id = R.id.message_imageview;
      ImageView messageImageview = (ImageView) rootView.findViewById(id);
      if (messageImageview == null) {
        break missingId;
      }

      id = R.id.message_layout;
      RelativeLayout messageLayout = (RelativeLayout) rootView.findViewById(id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.recommend_friend_imageview;
      ImageView recommendFriendImageview = (ImageView) rootView.findViewById(id);
      if (recommendFriendImageview == null) {
        break missingId;
      }

      id = R.id.recommend_friend_layout;
      RelativeLayout recommendFriendLayout = (RelativeLayout) rootView.findViewById(id);
      if (recommendFriendLayout == null) {
        break missingId;
      }

      id = R.id.rl_main_drawer_progress;
      RelativeLayout rlMainDrawerProgress = (RelativeLayout) rootView.findViewById(id);
      if (rlMainDrawerProgress == null) {
        break missingId;
      }

      id = R.id.setting_imageview;
      ImageView settingImageview = (ImageView) rootView.findViewById(id);
      if (settingImageview == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      RelativeLayout settingLayout = (RelativeLayout) rootView.findViewById(id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.shopping_imageview;
      ImageView shoppingImageview = (ImageView) rootView.findViewById(id);
      if (shoppingImageview == null) {
        break missingId;
      }

      id = R.id.shopping_layout;
      RelativeLayout shoppingLayout = (RelativeLayout) rootView.findViewById(id);
      if (shoppingLayout == null) {
        break missingId;
      }

      id = R.id.sync_imageview;
      ImageView syncImageview = (ImageView) rootView.findViewById(id);
      if (syncImageview == null) {
        break missingId;
      }

      id = R.id.sync_layout;
      RelativeLayout syncLayout = (RelativeLayout) rootView.findViewById(id);
      if (syncLayout == null) {
        break missingId;
      }

      id = R.id.sync_text;
      TextView syncText = (TextView) rootView.findViewById(id);
      if (syncText == null) {
        break missingId;
      }

      id = R.id.tv_drawer_sync;
      TextView tvDrawerSync = (TextView) rootView.findViewById(id);
      if (tvDrawerSync == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      TextView tvUnreadCount = (TextView) rootView.findViewById(id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups have succeeded. The root cast comes last, so a
      // root that is not a FrameLayout fails with ClassCastException only after every child was
      // found.
      return new FragmentMineBinding((FrameLayout) rootView, autoScanImageview, autoScanLayout,
          batchRecognizeImageview, batchRecognizeLayout, hotsoftImageview, hotsoftLayout,
          loginOrRegImageview, loginOrRegLayout, loginOrRegText, messageImageview, messageLayout,
          recommendFriendImageview, recommendFriendLayout, rlMainDrawerProgress, settingImageview,
          settingLayout, shoppingImageview, shoppingLayout, syncImageview, syncLayout, syncText,
          tvDrawerSync, tvUnreadCount);
    }
    // Turns the numeric ID saved at the failing break into its package:type/entry resource name,
    // so the message names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a binding with a null field. The message is the fixed prefix followed by
    // that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
