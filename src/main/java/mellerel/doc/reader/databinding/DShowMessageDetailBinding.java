/*
 * Wraps the message detail layout R.layout.d_show_message_detail. inflate builds the view tree and
 * hands it to bind, which looks up each required child by id and stores it in a final field, so
 * callers reach the views through fields instead of calling findViewById themselves. Binding
 * either fully succeeds or throws, so no field is null once an instance exists.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

/**
 * 消息详情页面布局
 */
public final class DShowMessageDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * 消息体内容
     */
    @NonNull
    public final TextView dMessageContent;
    /**
     * A container looked up by its own id inside the root, unlike main, which is the root itself.
     */
    @NonNull
    public final LinearLayout dMessageLayout;
    /**
     * 消息时间
     */
    @NonNull
    public final TextView dMessageTime;
    /**
     * 消息标题
     */
    @NonNull
    public final TextView dMessageTitle;
    /**
     * 返回按钮
     */
    @NonNull
    public final LinearLayout llBtnSettingBack;
    /**
     * 根布局
     */
    @NonNull
    public final LinearLayout main;

    private DShowMessageDetailBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView dMessageContent,
            @NonNull LinearLayout dMessageLayout,
            @NonNull TextView dMessageTime,
            @NonNull TextView dMessageTitle,
            @NonNull LinearLayout llBtnSettingBack,
            @NonNull LinearLayout main) {
        this.rootView = rootView;
        this.dMessageContent = dMessageContent;
        this.dMessageLayout = dMessageLayout;
        this.dMessageTime = dMessageTime;
        this.dMessageTitle = dMessageTitle;
        this.llBtnSettingBack = llBtnSettingBack;
        this.main = main;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DShowMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DShowMessageDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is always left to the next step, and with attachToParent true a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.d_show_message_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DShowMessageDetailBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one exit. Each break leaves id set to the
        // view that was not found, and the code after the block turns it into the error message.
        missingId:
        {
            id = R.id.d_message_content;
            TextView dMessageContent = rootView.findViewById(id);
            if (dMessageContent == null) {
                break missingId;
            }

            id = R.id.d_message_layout;
            LinearLayout dMessageLayout = rootView.findViewById(id);
            if (dMessageLayout == null) {
                break missingId;
            }

            id = R.id.d_message_time;
            TextView dMessageTime = rootView.findViewById(id);
            if (dMessageTime == null) {
                break missingId;
            }

            id = R.id.d_message_title;
            TextView dMessageTitle = rootView.findViewById(id);
            if (dMessageTitle == null) {
                break missingId;
            }

            id = R.id.ll_btn_setting_back;
            LinearLayout llBtnSettingBack = rootView.findViewById(id);
            if (llBtnSettingBack == null) {
                break missingId;
            }

            // main is not looked up by id; it is the same object as rootView and getRoot. This
            // cast and the one below fail with ClassCastException if the root is not a
            // LinearLayout.
            LinearLayout main = (LinearLayout) rootView;

            return new DShowMessageDetailBinding((LinearLayout) rootView, dMessageContent,
                    dMessageLayout, dMessageTime, dMessageTitle, llBtnSettingBack, main);
        }
        // Reached only through a break. For example, if the title view is absent, the content,
        // layout and time lookups have passed, id is still R.id.d_message_title, and the message
        // names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
