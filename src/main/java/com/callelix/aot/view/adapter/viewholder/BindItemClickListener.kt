/*
 * Click listener that ignores the clicked view and passes its stored dto to callback.
 */
package com.callelix.aot.view.adapter.viewholder

import android.view.View
import com.callelix.aot.model.RawResourceDto

class BindItemClickListener(
    val callback: (RawResourceDto) -> Unit,
    val dto: RawResourceDto
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback(dto)
    }

}
