/*
 * Binds the maps menu layout to a MapsMenuViewModel. Two LiveData booleans from the model, whether
 * the menu is expanded and whether a location is ready, decide which of the menu's image buttons
 * are shown. Setting the model, or a change of either LiveData, sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings then takes and clears those bits and recomputes only the
 * visibilities they affect. The two settings buttons follow the expanded flag alone, while the
 * home location button needs both flags true.
 */
package eu.pribetec.dump1090.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.pribetec.dump1090.R;

public class MapsMenuBindingImpl extends MapsMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only imageButtonMapMore is looked up by id, at binding index 4; the root and the three
        // other buttons fill indexes 0 to 3 without an entry here.
        sViewsWithIds.put(R.id.imageButtonMapMore, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MapsMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 5 is the highest binding index, 4, plus one, so imageButtonMapMore has a
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MapsMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed slots, matching the two LiveData slots, 0 and 1, that
        // onFieldChange handles; the casts pick each button by its binding index.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            );
        // Tags are cleared only on the views resolved without an id entry, the three buttons and
        // the root at indexes 0 to 3.
        this.imageButtonGeneralSetting.setTag(null);
        this.imageButtonMapHomeLocation.setTag(null);
        this.imageButtonMapSetting.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single full-refresh bit, so the first pass
        // recomputes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means refresh everything; it lies in both masks used by executeBindings,
                // 0xf and 0xd, so all three buttons are rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the mapsmenuVM variable; any other id is refused with false, and a value
        // of another type fails the cast with ClassCastException.
        if (13 == variableId) {
            setMapsmenuVM((eu.pribetec.dump1090.databindings.MapsMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMapsmenuVM(@Nullable eu.pribetec.dump1090.databindings.MapsMenuViewModel MapsmenuVM) {
        this.mMapsmenuVM = MapsmenuVM;
        synchronized(this) {
            // Bit 0x4 marks a replaced model, so executeBindings rereads both LiveData objects and
            // registers observers on the new ones.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the expanded flag, 1
        // for the location flag; a true result makes the base class rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMapsmenuVMIsMenuExpanded((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeMapsmenuVMIsLocationReady((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMapsmenuVMIsMenuExpanded(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MapsmenuVMIsMenuExpanded, int fieldId) {
        // Only fieldId 0, a change of the value itself, sets a dirty bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapsmenuVMIsLocationReady(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MapsmenuVMIsLocationReady, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // mapsmenuVM
        eu.pribetec.dump1090.databindings.MapsMenuViewModel mapsmenuVM = mMapsmenuVM;
        // mapsmenuVM.is_menu_expanded()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mapsmenuVMIsMenuExpanded = null;
        // mapsmenuVM.is_location_ready()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mapsmenuVMIsLocationReady = null;
        boolean menuExpanded = false;
        boolean locationReady = false;
        int menuExpandedVisibility = 0;
        int homeLocationVisibility = 0;

        // 0xf covers all four input bits, so even a location change alone rereads menuExpanded,
        // which the home button rule needs.
        if ((dirtyFlags & 0xfL) != 0) {

                if (mapsmenuVM != null) {
                    // read mapsmenuVM.is_menu_expanded()
                    mapsmenuVMIsMenuExpanded = mapsmenuVM.is_menu_expanded();
                }
                // With a null model or an empty LiveData, safeUnbox yields false, which hides all
                // three buttons.
                updateLiveDataRegistration(0, mapsmenuVMIsMenuExpanded);

                // read safeUnbox(mapsmenuVM.is_menu_expanded().getValue())
                menuExpanded = androidx.databinding.ViewDataBinding.safeUnbox(mapsmenuVMIsMenuExpanded != null ? mapsmenuVMIsMenuExpanded.getValue() : null);
            // Bit 0x20 records an expanded menu and gates reading the location flag below; 0x10
            // records a collapsed one.
            if(menuExpanded) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            // 0xd leaves out the location bit 0x2, so a location change alone does not touch the
            // two settings buttons.
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= menuExpanded ? 0x200L : 0x100L;

                // read menuExpanded ? View.VISIBLE : View.GONE
                menuExpandedVisibility = menuExpanded ? View.VISIBLE : View.GONE;
            }
        }
        // The location LiveData is read and observed only while the menu is expanded.
        if ((dirtyFlags & 0x20L) != 0) {

                if (mapsmenuVM != null) {
                    // read mapsmenuVM.is_location_ready()
                    mapsmenuVMIsLocationReady = mapsmenuVM.is_location_ready();
                }
                updateLiveDataRegistration(1, mapsmenuVMIsLocationReady);

                // read safeUnbox(mapsmenuVM.is_location_ready().getValue())
                locationReady = androidx.databinding.ViewDataBinding.safeUnbox(mapsmenuVMIsLocationReady != null ? mapsmenuVMIsLocationReady.getValue() : null);
        }
        if ((dirtyFlags & 0xfL) != 0) {

                // the home location button needs an expanded menu and a ready location
                if (!menuExpanded) {
                    // Example: expanded false with location true gives GONE, as does expanded true
                    // with location false; only true and true make the home button VISIBLE.
                    locationReady = false;
                }
                dirtyFlags |= locationReady ? 0x80L : 0x40L;
                homeLocationVisibility = locationReady ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0xdL) != 0) {
            this.imageButtonGeneralSetting.setVisibility(menuExpandedVisibility);
            this.imageButtonMapSetting.setVisibility(menuExpandedVisibility);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.imageButtonMapHomeLocation.setVisibility(homeLocationVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
