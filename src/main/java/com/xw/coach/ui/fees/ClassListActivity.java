/*
 * Shows the coach's class types in a pull-to-refresh list loaded from the server through AppModel,
 * and lets the user open a class's detail screen or delete a class after a confirm dialog. The
 * objects list is shared by the adapter and the network callbacks. Each successful load replaces
 * its contents, and a confirmed delete removes the matching row only after the server replies. A
 * header button toggles the adapter's delete icons. An UpdateUserInfoEvent on the EventBus reloads
 * the list on the main thread while the activity is registered, from onCreate to onDestroy.
 */
package com.xw.coach.ui.fees;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看课程的activity
 *
 */
public class ClassListActivity extends BaseActivity {


    /**
     * Assigned by ClassListActivity_ViewBinding from these layout ids, which is why the fields are
     * package-visible rather than private.
     */
    @BindView(R.id.lv_data)
    ListView lv_data;
    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.lay_refresh)
    TwinklingRefreshLayout lay_refresh;

    private ClassListAdapter mAdapter;
    /**
     * Handed to the adapter by reference, so clear, addAll or remove here followed by
     * notifyDataSetChanged is what changes the rows; the field is never reassigned.
     */
    private List<Fees> objects = new ArrayList<>();
    /**
     * Latest delete-confirm dialog, kept so a later tap can close the previous one and onDestroy
     * can close whatever is still open.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; while registered, each UpdateUserInfoEvent triggers
        // onRefreshEvent and a reload.
        EventManager.register(this);
        init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_check_class;
    }

    private void init() {
        headerBar.setTitle("班型列表");
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        headerBar.setRight1Text("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as the mode flag: 删除 means the delete icons are hidden
                // and 完成 means they are shown. edit() flips the adapter's own flag at the same
                // time, so both start hidden and stay in step as long as each toggle goes through
                // this listener.
                if(headerBar.getRight1Text().equals("删除")){
                    headerBar.setRight1Text("完成");
                }else {
                    headerBar.setRight1Text("删除");
                }
                edit();
            }
        });
        lay_refresh.setHeaderView(new SinaRefreshView(this));
        // The request takes no page argument and returns the whole list, so only pull-down refresh
        // is offered.
        lay_refresh.setEnableLoadmore(false);
        lay_refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Passes the layout so the request callbacks can end the refresh animation.
                getHttpData(refreshLayout);
            }
        });

        mAdapter = new ClassListAdapter(this,objects);
        // When the adapter has no rows, the ListView hides itself and shows this view instead.
        View emptyview = findViewById(R.id.empty_list_view);
        lv_data.setEmptyView(emptyview);
        lv_data.setAdapter(mAdapter);
        mAdapter.setOnDelListener(new ClassListAdapter.OnDelListener() {
            @Override
            public void del(final int position) {
                // Closes a dialog left open by an earlier tap before the field is overwritten, so
                // at most one confirm dialog is showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                final Fees fees = objects.get(position);
                dialog = WarnDialog.normal(ClassListActivity.this, "提示", "确定删除此班型?", "确认", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The class is taken when the delete icon is tapped, so a reload before
                        // the user confirms cannot change which class is deleted.
                        delClass(fees);
                    }
                });
                dialog.show();
            }
        });
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped class, using the intent built by
                // ClassDetailActivity.actionView.
                startActivity(ClassDetailActivity.actionView(ClassListActivity.this,objects.get(position)));
            }
        });

        // The first load passes null because no pull gesture started it, so there is no refresh
        // header to finish.
        getHttpData(null);
    }

    private void edit() {
        mAdapter.setDelVisiable();
    }

    /**
     * refreshLayout is non-null only for pull-to-refresh and is then finished in onCompleted or
     * onError; null skips that step.
     */
    private void getHttpData(final TwinklingRefreshLayout refreshLayout) {
        showLoadingDialog();

        AppModel.model().getClassTypeIistByToken(new ErrorSubscriber<List<Fees>>() {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            protected void onError(ApiException ex) {
                // The error path also closes the loading dialog and the refresh header, because
                // onCompleted does not follow an error.
                AppUtils.showToast(ClassListActivity.this, ex.message);
                dismissLoadingDialog();
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onNext(List<Fees> fees) {
                // Replaces rather than appends, so a refresh or event reload never duplicates
                // rows; an empty response empties the list and reveals the empty view.
                objects.clear();
                objects.addAll(fees);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void delClass(final Fees fees) {
        showLoadingDialog();
        // Only the id is sent; the row stays on screen until onNext reports success.
        AppModel.model().deleteClass(fees.id, new ErrorSubscriber<String>() {
            @Override
            protected void onError(ApiException ex) {
                AppUtils.showToast(ClassListActivity.this, ex.message);
                dismissLoadingDialog();
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(String s) {
                AppUtils.showToast(ClassListActivity.this,"删除成功");
                // Removes the row with the deleted class's id after the server confirms, so the
                // local list only changes on success, even if a reload replaced the rows meanwhile.
                for (int i = 0; i < objects.size(); i++) {
                    if (objects.get(i).id == fees.id) {
                        objects.remove(i);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 刷新
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        // Reloads with only the loading dialog, since no refresh header is involved.
        getHttpData(null);
    }

    @Override
    public void onDestroy() {
        EventManager.unregister(this);
        // Closing the confirm dialog here keeps it from outliving the activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
