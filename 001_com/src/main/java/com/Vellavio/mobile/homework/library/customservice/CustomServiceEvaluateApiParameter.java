/*
 * Carries one customer-service evaluation and turns it into the parameter map that
 * CustomServiceRequest sends. CustomServiceManager.request builds it from the values the
 * satisfaction dialog collects. It sets all fields once in the constructor and reads them only in
 * buildParameter.
 */
package com.Vellavio.mobile.homework.library.customservice;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Customer服务请求Parameter
 */
public class CustomServiceEvaluateApiParameter implements ApiParameter {
    //会话ID
    private String soid;
    //员工id
    private String employeeId;
    //客户id
    private String customerId;
    //满意度，非常不满意=1，不满意=2，满意=4，非常满意=5
    private String satisfactionId;
    //满意：服务态度好；不满意：服务态度差
    private int reason1;
    //满意：回复速度快；不满意：回复不及时
    private int reason2;
    //满意解决能力强；不满意：解决能力差
    private int reason3;
    //不满意：其他
    private int reason0;
    //是否解决问题(1=是，0=不是)
    private int solveProblem;


    /**
     * satisfactionId is expected to be one of the CustomerServiceConstant level keys (5, 4, 2 or
     * 1). Each reason flag and solveProblem is 0 or 1.
     */
    public CustomServiceEvaluateApiParameter(String soid,String employeeId,String customerId,
                                             String satisfactionId,int reason1,int reason2,int reason3,int reason0,int solveProblem){
        this.soid = soid;
        this.employeeId = employeeId;
        this.customerId = customerId;
        this.satisfactionId = satisfactionId;
        this.reason1 = reason1;
        this.reason2 = reason2;
        this.reason3 = reason3;
        this.reason0 = reason0;
        this.solveProblem = solveProblem;
    }

    @Override
    public ApiParamMap buildParameter() {
        // Each int is sent as its decimal text, so reason1 = 1 becomes "1". soid and employeeId
        // are also joined with "", which turns a null into the text "null". customerId and
        // satisfactionId are passed in as they are.
        ApiParamMap map = new ApiParamMap();
        map.put("soid",new ApiParamMap.ParamData(soid + "",false));
        map.put("employeeId",new ApiParamMap.ParamData(employeeId + "",false));
        map.put("customerId",new ApiParamMap.ParamData(customerId,false));
        map.put("satisfactionId",new ApiParamMap.ParamData(satisfactionId,false));
        map.put("reason1",new ApiParamMap.ParamData(reason1 + "",false));
        map.put("reason2",new ApiParamMap.ParamData(reason2 + "",false));
        map.put("reason3",new ApiParamMap.ParamData(reason3 + "",false));
        map.put("reason0",new ApiParamMap.ParamData(reason0 + "",false));
        map.put("solveProblem",new ApiParamMap.ParamData(solveProblem + "",false));
        // ifClose is always sent as "true", whatever the caller supplied.
        map.put("ifClose",new ApiParamMap.ParamData("true",false));
        return map;
    }
}
