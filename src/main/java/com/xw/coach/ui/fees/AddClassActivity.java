/*
 * Collects a new class type from a form and submits it for the stored coach. Four bottom pickers
 * (train, charge, pay and licence type) write each choice both into its TextView and into the
 * shared requestBean. The add button checks the typed name, the shown licence text and the price,
 * then copies the text fields into requestBean and hands it to addCharge. addCharge adds the coach
 * id and sends the request through AppModel. A success closes the screen; an error leaves the form
 * as it was and shows the server message.
 */
package com.xw.coach.ui.fees;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.api.data.RequestAddClass;
import com.xw.coach.bean.ChargeType;
import com.xw.coach.bean.Coach;
import com.xw.coach.bean.LicenseType;
import com.xw.coach.bean.PayType;
import com.xw.coach.bean.TrainType;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.utils.AppUtils;
import com.xw.coach.widget.HeaderBar;
import com.xw.dialog.lib.BottomSelectDialog;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

public class AddClassActivity extends BaseActivity {
    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.tv_trainMode)
    TextView tvTrainMode;
    @BindView(R.id.tv_chargeMode)
    TextView tvChargeMode;
    @BindView(R.id.tv_payMode)
    TextView tvPayMode;
    @BindView(R.id.tv_carType)
    TextView tvCarType;
    @BindView(R.id.et_profile)
    EditText etProfile;
    @BindView(R.id.et_className)
    EditText etClassName;
    @BindView(R.id.et_price)
    EditText etPrice;
    /**
     * Each dialog lists every value of its enum, and the select listener attached in initView
     * copies the pick into requestBean.
     */
    private BottomSelectDialog<TrainType> selectTrainMode;
    private BottomSelectDialog<ChargeType> selectChargeMode;
    private BottomSelectDialog<PayType> selectPayMode;
    private BottomSelectDialog<LicenseType> selectcarType;

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_add_class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        headerBar.setTitle("添加班型");
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        selectTrainMode = new BottomSelectDialog<>(this, TrainType.values());
        selectChargeMode = new BottomSelectDialog<>(this, ChargeType.values());
        selectPayMode = new BottomSelectDialog<>(this, PayType.values());
        // The licence type is pre-filled from the coach's teaching permit, so the car-type check
        // in add passes without opening the picker. If no coach or permit is stored, the field
        // stays empty until the user picks one.
        Coach coachInfo = CoachInfoPrefs.getInstance().getCoach();
        if (coachInfo != null) {
            if (coachInfo.teachPermitted != null) {
                tvCarType.setText(coachInfo.teachPermitted.toString());
                // requestBean is declared further down, but as an instance field initializer it
                // already exists by the time onCreate runs.
                requestBean.carType = coachInfo.teachPermitted;
            }

        }
        selectcarType = new BottomSelectDialog<>(this, LicenseType.values());
        selectcarType.setOnItemSelectListener(new BottomSelectDialog.onItemSelectListener<LicenseType>() {
            @Override
            public void onSelect(LicenseType value, int pos) {
                tvCarType.setText(value.toString());
                requestBean.carType = value;
            }
        });
        selectTrainMode.setOnItemSelectListener(new BottomSelectDialog.onItemSelectListener<TrainType>() {
            @Override
            public void onSelect(TrainType value, int pos) {
                tvTrainMode.setText(value.toString());
                requestBean.trainType = value;
            }
        });
        selectChargeMode.setOnItemSelectListener(new BottomSelectDialog.onItemSelectListener<ChargeType>() {
            @Override
            public void onSelect(ChargeType value, int pos) {
                tvChargeMode.setText(value.toString());
                requestBean.chargeType = value;
            }
        });
        selectPayMode.setOnItemSelectListener(new BottomSelectDialog.onItemSelectListener<PayType>() {
            @Override
            public void onSelect(PayType value, int pos) {
                tvPayMode.setText(value.toString());
                requestBean.payType = value;
            }
        });
    }

    @OnClick(R.id.tv_trainMode)
    public void trainMode() {
        selectTrainMode.show();
    }

    @OnClick(R.id.tv_chargeMode)
    public void chargeMode() {
        selectChargeMode.show();
    }

    @OnClick(R.id.tv_payMode)
    public void payMode() {
        selectPayMode.show();
    }

    @OnClick(R.id.tv_carType)
    public void carTyp() {
        if (selectcarType != null) {
            selectcarType.show();
        }
    }

    /**
     * Reused for every tap of add, so values from earlier picks and earlier attempts stay in it.
     * Fields never picked go out with whatever RequestAddClass holds by default.
     */
    private RequestAddClass requestBean = new RequestAddClass();

    @OnClick(R.id.btn_add)
    public void add() {
        // The checks run in the order name, licence text, price. The first empty one shows its
        // toast and nothing is sent.
        String name = etClassName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            AppUtils.showToast(this, "请输入班型名字");
            return;
        }

        // The check reads the shown text, not requestBean.carType; the prefill and the picker
        // always set the two together.
        String licenseTypeStr = tvCarType.getText().toString();
        if (TextUtils.isEmpty(licenseTypeStr)) {
            AppUtils.showToast(this, "请选择教练车型");
            return;
        }
        String price = etPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            AppUtils.showToast(this, "请输入价格");
            return;
        }

        String summary = etProfile.getText().toString();
        // An empty profile leaves description as it was, so text from an earlier attempt on this
        // screen is still sent.
        if (!TextUtils.isEmpty(summary)) {
            requestBean.description = summary;
        }

        // After the name is stored, the price text is parsed as a whole number and scaled, so
        // "120" is sent as 12000.
        requestBean.name = name;
        // entered in yuan, sent in fen
        requestBean.price = Integer.parseInt(price) * 100;
        addCharge(requestBean);
    }

    /**
     * Does nothing if no coach is stored: no dialog, no request and no message. Otherwise the
     * coach id is written just before sending.
     */
    private void addCharge(RequestAddClass requestBean) {
        Coach coachInfo = CoachInfoPrefs.getInstance().getCoach();
        if (coachInfo != null) {
            requestBean.coachId = coachInfo.id;
            showLoadingDialog();
            // The loading dialog is closed in onError and in onCompleted. onNext confirms with a
            // toast and finishes the activity.
            AppModel.model().addClass(requestBean, new ErrorSubscriber<Integer>() {
                @Override
                protected void onError(ApiException ex) {
                    dismissLoadingDialog();
                    AppUtils.showToast(AddClassActivity.this, ex.message);
                }

                @Override
                public void onCompleted() {
                    dismissLoadingDialog();
                }

                @Override
                public void onNext(Integer responseAddClass) {
                    AppUtils.showToast(AddClassActivity.this, "添加班型成功");
                    finish();
                }
            });
        }
    }
}
