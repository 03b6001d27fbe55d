/*
 * Binds one RawResourceDto to a list item card: setResource stores the item and marks it dirty,
 * and executeBindings later writes its name and desc into the two text views and shows or hides
 * the lock container. Dirty state is a bit mask guarded by synchronized(this), so setters only set
 * bits and request a rebind.
 */
package com.callelix.aot.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter

import com.callelix.aot.R
import com.callelix.aot.model.RawResourceDto
import com.callelix.aot.util.asVisibility
import com.google.android.material.chip.Chip

/**
 * Slots 0 to 3 of the mapped array are views tagged in the layout, and slots 4 and 5 come from the
 * id table in the companion object.
 */
open class LayoutItemBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : LayoutItemBinding(bindingComponent, root, 0, bindings[5] as Chip, bindings[0] as CardView, bindings[1] as TextView, bindings[4] as ImageView, bindings[2] as TextView, bindings[3] as FrameLayout) {
    /**
     * Bit 0x1 marks a new resource and 0x2 a full refresh. Bits 0x4 and 0x8 are only set on the
     * local copy during a rebind.
     */
    @JvmField
    var mDirtyFlags: Long = -0x1L

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds))

    /**
     * Clearing the tags left by inflation and then setting 0x2 makes the first rebind write every
     * view, even before any resource is set.
     */
    init {
        card.setTag(null)
        subtitleText.setTag(null)
        titleText.setTag(null)
        container.setTag(null)
        root.setTag(R.id.dataBinding, this)
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Reading and zeroing the mask in one locked step means a setter racing with this pass leaves
     * its bit for the next pass instead of losing it.
     */
    override fun executeBindings() {
        var dirtyFlags = 0x0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0x0L
        }
        val _resource = resource
        var showLock = false
        var rewarded: Boolean
        var title: String?
        var description: String?
        if (dirtyFlags and 0x3L != 0x0L) {
            if (_resource != null) {
                rewarded = _resource.rewarded
                description = _resource.desc
                title = _resource.name
            } else {
                description = null
                title = null
                rewarded = false
            }
            // Records which case applied: 0x8 for a rewarded item, whose lock follows unlocked,
            // and 0x4 otherwise. For example, rewarded true with unlocked false gives showLock
            // true, while rewarded false always leaves it false.
            if (rewarded) {
                dirtyFlags = dirtyFlags or 0x8L
            } else {
                dirtyFlags = dirtyFlags or 0x4L
            }
        } else {
            description = null
            title = null
            rewarded = false
        }
        // The lock overlay only matters for rewarded items that are not unlocked yet
        val locked = if (dirtyFlags and 0x8L != 0L) !(_resource?.unlocked ?: false) else false
        if (dirtyFlags and 0x3L != 0x0L && rewarded) {
            showLock = locked
        }
        if (dirtyFlags and 0x3L != 0x0L) {
            TextViewBindingAdapter.setText(subtitleText, description)
            TextViewBindingAdapter.setText(titleText, title)
            container.setVisibility(showLock.asVisibility())
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 1) {
            setResource(variable as RawResourceDto?)
            return true
        }
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0x0L
        }
    }

    override fun setResource(resource: RawResourceDto?) {
        this.resource = resource
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(1)
        requestRebind()
    }

    /**
     * Always returns false, because this binding registers no observable fields and so has no
     * field change to react to.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.item_image, 4)
            sViewsWithIds.put(R.id.category_chip, 5)
        }
    }
}
