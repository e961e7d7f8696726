/*
 * Carries four identifiers for a customer-service rating and emits them under camel-case keys. The
 * other parameter builders shown use snake_case keys.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class CustomServiceEvaluateApiParameter implements ApiParameter {
    /**
     * 工单id
     */
    private String soid;
    /**
     * 坐席工号
     */
    private String employeeId;
    /**
     * 用户Id
     */
    private String customerId;
    /**
     * 评价分类
     */
    private String satisfactionId;

    /**
     * 
     * @param soid
     *            工单id
     * @param employeeId
     *            坐席工号
     * @param customerId
     *            用户Id
     * @param satisfactionId
     *            评价分类
     */
    public CustomServiceEvaluateApiParameter(String soid, String employeeId, String customerId, String satisfactionId) {
        this.soid = soid;
        this.employeeId = employeeId;
        this.customerId = customerId;
        this.satisfactionId = satisfactionId;
    }
    
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // Every entry passes false as the second ParamData argument, while the other builders
        // shown pass true. soid and employeeId go through string concatenation, while customerId
        // and satisfactionId are sent as given.
        paramMap.put("soid", new ApiParamMap.ParamData("" + soid, false));
        paramMap.put("employeeId", new ApiParamMap.ParamData("" + employeeId, false));
        paramMap.put("customerId", new ApiParamMap.ParamData(customerId, false));
        paramMap.put("satisfactionId", new ApiParamMap.ParamData(satisfactionId, false));
        return paramMap;
    }
    
}
