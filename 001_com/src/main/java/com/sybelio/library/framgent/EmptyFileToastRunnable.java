/*
 * Shows the file-choice error toast when the chosen URI resolved to an empty path.
 */
package com.sybelio.library.framgent;

import com.sybelio.view.toast.YQZYToast;

class EmptyFileToastRunnable implements Runnable {

    final ChooseFileResultRunnable owner;

    public EmptyFileToastRunnable(ChooseFileResultRunnable o) {
        this.owner = o;
    }


    @Override
    public void run() {
        YQZYToast.getCustomToast("选择文件出错").show();
    }

}
