/*
 * Shows the student's mastery ranking for their class or whole grade, with a like button on each
 * row and a picker for class and semester. A pull-to-refresh or a class pick sends command 141 to
 * the observer with a group id and a type label such as "7A" or "ZK". The reply arrives as
 * receiveCommand command 166 and flows from ContentView.update into the action bar's group list
 * and RankView, whose RankAdapter renders it. ContentView.selectedGroup is shared by the request
 * code, the stale-response check and the class picker. RankView keeps the semester, class name and
 * first-load flag that the header and labels are built from, and onDestroy2 resets all of it so
 * the next response is treated as a first load again.
 */
package com.galvevio.student.main.screen.rank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.NavigationBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.ui.listener.NavigationBarListener;
import com.galvevio.student.R;
import com.galvevio.student.main.component.MySwipeRefreshLayout;
import com.galvevio.student.main.component.SegmentSelectView;
import com.galvevio.student.main.component.drawable.Divider;
import com.galvevio.student.main.popupwindow.MultiLevelSelectPopupWindow;
import com.galvevio.student.main.popupwindow.TopOperaSelectPopupWindow;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.net.bean.GetGroupStudentsResultBean;
import com.galvevio.student.service.net.bean.GetMasteryRankingResultBean;
import com.galvevio.student.service.net.bean.GetMasteryRankingResultBean.DataBean;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes commands 165, 166 and 2700 into ContentView and passes any other command to the base
 * screen.
 */
public class RankScreen extends DefaultScreen
{
	/**
	 * Assigned in createContentView; onDestroy2 and receiveCommand dereference it, so both rely on
	 * createContentView having run first.
	 */
	private ContentView contentView;

	public RankScreen(Context context, IObserver iObserver)
	{
		super(context, iObserver);
	}

	@Override
	protected Screen.ScreenStatisticBean getScreenStatisticBean()
	{
		// Screen name and page key for this screen's statistics; the same "user_screen" name is
		// sent with the tab events below.
		return new Screen.ScreenStatisticBean("user_screen", "rank");
	}

	@Override
	protected ViewGroup createContentView()
	{
		contentView = new ContentView(getContext());
		return contentView;
	}

	@Override
	protected BottomBar createBottomBar()
	{
		// Both base bar hooks return null; the top bar this screen shows is the MainActionBar
		// placed inside ContentView.
		return null;
	}

	@Override
	protected com.galvevio.base.ui.MainActionBar createMainActionBar()
	{
		return null;
	}

	@Override
	protected void onDestroy2()
	{
		super.onDestroy2();
		// Runs after the base teardown and puts the action bar and rank view back to their
		// first-load state: no popup groups, semester A, empty class name and defaultSelected
		// true.
		contentView.reset();
	}

	@Override
	public boolean receiveCommand(int command, IContainer params, IContainer result)
	{
		// Starts true and is cleared only by the default branch; because the return
		// short-circuits, super.receiveCommand is called only for commands not handled here.
		boolean processed = true;
		switch (command)
		{
			case 165:
			{
				// Reports a 105 event with the same "user_screen" and "rank_class" pair the class
				// tab sends; each Cargo obtained here is released after handleMessage.
				Cargo cargo = Cargo.obtain();
				cargo.put(36, "user_screen");
				cargo.put(37, "rank_class");
				observer.handleMessage(105, cargo, null);
				cargo.release();
				break;
			}
			case 166:
			{
				// Key 52 holds the ranking response and key 54 the id of the group it was
				// requested for; a null id skips the stale-response check in update and is looked
				// up as 0 by findGroup.
				GetMasteryRankingResultBean.DataBean dataBean = (GetMasteryRankingResultBean.DataBean) params.get(52);
				Integer groupId = (Integer) params.get(54);
				contentView.update(groupId, dataBean);
				break;
			}
			case 2700:
			{
				// Key 34 carries the list type, which resetMyRank reads as 2 for the class sum and
				// anything else for the grade sum, the same values the like button writes under
				// that key; key 52 holds the ranking row.
				int type = (int) params.get(34);
				GetMasteryRankingResultBean.DataBean.RankingBean bean = (GetMasteryRankingResultBean.DataBean.RankingBean) params.get(52);
				contentView.updateLikeDisplay(type, bean);
				break;
			}
			default:
				processed = false;
		}
		return processed || super.receiveCommand(command, params, result);
	}

	/**
	 * Stacks the action bar above the rank list and owns the request logic; nested views read and
	 * write its selectedGroup directly.
	 */
	class ContentView extends LinearLayout
	{
		/**
		 * Semester codes 1 to 3; setCurrentSemester declares exactly this range, and the class
		 * picker maps its second-level index i to code i + 1.
		 */
		private static final int SEMESTER_A = 1;
		private static final int SEMESTER_B = 2;
		private static final int SEMESTER_ZK = 3;

		private MainActionBar actionBar;
		private RankView rankView;
		/**
		 * Group the current rankings belong to, or null before a matching response or class pick.
		 * Written by update and the class picker, read through getSelectGroupBean and by
		 * requestRank.
		 */
		private DataBean.GroupListBean selectedGroup;

		public ContentView(Context context)
		{
			super(context);
			initViews();
		}

		private void initViews()
		{
			setOrientation(LinearLayout.VERTICAL);
			actionBar = new MainActionBar(getContext());
			rankView = new RankView(getContext());

			addView(actionBar);
			addView(rankView);
		}

		/**
		 * 在刷新结果时调用此方法更新控件
		 *
		 * @param bean 排行榜数据
		 */
		public void update(Integer returnGroupId, DataBean bean)
		{
			// Ends the refresh spinner first, so a null response still stops it.
			rankView.setRefreshing(false);
			if (bean == null)
				return;
			// getSelectGroupBean reads this same selectedGroup field, so the comparison below sees
			// the group that was selected before this response, and only then is it replaced.
			if (returnGroupId != null)
			{
				if (actionBar.getSelectGroupBean() != null)
				{
					// Drops a response for a group other than the selected one, for example group
					// 9 arriving after the user picked group 12; with no selection yet, any
					// response is accepted.
					if (returnGroupId != actionBar.getSelectGroupBean().getGroupId())
					{
						return;
					}
				}
			}
			// Looks the id up in the new response's list; if it isn't there, selectedGroup becomes
			// null and the next refresh falls back to the profile's group.
			selectedGroup = findGroup(returnGroupId, bean.getGroupList());
			// The action bar keeps only the first group list it gets after a reset, so later
			// responses leave its popup items as they were.
			actionBar.update(bean.getGroupList());
			rankView.update(bean);
		}

		public void updateLikeDisplay(int type, DataBean.RankingBean bean)
		{
			// Without the user's own info there is no uid to match. Only a row with that uid
			// updates the header like sum, but the list is redrawn for any row.
			if (bean == null)
				return;
			if (rankView.adapter.info == null)
				return;
			if (bean.getUid() == rankView.adapter.info.getUid())
			{
				rankView.adapter.resetMyRank(type, bean);
			}
			rankView.adapter.notifyDataSetChanged();
		}

		private void requestRank()
		{
			// Request for a pull-to-refresh. With a selected group, its grade and
			// rankView.semester give the label, for example grade 2 in SEMESTER_B gives "8B".
			DataBean.GroupListBean selectedGroup = actionBar.getSelectGroupBean();
			int groupId = 0;
			// Fallback when neither a selected group nor a profile group exists: group 0 with
			// "7A", the label groupLabel gives for grade 1 in SEMESTER_A.
			String type = "7A";
			if (selectedGroup != null)
			{
				groupId = selectedGroup.getGroupId();
				type = groupLabel(selectedGroup.getGrade(), rankView.semester);
			} else
			{
				// No group picked yet: the profile's group id and mastery type are sent unchanged,
				// and rankView.semester is synced from the type so the header shows the matching
				// semester. The type is only read when the profile has a group.
				GetProfileBean.ProfileBean profileBean = PersonManager.getInstance().getProfile();
				if (profileBean != null)
				{
					GetProfileBean.ProfileBean.GroupBean groupBean = profileBean.getGroup();
					if (groupBean != null)
					{
						if (groupBean.getId() != null)
						{
							groupId = groupBean.getId();
						}
						GetProfileBean.ProfileBean.MasteryBean masteryBean = profileBean.getMastery();
						if (masteryBean != null)
						{
							type = masteryBean.getType();
							contentView.rankView.setCurrentSemester(semesterFromType(type));
						}
					}
				}
			}
			Cargo cargo = Cargo.obtain();
			cargo.put(54, groupId);
			cargo.put(21, type);
			// Clears rankView's data and group list before sending, so showClassSelectWindow
			// returns early until the next response arrives; key 54 carries the group id and key
			// 21 the label.
			contentView.rankView.resetData();
			observer.handleMessage(141, cargo, null);
			cargo.release();
		}

		/**
		 * Maps a type label to a semester code: "8B" gives SEMESTER_B, "ZK" gives SEMESTER_ZK, and
		 * "7A", null, empty or any other string give SEMESTER_A. The B test runs first.
		 */
		private int semesterFromType(String type)
		{
			if (TextUtils.isEmpty(type))
				return SEMESTER_A;
			if (type.contains("B"))
				return SEMESTER_B;
			else if (type.equals("ZK"))
				return SEMESTER_ZK;
			return SEMESTER_A;
		}

		/**
		 * Same label format as groupLabel, but with the semester already given as its letter
		 * string: "ZK" passes through, anything else is prefixed by grade + 6.
		 */
		private String gradeLabel(String semesterType, DataBean.GroupListBean group)
		{
			if (semesterType.equals("ZK"))
				return semesterType;
			return group.getGrade() + 6 + semesterType;
		}

		/**
		 * The int addition runs before string concatenation, so grade 3 in SEMESTER_A gives "9A",
		 * not "36A"; SEMESTER_ZK gives "ZK" whatever the grade.
		 */
		private String groupLabel(int grade, int semester)
		{
			String string = semesterTypeName(semester);
			if (string.equals("ZK"))
				return string;
			return grade + 6 + string;
		}

		/**
		 * Linear search by id, treating a null id as 0; returns the first match, or null for a
		 * null list or no match.
		 */
		private DataBean.GroupListBean findGroup(Integer groupId, List<DataBean.GroupListBean> groups)
		{
			if (groups != null)
			{
				for (DataBean.GroupListBean group : groups)
				{
					int id = groupId == null ? 0 : groupId;
					if (group.getGroupId() == id)
						return group;
				}
			}
			return null;
		}

		/**
		 * 2 gives "B" and 3 gives "ZK"; 1 and any other value, including 0, give "A".
		 */
		private String semesterTypeName(int semesterType)
		{
			String string = "A";
			switch (semesterType)
			{
				case SEMESTER_B:
					string = "B";
					break;
				case SEMESTER_ZK:
					string = "ZK";
					break;
			}
			return string;
		}

		private void reset()
		{
			actionBar.reset();
			rankView.reset();
		}

		/**
		 * Top bar with back navigation on the left and a class/grade toggle; the toggle index
		 * becomes the adapter's show type.
		 */
		class MainActionBar extends LinearLayout implements NavigationBarListener
		{
			private NavigationBar navigationBar;
			private SegmentSelectView segmentView;
			private TopOperaSelectPopupWindow popupWindow;
			private FrameLayout container;
			//classes
			private List<DataBean.GroupListBean> groups;

			public MainActionBar(Context context)
			{
				super(context);
				initViews();
				bindListeners();
			}

			/**
			 * Returns ContentView's selectedGroup rather than state of this bar, so it reflects
			 * the latest response match or class pick.
			 */
			public DataBean.GroupListBean getSelectGroupBean()
			{
				return selectedGroup;
			}

			private void initViews()
			{
				setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
				// With weightSum 2 and only the container weighted 1, the container gets half of
				// the width left after the 120dp toggle; the other half goes to no child.
				setWeightSum(2);
				container = new FrameLayout(getContext());
				LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1f;
				container.setLayoutParams(layoutParams);
				navigationBar = new NavigationBar(getContext(), this);
				FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams2.gravity = Gravity.LEFT;
				navigationBar.setLayoutParams(layoutParams2);
				segmentView = new SegmentSelectView(getContext());
				LayoutParams layoutParams3 = new LayoutParams(ResourcesManager.instance().dipToPx(120), ResourcesManager.instance().dipToPx(29));
				layoutParams3.gravity = Gravity.CENTER;
				segmentView.setLayoutParams(layoutParams3);
				SegmentSelectView.ColorsModel model = new SegmentSelectView.ColorsModel();
				model.setNormalBgColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
				// The selected segment is white with primary-color text and unselected segments
				// are the reverse, so the active tab stands out on the primary-color bar.
				model.setSelectedBgColor(0xffffffff);
				model.setNormalTextColor(0xffffffff);
				model.setSelectTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
				segmentView.setColorsModel(model);
				// Index 0 is the class tab and 1 the grade tab, which line up with
				// RankAdapter.SHOW_TYPE_GROUP and SHOW_TYPE_GRADE.
				segmentView.setButtons("全班","全年级");

				container.addView(navigationBar);

				addView(container);
				addView(segmentView);

				popupWindow = new TopOperaSelectPopupWindow(getContext());
			}

			private void bindListeners()
			{
				segmentView.setOnSelectChangedListener(new SegmentSelectView.OnSelectChangedListener()
				{
					@Override
					public void onSelectChanged(int index, String text)
					{
						// Index 0 and 1 each send a click statistic and a 105 screen event; the
						// index is then passed to setShowType in every case, which switches the
						// list and redraws it.
						if (index == 0)
						{
							Click.statisticMessage(observer, "m_rank_class");
							Cargo cargo = Cargo.obtain();
							cargo.put(36, "user_screen");
							cargo.put(37, "rank_class");
							observer.handleMessage(105, cargo, null);
							cargo.release();
						} else if (index == 1)
						{
							Click.statisticMessage(observer, "m_rank_grade");
							Cargo cargo = Cargo.obtain();
							cargo.put(36, "user_screen");
							cargo.put(37, "rank_grade");
							observer.handleMessage(105, cargo, null);
							cargo.release();
						}
						rankView.setShowType(index);
					}
				});

				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
				{
					@Override
					public void onDismiss()
					{
						dismissPopup();
					}
				});
				popupWindow.setOnSelectListener(new TopOperaSelectPopupWindow.OnSelectListener()
				{
					@Override
					public void onSelected(String id, String label)
					{

					}
				});
			}

			/**
			 * 下拉选择框消失
			 */
			private void dismissPopup()
			{
				popupWindow.dismiss();
				Drawable drawable = ResourcesManager.instance().getDrawable(R.drawable.ic_arrow_down);
				drawable.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
			}

			private void setArrowUp()
			{
				Drawable drawable = ResourcesManager.instance().getDrawable(R.drawable.ic_arrow_up);
				drawable.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
			}

			private void togglePopup()
			{
				if (popupWindow.isShowing())
				{
					dismissPopup();
				} else
				{
					setArrowUp();
				}
			}

			@Override
			public void onBackButonClick()
			{
				// The back press is sent as command -2 with no cargo.
				observer.handleMessage(-2, null, null);
			}

			public void reset()
			{
				segmentView.reset();
				popupWindow.reset();
				// Clearing groups lets the next update refill the popup items.
				groups = null;
			}

			public void update(List<DataBean.GroupListBean> groups)
			{
				// Only the first non-null list after construction or reset is used; later
				// responses with other groups don't change the popup.
				if (this.groups != null || groups == null)
				{
					return;
				}
				this.groups = groups;
				List<TopOperaSelectPopupWindow.Model> models = new ArrayList<>();
				for (DataBean.GroupListBean groupListBean : groups)
				{
					// Each item's id is the group id as a string and its label is the full name;
					// the first item is preselected unless the list is empty.
					models.add(new TopOperaSelectPopupWindow.Model(String.valueOf(groupListBean.getGroupId()), groupListBean.getFullName()));
				}
				if (models.isEmpty())
				{
					popupWindow.setItems(models);
				} else
				{
					popupWindow.setItems(models, models.get(0).getId());
				}
			}

			private DataBean.GroupListBean findGroupById(String id)
			{
				if (this.groups == null)
					return null;
				for (DataBean.GroupListBean groupListBean : this.groups)
				{
					// Compares against the same string form used for the popup item ids.
					if (String.valueOf(groupListBean.getGroupId()).equals(id))
						return groupListBean;
				}
				return null;
			}

		}

		/**
		 * Pull-to-refresh container for the ranking list. Holds the latest response, the semester
		 * code and class name used in the header and picker, and the lazily built class picker.
		 */
		class RankView extends MySwipeRefreshLayout implements MySwipeRefreshLayout.OnRefreshListener
		{
			private RecyclerView recyclerView;
			private RankAdapter adapter;
			private DataBean data;
			private MultiLevelSelectPopupWindow classSelectWindow;
			/**
			 * Copy of the response's groups, kept when a response has none and emptied by
			 * resetData; the adapter's row types and the class picker both read it.
			 */
			private List<DataBean.GroupListBean> groupList = new ArrayList<>();
			private int semester = SEMESTER_A;
			private String groupName = "";
			/**
			 * True until the first update after construction or reset; while true, update prefers
			 * the profile's semester type and group name to the response's.
			 */
			private boolean defaultSelected = true;

			public RankView(Context context)
			{
				super(context);
				initComponent();
			}

			private void initComponent()
			{
				setBackgroundColor(0xffffffff);
				recyclerView = new RecyclerView(getContext());
				recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
				adapter = new RankAdapter();
				recyclerView.setAdapter(adapter);
				addView(recyclerView);

				setOnRefreshListener(this);
			}

			@Override
			public void onRefresh()
			{
				// Swiping down rebuilds and sends the request from the current selection or the
				// profile.
				requestRank();
			}

			/**
			 * A group is current only if its full name equals groupName and its id matches: the
			 * profile group's id while defaultSelected is true, the response info's group_id
			 * otherwise.
			 */
			private boolean isCurrentGroup(DataBean.GroupListBean group)
			{
				if (!group.getFullName().equals(groupName))
					return false;
				if (defaultSelected)
				{
					GetProfileBean.ProfileBean profileBean = PersonManager.getInstance().getProfile();
					if (profileBean.getGroup() == null || profileBean.getGroup().getId() == null || profileBean.getGroup().getId() != group.getGroupId())
					{
						return false;
					}
				} else
				{
					if (data.getInfo() == null || data.getInfo().getGroup_id() != group.getGroupId())
					{
						return false;
					}
				}
				return true;
			}

			private List<MultiLevelSelectPopupWindow.ItemBean> buildSemesterItems(int semester, int grade)
			{
				List<MultiLevelSelectPopupWindow.ItemBean> semesterList = new ArrayList<>();
				// Builds the second picker level: two semester items, plus a third only for grade
				// 3, with the current semester marked as clicked.
				MultiLevelSelectPopupWindow.ItemBean semesterA = new MultiLevelSelectPopupWindow.ItemBean("上学期");
				MultiLevelSelectPopupWindow.ItemBean semesterB = new MultiLevelSelectPopupWindow.ItemBean("下学期");
				if (semester == SEMESTER_A)
				{
					semesterA.setClicked(true);
				} else if (semester == SEMESTER_B)
				{
					semesterB.setClicked(true);
				}
				semesterList.add(semesterA);
				semesterList.add(semesterB);
				if (grade == 3)
				{
					MultiLevelSelectPopupWindow.ItemBean semesterZK = new MultiLevelSelectPopupWindow.ItemBean("备战中考");
					if (semester == SEMESTER_ZK)
						semesterZK.setClicked(true);
					semesterList.add(semesterZK);
				}
				// Pads with blank items up to the group count so both levels have the same number
				// of rows; for 5 groups at grade 1 that is 2 semesters and 3 blanks. A shorter
				// group list gets no padding.
				for (int i = semesterList.size(); i < groupList.size(); i++)
				{
					semesterList.add(new MultiLevelSelectPopupWindow.ItemBean(""));
				}
				return semesterList;
			}

			public void update(DataBean bean)
			{
				setRefreshing(false);
				if (bean == null)
					return;
				data = bean;
				List<DataBean.GroupListBean> groupListBeans = bean.getGroupList();
				if (groupListBeans != null)
				{
					groupList.clear();
					groupList.addAll(groupListBeans);
				}
				// On the first load, the response info's semester is taken first. It is then
				// replaced by the profile's mastery type when that type is non-empty and holds
				// "A", holds "B" or equals "ZK", tested in that order; otherwise semester keeps
				// its value.
				if (defaultSelected)
				{
					if (data.getInfo() != null)
					{
						semester = data.getInfo().getSemester();
					}
					GetProfileBean.ProfileBean profileBean = PersonManager.getInstance().getProfile();
					if (profileBean != null)
					{
						GetProfileBean.ProfileBean.MasteryBean masteryBean = profileBean.getMastery();
						if (masteryBean != null)
						{
							String type = masteryBean.getType();
							if (!TextUtils.isEmpty(type))
							{
								if (type.contains("A"))
								{
									semester = SEMESTER_A;
								} else if (type.contains("B"))
								{
									semester = SEMESTER_B;
								} else if (type.equals("ZK"))
								{
									semester = SEMESTER_ZK;
								}
							}
						}
					}
				}
				// The class name follows the same rule: on the first load a non-empty profile
				// group name wins over the response's, and later only the response's name is used.
				if (defaultSelected)
				{
					if (data.getInfo() != null)
					{
						groupName = data.getInfo().getGroupName();
					}
					GetProfileBean.ProfileBean profileBean = PersonManager.getInstance().getProfile();
					if (profileBean != null)
					{
						GetProfileBean.ProfileBean.GroupBean groupBean = profileBean.getGroup();
						if (groupBean != null)
						{
							String name = groupBean.getName();
							if (!TextUtils.isEmpty(name))
								groupName = name;
						}
					}
				} else
				{
					if (data.getInfo() != null)
						groupName = data.getInfo().getGroupName();
				}
				// The picker doesn't exist yet on the first load after construction or reset, so
				// this returns at once then; it refreshes an already built picker on later
				// responses. defaultSelected is cleared last.
				updateClassSelectWindowData();
				adapter.updateData(bean.getInfo(), bean.getGroupRanking(), bean.getGradeRanking());
				defaultSelected = false;
			}

			/**
			 * Called before each refresh request; data becomes null, which keeps the class picker
			 * closed until the response arrives.
			 */
			public void resetData()
			{
				data = null;
				groupList.clear();
			}

			/**
			 * Only codes 1 to 3 are declared valid here.
			 */
			public void setCurrentSemester(@IntRange(from = 1, to = 3) int semester)
			{
				this.semester = semester;
			}

			/**
			 * The picker is dropped so the next showClassSelectWindow builds a new one; the list
			 * scrolls back to the top and the adapter's lists are emptied.
			 */
			public void reset()
			{
				data = null;
				semester = SEMESTER_A;
				groupName = "";
				defaultSelected = true;
				classSelectWindow = null;
				recyclerView.scrollToPosition(0);
				adapter.clear();
				resetData();
			}

			/**
			 * @param showType 0:班级，1:年级
			 */
			public void setShowType(int showType)
			{
				adapter.setShowType(showType);
			}

			public void updateClassSelectWindowData()
			{
				// Returns until the picker exists and a response is held. The grade comes from the
				// group isCurrentGroup matches, the last one if several do, and stays 1 if none
				// does, which leaves out the third semester item.
				if (classSelectWindow == null || data == null || groupList == null)
					return;
				List<MultiLevelSelectPopupWindow.ItemBean> groupItems = new ArrayList<>();
				int grade = 1;
				for (int i = 0; i < groupList.size(); i++)
				{
					DataBean.GroupListBean group = groupList.get(i);
					MultiLevelSelectPopupWindow.ItemBean item = new MultiLevelSelectPopupWindow.ItemBean();
					item.setContent(group.getFullName());
					item.setItemId(group.getGroupId());
					if (isCurrentGroup(group))
					{
						grade = group.getGrade();
						item.setClicked(true);
					}
					groupItems.add(item);
				}
				classSelectWindow.update(groupItems, buildSemesterItems(semester, grade));
			}

			public void showClassSelectWindow()
			{
				// Needs a response first. The picker and its click handler are built once and
				// reused; the first build also fills its items before the picker drops down below
				// the action bar.
				if (data == null || groupList == null)
					return;
				if (classSelectWindow == null)
				{
					classSelectWindow = new MultiLevelSelectPopupWindow(getContext(), observer);
					classSelectWindow.setLevelNormalTextColor(Color.parseColor("#444444"));
					classSelectWindow.setLevelSelectedTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
					classSelectWindow.setOnItemClickListener(new MultiLevelSelectPopupWindow.OnItemClickListener()
					{
						@Override
						public void onItemClicked(int level1Select, int level2Select)
						{
							// A first-level index outside groupList is ignored.
							if (level1Select >= groupList.size() || level1Select < 0)
							{
								return;
							}
							// Records the pick in ContentView's selectedGroup before sending, so
							// the matching response passes update's stale check.
							selectedGroup = groupList.get(level1Select);
							int grade = selectedGroup.getGrade();
							// Below grade 3, second-level index 0 or 1 sets semester 1 or 2, and a
							// padding row keeps the current semester but brings ZK down to B. At
							// grade 3, indexes 0 to 2 set 1 to 3. For higher grades the semester
							// is unchanged.
							if (grade < 3)
							{
								if (level2Select < 2)
								{
									semester = level2Select + 1;
								} else
								{
									if (semester > SEMESTER_B)
									{
										semester = SEMESTER_B;
									}
								}
							} else if (grade == 3)
							{
								if (level2Select <= 2)
								{
									semester = level2Select + 1;
								}
							}
							Cargo cargo = Cargo.obtain();
							cargo.put(54, selectedGroup.getGroupId());
							// Sends the same 141 request as requestRank, for example grade 3 with
							// index 2 sends label "ZK"; unlike requestRank it keeps the current
							// data until the response arrives.
							cargo.put(21, groupLabel(selectedGroup.getGrade(), semester));
							observer.handleMessage(141, cargo, null);
							cargo.release();
							Click.statisticMessage(observer, "m_rank_choose");
						}
					});
					updateClassSelectWindowData();
				}
				classSelectWindow.showAsDropDown(actionBar);

			}

			/**
			 * Position 0 is the header card, then one row per ranking and a footer with the
			 * ranking rule, or a single empty or no-class row when there is nothing to list.
			 * showType selects which of the two ranking lists is shown.
			 */
			class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnClickListener
			{

				/**
				 * Header card: the class row with the picker button, an 8dp divider, then the
				 * user's name, rank summary and received like count.
				 */
				class TopView extends LinearLayout
				{
					private ClassView classView;
					private TextView titleView;
					private LinearLayout subtitleLayout;
					private TextView summaryView;
					private TextView detailView;
					private Divider divider;

					/**
					 * Row showing "class · semester" at the left and the class-picker button at
					 * the right.
					 */
					private class ClassView extends FrameLayout
					{
						private ActionButton switchButton;
						private TextView classNameView;
						private TextView semesterView;
						private LinearLayout rowLayout;

						public ClassView(Context context)
						{
							super(context);
							initViews();
							applyStyle();
							bindListeners();
						}

						private void initViews()
						{
							rowLayout = new LinearLayout(getContext());
							rowLayout.setOrientation(LinearLayout.HORIZONTAL);
							LayoutParams liner1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							liner1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
							liner1.leftMargin = ResourcesManager.instance().dipToPx(10);
							rowLayout.setLayoutParams(liner1);

							classNameView = new TextView(getContext());
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							layoutParams.gravity = Gravity.CENTER_VERTICAL;
							classNameView.setLayoutParams(layoutParams);
							classNameView.setSingleLine(true);
							classNameView.setEllipsize(TextUtils.TruncateAt.END);
							classNameView.setMaxEms(10);
							semesterView = new TextView(getContext());
							LinearLayout.LayoutParams semesterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							semesterParams.gravity = Gravity.CENTER_VERTICAL;
							semesterView.setLayoutParams(semesterParams);
							switchButton = new ActionButton(getContext());
							LayoutParams btnParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							btnParams.gravity = Gravity.RIGHT;
							switchButton.setLayoutParams(btnParams);
							switchButton.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(4));
							Drawable drawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_arrow_down);
							switchButton.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(3));
							switchButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
							int px = ResourcesManager.instance().dipToPx(14);
							switchButton.setPadding(px, 0, px, 0);
							switchButton.setText("选择班级");
							switchButton.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
							rowLayout.addView(classNameView);
							rowLayout.addView(semesterView);

							addView(rowLayout);
							addView(switchButton);
						}

						// onClick
						private void bindListeners()
						{
							switchButton.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View view)
								{
									// The button only acts once a response with a non-empty grade
									// name is held; it closes an open picker or opens it.
									if (data != null && data.getInfo() != null && !TextUtils.isEmpty(data.getInfo().getGradeName()))
									{
										if (classSelectWindow != null && classSelectWindow.isShowing())
											classSelectWindow.dismiss();
										else showClassSelectWindow();
									}
								}
							});
						}

						private void applyStyle()
						{
							semesterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(14));
							semesterView.setTextColor(Color.parseColor("#333333"));
							classNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(14));
						}

						public String getClassString(String name)
						{
							SpannableStringBuilder builder = new SpannableStringBuilder();
							// The text is the "所在班级：" prefix followed by the name, or by the
							// no-class placeholder when the name is null or empty.
							SpannableString string = new SpannableString("所在班级：" + (TextUtils.isEmpty(name) ? "未加入班级" : name));
							string.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(14)), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							string.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 5, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							builder.append(string);
							return builder.toString();
						}

						public String getSemesterString(String semester)
						{
							if (TextUtils.isEmpty(semester))
								return "";
							// For example "上学期" becomes " · 上学期", appended after the class name;
							// an empty semester adds nothing.
							return " · " + semester;
						}

						/**
						 * Reaches into TopView's title, summary and detail views and hides them
						 * along with the button, leaving only the no-class text.
						 */
						public void noClassStatus()
						{
							titleView.setVisibility(GONE);
							summaryView.setVisibility(GONE);
							detailView.setVisibility(GONE);
							classNameView.setText(getClassString(""));
							semesterView.setText("");
							switchButton.setVisibility(GONE);
						}

						public void update(String className, String semester)
						{
							semesterView.setText(getSemesterString(semester));
							classNameView.setText(getClassString(className));
							// Shows the button again after noClassStatus hid it.
							switchButton.setVisibility(VISIBLE);
						}
					}

					public TopView(Context context)
					{
						super(context);
						initViews();
						applyColors();
					}

					private void initViews()
					{
						setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						setOrientation(LinearLayout.VERTICAL);
						classView = new ClassView(getContext());
						LayoutParams classViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(51));
						classView.setLayoutParams(classViewParams);
						divider = new Divider(getContext());
						divider.setColor(Color.parseColor("#E9E9E9"));
						LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(8));
						divider.setLayoutParams(dividerParams);
						titleView = new TextView(getContext());
						LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						titleParams.topMargin = ResourcesManager.instance().dipToPx(20);
						titleParams.leftMargin = titleParams.rightMargin = ResourcesManager.instance().dipToPx(15);
						titleView.setLayoutParams(titleParams);
						titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
						titleView.setTypeface(Typeface.DEFAULT_BOLD);
						subtitleLayout = new LinearLayout(getContext());
						LayoutParams subtitleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						subtitleParams.topMargin = ResourcesManager.instance().dipToPx(4);
						subtitleParams.bottomMargin = ResourcesManager.instance().dipToPx(20);
						subtitleParams.leftMargin = subtitleParams.rightMargin = ResourcesManager.instance().dipToPx(15);
						subtitleLayout.setLayoutParams(subtitleParams);
						summaryView = new TextView(getContext());
						LayoutParams summaryParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						summaryParams.weight = 1;
						summaryView.setLayoutParams(summaryParams);
						summaryView.setSingleLine();
						summaryView.setEllipsize(TextUtils.TruncateAt.END);
						summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
						detailView = new TextView(getContext());
						LayoutParams detailParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						detailView.setLayoutParams(detailParams);
						detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));

						subtitleLayout.addView(summaryView);
						subtitleLayout.addView(detailView);
						addView(classView);
						addView(divider);
						addView(titleView);
						addView(subtitleLayout);
					}

					private void applyColors()
					{
						titleView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
						summaryView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
						detailView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
					}

					public void update(DataBean.InfoBean info, boolean hasStudentData)
					{
						// Falls back to the no-class state when there is no info or the class
						// ranking list is empty, whichever tab is shown.
						if (info == null || !hasStudentData)
						{
							classView.noClassStatus();
							return;
						}
						titleView.setVisibility(VISIBLE);
						summaryView.setVisibility(VISIBLE);
						detailView.setVisibility(VISIBLE);
						titleView.setText(info.getName());
						SpannableStringBuilder span = new SpannableStringBuilder();
						span.append("收到鼓励：");
						// A negative mastery is clamped to 0 on the info object itself, so the
						// change stays for later binds.
						if (Double.compare(info.getMastery(), 0) == -1)
						{
							info.setMastery(0);
						}
						String tips;
						SpannableString count;
						// The summary is the group or grade name, the rank and the mastery to one
						// decimal; for example class rank 3 with mastery 72.46 gives
						// "第3名，掌握度72.5%" after the class name, or alone when the name is empty.
						if (adapter.showType == RankAdapter.SHOW_TYPE_GROUP)
						{
							if (TextUtils.isEmpty(info.getGroupName()))
								tips = "第" + info.getGroupRank() + "名，" + "掌握度"
										+ String.format("%.1f%%", info.getMastery());
							else
								tips = info.getGroupName() + "第" + info.getGroupRank() + "名，" + "掌握度"
										+ String.format("%.1f%%", info.getMastery());
							summaryView.setText(tips);
							count = new SpannableString(String.format("%d", info.getLikeSumGroup()));
						} else
						{
							if (TextUtils.isEmpty(info.getGradeName()))
								tips = "第" + info.getGradeRank() + "名，" + "掌握度"
										+ String.format("%.1f%%", info.getMastery());
							else
								tips = info.getGradeName() + "第" + info.getGradeRank() + "名，" + "掌握度"
										+ String.format("%.1f%%", info.getMastery());
							summaryView.setText(tips);
							count = new SpannableString(String.format("%d", info.getLikeSumGrade()));
						}
						// The like count for the shown tab, group sum or grade sum, is appended in
						// the primary color after the "收到鼓励：" label.
						count.setSpan(new ForegroundColorSpan(ResourcesManager.instance().getColor(R.color.colorPrimary)), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						span.append(count);
						detailView.setText(span);
						String classNmae = "";
						String semester = "";
						classNmae = groupName;
						semester = semesterName(ContentView.this.rankView.semester);
						// With no class name the semester is blanked too, so the row shows only
						// the prefix and placeholder.
						if (TextUtils.isEmpty(groupName))
						{
							classNmae = "";
							semester = "";
						}
						classView.update(classNmae, semester);
					}

					private String semesterName(int semester)
					{
						// Maps semester codes to display names; any other code gives an empty
						// string.
						switch (semester)
						{
							case SEMESTER_A:
							{
								return "上学期";
							}
							case SEMESTER_B:
							{
								return "下学期";
							}
							case SEMESTER_ZK:
							{
								return "备战中考";
							}
							default:
								return "";
						}
					}
				}

				/**
				 * Avatar with name and class lines, used in each ranking row.
				 */
				class InfoView extends LinearLayout
				{
					private SimpleDraweeView simpleDraweeView;
					private TextView mName;
					private TextView mClass;
					private LinearLayout infoLayout;

					public InfoView(Context context)
					{
						super(context);
						initViews();
						applyColors();
					}

					private void initViews()
					{
						simpleDraweeView = new SimpleDraweeView(getContext());
						int size = ResourcesManager.instance().dipToPx(32);
						LayoutParams layoutParams = new LayoutParams(size, size);
						layoutParams.gravity = Gravity.CENTER_VERTICAL;
						simpleDraweeView.setLayoutParams(layoutParams);
						// 32dp circular avatar with a light border; the same header image is shown
						// while loading and on failure.
						RoundingParams roundingParams = new RoundingParams();
						roundingParams.setRoundAsCircle(true);
						roundingParams.setBorderWidth(2.0f);
						roundingParams.setBorderColor(Color.parseColor("#F4F4F4"));
						GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources())
								.setFailureImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
								.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
								.setPlaceholderImage(ResourcesManager.instance().getDrawable(R.mipmap.ic_me_header))
								.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
								.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
								.setRoundingParams(roundingParams);
						GenericDraweeHierarchy hierarchy = builder.build();
						simpleDraweeView.setHierarchy(hierarchy);
						infoLayout = new LinearLayout(getContext());
						LayoutParams infoParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						infoParams.gravity = Gravity.CENTER_VERTICAL;
						infoParams.leftMargin = ResourcesManager.instance().dipToPx(9);
						infoLayout.setLayoutParams(infoParams);
						infoLayout.setOrientation(LinearLayout.VERTICAL);

						mName = new TextView(getContext());
						LayoutParams nameParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						mName.setLayoutParams(nameParams);
						mName.setSingleLine();
						mName.setEllipsize(TextUtils.TruncateAt.END);
						mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));

						mClass = new TextView(getContext());
						LayoutParams classParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						classParams.topMargin = ResourcesManager.instance().dipToPx(2);
						mClass.setLayoutParams(classParams);
						mClass.setSingleLine();
						mClass.setEllipsize(TextUtils.TruncateAt.END);
						mClass.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));

						infoLayout.addView(mName);
						infoLayout.addView(mClass);

						addView(simpleDraweeView);
						addView(infoLayout);
					}

					private void applyColors()
					{
						mName.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
						mClass.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
					}

					public TextView getmClass()
					{
						return mClass;
					}

					public TextView getmName()
					{
						return mName;
					}

					public SimpleDraweeView getmSimpleDraweeView()
					{
						return simpleDraweeView;
					}
				}

				/**
				 * Shows the rank as the medal icon for 1 to 3 and as digits for any other value.
				 */
				class RankNumView extends FrameLayout
				{
					private ImageView rankIcon;
					private TextView rankText;

					public RankNumView(Context context)
					{
						super(context);
						initViews();
					}

					private void initViews()
					{
						rankIcon = new ImageView(getContext());
						LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						iconParams.gravity = Gravity.CENTER;
						rankIcon.setLayoutParams(iconParams);
						rankText = new TextView(getContext());
						LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						textParams.gravity = Gravity.CENTER;
						rankText.setLayoutParams(textParams);
						rankText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
						rankText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));

						addView(rankIcon);
						addView(rankText);
					}

					private void showIcon()
					{
						rankIcon.setVisibility(VISIBLE);
						rankText.setVisibility(GONE);
					}

					private void showText()
					{
						rankIcon.setVisibility(GONE);
						rankText.setVisibility(VISIBLE);
					}

					public void setNum(int num)
					{
						switch (num)
						{
							case 1:
								showIcon();
								rankIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_rank_first));
								break;
							case 2:
								showIcon();
								rankIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_rank_second));
								break;
							case 3:
								showIcon();
								rankIcon.setImageDrawable(ResourcesManager.instance().getDrawable(R.mipmap.ic_rank_third));
								break;
							default:
								showText();
								// For example rank 12 shows "12"; 0 and negative values are shown
								// as digits too.
								rankText.setText(String.format("%d", num));
								break;
						}
					}
				}

				class LikeView extends AppCompatTextView
				{
					/**
					 * setState ignores any value other than these two and keeps the current style.
					 */
					public static final int STATE_UNLIKED = 1;
					public static final int STATE_LIKED = 2;

					public LikeView(Context context)
					{
						super(context);
						initComponent();
					}

					private void initComponent()
					{
						setSingleLine();
						setEllipsize(TextUtils.TruncateAt.END);
						setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
						setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(6));
					}

					/**
					 * @param state 1:未点赞，2:已点赞
					 */
					public void setState(int state)
					{
						switch (state)
						{
							case STATE_UNLIKED:
								applyUnlikedStyle();
								break;
							case STATE_LIKED:
								applyLikedStyle();
								break;
						}
					}

					private void applyUnlikedStyle()
					{
						Drawable likeDrawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_no_like);
						setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null);
						setTextColor(ResourcesManager.instance().getColor(R.color.no_like_color));
					}

					private void applyLikedStyle()
					{
						Drawable likeDrawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_like);
						setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null);
						setTextColor(ResourcesManager.instance().getColor(R.color.like_color));
					}
				}

				/**
				 * One ranking row: rank, avatar with name, mastery and like button. Row taps go to
				 * the adapter's onClick; taps on the like button go to its own listener.
				 */
				class ItemView extends LinearLayout
				{
					private RankNumView rankNumView;
					private InfoView infoView;
					private TextView scoreView;
					private LikeView likeView;
					private DataBean.RankingBean rankingBean;

					public ItemView(Context context)
					{
						super(context);
						initViews();
						applyColors();
						bindClick();
					}

					private void bindClick()
					{
						likeView.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Toggles the like locally and redraws before sending command 142,
								// so the display changes without waiting for a reply.
								if (rankingBean == null)
									return;
								boolean me = false;
								// This compares against adapter.info's uid. Without info, no row
								// counts as the user's own.
								if (adapter.info != null && rankingBean.getUid() == adapter.info.getUid())
								{
									me = true;
								}
								Cargo cargo = Cargo.obtain();
								// Key 34 is 2 on the class tab and 3 on the grade tab.
								if (adapter.showType == RankAdapter.SHOW_TYPE_GROUP)
								{
									cargo.put(34, 2);
								} else
								{
									cargo.put(34, 3);
								}
								// For example a liked row with count 5 becomes unliked with count
								// 4 and key 55 = 0; when it is the user's own row, the header's
								// sum for the current tab drops by 1 too.
								if (rankingBean.getLike().isSelfLiked())
								{
									if (me)
									{
										if (adapter.showType == RankAdapter.SHOW_TYPE_GROUP)
											adapter.info.setLikeSumGroup(adapter.info.getLikeSumGroup() - 1);
										else
											adapter.info.setLikeSumGrade(adapter.info.getLikeSumGrade() - 1);
									}
									cargo.put(55, 0);
									rankingBean.getLike().setSelfLiked(false);
									rankingBean.getLike().setCount(rankingBean.getLike().getCount() - 1);
								} else
								{
									if (me)
									{
										if (adapter.showType == RankAdapter.SHOW_TYPE_GROUP)
											adapter.info.setLikeSumGroup(adapter.info.getLikeSumGroup() + 1);
										else
											adapter.info.setLikeSumGrade(adapter.info.getLikeSumGrade() + 1);
									}
									cargo.put(55, 1);
									rankingBean.getLike().setSelfLiked(true);
									rankingBean.getLike().setCount(rankingBean.getLike().getCount() + 1);
								}
								// Redraws all rows, header included, and then sends the updated
								// row under key 52.
								adapter.notifyDataSetChanged();
								cargo.put(52, rankingBean);
								observer.handleMessage(142, cargo, null);
								cargo.release();
							}
						});
					}

					private void applyColors()
					{
						setBackgroundResource(R.drawable.item_ripple);
						scoreView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
					}

					public void update(DataBean.RankingBean rankingBean)
					{
						// Kept for the like listener, which edits this same object.
						this.rankingBean = rankingBean;
						rankNumView.setNum(rankingBean.getRank());
						infoView.getmSimpleDraweeView().setImageURI(rankingBean.getAvatar());
						infoView.getmName().setText(rankingBean.getUsername());
						// The class line is hidden on the class tab and shows the row's group name
						// on the grade tab.
						if (adapter.showType == RankAdapter.SHOW_TYPE_GROUP)
						{
							infoView.getmClass().setVisibility(GONE);
						} else
						{
							infoView.getmClass().setVisibility(VISIBLE);
							infoView.getmClass().setText(rankingBean.getGroupName());
						}
						// Negative mastery shows "--"; otherwise it is rounded to a whole percent,
						// for example 87.6 gives "88%".
						if (Double.compare(rankingBean.getMastery(), 0) == -1)
						{
							scoreView.setText("--");
						} else
						{
							scoreView.setText(String.format("%.0f%%", rankingBean.getMastery()));
						}
						if (rankingBean.getLike().isSelfLiked())
						{
							likeView.setState(LikeView.STATE_LIKED);
						} else
						{
							likeView.setState(LikeView.STATE_UNLIKED);
						}
						likeView.setText(String.format("%d", rankingBean.getLike().getCount()));
					}

					private void initViews()
					{
						// Rows are 62dp high. With weightSum 4, rank, info and score share the
						// width left after the 44dp like button in a 1:2:1 ratio.
						setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(62)));
						setWeightSum(4);

						rankNumView = new RankNumView(getContext());
						LinearLayout.LayoutParams rankNumParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
						rankNumParams.gravity = Gravity.CENTER_VERTICAL;
						rankNumParams.weight = 1;
						rankNumView.setLayoutParams(rankNumParams);

						infoView = new InfoView(getContext());
						LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
						infoParams.gravity = Gravity.CENTER_VERTICAL;
						infoParams.weight = 2;
						infoView.setLayoutParams(infoParams);

						scoreView = new TextView(getContext());
						LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
						scoreParams.gravity = Gravity.CENTER_VERTICAL;
						scoreParams.weight = 1;
						scoreView.setLayoutParams(scoreParams);
						scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
						scoreView.setTypeface(Typeface.DEFAULT_BOLD);
						scoreView.setGravity(Gravity.CENTER);

						likeView = new LikeView(getContext());
						LinearLayout.LayoutParams likeParams = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(44), ViewGroup.LayoutParams.WRAP_CONTENT);
						likeParams.gravity = Gravity.CENTER_VERTICAL;
						likeParams.rightMargin = ResourcesManager.instance().dipToPx(15);
						likeView.setLayoutParams(likeParams);

						addView(rankNumView);
						addView(infoView);
						addView(scoreView);
						addView(likeView);
					}
				}

				/**
				 * 没有数据时显示
				 */
				class EmptyView extends FrameLayout
				{
					private TextView textView;

					public void setText(String text)
					{
						textView.setText(text);
					}

					public EmptyView(Context context)
					{
						super(context);
						initViews();
					}

					/**
					 * Fills its parent by default; the adapter replaces this height with the space
					 * below the header.
					 */
					private void initViews()
					{
						setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						textView = new TextView(getContext());
						LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						layoutParams.gravity = Gravity.CENTER;
						textView.setLayoutParams(layoutParams);
						textView.setEllipsize(TextUtils.TruncateAt.END);
						textView.setGravity(Gravity.CENTER_VERTICAL);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(16));
						textView.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
						Drawable drawable = ResourcesManager.instance().getDrawable(R.mipmap.ic_person);
						textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
						textView.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(10));
						textView.setText("暂时没有人上榜");
						addView(textView);
					}
				}

				class NoGroupViewHolder extends RecyclerView.ViewHolder
				{
					private EmptyView emptyView;

					public NoGroupViewHolder(View view)
					{
						super(view);
						emptyView = (EmptyView) view;
					}

					public void setText(String text)
					{
						emptyView.setText(text);

					}
				}

				/**
				 * Footer with the ranking rule text centered between two 45dp one-pixel gray
				 * lines.
				 */
				class BottomView extends FrameLayout
				{
					private TextView textView;

					public BottomView(Context context)
					{
						super(context);
						setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						textView = new TextView(getContext());

						LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						lp.gravity = Gravity.CENTER;
						int margin = ResourcesManager.instance().dipToPx(10);
						lp.topMargin = margin;
						lp.bottomMargin = margin;
						textView.setLayoutParams(lp);
						textView.setGravity(Gravity.CENTER_VERTICAL);
						textView.setSingleLine();
						textView.setEllipsize(TextUtils.TruncateAt.END);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
						GradientDrawable gd = new GradientDrawable();
						gd.setColor(Color.parseColor("#DDDDDD"));
						gd.setSize(ResourcesManager.instance().dipToPx(45), 1);
						textView.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(10));
						textView.setCompoundDrawablesWithIntrinsicBounds(gd, null, gd, null);
						addView(textView);
					}

					/**
					 * Shows the class or grade rule for the current tab; a null info leaves the
					 * previous text.
					 */
					public void update(DataBean.InfoBean info)
					{
						if (info != null)
						{
							if (adapter.showType == RankAdapter.SHOW_TYPE_GROUP)
							{
								textView.setText(info.getGroupRankingRule());
							} else
							{
								textView.setText(info.getGradeRankingRule());
							}
						}
					}
				}

				class ItemViewHolder extends RecyclerView.ViewHolder
				{
					private ItemView itemView;

					public ItemViewHolder(ItemView view)
					{
						super(view);
						this.itemView = view;
					}

				}

				/**
				 * Wraps the header card with the ViewUtil divider below it; update passes straight
				 * through.
				 */
				class TopViewWithBottomLineView extends LinearLayout
				{
					private TopView topView;

					public TopViewWithBottomLineView(Context context)
					{
						super(context);
						setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						setOrientation(VERTICAL);

						topView = new TopView(getContext());
						addView(topView);
						addView(ViewUtil.getHDivideSpace(getContext(), 1));
					}

					public void update(DataBean.InfoBean infoBean, boolean hasStudentData)
					{
						topView.update(infoBean, hasStudentData);
					}
				}

				class TopViewHolder extends RecyclerView.ViewHolder
				{
					private TopViewWithBottomLineView topView;

					public TopViewHolder(TopViewWithBottomLineView itemView)
					{
						super(itemView);
						this.topView = itemView;
					}
				}

				class EmptyViewHolder extends RecyclerView.ViewHolder
				{
					private EmptyView emptyView;

					public EmptyViewHolder(View view)
					{
						super(view);
						emptyView = (EmptyView) view;
					}

					public void setText(String text)
					{
						emptyView.setText(text);
					}
				}

				class BottomViewHolder extends RecyclerView.ViewHolder
				{
					BottomView bottomView;

					public BottomViewHolder(BottomView view)
					{
						super(view);
						bottomView = view;
					}
				}

				/**
				 * Row view types; 5 is the row shown when groupList is empty.
				 */
				private static final int VIEW_TYPE_TOP = 1;
				private static final int VIEW_TYPE_ITEM = 2;
				private static final int VIEW_TYPE_EMPTY = 3;
				private static final int VIEW_TYPE_BOTTOM = 4;
				private static final int VIEW_TYPE_NO_GROUP = 5;
				public static final int SHOW_TYPE_GROUP = 0;
				public static final int SHOW_TYPE_GRADE = 1;
				/**
				 * Current tab, SHOW_TYPE_GROUP or SHOW_TYPE_GRADE; it chooses the list and the
				 * info fields shown.
				 */
				private int showType = SHOW_TYPE_GROUP;

				/**
				 * The user's own entry from the last response; like clicks and resetMyRank change
				 * its like sums in place.
				 */
				private DataBean.InfoBean info;
				private List<DataBean.RankingBean> groupRankings = new ArrayList<>();
				private List<DataBean.RankingBean> gradeRankings = new ArrayList<>();
				/**
				 * Set when the header row is created; the empty rows take their height from its
				 * measured height.
				 */
				private TopViewWithBottomLineView topView;

				@Override
				public int getItemCount()
				{
					// Always list size + 2, since the max never drops below size + 1: header, one
					// row per ranking and footer, or header plus one empty row when the list is
					// empty. For 3 rankings this gives 5 rows, with the footer at position 4.
					return Math.max((showType == SHOW_TYPE_GROUP ? groupRankings : gradeRankings).size() + 1, 1) + 1;
				}

				@Override
				public int getItemViewType(int position)
				{
					if (position == 0)
						return VIEW_TYPE_TOP;
					// With no groups, every row after the header is a no-class row whatever the
					// ranking lists hold. An empty list for the current tab gives the empty row,
					// checked before the footer so position 1 of 2 isn't taken as the footer.
					if (groupList == null || groupList.size() == 0)
						return VIEW_TYPE_NO_GROUP;
					if (showType == SHOW_TYPE_GROUP && groupRankings.isEmpty()
							|| showType != SHOW_TYPE_GROUP && gradeRankings.isEmpty())
						return VIEW_TYPE_EMPTY;
					if (position == getItemCount() - 1)
						return VIEW_TYPE_BOTTOM;
					return VIEW_TYPE_ITEM;
				}

				@Override
				public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
				{
					// hasStudentData is whether the class ranking list is non-empty, on either
					// tab.
					if (viewHolder instanceof TopViewHolder)
					{
						((TopViewHolder) viewHolder).topView.update(info, groupRankings != null && groupRankings.size() > 0);
					} else if (viewHolder instanceof ItemViewHolder)
					{
						ItemViewHolder holder = (ItemViewHolder) viewHolder;
						// The position is stored as a tag for onClick.
						holder.itemView.setTag(position);
						// Position 0 is the top card, so the ranking shown at a position is at index
						// position - 1 in the list for the current show type.
						if (showType == SHOW_TYPE_GROUP)
							holder.itemView.update(groupRankings.get(position - 1));
						else
							holder.itemView.update(gradeRankings.get(position - 1));
					} else if (viewHolder instanceof BottomViewHolder)
					{
						BottomViewHolder holder = (BottomViewHolder) viewHolder;
						holder.bottomView.update(info);
					} else if (viewHolder instanceof EmptyViewHolder)
					{
						((EmptyViewHolder) viewHolder).setText("暂时没有人上榜");
					} else if (viewHolder instanceof NoGroupViewHolder)
					{
						NoGroupViewHolder holder = (NoGroupViewHolder) viewHolder;
						holder.setText("你还没有加入班级\n无法显示排行榜");
					}
				}

				@Override
				public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
				{
					RecyclerView.ViewHolder viewHolder = null;
					switch (viewType)
					{
						case VIEW_TYPE_TOP:
							topView = new TopViewWithBottomLineView(getContext());
							viewHolder = new TopViewHolder(topView);
							break;
						case VIEW_TYPE_ITEM:
							ItemView itemView = new ItemView(getContext());
							itemView.setOnClickListener(this);
							viewHolder = new ItemViewHolder(itemView);
							break;
						case VIEW_TYPE_EMPTY:
							EmptyView emptyView = new EmptyView(getContext());
							// The empty row fills the list's height minus the header's measured
							// height, so its message centers in the space below the header.
							emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewGroup.getHeight() - topView.getMeasuredHeight()));
							viewHolder = new EmptyViewHolder(emptyView);
							break;
						case VIEW_TYPE_BOTTOM:
							viewHolder = new BottomViewHolder(new BottomView(getContext()));
							break;
						case VIEW_TYPE_NO_GROUP:
							emptyView = new EmptyView(getContext());
							emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewGroup.getHeight() - topView.getMeasuredHeight()));
							viewHolder = new NoGroupViewHolder(emptyView);
							break;
					}
					return viewHolder;
				}

				/**
				 * Type 2 replaces the class like sum with the row's count, and any other type
				 * replaces the grade sum; updateLikeDisplay checks info for null before calling
				 * this.
				 */
				public void resetMyRank(int type, DataBean.RankingBean bean)
				{
					if (type == 2)
					{
						info.setLikeSumGroup(bean.getLike().getCount());
					} else
					{
						info.setLikeSumGrade(bean.getLike().getCount());
					}
				}

				/**
				 * @param showType 0:班级排行榜，1:年级排行榜
				 */
				public void setShowType(int showType)
				{
					// Switching tabs rebinds every row, so the header, rows and footer all follow
					// the new list.
					this.showType = showType;
					notifyDataSetChanged();
				}

				@Override
				public void onClick(View v)
				{
					// Reads back the position tag set in onBindViewHolder and sends command 182
					// with the uid under key 97 and, under key 98, a StudentBean carrying the
					// avatar, name and id.
					Object tag = v.getTag();
					if (tag != null)
					{
						int posi = (int) tag;
						DataBean.RankingBean bean = null;
						if (showType == RankView.RankAdapter.SHOW_TYPE_GROUP)
							bean = groupRankings.get(posi - 1);// 第0项是顶部视图，列表项从1开始
						else if (showType == RankView.RankAdapter.SHOW_TYPE_GRADE)
							bean = gradeRankings.get(posi - 1);
						if (bean != null)
						{
							GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean studentBean = new GetGroupStudentsResultBean.DataBean.GroupBean.TeacherStudentsBean.StudentBean();
							studentBean.setAvatar(bean.getAvatar());
							studentBean.setUsername(bean.getUsername());
							studentBean.setId(bean.getUid());
							Cargo cargo = Cargo.obtain();
							cargo.put(97, studentBean.getId());
							cargo.put(98, studentBean);
							observer.handleMessage(182, cargo, null);
							cargo.release();
						}
					}
				}

				/**
				 * Copies both lists into the adapter's own lists, so later changes to the
				 * response's lists don't affect them; a null list becomes empty.
				 */
				private void updateData(DataBean.InfoBean info, List<DataBean.RankingBean> groupRankhings, List<DataBean.RankingBean> gradeRankings)
				{
					this.info = info;
					this.groupRankings.clear();
					if (groupRankhings != null)
					{
						this.groupRankings.addAll(groupRankhings);
					}
					this.gradeRankings.clear();
					if (gradeRankings != null)
					{
						this.gradeRankings.addAll(gradeRankings);
					}
					notifyDataSetChanged();
				}

				/**
				 * Drops info and both lists; the next bind shows the no-class header.
				 */
				public void clear()
				{
					info = null;
					this.groupRankings.clear();
					this.gradeRankings.clear();
					notifyDataSetChanged();
				}
			}

		}
	}


}
