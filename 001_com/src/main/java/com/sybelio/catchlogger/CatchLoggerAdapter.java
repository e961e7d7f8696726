/*
 * Backs a list view of captured log lines from a CatchLoggerFilterList, so the rows shown follow
 * the chosen level. New items arrive through addItem, which caps the stored history. Counts, item
 * lookups and row views all read the filter list's current level view. Each row gets a color by
 * its level tag.
 */
package com.sybelio.catchlogger;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.framework.R;
import com.sybelio.logger.internal.LogLevel;

public class CatchLoggerAdapter extends BaseAdapter{
	/**
	 * Text colors by level tag; a tag that matches none of the checks in getView, verbose among
	 * them, uses the default color.
	 */
	private final static String 		COLOR_DEFAULT				= "#333333";
	private final static String 		COLOR_DEBUG					= "#0000FF";
	private final static String 		COLOR_INFO					= "#008000";
	private final static String 		COLOR_WARN					= "#FF6600";
	private final static String 		COLOR_ERROR					= "#FF0000";
	private final static String 		COLOR_SPECIAL				= "#CC0000";
	
	/**
	 * History cap. While the verbose view is selected, the list grows to 201 items; after that,
	 * each new item first removes the oldest.
	 */
	private final static int			MAX_ITEMS					= 200;
	
	private final class ViewHolder {
		public TextView levelView		= null;
		public TextView timeView 		= null;
		public TextView tagView			= null;
		public TextView messageView		= null;
	}
	
	private CatchLoggerFilterList			filterList				= new CatchLoggerFilterList();
	private LayoutInflater					inflater				= null;
	private Context							context					= null;
	
	public CatchLoggerAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * The cap check uses size() of the selected level, while deleteItem(0) removes the oldest item
	 * of the full verbose list. With a narrower level selected, trimming may not happen.
	 * Synchronized so that concurrent adds do not interleave the delete and the add.
	 */
	public synchronized void addItem(CatchLoggerItem item){
		if(item != null){
			// clear old items
			if(filterList.size() > MAX_ITEMS){
				filterList.deleteItem(0);
			}
			filterList.addItem(item);
			notifyDataSetChanged();
		}
	}

    @Override
    public int getCount() {
            return filterList.size();
    }

    @Override
    public Object getItem(int position) {
            return filterList.get(position);
    }

    @Override
    public long getItemId(int position) {
            return position;
    }
    
    public CatchLoggerFilterList getLogFilterList() {
    	return filterList;
    }
    
    /**
     * Changing the level changes what getCount and getView read, so the view is refreshed at once.
     */
    public void setLevel(LogLevel level){
    	filterList.setLevel(level);
    	notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {  

        // Reuses a recycled row and its cached views when one is given, and inflates and caches
        // only for new rows.
        ViewHolder holder = null;  

        if(convertView == null){   
            holder = new ViewHolder();   
            convertView = inflater.inflate(R.layout.framework_log_item, null);
            holder.levelView = (TextView)convertView.findViewById(R.id.framework_log_level);
            holder.timeView  = (TextView)convertView.findViewById(R.id.framework_log_time);
            holder.tagView  = (TextView)convertView.findViewById(R.id.framework_log_tag);
            holder.messageView  = (TextView)convertView.findViewById(R.id.framework_log_message);
            convertView.setTag(holder);   
        }else{   
            holder = (ViewHolder)convertView.getTag();  
        }  
        
        CatchLoggerItem item = filterList.get(position);
        
        holder.levelView.setText(item.getLevel());
        holder.timeView.setText(item.getTime());
        holder.tagView.setText(item.getTag());
        holder.messageView.setText(item.getMessage());
        
        String color = COLOR_DEFAULT;
        // Compares the item's level string with each level's tag, so any unknown or empty tag
        // falls through to the default color.
        if(item.getLevel().equals(LogLevel.debug.getTag())){
        	color = COLOR_DEBUG;
        }else if(item.getLevel().equals(LogLevel.info.getTag())){
        	color = COLOR_INFO;
        }else if(item.getLevel().equals(LogLevel.warn.getTag())){
        	color = COLOR_WARN;
        }else if(item.getLevel().equals(LogLevel.error.getTag())){
        	color = COLOR_ERROR;
        }else if(item.getLevel().equals(LogLevel.special.getTag())){
        	color = COLOR_SPECIAL;
        }
        
        holder.levelView.setTextColor(Color.parseColor(color));
        holder.timeView.setTextColor(Color.parseColor(color));
        holder.tagView.setTextColor(Color.parseColor(color));
        holder.messageView.setTextColor(Color.parseColor(color));
        
        return convertView;
    }

}
