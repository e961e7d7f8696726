/*
 * Shows a single-choice dialog for picking which log level to view. Builder inflates the layout,
 * maps each level to its radio image, routes all six row clicks to one listener and sets the
 * window to nine tenths of the display width. On show, the callback's onCreate supplies the level
 * to mark. A row click records the new level, redraws the marks, passes the level to
 * callback.onClick and closes the dialog.
 */
package com.sybelio.catchlogger;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.framework.R;
import com.sybelio.logger.internal.LogLevel;

import java.util.HashMap;
import java.util.Map;

public class CatchLoggerFilterDialog extends Dialog {
	/**
	 * show and each click call this without a null check, so the Builder must be given a non-null
	 * callback.
	 */
	private Callback									callback				= null;
	private Builder										builder					= null;
	private LogLevel									selectedLevel			= LogLevel.verbose;
	/**
	 * Filled by Builder.initView; updateSelection walks this map to mark the chosen level.
	 */
	private Map<LogLevel, ImageView>					levelImages				= new HashMap<LogLevel, ImageView>();
	private RatioButtonOnClickListener					clickListener			= new RatioButtonOnClickListener();
	
	/**
	 * onCreate returns the level to mark each time the dialog is shown; onClick receives the level
	 * the user picks.
	 */
	public static interface Callback {
		public LogLevel onCreate();
		public void onClick(LogLevel level);
	}
	
	public static class Builder {
		private CatchLoggerFilterDialog   					dialog				= null;
		private Context										context				= null;
		private Callback 									callback			= null;
		
		/**
		 * The dialog is built right away, so setType and show can be called on the result with no
		 * further setup.
		 */
		public Builder(Context context, Callback callback) 
		{
			this.context = context;
			this.callback = callback;
			initView();
		}
		
		protected void initView() 
		{
			Context context = this.context;
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The constructor is private, so outside code can obtain this dialog only through a
			// Builder.
			dialog = new CatchLoggerFilterDialog(context, R.style.framework_dialog);
			dialog.callback = callback;
			dialog.builder = this;
			
			View layout = mInflater.inflate(R.layout.framework_filter_dialog, null);
			dialog.setContentView(layout);
			
			dialog.levelImages.put(LogLevel.verbose, (ImageView)layout.findViewById(R.id.framework_list_item_verbose_button));
			dialog.levelImages.put(LogLevel.debug, (ImageView)layout.findViewById(R.id.framework_list_item_debug_button));
			dialog.levelImages.put(LogLevel.info, (ImageView)layout.findViewById(R.id.framework_list_item_info_button));
			dialog.levelImages.put(LogLevel.warn, (ImageView)layout.findViewById(R.id.framework_list_item_warn_button));
			dialog.levelImages.put(LogLevel.error, (ImageView)layout.findViewById(R.id.framework_list_item_error_button));
			dialog.levelImages.put(LogLevel.special, (ImageView)layout.findViewById(R.id.framework_list_item_special_button));
			
			
			layout.findViewById(R.id.framework_list_item_verbose_layout).setOnClickListener(dialog.clickListener);
			layout.findViewById(R.id.framework_list_item_debug_layout).setOnClickListener(dialog.clickListener);
			layout.findViewById(R.id.framework_list_item_info_layout).setOnClickListener(dialog.clickListener);
			layout.findViewById(R.id.framework_list_item_warn_layout).setOnClickListener(dialog.clickListener);
			layout.findViewById(R.id.framework_list_item_error_layout).setOnClickListener(dialog.clickListener);
			layout.findViewById(R.id.framework_list_item_special_layout).setOnClickListener(dialog.clickListener);
			
			
			// Clears the title background and puts the light frame drawable on the main layout.
			layout.findViewById(R.id.framework_filter_dialog_title_layout).setBackgroundDrawable(null);
			layout.findViewById(R.id.framework_filter_dialog_main_layout).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			layout.findViewById(R.id.framework_filter_dialog_main_layout).setBackgroundResource(R.drawable.framework_dialog_full_holo_light);
			
			// Width is nine tenths of the display width, cut to an int: a 1080-pixel display gives
			// 972.
			Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			double d = display.getWidth();
			lp.width = (int) (d * 9.0 / 10.0);
			dialog.getWindow().setAttributes(lp);
		}
		
	    /**
	     * Sets the window type before show; does nothing if no dialog was built.
	     */
	    public Builder setType(int type) {
	    	if (dialog != null) {
	    		dialog.getWindow().setType(type);
	    	}
	    	return this;
	    }
		
		public CatchLoggerFilterDialog show() {
			if (dialog != null) {
				dialog.show();
			}
			return dialog;
		}
		
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void show() {
		// Asks the callback for the current level on every show, so the marks match the level
		// chosen elsewhere since the last time the dialog was shown.
		selectedLevel = callback.onCreate();
		updateSelection();
		super.show();
	}
	
	private CatchLoggerFilterDialog(Context context) {
		super(context);
	}
	
	private CatchLoggerFilterDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Every mapped image is reset, so only the image of selectedLevel shows the selected drawable.
	 */
	void updateSelection() {
		for (Map.Entry<LogLevel, ImageView> entry : levelImages.entrySet()) {
			if (entry.getKey() == selectedLevel) {
				entry.getValue().setImageResource(R.drawable.framework_ratio_button_selected);
			} else {
				entry.getValue().setImageResource(R.drawable.framework_ratio_button_normal);
			}
		}
	}
	
	protected class RatioButtonOnClickListener implements View.OnClickListener {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// A click from any other view leaves selectedLevel unchanged but still reports it and
			// closes the dialog.
			if (v.getId() == R.id.framework_list_item_verbose_layout) {
				selectedLevel = LogLevel.verbose;
			} else if (v.getId() == R.id.framework_list_item_debug_layout) {
				selectedLevel = LogLevel.debug;
			} else if (v.getId() == R.id.framework_list_item_info_layout) {
				selectedLevel = LogLevel.info;
			} else if (v.getId() == R.id.framework_list_item_warn_layout) {
				selectedLevel = LogLevel.warn;
			} else if (v.getId() == R.id.framework_list_item_error_layout) {
				selectedLevel = LogLevel.error;
			} else if (v.getId() == R.id.framework_list_item_special_layout) {
				selectedLevel = LogLevel.special;
			}
			
			updateSelection();
			callback.onClick(selectedLevel);
			dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}
}
