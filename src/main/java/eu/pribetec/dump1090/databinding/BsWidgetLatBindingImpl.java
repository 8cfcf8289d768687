/*
 * Keeps the latitude text view in step with the bottom sheet view model's latitude LiveData. The
 * setter and LiveData emissions set bits in mDirtyFlags and request a rebind. executeBindings
 * consumes the bits, re-registers the observer on the model's current latitude LiveData and writes
 * its value into tvLat. The icon and description views are located but never updated here.
 */
package eu.pribetec.dump1090.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.pribetec.dump1090.R;

public class BsWidgetLatBindingImpl extends BsWidgetLatBinding {

    private static final IncludedLayouts sIncludes;
    
    // sparse array between view IDs and their current data bindings
    private static final SparseIntArray sViewsWithIds;
    
    static{
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Icon and description are found by resource id at indices 2 and 3. Index 0 is the root
        // ConstraintLayout and index 1 the latitude text.
        sViewsWithIds.put(R.id.imageViewIconLat, 2);
        sViewsWithIds.put(R.id.tvDescrLat, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;


    public BsWidgetLatBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 views are mapped; the 1 passed to super below is the lone observable slot for the
        // latitude LiveData.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BsWidgetLatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and tvLat have their tags cleared; setRootTag links this binding to the
        // root so bind on that view can return it.
        this.tvLat.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x4. This falls inside the 0x7 mask, so the
                // next pass rewrites tvLat.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches the id sent by setBottomSheetVM through notifyPropertyChanged; other ids return
        // false and change nothing.
        if (9 == variableId) {
            setBottomSheetVM((eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBottomSheetVM(@Nullable eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel BottomSheetVM) {
        // A null model is accepted; the following pass stops observing slot 0 and clears tvLat's
        // text to null.
        this.mBottomSheetVM = BottomSheetVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomSheetVMBsLatitude((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomSheetVMBsLatitude(androidx.lifecycle.MutableLiveData<java.lang.String> BottomSheetVMBsLatitude, int fieldId) {
        // A fieldId of 0 marks a new LiveData value; returning true asks the base class for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock, so bits set by a change
            // during the update survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> bottomSheetVMBsLatitude = null;
        eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel bottomSheetVM = mBottomSheetVM;
        java.lang.String bottomSheetVMBsLatitudeGetValue = null;

        // All three flags fall in mask 0x7. For example, setting a new model gives 0x2 & 0x7 =
        // 0x2, which reads the new model's LiveData.
        if ((dirtyFlags & 0x7L) != 0) {


                    if (bottomSheetVM != null) {
                        // read BottomSheetVM.bs_Latitude
                        bottomSheetVMBsLatitude = bottomSheetVM.getBs_Latitude();
                    }
                    // Moves the slot 0 observer to the current latitude LiveData, or removes it
                    // when there is none.
                    updateLiveDataRegistration(0, bottomSheetVMBsLatitude);


                    if (bottomSheetVMBsLatitude != null) {
                        // read BottomSheetVM.bs_Latitude.getValue()
                        bottomSheetVMBsLatitudeGetValue = bottomSheetVMBsLatitude.getValue();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Shows the latest latitude string, or null when the model or its LiveData is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLat, bottomSheetVMBsLatitudeGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomSheetVM.bs_Latitude
        flag 1 (0x2L): bottomSheetVM
        flag 2 (0x4L): null
    flag mapping end*/
}
