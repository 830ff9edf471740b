/*
 * Shows a drop-down list of QueryField choices under an anchor view as soon as it is constructed,
 * and reports the picked row to an OnPopItemClick callback. While the list is open, the header
 * TextView turns green with an up arrow. Both the row-click path and the dismiss listener set it
 * back to gray with a down arrow, so closing by any route restores the header. Rows are drawn by
 * an inner ArrayAdapter that reuses row views through ViewHolder tags and fills them through
 * setItemData. The static helpers size a right-hand compound drawable and bind a chosen field to a
 * TextView for callers.
 */
package com.zalvino.ui.vehicle.details.ui.media;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.api.data.QueryField;
import com.zalvino.ui.vehicle.details.util.AppUtil;
import com.zalvino.ui.vehicle.details.util.Texts;

import java.util.List;

public class MediaQueryFieldPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Row layout used both by the adapter's super constructor and by getView when it inflates a
     * fresh row.
     */
    private static int SOURCE_ID = R.layout.vehicle_item_media_query_field_popupwindow;
    /**
     * Type codes are given to the constructor and echoed back through OnPopItemClick, so one
     * callback can tell which popup fired. setPopContent lays out 3 and 4 the same way.
     */
    public static final int MEDIA_TYPE = 3;//多媒体类型
    public static final int BRANCH_SCHOOL_TYPE = 4;
    private Context context;
    private TextView title;
    private TextView iconView;
    private OnPopItemClick popClick;
    private QueryFieldAdapter topAdapter;
    private QueryFieldAdapter childAdapter;

    @Override
    public void onDismiss() {
        title.setTextColor(context.getResources().getColor(R.color.gray_text));
        setTextDrawableRightDefault(context, iconView, R.mipmap.vehicle_select_down);
    }

    public interface OnPopItemClick {
        /**
         * Receives the popup itself, the type code it was built with, the tapped item and its row
         * position in the child list.
         */
        void onPopItemClick(MediaQueryFieldPopupWindow popupWindow, int type, QueryField queryField, int position);
    }

    /**
     * Construction alone shows the window through initView, so creating an instance is the same as
     * opening it, and callers need not keep a reference.
     */
    public MediaQueryFieldPopupWindow(Context context, final int type, TextView title, TextView icon, List<? extends QueryField> queryFieldList, View v, OnPopItemClick click) {
        super(context);
        this.context = context;
        this.title = title;
        this.iconView = icon;
        this.popClick = click;
        topAdapter = new QueryFieldAdapter(context, queryFieldList);
        initView(context, type, v);
    }

    public MediaQueryFieldPopupWindow(Context context, final int type, TextView title, List<? extends QueryField> queryFieldList, View v, OnPopItemClick click) {
        super(context);
        this.context = context;
        this.title = title;
        // With no separate icon view, the arrow drawable is placed on the title TextView itself.
        this.iconView = title;
        this.popClick = click;
        topAdapter = new QueryFieldAdapter(context, queryFieldList);
        initView(context, type, v);
    }

    private void initView(final Context context, final int type, View v) {
        final View view = View.inflate(context, R.layout.vehicle_media_query_field_popupwindow, null);
        // The list content and click handlers are wired before setContentView and before
        // showAsDropDown, so the window is complete when it appears.
        setPopContent(type, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, a background drawable and outside-touchable together let a tap outside the
        // window or the back key dismiss it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Drops the window directly under the anchor, offset 1 pixel down.
        showAsDropDown(v, 0, 1);
        setOnDismissListener(this);
        // Highlights the header only after the window is shown. onDismiss undoes this.
        title.setTextColor(context.getResources().getColor(R.color.green_style));
        setTextDrawableRightDefault(context, iconView, R.mipmap.vehicle_arrow_up_green);
        view.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setPopContent(final int type, View view) {
        ListView parentList = (ListView) view.findViewById(R.id.top_query_field_list);
        parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                final QueryField item = (QueryField) adapterView.getItemAtPosition(position);

            }
        });
        // The child list is the only list that reports picks. The top list is hidden for both
        // known types.
        ListView childList = (ListView) view.findViewById(R.id.child_query_field_list);
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The callback runs first, so the caller sees the item while the popup is still
                // showing. Then the header is reset and the popup closed. dismiss also triggers
                // onDismiss, which repeats the same reset.
                QueryField item = (QueryField) adapterView.getItemAtPosition(position);
                if (popClick != null) popClick.onPopItemClick(MediaQueryFieldPopupWindow.this, type, item, position);
                title.setTextColor(context.getResources().getColor(R.color.gray_text));
                setTextDrawableRightDefault(context, iconView, R.mipmap.vehicle_select_down);
                dismiss();
            }
        });
        // Only these two types attach topAdapter. With any other type, neither list gets an
        // adapter.
        if (type == MEDIA_TYPE) {
            parentList.setVisibility(View.GONE);
            childList.setAdapter(topAdapter);
        } else if (type == BRANCH_SCHOOL_TYPE) {
            parentList.setVisibility(View.GONE);
            childList.setAdapter(topAdapter);
        }
    }

    private class QueryFieldAdapter extends ArrayAdapter<QueryField> {
        public QueryFieldAdapter(Context context, List<? extends QueryField> list) {
            // The cast lets a list of any QueryField subtype, such as an enum's values, back an
            // ArrayAdapter of QueryField.
            super(context, SOURCE_ID, (List<QueryField>) list);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(SOURCE_ID, null);
                mHolder = new ViewHolder();
                mHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
                mHolder.rightIcon = (ImageView) convertView.findViewById(R.id.right_icon);
                convertView.setTag(mHolder);
            } else mHolder = (ViewHolder) convertView.getTag();
            MediaQueryFieldPopupWindow.this.setItemData(mHolder, getItem(position));
            return convertView;
        }
    }

    private void setItemData(ViewHolder mHolder, QueryField item) {
        // A null item leaves whatever text and icon the recycled row last showed.
        if (item != null) {
            mHolder.item_name.setText(item.text());
            if (item.showRightIcon()) {
                mHolder.rightIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so rows with and without the
                // icon stay the same size.
                mHolder.rightIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    private static class ViewHolder {
        TextView item_name;
        ImageView rightIcon;
    }

    /**
     * Sizes the drawable to 14 by 8 dp, a wide shape suited to up and down arrows.
     * setCompoundDrawables uses the bounds exactly as set, which is why they are set first.
     */
    public static void setTextDrawableRightDefault(Context context, TextView tv, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        if (drawable != null)
            drawable.setBounds(0, 0, AppUtil.dip2px(context, 14), AppUtil.dip2px(context, 8));
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The same as the default helper, but with the bounds swapped to 8 by 14 dp, a tall shape
     * suited to a sideways arrow.
     */
    public static void setTextDrawableRightNext(Context context, TextView tv, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        if (drawable != null)
            drawable.setBounds(0, 0, AppUtil.dip2px(context, 8), AppUtil.dip2px(context, 14));
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    public static void bindQueryField(TextView textView, QueryField item) {
        // The tag keeps the whole item on the view while the visible text is shortened by
        // Texts.ellipsizedAtEnd with a limit of 16.
        textView.setTag(item);
        textView.setText(Texts.ellipsizedAtEnd(item.text(), 16));
    }
}
