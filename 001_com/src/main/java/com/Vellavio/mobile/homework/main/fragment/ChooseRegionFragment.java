/*
 * Shows one level of a region hierarchy as a letter-indexed list and hands the user's pick to the
 * hosting ChooseSchoolActivity. The region code from the arguments picks the header title and the
 * activity setter used on click. initView sends the region-list request and shows a loading
 * dialog; onApiCompleted or onApiError dismisses it, then fills the list or shows the empty state.
 * Loaded items get sort letters from CharacterParser and are sorted by PinyinComparator, and their
 * first letters feed the StudentSideBar, whose touches scroll the list through the adapter's
 * SectionIndexer methods.
 */
package com.Vellavio.mobile.homework.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.activity.ChooseSchoolActivity;
import com.Vellavio.mobile.homework.main.api.GetRegionListApiParameter;
import com.Vellavio.mobile.homework.main.api.GetRegionListResponseData;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.bean.RegionItem;
import com.Vellavio.mobile.homework.main.bean.RegionListItem;
import com.Vellavio.mobile.homework.main.common.MainActivityData;
import com.Vellavio.mobile.homework.main.constant.CharacterParser;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.StudentSideBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseRegionFragment extends Fragment implements StudyCraftApiListener {

	/**
	 * Host activity, cast in onCreate; it receives the chosen province, city or county and
	 * performs the fragment replacement.
	 */
	private ChooseSchoolActivity schoolActivity;
	private ChooseRegionAdapter regionAdapter;
	/**
	 * Starts as an empty list in initView and is replaced by the response list, which
	 * buildSideBarLetters sorts in place and the adapter then holds by reference.
	 */
	private List<RegionItem> regionList;
	private CommonHeaderView headerView;
	private StudentSideBar sideBar;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private Dialog loadingDialog;
	private ListView listView;
	/**
	 * Code of the parent region whose children are listed, with "0" for the top level; it must be
	 * present in the arguments because initView calls equals on it.
	 */
	private String regionCode;
	private boolean isSelectArea;
	private LinearLayout noResultLayout;

	@Override
	public void onApiCompleted(ApiResponseData data) {
		// The response can arrive after the fragment is detached; returning early avoids
		// getResources in setEmptyState, which throws on a detached fragment.
		if(!isAdded()){
			return;
		}
		
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		
		if (data instanceof GetRegionListResponseData) {
			RegionListItem item = ((GetRegionListResponseData) data).getItem();
			// A null item or null list leaves regionList as the empty list built in initView, so
			// the size check below turns that case into the empty state.
			if (item != null && item.getRegion_list() != null) {
				regionList = item.getRegion_list();
				// Must run before the adapter gets the list: it fills the sort letters that the
				// adapter's section methods read and sorts rows so each letter group is
				// contiguous.
				buildSideBarLetters();
				regionAdapter.setmList(regionList);
				regionAdapter.notifyDataSetChanged();
			}
			
			if(regionList.size() == 0) {
				setEmptyState(true);
			}
		}
	}

	@Override
	public void onApiError(int errorStatusCode, String errorMessage) {
		if(!isAdded()){
			return;
		}
		
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}

		// Every error ends in the empty state, with the error message shown as a toast.
		YQZYToast.getCustomToast(errorMessage).show();
		setEmptyState(true);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException unless hosted by ChooseSchoolActivity, and getArguments must
		// be non-null here.
		schoolActivity = (ChooseSchoolActivity) getActivity();
		regionCode=getArguments().getString(MainActivityData.KEY_REGION_CODE);
		isSelectArea = getArguments().getBoolean(MainActivityData.KEY_IS_SELECT_AREA, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_choose_region_fragment, null);
		initView(view);
		return view;
	}


	private void initView(View view){
		
		headerView = (CommonHeaderView) view.findViewById(R.id.main_choose_region_fragment_header);
		headerView.setImageVisible(View.VISIBLE);
		
		// Example: "0" gives the province title; "110000" has "00" at indexes 2 and 3, giving the
		// city title; "110100" has "01" there, giving the county title.
		if(regionCode.equals("0")){
			headerView.setCenterText(getResources().getString(R.string.main_choose_provinces_title));
		} 
		else if(regionCode.startsWith("00", 2)){	//第3、4位为00时选择城市
			headerView.setCenterText(getResources().getString(R.string.main_choose_city_title));
		} 
		else {
			headerView.setCenterText(getResources().getString(R.string.main_choose_county_title));
		}
		headerView.setOnClickBackListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				schoolActivity.onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		loadingDialog = BaseCustomDialog.getLoadingDialog(schoolActivity, "");

		listView = (ListView) view.findViewById(R.id.main_choose_region_listview);
		sideBar = (StudentSideBar) view.findViewById(R.id.main_choose_region_sidebar);
		regionList = new ArrayList<RegionItem>();
		regionAdapter = new ChooseRegionAdapter(getActivity(), regionList);
		listView.setAdapter(regionAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@SensorsDataInstrumented
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Same three-way test as the header title, so the row is saved at the level the
				// title shows.
				if(regionCode.equals("0")){
					schoolActivity.setProvince(regionAdapter.getmList().get(position));	//保存省份信息
				} else if(regionCode.startsWith("00", 2)){
					schoolActivity.setCity(regionAdapter.getmList().get(position));	//保存城市信息
				} else {
					schoolActivity.setCounty(regionAdapter.getmList().get(position)); //保存区县信息
				}
				
				// Reads from the adapter's list so the position matches the displayed row, and
				// passes that row's own region code to replaceFragmentView.
				schoolActivity.replaceFragmentView(regionAdapter.getmList().get(position).getRegion_code());
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		
		sideBar.setOnTouchingLetterChangedListener(new StudentSideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The touched letter's char is used as the section index; 'B' (66) finds the first
				// row whose sort letters start with B, while "#" or a letter with no rows yields
				// -1 and the list stays put.
				int position = regionAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {

					listView.setSelection(position);
				}
			}
		});
		
		noResultLayout = (LinearLayout) view.findViewById(R.id.main_choose_region_search_no_result);
		
		// This fragment is the listener, so the result lands in onApiCompleted or onApiError; the
		// dialog is not shown if the activity is already finishing.
		StudyCraftRequestFactory.request(new GetRegionListApiParameter(regionCode), this);
		if(!schoolActivity.isFinishing()){
			loadingDialog.show();
		}
		
	}

	
	/**
	 * Gives each region sort letters from characterParser.getSelling, which must be non-empty
	 * because the first character is taken, collects the distinct upper-cased first characters,
	 * sorts the regions, and sends the sorted letters plus a trailing "#" to the side bar.
	 * Example: sort letters "shanghai", "beijing", "shandong" give [S, B], sorted to [B, S] and
	 * sent as [B, S, #].
	 */
	private void buildSideBarLetters(){
		List<String> letterList = new ArrayList<String>();
		if (regionList != null) {
			for (int i = 0; i < regionList.size(); i++) {
				String region_name = regionList.get(i).getRegion_name();
                regionList.get(i).setSort_letters(characterParser.getSelling(region_name));
				String sortString = regionList.get(i).getSort_letters().substring(0, 1).toUpperCase();
				if (!letterList.contains(sortString)) {
					letterList.add(sortString);
				}
			}
	
			Collections.sort(regionList, pinyinComparator);
			Collections.sort(letterList);
			letterList.add("#");
			sideBar.setBarList(letterList.toArray(new String[letterList.size()]));
		}
	}
	
	
	private void filterRegions(String region_name){
		List<RegionItem> filterList = new ArrayList<RegionItem>();
		if(Utils.isStringEmpty(region_name)){
			filterList = regionList;
		} else{
			filterList.clear();
			for (RegionItem region : regionList) {
				if(region.getRegion_name().contains(region_name)) {
					filterList.add(region);
				}
			}
		}
		
		Collections.sort(filterList, pinyinComparator);
		regionAdapter.setmList(filterList);
		regionAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Puts entries whose sort letters are exactly "#" after all others and orders the rest by
	 * String.compareTo, which compares UTF-16 code units and is therefore case-sensitive.
	 */
	public class PinyinComparator implements Comparator<RegionItem> {
		public int compare(RegionItem o1, RegionItem o2) {
			if (o2.getSort_letters().equals("#")) {
				return -1;
			} else if (o1.getSort_letters().equals("#")) {
				return 1;
			} else {
				return o1.getSort_letters().compareTo(o2.getSort_letters());
			}
		}
	}
	
	
	/**
	 * Section indexes are plain character codes: a row's section is the upper-cased first
	 * character of its sort letters, and a section's position is the first row with that
	 * character, found by a linear scan.
	 */
	private class ChooseRegionAdapter extends BaseAdapter implements SectionIndexer{
		private final LayoutInflater inflater;
		private List<RegionItem> regionList;
		
		public ChooseRegionAdapter(Context context, List<RegionItem> regionList) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.regionList = regionList;
		}

		@Override
		public int getCount() {
			return regionList.size();
		}

		@Override
		public Object getItem(int position) {
			return regionList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// New rows are inflated and their child views cached in a ViewHolder tag; recycled
			// rows keep their old header visibility, which is why it is set to VISIBLE or GONE on
			// every call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.main_choose_region_item, null);
				viewHolder = new ViewHolder();
				viewHolder.letterText = (TextView) convertView.findViewById(R.id.main_choose_region_list_letter);
				viewHolder.letterLayout = (LinearLayout) convertView.findViewById(R.id.main_choose_region_item_letter_lp);
				viewHolder.regionNameText = (TextView) convertView.findViewById(R.id.main_choose_region_list_item_tx);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
						
			// Only the first row of a section shows the letter header. With sort letters
			// "beijing", "baoding", "chengdu", row 0 is in section 66 and
			// getPositionForSection(66) is 0, so it shows "B"; row 1 also maps to 0 and hides its
			// header; row 2 shows "C".
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				viewHolder.letterText.setVisibility(View.VISIBLE);
				viewHolder.letterLayout.setVisibility(View.VISIBLE);
				viewHolder.letterText.setText(regionList.get(position).getSort_letters().toUpperCase().charAt(0)+"");
			} else {
				viewHolder.letterText.setVisibility(View.GONE);
				viewHolder.letterLayout.setVisibility(View.GONE);
			}
			viewHolder.regionNameText.setText(regionList.get(position).getRegion_name());
			return convertView;
		}
		

		@Override
	  	public Object[] getSections() {
	  		return null;
	  	}
		
		@Override
		public int getPositionForSection(int sectionIndex) {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = regionList.get(i).getSort_letters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == sectionIndex) {
					return i;
				}
			}		
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			return regionList.get(position).getSort_letters().toUpperCase().charAt(0);
		}
		

		public List<RegionItem> getmList() {
			return regionList;
		}

		/**
		 * Only swaps the reference; the caller must call notifyDataSetChanged afterwards for the
		 * list to redraw.
		 */
		public void setmList(List<RegionItem> mList) {
			this.regionList = mList;
		}
		
	}
	
	private class ViewHolder {
		public TextView letterText;
		public LinearLayout letterLayout;
		public TextView regionNameText;
	}

	/**
	 * INVISIBLE keeps the list and side bar's layout space while the no-result layout is shown;
	 * the header title also switches to main_choose_school_title.
	 */
	private void setEmptyState(boolean show) {
		if (show) {
			noResultLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
			sideBar.setVisibility(View.INVISIBLE);
			headerView.setCenterText(getResources().getString(R.string.main_choose_school_title));
		} else {
			noResultLayout.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
			sideBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each lifecycle override calls super first and then reports the same event to
	 * SensorsDataAutoTrackHelper, so tracking follows the fragment's own state changes.
	 */
	@SensorsDataInstrumented
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}


	@SensorsDataInstrumented
	@Override
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@SensorsDataInstrumented
	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
	}


	@SensorsDataInstrumented
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
