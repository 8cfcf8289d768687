/*
 * Holds the views of the map settings bottom sheet layout and its view-model variable, so a screen
 * can reach each control as a typed field. Every static inflate and bind method ends in the data
 * binding library, which picks the concrete binding for R.layout.bottomsheet_mapsettings. The
 * overloads without a component fill in DataBindingUtil's default component. Subclasses implement
 * setMapSettingVM, which stores the view model and drives the updates of the controls.
 */
package eu.pribetec.dump1090.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.BottomSheetMapSettingViewModel;

public abstract class BottomsheetMapsettingsBinding extends ViewDataBinding {

    public final Button closeButton;

    public final ImageView imageViewBrightBright;

    public final ImageView imageViewBrightDark;

    public final RadioButton mapStyleDef;

    public final RadioButton mapStyleDesign;

    public final RadioGroup maptype;

    public final Slider seekBarBrigthess;

    public final SwitchMaterial switchAirportLables;

    public final SwitchMaterial switchShowRangeCircle;

    public final View textMapSytleDivider;

    public final TextView textView;

    public final TextView textView2;

    public final TextView textView3;

    public final TextView textView4;

    public final TextView textViewHeader;

    /**
     * Null until a view model is set; getMapSettingVM hands it back as it is.
     */
    @Bindable
    protected BottomSheetMapSettingViewModel mMapSettingVM;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks. Each view argument
     * is stored once in a final field, so it stays tied to the inflated view for the binding's
     * lifetime.
     */
    protected BottomsheetMapsettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button closeButton, ImageView imageViewBrightBright, ImageView imageViewBrightDark,
        RadioButton mapStyleDef, RadioButton mapStyleDesign, RadioGroup maptype,
        Slider seekBarBrigthess, SwitchMaterial switchAirportLables,
        SwitchMaterial switchShowRangeCircle, View textMapSytleDivider, TextView textView,
        TextView textView2, TextView textView3, TextView textView4, TextView textViewHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.imageViewBrightBright = imageViewBrightBright;
        this.imageViewBrightDark = imageViewBrightDark;
        this.mapStyleDef = mapStyleDef;
        this.mapStyleDesign = mapStyleDesign;
        this.maptype = maptype;
        this.seekBarBrigthess = seekBarBrigthess;
        this.switchAirportLables = switchAirportLables;
        this.switchShowRangeCircle = switchShowRangeCircle;
        this.textMapSytleDivider = textMapSytleDivider;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textViewHeader = textViewHeader;
    }

    public abstract void setMapSettingVM(@Nullable BottomSheetMapSettingViewModel mapSettingVM);

    @Nullable
    public BottomSheetMapSettingViewModel getMapSettingVM() {
        return mMapSettingVM;
    }

    /**
     * Uses the default component. When attachToRoot is true the new tree is added to root;
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static BottomsheetMapsettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BottomsheetMapsettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BottomsheetMapsettingsBinding>inflateInternal(inflater, R.layout.bottomsheet_mapsettings, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the root view gets no layout parameters from a
     * parent.
     */
    @NonNull
    public static BottomsheetMapsettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BottomsheetMapsettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<BottomsheetMapsettingsBinding>inflateInternal(inflater, R.layout.bottomsheet_mapsettings, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from bottomsheet_mapsettings instead of inflating a new
     * one.
     */
    public static BottomsheetMapsettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomsheetMapsettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The library's bind returns the base binding type, so the cast narrows it to this
        // layout's binding.
        return (BottomsheetMapsettingsBinding)bind(component, view, R.layout.bottomsheet_mapsettings);
    }
}
