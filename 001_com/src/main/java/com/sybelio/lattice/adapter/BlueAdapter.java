/*
 * Backs a RecyclerView list of discovered Bluetooth devices, showing each device's name and
 * address in a BlueDeviceholder row. Callers grow the shared device list through addDevice, and
 * the adapter binds rows from that same list. Tapping a row passes that device's name and address
 * to the ConnectionInterface given at construction. The two-argument constructor sets no listener,
 * so taps in that case do nothing.
 */
package com.sybelio.lattice.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.lattice.R;
import com.sybelio.lattice.callback.ConnectionInterface;
import com.sybelio.lattice.holder.BlueDeviceholder;

import java.util.HashMap;
import java.util.List;

public class BlueAdapter extends RecyclerView.Adapter<BlueDeviceholder> {


    int scanTimeout = 60;

    private final Context context;
    ConnectionInterface connectionListener;

    private final List<BluetoothDevice> devices;
    private HashMap<String,Integer> nameIndex;



    /**
     * The caller's list is stored as is, not copied, so changes the caller makes to it show up in
     * the adapter.
     */
    public BlueAdapter(Context context, ConnectionInterface connectionListener,List<BluetoothDevice> devices) {
        this.context = context;
        this.devices = devices;
        this.nameIndex=new HashMap<>();
        this.connectionListener = connectionListener;
    }

    public BlueAdapter(Context context,List<BluetoothDevice> devices) {
        this.context = context;
        this.devices = devices;
    }


    /**
     * Skips devices that are already in the list, as judged by BluetoothDevice equality, and
     * devices with a null name. It returns true only when the device was appended. It does not
     * notify the RecyclerView, so the caller must signal the insertion before the new row appears.
     */
    public boolean addDevice(BluetoothDevice device) {
        if (!devices.contains(device) && device.getName()!=null){
            devices.add(device);
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public BlueDeviceholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlueDeviceholder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_bluedevice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BlueDeviceholder holder, final int position) {
        // This guards against a position past the current list size; when it fails, the row keeps
        // whatever it showed before.
        if (position<devices.size()) {
            BluetoothDevice device = devices.get(position);
            final String address = device.getAddress();
            final String deviceName=device.getName();

            holder.addressText.setText(device.getAddress());
            holder.nameText.setText(device.getName());

            // A recycled holder gets a new listener here, so a tap always reports the device bound
            // most recently.
            holder.itemView.setOnClickListener(new DeviceClickListener(deviceName, address));
        }
    }

    /**
     * Reads the adapter's listener when the tap happens rather than when the row is bound.
     */
    private class DeviceClickListener implements View.OnClickListener {
        final String deviceName;
        final String deviceAddress;
        final BlueAdapter adapter;

        DeviceClickListener(final String deviceName,final String deviceAddress) {
            this.adapter = BlueAdapter.this;
            this.deviceName = deviceName;
            this.deviceAddress = deviceAddress;
        }

        @Override
        public void onClick(View view) {
            if (adapter.connectionListener != null) {
                adapter.connectionListener.callback(deviceName, deviceAddress);
            }
        }
    }

}
