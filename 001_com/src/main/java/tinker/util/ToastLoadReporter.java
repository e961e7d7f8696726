/*
 * Implements Tinker's LoadReporter so that some patch-load outcomes show as short toasts using the
 * context field. Only two callbacks act: a receive failure with one of four listed error codes,
 * and a load result equal to ERROR_LOAD_OK. Every other callback has an empty body and reports
 * nothing.
 */
package tinker.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import java.io.File;

final class ToastLoadReporter  implements LoadReporter {
    Context context;
    @Override
    public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
        // Each of the four ShareConstants codes gets its own message; any other errorCode falls
        // through the whole chain and shows no toast.
        if (errorCode == ShareConstants.ERROR_PATCH_DISABLE) {
            Toast.makeText(context, "无效patch", Toast.LENGTH_SHORT).show();
        }else if (errorCode == ShareConstants.ERROR_PATCH_NOTEXIST) {
                Toast.makeText(context, "patch不存在", Toast.LENGTH_SHORT).show();
        }else if (errorCode == ShareConstants.ERROR_PATCH_RUNNING) {
            Toast.makeText(context, "merge patch 服务正在运行", Toast.LENGTH_SHORT).show();
        }else if (errorCode == ShareConstants.ERROR_PATCH_INSERVICE) {
            Toast.makeText(context, "merge patch 服务异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Left empty, so a patch version change produces no toast; the following callbacks through
     * onLoadInterpret are empty in the same way.
     */
    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectory, String currentPatchName) {

    }

    @Override
    public void onLoadPackageCheckFail(File patchFile, int errorCode) {

    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {

    }

    @Override
    public void onLoadFileMd5Mismatch(File file, int fileType) {

    }

    @Override
    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile) {

    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {

    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        // Shows a toast only when loadCode reports a successful load. For example, a cost of 120 shows
        // 120ms.
        if (loadCode == ShareConstants.ERROR_LOAD_OK) {
            Toast.makeText(context, "patch加载成功共花费"+ cost + "ms", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty, so exceptions raised while loading a patch produce no toast or log here.
     */
    @Override
    public void onLoadException(Throwable throwable, int errorCode) {

    }
}
