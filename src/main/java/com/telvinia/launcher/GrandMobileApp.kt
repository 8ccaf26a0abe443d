/*
 * Process-wide startup for the launcher. onCreate sets up networking, the downloader, the
 * notification channel, preferences, the native library, region and locale, the engine plugin and
 * analytics in a fixed order. That sequence sits between app-start timing marks taken before
 * super.onCreate and at the very end. The companion's instance is set right after super.onCreate,
 * and every later step, including initMetrics and getProcessName, reads it with !!, so nothing
 * here may run before that assignment. Two observers stay registered for the life of the process:
 * this object keeps inBackground current from ProcessLifecycleOwner, and activityCallbacks tracks
 * currentActivity, forwards pause and resume to Adjust and forces InitMenuActivity to be the first
 * screen.
 */
package com.telvinia.launcher

import android.app.Activity
import android.app.Application
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.preference.PreferenceManager
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import annotations.PublicApi
import bridge.EngineBridge
import callbacks.SentryOptionsConfigurator
import callbacks.TopicSubscriptionListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustStoreInfo
import com.adjust.sdk.LogLevel
import com.adjust.sdk.setStoreInfo
import com.applovin.impl.UploadChannel
import com.applovin.impl.EnergyEndTimeTask
import com.gekas.grandlauncher.utils.NativeLauncherHelper
import com.google.firebase.messaging.FirebaseMessaging
import com.telvinia.launcher.utils.ABTestingHelper
import com.telvinia.launcher.utils.Analytics
import com.telvinia.launcher.utils.LocaleUtils
import com.telvinia.launcher.utils.PreferencesHelper
import downloadclient.DownloadHttpClient
import downloader.DownloadQueue
import downloader.DownloaderComponents
import engine.EngineModule
import executors.ExecutorHolder
import http.AppInterceptor
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.performance.TimeSpan
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.ScopesAdapter
import io.sentry.Sentry
import io.sentry.okhttp.SentryOkHttpInterceptor
import io.sentry.HttpStatusCodeRange
import listeners.AttributionListener
import localestore.LocaleStore
import localization.ActivityLocaleCallbacks
import localization.ComponentLocaleCallbacks
import localization.ConfigurationListener
import localization.LocaleManager
import networking.Networking
import okhttp3.OkHttpClient
import org.json.JSONObject
import parsing.ParserConfig
import plugins.EnginePlugin
import plugins.PluginRegistry
import strings.StringResources
import startup.StartupTask
import support.DownloadDatabase
import support.LocaleCallback
import java.util.Locale
import java.util.concurrent.TimeUnit

class GrandMobileApp : Application(), LifecycleObserver {
	
	companion object {
		@JvmField
		var initialized: Boolean = false
		
		@JvmStatic
		@get:PublicApi
		var instance: GrandMobileApp? = null
	}
	
	@JvmField
	var initMenuShown = false
	
	@JvmField
	var currentActivity: Activity? = null
	
	@JvmField
	val activityCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
		override fun onActivityPaused(activity: Activity) {
			currentActivity = activity
			Adjust.onPause()
		}
		
		override fun onActivityResumed(activity: Activity) {
			currentActivity = activity
			Adjust.onResume()
		}
		
		override fun onActivityDestroyed(activity: Activity) {
		}
		
		override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
		}
		
		override fun onActivityStopped(activity: Activity) {
		}
		
		override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
			currentActivity = activity
			if (activity is InitMenuActivity) {
				initMenuShown = true
			}
			// If the first activity created in the process is anything other than
			// InitMenuActivity, it is replaced: the flags start InitMenuActivity in a new task and
			// clear the existing one. The flag is set before startActivity so that
			// InitMenuActivity's own onActivityCreated does not redirect again.
			if (!initMenuShown) {
				Log.i("GRAND", "Force open InitMenuActivity")
				initMenuShown = true
				val intent = Intent(activity, InitMenuActivity::class.java)
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
				startActivity(intent)
			}
		}
		
		override fun onActivityStarted(activity: Activity) {
			currentActivity = activity
		}
	}
	
	@JvmField
	var inBackground = false
	
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	fun onAppBackgrounded() {
		inBackground = true
		// Now in background
	}
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun onAppForegrounded() {
		inBackground = false
		//Now in foreground
	}
	
	override fun onCreate() {
		// Sentry app start: mark the start of Application.onCreate
		val startUptimeMs = SystemClock.uptimeMillis()
		// startUptimeMs is read before super.onCreate so the measured interval also covers the
		// framework's own Application start work.
		val appStartSpan: TimeSpan = AppStartMetrics.getInstance().applicationOnCreateTimeSpan
		if (appStartSpan.startUptimeMs == 0L) {
			appStartSpan.setStartedAt(startUptimeMs)
			AppStartMetrics.getInstance().appStartType = AppStartMetrics.AppStartType.COLD
		}
		super.onCreate()
		// Assigned immediately after super.onCreate because everything below, including
		// initMetrics and getProcessName, dereferences instance with !!.
		instance = this
		
		// Both interceptors go onto one builder, and the resulting client is handed to
		// Networking.initialize, so requests made through Networking share this configuration.
		val requestInterceptor = AppInterceptor()
		val sentryInterceptor = SentryOkHttpInterceptor(
			ScopesAdapter.getInstance(), null, false, listOf(HttpStatusCodeRange(0)),
				listOf(".*")
		)
		val okHttpClientBuilder = OkHttpClient().newBuilder()
		okHttpClientBuilder.addInterceptor(requestInterceptor)
		okHttpClientBuilder.addInterceptor(sentryInterceptor)
		okHttpClientBuilder.connectTimeout(20, TimeUnit.SECONDS)
		val httpClient = okHttpClientBuilder.build()
		Networking.initialize(applicationContext, httpClient)
		ParserConfig.parserFactory = com.jacksonandroidnetworking.JacksonParserFactory()
		val downloadHttpClient = DownloadHttpClient()
		// DownloaderComponents is a shared singleton; its timeouts (30000 each), user agent, HTTP
		// client and database are all filled in before DownloadQueue.initialize runs two lines
		// below.
		val downloaderComponents = DownloaderComponents.instance
		downloaderComponents.readTimeout = 30000
		downloaderComponents.connectTimeout = 30000
		downloaderComponents.userAgent = "PRDownloader"
		downloaderComponents.httpClient = downloadHttpClient
		downloaderComponents.database = DownloadDatabase(applicationContext)
		
		// StartupTask runs on the background executor, concurrently with the rest of onCreate, so
		// anything it reads that is set later in this method may not be ready yet.
		ExecutorHolder.getInstance().supplier.backgroundExecutor.execute(StartupTask())
		DownloadQueue.initialize()
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Notification channels exist only on API 26+
			EnergyEndTimeTask.hasNotificationChannels()
			// The channel's title and description come from string resources, so they take
			// whatever locale is active at this point, which is before the locale setup further
			// down.
			val channel = UploadChannel.create(StringResources.getString(R.string.la_file_upload_status))
			channel.description = StringResources.getString(R.string.la_file_upload_status_message)
			// Register the channel with the system
			val notificationManager = getSystemService(NotificationManager::class.java)!!
			notificationManager.createNotificationChannel(channel)
		}
		
		// Uses the default shared preferences file; the locale setup below writes to a separate
		// file named lingver_preference instead.
		PreferencesHelper.getInstance().preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
		
		ProcessLifecycleOwner.get().lifecycle.addObserver(this)
		registerActivityLifecycleCallbacks(activityCallbacks)
		
		// A missing or incompatible native library is tolerated: the UnsatisfiedLinkError is
		// caught and libraryLoaded is set to false, which later makes initMetrics skip the
		// is64Version call and the CPU bitness report.
		try {
			System.loadLibrary("support_min")
			NativeLauncherHelper.libraryLoaded = true
			
		} catch (e: UnsatisfiedLinkError) {
			e.printStackTrace()
			NativeLauncherHelper.libraryLoaded = false
		}
		
		LocaleUtils.systemLanguage = Locale.getDefault().language
		// loadRegion supplies a saved region; only when it returns null is a region derived from
		// the device language.
		LocaleUtils.region = LocaleUtils.loadRegion()
		if (LocaleUtils.region == null) {
			val currentLanguage = LocaleUtils.currentLanguage()
			var locale: LocaleUtils.Language = LocaleUtils.Language.UK
			// Each cisLanguages entry goes through Locale(...).language before the comparison, so
			// it is normalised the same way as the current language; a single match switches the
			// choice from UK to RU.
			for (lang in LocaleUtils.cisLanguages) {
				if (currentLanguage.equals(Locale(lang).language)) {
					locale = LocaleUtils.Language.RU
					break
				}
			}
			// The first language constant selects the CIS region, the second one WW
			when (locale.ordinal) {
				0 -> LocaleUtils.region = LocaleUtils.Region.CIS
				1 -> LocaleUtils.region = LocaleUtils.Region.WW
				else -> {
				}
			}
		}
		//LOCALIZATION
		val app = instance!!
		val languageCode = LocaleUtils.region.languageCode()
		val defaultLocale = Locale(languageCode)
		val localeStore = LocaleStore()
		localeStore.defaultLocale = defaultLocale
		// This file, not the default preferences, holds the locale
		// under language_key.
		localeStore.preferences = app.getSharedPreferences("lingver_preference", Context.MODE_PRIVATE)
		// LocaleManager.instance doubles as the initialization guard: it is checked here and
		// assigned only after the locale has been applied, so a second pass through this block
		// throws instead of registering the locale callbacks twice.
		if (LocaleManager.instance != null) {
			throw IllegalStateException("Already initialized")
		}
		val localeManager = LocaleManager(localeStore, com.google.android.gms.common.api.internal.LocaleApplier(5))
		app.registerActivityLifecycleCallbacks(ActivityLocaleCallbacks(LocaleCallback(localeManager, 1)))
		app.registerComponentCallbacks(ComponentLocaleCallbacks(ConfigurationListener(localeManager, app)))
		// When the store follows the system, the manager's system locale is used; otherwise the
		// locale read from the store is used. Either way it is rewritten under language_key as
		// JSON, e.g. {"language":"en","country":"US","variant":""}.
		val savedLocale: Locale = if (localeStore.followsSystemLocale()) {
			localeManager.systemLocale
		} else {
			localeStore.readLocale()
		}
		val localeJson = JSONObject()
		localeJson.put("language", savedLocale.language)
		localeJson.put("country", savedLocale.country)
		localeJson.put("variant", savedLocale.variant)
		(localeStore.preferences as SharedPreferences).edit().putString("language_key", localeJson.toString()).apply()
		com.google.android.gms.common.api.internal.LocaleApplier.setLocale(app, savedLocale)
		val appContext = app.applicationContext
		// The locale is also applied to the application context when that is a distinct object
		// from the Application, so both see the same locale.
		if (appContext !== app) {
			com.google.android.gms.common.api.internal.LocaleApplier.setLocale(appContext, savedLocale)
		}
		LocaleManager.instance = localeManager
		// After the stored locale is applied, setLocale is called again with the region's language
		// code, the same code used above for the store's default locale.
		LocaleManager.getInstance().setLocale(instance!!, LocaleUtils.region.languageCode())
		
		// Engine start-up failures are printed and swallowed, so startup continues to initMetrics
		// even if the plugin was never registered.
		try {
			EngineModule.instance.initialize(this)
			
			EngineBridge.provider = EngineModule.provider
			PluginRegistry.instance.register(EnginePlugin())
		} catch (e: Exception) {
			e.printStackTrace()
		}
		initMetrics()
		
		// Sentry app start: mark the end of Application.onCreate
		val endUptimeMs = SystemClock.uptimeMillis()
		val appStartMetrics = AppStartMetrics.getInstance()
		if (appStartMetrics.applicationOnCreateTimeSpan.hasNotStopped()) {
			// The description is the class name plus .onCreate, e.g.
			// com.telvinia.launcher.GrandMobileApp.onCreate.
			val description = javaClass.name + ".onCreate"
			val appStartSpan2: TimeSpan = appStartMetrics.applicationOnCreateTimeSpan
			appStartSpan2.description = description
			appStartSpan2.setStoppedAt(endUptimeMs)
		}
	}
	
	
	/**
	 * Only the main process, whose name equals the package name, activates AppMetrica, the
	 * SentryOptionsConfigurator setup, Adjust, A/B tests and the topic subscription; secondary
	 * processes, or a null name from getProcessName, skip all of it.
	 */
	private fun initMetrics() {
		val packageName = instance!!.packageName
		val processName = getProcessName()
		if (packageName == processName) {
			val config = AppMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key))
				.build()
			
			AppMetrica.activate(instance!!, config)
			AppMetrica.enableActivityAutoTracking(instance!!)
			val options = SentryOptionsConfigurator()
			io.sentry.android.core.SentryAndroid.init(instance!!, AndroidLogger(), options)
			if (NativeLauncherHelper.libraryLoaded) {
				// Example: with the library loaded on a 64-bit build, is64Version returns true and
				// cpuBitness is sent as "64"; on a 32-bit build it stays "32". Nothing is sent
				// when the library failed to load.
				var platformName = "32"
				if (NativeLauncherHelper.is64Version()) {
					platformName = "64"
				}
				Sentry.setTag("cpuBitness", platformName)
			}
			// Adjust and A/B-test setup sit in separate try blocks, so a failure in one skips
			// neither the other nor the topic subscription that follows.
			try {
				val adjustConfig = AdjustConfig(instance!!, Analytics.adjustToken, "production")
				adjustConfig.setStoreInfo(AdjustStoreInfo(Analytics.storeName))
				adjustConfig.setLogLevel(LogLevel.WARN)
				adjustConfig.setOnAttributionChangedListener(AttributionListener(3))
				Adjust.initSdk(adjustConfig)
			} catch (e: Exception) {
				e.printStackTrace()
			}
			try {
				ABTestingHelper.load()
			} catch (e: Exception) {
				Analytics.logError("ABTestingHelper", e, false)
				e.printStackTrace()
			}
			// The subscription result is delivered later to TopicSubscriptionListener; initMetrics
			// does not wait for it.
			FirebaseMessaging.getInstance().subscribeToTopic("main").addOnCompleteListener(
					TopicSubscriptionListener())
			
			
		}
	}
	
	/**
	 * Finds this process's entry among the running app processes by PID and returns its name, or
	 * null when no entry matches.
	 */
	@JvmName("findProcessName") // Application.getProcessName() (API 28) has the same JVM signature
	private fun getProcessName(): String? {
		val currentProcessId = Process.myPid()
		val manager = instance!!.getSystemService(ACTIVITY_SERVICE) as ActivityManager
		for (processInfo in manager.runningAppProcesses) {
			if (processInfo.pid == currentProcessId) {
				return processInfo.processName
			}
		}
		return null
	}
	
}
