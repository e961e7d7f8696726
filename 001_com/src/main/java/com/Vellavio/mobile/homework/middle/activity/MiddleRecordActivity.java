/*
 * Hosts a recording fragment and finishes itself once an upload-success event arrives. Each
 * overridden lifecycle and event method builds a join point from a static part set up in the
 * static block. It then packs the activity and its arguments into a closure array and lets
 * SafeAspectJ's around advice run the matching static body method. Those bodies reach the
 * superclass through the superOn helpers before doing their own work. onCreate adds the fragment
 * and subscribes to event 5001, and onDestroy removes that subscription, so the listener lasts as
 * long as the activity.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.fragment.MiddleHomeWorkRecordingFragment;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.recordengine.record.RecordResource;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.GsonUtils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleRecordActivity extends MyBaseFragmentActivity {
	private final String uploadRequestUrl = "v1/user/file/upload.vpage";

	// Each lifecycle method runs its body through SafeAspectJ's around advice.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any Throwable from the advice, checked ones included, is rethrown unchanged through
		// rethrow rather than wrapped.
		try {
			JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] state = {this, savedInstanceState, point};
			// The closure's run calls showRecordingFragment, so the order of this array must match
			// the casts in MiddleRecordActivity$AjcClosure1.
			aspect.aroundJoinPoint(new MiddleRecordActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

    /**
     * Subscribes this activity to event 5001. It is called once, from showRecordingFragment, and
     * undone by unregisterEventListener in onDestroyBody.
     */
    private void registerEventListener() {
        EventCenterManager.addEventListener(5001, this);
    }

	@Override
	public void onBackPressed() {
		try {
			JoinPoint point = Factory.makeJP(onBackPressedStaticPart, this, this);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] state = {this, point};
			aspect.aroundJoinPoint(new MiddleRecordActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public String fillReportTitle() {
		return "";
	}

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new MiddleRecordActivity$AjcClosure11(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Removes the 5001 subscription added in registerEventListener. It runs after super.onDestroy
     * has completed.
     */
    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(
                5001, this);
    }

    /**
     * Every event delivered to this listener goes through the advice to handleUploadSuccess, which
     * filters by event id and payload type.
     */
    @Override
    public void onHandleEvent(final EventCenterManager.EventMessage eventMessage) {
        try {
            JoinPoint point = Factory.makeJP(onHandleEventStaticPart, this, this, eventMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, eventMessage, point};
            aspect.aroundJoinPoint(new MiddleRecordActivity$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new MiddleRecordActivity$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPauseStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            aspect.aroundJoinPoint(new MiddleRecordActivity$AjcClosure9(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs as the body of onCreate. It calls super.onCreate first and inflates the layout, then
     * hands the intent extras plus upload settings to a new MiddleHomeWorkRecordingFragment.
     */
    static final void showRecordingFragment(MiddleRecordActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_record_fragment_dialog);
        Intent intent = activity.getIntent();
        if (intent == null) {
            activity.finish();
        }
        // The size limits come from the intent, with 300000 and 2000 as defaults when the caller
        // sets none. They are written back into the fragment's arguments below.
        long audioSizeMax = intent.getLongExtra("audio_size_max", 300000L);
        long audioSizeMin = intent.getLongExtra("audio_size_min", 2000L);
        Fragment fragment = new MiddleHomeWorkRecordingFragment();
        // The caller's extras become the fragment's arguments, so any keys the caller set reach
        // the fragment, and the puts below replace keys of the same name.
        Bundle extras = activity.getIntent().getExtras();
        // A fresh Bundle covers an intent that carries no extras.
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("upload_request_url", "v1/user/file/upload.vpage");
        extras.putLong("audio_size_max", audioSizeMax);
        extras.putLong("audio_size_min", audioSizeMin);
        extras.putInt("skip_from", 1);
        extras.putBoolean("needFinishActivity", true);
        fragment.setArguments(extras);
        // commitAllowingStateLoss lets the add go through even after state has been saved. The
        // fragment is both tagged and back-stacked as "audioRecord".
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.primary_fragment_group, fragment, "audioRecord");
        transaction.addToBackStack("audioRecord");
        transaction.commitAllowingStateLoss();
        activity.registerEventListener();
    }

    /**
     * Has an empty body. The advice runs it in place of onBackPressed, so the back key does not
     * close this activity.
     */
    static final void noOpBackPressed(MiddleRecordActivity activity, JoinPoint point) {}

    /**
     * Acts only on event 5001 carrying UploadSuccessMessageData. It resets the shared
     * RecordResource, sends the payload on as JSON, then finishes. A null message or any other
     * event is ignored.
     */
    static final void handleUploadSuccess(MiddleRecordActivity activity, EventCenterManager.EventMessage eventMessage, JoinPoint point) {
        if (eventMessage == null) {
            return;
        }
        if (eventMessage.mEvent == 5001 && eventMessage.mObject instanceof UploadSuccessMessageData) {
            RecordResource.getInstance().reset();
            GsonUtils.getGsson().toJson(eventMessage.mObject);
            // For example, a 5001 message whose mObject is UploadSuccessMessageData becomes an
            // asynchronously sent message with id 202008034 whose object is the Gson string of
            // that payload.
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(202008034,
                    GsonUtils.getGsson().toJson(eventMessage.mObject)));
            activity.finish();
        }
    }

    /**
     * super.onDestroy runs before the event listener is removed.
     */
    static final void onDestroyBody(MiddleRecordActivity activity, JoinPoint point) {
        activity.superOnDestroy();
        activity.unregisterEventListener();
    }

    /**
     * Calls super first, then reports the pause to MobclickAgent, which pairs with the
     * MobclickAgent.onResume call in onResumeBody.
     */
    static final void onPauseBody(MiddleRecordActivity activity, JoinPoint point) {
        activity.superOnPause();
        MobclickAgent.onPause(activity);
    }

    /**
     * Calls super first, then reports the resume to MobclickAgent, which pairs with
     * MobclickAgent.onPause in onPauseBody.
     */
    static final void onResumeBody(MiddleRecordActivity activity, JoinPoint point) {
        activity.superOnResume();
        MobclickAgent.onResume(activity);
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without being declared. The method
     * never returns normally, and its RuntimeException return type exists only so callers can
     * write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These bridges let the static body methods call the superclass lifecycle methods, which
     * static code cannot reach through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnDestroy() {
        super.onDestroy();
    }

    private void superOnPause() {
        super.onPause();
    }

    private void superOnResume() {
        super.onResume();
    }

    /**
     * Describe each advised method for its join points. They are filled once in the static block,
     * before any instance exists.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onBackPressedStaticPart = null;
    private static JoinPoint.StaticPart onHandleEventStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onPauseStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    static{
        // Each makeSJP records the kind, modifiers (4 for the protected overrides, 1 for the
        // public ones), name, declaring type, parameters and return type of one method, plus a
        // trailing number that is passed as is.
        Factory factory = new Factory("MiddleRecordActivity.java", MiddleRecordActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.activity.MiddleRecordActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 31);
        onBackPressedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "com.Vellavio.mobile.homework.middle.activity.MiddleRecordActivity", "", "", "", "void"), 56);
        onHandleEventStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHandleEvent", "com.Vellavio.mobile.homework.middle.activity.MiddleRecordActivity", "com.sybelio.manager.EventCenterManager$EventMessage", "eventMessage", "", "void"), 60);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.Vellavio.mobile.homework.middle.activity.MiddleRecordActivity", "", "", "", "void"), 89);
        onPauseStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.Vellavio.mobile.homework.middle.activity.MiddleRecordActivity", "", "", "", "void"), 95);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.Vellavio.mobile.homework.middle.activity.MiddleRecordActivity", "", "", "", "void"), 101);
    }}
