/*
 * Declares the binding type for the bs_widget_lat layout: an icon, a description and a latitude
 * text view, plus a bindable bottom sheet view model field. A subclass resolves the views,
 * implements setBottomSheetVM and keeps the text current. The static methods either inflate the
 * layout by resource id or attach to an existing view of it. The non-deprecated overloads pass
 * DataBindingUtil's default component.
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

public abstract class BsWidgetLatBinding extends ViewDataBinding {

    //region PROPERTY
    @Bindable
    protected eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel mBottomSheetVM;

    /**
     * Set once from the subclass's resolved view array and never reassigned.
     */
    public final ImageView imageViewIconLat;
    public final TextView tvDescrLat;
    public final TextView tvLat;
    //endregion PROPERTY

    //region CONSTRUCTOR
    protected BsWidgetLatBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView _imageViewIconLat, TextView _tvDescrLat, TextView _tvLat) {
        // The base class uses _localFieldCount to size its table of observable slots.
        super(_bindingComponent, _root, _localFieldCount);


        imageViewIconLat = _imageViewIconLat;
        tvDescrLat = _tvDescrLat;
        tvLat = _tvLat;



    }
    //endregion CONSTRUCTOR

    //region GETTERS SETTERS
    public abstract void setBottomSheetVM(@Nullable eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel BottomSheetVM);

    @Nullable
    public eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel getBottomSheetVM() {
        // Null until setBottomSheetVM has been called with a model.
        return mBottomSheetVM;
    }
    //endregion GETTERS SETTERS

    //region INFLATION
    @NonNull
    public static BsWidgetLatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only provides layout parameters and the caller attaches
        // the view.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetLatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot,
                                             @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<BsWidgetLatBinding>inflateInternal(inflater, R.layout.bs_widget_lat, root, attachToRoot, component);
    }

    @NonNull
    public static BsWidgetLatBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetLatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the returned root view is not attached anywhere yet.
        return androidx.databinding.ViewDataBinding.<BsWidgetLatBinding>inflateInternal(inflater, R.layout.bs_widget_lat, null, false, component);
    }

    @NonNull
    public static BsWidgetLatBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BsWidgetLatBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds an already inflated view of bs_widget_lat; the cast expects that layout.
        return (BsWidgetLatBinding)bind(component, view, R.layout.bs_widget_lat);
    }
    //endregion INFLATION



}
