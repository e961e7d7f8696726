/*
 * Builds an abstract debug settings panel that lets you choose a test account, an API address and
 * a web address from preset spinners, and exposes the addresses the user has typed. The
 * constructor inflates and wires the views first and then loads the parallel string arrays that
 * feed the spinners. Because of this order, the spinner adapters and click handlers all depend on
 * views that already exist. Buttons and selections report to a single optional listener, except
 * clearing data, which acts directly. getWebNames and getWebAddresses are called from the super
 * constructor, before any subclass field initializer runs, so they must not depend on subclass
 * instance fields.
 */
package com.galvevio.biz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.R;
import com.galvevio.common.utils.DataCleanUtil;

import java.lang.reflect.Method;

public abstract class ConfigTestContentView extends FrameLayout {

    /**
     * Callbacks for the panel's actions. onAccountSelected receives the name and the phone number
     * taken from the same index of the two arrays.
     */
    public static interface ConfigTestContentViewListener {
        public void onAccountSelected(String accountName, String phoneNumber);
        public void onButtonOkClick();
        public void onTriggerLocalPatchOnClick();
        public void onOpenRNClick();
        public void onCheckNetClick();
        public void onToastToggleCheck(boolean checked);
    }

    /**
     * A spinner adapter that reports clicks on drop-down rows by position. Because each row
     * handles its own click, the code that owns the spinner has to close the drop-down and set the
     * selection itself.
     */
    private static class SpinnerArrayAdapter extends ArrayAdapter<String> {

        interface OnItemClickedListener {
            void onItemClicked(int position);
        }

        private OnItemClickedListener itemClickListener;

        public SpinnerArrayAdapter(@NonNull Context context, @NonNull String[] objects, @NonNull OnItemClickedListener itemClickListener) {
            super(context, android.R.layout.simple_spinner_item, objects);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.itemClickListener = itemClickListener;
        }

        @NonNull
        @Override
        public View getDropDownView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A new listener is set on every call, because convertView may be a recycled row that
            // still carries the listener of a different position.
            View dropDownView = super.getDropDownView(position, convertView, parent);
            dropDownView.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            itemClickListener.onItemClicked(position);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
            );

            return dropDownView;
        }
    }

    /**
     * The fields are protected so that subclasses can read or adjust the views and arrays after
     * the constructor has filled them.
     */
    protected ScrollView scrollView;

    protected Spinner loginSpinner;
    protected Spinner apiSpinner;
    protected Spinner webSpinner;
    protected EditText apiAddressEdit;
    protected EditText webAddressEdit;
    protected TextView okButton;
    protected TextView localPatchButton;
    protected SwitchCompat toastToggle;
    protected TextView infoText;
    protected RelativeLayout checkNetLayout;
    protected RelativeLayout openRnLayout;
    protected RelativeLayout cleanDataLayout;
    protected TextView apiText;
    protected TextView webText;
    protected FrameLayout toastLayout;

    /**
     * These are parallel arrays: accountNames[i] pairs with phoneNumbers[i], apiNames[i] with
     * apiAddresses[i], and webNames[i] with webAddresses[i]. Each pair must have the same length,
     * or selecting a row can index past the end of the second array.
     */
    protected String[] accountNames;
    protected String[] apiNames;
    protected String[] webNames;


    protected String[] apiAddresses;
    protected String[] phoneNumbers;
    protected String[] webAddresses;

    /**
     * This may be null until setListener is called; every handler checks it before forwarding.
     */
    private ConfigTestContentViewListener listener;

    public ConfigTestContentView(Context context) {
        this(context, null);
    }

    public ConfigTestContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initViews must run first, because initData attaches adapters to spinners that initViews
        // looks up.
        initViews();
        initData();
    }

    protected void initViews() {
        // With a null root the inflated view loses its XML layout params, and addView then gives
        // it FrameLayout's default, which fills the parent in both directions.
        scrollView = (ScrollView) LayoutInflater.from(getContext()).inflate(R.layout.config_test_content_view, null);
        addView(scrollView);
        // findViewById on this view only finds these children because the ScrollView has already
        // been added above.
        loginSpinner = findViewById(R.id.switch_login);
        apiSpinner = findViewById(R.id.switch_api);
        webSpinner = findViewById(R.id.switch_web);
        apiAddressEdit = findViewById(R.id.edit_api);
        webAddressEdit = findViewById(R.id.edit_web);
        okButton = findViewById(R.id.btn_ok);
        localPatchButton = findViewById(R.id.trigger_local_patch);
        toastToggle = findViewById(R.id.toggle_toast);
        infoText = findViewById(R.id.text_info);
        checkNetLayout = findViewById(R.id.layout_check_net);
        openRnLayout = findViewById(R.id.layout_open_rn);
        cleanDataLayout = findViewById(R.id.layout_clean_data);
        infoText.setTextIsSelectable(true);
        apiText = findViewById(R.id.text_api);
        webText = findViewById(R.id.text_web);
        toastLayout = findViewById(R.id.layout_toast);

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonOkClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        localPatchButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTriggerLocalPatchOnClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The toggle reports on click rather than on a checked change, so setCurrentToastToggle's
        // setChecked call does not notify the listener; only user taps do.
        toastToggle.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToastToggleCheck(toastToggle.isChecked());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        checkNetLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckNetClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        openRnLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenRNClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cleanDataLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clearing data ends the app's own process right away, and the listener is not
                // told.
                DataCleanUtil.cleanApplicationData(v.getContext());
                android.os.Process.killProcess(android.os.Process.myPid());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    protected void initData() {

        accountNames = getResources().getStringArray(R.array.account_name);
        apiNames = getResources().getStringArray(R.array.api_name);
        // The web lists come from the subclass, while the account and API lists come from resource
        // arrays.
        webNames = getWebNames();

        apiAddresses = getResources().getStringArray(R.array.api_address);
        phoneNumbers = getResources().getStringArray(R.array.phone_number);
        webAddresses = getWebAddresses();

        loginSpinner.setAdapter(new SpinnerArrayAdapter(getContext(), accountNames, new SpinnerArrayAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // The drop-down is closed before the selection is set, because the row's own click
                // listener stops the spinner from doing either itself.
                detachSpinner(loginSpinner);
                loginSpinner.setSelection(position, false);
                if (listener != null) {
                    // Example: choosing position 2 passes accountNames[2] and phoneNumbers[2].
                    listener.onAccountSelected(accountNames[position], phoneNumbers[position]);
                }
            }
        }));
        apiSpinner.setAdapter(new SpinnerArrayAdapter(getContext(), apiNames, new SpinnerArrayAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                detachSpinner(apiSpinner);
                apiSpinner.setSelection(position, false);
                // The preset only fills the edit field, and the user can still change it
                // afterwards; getApiAddress reads that field.
                apiAddressEdit.setText(apiAddresses[position]);
            }
        }));
        webSpinner.setAdapter(new SpinnerArrayAdapter(getContext(), webNames, new SpinnerArrayAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                detachSpinner(webSpinner);
                webSpinner.setSelection(position, false);
                webAddressEdit.setText(webAddresses[position]);
            }
        }));
    }

    /**
     * This returns whatever is in the edit field, which may match no preset.
     */
    public String getApiAddress() {
        return apiAddressEdit.getText().toString();
    }

    public String getWebAddress() {
        return webAddressEdit.getText().toString();
    }

    /**
     * The account is matched by phone number; if the number is not in phoneNumbers, the spinner
     * keeps its current selection.
     */
    public void setCurrentAccount(String phoneNumber) {
        selectByValue(loginSpinner, phoneNumbers, phoneNumber);
    }

    public void setCurrentApiAddress(String address) {
        selectByValue(apiSpinner, apiAddresses, address);
        // The edit field is always set, even when the address matches no preset and the spinner
        // therefore stays where it was.
        apiAddressEdit.setText(address);
    }

    public void setCurrentInfo(String info) {
        infoText.setText(info);
    }

    public void setCurrentToastToggle(boolean blockingToast) {
        toastToggle.setChecked(blockingToast);
    }

    /**
     * This works like setCurrentApiAddress, but uses the web spinner and webAddresses.
     */
    public void setCurrentWebAddress(String address) {
        selectByValue(webSpinner, webAddresses, address);
        webAddressEdit.setText(address);
    }

    public void setListener(ConfigTestContentViewListener listener) {
        this.listener = listener;
    }

    @NonNull
    protected abstract String[] getWebNames();
    @NonNull
    protected abstract String[] getWebAddresses();

    /**
     * The spinner moves only when the value is found, and setSelection is given false so the
     * change is not animated.
     */
    private void selectByValue(Spinner spinner, String[] values, String currentValue) {
        int index = indexOfValue(values, currentValue);
        if (index != -1) {
            spinner.setSelection(index, false);
        }
    }

    /**
     * This is a linear search that returns the first match, or -1 when there is none. Example: for
     * values [x, y, z], looking up y returns 1.
     */
    private int indexOfValue(String[] values, String value) {
        for (int i = 0; i < values.length; ++i) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    // Closes the open drop-down by invoking the spinner's onDetachedFromWindow reflectively
    private void detachSpinner(Spinner spinner) {
        try {
            // getDeclaredMethod only looks at the runtime class, not its superclasses. If that
            // class does not declare the method, the exception is caught and the drop-down stays
            // open.
            Method method = spinner.getClass().getDeclaredMethod("onDetachedFromWindow");
            method.setAccessible(true);
            method.invoke(spinner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
