/*
 * Shows the aircraft-type text of a bottom-sheet widget from a String LiveData held by a
 * BottomSheetFlugzeugViewModel. Setting the view model, invalidating or a LiveData change each
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits, reads the current value and writes it into tvAircraftType. Bit 0x1 marks a LiveData
 * change, bit 0x2 a new view model and bit 0x4 a full invalidation. The LiveData is observed as
 * local field 0, so its callbacks arrive in onFieldChange.
 */
package eu.pribetec.dump1090.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BsWidgetAircrafttypBindingImpl extends BsWidgetAircrafttypBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon goes to slot 2 and the description to slot 3 of the array that mapBindings
        // fills. Slot 0 is the root and slot 1 the bound text view, whose tag the constructor
        // clears.
        sViewsWithIds.put(eu.pribetec.dump1090.R.id.imageViewIconAircraftType, 2);
        sViewsWithIds.put(eu.pribetec.dump1090.R.id.tvDescrAircraftType, 3);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BsWidgetAircrafttypBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BsWidgetAircrafttypBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only field 0, the aircraft-type LiveData,
        // is used.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAircraftType.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x4, so the first
        // executeBindings pass reads everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so bits already pending are dropped; 0x4 alone still
            // passes the 0x7 mask.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setBottomSheetVM((eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBottomSheetVM(@Nullable eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel BottomSheetVM) {
        this.mBottomSheetVM = BottomSheetVM;
        synchronized (this) {
            // The reference is stored before the bit is set, so a pass that sees 0x2 also reads
            // the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBottomSheetVMBsAircraftType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBottomSheetVMBsAircraftType(androidx.lifecycle.MutableLiveData<java.lang.String> BottomSheetVMBsAircraftType, int fieldId) {
        // Only the catch-all field id marks the text dirty; any other id returns false and asks
        // for no rebind.
        if (fieldId == eu.pribetec.dump1090.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under one lock keeps bits that another thread sets
            // after this point for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bottomSheetVMBsAircraftTypeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> bottomSheetVMBsAircraftType = null;
        eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel bottomSheetVM = mBottomSheetVM;

        if ((dirtyFlags & 0x7L) != 0) {


            if (bottomSheetVM != null) {
                // read bottomSheetVM.bs_AircraftType
                bottomSheetVMBsAircraftType = bottomSheetVM.getBs_AircraftType();
            }
            // The observer is registered again on each pass; a null view model gives a null
            // LiveData, which drops the earlier observation.
            updateLiveDataRegistration(0, bottomSheetVMBsAircraftType);


            if (bottomSheetVMBsAircraftType != null) {
                // read bottomSheetVM.bs_AircraftType.getValue()
                bottomSheetVMBsAircraftTypeGetValue = bottomSheetVMBsAircraftType.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or LiveData the value stays null and is passed to the text view
            // as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAircraftType, bottomSheetVMBsAircraftTypeGetValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
