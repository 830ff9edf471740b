/*
 * Edits a list of light items in a ListView. Each row shows a numbered title, the item's content
 * in an editable field and its interval in seconds, with buttons to change the interval, pick
 * content, delete the item and play the content. Edits write straight into the LightItem objects,
 * so getLightItemList reflects them without a separate save step. One bottom dialog serves every
 * row: a row's pick button stores that row's field and item in selectAudioContent and
 * selectLightItem before showing it, and the dialog's listener writes the chosen value into both.
 */
package com.xw.coach.ui.home.light;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xw.coach.R;
import com.xw.coach.ui.home.AudioPlayUtils;
import com.xw.common.AppToast;
import com.xw.dialog.lib.BottomSelectDialog;
import com.xw.dialog.lib.WarnDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LightEditListAdapter extends ArrayAdapter<LightItem> {
    private static final int RESOURCE = R.layout.coach_list_item_light_edit;
    /**
     * Starts as the same list passed to the constructor; the delete button removes items from this
     * list.
     */
    private List<LightItem> lightItemList = new ArrayList<>();    // 项目信息
    /**
     * Set together with selectLightItem by a pick button just before the dialog shows, and read
     * only by the dialog's select listener; both stay null until the first pick.
     */
    private EditText selectAudioContent;    //当前编辑的content;
    private LightItem selectLightItem;    //当前编辑的item;
    private BottomSelectDialog<String> bottomSelectAudio;

    public LightEditListAdapter(Context context, List<LightItem> objects) {
        super(context, RESOURCE, objects);
        lightItemList = objects;
        // Each entry holds two parts split by a colon, and only the part after the first colon is
        // offered; for example "a:b" becomes "b".
        String[] itemDesc = context.getResources().getStringArray(R.array.train_light_item_content);
        for (int i = 0; i < itemDesc.length; i++) {
            itemDesc[i] = itemDesc[i].split(":")[1];
        }
        bottomSelectAudio = new BottomSelectDialog<>(context, itemDesc);
        bottomSelectAudio.setOnItemSelectListener(new BottomSelectDialog.onItemSelectListener<String>() {
            @Override
            public void onSelect(String value, int pos) {
                // Updates both the visible field and the item, so the row and the model agree.
                selectAudioContent.setText(value);
                selectLightItem.content = value;
            }
        });
    }

    public List<LightItem> getLightItemList() {
        return lightItemList;
    }

    /**
     * Refills the adapter's own list (the one add and delete act on) from the given one.
     */
    public void setLightItemList(List<LightItem> lightItemList) {
        clear();
        addAll(lightItemList);
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up child views only for a new row; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), RESOURCE, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.item_light_edit_name);
            holder.content = convertView.findViewById(R.id.item_light_edit_content);
            holder.time = convertView.findViewById(R.id.item_light_edit_time);

            holder.btnReduce = convertView.findViewById(R.id.item_light_edit_reduce);
            holder.btnAdd = convertView.findViewById(R.id.item_light_edit_add);

            holder.btnPickAudio = convertView.findViewById(R.id.item_light_edit_pick_audio);
            holder.btnDelAudio = convertView.findViewById(R.id.item_light_edit_del);
            holder.btnAudition = convertView.findViewById(R.id.item_light_edit_btn_audition);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LightItem item = getItem(position);
        String formatStr = "灯光项目%d";
        // Titles count from 1, so position 0 shows number 1.
        holder.name.setText(String.format(Locale.CANADA, formatStr, position + 1));
        setData(holder, item);
        return convertView;
    }

    /**
     * Fills a row from the item and sets the click listeners afresh, so a recycled row acts on the
     * item it now shows. A null item leaves the row untouched.
     */
    public void setData(final ViewHolder holder, final LightItem item) {
        if (item != null) {
            holder.content.removeTextChangedListener(holder.watcher);
            holder.content.setText(item.content);
            holder.time.setText(String.valueOf(item.intervalSec));

            //增减时间
            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the value back from the displayed text, which only setData and these
                    // buttons write as an integer. There is no upper limit.
                    int value = Integer.parseInt(holder.time.getText().toString()) + 1;
                    holder.time.setText(String.valueOf(value));
                    item.intervalSec = value;
                }
            });
            holder.btnReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = Integer.parseInt(holder.time.getText().toString()) - 1;
                    // Keeps the interval at 2 seconds or more. From 3 a click gives 2. From 2 it
                    // only shows a toast and leaves both text and item unchanged.
                    if (value < 2) {
                        AppToast.makeText(getContext(), "时间间隔不能小于2秒");
                    } else {
                        holder.time.setText(String.valueOf(value));
                        item.intervalSec = value;
                    }
                }
            });

            //选择内容
            holder.btnPickAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAudioContent = holder.content;
                    selectLightItem = item;
                    bottomSelectAudio.show();
                }
            });

            //删除
            holder.btnDelAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal happens only after the user confirms the warning.
                    // notifyDataSetChanged then redraws the rows, which renumbers the titles.
                    WarnDialog.submitWarn(getContext(), "确定删除？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            lightItemList.remove(item);
                            notifyDataSetChanged();
                        }
                    }).show();
                }
            });

            //试听
            holder.btnAudition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayUtils.instance().play(getContext(), item.content);
                }
            });

            //监听手动编辑,更新内容
            holder.content.addTextChangedListener(holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    item.content = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    public final class ViewHolder {
        TextView name;
        EditText content;
        TextView time;
        ImageView btnAdd;
        ImageView btnReduce;
        TextView btnPickAudio;
        TextView btnDelAudio;
        TextView btnAudition;
        TextWatcher watcher;
    }
}
