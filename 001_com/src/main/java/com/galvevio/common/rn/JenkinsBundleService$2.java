/*
 * Rx Func1 step that turns a success flag into the text of develop.json under targetDir, or null
 * when the flag is false.
 */
package com.galvevio.common.rn;

import com.orhanobut.logger.Logger;
import com.galvevio.common.utils.FileUtils;

import rx.functions.Func1;

class JenkinsBundleService$2 implements Func1<Boolean, String> {


    /**
     * Joined to develop.json with no separator added, so it must end with one.
     */
    String targetDir ;

    @Override
    public String call(Boolean s) {
        return readDevelopJson(s);
    }

    public String readDevelopJson(Boolean success) {
        Logger.d(JenkinsBundleService.TAG + ":newestJenkinsBundleInfo:success:" + success);
        return success ? FileUtils.readFileToString(targetDir + "develop.json") : null;
    }
}
