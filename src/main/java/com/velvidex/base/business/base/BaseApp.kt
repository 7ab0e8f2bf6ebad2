/*
 * Provides an abstract Application base that, when the process is created, stores the app object
 * and three injected info objects in companion-level lateinit fields, copies app info into
 * BuildConfigBase and starts several reporting helpers. The nested HitLifecycleObserver receives
 * both activity callbacks and LifecycleOwner callbacks and reports each one. It also remembers the
 * last started activity through a weak reference and measures time spent in the foreground and in
 * the background. The companion fields hold process-wide state shared by the observer and by other
 * callers, and appInfo must be assigned in onCreate before isDebug() is used.
 */
package com.velvidex.base.business.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.meltezo.base.sdk.log.ApmReport
import com.meltezo.base.sdk.log.LogReportManager
import com.meltezo.base.sdk.util.ContextUtils
import com.yt.application.BaseApplication
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.info.IAdInfo
import com.velvidex.base.business.info.IAppFunc
import com.velvidex.base.business.info.IAppInfo
import com.velvidex.base.business.utlis.MAppUseTimeUtils
import com.velvidex.base.library.tool.MEmulator
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.performance.MBattery
import com.velvidex.base.library.tool.stat.MStat
import com.velvidex.base.library.tool.stat.MStatNew
import java.lang.ref.WeakReference

abstract class BaseApp : BaseApplication() {
  companion object {
    const val TAG = "BaseApp"
    /**
     * These are assigned in onCreate, and reading any of these lateinit fields before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var instance: BaseApp
    lateinit var appInfo: IAppInfo
    lateinit var adInfo: IAdInfo
    lateinit var appFunc: IAppFunc

    /**
     * The activity is held weakly so this reference does not keep a finished activity alive. It is
     * set on each onActivityStarted and not cleared on stop, so topActivity returns the last
     * started activity until that activity is collected, and null before any start.
     */
    private var topActivityWeak: WeakReference<Activity>? = null
      set
    val topActivity: Activity?
      get() = topActivityWeak?.get()

    /**
     * Elapsed-realtime stamps written by HitLifecycleObserver.onStart and onStop. A background
     * stamp of 0 means the app has not yet gone to the background.
     */
    private var appEnterForegroundTimestamp = 0L
    private var appEnterBackgroundTimestamp = 0L

    // 是否在前台
    private var isAppForeground = true

    /**
     * Set to Process.myPid() in onCreate and -1 until then.
     */
    private var mPid = -1
    fun isAppForeground(): Boolean{
      return isAppForeground
    }
    fun setAppForeground(appForeground: Boolean){
      isAppForeground =  appForeground
    }

    fun getMPid(): Int{
      return mPid
    }
    fun setMPid(pid: Int){
      mPid = pid
    }


    /**
     * The flag and its wall-clock time (System.currentTimeMillis) are read by
     * HitLifecycleObserver.onStart to report the seconds since goCommentTime when the app next
     * returns to the foreground.
     */
    private var isGoComment = false
    private var goCommentTime = 0L
    fun isGoComment(): Boolean {
      return isGoComment
    }
    fun setGoComment(isGoComment: Boolean) {
      this.isGoComment = isGoComment
    }
    fun getGoCommentTime(): Long {
      return goCommentTime
    }
    fun setGoCommentTime(goCommentTime: Long) {
      this.goCommentTime = goCommentTime
    }
    /**
     * Delegates to the injected appInfo, so it must not be called before onCreate has assigned
     * appInfo.
     */
    fun isDebug(): Boolean = appInfo.isDebug()
  }

  /**
   * Logs and records the reason at once, then after 500 ms on the main looper starts the
   * hard-coded MainActivity component and kills the current process. The activity start is issued
   * before the kill, and the delay lets the caller return first.
   */
  fun restart(reason: String) {
    MLog.d(TAG, "[lifecycle]call restart: $reason" )
    MStatNew.hitCallRestart(reason)
    // This local copy shadows the companion's lateinit instance, so the delayed lambda uses this
    // object directly.
    val instance = this
    android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
      MLog.d(TAG, "[lifecycle]run call restart: $reason" )
      val intent = android.content.Intent()
      intent.setComponent(android.content.ComponentName(instance.packageName, "com.velvidex.app.MainActivity"))
      // CLEAR_TASK together with NEW_TASK drops any existing task stack, so the relaunch starts
      // from a fresh MainActivity.
      intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
      instance.startActivity(intent)
      android.os.Process.killProcess(android.os.Process.myPid())
    }, 500)
  }

  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
    Log.d(TAG, "attachBaseContext called, pid=${Process.myPid()}")
    // Runs before onCreate, so ContextUtils is usable from the earliest point at which a base
    // context exists.
    ContextUtils.init(this)
  }

  override fun onCreate() {
    super.onCreate()
    mPid =  Process.myPid()
    Log.d(TAG, "[lifecycle] onCreate called, pid=${getMPid()}")
    // Order matters here. instance must be set before registerLifecycleObserver builds a
    // HitLifecycleObserver, whose init block registers on instance. appInfo must be injected
    // before initBuildConfig and before anything calls isDebug().
    instance = this
    appInfo = injectAppInfo()
    adInfo = injectAdInfo()
    appFunc = injectAppFunc()
    BaseSdk.initBeforePrivacy()
    initBuildConfig(appInfo)
    LogReportManager.getInstance().init(instance)
    registerLifecycleObserver()
    MStat.initSensorSdk()
    MEmulator.check(instance)
    MBattery.registerReceiver(instance)
    MAppUseTimeUtils.reportAppUseTimePeriodic()
  }

  override fun onTerminate() {
    super.onTerminate()
    MStatNew.hitAppAction("onTerminate, pid=${getMPid()}")
    Log.d(TAG, "onTerminate called,pid=${getMPid()}")
  }

  @Deprecated("Deprecated in Java", ReplaceWith("super.onLowMemory()", "android.app.Application"))
  override fun onLowMemory() {
    super.onLowMemory()
    MStatNew.hitAppAction("onLowMemory, pid=${getMPid()}")
    Log.d(TAG, "[lifecycle] onLowMemory called,pid=${getMPid()}")
  }

  override fun onTrimMemory(level: Int) {
    super.onTrimMemory(level)
    MStatNew.hitAppAction("onTrimMemory, pid=${getMPid()}, level=${level}")
    Log.d(TAG, "[lifecycle] onTrimMemory called,pid=${getMPid()}, level=${level}")
  }

  override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
    super.onConfigurationChanged(newConfig)
    // Debug builds only log locally, while other builds send the event through ApmReport with the
    // process id.
    if (isDebug()){
      MLog.d(Companion.TAG, "onConfigurationChanged")
    }else {
      ApmReport.reportLifecycle(getMPid(), "app", "onConfigurationChanged")
    }
  }

  /**
   * Subclasses supply these objects, and onCreate calls each of them once per process.
   */
  abstract fun injectAppInfo(): IAppInfo

  abstract fun injectAdInfo(): IAdInfo

  abstract fun injectAppFunc(): IAppFunc

  /**
   * Called from onCreate after instance, appInfo, adInfo and appFunc are set and LogReportManager
   * is initialised.
   */
  abstract fun registerLifecycleObserver()

  /**
   * Copies app info into the static BuildConfigBase fields. USER_ID is read from AppCache at this
   * moment, so it holds whatever user id is cached at process start.
   */
  private fun initBuildConfig(appInfo: IAppInfo) {
    com.meltezo.base.sdk.BuildConfigBase.DEBUG = appInfo.isDebug()
    com.meltezo.base.sdk.BuildConfigBase.APP_NAME = appInfo.appName()
    com.meltezo.base.sdk.BuildConfigBase.APP_PRODUCT = appInfo.product()
    com.meltezo.base.sdk.BuildConfigBase.APP_ID = appInfo.appId()
    com.meltezo.base.sdk.BuildConfigBase.PKG_ID = appInfo.pkgId()
    com.meltezo.base.sdk.BuildConfigBase.PKG_NAME = appInfo.applicationId()
    com.meltezo.base.sdk.BuildConfigBase.CHANNEL = appInfo.channel()
    com.meltezo.base.sdk.BuildConfigBase.FLAVOR = appInfo.flavor()
    com.meltezo.base.sdk.BuildConfigBase.PROJECT_GROUP = appInfo.group()
    com.meltezo.base.sdk.BuildConfigBase.AD_SDK_VERSION_NAME = appInfo.adSdkVersion()
    com.meltezo.base.sdk.BuildConfigBase.USER_ID = AppCache.User.getUserId()
    com.meltezo.base.sdk.BuildConfigBase.DEVICE_ID = appInfo.deviceId()
    com.meltezo.base.sdk.BuildConfigBase.VERSION_NAME = appInfo.appVersion()
    com.meltezo.base.sdk.BuildConfigBase.VERSION_CODE = appInfo.appVersionCode()
  }

  /**
   * Constructing this observer registers it for activity callbacks on instance, so it can only be
   * built after onCreate has set instance.
   */
  inner class HitLifecycleObserver : DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    init {
      instance.registerActivityLifecycleCallbacks(this)
    }

    /**
     * This field shadows the companion mPid. It stays -1 until this observer's onCreate runs, so
     * reports from activity callbacks that arrive earlier carry -1.
     */
    private var mPid = -1
    private var app = "app"


    /**
     * Debug builds log to MLog; otherwise the type and message go to ApmReport tagged with this
     * observer's mPid.
     */
    private fun report(type: String, msg: String) {
      if (BaseApp.isDebug()) {
        MLog.d(TAG, msg)
      } else {
        ApmReport.reportLifecycle(mPid, type, msg)
      }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
      // simpleName is null for anonymous classes. In that case toString() yields "null" for the
      // report, while the tracker receives an empty string that matches no tracked page.
      report(activity::class.simpleName.toString(), "onCreated")
      TouchActionTracker.openTracking(activity::class.simpleName?:"")
    }

    override fun onActivityDestroyed(activity: Activity) {
      report(activity::class.simpleName.toString(), "onDestroyed")
      TouchActionTracker.closeTracking(activity::class.simpleName?:"")
    }

    override fun onActivityStarted(activity: Activity) {
      report(activity::class.simpleName.toString(), "onStarted")
      topActivityWeak = WeakReference(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
      report(activity::class.simpleName.toString(), "onSaveInstanceState")
    }

    override fun onActivityResumed(activity: Activity) {
      report(activity::class.simpleName.toString(), "onResumed")
      // Listeners are attached again on every resume of a tracked page, so WebViews added after an
      // earlier resume are covered on the next one.
      TouchActionTracker.setTouchListener(activity)
    }

    override fun onActivityPaused(activity: Activity) {
      report(activity::class.simpleName.toString(), "onPaused")
    }

    override fun onActivityStopped(activity: Activity) {
      report(activity::class.simpleName.toString(), "onStopped")
    }

    override fun onCreate(owner: LifecycleOwner) {
      super.onCreate(owner)
      mPid = Process.myPid()
      report(app, "onCreate")
    }

    override fun onStart(owner: LifecycleOwner) {
      super.onStart(owner)
      setAppForeground(true)
      appEnterForegroundTimestamp = MTime.getElapsedRealtime()
      // Background time is the gap between the last onStop stamp and now. On the first start the
      // stamp is 0, so 0 is reported. For example, a stop at 5000 followed by a start at 12000
      // gives 7000 in MTime units.
      val timeBackgroundSeconds: Long = if (appEnterBackgroundTimestamp == 0L) 0 else (appEnterForegroundTimestamp - appEnterBackgroundTimestamp)
      MStatNew.hitAppForeground(timeBackgroundSeconds)
      report(app, "onStart | App进入前台 app在后台时长=$timeBackgroundSeconds")
      //判断是否直接去给评论
      if (isGoComment()) {
        setGoComment(false)
        val goCommentSeconds = (System.currentTimeMillis() - getGoCommentTime()) / 1000
        MStatNew.timeGoComment(goCommentSeconds.toString())
      }
      adInfo.showSplashHotActivityAd(timeBackgroundSeconds)
    }

    override fun onResume(owner: LifecycleOwner) {
      super.onResume(owner)
      report(app, "onResume")
    }

    override fun onPause(owner: LifecycleOwner) {
      super.onPause(owner)
      report(app, "onPause")
    }


    override fun onStop(owner: LifecycleOwner) {
      super.onStop(owner)
      setAppForeground(false)
      appEnterBackgroundTimestamp = MTime.getElapsedRealtime()
      // Foreground time is this stop stamp minus the last start stamp. For example, a start at
      // 12000 and a stop at 20000 give 8000.
      val timeForegroundSeconds = appEnterBackgroundTimestamp - appEnterForegroundTimestamp
      MStatNew.hitAppBackground(timeForegroundSeconds)
      report(app, "onStop | App退入后台 app在前台时长=$timeForegroundSeconds")
    }

    override fun onDestroy(owner: LifecycleOwner) {
      super.onDestroy(owner)
      report(app, "onDestroy")
    }
  }

}
