package com.sybelio.lattice.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.lattice.R;

/**
 * One row of the pen list (item_bluedevice): the pen's address and name.
 */
public class BlueDeviceholder extends RecyclerView.ViewHolder {
    public TextView addressText;
    public TextView nameText;

    public BlueDeviceholder(View itemView) {
        super(itemView);
        addressText = itemView.findViewById(R.id.tx_mac);
        nameText = itemView.findViewById(R.id.tx_name);
    }
}
