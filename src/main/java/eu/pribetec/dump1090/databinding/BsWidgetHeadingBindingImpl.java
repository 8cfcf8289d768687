/*
 * Keeps the heading text view in step with the bottom sheet view model's heading LiveData. Setting
 * the model, or a new value on that LiveData, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then clears the bits, registers an observer on the model's current heading
 * LiveData and writes its value into tvHeading. The icon and description views are only looked up;
 * this class never writes to them.
 */
package eu.pribetec.dump1090.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.pribetec.dump1090.R;

public class BsWidgetHeadingBindingImpl extends BsWidgetHeadingBinding {

    private static final IncludedLayouts sIncludes;
    
    // sparse array between view IDs and their current data bindings
    private static final SparseIntArray sViewsWithIds;
    
    static{
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The id table places the icon at index 2 and the description at index 3 by resource id.
        // Index 0 is the root and index 1 the heading text.
        sViewsWithIds.put(R.id.imageViewIconHeading, 2);
        sViewsWithIds.put(R.id.tvDescrHeading, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;


    public BsWidgetHeadingBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the view array. The 1 passed to super below is the single observable
        // slot, used for the heading LiveData.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BsWidgetHeadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared only on the root and on tvHeading, the views that carry bindings;
        // setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.tvHeading.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask used for every update, so this bit alone forces the
                // heading text to be rewritten.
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
        // Accepts only the id that setBottomSheetVM reports through notifyPropertyChanged;
        // anything else returns false.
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
        // With a null model, the next pass unregisters slot 0 and sets tvHeading's text to null.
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
                return onChangeBottomSheetVMBsHeading((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomSheetVMBsHeading(androidx.lifecycle.MutableLiveData<java.lang.String> BottomSheetVMBsHeading, int fieldId) {
        // Only fieldId 0, a new value on the LiveData, marks the text dirty and returns true to
        // trigger a rebind.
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
            // Taking and clearing the flags in one locked step keeps a change that arrives during
            // the update from being lost; it sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> bottomSheetVMBsHeading = null;
        eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel bottomSheetVM = mBottomSheetVM;
        java.lang.String bottomSheetVMBsHeadingGetValue = null;

        // All three flags share mask 0x7. For example, a heading emission setting 0x1 gives 0x1 &
        // 0x7 = 0x1, so the value is reread and the text rewritten.
        if ((dirtyFlags & 0x7L) != 0) {


                    if (bottomSheetVM != null) {
                        // read BottomSheetVM.bs_Heading
                        bottomSheetVMBsHeading = bottomSheetVM.getBs_Heading();
                    }
                    // Replaces the observer in slot 0 with one on the current LiveData, or ends it
                    // when the model is null.
                    updateLiveDataRegistration(0, bottomSheetVMBsHeading);


                    if (bottomSheetVMBsHeading != null) {
                        // read BottomSheetVM.bs_Heading.getValue()
                        bottomSheetVMBsHeadingGetValue = bottomSheetVMBsHeading.getValue();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Writes the latest heading string, or null when the model or its LiveData is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeading, bottomSheetVMBsHeadingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomSheetVM.bs_Heading
        flag 1 (0x2L): bottomSheetVM
        flag 2 (0x4L): null
    flag mapping end*/
}
