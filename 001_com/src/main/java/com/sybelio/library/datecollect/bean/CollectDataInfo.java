/*
 * Carries one collection rule set that Gson reads from JSON: whether to collect, a frequency, a
 * network switch, begin and end times, a sampling rate and a list of forced collection rules. The
 * fixed serialVersionUID keeps stored copies readable as long as the fields keep their names and
 * types. equals compares the settings by value.
 */
package com.sybelio.library.datecollect.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CollectDataInfo implements Serializable {

	private static final long serialVersionUID = -6623320282993740791L;

	/**
	 * 采集频率
	 */
	@SerializedName("collect_frequency")
	private int collect_frequency;

	/**
	 * 是否采集
	 */
	@SerializedName("collect_flag")
	private boolean collect_flag;

	@SerializedName("network_switch")
	private boolean network_switch;

	/**
	 * 开始时间
	 */
	@SerializedName("collect_begin_time")
	private String collect_begin_time;

	/**
	 * 结束时间
	 */
	@SerializedName("collect_end_time")
	private String collect_end_time;

	/**
	 * 采样率
	 */
	@SerializedName("rate")
	private int rate = 0;

	/**
	 * 强制采集规则
	 */
	@SerializedName("force_collect_rule")
	private List<String> force_collect_rule;

	/**
	 * Two rule sets are equal when collect_flag, network_switch, collect_frequency and rate all
	 * match, and the begin and end times each match. For the times, null and "" count as the same
	 * value, since TextUtils.isEmpty treats both as empty. For example, begin times null and ""
	 * match, "08:00" and "08:00" match, and "08:00" and null do not. force_collect_rule takes no
	 * part in the comparison. obj must be a CollectDataInfo, because it is cast without a type
	 * check.
	 */
	@Override
	public boolean equals(Object obj) {
		CollectDataInfo collectDataInfo = (CollectDataInfo) obj;
		return this.isCollect_flag() == collectDataInfo.isCollect_flag()
				&& this.isNetwork_switch() == collectDataInfo.isNetwork_switch()
				&& this.getCollect_frequency() == collectDataInfo.getCollect_frequency()
				&& this.getRate() == collectDataInfo.getRate()
				&& ((TextUtils.isEmpty(this.getCollect_begin_time()) && TextUtils
						.isEmpty(collectDataInfo.getCollect_begin_time())) || (!TextUtils.isEmpty(this.getCollect_begin_time()) && !TextUtils
						.isEmpty(collectDataInfo.getCollect_begin_time()) && this.getCollect_begin_time().equals(
						collectDataInfo.getCollect_begin_time())))
				&& ((TextUtils.isEmpty(this.getCollect_end_time()) && TextUtils.isEmpty(collectDataInfo
						.getCollect_end_time())) || (!TextUtils.isEmpty(this.getCollect_end_time()) && !TextUtils
						.isEmpty(collectDataInfo.getCollect_end_time()) && this.getCollect_end_time().equals(
						collectDataInfo.getCollect_end_time())));
	}

	public String getCollect_begin_time() {
		return collect_begin_time;
	}

	public String getCollect_end_time() {
		return collect_end_time;
	}

	public int getCollect_frequency() {
		return collect_frequency;
	}

	/**
	 * Returns the list Gson built, or null when the JSON had no force_collect_rule key. Callers
	 * get the same list object, so changes they make show in this instance.
	 */
	public List<String> getForce_collect_rule() {
		return force_collect_rule;
	}

	public int getRate() {
		return rate;
	}

	public boolean isCollect_flag() {
		return collect_flag;
	}

	public boolean isNetwork_switch() {
		return network_switch;
	}

	public void setCollect_begin_time(String collect_begin_time) {
		this.collect_begin_time = collect_begin_time;
	}

	public void setCollect_end_time(String collect_end_time) {
		this.collect_end_time = collect_end_time;
	}

	public void setCollect_flag(boolean collect_flag) {
		this.collect_flag = collect_flag;
	}

	public void setCollect_frequency(int collect_frequency) {
		this.collect_frequency = collect_frequency;
	}

	public void setForce_collect_rule(List<String> force_collect_rule) {
		this.force_collect_rule = force_collect_rule;
	}

	public void setNetwork_switch(boolean network_switch) {
		this.network_switch = network_switch;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

}
