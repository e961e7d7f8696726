package com.galvevio.common.net;

import rx.Observable;

/**
 * @param host      ftp服务器ip地址
 * @param post      ftp端口
 * @param userName  用户名
 * @param password  密码
 * @param serverDir ftp上文件路径
 * @param localDir  本地保存文件路径
 * @param fileName  文件名称
 */
public interface IFTPService {
    /**
     * Downloads fileName from serverDir on the given FTP host into localDir and reports the
     * outcome as a Boolean.
     */
    Observable<Boolean> ftpDownload(String host, int post, String userName, String password, String serverDir, String localDir, String fileName);
}
