/*
 * Fetches the ad list, the ad rule and the tab config from the api. Ads are stored through AdDao,
 * and the rule and the tab config go into AppPreference as JSON. Each of the three has a
 * "refreshed" flag. getAds and getTabConfig fetch again only when their flag is false, and
 * getTabConfig also fetches when the stored config is null. refresh clears the page preferences,
 * sets all three flags to false and fetches each again.
 */
package com.callelix.aot.repository

import android.util.Log
import com.callelix.aot.api.Api
import com.callelix.aot.api.response.ApiErrorResponse
import com.callelix.aot.api.response.ApiSuccessResponse
import com.callelix.aot.database.AdDao
import com.callelix.aot.database.ResourceDao
import com.callelix.aot.model.AdModel
import com.callelix.aot.model.TabConfig
import com.callelix.aot.util.AppPreference
import com.callelix.aot.util.getClassTag
import com.google.gson.Gson

class DataRepository(
    val resourceDao: ResourceDao,
    val api: Api,
    private val adDao: AdDao,
    private val appPreference: AppPreference,
    val resourcePagePref: ResourcePagePref
) {

    suspend fun fetchAdConfig() {
        when (val response = api.getAd()) {
            is ApiSuccessResponse -> {
                val data = response.body.data
                adDao.insertAd(data)
                // The flag is set only after the insert succeeds, so a failed call leaves it false
                // and the next getAds retries.
                appPreference.editor.putBoolean("AD_REFRESHED", true).commit()
            }
            is ApiErrorResponse -> Log.e(getClassTag(), "adConfig: " + response.errorMessage)
        }
    }

    suspend fun fetchAdRule(){
        when (val response = api.getAdRule()) {
            is ApiSuccessResponse -> {
                val data = response.body.data
                // Gson turns the rule into a JSON string, since preferences hold only primitive
                // values.
                appPreference.editor.putString("AD_RULE", Gson().toJson(data)).commit()
                appPreference.editor.putBoolean("AD_RULE_REFRESHED", true).commit()
            }
            is ApiErrorResponse -> Log.e(getClassTag(), "ad rule: " + response.errorMessage)
        }
    }

    suspend fun fetchTabConfig() {
        when (val response = api.getTabConfig()) {
            is ApiSuccessResponse ->{
                val data = response.body.data
                appPreference.editor.putString("APP_CONFIG", Gson().toJson(data)).commit()
                appPreference.editor.putBoolean("TAB_CONFIG_REFRESHED", true).commit()
            }
            is ApiErrorResponse -> Log.e(getClassTag(), "tab: " + response.errorMessage)
        }
    }

    suspend fun getAds(): List<AdModel> {
        // A missing flag defaults to true, so nothing is fetched here until refresh has set it
        // false.
        if (!appPreference.prefs.getBoolean("AD_REFRESHED", true)){
            fetchAdConfig()
        }
        return adDao.getAds()
    }

    suspend fun getTabConfig(): TabConfig? {
        // Also refetch when no config has been stored or read yet.
        if (!appPreference.prefs.getBoolean("TAB_CONFIG_REFRESHED", true)
            || appPreference.tabConfig == null
        ) {
            fetchTabConfig()
        }
        // Can still be null if the fetch above failed, because errors are only logged.
        return appPreference.tabConfig
    }

    suspend fun refresh() {
        // Drops every saved key in the page preferences.
        resourcePagePref.editor.clear().commit()
        appPreference.editor.putBoolean("AD_RULE_REFRESHED", false).commit()
        appPreference.editor.putBoolean("AD_REFRESHED", false).commit()
        appPreference.editor.putBoolean("TAB_CONFIG_REFRESHED", false).commit()
        // The fetches run one after another in this coroutine, and a failure in one does not stop
        // the next.
        fetchAdRule()
        fetchAdConfig()
        fetchTabConfig()
    }

}
