/*
 * Connects a bottom-sheet layout to a BottomSheetFlugzeugViewModel. The constructor maps the
 * inflated view tree into a 22-slot array, keeps the root, five LinearLayout containers and two
 * text views, and wraps nine included layouts as child bindings. Setting the model, or a change in
 * one of its two observed LiveData strings, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then clears the flags, rereads only the strings whose bits are set, writes them
 * into tvAirplaneICAO and tvAirplaneIdent, and runs each child binding. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also forward to all nine children, so the children
 * follow this binding.
 */
package eu.pribetec.dump1090.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.pribetec.dump1090.R;

public class BottomsheetFlugzeugBindingImpl extends BottomsheetFlugzeugBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each setIncludes call names a container slot (3 to 7), the layout names included there,
        // the slots their bindings fill (8 to 16) and their layout resources. 22 is the total slot
        // count, the same size later passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(3, 
            new String[] {"bs_widget_flugzeugfoto"},
            new int[] {8},
            new int[] {R.layout.bs_widget_flugzeugfoto});
        sIncludes.setIncludes(4, 
            new String[] {"bs_widget_alt", "bs_widget_speed"},
            new int[] {9, 10},
            new int[] {R.layout.bs_widget_alt,
                R.layout.bs_widget_speed});
        sIncludes.setIncludes(5, 
            new String[] {"bs_widget_heading", "bs_widget_distance"},
            new int[] {11, 12},
            new int[] {R.layout.bs_widget_heading,
                R.layout.bs_widget_distance});
        sIncludes.setIncludes(6, 
            new String[] {"bs_widgte_squawk", "bs_widget_aircrafttyp"},
            new int[] {13, 14},
            new int[] {R.layout.bs_widgte_squawk,
                R.layout.bs_widget_aircrafttyp});
        sIncludes.setIncludes(7, 
            new String[] {"bs_widget_manufactor", "bs_widget_owner"},
            new int[] {15, 16},
            new int[] {R.layout.bs_widget_manufactor,
                R.layout.bs_widget_owner});
        // Views that have ids but no binding expressions get slots 17 to 21, so mapBindings can
        // still find them and the constructor can cast them for the base class fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topCardView, 17);
        sViewsWithIds.put(R.id.imageViewFlag, 18);
        sViewsWithIds.put(R.id.tvAirplaneCountry, 19);
        sViewsWithIds.put(R.id.close_button, 20);
        sViewsWithIds.put(R.id.imageTopHandler, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;

    /**
     * mapBindings walks the root view's tree once and returns the 22-slot array of views and child
     * bindings, which the private constructor unpacks.
     */
    public BottomsheetFlugzeugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 11 as the local field count to the base class; it must cover every id used by
     * onFieldChange and updateLiveDataRegistration, which here run from 0 to 10.
     */
    private BottomsheetFlugzeugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (eu.pribetec.dump1090.databinding.BsWidgetAircrafttypBinding) bindings[14]
            , (eu.pribetec.dump1090.databinding.BsWidgetAltBinding) bindings[9]
            , (eu.pribetec.dump1090.databinding.BsWidgetDistanceBinding) bindings[12]
            , (eu.pribetec.dump1090.databinding.BsWidgetFlugzeugfotoBinding) bindings[8]
            , (eu.pribetec.dump1090.databinding.BsWidgetHeadingBinding) bindings[11]
            , (eu.pribetec.dump1090.databinding.BsWidgetManufactorBinding) bindings[15]
            , (eu.pribetec.dump1090.databinding.BsWidgetOwnerBinding) bindings[16]
            , (eu.pribetec.dump1090.databinding.BsWidgetSpeedBinding) bindings[10]
            , (eu.pribetec.dump1090.databinding.BsWidgteSquawkBinding) bindings[13]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.tvAirplaneICAO.setTag(null);
        this.tvAirplaneIdent.setTag(null);
        // Registers each included layout's binding as contained in this one, so it is treated as a
        // child of this binding.
        setContainedBinding(this.widgetAircrafttyp);
        setContainedBinding(this.widgetAlt);
        setContainedBinding(this.widgetDistance);
        setContainedBinding(this.widgetFlugzeugPhoto);
        setContainedBinding(this.widgetHeading);
        setContainedBinding(this.widgetManufactor);
        setContainedBinding(this.widgetOwner);
        setContainedBinding(this.widgetSpeed);
        setContainedBinding(this.widgetSquawk);
        // Tags the root with this binding so later lookups on the same view return this instance.
        setRootTag(root);
        // mDirtyFlags starts with every bit set, but invalidateAll overwrites it with 0x1000 (flag
        // 12) and schedules the first executeBindings. That pass reads both model strings and runs
        // every child.
        invalidateAll();
    }

    /**
     * Assigns flag 12 rather than ORing it; this bit is in every mask in executeBindings, so the
     * next pass rebinds both text views. Each child is invalidated as well, and requestRebind
     * schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        widgetFlugzeugPhoto.invalidateAll();
        widgetAlt.invalidateAll();
        widgetSpeed.invalidateAll();
        widgetHeading.invalidateAll();
        widgetDistance.invalidateAll();
        widgetSquawk.invalidateAll();
        widgetAircrafttyp.invalidateAll();
        widgetManufactor.invalidateAll();
        widgetOwner.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's own flags are nonzero or if any child has pending work. The
     * own check holds the lock because setters and change callbacks update mDirtyFlags under the
     * same lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (widgetFlugzeugPhoto.hasPendingBindings()) {
            return true;
        }
        if (widgetAlt.hasPendingBindings()) {
            return true;
        }
        if (widgetSpeed.hasPendingBindings()) {
            return true;
        }
        if (widgetHeading.hasPendingBindings()) {
            return true;
        }
        if (widgetDistance.hasPendingBindings()) {
            return true;
        }
        if (widgetSquawk.hasPendingBindings()) {
            return true;
        }
        if (widgetAircrafttyp.hasPendingBindings()) {
            return true;
        }
        if (widgetManufactor.hasPendingBindings()) {
            return true;
        }
        if (widgetOwner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 9 is accepted and routed to setBottomSheetVM; any other id returns false,
     * so the caller knows the variable was not handled. A value of the wrong type fails on the
     * cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setBottomSheetVM((eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, then sets flag 11 (0x800), which every mask in executeBindings covers.
     * Both LiveData fields are therefore fetched again from the new model and re-registered.
     * notifyPropertyChanged(9) tells observers of this binding, and requestRebind schedules the
     * pass.
     */
    @Override
    public void setBottomSheetVM(@Nullable eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel BottomSheetVM) {
        this.mBottomSheetVM = BottomSheetVM;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * The base class needs an owner to observe LiveData; passing the same owner to every child
     * lets their LiveData bindings observe with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        widgetFlugzeugPhoto.setLifecycleOwner(lifecycleOwner);
        widgetAlt.setLifecycleOwner(lifecycleOwner);
        widgetSpeed.setLifecycleOwner(lifecycleOwner);
        widgetHeading.setLifecycleOwner(lifecycleOwner);
        widgetDistance.setLifecycleOwner(lifecycleOwner);
        widgetSquawk.setLifecycleOwner(lifecycleOwner);
        widgetAircrafttyp.setLifecycleOwner(lifecycleOwner);
        widgetManufactor.setLifecycleOwner(lifecycleOwner);
        widgetOwner.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an object registered under a local field id changes; ids 3 and 10 are the two
     * LiveData fields, and the other ids are child bindings. Each handler returns whether a rebind
     * is needed, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWidgetOwner((eu.pribetec.dump1090.databinding.BsWidgetOwnerBinding) object, fieldId);
            case 1 :
                return onChangeWidgetSpeed((eu.pribetec.dump1090.databinding.BsWidgetSpeedBinding) object, fieldId);
            case 2 :
                return onChangeWidgetDistance((eu.pribetec.dump1090.databinding.BsWidgetDistanceBinding) object, fieldId);
            case 3 :
                return onChangeBottomSheetVMBsIdentity((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeWidgetAircrafttyp((eu.pribetec.dump1090.databinding.BsWidgetAircrafttypBinding) object, fieldId);
            case 5 :
                return onChangeWidgetAlt((eu.pribetec.dump1090.databinding.BsWidgetAltBinding) object, fieldId);
            case 6 :
                return onChangeWidgetManufactor((eu.pribetec.dump1090.databinding.BsWidgetManufactorBinding) object, fieldId);
            case 7 :
                return onChangeWidgetFlugzeugPhoto((eu.pribetec.dump1090.databinding.BsWidgetFlugzeugfotoBinding) object, fieldId);
            case 8 :
                return onChangeWidgetSquawk((eu.pribetec.dump1090.databinding.BsWidgteSquawkBinding) object, fieldId);
            case 9 :
                return onChangeWidgetHeading((eu.pribetec.dump1090.databinding.BsWidgetHeadingBinding) object, fieldId);
            case 10 :
                return onChangeBottomSheetVMBsIcaoHex((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is acted on. Setting bit 0x1 makes hasPendingBindings report true until the
     * next executeBindings clears it. The other child handlers below follow the same pattern, each
     * with its own bit.
     */
    private boolean onChangeWidgetOwner(eu.pribetec.dump1090.databinding.BsWidgetOwnerBinding WidgetOwner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWidgetSpeed(eu.pribetec.dump1090.databinding.BsWidgetSpeedBinding WidgetSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWidgetDistance(eu.pribetec.dump1090.databinding.BsWidgetDistanceBinding WidgetDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change of the bs_Identity LiveData sets 0x8, which selects only the identity branch in
     * executeBindings: 0x8 & 0x1808 is nonzero, while 0x8 & 0x1c00 is zero.
     */
    private boolean onChangeBottomSheetVMBsIdentity(androidx.lifecycle.MutableLiveData<java.lang.String> BottomSheetVMBsIdentity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWidgetAircrafttyp(eu.pribetec.dump1090.databinding.BsWidgetAircrafttypBinding WidgetAircrafttyp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWidgetAlt(eu.pribetec.dump1090.databinding.BsWidgetAltBinding WidgetAlt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWidgetManufactor(eu.pribetec.dump1090.databinding.BsWidgetManufactorBinding WidgetManufactor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWidgetFlugzeugPhoto(eu.pribetec.dump1090.databinding.BsWidgetFlugzeugfotoBinding WidgetFlugzeugPhoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWidgetSquawk(eu.pribetec.dump1090.databinding.BsWidgteSquawkBinding WidgetSquawk, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWidgetHeading(eu.pribetec.dump1090.databinding.BsWidgetHeadingBinding WidgetHeading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change of the bs_icaoHex LiveData sets 0x400, which executeBindings tests through 0x1c00,
     * so only tvAirplaneICAO is rewritten.
     */
    private boolean onChangeBottomSheetVMBsIcaoHex(androidx.lifecycle.MutableLiveData<java.lang.String> BottomSheetVMBsIcaoHex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock before any work. A change that arrives during the
     * pass then sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bottomSheetVMBsIdentityGetValue = null;
        java.lang.String bottomSheetVMBsIcaoHexGetValue = null;
        eu.pribetec.dump1090.databindings.BottomSheetFlugzeugViewModel bottomSheetVM = mBottomSheetVM;
        androidx.lifecycle.MutableLiveData<java.lang.String> bottomSheetVMBsIdentity = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> bottomSheetVMBsIcaoHex = null;

        // 0x1c08 is the union of both branch masks: flag 12 (invalidate all), flag 11 (model
        // replaced) and the two LiveData bits. Example: after setBottomSheetVM, dirtyFlags is
        // 0x800, which passes both 0x1808 and 0x1c00, so both strings are read.
        if ((dirtyFlags & 0x1c08L) != 0) {


            if ((dirtyFlags & 0x1808L) != 0) {

                    // With a null model the LiveData stays null, getValue is skipped, and null is
                    // later passed to setText for tvAirplaneIdent.
                    if (bottomSheetVM != null) {
                        // read bottomSheetVM.bs_Identity
                        bottomSheetVMBsIdentity = bottomSheetVM.getBs_Identity();
                    }
                    // Registering again on every pass keeps id 3 attached to whichever LiveData
                    // the current model returns. After a model swap, changes from the old LiveData
                    // no longer mark this binding.
                    updateLiveDataRegistration(3, bottomSheetVMBsIdentity);


                    if (bottomSheetVMBsIdentity != null) {
                        // read bottomSheetVM.bs_Identity.getValue()
                        bottomSheetVMBsIdentityGetValue = bottomSheetVMBsIdentity.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (bottomSheetVM != null) {
                        // read bottomSheetVM.bs_icaoHex
                        bottomSheetVMBsIcaoHex = bottomSheetVM.getBs_icaoHex();
                    }
                    // Uses the same registration rule for the icaoHex LiveData, under id 10 to
                    // match case 10 in onFieldChange.
                    updateLiveDataRegistration(10, bottomSheetVMBsIcaoHex);


                    if (bottomSheetVMBsIcaoHex != null) {
                        // read bottomSheetVM.bs_icaoHex.getValue()
                        bottomSheetVMBsIcaoHexGetValue = bottomSheetVMBsIcaoHex.getValue();
                    }
            }
        }
        // The view writes use the same masks as the read blocks, so a text view is touched only
        // when its own value was reread. A LiveData holding null passes null to setText.
        if ((dirtyFlags & 0x1c00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAirplaneICAO, bottomSheetVMBsIcaoHexGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAirplaneIdent, bottomSheetVMBsIdentityGetValue);
        }
        // Children run on every pass regardless of the flags, so each included widget applies its
        // own pending changes during this pass.
        executeBindingsOn(widgetFlugzeugPhoto);
        executeBindingsOn(widgetAlt);
        executeBindingsOn(widgetSpeed);
        executeBindingsOn(widgetHeading);
        executeBindingsOn(widgetDistance);
        executeBindingsOn(widgetSquawk);
        executeBindingsOn(widgetAircrafttyp);
        executeBindingsOn(widgetManufactor);
        executeBindingsOn(widgetOwner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): widgetOwner
        flag 1 (0x2L): widgetSpeed
        flag 2 (0x4L): widgetDistance
        flag 3 (0x8L): bottomSheetVM.bs_Identity
        flag 4 (0x10L): widgetAircrafttyp
        flag 5 (0x20L): widgetAlt
        flag 6 (0x40L): widgetManufactor
        flag 7 (0x80L): widgetFlugzeugPhoto
        flag 8 (0x100L): widgetSquawk
        flag 9 (0x200L): widgetHeading
        flag 10 (0x400L): bottomSheetVM.bs_icaoHex
        flag 11 (0x800L): bottomSheetVM
        flag 12 (0x1000L): null
    flag mapping end*/
}
