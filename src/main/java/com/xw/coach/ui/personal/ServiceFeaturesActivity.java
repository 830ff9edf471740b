/*
 * Lets the coach choose service features from a server dictionary and save them to their profile.
 * onCreate wires the header, save button and empty view, then fetches the dictionary; when it
 * arrives a new adapter is set and preselects the ids stored on the coach as a comma-separated
 * string. Saving joins the adapter's selected items into comma-separated id and value strings and
 * sends the ids; on success both strings are written to the stored coach, an UpdateUserInfoEvent
 * is posted and the screen closes. Each request shows a loading dialog that is dismissed on error
 * or completion.
 */
package com.xw.coach.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.bean.DictionaryBean;
import com.xw.coach.event.UpdateUserInfoEvent;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.ui.personal.adapter.ServiceAdapter;
import com.xw.coach.utils.AppUtils;
import com.xw.coach.widget.HeaderBar;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务特色
 */
public class ServiceFeaturesActivity extends BaseActivity {

    public static final String DATA_EXTRA = "data_extra";

    @BindView(R.id.lv_data)
    ListView lv_data;

    @BindView(R.id.header_bar)
    HeaderBar headerBar;

    private TextView tvSave;
    private ServiceAdapter mAdapter;
    private List<DictionaryBean> objects = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_service_features;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getServiceData();
    }

    private void getServiceData() {
        // Dismissed in onError or onCompleted, whichever ends the request.
        showLoadingDialog();
        AppModel.model().getServiceDictionary(new ErrorSubscriber<List<DictionaryBean>>() {
            @Override
            protected void onError(ApiException ex) {
                dismissLoadingDialog();
                AppUtils.showToast(ServiceFeaturesActivity.this, ex.message + "");
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(List<DictionaryBean> dictionaryBeen) {
                // A fresh adapter is built from the response, so the save button stays inert until
                // this runs.
                mAdapter = new ServiceAdapter(ServiceFeaturesActivity.this, dictionaryBeen);
                lv_data.setAdapter(mAdapter);
                Coach coachInfo = CoachInfoPrefs.getInstance().getCoach();
                if (!TextUtils.isEmpty(coachInfo.services)) {
                    // A stored value such as "3,7" is split into ["3", "7"] and those ids are
                    // marked selected.
                    mAdapter.selectIds(coachInfo.services.split(","));
                }
            }
        });
    }


    private void init() {

            headerBar.setTitle("服务特色");
            headerBar.setOnClickLeft1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        tvSave = (TextView) findViewById(R.id.tv_save);
        TextView tv = (TextView) findViewById(R.id.empty_list_view);
        // An empty but non-null selection still passes this check and sends an empty id string.
        tvSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // the adapter only exists once the dictionary has loaded
                if (mAdapter == null || mAdapter.getSelectedData() == null) {
                    AppUtils.showToast(ServiceFeaturesActivity.this, "你还没选择服务特色");
                } else {
                    addServices();

                }
            }
        });

        // The ListView shows this view while it has no adapter or the adapter is empty.
        lv_data.setEmptyView(tv);

    }

    private void addServices() {
        showLoadingDialog();

        // Loaded before the request so onNext can update and save this same object.
        final Coach coachInfo = CoachInfoPrefs.getInstance().getCoach();
        // Computed before sending so the ids stored on success are the ones the server received.
        final String serIdStr = getServicesIdString(mAdapter.getSelectedData());

        AppModel.model().modifyServices(serIdStr, new ErrorSubscriber<String>() {
            @Override
            protected void onError(ApiException ex) {
                dismissLoadingDialog();
                AppUtils.showToast(ServiceFeaturesActivity.this, "保存失败");
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(String s) {
                // Values are joined from the adapter's selection when the response arrives, while
                // the ids reuse the string sent.
                String serValueStr = getServicesValueString(mAdapter.getSelectedData());
                coachInfo.serviceNames = serValueStr;
                coachInfo.services = serIdStr;
                CoachInfoPrefs.getInstance().saveCoach(coachInfo);
                // Lets other subscribed screens refresh the coach's profile after the save.
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                finish();
            }
        });
    }

    /**
     * Joins ids with commas and no trailing comma, so ids 3 and 7 give "3,7"; a null or empty list
     * gives "".
     */
    private String getServicesIdString(List<DictionaryBean> selectedData) {
        StringBuilder sb = new StringBuilder();
        if (selectedData != null) {
            for (int i = 0; i < selectedData.size(); i++) {
                sb.append(selectedData.get(i).id);
                if (i != selectedData.size() - 1) {
                    sb.append(",");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Same joining rule as the id string, but over each item's value field.
     */
    private String getServicesValueString(List<DictionaryBean> selectedData) {
        StringBuilder sb = new StringBuilder();
        if (selectedData != null) {
            for (int i = 0; i < selectedData.size(); i++) {
                sb.append(selectedData.get(i).value);
                if (i != selectedData.size() - 1) {
                    sb.append(",");
                }
            }
        }

        return sb.toString();
    }


}
