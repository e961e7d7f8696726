/*
 * Holds one captured log line as four strings, each starting empty. Every setter, and so the
 * constructor, ignores null and keeps the previous value, so the getters never return null. For
 * example, new CatchLoggerItem(null, "t", null, "m") keeps level and tag empty.
 */
package com.sybelio.catchlogger;

public class CatchLoggerItem {
	private String							level					= "";
	private String							time					= "";
	private String							tag						= "";
	private String							message					= "";
	
	public CatchLoggerItem(String level, String time, String tag, String message){
		this.setAll(level, time, tag, message);
	}
	
	public String getLevel() {
		return level;
	}

	public String getMessage() {
		return message;
	}

	public String getTag() {
		return tag;
	}

	public String getTime() {
		return time;
	}
	
	public void setAll(String level, String time, String tag, String message){
		setLevel(level);
		setTime(time);
		setTag(tag);
		setMessage(message);
	}
	
	public void setLevel(String level) {
		if(level != null){
			this.level = level;
		}
	}

	public void setMessage(String message) {
		if(message != null){
			this.message = message;
		}
	}

	public void setTag(String tag) {
		if(tag != null){
			this.tag = tag;
		}
	}

	public void setTime(String time) {
		if(time != null){
			this.time = time;
		}
	}
}
