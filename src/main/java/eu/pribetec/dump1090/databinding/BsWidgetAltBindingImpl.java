/*
 * Keeps the altitude text of the widget in step with the String LiveData that getBs_Altitude
 * returns on the bound view model. Callers change state through setBottomSheetVM, invalidateAll or
 * a LiveData change. Each sets a bit in mDirtyFlags (0x2, 0x4 or 0x1) and requests a rebind.
 * executeBindings then reads the value once and writes it to tvAltidude.
 */
package eu.pribetec.dump1090.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BsWidgetAltBindingImpl extends BsWidgetAltBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon and the description have ids here; slot 1, the altitude text, is filled
        // without an entry and is the one view that gets bound.
        sViewsWithIds.put(eu.pribetec.dump1090.R.id.imageViewIconAlt, 2);
        sViewsWithIds.put(eu.pribetec.dump1090.R.id.tvDescrAlt, 3);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BsWidgetAltBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BsWidgetAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes into the tvAltidude parameter, and slots 2 and 3 into the icon and the
        // description.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAltidude.setTag(null);
        setRootTag(root);
        // Without this call no bit would be set after the fields are assigned, and the text would
        // stay empty until a model was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only variable id 9 is accepted, the same id that setBottomSheetVM reports; any other id
        // returns false and changes nothing.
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBottomSheetVMBsAltitude((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBottomSheetVMBsAltitude(androidx.lifecycle.MutableLiveData<java.lang.String> BottomSheetVMBsAltitude, int fieldId) {
        // A matching callback sets 0x1, and returning true lets ViewDataBinding schedule the
        // rebind.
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
            dirtyFlags = mDirtyFlags;
            // Flags set after this snapshot stay in mDirtyFlags for the next pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        java.lang.String bottomSheetVMBsAltitudeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> bottomSheetVMBsAltitude = null;
        eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel bottomSheetVM = mBottomSheetVM;

        // For example, after only setBottomSheetVM the snapshot is 0x2, and 0x2 & 0x7 = 0x2, so
        // the block runs. A snapshot of 0 skips both blocks and leaves the text as it is.
        if ((dirtyFlags & 0x7L) != 0) {


            if (bottomSheetVM != null) {
                // read bottomSheetVM.bs_Altitude
                bottomSheetVMBsAltitude = bottomSheetVM.getBs_Altitude();
            }
            // Local field 0 is moved to whatever LiveData was just read; when it is null, the
            // observer on the previous model's LiveData is removed.
            updateLiveDataRegistration(0, bottomSheetVMBsAltitude);


            if (bottomSheetVMBsAltitude != null) {
                // read bottomSheetVM.bs_Altitude.getValue()
                bottomSheetVMBsAltitudeGetValue = bottomSheetVMBsAltitude.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAltidude, bottomSheetVMBsAltitudeGetValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
