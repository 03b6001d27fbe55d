package com.callelix.aot.repository

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the private page_pref preferences file and keeps one shared editor, which refresh uses to
 * clear it.
 */
class ResourcePagePref(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("page_pref", Context.MODE_PRIVATE)
    val editor = preferences.edit()
}
