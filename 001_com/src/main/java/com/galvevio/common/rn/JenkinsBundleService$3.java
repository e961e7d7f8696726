/*
 * Rx Func1 step that, after a successful download, replaces targetDir with the contents of
 * develop.zip from zipDir and then mirrors targetDir into the service's bundle directory.
 */
package com.galvevio.common.rn;

import com.orhanobut.logger.Logger;
import com.galvevio.common.utils.FileUtils;

import rx.functions.Func1;

class JenkinsBundleService$3 implements Func1<Boolean, Boolean> {

    /**
     * Must be set before a successful call, since the bundle directory is read from it.
     */
    JenkinsBundleService service;

    String zipDir;
    String targetDir;

    @Override
    public Boolean call(Boolean s) {
        return extractBundle(s);
    }

    /**
     * Each stage runs only if the previous one succeeded, so the result is false at the first
     * failure. targetDir and the bundle directory are emptied first so no stale files survive
     * beside the new ones.
     */
    public Boolean extractBundle(Boolean success) {
        Logger.d(JenkinsBundleService.TAG + ":updateJenkinsBundle:下载success:" + success);
        if (success) {
            FileUtils.deleteDir(targetDir);
            success = FileUtils.unzip(zipDir + "develop.zip", targetDir);
        }
        if (success) {
            FileUtils.cleanDir(service.getBundleDir());
            success = FileUtils.copyDir(targetDir, service.getBundleDir());
        }
        Logger.d(JenkinsBundleService.TAG + ":updateJenkinsBundle:解压success:" + success);
        return success;
    }
}
