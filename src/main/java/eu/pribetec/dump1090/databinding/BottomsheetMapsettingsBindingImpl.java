/*
 * Keeps four LiveData values of the map settings view model in step with the sheet's controls, in
 * both directions. Observed changes arrive in onFieldChange, which sets one dirty bit per value;
 * setMapSettingVM sets its own bit, and invalidateAll sets the bit that forces a full pass
 * including listener setup. executeBindings snapshots and clears the bits, reads only the values
 * whose masks match, re-registers the LiveData it read, then pushes the values into the views. The
 * other direction runs through three inverse listeners (slider and two switches) and two click
 * callbacks (the style radio buttons). Each of these writes into the current view model and does
 * nothing while that is null.
 */
package eu.pribetec.dump1090.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.BottomSheetMapSettingViewModel;
import eu.pribetec.dump1090.databindings.SliderdatabindingKt;

public class BottomsheetMapsettingsBindingImpl extends BottomsheetMapsettingsBinding implements eu.pribetec.dump1090.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 6 to 15 hold views without bound
        // expressions. Slots 0 to 5 (root, slider, two switches, two radio buttons) are absent
        // here and have their tags cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 6);
        sViewsWithIds.put(R.id.textViewHeader, 7);
        sViewsWithIds.put(R.id.textView, 8);
        sViewsWithIds.put(R.id.imageViewBrightDark, 9);
        sViewsWithIds.put(R.id.imageViewBrightBright, 10);
        sViewsWithIds.put(R.id.textView2, 11);
        sViewsWithIds.put(R.id.textView3, 12);
        sViewsWithIds.put(R.id.textMapSytleDivider, 13);
        sViewsWithIds.put(R.id.textView4, 14);
        sViewsWithIds.put(R.id.maptype, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Click listeners for the two style radio buttons; each forwards its fixed source id to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root once and fills a 16-slot array, one slot per index used below. It
     * runs before the private constructor so the views can be handed to the superclass.
     */
    public BottomsheetMapsettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private BottomsheetMapsettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots, 0 to 3, matching the cases in onFieldChange and the
        // ids given to updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[15]
            , (com.google.android.material.slider.Slider) bindings[1]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags of the bound views and the root once they have been mapped into their
        // slots.
        this.mapStyleDef.setTag(null);
        this.mapStyleDesign.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seekBarBrigthess.setTag(null);
        this.switchAirportLables.setTag(null);
        this.switchShowRangeCircle.setTag(null);
        // setRootTag ties the root view back to this binding object.
        setRootTag(root);
        // listeners
        mCallback2 = new eu.pribetec.dump1090.generated.callback.OnClickListener(this, 2);
        // Source id 2 is installed on mapStyleDef and source id 1 on mapStyleDesign; the id
        // selects the branch in _internalCallbackOnClick.
        mCallback1 = new eu.pribetec.dump1090.generated.callback.OnClickListener(this, 1);
        // Must run after both callbacks exist, because the first pass installs them on the radio
        // buttons. Until this call mDirtyFlags still holds its all-ones start value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in every mask used in executeBindings (0x31, 0x32, 0x34, 0x38
                // and 0x20), so the next pass re-reads all values and reinstalls all listeners.
                // The assignment replaces any bits already set rather than adding to them.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the variable id this binding answers to, the same id it announces in
        // setMapSettingVM. Any other id returns false and changes nothing.
        if (12 == variableId) {
            setMapSettingVM((eu.pribetec.dump1090.databindings.BottomSheetMapSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMapSettingVM(@Nullable eu.pribetec.dump1090.databindings.BottomSheetMapSettingViewModel MapSettingVM) {
        // The field is written before the bit is set, so the pass requested below reads the new
        // view model.
        this.mMapSettingVM = MapSettingVM;
        synchronized(this) {
            // 0x10 lies in all four value masks but not in the listener mask 0x20. A new view
            // model therefore re-reads and re-registers every LiveData without reinstalling
            // listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local slots map to view-model values: 0 brightness, 1 showRangeCirlce, 2 showAirports, 3
        // map_type_style. An unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeMapSettingVMBrigthness((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeMapSettingVMShowRangeCirlce((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMapSettingVMShowAirports((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeMapSettingVMMapTypeStyle((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMapSettingVMBrigthness(androidx.lifecycle.MutableLiveData<java.lang.Float> MapSettingVMBrigthness, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports, and returning true makes the
        // superclass request a rebind. Bit 0x1 limits the next pass to the slider.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapSettingVMShowRangeCirlce(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MapSettingVMShowRangeCirlce, int fieldId) {
        // Same pattern with bit 0x2, which only the range circle switch block reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapSettingVMShowAirports(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MapSettingVMShowAirports, int fieldId) {
        // Bit 0x4 selects only the airport labels switch block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapSettingVMMapTypeStyle(androidx.lifecycle.MutableLiveData<java.lang.Integer> MapSettingVMMapTypeStyle, int fieldId) {
        // Bit 0x8 selects the radio button block, which redraws both buttons at once.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: the brightness LiveData changes and onFieldChange sets 0x1. Here only the 0x31 mask
     * matches, so the slider gets the new value and the switch, radio and listener blocks are
     * skipped. After setMapSettingVM, bit 0x10 matches all four value masks but not the listener
     * block.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while this pass
        // runs sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float mapSettingVMBrigthnessGetValue = 0f;
        androidx.lifecycle.MutableLiveData<java.lang.Float> mapSettingVMBrigthness = null;
        boolean mapSettingVMShowRangeCirlceGetValue = false;
        android.graphics.drawable.Drawable mapStyleDesignViewAndroidDrawableMapStyleDesignViewMapSettingVMMapTypeStyleInt2DrawableDrawableR_drawable_border_highligthViewAndroidDrawableMapStyleDesignViewMapSettingVMMapTypeStyleInt2DrawableDrawableR_drawable_border_gray = null;
        boolean mapSettingVMShowAirportsGetValue = false;
        android.graphics.drawable.Drawable mapStyleDefViewAndroidDrawableMapStyleDefViewMapSettingVMMapTypeStyleInt2DrawableDrawableR_drawable_border_highligthViewAndroidDrawableMapStyleDefViewMapSettingVMMapTypeStyleInt2DrawableDrawableR_drawable_border_gray = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mapSettingVMShowRangeCirlce = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mapSettingVMShowAirports = null;
        java.lang.Boolean mapSettingVMShowRangeCirlceGetValue1 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> mapSettingVMMapTypeStyle = null;
        java.lang.Integer mapSettingVMMapTypeStyle1 = null;
        boolean mapSettingVMMapTypeStyleInt2 = false;
        boolean mapSettingVMMapTypeStyleInt = false;
        // Read once, so the whole pass works on one view model.
        eu.pribetec.dump1090.databindings.BottomSheetMapSettingViewModel mapSettingVM = mMapSettingVM;

        // 0x3f covers the six bits 0x1 to 0x20; with none of them set, no value is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (mapSettingVM != null) {
                        // read MapSettingVM.brigthness
                        mapSettingVMBrigthness = mapSettingVM.getBrigthness();
                    }
                    // Points slot 0 at the LiveData just read, or at null when there is no view
                    // model, so later changes to the current object come back through
                    // onFieldChange.
                    updateLiveDataRegistration(0, mapSettingVMBrigthness);


                    // safeUnbox turns a null value into 0f, so an unset brightness moves the
                    // slider to 0.
                    if (mapSettingVMBrigthness != null) {
                        // read MapSettingVM.brigthness.getValue()
                        mapSettingVMBrigthnessGetValue = ViewDataBinding.safeUnbox(mapSettingVMBrigthness.getValue());
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (mapSettingVM != null) {
                        // read MapSettingVM.showRangeCirlce
                        mapSettingVMShowRangeCirlce = mapSettingVM.getShowRangeCirlce();
                    }
                    updateLiveDataRegistration(1, mapSettingVMShowRangeCirlce);


                    if (mapSettingVMShowRangeCirlce != null) {
                        // read MapSettingVM.showRangeCirlce.getValue()
                        mapSettingVMShowRangeCirlceGetValue1 = mapSettingVMShowRangeCirlce.getValue();
                    }

                    // Unboxed after the null check, so a missing LiveData and a null value both
                    // leave the switch unchecked.
                    mapSettingVMShowRangeCirlceGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mapSettingVMShowRangeCirlceGetValue1);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (mapSettingVM != null) {
                        // read MapSettingVM.showAirports
                        mapSettingVMShowAirports = mapSettingVM.getShowAirports();
                    }
                    updateLiveDataRegistration(2, mapSettingVMShowAirports);


                    // A null showAirports value unboxes to false.
                    if (mapSettingVMShowAirports != null) {
                        // read MapSettingVM.showAirports.getValue()
                        mapSettingVMShowAirportsGetValue = ViewDataBinding.safeUnbox(mapSettingVMShowAirports.getValue());
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (mapSettingVM != null) {
                        // read MapSettingVM.mapTypeStyle
                        mapSettingVMMapTypeStyle = mapSettingVM.getMap_type_style();
                    }
                    updateLiveDataRegistration(3, mapSettingVMMapTypeStyle);


                    // The style is compared only with 1 and 2. Example: 1 checks mapStyleDesign
                    // and gives it border_highligth while mapStyleDef stays gray. A null value
                    // unboxes to 0, so, as with any value other than 1 or 2, both buttons end up
                    // unchecked with the gray border.
                    if (mapSettingVMMapTypeStyle != null) {
                        // read MapSettingVM.mapTypeStyle.getValue()
                        mapSettingVMMapTypeStyle1 = mapSettingVMMapTypeStyle.getValue();
                    }

                    // read MapSettingVM.mapTypeStyle.getValue() == 1
                    mapSettingVMMapTypeStyleInt = (androidx.databinding.ViewDataBinding.safeUnbox(mapSettingVMMapTypeStyle1))==(1);
                    // read MapSettingVM.mapTypeStyle.getValue() == 2
                    mapSettingVMMapTypeStyleInt2 = (androidx.databinding.ViewDataBinding.safeUnbox(mapSettingVMMapTypeStyle1))==(2);
                if((dirtyFlags & 0x38L) != 0) {
                    if(mapSettingVMMapTypeStyleInt) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(mapSettingVMMapTypeStyleInt2) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read MapSettingVM.mapTypeStyle.getValue() == 1 ? border_highligth : border_gray
                    mapStyleDesignViewAndroidDrawableMapStyleDesignViewMapSettingVMMapTypeStyleInt2DrawableDrawableR_drawable_border_highligthViewAndroidDrawableMapStyleDesignViewMapSettingVMMapTypeStyleInt2DrawableDrawableR_drawable_border_gray = ((mapSettingVMMapTypeStyleInt) ? (AppCompatResources.getDrawable(mapStyleDesign.getContext(), R.drawable.border_highligth)) : (AppCompatResources.getDrawable(mapStyleDesign.getContext(), R.drawable.border_gray)));
                    // read MapSettingVM.mapTypeStyle.getValue() == 2 ? border_highligth : border_gray
                    mapStyleDefViewAndroidDrawableMapStyleDefViewMapSettingVMMapTypeStyleInt2DrawableDrawableR_drawable_border_highligthViewAndroidDrawableMapStyleDefViewMapSettingVMMapTypeStyleInt2DrawableDrawableR_drawable_border_gray = ((mapSettingVMMapTypeStyleInt2) ? (AppCompatResources.getDrawable(mapStyleDef.getContext(), R.drawable.border_highligth)) : (AppCompatResources.getDrawable(mapStyleDef.getContext(), R.drawable.border_gray)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {

            // Both buttons are updated together, so after a style change exactly one of them, or
            // none, is checked and highlighted.
            CompoundButtonBindingAdapter.setChecked(this.mapStyleDef, mapSettingVMMapTypeStyleInt2);
            ViewBindingAdapter.setBackground(this.mapStyleDef, mapStyleDefViewAndroidDrawableMapStyleDefViewMapSettingVMMapTypeStyleInt2DrawableDrawableR_drawable_border_highligthViewAndroidDrawableMapStyleDefViewMapSettingVMMapTypeStyleInt2DrawableDrawableR_drawable_border_gray);
            CompoundButtonBindingAdapter.setChecked(this.mapStyleDesign, mapSettingVMMapTypeStyleInt);
            ViewBindingAdapter.setBackground(this.mapStyleDesign, mapStyleDesignViewAndroidDrawableMapStyleDesignViewMapSettingVMMapTypeStyleInt2DrawableDrawableR_drawable_border_highligthViewAndroidDrawableMapStyleDesignViewMapSettingVMMapTypeStyleInt2DrawableDrawableR_drawable_border_gray);
        }
        // Listeners are installed only on a full pass after invalidateAll. Passing null as the
        // first listener to setListeners leaves only the inverse listener on each switch.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mapStyleDef.setOnClickListener(mCallback2);
            this.mapStyleDesign.setOnClickListener(mCallback1);
            SliderdatabindingKt.setSliderListeners(this.seekBarBrigthess, seekBarBrigthessandroidValueAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchAirportLables, null, switchAirportLablesandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchShowRangeCircle, null, switchShowRangeCircleandroidCheckedAttrChanged);
        }
        // The slider is set on brightness, view-model or full-pass changes.
        if ((dirtyFlags & 0x31L) != 0) {

            this.seekBarBrigthess.setValue(mapSettingVMBrigthnessGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // CompoundButtonBindingAdapter.setChecked leaves a switch alone when it already has
            // the value. The write-back from its inverse listener therefore does not bounce back
            // as another change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchAirportLables, mapSettingVMShowAirportsGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchShowRangeCircle, mapSettingVMShowRangeCirlceGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // MapSettingVM != null
        boolean mapSettingVMJavaLangObjectNull = false;
        // MapSettingVM
        eu.pribetec.dump1090.databindings.BottomSheetMapSettingViewModel mapSettingVM = mMapSettingVM;



        // sourceId is the fixed id given to each callback in the constructor; any other id does
        // nothing.
        switch(sourceId) {
            case 2: {
                // MapSettingVM != null
                mapSettingVMJavaLangObjectNull = (mapSettingVM) != (null);
                if (mapSettingVMJavaLangObjectNull) {


                    // mapStyleDef asks for style 2, the value executeBindings shows as mapStyleDef
                    // checked. With no view model the click is dropped.
                    mapSettingVM.setMapStyleType(2);
                }
                break;
            }
            case 1: {
                // MapSettingVM != null
                mapSettingVMJavaLangObjectNull = (mapSettingVM) != (null);
                if (mapSettingVMJavaLangObjectNull) {


                    // mapStyleDesign asks for style 1.
                    mapSettingVM.setMapStyleType(1);
                }
                break;
            }
        }
    }
    // Listeners
    private InverseBindingListener switchAirportLablesandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the airport switch is toggled and copies isChecked into showAirports. The
        // change is lost when the view model or its LiveData is null.
        @Override
        public void onChange() {
            // localize variables for thread safety
            // MapSettingVM != null
            boolean mapSettingVMJavaLangObjectNull = false;
            // MapSettingVM.showAirports
            MutableLiveData<Boolean> mapSettingVMShowAirports = null;
            // MapSettingVM
            BottomSheetMapSettingViewModel mapSettingVM = mMapSettingVM;
            // MapSettingVM.showAirports != null
            boolean mapSettingVMShowAirportsJavaLangObjectNull = false;



            boolean valueMapSettingVMShowAirports = false;


            valueMapSettingVMShowAirports = switchAirportLables.isChecked();
            // MapSettingVM != null
            mapSettingVMJavaLangObjectNull = (mapSettingVM) != (null);
            if (mapSettingVMJavaLangObjectNull) {



                // read MapSettingVM.showAirports
                mapSettingVMShowAirports = mapSettingVM.getShowAirports();
                // MapSettingVM.showAirports != null
                mapSettingVMShowAirportsJavaLangObjectNull = (mapSettingVMShowAirports) != (null);
                if (mapSettingVMShowAirportsJavaLangObjectNull) {




                    // Writing the LiveData makes onFieldChange set bit 0x4. The next pass pushes
                    // the same value back into the switch, where setChecked skips it.
                    mapSettingVMShowAirports.setValue(((valueMapSettingVMShowAirports) ? (true) : (false)));
                }
            }
        }
    };
    /**
     * Same write-back for the range circle switch into showRangeCirlce; the resulting change sets
     * bit 0x2.
     */
    private InverseBindingListener switchShowRangeCircleandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // localize variables for thread safety
            // MapSettingVM.showRangeCirlce
            MutableLiveData<Boolean> mapSettingVMShowRangeCirlce = null;
            // MapSettingVM != null
            boolean mapSettingVMJavaLangObjectNull = false;
            // MapSettingVM.showRangeCirlce != null
            boolean mapSettingVMShowRangeCirlceJavaLangObjectNull = false;
            // MapSettingVM
            BottomSheetMapSettingViewModel mapSettingVM = mMapSettingVM;



            boolean valueMapSettingVMShowRangeCirlce = false;


            valueMapSettingVMShowRangeCirlce = switchShowRangeCircle.isChecked();
                // MapSettingVM != null
                mapSettingVMJavaLangObjectNull = (mapSettingVM) != (null);
                if (mapSettingVMJavaLangObjectNull) {



                        // read MapSettingVM.showRangeCirlce
                        mapSettingVMShowRangeCirlce = mapSettingVM.getShowRangeCirlce();
                        // MapSettingVM.showRangeCirlce != null
                        mapSettingVMShowRangeCirlceJavaLangObjectNull = (mapSettingVMShowRangeCirlce) != (null);
                    if (mapSettingVMShowRangeCirlceJavaLangObjectNull) {




                            mapSettingVMShowRangeCirlce.setValue(((valueMapSettingVMShowRangeCirlce) ? (true) : (false)));
                    }
                }
        }
    };
    /**
     * Installed on the slider through SliderdatabindingKt.setSliderListeners. It reads the value
     * through SliderdatabindingKt.getSliderValue and stores it in brightness, whose change then
     * sets bit 0x1.
     */
    private InverseBindingListener seekBarBrigthessandroidValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of MapSettingVM.brigthness
            //         is MapSettingVM.brigthness.setValue(SliderdatabindingKt.getSliderValue(seekBarBrigthess))
            // localize variables for thread safety
            // MapSettingVM != null
            boolean mapSettingVMJavaLangObjectNull = false;
            // MapSettingVM.brigthness
            MutableLiveData<Float> mapSettingVMBrigthness = null;
            // MapSettingVM
            BottomSheetMapSettingViewModel mapSettingVM = mMapSettingVM;
            // MapSettingVM.brigthness != null
            boolean mapSettingVMBrigthnessJavaLangObjectNull = false;
            // current slider value
            java.lang.Float mapSettingVMBrigthnessGetValue1 = null;
            // current slider value
            mapSettingVMBrigthnessGetValue1 = SliderdatabindingKt.getSliderValue(seekBarBrigthess);
            // MapSettingVM != null
            mapSettingVMJavaLangObjectNull = (mapSettingVM) != (null);




            if (mapSettingVMJavaLangObjectNull) {




                mapSettingVMBrigthness = mapSettingVM.getBrigthness();

                mapSettingVMBrigthnessJavaLangObjectNull = (mapSettingVMBrigthness) != (null);
                if (mapSettingVMBrigthnessJavaLangObjectNull) {


                    // The value is stored as returned, without unboxing. A null result is written
                    // into brightness as null, which the next pass unboxes to 0f.
                    mapSettingVMBrigthness.setValue(((java.lang.Float) (mapSettingVMBrigthnessGetValue1)));
                }
            }
        }
    };
}
