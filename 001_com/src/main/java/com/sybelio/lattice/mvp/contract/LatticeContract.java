package com.sybelio.lattice.mvp.contract;

import com.sybelio.lattice.bean.ResultData;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * Parts of the lattice pen submit screen: the model sends points to the server, the presenter
 * drives it for a view.
 */
public interface LatticeContract {

    interface Model {
        Observable<ResultData> getSubmitResult(RequestBody requestBody);
    }

    interface View {
    }

    interface Presenter {
    }
}
