/*
 * List adapter over ScanActivity.devices, drawing one row per device with its address and name.
 * Every call to getView inflates a new row and attaches a ScanActivity$5$1 that selects that
 * device. It also attaches a ScanActivity$5$2 to a sleep-time button, which is shown only for the
 * selected device. getCount reads the live list, so whoever changes it must call
 * notifyDataSetChanged, as the rescan button and the discovery callback do.
 */
package com.sybelio.lattice.activity;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.lattice.R;

class ScanActivity$5 extends BaseAdapter {
    final ScanActivity activity;

    ScanActivity$5(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity.mContext);
        // Inflated with attachToRoot false, since the ListView adds the row itself.
        View v = inflater.inflate(R.layout.item_bluedevice, parent, false);

        final BluetoothDevice device = activity.devices.get(position);

        String sa = " scan###"+"onBindViewHolder "+ activity.devices.get(position).getName() ;

        final String deviceAddress = device.getAddress();
        final String deviceName = device.getName();

        TextView tx_mac = (TextView) v.findViewById(R.id.tx_mac);
        TextView tx_name = (TextView) v.findViewById(R.id.tx_name);
        final TextView btn_sleep = (TextView) v.findViewById(R.id.btn_sleeptime);

        sa = " scan###"+"onBindViewHolder11 "+ activity.devices.get(position).getName() ;

        tx_mac.setText(device.getAddress());
        tx_name.setText(device.getName());

        v.setOnClickListener(new ScanActivity$5$1(this, deviceName, deviceAddress));

        // deviceAddress starts empty and changes only when a row is clicked, so until then every
        // row hides the button.
        if (activity.deviceAddress.equals(deviceAddress)) {
            btn_sleep.setVisibility(View.VISIBLE);
        } else {
            btn_sleep.setVisibility(View.GONE);
        }

        btn_sleep.setOnClickListener(new ScanActivity$5$2(this));

        sa = " scan###"+"onBindViewHolder22 "+ activity.devices.get(position).getName() ;

        return v;
    }
}
