/*
 * Drives the section detail page as one shared state. It keeps the chapter, section, video, colour
 * and level taken from resume parameters, fetches the section detail from NetService and turns the
 * response into list models for the screen. Results reach the screen as commands: 5002 carries the
 * models, or null to clear the list; 5003 sets or clears the completion tip; onResume forwards its
 * parameters as 5000. Screen messages 4700 to 4703 return through onCommand to reload, open video
 * playback, or open an exercise or paper preview in StateCommonWeb with a URL filled in from a
 * ConstDef template. StorageService keeps the last-seen progress, so items whose progress rose can
 * be flagged as changed.
 */
package com.galvevio.student.learn.section;

import android.graphics.Color;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.utils.NumberConverter;
import com.galvevio.statistics.Statistics;
import com.galvevio.student.R;
import com.galvevio.student.learn.base.IModel;
import com.galvevio.student.learn.section.model.BaseButtonModel;
import com.galvevio.student.learn.section.model.BaseHistoryModel;
import com.galvevio.student.learn.section.model.FinishedHistoryModel;
import com.galvevio.student.learn.section.model.NoHistoryModel;
import com.galvevio.student.learn.section.model.ProcessingHistoryModel;
import com.galvevio.student.learn.section.model.VideoModel;
import com.galvevio.student.learn.section.model.WaitingCorrectHistoryModel;
import com.galvevio.student.main.state.DefaultState;
import com.galvevio.student.main.state.StateCommonWeb;
import com.galvevio.student.main.state.StateSszVideoPlay;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.SectionDetailBean;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.ConstDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateSectionDetail extends DefaultState {
	/**
	 * Created lazily, and its fields persist between visits, so any value not supplied on resume
	 * keeps its value from the previous visit.
	 */
	private static StateSectionDetail instance;

	public static StateSectionDetail getInstance() {
		if (instance == null) {
			instance = new StateSectionDetail();
		}
		return instance;
	}

	private String videoId = "";
	private String sectionId = "";
	private String chapterId = "";
	private String colorHex = "";
	private int level = 1;

	/**
	 * Result of the previous build's all-finished check; it starts true, so a single load never
	 * produces the tip by itself.
	 */
	private boolean wasAllFinished = true;
	/**
	 * Set from key 241 on resume; when it is false, 5003 is sent with null, which clears the tip.
	 */
	private boolean showTip = false;

	@Override
	protected void onEnter(ICommandReceiver context, StateManager stateManager, State preState, IContainer paramsContainer, IContainer returnContainer) {
		context.onCommand(5001, paramsContainer, returnContainer);
		// Reset on each entry, so the tip compares only loads made within this visit.
		wasAllFinished = true;
		showTip = false;
	}

	@Override
	protected void onPause(ICommandReceiver context, StateManager stateManager, State nextState, IContainer paramsContainer, IContainer returnContainer) {}

	@Override
	protected void onResume(ICommandReceiver context, StateManager stateManager, State preState, IContainer paramsContainer, IContainer returnContainerStateExitted) {
		// Passes the same container on as 5000, so the screen can apply the title and colour from
		// it.
		context.onCommand(5000, paramsContainer, returnContainerStateExitted);
		if (paramsContainer != null) {
			if (paramsContainer.contains(126)) {
				chapterId = (String) paramsContainer.get(126);
			}
			if (paramsContainer.contains(214)) {
				level = (Integer) paramsContainer.get(214);
			}
			if (paramsContainer.contains(219)) {
				sectionId = (String) paramsContainer.get(219);
			}
			if (paramsContainer.contains(217)) {
				videoId = (String) paramsContainer.get(217);
			}
			if (paramsContainer.contains(239)) {
				colorHex = (String) paramsContainer.get(239);
			}
			if (paramsContainer.contains(241)) {
				showTip = (Boolean) paramsContainer.get(241);
			}

			// The page view is reported only when parameters arrive, using the stored section id
			// and level, which may come from an earlier visit.
			reportPageView(sectionId, String.valueOf(level));
		}
		// Every resume reloads with refresh true, which makes the screen scroll to the top when
		// the data arrives.
		loadDetail(true);
	}

	@Override
	protected void onExit(ICommandReceiver context, StateManager stateManager, State nextState, IContainer paramsContainer, IContainer returnContainerStateExitted) {
		// Loads once more on exit with refresh false; the callbacks check isAttached before they
		// use the receiver.
		loadDetail(false);
	}

	@Override
	public boolean onCommand(ICommandReceiver context, StateManager stateManager, int commandId, IContainer paramsContainer, IContainer resultCatcher) {
		boolean result = false;
		switch (commandId) {
			case 4700:
				result = true;
				loadDetail(true);
				break;
			case 4701:
				result = true;
				if (paramsContainer != null) {
					// Adds the chapter, the video id and a fixed 1 under key 204 to the caller's
					// container, then hands it to the video player state; a null container does
					// nothing.
					paramsContainer.put(126, chapterId);
					paramsContainer.put(204, Integer.valueOf(1));
					paramsContainer.put(217, videoId);
					stateManager.enterState(StateSszVideoPlay.getInstance(), paramsContainer, resultCatcher);
				}
				break;
			case 4702:
				result = true;
				if (paramsContainer != null) {
					// Key 208 is read as a String; the same value goes into the click report and
					// into the :CLUSTER_ID placeholder.
					String csm = (String) paramsContainer.get(208);
					if (paramsContainer.contains(212)) {
						reportExerciseClick(csm, String.valueOf(paramsContainer.get(212)));
					}
					String url = ConstDef.learnExerciseUrl;
					// Placeholders are replaced in order with the title last, so placeholder-like
					// text inside the title stays as written.
					url = url.replace(":TOKEN", PersonManager.getInstance().getToken());
					url = url.replace(":CHAPTER_ID", chapterId);
					url = url.replace(":CLUSTER_ID", (String) paramsContainer.get(208));
					url = url.replace(":LEVEL", String.valueOf(level));
					url = url.replace(":TITLE", (String) paramsContainer.get(25));
					Cargo cargo = Cargo.obtain();
					cargo.put(11, url);
					stateManager.enterState(StateCommonWeb.getInstance(), cargo, null);
					cargo.recycle();
				}
				break;
			case 4703:
				result = true;
				// Opens the preview only when keys 17 and 25 are both present; otherwise the
				// command is still consumed but has no effect.
				if (paramsContainer != null && paramsContainer.contains(25) && paramsContainer.contains(17)) {
					String url = ConstDef.paperPreviewUrl;
					url = url.replace(":TOKEN", PersonManager.getInstance().getToken());
					url = url.replace(":PAPER_ID", String.valueOf(paramsContainer.get(17)));
					url = url.replace(":TITLE", (String) paramsContainer.get(25));
					Cargo cargo = Cargo.obtain();
					cargo.put(11, url);
					stateManager.enterState(StateCommonWeb.getInstance(), cargo, null);
					cargo.recycle();
				}
				break;
		}
		return result || super.onCommand(context, stateManager, commandId, paramsContainer, resultCatcher);
	}

	private void loadDetail(final boolean refresh) {
		// The request uses the current chapter, level and section fields, so these must be set
		// before the call, as onResume does.
		NetService.getsInstance().getSectionDetail(chapterId, level, sectionId).subscribe(new SszSubscriber<SectionDetailBean>() {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// After handleError, a null 5002 clears the screen's list, but only while this
				// state is still attached.
				StateSectionDetail.this.handleError(e, false);
				if (StateSectionDetail.this.isAttached()) {
					StateSectionDetail.this.receiver.onCommand(5002, null, null);
				}
			}

			@Override
			public void onSuccess(SectionDetailBean data) {
				super.onSuccess(data);
				// Every failure branch sends a null 5002, so the screen shows an empty list rather
				// than old items; a non-ok response shows the server's message, and a null body or
				// null data shows a fixed error text.
				if (data != null) {
					if (data.isOk()) {
						if (data.getData() != null) {
							// Models are built only while attached, so a response that arrives
							// after detaching updates neither the stored progress nor
							// wasAllFinished.
							if (StateSectionDetail.this.isAttached()) {
								List<IModel> lists = StateSectionDetail.this.buildModels(data.getData());
								Cargo cargo = Cargo.obtain();
								cargo.put(52, lists);
								// refresh is passed back as key 216, so the screen scrolls to the
								// top only for loads made with refresh true.
								cargo.put(216, Boolean.valueOf(refresh));
								StateSectionDetail.this.receiver.onCommand(5002, cargo, null);
								cargo.recycle();
							}
						} else {
							if (StateSectionDetail.this.isAttached()) {
								StateSectionDetail.this.sendString("服务器异常");
								StateSectionDetail.this.receiver.onCommand(5002, null, null);
							}
						}
					} else {
						if (StateSectionDetail.this.isAttached()) {
							StateSectionDetail.this.sendString(data.getMsg());
							StateSectionDetail.this.receiver.onCommand(5002, null, null);
						}
					}
				} else {
					if (StateSectionDetail.this.isAttached()) {
						StateSectionDetail.this.sendString("服务器异常");
						StateSectionDetail.this.receiver.onCommand(5002, null, null);
					}
				}
			}
		});
	}

	/**
	 * Returns the videos first and then the clusters in server order; as side effects it updates
	 * the stored progress marks, sends the 5003 tip command and updates wasAllFinished.
	 */
	private List<IModel> buildModels(SectionDetailBean.DataBean dataBean) {
		List<IModel> models = new ArrayList<>();
		if (dataBean.getVideos() != null) {
			for (SectionDetailBean.DataBean.VideosBean bean : dataBean.getVideos()) {
				VideoModel videoModel = new VideoModel();
				// The finished value also serves as the progress, and the item is active only when
				// it equals exactly 1.
				videoModel.setProgress((float) bean.getFinished());
				videoModel.setName("视频学习：" + bean.getTitle());
				videoModel.setDescription("做完视频中的题目即可通过");
				videoModel.setId(bean.getId());
				videoModel.setMediaId(bean.getMediaId());
				videoModel.setActive(bean.getFinished() == 1);
				videoModel.setCoverUrl(bean.getCover());
				videoModel.setDurationText(formatDuration(bean.getDuration()));
				videoModel.setDuration(bean.getDuration());
				// The played time is the position stored locally for the media id, divided by
				// 1000.
				videoModel.setPlayedTime(StorageService.getsInstance().getVideoPosition(bean.getMediaId()) / 1000);
				videoModel.setThemeColor(ResourcesManager.instance().getColor(R.color.colorPrimary));

				// flag the item when its progress grew since the last stored value
				if (bean.getFinished() > StorageService.getsInstance().getFloat("v:" + bean.getId())) {
					// Because the higher value is stored, each rise flags the item once: when
					// finished goes from 0.5 to 1, only the first load that sees 1 sets changed.
					StorageService.getsInstance().putFloat("v:" + bean.getId(), (float) bean.getFinished());
					videoModel.setChanged(true);
				} else {
					videoModel.setChanged(false);
				}
				models.add(videoModel);
			}
		}

		// Stays true only while no cluster seen so far has isLocked 0; with no clusters at all it
		// stays true.
		boolean finish = true;
		if (dataBean.getClusters() != null) {
			for (int i = 0; i < dataBean.getClusters().size(); i++) {
				SectionDetailBean.DataBean.ClustersBean bean = dataBean.getClusters().get(i);
				BaseButtonModel clusterModel;

				// A cluster with a non-empty practice history gets a history model; otherwise it
				// gets a NoHistoryModel.
				if (bean.getPracticeHistory() != null && !bean.getPracticeHistory().isEmpty()) {
					List<BaseHistoryModel.History> historyList = new ArrayList<>();
					for (SectionDetailBean.DataBean.ClustersBean.PracticeHistoryBean practiceHistory : bean.getPracticeHistory()) {
						BaseHistoryModel.History history = new BaseHistoryModel.History();
						history.setId(practiceHistory.getId());
						// Every history in a cluster gets the same name, built from the cluster's
						// 1-based index.
						history.setName("目标" + NumberConverter.convert(String.valueOf(i + 1)));
						history.setSummary(buildHistorySummary(practiceHistory));
						history.setFinished(practiceHistory.getFinished() == 1);
						if (practiceHistory.getFinished() == 1) {
							history.setStatusText("完成");
							history.setStatusColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
						} else {
							history.setStatusText("进行中");
							history.setStatusColor(Color.parseColor("#FFAC4F"));
						}
						historyList.add(history);
					}

					// isLocked 2 takes precedence over weak and consolidation; otherwise weak 1
					// wins, then consolidation 0 gives a practising model, and any other value
					// gives a finished model.
					if (bean.getIsLocked() == 2) {
						clusterModel = new WaitingCorrectHistoryModel();
						((WaitingCorrectHistoryModel) clusterModel).setHistories(historyList);
						((WaitingCorrectHistoryModel) clusterModel).setButtonText("等待批改");
						((WaitingCorrectHistoryModel) clusterModel).setButtonColor(Color.parseColor("#EEEEEE"));
						((WaitingCorrectHistoryModel) clusterModel).setThemeColor(bean.getWeak() == 1 ? Color.parseColor("#FFAC4F") : ResourcesManager.instance().getColor(R.color.colorPrimary));
					} else {
						if (bean.getWeak() == 1) {
							clusterModel = new ProcessingHistoryModel();
							((ProcessingHistoryModel) clusterModel).setHistories(historyList);
							((ProcessingHistoryModel) clusterModel).setButtonText("消灭薄弱点");
							((ProcessingHistoryModel) clusterModel).setButtonColor(Color.parseColor("#FFAC4F"));
							((ProcessingHistoryModel) clusterModel).setThemeColor(Color.parseColor("#FFAC4F"));
						} else if (bean.getConsolidation() == 0) {
							clusterModel = new ProcessingHistoryModel();
							((ProcessingHistoryModel) clusterModel).setHistories(historyList);
							((ProcessingHistoryModel) clusterModel).setButtonText("继续练习");
							((ProcessingHistoryModel) clusterModel).setButtonColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
							((ProcessingHistoryModel) clusterModel).setThemeColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
						} else {
							clusterModel = new FinishedHistoryModel();
							((FinishedHistoryModel) clusterModel).setHistories(historyList);
							((FinishedHistoryModel) clusterModel).setButtonText("练习巩固");
							((FinishedHistoryModel) clusterModel).setButtonColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
							((FinishedHistoryModel) clusterModel).setThemeColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
						}
					}
				} else {
					clusterModel = new NoHistoryModel();
					((NoHistoryModel) clusterModel).setButtonText("练习");
					((NoHistoryModel) clusterModel).setButtonColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
					((NoHistoryModel) clusterModel).setThemeColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
				}
				clusterModel.setName("目标" + NumberConverter.convert(String.valueOf(i + 1)));
				clusterModel.setDescription(bean.getTitle());
				// Only isLocked 0 makes a cluster active.
				clusterModel.setActive(bean.getIsLocked() == 0);

				if (finish) {
					// Once one cluster has isLocked 0, finish stays false for the rest: isLocked
					// values 1, 0, 2 give false, while 1, 2 give true.
					finish = bean.getIsLocked() != 0;
				}

				// Progress is all or nothing: a practice count of 0 gives 0, and a count of 3
				// gives 1.
				if (bean.getPracticeCount() <= 0) {
					clusterModel.setProgress(0f);
				} else if (bean.getPracticeCount() >= 1) {
					clusterModel.setProgress(1f);
				}
				clusterModel.setId(bean.getId());
				// Change detection is keyed on getCount() under the "c:" prefix, and the higher
				// progress is stored, so the flag fires once per rise.
				if (clusterModel.getProgress() > StorageService.getsInstance().getFloat("c:" + clusterModel.getCount())) {
					StorageService.getsInstance().putFloat("c:" + clusterModel.getCount(), clusterModel.getProgress());
					clusterModel.setChanged(true);
				} else {
					clusterModel.setChanged(false);
				}
				models.add(clusterModel);
			}
		}

		// the tip is only offered when all clusters became finished since the previous load
		Cargo cargo = Cargo.obtain();
		// The tip text is added only when the previous build was not all finished and this one is.
		if (!wasAllFinished && finish) {
			cargo.put(148, "做得不错，完成了本节的目标练习！点击返回课时详情，查看其他任务。");
		}
		// With showTip false, a null container is sent, which clears the tip on the screen.
		sendCommand(5003, showTip ? cargo : null, null);
		cargo.recycle();
		// Stores this build's result for the next comparison.
		wasAllFinished = finish;
		return models;
	}

	/**
	 * Splits the seconds into minutes and a remainder and leaves out the minutes when they are
	 * zero: 125 gives "2′5′′" and 45 gives "45′′".
	 */
	private String formatDuration(int duration) {
		StringBuilder sb = new StringBuilder();
		int min = duration / 60;
		int sec = (duration - min * 60);
		if (min != 0) {
			sb.append(min).append("′");
		}
		sb.append(sec).append("′′");
		return sb.toString();
	}

	/**
	 * Joins only the nonzero counts, in a fixed order, with a full-width comma: 3 right, 0 wrong,
	 * 1 redone and 2 unchecked give "正确3题，重做正确1题，待批改2题"; all zero gives an empty string.
	 */
	private String buildHistorySummary(SectionDetailBean.DataBean.ClustersBean.PracticeHistoryBean _bean) {
		StringBuilder sb = new StringBuilder();
		boolean hasAppend = false;
		if (_bean.getFirstRightCount() != 0) {
			sb.append("正确").append(_bean.getFirstRightCount()).append("题");
			hasAppend = true;
		}
		if (_bean.getWrongCount() != 0) {
			if (hasAppend) sb.append("，");
			sb.append("错误").append(_bean.getWrongCount()).append("题");
			hasAppend = true;
		}
		if (_bean.getTryAgainRight() != 0) {
			if (hasAppend) sb.append("，");
			sb.append("重做正确").append(_bean.getTryAgainRight()).append("题");
			hasAppend = true;
		}
		if (_bean.getNotCheckCount() != 0) {
			if (hasAppend) sb.append("，");
			sb.append("待批改").append(_bean.getNotCheckCount()).append("题");
		}
		return sb.toString();
	}

	/**
	 * Sends a page event tagged l_section, with the section id and level as extra fields.
	 */
	private void reportPageView(String sectionId, String level) {
		Map<String, String> extContent = new HashMap<>();
		extContent.put("section_id", sectionId);
		extContent.put("level", level);
		Statistics.getInstance().onEvent("page", "page", "l_section", null, extContent);
	}

	/**
	 * Sends a click event with the cluster id and the key 212 count that onModelClick builds on
	 * the screen.
	 */
	private void reportExerciseClick(String clusterId, String process) {
		Map<String, String> extContent = new HashMap<>();
		extContent.put("cluster_id", clusterId);
		extContent.put("process", process);
		Statistics.getInstance().onEvent("click", "click", "l_learn_exercise", null, extContent);
	}

}
