/*
 * Runs one of twelve actions, chosen by kind, on an untyped target and argument fixed at
 * construction. Kinds 0 to 4 log the d_2.k result and pass it to a billing listener or callback.
 * Kind 5 starts a MeasurementService from InitParams: it builds and counts components, applies
 * default consent and DMA settings, registers TCF listening, reconciles stored app ids and starts
 * collection. Kind 10 does the same kind of build-and-start for an UploadService. Kinds 6 and 8
 * send data through the service connection, 7 sets measurement enabled, 9 queues a task on an
 * UploadService, and any other kind reports a verification failure. All three fields are final, so
 * an instance runs the same action every time.
 */
package app.tasks;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.zzdl;
import com.google.android.gms.internal.measurement.zzdt;
import com.google.android.gms.internal.measurement.zzox;
import com.google.android.gms.internal.measurement.zzrl;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import auth.PhoneAuthActivityStopCallback;
import compat.ReceiverCompat;
import errors.VerificationException;
import measurement.AnalyticsController;
import measurement.AppInfo;
import measurement.AppMetadata;
import app.measurement.ConsentSettings;
import measurement.ConsentState;
import measurement.ConsentStatus;
import measurement.ControllerTask;
import measurement.DiagnosticsLogger;
import measurement.EventStore;
import measurement.FeatureFlag;
import measurement.FeatureFlags;
import measurement.InitParams;
import measurement.LongPreference;
import app.measurement.MeasurementConfig;
import measurement.MeasurementPreferences;
import measurement.MeasurementService;
import measurement.MeasurementUtils;
import measurement.MetadataParcel;
import measurement.PlatformComponent;
import measurement.PreferenceResetCheck;
import measurement.RemoteMeasurementService;
import measurement.ScreenInfo;
import measurement.ServiceConnector;
import measurement.SessionStore;
import measurement.SessionTracker;
import measurement.StringPreference;
import measurement.TcfPreferenceListener;
import measurement.TcfRefreshTask;
import measurement.TriggerReceiver;
import app.measurement.UploadDatabase;
import measurement.UploadDispatcher;
import measurement.UploadFilter;
import measurement.UploadPreferences;
import measurement.UploadQueue;
import measurement.UploadScheduler;
import measurement.UploadService;
import measurement.WorkerScheduler;
import platform.PackageChecker;
import purchases.BillingCallback;
import purchases.BillingResponseListener;
import purchases.MessageConverters;
import purchases.PluginMessages;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run(). Any value outside 0 to 10 falls to the default branch, which
     * reports a verification failure.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
 
    /**
     * Fixes kind 9, so run() appends the runnable to the worker's pending tasks and then calls
     * runPendingTasks.
     */
    public DispatchRunnable(UploadService worker, Runnable runnable) {
        kind = 9;
        target = worker;
        argument = runnable;

    }

    /**
     * target and argument must have the types that the chosen kind casts them to in run(). A
     * mismatch surfaces as ClassCastException only when the task runs.
     */
    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Takes the same three values in the reverse order. Callers must match this order, or target
     * and argument swap roles and the casts in run() fail.
     */
    public DispatchRunnable(Object argument, Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kinds 0 to 4 share one shape. Each logs the d_2.k result under code 24 with a
            // per-kind second code (9, 14, 16, 3 and 13), then delivers that same result through
            // the listener method the kind expects. This way the logger and the caller both see
            // it.
            case 0: {
                BillingClientImpl client = (BillingClientImpl) target;
                BillingResponseListener listener = (BillingResponseListener) argument;
                BillingLogger billingLogger = client.billingLogger;
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.d_2.k;
                zzgh event = LogEventFactory.create(24, 9, result);
                billingLogger.log(event);

                // onListResponse takes a list as well as the result, and this path supplies
                // zzai.zzk() for it.
                listener.onListResponse(result, zzai.zzk());
                return;
            }
            case 1: {
                BillingClientImpl client = (BillingClientImpl) target;
                BillingResponseListener listener = (BillingResponseListener) argument;
                BillingLogger billingLogger = client.billingLogger;
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.d_2.k;
                zzgh event = LogEventFactory.create(24, 14, result);
                billingLogger.log(event);
                
                listener.onResponse(result);
                return;
            }
            case 2: {
                BillingClientImpl client = (BillingClientImpl) target;
                BillingResponseListener listener = (BillingResponseListener) argument;
                BillingLogger billingLogger = client.billingLogger;
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.d_2.k;
                zzgh event = LogEventFactory.create(24, 16, result);
                billingLogger.log(event);

                // resultCallback.send takes a PluginMessages.BillingResultMessage, so the result
                // is converted before sending.
                PluginMessages.BillingResultMessage message = MessageConverters.fromBillingResult(result);
                listener.resultCallback.send(message);
                return;
            }
            case 3: {
                BillingClientImpl client = (BillingClientImpl) target;
                BillingResponseListener listener = (BillingResponseListener) argument;
                BillingLogger billingLogger = client.billingLogger;
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.d_2.k;
                zzgh event = LogEventFactory.create(24, 3, result);
                billingLogger.log(event);

                listener.onResult(result);
                return;
            }
            case 4: {
                BillingClientImpl client = (BillingClientImpl) target;
                BillingCallback callback = (BillingCallback) argument;
                BillingLogger billingLogger = client.billingLogger;
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.d_2.k;
                zzgh event = LogEventFactory.create(24, 13, result);
                billingLogger.log(event);

                callback.onResponse(result);
                return;
            }
            case 5: {
                MeasurementService service = (MeasurementService) argument;
                InitParams params = (InitParams) target;
                WorkerScheduler scheduler = service.scheduler;
                // Confirms the scheduler is initialized and that this runs on its worker thread,
                // before any component is created or stored.
                MeasurementService.assertInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                // Each new component is set up first and only then stored on the service. Later
                // steps therefore read fields that are already prepared.
                PlatformComponent platformComponent = new PlatformComponent(service);
                platformComponent.start();
                service.platformComponent = platformComponent;
                // AppInfo receives the app version carried in the init parameters.
                long appVersion = params.appVersion;
                AppInfo appInfo = new AppInfo(service, appVersion);
                appInfo.initialize();
                service.appInfo = appInfo;
                EventStore eventStore = new EventStore(service);
                eventStore.initialize();
                service.eventStore = eventStore;
                ServiceConnector serviceConnector = new ServiceConnector(service);
                serviceConnector.initialize();
                service.serviceConnector = serviceConnector;
                MeasurementUtils utils = service.utils;
                // utils, preferences and appInfo follow one guarded pattern: throw if already
                // initialized, run setup, increment initializedComponentCount, then set
                // initialized. Running kind 5 twice on the same service throws at this first
                // check.
                if (utils.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.setUp();
                utils.service.initializedComponentCount.incrementAndGet();
                utils.initialized = true;
                MeasurementPreferences preferences = service.preferences;
                if (preferences.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                preferences.prepare();
                preferences.service.initializedComponentCount.incrementAndGet();
                preferences.initialized = true;
                // This is the AppInfo stored above. Its finishSetup stage runs only after utils
                // and preferences have completed their own setup.
                AppInfo registeredInfo = service.appInfo;
                if (registeredInfo.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                registeredInfo.finishSetup();
                registeredInfo.service.initializedComponentCount.incrementAndGet();
                registeredInfo.initialized = true;
                DiagnosticsLogger logger = service.logger;
                MeasurementService.assertInitialized(logger);
                logger.info.logValue("App measurement initialized, version", 102001L);
                MeasurementService.assertInitialized(logger);
                logger.info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appId = appInfo.getAppId();
                MeasurementConfig config = service.config;
                // A debug hint is logged only when appIdOverride is empty. isDebugApp(appId,
                // config.debugApp) decides between the message for an enabled mode and the message
                // that shows how to enable it.
                if (TextUtils.isEmpty(service.appIdOverride)) {
                    if (utils.isDebugApp(appId, config.debugApp)) {
                        MeasurementService.assertInitialized(logger);
                        logger.info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        MeasurementService.assertInitialized(logger);
                        logger.info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + appId);
                    }
                }
                MeasurementService.assertInitialized(logger);
                logger.debug.log("Debug-level message logging enabled");
                // A gap between expected and counted components is logged as an error, not thrown,
                // so startup continues. For example, 5 expected with 4 counted logs both numbers
                // and goes on.
                int expectedCount = service.expectedComponentCount;
                AtomicInteger atomicInteger = service.initializedComponentCount;
                if (expectedCount != atomicInteger.get()) {
                    MeasurementService.assertInitialized(logger);
                    logger.error.logValues("Not all components initialized", expectedCount, atomicInteger.get());
                }
                // From here on the service counts as initialized, even though consent, TCF and
                // upload setup still follow.
                service.initialized = true;
                WorkerScheduler workerScheduler = service.scheduler;
                MeasurementService.assertInitialized(workerScheduler);
                workerScheduler.checkOnWorkerThread();
                // The trigger receiver is registered only when zzrl.zza() is true, the
                // TRIGGER_RECEIVER_ENABLED flag is on, and utils reports that registration is
                // possible.
                if (zzrl.zza() && config.isEnabled(null, FeatureFlags.TRIGGER_RECEIVER_ENABLED)) {
                    MeasurementService.assertReady(utils);
                    if (utils.canRegisterTriggerReceiver()) {
                        utils.checkOnWorkerThread();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        MeasurementService receiverOwner = utils.service;
                        TriggerReceiver triggerReceiver = new TriggerReceiver(receiverOwner);
                        ReceiverCompat.registerReceiver(receiverOwner.context, triggerReceiver, intentFilter, 2);
                        utils.logger().debug.log("Registered app receiver");
                    }
                }
                MeasurementService.assertReady(preferences);
                // storedConsent starts as the persisted consent. It is replaced only when a
                // default is chosen below, and applyConsent receives it either way.
                ConsentState storedConsent = preferences.getConsentState();
                ConsentState.ConsentType consentType = ConsentState.ConsentType.ANALYTICS_STORAGE;
                ConsentStatus uninitialized = ConsentStatus.UNINITIALIZED;
                zzdt initData = params.initData;
                long startTime = service.startTimeMillis;
                AnalyticsController controller = service.controller;
                int source = storedConsent.source;
                ConsentState consentState;
                // Default storage consent comes from the manifest, else from the init parameters.
                if (zzox.zza() && config.isEnabled(null, FeatureFlags.MANIFEST_CONSENT_ENABLED)) {
                    // Each manifest key is read as a ConsentStatus. When both are UNINITIALIZED,
                    // or source -10 is not allowed, the fallback chain below decides instead of
                    // the manifest.
                    ConsentStatus adStorage = config.getConsentStatus("google_analytics_default_allow_ad_storage", false);
                    ConsentStatus analyticsStorage = config.getConsentStatus("google_analytics_default_allow_analytics_storage", false);
                    if (adStorage == uninitialized && analyticsStorage == uninitialized || !preferences.isConsentSourceAllowed(-10)) {
                        // With a GMP app id and a stored source of 0, 10, 30 or 40, an empty
                        // consent with source -10 is set right away. consentState stays null, so
                        // nothing more is applied after the chain.
                        if (!TextUtils.isEmpty(service.getAppInfo().getGmpAppId())
                                && (source == 0 || source == 10 || source == 30 || source == 40)) {
                            MeasurementService.assertActive(controller);
                            ConsentState defaultConsent = new ConsentState(null, null, -10);
                            controller.setConsent(defaultConsent, startTime, false);
                            consentState = null;
                        } else if (!TextUtils.isEmpty(service.getAppInfo().getGmpAppId()) || initData == null || initData.zzg == null
                                || !preferences.isConsentSourceAllowed(30)
                                || !(consentState = ConsentState.fromString(30, initData.zzg)).hasValues()) {
                            consentState = null;
                        }
                    } else {
                        // At least one status is set and source -10 is allowed here. Both statuses
                        // go into the map with source -10, and an absent one stays UNINITIALIZED.
                        EnumMap enumMap = new EnumMap(ConsentState.ConsentType.class);
                        enumMap.put(ConsentState.ConsentType.AD_STORAGE, adStorage);
                        enumMap.put(consentType, analyticsStorage);
                        consentState = new ConsentState(enumMap, -10);
                    }
                } else {
                    // Without the manifest flag, the same keys are read as nullable Booleans. A
                    // consent is built from them when at least one is present and source -10 is
                    // allowed.
                    Boolean adStorage = config.getBoolean("google_analytics_default_allow_ad_storage");
                    Boolean analyticsStorage = config.getBoolean("google_analytics_default_allow_analytics_storage");
                    if ((adStorage != null || analyticsStorage != null) && preferences.isConsentSourceAllowed(-10)) {
                        consentState = new ConsentState(adStorage, analyticsStorage, -10);
                    } else if (TextUtils.isEmpty(service.getAppInfo().getGmpAppId())
                            || source != 0 && source != 10 && source != 30 && source != 40) {
                        if (!TextUtils.isEmpty(service.getAppInfo().getGmpAppId()) || initData == null || initData.zzg == null
                                || !preferences.isConsentSourceAllowed(30)
                                || !(consentState = ConsentState.fromString(30, initData.zzg)).hasValues()) {
                            consentState = null;
                        }
                    } else {
                        MeasurementService.assertActive(controller);
                        ConsentState defaultConsent = new ConsentState(null, null, -10);
                        controller.setConsent(defaultConsent, startTime, false);
                        consentState = null;
                    }
                }
                // A chosen default is set using the CONSENT_UPDATE_ENABLED flag and becomes
                // storedConsent. applyConsent below then sees it instead of the persisted value.
                if (consentState != null) {
                    MeasurementService.assertActive(controller);
                    controller.setConsent(consentState, startTime, config.isEnabled(null, FeatureFlags.CONSENT_UPDATE_ENABLED));
                    storedConsent = consentState;
                }
                MeasurementService.assertActive(controller);
                controller.applyConsent(storedConsent);
                // Source of the persisted DMA consent settings. The manifest and init-data
                // defaults below apply only when canOverride allows their source over it.
                int settingsSource = preferences.getConsentSettings().source;
                // Setting a manifest ad user data default ends the DMA step through break. That
                // skips the GMP app id and init data fallbacks that follow.
                dmaDefaults: {
                    if (zzox.zza() && config.isEnabled(null, FeatureFlags.MANIFEST_CONSENT_ENABLED)) {
                        // The ad personalization default from the manifest is only logged here and
                        // is not applied.
                        ConsentStatus personalization = config.getConsentStatus("google_analytics_default_allow_ad_personalization_signals", true);
                        if (personalization != uninitialized) {
                            MeasurementService.assertInitialized(logger);
                            logger.verbose.logValue("Default ad personalization consent from Manifest", personalization);
                        }
                        ConsentStatus adUserData = config.getConsentStatus("google_analytics_default_allow_ad_user_data", true);
                        if (adUserData != uninitialized && ConsentState.canOverride(-10, settingsSource)) {
                            MeasurementService.assertActive(controller);
                            EnumMap enumMap = new EnumMap(ConsentState.ConsentType.class);
                            enumMap.put(ConsentState.ConsentType.AD_USER_DATA, adUserData);
                            ConsentSettings manifestSettings = new ConsentSettings(enumMap, -10, null, null);
                            controller.setDmaConsent(manifestSettings, config.isEnabled(null, FeatureFlags.CONSENT_UPDATE_ENABLED));
                            break dmaDefaults;
                        }
                    } else {
                        Boolean adUserData = config.getBoolean("google_analytics_default_allow_ad_user_data");
                        if (adUserData != null && ConsentState.canOverride(-10, settingsSource)) {
                            MeasurementService.assertActive(controller);
                            ConsentSettings manifestSettings = new ConsentSettings(adUserData, -10, null, null);
                            controller.setDmaConsent(manifestSettings, config.isEnabled(null, FeatureFlags.CONSENT_UPDATE_ENABLED));
                            break dmaDefaults;
                        }
                    }
                    // With a GMP app id and a settings source of 0 or 30, empty DMA settings with
                    // source -10 are set. Otherwise, only when there is no GMP app id, the init
                    // data string can supply DMA settings and the allow_personalized_ads user
                    // property.
                    if (TextUtils.isEmpty(service.getAppInfo().getGmpAppId()) || settingsSource != 0 && settingsSource != 30) {
                        // Parsed DMA settings are applied only if source 30 may override the
                        // stored source and the parse produced values.
                        if (TextUtils.isEmpty(service.getAppInfo().getGmpAppId()) && initData != null && initData.zzg != null && ConsentState.canOverride(30, settingsSource)) {
                            ConsentSettings initSettings = ConsentSettings.fromString(30, initData.zzg);
                            if (initSettings.hasValues()) {
                                MeasurementService.assertActive(controller);
                                controller.setDmaConsent(initSettings, config.isEnabled(null, FeatureFlags.CONSENT_UPDATE_ENABLED));
                            }
                        }
                        // The user property is set from init data only while no personalized-ads
                        // preference is stored, so an existing value is not overwritten here.
                        if (TextUtils.isEmpty(service.getAppInfo().getGmpAppId()) && initData != null && initData.zzg != null && preferences.allowPersonalizedAds.get() == null) {
                            Boolean allowPersonalizedAds = ConsentSettings.parsePersonalizedAds(initData.zzg);
                            if (allowPersonalizedAds != null) {
                                MeasurementService.assertActive(controller);
                                controller.setUserProperty(initData.zze, "allow_personalized_ads", allowPersonalizedAds.toString(), false);
                            }
                        }
                    } else {
                        MeasurementService.assertActive(controller);
                        ConsentSettings defaultSettings = new ConsentSettings((Boolean) null, -10, null, null);
                        controller.setDmaConsent(defaultSettings, config.isEnabled(null, FeatureFlags.CONSENT_UPDATE_ENABLED));
                    }
                }
                Boolean tcfDataEnabled = config.getBoolean("google_analytics_tcf_data_enabled");
                boolean tcfClientEnabled;
                // A missing tcf setting counts as enabled. Only an explicit false skips TCF
                // registration.
                if (tcfDataEnabled == null) {
                    tcfClientEnabled = true;
                } else {
                    tcfClientEnabled = tcfDataEnabled.booleanValue();
                }
                if (tcfClientEnabled) {
                    MeasurementService.assertInitialized(logger);
                    logger.debug.log("TCF client enabled.");
                    MeasurementService.assertActive(controller);
                    controller.checkOnWorkerThread();
                    controller.logger().debug.log("Register tcfPrefChangeListener.");
                    // The refresh task and the preference listener are created only on first
                    // registration and reused on later calls.
                    if (controller.tcfListener == null) {
                        MeasurementService listenerOwner = controller.service;
                        controller.tcfTask = new TcfRefreshTask(controller, listenerOwner, 1);
                        controller.tcfListener = new TcfPreferenceListener(controller);
                    }
                    controller.storage().sharedPreferences().registerOnSharedPreferenceChangeListener(controller.tcfListener);
                    MeasurementService.assertActive(controller);
                    // refreshTcfData runs once right after the listener is registered, besides any
                    // later change callbacks.
                    controller.refreshTcfData();
                }
                LongPreference firstOpenTime = preferences.firstOpenTime;
                // Zero means no first-open time is stored yet, so this start time is saved. Later
                // starts keep the first value.
                if (firstOpenTime.get() == 0) {
                    MeasurementService.assertInitialized(logger);
                    logger.verbose.logValue("Persisting first open", startTime);
                    firstOpenTime.set(startTime);
                }
                MeasurementService.assertActive(controller);
                PreferenceResetCheck resetCheck = controller.resetCheck;
                // When the reset check is enabled and reports that a reset is due, the stored
                // reset preference is cleared to null.
                if (resetCheck.isEnabled() && resetCheck.shouldReset()) {
                    MeasurementPreferences checkedPreferences = resetCheck.service.preferences;
                    MeasurementService.assertReady(checkedPreferences);
                    checkedPreferences.resetPreference.set(null);
                }
                // This block either logs why uploading is impossible or reconciles app ids and
                // starts collection. break uploadSetup leaves it early when neither a GMP nor an
                // AdMob app id exists.
                uploadSetup: {
                    if (!service.isUploadPossible()) {
                        // The diagnostics are logged only when measurement is enabled. A disabled
                        // service skips them without logging anything.
                        if (service.isMeasurementEnabled()) {
                            MeasurementService.assertReady(utils);
                            if (!utils.hasPermission("android.permission.INTERNET")) {
                                MeasurementService.assertInitialized(logger);
                                logger.error.log("App is missing INTERNET permission");
                            }
                            if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                MeasurementService.assertInitialized(logger);
                                logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context ctx = service.context;
                            // Receiver and service registration are checked only when the package
                            // is not restricted and the config does not skip component checks.
                            if (!PackageChecker.of(ctx).isRestricted() && !config.isComponentCheckSkipped()) {
                                if (!MeasurementUtils.isReceiverEnabled(ctx)) {
                                    MeasurementService.assertInitialized(logger);
                                    logger.error.log("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!MeasurementUtils.isServiceEnabled(ctx)) {
                                    MeasurementService.assertInitialized(logger);
                                    logger.error.log("AppMeasurementService not registered/enabled");
                                }
                            }
                            MeasurementService.assertInitialized(logger);
                            logger.error.log("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        boolean noGmpAppId = TextUtils.isEmpty(service.getAppInfo().getGmpAppId());
                        StringPreference appInstanceId = preferences.appInstanceId;
                        // Stored state is cleared when the GMP or AdMob app id changed.
                        appIdCheck: {
                            // Without a GMP app id, an AdMob app id is required. With neither, the
                            // stored ids are neither compared nor rewritten.
                            if (noGmpAppId) {
                                AppInfo admobInfo = service.getAppInfo();
                                admobInfo.checkInitialized();
                                if (TextUtils.isEmpty(admobInfo.admobAppId)) {
                                    break appIdCheck;
                                }
                            }
                            service.checkWorkerReady();
                            String gmpAppId = service.getAppInfo().getGmpAppId();
                            preferences.checkOnWorkerThread();
                            String storedGmpAppId = preferences.getSharedPreferences().getString("gmp_app_id", null);
                            AppInfo currentInfo = service.getAppInfo();
                            currentInfo.checkInitialized();
                            String admobAppId = currentInfo.admobAppId;
                            preferences.checkOnWorkerThread();
                            // On a change, the measurement-enabled value is read before all shared
                            // preferences are cleared and is written back afterwards, so that one
                            // setting survives. The event store and service connection are reset,
                            // first open becomes this start time, and the app instance id is
                            // dropped.
                            if (MeasurementUtils.appIdChanged(gmpAppId, storedGmpAppId, admobAppId, preferences.getSharedPreferences().getString("admob_app_id", null))) {
                                MeasurementService.assertInitialized(logger);
                                logger.info.log("Rechecking which service to use due to a GMP App Id change");
                                preferences.checkOnWorkerThread();
                                Boolean storedMeasurementEnabled = preferences.getMeasurementEnabled();
                                SharedPreferences.Editor clearEditor = preferences.getSharedPreferences().edit();
                                clearEditor.clear();
                                clearEditor.apply();
                                if (storedMeasurementEnabled != null) {
                                    preferences.setMeasurementEnabled(storedMeasurementEnabled);
                                }
                                MeasurementService.assertActive(service.eventStore);
                                service.eventStore.reset();
                                service.serviceConnector.resetConnection();
                                service.serviceConnector.reconnect();
                                firstOpenTime.set(startTime);
                                appInstanceId.set(null);
                            }
                            // Both current ids are stored whether or not they changed, so the next
                            // start compares against this run's values.
                            String newGmpAppId = service.getAppInfo().getGmpAppId();
                            preferences.checkOnWorkerThread();
                            SharedPreferences.Editor gmpEditor = preferences.getSharedPreferences().edit();
                            gmpEditor.putString("gmp_app_id", newGmpAppId);
                            gmpEditor.apply();
                            AppInfo latestInfo = service.getAppInfo();
                            latestInfo.checkInitialized();
                            String newAdmobAppId = latestInfo.admobAppId;
                            preferences.checkOnWorkerThread();
                            SharedPreferences.Editor admobEditor = preferences.getSharedPreferences().edit();
                            admobEditor.putString("admob_app_id", newAdmobAppId);
                            admobEditor.apply();
                        }
                        // Without granted analytics storage consent, the app instance id is
                        // cleared first, so the controller restores null instead of the old id.
                        if (!preferences.getConsentState().isGranted(consentType)) {
                            appInstanceId.set(null);
                        }
                        MeasurementService.assertActive(controller);
                        controller.restoreAppInstanceId(appInstanceId.get());
                        MeasurementService.assertReady(utils);
                        boolean remoteConfigPresent = false;
                        // The presence of the remote config library is detected by loading its
                        // class. ClassNotFoundException leaves remoteConfigPresent false.
                        try {
                            utils.service.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                            remoteConfigPresent = true;
                        } catch (ClassNotFoundException unused) {
                        }
                        // Stored feature rollouts are cleared, with a warning, only when the class
                        // is absent and some rollouts are stored.
                        if (!remoteConfigPresent) {
                            StringPreference featureRollouts = preferences.featureRollouts;
                            if (!TextUtils.isEmpty(featureRollouts.get())) {
                                MeasurementService.assertInitialized(logger);
                                logger.warning.log("Remote config removed with active feature rollouts");
                                featureRollouts.set(null);
                            }
                        }
                        // Same app id requirement as above. With neither id, collection start, the
                        // engagement reset and the service calls below are skipped.
                        if (TextUtils.isEmpty(service.getAppInfo().getGmpAppId())) {
                            AppInfo fallbackInfo = service.getAppInfo();
                            fallbackInfo.checkInitialized();
                            if (TextUtils.isEmpty(fallbackInfo.admobAppId)) {
                                break uploadSetup;
                            }
                        }
                        boolean collectionEnabled = service.isMeasurementEnabled();
                        SharedPreferences configPreferences = preferences.configPreferences;
                        // The deferred flag is stored as the inverse of collectionEnabled, only
                        // when no value is stored yet and the config does not defer collection.
                        // For example, an enabled service stores false.
                        if ((configPreferences == null || !configPreferences.contains("deferred_analytics_collection")) && !config.isCollectionDeferred()) {
                            preferences.setDeferredCollection(!collectionEnabled);
                        }
                        if (collectionEnabled) {
                            MeasurementService.assertActive(controller);
                            controller.startCollection();
                        }
                        SessionTracker sessionTracker = service.sessionTracker;
                        MeasurementService.assertActive(sessionTracker);
                        sessionTracker.engagementTimer.reset();
                        ServiceConnector referenceTask = service.getServiceConnector();
                        referenceTask.requestReference(new AtomicReference<>());
                        ServiceConnector connector = service.getServiceConnector();
                        Bundle defaultParams = preferences.defaultEventParams.get();
                        connector.checkOnWorkerThread();
                        connector.checkInitialized();
                        // Metadata is built after the worker-thread and initialized checks. It is
                        // then sent with the stored default event parameters in a ServiceTask of
                        // kind 7.
                        MetadataParcel metadata = connector.createMetadata(false);
                        connector.runOnService(new ServiceTask(connector, metadata, defaultParams, 7));
                    }
                }
                // Repeats the trigger receiver conditions from earlier. When they hold, a
                // ControllerTask starts on a new thread rather than the worker thread.
                if (zzrl.zza() && config.isEnabled(null, FeatureFlags.TRIGGER_RECEIVER_ENABLED)) {
                    MeasurementService.assertReady(utils);
                    if (utils.canRegisterTriggerReceiver()) {
                        MeasurementService.assertActive(controller);
                        Thread thread = new Thread(new ControllerTask(controller, 0));
                        thread.start();
                    }
                }
                // The started preference is written last, so it is set only when every step above
                // returned without throwing.
                preferences.startedPreference.set(true);
                return;
            }
            case 6: {
                // Reaches the connector through the dynamite service, then sends the zzdl target
                // in a ServiceTask of kind 6 together with freshly built metadata.
                ServiceConnector connector = ((AppMeasurementDynamiteService) argument).a.getServiceConnector();
                zzdl zzdl = (zzdl) target;
                connector.checkOnWorkerThread();
                connector.checkInitialized();
                MetadataParcel metadata = connector.createMetadata(false);
                connector.runOnService(new ServiceTask(connector, metadata, zzdl, 6));
                return;
            }
            case 7:
                ((AnalyticsController) argument).setMeasurementEnabled((Boolean) target, true);
                return;
            case 8: {
                ServiceConnector connector = (ServiceConnector) argument;
                RemoteMeasurementService remoteService = connector.remoteService;
                // Without a connected remote service the screen update is dropped and only an
                // error is logged.
                if (remoteService == null) {
                    connector.logger().error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo screenInfo = (ScreenInfo) target;
                    String packageName;
                    long screenId;
                    String screenName;
                    String screenClass;
                    // A null ScreenInfo is sent as id 0 with null name and class. In both cases
                    // the package name comes from the service context.
                    if (screenInfo == null) {
                        packageName = connector.service.context.getPackageName();
                        screenId = 0;
                        screenName = null;
                        screenClass = null;
                    } else {
                        screenId = screenInfo.id;
                        screenName = screenInfo.name;
                        screenClass = screenInfo.className;
                        packageName = connector.service.context.getPackageName();
                    }
                    remoteService.setCurrentScreen(screenId, screenName, screenClass, packageName);
                    // recordActivity runs only after setCurrentScreen returns. A RemoteException
                    // is logged and not rethrown.
                    connector.recordActivity();
                    return;
                } catch (RemoteException e) {
                    connector.logger().error.logValue("Failed to send current screen to the service", e);
                    return;
                }
            }
            case 9: {
                UploadService worker = (UploadService) this.target;
                worker.verifyActive();
                Runnable runnable = (Runnable) argument;
                // Runs after verifyActive and the worker-thread check. The pending list is created
                // on first use, the runnable is appended, and then runPendingTasks is called.
                worker.scheduler().checkOnWorkerThread();
                ArrayList<Runnable> pendingTasks = worker.pendingTasks;
                if (pendingTasks == null) {
                    pendingTasks = new ArrayList<>();
                    worker.pendingTasks = pendingTasks;
                }
                pendingTasks.add(runnable);
                worker.runPendingTasks();
                return;
            }
            case 10: {
                UploadService uploader = (UploadService) argument;
                uploader.scheduler().checkOnWorkerThread();
                // Components are created in a fixed order, and each is stored on the uploader only
                // after its initializeComponent call. The config receives appMetadata after
                // q_2.j(app) is called on it.
                uploader.uploadScheduler = new UploadScheduler(uploader);
                UploadDatabase database = new UploadDatabase(uploader);
                database.initializeComponent();
                uploader.database = database;
                MeasurementConfig uploadConfig = uploader.getConfig();
                AppMetadata app = uploader.appMetadata;
                com.google.android.gms.common.internal.q_2.j(app);
                uploadConfig.appMetadata = app;
                UploadPreferences uploadPreferences = new UploadPreferences(uploader);
                uploadPreferences.initializeComponent();
                uploader.uploadPreferences = uploadPreferences;
                UploadFilter uploadFilter = new UploadFilter(uploader);
                uploadFilter.initializeComponent();
                uploader.uploadFilter = uploadFilter;
                SessionStore sessionStore = new SessionStore(uploader);
                sessionStore.initializeComponent();
                uploader.sessionStore = sessionStore;
                UploadQueue uploadQueue = new UploadQueue(uploader);
                uploadQueue.initializeComponent();
                uploader.uploadQueue = uploadQueue;
                uploader.uploadDispatcher = new UploadDispatcher(uploader);
                // A mismatch between registered and expected components is logged, not thrown, and
                // startup continues.
                if (uploader.registeredComponents != uploader.expectedComponents) {
                    DiagnosticsLogger uploadLogger = uploader.logger();
                    uploadLogger.error.logValues("Not all upload components initialized", uploader.registeredComponents, uploader.expectedComponents);
                }
                // The uploader is marked started before expired data is deleted and uploads begin.
                uploader.started = true;
                uploader.scheduler().checkOnWorkerThread();
                UploadDatabase currentDatabase = uploader.database;
                UploadService.assertComponent(currentDatabase);
                currentDatabase.deleteExpiredData();
                UploadDatabase triggerDatabase = uploader.database;
                UploadService.assertComponent(triggerDatabase);
                triggerDatabase.checkOnWorkerThread();
                triggerDatabase.checkComponentReady();
                if (triggerDatabase.isDatabaseAvailable()) {
                    FeatureFlag<Long> maxAge = FeatureFlags.TRIGGER_URI_MAX_AGE;
                    // A maximum age of 0 turns this pruning off. Because of abs, rows are deleted
                    // when their timestamp is more than the maximum age away from now in either
                    // direction. For example, with a max age of 1000 and a current time of 5000,
                    // rows stamped before 4000 or after 6000 go.
                    if (maxAge.get(null).longValue() != 0) {
                        SQLiteDatabase sqLiteDatabase = triggerDatabase.getWritableDatabase();
                        String[] whereArgs = {String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))};
                        int deleted = sqLiteDatabase.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", whereArgs);
                        if (deleted > 0) {
                            DiagnosticsLogger databaseLogger = triggerDatabase.logger();
                            databaseLogger.verbose.logValue("Deleted stale trigger uris. rowsDeleted", deleted);
                        }
                    }
                }
                // firstRunTime is written once, on the first start where it is still 0.
                if (uploader.uploadPreferences.firstRunTime.get() == 0) {
                    uploader.uploadPreferences.firstRunTime.set(System.currentTimeMillis());
                }
                // startUploads runs only after every component exists and stale data has been
                // removed.
                uploader.startUploads();
                return;
            }
            default:
                ((PhoneAuthActivityStopCallback) target).onVerificationFailed((VerificationException) argument);
                return;
        }
    }
}
