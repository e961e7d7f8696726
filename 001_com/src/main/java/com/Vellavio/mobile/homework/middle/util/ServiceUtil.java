/*
 * Decides whether a start-up service dialog is needed, returning true only when
 * StudentStartUpServiceDialogManager holds non-empty service content.
 */
package com.Vellavio.mobile.homework.middle.util;

import com.Vellavio.mobile.homework.library.manager.StudentStartUpServiceDialogManager;
import com.sybelio.utils.Utils;

/**
 * 启动服务配置相关
 */
public class ServiceUtil {

    /**
     * 是否有配置服务需要弹窗显示
     */
    public static boolean isShowServiceDialog() {
        return !Utils.isStringEmpty(StudentStartUpServiceDialogManager.getInstance().getServiceContent());
    }
}
