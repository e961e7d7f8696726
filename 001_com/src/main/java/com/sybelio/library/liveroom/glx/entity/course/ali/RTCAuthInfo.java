/*
 * Serializable holder for real-time-communication authorization results: a response code, a server
 * value, a channel name, a nested data block and a reference to an RtcEventHandler. The data block
 * holds an app id, user id, nonce, timestamp, key, token and an array of gslb entries, and it
 * nests a TURN username and password. Every field is public and also has plain getters and
 * setters, so callers may use either.
 */
package com.sybelio.library.liveroom.glx.entity.course.ali;

import com.sybelio.library.liveroom.glx.webrtc.base.RtcEventHandler;

import java.io.Serializable;

public class RTCAuthInfo implements Serializable{
	public String channel;
	public int code;
	public int server;
	public RTCAuthInfo_Data data;
	/**
	 * Java serialization of an RTCAuthInfo succeeds only if the handler assigned here is itself
	 * serializable or the field is null.
	 */
	public RtcEventHandler event;
	
	public int getCode() {
		return code;
	}
	public RTCAuthInfo_Data getData() {
		return data;
	}
	public int getServer() {
		return server;
	}
	
	public void setCode(int code) {
		this.code = code;
	}
	public void setData(RTCAuthInfo_Data data) {
		this.data = data;
	}
	public void setServer(int server) {
		this.server = server;
	}


	/**
	 * getGslb returns the stored array itself, not a copy, so changes made through it show up in
	 * this object.
	 */
	public static class RTCAuthInfo_Data implements Serializable{
		public String nonce;
		public String userid;
		public String appid;
		public String key;
		public long timestamp;
		public String[] gslb;
		public String token;
		public RTCAuthInfo_Data_Turn turn;
		
		public String getAppid() {
			return appid;
		}
		public String[] getGslb() {
			return gslb;
		}
		public String getKey() {
			return key;
		}
		public String getNonce() {
			return nonce;
		}
		public long getTimestamp() {
			return timestamp;
		}
		public String getToken() {
			return token;
		}
		public RTCAuthInfo_Data_Turn getTurn() {
			return turn;
		}
		public String getUserid() {
			return userid;
		}
		
		public void setAppid(String appid) {
			this.appid = appid;
		}
		public void setGslb(String[] gslb) {
			this.gslb = gslb;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public void setNonce(String nonce) {
			this.nonce = nonce;
		}
		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public void setTurn(RTCAuthInfo_Data_Turn turn) {
			this.turn = turn;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}

    	public static class RTCAuthInfo_Data_Turn implements Serializable{	
    		public String password;
    		public String username;
    		
    		public String getPassword() {
    			return password;
    		}
    		public String getUsername() {
    			return username;
    		}
    		
    		public void setPassword(String password) {
    			this.password = password;
    		}
			public void setUsername(String username) {
				this.username = username;
			}	
    	}
	}

}
