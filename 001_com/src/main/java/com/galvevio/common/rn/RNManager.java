/*
 * Runs one shared React Native runtime for the app and keeps its JavaScript bundles current.
 * Bundle versions come from config.json in three places: the assets, the bundle directory under
 * baseDir, and a per-version patch directory. They are compared by version first and then by patch
 * version. initReactInstance first applies any patch found for the shipped version, then builds
 * the ReactInstanceManager on the main thread and releases the listeners that registerListener
 * queued, and then fetches a newer patch zip that a later initReactInstance will apply.
 * startRender tags each root view with a request id, waits for the manager, loads that module's
 * script and sends a render event to JavaScript.
 */
package com.galvevio.common.rn;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.google.gson.annotations.SerializedName;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.net.NetManager;
import com.galvevio.common.oss.OSSManager;
import com.galvevio.common.utils.FileUtils;
import com.galvevio.common.utils.SecureUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds every piece of runtime, path and listener state in one object reached through getInstance,
 * so all callers share the same manager, maps and bundle config.
 */
public class RNManager {

    private static final String TAG = RNManager.class.getSimpleName();

    /**
     * Created lazily by getInstance on first use and never replaced afterwards.
     */
    private static RNManager instance;

    // 1: query by version and patch version, 2: query by version only
    private int requestType = 1;

    /**
     * Sent with appKey to NetManager when downloadBundle asks the server for the latest bundle
     * config.
     */
    private int appId;

    /**
     * When true, startRender starts the module directly with startReactApplication, and the same
     * flag goes to the builder in createReactInstanceManager.
     */
    private boolean debugMode = false;

    /**
     * Set only by init; getAssetManager and readAssetConfigText read it, so init must run before
     * any config read or before initReactInstance.
     */
    private Context context;

    /**
     * Stays null until the main-thread step of initReactInstance assigns it; isReady,
     * registerListener, sendEvent, onResume and onDestroy all branch on that.
     */
    private ReactInstanceManager reactInstanceManager;

    private String appKey;

    /**
     * Lets unregisterView find a view's request id, so it can drop the matching entries in the two
     * maps below.
     */
    private Map<ReactRootView,String> rootViewTags = new HashMap<>();
    /**
     * Keyed by the random request id that startRender creates; a second put with the same id
     * replaces the earlier listener.
     */
    private Map<String, OnRNOperaListenerAdapter> operaListeners = new HashMap<>();
    private Map<String, AppBridgeAdapter> bridgeAdapters = new HashMap<>();

    /**
     * Holds the last result of checkPatchValid; it decides whether scripts and config come from
     * the bundle directory or from assets.
     */
    private boolean patchValid = false;

    /**
     * Collects listeners registered before the manager exists; initReactInstance calls each one
     * once and then empties the list.
     */
    private List<OnRNOperaListenerAdapter> pendingListeners = new ArrayList<>();

    /**
     * Parsed in createReactInstanceManager from whichever config.json matches patchValid;
     * getModuleId and getModuleFileName resolve module names through it.
     */
    private RNBundleConfigBean bundleConfig;

    /**
     * Prefix for every rn path and joined by plain concatenation, so it needs a trailing
     * separator: "/files/" gives "/files/rn/", "/files/rn/patch/3.2/" and so on.
     */
    private String baseDir;

    /**
     * Returns the single shared manager, creating it on the first call.
     */
    public static RNManager getInstance() {
        if (instance == null) {
            instance = new RNManager();
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the passed one, so the long-lived singleton does
     * not hold on to an Activity.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Calls i() on the manager only once one has been built; before initReactInstance it does
     * nothing.
     */
    public void onDestroy() {
        if (reactInstanceManager != null) {
            reactInstanceManager.i();
        }
    }

    /**
     * Becomes true once initReactInstance has built the manager; nothing sets the field back to
     * null.
     */
    public boolean isReady() {
        return reactInstanceManager != null;
    }

    /**
     * 清空启动模块的实例，和反注册view
     */
    public void clearInstance() {
        // Only the three per-view maps are emptied; the manager, bundleConfig and pendingListeners
        // stay, and getBridgeAdapter returns null for any id issued earlier.
        rootViewTags.clear();
        operaListeners.clear();
        bridgeAdapters.clear();
    }

    /**
     * Read by downloadBundle; any value other than 1 or 2 makes it skip the server request, so no
     * download happens.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    private AssetManager getAssetManager() {
        return context.getAssets();
    }

    public String getBaseBundleName() {
        return "base.js";
    }

    public String getConfigFileName() {
        return "config.json";
    }

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    /**
     * The rn, patch, bundle, merge and zip directories all derive from baseDir, so changing
     * baseDir moves every one of them together.
     */
    public String getRnDir() {
        return baseDir + "rn" + File.separator;
    }

    public String getPatchDir() {
        return getRnDir() + "patch" + File.separator;
    }

    /**
     * Patch directories are named by formatVersion, so version 3 patch 2 lives in patch/3.2/ under
     * the rn directory.
     */
    public String getPatchDirByVersion(String version) {
        return getPatchDir() + version + File.separator;
    }

    public String getBundleDir() {
        return getRnDir() + "bundle" + File.separator;
    }

    public String getMergeDir() {
        return getRnDir() + "merge" + File.separator;
    }

    public String getZipDir() {
        return getRnDir() + "zip" + File.separator;
    }

    public String getBundleFilePath() {
        return getBundleDir() + getBaseBundleName();
    }

    public String getBundleConfigPath() {
        return getBundleDir() + getConfigFileName();
    }

    private String getBundleFile(String filename) {
        return getBundleDir() + filename;
    }

    public String getVersionConfigPath(String version) {
        return getPatchDirByVersion(version) + getConfigFileName();
    }

    /**
     * Produces names such as "3.2" for version 3, patch 2; checkBundleUpdate, applyPatch and
     * downloadBundle all use it with the asset config's numbers, so all three refer to the same
     * directory.
     */
    private String formatVersion(int version, int patchVersion) {
        return String.format("%d.%d", version, patchVersion);
    }

    private String getMergeFile(String filename) {
        return getMergeDir() + filename;
    }

    /**
     * An empty asset root means asset files resolve directly by name, for example
     * getAssetFile("home.js") gives "home.js".
     */
    private String getAssetRnDir() {
        return "";
    }

    private String getAssetConfigPath() {
        return getAssetRnDir() + getConfigFileName();
    }

    private String getAssetFile(String filename) {
        return getAssetRnDir() + filename;
    }

    /**
     * Reflects only the last checkPatchValid run, so it is false until createReactInstanceManager
     * has called that.
     */
    private boolean isBundleUpdated() {
        return patchValid;
    }

    /**
     * True only when a local config exists, is at least as new as the asset config (an equal
     * version and equal patch counts), lists at least one module, and every listed module file
     * exists in the bundle directory. For example, local 3.2 against asset 3.1 passes the version
     * test, but one missing module file still makes it false.
     */
    private boolean checkPatchValid() {
        RNBundleConfigBean localConfig = getLocalConfig();
        boolean latestValid = false;
        if (localConfig != null) {
            RNBundleConfigBean assetConfig = getAssetConfig();
            if (localConfig.getVersion() > assetConfig.getVersion()
                    || (localConfig.getVersion() == assetConfig.getVersion()
                    && localConfig.getPatchVersion() >= assetConfig.getPatchVersion())) {
                List<RNBundleModuleBean> bundleModuleBeans = localConfig.getModules();
                if (bundleModuleBeans != null && !bundleModuleBeans.isEmpty()) {
                    latestValid = true;
                    for (RNBundleModuleBean bundleModuleBean : bundleModuleBeans) {
                        if (!FileUtils.isFileExist(getBundleFile(bundleModuleBean.getFile()))) {
                            latestValid = false;
                            break;
                        }
                    }
                }
            }
        }
        // The result is stored as well as returned, because isBundleUpdated and
        // loadModuleAndRender read it later.
        patchValid = latestValid;
        return patchValid;
    }

    /**
     * Returns null for an id that was never registered or has been removed by unregisterView or
     * clearInstance.
     */
    public AppBridgeAdapter getBridgeAdapter(String requestId){
        return bridgeAdapters.get(requestId);
    }

    /**
     * Renders a JavaScript module into rootView once the shared manager exists. It registers a
     * listener under a fresh request id, builds the page props, chooses the module name, and then
     * either starts the module directly in debug mode or loads its script and signals JavaScript
     * to render it.
     */
    public void startRender(
            final ReactRootView rootView,
            @Nullable
            final Bundle initialProps,
            @Nullable
            final Bundle launchOptions,
            @Nullable
            final ReadableMap props,
            @Nullable
            final String jsModuleName,
            final String courseName,
            final String chapterId,
            final AppBridgeAdapter bridgeAdapter) {
        // The random id links the root view, the bridge adapter and the listener, and it is also
        // passed into the page props by buildPageBundle.
        final String requestId = UUID.randomUUID().toString();
        rootViewTags.put(rootView, requestId);
        // The callback runs at once if the manager already exists; otherwise it waits in
        // pendingListeners until initReactInstance runs it on the main thread.
        registerListener(requestId, bridgeAdapter, new OnRNOperaListenerAdapter() {
            @Override
            public void onManagerReady(final ReactInstanceManager manager) {
                final Bundle mergedProps = RNUtil.buildPageBundle(initialProps, launchOptions, props, requestId, courseName, chapterId);
                // A non-empty "module" entry in props overrides jsModuleName; a missing or empty
                // one falls back to it.
                String tmpModuleName = null;
                if (props != null) {
                    tmpModuleName = props.getString("module");
                }
                if (TextUtils.isEmpty(tmpModuleName)) {
                    tmpModuleName = jsModuleName;
                }
                final String moduleName = tmpModuleName;
                if (isDebugMode()) {
                    rootView.startReactApplication(manager, moduleName, mergedProps);
                } else {
                    // The release path registers a fixed "FakeApp" module on the view and loads
                    // the real module's script separately, so one runtime can host many modules.
                    RNUtil.setJSModuleName(rootView, "FakeApp");
                    RNUtil.setReactInstanceManager(rootView, manager);
                    RNUtil.setAppProperties(rootView, mergedProps);
                    // Depending on manager.e(), the script loads immediately; otherwise c() is
                    // called and the load waits until onReactContextInitialized fires.
                    if (manager.e()) {
                        loadModuleAndRender(rootView, moduleName, mergedProps);
                    } else {
                        manager.c();
                        manager.a(new ReactInstanceManager.ReactInstanceEventListener() {
                            @Override
                            public void onReactContextInitialized(ReactContext reactContext) {
                                loadModuleAndRender(rootView, moduleName, mergedProps);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Loads the module's script on an IO thread and then, on the main thread, calls
     * invokeRootViewInternal and sends "RenderModuleEventListener" with the moduleId and the
     * merged props as moduleParam.
     */
    private void loadModuleAndRender(final ReactRootView rootView, final String moduleName, final Bundle mergedProps) {
        Observable.just(moduleName)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String moduleName) {
                        // An unknown module name resolves to "", so the load path becomes the
                        // bundle directory itself or the empty asset root.
                        String moduleFileName = getModuleFileName(moduleName);
                        // patchValid was also used to choose which config.json filled
                        // bundleConfig, so the file name and the directory it is loaded from come
                        // from the same bundle set.
                        if(isBundleUpdated()){
                            String modulePath = getBundleFile(moduleFileName);
                            RNUtil.loadScriptFromFile(reactInstanceManager, modulePath, modulePath);
                        }else{
                            String moduleAssetPath = getAssetFile(moduleFileName);
                            RNUtil.loadScriptFromAssets(reactInstanceManager, getAssetManager(), moduleAssetPath);
                        }
                        return moduleName;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed script load is only printed, and no render event is sent for
                        // that view.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(final String s) {
                        RNUtil.invokeRootViewInternal(rootView);
                        WritableMap params = Arguments.createMap();
                        // getModuleId returns "" when the name is not in the current config.
                        params.putString("moduleId", getModuleId(s));
                        params.putMap("moduleParam", Arguments.fromBundle(mergedProps));
                        sendEvent("RenderModuleEventListener", params);
                    }
                });
    }

    /**
     * Calls d() on the manager only when one exists.
     */
    public void onResume() {
        if (reactInstanceManager != null) {
            reactInstanceManager.d();
        }
    }

    /**
     * Drops the event silently if no manager exists yet. If the manager has no context yet, a
     * listener is added so the event is emitted once the context is initialized.
     */
    public void sendEvent(final String eventName, @Nullable final WritableMap params) {
        if (reactInstanceManager != null) {
            ReactContext reactContext = reactInstanceManager.j();
            if (reactContext != null) {
                emitEvent(reactContext, eventName, params);
            } else {
                reactInstanceManager.a(new ReactInstanceManager.ReactInstanceEventListener() {
                    @Override
                    public void onReactContextInitialized(ReactContext reactContext) {
                        emitEvent(reactContext, eventName, params);
                    }
                });
            }
        }
    }

    /**
     * Delivers the event to JavaScript through the device event emitter, where listeners
     * subscribed to eventName receive params.
     */
    private void emitEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Each of the three readers may return null, for example when the file is missing, and the
     * getters below pass that result straight to Gson.
     */
    @Nullable
    private String readLocalConfigText() {
        return FileUtils.getStringFromFile(getBundleConfigPath());
    }

    @Nullable
    private String readVersionConfigText(final String version) {
        return FileUtils.getStringFromFile(getVersionConfigPath(version));
    }

    @Nullable
    private String readAssetConfigText() {
        return AssetsUtil.readAsset(context.getAssets(), getAssetConfigPath());
    }

    /**
     * Gson returns null for null JSON text, so a missing config becomes a null bean rather than an
     * exception here.
     */
    private RNBundleConfigBean getAssetConfig() {
        return CustomGson.getGson().fromJson(readAssetConfigText(), RNBundleConfigBean.class);
    }

    private RNBundleConfigBean getLocalConfig() {
        return CustomGson.getGson().fromJson(readLocalConfigText(), RNBundleConfigBean.class);
    }

    private RNBundleConfigBean getVersionConfig(final String version) {
        return CustomGson.getGson().fromJson(readVersionConfigText(version), RNBundleConfigBean.class);
    }

    /**
     * Local wins only when it is strictly newer; ties and older versions keep the asset config.
     * For asset 3.1: local 3.1 gives asset, local 3.2 gives local, local 2.9 gives asset. If only
     * one is non-null, that one is returned; if both are null, the result is null.
     */
    public RNBundleConfigBean pickNewerConfig(final RNBundleConfigBean bundleAssetRNConfig, final RNBundleConfigBean bundleLocalRNConfig) {
        RNBundleConfigBean config = bundleAssetRNConfig;
        if(bundleLocalRNConfig != null){
            if(bundleAssetRNConfig == null){
                config = bundleLocalRNConfig;
            }else{
                if(bundleLocalRNConfig.getVersion() > bundleAssetRNConfig.getVersion()
                        || bundleLocalRNConfig.getVersion() == bundleAssetRNConfig.getVersion()
                        && bundleLocalRNConfig.getPatchVersion() > bundleAssetRNConfig.getPatchVersion()){
                    config = bundleLocalRNConfig;
                }
            }
        }
        return config;
    }

    /**
     * Reads and parses both config files on every call.
     */
    public RNBundleConfigBean getLatestConfig() {
        return pickNewerConfig(getAssetConfig(), getLocalConfig());
    }

    /**
     * Ignores null, so a config that fails to parse leaves the previously loaded config in place.
     */
    private void setBundleConfig(@Nullable RNBundleConfigBean bundleConfig) {
        if (bundleConfig != null) {
            this.bundleConfig = bundleConfig;
        }
    }

    /**
     * Looks the name up in the lazily built module map and returns "" when there is no config, no
     * module list, or no such name.
     */
    public String getModuleId(final String name) {
        RNBundleModuleBean moduleBean = null;
        if (bundleConfig != null) {
            Map<String, RNBundleModuleBean> moduleMap = bundleConfig.getModuleMap();
            if (moduleMap != null) {
                moduleBean = moduleMap.get(name);
            }
        }
        return moduleBean == null ? "" : moduleBean.getId();
    }

    /**
     * Uses the same lookup as getModuleId but returns the module's file name, or "" when it is not
     * found.
     */
    public String getModuleFileName(final String name) {
        RNBundleModuleBean moduleBean = null;
        if (bundleConfig != null) {
            Map<String, RNBundleModuleBean> moduleMap = bundleConfig.getModuleMap();
            if (moduleMap != null) {
                moduleBean = moduleMap.get(name);
            }
        }
        return moduleBean == null ? "" : moduleBean.getFile();
    }

    /**
     * Stores the adapter and listener even when they are null. A non-null listener is notified
     * immediately if the manager exists, or otherwise queued until initReactInstance builds the
     * manager.
     */
    public void registerListener(final String requestId, AppBridgeAdapter bridgeAdapter, OnRNOperaListenerAdapter listener) {
        bridgeAdapters.put(requestId, bridgeAdapter);
        operaListeners.put(requestId, listener);
        if(reactInstanceManager != null){
            if(listener != null){
                listener.onManagerReady(reactInstanceManager);
            }
        }else{
            if(listener != null){
                pendingListeners.add(listener);
            }
        }
    }

    /**
     * Applies any pending patch, builds the manager on the main thread and notifies the caller's
     * listener and the queued ones, then switches to IO to check the server and download a newer
     * patch. No subscribeOn is set, so checkBundleUpdate runs on the thread that calls this
     * method.
     */
    public void initReactInstance(final List<ReactPackage> packages, final OnRNOperaListenerAdapter listener) {
        // A failure while checking or applying the patch is reported to the crash reporter and
        // turned into false, so the manager is still created from whatever bundle is valid.
        checkBundleUpdate()
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable e) {
                        CrashReport.postCatchedException(e);
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, ReactInstanceManager>() {
                    @Override
                    public ReactInstanceManager call(Boolean bundleReady) {
                        // The manager is built after patching, so createReactInstanceManager sees
                        // the merged bundle files; the caller's onManagerCreated runs before the
                        // queued onManagerReady calls.
                        reactInstanceManager = createReactInstanceManager(packages, listener);
                        if(listener != null){
                            listener.onManagerCreated(reactInstanceManager);
                        }
                        for(OnRNOperaListenerAdapter pendingListener : pendingListeners){
                            if(pendingListener != null){
                                pendingListener.onManagerReady(reactInstanceManager);
                            }
                        }
                        // Emptied so that a later call to initReactInstance does not notify these
                        // listeners a second time.
                        pendingListeners.clear();
                        return reactInstanceManager;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ReactInstanceManager, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(ReactInstanceManager reactInstanceManager) {
                        return downloadBundle();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Download or unzip errors are only printed; the running bundle is not
                        // affected.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean success) {
                    }
                });
    }

    /**
     * Reports whether a patch is pending and applies it. The patch directory for the asset version
     * must contain a config that is newer than both the asset and local configs. For example, with
     * asset 3.1 and local 3.2, a patch/3.1/config.json at 3.3 triggers applyPatch, while one at
     * 3.2 does not. When no update is needed, the result is true.
     */
    private Observable<Boolean> checkBundleUpdate() {
        return Observable.just((Object) null)
                .map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        boolean needUpdate = false;
                        RNBundleConfigBean assetRNConfig = getAssetConfig();
                        if (assetRNConfig != null) {
                            // The directory is named from the asset version, which is the same
                            // directory downloadBundle unzips into.
                            RNBundleConfigBean versionRNConfig = getVersionConfig(formatVersion(assetRNConfig.getVersion(), assetRNConfig.getPatchVersion()));
                            if (versionRNConfig != null) {
                                RNBundleConfigBean localRNConfig = getLocalConfig();
                                RNBundleConfigBean latestConfig = pickNewerConfig(assetRNConfig, localRNConfig);
                                if (versionRNConfig.getVersion() > latestConfig.getVersion()
                                        || (versionRNConfig.getVersion() == latestConfig.getVersion()
                                        && versionRNConfig.getPatchVersion() > latestConfig.getPatchVersion())) {
                                    needUpdate = true;
                                }
                            }
                        }
                        return needUpdate;
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean changed) {
                        if (changed) {
                            return applyPatch();
                        } else {
                            return true;
                        }
                    }
                });
    }

    /**
     * Copies each asset-root entry whose name contains "drawable-" and has entries into the merge
     * directory, stopping at the first failed copy.
     */
    private boolean checkDrawableAssets() {
        boolean passed = true;
        try {
            AssetManager assetManager = getAssetManager();
            String[] files = assetManager.list(getAssetRnDir());
            for (String file : files) {
                if (file.contains("drawable-")) {
                    String drawableAssetFile = getAssetFile(file);
                    if(AssetsUtil.hasEntries(assetManager, drawableAssetFile)){
                        passed = AssetsUtil.copyAssets(assetManager, drawableAssetFile, getMergeFile(file));
                    }
                    if (!passed) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            passed = true;
            e.printStackTrace();
        }
        return passed;
    }

    /**
     * Copies every module file listed in the asset config, then the asset config.json itself, into
     * the merge directory, so the merge starts as a full copy of the shipped bundle. With no asset
     * config, nothing is copied and the check passes.
     */
    private boolean checkAssetBundles() {
        boolean passed = true;
        AssetManager assetManager = getAssetManager();
        RNBundleConfigBean assetConfig = getAssetConfig();
        if (assetConfig != null) {
            List<RNBundleModuleBean> modules = assetConfig.getModules();
            for (RNBundleModuleBean module : modules) {
                String moduleFile = module.getFile();
                passed = AssetsUtil.copyAssetFile(assetManager, getAssetFile(moduleFile), getMergeFile(moduleFile));
                if (!passed) {
                    break;
                }
            }
            if (passed) {
                String configFile = getConfigFileName();
                passed = AssetsUtil.copyAssetFile(assetManager, getAssetFile(configFile), getMergeFile(configFile));
            }
        }
        return passed;
    }

    /**
     * Bundles are copied only if the drawables were copied successfully.
     */
    private boolean checkAssets() {
        boolean passed = checkDrawableAssets();
        if (passed) {
            passed = checkAssetBundles();
        }
        return passed;
    }

    /**
     * Builds the new bundle in the merge directory. The merge directory is cleared and refilled
     * from assets, then each patch entry is applied: drawable folders and plain files overwrite
     * the copies, and ".patch" files are applied as diff-match-patch text to the asset with the
     * same base name. The result is then copied into the bundle directory. If the patch directory
     * does not exist, the result is false and no files are touched.
     */
    private boolean applyPatch() {
        final RNBundleConfigBean config = getAssetConfig();
        String patchDir = getPatchDirByVersion(formatVersion(config.getVersion(), config.getPatchVersion()));
        File destDir = new File(patchDir);
        boolean success = true;
        if (!destDir.exists()) {
            success = false;
        } else {
            AssetManager assetManager = getAssetManager();
            FileUtils.clearFolder(getMergeDir());
            success = checkAssets();
            if (success) {
                // Entries whose name contains ".zip" are skipped, so they never reach the merge
                // directory.
                String[] files = destDir.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return !name.contains(".zip");
                    }
                });
                for (String file : files) {
                    if (file.contains("drawable")) {
                        String directory = patchDir + file;
                        File drawableDirFile = new File(directory);
                        if (drawableDirFile.isDirectory()) {
                            success = FileUtils.copyFolder(directory, getMergeFile(file));
                        }
                    } else if (file.endsWith(".patch")) {
                        // For example, "home.js.patch" gives the base name "home.js": that asset
                        // is read, the patch text is applied to it, and element 0 of patch_apply's
                        // result, the patched text, is written to merge/home.js.
                        String baseFile = file.substring(0, file.indexOf(".patch"));
                        String source = AssetsUtil.readAsset(assetManager, getAssetFile(baseFile));
                        String patchString = FileUtils.getStringFromFile(patchDir + file);
                        diff_match_patch dmp = new diff_match_patch();
                        LinkedList<diff_match_patch.Patch> patches = (LinkedList<diff_match_patch.Patch>) dmp.patch_fromText(patchString);
                        Object[] mergeResult = dmp.patch_apply(patches, source);
                        if (mergeResult.length > 0) {
                            success = FileUtils.writeStringToFile(getMergeFile(baseFile), (String) mergeResult[0], false);
                        }
                    } else {
                        String sourceFile = patchDir + file;
                        String destFile = getMergeFile(file);
                        FileUtils.createFile(destFile);
                        success = FileUtils.copyFile(sourceFile, destFile);
                    }
                    if (!success) {
                        return false;
                    }
                }
                if (success) {
                    FileUtils.copyFolder(getMergeDir(), getBundleDir());
                }
                // Both work directories are removed after a run that completes the loop, so
                // checkBundleUpdate will not find this patch again.
                FileUtils.deleteFolder(patchDir);
                FileUtils.deleteFolder(getMergeDir());
            }
        }
        return success;
    }

    /**
     * Asks the server for the latest bundle config based on the asset version. If the server's
     * version is strictly newer than the running one, it downloads the zip, checks its MD5, and
     * unzips it into the patch directory for the asset version. The result is true only when that
     * unzip succeeds.
     */
    private Observable<Boolean> downloadBundle() {
        // Carries the server's bundle record across the map steps, since each step passes on only
        // a single value.
        class BundleHolder{
            NetRNBundleConfigBean bundle;
        }
        final BundleHolder holder = new BundleHolder();
        return Observable.just(getAssetConfig())
                .map(new Func1<RNBundleConfigBean, NetRNBundleConfigBean>() {
                    @Override
                    public NetRNBundleConfigBean call(RNBundleConfigBean config) {
                        NetRNBundleConfigBean bundle = null;
                        try {
                            NetRNBundleConfigResultBean bundleResult = null;
                            // Type 1 sends both the asset version and the patch version, type 2
                            // sends only the version; any exception leaves the bundle null.
                            if(requestType == 1){
                                bundleResult = NetManager.getInstance().getLatestBundleConfig(appId, appKey
                                        , config.getVersion(), config.getPatchVersion());
                            }else if(requestType == 2){
                                bundleResult = NetManager.getInstance().getLatestSubVersionBundleConfig(appId, appKey
                                        , config.getVersion());
                            }
                            // Only a result that reports success supplies data; otherwise null
                            // flows on and no download follows.
                            if (bundleResult != null && bundleResult.isSuccess()) {
                                bundle = bundleResult.getData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return bundle;
                    }
                })
                .map(new Func1<NetRNBundleConfigBean, Boolean>() {
                    @Override
                    public Boolean call(NetRNBundleConfigBean downloadBundle) {
                        boolean needDownload = false;
                        if (downloadBundle != null) {
                            // The comparison uses the newer of the asset and local configs. With
                            // local 3.2, a server 3.3 is downloaded, while a server 3.2 is not.
                            RNBundleConfigBean config = getLatestConfig();
                            if(config != null
                                && (downloadBundle.getVersion() > config.getVersion() || (downloadBundle.getVersion() == config.getVersion() && downloadBundle.getPatchVersion() > config.getPatchVersion()))){
                                needDownload = true;
                                holder.bundle = downloadBundle;
                            }
                        }
                        return needDownload;
                    }
                })
                .map(new Func1<Boolean, String>() {
                    @Override
                    public String call(Boolean needDownload) {
                        String localPath = null;
                        if (needDownload) {
                            String userDir = getZipDir();
                            FileUtils.clearFolder(userDir);
                            boolean success = false;
                            String remote = holder.bundle.getUrl();
                            if (!TextUtils.isEmpty(remote)) {
                                // The object key is the last two path segments: a URL ending in
                                // "/rn/p.zip" gives remote key "rn/p.zip" and local file zipDir +
                                // "p.zip". URLs with fewer than two segments are not downloaded.
                                String[] parts = remote.split("/");
                                if (parts.length > 1) {
                                    String filename = parts[parts.length - 1];
                                    String remoteFile = parts[parts.length - 2] + "/" + filename;
                                    localPath = userDir + filename;
                                    success = OSSManager.getInstance().downloadObjectWithoutCredential(localPath, remoteFile);
                                }
                            }
                            // A null path tells the next step that nothing usable was downloaded.
                            if (!success) {
                                localPath = null;
                            }
                        }
                        return localPath;
                    }
                })
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String zip) {
                        Boolean success = false;
                        if (TextUtils.isEmpty(zip)) {
                            success = false;
                        } else {
                            // The file's MD5 in hex must equal the server's md5 string exactly
                            // before the zip is unpacked.
                            byte[] digest = FileUtils.getFileMd5(zip);
                            if (digest != null) {
                                String md5 = SecureUtil.bytesToHex(digest);
                                if (!TextUtils.isEmpty(md5)) {
                                    if (md5.equals(holder.bundle.getMd5())) {
                                        success = true;
                                    }
                                }
                            }
                            // The zip is unpacked into the patch directory for the asset version,
                            // replacing any older contents. The directory is deleted on any
                            // failure, and the zip directory is cleared in both cases.
                            RNBundleConfigBean assetConfig = getAssetConfig();
                            String version = formatVersion(assetConfig.getVersion(), assetConfig.getPatchVersion());
                            String patchDir = getPatchDirByVersion(version);
                            if (success) {
                                FileUtils.deleteFolder(patchDir);
                                success = FileUtils.unzip(zip, patchDir);
                            }
                            if (!success) {
                                FileUtils.deleteFolder(patchDir);
                            }
                            FileUtils.clearFolder(getZipDir());
                        }
                        return success;
                    }
                });
    }

    /**
     * Builds the manager with the main package plus any given packages, and installs an exception
     * handler that reports native module errors to the crash reporter. It then decides which
     * bundle set is valid, loads the matching config into bundleConfig, and passes the bundle file
     * path to b() only when the local bundle is valid.
     */
    public ReactInstanceManager createReactInstanceManager(final List<ReactPackage> packages, final OnRNOperaListenerAdapter listener){
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication((Application) ResourcesManager.instance().getContext())
                .a(getBaseBundleName())
                .c("index.android")
                .addPackage(new MainReactPackage())
                .a(isDebugMode())
                .setInitialLifecycleState(LifecycleState.RESUMED);
        if (packages != null) {
            for (ReactPackage reactPackage : packages) {
                builder.addPackage(reactPackage);
            }
        }
        builder.setNativeModuleCallExceptionHandler(new NativeModuleCallExceptionHandler() {
            @Override
            public void handleException(Exception e) {
                CrashReport.postCatchedException(e);
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null && !listener.shouldSkip()){
                        }
                    }
                });

            }
        });
        // This call must come before the config choice and builder.b, because isBundleUpdated only
        // returns what this call stored.
        checkPatchValid();
        String configJSON = isBundleUpdated() ? readLocalConfigText() : readAssetConfigText();
        setBundleConfig(CustomGson.getGson().fromJson(configJSON, RNBundleConfigBean.class));
        if(isBundleUpdated()){
            builder.b(getBundleFilePath());
        }
        return builder.build();
    }

    public interface OnRNOperaListener{
    }

    /**
     * Callbacks default to doing nothing, so callers override only the ones they need; shouldSkip
     * returns false unless overridden.
     */
    public static abstract class OnRNOperaListenerAdapter implements OnRNOperaListener {
        public boolean shouldSkip(){
            return false;
        }
        public void onManagerCreated(ReactInstanceManager manager){
        }
        public void onManagerReady(ReactInstanceManager manager){
        }
    }

    /**
     * An unknown view has no tag, so nothing else is removed. A listener still waiting in
     * pendingListeners stays there.
     */
    public void unregisterView(final ReactRootView reactRootView){
        String tag = rootViewTags.remove(reactRootView);
        if(!TextUtils.isEmpty(tag)){
            operaListeners.remove(tag);
            bridgeAdapters.remove(tag);
        }
    }

    /**
     * Gson maps "version", "patch_version" and "modules" from config.json onto this object.
     */
    public static class RNBundleConfigBean {
        @SerializedName("version")
        private int version;
        @SerializedName("patch_version")
        private int patchVersion;
        @SerializedName("modules")
        private List<RNBundleModuleBean> modules;
        /**
         * Built on the first getModuleMap call and keyed by module name, so a later module with a
         * duplicate name replaces an earlier one. It stays null while modules is null.
         */
        private Map<String, RNBundleModuleBean> moduleMap;

        public int getVersion() {
            return version;
        }

        public int getPatchVersion() {
            return patchVersion;
        }

        public List<RNBundleModuleBean> getModules() {
            return modules;
        }

        public Map<String, RNBundleModuleBean> getModuleMap(){
            if(moduleMap == null){
                if(modules != null){
                    moduleMap = new HashMap<>();
                    for(RNBundleModuleBean module : modules){
                        moduleMap.put(module.getName(), module);
                    }
                }
            }
            return moduleMap;
        }
    }

    /**
     * id is sent to JavaScript as moduleId, name is the lookup key, and file is resolved against
     * the bundle directory or the asset root.
     */
    public static class RNBundleModuleBean {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("file")
        private String file;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFile() {
            return file;
        }
    }

}
