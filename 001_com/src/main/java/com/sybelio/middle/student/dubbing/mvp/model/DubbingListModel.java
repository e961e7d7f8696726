/*
 * Supplies the network calls for both the dubbing list and my-dubbing screens, so one instance can
 * serve either contract. Every method forwards its arguments to an ApiHelper service and returns
 * that Observable without subscribing to it.
 */
package com.sybelio.middle.student.dubbing.mvp.model;

import com.sybelio.middle.student.dubbing.api.ApiHelper;
import com.sybelio.middle.student.dubbing.bean.GetMyDubbingListResult;
import com.sybelio.middle.student.dubbing.bean.GetPracticeDubbingResult;
import com.sybelio.middle.student.dubbing.bean.ResultData;
import com.sybelio.middle.student.dubbing.mvp.contract.DubbingListContract;
import com.sybelio.middle.student.dubbing.mvp.contract.MyDubbingContract;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public class DubbingListModel implements DubbingListContract.Model, MyDubbingContract.Model {

	@NotNull
	@Override
	public Observable<ResultData<GetMyDubbingListResult>> dubbing(int page, int pageSize) {
		return ApiHelper.getDubbingApiService().dubbingRecord(page, pageSize);
	}

	@Override
	public Observable<ResultData<GetPracticeDubbingResult>> getPracticeDubbings(String difficulty) {
		// The second argument is fixed to "dubbing", so callers choose only the difficulty.
		return ApiHelper.getDubbingApiService().getPracticeDubbings(difficulty, "dubbing");
	}

	@Override
	public Observable<ResultData<GetPracticeDubbingResult>> getPracticeDubbingsByActive(String difficulty, int activeId) {
		// Calls a different ApiHelper service than the method above and passes the activity id
		// where that one passes the fixed type string.
		return ApiHelper.getZxXvtrApiService().getPracticeDubbings(difficulty, activeId);
	}
}
