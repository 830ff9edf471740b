/*
 * Shows a coach's student reservations for a single day or for a month, with totals for count,
 * hours and price. A calendar tap loads one day for COURSE2. Confirming FilterPopupwindow loads a
 * month for the chosen phase and then resets the calendar view. Both paths go through getHttpData,
 * which replaces the rows, recomputes the totals with stat and shows the day or month summary row.
 * Tapping a row opens that student's details, and the screen starts by loading today.
 */
package com.xw.coach.ui.reservation;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.bean.Phase;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.ui.reservation.adapter.ReservationAdapter;
import com.xw.coach.ui.reservation.entity.ReservationEntity;
import com.xw.coach.ui.student.StudentInfoActivity;
import com.xw.coach.ui.student.entity.Student;
import com.xw.coach.utils.AppUtils;
import com.xw.coach.utils.DateTimeUtils;
import com.xw.coach.widget.HeaderBar;
import com.xw.coach.widget.LRCalendarView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ReservationActivity extends BaseActivity{

    @BindView(R.id.lrCalendarView)
    LRCalendarView lrCalendarView;
    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.lv_data)
    ListView lv_data;
    @BindView(R.id.tv_peopleTotal)
    TextView tv_peopleTotal;
    @BindView(R.id.tv_hourTotal)
    TextView tv_hourTotal;
    @BindView(R.id.tv_priceTotal)
    TextView tv_priceTotal;
    @BindView(R.id.tv_reservation)
    TextView tv_reservation;
    @BindView(R.id.ll_day)
    LinearLayout ll_day;
    @BindView(R.id.ll_moon)
    LinearLayout ll_moon;

    /**
     * Shared with the adapter, so it is cleared and refilled in place and never replaced, which
     * keeps the adapter reading the current rows.
     */
    private List<ReservationEntity> mList = new ArrayList<>();
    private ReservationAdapter mAdapter;
    private FilterPopupwindow filterPopupwindow;
    private int pageIndex = 1;
    private int pageSize = 1000;
    /**
     * These type codes go to the request and the adapter, and they decide which summary row is
     * visible.
     */
    private int TYPE_DAY = 1;
    private int TYPE_MOON = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews dereferences the @BindView fields, so they must already be bound when it runs.
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_reservation;
    }

    private void initViews() {
        initHeader();
        lrCalendarView.setOnDateClickLitener(new LRCalendarView.OnDateClickLitener() {
            @Override
            public void onClick(View view, int mPosition, String date) {
                // A day tap always requests COURSE2, whatever phase the popup last had.
                getHttpData(date,Phase.COURSE2,TYPE_DAY,pageIndex,pageSize);
            }
        });
        mAdapter = new ReservationAdapter(this, mList);

        TextView tv = (TextView) findViewById(R.id.empty_list_view);
        // The list shows this text view instead of rows whenever the adapter has no items.
        lv_data.setEmptyView(tv);
        lv_data.setAdapter(mAdapter);

        initDialog();

        String date = DateTimeUtils.getCurrentDate();
        // The first load is the day view for today, so the day summary row is visible before the
        // user picks anything.
        getHttpData(date,Phase.COURSE2,TYPE_DAY,pageIndex,pageSize);
    }

    private void initDialog() {
        filterPopupwindow = new FilterPopupwindow(this);
        filterPopupwindow.setOnPositiveListener(new FilterPopupwindow.OnPositiveListener() {
            @Override
            public void onPositive(String date, Phase course) {
                // A month query uses the popup's date and phase; the calendar view is reset
                // afterwards.
                getHttpData(date,course,TYPE_MOON,pageIndex,pageSize);
                lrCalendarView.reset();
            }
        });
    }

    private void initHeader() {
        headerBar.setTitle("学员预约");
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerBar.setRight1Text("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopupwindow.showOrHideOverflow(v);
            }
        });
    }

    private void getHttpData(final String date, final Phase course, final int type, int page, int size){

        // The loading dialog is closed in both onCompleted and onError, because a stream ends
        // through only one of them.
        showLoadingDialog();
        AppModel.model().getReservationList(date, course, type, new Subscriber<List<ReservationEntity>>() {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                AppUtils.showToast(ReservationActivity.this,e.getMessage());
            }

            @Override
            public void onNext(List<ReservationEntity> reservations) {
                // A null result leaves the previous rows and totals in place, but the summary rows
                // below still switch to match type.
                if (reservations != null){
                    stat(reservations);
                    mList.clear();
                    mList.addAll(reservations);
                    mAdapter.notifyDataSetChanged(type);
                }

                // Exactly one summary row is visible: the day row for TYPE_DAY, and the month row
                // otherwise.
                if (type == TYPE_DAY){
                    ll_day.setVisibility(View.VISIBLE);
                    ll_moon.setVisibility(View.GONE);
                }else{
                    ll_moon.setVisibility(View.VISIBLE);
                    ll_day.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnItemClick(R.id.lv_data)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Student student = new Student();
        ReservationEntity item = (ReservationEntity) mAdapter.getItem(position);
        student.setName(item.name);
        student.setMobile(item.mobile);
        student.setCourse(item.courseName);
        student.setStuid(item.stuid);
        startActivity(StudentInfoActivity.actionStudent(this,student));
    }

    /**
     * The reservation count and the people count both show the list size, so a student with two
     * rows counts twice.
     */
    private void stat(List<ReservationEntity> reservations){
        tv_reservation.setText(""+ reservations.size());
        tv_peopleTotal.setText(""+reservations.size());

        // Hours and price are summed as doubles and shown as Java's double text. Rows with
        // usedHour 1, 2 and 1.5 show 4.5, and whole sums show as 4.0.
        double hour = 0.0;
        double price = 0.0;
        for (ReservationEntity item : reservations){
            hour += item.usedHour;
            price += item.price;
        }

        tv_hourTotal.setText(""+ hour);
        tv_priceTotal.setText(""+ price);
    }
}
