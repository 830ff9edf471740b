/*
 * Hosts a SelectPicGridAdapter in a GridView that measures to its full height. setAdapter(list,
 * callback) creates the adapter and must run before setMaxNum or notifyDataSetChanged. The host
 * Activity forwards its results through onActivityResult.
 */
package com.xw.selectpicture.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.GridView;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class SelectPicGridView extends GridView {

    private SelectPicGridAdapter mAdapter;

    private Context context;

    public SelectPicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SelectPicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST with a very large size lets the grid lay out every row instead of scrolling. The
        // shift keeps the size clear of the two high bits, which a measure spec uses for its mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results arriving before setAdapter has run are dropped.
        if (mAdapter == null) {
            return;
        }

        try {
            mAdapter.onActivityResult(requestCode, resultCode, data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setMaxNum(int maxNum) {
        mAdapter.setMaxNum(maxNum);
    }

    public void setAdapter(List<PhotoBean> listPhoto, SelectPicGridAdapter.OnSuccessCallBack callback) {
        // The view's context must be an Activity, because the adapter launches activities for
        // result through it.
        mAdapter = new SelectPicGridAdapter((Activity) context, listPhoto);
        mAdapter.setOnSuccessCallBack(callback);
        setAdapter(mAdapter);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
