/*
 * Binds the d_content_correction layout to typed final fields. Its root is a custom
 * MyKeyboardLayout. bind is the only factory: it looks up eighteen child views by ID and takes the
 * root itself as mainView. It then either returns an instance with every field set or throws an
 * exception naming the first missing ID. Both inflate overloads end in bind, so inflating and
 * binding an existing tree apply the same checks. Callers then use the fields for the correction
 * image, the EditText, the suggestion and word-association layouts and the buttons without their
 * own lookups.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.CorrectImageView;
import com.fenvatia.aipim.d.views.MyKeyboardLayout;

import mellerel.doc.reader.R;

public final class DContentCorrectionBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as the custom MyKeyboardLayout. bind casts the root to it, so
   * another root class fails with ClassCastException.
   */
  @NonNull
  private final MyKeyboardLayout rootView;

  @NonNull
  public final LinearLayout allsuggestLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CorrectImageView correctionImage;

  @NonNull
  public final TextView correctionNoocrimgTip;

  @NonNull
  public final EditText correctionOcrcontent;

  @NonNull
  public final LinearLayout correctionSuggestLayout;

  @NonNull
  public final LinearLayout dCorrectionBackBtn;

  @NonNull
  public final ImageView dDeleteBtn;

  @NonNull
  public final RelativeLayout dKeyboardBtn;

  @NonNull
  public final TextView dLeftBtn;

  /**
   * Separate from dRescindBut below. This one is bound to R.id.d_rescind_btn and typed
   * RelativeLayout; the other is bound to R.id.d_rescind_but and typed Button.
   */
  @NonNull
  public final RelativeLayout dRescindBtn;

  @NonNull
  public final Button dRescindBut;

  @NonNull
  public final TextView dRightBtn;

  @NonNull
  public final LinearLayout dShowImageLayout;

  @NonNull
  public final ImageView dSpaceBtn;

  @NonNull
  public final RelativeLayout dTopLayout;

  @NonNull
  public final LinearLayout leftWordAssociationLayout;

  /**
   * Same object as rootView. It is filled by casting the root, not by an ID lookup, so it is never
   * checked for absence.
   */
  @NonNull
  public final MyKeyboardLayout mainView;

  @NonNull
  public final LinearLayout rightWordAssociationLayout;

  /**
   * Private, so only bind builds instances, and only after all eighteen lookups succeed. The
   * arguments must arrive in this exact order.
   */
  private DContentCorrectionBinding(@NonNull MyKeyboardLayout rootView,
      @NonNull LinearLayout allsuggestLayout, @NonNull LinearLayout bottomLayout,
      @NonNull CorrectImageView correctionImage, @NonNull TextView correctionNoocrimgTip,
      @NonNull EditText correctionOcrcontent, @NonNull LinearLayout correctionSuggestLayout,
      @NonNull LinearLayout dCorrectionBackBtn, @NonNull ImageView dDeleteBtn,
      @NonNull RelativeLayout dKeyboardBtn, @NonNull TextView dLeftBtn,
      @NonNull RelativeLayout dRescindBtn, @NonNull Button dRescindBut, @NonNull TextView dRightBtn,
      @NonNull LinearLayout dShowImageLayout, @NonNull ImageView dSpaceBtn,
      @NonNull RelativeLayout dTopLayout, @NonNull LinearLayout leftWordAssociationLayout,
      @NonNull MyKeyboardLayout mainView,
      @NonNull LinearLayout rightWordAssociationLayout) {
    this.rootView = rootView;
    this.allsuggestLayout = allsuggestLayout;
    this.bottomLayout = bottomLayout;
    this.correctionImage = correctionImage;
    this.correctionNoocrimgTip = correctionNoocrimgTip;
    this.correctionOcrcontent = correctionOcrcontent;
    this.correctionSuggestLayout = correctionSuggestLayout;
    this.dCorrectionBackBtn = dCorrectionBackBtn;
    this.dDeleteBtn = dDeleteBtn;
    this.dKeyboardBtn = dKeyboardBtn;
    this.dLeftBtn = dLeftBtn;
    this.dRescindBtn = dRescindBtn;
    this.dRescindBut = dRescindBut;
    this.dRightBtn = dRightBtn;
    this.dShowImageLayout = dShowImageLayout;
    this.dSpaceBtn = dSpaceBtn;
    this.dTopLayout = dTopLayout;
    this.leftWordAssociationLayout = leftWordAssociationLayout;
    this.mainView = mainView;
    this.rightWordAssociationLayout = rightWordAssociationLayout;
  }

  @Override
  @NonNull
  public MyKeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DContentCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DContentCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent, when given, supplies layout params only, and a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.d_content_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DContentCorrectionBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so the first null breaks out with id naming the absent
    // view. For example, if d_space_btn is missing, id equals R.id.d_space_btn on reaching the
    // error path, and d_top_layout and the later lookups never run.
    missingId: {
      id = R.id.allsuggest_layout;
      LinearLayout allsuggestLayout = rootView.findViewById(id);
      if (allsuggestLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.correction_image;
      CorrectImageView correctionImage = rootView.findViewById(id);
      if (correctionImage == null) {
        break missingId;
      }

      id = R.id.correction_noocrimg_tip;
      TextView correctionNoocrimgTip = rootView.findViewById(id);
      if (correctionNoocrimgTip == null) {
        break missingId;
      }

      id = R.id.correction_ocrcontent;
      EditText correctionOcrcontent = rootView.findViewById(id);
      if (correctionOcrcontent == null) {
        break missingId;
      }

      id = R.id.correction_suggest_layout;
      LinearLayout correctionSuggestLayout = rootView.findViewById(id);
      if (correctionSuggestLayout == null) {
        break missingId;
      }

      id = R.id.d_correction_back_btn;
      LinearLayout dCorrectionBackBtn = rootView.findViewById(id);
      if (dCorrectionBackBtn == null) {
        break missingId;
      }

      id = R.id.d_delete_btn;
      ImageView dDeleteBtn = rootView.findViewById(id);
      if (dDeleteBtn == null) {
        break missingId;
      }

      id = R.id.d_keyboard_btn;
      RelativeLayout dKeyboardBtn = rootView.findViewById(id);
      if (dKeyboardBtn == null) {
        break missingId;
      }

      id = R.id.d_left_btn;
      TextView dLeftBtn = rootView.findViewById(id);
      if (dLeftBtn == null) {
        break missingId;
      }

      id = R.id.d_rescind_btn;
      RelativeLayout dRescindBtn = rootView.findViewById(id);
      if (dRescindBtn == null) {
        break missingId;
      }

      id = R.id.d_rescind_but;
      Button dRescindBut = rootView.findViewById(id);
      if (dRescindBut == null) {
        break missingId;
      }

      id = R.id.d_right_btn;
      TextView dRightBtn = rootView.findViewById(id);
      if (dRightBtn == null) {
        break missingId;
      }

      id = R.id.d_show_image_layout;
      LinearLayout dShowImageLayout = rootView.findViewById(id);
      if (dShowImageLayout == null) {
        break missingId;
      }

      id = R.id.d_space_btn;
      ImageView dSpaceBtn = rootView.findViewById(id);
      if (dSpaceBtn == null) {
        break missingId;
      }

      id = R.id.d_top_layout;
      RelativeLayout dTopLayout = rootView.findViewById(id);
      if (dTopLayout == null) {
        break missingId;
      }

      id = R.id.left_word_association_layout;
      LinearLayout leftWordAssociationLayout = rootView.findViewById(id);
      if (leftWordAssociationLayout == null) {
        break missingId;
      }

      // No id is set here because this step does no lookup and cannot break out. A root of the
      // wrong type throws ClassCastException at this cast instead of reaching the missing-view
      // message.
      MyKeyboardLayout mainView = (MyKeyboardLayout) rootView;

      // Resumes the ID lookups after the root cast. This is the last one, so success here means
      // every required child was found.
      id = R.id.right_word_association_layout;
      LinearLayout rightWordAssociationLayout = rootView.findViewById(id);
      if (rightWordAssociationLayout == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as mainView, both the same
      // MyKeyboardLayout.
      return new DContentCorrectionBinding((MyKeyboardLayout) rootView, allsuggestLayout,
          bottomLayout, correctionImage, correctionNoocrimgTip, correctionOcrcontent,
          correctionSuggestLayout, dCorrectionBackBtn, dDeleteBtn, dKeyboardBtn, dLeftBtn,
          dRescindBtn, dRescindBut, dRightBtn, dShowImageLayout, dSpaceBtn, dTopLayout,
          leftWordAssociationLayout, mainView, rightWordAssociationLayout);
    }
    // Reached only via a break. The held numeric ID becomes its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
