/*
 * Copies the text of the airport view model's four LiveData strings into three text views and
 * keeps them current. Setting a model or a LiveData change sets a bit in mDirtyFlags and requests
 * a rebind; executeBindings later takes and clears those bits and redoes only the views whose
 * inputs changed. Website, name, and the IATA plus ICAO pair each have their own mask, and the
 * bits for the model itself and for a full invalidate appear in all three masks, so either one
 * refreshes every view. LiveData observers are registered again on each pass, so replacing the
 * model moves them to the new model's fields.
 */
package eu.pribetec.dump1090.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.pribetec.dump1090.R;
import eu.pribetec.dump1090.databindings.BottomSheetAirportViewModel;

public class BottomsheetAirportBindingImpl extends BottomsheetAirportBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the close button is mapped by id, to slot 4; the root and text views are located
        // through the binding tags they carry from inflation.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BottomsheetAirportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, matched to the casts in the private constructor: 0 root, 1 name, 2 IATA/ICAO
        // text, 3 website, 4 close button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BottomsheetAirportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData slots observed, ids 0 to 3 as handled in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the inflation markers from the views; setRootTag then links
        // the root back to this binding so it can be found from the view later.
        this.mboundView0.setTag(null);
        this.textViewAirportIATAICAOName.setTag(null);
        this.textViewName.setTag(null);
        this.textViewWebsite.setTag(null);
        setRootTag(root);
        // Starts with a full invalidate so that the first executeBindings fills all three text
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone is set in every mask (0x31, 0x36, 0x38), so
                // it forces all three views to refresh and also replaces the all-ones initial
                // value.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even a single LiveData bit, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8: binding id of airportVM
        if (8 == variableId) {
            setAirportVM((BottomSheetAirportViewModel) variable);
        }
        else {
            // An unknown id is reported back as not accepted instead of throwing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAirportVM(@Nullable BottomSheetAirportViewModel AirportVM) {
        this.mAirportVM = AirportVM;
        synchronized(this) {
            // 0x10 is in all three masks, so a new model refreshes website, name and code text
            // together.
            mDirtyFlags |= 0x10L;
        }
        // Notifies property listeners that the bindable airportVM changed; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the slots passed to updateLiveDataRegistration in executeBindings; a
        // true result makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAirportVMWebsite((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAirportVMICAO((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAirportVMIATA((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeAirportVMName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAirportVMWebsite(androidx.lifecycle.MutableLiveData<java.lang.String> AirportVMWebsite, int fieldId) {
        // LiveData changes arrive with field id 0; other ids return false and schedule nothing.
        // Bit 0x1 matches only mask 0x31, so only the website view is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAirportVMICAO(androidx.lifecycle.MutableLiveData<java.lang.String> AirportVMICAO, int fieldId) {
        // ICAO (0x2) and IATA (0x4) share mask 0x36 because both feed the one combined text view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAirportVMIATA(androidx.lifecycle.MutableLiveData<java.lang.String> AirportVMIATA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAirportVMName(androidx.lifecycle.MutableLiveData<java.lang.String> AirportVMName, int fieldId) {
        // Bit 0x8 matches only mask 0x38, the name view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String airportVMGetValueAirportVMWebsiteAirportVM = null;
        java.lang.String airportVMIataAirportVMICAOAndIATAString = null;
        java.lang.String airportVMICAOString = null;
        eu.pribetec.dump1090.databindings.BottomSheetAirportViewModel airportVM = mAirportVM;
        java.lang.String airportVMIATAString = null;
        java.lang.String airportVMNameAirportVMGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> airportVMWebsite = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> airportVMICAO = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> airportVMIATA = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> airportVMName = null;
        java.lang.String airportVMGetValueAirportVMIcaoString = null;
        java.lang.String airportVMNameGetValue = null;

        // 0x3f covers all six flags, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (airportVM != null) {
                        // read airportVM.website
                        airportVMWebsite = airportVM.getWebsite();
                    }
                    // Registering even when the model or field is null replaces the earlier
                    // registration for slot 0, so a previous model's LiveData stops driving this
                    // view.
                    updateLiveDataRegistration(0, airportVMWebsite);


                    if (airportVMWebsite != null) {
                        // read airportVM.website.getValue()
                        airportVMGetValueAirportVMWebsiteAirportVM = airportVMWebsite.getValue();
                    }
            }
            // Java concatenation turns a null part into the text null: IATA "ABC" and ICAO "WXYZ"
            // give "ABC/WXYZ", while no model at all gives "null/null".
            if ((dirtyFlags & 0x36L) != 0) {

                    if (airportVM != null) {
                        // read airportVM.ICAO
                        airportVMICAO = airportVM.getICAO();
                        // read airportVM.IATA
                        airportVMIATA = airportVM.getIATA();
                    }
                    updateLiveDataRegistration(1, airportVMICAO);
                    updateLiveDataRegistration(2, airportVMIATA);


                    if (airportVMICAO != null) {
                        // read airportVM.ICAO.getValue()
                        airportVMICAOString = airportVMICAO.getValue();
                    }
                    if (airportVMIATA != null) {
                        // read airportVM.IATA.getValue()
                        airportVMIATAString = airportVMIATA.getValue();
                    }


                    // read (airportVM.IATA.getValue()) + ("/")
                    airportVMIataAirportVMICAOAndIATAString = (airportVMIATAString) + ("/");


                    // read ((airportVM.IATA.getValue()) + ("/")) + (airportVM.ICAO.getValue())
                    airportVMGetValueAirportVMIcaoString = (airportVMIataAirportVMICAOAndIATAString) + (airportVMICAOString);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (airportVM != null) {
                        // read airportVM.name
                        airportVMName = airportVM.getName();
                    }
                    updateLiveDataRegistration(3, airportVMName);


                    if (airportVMName != null) {
                        // read airportVM.name.getValue()
                        airportVMNameGetValue = airportVMName.getValue();
                    }
            }
        }

        // Views are written only after all values are read, each under its own mask, so a change
        // to one LiveData leaves the other text views untouched.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewWebsite, airportVMGetValueAirportVMWebsiteAirportVM);
        }
        if ((dirtyFlags & 0x36L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAirportIATAICAOName, airportVMGetValueAirportVMIcaoString);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewName, airportVMNameGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): airportVM.website
        flag 1 (0x2L): airportVM.ICAO
        flag 2 (0x4L): airportVM.IATA
        flag 3 (0x8L): airportVM.name
        flag 4 (0x10L): airportVM
        flag 5 (0x20L): null
    flag mapping end*/
}
