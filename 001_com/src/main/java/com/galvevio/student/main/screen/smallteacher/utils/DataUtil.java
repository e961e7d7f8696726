/*
 * Static helpers that turn scrawl track points into the node list used when uploading answer
 * marks, and count marks that have not been uploaded yet.
 */
package com.galvevio.student.main.screen.smallteacher.utils;

import com.galvevio.student.main.screen.answer.ScrawlBean;
import com.galvevio.student.service.net.bean.StudentUploadAnswerDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据转化工具类
 */
public class DataUtil {

    /**
     * 生成答案上传用的NodesDataBean
     */
    public static StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean generateNodesDataBean(List<ScrawlBean.TrackPoint> trackPointList) {
        StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean nodesDataBean = new StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean();
        List<StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean> nodesBeanList = new ArrayList<>();
        // A null point list still yields a bean holding an empty, non-null node list, in the same
        // order as the input points.
        if (trackPointList != null) {
            for (ScrawlBean.TrackPoint point : trackPointList) {
                nodesBeanList.add(new StudentUploadAnswerDetail.StudentUploadAnswerMarksBean.NodesDataBean.NodesBean(point.x, point.y));
            }
        }
        nodesDataBean.setNodes(nodesBeanList);
        return nodesDataBean;
    }


    /**
     * 获取本地标记的个数（标的还未上传到服务器）
     */
    public static int getLocalMarkCount(List<ScrawlBean> scrawlBeanList){
        int count = 0;
        // A null list counts as zero local marks; each element is dereferenced, so null elements
        // inside the list are not skipped.
        if(scrawlBeanList != null){
            for(ScrawlBean scrawlBean : scrawlBeanList){
                if(isLocalMark(scrawlBean.getUploadAnswerMarkId())){
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Zero is the only id treated as not yet uploaded; any other value, including a negative one,
     * counts as uploaded.
     */
    public static boolean isLocalMark(int uploadId){
        return uploadId == 0;
    }


}
