/*
 * Holds one position as latitude and longitude doubles plus a time stamp kept as an unparsed
 * string, all filled by Gson from the matching JSON keys. Coordinates absent from the JSON stay
 * 0.0.
 */
package com.sybelio.library.datecollect.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationInfo implements Serializable {

	@SerializedName("timeStamp")
	private String timeStamp;

	@SerializedName("latitude")
	private double latitude;

	@SerializedName("longitude")
	private double longitude;

	
	public double getLatitude() {
		return latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public String getTimeStamp() {
		return timeStamp;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

}
