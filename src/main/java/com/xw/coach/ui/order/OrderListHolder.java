/*
 * Holds the views of one order row and fills them from an Order: id, subject, student, train time,
 * phone, place and a colored status. setData also attaches a listener that starts the activity
 * that IntentUtil.actionDial builds from the order's mobile number.
 */
package com.xw.coach.ui.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xw.coach.R;
import com.xw.coach.ui.order.entity.Order;
import com.xw.coach.utils.ViewUtils;
import com.xw.common.IntentUtil;
import com.xw.common.util.DateTimeUtils;

public class OrderListHolder {
    public TextView tv_orderNum;
    public TextView order_item_train_subject;
    public TextView tv_name;
    public TextView tv_mobile;
    public TextView tv_address;
    public TextView item_order_status;
    public LinearLayout ll_header;
    public TextView tv_time;
    public TextView item_order_phone_call;

    public View rootView;

    public OrderListHolder(View rootView) {
        this.rootView = rootView;
        tv_orderNum = (TextView) rootView.findViewById(R.id.tv_orderNum);
        order_item_train_subject = (TextView) rootView.findViewById(R.id.order_item_train_subject);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_mobile = (TextView) rootView.findViewById(R.id.tv_mobile);
        tv_address = (TextView) rootView.findViewById(R.id.tv_address);
        item_order_status = (TextView) rootView.findViewById(R.id.item_order_status);
        ll_header = (LinearLayout) rootView.findViewById(R.id.ll_header);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        item_order_phone_call = (TextView) rootView.findViewById(R.id.item_order_phone_call);
    }


    public void setData(final Context context, final Order item) {
        ViewUtils.setTextOrEmpty(tv_orderNum,item.id);
        // subjectPart is null when the order has no subject or one outside 1 to 4; it shows empty.
        ViewUtils.setTextOrEmpty(order_item_train_subject, item.subjectPart != null ? item.subjectPart.kmText : null);
        ViewUtils.setTextOrEmpty(tv_name, item.studentName);
        // The text is the formatted train day, a space, then beginTime and endTime joined by " -
        // ".
        ViewUtils.setTextOrEmpty(tv_time, DateTimeUtils.formatDate(item.trainDay) + " "
                + item.beginTime
                + " - " + item.endTime);
        ViewUtils.setTextOrEmpty(tv_mobile,item.mobile);
        ViewUtils.setTextOrEmpty(tv_address,item.placeName);

        // With no status, the status text is cleared so a recycled row shows none.
        if(item.orderStatus != null) {
            //设置订单状态，颜色
            item_order_status.setTextColor(context.getResources().getColor(item.orderStatus.getColorRes()));
            ViewUtils.setTextOrEmpty(item_order_status, item.orderStatus.getText());
        } else {
            ViewUtils.setTextOrEmpty(item_order_status, null);
        }
        // A new listener is created on each bind and captures the current item, so a recycled row
        // dials the number of the order it now shows.
        item_order_phone_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(IntentUtil.actionDial(item.mobile));
            }
        });

    }


}
