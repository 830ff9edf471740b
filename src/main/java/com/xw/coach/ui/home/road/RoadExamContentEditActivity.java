/*
 * Edits the start and end voice texts of one road exam item passed in through the intent. Both
 * texts are loaded from RoadExamTrainDataPrefs into two fields. The user can play them, restore
 * the item's built-in texts, or save them under the item's desc, after which the screen closes.
 * Reset only changes the fields; nothing is stored until the save button is pressed.
 */
package com.xw.coach.ui.home.road;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xw.coach.R;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.prefs.RoadExamTrainDataPrefs;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.ui.home.AudioPlayUtils;
import com.xw.coach.ui.home.TrainItem;
import com.xw.coach.widget.HeaderBar;
import com.xw.common.AppToast;
import com.xw.dialog.lib.WarnDialog;

/**
 * 道路驾驶训练编辑
 */
public class RoadExamContentEditActivity extends BaseActivity {
    /**
     * Key under which actionView stores the TrainItem; initViews and btnReset both read it back,
     * so the screen needs an intent built by actionView.
     */
    private static final String EXTRA_ROAD_EXAM_ITEM = "extra_road_exam_item";

    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.road_exam_name)
    TextView road_exam_name;
    @BindView(R.id.road_exam_img)
    ImageView road_exam_img;
    @BindView(R.id.road_exam_start_audio_content)
    EditText road_exam_start_audio_content;
    @BindView(R.id.road_exam_end_audio_content)
    EditText road_exam_end_audio_content;
    String coachMobile;

    /**
     * Builds the starting intent, carrying the TrainItem as a Serializable extra.
     */
    public static Intent actionView(Context context, TrainItem trainItem) {
        return new Intent(context, RoadExamContentEditActivity.class)
                .putExtra(EXTRA_ROAD_EXAM_ITEM, trainItem);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coachMobile = CoachInfoPrefs.getInstance().getCoach().mobile;
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_road_exam_content_edit;
    }

    private void initViews() {
        // Requires the extra set by actionView; every later step reads fields from this item.
        final TrainItem trainItem = (TrainItem) getIntent().getSerializableExtra(EXTRA_ROAD_EXAM_ITEM);
        headerBar.setTitle("项目编辑");
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerBar.setRight1Text("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are saved under trainItem.desc, while the getters further down take
                // the whole item.
                String startAudio = road_exam_start_audio_content.getText().toString();
                RoadExamTrainDataPrefs.getInstance(RoadExamContentEditActivity.this)
                        .saveRoadExamTrainStartAudio(trainItem.desc, startAudio);
                String endAudio = road_exam_end_audio_content.getText().toString();
                RoadExamTrainDataPrefs.getInstance(RoadExamContentEditActivity.this)
                        .saveRoadExamTrainEndAudio(trainItem.desc, endAudio);
                AppToast.makeText(RoadExamContentEditActivity.this, "保存成功");
                // Closing right after saving means the fields are not reloaded from prefs.
                finish();
            }
        });

        road_exam_name.setText(trainItem.desc);
        road_exam_img.setBackgroundResource(trainItem.iconRes);

        String startAudioContent = RoadExamTrainDataPrefs.getInstance(this).getRoadExamTrainStartAudio(trainItem);
        String endAudioContent = RoadExamTrainDataPrefs.getInstance(this).getRoadExamTrainEndAudio(trainItem);
        road_exam_start_audio_content.setText(startAudioContent);
        road_exam_end_audio_content.setText(endAudioContent);
    }

    @OnClick(R.id.road_exam_btn_reset)
    public void btnReset(View view) {
        WarnDialog.submitWarn(this, "确定恢复默认设置？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the item again from the intent because the one in initViews is local. The
                // defaults come from its audioContentStart and audioContentEnd.
                TrainItem trainItem = (TrainItem) getIntent().getSerializableExtra(EXTRA_ROAD_EXAM_ITEM);
                road_exam_start_audio_content.setText(trainItem.audioContentStart);
                road_exam_end_audio_content.setText(trainItem.audioContentEnd);
            }
        }).show();

    }

    @OnClick(R.id.road_exam_btn_audition)
    public void btnAudition(View view) {
        // Plays whatever is in the fields now, including edits not yet saved.
        String startAudio = road_exam_start_audio_content.getText().toString();
        String endAudio = road_exam_end_audio_content.getText().toString();
        AudioPlayUtils.instance().play(this, startAudio, endAudio);
    }
}
