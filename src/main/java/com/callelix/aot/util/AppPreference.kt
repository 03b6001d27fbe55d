/*
 * Wraps the "config" SharedPreferences file and exposes a stored ad rule and tab config, each
 * parsed from JSON with Gson on every read, along with a persisted click counter.
 */
package com.callelix.aot.util

import android.content.Context
import android.content.SharedPreferences
import com.callelix.aot.model.AdRule
import com.callelix.aot.model.TabConfig
import com.google.gson.Gson

class AppPreference(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences("config", Context.MODE_PRIVATE)

    val editor: SharedPreferences.Editor = prefs.edit()

    //read adRule
    val adRule: AdRule?
        get() {
            // A missing key gives an empty string, for which Gson returns null, and malformed JSON
            // throws, so both cases end as null.
            val json = prefs.getString("AD_RULE", "")!!
            return try {
                Gson().fromJson(json, AdRule::class.java)
            } catch (e: Exception) {
                null
            }
        }

    // clicks on list items, counted across restarts
    var clickCount: Int
        get() = prefs.getInt("CLICK_COUNT", 0)
        set(value) {
            // commit() writes synchronously, so the new count is stored before the setter returns.
            editor.putInt("CLICK_COUNT", value).commit()
        }

    //read tabConfig
    val tabConfig: TabConfig?
        get() {
            val json = prefs.getString("APP_CONFIG", "")!!
            return try {
                Gson().fromJson(json, TabConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }
}
