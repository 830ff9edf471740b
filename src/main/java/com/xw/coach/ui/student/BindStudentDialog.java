/*
 * Everything is wired in the constructor, so the dialog is usable as soon as it is created.
 * setOnPositiveListener can be called at any time before the confirm tap.
 */
package com.xw.coach.ui.student;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.xw.coach.R;

/**
 * 绑定学员对话框：输入学员手机号，点确定后把号码交给OnPositiveListener，由它决定是否关闭对话框。
 */
public class BindStudentDialog extends Dialog {

    public interface OnPositiveListener {
        void onPositive(String phone);
    }

    private EditText et_phone;
    private OnPositiveListener listener;

    public BindStudentDialog(Context context) {
        super(context);
        // FEATURE_NO_TITLE must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coach_dialog_bind_student);
        et_phone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm does nothing and the dialog stays open.
                if (listener != null) {
                    // The text is passed exactly as typed, untrimmed and possibly empty;
                    // validating it and calling dismiss are up to the listener.
                    listener.onPositive(et_phone.getText().toString());
                }
            }
        });
    }

    public void setOnPositiveListener(OnPositiveListener listener) {
        this.listener = listener;
    }
}
