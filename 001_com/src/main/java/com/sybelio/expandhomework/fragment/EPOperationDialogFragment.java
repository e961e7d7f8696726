/*
 * Bottom dialog offering two actions plus cancel. Callers put the row texts in the arguments
 * Bundle under TOP_CONTENT_KEY and BOTTOM_CONTENT_KEY; onCreate applies the dialog style,
 * onCreateView inflates the layout and onViewCreated wires the views through initViews. Tapping
 * the top or bottom row notifies the SelectListener and then dismisses; tapping cancel or the root
 * view only dismisses. Every click and several lifecycle events are forwarded to
 * SensorsDataAutoTrackHelper for analytics.
 */
package com.sybelio.expandhomework.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.expandhomework.R;
import com.sybelio.utils.Utils;

public class EPOperationDialogFragment extends DialogFragment  implements View.OnClickListener{

    public static final String TOP_CONTENT_KEY = "key_top_content";
    public static final String BOTTOM_CONTENT_KEY = "key_bottom_content";

    /**
     * These views are assigned in initViews and stay null until onViewCreated has run.
     */
    TextView topView;
    TextView bottomView;
    TextView cancelView;
    View rootView;

    /**
     * Optional; when null, the two choices just dismiss. It is a plain field, not saved in the
     * arguments, so a fragment recreated by the system starts without one.
     */
    SelectListener listener;

    private void initViews(View view) {
        topView = (TextView) view.findViewById(R.id.tvTop);
        bottomView = (TextView) view.findViewById(R.id.tvBottom);
        cancelView = (TextView) view.findViewById(R.id.tvCancel);
        rootView = view.findViewById(R.id.rootView);
        // The arguments must be set, since the Bundle is dereferenced directly. A missing or empty
        // text keeps whatever the layout already shows in that row.
        Bundle bundle = getArguments();
        String topStr = bundle.getString(TOP_CONTENT_KEY);
        String bottomStr = bundle.getString(BOTTOM_CONTENT_KEY);
        if(!Utils.isStringEmpty(topStr)){
            topView.setText(topStr);
        }
        if(!Utils.isStringEmpty(bottomStr)){
            bottomView.setText(bottomStr);
        }
        topView.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initViews.
        if(v == topView){
            if(listener != null){
                listener.onSelectTop();
            }
            // The listener runs before dismiss, so it still sees an attached fragment.
            dismiss();
        }else if(v == bottomView){
            if(listener != null){
                listener.onSelectBottom();
            }
            dismiss();
        }else if(v == cancelView){
            dismiss();
        }else if(v == rootView){
            dismiss();
        }
        // Tracking runs for every click, including one that matches none of the four views.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for it to take effect.
        setStyle(STYLE_NORMAL, R.style.EP_BottomFullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ep_operation_dialog, container, false);
    }



    @Override
    public void onStart() {
        super.onStart();
        // On API 19 and below, the window is widened to the full screen width, keeps its current
        // height and gets its background color. On newer versions the style alone decides the
        // size.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
            getDialog().getWindow().setBackgroundDrawableResource(R.color.ep_notification_dialog_bg);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        // Tracking is called after initViews, once the view is fully wired.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public interface SelectListener{
        void onSelectTop();
        void onSelectBottom();
    }

    /**
     * The listener is read at click time, so it can be set at any point before a tap.
     */
    public void setListener(SelectListener listener){
        this.listener = listener;
    }
}
