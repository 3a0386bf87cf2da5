/*
 * Binds the sort dialog layout R.layout.d_sort_dialog, which holds eight children in pairs. For
 * each of dLattersort and dTimesort there is an asc and a desc RelativeLayout, each with its own
 * ImageView. inflate creates the tree and passes it to bind, which resolves all eight ids before
 * building the object, so a caller either gets every view or an exception. The root is kept
 * separately and returned by getRoot.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DSortDialogBinding implements ViewBinding {
    /**
     * The root of the inflated layout. bind casts the given view to LinearLayout, so a root of
     * another type is rejected with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView dLattersortAscIv;

    @NonNull
    public final RelativeLayout dLattersortAscRl;

    @NonNull
    public final ImageView dLattersortDescIv;

    @NonNull
    public final RelativeLayout dLattersortDescRl;

    @NonNull
    public final ImageView dTimesortAscIv;

    @NonNull
    public final RelativeLayout dTimesortAscRl;

    @NonNull
    public final ImageView dTimesortDescIv;

    @NonNull
    public final RelativeLayout dTimesortDescRl;

    /**
     * Private so that instances come only from bind, where each argument has already been checked
     * against null.
     */
    private DSortDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView dLattersortAscIv,
            @NonNull RelativeLayout dLattersortAscRl, @NonNull ImageView dLattersortDescIv,
            @NonNull RelativeLayout dLattersortDescRl, @NonNull ImageView dTimesortAscIv,
            @NonNull RelativeLayout dTimesortAscRl, @NonNull ImageView dTimesortDescIv,
            @NonNull RelativeLayout dTimesortDescRl) {
        this.rootView = rootView;
        this.dLattersortAscIv = dLattersortAscIv;
        this.dLattersortAscRl = dLattersortAscRl;
        this.dLattersortDescIv = dLattersortDescIv;
        this.dLattersortDescRl = dLattersortDescRl;
        this.dTimesortAscIv = dTimesortAscIv;
        this.dTimesortAscRl = dTimesortAscRl;
        this.dTimesortDescIv = dTimesortDescIv;
        this.dTimesortDescRl = dTimesortDescRl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DSortDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The convenience form passes no parent and does not attach, so the root comes back
        // detached and without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DSortDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the view is added at most once, in the branch
        // below. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.d_sort_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DSortDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. The first missing view breaks out with id still naming it,
        // and the ids after it are not checked.
        missingId: {
            id = R.id.d_lattersort_asc_iv;
            ImageView dLattersortAscIv = rootView.findViewById(id);
            if (dLattersortAscIv == null) {
                break missingId;
            }

            id = R.id.d_lattersort_asc_rl;
            RelativeLayout dLattersortAscRl = rootView.findViewById(id);
            if (dLattersortAscRl == null) {
                break missingId;
            }

            id = R.id.d_lattersort_desc_iv;
            ImageView dLattersortDescIv = rootView.findViewById(id);
            if (dLattersortDescIv == null) {
                break missingId;
            }

            id = R.id.d_lattersort_desc_rl;
            RelativeLayout dLattersortDescRl = rootView.findViewById(id);
            if (dLattersortDescRl == null) {
                break missingId;
            }

            // The dTimesort views follow the four dLattersort views. If, say, dTimesortAscIv is
            // missing, the first four lookups have succeeded and the error names
            // d_timesort_asc_iv.
            id = R.id.d_timesort_asc_iv;
            ImageView dTimesortAscIv = rootView.findViewById(id);
            if (dTimesortAscIv == null) {
                break missingId;
            }

            id = R.id.d_timesort_asc_rl;
            RelativeLayout dTimesortAscRl = rootView.findViewById(id);
            if (dTimesortAscRl == null) {
                break missingId;
            }

            id = R.id.d_timesort_desc_iv;
            ImageView dTimesortDescIv = rootView.findViewById(id);
            if (dTimesortDescIv == null) {
                break missingId;
            }

            id = R.id.d_timesort_desc_rl;
            RelativeLayout dTimesortDescRl = rootView.findViewById(id);
            if (dTimesortDescRl == null) {
                break missingId;
            }

            return new DSortDialogBinding((LinearLayout) rootView, dLattersortAscIv,
                    dLattersortAscRl, dLattersortDescIv, dLattersortDescRl, dTimesortAscIv,
                    dTimesortAscRl, dTimesortDescIv, dTimesortDescRl);
        }
        // getResourceName turns the numeric id into its resource name for the message. The
        // exception type is NullPointerException, not a resource error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
