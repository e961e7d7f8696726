package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class CheckKLXRegitserInfoApiParameter implements ApiParameter {
    // 真实姓名
    private String realName;
    // 老师id
    private String teacherId;
    // 班级id
    private String clazzId;
    // 扫描码
    private String scanNumber;
    
    /**
     * create the apis parameter object.
     * 
     * @param realName
     *            : the real name;
     * @param teacherId
     *            : teacher id;
     * @param clazzId
     *            : the class id;
     * @param scanNumber
     *            : the scan number, null is sent as empty.
     */
    public CheckKLXRegitserInfoApiParameter(String realName, String teacherId, String clazzId, String scanNumber) {
        this.realName = realName;
        this.teacherId = teacherId;
        this.clazzId = clazzId;
        this.scanNumber = scanNumber;
        
        // Unlike the other fields, scan_number is always sent. Null becomes an empty string here,
        // so buildParameter never puts a null scan number.
        if(scanNumber==null){
        	this.scanNumber="";
        }
    }
    
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // realName, teacherId and clazzId are passed through unchecked, so a null here reaches the
        // map as null.
        paramMap.put("real_name", new ApiParamMap.ParamData(realName, true));
        paramMap.put("teacher_id", new ApiParamMap.ParamData(teacherId, true));
        paramMap.put("clazz_id", new ApiParamMap.ParamData(clazzId, true));
        paramMap.put("scan_number", new ApiParamMap.ParamData(scanNumber, true));
        return paramMap;
    }
    
}
