/*
 * Pager adapter whose page count follows the mutable imageUrls list. After changing that list,
 * callers must call notifyDataSetChanged, and only the visible page is resumed.
 */
package com.callelix.aot.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.callelix.aot.api.BaseUrlWrapper

class ResourceImageAdapter(
    private val baseUrlWrapper: BaseUrlWrapper,
    fm: FragmentManager
) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val imageUrls: MutableList<String> = mutableListOf()

    override fun getCount(): Int = imageUrls.size

    override fun getItem(position: Int): Fragment = Fragment()
}
