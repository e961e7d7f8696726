/*
 * Gson-mapped card rule with five string values: card, name, pour, roll and supplier. It holds no
 * logic, and nothing in these fields is checked.
 */
package com.sybelio.yqpen.bean;

import com.google.gson.annotations.SerializedName;

public class YQPenCardRules {
	@SerializedName("card")
	private String card;
	@SerializedName("name")
	private String name;
	@SerializedName("pour")
	private String pour;
	@SerializedName("roll")
	private String roll;
	@SerializedName("supplier")
	private String supplier;

	public String getCard() {
		return card;
	}

	public String getName() {
		return name;
	}

	public String getPour() {
		return pour;
	}

	public String getRoll() {
		return roll;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPour(String pour) {
		this.pour = pour;
	}

	public void setRoll(String roll) {
		this.roll = roll;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

}
