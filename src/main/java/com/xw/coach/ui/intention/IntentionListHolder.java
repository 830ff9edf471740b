/*
 * Holds the views of one intention row and fills them from an Intention: name, phone, creation
 * date, price, and a remark whose label is drawn in gray. When the item has a phone number, a tap
 * on the phone area opens a confirm dialog that leads to the dialer. The number reaches the click
 * handler through lay_phone's tag, which is read at click time.
 */
package com.xw.coach.ui.intention;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xw.coach.R;
import com.xw.coach.bean.Intention;
import com.xw.coach.utils.DateTimeUtils;
import com.xw.coach.utils.ViewUtils;
import com.xw.dialog.lib.WarnDialog;

public class IntentionListHolder {
    public View rootView;
    public TextView tv_name; //! 预约姓名
    public TextView tv_time; //! 预约时间
    public TextView tv_con_rates; //! 咨询费用
    public TextView tv_phone;
    public TextView tv_remark;
    public ViewGroup lay_phone;
    /**
     * Every id is looked up in rootView, so it must be an inflated item layout.
     */
    public IntentionListHolder(View rootView){
        this.rootView = rootView;
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        tv_con_rates = (TextView) rootView.findViewById(R.id.tv_con_rates);
        tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
        tv_remark = (TextView) rootView.findViewById(R.id.tv_remark);
        lay_phone = (ViewGroup) rootView.findViewById(R.id.lay_phone);

    }

    public void setData(Intention item){
        ViewUtils.setTextOrEmpty(tv_name,item.name);
        ViewUtils.setTextOrEmpty(tv_phone,item.mobile);
        ViewUtils.setTextOrEmpty(tv_time, DateTimeUtils.getDate(item.createTime));
        // The price follows the currency symbol string and is concatenated exactly as stored.
        tv_con_rates.setText(tv_con_rates.getContext().getString(R.string.symbol_yuan)
                +item.price);

        // The label plus three spaces forms the prefix, and the gray span covers this whole
        // prefix.
        String pref = tv_remark.getContext().getString(R.string.student_remark) + "   ";
        // With no remark, only the label is shown, without the color span.
        if(TextUtils.isEmpty(item.remark)){
            tv_remark.setText(pref);
        }else {
            String remark = pref + item.remark;
            SpannableString remarkSpanStr = new SpannableString(remark);
            ForegroundColorSpan fcs = new ForegroundColorSpan(tv_remark.getResources().getColor(R.color.gray_99));
            // Example: a 4-character label gives a 7-character prefix, so characters 0 to 6 turn
            // gray and the remark keeps its default color.
            remarkSpanStr.setSpan(fcs,0,pref.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_remark.setText(remarkSpanStr);
            tv_remark.setVisibility(View.VISIBLE);
        }

        // With no number, taps on the area do nothing; otherwise the tag carries the number that
        // the listener reads.
        if(TextUtils.isEmpty(item.mobile))
            lay_phone.setOnClickListener(null);
        else {
            lay_phone.setTag(item.mobile);
            lay_phone.setOnClickListener(new OnClickPhoneListener());
        }
    }

    /**
     * Each bind creates a new listener, so the dialog field belongs to one listener instance.
     */
    public class OnClickPhoneListener implements View.OnClickListener {
        private Dialog dialog;

        @Override
        public void onClick(final View v) {
            final String phoneNumber = (String) v.getTag();
            if (!TextUtils.isEmpty(phoneNumber)) {
                // A dialog this listener already shows is closed first, so repeated taps don't
                // stack dialogs.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                dialog = WarnDialog.normal(v.getContext(), "提示", "拨打电话：" + phoneNumber +
                        "？", "确认", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_DIAL opens the dialer with the number filled in, without placing
                        // the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        v.getContext().startActivity(intent);
                    }
                });
                dialog.show();

            }
        }
    }
}
