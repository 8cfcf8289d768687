/*
 * Declares the binding type for the bs_widget_heading layout. Public final fields expose its icon,
 * description and heading views, and a bindable field holds the bottom sheet view model that a
 * subclass observes. The static inflate and bind methods all go through the layout resource id,
 * either creating the views or attaching to a view already inflated. The non-deprecated overloads
 * supply DataBindingUtil's default component.
 */
package eu.pribetec.dump1090.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.pribetec.dump1090.R;

public abstract class BsWidgetHeadingBinding extends ViewDataBinding {

    //region PROPERTY
    @Bindable
    protected eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel mBottomSheetVM;

    /**
     * View references are assigned once in the constructor from views the subclass resolves, so
     * they stay fixed for the life of the binding.
     */
    public final ImageView imageViewIconHeading;
    public final TextView tvDescrHeading;
    public final TextView tvHeading;
    //endregion PROPERTY

    //region CONSTRUCTOR
    protected BsWidgetHeadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView _imageViewIconHeading, TextView _tvDescrHeading, TextView _tvHeading) {
        // _localFieldCount tells the base class how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);


        imageViewIconHeading = _imageViewIconHeading;
        tvDescrHeading = _tvDescrHeading;
        tvHeading = _tvHeading;



    }
    //endregion CONSTRUCTOR

    //region GETTERS SETTERS
    public abstract void setBottomSheetVM(@Nullable eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel BottomSheetVM);

    @Nullable
    public eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel getBottomSheetVM() {
        // Returns what the last setBottomSheetVM stored; null before any model is set.
        return mBottomSheetVM;
    }
    //endregion GETTERS SETTERS

    //region INFLATION
    @NonNull
    public static BsWidgetHeadingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetHeadingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot,
                                                 @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<BsWidgetHeadingBinding>inflateInternal(inflater, R.layout.bs_widget_heading, root, attachToRoot, component);
    }

    @NonNull
    public static BsWidgetHeadingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetHeadingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return androidx.databinding.ViewDataBinding.<BsWidgetHeadingBinding>inflateInternal(inflater, R.layout.bs_widget_heading, null, false, component);
    }

    @NonNull
    public static BsWidgetHeadingBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BsWidgetHeadingBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Attaches to a view already inflated from bs_widget_heading. The cast expects the view to
        // come from that layout.
        return (BsWidgetHeadingBinding)bind(component, view, R.layout.bs_widget_heading);
    }
    //endregion INFLATION



}
