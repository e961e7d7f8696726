/*
 * Hosts a drill-down through region levels that ends in a school list, swapping fragments in one
 * container. onCreate reads the area-only flag and the ktwelve value, then adds a first region
 * fragment for code "0". Fragments call replaceFragmentView as the user picks regions, and
 * setSelectedSchool once a school is chosen, which returns the school to the caller and closes.
 * Each replacement goes on the back stack, so Back steps up one level.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.main.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.RegionItem;
import com.Vellavio.mobile.homework.main.bean.SchoolItem;
import com.Vellavio.mobile.homework.main.fragment.ChooseRegionFragment;
import com.Vellavio.mobile.homework.main.fragment.ChooseSchoolFragment;

public class ChooseSchoolActivity extends MyBaseFragmentActivity {

	public static String KTEWLVE = "ktwelve";
	public static String KEY_IS_SELE_SREA = "key_is_sele_area";

	private boolean selectingArea = false;

	/**
	 * Starting code handed to the first region fragment.
	 */
	private String regionCode = "0";

	private String ktwelve = "";

	private RegionItem province;
	private RegionItem city;
	private RegionItem county;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_choose_school_activity);
		// Passed on to every region fragment; the school fragment gets ktwelve instead.
		selectingArea = getIntent().getBooleanExtra(KEY_IS_SELE_SREA, false);
		ktwelve = getIntent().getStringExtra(KTEWLVE);
		addRegionFragment();
	}

	private void addRegionFragment() {
		FragmentTransaction fm = getSupportFragmentManager()
				.beginTransaction();
		Fragment fragment = new ChooseRegionFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key_region_code", regionCode);
		bundle.putBoolean("key_is_sele_srea", selectingArea);
		fragment.setArguments(bundle);
		// The first fragment is added without a back stack entry, so Back from it leaves the
		// activity.
		fm.add(R.id.main_choose_school_fragment, fragment);
		fm.commit();
	}

	/**
	 * Region codes ending in "00" open another region level, others open the school list.
	 */
	public void replaceFragmentView(String reginCode) {
		FragmentTransaction fm = getSupportFragmentManager()
				.beginTransaction();
		// The code must have at least two characters or substring throws. For example "110100"
		// ends in "00" and opens another region list, while "110101" opens the school list for
		// that code.
		if (reginCode.substring(reginCode.length() - 2, reginCode.length())
				.equals("00")) {
			Fragment fragment = new ChooseRegionFragment();
			Bundle bundle = new Bundle();
			bundle.putString("key_region_code", reginCode);
			bundle.putBoolean("key_is_sele_srea",
					selectingArea);
			fragment.setArguments(bundle);
			fm.replace(R.id.main_choose_school_fragment, fragment);
		} else {
			Fragment fragment = new ChooseSchoolFragment();
			Bundle bundle = new Bundle();
			bundle.putString("key_ktwelve", ktwelve);
			bundle.putString("key_region_code", reginCode);
			fragment.setArguments(bundle);
			fm.replace(R.id.main_choose_school_fragment, fragment);
		}
		// Both branches are added to the back stack, so popping it restores the previous list.
		fm.addToBackStack(null);
		fm.commit();
	}

	public void setProvince(RegionItem province) {
		this.province = province;
	}

	public void setCity(RegionItem city) {
		this.city = city;
	}

	public void setCounty(RegionItem county) {
		this.county = county;
	}

	/**
	 * The chosen school is returned as a Serializable extra keyed by the InputPersonalInfoActivity
	 * constant, with that activity's request code passed as the result code.
	 */
	public void setSelectedSchool(SchoolItem item) {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(
				InputPersonalInfoActivity.REQUEST_STRING_FOR_CHOOSE_SCHOOL,
				item);
		resultIntent.putExtras(bundle);
		setResult(InputPersonalInfoActivity.REQUEST_CODE_FOR_CHOOSE_SCHOOL,
				resultIntent);
		finish();
	}

	@Override
	public String fillReportTitle() {
		return "";
	}

}
