/*
 * Declares the binding type for the bs_widget_long layout: an icon, a description and a longitude
 * text view held in public final fields, and a bindable bottom sheet view model. setBottomSheetVM
 * is left for a subclass, which stores the model and updates the views. The static inflate
 * overloads create the layout by resource id, and bind attaches to a view already inflated from
 * it. The non-deprecated overloads pass DataBindingUtil's default component.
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

public abstract class BsWidgetLongBinding extends ViewDataBinding {

    //region PROPERTY
    @Bindable
    protected eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel mBottomSheetVM;

    /**
     * Assigned once in the constructor; the subclass resolves which view goes into each field.
     */
    public final ImageView imageViewIconLong;
    public final TextView tvDescrLong;
    public final TextView tvLong;
    //endregion PROPERTY

    //region CONSTRUCTOR
    protected BsWidgetLongBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView _imageViewIconLong, TextView _tvDescrLong, TextView _tvLong) {
        // _localFieldCount is the number of observable slots the subclass will register with the
        // base class.
        super(_bindingComponent, _root, _localFieldCount);


        imageViewIconLong = _imageViewIconLong;
        tvDescrLong = _tvDescrLong;
        tvLong = _tvLong;



    }
    //endregion CONSTRUCTOR

    //region GETTERS SETTERS
    public abstract void setBottomSheetVM(@Nullable eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel BottomSheetVM);

    @Nullable
    public eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel getBottomSheetVM() {
        // Returns the model from the last setBottomSheetVM call, or null if none was set.
        return mBottomSheetVM;
    }
    //endregion GETTERS SETTERS

    //region INFLATION
    @NonNull
    public static BsWidgetLongBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters and the caller attaches
        // the view.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetLongBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot,
                                              @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<BsWidgetLongBinding>inflateInternal(inflater, R.layout.bs_widget_long, root, attachToRoot, component);
    }

    @NonNull
    public static BsWidgetLongBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetLongBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must place the returned
        // view itself.
        return androidx.databinding.ViewDataBinding.<BsWidgetLongBinding>inflateInternal(inflater, R.layout.bs_widget_long, null, false, component);
    }

    @NonNull
    public static BsWidgetLongBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BsWidgetLongBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Attaches to a view inflated from bs_widget_long; the cast expects that layout.
        return (BsWidgetLongBinding)bind(component, view, R.layout.bs_widget_long);
    }
    //endregion INFLATION



}
