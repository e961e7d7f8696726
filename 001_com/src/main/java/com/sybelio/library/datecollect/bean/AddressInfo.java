/*
 * Holds one address as plain strings (province, city, district, thoroughfare and name), which Gson
 * fills from the matching JSON keys; LocationDeatilData nests it under its geoCoder key. The
 * getters and setters only read and write the fields, without checks, so any field may be null
 * when its key is absent.
 */
package com.sybelio.library.datecollect.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressInfo implements Serializable {

	@SerializedName("province")
	private String province;

	@SerializedName("district")
	private String district;

	@SerializedName("city")
	private String city;

	@SerializedName("thoroughfare")
	private String thoroughfare;

	@SerializedName("name")
	private String name;
	
	public String getCity(){
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}

	public String getThoroughfare() {
		return thoroughfare;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setThoroughfare(String thoroughfare) {
		this.thoroughfare = thoroughfare;
	}

}
