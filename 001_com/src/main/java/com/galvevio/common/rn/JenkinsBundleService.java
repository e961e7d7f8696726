/*
 * Resolves the directory layout for React Native bundles from RNManager's rn directory.
 */
package com.galvevio.common.rn;

import java.io.File;

public class JenkinsBundleService implements IJenkinsBundleService {

    final static String TAG = JenkinsBundleService.class.getSimpleName();

    private String rootDir;


    private String getRnDir() {
        return RNManager.getInstance().getRnDir();
    }

    /**
     * Appends bundle and a separator directly; for example, an rn dir of /data/rn/ gives
     * /data/rn/bundle/, so getRnDir must end with a separator.
     */
    public String getBundleDir() {
        return getRnDir() + "bundle" + File.separator;
    }


    public static final class Builder {


    }

}
