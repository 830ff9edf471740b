/*
 * Shows one TrainItem as an icon and a text and routes its taps according to the adapter's
 * DataType. The editable types open an edit screen for the item and allow long-press dragging
 * through HomeTrainItemTouchHelper. The non-editable types read the saved light list, or the
 * road-exam start and end audio, from prefs and pass it to AudioPlayUtils for playback.
 */
package com.xw.coach.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xw.coach.R;
import com.xw.coach.prefs.LightTrainDataPrefs;
import com.xw.coach.prefs.RoadExamTrainDataPrefs;
import com.xw.coach.ui.home.light.LightEditListActivity;
import com.xw.coach.ui.home.light.LightItem;
import com.xw.coach.ui.home.road.RoadExamContentEditActivity;

import java.util.List;

import zlc.season.practicalrecyclerview.AbstractViewHolder;

class HomeTrainItemViewHolder extends AbstractViewHolder<TrainItem> {

    @BindView(R.id.item_icon)
    ImageView item_icon;

    @BindView(R.id.item_desc)
    TextView item_desc;

    private Context context;
    private HomeTrainItemAdapter.DataType dataType;

    public HomeTrainItemViewHolder(ViewGroup parent, final HomeTrainItemAdapter.DataType dataType) {
        super(parent, R.layout.coach_item_road_exam);
        context = parent.getContext();
        this.dataType = dataType;
        // itemView exists only after super has run, so binding has to come after it.
        ButterKnife.bind(this, itemView);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(dataType == HomeTrainItemAdapter.DataType.LIGHT_EDITABLE||dataType == HomeTrainItemAdapter.DataType.ROAD_EXAM_EDITABLE){
                    HomeTrainItemTouchHelper.getInstance().startDrag(HomeTrainItemViewHolder.this);
                }
                // Returns true for non-editable rows too, so a long press is always consumed and
                // never also fires the click listener.
                return true;
            }
        });
    }

    @Override
    public void setData(final TrainItem item) {
        item_icon.setBackgroundResource(item.iconRes);
        item_desc.setText(item.desc);
        // Set again on each bind so the listener uses the item this recycled holder now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dataType == HomeTrainItemAdapter.DataType.LIGHT_EDITABLE){
                    context.startActivity(LightEditListActivity.actionView(context,item));
                }else if(dataType == HomeTrainItemAdapter.DataType.ROAD_EXAM_EDITABLE){
                    context.startActivity(RoadExamContentEditActivity.actionView(context,item));
                }else if(dataType == HomeTrainItemAdapter.DataType.LIGHT_NOT_EDITABLE){
                    // The list is read from prefs under the item's key on every tap, so edits
                    // saved in the editor apply the next time it plays.
                    List<LightItem> listTrainData = LightTrainDataPrefs.getInstance(context).getListTrainData(item.prefsKey());
                    AudioPlayUtils.instance().play(context, listTrainData);
                }else if(dataType == HomeTrainItemAdapter.DataType.ROAD_EXAM_NOT_EDITABLE){
                    String startAudio = RoadExamTrainDataPrefs.getInstance(context).getRoadExamTrainStartAudio(item);
                    String endAudio = RoadExamTrainDataPrefs.getInstance(context).getRoadExamTrainEndAudio(item);
                    AudioPlayUtils.instance().play(context,startAudio,endAudio);
                }
            }
        });
    }
}
