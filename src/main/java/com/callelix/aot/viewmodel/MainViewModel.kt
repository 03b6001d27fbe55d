/*
 * Holds a DataRepository and a private progress LiveData, which starts with no value;
 * resourceDownloader and appPreference are plain constructor parameters, not properties.
 */
package com.callelix.aot.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.callelix.aot.repository.DataRepository
import com.callelix.aot.util.AppPreference
import com.callelix.aot.util.download.ResourceDownloader

class MainViewModel(
    val dataRepository: DataRepository,
    resourceDownloader: ResourceDownloader,
    appPreference: AppPreference
) : ViewModel() {

    private val _progressLiveData: MutableLiveData<Any> =
        MutableLiveData()
}
