/*
 * Binds the m_feedback layout, a LinearLayout root with another LinearLayout, two Buttons, an
 * EditText and a RelativeLayout found by ID. inflate creates the tree unattached and passes it to
 * bind. bind checks ll_btn_setting_back, m_feedback_back, m_feedback_content, m_feedbacksend and
 * rl_send_feed_back in that order and throws on the first one missing. The main field is not
 * looked up: it is the root itself, so main and getRoot return the same object.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class MFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBtnSettingBack;

  @NonNull
  public final Button mFeedbackBack;

  @NonNull
  public final EditText mFeedbackContent;

  @NonNull
  public final Button mFeedbacksend;

  /**
   * Refers to the same LinearLayout as rootView, but it is public, while rootView is reached only
   * through getRoot.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RelativeLayout rlSendFeedBack;

  private MFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBtnSettingBack, @NonNull Button mFeedbackBack,
      @NonNull EditText mFeedbackContent, @NonNull Button mFeedbacksend, @NonNull LinearLayout main,
      @NonNull RelativeLayout rlSendFeedBack) {
    this.rootView = rootView;
    this.llBtnSettingBack = llBtnSettingBack;
    this.mFeedbackBack = mFeedbackBack;
    this.mFeedbackContent = mFeedbackContent;
    this.mFeedbacksend = mFeedbacksend;
    this.main = main;
    this.rlSendFeedBack = rlSendFeedBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_btn_setting_back;
      LinearLayout llBtnSettingBack = (LinearLayout) rootView.findViewById(id);
      if (llBtnSettingBack == null) {
        break missingId;
      }

      id = R.id.m_feedback_back;
      Button mFeedbackBack = (Button) rootView.findViewById(id);
      if (mFeedbackBack == null) {
        break missingId;
      }

      id = R.id.m_feedback_content;
      EditText mFeedbackContent = (EditText) rootView.findViewById(id);
      if (mFeedbackContent == null) {
        break missingId;
      }

      id = R.id.m_feedbacksend;
      Button mFeedbacksend = (Button) rootView.findViewById(id);
      if (mFeedbacksend == null) {
        break missingId;
      }

      // main is taken from the root itself rather than searched for, so it can never be null and
      // needs no check. A root that is not a LinearLayout fails here with ClassCastException,
      // before rl_send_feed_back is checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rl_send_feed_back;
      RelativeLayout rlSendFeedBack = (RelativeLayout) rootView.findViewById(id);
      if (rlSendFeedBack == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object, stored once as
      // rootView and once as main.
      return new MFeedbackBinding((LinearLayout) rootView, llBtnSettingBack, mFeedbackBack,
          mFeedbackContent, mFeedbacksend, main, rlSendFeedBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
