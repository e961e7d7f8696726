/*
 * Shows a bottom dialog that asks the user to confirm closing a tip, with a close button and a
 * cancel button. A caller sets a CloseTipeListener through setmCloseTipeListener before the user
 * taps. onViewCreated wires both buttons to onClick, which calls the listener only for the close
 * button and dismisses the dialog for either button. The lifecycle overrides run the normal
 * fragment behavior first and then report each event to the analytics helper.
 */
package com.sybelio.yqpen.ui;

import android.graphics.Color;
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
import com.sybelio.yqpen.R;

public class YQPenTipCloseBottomDialog extends DialogFragment implements View.OnClickListener {

    public interface CloseTipeListener {
        void onClose();
    }

    /**
     * Optional; when it is null, the close button only dismisses the dialog.
     */
    private CloseTipeListener closeListener;

    private TextView cancelView;
    private TextView closeView;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The close button notifies the listener before dismiss is requested. Any view id other
        // than the two buttons does nothing here and is only tracked.
        if (v.getId() == R.id.yqpen_tv_close) {
            if (closeListener != null) {
                closeListener.onClose();
            }
            dismiss();
        } else if (v.getId() == R.id.yqpen_tv_cancel) {
            dismiss();
        }
        // Runs for every click, including ids that neither branch matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate because setStyle must be called before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YQPenBottomFullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.yqpen_tip_close_bottom_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On API 19 and below, the window is stretched to the full display width and keeps the
        // height from its current layout attributes. For example, a display 720 pixels wide gives
        // a dialog 720 pixels wide.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getDialog().getWindow().setNavigationBarColor(Color.parseColor("#80000000"));
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain both ids, or the setOnClickListener calls below throw a
        // NullPointerException.
        cancelView = view.findViewById(R.id.yqpen_tv_cancel);
        closeView = view.findViewById(R.id.yqpen_tv_close);
        cancelView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Call this before the dialog is shown; it replaces any earlier listener, and passing null
     * clears it.
     */
    public void setmCloseTipeListener(CloseTipeListener closeTipeListener) {
        this.closeListener = closeTipeListener;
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
}
