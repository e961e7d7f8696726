/*
 * Shows a searchable, letter-indexed list of schools for the region code and stage given in the
 * fragment arguments, and passes the tapped school to the hosting ChooseSchoolActivity. initView
 * builds the header, a loading dialog and the list, then requests the school list; onApiCompleted
 * or onApiError closes the dialog. On success, updateSideBar drops schools without a name, stores
 * each name's pinyin from CharacterParser as its sort letters, sorts with PinyinComparator and
 * fills the side bar with the first letters found plus "#". Typing calls filterSchools, which
 * swaps the adapter's list for the matches, and side-bar touches jump to the row that
 * getPositionForSection finds.
 */
package com.Vellavio.mobile.homework.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.activity.ChooseSchoolActivity;
import com.Vellavio.mobile.homework.main.api.GetSchoolListApiParameter;
import com.Vellavio.mobile.homework.main.api.GetSchoolListResponseData;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.bean.SchoolItem;
import com.Vellavio.mobile.homework.main.bean.SchoolListItem;
import com.Vellavio.mobile.homework.main.constant.CharacterParser;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.StudentSideBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择学校fragment
 */
public class ChooseSchoolFragment extends Fragment implements StudyCraftApiListener {

    /**
     * Set by a cast in onCreate, so the fragment must be hosted by ChooseSchoolActivity or
     * onCreate throws ClassCastException.
     */
    private ChooseSchoolActivity activity;
    private String stage;
    private String regionCode;
    private Dialog loadingDialog;

    private EditText searchEdit;
    private ListView listView;
    //搜索无结果
    private LinearLayout noResultLayout;

    private StudentSideBar sideBar;

    /**
     * Holds either schoolList itself or a filtered list built by filterSchools, so clicks and
     * letter jumps always work on the rows currently shown.
     */
    private ChooseSchoolAdapter schoolAdapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    //学校列表
    private List<SchoolItem> schoolList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (ChooseSchoolActivity) getActivity();
        // Both values are used only to build the GetSchoolListApiParameter in initView; a fragment
        // created without arguments fails here with a NullPointerException.
        stage = getArguments().getString("key_ktwelve");
        regionCode = getArguments().getString("key_region_code");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.main_choose_school_fragment, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        CommonHeaderView headerView =
                (CommonHeaderView) contentView.findViewById(R.id.main_choose_school_fragment_header);
        headerView.setImageVisible(View.VISIBLE);
        headerView.setCenterText(getResources().getString(R.string.main_choose_school_title));
        headerView.setOnClickBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                activity.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // Shown before the request is sent; both onApiCompleted and onApiError dismiss it.
        loadingDialog = BaseCustomDialog.getLoadingDialog(getActivity(), "正在获取数据...");
        loadingDialog.show();

        searchEdit = (EditText) contentView.findViewById(R.id.main_choose_school_search);
        listView = (ListView) contentView.findViewById(R.id.main_choose_school_listview);
        sideBar = (StudentSideBar) contentView.findViewById(R.id.main_choose_school_sidebar);

        // Starts empty so the adapter has a list, with getCount 0, until the response arrives.
        schoolList = new ArrayList<SchoolItem>();
        schoolAdapter = new ChooseSchoolAdapter(getActivity(), schoolList);
        listView.setAdapter(schoolAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's current list, so while a search is active the position
                // refers to the filtered rows, not to schoolList.
                activity.setSelectedSchool(schoolAdapter.getmList().get(position));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new StudentSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = schoolAdapter.getPositionForSection(s.charAt(0));
                // The letter's char code is matched against each row's upper-cased first sort
                // letter; when no row matches, getPositionForSection returns -1 and the list stays
                // where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every edit, including deletions back to an empty box, which
                // restores the full list.
                filterSchools(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        noResultLayout = (LinearLayout) contentView.findViewById(R.id.main_choose_school_search_no_result);

        // This fragment is the listener, so the result arrives in onApiCompleted or onApiError.
        StudyCraftRequestFactory.request(new GetSchoolListApiParameter(regionCode, stage), this);
    }

    /**
     * Must run after schoolList is replaced by the response and before the adapter is given it,
     * because getView and the section methods read the sort letters set here.
     */
    private void updateSideBar() {
        if (schoolList != null) {
            ArrayList<String> sideLetterList = new ArrayList<String>();
            for (int i = 0; i < schoolList.size(); i++) {
                String schoolName = schoolList.get(i).getSchool_name();
                if (Utils.isStringEmpty(schoolName)) {
                    // Decrementing i after the removal keeps the element that shifted into slot i
                    // from being skipped: for [A, "", B], index 1 is removed, i goes back to 0,
                    // and the loop then checks B at index 1.
                    schoolList.remove(i);
                    i--;
                } else {
                    schoolList.get(i).setSort_letters(characterParser.getSelling(schoolName));
                    // 当前拼音首字母大写形式
                    String firstLetter = schoolList.get(i).getSort_letters().substring(0, 1).toUpperCase();
                    if(!sideLetterList.contains(firstLetter)) {
                        sideLetterList.add(firstLetter);
                    }
                }
            }

            //对学校列表进行排序
            Collections.sort(schoolList, pinyinComparator);
            // Letters are sorted alphabetically, and "#" is added afterwards so it is always last,
            // the same place PinyinComparator puts "#" items.
            Collections.sort(sideLetterList);
            sideLetterList.add("#");
            sideBar.setBarList(sideLetterList.toArray(new String[sideLetterList.size()]));
        }
    }

    /**
     * An empty query makes filterList the same object as schoolList, so the sort below reorders
     * the full list in place; otherwise the match is a case-sensitive substring test on the raw
     * school name.
     */
    private void filterSchools(String schoolStr) {
        List<SchoolItem> filterList = new ArrayList<SchoolItem>();

        if (Utils.isStringEmpty(schoolStr)) {
            filterList = schoolList;
        } else {
            filterList.clear();
            for (SchoolItem item : schoolList) {
                // 按照名字搜索
                if (item.getSchool_name().contains(schoolStr)) {
                    filterList.add(item);
                }
            }
        }

        // No matches hides the list and side bar and shows the no-result layout; any match shows
        // them again.
        setNoResultVisible(filterList.size() == 0);

        Collections.sort(filterList, pinyinComparator);
        // From here on, clicks and side-bar jumps use the filtered list.
        schoolAdapter.setmList(filterList);
        schoolAdapter.notifyDataSetChanged();
    }

    @Override
    public void onApiCompleted(ApiResponseData response) {
        // The response can arrive after the fragment is detached, when its views and resources
        // should not be touched, so it is dropped.
        if(!isAdded()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Responses of any other type are ignored, and the dialog is still closed.
        if (response instanceof GetSchoolListResponseData) {
            SchoolListItem item = ((GetSchoolListResponseData) response).getItem();
            // A null item or null list keeps the earlier list, which is the empty one created in
            // initView.
            if (item != null && item.getSchool_list() != null) {
                schoolList = item.getSchool_list();
                updateSideBar();
                schoolAdapter.setmList(schoolList);
                schoolAdapter.notifyDataSetChanged();
            }

            // Covers both an empty list from the server and a response with no list, because in
            // the second case schoolList is still the initial empty list.
            if (schoolList.size() == 0) {
                setNoResultVisible(true);
            }
        }
    }

    @Override
    public void onApiError(int errorCode, String errorMessage) {
        if(!isAdded()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only a toast is shown; the list stays empty and visible, with no retry.
        YQZYToast.getCustomToast(errorMessage).show();
    }

    /**
     * INVISIBLE instead of GONE keeps the hidden views' space, so the layout does not shift when
     * toggling.
     */
    private void setNoResultVisible(boolean visible) {
        if (visible) {
            noResultLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            sideBar.setVisibility(View.INVISIBLE);
        } else {
            noResultLayout.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implements SectionIndexer with the char code of a row's upper-cased first sort letter as its
     * section, which lets getView and the side bar find the first row of each letter.
     */
    private class ChooseSchoolAdapter extends BaseAdapter implements SectionIndexer {

        private final LayoutInflater     inflater;
        private       List<SchoolItem> schoolList;

        public ChooseSchoolAdapter(Context context, List<SchoolItem> schoolList) {
            inflater = LayoutInflater.from(context);

            this.schoolList = schoolList;
        }

        public List<SchoolItem> getmList() {
            return schoolList;
        }

        public void setmList(List<SchoolItem> mList) {
            this.schoolList = mList;
        }

        @Override
        public int getCount() {
            return schoolList.size();
        }

        @Override
        public Object getItem(int position) {
            return schoolList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.main_choose_school_item, null);
                viewHolder = new ViewHolder();
                viewHolder.letterView = (TextView) convertView.findViewById(R.id.main_choose_school_list_letter);
                viewHolder.letterLayout = (LinearLayout) convertView.findViewById(R.id.main_choose_school_list_item_letter_lp);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.main_choose_school_list_item_tx);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 根据position获取分类的首字母的char ascii值
            int section = getSectionForPosition(position);
            // 如果当前位置等于该分类首字母的位置，则显示该字母
            if (position == getPositionForSection(section)) {
                viewHolder.letterView.setVisibility(View.VISIBLE);
                viewHolder.letterLayout.setVisibility(View.VISIBLE);
                viewHolder.letterView.setText(schoolList.get(position).getSort_letters().toUpperCase().charAt(0) + "");
            } else {// 否则隐藏
                viewHolder.letterView.setVisibility(View.GONE);
                viewHolder.letterLayout.setVisibility(View.GONE);
            }
            viewHolder.nameView.setText(schoolList.get(position).getSchool_name());
            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = schoolList.get(i).getSort_letters();
                if (sortStr.length() == 0) {
                    return -1;
                }

                if (sortStr.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Rows with no sort letters get section -1.
            if (Utils.isStringEmpty(schoolList.get(position).getSort_letters())) {
                return -1;
            }

            return schoolList.get(position).getSort_letters().toUpperCase().charAt(0);
        }
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {

        TextView nameView;
        TextView letterView;
        LinearLayout letterLayout;
    }
    
    /**
     * Orders schools by sort letters with String.compareTo, case-sensitive, by UTF-16 code; any
     * item whose sort letters are exactly "#" goes after the others, e.g. "#" against "beijing"
     * returns 1 and places "#" later.
     */
    public class PinyinComparator implements Comparator<SchoolItem> {

        @Override
        public int compare(SchoolItem lhs, SchoolItem rhs) {
            // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
            if (rhs.getSort_letters().equals("#")) {
                return -1;
            } else if (lhs.getSort_letters().equals("#")) {
                return 1;
            } else {
                return lhs.getSort_letters().compareTo(rhs.getSort_letters());
            }
        }
    }

    /**
     * Each of these lifecycle overrides calls the superclass first and then reports the event to
     * SensorsDataAutoTrackHelper for analytics.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
