/*
 * Sets up the toolbar and builds the tab pager from the tab config the repository reads. It checks
 * for an app update on every resume and opens SearchActivity from the menu. The pager adapter is
 * set inside a coroutine, so tabs appear only once the config has been read. The tab layout is
 * linked to the pager only after the pager has an adapter.
 */
package com.callelix.aot.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.callelix.aot.InAppUpdate
import com.callelix.aot.R
import com.callelix.aot.ResumeUpdateListener
import com.callelix.aot.view.adapter.TabAdapter
import com.callelix.aot.viewmodel.MainViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The tabs the stored tab config turns on, the update check and the way into search.
 */
class MainActivity : AppCompatActivity() {

    private val viewModel: MainViewModel by viewModel()
    /**
     * lateinit works because onCreate sets it, and onCreate always runs before onResume reads it.
     */
    lateinit var inAppUpdate: InAppUpdate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        inAppUpdate = InAppUpdate(this)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the read is cancelled if the activity is destroyed first.
            viewPager.adapter = TabAdapter(supportFragmentManager, viewModel.dataRepository.getTabConfig())
            findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
        }
    }

    override fun onResume() {
        super.onResume()
        // The update info is requested again on every resume, not only at start, so the check sees
        // the state after the user returns.
        inAppUpdate.appUpdateManager.appUpdateInfo.addOnSuccessListener(ResumeUpdateListener(inAppUpdate))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the search item is handled here; any other id falls through to the default
        // handling.
        if (item.itemId == R.id.menu_search) {
            startActivity(Intent(this, SearchActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
