/*
 * Runs the live camera screen: a full-window black FrameLayout holding a camera Preview, a
 * flash-mode bar across the top, a cancel text at the bottom left and a capture icon at the bottom
 * centre. The host drives the lifecycle through receiveCommand, where type codes 1600 to 1603 map
 * to onCreate, onDestroy, onResume and onPause of the inner ContentView, so the Preview and sensor
 * listeners exist only between 1600 and 1601. Accelerometer and magnetometer events are forwarded
 * to the Preview, while device orientation is snapped to quarter turns and used to counter-rotate
 * the two buttons. A flash option tap goes to the Preview, and the bar is then redrawn from the
 * value the Preview reports. Captured bytes are sent to the observer as message 1400.
 */
package com.galvevio.student.main.screen.camera;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.camera.ui.Preview.ApplicationInterface;
import com.galvevio.camera.ui.Preview.Preview;
import com.galvevio.camera.ui.UIOperaListener;
import com.galvevio.student.R;

/**
 * 拍摄屏幕
 */

public class CameraScreen extends Screen {

    /**
     * Built in createContentView and used by every receiveCommand branch, so commands can only be
     * handled once the content view exists.
     */
    private ContentView contentView;

    public CameraScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    /**
     * This screen supplies no action bar, bottom bar or status bar view. The user leaves through
     * the cancel text, which calls onMainActionBackButtonClick, and the flash bar moves itself
     * below the status bar with its own top margin.
     */
    @Override
    protected MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected View createStatusBarView() {
        return null;
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean(){
        // Identifies this screen for statistics as category "camera" and action "take_picture".
        Screen.ScreenStatisticBean bean = new Screen.ScreenStatisticBean("camera","take_picture");
        return bean;
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    /**
     * Returns true when the type is one of the four lifecycle codes and false otherwise, so
     * unknown types are reported as unhandled. The cargo and response arguments are never read.
     */
    @Override
    public boolean receiveCommand(int type, IContainer cargo, IContainer response) {
        boolean result = true;
        switch (type){

            // 1600 builds the Preview and starts the sensors. It must arrive before 1602 or 1603,
            // because their handlers call the Preview without a null check.
            case 1600:{

                contentView.onCreate();
                break;
            }
            // 1601 pauses, drops the sensors and the Preview, and resets the flash bar. A later
            // 1600 builds them again.
            case 1601:{

                contentView.onDestroy();
                break;
            }
            case 1602:{

                contentView.onResume();
                break;
            }
            case 1603:{

                contentView.onPause();
                break;
            }
            default:{

                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Root view that owns the Preview, the sensor listeners and the on-screen controls. It is also
     * the UIOperaListener handed to ApplicationInterfaceImpl, so the camera side calls back into
     * cameraSetup and onPictureTaken here.
     */
    class ContentView extends FrameLayout implements SszViewContract, UIOperaListener {

        private ApplicationInterface appInterface;
        private FrameLayout previewContainer;
        private Preview preview;

        private SensorManager sensorManager;
        private Sensor accelerometer;
        private Sensor magnetometer;
        /**
         * Enabled in onResume and disabled in onPause; its readings drive rotationDegrees.
         */
        private OrientationEventListener orientationListener;
        private SensorEventListener accelListener;
        private SensorEventListener magneticListener;

        /**
         * Last snapped device orientation in degrees. onOrientationChange only ever stores 0, 90,
         * 180 or 270, and onDestroy resets it to 0.
         */
        private int rotationDegrees = 0;

        private FlashOperaView flashOpera;
        private TextView cancelButton;
        private ImageView captureButton;

        /**
         * Theme, listeners and text are set up after initComponent because each of them uses the
         * views it creates.
         */
        public ContentView(Context context) {
            super(context);
            initSensors();
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        /**
         * Called from the constructor and again from onCreate. onDestroy nulls the manager and the
         * listeners through releaseSensors, so they must be recreated before the next onResume.
         */
        private void initSensors(){
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            // If the device lacks a sensor, its field stays null.
            if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            }
            orientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Each listener ignores events while preview is null, which is the case before
                    // onCreate and after onDestroy.
                    if(preview != null){
                        onOrientationChange(orientation);
                    }
                }
            };

            accelListener = new SensorEventListener(){

                @Override
                public void onSensorChanged(SensorEvent event) {
                    if(preview != null){
                        preview.onAccelerometerSensorChanged(event);
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {}
            };

            magneticListener = new SensorEventListener(){

                @Override
                public void onSensorChanged(SensorEvent event) {
                    if(preview != null){
                        preview.onMagneticSensorChanged(event);
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {}
            };
        }

        /**
         * Turns the buttons opposite to the device rotation so their content stays upright. For
         * rotationDegrees 90, relativeRotation is 90 and drawableRotation is (360 - 90) % 360 =
         * 270. For 0, both are 0.
         */
        private void updateRotation(){
            int phoneRotation = rotationDegrees;
            int relativeRotation = (phoneRotation + 0) % 360;
            int drawableRotation = (360 - relativeRotation) % 360;
            rotateView(captureButton, drawableRotation);
            rotateView(cancelButton, drawableRotation);
        }

        @Override
        public void requestCameraPermission() {

        }

        @Override
        public void requestStoragePermission() {

        }

        @Override
        public void zoomChanged(int zoom_value) {

        }

        @Override
        public void setBrightnessForCamera(boolean force_max) {

        }

        /**
         * UIOperaListener callback that syncs the flash bar with the flash value the Preview
         * currently holds.
         */
        @Override
        public void cameraSetup() {
            if(preview != null){

                flashOpera.updateSelection(preview.getCurrentFlashValue());
            }
        }

        @Override
        public Preview getPreview() {
            return preview;
        }

        @Override
        public void initComponent() {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            previewContainer = new FrameLayout(getContext());
            // WRAP_CONTENT with centre gravity keeps the Preview's container centred on the black
            // background instead of stretching it to the window.
            LayoutParams previewContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            previewContainerParams.gravity = Gravity.CENTER;
            previewContainer.setLayoutParams(previewContainerParams);

            flashOpera = new FlashOperaView(getContext());
            LayoutParams flashParams = new LayoutParams(LayoutParams.MATCH_PARENT,ResourcesManager.instance().dipToPx(FlashOperaView.BAR_HEIGHT_DP));
            flashParams.leftMargin = flashParams.rightMargin = ResourcesManager.instance().dipToPx(10);
            // A top margin equal to the status bar height keeps the flash bar clear of the status
            // bar, since this screen creates no status bar view.
            flashParams.topMargin = SystemBarCompat.getStatusBarHeight(getContext());
            flashOpera.setLayoutParams(flashParams);

            cancelButton = new TextView(getContext());
            LayoutParams cancelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            cancelParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            cancelParams.leftMargin = ResourcesManager.instance().dipToPx(10);
            cancelParams.bottomMargin = ResourcesManager.instance().dipToPx(25);
            cancelButton.setLayoutParams(cancelParams);
            cancelButton.setTextColor(Color.WHITE);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.instance().spToPx(18));
            int cancelPadding = ResourcesManager.instance().dipToPx(5);
            cancelButton.setPadding(cancelPadding,cancelPadding,cancelPadding,cancelPadding);

            captureButton = new ImageView(getContext());
            LayoutParams captureParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            captureParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            captureParams.bottomMargin = ResourcesManager.instance().dipToPx(30);
            captureButton.setLayoutParams(captureParams);

            // Views are added in this order so the flash bar and both buttons draw on top of the
            // preview container.
            addView(previewContainer);
            addView(flashOpera);
            addView(cancelButton);
            addView(captureButton);
        }

        @Override
        public void initTheme() {

            setBackgroundColor(Color.BLACK);
            captureButton.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_take_picture));
        }

        @Override
        public void initListener() {
            captureButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(preview != null){
                        preview.takePicturePressed();
                    }
                }
            });

            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancel leaves through the base screen's back action rather than by sending a
                    // message to the observer.
                    onMainActionBackButtonClick();
                }
            });

            // All three flash choices go through applyFlashMode with the value string of the
            // tapped item.
            flashOpera.setOnOperaListener(new FlashOperaView.OnOperaListener() {
                @Override
                public void onCloseClick(String value) {
                    applyFlashMode(value);
                }

                @Override
                public void onOpenClick(String value) {
                    applyFlashMode(value);
                }

                @Override
                public void onAutoClick(String value) {
                    applyFlashMode(value);
                }
            });
        }

        @Override
        public void initLanguage() {

            cancelButton.setText("取消");
        }

        /**
         * The order matters. The Preview is created inside previewContainer before onResume runs,
         * because onResume calls preview.onResume directly. initSensors refills the fields a
         * previous onDestroy nulled, and updateRotation applies the current rotationDegrees to the
         * buttons again.
         */
        public void onCreate(){

            appInterface = new ApplicationInterfaceImpl(getContext(),this,null);
            // The Preview receives the same interface object created just above, cast to
            // ApplicationInterfaceImpl for its constructor.
            preview = new Preview((ApplicationInterfaceImpl) appInterface,previewContainer);

            initSensors();
            updateRotation();

            onResume();
        }

        /**
         * onPause runs first, while the manager and listeners are still set, so they get
         * unregistered. If releaseSensors ran first, onPause would skip unregistering because
         * sensorManager would be null. The Preview must still be non-null here, since onPause
         * calls it directly.
         */
        public void onDestroy(){

            onPause();
            releaseSensors();

            // Clearing this state makes the next onCreate start with upright buttons, and makes
            // the sensor callbacks see a null preview in the meantime.
            rotationDegrees = 0;
            appInterface = null;
            preview = null;

            //reset to default.
            flashOpera.sszReset();
        }

        /**
         * The null check skips sensor registration after releaseSensors. The Preview is always
         * resumed, so it must already exist.
         */
        public void onResume(){

            if(sensorManager != null){
                // Both listeners use SENSOR_DELAY_NORMAL and are removed again in onPause.
                sensorManager.registerListener(accelListener,accelerometer,SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(magneticListener,magnetometer,SensorManager.SENSOR_DELAY_NORMAL);
                orientationListener.enable();
            }

            preview.onResume();
        }

        public void onPause(){

            if(sensorManager != null){

                sensorManager.unregisterListener(accelListener);
                sensorManager.unregisterListener(magneticListener);
                orientationListener.disable();
            }

            preview.onPause();
        }

        /**
         * Drops any picture that arrives after the Preview was paused or destroyed. Otherwise it
         * puts the bytes in a pooled Cargo under key 106, sends it to the observer as message
         * 1400, and releases the Cargo once handleMessage returns.
         */
        @Override
        public void onPictureTaken(byte[] data) {

            if(preview == null || preview.isPause()){
                return;
            }

            Cargo cargo = Cargo.obtain();
            cargo.put(106,data);
            observer.handleMessage(1400,cargo,null);
            cargo.release();
        }

        /**
         * Snaps the raw orientation to the nearest quarter turn, but only once it is more than 60
         * degrees from the stored value. This gives hysteresis around the 45-degree boundaries.
         */
        private void onOrientationChange(int orientation) {

            if(orientation == OrientationEventListener.ORIENTATION_UNKNOWN){
                return;
            }

            // The distance is measured around the circle. From 0 to 350 the raw gap is 350, and
            // min(10, 350) gives 10, so that change is ignored.
            int diff = Math.abs(orientation - rotationDegrees);
            diff = Math.min(360 - diff, diff);
            if( diff > 60 ) {
                // Rounds to the nearest multiple of 90 using integer division. 75 gives (75 + 45)
                // / 90 * 90 = 90, and 330 gives 375 / 90 * 90 = 360, which the modulo turns into
                // 0.
                orientation = (orientation + 45) / 90 * 90;
                orientation = orientation % 360;

                if(orientation != rotationDegrees){
                    rotationDegrees = orientation;
                    updateRotation();
                }
            }
        }

        /**
         * Works out the turn still needed from the view's current rotation and folds it into about
         * -181 to 181, so the 100 ms animation takes the shorter way. A target of 270 from 0
         * becomes -90: a quarter turn back instead of three quarters forward.
         */
        private void rotateView(View view, float rotationDegrees) {
            rotationDegrees -= view.getRotation();
            if(rotationDegrees > 181.0f) {
                rotationDegrees -= 360.0f;
            }else if(rotationDegrees < -181.0f) {
                rotationDegrees += 360.0f;
            }
            view.animate().rotationBy(rotationDegrees).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }

        /**
         * Nulls the manager and the listeners after onPause has unregistered them. initSensors
         * recreates all of them.
         */
        private void releaseSensors(){

            sensorManager = null;
            accelListener = null;
            magneticListener = null;
            orientationListener = null;
            accelListener = null;
            magneticListener = null;
        }

        /**
         * Does nothing before onCreate or after onDestroy. Otherwise the bar shows the value the
         * Preview reports after updateFlash, not the requested string, so the bar mirrors the
         * Preview's actual state.
         */
        private void applyFlashMode(String value){

            if(preview != null){
                preview.updateFlash(value);
                flashOpera.updateSelection(preview.getCurrentFlashValue());
            }
        }
    }

    /**
     * Horizontal flash bar: a square icon that toggles a row of three equally wide options. Option
     * taps are passed to OnOperaListener, and the highlighted option and the icon change only
     * through updateSelection.
     */
    static class FlashOperaView extends LinearLayout implements SszViewContract, SszResetContract {

        public static final float BAR_HEIGHT_DP = 50;

        private ImageView flashIcon;
        private LinearLayout optionsContainer;

        private OperaItemView autoItem;
        private OperaItemView onItem;
        private OperaItemView offItem;

        /**
         * These strings are stored on the items as focus values, returned on clicks, and compared
         * with the Preview's current flash value in updateSelection.
         */
        private final String autoValue = "flash_auto";
        private final String onValue = "flash_on";
        private final String offValue = "flash_off";

        private OnOperaListener listener;

        public FlashOperaView(Context context) {
            super(context);

            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        @Override
        public void initComponent() {

            flashIcon = new ImageView(getContext());
            // The icon is a square as tall as the bar, BAR_HEIGHT_DP converted to pixels.
            int wh = ResourcesManager.instance().dipToPx(BAR_HEIGHT_DP);
            LayoutParams flashIconParams = new LayoutParams(wh,wh);
            flashIconParams.gravity = Gravity.CENTER_VERTICAL;
            flashIcon.setLayoutParams(flashIconParams);
            flashIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            optionsContainer = new LinearLayout(getContext());
            LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            containerParams.gravity = Gravity.CENTER_VERTICAL;
            optionsContainer.setLayoutParams(containerParams);

            // Each item gets width 0 and weight 1 from createOptionItem, so the three share the
            // row equally.
            autoItem = createOptionItem();
            onItem = createOptionItem();
            offItem = createOptionItem();

            optionsContainer.addView(autoItem);
            optionsContainer.addView(onItem);
            optionsContainer.addView(offItem);

            addView(flashIcon);
            addView(optionsContainer);
        }

        @Override
        public void initTheme() {

            flashIcon.setBackgroundColor(Color.parseColor("#40000000"));
            optionsContainer.setBackgroundColor(Color.parseColor("#40000000"));
            flashIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_flash_off));

            autoItem.setFocusValue(autoValue);
            autoItem.setText("自动");
            onItem.setFocusValue(onValue);
            onItem.setText("开启");
            offItem.setFocusValue(offValue);
            offItem.setText("关闭");

            // The options start hidden, and the icon shows flash-off until updateSelection runs.
            hideOptions();
        }

        @Override
        public void initListener() {

            flashIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Picking an option does not hide the row. Only another icon tap or sszReset
                    // hides it.
                    toggleOptions();
                }
            });

            autoItem.setOnOperaListener(new OperaItemView.OnOperaListener() {
                @Override
                public void onOpera(String value) {
                    if(listener != null){
                        listener.onAutoClick(value);
                    }
                }
            });

            onItem.setOnOperaListener(new OperaItemView.OnOperaListener() {
                @Override
                public void onOpera(String value) {
                    if(listener != null){
                        listener.onOpenClick(value);
                    }
                }
            });

            offItem.setOnOperaListener(new OperaItemView.OnOperaListener() {
                @Override
                public void onOpera(String value) {
                    if(listener != null){
                        listener.onCloseClick(value);
                    }
                }
            });
        }

        @Override
        public void initLanguage() {

        }

        private OperaItemView createOptionItem(){
            OperaItemView operaItemView = new OperaItemView(getContext());
            LayoutParams params = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.weight = 1;
            operaItemView.setLayoutParams(params);
            return operaItemView;
        }

        private void hideOptions(){

            optionsContainer.setVisibility(View.GONE);
        }

        private void toggleOptions(){

            if(optionsContainer.getVisibility() == View.VISIBLE){
                hideOptions();
            }else{

                optionsContainer.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Marks exactly one option as selected and sets the matching icon. Items are matched by
         * equals on their values, so a null or unknown value falls through to the last branch and
         * shows flash-off, just like "flash_off".
         */
        private void updateSelection(String focus){

            if(autoItem.getFocusValue().equals(focus)){
                flashIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_flash_auto));
                autoItem.setSelected(true);
                onItem.setSelected(false);
                offItem.setSelected(false);
            }else if(onItem.getFocusValue().equals(focus)){
                flashIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_flash_on));
                autoItem.setSelected(false);
                onItem.setSelected(true);
                offItem.setSelected(false);
            }else if(offItem.getFocusValue().equals(focus)){
                flashIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_flash_off));
                autoItem.setSelected(false);
                onItem.setSelected(false);
                offItem.setSelected(true);
            }else{

                // for default.
                flashIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_flash_off));
                autoItem.setSelected(false);
                onItem.setSelected(false);
                offItem.setSelected(true);
            }
        }

        /**
         * Only collapses the options row. The highlighted option and the icon stay as they are
         * until the next updateSelection.
         */
        @Override
        public void sszReset() {

            hideOptions();
        }

        public void setOnOperaListener(OnOperaListener listener) {
            this.listener = listener;
        }

        public interface OnOperaListener{

            void onCloseClick(String value);
            void onOpenClick(String value);
            void onAutoClick(String value);
        }

        /**
         * One option cell: a centred label whose tap reports this item's focusValue to its
         * listener, and whose text colour follows the selected state.
         */
        static class OperaItemView extends FrameLayout implements SszViewContract, SszResetContract {

            private TextView label;

            private OnOperaListener listener;
            private String focusValue;

            public OperaItemView(Context context) {
                super(context);

                initComponent();
                initTheme();
                initListener();
                initLanguage();
            }

            @Override
            public void initComponent() {

                label = new TextView(getContext());
                LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                labelParams.gravity = Gravity.CENTER;
                label.setLayoutParams(labelParams);
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourcesManager.instance().dipToPx(14));
                int px = ResourcesManager.instance().dipToPx(8);
                label.setPadding(px,px,px,px);

                addView(label);
            }

            @Override
            public void initTheme() {

                // The first colour is used while selected and white otherwise.
                int[][] states = new int[][]{
                        {android.R.attr.state_selected},
                        {-android.R.attr.state_selected}
                };

                int[] colors = new int[]{
                        Color.parseColor("#FECD14"),
                        Color.WHITE
                };

                ColorStateList textColor = new ColorStateList(states,colors);
                label.setTextColor(textColor);
            }

            @Override
            public void initListener() {

                // Only the label listens for clicks, so taps on parts of the cell outside the
                // label are not reported.
                label.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(listener != null){
                            listener.onOpera(focusValue);
                        }
                    }
                });
            }

            @Override
            public void initLanguage() {

            }

            @Override
            public void sszReset() {

            }

            public void setFocusValue(String focusValue) {
                this.focusValue = focusValue;
            }

            public String getFocusValue() {
                return focusValue;
            }

            public void setOnOperaListener(OnOperaListener listener) {
                this.listener = listener;
            }

            /**
             * Passes the selected state on to the label, because the colour list is attached to
             * the label and would not react to the container's state alone.
             */
            @Override
            public void setSelected(boolean selected) {
                super.setSelected(selected);
                label.setSelected(selected);
            }

            public void setText(CharSequence text){
                label.setText(text);
            }

            public interface OnOperaListener{

                void onOpera(String value);
            }
        }
    }
}
