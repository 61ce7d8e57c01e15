/*
 * Supplies application-wide singletons to Hilt. An OkHttp client feeds the Retrofit instance that
 * backs ApiService. One DataStoreManager is shared by the request interceptor and the print
 * helpers. The Room database is built once, and each DAO is read from it.
 */
package com.garrotra.kiosk.di

import android.content.Context

import androidx.datastore.dataStoreFile
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room

import com.garrotra.kiosk.R
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.dao.AddonDao
import com.garrotra.kiosk.data.dao.CategoryDao
import com.garrotra.kiosk.data.dao.FloorDao
import com.garrotra.kiosk.data.dao.PaymentMethodDao
import com.garrotra.kiosk.data.dao.ProductAddonDao
import com.garrotra.kiosk.data.dao.ProductDao
import com.garrotra.kiosk.data.dao.ProductIngredientDao
import com.garrotra.kiosk.data.dao.SiteSettingDao
import com.garrotra.kiosk.data.dao.TableDao
import com.garrotra.kiosk.data.database.GarrotraKioskDatabase
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.network.ApiService
import com.garrotra.kiosk.network.NetworkInterceptor
import com.garrotra.kiosk.network.RetrofitInstance
import com.garrotra.kiosk.printer.IPPrinterHelper
import com.garrotra.kiosk.printer.Post80PrinterHelper
import com.garrotra.kiosk.printer.PrintHelper

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /**
     * Builds the one HTTP client Retrofit uses. Interceptors run in the order added, so the
     * logging interceptor sees each request before networkInterceptor does, and each response
     * after it.
     */
    @Singleton
    @Provides
    fun provideHttpClient(networkInterceptor: NetworkInterceptor): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        // NONE level logs nothing, so request and response bodies, including anything
        // networkInterceptor adds to the request, stay out of the device log.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        // callTimeout caps the whole call at 60 seconds. A connect, write and read that each stay
        // under their own 60-second limit still fail once their total passes 60 seconds.
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(networkInterceptor)
            .build()
        
    }

    /**
     * One instance, holding the DataStoreManager that Hilt supplies from provideDataStoreManager.
     */
    @Singleton
    @Provides
    fun provideNetworkInterceptor(dataStoreManager: DataStoreManager): NetworkInterceptor {
        return NetworkInterceptor(dataStoreManager)
    }

    @Singleton
    @Provides
    fun provideConverterFactory(): GsonConverterFactory =
        GsonConverterFactory.create()

    /**
     * The base URL is read from RetrofitInstance only when this singleton is first built, so a
     * later change there does not reach this Retrofit.
     */
    @Singleton
    @Provides
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(RetrofitInstance.baseUrl())
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    /**
     * Retrofit generates the ApiService implementation from the interface's annotations, once for
     * the whole app.
     */
    @Singleton
    @Provides
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    /**
     * DataStore allows only one active instance per file in a process, so this must stay a
     * singleton.
     */
    @Singleton
    @Provides
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> {
        return PreferenceDataStoreFactory.create(
            produceFile = {
                context.dataStoreFile("app_preferences.preferences_pb")
            }
        )
    }

    /**
     * Built from MyApplication.ourInstance rather than an injected context, so that instance must
     * be set before the first injection.
     */
    @Singleton
    @Provides
    fun provideDataStoreManager(): DataStoreManager {
        return DataStoreManager(
            MyApplication.ourInstance
        )
    }

    /**
     * Wraps the singleton PrintHelper from providePrintHelperTemp together with the application
     * instance.
     */
    @Singleton
    @Provides
    fun providePrintHelper(printHelper: PrintHelper):Post80PrinterHelper{
        return Post80PrinterHelper(printHelper,MyApplication.ourInstance)
    }

    /**
     * The database name comes from the db_name string resource. Room builds the database once, and
     * every DAO provider below reads from this instance.
     */
    @Singleton
    @Provides
    fun provideGarrotraKioskDatabase(
        @ApplicationContext context: Context
    ) : GarrotraKioskDatabase = Room.databaseBuilder(
        context, GarrotraKioskDatabase::class.java, context.resources.getString(R.string.db_name)
        )
        .build()


    /**
     * Not scoped, so each injection calls the database's DAO getter again. The same holds for
     * every DAO provider below.
     */
    @Provides
    fun provideProductDao(bookDb : GarrotraKioskDatabase): ProductDao = bookDb.productDao

    @Provides
    fun provideCategoryDao(bookDb : GarrotraKioskDatabase): CategoryDao = bookDb.categoryDao

    @Provides
    fun provideProductAddonDao(bookDb : GarrotraKioskDatabase): ProductAddonDao = bookDb.productAddonDao

    @Provides
    fun provideIngredientDao(bookDb : GarrotraKioskDatabase): ProductIngredientDao = bookDb.productIngredientDao

    @Provides
    fun provideAddonDao(bookDb : GarrotraKioskDatabase): AddonDao = bookDb.addonDao

    @Provides
    fun provideSiteSettingDao(bookDb : GarrotraKioskDatabase): SiteSettingDao = bookDb.siteSettingDao

    @Provides
    fun providePaymentMethodDao(bookDb : GarrotraKioskDatabase): PaymentMethodDao = bookDb.paymentMethodDao
    @Provides
    fun provideTableDao(bookDb : GarrotraKioskDatabase): TableDao = bookDb.tableDao
    @Provides
    fun provideFloorDao(bookDb : GarrotraKioskDatabase): FloorDao = bookDb.floorDao

    /**
     * Shares the same DataStoreManager and database singletons as the rest of the graph.
     */
    @Singleton
    @Provides
    fun providePrintHelperTemp(
        dataStoreManager: DataStoreManager,
        garrotraKioskDatabase: GarrotraKioskDatabase
    ): PrintHelper {
        return PrintHelper(dataStoreManager, garrotraKioskDatabase)
    }

    /**
     * Gets the same dependencies as PrintHelper, plus the application context.
     */
    @Singleton
    @Provides
    fun provideIPPrintHelperTemp(
        @ApplicationContext context: Context,
        dataStoreManager: DataStoreManager,
        garrotraKioskDatabase: GarrotraKioskDatabase

    ): IPPrinterHelper {
        return IPPrinterHelper(context, dataStoreManager, garrotraKioskDatabase)
    }


    @Singleton
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context {
        return context
    }

}
