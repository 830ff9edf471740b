/*
 * Builds the personal tab: a header with the stored coach's name, school, teaching permit and
 * avatar, above a vertical list of PersonalItem entries. initViews finds the header views by hand,
 * installs the adapter and dividers, fills the list from getItems and then shows the coach data.
 * Tapping the header opens PersonalDataActivity. Tapping a row may run an update check or a logout
 * prompt, and then starts whatever intent the item returns. getTitle, getItems and header are
 * protected and can be overridden.
 */
package com.xw.coach.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xw.coach.AppModel;
import com.xw.coach.BuildConfig;
import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.ui.BaseFragment;
import com.xw.coach.ui.UpdateHelper;
import com.xw.coach.ui.personal.adapter.DataItemAdapter;
import com.xw.coach.ui.vehicle.adapter.BaseAdapter;
import com.xw.coach.widget.HeaderBar;
import com.xw.common.AppToast;
import com.xw.common.prefs.LoginInfoPrefs;
import com.xw.common.util.PicassoHelper;
import com.xw.dialog.lib.WarnDialog;
import com.xw.lib.custom.view.DividerItemDecoration;
import com.xw.lib.custom.view.IndexesDividerDecoration;
import com.xw.lib.update.DisplayInfoUpdateImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeFragment extends BaseFragment implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.gv_data)
    RecyclerView gv_data;
    /**
     * These header views are not bound by annotations; initViews looks them up inside the header
     * view.
     */
    TextView tv_name;
    TextView tv_school;
    TextView tv_car_type;
    ImageView iv_head_photo;

    private DataItemAdapter mItemAdapter;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_fragment_me;
    }

    @Override
    public void initViews(View view) {
        headerBar.setTitle(getTitle());
        // Passes this fragment as the adapter's click listener, so row taps arrive in onItemClick.
        mItemAdapter = new DataItemAdapter(this);

        View headerView = myFindViewById(R.id.header);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                header();
            }
        });
        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_school = (TextView) headerView.findViewById(R.id.tv_school);
        tv_car_type = (TextView) headerView.findViewById(R.id.tv_car_type);
        iv_head_photo = (ImageView) headerView.findViewById(R.id.iv_head_photo);

        gv_data.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        gv_data.setAdapter(mItemAdapter);

        // getItems below adds a second decoration, so the list ends up with both a plain divider
        // and indexed dividers.
        gv_data.addItemDecoration(new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));

        mItemAdapter.addAll(getItems());
        gv_data.setFocusable(false);
        setupCoachInfo();
    }

    protected CharSequence getTitle() {
        return getString(R.string.my_data);
    }

    protected Item[] getItems() {
        PersonalItem[] items = PersonalItem.values();
        // Indexed divider drawn at chosen row positions; each branch sets those positions before
        // attaching it.
        IndexesDividerDecoration divider = new IndexesDividerDecoration(getActivity(), RecyclerView.VERTICAL, 0, 10);
        // For the ty build type the Classes row is removed, and the divider indexes use 8 instead
        // of 9 for the shorter list.
        if (BuildConfig.BUILD_TYPE.equals("ty")) {
            List<PersonalItem> list = new ArrayList<>();
            list.addAll(Arrays.asList(items));
            list.remove(PersonalItem.Classes);
            divider.addAll(3, 8);
            gv_data.addItemDecoration(divider);
            // A PersonalItem array is returned as Item[], which relies on PersonalItem
            // implementing Item.
            return list.toArray(new PersonalItem[list.size()]);
        } else {
            divider.addAll(3, 9);
            gv_data.addItemDecoration(divider);
            return items;
        }
    }

    private void setupCoachInfo() {
        Coach coach = CoachInfoPrefs.getInstance().getCoach();
        // Without a stored coach the header keeps its layout defaults; each optional field is
        // written only when present.
        if (coach == null) {
            return;
        }
        tv_name.setText(coach.name);
        if (coach.mainSchoolName != null) {
            tv_school.setText(coach.mainSchoolName);
        }

        if (coach.teachPermitted != null) {
            tv_car_type.setText(coach.teachPermitted.desc);
        }

        if (coach.photoUrl != null) {
            PicassoHelper.loadUserAvatar(getContext(), coach.photoUrl,
                    iv_head_photo, R.drawable.common_user_img_male);
        }
    }

    @Override
    public void onItemClick(View anchor, Object model, final int position) {
        if (model instanceof PersonalItem) {
            // The update check shows its start and end through the host activity's loading dialog,
            // and toasts when no newer version exists.
            if (PersonalItem.CheckUpdate.equals(model)) {
                UpdateHelper.checkUpdate(getActivity(), new DisplayInfoUpdateImpl.OnCheckListener() {
                    @Override
                    public void onCheckStarted() {
                        showProgressDialog();
                    }

                    @Override
                    public void onCheckCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNoNewVersion(int code, String message) {
                        AppToast.makeText(getActivity(), "已是最新版本");
                    }
                });
            } else if (PersonalItem.Logout.equals(model)) {
                exit();
            }
            // Every PersonalItem, including the update and logout rows, then asks for an intent,
            // which is started only when non-null.
            Intent intent = ((Item) model).getIntent(getActivity(), CoachInfoPrefs.getInstance().getCoach());
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    public void showProgressDialog() {
        // Does nothing when the host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    protected void header() {
        startActivity(new Intent(getActivity(), PersonalDataActivity.class));
    }


    public void exit() {

        // Confirming the logout dialog clears the saved password and sends the user to the login
        // screen through the app extension.
        WarnDialog.logout(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginInfoPrefs.getInstance(getContext()).clearPassword();
                AppModel.appExt().toLoginActivity(getActivity());
            }
        }).show();
    }


}
