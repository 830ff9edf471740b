/*
 * Keeps up to two live-video channels alive, front and back, by running one background thread per
 * channel while the service is started. Intents with the per-channel start and stop actions set
 * the shared volatile flags and create or interrupt that channel's thread. Each thread polls the
 * video status every 1.5 s until a final status arrives, then sends a keep-alive about every 20 s.
 * Every status and every failure is posted on EventBus as a VideoStatus tagged with its channel,
 * so listeners learn the outcome without binding to the service.
 */
package com.zalvino.ui.vehicle.details.ui.live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;
import com.zalvino.ui.vehicle.details.VehicleDetailsModel;
import com.zalvino.ui.vehicle.details.api.data.LiveVideoRequest;
import com.zalvino.ui.vehicle.details.api.data.LiveVideoStatus;
import com.zalvino.ui.vehicle.details.entity.VideoStatus;
import com.zalvino.ui.vehicle.details.enums.CaptureChannel;
import com.zalvino.ui.vehicle.details.enums.LiveStatus;

import org.greenrobot.eventbus.EventBus;

public class LiveVideoService extends Service {

    /**
     * The onStart and onStop actions for each channel, and STOP_SERVICE, are the action strings
     * matched in onStartCommand; any other action only refreshes devNum.
     */
    public static final String ON_START_CHANNEL_ONE="onStart1";

    public static final String CHANGE_UI_CHANNEL_ONE="changeUI1";

    public static final String ON_STOP_CHANNEL_ONE="onStop1";

    public static final String ON_START_CHANNEL_TWO="onStart2";

    public static final String CHANGE_UI_CHANNEL_TWO="changeUI2";

    public static final String ON_STOP_CHANNEL_TWO="onStop2";

    public static final String STOP_SERVICE="stop_service";

    /**
     * Overwritten by every incoming intent, including stops, with 0 when the extra is missing; it
     * only takes effect through the request built on the next start.
     */
    private int devNum;

    /**
     * Loop condition of the front thread, re-read on each pass because it is volatile; a stop
     * clears it.
     */
    private volatile boolean isFrontRun;

    private volatile boolean isRearRun;

    /**
     * While true the front thread polls the status; onNext clears it on a final status, and each
     * start sets it again so a restart polls from scratch.
     */
    private volatile boolean needCheckFrontStatus=true;

    private volatile boolean needCheckRearStatus=true;

    /**
     * Guards against calling start() twice on one Thread; the thread also sets it on every pass.
     */
    private volatile boolean frontRunning=false;

    private volatile boolean rearRunning=false;

    /**
     * The current front thread, or null after a stop so the next start builds a new Thread.
     */
    private UploadFrontHeart uploadFrontHeart;

    private UploadRearHeart uploadRearHeart;

    /**
     * Read by the front thread on every request, so replacing it on a restart changes the next
     * call without restarting the thread.
     */
    private LiveVideoRequest liveVideoRequestOne;

    private LiveVideoRequest liveVideoRequestTwo;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        devNum=intent.getIntExtra("devNum",0);
        if(ON_START_CHANNEL_ONE.equals(intent.getAction())){
            isFrontRun=true;
            needCheckFrontStatus=true;

            // If the thread is already running, only this request and the flags above change, and
            // its next pass polls again because needCheckFrontStatus is true.
            liveVideoRequestOne=new LiveVideoRequest();
            liveVideoRequestOne.setDeviceid(devNum);
            liveVideoRequestOne.setChannel(CaptureChannel.FRONT);

            // frontRunning is set here before start(), so a second start before the thread's
            // first loop does not call start() on the same Thread object again.
            if(!frontRunning) {
                if(uploadFrontHeart==null) {
                    uploadFrontHeart = new UploadFrontHeart();
                }
                frontRunning=true;
                uploadFrontHeart.start();
            }

        }else if(ON_STOP_CHANNEL_ONE.equals(intent.getAction())){
            // Clearing isFrontRun ends the loop; interrupt ends the thread at its current or next
            // sleep, even if a quick new start sets isFrontRun again.
            isFrontRun=false;
            frontRunning=false;
            // The reference is dropped even if the thread already died, so the next start builds
            // a new one.
            if(uploadFrontHeart!=null) {
                uploadFrontHeart.interrupt();
                uploadFrontHeart=null;
            }
        }else if(ON_START_CHANNEL_TWO.equals(intent.getAction())){
            isRearRun=true;
            needCheckRearStatus=true;

            liveVideoRequestTwo=new LiveVideoRequest();
            liveVideoRequestTwo.setDeviceid(devNum);
            liveVideoRequestTwo.setChannel(CaptureChannel.BACK);

            if(!rearRunning) {
                if(uploadRearHeart==null) {
                    uploadRearHeart = new UploadRearHeart();
                }
                rearRunning=true;
                uploadRearHeart.start();
            }

        }else if(ON_STOP_CHANNEL_TWO.equals(intent.getAction())){
            isRearRun=false;
            rearRunning=false;
            if(uploadRearHeart!=null) {
                uploadRearHeart.interrupt();
                uploadRearHeart=null;
            }
        }else if(STOP_SERVICE.equals(intent.getAction())){
            isFrontRun=false;
            isRearRun=false;
            if(uploadFrontHeart!=null&&uploadFrontHeart.isAlive()) {
                uploadFrontHeart.interrupt();
                uploadFrontHeart=null;
            }
            if(uploadRearHeart!=null&&uploadRearHeart.isAlive()) {
                uploadRearHeart.interrupt();
                uploadRearHeart=null;
            }
            stopSelf();
        }
        // If the process is killed, the system restarts the service with the last intent again, so
        // that action replays through this method.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Heartbeat thread for the front channel: polls checkVideoStatus until a final status, then
     * calls keepLive every 20 s, posting every result on EventBus until isFrontRun is cleared or
     * it is interrupted.
     */
    private class UploadFrontHeart extends Thread{
        @Override
        public void run() {
            super.run();
            while (isFrontRun){

                frontRunning=true;

                if(needCheckFrontStatus){
                    try {
                        // The wait comes before each check, so the first status request goes out
                        // 1.5 s after the thread starts.
                        Thread.sleep(1500);

                        VehicleDetailsModel.model().checkVideoStatus(liveVideoRequestOne,
                                new ErrorSubscriber<LiveVideoStatus>() {
                                    @Override
                                    protected void onError(ApiException ex) {
                                        // An error posts CREATE_FAILED but leaves
                                        // needCheckFrontStatus set, so the next pass checks the
                                        // status again.
                                        VideoStatus videoStatus=new VideoStatus();
                                        videoStatus.setChannel(CaptureChannel.FRONT);
                                        videoStatus.setStatus(LiveStatus.CREATE_FAILED);
                                        EventBus.getDefault().post(videoStatus);
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onNext(LiveVideoStatus liveVideoStatus) {
                                        // Only these three statuses end polling and switch the
                                        // thread to keep-alive; any other status keeps it polling.
                                        switch (liveVideoStatus.getStatus()){
                                            case CREATE_FAILED:
                                            case CREATE_SUCCESS:
                                            case TIME_OUT:
                                                needCheckFrontStatus=false;
                                                break;
                                        }
                                        // Every status, final or not, is forwarded to listeners.
                                        VideoStatus videoStatus=new VideoStatus();
                                        videoStatus.setChannel(CaptureChannel.FRONT);
                                        videoStatus.setStatus(liveVideoStatus.getStatus());
                                        EventBus.getDefault().post(videoStatus);
                                    }
                                });
                    } catch (InterruptedException e) {
                        // Only a stop interrupts, so the thread ends here.
                        e.printStackTrace();
                        return;
                    }
                }else {
                    try {
                        // A keepLive error posts CREATE_FAILED, but the thread stays in keep-alive
                        // mode and tries again after the 20 s sleep.
                        VehicleDetailsModel.model().keepLive(liveVideoRequestOne,
                                new ErrorSubscriber<String>() {
                                    @Override
                                    protected void onError(ApiException ex) {
                                        VideoStatus videoStatus = new VideoStatus();
                                        videoStatus.setChannel(CaptureChannel.FRONT);
                                        videoStatus.setStatus(LiveStatus.CREATE_FAILED);
                                        EventBus.getDefault().post(videoStatus);
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onNext(String s) {

                                    }
                                });
                        // The request goes out first, so heartbeats come about every 20 s, and an
                        // interrupt during this sleep ends the thread at once.
                        Thread.sleep(20000);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                        return;
                    }
                }

            }
        }
    }


    /**
     * Same loop as UploadFrontHeart, for the BACK channel, driven by isRearRun,
     * needCheckRearStatus, rearRunning and liveVideoRequestTwo.
     */
    private class UploadRearHeart extends Thread{
        @Override
        public void run() {
            super.run();
            while (isRearRun){

                rearRunning=true;

                if(needCheckRearStatus){
                    try {
                        Thread.sleep(1500);

                        VehicleDetailsModel.model().checkVideoStatus(liveVideoRequestTwo,
                                new ErrorSubscriber<LiveVideoStatus>() {
                                    @Override
                                    protected void onError(ApiException ex) {
                                        VideoStatus videoStatus=new VideoStatus();
                                        videoStatus.setChannel(CaptureChannel.BACK);
                                        videoStatus.setStatus(LiveStatus.CREATE_FAILED);
                                        EventBus.getDefault().post(videoStatus);
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onNext(LiveVideoStatus liveVideoStatus) {
                                        switch (liveVideoStatus.getStatus()){
                                            case CREATE_FAILED:
                                            case CREATE_SUCCESS:
                                            case TIME_OUT:
                                                // Ends rear polling on the same three final statuses
                                                // as the front loop.
                                                needCheckRearStatus=false;
                                                break;
                                        }
                                        VideoStatus videoStatus=new VideoStatus();
                                        videoStatus.setChannel(CaptureChannel.BACK);
                                        videoStatus.setStatus(liveVideoStatus.getStatus());
                                        EventBus.getDefault().post(videoStatus);
                                    }
                                });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }else {
                    try {
                        // As on the front channel, a failure posts CREATE_FAILED for BACK and the
                        // heartbeat goes on.
                        VehicleDetailsModel.model().keepLive(liveVideoRequestTwo, new ErrorSubscriber<String>() {
                            @Override
                            protected void onError(ApiException ex) {
                                VideoStatus videoStatus = new VideoStatus();
                                videoStatus.setChannel(CaptureChannel.BACK);
                                videoStatus.setStatus(LiveStatus.CREATE_FAILED);
                                EventBus.getDefault().post(videoStatus);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(String s) {

                            }
                        });
                        Thread.sleep(20000);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                        return;
                    }
                }

            }
        }
    }


}
