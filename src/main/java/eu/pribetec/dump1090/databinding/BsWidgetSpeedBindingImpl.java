/*
 * Keeps tvSpeed in step with the bs_Speed LiveData of the attached BottomSheetFlugzeugViewModel.
 * Setting a model, or a LiveData change reported to onFieldChange, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes those bits under the lock, moves the observer to
 * the current LiveData and writes its value to the text view.
 */
package eu.pribetec.dump1090.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel;

public class BsWidgetSpeedBindingImpl extends BsWidgetSpeedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids of the two views that have no binding expression map to slots 2 and 3; the root and
        // tvSpeed are found by their binding tags in slots 0 and 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewIconSpeed, 2);
        sViewsWithIds.put(R.id.tvDescrSpeed, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public BsWidgetSpeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BsWidgetSpeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to find these views, so the app can use those tags.
        this.mboundView0.setTag(null);
        this.tvSpeed.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass writes tvSpeed even before a model is set.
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
        // 9 is the id that setBottomSheetVM reports through notifyPropertyChanged; any other id
        // returns false, so the caller knows this layout has no such variable.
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
        // Only the field and a dirty bit change here; the LiveData observer moves in the next
        // executeBindings pass.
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
                return onChangeBottomSheetVMBsSpeed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomSheetVMBsSpeed(androidx.lifecycle.MutableLiveData<java.lang.String> BottomSheetVMBsSpeed, int fieldId) {
        // Field id 0 is the whole-value change that a LiveData reports; returning true makes the
        // base class schedule a rebind.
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
            // Reading and clearing in one locked step means a change that arrives during this pass
            // sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BottomSheetFlugzeugViewModel bottomSheetVM = mBottomSheetVM;
        java.lang.String bottomSheetVMBsSpeedGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> bottomSheetVMBsSpeed = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (bottomSheetVM != null) {
                    // read BottomSheetVM.bs_Speed
                    bottomSheetVMBsSpeed = bottomSheetVM.getBs_Speed();
                }
                // Moves the observer from the previous LiveData to this one, or drops it when the
                // model or its LiveData is null; updates reach the binding only while it has a
                // lifecycle owner.
                updateLiveDataRegistration(0, bottomSheetVMBsSpeed);


                if (bottomSheetVMBsSpeed != null) {
                    // read BottomSheetVM.bs_Speed.getValue()
                    bottomSheetVMBsSpeedGetValue = bottomSheetVMBsSpeed.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, a value of "450" shows as 450, while a null model, LiveData or value
            // leaves the view empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpeed, bottomSheetVMBsSpeedGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): BottomSheetVM.bs_Speed
        flag 1 (0x2L): BottomSheetVM
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
