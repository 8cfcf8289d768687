/*
 * Holds the views of the altitude widget layout and the BottomSheetFlugzeugViewModel it shows, and
 * offers static factories that inflate that layout or attach to it. Each inflate and bind overload
 * without a component argument forwards to its deprecated twin with DataBindingUtil's default
 * component. That twin casts the ViewDataBinding result to this type. The subclass supplies
 * setBottomSheetVM and does the binding work.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BsWidgetAltBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageViewIconAlt;
    @NonNull
    public final android.widget.TextView tvAltidude;
    @NonNull
    public final android.widget.TextView tvDescrAlt;
    /**
     * A subclass writes this in setBottomSheetVM; getBottomSheetVM returns it, or null until a
     * model has been set.
     */
    @Bindable
    protected eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel mBottomSheetVM;

    /**
     * _localFieldCount goes straight on to ViewDataBinding; the subclass has already looked up the
     * three views.
     */
    protected BsWidgetAltBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageViewIconAlt
        , android.widget.TextView tvAltidude
        , android.widget.TextView tvDescrAlt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewIconAlt = imageViewIconAlt;
        this.tvAltidude = tvAltidude;
        this.tvDescrAlt = tvDescrAlt;
    }

    public abstract void setBottomSheetVM(@Nullable eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel BottomSheetVM);

    @Nullable
    public eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel getBottomSheetVM() {
        return mBottomSheetVM;
    }

    @NonNull
    public static BsWidgetAltBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetAltBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot pass through unchanged; with attachToRoot false the root only
        // supplies layout parameters.
        return (BsWidgetAltBinding) ViewDataBinding.inflateInternal(inflater, eu.pribetec.dump1090.R.layout.bs_widget_alt, root, attachToRoot, component);
    }

    @NonNull
    public static BsWidgetAltBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetAltBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // This inflates with no parent and does not attach, so the returned root view has no
        // parent.
        return (BsWidgetAltBinding) ViewDataBinding.inflateInternal(inflater, eu.pribetec.dump1090.R.layout.bs_widget_alt, null, false, component);
    }

    @NonNull
    public static BsWidgetAltBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetAltBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view that was already inflated from bs_widget_alt, without inflating a new
        // one.
        return (BsWidgetAltBinding) bind(component, view, eu.pribetec.dump1090.R.layout.bs_widget_alt);
    }
}
