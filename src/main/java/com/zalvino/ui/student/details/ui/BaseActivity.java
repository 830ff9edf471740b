package com.zalvino.ui.student.details.ui;

import android.support.v4.app.FragmentActivity;

/**
 * 学员详情模块界面的基类。子类在onCreate中自行调用setContentView。
 */
public class BaseActivity extends FragmentActivity {
}
