/*
 * Shows subject phases (PhaseInfo) as list rows, caching a SubjectListHolder in the tag of each
 * recycled view. Each bind sets the subject name, an exam summary line coloured by the exam state,
 * a progress bar with a "total/outline hours" text, and a more button that starts
 * SubjectOverViewActivity for that phase. stuId is passed to that activity and stays 0 when the
 * one-argument constructor is used.
 */
package com.zalvino.ui.student.details.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.entity.ExamState;
import com.zalvino.ui.student.details.entity.PhaseInfo;
import com.zalvino.ui.student.details.entity.SubjectListHolder;
import com.zalvino.ui.student.details.ui.SubjectOverViewActivity;
import com.zalvino.ui.student.details.utils.ViewUtils;

import java.util.List;

public class SubjectInfoAdapter extends ArrayAdapter<PhaseInfo> {

    private static final int RESOURCE = R.layout.stu_details__item_subject;
    private long stuId;

    public SubjectInfoAdapter(Context context) {
        super(context, RESOURCE);
    }

    public SubjectInfoAdapter(Context context, long stuId) {
        super(context, RESOURCE);
        this.stuId = stuId;
    }

    public SubjectInfoAdapter(Context context, long stuId, List<PhaseInfo> objects) {
        super(context, RESOURCE, objects);
        this.stuId = stuId;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SubjectListHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), RESOURCE, null);
            holder = new SubjectListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SubjectListHolder) convertView.getTag();
        }

        PhaseInfo item = getItem(position);

        setData(holder,item);
        return convertView;
    }

    public void setData(SubjectListHolder holder, PhaseInfo info) {

        // Without a phase the name view is emptied, so a recycled row drops the old name.
        if(info.getPhase() != null)
        ViewUtils.setTextOrEmpty(holder.tv_sbj_name, info.getPhase().getKMText());
        else
        ViewUtils.setTextOrEmpty(holder.tv_sbj_name, null);

        // This starting value is overwritten in both branches below.
        int color = ExamState.NONE.getColorRes();

        // A null exam state is handled like NONE. When a state is present but there is no exam
        // date, the NONE text is shown, but the colour still follows the real state.
        if(info.getExamState() == null || info.getExamState() == ExamState.NONE){
            ViewUtils.setTextOrEmpty(holder.tv_testInfo, ExamState.NONE.getText());
            color = ExamState.NONE.getColorRes();
        }else{
            if(!TextUtils.isEmpty(info.getExamDate())){
                // Joins the exam date, the attempt count and the state text, separated by four
                // spaces each.
                ViewUtils.setTextOrEmpty(holder.tv_testInfo, info.getExamDate()+"    "+info.getExamNum()+"次    "+info.getTestStrState());
            }else{
                ViewUtils.setTextOrEmpty(holder.tv_testInfo, ExamState.NONE.getText());
            }
            color = info.getExamState().getColorRes();
        }

        holder.tv_test_tip.setTextColor(getContext().getResources().getColor(color));
        holder.tv_testInfo.setTextColor(getContext().getResources().getColor(color));

        float outlineTime = info.getOutlineTime();
        float totalTime = info.getTotalTime();

        // Both hours are scaled by 10 so that the integer progress bar keeps one decimal. For
        // example, an outline of 12.5 and a total of 3.75 give max 125 and progress 37, since the
        // cast truncates.
        holder.pb_progress.setMax((int) (outlineTime * 10));
        holder.pb_progress.setProgress((int) (totalTime*10));

        String format = "%.2f/%.2f学时";

        // Two decimals each; for example, "3.75/12.50学时".
        holder.tv_progress.setText(String.format(format,totalTime,outlineTime));
        holder.btn_more.setTag(info);
        // A new listener is attached on every bind; it reads the phase from the tag set just
        // above, so a recycled button opens the item it currently shows.
        holder.btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhaseInfo data = (PhaseInfo) v.getTag();
                v.getContext().startActivity(SubjectOverViewActivity.actionView(v.getContext(),stuId,data));
            }
        });
    }

}
