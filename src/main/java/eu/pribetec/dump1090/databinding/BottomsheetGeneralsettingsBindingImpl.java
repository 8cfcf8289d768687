/*
 * Implements the general-settings binding with two-way sync between two switches and the model's
 * unitInMetric and showStatistic Boolean LiveData. executeBindings reads each LiveData only when
 * its own bit, the model bit or the invalidate-all bit is set, unboxes the value with null as
 * false, and sets the matching switch. On a full invalidate it also installs the inverse
 * listeners. When the user toggles a switch, its listener writes the checked state back into the
 * LiveData, and that change marks the bit again and schedules a rebind.
 */
package eu.pribetec.dump1090.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.pribetec.dump1090.R;

public class BottomsheetGeneralsettingsBindingImpl extends BottomsheetGeneralsettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The four views with ids but no expressions take slots 3
        // to 6 of the 7-slot array, after the root (0) and the two switches (1 and 2).
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 3);
        sViewsWithIds.put(R.id.textViewHeader, 4);
        sViewsWithIds.put(R.id.textViewUnitMetric, 5);
        sViewsWithIds.put(R.id.textViewStatistic, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener switchStatisticandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when switchStatistic's checked state changes. It reads isChecked and calls setValue
        // on showStatistic, and does nothing when the model or its LiveData is null, so a toggle
        // made before a model is set is not stored.
        @Override
        public void onChange() {
            // Inverse of generalSettingVM.showStatistic.getValue()
            //         is generalSettingVM.showStatistic.setValue((java.lang.Boolean) InverseMethod(callbackArg_0))
            boolean callbackArg_0 = switchStatistic.isChecked();
            // generalSettingVM
            eu.pribetec.dump1090.databindings.BottomSheetGeneralSettingViewModel generalSettingVM = mGeneralSettingVM;
            // generalSettingVM.showStatistic != null
            boolean generalSettingVMShowStatisticJavaLangObjectNull = false;
            // generalSettingVM != null
            boolean generalSettingVMJavaLangObjectNull = false;
            // generalSettingVM.showStatistic
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> generalSettingVMShowStatistic = null;

            generalSettingVMJavaLangObjectNull = (generalSettingVM) != (null);
            if (generalSettingVMJavaLangObjectNull) {




                generalSettingVMShowStatistic = generalSettingVM.getShowStatistic();

                generalSettingVMShowStatisticJavaLangObjectNull = (generalSettingVMShowStatistic) != (null);
                if (generalSettingVMShowStatisticJavaLangObjectNull) {




                    // setValue notifies the LiveData observer, which sets bit 0x2. The rebind that
                    // follows then calls setChecked with the value the switch already shows.
                    generalSettingVMShowStatistic.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener switchUnitMetricandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirrors the showStatistic listener for switchUnitMetric and unitInMetric, with the same
        // null checks.
        @Override
        public void onChange() {
            // Inverse of generalSettingVM.unitInMetric.getValue()
            //         is generalSettingVM.unitInMetric.setValue((java.lang.Boolean) InverseMethod(callbackArg_0))
            boolean callbackArg_0 = switchUnitMetric.isChecked();
            // generalSettingVM
            eu.pribetec.dump1090.databindings.BottomSheetGeneralSettingViewModel generalSettingVM = mGeneralSettingVM;
            // generalSettingVM.unitInMetric != null
            boolean generalSettingVMUnitInMetricJavaLangObjectNull = false;
            // generalSettingVM != null
            boolean generalSettingVMJavaLangObjectNull = false;
            // generalSettingVM.unitInMetric
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> generalSettingVMUnitInMetric = null;

            generalSettingVMJavaLangObjectNull = (generalSettingVM) != (null);
            if (generalSettingVMJavaLangObjectNull) {




                generalSettingVMUnitInMetric = generalSettingVM.getUnitInMetric();

                generalSettingVMUnitInMetricJavaLangObjectNull = (generalSettingVMUnitInMetric) != (null);
                if (generalSettingVMUnitInMetricJavaLangObjectNull) {




                    generalSettingVMUnitInMetric.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings fills 7 slots, one per mapped view, which the private constructor casts to the
     * base class fields.
     */
    public BottomsheetGeneralsettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BottomsheetGeneralsettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses 2 local fields: id 0 for unitInMetric and id 1 for showStatistic, matching
        // onFieldChange and the registrations in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchStatistic.setTag(null);
        this.switchUnitMetric.setTag(null);
        setRootTag(root);
        // Sets flag 3 (0x8) and schedules the first pass, which reads both values and installs the
        // listeners.
        invalidateAll();
    }

    /**
     * Assigns flag 3 alone. It is the only bit that makes executeBindings attach the inverse
     * listeners, and it is part of every read mask.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * With no included layouts, pending work is simply a nonzero flag word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 11 is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setGeneralSettingVM((eu.pribetec.dump1090.databindings.BottomSheetGeneralSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets flag 2 (0x4), which both read masks 0xd and 0xe include, so both switches are refreshed
     * and both LiveData registrations move to the new model. The listeners are not installed again
     * because 0x8 stays clear.
     */
    @Override
    public void setGeneralSettingVM(@Nullable eu.pribetec.dump1090.databindings.BottomSheetGeneralSettingViewModel GeneralSettingVM) {
        this.mGeneralSettingVM = GeneralSettingVM;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Dispatches observed LiveData changes: id 0 is unitInMetric and id 1 is showStatistic. Each
     * handler marks its bit only for fieldId 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGeneralSettingVMUnitInMetric((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeGeneralSettingVMShowStatistic((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGeneralSettingVMUnitInMetric(androidx.lifecycle.MutableLiveData<java.lang.Boolean> GeneralSettingVMUnitInMetric, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGeneralSettingVMShowStatistic(androidx.lifecycle.MutableLiveData<java.lang.Boolean> GeneralSettingVMShowStatistic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock, so changes that arrive during the pass schedule
     * another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean generalSettingVMShowStatisticAndroidDatabindingLibraryDatabindCommonViewGoneJava001CompatUnboxBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> generalSettingVMUnitInMetric = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> generalSettingVMShowStatistic = null;
        eu.pribetec.dump1090.databindings.BottomSheetGeneralSettingViewModel generalSettingVM = mGeneralSettingVM;
        java.lang.Boolean generalSettingVMUnitInMetricGetValue = null;
        boolean generalSettingVMUnitInMetricAndroidDatabindingLibraryDatabindCommonViewGoneJava001CompatUnboxBoolean = false;
        java.lang.Boolean generalSettingVMShowStatisticGetValue = null;

        // Example: if only showStatistic changes, dirtyFlags is 0x2. Since 0x2 & 0xd is zero,
        // unitInMetric is neither read nor set; since 0x2 & 0xe is nonzero, only switchStatistic
        // is updated.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (generalSettingVM != null) {
                        // read generalSettingVM.unitInMetric
                        generalSettingVMUnitInMetric = generalSettingVM.getUnitInMetric();
                    }
                    // Keeps id 0 observing whichever LiveData the current model returns. With a
                    // null model nothing is observed under this id, and the switch is set
                    // unchecked.
                    updateLiveDataRegistration(0, generalSettingVMUnitInMetric);


                    // safeUnbox below turns a null Boolean into false, so an unset LiveData shows
                    // the switch off instead of throwing while unboxing.
                    if (generalSettingVMUnitInMetric != null) {
                        // read generalSettingVM.unitInMetric.getValue()
                        generalSettingVMUnitInMetricGetValue = generalSettingVMUnitInMetric.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(generalSettingVM.unitInMetric.getValue())
                    generalSettingVMUnitInMetricAndroidDatabindingLibraryDatabindCommonViewGoneJava001CompatUnboxBoolean = androidx.databinding.ViewDataBinding.safeUnbox(generalSettingVMUnitInMetricGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (generalSettingVM != null) {
                        // read generalSettingVM.showStatistic
                        generalSettingVMShowStatistic = generalSettingVM.getShowStatistic();
                    }
                    updateLiveDataRegistration(1, generalSettingVMShowStatistic);


                    if (generalSettingVMShowStatistic != null) {
                        // read generalSettingVM.showStatistic.getValue()
                        generalSettingVMShowStatisticGetValue = generalSettingVMShowStatistic.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(generalSettingVM.showStatistic.getValue())
                    generalSettingVMShowStatisticAndroidDatabindingLibraryDatabindCommonViewGoneJava001CompatUnboxBoolean = androidx.databinding.ViewDataBinding.safeUnbox(generalSettingVMShowStatisticGetValue);
            }
        }
        // CompoundButtonBindingAdapter.setChecked changes the switch only when the state differs,
        // so the write-back from the inverse listener does not cycle.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchStatistic, generalSettingVMShowStatisticAndroidDatabindingLibraryDatabindCommonViewGoneJava001CompatUnboxBoolean);
        }
        // Listeners are attached only on a full invalidate (0x8). No plain change listener is
        // passed, and the inverse listener reports user toggles back to the model.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchStatistic, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchStatisticandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchUnitMetric, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchUnitMetricandroidCheckedAttrChanged);
        }
        // Uses the same 0xd mask as the unitInMetric read block, so this switch is written only
        // when its value was reread.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchUnitMetric, generalSettingVMUnitInMetricAndroidDatabindingLibraryDatabindCommonViewGoneJava001CompatUnboxBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): generalSettingVM.unitInMetric
        flag 1 (0x2L): generalSettingVM.showStatistic
        flag 2 (0x4L): generalSettingVM
        flag 3 (0x8L): null
    flag mapping end*/
}
