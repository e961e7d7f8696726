package com.galvevio.student.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvevio.student.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app the way a user starts it: starts the back-end stand-in, resolves the launcher activity
 * from the manifest, starts it, prints the screen's view tree, then takes the actions of -Dapp.actions
 * (click:idName or click:text (a text's first link, or the clickable view or list item around it), type:idName=text
 * (text #sms: the last phone code sent); a click or type takes only a view shown with a size, on a phone's screen),
 * wait:ms (app and real time; a screen started meanwhile opens at once), back, allow: grant the permissions the screen asked for, js:method(arg,...): the web
 * page's call of that method of the bridge it sees as window.external, as Robolectric's WebView runs no script;
 * push:extras, a push message and the user's tap on its notification; notification: a tap on the one posted last;
 * stub:path, a POST to the back-end stand-in, e.g. its test controls; camera:text, a QR code with that text held
 * before the scanner's camera; flutter:method(json), a Flutter page's call of that bridge method on the engine's
 * channel "yqms_flutter_plugin", as there is no Dart VM, with what the app calls on the page printed) and
 * follows each activity the app starts, returning to the one below when it finishes.
 * With -Dapp.screenshot=FILE it draws the last screen into a PNG. Not a test: RunApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi", // a phone's screen, 1080x1920 px
        shadows = {AppLauncher.JobsRun.class, AppLauncher.Starts.class, AppLauncher.Toasts.class, DeviceWavExtractor.class, DeviceTextureView.class})
public class AppLauncher {
    /** The text of each toast as it shows (the app shows its messages through one reused Toast), printed by {@link #dump}. */
    @org.robolectric.annotation.Implements(android.widget.Toast.class)
    public static class Toasts extends org.robolectric.shadows.ShadowToast {
        static final java.util.Queue<String> shown = new java.util.concurrent.ConcurrentLinkedQueue<>();

        @Override
        @org.robolectric.annotation.Implementation
        protected void show() {
            super.show();
            shown.add(latestToastText());
        }
    }

    /** The text of the last toast shown: its own, or the first text of its custom view. */
    public static String latestToastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast.getView() == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = firstText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Keeps the services the app starts (Robolectric lists bound ones with them), for {@link #startServices()}. */
    @org.robolectric.annotation.Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class Starts extends org.robolectric.shadows.ShadowContextImpl {
        static final java.util.Queue<Intent> started = new java.util.concurrent.ConcurrentLinkedQueue<>();

        @Override
        @org.robolectric.annotation.Implementation
        protected android.content.ComponentName startService(Intent service) {
            started.add(service);
            return super.startService(service);
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected android.content.ComponentName startForegroundService(Intent service) {
            started.add(service);
            return super.startForegroundService(service);
        }
    }

    /** As the system does, a job's work runs in the app's JobIntentService (Robolectric only records the job). */
    @org.robolectric.annotation.Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobsRun extends org.robolectric.shadows.ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Override
        @org.robolectric.annotation.Implementation
        public int enqueue(android.app.job.JobInfo job, android.app.job.JobWorkItem work) {
            try {
                android.app.Service service = Robolectric.setupService(Class.forName(job.getService().getClassName())
                        .asSubclass(android.app.Service.class));
                java.lang.reflect.Method handle = androidx.core.app.JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, work.getIntent());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return super.enqueue(job, work);
        }
    }

    private static StubServer.Handle server;
    /** The activities under the current one, to return to when it finishes. */
    private static final java.util.Deque<Activity> opened = new java.util.ArrayDeque<>();

    /** -Dapp.pen=tsd|tql|lattice|gm: a stand-in pen in range, answering after each action and wait step. */
    private static final stubs.pen.StandInPen PEN = stubs.pen.StandInPen.of(System.getProperty("app.pen"));

    @Test
    public void run() throws Exception {
        // the port of assets/config.properties; -Dstub.port only for a copy whose config says another
        server = StubServer.start(Integer.getInteger("stub.port", 18080));
        try {
            runApp();
        } finally {
            server.stop();
        }
    }

    private void runApp() throws Exception {
        prepareDevice();
        if (!System.getProperty("app.screenshot", "").isEmpty()) {
            // native graphics look up their NIO classes once, on the first thread that needs them: let it be this one
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        }
        Application app = RuntimeEnvironment.getApplication();
        // as on a phone, bindService creates the app's own (manifest) services and hands over their binder
        System.setProperty("robolectric.bindRealServices", "true");
        if (PEN != null) {
            // a phone with Bluetooth on
            Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String launcher = found.get(0).activityInfo.name;
        System.out.println("== application " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", launcher " + launcher);
        // any sound or video the app opens reads as one second long (Robolectric's player knows no media by itself)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // the phone's WAV extractor and raw-audio decoder; a microphone that hears a voice
        DeviceWavExtractor.installDecoder();
        microphone();
        album(app);
        // the user allows what the app asks for (camera, microphone, storage, location)
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity activity = start(new Intent().setClassName(RuntimeEnvironment.getApplication(), launcher));
        dump(activity);
        String actions = System.getProperty("app.actions", "");
        for (String action : splitTop(actions)) {
            if (action.isEmpty()) {
                continue;
            }
            activity = act(activity, action.trim());
            System.out.println("== after " + action + ": " + activity.getClass().getName());
            dump(activity);
        }
        String shot = System.getProperty("app.screenshot", "");
        if (!shot.isEmpty()) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + shot + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    /**
     * What a phone has and Robolectric leaves out: the app's native library folder (Fresco's SoLoader reads
     * it; here the JNI stand-ins' folder) and free storage (StatFs answers 0 blocks, and the home screen then
     * warns that the storage is full) and its H.264 and AAC codecs (as in ExoPlayer's own Robolectric tests:
     * listed, frames passed through; the AAC encoder's 2 KB frames fit in ADTS).
     */
    public static void prepareDevice() {
        codec("c2.device.avc.decoder", android.media.MediaFormat.MIMETYPE_VIDEO_AVC, false, 100_000);
        codec("c2.device.aac.decoder", android.media.MediaFormat.MIMETYPE_AUDIO_AAC, false, 100_000);
        codec("c2.device.aac.encoder", android.media.MediaFormat.MIMETYPE_AUDIO_AAC, true, 2048);
        String dir = System.getProperty("java.library.path", "").split(java.io.File.pathSeparator)[0];
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = dir;
        for (java.io.File path : new java.io.File[]{new java.io.File("/"), android.os.Environment.getDataDirectory(),
                android.os.Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getFilesDir(),
                RuntimeEnvironment.getApplication().getCacheDir()}) {
            org.robolectric.shadows.ShadowStatFs.registerStats(path, 2_000_000, 1_000_000, 1_000_000);
        }
    }

    private static android.media.MediaCodecInfo.CodecProfileLevel profileLevel() {
        android.media.MediaCodecInfo.CodecProfileLevel level = new android.media.MediaCodecInfo.CodecProfileLevel();
        level.profile = android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        level.level = android.media.MediaCodecInfo.CodecProfileLevel.AVCLevel51;
        return level;
    }

    /** A codec the phone lists, reached by its name and by its type. */
    private static void codec(String name, String mime, boolean encoder, int size) {
        android.media.MediaFormat format = new android.media.MediaFormat();
        format.setString(android.media.MediaFormat.KEY_MIME, mime);
        org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = org.robolectric.shadows
                .MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(encoder);
        if (mime.startsWith("video/")) {
            caps.setColorFormats(new int[]{android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                    .setProfileLevels(new android.media.MediaCodecInfo.CodecProfileLevel[]{profileLevel()});
        }
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                .setName(name).setIsEncoder(encoder).setCapabilities(caps.build()).build());
        org.robolectric.shadows.ShadowMediaCodec.CodecConfig config =
                new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(size, size, (in, out) -> out.put(in));
        for (String key : new String[]{name, mime}) {
            if (encoder) {
                org.robolectric.shadows.ShadowMediaCodec.addEncoder(key, config);
            } else {
                org.robolectric.shadows.ShadowMediaCodec.addDecoder(key, config);
            }
        }
    }

    /**
     * The phone's media store (Robolectric has none): the album holds one video the user took, DCIM/Camera/VID_0001.mp4
     * (the stub server's clip), listed to MediaStore.Video queries with its id, duration, path, size and date.
     */
    private static void album(Application app) throws Exception {
        java.io.File clip = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM), "Camera/VID_0001.mp4");
        clip.getParentFile().mkdirs();
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + server.port() + "/media/clip.mp4").openStream()) {
            java.nio.file.Files.copy(in, clip.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY,
                new android.content.ContentProvider() {
                    @Override
                    public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                                         String[] args, String order) {
                        android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
                        Object[] row = new Object[projection.length];
                        for (int i = 0; i < projection.length; i++) {
                            switch (projection[i]) {
                                case "_id": row[i] = 1L; break;
                                case "duration": row[i] = 1000L; break;
                                case "_data": row[i] = clip.getAbsolutePath(); break;
                                case "_size": row[i] = clip.length(); break;
                                case "mime_type": row[i] = "video/mp4"; break;
                                default: row[i] = clip.lastModified() / 1000; // date_added, date_modified
                            }
                        }
                        rows.addRow(row);
                        return rows;
                    }

                    @Override
                    public boolean onCreate() {
                        return true;
                    }

                    @Override
                    public String getType(android.net.Uri uri) {
                        return "video/mp4";
                    }

                    @Override
                    public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
                        return null;
                    }

                    @Override
                    public int delete(android.net.Uri uri, String selection, String[] args) {
                        return 0;
                    }

                    @Override
                    public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
                        return 0;
                    }
                });
    }

    /** A microphone that hears a voice: a 440 Hz tone, delivered at the pace a real one records (16 kHz mono). */
    public static void microphone() {
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                }
                try {
                    Thread.sleep(size * 1000L / 16000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                short[] pcm = new short[size / 2];
                readInShortArray(pcm, 0, pcm.length, blocking);
                for (int i = 0; i < pcm.length; i++) {
                    data[offset + 2 * i] = (byte) pcm[i];
                    data[offset + 2 * i + 1] = (byte) (pcm[i] >> 8);
                }
                return pcm.length * 2;
            }
        });
    }

    /** Signs in as LoginActivity does after the password login answers. */
    public static void login(String account, String password) throws Exception {
        final Object[] got = new Object[1];
        com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory.request(new com.Vellavio.mobile.homework.main.api.LoginApiParameter(account, password), new com.Vellavio.mobile.homework.main.api.StudyCraftApiListener() {
            @Override
            public void onApiCompleted(com.sybelio.network.api.ApiResponseData data) {
                got[0] = data;
            }

            @Override
            public void onApiError(int errorCode, String errInfo) {
                got[0] = errorCode + " " + errInfo;
            }
        });
        for (int i = 0; i < 100 && got[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        org.junit.Assert.assertTrue(String.valueOf(got[0]), got[0] instanceof com.Vellavio.mobile.homework.main.api.MyInfoApiResponseData);
        com.Vellavio.mobile.homework.library.useinfo.UserInfo item = ((com.Vellavio.mobile.homework.main.api.MyInfoApiResponseData) got[0]).getMyInfoItem();
        com.Vellavio.mobile.homework.library.manager.UserInfoManager.saveLoginInfo(account, password, item.getUser_id() + "", item.getSession_key());
        com.Vellavio.mobile.homework.library.useinfo.UserInfoData.getInstance().insertOrReplace(item.getUser_id() + "", item.getRawData());
    }


    /** Lets the main looper and the app's threads run for a while (about 1.5 s). */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }


    /** The controller of each activity started, to hand it a new intent. */
    private static final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Pauses a screen as another opens over it (it resumes when uncovered). */
    private static Activity pause(Activity covered) {
        controllers.get(covered).pause();
        ShadowLooper.idleMainLooper();
        return covered;
    }

    /** Follows the activity that the current one started, if any. */
    private static Activity follow(Activity activity) throws Exception {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            if (activity.isFinishing() && !opened.isEmpty()) {
                Activity done = activity;
                while (activity.isFinishing() && !opened.isEmpty()) {
                    activity = opened.pop();
                    if (activity.isFinishing()) {
                        continue;
                    }
                    try { // the result, when the one below started it for one (it may finish on it in turn)
                        Shadows.shadowOf(activity).receiveResult(done.getIntent(), Shadows.shadowOf(done).getResultCode(),
                                Shadows.shadowOf(done).getResultIntent());
                        ShadowLooper.idleMainLooper();
                    } catch (RuntimeException notForResult) {
                    }
                    done = activity;
                }
                if (!activity.isFinishing()) { // uncovered, it resumes
                    controllers.get(activity).resume();
                    ShadowLooper.idleMainLooper();
                }
                System.out.println("== back to " + activity.getClass().getName());
            }
            return activity;
        }
        if (!activity.isFinishing()) {
            opened.push(pause(activity));
        }
        // what the same step started before it opens under it (Robolectric hands over the last start first)
        java.util.LinkedList<Intent> below = new java.util.LinkedList<>();
        for (Intent earlier; (earlier = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                || (earlier = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            boolean reordered = (next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0
                    && next.getComponent().equals(earlier.getComponent()); // one screen, brought to the front again
            if (earlier.getComponent() != null && !reordered) {
                below.addFirst(earlier);
            }
        }
        for (Intent earlier : below) {
            opened.push(pause(open(earlier)));
        }
        return open(next);
    }

    /**
     * Starts the screen as the phone does: NEW_TASK | CLEAR_TASK (singleTask implies NEW_TASK) first closes every open
     * screen; a singleTask screen already open gets the intent through onNewIntent, the screens above it closed.
     */
    private static Activity open(Intent intent) throws Exception {
        boolean singleTask = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0)
                .launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0)) {
            while (!opened.isEmpty()) {
                opened.pop().finish();
            }
            System.out.println("== task cleared");
        }
        for (Activity open : opened) {
            if (singleTask && open.getClass().getName().equals(intent.getComponent().getClassName()) && !open.isFinishing()) {
                while (opened.peek() != open) {
                    opened.pop().finish();
                }
                opened.pop();
                System.out.println("== new intent to " + intent.getComponent().getClassName());
                controllers.get(open).newIntent(intent).resume();
                ShadowLooper.idleMainLooper();
                return open;
            }
        }
        System.out.println("== started " + intent.getComponent().getClassName());
        return start(intent);
    }

    private static Activity act(Activity activity, String action) throws Exception {
        String[] kv = action.split(":", 2);
        String arg = kv.length > 1 ? kv[1] : "";
        switch (kv[0]) {
            case "click": {
                View view = find(activity, arg);
                // a tap lands on the nearest clickable view around the one found, or on the list item holding it
                android.text.style.ClickableSpan[] links = view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned
                        ? ((android.text.Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), android.text.style.ClickableSpan.class)
                        : new android.text.style.ClickableSpan[0];
                View hit = view;
                if (links.length > 0) {
                    tappable(view, view, arg);
                    links[0].onClick(view); // a text with links: the tap lands on its first link
                    break;
                }
                while (!hit.isClickable() && !hit.hasOnClickListeners() && hit.getParent() instanceof View
                        && !(hit.getParent() instanceof android.widget.AdapterView)) {
                    hit = (View) hit.getParent();
                }
                if (!hit.isClickable() && hit.getParent() instanceof android.widget.AdapterView) {
                    tappable(view, hit, arg);
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) hit.getParent();
                    int position = list.getPositionForView(hit);
                    list.performItemClick(hit, position, list.getItemIdAtPosition(position));
                } else {
                    hit = hit.isClickable() || hit.hasOnClickListeners() ? hit : view;
                    tappable(view, hit, arg).performClick();
                }
                break;
            }
            case "allow": {
                // the system's permission dialog: the user allows what the screen asked for last
                org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
                if (asked == null) { // nothing asked: the run allowed the manifest's permissions at the start
                    break;
                }
                Shadows.shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                break;
            }
            case "type": {
                String[] idText = arg.split("=", 2);
                String text = idText.length > 1 ? idText[1] : "";
                if (text.equals("#sms")) { // the last phone code the stand-in sent (what its log prints)
                    com.google.gson.JsonArray sms = server.store().state().getAsJsonArray("sms");
                    text = sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString();
                }
                View field = find(activity, idText[0]);
                ((EditText) tappable(field, field, idText[0])).setText(text);
                break;
            }
            case "wait":
                // the app's clock and the real one both move on, so that replies from the server arrive; what the app
                // starts meanwhile opens at once, as on a phone
                for (long left = Long.parseLong(arg); left > 0; left -= 100) {
                    Thread.sleep(Math.min(100, left));
                    ShadowLooper.idleMainLooper(Math.min(100, left), TimeUnit.MILLISECONDS);
                    startServices();
                    servePen();
                    activity = follow(activity);
                }
                break;
            case "back":
                // the back key, as the device sends it: down and up through the window (screens that watch keys see it)
                activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                break;
            case "push": {
                // a push message arrives as the push SDK hands it over, and the user taps its notification
                android.os.Bundle push = new android.os.Bundle();
                push.putString("cn.jpush.android.EXTRA", arg);
                push.putString("cn.jpush.android.MESSAGE", arg);
                com.sybelio.library.jpush.JpushDispatchManager.getInstance().processReceiveMessage(activity, push);
            } // and the user taps its notification:
            case "notification": { // the user taps the notification posted last, as soon as one shows (2 s at most)
                android.service.notification.StatusBarNotification last = null;
                for (int i = 0; i < 40 && last == null; i++) {
                    Thread.sleep(i == 0 ? 0 : 50);
                    ShadowLooper.idleMainLooper();
                    for (android.service.notification.StatusBarNotification shown : Shadows.shadowOf((android.app.NotificationManager)
                            activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
                        last = last == null || shown.getPostTime() >= last.getPostTime() ? shown : last;
                    }
                }
                if (last == null) {
                    throw new IllegalStateException("no notification shown");
                }
                last.getNotification().contentIntent.send();
                break;
            }
            case "js": {
                int open = arg.indexOf('(');
                Object bridge = Shadows.shadowOf(findWebView(activity.getWindow().getDecorView())).getJavascriptInterface("external");
                List<String> args = splitTop(arg.substring(open + 1, arg.lastIndexOf(')')));
                for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
                    if (m.getName().equals(arg.substring(0, open)) && m.getParameterCount() == args.size()) {
                        Object[] values = args.toArray();
                        for (int i = 0; i < values.length; i++) {
                            Class<?> type = m.getParameterTypes()[i];
                            values[i] = type == boolean.class ? Boolean.valueOf(args.get(i)) : type == int.class
                                    ? Integer.valueOf(args.get(i)) : type == float.class ? Float.valueOf(args.get(i)) : args.get(i);
                        }
                        System.out.println("== js " + m.getName() + " -> " + m.invoke(bridge, values));
                        break;
                    }
                }
                break;
            }
            case "flutter": { // the page's call through the engine's channel "yqms_flutter_plugin"; what the app sends the page is printed
                String name = arg.substring(0, arg.indexOf('(')), json = arg.substring(arg.indexOf('(') + 1, arg.lastIndexOf(')'));
                java.util.Map<String, Object> args = new java.util.HashMap<>();
                org.json.JSONObject given = new org.json.JSONObject(json.isEmpty() ? "{}" : json);
                for (java.util.Iterator<String> k = given.keys(); k.hasNext(); ) {
                    String key = k.next();
                    args.put(key, given.get(key));
                }
                io.flutter.embedding.engine.dart.DartExecutor dart = com.ixvovik.yq_router.initFlutter.FlutterRouterManager.Companion.getInstance().getCurrentEngine().getDartExecutor();
                dart.setDartMethodCallHandler("yqms_flutter_plugin", (call, result) -> System.out.println("== flutter got " + call.method + "(" + call.arguments + ")"));
                dart.invokeNative("yqms_flutter_plugin", new io.flutter.plugin.common.MethodCall(name, json.isEmpty() ? null : args), new io.flutter.plugin.common.MethodChannel.Result() {
                    public void success(Object result) { System.out.println("== flutter " + name + " -> " + result); }
                    public void error(String code, String message, Object details) { System.out.println("== flutter " + name + " -> error " + code + " " + message); }
                    public void notImplemented() { System.out.println("== flutter " + name + " -> not implemented"); }
                });
                break;
            }
            case "stub": { // a POST to a control of the back-end stand-in, e.g. __stub/session/end (another device's login)
                java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + arg)
                        .openConnection(java.net.Proxy.NO_PROXY);
                post.setRequestMethod("POST");
                System.out.println("== stub " + arg + " -> " + post.getResponseCode());
                break;
            }
            case "camera":
                showToCamera(activity, arg);
                break;
            case "link": { // the user taps a link with that URI in another app: the phone resolves it through the manifest
                Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE);
                ResolveInfo target = activity.getPackageManager().resolveActivity(view, 0);
                view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
                if (!activity.isFinishing()) {
                    opened.push(pause(activity));
                }
                activity = open(view);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
        ShadowLooper.idleMainLooper();
        startServices();
        servePen();
        android.webkit.WebView page = findWebView(activity.getWindow().getDecorView());
        String js = page == null ? null : Shadows.shadowOf(page).getLastEvaluatedJavascript();
        if (js != null && !js.equals(lastJs)) { // what the app last handed to the page's script
            lastJs = js;
            System.out.println("== page got " + (js.length() > 600 ? js.substring(0, 600) + "..." : js));
        }
        return follow(activity);
    }

    private static String lastJs;

    /**
     * The user holds a QR code with that text before the scanner's camera: its preview surface comes up (Robolectric's
     * never does) and the camera hands one preview frame (NV21, landscape) showing the code inside the scan frame.
     */
    private static void showToCamera(Activity activity, String text) throws Exception {
        com.Vellavio.mobile.homework.library.zxing.CameraManager cameras = com.Vellavio.mobile.homework.library.zxing.CameraManager.get();
        if (org.robolectric.util.ReflectionHelpers.getField(cameras, "camera") == null) {
            android.view.SurfaceHolder holder = Shadows.shadowOf((android.view.SurfaceView) find(activity, "middle_preview_view")).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(
                    ((org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            ShadowLooper.idleMainLooper();
        }
        android.hardware.Camera camera = org.robolectric.util.ReflectionHelpers.getField(cameras, "camera");
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, 0, w * h, (byte) 0xFF);
        // the scanner turns the frame upright (h wide, w high) and reads the scan rectangle
        android.graphics.Rect box = cameras.getFramingRectInPreview();
        int side = Math.min(box.width(), box.height());
        com.google.zxing.common.BitMatrix qr = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    frame[(h - 1 - (box.left + x)) * w + box.top + y] = 0;
                }
            }
        }
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
    }

    private static final java.util.Map<String, android.app.Service> running = new java.util.HashMap<>();

    /** As on a phone, a service the app starts (by class or by its manifest action) is created once and told each start; bindService gets its binder. */
    private static void startServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent start; (start = Starts.started.poll()) != null; ) {
            ResolveInfo info = app.getPackageManager().resolveService(start, 0);
            if (info == null) { // nothing in the manifest answers it
                continue;
            }
            String name = info.serviceInfo.name;
            if (!running.containsKey(name)) {
                running.put(name, Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), start).create().get());
                Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClassName(app, name),
                        new android.content.ComponentName(app, name), running.get(name).onBind(start));
                android.app.ActivityManager.RunningServiceInfo listed = new android.app.ActivityManager.RunningServiceInfo();
                listed.service = new android.content.ComponentName(app, name);
                listed.started = true;
                Shadows.shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(java.util.Collections.singletonList(listed));
            }
            running.get(name).onStartCommand(start, 0, 1);
            System.out.println("== service " + name + " started");
        }
    }

    private static void servePen() {
        if (PEN != null) {
            PEN.serve();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Splits at the commas that stand outside brackets. */
    private static List<String> splitTop(String s) {
        List<String> parts = new java.util.ArrayList<>();
        int depth = 0;
        int from = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            depth += "({[".indexOf(c) >= 0 ? 1 : ")}]".indexOf(c) >= 0 ? -1 : 0;
            if (c == ',' && depth == 0) {
                parts.add(s.substring(from, i));
                from = i + 1;
            }
        }
        if (from < s.length()) {
            parts.add(s.substring(from));
        }
        return parts;
    }

    /** The first WebView in the view tree, or null. */
    public static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The view with that id name or, failing that, the one showing that text; dialogs first. "name#2" takes the
     * second such view (in tree order), e.g. the second row's button of a list.
     */
    private static View find(Activity activity, String idOrText) {
        int nth = 1;
        int hash = idOrText.lastIndexOf('#');
        if (hash > 0 && idOrText.substring(hash + 1).matches("\\d+")) {
            nth = Integer.parseInt(idOrText.substring(hash + 1));
            idOrText = idOrText.substring(0, hash);
        }
        int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
        for (View root : roots(activity)) {
            List<View> byId = new java.util.ArrayList<>();
            List<View> byText = new java.util.ArrayList<>();
            collect(root, id, idOrText, byId, byText);
            List<View> found = byId.isEmpty() ? byText : byId;
            if (found.size() >= nth) {
                return found.get(nth - 1);
            }
        }
        throw new IllegalArgumentException("no view " + idOrText + " on " + activity.getClass().getName());
    }

    /** The view a tap lands on, if a user could tap it: the view found shown, the one tapped shown with a size. */
    private static View tappable(View found, View hit, String name) {
        if (!found.isShown() || hit.getWidth() <= 0 || hit.getHeight() <= 0) {
            throw new IllegalStateException("can't tap " + name + ": " + (found.isShown() ? "no size, "
                    + (hit == found ? "" : "tap on " + hit.getClass().getSimpleName() + " ") + hit.getWidth() + "x" + hit.getHeight() : "not shown"));
        }
        return hit;
    }

    private static void collect(View view, int id, String text, List<View> byId, List<View> byText) {
        if (id != 0 && view.getId() == id) {
            byId.add(view);
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            byText.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, text, byId, byText);
            }
        }
    }

    /** The showing dialog's window (if any), then the activity's. */
    private static List<View> roots(Activity activity) {
        List<View> roots = new java.util.ArrayList<>();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static void dump(Activity activity) {
        for (String toast; (toast = Toasts.shown.poll()) != null; ) {
            System.out.println("== toast " + toast);
        }
        List<View> roots = roots(activity);
        if (roots.size() > 1) {
            System.out.println("-- dialog");
            dump(roots.get(0), "");
            System.out.println("-- activity");
        }
        dump(activity.getWindow().getDecorView(), "");
    }

    private static void dump(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof android.webkit.WebView) { // the page, or the app's last call into its script
            org.robolectric.shadows.ShadowWebView web = Shadows.shadowOf((android.webkit.WebView) view);
            line.append(" \"").append(web.getLastLoadedUrl()).append('"');
            line.append(web.getLastEvaluatedJavascript() == null ? "" : " js: " + web.getLastEvaluatedJavascript());
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
