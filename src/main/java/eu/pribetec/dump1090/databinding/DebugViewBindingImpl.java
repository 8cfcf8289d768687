/*
 * Mirrors four boolean states of a GlobalServiceStatus into four check boxes. setViewModel
 * registers the model as observable slot 0, so the property changes it announces come back to
 * onFieldChange, which gives each property its own dirty bit. executeBindings then re-reads and
 * re-checks a box only when that box's bit, the model bit or the full-rebind bit is set.
 */
package eu.pribetec.dump1090.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.pribetec.dump1090.databindings.GlobalServiceStatus;

public class DebugViewBindingImpl extends DebugViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed: each check box has a binding expression and is found by its binding
        // tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public DebugViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the CardView root at 0 and the check boxes at 1 to 4, in the order the
        // private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DebugViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[3]
            );
        this.cbExportActive.setTag(null);
        this.cbRCVThread.setTag(null);
        this.cbRTLAisDriver.setTag(null);
        this.cbWorkerThread.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets full-rebind bit 0x20, so the first pass writes all four boxes, which show unchecked
        // while no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // 16 is the id that setViewModel reports through notifyPropertyChanged; other ids return
        // false.
        if (16 == variableId) {
            setViewModel((GlobalServiceStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GlobalServiceStatus ViewModel) {
        // Registering first moves the listener from any previous model to this one; passing null
        // only removes the listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((GlobalServiceStatus) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(GlobalServiceStatus ViewModel, int fieldId) {
        // Field id 0 means the whole model changed, and it sets the same bit as a model swap,
        // which every box's mask contains.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // Of the four per-box masks, only 0x23 contains 0x2, so a notification for id 3
            // updates only cbRTLAisDriver.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Any id other than 0, 2, 3, 4 or 6 returns false, so no rebind is scheduled for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock lets a change made during the pass set new
            // bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GlobalServiceStatus viewModel = mViewModel;
        boolean viewModelIsMyBackgroundThreadRunning = false;
        boolean viewModelGetExportActive = false;
        boolean viewModelIsRTLSDRDriverThreadReceiving = false;
        boolean viewModelIsRTLSDRReceiverThreadRunning = false;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x29 combines full rebind 0x20, property bit 0x8 and model bit 0x1, so each
            // getter runs only when its box will be written below.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isMyBackgroundThreadRunning
                        viewModelIsMyBackgroundThreadRunning = viewModel.get_IsMyBackgroundThreadRunning();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getExportActive
                        viewModelGetExportActive = viewModel.get_exportActive();
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isRTLSDRDriverThreadReceiving
                        viewModelIsRTLSDRDriverThreadReceiving = viewModel.get_IsRTLSDRDriverThreadReceiving();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isRTLSDRReceiverThreadRunning
                        viewModelIsRTLSDRReceiverThreadRunning = viewModel.get_IsRTLSDRReceiverThreadRunning();
                    }
            }
        }
        // Worked case: after a notification for id 6 the flags are 0x10, which passes 0x3f and
        // 0x31 but none of the other masks, so only cbExportActive is rewritten and the other
        // boxes keep their state.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbExportActive, viewModelGetExportActive);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbRCVThread, viewModelIsRTLSDRReceiverThreadRunning);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbRTLAisDriver, viewModelIsRTLSDRDriverThreadReceiving);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbWorkerThread, viewModelIsMyBackgroundThreadRunning);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.isRTLSDRDriverThreadReceiving
        flag 2 (0x4L): viewModel.isRTLSDRReceiverThreadRunning
        flag 3 (0x8L): viewModel.isMyBackgroundThreadRunning
        flag 4 (0x10L): viewModel.exportActive
        flag 5 (0x20L): full rebind
    flag mapping end*/
}
