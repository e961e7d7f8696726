/*
 * Shows a captured photo for cropping and rotating before it is saved. The host sends command 2800
 * with a source Uri under key 122 and a target Uri under key 123. The content view attaches its
 * CropImageView listeners, loads the source asynchronously and remembers the target. Confirm saves
 * the cropped image to the target asynchronously with the buttons disabled. When saving finishes,
 * the result Uri goes back to the observer as message 2800 under key 64, while cancel sends
 * message -2. onDestroy2 detaches the listeners and clears the image, so the next 2800 has to
 * attach them again.
 */
package com.galvevio.student.main.screen.camera;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Px;

import com.orhanobut.logger.Logger;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.toast.CommonToast;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.student.R;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * 拍摄后，图片裁剪、旋转等操作界面
 */

public class PhotoEditScreen extends Screen {

    private ContentView contentView;

    public PhotoEditScreen(Context context, IObserver observer) {
        super(context, observer);
        // Swipe-back is turned off for this screen.
        setSwipeBackEnable(false);
    }

    @Override
    protected MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected View createStatusBarView(){

        return SystemBarCompat.getCustomStatusBarView(getContext(),Color.BLACK);
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean(){
        Screen.ScreenStatisticBean bean = new Screen.ScreenStatisticBean("camera","picture_operation");
        return bean;
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    /**
     * Returns true only for 2800. The cargo must carry Uri values under 122 and 123, since they
     * are cast directly.
     */
    @Override
    public boolean receiveCommand(int type, IContainer cargo, IContainer response) {
        boolean result = true;
        switch (type){

            case 2800:{

                // Listeners are attached and the buttons re-enabled before loading starts. This
                // way the load-complete callback is not missed, and a disabled state left by an
                // earlier confirm does not carry over.
                contentView.setListener();

                Uri srcUri = (Uri)cargo.get(122);
                Uri targetUri = (Uri)cargo.get(123);
                contentView.setImageUri(srcUri,targetUri);
                break;
            }
            default:{

                result = false;
                break;
            }
        }

        return result;
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();

        contentView.sszReset();
    }

    /**
     * A vertical column in which the crop view takes all the height left above the operation bar.
     * It listens for image loading and crop completion only while setListener has attached it.
     */
    class ContentView extends LinearLayout implements SszViewContract, SszResetContract,CropImageView.OnSetImageUriCompleteListener,CropImageView.OnCropImageCompleteListener {

        private Uri targetUri;

        private CropImageView cropImageView;
        private OperaView operaView;

        private LayoutInflater inflater;

        public ContentView(Context context) {
            super(context);

            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        @Override
        public void initComponent() {

            inflater = LayoutInflater.from(getContext());

            setOrientation(VERTICAL);
            setWeightSum(1);

            cropImageView = (CropImageView) inflater.inflate(R.layout.photo_edit_screen_crop_image_view,this,false);
            // Zero height with weight 1 and weightSum 1 gives the crop view whatever space the bar
            // does not use, with 15 dp margins above and below.
            LayoutParams cropImageViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,0);
            cropImageViewParams.topMargin = cropImageViewParams.bottomMargin = ResourcesManager.instance().dipToPx(15);
            cropImageViewParams.weight = 1;
            cropImageView.setLayoutParams(cropImageViewParams);

            operaView = new OperaView(getContext());

            addView(cropImageView);
            addView(operaView);
        }

        @Override
        public void initTheme() {

            setBackgroundColor(Color.BLACK);
        }

        @Override
        public void initListener() {
            operaView.setOnOperaListener(new OperaView.OnOperaListener() {
                @Override
                public void onCancel() {
                    observer.handleMessage(-2,null,null);
                }

                @Override
                public void onRotate() {
                    // Each tap turns the image a further 90 degrees in the negative direction, as
                    // CropImageView defines it.
                    cropImageView.rotateImage(-90);
                }

                @Override
                public void onConfirm() {
                    // Without a crop rectangle there is nothing to save, so confirm is ignored.
                    if(cropImageView.getCropRect() == null){
                        return;
                    }
                    cropImageView.saveCroppedImageAsync(targetUri);
                    // The buttons stay disabled until onCropImageComplete turns them back on,
                    // which blocks a second save or a cancel while saving is in progress.
                    operaView.setProhibitOpera(true);
                }
            });
        }

        @Override
        public void initLanguage() {

        }

        @Override
        public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

            // The buttons are re-enabled first so the user can try again even when no Uri comes
            // back. That case is only logged.
            operaView.setProhibitOpera(false);

            if(result.getUri() != null){
                Logger.d("PhotoEditScreen:crop:uri:"+result.getUri());
                Cargo cargo = Cargo.obtain();
                cargo.put(64,result.getUri());
                observer.handleMessage(2800,cargo,null);
                cargo.release();
            }else{

                Logger.d("PhotoEditScreen:crop:bitmap:"+result.getBitmap());
            }
        }

        /**
         * A load failure is only shown as a toast with the exception's message, and the screen
         * stays open.
         */
        @Override
        public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
            if(error != null){
                CommonToast toast = new CommonToast(getContext());
                toast.setText(String.format("照片加载失败:%s",error.getMessage()));
                toast.show();
            }
        }

        public void setImageUri(Uri imageUri,Uri targetUri){

            this.targetUri = targetUri;
            cropImageView.setImageUriAsync(imageUri);
        }

        public void setListener() {

            operaView.setProhibitOpera(false);
            cropImageView.setOnSetImageUriCompleteListener(this);
            cropImageView.setOnCropImageCompleteListener(this);
        }

        /**
         * Clears the target and both callbacks, then empties the view and its crop rectangle.
         * setListener must be called again before the next load.
         */
        @Override
        public void sszReset() {

            targetUri = null;
            cropImageView.setOnSetImageUriCompleteListener(null);
            cropImageView.setOnCropImageCompleteListener(null);
            cropImageView.clearImage();
            cropImageView.resetCropRect();
        }
    }

    /**
     * Bottom bar with three 49 dp square buttons placed left, centre and right in a FrameLayout.
     * Each click is forwarded to OnOperaListener when one is set.
     */
    static class OperaView extends FrameLayout implements SszViewContract, SszResetContract {

        private ImageView cancelButton;
        private ImageView rotateButton;
        private ImageView confirmButton;

        private OnOperaListener listener;

        public OperaView(Context context) {
            super(context);

            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        @Override
        public void initComponent() {

            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            int wh = ResourcesManager.instance().dipToPx(49);
            cancelButton = createOperaButton(wh,Gravity.LEFT,R.mipmap.ic_photo_edit_cancel);
            rotateButton = createOperaButton(wh,Gravity.CENTER,R.mipmap.ic_photo_edit_rotate);
            confirmButton = createOperaButton(wh,Gravity.RIGHT,R.mipmap.ic_photo_edit_confirm);

            addView(cancelButton);
            addView(rotateButton);
            addView(confirmButton);
        }

        @Override
        public void initTheme() {

            setBackgroundColor(Color.parseColor("#333333"));
        }

        @Override
        public void initListener() {

            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(listener != null){
                        listener.onCancel();
                    }
                }
            });

            rotateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(listener != null){
                        listener.onRotate();
                    }
                }
            });

            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(listener != null){
                        listener.onConfirm();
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

        public void setOnOperaListener(OnOperaListener listener) {
            this.listener = listener;
        }

        /**
         * Turns click handling off or on for all three buttons at once, while their listeners stay
         * attached.
         */
        public void setProhibitOpera(boolean prohibit){

            cancelButton.setClickable(!prohibit);
            rotateButton.setClickable(!prohibit);
            confirmButton.setClickable(!prohibit);
        }

        /**
         * Builds a square button wh pixels wide with the given gravity and icon. CENTER_INSIDE
         * centres the icon and only ever scales it down.
         */
        private ImageView createOperaButton(@Px int wh, int gravity, @DrawableRes int icon){

            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(wh,wh);
            params.gravity = gravity;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(icon);
            return imageView;
        }

        public interface OnOperaListener{

            void onCancel();

            void onRotate();

            void onConfirm();
        }
    }
}
