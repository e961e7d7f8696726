package com.sybelio.lattice.api;

import com.sybelio.lattice.bean.ResultData;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The lattice pen's server call: submit a batch of pen points (JSON body).
 */
public interface LatticeApiService {

    @POST("/v1/lattice/pen/submit")
    Observable<ResultData> getSubmitResult(@Body RequestBody requestBody);
}
