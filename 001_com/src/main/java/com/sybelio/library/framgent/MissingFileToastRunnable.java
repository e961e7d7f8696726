/*
 * Shows the same error toast as the empty-path case, here when the resolved path names no existing
 * file.
 */
package com.sybelio.library.framgent;

import com.sybelio.view.toast.YQZYToast;

class MissingFileToastRunnable implements Runnable {

    private final ChooseFileResultRunnable owner;

    public MissingFileToastRunnable(ChooseFileResultRunnable o) {
        this.owner =o;
    }

    @Override
    public void run() {
        YQZYToast.getCustomToast("选择文件出错").show();
    }
}
