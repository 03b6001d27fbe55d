package com.callelix.aot.viewmodel

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import com.callelix.aot.R
import com.callelix.aot.api.BaseUrlWrapper
import com.callelix.aot.api.response.ApiSuccessResponse
import com.callelix.aot.model.RawResourceDto
import com.callelix.aot.model.Resource
import com.callelix.aot.model.ResourceProperties
import com.callelix.aot.model.ResourceType
import com.callelix.aot.repository.DataRepository
import com.callelix.aot.util.AppPreference
import com.callelix.aot.util.EventWrapper
import com.callelix.aot.util.FileUtils
import com.callelix.aot.util.addonExtensions
import com.callelix.aot.util.archiveExtensions
import com.callelix.aot.util.getClassTag
import com.callelix.aot.util.download.ResourceDownloader
import com.callelix.aot.util.getFileExtension
import com.callelix.aot.util.toResourceProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class ResourceViewModel(
    private val appPreference: AppPreference,
    val baseUrlWrapper: BaseUrlWrapper,
    private val resourceDownloader: ResourceDownloader,
    val dataRepository: DataRepository,
    private val fileUtils: FileUtils,
) : ViewModel() {
    // Properties
    private val mutableResource = MutableLiveData<Resource>()
    val resource: LiveData<Resource> = mutableResource
    var selectedResource: Resource? = null
    lateinit var resourceProperties: LiveData<ResourceProperties>
    private val mutableState = MutableLiveData<EventWrapper<State>>()
    val state: MutableLiveData<EventWrapper<State>> = mutableState

    var searchQuery = ""
    /**
     * Pages load ten at a time, with no placeholders, and the next page is fetched when two items
     * remain.
     */
    val pagingConfig = PagingConfig(10, prefetchDistance = 2, enablePlaceholders = false, initialLoadSize = 10)
    private val mutableResults = MutableLiveData<List<RawResourceDto>>()
    val results: LiveData<List<RawResourceDto>> = mutableResults

    fun launchInMinecraft(context: Context, resource: Resource, skipFile: Boolean) {
        // Uri of the cached file, none when the file is skipped
        val uri = if (!skipFile) {
            // Only files[0] is shared, so an empty files list throws here; the cached path is
            // externalCacheDir/<resource name>/<first file>.
            FileProvider.getUriForFile(
                fileUtils.context,
                fileUtils.authority,
                File(fileUtils.context.externalCacheDir, "${resource.name}/${resource.files[0]}")
            )
        } else {
            null
        }
        // Create intent
        val intent = context.packageManager.getLaunchIntentForPackage("com.mojang.minecraftpe")?.apply {
            // ACTION_VIEW replaces the launcher action so the app receives the data as something
            // to open, and the read grant lets it access the FileProvider uri.
            action = Intent.ACTION_VIEW
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // A null uri still sets the zip type, so skipped files open the app with no data
            // attached.
            setDataAndType(uri, "application/zip")
        }
        // Check MCPE installed
        if (intent != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, context.getString(R.string.no_mcpe_installed), Toast.LENGTH_SHORT)
                .apply {
                    // Show the toast at the top
                    setGravity(Gravity.TOP, 0, 0)
                }
                .show()
        }
    }

    fun openResource(resource: Resource, context: Context) = viewModelScope.launch {
        // Switch on file extension
        when (resource.getFileExtension()) {
            // Case 1: Addon
            in addonExtensions -> launchInMinecraft(context, resource, skipFile = false)

            // Case 2: Not an archive, copy the file
            !in archiveExtensions -> {
                // The copy must finish before the app launches, since the file is not passed to it
                // and the app has to find it on disk.
                fileUtils.copyFileToDownload(resource)

                launchInMinecraft(
                    context, resource, skipFile = true
                )
            }

            // Case 3: Archive, extract the file
            else -> {
                // Extraction finishes before launch for the same reason: the app reads the
                // extracted files itself.
                fileUtils.extractZipFile(resource)

                launchInMinecraft(
                    context, resource, skipFile = true
                )
            }
        }
    }

    fun setResourceItem(resource: Resource) = viewModelScope.launch {
        mutableResource.postValue(resource)
        // Assigned before the first suspension, so with Dispatchers.Main.immediate it is set by the
        // time setResourceItem returns on the main thread.
        resourceProperties = dataRepository.resourceDao.getResourcePropertyByResourceId(resource.id)
        // A resource opened from search has no properties row yet; OR IGNORE keeps an existing one.
        dataRepository.resourceDao.insertResourceProperties(listOf(resource.toResourceProperty()))
    }

    fun startFileDownload(resource: Resource) = viewModelScope.launch {
        for (file in resource.files) {
            // Anything that is neither an addon nor an archive is treated as an image and stored
            // with the images.
            val shouldDownloadToImages = resource.getFileExtension() !in addonExtensions &&
                    resource.getFileExtension() !in archiveExtensions

            // One state is posted for each file, so observers receive a DownloadState event per
            // file, carrying that file's download id or null.
            setState(
                State.DownloadState(
                    resourceDownloader.downloadResourceFiles(
                        "${baseUrlWrapper.url}storage/upload/files/$file", file, resource.name, shouldDownloadToImages
                    )
                )
            )
        }
    }

    // Factory for the paged resources of a category
    fun createPagingSourceFactory(resourceType: ResourceType) = {
        dataRepository.resourceDao.getByCategoryPaged(resourceType.name)
    }

    // Event logger
    fun logItemClick() = viewModelScope.launch {
        // Read then write is not atomic; two quick clicks on separate threads could both read the
        // same count and one increment would be lost.
        val clickCount = appPreference.clickCount
        appPreference.clickCount = clickCount + 1
        Log.e(appPreference.getClassTag(), "click count: ${clickCount + 1}")
    }

    // Event handler
    fun postEvent(event: Event) = viewModelScope.launch {
        when (event) {
            Event.MarkDownloadedEvent -> {
                // A missing current resource makes marking a no-op instead of a crash.
                if (resource.value == null)
                    return@launch
                dataRepository.resourceDao.setResourceDownloaded(resource.value!!.id, true)
            }
            Event.OpenCachedEvent -> {
                // The cached selection takes priority and opens once, so the Unity ad listeners of
                // other screens and tabs open nothing; with neither there is nothing to open.
                setState(State.OpenCachedResource(selectedResource ?: resource.value ?: return@launch))
                selectedResource = null
            }
            is Event.CacheResource -> {
                selectedResource = event.resource
            }
            is Event.SubmitSearchQuery -> {
                submitSearchQuery(event.query)
            }
        }
    }

    private fun submitSearchQuery(query: String) = viewModelScope.launch {
        searchQuery = query

        // Only page 1 is fetched, so results hold at most the first page of matches.
        val response = dataRepository.api.searchResource(searchQuery, 1)

        if (response is ApiSuccessResponse)
            // Downloaded and unlocked flags come from toResourceProperty of each item, not from
            // the local database.
            mutableResults.postValue(response.body.data.map {
                val properties = it.toResourceProperty()
                RawResourceDto(
                    it.images, it.updatedAt, it.userId, it.rewarded,
                    it.name, it.files, it.createdAt, it.id, it.category,
                    it.version, it.desc, properties.downloaded, properties.unlocked
                )
            })
        else
            mutableResults.postValue(emptyList())
    }

    fun setItemUnlocked(resource: RawResourceDto) = viewModelScope.launch {
        dataRepository.resourceDao.setResourceUnlocked(resource.id, true)
    }

    // State handler
    private fun setState(state: State) = viewModelScope.launch(Dispatchers.Main) {
        // Wrapping each state in an EventWrapper lets observers handle it once, even after the
        // LiveData redelivers it on resubscription. Each state is set in its own main-thread
        // message, so none replaces another before the observers have seen it.
        mutableState.value = EventWrapper(state)
    }

    // Classes, interfaces, objects
    sealed class Event {
        object OpenCachedEvent : Event()

        object MarkDownloadedEvent : Event()

        data class CacheResource(val resource: Resource) : Event()

        data class SubmitSearchQuery(val query: String) : Event()
    }

    sealed class State {
        data class OpenCachedResource(val resource: Resource) : State()

        data class DownloadState(val downloadId: Long?) : State()
    }

}
