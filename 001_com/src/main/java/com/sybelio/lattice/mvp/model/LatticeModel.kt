/*
 * Passes the request body straight to the service from LatticeApiHelper and hands back its
 * Observable to the presenter.
 */
package com.sybelio.lattice.mvp.model

import com.sybelio.lattice.api.LatticeApiHelper
import com.sybelio.lattice.bean.ResultData
import com.sybelio.lattice.mvp.contract.LatticeContract
import io.reactivex.Observable
import okhttp3.RequestBody

class LatticeModel : LatticeContract.Model {
    override fun getSubmitResult(requestBody: RequestBody): Observable<ResultData> {
        // No operators are added here, so scheduling and subscribing are left to the caller.
        return LatticeApiHelper.getLatticeApiService().getSubmitResult(requestBody);
    }
}
