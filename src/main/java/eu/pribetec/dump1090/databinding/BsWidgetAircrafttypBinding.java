/*
 * Holds the icon and two text views of the aircraft type widget in layout bs_widget_aircrafttyp,
 * together with a BottomSheetFlugzeugViewModel variable. The inflate and bind factories hand the
 * layout id to the data binding library, which returns the concrete binding. The overloads without
 * a component pass DataBindingUtil's default component. Subclasses implement setBottomSheetVM to
 * store the view model.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel;

public abstract class BsWidgetAircrafttypBinding extends ViewDataBinding {

    public final ImageView imageViewIconAircraftType;

    public final TextView tvAircraftType;

    public final TextView tvDescrAircraftType;

    /**
     * Null until setBottomSheetVM stores a view model; getBottomSheetVM returns it as it is.
     */
    @Bindable
    protected BottomSheetFlugzeugViewModel mBottomSheetVM;

    /**
     * _localFieldCount tells the superclass how many observable slots the concrete binding tracks.
     */
    protected BsWidgetAircrafttypBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageViewIconAircraftType, TextView tvAircraftType, TextView tvDescrAircraftType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewIconAircraftType = imageViewIconAircraftType;
        this.tvAircraftType = tvAircraftType;
        this.tvDescrAircraftType = tvDescrAircraftType;
    }

    public abstract void setBottomSheetVM(@Nullable BottomSheetFlugzeugViewModel bottomSheetVM);

    @Nullable
    public BottomSheetFlugzeugViewModel getBottomSheetVM() {
        return mBottomSheetVM;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static BsWidgetAircrafttypBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetAircrafttypBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BsWidgetAircrafttypBinding>inflateInternal(inflater, R.layout.bs_widget_aircrafttyp, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, using the default component.
     */
    @NonNull
    public static BsWidgetAircrafttypBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BsWidgetAircrafttypBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<BsWidgetAircrafttypBinding>inflateInternal(inflater, R.layout.bs_widget_aircrafttyp, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from bs_widget_aircrafttyp. The library's result is cast
     * to narrow it to this type.
     */
    public static BsWidgetAircrafttypBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BsWidgetAircrafttypBinding bind(@NonNull View view, @Nullable Object component) {
        return (BsWidgetAircrafttypBinding)bind(component, view, R.layout.bs_widget_aircrafttyp);
    }
}
