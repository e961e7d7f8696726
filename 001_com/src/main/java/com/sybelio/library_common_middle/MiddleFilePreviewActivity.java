/*
 * Downloads the document named by the intent's url and shows download progress. When the download
 * completes, it copies the cached file under a name built from the URL's title and file_type query
 * parameters. It then renders the file page by page if the type is PDF, or switches to an
 * alternate layout. onCreate reads the extras, decodes url into resolvedUrl and starts the
 * download, asking for read permission first when it is missing. Results arrive through the
 * GetResourcesObserver callbacks. The optional export button forwards the share extras to
 * MiddleShareActivity and posts an analytics event.
 */
package com.sybelio.library_common_middle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library_common_middle.share.MiddleShareActivity;
import com.sybelio.library_common_middle.utils.MiddleFileUtils;
import com.sybelio.library_common_middle.view.MiddleCommonHeaderView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import es.voghdev.pdfviewpager.library.VPdfViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.render.PDFRenderType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public class MiddleFilePreviewActivity extends MiddleBaseActivity  implements GetResourcesObserver, View.OnClickListener {

    private static final String TAG = MiddleFilePreviewActivity.class.getSimpleName();

    public String title;
    public String content;
    public String type;
    public String messageContent;
    public String subject;
    public String icon;
    public String url;
    public String invite;
    public String imgStream;
    public String imgType;
    public String channels;

    public String shareIcon;
    public String shareType;
    public String shareDesc;
    public String shareFrom;
    public String shareEtc;
    public String miniPath;
    public String miniUserName;
    public String sSupportExport;

    /**
     * The renamed copy made in onResourcesCompleted; null until a download finishes, and getUri
     * reads it.
     */
    public File mNewFile;
    private Uri fileUri;
    public String mFileName;

    VPdfViewPager pdfViewPager;
    PDFPagerAdapter pdfPagerAdapter;
    TextView pageCountView;
    Button exportButton;
    RelativeLayout progressLayout;
    TextView progressText;
    View progressBarBg;
    View progressBar;
    TextView progressSizeText;

    public String mFunctionSource;
    /**
     * URL-decoded form of mFunctionSource and the only form put into the export event; it stays
     * null when the extra is empty or decoding fails.
     */
    public String mDecodeFunctionSource;
    public boolean isSupportExport;
    /**
     * Taken from the finished URL's file_type parameter. Before that it is null, and Android's
     * JSONObject.put drops null values, so an early export event has no fileType key.
     */
    private String fileType;
    /**
     * Moves from NONE to LOADING in onCreate and to FINISHED once a download completes.
     */
    private LoadingState loadingState = LoadingState.NONE;
    private Map<String, String> urlParams;
    private MiddleCommonHeaderView headerView;
    private RelativeLayout normalLayout;
    private LinearLayout unnormalLayout;
    private String pendingUrl;


    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Only read access is requested. onRequestPermissionsResult walks the results for this array
     * by index.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Kept as is when storage is not mounted and the app key matches no case below.
     */
    public static String STORAGE_PATH = "/storage/emulated/0/demoapp/middle";

    /**
     * Initialized before the static block, which follows it in source order and switches on it.
     */
    public static String appKey = BaseAppInfoConfig.getAppKey();

    static {
        // When storage is mounted the folder always ends in middleStu, whatever the app key; only
        // the unmounted branch chooses per key.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/demoapp/middleStu");
        } else {
            switch (appKey) {
                case "17JuniorStu":
                    STORAGE_PATH = "/storage/emulated/0/demoapp/middleStu";
                    break;
                case "17JuniorTea":
                    STORAGE_PATH = "/storage/emulated/0/demoapp/middleTea";
                    break;
                case "17JuniorPar":
                    STORAGE_PATH = "/storage/emulated/0/demoapp/middlePar";
                    break;
                case "17JuniorAi":
                    STORAGE_PATH = "/storage/emulated/0/demoapp/middleAi";
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_activity_file_preview);

        pdfViewPager = (VPdfViewPager) findViewById(R.id.pdfView);
        normalLayout = (RelativeLayout) findViewById(R.id.middle_preview_normal_layout);
        unnormalLayout = (LinearLayout) findViewById(R.id.middle_preview_unnormal_layout);
        pageCountView = findViewById(R.id.tv_count);
        exportButton = findViewById(R.id.btnOneKeyExport);
        exportButton.setOnClickListener(this);

        progressLayout = findViewById(R.id.tv_progress);
        progressText = findViewById(R.id.tv_progress_text);
        progressBarBg = findViewById(R.id.tv_progress_bar_bg);
        progressBar = findViewById(R.id.tv_progress_bar);
        progressSizeText = findViewById(R.id.tv_progress_size_text);

        // The bar is reset to 0 only when no cache file is found.
        loadingState = LoadingState.LOADING;

        ContextProvider.init(this.getApplicationContext());

        File cacheFile = CacheResource.getInstance().getCacheFile(url);

        if (cacheFile == null) {
            updateProgress(0);
        }

        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            type = getIntent().getStringExtra("type");
            messageContent = getIntent().getStringExtra("messageContent");
            subject = getIntent().getStringExtra("subject");
            url = getIntent().getStringExtra("url");
            icon = getIntent().getStringExtra("icon");
            shareIcon = getIntent().getStringExtra("shareIcon");
            invite = getIntent().getStringExtra("invite");
            imgStream = getIntent().getStringExtra("imgStream");
            imgType = getIntent().getStringExtra("imgType");
            channels = getIntent().getStringExtra("channels");
            shareType = getIntent().getStringExtra("shareType");
            shareDesc = getIntent().getStringExtra("shareDesc");
            shareFrom = getIntent().getStringExtra("shareFrom");
            shareEtc = getIntent().getStringExtra("shareEct");
            miniPath = getIntent().getStringExtra("miniPath");
            miniUserName = getIntent().getStringExtra("miniUserName");
            sSupportExport = getIntent().getStringExtra("isSupportExport");
            mFunctionSource = getIntent().getStringExtra("functionSource");
        }

        if (!Utils.isStringEmpty(mFunctionSource)) {
            try {
                mDecodeFunctionSource = URLDecoder.decode(mFunctionSource, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!Utils.isStringEmpty(url)) {
            try {
                // Percent-decoding turns, e.g., "a%20b.pdf" into "a b.pdf". resolvedUrl is what
                // gets downloaded and shared; if decoding throws, it stays null.
                resolvedUrl = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        isSupportExport = Utils.isStringEquals("true", sSupportExport);
        // Sets only the initial visibility; onResourcesError hides the button again.
        exportButton.setVisibility(isSupportExport ? View.VISIBLE : View.GONE);

        // Runs before the header is set up. Inside, the emptiness check uses url while the
        // download uses resolvedUrl.
        requestPermissionOrDownloadAndCacheDoc(url);

        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_more_header_title);
        headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        headerView.setCenterText(!Utils.isStringEmpty(title) ? title : "一键导出");
        headerView.setOnClickBackListener(new MiddleCommonHeaderView.OnClickBackListener() {
            @Override
            public void onClickBackListener(int type) {
                // Only type 0 from the header callback closes the screen; other values are
                // ignored.
                if (type == 0) {
                    finish();
                }
            }
        });

        if (!Utils.isStringEmpty(url)) {
            // The last path segment of the raw, still-encoded url, not of resolvedUrl.
            mFileName = getFileNameByUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the adapter set by showPdfResource; the adapter is null when no PDF was ever
        // shown.
        PDFPagerAdapter adapter = (PDFPagerAdapter) pdfViewPager.getAdapter();
        if (adapter != null) {
            adapter.close();
        }
    }




    private void showPdfResource(CompletedResource resource) {

        normalLayout.setVisibility(View.VISIBLE);
        unnormalLayout.setVisibility(View.GONE);

        // The adapter reads the resource's completed file, not the renamed copy in mNewFile.
        pdfPagerAdapter = new PDFPagerAdapter(this, resource.getCompleteFile(), PDFRenderType.AUTO);
        pdfViewPager.setAdapter(pdfPagerAdapter);
        pdfViewPager.setVerticalScrollBarEnabled(true);
        pdfViewPager.f4 = pageCountView;

        StringBuffer stringBuffer = new StringBuffer();
        // The counter shows the 1-based current page over the page count, e.g. "1/12" just after
        // opening a 12-page file. It is made visible only when there is at least one page.
        stringBuffer.append(pdfViewPager.getCurrentItem() + 1).append("/").append(pdfPagerAdapter.getCount());
        pageCountView.setText(stringBuffer.toString());
        if (pdfPagerAdapter.getCount() > 0) {
            pageCountView.setVisibility(View.VISIBLE);
        }

            /* 自定义添加的滑动监听代码 */
        pdfViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

                if (pdfViewPager != null && pdfPagerAdapter != null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(pdfViewPager.getCurrentItem() + 1).append("/").append(pdfPagerAdapter.getCount());
                    pageCountView.setText(sb.toString());
                    if (pdfPagerAdapter.getCount() > 0) {
                        pageCountView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (pdfViewPager != null && pdfPagerAdapter != null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(pdfViewPager.getCurrentItem() + 1).append("/").append(pdfPagerAdapter.getCount());
                    pageCountView.setText(sb.toString());
                    if (pdfPagerAdapter.getCount() > 0) {
                        pageCountView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                //滑动完成后，当前的图片正好显示
                if (pdfViewPager != null && pdfPagerAdapter != null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(pdfViewPager.getCurrentItem() + 1).append("/").append(pdfPagerAdapter.getCount());
                    pageCountView.setText(sb.toString());
                    if (pdfPagerAdapter.getCount() > 0) {
                        pageCountView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        pdfPagerAdapter.setAdapterListener(new PDFPagerAdapter.PDFPagerAdapterListener() {
            @Override
            public void onRenderError(int pos) {
            }

        });

    }



    /**
     * Runs only from the export click. It shares resolvedUrl, not the raw url.
     */
    private void openShareActivity() {
        Intent intent = new Intent(this, MiddleShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        intent.putExtra("messageContent", messageContent);
        intent.putExtra("subject", subject);
        intent.putExtra("url", resolvedUrl);
        intent.putExtra("icon", icon);
        intent.putExtra("shareIcon", shareIcon);
        intent.putExtra("invite", invite);
        intent.putExtra("imgStream", imgStream);
        intent.putExtra("imgType", imgType);
        intent.putExtra("channels", channels);
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareDesc", shareDesc);
        intent.putExtra("shareFrom", shareFrom);
        intent.putExtra("shareEtc", shareEtc);
        intent.putExtra("miniPath", miniPath);
        intent.putExtra("miniUserName", miniUserName);
        startActivity(intent);
    }

    /**
     * Hides the progress bar once the download completes.
     */
    private void hideProgress() {
        // INVISIBLE keeps the layout's space, so surrounding views do not shift.
        progressLayout.setVisibility(View.INVISIBLE);
    }



    @Override
    public void onResourcesError(String reqUrl, StatusMessage statusMsg) {
        // Hides export because no file exists. The toast joins the request URL, the status text
        // and the failure notice.
        exportButton.setVisibility(View.GONE);
        YQZYToast.getCustomToast(reqUrl + statusMsg.getStatusMessage() + "\n 文件下载失败，暂不支持导出~").show();
    }

    private void showNonPdfView() {
        normalLayout.setVisibility(View.GONE);
        unnormalLayout.setVisibility(View.VISIBLE);
    }

    private String getFileNameByUrl(String url) {
        // Returns the text after the last "/". For "a/b/c.pdf", n is 3, so 5 chars are copied from
        // index 4, giving "c.pdf". With no "/", n is -1 and the whole string comes back; a
        // trailing "/" gives an empty string.
        int n = url.lastIndexOf("/");
        char[] urls = url.toCharArray();
        String result = String.copyValueOf(urls, n + 1, urls.length - n - 1);
        return result;
    }

    public Uri getUri(Context context, String fileName) {
        // From API 24 a FileProvider content URI is built for mNewFile, with the authority chosen
        // by appKey. An unlisted key or any exception from getUriForFile returns null. Older
        // versions get a plain file URI. mNewFile must already be set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            //provider authorities
            Uri apkUri = null;
            try {
                switch (appKey) {
                    case "17JuniorStu":
                        apkUri = FileProvider.getUriForFile(context, "com.galvevio.student.fileProvider", mNewFile);
                        break;
                    case "17JuniorTea":
                        apkUri = FileProvider.getUriForFile(context, "com.galvevio.teacher.fileProvider", mNewFile);
                        break;
                    case "17JuniorPar":
                        apkUri = FileProvider.getUriForFile(context, "com.galvevio.parents.fileProvider", mNewFile);
                        break;
                    case "17JuniorAi":
                        apkUri = FileProvider.getUriForFile(context, "com.sybelio.middle.ai.fileProvider", mNewFile);
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return apkUri;
        }

        return Uri.fromFile(mNewFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The share screen starts first. Then the event with code 100000 is sent synchronously,
        // with any JSON error only printed.
        if (id == R.id.btnOneKeyExport) {
            openShareActivity();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("functionSource", mDecodeFunctionSource);
                jsonObject.put("fileType", fileType);
                jsonObject.put("buttonName", "一键导出");
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(100000, jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Recorded for every click, including ones outside the export button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * When permission is granted, this starts the download; this activity is passed as the
     * observer. Otherwise it asks for permission, and the result handler calls back here.
     */
    public void requestPermissionOrDownloadAndCacheDoc(String url) {
        // Check if we have read permission
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have read permission, let's ask the user
            boolean shouldProvideRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            // When a rationale should be shown, nothing is requested and no download starts.
            if (!shouldProvideRationale) {
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        } else {
            if (Utils.isStringEmpty(url)) {
                YQZYToast.getCustomToast("下载文件地址不能为空~").show();
            }
            else {
                // Uses resolvedUrl although the emptiness check above tested url.
                CacheResource.getInstance().getCacheResource(this, resolvedUrl);
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // Results are matched to permissions by index. Each granted entry reruns the request
            // method, which now takes the granted branch and starts the download.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "权限" + permissions[i] + "申请成功", Toast.LENGTH_SHORT).show();
                    requestPermissionOrDownloadAndCacheDoc(url);
                } else { // 失败
                    Toast.makeText(this, "权限" + permissions[i] + "申请失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public void onResourcesCompleted(final String reqUrl, final CompletedResource completedFile) {

        // A null resource is ignored, so the progress bar stays on screen.
        if (completedFile == null) {
            return;
        }

        try {
            // Marked finished and the progress bar hidden before the name checks, so a rejected
            // name leaves neither progress nor content showing.
            loadingState = LoadingState.FINISHED;
            hideProgress();
            urlParams = MiddleFileUtils.urlAllParamsSplit(reqUrl);
            String fileName = urlParams.get("title");
            fileType = urlParams.get("file_type");
            // E.g. title "notes" and file_type "pdf" give "notes.pdf"; a missing parameter shows
            // up as "null" in the name.
            fileName = fileName + "." + fileType;
            File cacheResource = CacheResource.getInstance().getCacheFile(reqUrl);

            // Rejects names that leave the cache directory. E.g. title "../x" gives "../x.pdf",
            // which resolves to the parent's parent and fails the check.
            if (!isInsideDirectory(cacheResource.getParent(), fileName)) {
                Log.e(TAG, "invalid file name: " + fileName);
                return;
            }

            mNewFile = MiddleFileUtils.copyFile(cacheResource, cacheResource.getParent(), fileName, false);
            Log.e(TAG, mNewFile.getName());

            // A plain file URI kept for logging; content URIs for other apps come from getUri.
            fileUri = Uri.fromFile(mNewFile);
            Log.e(TAG, fileUri.toString());

            // Only a file_type of "pdf", in any case, is rendered. Everything else gets the
            // alternate layout.
            if (".pdf".equalsIgnoreCase("." + fileType)) {
                showPdfResource(completedFile);
            } else {
                // A missing file_type gives ".null" and lands here, as does any non-PDF type.
                showNonPdfView();
            }

        } catch (Exception e) {
            // Failures are only printed, e.g. from the copy or a null cache file whose getParent
            // throws, so the screen keeps its current layout.
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The base gets a trailing
     * separator so "/a/cache2/x" does not pass for base "/a/cache". The IOException from
     * canonicalizing reaches the caller's catch.
     */
    private boolean isInsideDirectory(String dir, String fileName) throws java.io.IOException {
        File base = new File(dir);
        String basePath = base.getCanonicalPath();
        String targetPath = new File(base, fileName).getCanonicalPath();
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    private void updateProgress(int progress) {
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(progress + "%");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        // Integer math, multiplying first: 45% of a 300 px track gives 135 px. Before layout the
        // track width is 0, so the bar is 0 wide.
        params.width = progress * progressBarBg.getWidth() / 100;
        progressBar.setLayoutParams(params);
    }

    @Override
    public void onProgress(int progress, String resourceUrl) {
        // Values outside 0 to 100 are dropped and leave the bar unchanged.
        if (progress >= 0 && progress <= 100) {
            updateProgress(progress);
        }
    }

    /**
     * NONE is the initial state; only LOADING and FINISHED are set in this class.
     */
    enum LoadingState {
        NONE,
        LOADING,
        INTERRUPT,
        FINISHED
    }

    /**
     * The initializer runs before onCreate. The field stays null when url is empty or cannot be
     * decoded, and that null is what gets downloaded or shared.
     */
    String resolvedUrl = null;

    @Override
    public String fillReportTitle() {
        // No title is given, so reportPaperEnd finds it empty on every pause.
        return null;
    }

}
