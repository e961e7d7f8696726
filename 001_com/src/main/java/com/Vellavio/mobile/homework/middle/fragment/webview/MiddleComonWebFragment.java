/*
 * Serves as the shared base web page for the middle module. It inflates a layout with a header, a
 * loading/error view, a help menu with feedback and refresh entries, and a floating close button,
 * and sets them up from flags kept by the parent class. loadPage checks the URL, the record mode
 * and the network, shows the loading state and then loads the page. showLoadResult swaps between
 * the web view and an error view whose click retries. The header's back button runs back handling.
 * The right button opens nextAction, sends the top-bar callback, or toggles the help menu and logs
 * statistics. createWebView picks a Crosswalk or system web view, each paired with its own JS
 * bridge object.
 */
package com.Vellavio.mobile.homework.middle.fragment.webview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.ImageActivity;
import com.Vellavio.mobile.homework.library.view.StudentToast;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.XWalkCommonWebView;
import com.Vellavio.mobile.homework.middle.Config;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.sybelio.library.framgent.bean.PreviewPicsFromJs;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.Vellavio.mobile.homework.middle.webkit.CommonJsCallNativeInterface;
import com.Vellavio.mobile.homework.middle.webkit.MiddleXWalkJsCallNativeInterface;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.library.xwalk.XWalkManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.webkit.hydra.IHydraWebView;

import java.util.ArrayList;

public class MiddleComonWebFragment extends MiddleAbstarctWebFragment implements View.OnClickListener,
        MiddleCommonHeaderView.OnClickBackListener {

    /**
     * Protected so subclasses can change the header title, colour and listeners after
     * onViewCreated.
     */
    protected MiddleCommonHeaderView headerView;
    protected MiddleCustomErrorInfoView errorView;
    /**
     * Help menu panel, toggled by the header's right button and hidden again after either of its
     * entries is used.
     */
    private LinearLayout homeworkSetLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout refreshLayout;
    private AutoDownloadImgView closeImageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain every id looked up in onViewCreated and the web and fragment
        // group ids returned below.
        return inflater.inflate(R.layout.middle_common_web_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerView = (MiddleCommonHeaderView) view.findViewById(R.id.middle_common_header_title);
        closeImageView = (AutoDownloadImgView) view.findViewById(R.id.middle_close_img_new);
        errorView = (MiddleCustomErrorInfoView) view.findViewById(R.id.middle_common_error_view);
        homeworkSetLayout = (LinearLayout) view.findViewById(R.id.middle_homework_set_layot);
        feedbackLayout = (LinearLayout) view.findViewById(R.id.middle_feedback_icon);
        refreshLayout = (LinearLayout) view.findViewById(R.id.middle_refresh_icon);
        feedbackLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        errorView.setLoadingInfo(getString(R.string.middle_common_load_text));
        errorView.setLoadingInfoColor(Color.BLACK);
        // The right header button is shown when opened from homework with closeHelp set, when the
        // category is "homework", or when showFeedbackIcon is set; otherwise only the left one.
        if ((fromHomework && closeHelp) || Utils.isStringEquals("homework", pageCategory) || showFeedbackIcon) {
            headerView.setLeftRightVisibility(View.VISIBLE, View.VISIBLE);
        } else {
            headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        }
        layoutCloseButton(closeBtnPos, closeImageView);
        // The header is shown only when no floating close button is requested; otherwise
        // closeImageView, placed by layoutCloseButton, takes its role.
        if (!showCloseBtn) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        headerView.setCenterText(title);
        headerView.initView();
        // Registers this fragment last, so a subclass that sets its own listener after calling
        // super replaces this one.
        headerView.setOnClickBackListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.middle_feedback_icon) {
            openOpinionPage();
            homeworkSetLayout.setVisibility(View.GONE);
            StudentStatisticsManager.onEvent("homework", "job_feedback");
        } else if (v.getId() == R.id.middle_refresh_icon) {
            // Reloads the current pageUrl through the full loadPage checks, including the
            // empty-URL and network checks.
            loadPage(pageUrl);
            homeworkSetLayout.setVisibility(View.GONE);
            StudentStatisticsManager.onEvent("homework", "refresh_button");
        }
    }

    @Override
    public void showPhotoBrowser(final String json) {
        if (!isAdded()) {
            return;
        }
        // Builds the Intent and starts the activity on the UI thread, whichever thread made the
        // call.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Malformed JSON or a missing picture list throws and is swallowed by the
                    // catch, so no browser opens.
                    PreviewPicsFromJs previewPics = GsonUtils.getGson().fromJson(json, PreviewPicsFromJs.class);
                    ArrayList<ImageActivity.ImagePagerItem> items = new ArrayList<ImageActivity.ImagePagerItem>();
                    for (PreviewPicsFromJs.PreviewPic pic : previewPics.getPics()) {
                        ImageActivity.ImagePagerItem pagerItem = new ImageActivity.ImagePagerItem();
                        // Each picture URL fills the large, small and plain URL fields alike.
                        pagerItem.largeImageUrl = pic.getUrl();
                        pagerItem.smallImageUrl = pic.getUrl();
                        pagerItem.imageUrl = pic.getUrl();
                        pagerItem.title = pic.getTitle();
                        pagerItem.description = pic.getDesc();
                        items.add(pagerItem);
                    }

                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    intent.putExtra("key_intent_data", items);
                    // The JSON index becomes the page the image browser opens first.
                    intent.putExtra("smblog.extra.begin_postion", previewPics.getIndex());
                    getActivity().startActivity(intent);
                    return;
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onClickBack(int tag) {
        // Tag 0 goes to back handling and tag 1 to the right-hand button; other tags do nothing.
        if (tag == 0) {
            handleBackPress();
        } else if (tag == 1) {
            // nextAction opens a detail page only when no callback is needed; when needCallBack is
            // true, the top-bar info is sent instead, whatever nextAction holds.
            if (!Utils.isStringEmpty(nextAction) && !needCallBack) {
                Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
                intent.putExtra("load_url", nextAction);
                intent.putExtra("key_title", getString(R.string.middle_mall_detail_text));
                startActivity(intent);
            }else if(needCallBack) {
                notifyTopBarInfo();
            }else {
                // When shown, the menu is anchored below the header with a -12dp top margin, so it
                // overlaps the header's lower edge.
                if (homeworkSetLayout.isShown()) {
                    homeworkSetLayout.setVisibility(View.GONE);
                } else {
                    ((RelativeLayout.LayoutParams) homeworkSetLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.middle_common_header_title);

                    ((RelativeLayout.LayoutParams) homeworkSetLayout.getLayoutParams()).topMargin = Utils.dip2px(-12.0F);
                    homeworkSetLayout.setVisibility(View.VISIBLE);
                }

                // With both a subject id and a homework id, both go into the event. Otherwise the
                // event depends on fromWhere, and values other than the two cases log nothing.
                if(subjectId != 0 && !Utils.isStringEmpty(homeworkId)) {
                    StudentStatisticsManager.onEvent("m_gKhrlazC", "ProductdetailDoHk_Help", new String[]{""+ subjectId, homeworkId});
                } else {
                    switch (fromWhere) {
                        case "homework_history":
                            StudentStatisticsManager.onEvent("m_GLRfsgJy", "C_Other_Other_Help_Click", new String[]{"wrong"});
                            break;
                        case "mistakes_notebook":
                            StudentStatisticsManager.onEvent("m_GLRfsgJy", "C_Other_Other_Help_Click", new String[]{"history"});
                            break;
                        default:
                            break;
                    }

                }
            }
        }
    }

    @Override
    protected void loadPage(String pageUrl) {
        // The emptiness check reads the field this.pageUrl, while the load below uses the
        // argument; the error path also reports the field.
        if (Utils.isStringEmpty(this.pageUrl)) {
            StudentToast.getCustomToastDefault("加载的地址为空！").show();
            onLoadError(this.pageUrl);
            errorView.setState(MiddleCustomErrorInfoView.ErrorViewState.ERROR);
            return;
        }
        // In record mode the permission tip is shown and nothing is loaded.
        if (isRecord) {
            showRecordPermissionTip();
            return;
        }
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setLoadingBackground(Color.TRANSPARENT);
        errorView.setState(MiddleCustomErrorInfoView.ErrorViewState.LOADING);
        // The timeout is scheduled before loading starts. When offline, no timeout is scheduled
        // and the error path runs at once.
        if (NetworkUtils.isNetworkAvailable()) {
            scheduleLoadTimeout(pageUrl);
            super.loadPage( pageUrl);
        } else {
            onLoadError( pageUrl);
        }
    }

    @Override
    public void setTitle(String htmlTitle) {
        super.setTitle(htmlTitle);

        // A non-empty page title wins. Otherwise "详情" is used only when no configured title exists
        // and the load failed; for example, an empty title with loadFailed false leaves the
        // configured title, even if it is empty.
        if (!TextUtils.isEmpty(htmlTitle)) {
            headerView.setCenterText(htmlTitle);
        } else {
            if (Utils.isStringEmpty(title) && loadFailed) {
                headerView.setCenterText("详情");
            } else {
                headerView.setCenterText(title);
            }
        }
    }

    @Override
    public void handleBackPress() {
        // When a child back handler exists, back is handed to the child; otherwise the parent's
        // default back runs.
        if (backHandler != null)
            handleChildBack();
        else
            super.handleBackPress();
    }

    @Override
    protected MiddleCommonHeaderView getHeaderView() {
        return headerView;
    }

    @Override
    protected void showLoadResult(boolean success, String errorInfo) {
        // On success the retry click is removed. On failure the web view is hidden, and clicking
        // the error view retries loadPage only while pageUrl is non-empty.
        if (success) {
            errorView.setState(MiddleCustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
            errorView.setBackgroundResource(android.R.color.transparent);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
            errorView.setBackgroundColor(Color.WHITE);
            errorView.applyState(MiddleCustomErrorInfoView.ErrorViewState.ERROR, errorInfo);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isStringEmpty(pageUrl)) {
                        loadPage(pageUrl);
                    }
                }
            });
        }
    }

    @Override
    protected void setFullScreenLoading(boolean loading) {
        if (loading) {
            errorView.setState(MiddleCustomErrorInfoView.ErrorViewState.LOADING);
        } else {
            errorView.setState(MiddleCustomErrorInfoView.ErrorViewState.SUCCESS);
        }
    }

    @Override
    protected void loadPageUrl(String pageUrl) {
        // Shows the raw URL text in the header's center.
        headerView.setCenterText(pageUrl);
    }

    @Override
    protected void setHeaderVisible(boolean isVisible) {
      // Toggles only the floating close image, not headerView.
      closeImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected AbstractJsBridgeWebViewFragment createChildFragment(String url) {
        // Child pages reuse this same class, so they get the same header, error view and web view
        // choice.
        return new MiddleComonWebFragment();
    }

    @Override
    protected int getFragmentGroupId() {
        return R.id.middle_fragment_group;
    }

    @Override
    protected IHydraWebView createWebView(String url) {
        IHydraWebView webView;
        Object jsObject;
        // Crosswalk is used only when it is enabled for fromWhere and the url argument is exactly
        // "crosswalk"; any real URL takes the system web view.
        if (XWalkManager.isXWalkEnabledFor(getActivity(), fromWhere) && Utils.isStringEquals(url, "crosswalk")) {
            webView = new XWalkCommonWebView(getActivity(), null);
            jsObject = new MiddleXWalkJsCallNativeInterface(this);
            if(Config.isDebugMode()){
                YQZYToast.getCustomToast("新内核").show();
            }
        } else {
            webView = new CommonWebView(getActivity(), null);
            jsObject = new CommonJsCallNativeInterface(this);
            if(Config.isDebugMode()){
                YQZYToast.getCustomToast("系统内核").show();
            }
        }
        // Each web view gets the bridge object created for its own type, so JS calls reach this
        // fragment through either path.
        webView.setJsInterface(jsObject);
        return webView;
    }

    @Override
    protected int getWebGroupId() {
        return R.id.middle_web_group;
    }
}
