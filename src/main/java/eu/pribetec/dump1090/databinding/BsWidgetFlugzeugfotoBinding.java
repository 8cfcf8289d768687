package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BsWidgetFlugzeugfotoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView textViewPhotoCopyRightInfo;
    /**
     * A subclass sets this in setFlugzeugPhotosVM; getFlugzeugPhotosVM returns null until then.
     */
    @Bindable
    protected eu.pribetec.dump1090.photos.FlugzeugPhotoViewModel mFlugzeugPhotosVM;

    protected BsWidgetFlugzeugfotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.widget.TextView textViewPhotoCopyRightInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textViewPhotoCopyRightInfo = textViewPhotoCopyRightInfo;
    }

    public abstract void setFlugzeugPhotosVM(@Nullable eu.pribetec.dump1090.photos.FlugzeugPhotoViewModel FlugzeugPhotosVM);

    @Nullable
    public eu.pribetec.dump1090.photos.FlugzeugPhotoViewModel getFlugzeugPhotosVM() {
        return mFlugzeugPhotosVM;
    }

    @NonNull
    public static BsWidgetFlugzeugfotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetFlugzeugfotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are passed on unchanged; without attaching, the root only provides
        // layout parameters.
        return (BsWidgetFlugzeugfotoBinding) ViewDataBinding.inflateInternal(inflater, eu.pribetec.dump1090.R.layout.bs_widget_flugzeugfoto, root, attachToRoot, component);
    }

    @NonNull
    public static BsWidgetFlugzeugfotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetFlugzeugfotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must add the returned root to a view hierarchy
        // itself.
        return (BsWidgetFlugzeugfotoBinding) ViewDataBinding.inflateInternal(inflater, eu.pribetec.dump1090.R.layout.bs_widget_flugzeugfoto, null, false, component);
    }

    @NonNull
    public static BsWidgetFlugzeugfotoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetFlugzeugfotoBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an existing view inflated from bs_widget_flugzeugfoto rather than inflating a
        // new one.
        return (BsWidgetFlugzeugfotoBinding) bind(component, view, eu.pribetec.dump1090.R.layout.bs_widget_flugzeugfoto);
    }
}
