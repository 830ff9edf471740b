/*
 * Binds a list of ExamRecord items into rows, one per exam, showing time, place, and a state
 * label, color and icon taken from the record's examState. getView reuses rows through an
 * ExamRecordHolder kept in the view tag, and setData looks up the item by position and hands it to
 * that holder.
 */
package com.zalvino.ui.student.details.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.entity.ExamRecord;

import java.util.List;

/**
 * 考试记录
 */
public class ExamRecordAdapter extends ArrayAdapter<ExamRecord> {
    /**
     * Used by the holder to resolve color resources; both constructors set it.
     */
    private Context mContext;

    private static final int RESOURCE_ID = R.layout.stu_details__item_exam_record;

    private List<String> dataList;

    private LayoutInflater inflater;

    public ExamRecordAdapter(Context context) {
        super(context, RESOURCE_ID);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public ExamRecordAdapter(Context context, List<ExamRecord> datas) {
        super(context, RESOURCE_ID, datas);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamRecordHolder holder = null;
        // A new row is inflated and its holder stored as the tag once; recycled rows read the
        // holder back, so findViewById runs only for new rows.
        if (convertView == null) {
            convertView = View.inflate(getContext(), RESOURCE_ID, null);
            holder = new ExamRecordHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ExamRecordHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    public void setData(ExamRecordHolder holder, int position) {
        ExamRecord info = getItem(position);
        holder.setData(info);
    }

    public class ExamRecordHolder {
        public TextView tv_time, tv_place, tv_state;
        public ImageView iv_state;
        private View rootView;

        public ExamRecordHolder(View rootView) {
            this.rootView = rootView;

            tv_time = (TextView) rootView.findViewById(R.id.tv_time);
            tv_place = (TextView) rootView.findViewById(R.id.tv_place);
            tv_state = (TextView) rootView.findViewById(R.id.tv_state);
            iv_state = (ImageView) rootView.findViewById(R.id.iv_state);
        }

        public void setData(ExamRecord info) {
            // A null item leaves the row's previous text, colors and icon in place.
            if (info == null) {
                return;
            }
            tv_time.setText(info.examTime + "");
            tv_state.setText(info.examState.getText());
            tv_place.setText(info.examPlace);

            // Time and state text share the color given by examState.
            tv_state.setTextColor(mContext.getResources().getColor(info.examState.getColorRes()));
            tv_time.setTextColor(mContext.getResources().getColor(info.examState.getColorRes()));

            // A zero drawable clears the image, so a recycled row drops the previous record's icon.
            if (info.examState.getDrawableRes() != 0) {
                iv_state.setImageResource(info.examState.getDrawableRes());
            } else {
                iv_state.setImageDrawable(null);
            }
        }
    }
}
