/*
 * A dialog with the Theme_dialog style that shows its items in a GridViewGallery filling the
 * ll_gallery container of the coach_ll_gallery layout. The two constructors differ only in how the
 * list arrives; an array is wrapped with Arrays.asList, a fixed-size list backed by that array.
 * The gallery is built in onCreate, after the layout is set, so findViewById can find the
 * container.
 */
package com.xw.coach.widget.gallery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.xw.coach.R;

import java.util.Arrays;
import java.util.List;

public class ExtendMenuDialog<T> extends Dialog {
	private Context mContext;
	private LinearLayout mLayout;
	private GridViewGallery mGallery;
	private List<T> mDataList;

	public ExtendMenuDialog(Context context, List<T> list) {
		super(context, R.style.Theme_dialog);
		this.mContext = context;
		mDataList = list;
	}

	public ExtendMenuDialog(Context context, T[] beans) {
		super(context, R.style.Theme_dialog);
		this.mContext = context;
		mDataList = Arrays.asList(beans);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_ll_gallery);
		initView();
	}

	private void initView(){
		mGallery=new GridViewGallery(mContext,mDataList);
		mLayout=(LinearLayout)findViewById(R.id.ll_gallery);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		mLayout.addView(mGallery, lp);
	}
}
