/*
 * Shows one class type passed in through actionView and lets the coach delete it. onCreate sets up
 * the header, reads the Fees object from the intent and fills the text views from it. The delete
 * button asks for confirmation, then sends the delete through AppModel with the shown item's id.
 * On success it posts an UpdateUserInfoEvent through EventManager and closes the screen.
 */
package com.xw.coach.ui.fees;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.bean.Fees;
import com.xw.coach.event.EventManager;
import com.xw.coach.event.UpdateUserInfoEvent;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.utils.AppUtils;
import com.xw.coach.widget.HeaderBar;
import com.xw.dialog.lib.WarnDialog;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;

import java.util.Locale;

public class ClassDetailActivity extends BaseActivity {
    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    /**
     * actionView stores the Fees under this key as a Serializable extra, and onCreate reads it
     * back from here.
     */
    private static final String EXTRA_DATA = "extra_data";
    @BindView(R.id.tv_class_type)
    TextView tv_class_type;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_priceType)
    TextView tv_priceType;
    @BindView(R.id.tv_payType)
    TextView tv_payType;
    @BindView(R.id.tv_trainType)
    TextView tv_trainType;
    @BindView(R.id.tv_profile)
    TextView tv_profile;
    @BindView(R.id.scrollView)
    ScrollView sv;
    private Fees data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Read after init, so the header is set up even when no data arrived. With no extra, data
        // is null and setData leaves the views empty.
        data = (Fees) getIntent().getSerializableExtra(EXTRA_DATA);
        setData();
    }

    private void setData() {
        if (data != null) {
            // The price is stored in fen, and integer division drops the remainder: 12050 shows as
            // "120" followed by the yuan suffix string.
            tv_price.setText(String.format(Locale.CHINA, "%d%s", data.price / 100, getString(R.string.common__price_yuan)));
            tv_priceType.setText(data.chargetype.toString());
            tv_payType.setText(data.paytype.toString());
            tv_trainType.setText(data.tratype.toString());
            tv_class.setText(data.cartype);
            tv_class_type.setText(data.course);
            tv_profile.setText(data.description);
        }
    }

    /**
     * Builds the intent that opens this screen, with data placed under EXTRA_DATA for onCreate to
     * read.
     */
    public static Intent actionView(Context context, Fees data) {
        return new Intent(context, ClassDetailActivity.class)
                .putExtra(EXTRA_DATA, data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_class_detail;
    }

    private void init() {
        headerBar.setTitle("班型信息");
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_del)
    public void delClass() {
        // A dialog still open from an earlier tap is dismissed before the field is replaced, so at
        // most one confirmation shows.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = WarnDialog.normal(this, "提示", "确定删除此班型?", "确认", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This parameter shadows the field. Dismissing it closes the confirmation before
                // the delete request starts.
                dialog.dismiss();
                deleteClass(data.id);
            }
        });
        dialog.show();
    }

    private Dialog dialog;

    /**
     * The loading dialog closes in onError or in onCompleted. onNext confirms with a toast, posts
     * the event and finishes.
     */
    private void deleteClass(long id) {
        showLoadingDialog();
        AppModel.model().deleteClass(id, new ErrorSubscriber<String>() {
            @Override
            protected void onError(ApiException ex) {
                AppUtils.showToast(ClassDetailActivity.this, ex.message);
                dismissLoadingDialog();
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(String s) {
                AppUtils.showToast(ClassDetailActivity.this, "删除成功");
                EventManager.sendEvent(new UpdateUserInfoEvent());
                finish();
            }
        });
    }
}
