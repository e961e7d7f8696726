/*
 * Backs a RecyclerView that lists pen devices as swipeable rows showing each device's name and
 * address. The row whose address matches the connected device also shows its battery level and,
 * when the device has an update path, an update prompt. The host supplies rows through `setData`
 * and connection state through `setConnectedDevices` and `setBattery`. It hears about connect,
 * disconnect, delete and update taps through `ConnectionInterface`. A row counts as connected
 * purely by matching its address string.
 */
package com.sybelio.yqpen.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.utils.Utils;
import com.sybelio.yqpen.R;
import com.sybelio.yqpen.cache.YQPenDevicesCache;

import java.util.ArrayList;
import java.util.List;

public class YQPenDeviceAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean box = false;
    private Context context;
    private List<YQPenPenDevice> devices = new ArrayList<>();
    /**
     * Null means no device is connected. Each bound row compares its own address against this
     * value.
     */
    private String connectedAddress = null;
    /**
     * Only this device's `updatePath` decides whether the connected row shows the update prompt.
     */
    YQPenPenDevice connectedDevice;

    /**
     * -1 means unknown. While it is -1, the connected row falls back to the device's own `battery`
     * field.
     */
    private int battery = -1;

    ConnectionInterface connectionInterface;
    int timeoutSeconds = 60;
    /**
     * Passed to every holder created in `onCreateViewHolder`. It is set only in the constructor.
     */
    boolean swipeEnabled = false;

    /**
     * The one-argument constructor turns swiping on.
     */
    public YQPenDeviceAdapter(Context context) {
        this(context,true);
    }

    public int getCurrentBattery() {
        return battery;
    }

    public interface ConnectionInterface {
        /**
         * `connect` is true when the tapped row is not the connected device, and false when it is.
         * False asks the host to disconnect.
         */
        void callback(YQPenPenDevice device, boolean connect);

        void deleteDevice(String address);

        void updateDevice();
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // Unwraps the RecyclerView holder into the `SwipeViewHolder` built in
        // `onCreateViewHolder`.
        SwipeViewHolder viewHolder = (SwipeViewHolder) YQPenSwipeMenuViewHolder.getHolder(holder);
        if (pos < devices.size()) {
            YQPenPenDevice device = devices.get(pos);
            viewHolder.macView.setText(device.getAddress());
            // The display name comes from the devices cache, keyed by address, with the device's
            // own name passed in as well.
            viewHolder.nameView.setText(YQPenDevicesCache.getInstance().getPenName(device.getAddress(), device.getName(), false));
            //分隔线条在最后一条的时候隐藏
            viewHolder.divider.setVisibility(pos == devices.size() - 1 ? View.GONE : View.VISIBLE);
            // Holders are recycled, so the update click is cleared first. Otherwise a row reused
            // from the connected one would keep its update action.
            viewHolder.updateLayout.setOnClickListener(null);
            if (connectedAddress != null && connectedAddress.equals(device.getAddress())) {
                //connected
                int batteryValue = battery;
                if (batteryValue == -1 && device.battery == -1) {
                    viewHolder.batteryView.setText("电量 " + "-" + "%");
                } else {
                    if (batteryValue == -1) {
                        batteryValue = device.battery;
                    }
                    viewHolder.batteryView.setText("电量 " + batteryValue + "%");
                }
                // This colour test reads the adapter field, not `batteryValue`. 20 or less,
                // including -1, is shown red; anything higher is green.
                if (battery <= 20) {
                    viewHolder.batteryView.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    viewHolder.batteryView.setTextColor(Color.parseColor("#FF00994D"));
                }
                viewHolder.connectButton.setText("断开连接");
                viewHolder.connectStateLayout.setVisibility(View.VISIBLE);
                viewHolder.connectButton.setVisibility(View.GONE);

                // This branch runs only for the connected row, so checking `connectedDevice` here
                // matches the device being drawn.
                if (connectedDevice != null && !Utils.isStringEmpty(connectedDevice.updatePath)) {
                    viewHolder.tipsIcon.setVisibility(View.VISIBLE);
                    viewHolder.updateIcon.setVisibility(View.VISIBLE);
                    viewHolder.updateLayout.setOnClickListener(view -> {
                        if (connectionInterface != null) {
                            connectionInterface.updateDevice();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                } else {
                    viewHolder.tipsIcon.setVisibility(View.GONE);
                    viewHolder.updateIcon.setVisibility(View.GONE);
                }

            } else {
                //disconnected
                viewHolder.connectButton.setText("连接");
                // Disconnected rows swap the visible controls: the button shows and the state
                // layout hides.
                viewHolder.connectButton.setVisibility(View.VISIBLE);
                viewHolder.connectStateLayout.setVisibility(View.GONE);
            }
            // The connect flag is worked out at tap time from the current `connectedAddress`, not
            // at bind time. A tap on the connected row's state layout therefore asks to
            // disconnect.
            viewHolder.connectStateLayout.setOnClickListener(view -> {
                if (connectionInterface != null) {
                    connectionInterface.callback(device, connectedAddress == null || !connectedAddress.equals(device.getAddress()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            viewHolder.connectButton.setOnClickListener(view -> {
                if (connectionInterface != null) {
                    // The label changes at once as feedback. The next rebind replaces it with "连接"
                    // or hides the button.
                    viewHolder.connectButton.setText("连接中...");
                    connectionInterface.callback(device, connectedAddress == null || !connectedAddress.equals(device.getAddress()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            viewHolder.deleteLayout.setOnClickListener(view -> {
                if (connectionInterface != null) {
                    // The delete callback receives only the address. Removing the row is left to
                    // the host, for example through `setData`.
                    connectionInterface.deleteDevice(device.getAddress());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View backView = LayoutInflater.from(context).inflate(R.layout.yqpen_swipe_menu_view, parent, false);
        View frontView = LayoutInflater.from(context).inflate(R.layout.yqpen_item_bluedevice, parent, false);
        // The back view holds the swipe-menu actions and the front view holds the device row. Both
        // go to the holder along with the swipe flag.
        return new SwipeViewHolder(context, backView, frontView, 2, swipeEnabled).getDragViewHolder();
    }

    public YQPenDeviceAdapter(Context context, boolean swipeEnabled) {
        this.context = context;
        this.swipeEnabled = swipeEnabled;
    }

    public class SwipeViewHolder extends YQPenSwipeMenuViewHolder {
        public TextView nameView;
        public TextView macView;
        public TextView connectButton;
        public TextView batteryView;
        public View connectStateLayout;
        public View divider;
        public View updateIcon;
        public View tipsIcon;
        public View updateLayout,deleteLayout;

        public SwipeViewHolder(Context context, View backView, View frontView, int width, boolean swipeEnable) {
            super(context, backView, frontView, width, swipeEnable);
        }

        @Override
        public void initView(View frontView) {
            nameView = frontView.findViewById(R.id.yqpen_tx_name);
            macView = frontView.findViewById(R.id.yqpen_tx_mac);
            connectButton = frontView.findViewById(R.id.yqpen_tv_connect);
            batteryView = frontView.findViewById(R.id.yqpen_tv_battery);
            connectStateLayout = frontView.findViewById(R.id.yqpen_ll_connect_state);
            divider = frontView.findViewById(R.id.divider);
            updateIcon = frontView.findViewById(R.id.yqpen_iv_update);
            tipsIcon = frontView.findViewById(R.id.yqpen_iv_bbpen_tips);
            updateLayout = frontView.findViewById(R.id.yqpen_update_layout);
            deleteLayout = frontView.findViewById(R.id.delete_layout);
        }
    }

    private void attachContext(Context context) {
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not alter the rows. Null leaves the current rows as they are; an empty list clears them.
     */
    public void setData(List<YQPenPenDevice> data) {
        if (data != null) {
            devices.clear();
            for (YQPenPenDevice device : data) {
                devices.add(device);
            }
            notifyDataSetChanged();
        }
    }

    public void setBox(boolean box) {
        this.box = box;
    }

    /**
     * The battery value is overwritten only when the device reports a known level, so an earlier
     * `setBattery` reading survives a -1. Passing null clears the address but keeps the last
     * battery value. Every row is rebound.
     */
    public void setConnectedDevices(YQPenPenDevice connectedDevice) {
        this.connectedDevice = connectedDevice;
        if (connectedDevice == null) {
            connectedAddress = null;
        } else {
            connectedAddress = connectedDevice.getAddress();
            if (connectedDevice.battery != -1) {
                battery = connectedDevice.battery;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * This does not notify the adapter. The new level appears only after the next bind, such as
     * the one `setConnectedDevices` triggers.
     */
    public void setBattery(int battery){
        this.battery = battery;
    }

    public void setConnectionInterface(ConnectionInterface connectionInterface) {
        this.connectionInterface = connectionInterface;
    }
}
