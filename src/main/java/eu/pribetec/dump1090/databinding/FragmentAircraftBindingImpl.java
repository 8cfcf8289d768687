/*
 * Connects the fragment_aircraft view tree to its binding. A static table tells mapBindings which
 * slot each view lands in, and the constructor takes the included debug view's binding and the
 * RecyclerView from those slots. A long of dirty flags records what needs rebinding: onFieldChange
 * sets flags for reported changes and invalidateAll sets the catch-all flag. executeBindings
 * clears the flags and rebinds only the included debug view, which also follows this binding's
 * lifecycle owner and invalidation.
 */
package eu.pribetec.dump1090.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.GlobalServiceStatus;

/**
 * An implementation of {@link FragmentAircraftBinding}
 */
public class FragmentAircraftBindingImpl extends FragmentAircraftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 the included debug_view binding and 2 the view with id
        // RecyclerViewList. These match the indexes read in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"debug_view"},
            new int[] {1},
            new int[] {R.layout.debug_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.RecyclerViewList, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentAircraftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAircraftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields, ids 0 and 1, which onFieldChange
        // dispatches.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[2]
            , (DebugViewBinding) bindings[1]
            );
        // Registers the included binding as a child of this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.debugView1);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding in the root's tag so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones initial value with just the
                // catch-all flag 2.
                mDirtyFlags = 0x4L;
        }
        debugView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (debugView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the id of the viewModel variable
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
        // Only stores the reference: no flag is set and no rebind is requested, and
        // executeBindings reads nothing from the model.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        debugView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDebugView1((DebugViewBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((GlobalServiceStatus) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDebugView1(DebugViewBinding DebugView1, int fieldId) {
        // Field id 0 means the whole object changed. Returning true asks the caller to schedule a
        // rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(GlobalServiceStatus ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the work, so a change that arrives while the included
            // binding executes sets a fresh flag and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(debugView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): debugView1
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
