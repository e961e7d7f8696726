/*
 * Downloads one file over FTP as an RxJava Observable. Each subscription connects, logs in, enters
 * the remote directory and streams the remote file of the same name into a local file, then emits
 * one Boolean and completes. Network and disk work runs on the subscribing thread, because
 * Observable.create calls the callback directly. The finally block logs out, disconnects, closes
 * the local stream and deletes the local file when the result is false.
 */
package com.galvevio.common.net;

import com.orhanobut.logger.Logger;
import com.galvevio.common.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import rx.Observable;
import rx.Subscriber;

public class FTPService implements IFTPService {

    private static final String logTag = FTPService.class.getSimpleName();

    @Override
    public Observable<Boolean> ftpDownload(final String host, final int port, final String userName, final String password, final String ftpDirPath
            , final String downloadDirPath, final String downloadFileName) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // A failed login, directory change or transfer, or an IOException, turns this false.
                // Any other exception escapes the callback
                // without emitting a value.
                boolean result = true;
                FTPClient ftpClient = new FTPClient();
                BufferedOutputStream bos = null;
                try {
                    ftpClient.connect(host, port);
                    boolean loginResult = ftpClient.login(userName, password);
                    int returnCode = ftpClient.getReplyCode();
                    Logger.d(logTag + ":ftpDownload:loginResult:" + loginResult + ",returnCode:" + returnCode);
                    // Login counts only when login() returned true and the last reply code is a
                    // 2xx positive completion; otherwise no local file is opened.
                    if (loginResult && FTPReply.isPositiveCompletion(returnCode)) {
                        Logger.d(logTag + ":ftpDownload:登录成功");
                        // Type 2 is the Commons Net binary file type, so bytes are copied without
                        // line-ending conversion.
                        ftpClient.setFileType(2);
                        ftpClient.setBufferSize(1024);

                        ftpClient.setControlEncoding("UTF-8");
                        ftpClient.enterLocalPassiveMode();

                        // Plain concatenation, so downloadDirPath must end with a separator:
                        // "/sdcard/dl/" plus "a.zip" gives "/sdcard/dl/a.zip", but "/sdcard/dl"
                        // gives "/sdcard/dla.zip".
                        String localFilePath = downloadDirPath + downloadFileName;
                        FileUtils.createFile(localFilePath);
                        bos = new BufferedOutputStream(new FileOutputStream(localFilePath), 8192);
                        // One name serves both sides; if the directory change fails, the && skips
                        // retrieveFile and result stays false.
                        result = ftpClient.changeWorkingDirectory(ftpDirPath);
                        //下载
                        result = result && ftpClient.retrieveFile(downloadFileName, bos);
                    } else {
                        result = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                    Logger.d(logTag + ":ftpDownload:e:" + e.getMessage());
                } finally {
                    if (ftpClient != null) {
                        try {
                            ftpClient.logout();
                            ftpClient.disconnect();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (bos != null) {
                        try {
                            bos.flush();
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Runs after close, so the file is no longer held open; a false result
                        // removes the partial or empty download.
                        if (!result) {
                            new File(downloadDirPath + downloadFileName).delete();
                        }
                    }
                }
                // Emitted only after cleanup, so subscribers get the result after the connection
                // is closed and the file is flushed.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }
}
