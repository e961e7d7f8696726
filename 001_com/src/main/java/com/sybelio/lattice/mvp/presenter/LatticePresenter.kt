/*
 * Sends a request body through a LatticeModel the presenter builds itself and shows the outcome as
 * a toast. The call is composed with Transformer.switchSchedulers and then subscribed with a
 * CommonObserver. Success shows the status and message, and failure shows the error text.
 */
package com.sybelio.lattice.mvp.presenter

import com.sybelio.lattice.bean.ResultData
import com.sybelio.lattice.mvp.contract.LatticeContract
import com.sybelio.lattice.mvp.model.LatticeModel
import com.sybelio.library.net.interceptor.Transformer
import com.sybelio.library.net.observer.CommonObserver
import com.sybelio.view.toast.YQZYToast
import okhttp3.RequestBody

class LatticePresenter : LatticeContract.Presenter {

    private var model: LatticeContract.Model

    private val view: LatticeContract.View

    private val scene: String

    constructor(view: LatticeContract.View, scene: String) {
        this.model = LatticeModel()
        this.view = view
        this.scene = scene
    }

    private fun submitResult(body: RequestBody) {
        // compose comes before subscribe, so the scheduler transform covers the whole request.
        model.getSubmitResult(body).compose(Transformer.switchSchedulers()).subscribe(object : CommonObserver<ResultData>() {
            override fun onSuccess(data: ResultData?) {
                // data is nullable, so a missing result prints "null" for status and message
                // instead of throwing.
                YQZYToast.getCustomToast(">>>>>>>" + data?.status + "====" + data?.message)
            }

            override fun onError(errorMsg: String?) {
                YQZYToast.getCustomToast(">>>>>>>" + errorMsg)
            }

        })
    }

}
