/*
 * Implements the maps statistic binding. It watches five LiveData objects of a
 * MapsStatisticViewModel, one visibility flag and four counters, and turns them into the panel's
 * visibility and two text lines. Each change sets its own bit in mDirtyFlags: 0x1 to 0x10 for the
 * LiveData, 0x20 for a new model and 0x40 for a full refresh. executeBindings snapshots and clears
 * these bits, then uses three masks so that it rebuilds only the visibility, the range text or the
 * count text whose inputs changed.
 */
package eu.pribetec.dump1090.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.pribetec.dump1090.R;

public class MapsStatisticBindingImpl extends MapsStatisticBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageViewIconAircraftType, 3);
        sViewsWithIds.put(R.id.tvTotalAircraftsDescr, 4);
        sViewsWithIds.put(R.id.imageViewIconDistance, 5);
        sViewsWithIds.put(R.id.tvDescrDistance, 6);
        // Indexes 3 to 7 come from this id table; index 0 is the root, and 1 and 2 are the two
        // text views that executeBindings updates.
        sViewsWithIds.put(R.id.trash_button, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MapsStatisticBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 8 covers binding indexes 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MapsStatisticBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed slots, matching the five cases of onFieldChange; bindings[1]
        // becomes tvAircraftType and bindings[2] tvDistance, following the parameter order of
        // MapsStatisticBinding's constructor.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views resolved without an id entry, the root and the two text views, get their
        // tags cleared.
        this.tvAircraftType.setTag(null);
        this.tvDistance.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies in all three masks, 0x61, 0x6a and 0x74, so the first pass sets the
                // visibility and both texts.
                mDirtyFlags = 0x40L;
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
        // 14 is the id of the mapsstatVM variable; other ids return false, and a value of the
        // wrong type fails the cast.
        if (14 == variableId) {
            setMapsstatVM((eu.pribetec.dump1090.databindings.MapsStatisticViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMapsstatVM(@Nullable eu.pribetec.dump1090.databindings.MapsStatisticViewModel MapsstatVM) {
        this.mMapsstatVM = MapsstatVM;
        synchronized(this) {
            // 0x20 lies in every mask, so a new model makes executeBindings reread and re-register
            // all five LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateLiveDataRegistration calls: 0 visibility, 1 current range, 2
        // maximum count, 3 maximum range, 4 current count; each handler sets the matching bit,
        // 0x1, 0x2, 0x4, 0x8 or 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeMapsstatVMIsStatVisiible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeMapsstatVMStatMaxRangeAct((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeMapsstatVMStatCntAircraftsMax((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeMapsstatVMStatMaxRangeMax((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeMapsstatVMStatCntAircraftsAct((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMapsstatVMIsStatVisiible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MapsstatVMIsStatVisiible, int fieldId) {
        // Only fieldId 0, a change of the value itself, marks the binding dirty and requests a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapsstatVMStatMaxRangeAct(androidx.lifecycle.MutableLiveData<java.lang.Integer> MapsstatVMStatMaxRangeAct, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapsstatVMStatCntAircraftsMax(androidx.lifecycle.MutableLiveData<java.lang.Integer> MapsstatVMStatCntAircraftsMax, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapsstatVMStatMaxRangeMax(androidx.lifecycle.MutableLiveData<java.lang.Integer> MapsstatVMStatMaxRangeMax, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapsstatVMStatCntAircraftsAct(androidx.lifecycle.MutableLiveData<java.lang.Integer> MapsstatVMStatCntAircraftsAct, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock passes any change that arrives during this pass to the next
            // one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // mapsstatVM
        eu.pribetec.dump1090.databindings.MapsStatisticViewModel mapsstatVM = mMapsstatVM;
        // mapsstatVM.is_stat_visiible()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> mapsstatVMIsStatVisiible = null;
        // mapsstatVM.getStat_max_range_act()
        androidx.lifecycle.MutableLiveData<java.lang.Integer> mapsstatVMStatMaxRangeAct = null;
        // mapsstatVM.getStat_max_range_max()
        androidx.lifecycle.MutableLiveData<java.lang.Integer> mapsstatVMStatMaxRangeMax = null;
        // mapsstatVM.getStat_cnt_aircrafts_act()
        androidx.lifecycle.MutableLiveData<java.lang.Integer> mapsstatVMStatCntAircraftsAct = null;
        // mapsstatVM.getStat_cnt_aircrafts_max()
        androidx.lifecycle.MutableLiveData<java.lang.Integer> mapsstatVMStatCntAircraftsMax = null;
        // act + "(" + max + ")" of the range values
        java.lang.String distanceText = null;
        // act + "(" + max + ")" of the aircraft counts
        java.lang.String aircraftCountText = null;
        int mapsstatVMIsStatVisiibleViewVISIBLEViewGONE = 0;

        // 0x7f is the union of all seven input bits.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 is the visibility bit 0x1 plus the model and refresh bits, so a counter change
            // alone skips this block.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (mapsstatVM != null) {
                        // read mapsstatVM.is_stat_visiible()
                        mapsstatVMIsStatVisiible = mapsstatVM.is_stat_visiible();
                    }
                    // With a null model or an empty LiveData, safeUnbox gives false and the panel
                    // is set to GONE.
                    updateLiveDataRegistration(0, mapsstatVMIsStatVisiible);

                    // read safeUnbox(mapsstatVM.is_stat_visiible().getValue())
                    boolean statVisible = androidx.databinding.ViewDataBinding.safeUnbox(mapsstatVMIsStatVisiible != null ? mapsstatVMIsStatVisiible.getValue() : null);
                if(statVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }

                    mapsstatVMIsStatVisiibleViewVISIBLEViewGONE = statVisible ? View.VISIBLE : View.GONE;
            }
            // 0x6a joins the range bits 0x2 and 0x8 with the model and refresh bits; both ranges
            // are reread even when only one changed, because the text needs both.
            if ((dirtyFlags & 0x6aL) != 0) {

                        if (mapsstatVM != null) {
                            // read mapsstatVM.getStat_max_range_act()
                            mapsstatVMStatMaxRangeAct = mapsstatVM.getStat_max_range_act();
                            // read mapsstatVM.getStat_max_range_max()
                            mapsstatVMStatMaxRangeMax = mapsstatVM.getStat_max_range_max();
                        }
                        updateLiveDataRegistration(1, mapsstatVMStatMaxRangeAct);
                        updateLiveDataRegistration(3, mapsstatVMStatMaxRangeMax);

                        java.lang.Integer rangeAct = mapsstatVMStatMaxRangeAct != null ? mapsstatVMStatMaxRangeAct.getValue() : null;
                        java.lang.Integer rangeMax = mapsstatVMStatMaxRangeMax != null ? mapsstatVMStatMaxRangeMax.getValue() : null;

                // String concatenation prints a null Integer as null: current 120 and maximum 250
                // give 120(250), and an empty LiveData shows null in its place.
                distanceText = rangeAct + "(" + rangeMax + ")";
            }
            // 0x74 joins the count bits 0x4 and 0x10 with the model and refresh bits.
            if ((dirtyFlags & 0x74L) != 0) {

                        if (mapsstatVM != null) {
                            // read mapsstatVM.getStat_cnt_aircrafts_max()
                            mapsstatVMStatCntAircraftsMax = mapsstatVM.getStat_cnt_aircrafts_max();
                            // read mapsstatVM.getStat_cnt_aircrafts_act()
                            mapsstatVMStatCntAircraftsAct = mapsstatVM.getStat_cnt_aircrafts_act();
                        }
                        updateLiveDataRegistration(2, mapsstatVMStatCntAircraftsMax);
                        updateLiveDataRegistration(4, mapsstatVMStatCntAircraftsAct);

                        java.lang.Integer aircraftsMax = mapsstatVMStatCntAircraftsMax != null ? mapsstatVMStatCntAircraftsMax.getValue() : null;
                        java.lang.Integer aircraftsAct = mapsstatVMStatCntAircraftsAct != null ? mapsstatVMStatCntAircraftsAct.getValue() : null;

                // Built the same way as distanceText: 7 current and 12 maximum aircraft give
                // 7(12), and a missing value shows as null.
                aircraftCountText = String.valueOf(aircraftsAct) + "(" + aircraftsMax + ")";
            }
        }

        if ((dirtyFlags & 0x61L) != 0) {
            // The visibility goes on the root layout, so GONE hides the whole statistic panel,
            // texts included.
            this.mboundView0.setVisibility(mapsstatVMIsStatVisiibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x74L) != 0) {
            // The count text goes into tvAircraftType and the range text into tvDistance; each is
            // written only when its mask matched, so a text view whose inputs did not change is
            // left alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAircraftType, aircraftCountText);
        }
        if ((dirtyFlags & 0x6aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, distanceText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
