/*
 * Sends log lines to CatchLoggerService through intents instead of writing them itself. Enabling
 * the logger starts the service with operation 100 and the log path; from Android O on, it first
 * creates a notification channel and starts the service in the foreground. Disabling stops the
 * service. Each accepted line is timestamped and sent as an operation 102 intent, but only while
 * the start intent is held, so lines logged before enabling or after disabling are dropped.
 */
package com.sybelio.catchlogger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.sybelio.logger.LoggerBase;
import com.sybelio.logger.internal.FlushInfo;
import com.sybelio.logger.internal.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CatchLogger extends LoggerBase{
	private Intent 					serviceIntent			= null;
	private Context					context					= null;
	private String					logPath					= null;
	
	public CatchLogger(Context context, String path){
		this.context = context;
		this.logPath = path;
		this.setEnableLevel(LogLevel.verbose);
	}

	@Override
	public void setEnable(boolean enable) {
		super.setEnable(enable);
		
		if(context != null){
			if(isEnabled()){
				// 开启抓数据服务
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
	        		// 创建服务通知
	                NotificationChannel notificationChannel = new NotificationChannel("17_catch_log_id",
	                        "CatchLoggerService", NotificationManager.IMPORTANCE_LOW);
	                notificationChannel.setLightColor(Color.BLUE);
	                notificationChannel.enableVibration(false);
	                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
	                notificationChannel.setSound(null, null);
	                notificationChannel.setShowBadge(false);
	                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
	                notificationManager.createNotificationChannel(notificationChannel);
	        	}
				serviceIntent = new Intent(context, CatchLoggerService.class);
				serviceIntent.putExtra("operation", 100);
				// A null path is sent as an empty string.
				serviceIntent.putExtra("logger_path",  logPath == null?"":logPath);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
					context.startForegroundService(serviceIntent);
		        }else{
		        	context.startService(serviceIntent);
		        }
			}else{
				if(!isEnabled() && serviceIntent != null){
					context.stopService(serviceIntent);
					serviceIntent = null;
				}
			}
		}
	}
	
	@Override
	protected void write(LogLevel level, String tag, String msg) {
		// Writes only when isBigThan does not rank the enable level above this level. The time is
		// stamped as month-day hour:minute:second:millisecond.
		if (!this.getEnableLevel().isBigThan(level)) {
			if(context != null){
				write(level, new SimpleDateFormat("MM-dd HH:mm:ss:SSS").format(new Date()).toString(), tag, msg);
			}
		}
	}
	
	@Override
	protected void write(LogLevel level, String time, String tag, String msg) {
		// A new intent is sent for each line; the held serviceIntent only shows whether the
		// service was started.
		if(serviceIntent != null){
			// 通过intent写log
			Intent serviceIntent = new Intent(context, CatchLoggerService.class);
			serviceIntent.putExtra("operation", 102);
			serviceIntent.putExtra("loginfo_level", level.getTag());
			serviceIntent.putExtra("loginfo_time", time);
			serviceIntent.putExtra("loginfo_tag", tag);
			serviceIntent.putExtra("loginfo_message", msg);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				context.startForegroundService(serviceIntent);
	        }else{
	        	context.startService(serviceIntent);
	        }
		}
	}

	@Override
	public int flush(FlushInfo flushInfo) {
		// Lines go straight to the service and nothing is buffered here, so flush returns 0.
		return 0;
	}
}
