/*
 * Extends the SDK engine so that errors still lead to a score: it buffers the encoded opus data
 * the SDK reports during recording. When the SDK fails with a code outside the skippable list, the
 * buffered bytes are uploaded through AudioRecordManager, with this object receiving the upload
 * outcome. Upload success or failure is turned into the usual result or error notification, and
 * the buffer is then released.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.sybelio.library.engine.OnUploadResultLisenter;
import com.sybelio.library.recordengine.constant.AudioRecordStatus;

import java.io.ByteArrayOutputStream;

public class AudioRecordYzsMix extends AudioRecordYzs implements OnUploadResultLisenter  {
  private ByteArrayOutputStream audioBuffer;
    
  /**
   * 录音引擎构造
   */
  public AudioRecordYzsMix(Activity activity, IEngineCallBack callback) {
      super(activity, callback);
      engineName="Altemex_Mix";
  }
  
  public AudioRecordYzsMix(Activity activity, Fragment parent,
          IEngineCallBack callback) {
      super(activity, parent, callback);
      engineName="Altemex_Mix";
  }

    @Override
    
    public void startRecord() {
        super.startRecord();
        // Created after the SDK has started, and set back to null by closeBuffer once an upload
        // finishes.
        audioBuffer=new ByteArrayOutputStream();
    }
    
    @Override
    
  public void onError(IOralEvalSDK iOralEvalSDK, SDKError sdkError,
      IOralEvalSDK.OfflineSDKError offlineSDKError) {
    // For a non-skippable error, a null buffer (startRecord not run, or an earlier upload already
    // finished) is reported as error 30402 instead of uploading.
    if(!isSkippableError(sdkError.errno)){
      if(audioBuffer != null){
      	AudioRecordManager.uploadAudio(activity, audioBuffer.toByteArray(), evalText, sessionId , recordDuration, recordMode , extraParams, this);
      }else{
          notifyStatus("生成的opus文件为空!",AudioRecordStatus.RecordError,30402);
      }
    } else {
      // Every skippable code except -1001 also sets the manager's current engine name to
      // "Self_Mix" before reporting the error.
      if(sdkError.errno != -1001){
        AudioRecordManager.currentEngineName = "Self_Mix";
      }
      notifyStatus("",AudioRecordStatus.RecordError,sdkError.errno);
    }
    
  }

  @Override
    public void notifyStatus(String content,AudioRecordStatus status,int errorid){
        super.notifyStatus(content, status, errorid);
    }

    @Override
    
    public void onOpusData(IOralEvalSDK oralEvalSDK,byte[] data, int offset, int lenght) {
        try{
          if(audioBuffer!=null){
            audioBuffer.write(data, offset, lenght);
          }
        }catch(OutOfMemoryError e){
          e.printStackTrace();
        }
    }

    @Override
    public void onUploadSuccess(String content, String tag) {
      notifyResult("",content,tag,AudioRecordStatus.RecordStop);
      closeBuffer();
    }
    
    @Override
    public void onUploadError(int errno, String errmsg) {
    	notifyStatus(errmsg,AudioRecordStatus.RecordError,errno);
        closeBuffer();
    }
    
  /**
   * Linear scan of 16 fixed codes: -1102 returns true, while 0 or 30402 return false.
   */
  public boolean isSkippableError(int errno) {
    int[] errorCode = {-6000, -1001, -1002, -1101, -1102, 57351 ,57352,
        -1103 , -1104, -1105, -1106, 8195, 8198, 65527, 65524,65533};
    for (int i : errorCode) {
      if (errno == i) {
        return true;
      }
    }
    return false;
  }
  
  @SuppressWarnings("resource")
  private void closeBuffer(){
      if(audioBuffer!=null){
          try {
              audioBuffer.close();
          } catch (Exception e) {
              e.printStackTrace();
          }finally{
              // Clearing in finally means a second call does nothing and later opus chunks are no
              // longer stored.
              audioBuffer=null;
          }
      }
  }
}
