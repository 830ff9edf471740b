/*
 * Lists DictionaryBean entries as checkbox rows and tracks which are chosen, with at most four
 * allowed. Two maps hold the state. isSelected maps every position to its checked flag, and cbMap
 * holds only the chosen positions with their beans, in the order they were chosen. setSelect is
 * the one place that updates both maps. Checkbox taps change the maps directly, while select,
 * unSelect and selectIds change them from outside and then redraw; getSelectedData reads cbMap
 * back as a list.
 */
package com.xw.coach.ui.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xw.coach.R;
import com.xw.coach.bean.DictionaryBean;
import com.xw.coach.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ServiceAdapter extends BaseAdapter {

    private List<DictionaryBean> mDataset;
    private Context context;

    /**
     * Every position gets an entry at construction, because getView unboxes the flag for each row.
     */
    private LinkedHashMap<Integer, Boolean> isSelected;
    /**
     * The keys are list positions, not dictionary ids; its size drives the four-entry cap.
     */
    public LinkedHashMap<Integer, DictionaryBean> cbMap = new LinkedHashMap<>();

    public ServiceAdapter(Context context, List<DictionaryBean> list) {
        this.mDataset = list;
        this.context = context;

        isSelected = new LinkedHashMap<>();
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate() {
        for (int i = 0; i < mDataset.size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row builds a holder and stores it as the view's tag, and a reused row reads the
        // holder back, so findViewById runs once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.coach_list_item_service, null);
            viewHolder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The checked state is set from the map on every bind, because a reused row keeps the
        // checkbox state of the row it showed before.
        viewHolder.cb.setChecked(isSelected.get(position));
        viewHolder.tv_name.setText(mDataset.get(position).value);
        viewHolder.tv_description.setText(mDataset.get(position).remark);

        final ViewHolder holder = viewHolder;
        // The listener is replaced on each bind so that it captures this row's position.
        viewHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already flipped itself on the click, so negating the stored
                // flag brings the maps in line with what is shown.
                setSelect(position, !isSelected.get(position));

                // at most four entries may be selected; undo the last one
                if (cbMap.size() > 4) {
                    // Choosing a fifth entry makes cbMap size 5; the box is toggled back and the
                    // position is dropped from both maps, leaving four.
                    holder.cb.toggle();
                    AppUtils.showToast((Activity) context, "最多选择四个");
                    cbMap.remove(position);
                    isSelected.put(position, false);
                }
            }
        });

        return convertView;
    }

    /**
     * This is the only writer that keeps the two maps in step: a chosen position gets a true flag
     * and a cbMap entry, and an unchosen one gets false and no entry.
     */
    private void setSelect(int position, boolean select) {
        if (select) {
            isSelected.put(position, true);
            cbMap.put(position, mDataset.get(position));
        } else {
            isSelected.put(position, false);
            cbMap.remove(position);
        }
    }

    public void select(int position) {
        setSelect(position, true);
        notifyDataSetChanged();
    }

    public void unSelect(int position) {
        setSelect(position, false);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole selection: the flags are reset and cbMap is cleared first, so earlier
     * choices never survive. Each id is wrapped in a probe bean with empty other fields, and
     * indexOf finds it through DictionaryBean.equals. Ids with no match are skipped, and the
     * four-entry cap is not applied here.
     */
    public void selectIds(String... dicIds) {
        initDate();
        cbMap.clear();

        int index = -1;
        for (String dicId : dicIds) {
            DictionaryBean item = new DictionaryBean(dicId, "", "");
            index = mDataset.indexOf(item);
            if (index >= 0) {
                setSelect(index, true);
            }
        }

        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_description;
        public CheckBox cb;
        public LinearLayout linearLayout;
    }

    private MyCbListener myCbListener;
    private StringBuilder sb = new StringBuilder();


    public void setMyCbListener(MyCbListener myCbListener) {
        this.myCbListener = myCbListener;
    }

    public interface MyCbListener {
        void change(String str);
    }

    /**
     * Returns the chosen beans in the order they were chosen, since cbMap is a LinkedHashMap. When
     * nothing is chosen it returns null, not an empty list.
     */
    public List<DictionaryBean> getSelectedData() {
        List<DictionaryBean> selectedBean = null;

        if (cbMap.size() > 0) {
            selectedBean = new ArrayList<>();
            for (Integer id : cbMap.keySet()) {
                selectedBean.add(mDataset.get(id));
            }
        }

        return selectedBean;
    }

}
