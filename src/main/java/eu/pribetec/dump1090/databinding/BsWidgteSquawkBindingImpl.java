/*
 * Keeps tvSquawk in step with the bs_Squawk LiveData of the attached BottomSheetFlugzeugViewModel.
 * A model swap sets bit 0x2 and a LiveData change sets bit 0x1, and either one requests a rebind.
 * executeBindings takes the bits under the lock, re-reads the LiveData, moves the observer to it
 * and writes its value into the text view.
 */
package eu.pribetec.dump1090.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel;

public class BsWidgteSquawkBindingImpl extends BsWidgteSquawkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids of the icon and description views, which have no binding expression, map to slots 2
        // and 3; the root and tvSquawk are found by their binding tags in slots 0 and 1.
        sViewsWithIds.put(R.id.imageViewIconSquwak, 2);
        sViewsWithIds.put(R.id.tvDescrSquwak, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public BsWidgteSquawkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BsWidgteSquawkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag mapBindings used to locate the view, so the app can use it.
        this.tvSquawk.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first pass fill tvSquawk even while no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 9 matches the id that setBottomSheetVM passes to notifyPropertyChanged; for any other id
        // the method returns false and sets nothing.
        if (9 == variableId) {
            setBottomSheetVM((BottomSheetFlugzeugViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBottomSheetVM(@Nullable BottomSheetFlugzeugViewModel BottomSheetVM) {
        // Only the field and bit 0x2 change here; observing the model's LiveData waits until
        // executeBindings runs.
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
                return onChangeBottomSheetVMBsSquawk((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomSheetVMBsSquawk(androidx.lifecycle.MutableLiveData<java.lang.String> BottomSheetVMBsSquawk, int fieldId) {
        // A LiveData reports its changes with field id 0; returning true asks the base class for a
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
            // Taking and clearing the bits in one locked step keeps a change made during the pass
            // from being lost, because it sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BottomSheetFlugzeugViewModel bottomSheetVM = mBottomSheetVM;
        java.lang.String bottomSheetVMBsSquawkGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> bottomSheetVMBsSquawk = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (bottomSheetVM != null) {
                    // read BottomSheetVM.bs_Squawk
                    bottomSheetVMBsSquawk = bottomSheetVM.getBs_Squawk();
                }
                // Re-points observer slot 0 at the current LiveData, or removes it when the model
                // or its LiveData is null; updates flow only while the binding has a lifecycle
                // owner.
                updateLiveDataRegistration(0, bottomSheetVMBsSquawk);


                if (bottomSheetVMBsSquawk != null) {
                    // read BottomSheetVM.bs_Squawk.getValue()
                    bottomSheetVMBsSquawkGetValue = bottomSheetVMBsSquawk.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, a value of "7000" is shown as 7000, while a null model, LiveData or
            // value shows empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSquawk, bottomSheetVMBsSquawkGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): BottomSheetVM.bs_Squawk
        flag 1 (0x2L): BottomSheetVM
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
