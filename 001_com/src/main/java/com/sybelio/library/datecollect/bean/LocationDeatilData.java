/*
 * Bundles the result of one location lookup for Gson: a LocationInfo with coordinates and time
 * stamp, an AddressInfo under the geoCoder key, and an int errorCode. Parts missing from the JSON
 * stay null, and errorCode stays 0.
 */
package com.sybelio.library.datecollect.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationDeatilData implements Serializable {

	@SerializedName("geoCoder")
	private AddressInfo geoCoder;

	@SerializedName("location")
	private LocationInfo location;

	@SerializedName("errorCode")
	private int errorCode;

	public int getErrorCode() {
		return errorCode;
	}

	public AddressInfo getGeoCoder() {
		return geoCoder;
	}

	public LocationInfo getLocation() {
		return location;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setGeoCoder(AddressInfo geoCoder) {
		this.geoCoder = geoCoder;
	}

	public void setLocation(LocationInfo location) {
		this.location = location;
	}

}
