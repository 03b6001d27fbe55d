/*
 * Small extension helpers shared across the app: known file-extension lists, view visibility, log
 * tags, top-aligned toasts, and mappings from raw resource DTOs to app models.
 */
package com.callelix.aot.util

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.callelix.aot.model.RawResourceDto
import com.callelix.aot.model.Resource
import com.callelix.aot.model.ResourceProperties

val addonExtensions = arrayOf("mcpack", "modpkg", "mcaddon", "mcworld")
val archiveExtensions = arrayOf("zip", "rar")

// Visibility
fun Boolean?.asVisibility() = if (this == true) View.VISIBLE else View.GONE

/**
 * Returns the runtime class's simple name; FileUtils uses it as its log tag.
 */
fun Any.getClassTag() = javaClass.simpleName

/**
 * Takes the text after the last dot of the first file name, so "a.b.mcpack" gives "mcpack". A name
 * without a dot is returned whole, and an empty file list throws.
 */
fun Resource.getFileExtension() = this.files[0].split(".").last()

/**
 * A null view skips the visibility change, but the callback still runs whenever isVisible is true.
 */
fun View?.setVisibilityThen(isVisible: Boolean, after: () -> Unit) {
    this?.visibility = isVisible.asVisibility()
    if (isVisible) {
        after.invoke()
    }
}

fun Activity.showToast(text: String) {
    val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.TOP, 0, 0)
    toast.show()
}

fun Fragment.showToast(text: String) {
    val toast = Toast.makeText(this.requireContext(), text, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.TOP, 0, 0)
    toast.show()
}

/**
 * Copies each field one to one, with no defaults or conversion.
 */
fun RawResourceDto.toResource(): Resource = Resource(
    images = this.images,
    updatedAt = this.updatedAt,
    userId = this.userId,
    rewarded = this.rewarded,
    name = this.name,
    files = this.files,
    createdAt = this.createdAt,
    id = this.id,
    category = this.category,
    version = this.version,
    desc = this.desc,
)

/**
 * Keeps only the id, category and rewarded flag of the resource.
 */
fun Resource.toResourceProperty(): ResourceProperties = ResourceProperties(
    resourceId = this.id,
    category = this.category,
    rewarded = this.rewarded,
)
