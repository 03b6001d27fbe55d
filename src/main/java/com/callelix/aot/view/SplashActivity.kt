package com.callelix.aot.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.callelix.aot.databinding.ActivitySplashScreenBinding
import com.callelix.aot.viewmodel.MainViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher: refreshes the ad rule, ad config and tab config from the server, then opens the
 * main screen. A failed refresh keeps what was stored before.
 */
class SplashActivity : AppCompatActivity() {

    private val viewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashScreenBinding.inflate(layoutInflater).root)
        lifecycleScope.launch {
            // Waits for the refresh before opening the main screen, so MainActivity reads the
            // refreshed tab config when the refresh succeeds.
            viewModel.dataRepository.refresh()
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            // Keeps the splash screen off the back stack.
            finish()
        }
    }
}
