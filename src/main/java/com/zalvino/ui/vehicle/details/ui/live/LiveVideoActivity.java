/*
 * Shows two live video channels, FRONT and BACK, for one device whose number comes from the
 * launching intent, each on its own SurfaceView and AliVcMediaPlayer. onCreate sets up the player
 * SDK, starts LiveVideoService with the device number and holds a wake lock. Creating a surface
 * builds that channel's player, which fetches its stream URL and plays it. The start buttons send
 * a start request on a worker thread and then ask the service to push the channel, and the service
 * reports status back through EventBus while the activity is resumed. Failures from requests,
 * players or status events go through the handler or the receiver, which tear the player down and
 * show the start button again; onDestroy stops the service and both players.
 */
package com.zalvino.ui.vehicle.details.ui.live;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alivc.player.AccessKey;
import com.alivc.player.AccessKeyCallback;
import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.xw.common.AppToast;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;
import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.VehicleDetailsModel;
import com.zalvino.ui.vehicle.details.api.data.LiveVideoRequest;
import com.zalvino.ui.vehicle.details.api.data.ResponseUrl;
import com.zalvino.ui.vehicle.details.entity.VideoStatus;
import com.zalvino.ui.vehicle.details.enums.CaptureChannel;
import com.zalvino.ui.vehicle.details.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class LiveVideoActivity extends BaseActivity {
    /**
     * The trailing %s is the format slot Timber.i fills with the message argument, so each Timber
     * line reads as this class name followed by the message.
     */
    private static final String TAG = LiveVideoActivity.class.getSimpleName()+":: %s";

    /**
     * A null player field means the channel has no player; initChannelOne, the handler, the
     * receiver and onDestroy all test it, and setting it back to null is what lets the next
     * surfaceCreated build a fresh player.
     */
    private AliVcMediaPlayer mPlayerChannelOne = null;
    private AliVcMediaPlayer mPlayerChannelTwo = null;
    private TextView tevTitle;
    private SurfaceView channel_one;
    private SurfaceView channel_two;
    private ImageView img_start1;
    private ImageView img_start2;
    private ProgressBar progress1;
    private ProgressBar progress2;
    private PowerManager.WakeLock mWakeLock = null; // 保持CPU唤醒,这样开发者调用长时间run的后台服务就能正常工作了
    private String channelOne_url;
    private String channelTwo_url;
    /**
     * Read from the intent in startLiveService, with 0 when the extra is missing; any value not
     * above zero toasts and finishes the activity.
     */
    private int devNum;
    private String platNo;
    /**
     * These keys are shared by actionView and startLiveService, so renaming one without the other
     * leaves devNum at 0 and the title unset.
     */
    private static final String KEY_DEV_NUM = "devNum";
    private static final String KEY_PLATE_NO = "plateNo";
    /**
     * Created in registerBroad, but it only receives events between onResume, which registers it,
     * and onPause, which unregisters it.
     */
    private VideoStatusReceiver videoStatusReceiver;
    /**
     * Captured in surfaceCreated so an existing player can be rebound to a recreated surface
     * instead of being rebuilt.
     */
    private Surface surface_one;
    private Surface surface_two;

    private boolean channelOneIsPlay = false;
    private boolean channelTwoIsPlay = false;

    /**
     * Handed to the player SDK through the AccessKeyCallback set up in onCreate, which reads these
     * fields each time it is asked for a key.
     */
    private String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * onCreate.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;

    /**
     * Checked together by permissionGranted and requested together; a denial of any of these three
     * gives the same file permission toast.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Builds the launch intent; devNum must be above zero or the activity finishes right away, and
     * a null platNo leaves the title as laid out.
     */
    public static Intent actionView(Context context, int devNum, String platNo) {
        Intent intent = new Intent(context, LiveVideoActivity.class);
        intent.putExtra(KEY_DEV_NUM, devNum);
        intent.putExtra(KEY_PLATE_NO, platNo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_activity_livevideo);

        // Runtime permission requests exist only from API 23; the request is asynchronous, so
        // setup below goes on without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionGranted()) {
                ActivityCompat.requestPermissions(this, permissionManifest, PERMISSION_REQUEST_CODE);
            }
        }

        //init
        AliVcMediaPlayer.init(this, "video_live", new AccessKeyCallback() {
            @Override
            public AccessKey getAccessToken() {
                // Each time the SDK asks for credentials, a new AccessKey is built from the two
                // fields.
                return new AccessKey(accessKeyId , accessKeySecret);
            }
        });

        // Views must be bound before initListener and startLiveService touch them. Surfaces are
        // created only after onCreate returns, so devNum is already set when surfaceCreated calls
        // initChannelOne or initChannelTwo.
        initView();
        initListener();

        // Only creates the receiver; subscribing to EventBus happens in onResume.
        registerBroad();
        //启动服务拉流
        startLiveService();
        //保持屏幕常亮
        acquireWakeLock();
    }

    private void initView() {
        tevTitle = (TextView) findViewById(R.id.tv_title);
        channel_one = (SurfaceView) findViewById(R.id.channel_one);
        channel_two = (SurfaceView) findViewById(R.id.channel_two);

        img_start1 = (ImageView) findViewById(R.id.img_start1);
        img_start2 = (ImageView) findViewById(R.id.img_start2);

        progress1 = (ProgressBar) findViewById(R.id.progress1);
        progress2 = (ProgressBar) findViewById(R.id.progress2);

        // Playback starts from these callbacks: each surfaceCreated builds its channel's player
        // when none exists.
        channel_two.getHolder().addCallback(surfaceCallbackTwo);
        channel_one.getHolder().addCallback(surfaceCallbackOne);
    }

    private void initListener() {
        // Both buttons go to this activity's onClick, which tells them apart by view id.
        img_start1.setOnClickListener(this);
        img_start2.setOnClickListener(this);
    }

    //接收service返回的视频状态
    private void registerBroad() {
        videoStatusReceiver = new VideoStatusReceiver();
    }

    private void startLiveService() {
        //拿监控id运行服务
        devNum = getIntent().getIntExtra(KEY_DEV_NUM, 0);
        platNo = getIntent().getStringExtra(KEY_PLATE_NO);

        // A missing extra gives 0 and takes the else branch. finish only schedules closing, so the
        // title below and the rest of onCreate, including the wake lock, still run.
        if(devNum > 0){
            Intent intent = new Intent(this, LiveVideoService.class);
            intent.putExtra("devNum",devNum);
            startService(intent);
        } else {
            AppToast.makeText(this, "设备号为空");
            finish();
        }

        // The title shows the plate number only when one was passed; otherwise the layout's text
        // stays.
        if(platNo != null){
            tevTitle.setText(platNo);
        }
    }

    /**
     * 初始化通道1
     */
    private void initChannelOne() {
        // The null check makes repeated calls a no-op while a player exists. The url request is
        // asynchronous, and playback starts only in onNext, on the player still in the field. An
        // error from the request tears the player down (-1) and shows the start button again.
        if (mPlayerChannelOne == null) {
            // The player is bound to the channel one SurfaceView before any URL is known; the URL
            // arrives later in onNext.
            mPlayerChannelOne = new AliVcMediaPlayer(this, channel_one);
            mPlayerChannelOne.setErrorListener(new VideoErrorListenerOne());

            // FRONT is always paired with channel one and its widgets, here, in the receiver and
            // in onClick.
            VehicleDetailsModel.model().getLiveUrl(devNum, CaptureChannel.FRONT, new ErrorSubscriber<ResponseUrl>() {
                @Override
                public void onCompleted() { }

                @Override
                protected void onError(ApiException ex) {
                    handler.sendEmptyMessage(-1);
                }

                @Override
                public void onNext(ResponseUrl responseUrl) {
                    // The player may have been torn down by message -1, a failure status or
                    // onDestroy while the request was pending; in that case the late URL is
                    // dropped.
                    if (mPlayerChannelOne != null) {
                        mPlayerChannelOne.prepareAndPlay(responseUrl.url);
                    }
                }
            });
        }
    }

    /**
     * 初始化通道2
     */
    private void initChannelTwo() {
        // Mirrors initChannelOne for BACK and channel two; a failed URL request posts -2 so the
        // handler resets channel two.
        if (mPlayerChannelTwo == null) {
            mPlayerChannelTwo = new AliVcMediaPlayer(this, channel_two);
            mPlayerChannelTwo.setErrorListener(new VideoErrorListenerTwo());

            VehicleDetailsModel.model().getLiveUrl(devNum, CaptureChannel.BACK, new ErrorSubscriber<ResponseUrl>() {
                @Override
                protected void onError(ApiException ex) {
                    handler.sendEmptyMessage(-2);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onNext(ResponseUrl responseUrl) {
                    // Same guard as channel one: a URL that arrives after teardown is ignored.
                    if (mPlayerChannelTwo != null) {
                        mPlayerChannelTwo.prepareAndPlay(responseUrl.url);
                    }
                }
            });
        }
    }

    /**
     * 播放错误通道1
     */
    private class VideoErrorListenerOne implements MediaPlayer.MediaPlayerErrorListener {

        @Override
        public void onError(int what, int extra) {
            if (mPlayerChannelOne != null) {
                // Retry-free shutdown: message -1 makes the handler stop and destroy this player,
                // show the start button and null the field after 3000 ms, so a later surfaceCreated
                // or start click can build a fresh player. The switch below only logs the code.
                handler.sendEmptyMessageDelayed(-1, 3000);
                switch (mPlayerChannelOne.getErrorCode()) {
                    case 501:
                        Timber.i(TAG, "未知错误");
                        break;
                    case 502:
                        Timber.i(TAG, "未设置视频源");
                        break;
                    case 503:
                        Timber.i(TAG, "no surface");
                        break;
                    case 510:
                        Timber.i(TAG, "资源访问失败,请重试");
                        break;
                    case 511:
                        Timber.i(TAG, "缓冲超时,请确认网络连接正常后重试");
                        break;
                    case 504:
                        Timber.i(TAG, "视频资源或者网络不可用");
                        break;
                    case 509:
                        Timber.i(TAG, "未鉴权");
                        break;
                    case 400:
                        Timber.i(TAG, "非法状态");
                        break;
                    case 401:
                        Timber.i(TAG, "视频资源或者网络不可用");
                        break;
                    case 402:
                        Timber.i(TAG, "操作无权限");
                        break;

                    case 505:
                        Timber.i(TAG, "no codec");
                        break;

                }
            }
        }
    }

    /**
     * 播放错误通道2
     */
    private class VideoErrorListenerTwo implements MediaPlayer.MediaPlayerErrorListener {

        @Override
        public void onError(int what, int extra) {
            if (mPlayerChannelTwo != null) {
                // Channel two error path: -2 tears the player down after 3000 ms. The switch only
                // logs, and a code with no case is not logged at all.
                handler.sendEmptyMessageDelayed(-2, 3000);
                switch (mPlayerChannelTwo.getErrorCode()) {
                    case 501:
                        Timber.i(TAG, "未知错误");
                        break;
                    case 502:
                        Timber.i(TAG, "未设置视频源");
                        break;
                    case 510:
                        Timber.i(TAG, "资源访问失败,请重试");
                        break;
                    case 511:
                        Timber.i(TAG, "缓冲超时,请确认网络连接正常后重试");
                        break;
                    case 504:
                        Timber.i(TAG, "视频资源或者网络不可用");
                        break;
                    case 509:
                        Timber.i(TAG, "未鉴权");
                        break;
                    case 400:
                        Timber.i(TAG, "非法状态");
                        break;
                    case 401:
                        Timber.i(TAG, "视频资源或者网络不可用");
                        break;
                    case 402:
                        Timber.i(TAG, "操作无权限");
                        break;

                }
            }

        }
    }

    //监听监控状态
    public class VideoStatusReceiver {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onVideoStatus(VideoStatus videoStatus) {
            // Null events are dropped. FRONT events update the channel one player and widgets, and
            // BACK events update channel two.
            if (videoStatus != null) {
                CaptureChannel channel = videoStatus.getChannel();
                switch (channel) {
                    case FRONT: //通道1
                        switch (videoStatus.getStatus()) {
                            // Making a GONE SurfaceView visible creates its surface again, so
                            // surfaceCreated runs, finds the player null after an earlier
                            // teardown, and initChannelOne fetches the URL and starts playback.
                            case CREATE_SUCCESS: //创建成功
                                progress1.setVisibility(View.GONE);
                                channelOneIsPlay = true;
                                channel_one.setVisibility(View.VISIBLE);
                                break;
                            // On failure or timeout the service is told to stop channel one, the
                            // player is stopped, destroyed and dropped, and the start button is shown
                            // again so the user can retry.
                            case CREATE_FAILED: //创建失败
                                // The action onStop1 asks the service to stop pushing channel one.
                                // Setting channel_one to GONE destroys its surface, which is why
                                // the next CREATE_SUCCESS, by showing it, leads to a new player.
                                Intent intent = new Intent(LiveVideoActivity.this, LiveVideoService.class);
                                intent.setAction("onStop1");
                                startService(intent);
                                if (mPlayerChannelOne != null) {
                                    mPlayerChannelOne.stop();
                                    mPlayerChannelOne.destroy();
                                    mPlayerChannelOne = null;
                                }
                                img_start1.setVisibility(View.VISIBLE);
                                progress1.setVisibility(View.GONE);
                                channel_one.setVisibility(View.GONE);
                                break;
                            // Handled exactly like CREATE_FAILED, so a timeout leaves the channel
                            // in the same retryable state.
                            case TIME_OUT: //超时
                                Intent intent1 = new Intent(LiveVideoActivity.this, LiveVideoService.class);
                                intent1.setAction("onStop1");
                                startService(intent1);
                                if (mPlayerChannelOne != null) {
                                    mPlayerChannelOne.stop();
                                    mPlayerChannelOne.destroy();
                                    mPlayerChannelOne = null;
                                }
                                img_start1.setVisibility(View.VISIBLE);
                                progress1.setVisibility(View.GONE);
                                channel_one.setVisibility(View.GONE);
                                break;
                            default:
                        }
                        break;

                    case BACK:
                        switch (videoStatus.getStatus()) {
                            // BACK success mirrors FRONT: reveal channel_two, which recreates its
                            // surface and with it the player.
                            case CREATE_SUCCESS: //创建成功
                                progress2.setVisibility(View.GONE);
                                channelTwoIsPlay = true;
                                channel_two.setVisibility(View.VISIBLE);
                                break;

                            case CREATE_FAILED: //创建失败
                                // Channel two counterpart of the failure teardown, using the
                                // service action onStop2.
                                Intent intent = new Intent(LiveVideoActivity.this, LiveVideoService.class);
                                intent.setAction("onStop2");
                                startService(intent);
                                if (mPlayerChannelTwo != null) {
                                    mPlayerChannelTwo.stop();
                                    mPlayerChannelTwo.destroy();
                                    mPlayerChannelTwo = null;
                                }
                                img_start2.setVisibility(View.VISIBLE);
                                progress2.setVisibility(View.GONE);
                                channel_two.setVisibility(View.GONE);
                                break;

                            case TIME_OUT: //超时
                                // Timeout for channel two is handled the same as its creation
                                // failure.
                                Intent intent1 = new Intent(LiveVideoActivity.this, LiveVideoService.class);
                                intent1.setAction("onStop2");
                                startService(intent1);
                                if (mPlayerChannelTwo != null) {
                                    mPlayerChannelTwo.stop();
                                    mPlayerChannelTwo.destroy();
                                    mPlayerChannelTwo = null;
                                }
                                img_start2.setVisibility(View.VISIBLE);
                                progress2.setVisibility(View.GONE);
                                channel_two.setVisibility(View.GONE);
                                break;
                            default:
                        }
                        break;
                    default:
                }
            }
        }
    }

    private SurfaceHolder.Callback surfaceCallbackOne = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            // Keeps the screen on while this surface is shown, in addition to the wake lock held
            // for the whole activity.
            holder.setKeepScreenOn(true);
            Log.d(TAG,"AlivcPlayer onSurfaceCreated.");
            // A player kept across a surface rebuild is only rebound to the new surface; without a
            // player the channel is built from scratch, which also requests a new URL.
            surface_one = channel_one.getHolder().getSurface();
            if (mPlayerChannelOne != null) {
                mPlayerChannelOne.setVideoSurface(surface_one);
            } else {
                initChannelOne();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            Log.d(TAG,"onSurfaceChanged is valid ? " + holder.getSurface().isValid());
            if (mPlayerChannelOne != null) {
                // Tells the existing player that the surface size or format changed; before a
                // player exists there is nothing to notify.
                mPlayerChannelOne.setSurfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG,"onSurfaceDestroy.");
            if (mPlayerChannelOne != null) {
                // Only detaches the surface and keeps the player, so the next surfaceCreated can
                // rebind it through setVideoSurface.
                mPlayerChannelOne.releaseVideoSurface();
            }
        }
    };

    /**
     * Same lifecycle as surfaceCallbackOne, but for channel_two, surface_two and
     * mPlayerChannelTwo.
     */
    private SurfaceHolder.Callback surfaceCallbackTwo = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            holder.setKeepScreenOn(true);
            Log.d(TAG,"AlivcPlayer onSurfaceCreated.");
            // Stored so a surviving player can be rebound; otherwise initChannelTwo builds the
            // player and asks for the BACK URL.
            surface_two = channel_two.getHolder().getSurface();
            if (mPlayerChannelTwo != null) {
                mPlayerChannelTwo.setVideoSurface(surface_two);
            } else {
                initChannelTwo();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            Log.d(TAG,"onSurfaceChanged is valid ? " + holder.getSurface().isValid());
            if (mPlayerChannelTwo != null) {
                mPlayerChannelTwo.setSurfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG,"onSurfaceDestroy.");
            if (mPlayerChannelTwo != null) {
                // Detaches the surface but keeps the player for the next surfaceCreated.
                mPlayerChannelTwo.releaseVideoSurface();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The superclass handler runs first for every click; ids other than the two start buttons
        // get no further handling here.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.img_start1) {
            // The button is hidden and the progress shown at once. They are reset by -101 if the
            // request fails, or by the service's status event for channel one.
            img_start1.setVisibility(View.GONE);
            progress1.setVisibility(View.VISIBLE);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on a plain worker thread, so callbacks that touch views go through the
                    // handler. Code 1001 means the vehicle is offline and also gets a toast; every
                    // error posts -101 to restore the start button. On success the service is asked
                    // to start pushing channel one.
                    VehicleDetailsModel.model().sendRearTimeVideo(new LiveVideoRequest(devNum, CaptureChannel.FRONT), new ErrorSubscriber<String>() {
                        @Override
                        protected void onError(ApiException ex) {
                            if (ex.code == 1001) {  //离线
                                AppToast.makeText(LiveVideoActivity.this, "车辆不在线，无法观看实时视频");
                            }
                            handler.sendEmptyMessage(-101);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(String s) {
                            // onStart1 with devNum asks the service to start channel one; the
                            // service's answer arrives later as a VideoStatus event handled by the
                            // receiver.
                            Intent intent = new Intent(LiveVideoActivity.this, LiveVideoService.class);
                            intent.setAction("onStart1");
                            intent.putExtra("devNum", devNum);
                            startService(intent);
                        }
                    });
                }
            }).start();
        } else if (viewId == R.id.img_start2) {
            // Channel two mirror of the start flow: button hidden, progress shown, then a BACK
            // request on a worker thread.
            img_start2.setVisibility(View.GONE);
            progress2.setVisibility(View.VISIBLE);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Channel two counterpart of the start request; every error posts -102 to
                    // restore the start button.
                    VehicleDetailsModel.model().sendRearTimeVideo(new LiveVideoRequest(devNum, CaptureChannel.BACK), new ErrorSubscriber<String>() {
                        @Override
                        protected void onError(ApiException ex) {
                            if (ex.code == 1001) {
                                AppToast.makeText(LiveVideoActivity.this, "车辆不在线，无法观看实时视频");
                            }
                            handler.sendEmptyMessage(-102);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(String s) {
                            // onStart2 starts channel two in the service; its outcome comes back
                            // as a BACK status event.
                            Intent intent = new Intent(LiveVideoActivity.this, LiveVideoService.class);
                            intent.setAction("onStart2");
                            intent.putExtra("devNum", devNum);
                            startService(intent);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Runs on the main thread, so the stop and visibility changes below may touch views. Message
     * codes: -1 and -2 tear down a failed player, -101 and -102 undo the start button when the
     * start request fails, the offline code included.
     */
    android.os.Handler handler = new android.os.Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Stop comes before destroy, and the field is nulled last so a later
                // surfaceCreated builds a new player. If the player is already gone, for example
                // torn down by a status event during the 3000 ms delay, the message does nothing.
                case -1: //停止通道1
                    if (mPlayerChannelOne != null) {
                        mPlayerChannelOne.stop();
                        mPlayerChannelOne.destroy();
                        img_start1.setVisibility(View.VISIBLE);
                        progress1.setVisibility(View.GONE);
                        channel_one.setVisibility(View.GONE);
                        mPlayerChannelOne = null;
                    }
                    break;
                case -2: //停止通道2
                    if (mPlayerChannelTwo != null) {
                        mPlayerChannelTwo.stop();
                        mPlayerChannelTwo.destroy();
                        img_start2.setVisibility(View.VISIBLE);
                        progress2.setVisibility(View.GONE);
                        channel_two.setVisibility(View.GONE);
                        mPlayerChannelTwo = null;
                    }
                    break;
                // Only the start widgets are reset: the button was pressed but no player was
                // started for it, so there is nothing to destroy.
                case -101: //开始播放1失败
                    img_start1.setVisibility(View.VISIBLE);
                    progress1.setVisibility(View.GONE);
                    break;
                case -102: //开始播放2失败
                    img_start2.setVisibility(View.VISIBLE);
                    progress2.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 保持屏幕常亮
     */
    private void acquireWakeLock() {
        // The lock is created only once per instance, and acquire without a timeout holds it until
        // releaseWakeLock runs.
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SmsSyncService.sync() wakelock.");
        }
        mWakeLock.acquire();
    }

    /**
     * 释放唤醒锁
     */
    private void releaseWakeLock() {
        // Called only from onDestroy, pairing with the single acquire in onCreate, and nulls the
        // field after release.
        mWakeLock.release();
        mWakeLock = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoStatusReceiver != null) {
            // Registering here and unregistering in onPause keeps registrations balanced; status
            // events sent while paused are not delivered, so channel widgets may not reflect them.
            EventBus.getDefault().register(videoStatusReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoStatusReceiver != null) {
            EventBus.getDefault().unregister(videoStatusReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the screen lock, tells the service to stop as a whole, then stops and destroys
        // each remaining player.
        releaseWakeLock();

        Intent intent = new Intent(this, LiveVideoService.class);
        intent.setAction("stop_service");
        startService(intent);

        if (mPlayerChannelOne != null) {
            mPlayerChannelOne.stop();
            // 若要退出应用,则需要销毁
            mPlayerChannelOne.destroy();
            mPlayerChannelOne = null;
        }

        if (mPlayerChannelTwo != null) {
            mPlayerChannelTwo.stop();
            // 若要退出应用,则需要销毁
            mPlayerChannelTwo.destroy();
            mPlayerChannelTwo = null;
        }
    }

    private boolean permissionGranted() {
        // Stays 0 only when every permission is granted; any missing one sets -1. With an empty
        // array the method would return true.
        int flag = 0;
        for (String permission : permissionManifest) {
            int hasPermission = PermissionChecker.checkSelfPermission(this, permission);
            if (hasPermission != PermissionChecker.PERMISSION_GRANTED) {
                flag = -1;
            }
        }

        if (flag == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Results are checked one at a time, so each denied permission from the set gives
                // its own toast, and several denials give several toasts.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PermissionChecker.PERMISSION_DENIED) {
                        int toastTip = 0;
                        // All three requested permissions map to the same missing-permission
                        // message; a denied permission outside this set leaves toastTip at 0 and
                        // shows nothing.
                        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])
                                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                                || Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                            //缺少基本权限
                            toastTip = R.string.vehicle_no_file_permission;
                        }


                        if (0 != toastTip) {
                            AppToast.makeText(this, getString(toastTip));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
