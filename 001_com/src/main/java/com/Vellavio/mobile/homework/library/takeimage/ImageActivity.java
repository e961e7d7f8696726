/*
 * A full-screen image viewer that pages through a list of images taken from the launching intent,
 * either as parcelled ImagePagerItem entries or as a JSON array of path strings. The first item's
 * path decides the source: local files are decoded when their page is built, while remote images
 * are shown from cache first and then downloaded through CacheResource, with this activity as the
 * observer. Download callbacks act only when their URL matches the tag of currentItem.
 * currentPosition, currentItem and currentFile are the shared state read by paging, captions,
 * saving and deleting. Depending on an intent flag, the bottom button either copies the current
 * file to the pictures directory or removes the current page and reports its path to a delete
 * listener.
 */
package com.Vellavio.mobile.homework.library.takeimage;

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

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.view.StudentCustomListDialog;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.StorageManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements GetResourcesObserver so that CacheResource can report progress, completion and errors
 * for the download started in loadCurrentImage.
 */
public class ImageActivity extends BaseActivity implements GetResourcesObserver {
    /**
     * Intent extra holding an ArrayList of ImagePagerItem; when it is absent or empty, onCreate
     * falls back to the paramJsonData and paramPicIndex extras.
     */
    public static final String KEY_DATA = "key_intent_data";
    public static final String BEGIN_POSITION = "smblog.extra.begin_postion";
    /**
     * Intent extra holding a Rect, which is handed to every ImageItem through setAnimationSettings
     * and may be null when the extra is absent.
     */
    public static final String GLOBALVISIBLERECT = "smblog.extra.globalvisiblerect";
    /**
     * Int extra read through ButtonFunction.from: 1 selects delete mode, and any other value,
     * including the -1 default, selects save mode.
     */
    public static final String EXTRA_BUTTON_FUNCTION = "smblog.extra.button_func";
    private static final String GIF_SUFFIX = ".gif";
    private static final String JPG_SUFFIX = ".jpg";
    private static final int DEFAULT_DELAY = 300;
    /**
     * Milliseconds the op bar stays visible after showOpBar before hideRunnable toggles it away.
     */
    private static final int AUTO_HIDE_DELAY = 5000;
    private final int animationDuration = 500;
    private TextView centerText;
    private ImageView backButton;
    /**
     * Last reported download percent as text; loadCurrentImage resets it to "0" and a completed
     * download sets it to "100".
     */
    private String progress = "0";
    private Rect visibleRect;
    private ViewPager viewPager;
    private int beginPosition = 0;
    private TextView loadingText;
    private View bottomLayout;
    private TextView arrowView;
    private TextView commentView;
    /**
     * Fade-in and fade-out used by showOpBar and hideOpBar; onCreate sets both durations to
     * animationDuration (500 ms).
     */
    private final Animation showAnimation = new AlphaAnimation(0.0f, 1.0f);
    private final Animation hideAnimation = new AlphaAnimation(1.0f, 0.0f);
    private ImageView saveButton;
    private RelativeLayout rootLayout;
    private ViewGroup opBar;
    private TextView pageIndexText;
    private ViewGroup pageIndexContainer;
    /**
     * Index into both pagerItems and imageItems; onPageSelected and the delete handler update it,
     * and the page labels, captions, loading and saving all read it.
     */
    private int currentPosition = 0;
    private StudentCustomListDialog menuDialog;
    private YrLogger activityLogger = new YrLogger("ImageActivity");
    /**
     * One prebuilt view per pager item, kept at the same index as pagerItems; the delete handler
     * removes from both lists so they stay the same length.
     */
    private ArrayList<ImageItem> imageItems;
    /**
     * The page whose download is current; onProgress and onResourcesCompleted compare its tag (the
     * item's path) with the reported URL.
     */
    private ImageItem currentItem;
    private ItemAdapter menuAdapter;
    private List<ImagePagerItem> pagerItems = new ArrayList<ImagePagerItem>();
    /**
     * File that saving copies from: the cached or downloaded file for remote images, or the page's
     * own path for local ones.
     */
    private File currentFile;
    private ImageSource imageSource = ImageSource.FromUrl;
    private DeleteButtonClickListener deleteListener;
    private ButtonFunction buttonFunction = ButtonFunction.AsSave;
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Posted only by scheduleAutoHide while the op bar is visible, so when it runs the toggle
     * normally hides the bar.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            toggleOpBar();
        }
    };
    /**
     * Serves the prebuilt ImageItem views instead of inflating new ones, with one page for each
     * entry in pagerItems.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pagerItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return (view == o);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager drop and re-instantiate every page on
            // notifyDataSetChanged, which the delete handler relies on after removing an entry.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Reads imageItems at the same position that getCount derives from pagerItems, so both
            // lists must always have equal length.
            final ImageItem image = imageItems.get(position);
            ((ViewPager) container).addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Local images are decoded when their page is instantiated; remote pages stay empty
            // until loadCurrentImage or a completed download fills them.
            if (imageSource == ImageSource.FromLocalStorage) {
                image.initView(new File(pagerItems.get(position).path), false);//从 本地加载
            }
            image.setBackgroundColor(getResources().getColor(R.color.student_class_upload_image_item_page_bg_color));
            return image;
        }
    };
    /**
     * Lets the first cached image shown pass true to initView, while later pages pass false.
     */
    private Boolean firstLoaded = false;
    private final Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            loadingText.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Receives the path of the page the delete button removed, including the last one, just before
     * the activity finishes.
     */
    public interface DeleteButtonClickListener {
        void onDelete(String imgUrl);
    }
    private final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            saveCurrentImage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * A long press on any image opens the menu dialog, whose only entry saves the current image.
     */
    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            showMenuDialog();
            return false;
        }
    };

    public ImageActivity() {
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the viewer layout and fills the window with it; all findViewById lookups below
        // depend on this running first.
        setContentView(LayoutInflater.from(this).inflate(R.layout.student_image_activity, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        bottomLayout = findViewById(R.id.student_bottom_layout);
        arrowView = (TextView) findViewById(R.id.student_arraw_up);
        commentView = (TextView) findViewById(R.id.student_comment);
        centerText = (TextView) findViewById(R.id.student_center_text);
        backButton = (ImageView) findViewById(R.id.student_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // May be null when the caller passed no rect; it is only forwarded to each ImageItem.
        visibleRect = (Rect) getIntent().getParcelableExtra(GLOBALVISIBLERECT);
        loadingText = (TextView) findViewById(R.id.student_loadingImage);
        saveButton = (ImageView) findViewById(R.id.student_imageSaveBtn);
        pageIndexText = (TextView) findViewById(R.id.student_img_num);
        viewPager = (ViewPager) findViewById(R.id.student_imageViewPager);
        //解析图片链接列表和初始图片
        pagerItems = getIntent().getParcelableArrayListExtra(KEY_DATA);
        // Fallback input: a JSON array of strings in which each string becomes the path, cacheKey
        // and originalUrl of one item. For example, a two-string array yields two items, and a
        // null or empty array leaves the list empty.
        if (pagerItems == null || pagerItems.size() == 0) {
            String json = getIntent().getStringExtra("paramJsonData");
            int pos = getIntent().getIntExtra("paramPicIndex", 0);
            pagerItems = new ArrayList<ImagePagerItem>();
            // Parsing with the raw List class yields a list whose elements are Strings when the
            // JSON array holds strings.
            List<String> paths = GsonUtils.getGsson().fromJson(json, List.class);
            if (paths != null && paths.size() > 0) {
                for (String path : paths) {
                    ImagePagerItem pagerItem = new ImagePagerItem();
                    pagerItem.path = path;
                    pagerItem.cacheKey = path;
                    pagerItem.originalUrl = path;
                    pagerItems.add(pagerItem);
                }
            }
            beginPosition = pos;
        }
        // Must run after pagerItems is final, because the choice is made from the first item's
        // path alone.
        imageSource = detectImageSource();
        buttonFunction = ButtonFunction.from(getIntent().getIntExtra(EXTRA_BUTTON_FUNCTION, -1));
        // The start page comes from BEGIN_POSITION; when the extra is absent it stays as the JSON
        // fallback above set it, else 0.
        beginPosition = getIntent().getIntExtra(BEGIN_POSITION, beginPosition);
        rootLayout = (RelativeLayout) findViewById(R.id.student_imageroot);
        pageIndexContainer = (ViewGroup) findViewById(R.id.student_imagePageIndex);
        showAnimation.setDuration(animationDuration);
        hideAnimation.setDuration(animationDuration);
        opBar = (ViewGroup) findViewById(R.id.student_opbar);
        ImageView imageCloseBtn = (ImageView) findViewById(R.id.student_imageCloseBtn);
        imageCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Builds one indicator per image, each with zero width and layout weight 1 so they share
        // the row equally, and with a height of 2sp converted to pixels.
        int pageIndicatorCount = pagerItems.size();
        pageIndexContainer.removeAllViews();
        int height = Utils.sp2px(2.0f);
        for (int i = 0; i < pageIndicatorCount; i++) {
            View child = new View(ImageActivity.this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, height, 1.0f);
            child.setLayoutParams(lp);
            pageIndexContainer.addView(child, lp);
        }
        // Indicators are hidden for a single image and for local images; loadCurrentImage still
        // colours them for remote sources.
        if (pageIndicatorCount == 1 || imageSource == ImageSource.FromLocalStorage) {
            pageIndexContainer.setVisibility(View.GONE);
        }
        // Local files need no download, so the save button shows at once; in save mode, remote
        // images reveal it only when a download completes.
        if (imageSource == ImageSource.FromLocalStorage) {
            saveButton.setVisibility(View.VISIBLE);
        }
        imageItems = new ArrayList<ImageItem>();
        // Each view's tag is its item's path, which is the URL that CacheResource callbacks are
        // matched against.
        for (int i = 0; i < pageIndicatorCount; ++i) {
            ImageItem image = new ImageItem(ImageActivity.this);
            image.setAnimationSettings(visibleRect, 0, 0);
            image.setTag(pagerItems.get(i).path);
            // Tapping an image closes the viewer through onBackPressed.
            image.setOnClickListener(backClickListener);
            image.setOnLongClickListener(longClickListener);
            imageItems.add(image);
        }
        // Both labels read currentPosition, which is still 0 here; the start page shows in them
        // only once setCurrentItem triggers onPageSelected.
        updatePageIndex();
        updateCaption();
        if (buttonFunction == ButtonFunction.AsSave) {
            saveButton.setOnClickListener(saveClickListener);
        } else {
            saveButton.setImageResource(R.drawable.student_upload_delete);
            saveButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					String deletedPath;
                    // Deleting the only image clears the list and closes the viewer; otherwise the
                    // current page is removed from both parallel lists and the pager is rebuilt.
                    if (pagerItems.size() == 1) {
                        deletedPath = pagerItems.get(0).path;
                        pagerItems.clear();
                        finish();
                    } else {
                        int cur = viewPager.getCurrentItem();
                        deletedPath = pagerItems.get(cur).path;
                        pagerItems.remove(cur);
                        imageItems.remove(cur);
                        // keep the position inside the shortened list when the last page was removed
                        if (currentPosition >= pagerItems.size()) {
                            currentPosition = pagerItems.size() - 1;
                        }
                        updatePageIndex();
                        updateCaption();
                        pagerAdapter.notifyDataSetChanged();
                    }
                    // Runs in both branches, so the listener also hears about the final image
                    // removed before finish.
                    if (deleteListener != null) {
                        deleteListener.onDelete(deletedPath);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
        }
        initMenuAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Must be set before the updates below, since updatePageIndex, updateCaption and
                // loadCurrentImage all read currentPosition.
                currentPosition = position;
                updatePageIndex();
                updateCaption();
                // Only remote pages start a download when selected; local pages were already
                // decoded in instantiateItem.
                if (imageSource == ImageSource.FromUrl) {
                    loadCurrentImage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(beginPosition);
        // Starts loading the first shown remote image directly, because no page-selected event
        // fires when the pager stays on page 0.
        if (imageSource == ImageSource.FromUrl) {
            loadCurrentImage();
        }
    }

    @Override
    protected void onDestroy() {
        setLoadingState(false);
        super.onDestroy();
    }

    @Override
    public void onProgress(int progress, String resourceUrl) {
        // Ignores progress for any URL other than the current page's tag; prefixing "" turns a
        // null URL into the text "null" instead of throwing. A report of 42 shows "42%".
        if (("" + resourceUrl).equals(currentItem.getTag())) {
            this.progress = "" + progress;
            loadingText.setText(progress + "%");
        }
    }

    @Override
    public void onResourcesCompleted(String resourceUrl, CompletedResource cResource) {
        activityLogger.d("onResourcesCompleted" + resourceUrl);
        // Completions for pages the user has already left are dropped; those images are looked up
        // in the cache again when their page is reselected.
        if (!("" + resourceUrl).equals(currentItem.getTag())) {
            return;
        }
        if (buttonFunction == ButtonFunction.AsSave) {
            saveButton.setVisibility(View.VISIBLE);
        }
        // Recording the downloaded file here is what lets saveCurrentImage copy it later.
        currentFile = cResource.getCompleteFile();
        if (currentItem != null) {
            // Passes false, so a downloaded image never gets the flag that only the first cached
            // image receives.
            currentItem.initView(cResource.getCompleteFile(), false);
        }
        logger.d("Image load completed: " + resourceUrl);
        progress = "100";
        loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onResourcesError(String resourceUrl, StatusMessage errorMsg) {
        // No toast is shown once the activity is closing.
        if (isFinishing()) {
            return;
        }
        activityLogger.w("Image load failed: " + resourceUrl);
        YQZYToast.getCustomToast("加载失败").show();
        setLoadingState(false);
    }

    /**
     * Nothing in this class sets deleteListener, so deleted paths are reported only after a caller
     * supplies one here.
     */
    public void setmDeleteListener(DeleteButtonClickListener mDeleteListener) {
        this.deleteListener = mDeleteListener;
    }

    private void setOpBarVisibility(int visibility) {
        if (opBar != null) {
            opBar.setVisibility(visibility);
        }
    }

    /**
     * Starts the fade-out and then sets GONE straight away, without waiting for the animation to
     * end.
     */
    private void hideOpBar() {
        if (opBar != null) {
            opBar.startAnimation(hideAnimation);
            setOpBarVisibility(View.GONE);
        }
    }

    private void setLoadingState(boolean isLoading) {
    }

    /**
     * Case-insensitive prefix test on the first path: a path beginning with "HTTPS:" counts as
     * remote and "/storage/x.jpg" counts as local. An empty or null list counts as remote.
     */
    private ImageSource detectImageSource() {
        return pagerItems != null && pagerItems.size() > 0 && !pagerItems.get(0).path.toLowerCase().startsWith("http") ? ImageSource.FromLocalStorage : ImageSource.FromUrl;
    }

    /**
     * Highlights the current indicator, makes the current page's view currentItem, hides the save
     * button in save mode, shows any cached copy, then requests the resource, whose callbacks
     * arrive in onProgress, onResourcesCompleted or onResourcesError.
     */
    private void loadCurrentImage() {
        for (int i = 0; i < imageItems.size(); ++i) {
            // Assumes one indicator child per image; the indicators are built once in onCreate
            // from the starting item count.
            pageIndexContainer.getChildAt(i).setBackgroundColor(0xA6000000);
        }
        // The current indicator gets an opaque colour while all others get a translucent dark one.
        pageIndexContainer.getChildAt(currentPosition).setBackgroundColor(0xFF58CED0);
        currentItem = imageItems.get(currentPosition);
        progress = "0";
        if (buttonFunction == ButtonFunction.AsSave) {
            saveButton.setVisibility(View.GONE);
        }
        // The cache lookup uses cacheKey while the download uses path; for items built from the
        // JSON fallback the two are equal.
        File cacheFile = CacheResource.getInstance().getCacheFile(
                pagerItems.get(currentPosition).cacheKey);
        // Only the first image shown passes true to initView; every later page passes false.
        if (!firstLoaded) {
            setCurrentFile(cacheFile, true);
            firstLoaded = true;
        } else {
            setCurrentFile(cacheFile, false);
        }
        setLoadingState(true);
        CacheResource.getInstance().getCacheResource(this,
                pagerItems.get(currentPosition).path);
    }

    /**
     * A null cache file clears the current file until the download completes, and leaves the
     * shown view unchanged.
     */
    private void setCurrentFile(File cacheFile, Boolean isVisibleRect) {
        currentFile = cacheFile;
        if (cacheFile != null) {
            // Guards against a missing currentItem, though loadCurrentImage sets it before calling
            // here.
            if (currentItem != null) {
                currentItem.initView(cacheFile, isVisibleRect);
            }
        }
    }

    /**
     * One image entry passed between activities; path is what gets loaded and tagged, cacheKey is
     * used for cache lookups, and caption and description feed the bottom text panel.
     */
    public static class ImagePagerItem implements Parcelable {
        public String originalUrl = "";
        public String cacheKey = "";
        public String path = "";
        public boolean enabled = true;
        public String description = "";
        public String caption = "";

        public ImagePagerItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Fields are written in the order cacheKey, path, enabled, description, originalUrl,
            // caption, which the Parcel constructor reads back in the same order; adding a field
            // means changing both places.
            out.writeString(cacheKey);
            out.writeString(path);
            // Parcel has no boolean write here, so true is stored as 1 and false as 0.
            out.writeInt(enabled ? 1 : 0);
            out.writeString(description);
            out.writeString(originalUrl);
            out.writeString(caption);
        }

        /**
         * The Parcelable creator that getParcelableArrayListExtra uses to rebuild the items from
         * the intent.
         */
        public static final Parcelable.Creator<ImagePagerItem> CREATOR
                = new Parcelable.Creator<ImagePagerItem>() {
            public ImagePagerItem createFromParcel(Parcel in) {
                return new ImagePagerItem(in);
            }

            public ImagePagerItem[] newArray(int size) {
                return new ImagePagerItem[size];
            }
        };

        private ImagePagerItem(Parcel in) {
            cacheKey = in.readString();
            path = in.readString();
            enabled = (in.readInt() == 1);
            description = in.readString();
            originalUrl = in.readString();
            caption = in.readString();
        }
    }

    /**
     * Selects the role of the bottom button; from maps only 1 to AsDelete, and getValue returns 0
     * or 1.
     */
    public enum ButtonFunction {
        AsSave(0), AsDelete(1);
        int mValue;

        private ButtonFunction(int value) {
            this.mValue = value;
        }

        public static ButtonFunction from(int value) {
            return value == 1 ? AsDelete : AsSave;
        }

        public int getValue() {
            return this.mValue;
        }
    }

    enum ImageSource {
        FromUrl, FromLocalStorage
    }

    /**
     * Reporting GONE when there is no op bar means a toggle always tries to show it.
     */
    private int getOpBarVisibility() {
        if (opBar != null) {
            return opBar.getVisibility();
        }
        return View.GONE;
    }

    /**
     * Cancels any pending hide first, so a new showOpBar restarts the 5000 ms countdown instead of
     * stacking hides.
     */
    private void scheduleAutoHide(int delay) {
        rootLayout.removeCallbacks(hideRunnable);
        if (opBar.getVisibility() == View.VISIBLE) {
            rootLayout.postDelayed(hideRunnable, delay);
        }
    }

    /**
     * Copies the current file into the pictures directory under a time-based name on a background
     * task, and shows a loading dialog until the result toast.
     */
    private void saveCurrentImage() {
        // A remote image with neither a cached nor a downloaded file yet is skipped without any
        // message.
        if (currentFile == null && imageSource == ImageSource.FromUrl) {
            return;
        }
        // A local image is saved straight from the current page's path.
        if (imageSource == ImageSource.FromLocalStorage) {
            // Bounds check before the local path at currentPosition replaces currentFile.
            if (currentPosition >= 0 &&
                    currentPosition < pagerItems.size()) {
                currentFile = new File(pagerItems.get(currentPosition).path);
            }
        }
        // Stops with a toast when external storage cannot be written.
        if (!StorageManager.isSDCardWritable()) {
            YQZYToast.getCustomToast("请插入SD卡").show();
            return;
        }
        final Dialog progress = StudentDialog.getLoadingDialog(ImageActivity.this, "");
        progress.show();
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // mkdir creates only the last directory level, and its result is not checked; a
                // failed copy is reported through the false result.
                File directory = new File(StorageManager.DIRECTORY_PICTURES);
                if (!directory.exists()) {
                    directory.mkdir();
                }
                // When the path yields no extension, the file's content decides between the gif
                // and jpg suffixes.
                String extension = FileUtils.stripFileExtension(pagerItems.get(currentPosition).path);
                if (Utils.isStringEmpty(extension)) {
                    extension = FileUtils.isGif(currentFile) ? GIF_SUFFIX : JPG_SUFFIX;
                }
                // The name joins the pictures directory, the current time and the extension
                // directly, so the directory constant must end with a separator.
                File toSave = new File(StorageManager.DIRECTORY_PICTURES + Utils.now() + extension);
                File fromFile = currentFile;
                File toFile = toSave;
                try {
                    FileUtils.copyFile(fromFile, toFile);
                    // Asks the media scanner to index the new file so that gallery apps can see
                    // it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + toFile.getAbsolutePath())));
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the UI thread: it closes the loading dialog and then toasts success or
                // failure according to the copy result.
                progress.dismiss();
                if (result) {
                    YQZYToast.getCustomToast("图片已保存至相册").show();
                } else {
                    YQZYToast.getCustomToast("图片保存失败").show();
                }
            }
        };
        task.execute();
    }

    private void updateCaption() {
        // Example: currentPosition 2 with five pages gives "3/5".
        String pageText = "" + (currentPosition + 1) + "/" + pagerAdapter.getCount();
        centerText.setText(pageText);
        ImagePagerItem image = pagerItems.get(currentPosition);
        // The text panel is hidden when the item has neither a caption nor a description.
        if (image == null || (Utils.isStringEmpty(image.caption) && Utils.isStringEmpty(image.description))) {
            bottomLayout.setVisibility(View.GONE);
            bottomLayout.setOnClickListener(null);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            String caption = "";
            // The caption comes first and is followed by a newline, then the description: caption
            // "A" with description "B" gives "A\nB", and a caption alone gives "A\n".
            if (!Utils.isStringEmpty(image.caption)) {
                caption = caption + image.caption + "\n";
            }
            if (!Utils.isStringEmpty(image.description)) {
                caption += image.description;
            }
            commentView.setText(caption);
            arrowView.setText("∧");
            // The arrow text doubles as the toggle state: "∧" means the comment is showing and "V"
            // means it is hidden. Each update resets the text and replaces the listener.
            arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (Utils.isStringEquals("∧", arrowView.getText().toString())) {
                        arrowView.setText("V");
                        commentView.setVisibility(View.GONE);
                    } else {
                        arrowView.setText("∧");
                        commentView.setVisibility(View.VISIBLE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * One entry in the long-press menu: the shown title plus an action key that the dialog handler
     * compares against.
     */
    private class ItemBean {
        public static final String SAVE_PIC_ACTION = "save_pic";
        public String title;
        public String action;

        public ItemBean(String title, String action) {
            this.title = title;
            this.action = action;
        }
    }

    /**
     * Menu list adapter; getItem returns null for out-of-range positions, and getView then leaves
     * the row text unchanged.
     */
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
        public ItemBean getItem(int pos) {
            if (pos < 0 || pos >= getCount()) {
                return null;
            }
            return items.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View v, ViewGroup p) {
            // Inflates a row only when there is no view to recycle, and keeps its text view in a
            // holder stored as the tag.
            if (v == null) {
                ViewHolder holder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.student_item_simple_text_layout, null, false);
                holder.nameView = (TextView) v.findViewById(R.id.student_item_name);
                v.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) v.getTag();
            ItemBean item = getItem(pos);
            if (item != null) {
                holder.nameView.setText(item.title);
            }
            return v;
        }
    }

    private class ViewHolder {
        public TextView nameView;
    }

    /**
     * The menu has a single entry, which is mapped to saveCurrentImage in showMenuDialog.
     */
    private void initMenuAdapter() {
        List<ItemBean> items = new ArrayList<ItemBean>();
        items.add(new ItemBean("保存图片", ItemBean.SAVE_PIC_ACTION));
        menuAdapter = new ItemAdapter(this, items);
    }

    /**
     * Fades the bar in, shows it, and schedules hideRunnable after AUTO_HIDE_DELAY.
     */
    private void showOpBar() {
        if (opBar != null) {
            opBar.startAnimation(showAnimation);
            setOpBarVisibility(View.VISIBLE);
            scheduleAutoHide(AUTO_HIDE_DELAY);
        }
    }

    /**
     * Any open menu is dismissed and a new dialog is built on each long press, so only one is
     * shown at a time.
     */
    private void showMenuDialog() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        menuDialog = new StudentCustomListDialog(this, "", true, menuAdapter, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Only the save action is handled; other rows would just be tracked without
                // closing the dialog.
                if (Utils.isStringEquals(menuAdapter.getItem(which).action, ItemBean.SAVE_PIC_ACTION)) {
                    saveCurrentImage();
                    menuDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    return;
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        menuDialog.show();
    }

    /**
     * Uses imageItems.size so the total shrinks after a delete; currentPosition 0 with four images
     * reads "1/4".
     */
    private void updatePageIndex() {
        pageIndexText.setText(currentPosition + 1 + "/" + imageItems.size());
    }

    /**
     * Removes any pending hideRunnable first, so a scheduled auto-hide cannot toggle the bar back
     * after this manual toggle.
     */
    private void toggleOpBar() {
        rootLayout.removeCallbacks(hideRunnable);
        boolean toShow = (getOpBarVisibility() != View.VISIBLE);
        if (toShow) {
            showOpBar();
        } else {
            hideOpBar();
        }
    }

}
