/*
 * Binds a photo widget layout to a photo view model. The image view is loaded from the model's
 * photo URL, and a text view shows the photo source and the photographer joined by " / ". Setting
 * the model, or a new value on any of its three LiveData fields, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits, re-registers observers on
 * the model's current LiveData, and updates only the views whose mask matches. The invalidateAll
 * call at the end of construction forces the first full pass.
 */
package eu.pribetec.dump1090.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class BsWidgetFlugzeugfotoBindingImpl extends BsWidgetFlugzeugfotoBinding {

    /**
     * Neither included layouts nor an id table are used, so mapBindings fills the view array
     * without any id lookup.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;


    public BsWidgetFlugzeugfotoBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BsWidgetFlugzeugfotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 here is the number of observable local fields. It matches LiveData slots 0 to 2
        // used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view has its tag reset once it has been located.
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewPhotoCopyRightInfo.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view can return
        // it.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x10 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x10 is contained in every mask in executeBindings
                // (0x1f, 0x19, 0x1e), so this single bit makes the next pass recompute both the
                // image and the text.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is accepted; it is the same id the setter passes to
        // notifyPropertyChanged. Any other id leaves the binding untouched and returns false.
        if (10 == variableId) {
            setFlugzeugPhotosVM((eu.pribetec.dump1090.photos.FlugzeugPhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFlugzeugPhotosVM(@Nullable eu.pribetec.dump1090.photos.FlugzeugPhotoViewModel FlugzeugPhotosVM) {
        // A null model is allowed. The next pass then drops all three LiveData observers, loads
        // the image with a null URL and builds the text from two null strings.
        this.mFlugzeugPhotosVM = FlugzeugPhotosVM;
        synchronized(this) {
            // Bit 0x8 lies in both 0x19 and 0x1e, so a new model refreshes both views and
            // re-registers all three observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData emits. localFieldId is the slot given to
        // updateLiveDataRegistration: 0 URL, 1 photographer, 2 source. Returning true asks for a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFlugzeugPhotosVMUrlPhoto((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFlugzeugPhotosVMPhotographer((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeFlugzeugPhotosVMPhotosource((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlugzeugPhotosVMUrlPhoto(androidx.lifecycle.MutableLiveData<java.lang.String> FlugzeugPhotosVMUrlPhoto, int fieldId) {
        // Only fieldId 0 counts as a value change. Each handler sets its own bit, so
        // executeBindings can limit work to the view that depends on it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlugzeugPhotosVMPhotographer(androidx.lifecycle.MutableLiveData<java.lang.String> FlugzeugPhotosVMPhotographer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlugzeugPhotosVMPhotosource(androidx.lifecycle.MutableLiveData<java.lang.String> FlugzeugPhotosVMPhotosource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change arriving while views are being
            // updated sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String flugzeugPhotosVMUrlPhotoGetValue = null;
        java.lang.String flugzeugPhotosVMPhotographerGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> flugzeugPhotosVMUrlPhoto = null;
        java.lang.String flugzeugPhotosVMPhotosourceGetValue = null;
        java.lang.String textViewPhotoCopyRightInfoJavaLangStringFlugzeugPhotosVMPhotosourceFlugzeugPhotosVMPhotographer = null;
        java.lang.String flugzeugPhotosVMPhotosourceGetValue_flugzeugPhotosVMPhotographerGetValue = null;
        eu.pribetec.dump1090.photos.FlugzeugPhotoViewModel flugzeugPhotosVM = mFlugzeugPhotosVM;
        androidx.lifecycle.MutableLiveData<java.lang.String> flugzeugPhotosVMPhotographer = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> flugzeugPhotosVMPhotosource = null;

        // 0x1f covers all five flags; when none is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is URL, model and invalidate-all. Example: dirtyFlags 0x2 (photographer
            // only) gives 0x2 & 0x19 = 0, so the image is not reloaded.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (flugzeugPhotosVM != null) {
                        // read FlugzeugPhotosVM.urlPhoto
                        flugzeugPhotosVMUrlPhoto = flugzeugPhotosVM.getUrlPhoto();
                    }
                    // Registers on the current URL LiveData in slot 0, replacing any previous one.
                    // With a null model null is passed, and observation of slot 0 ends.
                    updateLiveDataRegistration(0, flugzeugPhotosVMUrlPhoto);


                    if (flugzeugPhotosVMUrlPhoto != null) {
                        // read FlugzeugPhotosVM.urlPhoto.getValue()
                        flugzeugPhotosVMUrlPhotoGetValue = flugzeugPhotosVMUrlPhoto.getValue();
                    }
            }
            // Mask 0x1e is photographer, source, model and invalidate-all. The same dirtyFlags 0x2
            // gives 0x2 & 0x1e = 0x2, so the text is rebuilt.
            if ((dirtyFlags & 0x1eL) != 0) {
                    if (flugzeugPhotosVM != null) {
                        // read FlugzeugPhotosVM.photographer
                        flugzeugPhotosVMPhotographer = flugzeugPhotosVM.getPhotographer();
                        // read FlugzeugPhotosVM.photosource
                        flugzeugPhotosVMPhotosource = flugzeugPhotosVM.getPhotosource();
                    }
                    // Both observers are refreshed together because the text depends on both
                    // values, even when only one changed.
                    updateLiveDataRegistration(1, flugzeugPhotosVMPhotographer);
                    updateLiveDataRegistration(2, flugzeugPhotosVMPhotosource);


                    // The values read here form source + " / " + photographer; source "A" and
                    // photographer "B" give "A / B". Java string concatenation turns a null value
                    // into the text null, so a missing source shows as "null / B".
                    if (flugzeugPhotosVMPhotographer != null) {
                        // read FlugzeugPhotosVM.photographer.getValue()
                        flugzeugPhotosVMPhotographerGetValue = flugzeugPhotosVMPhotographer.getValue();
                    }
                    if (flugzeugPhotosVMPhotosource != null) {
                        // read FlugzeugPhotosVM.photosource.getValue()
                        flugzeugPhotosVMPhotosourceGetValue = flugzeugPhotosVMPhotosource.getValue();
                    }


                    // read (FlugzeugPhotosVM.photosource.getValue()) + (" / ")
                    flugzeugPhotosVMPhotosourceGetValue_flugzeugPhotosVMPhotographerGetValue = (flugzeugPhotosVMPhotosourceGetValue) + (" / ");
                    // read ((FlugzeugPhotosVM.photosource.getValue()) + (" / ")) + (FlugzeugPhotosVM.photographer.getValue())
                    textViewPhotoCopyRightInfoJavaLangStringFlugzeugPhotosVMPhotosourceFlugzeugPhotosVMPhotographer = (flugzeugPhotosVMPhotosourceGetValue_flugzeugPhotosVMPhotographerGetValue) + (flugzeugPhotosVMPhotographerGetValue);
            }
        }
        // Applied outside the compute block with the same mask. FlugzeugPhotoUtils.loadImage
        // receives the URL string, which is null when the model or its URL LiveData is null.
        if ((dirtyFlags & 0x19L) != 0) {

            eu.pribetec.dump1090.photos.FlugzeugPhotoUtils.loadImage(this.imageView, flugzeugPhotosVMUrlPhotoGetValue);
        }
        // Uses mask 0x1e, so it runs exactly when the concatenated string was recomputed above.
        if ((dirtyFlags & 0x1eL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPhotoCopyRightInfo, textViewPhotoCopyRightInfoJavaLangStringFlugzeugPhotosVMPhotosourceFlugzeugPhotosVMPhotographer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): flugzeugPhotosVM.urlPhoto
        flag 1 (0x2L): flugzeugPhotosVM.photographer
        flag 2 (0x4L): flugzeugPhotosVM.photosource
        flag 3 (0x8L): flugzeugPhotosVM
        flag 4 (0x10L): null
    flag mapping end*/
}
