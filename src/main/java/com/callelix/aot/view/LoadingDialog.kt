/*
 * Shows a dialog fragment whose whole content is the progress layout. The layout is inflated
 * unattached because the fragment adds the returned view itself.
 */
package com.callelix.aot.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.callelix.aot.databinding.ProgressDialogLayoutBinding

/**
 * Shown while an ad loads.
 */
class LoadingDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressDialogLayoutBinding.inflate(inflater, container, false).root
}
