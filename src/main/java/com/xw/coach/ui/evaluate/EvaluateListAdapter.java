/*
 * Adapter for a ListView of evaluations. getView inflates a row only when no recycled view is
 * passed in, then fills it from the entity at that position. Because the list is shared, the
 * caller must call notifyDataSetChanged after changing it.
 */
package com.xw.coach.ui.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.xw.coach.R;
import com.xw.coach.bean.EvaluateEntity;
import com.xw.coach.bean.Phase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 评价列表：学员、阶段、评价时间、总体评分和评价内容。列表由调用方持有并修改。
 */
public class EvaluateListAdapter extends BaseAdapter {

    private List<EvaluateEntity> mList;
    private LayoutInflater inflater;
    /**
     * One formatter per adapter, used from getView on the UI thread; it shows minutes and no
     * seconds.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public EvaluateListAdapter(Context context, List<EvaluateEntity> list) {
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coach_list_item_evaluate, parent, false);
        }
        // Views are found with findViewById on every bind because the row caches no holder.
        EvaluateEntity item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.studentName);
        ((TextView) convertView.findViewById(R.id.tv_stage)).setText(phaseText(item.phase));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(format.format(new Date(item.evaluateTime)));
        ((RatingBar) convertView.findViewById(R.id.rb_overall)).setRating(item.overall);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.content);
        return convertView;
    }

    /**
     * Linear search over Phase for the entry whose getSort equals phase. An unmatched value, such
     * as 99 when no Phase sorts as 99, gives an empty stage label instead of null.
     */
    private String phaseText(int phase) {
        for (Phase p : Phase.values()) {
            if (p.getSort() == phase) {
                return p.getJDText();
            }
        }
        return "";
    }
}
