package com.fendedex.qipa01wly;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFrequence;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizerListener;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All entry points are static. An instance is created only to act as the recognizer callback.
 */
public class RecordActivity extends AppCompatActivity implements QCloudOneSentenceRecognizerListener {


    private static final String LOG_TAG = "cocos AudioRecordTest";
    private static String audioPath = "";
    private static String audioID = "";
    private static boolean mRecorderExit = false;
    private static boolean recorderFirst = false;
    public static String APP_ID = "YOUR_APP_ID";
    public static String SECRET_ID = "YOUR_SECRET_ID";
    public static String SECRET_KEY = "YOUR_SECRET_KEY";
    public static String recognizerValue = "[识别失败]";

    public static QCloudOneSentenceRecognizer recognizer;

    private static MediaRecorder mRecorder = null;
    private static MediaPlayer   mPlayer = null;

    // The request that this callback answers: its record id, and the Looper of the thread that
    // waits for the result.
    private String recordId;
    private Looper requestLooper;


    /**
     * Records to path plus ".wav", so "a/b" is written to "a/b.wav". audioPath keeps the path
     * without the extension.
     */
    public static void startRecordListener(final String path)
    {
        String filepath = path + ".wav";



        AudioRecorderWav recorder = AudioRecorderWav.getInstance();
        // If an earlier recording was marked as started, both flags are reset before starting
        // again.
        if (mRecorderExit == true && recorderFirst == true)
        {
            try {
                mRecorderExit = false;
                recorderFirst = false;
            } catch (RuntimeException stopException) {
                Log.e(LOG_TAG, "stop() failed");
            }
        }
        //启动录音时 先记录后调用StartRecorder才生效

        audioPath = path;

        // Both flags become true only when the return value is SUCCESS. Any other value leaves them
        // as they were set above.
        if(recorder.startRecordAndFile(WuLongYuan.context, filepath) == AudioRecorderWav.SUCCESS){
            mRecorderExit = true;
            recorderFirst = true;
            Log.e(LOG_TAG,"startRecordAndFile=");
        }


    }

    public static void stopRecordListener(final String recordId,final int callbackType){

        Log.d(LOG_TAG,"  stopRecordListener   ===    ");

        if (mRecorderExit == true && recorderFirst == true)
        {
            try {
                mRecorderExit = false;
                recorderFirst = false;
            } catch (RuntimeException stopException) {
                Log.e(LOG_TAG, "stop() failed");
            }
        }


        AudioRecorderWav recorder = AudioRecorderWav.getInstance();
        recorder.stopRecordAndFile();
        long recordedFileSize = recorder.getRecordFileSize();
        Log.d(LOG_TAG, "录音已停止.录音文件:" + audioPath + "文件大小：" + recordedFileSize);

        // Only callbackType 1 notifies Lua. It sends type 3333 with the escaped record id, and the
        // script runs on the GL thread.
        if(callbackType == 1){
            Cocos2dxHelper.runOnGLThread(new Runnable(){

                @Override
                public void run() {
                    AndroidUtils.excuteLuaCode("local uiqueue=require'uiqueue';"+ String.format("uiqueue.setresponsetoui({type=%d,audioID = \"%s\"});" , 3333 ,escapeLuaString(recordId)));
                }});
        }


    }

    public static void sendVoiceUrl(final String recordUrl,final String recordId){


        Log.d(LOG_TAG,"sendVoiceUrl ");

        new Thread() {
            @Override
            public void run() {
                Log.d(LOG_TAG,"sendVoiceUrl run ");
                // The thread needs a Looper of its own for the recognizer call. Looper.loop() then
                // serves its queue until the result arrives, which ends the loop.
                Looper.prepare();
                sendHandler(recordUrl,recordId);
                Looper.loop();
            }
        }.start();


    }

    public static void sendHandler(String recordUrl,String id){

        Log.d(LOG_TAG,"sendHandler = "+recordUrl + "  id = "+ id);
        // audioID keeps the id of the latest request. Each result is reported with the id that
        // its own callback holds, so overlapping recognitions keep their ids.
        audioID = id;

        // Each request gets a recognizer and a callback of its own, built from the static
        // credentials.
        QCloudOneSentenceRecognizer recognizer = new QCloudOneSentenceRecognizer(APP_ID, SECRET_ID, SECRET_KEY);
        RecordActivity callback = new RecordActivity();
        callback.recordId = id;
        callback.requestLooper = Looper.myLooper();
        recognizer.setCallback(callback);


        try {
            recognizer.recognize(recordUrl, QCloudAudioFormat.QCloudAudioFormatWav, QCloudAudioFrequence.QCloudAudioFrequence16k);
        }catch(Exception e){
            e.printStackTrace();
            // No result will come, so Lua is answered with the fallback text.
            callback.recognizeResult(recognizer, null, e);
        }




    }

    // Escapes a value for use inside a double-quoted Lua string literal
    private static String escapeLuaString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes must be escaped first, otherwise the backslashes added for quotes would be
        // doubled again. For example, a"b becomes a\"b. A null input stays null, and String.format
        // then prints it as null.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    // 回调接口
    @Override
    public void recognizeResult(final QCloudOneSentenceRecognizer recognizer, final String result, final Exception e) {

        Log.d(LOG_TAG, "thread id:" + Thread.currentThread().getId() + " name:" + Thread.currentThread().getName());
        // The fallback text is kept when recognition fails, when JSON parsing fails, or when
        // Result is empty.
        String resultValue = RecordActivity.recognizerValue;
        if (e != null) {
            Log.d(LOG_TAG, "一句话识别失败"+" result: "+result+"exception msg"+e+e.getLocalizedMessage());
        }else {
            Log.d(LOG_TAG, "一句话识别"+" result: "+result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The reply is expected in the form {"Response":{"Result":"..."}}.
                JSONObject response = jsonObject.getJSONObject("Response");
                String getValue = response.getString("Result");
                if (!getValue.equals("")) {
                    resultValue = getValue;
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        final String finalRecognizerResult = resultValue;
        Cocos2dxHelper.runOnGLThread(new Runnable(){

            @Override
            public void run() {
                // Type 3334 carries both the id and the recognized text, each escaped for the Lua
                // string literal.
                AndroidUtils.excuteLuaCode("local uiqueue=require'uiqueue';" + String.format("uiqueue.setresponsetoui({type=%d,audioID = \"%s\",audioDesc = \"%s\"});" , 3334 ,escapeLuaString(recordId),escapeLuaString(finalRecognizerResult)));
            }});
        if (requestLooper != null) {
            requestLooper.quitSafely();
        }
    }

    @Override
    public void didStartRecord() {

    }

    @Override
    public void didStopRecord() {


    }
}
