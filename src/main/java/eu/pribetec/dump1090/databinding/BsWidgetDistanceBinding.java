/*
 * Holds the views of the distance widget layout and its BottomSheetFlugzeugViewModel, with static
 * factories that inflate bs_widget_distance or attach to it. The overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated overloads. Those overloads
 * cast the ViewDataBinding result to this type. setBottomSheetVM is left to a subclass, which does
 * the actual binding.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BsWidgetDistanceBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageViewIconDistance;
    @NonNull
    public final android.widget.TextView tvDescrDistance;
    @NonNull
    public final android.widget.TextView tvDistance;
    /**
     * Filled by the subclass's setBottomSheetVM; it stays null until a model is set.
     */
    @Bindable
    protected eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel mBottomSheetVM;

    /**
     * Parameter order is icon, description, distance text, and a subclass must pass its looked-up
     * views in that order.
     */
    protected BsWidgetDistanceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageViewIconDistance
        , android.widget.TextView tvDescrDistance
        , android.widget.TextView tvDistance
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewIconDistance = imageViewIconDistance;
        this.tvDescrDistance = tvDescrDistance;
        this.tvDistance = tvDistance;
    }

    public abstract void setBottomSheetVM(@Nullable eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel BottomSheetVM);

    @Nullable
    public eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel getBottomSheetVM() {
        return mBottomSheetVM;
    }

    @NonNull
    public static BsWidgetDistanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetDistanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot pass through unchanged; with attachToRoot false the root only
        // provides layout parameters.
        return (BsWidgetDistanceBinding) ViewDataBinding.inflateInternal(inflater, eu.pribetec.dump1090.R.layout.bs_widget_distance, root, attachToRoot, component);
    }

    @NonNull
    public static BsWidgetDistanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetDistanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach the result to any view.
        return (BsWidgetDistanceBinding) ViewDataBinding.inflateInternal(inflater, eu.pribetec.dump1090.R.layout.bs_widget_distance, null, false, component);
    }

    @NonNull
    public static BsWidgetDistanceBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetDistanceBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated bs_widget_distance view instead of inflating a new one.
        return (BsWidgetDistanceBinding) bind(component, view, eu.pribetec.dump1090.R.layout.bs_widget_distance);
    }
}
