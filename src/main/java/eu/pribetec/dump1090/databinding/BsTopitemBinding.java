/*
 * Gives typed access to the four views of the bs_topitem layout: a flag image and three text views
 * under a ConstraintLayout root. Both inflate paths end in bind, which looks up each child by id
 * and throws when one is absent. A constructed binding therefore holds non-null views only.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.pribetec.dump1090.R;

/**
 * A view binding for a layout called
 * <code>res/layout/bs_topitem.xml</code>.
 */
public final class BsTopitemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageViewFlag;

    @NonNull
    public final TextView tvAirplaneCountry;

    @NonNull
    public final TextView tvAirplaneICAO;

    @NonNull
    public final TextView tvAirplaneIdent;

    private BsTopitemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewFlag,
            @NonNull TextView tvAirplaneCountry, @NonNull TextView tvAirplaneICAO,
            @NonNull TextView tvAirplaneIdent) {
        this.rootView = rootView;
        this.imageViewFlag = imageViewFlag;
        this.tvAirplaneCountry = tvAirplaneCountry;
        this.tvAirplaneICAO = tvAirplaneICAO;
        this.tvAirplaneIdent = tvAirplaneIdent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BsTopitemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout parameters from one and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BsTopitemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so parent only supplies layout parameters. Attaching is
        // done by hand below, and parent must then be non-null.
        View root = inflater.inflate(R.layout.bs_topitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BsTopitemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching. A break out of the labeled block therefore
        // leaves the id of the first missing view for the error message.
        missingId: {
            id = R.id.imageViewFlag;
            ImageView imageViewFlag = ViewBindings.findChildViewById(rootView, id);
            if (imageViewFlag == null) {
                break missingId;
            }

            id = R.id.tvAirplaneCountry;
            TextView tvAirplaneCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvAirplaneCountry == null) {
                break missingId;
            }

            id = R.id.tvAirplaneICAO;
            TextView tvAirplaneICAO = ViewBindings.findChildViewById(rootView, id);
            if (tvAirplaneICAO == null) {
                break missingId;
            }

            id = R.id.tvAirplaneIdent;
            TextView tvAirplaneIdent = ViewBindings.findChildViewById(rootView, id);
            if (tvAirplaneIdent == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a ConstraintLayout; any other root type
            // fails here with a ClassCastException.
            return new BsTopitemBinding((ConstraintLayout) rootView, imageViewFlag,
                    tvAirplaneCountry, tvAirplaneICAO, tvAirplaneIdent);
        }
        // Turns the numeric id into its resource name, so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
