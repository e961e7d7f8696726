/*
 * Shows a swipeable full-screen gallery of the images listed in the launching Intent, with one
 * ImageItem view per entry. onCreate reads the ImagePagerItem list and decides from the first
 * entry's path whether every image is a local file or must be downloaded. It then builds the
 * indicator strip and the views, and wires the ViewPager. For downloaded images, each page
 * selection runs loadCurrentImage, which shows any cached file and requests the download through
 * CacheResource; the progress and completion callbacks then act only when their key matches the
 * current view's tag. currentPosition, currentImageItem and currentFile are shared by paging,
 * saving, deleting and those callbacks.
 */
package com.sybelio.library.takephoto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.takephoto.utils.TakePhotoDialog;
import com.sybelio.library.takephoto.utils.TakePhotoToast;
import com.sybelio.library.takephoto.view.StudentCustomListDialog;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StorageManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends MyBaseActivity implements GetResourcesObserver {

    /**
     * Intent extra keys: the start index, the ImagePagerItem list, the ButtonFunction int value
     * and the Rect used as the animation origin.
     */
    public static final String BEGIN_POSITION = "smblog.extra.begin_postion";
    public static final String KEY_DATA = "key_intent_data";
    public static final String EXTRA_BUTTON_FUNCTION = "smblog.extra.button_func";
    public static final String GLOBALVISIBLERECT = "smblog.extra.globalvisiblerect";

    private static final String JPG_EXTENSION = ".jpg";
    private static final String GIF_EXTENSION = ".gif";
    /**
     * Duration of the fade used when the operation bar is shown or hidden.
     */
    private final int animDurationMs = 500;
    /**
     * Once the bar has been shown, hideRunnable is posted with this 5 second delay.
     */
    private final static int HIDE_DELAY_MS = 5000;
    private static final int DEFAULT_ANIM_MS = 300;
    /**
     * Last download percentage as text: reset to "0" by each load and set to "100" on completion.
     */
    private String progressValue = "0";
    private RelativeLayout rootLayout;
    private ViewGroup pageIndicator;
    private ViewGroup operationBar;
    private TextView pageNumText;
    private YrLogger activityLogger = new YrLogger("ImageActivity");
    private ImageView saveButton;
    /**
     * Holds one view per entry of pagerItems, at the same index; the delete handler removes the
     * same index from both lists so they stay aligned.
     */
    private ArrayList<ImageItem> imageItems;
    /**
     * The view of the page last loaded by loadCurrentImage; the download callbacks compare its
     * tag, the entry's imageUrl, with the resource key.
     */
    private ImageItem currentImageItem;
    private int beginPosition = 0;
    private TextView loadingText;
    private ViewPager viewPager;
    private TextView commentView;
    private TextView pageCounterView;
    private TextView pageTitle;
    private TextView arrowView;
    private ImageView backButton;
    private View bottomLayout;
    /**
     * Rect taken from the Intent and handed to every ImageItem as the origin of its scale
     * animation.
     */
    private Rect globalVisibleRect;
    /**
     * The file behind the current page, set by showFile, by the completion callback, or by
     * saveCurrentImage for local images; saving copies this file.
     */
    private File currentFile;

    private final Animation showAnimation = new AlphaAnimation(0, 1);
    private final Animation hideAnimation = new AlphaAnimation(1, 0);

    /**
     * The page count comes from pagerItems, but the pages themselves are the prebuilt views in
     * imageItems, so both lists must keep the same length.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the ImageItem view itself, so comparing identities is enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return pagerItems.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageItem imageItem = imageItems.get(position);

            ((ViewPager) container).addView(imageItem, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Local images are decoded as soon as their page is created, while URL images wait for
            // loadCurrentImage and the download callback. The local variable shadows the field, so
            // creating a neighbouring page leaves the field currentFile, which saving uses,
            // unchanged.
            if (imageSource == ImageSource.FromLocalStorage) {
                ImagePagerItem pagerItem = pagerItems.get(position);
                File currentFile = new File(pagerItem.imageUrl);

                imageItem.initView(currentFile, false);
            }

            // This dark grey replaces the black background that the ImageItem constructor sets.
            imageItem.setBackgroundColor(0xFF2D2D2D);

            return imageItem;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, which is
            // needed after a delete shifts the indexes.
            return POSITION_NONE;
        }
    };
    /**
     * Index of the shown page into pagerItems and imageItems; page selection updates it and a
     * delete clamps it.
     */
    private int currentPosition = 0;
    private List<ImagePagerItem> pagerItems = new ArrayList<ImagePagerItem>();

    private DeleteButtonClickListener deleteListener;
    /**
     * Replaced in onCreate by resolveImageSource.
     */
    private ImageSource imageSource = ImageSource.FromUrl;
    private ButtonFunction buttonFunction = ButtonFunction.AsSave;
    private StudentCustomListDialog menuDialog;

    private ItemAdapter menuAdapter;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Describes one image to show; it is Parcelable so a list of them can be passed in the Intent
     * under KEY_DATA.
     */
    public static class ImagePagerItem implements Parcelable {
        public String extra = "";
        public String resourceId = "";
        public String imageUrl = "";
        public boolean enabled = true;
        public String description = "";
        public String title = "";

        public ImagePagerItem() {
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them, so changing one order
         * means changing the other; enabled travels as 1 or 0.
         */
        private ImagePagerItem(Parcel in) {
            this.resourceId = in.readString();
            this.imageUrl = in.readString();
            this.enabled = in.readInt() == 1;
            this.description = in.readString();
            this.extra = in.readString();
            this.title = in.readString();
        }

        public static final Creator<ImagePagerItem> CREATOR = new Creator<ImagePagerItem>() {

            @Override
            public ImagePagerItem createFromParcel(Parcel source) {
                return new ImagePagerItem(source);
            }

            @Override
            public ImagePagerItem[] newArray(int size) {
                return new ImagePagerItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.resourceId);
            dest.writeString(this.imageUrl);
            dest.writeInt(this.enabled ? 1 : 0);
            dest.writeString(this.description);
            dest.writeString(this.extra);
            dest.writeString(this.title);
        }
    }

    public interface DeleteButtonClickListener {
        /**
         * The delete handler passes the removed entry's imageUrl as this argument.
         */
        public void onDelete(String resourceId);
    }

    /**
     * Chooses what the bottom button does; its int value is what callers put under
     * EXTRA_BUTTON_FUNCTION.
     */
    public enum ButtonFunction {
        AsSave(0),

        AsDelete(1);

        ButtonFunction(int val) {
            mValue = val;
        }

        /**
         * Only 1 maps to AsDelete; every other value, including the -1 used when the extra is
         * missing, gives AsSave.
         */
        public static ButtonFunction from(int i) {
            if (i == 1) {
                return ButtonFunction.AsDelete;
            }

            return ButtonFunction.AsSave;
        }

        public int getValue() {
            return mValue;
        }

        int mValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutInflater.from(ImageActivity.this).inflate(R.layout.student_image_activity, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //parseExtra初始化控件
        bottomLayout = findViewById(R.id.student_bottom_layout);
        arrowView = (TextView) findViewById(R.id.student_arraw_up);
        commentView = (TextView) findViewById(R.id.student_comment);
        pageCounterView = (TextView) findViewById(R.id.student_center_text);
        backButton = (ImageView) findViewById(R.id.student_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageActivity.this.finish();
            }
        });
        globalVisibleRect = getIntent().getParcelableExtra(GLOBALVISIBLERECT);

        loadingText = (TextView) findViewById(R.id.student_loadingImage);
        saveButton = (ImageView) findViewById(R.id.student_imageSaveBtn);
        pageNumText = (TextView) findViewById(R.id.student_img_num);

        viewPager = (ViewPager) findViewById(R.id.student_imageViewPager);


        // A list with no entries closes the activity before any view is built from it.
        pagerItems = getIntent().getParcelableArrayListExtra(KEY_DATA);
        if (pagerItems.size() == 0) {
            finish();
            return;
        }
        // The first entry decides the source for the whole list.
        imageSource = resolveImageSource();
        // The literal key is the same string as EXTRA_BUTTON_FUNCTION.
        buttonFunction = ButtonFunction.from(getIntent().getIntExtra("smblog.extra.button_func", -1));
        beginPosition = getIntent().getIntExtra(BEGIN_POSITION, 0);
        rootLayout = (RelativeLayout) findViewById(R.id.student_imageroot);
        pageIndicator = (ViewGroup) findViewById(R.id.student_imagePageIndex);

        this.showAnimation.setDuration(animDurationMs);
        this.hideAnimation.setDuration(animDurationMs);
        operationBar = (ViewGroup) findViewById(R.id.student_opbar);
        ImageView closeButton = (ImageView) findViewById(R.id.student_imageCloseBtn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        int pageCount = pagerItems.size();
        pageIndicator.removeAllViews();
        // 创建直线布局，实现管理指示点
        int height = Utils.sp2px(2.0f);
        for (int i = 0; i < pageCount; i++) {
            View tmp = new View(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) new LinearLayout.LayoutParams(0, height);
            params.weight = 1;
            tmp.setLayoutParams(params);
            pageIndicator.addView(tmp, params);
        }


        // 判断是否只有一张图片，是的话隐藏引导指示箭头
        if (pageCount == 1 || imageSource == ImageSource.FromLocalStorage) {
            pageIndicator.setVisibility(View.GONE);
        }

        // A local image can be saved at once, while a URL image shows the save button only after
        // its download completes.
        if (imageSource == ImageSource.FromLocalStorage) {
            saveButton.setVisibility(View.VISIBLE);
        }

        imageItems = new ArrayList<ImageItem>();

        // Each view is tagged with its imageUrl, the key the download callbacks match. Passing 0
        // as the source size makes ImageItem.playScaleAnimation return without animating.
        for (int i = 0; i < pageCount; ++i) {
            ImageItem imageItem = new ImageItem(ImageActivity.this);
            // 设置外部需要调用的成员
            imageItem.setAnimationSettings(globalVisibleRect, 0, 0);
            imageItem.setTag(pagerItems.get(i).imageUrl);
            // A tap closes the activity and a long press opens the save menu.
            imageItem.setOnClickListener(backClickListener);
            imageItem.setOnLongClickListener(longClickListener);
            imageItems.add(imageItem);
        }

        updatePageNumber();
        updateCaption();

        if (buttonFunction == ButtonFunction.AsSave) {
            saveButton.setOnClickListener(saveClickListener);
        } else {
            saveButton.setImageResource(R.drawable.student_upload_delete);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resId;

                    // Deleting the last remaining image clears the list and closes the activity
                    // instead of leaving an empty pager.
                    if (pagerItems.size() == 1)
                    {
                        resId = pagerItems.get(0).imageUrl;
                        pagerItems.clear();
                        ImageActivity.this.finish();
                    } else {
                        // The shown page's entry is removed from both lists at the same index, and
                        // currentPosition is clamped; with 3 images and position 2, deleting
                        // leaves 2 images and the position becomes 1.
                        int index = viewPager.getCurrentItem();

                        resId = pagerItems.get(index).imageUrl;
                        pagerItems.remove(index);
                        imageItems.remove(index);
                        // keep the position inside the shortened list
                        if (currentPosition >= pagerItems.size()) {
                            currentPosition = pagerItems.size() - 1;
                        }
                        updatePageNumber();
                        updateCaption();
                        // With POSITION_NONE, this rebuilds every page from the shortened lists.
                        pagerAdapter.notifyDataSetChanged();
                    }

                    // Both branches report the removed imageUrl to the listener after the list has
                    // changed.
                    if (deleteListener != null) {
                        deleteListener.onDelete(resId);
                    }
                }
            });
        }

        initMenuAdapter();

        // The adapter is set only after both lists are complete.
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored first because the updates and the load below all read
                // currentPosition.
                currentPosition = position;
                updatePageNumber();
                updateCaption();
                if (imageSource == ImageSource.FromUrl) {
                    loadCurrentImage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The explicit load below reads currentPosition, which only onPageSelected moves away from
        // its initial 0.
        viewPager.setCurrentItem(beginPosition);
        if (imageSource == ImageSource.FromUrl) {
            loadCurrentImage();
        }
    }

    /**
     * Lets only the first call of loadCurrentImage ask showFile to animate.
     */
    private Boolean firstLoad = false;

    @Override
    protected void onDestroy() {
        setLoadingState(false);
        super.onDestroy();
    }

    /**
     * Writes nothing into outState and makes no superclass call.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onProgress(int progress, String resourceKey) {

        // Prefixing with "" turns a null key into "null", so the comparison cannot throw; a
        // progress of 42 shows as "42%".
        if (("" + resourceKey).equals(currentImageItem.getTag())) {
            progressValue = "" + progress;
            loadingText.setText(progress + "%");
        }
    }

    /**
     * Caches the title view of a recycled menu row.
     */
    private class ViewHolder {
        public TextView titleView;
    }

    /**
     * One menu entry; its key selects the action in showMenuDialog.
     */
    private class ItemBean {
        public static final String SAVE_PIC_KEY = "save_pic";

        public String title;
        public String key;

        public ItemBean(String title, String key) {
            this.title = title;
            this.key = key;
        }
    }

    private class ItemAdapter extends BaseAdapter {
        private Context context;
        private List<ItemBean> items = new ArrayList<ItemBean>();

        public ItemAdapter(Context context, List<ItemBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row layout is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.student_item_simple_text_layout, null, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.student_item_name);
                convertView.setTag(holder);
            }

            ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            ItemBean item = getItem(position);
            if (item != null) {
                viewHolder.titleView.setText(item.title);
            }

            return convertView;
        }

        @Override
        public ItemBean getItem(int position) {
            // An out-of-range position gives null, and getView then leaves the row's text
            // unchanged.
            if (position < 0 || position >= getCount()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    public void setmDeleteListener(DeleteButtonClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private void setBarVisibility(int v) {
        if (operationBar != null) {
            operationBar.setVisibility(v);
        }
    }

    /**
     * Starts the fade-out, then sets the bar to GONE at once.
     */
    private void hideBottomBar() {
        if (operationBar != null) {
            operationBar.startAnimation(hideAnimation);
            setBarVisibility(View.GONE);
        }
    }

    enum ImageSource {
        FromUrl,
        FromLocalStorage
    }

    private ImageSource resolveImageSource() {
        if (pagerItems == null || pagerItems.size() <= 0) {
            return ImageSource.FromUrl;
        }

        ImagePagerItem pagerItem = pagerItems.get(0);

        if (!pagerItem.imageUrl.toLowerCase().startsWith("http")) {
            return ImageSource.FromLocalStorage;
        }

        return ImageSource.FromUrl;
    }


    /**
     * Greys every indicator segment, then highlights the current one; the strip has one child per
     * image, so the indexes match.
     */
    private void loadCurrentImage() {
        for (int i = 0; i < imageItems.size(); ++i) {
            pageIndicator.getChildAt(i).setBackgroundColor(0xA6000000);
        }
        pageIndicator.getChildAt(currentPosition).setBackgroundColor(0xFF58CED0);

        currentImageItem = imageItems.get(currentPosition);
        progressValue = "0";

        // The save button stays hidden until the download completion callback shows it again.
        if (buttonFunction == ButtonFunction.AsSave) {
            saveButton.setVisibility(View.GONE);
        }
        // The cache is looked up by resourceId, while the download below is keyed by imageUrl.
        ImagePagerItem pagerItem = pagerItems.get(currentPosition);
        // The cache is looked up by resourceId, while the download below is keyed by imageUrl.
        // A null result clears the current file until the download completes; the shown view stays.
        File cacheFile = CacheResource.getInstance().getCacheFile(pagerItem.resourceId);
        // Only the first page shown is animated.
        if (!firstLoad) {
            showFile(cacheFile, true);
            firstLoad = true;
        } else {
            showFile(cacheFile, false);
        }
        setLoadingState(true);
        // 开始下载图片
        CacheResource.getInstance().getCacheResource(ImageActivity.this, pagerItems.get(currentPosition).imageUrl);
    }

    /**
     * URL images can only be saved after a download has set currentFile. Local images are saved
     * from the current page's path.
     */
    private void saveCurrentImage() {
        // A URL image with no file yet returns without any message, while a local image takes its
        // file from the current entry's path when the position is in range.
        if (currentFile == null && imageSource == ImageSource.FromUrl) {
            return;
        } else if (imageSource == ImageSource.FromLocalStorage) {
            if (currentPosition >= 0 && currentPosition < pagerItems.size())
            {
                currentFile = new File(pagerItems.get(currentPosition).imageUrl);
            }
        }
        if (StorageManager.isSDCardWritable()) {

            final Dialog loading = TakePhotoDialog.getLoadingDialog(this, "");
            loading.show();

            AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... arg0) {
                    boolean result = true;
                    // mkdir creates only the last directory of the path.
                    File sd = new File(StorageManager.DIRECTORY_PICTURES);
                    if (!sd.exists()) {
                        sd.mkdir();
                    }
                    // The extension comes from the current entry's imageUrl; when it is empty, a
                    // GIF check of the file picks .gif, and anything else is saved as .jpg.
                    String extension = FileUtils.stripFileExtension(pagerItems.get(currentPosition).imageUrl);
                    if (Utils.isStringEmpty(extension)) {
                        if (FileUtils.isGif(currentFile)) {
                            extension = GIF_EXTENSION;
                        } else {
                            extension = JPG_EXTENSION;
                        }
                    }
                    // The copy is named after Utils.now() plus the extension, inside the pictures
                    // directory.
                    String localFileName = StorageManager.DIRECTORY_PICTURES
                            + Utils.now() + extension;
                    File localFile = new File(localFileName);
                    try {
                        FileUtils.copyFile(currentFile, localFile);
                        // The broadcast asks the media scanner to index the new copy so it appears
                        // in the gallery.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + localFile.getAbsolutePath())));
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = false;
                    }

                    return result;
                }

                // Runs on the UI thread after the copy, closing the loading dialog and showing the
                // success or failure toast.
                protected void onPostExecute(Boolean result) {
                    loading.dismiss();
                    if (result) {
                        TakePhotoToast.getCustomToast("图片已保存至相册").show();
                    } else {
                        TakePhotoToast.getCustomToast("图片保存失败").show();
                    }
                }

            };
            task.execute();


        } else {
            TakePhotoToast.getCustomToast("请插入SD卡").show();
        }

    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveCurrentImage();
        }
    };

    /**
     * The counter uses the adapter count, which is the size of pagerItems. The caption is the
     * title, a newline, then the description, so title "A" and description "B" give "A\nB"; when
     * both are empty the bottom layout is hidden.
     */
    private void updateCaption() {
        String descr = "";

        // Update caption
        int countMessage = pagerAdapter.getCount();
        String strCountMessage = String.valueOf(currentPosition + 1) + "/"
                + String.valueOf(countMessage);
        pageCounterView.setText(strCountMessage);

        ImagePagerItem item = pagerItems.get(currentPosition);
        if (item != null && (!Utils.isStringEmpty(item.title) || !Utils.isStringEmpty(item.description))) {
            bottomLayout.setVisibility(View.VISIBLE);

            if (!Utils.isStringEmpty(item.title)) {
                descr += item.title + "\n";
            }

            if (!Utils.isStringEmpty(item.description)) {
                descr += item.description;
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
            bottomLayout.setOnClickListener(null);
            return;
        }

        commentView.setText(descr);

        // The arrow's text holds the fold state: "∧" means the caption is shown and "V" means it
        // is hidden. Each update resets it to "∧" and replaces the listener.
        arrowView.setText("∧");
        arrowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String tag = arrowView.getText().toString();
                if (Utils.isStringEquals("∧", tag)) {
                    arrowView.setText("V");
                    commentView.setVisibility(View.GONE);
                } else {
                    arrowView.setText("∧");
                    commentView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * The menu has one entry, which saves the current image.
     */
    private void initMenuAdapter() {
        List<ItemBean> items = new ArrayList<ItemBean>();

        items.add(new ItemBean("保存图片", ItemBean.SAVE_PIC_KEY));

        menuAdapter = new ItemAdapter(this, items);
    }

    /**
     * After showing the bar, it schedules the automatic hide.
     */
    private void showBottomBar() {
        if (operationBar != null) {
            operationBar.startAnimation(showAnimation);
            setBarVisibility(View.VISIBLE);
            scheduleHide(HIDE_DELAY_MS);
        }
    }

    /**
     * Any dialog that is still showing is dismissed before a new one replaces it.
     */
    private void showMenuDialog() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        menuDialog = new StudentCustomListDialog(this, "", true, menuAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ItemBean item = menuAdapter.getItem(which);
                if (Utils.isStringEquals(item.key, ItemBean.SAVE_PIC_KEY)) {
                    saveCurrentImage();
                    menuDialog.dismiss();
                }
            }
        });
        menuDialog.show();
    }

    private void toggleBottomBar() {
        //在重新隐藏之前取消隐藏计数器
        rootLayout.removeCallbacks(hideRunnable);

        // A pending hide is cancelled first, so a manual toggle is not followed by a stale
        // automatic one.
        if (getBarVisibility() != View.VISIBLE) {
            showBottomBar();
        } else {
            hideBottomBar();
        }
    }

    /**
     * Uses the size of imageItems, which equals that of pagerItems while both lists stay aligned.
     */
    private void updatePageNumber() {
        String strCountMessage = String.valueOf(currentPosition + 1) + "/"
                + String.valueOf(imageItems.size());
        pageNumText.setText(strCountMessage);
    }

    /**
     * currentFile is set even to null, but the view is updated only for a non-null file, so the
     * page keeps its previous image.
     */
    private void showFile(File file, Boolean animate) {
        this.currentFile = file;
        if (file != null) {
            if (this.currentImageItem != null) {
                currentImageItem.initView(file, animate);
            }
        }
    }

    /**
     * A missing bar counts as GONE, so toggling would try to show it.
     */
    private int getBarVisibility() {
        if (operationBar != null) {
            return operationBar.getVisibility();
        }
        return View.GONE;
    }

    /**
     * Any pending hide is removed first, so at most one is ever queued, and a hide is posted only
     * while the bar is visible.
     */
    private void scheduleHide(int delay) {
        rootLayout.removeCallbacks(hideRunnable);

        if (operationBar.getVisibility() == View.VISIBLE) {
            rootLayout.postDelayed(hideRunnable, delay);
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            showMenuDialog();

            return true;
        }
    };

    /**
     * Toggling hides the bar when it is visible, which is the state scheduleHide requires before
     * posting this.
     */
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            toggleBottomBar();
        }
    };

    private Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            loadingText.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onResourcesCompleted(String resId, CompletedResource cacheResource) {
        activityLogger.d("onResourcesCompleted" + resId);
        // Completions for any view other than the current one are ignored, so a late download of a
        // page left behind does not replace the shown image.
        if (!("" + resId).equals(currentImageItem.getTag())) {
            return;
        }
        if (buttonFunction == ButtonFunction.AsSave)
        {
            saveButton.setVisibility(View.VISIBLE);
        }
        // Storing the completed file enables saving, and the view is reloaded without animation.
        currentFile = cacheResource.getCompleteFile();
        if (currentImageItem != null) {
            currentImageItem.initView(cacheResource.getCompleteFile(), false);
        }
        activityLogger.d("Image load completed: " + resId);
        progressValue = "100";
        loadingText.setVisibility(View.GONE);

    }

    private void setLoadingState(boolean state) {
    }

    @Override
    public void onResourcesError(String resId, StatusMessage message) {

        // No key check is made here, so a failure of any request shows the toast unless the
        // activity is finishing.
        if (isFinishing()) {
            return;
        }

        activityLogger.w("Image load failed: " + resId);
        TakePhotoToast.getCustomToast("加载失败").show();

        setLoadingState(false);
    }
}
