/*
 * Plays one vehicle video full-screen in landscape; the video arrives as a serialized VehicleMedia
 * extra. onCreate sets up the window, reads the extra, and calls initViews, which streams the URL
 * into the VideoView and fills the plate, time and address labels. A spinner dialog covers
 * loading. The prepared and error listeners both dismiss it, and on completion the video rewinds
 * and the controls are shown for replay.
 */
package com.zalvino.ui.vehicle.details.ui.media;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.entity.VehicleMedia;
import com.zalvino.ui.vehicle.details.ui.BaseActivity;
import com.zalvino.ui.vehicle.details.util.DateTimeUtils;

public class VideoPlayActivity extends BaseActivity {

	private static final String EXTRA_VEHICLE_MEDIA = "extra_vehicle_media";

	private VideoView videoView;
	private MediaController mediaController;
	private ProgressDialog mProgressDialog = null;

	/**
	 * Start the activity with this intent so that the extra key matches the one onCreate reads.
	 */
	public static Intent actionView(Context context, VehicleMedia vehicleMedia){
		return new Intent(context, VideoPlayActivity.class)
				.putExtra(EXTRA_VEHICLE_MEDIA, vehicleMedia);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must be called before setContentView, so the window is set up
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.vehicle_activity_video_play);

		VehicleMedia vehicleMedia = (VehicleMedia)getIntent().getSerializableExtra(EXTRA_VEHICLE_MEDIA);

		initViews(vehicleMedia);

		initProgressDialog();
		// Shown at once, before preparation finishes; the prepared or error listener dismisses it.
		mProgressDialog.show();

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				closeProgressDialog();
				videoView.seekTo(1);
			}
		});

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// On completion, playback goes back to the 1 ms position and the controller is
				// shown, so the user can start the video again.
				videoView.seekTo(1);
				mediaController.show();

			}
		});
	}

	private void initViews(VehicleMedia vehicleMedia) {
		// With a null extra, no view is wired up or labelled.
		if (vehicleMedia != null) {
			Uri videoUri = Uri.parse(vehicleMedia.url);

			videoView = (VideoView) this.findViewById(R.id.video_view);

			videoView.setOnErrorListener(videoErrorListener);

			mediaController = new MediaController(this);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(videoUri);
			// VideoView accepts start before the media is prepared and begins playback once it is
			// ready.
			videoView.start();
			videoView.requestFocus();

			findViewById(R.id.video_play_ic_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			((TextView)findViewById(R.id.video_play_plat_no)).setText(vehicleMedia.platNo);
			((TextView)findViewById(R.id.video_play_gather_time)).setText(DateTimeUtils.parseDatetimeStr(vehicleMedia.gatherTime));
			((TextView)findViewById(R.id.video_play_address)).setText(vehicleMedia.address);
		}
	}

	public void initProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("视频加载中...");
		// The back key dismisses the dialog, but touches outside it do not.
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	public void closeProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	public MediaPlayer.OnErrorListener videoErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			closeProgressDialog();
			switch (what) {
				// Only error code 1 shows a toast; other codes just close the dialog.
				case 1:
					Toast.makeText(VideoPlayActivity.this, "无法播放视频", Toast.LENGTH_LONG).show();
					break;
			}
			// Returning false reports the error as unhandled, so MediaPlayer then calls the
			// completion listener, which rewinds and shows the controls.
			return false;
		}
	};
}
