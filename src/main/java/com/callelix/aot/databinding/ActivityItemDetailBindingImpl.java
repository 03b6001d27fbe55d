/*
 * Binds the item detail layout to a ResourceViewModel, keeping the name and description text views
 * in step with the model's resource LiveData. The constructor maps views into a 15-slot array and
 * sets the initial dirty bit. setVm, a LiveData change and invalidateAll each set one bit in
 * dirtyFlags and request a rebind. executeBindings then takes the flags, clears them under the
 * lock, re-registers the LiveData observer and copies the resource's name and description into the
 * two views. Bit meanings: 0x1 resource value changed, 0x2 vm replaced, 0x4 full invalidate.
 */
package com.callelix.aot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.callelix.aot.R;
import com.callelix.aot.model.Resource;
import com.callelix.aot.viewmodel.ResourceViewModel;
import com.google.android.material.button.MaterialButton;


public class ActivityItemDetailBindingImpl extends ActivityItemDetailBinding {

    /**
     * Maps layout ids to slots in the data array built by mapBindings; slots 1 and 2 are
     * left for the tagged name and description views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The value -1 holds only until the constructor replaces it with 0x4. Every read and write
     * happens inside synchronized (this), because LiveData callbacks and setters can race with
     * executeBindings.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.tb, 3);
        sViewsWithIds.put(R.id.tv_download_progress_in_size, 4);
        sViewsWithIds.put(R.id.pb_download, 5);
        sViewsWithIds.put(R.id.btn_cancel_download, 6);
        sViewsWithIds.put(R.id.download_line, 7);
        sViewsWithIds.put(R.id.group_download_progress, 8);
        sViewsWithIds.put(R.id.item_image, 9);
        sViewsWithIds.put(R.id.sv_content, 10);
        sViewsWithIds.put(R.id.btn_download, 11);
        sViewsWithIds.put(R.id.btn_open, 12);
        sViewsWithIds.put(R.id.banner_ad_container, 13);
        sViewsWithIds.put(R.id.btn_barrier, 14);
    }

    public ActivityItemDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The 15 slots are indices 0 to 14: root 0, tagged name and description 1 and 2, and the
        // ids in sViewsWithIds at 3 to 14.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, null, sViewsWithIds));
    }

    private ActivityItemDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] data) {
        // A local field count of 1 reserves observer slot 0, which updateLiveDataRegistration(0,
        // ...) uses for vm.resource.
        super(bindingComponent, view, 1,
                (FrameLayout) data[13], (Barrier) data[14], (ImageView) data[6], (MaterialButton) data[11],
                (MaterialButton) data[12], (View) data[7], (Group) data[8], (TextView) data[2], (ViewPager) data[9],
                (TextView) data[1], (ProgressBar) data[5], (ScrollView) data[10], (Toolbar) data[3], (TextView) data[4]);

        // Clearing the binding tags on the tagged views and the root keeps later lookups from
        // treating them as unbound layout tags.
        this.itemDesc.setTag(null);
        this.itemName.setTag(null);
        rootLayout = (ConstraintLayout) data[0];
        rootLayout.setTag(null);
        // Storing this under R.id.dataBinding lets the binding be found again from its root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The full-invalidate bit ensures the first executeBindings passes the 0x7 mask even
            // before any vm is set.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared atomically so that a change arriving during binding
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ResourceViewModel vm = this.vm;
        String vmResourceValueDesc = null;
        String vmResourceValueName = null;

        // 0x7 covers all three bits. For example, after only setVm the flags are 0x2, 0x2 & 0x7 is
        // 2, so the model is re-read. The same holds for 0x1 from a LiveData change.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData<Resource> vmResource = null;
                if (vm != null) {
                    // read vm.resource
                    vmResource = vm.getResource();
                }

                // observe vm.resource in local field slot 0; a null LiveData only drops the old
                // listener, so a vm with no resource stops updates instead of failing.
                updateLiveDataRegistration(0, vmResource);

                Resource vmResourceValue = null;
                if (vmResource != null) {
                    // read vm.resource.getValue()
                    vmResourceValue = vmResource.getValue();
                }


                // If the vm, its LiveData or the current value is null, both strings stay null and
                // the text views are set to null, which clears them.
                if (vmResourceValue != null) {
                    // read vm.resource.getValue().name
                    vmResourceValueName = vmResourceValue.getName();
                    // read vm.resource.getValue().desc
                    vmResourceValueDesc = vmResourceValue.getDesc();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.itemDesc, vmResourceValueDesc);
            TextViewBindingAdapter.setText(this.itemName, vmResourceValueName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field, so any other slot id falls through and
                // reports no change.
                return onChangeVmResource((LiveData<Resource>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmResource(LiveData<Resource> vmResource, int fieldId) {
        // Only field id 0, the whole-object change a LiveData emits, marks bit 0x1. Other ids
        // return false and leave the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the only one this layout accepts. It matches the id passed to
        // notifyPropertyChanged in setVm, and any other id returns false.
        if (variableId == 2) {
            setVm((ResourceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left set means executeBindings has not yet consumed a change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVm(ResourceViewModel vm) {
        this.vm = vm;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(2);
        requestRebind();
    }


}
