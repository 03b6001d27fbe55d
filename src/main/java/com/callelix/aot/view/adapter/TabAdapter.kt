/*
 * Builds a tab pager from a TabConfig. The init block copies each enabled fragment and its title,
 * as a matching pair, into the selected lists that back the count, titles and pages. All four tab
 * fragments are created up front even when disabled, and only the visible page is resumed.
 */
package com.callelix.aot.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.callelix.aot.model.TabConfig
import com.callelix.aot.view.tabs.AddonFragment
import com.callelix.aot.view.tabs.BaseTabFragment
import com.callelix.aot.view.tabs.MapFragment
import com.callelix.aot.view.tabs.SkinFragment
import com.callelix.aot.view.tabs.TextureFragment

class TabAdapter(fm: FragmentManager, config: TabConfig?) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Indices here pair with tabTitles, which the init block relies on.
     */
    private val tabFragments: List<BaseTabFragment> = listOf(MapFragment(), SkinFragment(), AddonFragment(), TextureFragment())
    private val tabTitles: List<String> = listOf("Maps", "Skins", "Addons", "Texture")

    private val selectedFragments: MutableList<Fragment> = mutableListOf()
    private val selectedTitles: MutableList<String> = mutableListOf()

    override fun getCount(): Int = selectedFragments.size

    override fun getPageTitle(position: Int): CharSequence = selectedTitles[position]

    override fun getItem(position: Int): Fragment = selectedFragments[position]

    init {
        // A null config adds nothing, leaving zero pages.
        config?.let {
            // Tabs appear in this check order, not list order: with addons and maps enabled, the
            // pages are Addons then Maps.
            if (it.isActiveAddOns) {
                selectedFragments.add(tabFragments[2])
                selectedTitles.add(tabTitles[2])
            }

            if (it.isActiveTextures) {
                selectedFragments.add(tabFragments[3])
                selectedTitles.add(tabTitles[3])
            }

            if (it.isActiveMaps) {
                selectedFragments.add(tabFragments[0])
                selectedTitles.add(tabTitles[0])
            }

            if (it.isActiveSkins) {
                selectedFragments.add(tabFragments[1])
                selectedTitles.add(tabTitles[1])
            }
        }
        notifyDataSetChanged()
    }
}
