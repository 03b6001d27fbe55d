/*
 * Declares the Koin modules that build the app's object graph: preferences and file helpers, ad
 * providers and their manager, view models, the Room database with its DAOs, and the repository
 * and network stack. Every constructor argument is filled by `get()` by type, so each needed type
 * must be declared in some loaded module. The network singletons chain into each other: the
 * interceptors feed the OkHttp client, the client feeds Retrofit, and Retrofit creates the `Api`
 * implementation.
 */
package com.callelix.aot.injection

import android.app.Application
import androidx.room.Room
import com.callelix.aot.App
import com.callelix.aot.ads.AdsManager
import com.callelix.aot.ads.FanAds
import com.callelix.aot.ads.StartAppAds
import com.callelix.aot.ads.UnityAds
import com.callelix.aot.api.Api
import com.callelix.aot.api.BaseUrlWrapper
import com.callelix.aot.api.response.ApiResponseCallAdapterFactory
import com.callelix.aot.database.AppDatabase
import com.callelix.aot.repository.DataRepository
import com.callelix.aot.repository.ResourcePagePref
import com.callelix.aot.util.AppPreference
import com.callelix.aot.util.FileUtils
import com.callelix.aot.util.download.ResourceDownloader
import com.callelix.aot.viewmodel.MainViewModel
import com.callelix.aot.viewmodel.ResourceViewModel
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val appModule = module {
    single { AppPreference(get()) }
    single { FileUtils(get()) }
}

val adsModule = module {
    single { FanAds(get()) }
    single { UnityAds(get()) }
    single { StartAppAds(get()) }

    // The six arguments are resolved by type, so their order must match the `AdsManager`
    // constructor's parameter types.
    single {
        AdsManager(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

val viewModelModule = module {
    // `viewModel` gives each view-model owner its own instance rather than one shared singleton.
    viewModel { MainViewModel(get(), get(), get()) }
    viewModel { ResourceViewModel(get(), get(), get(), get(), get()) }
}

val dataModule = module {
    single {
        ResourcePagePref(get())
    }

    single {
        // If the schema version changes with no migration, Room drops and recreates the tables, so
        // stored data is lost.
        Room.databaseBuilder(get(), AppDatabase::class.java, "mainDb")
            .fallbackToDestructiveMigration()
            .build()
    }

    single {
        // Both DAOs come from the one database singleton, so they share a single connection pool.
        get<AppDatabase>().resourceDao()
    }

    single {
        get<AppDatabase>().adDao()
    }

    single {
        // The cast fails with `ClassCastException` if the running `Application` is not `App`.
        BaseUrlWrapper((get<Application>() as App).getBaseUrl())
    }

    single {
        DataRepository(get(), get(), get(), get(), get())
    }
}

val networkModule = module {
    single {
        HttpLoggingInterceptor().apply {
            // BODY level logs full request and response bodies.
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    single<Interceptor> {
        val application = get<Application>()

        object : Interceptor {
            // This method is part of the Interceptor interface
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val app = application as App

                // Preserve the original request
                val originalRequest = chain.request()
                // The builder starts from a copy of the existing headers, and `add` appends, so a
                // header with the same name already on the request is kept alongside the new one.
                val builder = originalRequest.headers.newBuilder()

                // Add headers to the builder
                builder.add(app.getSecretKeyName(), "Bearer ${app.getSecretKeyValue()}")

                // Build a new Request object with the added headers
                val newRequest = originalRequest.newBuilder()
                    .headers(builder.build())
                    .build()

                // Proceed with the new request
                return chain.proceed(newRequest)
            }
        }
    }

    single {
        val logging = get<HttpLoggingInterceptor>()
        val header = get<Interceptor>()
        // Application interceptors run in the order added, so the logger sees the request before
        // the auth header is attached.
        OkHttpClient.Builder()
            .addInterceptor(logging)
            .addInterceptor(header)
            .build()
    }

    single {
        Retrofit.Builder()
            .baseUrl(
                "${(get<Application>() as App).getBaseUrl()}api/"
            )
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(ApiResponseCallAdapterFactory())
            .client(get<OkHttpClient>())
            .build()
    }

    single {
        get<Retrofit>().create(Api::class.java)
    }

    single {
        ResourceDownloader(get())
    }
}
