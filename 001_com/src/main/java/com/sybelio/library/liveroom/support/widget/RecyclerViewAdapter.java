/*
 * Empty abstract adapter base; subclasses supply every RecyclerView.Adapter method themselves.
 */
package com.sybelio.library.liveroom.support.widget;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

}
