/*
 * Caches the views of one subject row: name, exam info and tip text, a progress bar with its
 * label, and a more button inside a container. It has no binding logic, so callers fill these
 * fields themselves.
 */
package com.zalvino.ui.student.details.entity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvino.ui.student.details.R;

public class SubjectListHolder {

    public View rootView;
    public TextView tv_sbj_name;
    public TextView tv_testInfo;
    public TextView tv_test_tip;
    public TextView btn_more;

    public ProgressBar pb_progress;
    public TextView tv_progress;
    public LinearLayout ll_more;
    /**
     * Field names do not all match their ids: tv_testInfo is bound to R.id.tv_test_info and
     * pb_progress to R.id.pb_process.
     */
    public SubjectListHolder(View v) {
        rootView = v;
        tv_sbj_name = (TextView) rootView.findViewById(R.id.tv_sbj_name);
        tv_testInfo = (TextView) rootView.findViewById(R.id.tv_test_info);
        btn_more = (TextView) rootView.findViewById(R.id.btn_more);
        pb_progress = (ProgressBar) rootView.findViewById(R.id.pb_process);
        tv_progress = (TextView) rootView.findViewById(R.id.tv_progress);
        tv_test_tip = (TextView) rootView.findViewById(R.id.tv_test_tip);
        ll_more = (LinearLayout) rootView.findViewById(R.id.ll_more);
    }

}
