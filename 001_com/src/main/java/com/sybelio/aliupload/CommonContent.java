package com.sybelio.aliupload;

/*常量*/
public class CommonContent {
	/*获取上传信息URL*/
	public static final String TOKEN_URL = "/v1/sts/token.vpage";
	/*获取上传信息URl请求参数*/
	public static final String BUCKET_CONFIG_NAME = "bucket_config_name";
	/*默认文件拓展名*/
	public static final String MP4_SUFFIX = ".mp4";
	/*mp3文件扩展*/
	public static final String MP3_SUFFIX = ".mp3";
}
