/*
 * Feeds an ExpandableListView of exam results grouped under date strings: groupArray gives the
 * header labels, and childArray at the same index holds the results under each header. Child rows
 * show the time span, duration, score and pass label, and some can expand to list deductions. The
 * Phase given at construction decides how passing is judged and whether the mileage row and expand
 * arrow appear.
 */
package com.zalvino.ui.student.details.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.entity.ExamResult;
import com.zalvino.ui.student.details.entity.Phase;
import com.zalvino.ui.student.details.utils.DateTimeUtils;

import java.util.List;

/**
 * 考试成绩
 */
public class ExamResultAdapter extends BaseExpandableListAdapter {
    private Context mContext;

    private Phase mPhase;// 考试阶段

    private List<String> groupArray;

    /**
     * Must hold one inner list per entry of groupArray, since getChild, getChildrenCount and
     * getChildView index it by group position directly.
     */
    private List<List<ExamResult>> childArray;

    public ExamResultAdapter(Context context, List<String> groups, List<List<ExamResult>> childs, Phase phase) {
        mContext = context;
        groupArray = groups;
        childArray = childs;
        mPhase = phase;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childArray.get(groupPosition).get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childArray.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    /**
     * Ids are plain positions and hasStableIds reports false, so the list does not rely on ids
     * across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * No child row is selectable; the only interaction is the click listener set on lay_item in
     * getChildView.
     */
    @Override
    public boolean isChildSelectable(int nGroupPos, int nChildPos) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.stu_details__list_item_exam_result_parent, null);
        }
        // Both tag keys are layout ids; a header row stores its group position and -1 as the child
        // position, while child rows store their real index.
        view.setTag(R.layout.stu_details__list_item_exam_result_parent, groupPosition);
        view.setTag(R.layout.stu_details__list_item_exam_result_child, -1);
        TextView text = (TextView) view.findViewById(R.id.tv_date);
        text.setText(groupArray.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.stu_details__list_item_exam_result_child, null);
        }
        // Tags are rewritten on every bind because a recycled view may have belonged to another
        // position.
        view.setTag(R.layout.stu_details__list_item_exam_result_parent, groupPosition);
        view.setTag(R.layout.stu_details__list_item_exam_result_child, childPosition);

        View lay_item = view.findViewById(R.id.lay_item);
        final View lay_deduction = view.findViewById(R.id.lay_deduction);
        LinearLayout lay_deduction_items = (LinearLayout) view.findViewById(R.id.lay_deduction_items);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_train_time = (TextView) view.findViewById(R.id.tv_train_time);
        View lay_item_train_mileage = view.findViewById(R.id.lay_item_train_mileage);
        TextView tv_train_mileage = (TextView) view.findViewById(R.id.tv_train_mileage);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_pass = (TextView) view.findViewById(R.id.tv_pass);
        ImageView iv_arrow_down = (ImageView) view.findViewById(R.id.iv_arrow_down);

        final ExamResult examResult = childArray.get(groupPosition).get(childPosition);
        tv_time.setText(DateTimeUtils.getTime(examResult.beginTime) + " - " + DateTimeUtils.getTime(examResult.endTime));
        // Both times are divided by 1000 before subtracting, so sub-second parts drop; e.g. begin
        // 0 and end 5400000 give ts 5400, shown as 1小时30分 (5400 / 3600 = 1, 5400 / 60 % 60 = 30).
        long ts = (examResult.endTime / 1000) - (examResult.beginTime / 1000);
        tv_train_time.setText((ts / 3600) + "小时" + (ts / 60) % 60 + "分");
        tv_content.setText(examResult.score + "");

        // 复用的视图里可能残留上一条记录的扣分项和展开状态
        lay_deduction_items.removeAllViews();
        lay_deduction.setVisibility(View.GONE);
        // Deduction rows are built for every result that has them, but they stay hidden inside the
        // collapsed lay_deduction unless the row can expand.
        if (examResult.deductionItems != null && !examResult.deductionItems.isEmpty()) {
            for (ExamResult.DeductionItem deductionItem : examResult.deductionItems) {
                View layoutDeduction = LayoutInflater.from(mContext).inflate(R.layout.stu_details__item_deduction, null);
                TextView tv_deduction_content = (TextView) layoutDeduction.findViewById(R.id.tv_deduction_content);
                tv_deduction_content.setText(deductionItem.name);
                TextView tv_deduction_points = (TextView) layoutDeduction.findViewById(R.id.tv_deduction_points);
                tv_deduction_points.setText("-" + deductionItem.points);
                lay_deduction_items.addView(layoutDeduction);
            }
        }


        // COURSE1 and COURSE4 take the verdict from isQualified, hide mileage with INVISIBLE so
        // the row keeps its height, and never expand.
        if (mPhase == Phase.COURSE1 || mPhase == Phase.COURSE4) {

            lay_item_train_mileage.setVisibility(View.INVISIBLE);

            if (examResult.isQualified()) {
                tv_pass.setText("合格");
                tv_pass.setTextColor(mContext.getResources().getColor(R.color.stu_details__green));
                tv_content.setTextColor(mContext.getResources().getColor(R.color.stu_details__green));
            } else {
                tv_pass.setText("不合格");
                tv_pass.setTextColor(mContext.getResources().getColor(R.color.stu_details__red));
                tv_content.setTextColor(mContext.getResources().getColor(R.color.stu_details__red));
            }
            lay_item.setOnClickListener(null);
            iv_arrow_down.setVisibility(View.GONE);

        } else if (mPhase == Phase.COURSE2 || mPhase == Phase.COURSE3) {

            // COURSE2 and COURSE3 show mileage and pass at a score of 90 or more; a score of 89
            // fails.
            lay_item_train_mileage.setVisibility(View.VISIBLE);
            tv_train_mileage.setText(examResult.mileage + "km");

            if (examResult.score >= 90) {
                tv_pass.setText("合格");
                tv_pass.setTextColor(mContext.getResources().getColor(R.color.stu_details__green));
                tv_content.setTextColor(mContext.getResources().getColor(R.color.stu_details__green));

                // The listener is cleared because a recycled view may still carry one from a
                // failed result.
                lay_item.setOnClickListener(null);
                iv_arrow_down.setVisibility(View.GONE);
            } else {
                tv_pass.setText("不合格");
                tv_pass.setTextColor(mContext.getResources().getColor(R.color.stu_details__red));
                tv_content.setTextColor(mContext.getResources().getColor(R.color.stu_details__red));

                // Only failed COURSE2/COURSE3 results can expand to show deductions; each bind
                // starts collapsed.
                lay_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // lay_deduction is captured as final, so each click toggles the deduction
                        // area of the row this listener was bound with.
                        if (lay_deduction.getVisibility() == View.VISIBLE) {
                            lay_deduction.setVisibility(View.GONE);
                        } else {
                            lay_deduction.setVisibility(View.VISIBLE);
                        }
                    }
                });

                iv_arrow_down.setVisibility(View.VISIBLE);
            }
        }


        return view;
    }
}
