/*
 * Editor for the audio list of one training item. The item arrives as a serialized TrainItem
 * extra, and its prefsKey selects the stored data in LightTrainDataPrefs. Edits live only in the
 * adapter until the header's save button writes them back and closes the screen. Reset, add and
 * audition all act on the adapter's current list.
 */
package com.xw.coach.ui.home.light;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xw.coach.R;
import com.xw.coach.prefs.LightTrainDataPrefs;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.ui.home.AudioPlayUtils;
import com.xw.coach.ui.home.TrainItem;
import com.xw.coach.widget.HeaderBar;
import com.xw.common.AppToast;
import com.xw.dialog.lib.WarnDialog;

import java.util.List;

public class LightEditListActivity extends BaseActivity {
    private static final String EXTRA_LIGHT_ITEM = "extra_light_item";
    @BindView(R.id.lv_data)
    ListView lv_data;
    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    private LightEditListAdapter lightEditAdapter;

    /**
     * The TrainItem travels as a Serializable extra; initViews and btnReset both read it back from
     * the intent, so it must be present.
     */
    public static Intent actionView(Context context, TrainItem trainItem) {
        return new Intent(context, LightEditListActivity.class).putExtra(EXTRA_LIGHT_ITEM, trainItem);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_light_edit_list;
    }

    /**
     * After confirmation the defaults replace only the adapter's list; nothing is stored until
     * save is pressed, so leaving without saving keeps the old data.
     */
    @OnClick(R.id.btn_reset)
    public void btnReset(View view) {
        WarnDialog.submitWarn(LightEditListActivity.this, "确定恢复默认设置？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TrainItem trainItem = (TrainItem) getIntent().getSerializableExtra(EXTRA_LIGHT_ITEM);
                List<LightItem> defaultLightItem = LightTrainDataPrefs.getInstance(LightEditListActivity.this).getDefaultLightItem(trainItem.prefsKey());
                lightEditAdapter.setLightItemList(defaultLightItem);

            }
        }).show();
    }

    @OnClick(R.id.btn_audition_all)
    public void btnAuditionAll(View view) {
        AudioPlayUtils.instance().play(this, lightEditAdapter.getLightItemList());
    }

    @OnClick(R.id.btn_add_audio)
    public void btnAddAudio(View view) {
        // A new entry starts with intervalSec 2 and placeholder text, and the list then scrolls to
        // its last row.
        LightItem lightItem = new LightItem();
        lightItem.intervalSec = 2;
        lightItem.content = "默认内容";
        lightEditAdapter.add(lightItem);
        lv_data.smoothScrollToPosition(lv_data.getCount() - 1);
    }

    private void initViews() {
        // Declared final so the save listener below can use it; a missing extra makes
        // trainItem.desc throw NullPointerException.
        final TrainItem trainItem = (TrainItem) getIntent().getSerializableExtra(EXTRA_LIGHT_ITEM);
        headerBar.setTitle(trainItem.desc);
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerBar.setRight1Text("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves under the same prefsKey that initViews loaded from, then closes the
                // screen.
                LightTrainDataPrefs.getInstance(LightEditListActivity.this).saveLightTrainData(trainItem.prefsKey(), lightEditAdapter.getLightItemList());
                AppToast.makeText(LightEditListActivity.this, "保存完成");
                finish();
            }
        });
        List<LightItem> listTrainData = LightTrainDataPrefs.getInstance(this).getListTrainData(trainItem.prefsKey());

        lightEditAdapter = new LightEditListAdapter(this, listTrainData);
        lv_data.setAdapter(lightEditAdapter);
    }
}
