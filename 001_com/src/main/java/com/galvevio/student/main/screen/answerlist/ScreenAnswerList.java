/*
 * Shows a pull-to-refresh, vertically scrolling list of answers, driven by command IDs from its
 * observer. receiveCommand takes a list of AnswerBean subclasses under command 3802 and hands it
 * to ContentView, which passes it to ListAdapter; command 3800 only switches the action bar title
 * by a type value. The adapter picks a row layout from each bean's runtime class (tip text, shared
 * answer with a score, or featured answer with avatar and medal), and a tap on an answer image
 * sends that answer's id back to the observer with command 3601. Pulling to refresh sends 3600 and
 * leaves the spinner running until the next update call, and exiting the screen hides the list.
 */
package com.galvevio.student.main.screen.answerlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.SszSwipeRefreshLayout;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.fresco.ProfileDraweeView;
import com.galvevio.student.main.screen.DefaultScreen;

import java.util.ArrayList;
import java.util.List;

public class ScreenAnswerList extends DefaultScreen {

	/**
	 * Created in createContentView; receiveCommand and onExit use it, so they rely on
	 * createContentView having run first.
	 */
	private ContentView contentView;
	private MainActionBar actionBar;

	public ScreenAnswerList(Context context, IObserver observer) {
		super(context, observer);
	}

	@Override
	protected ScreenStatisticBean getScreenStatisticBean() {
		return new ScreenStatisticBean("ScreenAnswerList");
	}

	@Override
	protected BottomBar createBottomBar() {
		return null;
	}

	@Override
	protected ViewGroup createContentView() {
		contentView = new ContentView(getContext());
		return contentView;
	}

	@Override
	protected MainActionBar createMainActionBar() {
		actionBar = new MainActionBar(getContext());
		// The screen itself receives the action bar's callbacks.
		actionBar.setMainActionBarListener(this);
		actionBar.setTitle("答案列表");
		return actionBar;
	}

	/**
	 * Returns true for commands 3800 and 3802 and false for any other, so the caller can tell
	 * whether this screen handled the command.
	 */
	@Override
	public boolean receiveCommand(int commandID, IContainer container, IContainer response) {
		boolean isHandle = true;

		switch (commandID) {
			case 3802: {
				// A null container or a missing key 52 goes to update(null), which stops the
				// spinner and hides the list but leaves the old rows in the adapter.
				if (container != null && container.contains(52)) {
					// The cast is unchecked. Each element must be a TopTipsBean, ShareAnswerBean
					// or GoodAnswerBean: any other subclass gets the tip row type and is then cast
					// to TopTipsBean when bound.
					List<AnswerBean> list = ( List<AnswerBean>) container.get(52);
					contentView.update(list);
				} else {
					contentView.update(null);
				}
			}
			break;

			case 3800: {
				if (container != null && container.contains(162)) {
					// Type 1 and type 0 each pick one of two titles; any other value, or a missing
					// key 162, leaves the current title as it is.
					int type = (int) container.get(162);
					switch (type) {
						case 1: {
							actionBar.setTitle("同学优秀解析");
						}
							break;
						case 0: {
							actionBar.setTitle("老师的分享");
						}
							break;

						default:
							break;
					}
				}

			}
			break;

			default:
				isHandle = false;
				break;
		}
		return isHandle;
	}

	@Override
	protected void onExit() {
		super.onExit();
		// After the base exit, hides the list and stops the spinner; the rows stay in the adapter
		// until the next non-null update replaces them.
		contentView.update(null);
	}

	/**
	 * Common base of every row model. The adapter picks a row layout from the concrete subclass,
	 * so the subclass alone decides how a row is drawn.
	 */
	public static abstract class AnswerBean {

		protected String answerUrl; //大图url
		protected String answerId;
		public String getAnswerId() {
			return answerId;
		}

		public String getAnswerUrl() {
			return answerUrl;
		}

		public void setAnswerId(String answerId) {
			this.answerId = answerId;
		}

		public void setAnswerUrl(String answerUrl) {
			this.answerUrl = answerUrl;
		}
	}

	/**
	 * Puts the RecyclerView inside the swipe-refresh layout and acts as that layout's own refresh
	 * listener.
	 */
	private class ContentView extends SszSwipeRefreshLayout implements SszSwipeRefreshLayout.OnRefreshListener {

		private RecyclerView recyclerView;
		private ListAdapter listAdapter;

		public ContentView(Context context) {
			super(context);
			setupViews();
		}

		private void setupViews() {
			setOnRefreshListener(this);
			recyclerView = new RecyclerView(getContext());
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
			listAdapter = new ListAdapter();
			recyclerView.setAdapter(listAdapter);
			recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					// Every row, the first one included, gets a 12 dp gap above it; the bottom and
					// side offsets stay at zero.
					outRect.top = ResourcesManager.instance().dipToPx(12);
				}
			});
			addView(recyclerView);
		}

		@Override
		public void onRefresh() {
			// Sends 3600 with no data. The spinner keeps turning until update is called, the only
			// place in this class that turns it off.
			observer.handleMessage(3600, null, null);
		}

		public void update(List<AnswerBean> list) {
			// Stopping the spinner before the null check means both a new list and a null result
			// end a pull-to-refresh.
			setRefreshing(false);
			if (list != null) {
				// An empty list is still non-null, so it clears every row but keeps the view
				// visible.
				listAdapter.update(list);
				setVisibility(View.VISIBLE);
			} else {
				setVisibility(View.INVISIBLE);
			}
		}

		class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

			/**
			 * The adapter's own list; update copies the elements into it, so later additions to or
			 * removals from the caller's list show up only after the next update.
			 */
			private List<AnswerBean> items = new ArrayList<>();

			private static final int TYPE_SHARE_ANSWER = 0;
			private static final int TYPE_GOOD_ANSWER = 1;
			private static final int TYPE_TOP_TIPS = 2;

			@Override
			public int getItemCount() {
				return items.size();
			}

			@Override
			public int getItemViewType(int position) {
				// Checks run in the order share, good, tips; a bean of any other subclass also
				// gets TYPE_TOP_TIPS.
				AnswerBean bean = items.get(position);
				if (bean instanceof ShareAnswerBean) {
					return TYPE_SHARE_ANSWER;
				} else if (bean instanceof GoodAnswerBean) {
					return TYPE_GOOD_ANSWER;
				} else if (bean instanceof TopTipsBean) {
					return TYPE_TOP_TIPS;
				}
				return TYPE_TOP_TIPS;
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				AnswerBean bean = items.get(position);
				// Branches on the holder type, which onCreateViewHolder derived from the same
				// bean's class, so the holder cast and the bean cast agree for the three known
				// subclasses.
				if (holder instanceof TopTipsViewHolder) {
					TopTipsViewHolder topHolder = (TopTipsViewHolder) holder;
					TopTipsBean tipsBean = (TopTipsBean) bean;
					topHolder.tipsView.setText(tipsBean.getTips());
				} else if (holder instanceof ShareAnswerViewHolder) {
					ShareAnswerViewHolder shareAnswerViewHolder = (ShareAnswerViewHolder) holder;
					ShareAnswerBean shareAnswerBean = (ShareAnswerBean) bean;
					// When correct is true, studentScore 8 and totalScore 10 show as "8/10" in
					// bold green; when false, a fixed text shows in grey at regular weight. Both
					// branches set typeface and color because a recycled holder keeps the last
					// row's styling.
					if (shareAnswerBean.isCorrect()) {
						//graded: show the score
						shareAnswerViewHolder.scoreView.setTypeface(Typeface.DEFAULT_BOLD);
						shareAnswerViewHolder.scoreView.setTextColor(Color.parseColor("#6DC898"));
						shareAnswerViewHolder.scoreView.setText(shareAnswerBean.getStudentScore() + "/" + shareAnswerBean.getTotalScore());
					} else {
						shareAnswerViewHolder.scoreView.setTypeface(Typeface.DEFAULT);
						shareAnswerViewHolder.scoreView.setTextColor(Color.parseColor("#878787"));
						shareAnswerViewHolder.scoreView.setText("未批改");
					}
					shareAnswerViewHolder.answerImageView.setImageURI(shareAnswerBean.getAnswerUrl());
					// A new listener is set on every bind so a recycled view reports the id of the
					// bean now bound, not the one it showed before. The Cargo is released as soon
					// as handleMessage returns.
					shareAnswerViewHolder.answerImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							Cargo data = Cargo.obtain();
							data.put(117, shareAnswerBean.getAnswerId());
							observer.handleMessage(3601, data, null);
							data.release();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				} else if (holder instanceof GoodAnswerViewHolder) {
					GoodAnswerViewHolder goodAnswerViewHolder = (GoodAnswerViewHolder) holder;
					GoodAnswerBean goodAnswerBean = (GoodAnswerBean) bean;
					goodAnswerViewHolder.studentWhereView.setText(goodAnswerBean.getStudentWhere());
					goodAnswerViewHolder.studentNameView.setText(goodAnswerBean.getStudentName());
					goodAnswerViewHolder.avatarView.setImageURI(goodAnswerBean.getAvatarUrl());
					goodAnswerViewHolder.answerImageView.setImageURI(goodAnswerBean.getAnswerUrl());
					// Only medal type 0 picks the group icon; type 1, or any other value, picks
					// the ssz icon.
					if (goodAnswerBean.getMedalType() == GoodAnswerBean.TYPE_GROUP_MEDAL_GREAT) {
						goodAnswerViewHolder.medalView.setImageResource(R.mipmap.ic_medal_group_great);
					} else {
						goodAnswerViewHolder.medalView.setImageResource(R.mipmap.ic_medal_ssz_great);
					}
					goodAnswerViewHolder.answerImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							Cargo data = Cargo.obtain();
							data.put(117, goodAnswerBean.getAnswerId());
							observer.handleMessage(3601, data, null);
							data.release();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
			}

			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View view;
				RecyclerView.ViewHolder viewHolder = null;
				switch (viewType) {
					case TYPE_SHARE_ANSWER: {
						view = LayoutInflater.from(getContext()).inflate(R.layout.screen_answer_list_share_answer_item_view, parent, false);
						viewHolder = new ShareAnswerViewHolder(view);
					}
					break;

					case TYPE_GOOD_ANSWER: {
						view = LayoutInflater.from(getContext()).inflate(R.layout.screen_answer_list_good_answer_item_view, parent, false);
						viewHolder = new GoodAnswerViewHolder(view);
					}
					break;

					case TYPE_TOP_TIPS: {
						view = new TextView(getContext());
						viewHolder = new TopTipsViewHolder(view);
					}
					break;

					default:
						break;

				}
				return viewHolder;
			}

			/**
			 * Replaces every row and redraws the whole list. The list must be non-null;
			 * ContentView only calls this with a non-null list.
			 */
			public void update(List<AnswerBean> list) {
				items.clear();
				items.addAll(list);
				notifyDataSetChanged();
			}

			class GoodAnswerViewHolder extends RecyclerView.ViewHolder {

				private ProfileDraweeView avatarView;
				private ImageView medalView;
				private SimpleDraweeView answerImageView;
				private TextView studentNameView;
				private TextView studentWhereView;

				public GoodAnswerViewHolder(View view) {
					super(view);
					avatarView = view.findViewById(R.id.image_avatar);
					medalView = view.findViewById(R.id.image_medal);
					answerImageView = view.findViewById(R.id.image_answer);
					studentNameView = view.findViewById(R.id.text_student_name);
					studentWhereView = view.findViewById(R.id.text_student_where);
					// The observer and the click-to-big-profile flag are set once per holder,
					// since neither depends on the bean being bound.
					avatarView.setObserver(observer);
					avatarView.setClickToBigProfile(true);
				}
			}

			class ShareAnswerViewHolder extends RecyclerView.ViewHolder {

				private TextView scoreView;
				private SimpleDraweeView answerImageView;

				public ShareAnswerViewHolder(View view) {
					super(view);
					scoreView = view.findViewById(R.id.text_score);
					answerImageView = view.findViewById(R.id.image_answer);
				}
			}

			class TopTipsViewHolder extends RecyclerView.ViewHolder {

				private TextView tipsView;

				public TopTipsViewHolder(View view) {
					super(view);
					tipsView = (TextView) view;
					// Tip rows get grey text, wrap-content size and a 15 dp left margin. The
					// layout params are set here because the TextView is not inflated and has none
					// of its own.
					tipsView.setTextColor(Color.parseColor("#878787"));
					RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(ResourcesManager.instance().dipToPx(15), 0, 0, 0);
					tipsView.setLayoutParams(layoutParams);
				}
			}
		}

		/**
		 * Required by the refresh listener interface; the pull distance and enable state are
		 * ignored here.
		 */
		@Override
		public void onPullDistance(int distance) {

		}

		@Override
		public void onPullEnable(boolean enable) {

		}
	}
}
