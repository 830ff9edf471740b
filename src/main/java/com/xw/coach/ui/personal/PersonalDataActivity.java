/*
 * Shows the coach's profile card from the stored Coach and opens the edit screens, changes the
 * training ground and publishes the card. initData fills the views from CoachInfoPrefs and runs
 * again on each UpdateUserInfoEvent, so edits saved on other screens show up here; registration
 * happens in onCreate and unregistration in onDestroy. Choosing a training ground fetches the list
 * for the school path, then shows a picker or, when the list is empty and a ground is set, offers
 * to clear it. modifyTrainAreas sends the choice and, on success, updates the label and saves it
 * to the stored Coach.
 */
package com.xw.coach.ui.personal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.event.EventManager;
import com.xw.coach.event.UpdateUserInfoEvent;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.ui.fees.AddClassActivity;
import com.xw.coach.ui.personal.entity.TrainAreas;
import com.xw.coach.utils.AppUtils;
import com.xw.coach.widget.HeaderBar;
import com.xw.common.AppToast;
import com.zalvino.ui.student.details.entity.Sex;
import com.xw.common.util.PicassoHelper;
import com.xw.common.util.TextViewUtils;
import com.xw.dialog.lib.BottomSelectDialog;
import com.xw.dialog.lib.WarnDialog;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalDataActivity extends BaseActivity {
    @BindView(R.id.header_bar)
    HeaderBar headerBar;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_teachAge)
    TextView tv_teachAge;
    @BindView(R.id.tv_advertisement)
    TextView tv_advertisement;
    @BindView(R.id.tv_introduction)
    TextView tv_introduction;
    @BindView(R.id.iv_head_photo)
    ImageView iv_head_photo;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_tra)
    TextView tv_tra;
    @BindView(R.id.iv_car_type)
    TextView iv_car_type;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initData so that any UpdateUserInfoEvent posted while this screen
        // lives triggers a refresh; paired with unregister in onDestroy.
        EventManager.register(this);
        headerBar.setTitle("教练名片");
        headerBar.setOnClickLeft1(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_personal_data;
    }


    /**
     * Runs on create and after each UpdateUserInfoEvent; when no Coach is stored the views are
     * left untouched.
     */
    private void initData() {
        Coach coach = CoachInfoPrefs.getInstance().getCoach();
        if (coach != null) {
            tv_name.setText(coach.name);
            // Any sex value other than GIRL, null included, shows the male icon.
            if (Sex.GIRL.equals(coach.sex)) {
                iv_sex.setImageResource(R.drawable.coach_ic_sex_women);
            } else {
                iv_sex.setImageResource(R.drawable.coach_ic_sex_men);
            }
            TextViewUtils.setTextOrEmpty(tv_school, coach.mainSchoolName);
            TextViewUtils.setTextOrEmpty(tv_mobile, coach.mobile);
            // The year count gets a suffix, so 5 is shown as "5年".
            tv_teachAge.setText(coach.teachYears + "年");
            // Without teachPermitted the car type text keeps whatever it showed before.
            if (coach.teachPermitted != null) {
                iv_car_type.setText(coach.teachPermitted.desc);
            }
            TextViewUtils.setTextOrEmpty(tv_advertisement, coach.slogan);
            TextViewUtils.setTextOrEmpty(tv_introduction, coach.brief);
            // Service names are stored comma-separated and shown space-separated, so "A,B" becomes
            // "A B".
            if (coach.serviceNames != null)
                tv_service.setText(coach.serviceNames.replace(",", " "));
            TextViewUtils.setTextOrEmpty(tv_tra, coach.fenceName);
            updateTrainAreas();
            if (coach.photoUrl != null)
                PicassoHelper.loadUserAvatar(this, coach.photoUrl, iv_head_photo, R.drawable.common_user_img_male);
            if (coach.album != null) {
                // Hides all three thumbnails, then shows and loads one per album entry, up to
                // three; two entries leave iv3 hidden. When album is null the thumbnails keep
                // their previous state.
                ImageView[] imageViews = new ImageView[]{iv1, iv2, iv3};
                for (ImageView imageView : imageViews) {
                    imageView.setVisibility(View.GONE);
                }
                if (coach.album != null && coach.album.size() > 0) {
                    for (int i = 0; i < coach.album.size() && i < 3; i++) {
                        imageViews[i].setVisibility(View.VISIBLE);
                        PicassoHelper.loadCoachPhotosThumbnail(this, coach.album.get(i).url, imageViews[i]);
                    }
                }
            }
        }
    }

    /**
     * Training ground built from the stored Coach. It is set only when fenceName is non-null and
     * fenceId is non-zero, and it is never cleared here, so it keeps an older value otherwise.
     */
    private TrainAreas trainAreas;

    private void updateTrainAreas() {
        Coach coach = CoachInfoPrefs.getInstance().getCoach();

        if (coach.fenceName != null && coach.fenceId != 0) {
            trainAreas = new TrainAreas(coach.fenceName, coach.fenceId);
        }
    }

    @OnClick(R.id.ll_service)
    public void ll_service() {
        Intent intent = new Intent(this, ServiceFeaturesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_introduction)
    public void ll_introduction() {
        startActivity(EditInfoActivity.actionForIntroduction(this));
    }

    @OnClick(R.id.ll_advertisement)
    public void ll_advertisement() {
        startActivity(EditInfoActivity.actionForAdvertisement(this));
    }

    @OnClick(R.id.ll_photo)
    public void ll_photo() {
        Intent intent = new Intent(this, ModifyPhotoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_add_class)
    public void ll_add_class() {
        Intent intent = new Intent(this, AddClassActivity.class);
        startActivity(intent);
    }

    private BottomSelectDialog<TrainAreas> selectTrainArea;

    @OnClick(R.id.ll_trainAreas)
    public void getTrainAreas() {
        final Coach coachInfo = CoachInfoPrefs.getInstance().getCoach();
        // A path of 0 is treated as bad coach data, and no request is made.
        if (coachInfo.path == 0) {
            AppToast.makeText(this, "教练信息有误");
        } else {
            showLoadingDialog();
            long path = coachInfo.path;
            // The main school path replaces coachInfo.path when it is all digits: "1024" gives
            // 1024, while "" or "12a" keeps coachInfo.path. The digit check keeps parseLong from
            // being given letters.
            if (!TextUtils.isEmpty(coachInfo.mainSchoolPath) && coachInfo.mainSchoolPath.matches("\\d+")) {
                path = Long.parseLong(coachInfo.mainSchoolPath);
            }
            AppModel.model().getTrainAreaList(path, new ErrorSubscriber<List<TrainAreas>>() {
                @Override
                protected void onError(ApiException ex) {
                    // Errors show the message carried by the ApiException.
                    AppUtils.showToast(PersonalDataActivity.this, ex.message);
                    dismissLoadingDialog();
                }

                @Override
                public void onCompleted() {
                    dismissLoadingDialog();
                }

                @Override
                public void onNext(List<TrainAreas> trainAreases) {
                    if (trainAreases != null && trainAreases.size() > 0) {
                        // A new dialog is built on each non-empty fetch, and the selected item
                        // goes straight to modifyTrainAreas.
                        selectTrainArea = new BottomSelectDialog<>(
                                PersonalDataActivity.this, trainAreases);
                        selectTrainArea.setOnItemSelectListener(new BottomSelectDialog.onItemSelectListener<TrainAreas>() {
                            @Override
                            public void onSelect(TrainAreas value, int pos) {
                                modifyTrainAreas(value);
                            }
                        });
                        selectTrainArea.show();
                    } else {
                        // Empty list: with no ground set there is nothing to clear, so only a
                        // toast is shown; otherwise the coach is offered removal of the existing
                        // ground.
                        if (TextUtils.isEmpty(coachInfo.fenceName)) {
                            AppUtils.showToast(PersonalDataActivity.this, "没有练车场地");
                        } else {
                            showConfirmDeleteAreaDialog();
                        }
                    }
                }
            });
        }

    }

    Dialog deleteAreaDialog;

    private void showConfirmDeleteAreaDialog() {
        // Built once and reused on later calls; if it is already showing, the method returns
        // without showing it again.
        if (deleteAreaDialog == null) {
            deleteAreaDialog = WarnDialog.normal(PersonalDataActivity.this,
                    "温馨提示",
                    "没有练车场地，是否删除原有练车场信息？",
                    "删除", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing is sent as an empty name with id 0, which onNext then
                            // stores as the new fenceName and fenceId.
                            modifyTrainAreas(new TrainAreas("", 0));
                        }
                    });
        } else if (deleteAreaDialog.isShowing()) {
            return;
        }
        deleteAreaDialog.show();
    }

    public void modifyTrainAreas(final TrainAreas value) {
        showLoadingDialog();
        final Coach coach = CoachInfoPrefs.getInstance().getCoach();
        // coach is read before the request and saved in onNext with the new name and id, so the
        // label and the stored Coach change only on success.
        AppModel.model().modifyFence(value.id, value.name, new ErrorSubscriber<String>() {
            @Override
            protected void onError(ApiException ex) {
                dismissLoadingDialog();
                AppUtils.showToast(PersonalDataActivity.this, ex.message);
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(String result) {
                tv_tra.setText(value.name);
                coach.fenceName = value.name;
                coach.fenceId = value.id;
                CoachInfoPrefs.getInstance().saveCoach(coach);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfoEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        // MAIN thread mode lets initData touch views directly.
        initData();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this screen once it is
        // being torn down.
        EventManager.unregister(this);
        super.onDestroy();
    }


    @OnClick(R.id.btn_submit)
    void submit() {
        // Refreshes trainAreas from the stored Coach before publishing; publishCard takes no
        // profile values from this screen.
        updateTrainAreas();
        showLoadingDialog();
        AppModel.model().publishCard(new ErrorSubscriber<String>() {
            @Override
            protected void onError(ApiException ex) {
                dismissLoadingDialog();
                AppUtils.showToast(PersonalDataActivity.this, ex.message);
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(String result) {
                AppUtils.showToast(PersonalDataActivity.this, "发布成功");
            }
        });
    }
}
