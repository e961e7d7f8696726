/*
 * Indexes captured log items by level. Every item goes into the verbose list, and an item of any
 * other level also goes into that level's list, so the verbose list holds the full history in
 * arrival order. get and size read the list of the selected level and fall back to verbose when no
 * list exists for it.
 */
package com.sybelio.catchlogger;

import com.sybelio.logger.internal.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatchLoggerFilterList {
	private LogLevel										level					= LogLevel.verbose;
	private Map<LogLevel, List<CatchLoggerItem>>			 itemsByLevel			= new HashMap<LogLevel, List<CatchLoggerItem>>();
	
	public CatchLoggerFilterList(){
		for(LogLevel level:LogLevel.values()){
			itemsByLevel.put(level, new ArrayList<CatchLoggerItem>());
		}
	}
	
	// add item to map
	public void addItem(CatchLoggerItem item){
		LogLevel level = LogLevel.getLogLevelByTag(item.getLevel());
		
		itemsByLevel.get(LogLevel.verbose).add(item);
		
		if(level != LogLevel.verbose){
			itemsByLevel.get(level).add(item);
		}
	}

	
	// delete item from map
	public void deleteItem(int p){
		
		if(itemsByLevel.get(LogLevel.verbose).size() > p){
			String level = itemsByLevel.get(LogLevel.verbose).get(p).getLevel();
			
			itemsByLevel.get(LogLevel.verbose).remove(p);
			// verbose items are stored only once
			LogLevel itemLevel = LogLevel.getLogLevelByTag(level);
			if(itemLevel != LogLevel.verbose){
				// Removing index 0 of the level list matches the removed item only when p is 0,
				// because the oldest item overall is then also the oldest of its own level.
				itemsByLevel.get(itemLevel).remove(0);
			}
		}
	}
	
	public CatchLoggerItem get(int p) {
		if(itemsByLevel.get(level) != null){
		  return itemsByLevel.get(level).get(p);
		}else{
			return itemsByLevel.get(LogLevel.verbose).get(p);
		}
	}
	
	public List<CatchLoggerItem> getLogListByLevel(LogLevel level){
		return itemsByLevel.get(level);
	}
	
	public void setLevel(LogLevel level) {
		this.level = level;
	}
	
	// get size
	public int size(){
		if(itemsByLevel.get(level) != null){
			return itemsByLevel.get(level).size();
		}
		else{
			return itemsByLevel.get(LogLevel.verbose).size();
		}
	}
}
