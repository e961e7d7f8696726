/*
 * Runs a network diagnosis against one chosen host and shows the growing log on screen, letting
 * the user switch between several host "lines". On creation, initView builds lineDataList from
 * intent extras or defaults and immediately diagnoses a first host through startDiagnosis, which
 * hands the host to an LDNetDiagnoService with this activity as its listener. Log updates are
 * posted to the result view as they arrive; the finish callback clears isChecking and shows the
 * line button again. That button opens BottomDialogFragment over lineDataList, and a tap there
 * comes back through onItemClick to start a new diagnosis on the chosen line's host. The share
 * button draws the window into a bitmap for shareAction.
 */
package com.sybelio.library.checknetwork;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.library.checknetwork.check.CheckNetworkManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.Utils;
import com.yqnet.LDNetDiagnoService.LDNetDiagnoListener;
import com.yqnet.LDNetDiagnoService.LDNetDiagnoService;

import java.util.ArrayList;
import java.util.List;

public class CheckNetWorkDiagnoActivity extends MyBaseActivity implements View.OnClickListener, LDNetDiagnoListener, OnItemClickListener
{
    /**
     * Intent extra keys: TAG_HOST lines replace the whole default list, TAG_ADD_HOST is read only
     * when TAG_HOST is missing or empty, and TAG_TITLE sets the header text.
     */
    public static final String                             TAG_ADD_HOST       = "addHost";
    public static final String                             TAG_HOST           = "host";
    public static final String                             TAG_TITLE          = "title";
    public static String                                   DEFAULT_HOST       = "www.homework-portal.example";
    protected String                                       apiHost            = "api.homework-portal.example";
    /**
     * Several hosts share the single resource line, so each diagnosis of that line picks one of
     * them at random.
     */
    protected String[]                                     resourceHosts      = CheckNetUtils.staticSourceHosts;
    // 诊断是否进行中的标志
    protected boolean                                      isChecking         = false;
    protected TextView                                     headerLeftButton;
    protected TextView                                     headerRightButton;
    protected TextView                                     headerShareButton;
    protected TextView                                     headerTitle;
    protected TextView                                     resultText;
    protected FragmentManager                              fragmentManager;
    protected LDNetDiagnoService                           diagnoService;
    protected List<LineData>                               lineDataList       = new ArrayList<LineData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void startDiagnosis(String domain) {
        /** 已有任务,取消掉 */
        if (diagnoService != null && !diagnoService.isCancelled()) {
            diagnoService.cancel(true);
        }
        // 生成执行诊断的service
        headerRightButton.setVisibility(View.GONE);
        isChecking = true;
        resultText.setText("");
        // Most identifying arguments are left empty; only the app version, the device id, the host
        // to test and this activity as listener are supplied.
        diagnoService = new LDNetDiagnoService(this.getApplicationContext(),
                                               "",
                                               Utils.getVersionName(this),
                                               DeviceInfoManager.getDeviceInfo().getDeviceId(),
                                               domain,
                                               "",
                                               "",
                                               "",
                                               "",
                                               this);
        /** 设置是否使用JNIC异步追踪 */
        diagnoService.setIfUseJNICTrace(true);
        diagnoService.execute();
    }

    protected void initView() {
        setContentView(R.layout.network_check_network_diagno_activity);
        headerLeftButton = (TextView) findViewById(R.id.network_check_common_header_left_button);
        headerRightButton = (TextView) findViewById(R.id.network_check_common_header_right_button);
        headerShareButton = (TextView) findViewById(R.id.network_check_common_header_share_button);
        headerTitle = (TextView) findViewById(R.id.network_check_common_header_center_title);
        resultText = (TextView) findViewById(R.id.network_check_start_result);
        headerRightButton.setText("线路");
        headerRightButton.setVisibility(View.VISIBLE);
        headerRightButton.setTextColor(0xff000000);
        headerShareButton.setText("分享");
        headerShareButton.setVisibility(View.GONE);
        headerShareButton.setTextColor(0xff000000);
        String title = getIntent().getStringExtra(TAG_TITLE);
        if (TextUtils.isEmpty(title)) {
            title = "网络诊断";
        }
        headerTitle.setText(title);
        headerLeftButton.setOnClickListener(this);
        headerRightButton.setOnClickListener(this);
        headerShareButton.setOnClickListener(this);
        fragmentManager = getFragmentManager();
        ArrayList<CheckNetInfo> hosts = getIntent().getParcelableArrayListExtra(TAG_HOST);
        ArrayList<CheckNetInfo> addHost = getIntent().getParcelableArrayListExtra(TAG_ADD_HOST);
        //外部是否自定义线路检测
        if (hosts == null || hosts.size() == 0) {//默认检测
            startDiagnosis(DEFAULT_HOST);
            lineDataList.add(new LineData("线路-WWW", DEFAULT_HOST));
            lineDataList.add(new LineData("线路-RESOURCE", resourceHosts));
            lineDataList.add(new LineData("线路-API", apiHost));
            // Without TAG_ADD_HOST, extra lines come from CheckNetworkManager's domains, each
            // titled with its own host and skipped if it equals the default, API or any resource
            // host. With TAG_ADD_HOST present, only its entries are added, and a non-empty list
            // starts a second diagnosis that cancels the default one.
            if (addHost == null) {
                for (int i = 0; i < CheckNetworkManager.getDomains().size(); i++) {
                     String host = CheckNetworkManager.getDomains().get(i);
                    if (!host.equals(DEFAULT_HOST) && !host.equals(apiHost)) {
                        boolean isResource = false;
                        for (String resHost : resourceHosts) {
                            if (host.equals(resHost)) {
                                isResource = true;
                                break;
                            }
                        }
                        if (!isResource) {
                            LineData lineData = new LineData(host, host);
                            lineDataList.add(lineData);
                        }
                    }
                }
            } else {
                for (int i = 0; i < addHost.size(); i++) {
                    CheckNetInfo checkNetInfo = addHost.get(i);
                    if (i == 0) {//进入后第一条自动检测
                        startDiagnosis(checkNetInfo.getHost());
                    }
                    lineDataList.add(new LineData(checkNetInfo.getTitle(), checkNetInfo.getHost()));
                }
            }
        } else {
            // A caller-supplied list is used as is, and its first entry is diagnosed on entry.
            for (int i = 0; i < hosts.size(); i++) {
                CheckNetInfo checkNetInfo = hosts.get(i);
                if (i == 0) {//进入后第一条自动检测
                    startDiagnosis(checkNetInfo.getHost());
                }
                lineDataList.add(new LineData(checkNetInfo.getTitle(), checkNetInfo.getHost()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.network_check_common_header_right_button) {
            // The dialog is handed the live lineDataList and this activity as listener, so a
            // tapped row maps straight back to a list index.
            if (!isChecking) {
                BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
                bottomDialogFragment.setItems(lineDataList);
                bottomDialogFragment.show(fragmentManager, BottomDialogFragment.class.getName());
                bottomDialogFragment.setOnClickListener(this);
            } else {
                Toast.makeText(this, "正在检测中,请稍后...", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.network_check_common_header_left_button) {
            finish();
        } else if (v.getId() == R.id.network_check_common_header_share_button) {
            shareScreenshot();
        }
    }

    @Override
    public void OnNetDiagnoFinished(String log) {
        // Clearing the flag here is what lets the line dialog open again.
        isChecking = false;
        headerRightButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnNetDiagnoUpdated(CharSequence log) {
        // The update is posted to the result view rather than applied directly, so the append runs
        // on the UI thread in arrival order.
        resultText.post(new updateResultRunnable(log));
    }

    public class updateResultRunnable implements Runnable {
        CharSequence text;

        public updateResultRunnable(CharSequence text) {
            this.text = text;
        }

        @Override
        public void run() {
            // The null check guards a runnable that runs before initView has set the view;
            // requestFocus follows each append.
            if (resultText != null) {
                resultText.append(text);
                resultText.requestFocus();
            }
        }
    }

    public static class BottomDialogFragment extends DialogFragment
    {
        private List<LineData> items;
        private OnItemClickListener itemClickListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // After the fragment is rebuilt by the framework, setItems and setOnClickListener have
            // not been called, so items and the listener are taken back from the hosting activity.
            if (items == null && getActivity() instanceof CheckNetWorkDiagnoActivity) {
                CheckNetWorkDiagnoActivity activity = (CheckNetWorkDiagnoActivity) getActivity();
                items = activity.lineDataList;
                itemClickListener = activity;
            }
            final Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View contentView = getActivity().getLayoutInflater().inflate(R.layout.network_diagno_host_dialog, null);
            ListView listView = (ListView) contentView.findViewById(R.id.network_diagno_list);
            ArrayAdapter<LineData> adapter = new CustomAdapter(getActivity(), items);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener receives only the row position, then the dialog closes whether
                    // or not a listener is set.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                    dismiss();
                }
            });

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            Window window = dialog.getWindow();
            // A transparent background and bottom gravity at full width make the dialog a bottom
            // sheet.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is derived from the row count: 55 dp per row plus 10, passed to Utils.dip2px;
            // with the three default lines that is 3 * 55 + 10 = 175.
            params.height = Utils.dip2px(items.size() * 55 + 10);
            window.setAttributes(params);
            return dialog;
        }

        public void setItems(List<LineData> items) {
            this.items = items;
        }

        public void setOnClickListener(OnItemClickListener clickListener) {
            this.itemClickListener = clickListener;
        }
    }

    private static class CustomAdapter extends ArrayAdapter<LineData>
    {
        public CustomAdapter(Context context, List<LineData> items) {
            // Resource id 0 is passed because getView inflates its own row layout and never uses
            // the adapter's resource.
            super(context, 0, items);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused; only a missing one is inflated, and its text is reset
            // for every position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.network_diagno_host_item, parent, false);
            }

            LineData item = getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.network_diagno_line);
            textView.setText(item.title);
            return convertView;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes lineDataList, the same list the dialog shows, and getHost decides
        // which host of that line is tested.
        startDiagnosis(lineDataList.get(position).getHost());
    }

    class LineData
    {
        public LineData(String title, String host) {
            this.title = title;
            // A single host is wrapped in a one-element array so both constructors share the same
            // random pick in getHost.
            this.hosts = new String[] { host };
        }

        public LineData(String title, String[] hosts) {
            this.title = title;
            this.hosts = hosts;
        }

        String   title;
        String[] hosts;

        public String getHost() {
            // Math.random() is in [0, 1), so the floored product is always a valid index when
            // hosts is non-empty; with 3 hosts and 0.7 the product 2.1 becomes index 2.
            return hosts[(int) (Math.random() * hosts.length)];
        }
    }

    /**
     * Gets the screenshot bitmap; shareScreenshot recycles it as soon as this returns, so an
     * override must use it before returning and not keep it.
     */
    public void shareAction(Bitmap bitmap) {

    }

    private void shareScreenshot() {
        Bitmap screenBitmap = null;
        try {
            View rootview = getWindow().getDecorView().getRootView();
            // The bitmap matches the root view's current size; ARGB_8888 uses 4 bytes per pixel,
            // e.g. 1080 x 1920 needs about 8 MB.
            screenBitmap = Bitmap.createBitmap(rootview.getWidth(), rootview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenBitmap);
            rootview.draw(canvas);
            shareAction(screenBitmap);
        } catch (Throwable e) {
            //ignore
            if (screenBitmap == null) {
                return;
            }
        }
        // Recycling runs after both success and a failure after creation, freeing the pixel memory
        // even when shareAction throws.
        try {
            screenBitmap.recycle();
        } catch (Throwable e) {
            //ignore
        }
    }
}
