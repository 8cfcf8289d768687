/*
 * Binds the distance text of the widget to the String LiveData from getBs_Distance on a
 * BottomSheetFlugzeugViewModel. Setting the model, invalidating or a LiveData change sets a bit in
 * mDirtyFlags (0x2, 0x4, 0x1) and requests a rebind. executeBindings takes and clears the bits and
 * reads the LiveData value. It then sets that value on tvDistance, the only view it writes.
 */
package eu.pribetec.dump1090.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BsWidgetDistanceBindingImpl extends BsWidgetDistanceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.pribetec.dump1090.R.id.imageViewIconDistance, 2);
        // Slot 0 is the root and slot 1 the distance text, which has no entry here; the icon and
        // the description map to slots 2 and 3.
        sViewsWithIds.put(eu.pribetec.dump1090.R.id.tvDescrDistance, 3);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BsWidgetDistanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BsWidgetDistanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the description before the distance text, so slot 3 comes before
        // slot 1 here; swapping them would bind the value into the description.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDistance.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first executeBindings pass reads the model, even when none is set and
        // the text gets null.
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
        // Variable id 9 is the only one accepted and is also the id notifyPropertyChanged reports
        // below; any other id returns false.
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
                return onChangeBottomSheetVMBsDistance((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBottomSheetVMBsDistance(androidx.lifecycle.MutableLiveData<java.lang.String> BottomSheetVMBsDistance, int fieldId) {
        // Other field ids return false, so no dirty bit is set and no rebind follows.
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
            // Snapshot and reset happen together under the lock, so a bit set concurrently is not
            // cleared unseen.
            mDirtyFlags = 0;
        }
        java.lang.String bottomSheetVMBsDistanceGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> bottomSheetVMBsDistance = null;
        eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel bottomSheetVM = mBottomSheetVM;

        // For example, a LiveData change gives a snapshot of 0x1; 0x1 & 0x7 = 0x1, so the value is
        // read again.
        if ((dirtyFlags & 0x7L) != 0) {


            if (bottomSheetVM != null) {
                // read bottomSheetVM.bs_Distance
                bottomSheetVMBsDistance = bottomSheetVM.getBs_Distance();
            }
            // Observation follows the LiveData just read; a null model leaves null here and
            // removes the earlier observer.
            updateLiveDataRegistration(0, bottomSheetVMBsDistance);


            if (bottomSheetVMBsDistance != null) {
                // read bottomSheetVM.bs_Distance.getValue()
                bottomSheetVMBsDistanceGetValue = bottomSheetVMBsDistance.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The value may be null when the model or its LiveData is missing; it is passed on as
            // it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, bottomSheetVMBsDistanceGetValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
