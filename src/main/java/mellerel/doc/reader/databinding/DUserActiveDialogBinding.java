/*
 * Binds the user activation dialog layout R.layout.d_user_active_dialog: four TextViews for
 * cancel, confirm, content and title under a RelativeLayout root. inflate builds the tree and
 * passes it to bind, which looks up all four by id. bind builds the object only when each view is
 * found; otherwise it throws with the missing id's resource name.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

/**
 * 用户激活对话框
 */
public final class DUserActiveDialogBinding implements ViewBinding {
    /**
     * The root is a RelativeLayout, so bind's cast and getRoot both use that type, and a root of
     * any other type fails the cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * 取消
     */
    @NonNull
    public final TextView dUserActiveCancelBtn;

    /**
     * 确定
     */
    @NonNull
    public final TextView dUserActiveConfirmBtn;

    /**
     * 确认信息
     */
    @NonNull
    public final TextView dUserActiveContent;

    /**
     * 标题
     */
    @NonNull
    public final TextView dUserActiveTitle;

    /**
     * Only bind calls this, once all four views are known to be non-null.
     */
    private DUserActiveDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView dUserActiveCancelBtn, @NonNull TextView dUserActiveConfirmBtn,
            @NonNull TextView dUserActiveContent, @NonNull TextView dUserActiveTitle) {
        this.rootView = rootView;
        this.dUserActiveCancelBtn = dUserActiveCancelBtn;
        this.dUserActiveConfirmBtn = dUserActiveConfirmBtn;
        this.dUserActiveContent = dUserActiveContent;
        this.dUserActiveTitle = dUserActiveTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DUserActiveDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the dialog view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DUserActiveDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the branch below. It calls addView on parent, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.d_user_active_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DUserActiveDialogBinding bind(@NonNull View rootView) {
        int id;
        // The cancel and confirm buttons are checked before the content and title. The first one
        // missing ends the block with id naming it.
        missingId: {
            id = R.id.d_user_active_cancel_btn;
            TextView dUserActiveCancelBtn = rootView.findViewById(id);
            if (dUserActiveCancelBtn == null) {
                break missingId;
            }

            id = R.id.d_user_active_confirm_btn;
            TextView dUserActiveConfirmBtn = rootView.findViewById(id);
            if (dUserActiveConfirmBtn == null) {
                break missingId;
            }

            id = R.id.d_user_active_content;
            TextView dUserActiveContent = rootView.findViewById(id);
            if (dUserActiveContent == null) {
                break missingId;
            }

            id = R.id.d_user_active_title;
            TextView dUserActiveTitle = rootView.findViewById(id);
            if (dUserActiveTitle == null) {
                break missingId;
            }

            return new DUserActiveDialogBinding((RelativeLayout) rootView, dUserActiveCancelBtn,
                    dUserActiveConfirmBtn, dUserActiveContent, dUserActiveTitle);
        }
        // If only the title is absent, the three earlier lookups pass and the message names
        // d_user_active_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
