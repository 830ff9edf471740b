/*
 * A GridView that shows one page of ChannelInfoBean items as ExtendMenuItem tiles, each tile's
 * background taken from a cycle of nine drawables. init(index, pageItemCount, listData) copies
 * items from the page's start to the end of the list and installs ItemAdapter, whose getCount
 * limits the grid to one page.
 */
package com.xw.coach.widget.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xw.coach.R;
import com.xw.coach.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NewGridView extends GridView {
    private List<ChannelInfoBean> listNewData = new ArrayList<ChannelInfoBean>();
    protected Context context;
    private List<Drawable> colors;
    private int totalSize;

    public NewGridView(Context context) {
        super(context);
        init(context, null);
    }

    public NewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NewGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
        setVerticalSpacing(AppUtils.dip2px(context, 20));
        setHorizontalSpacing(AppUtils.dip2px(context, 20));
        // Padding is in raw pixels, while the spacing above is converted from dp.
        setPadding(20, 20, 20, 20);
        initColors(context);
    }

    /**
     * 初始化
     *
     * @param index        第几页面
     * @param pageItemCount 每一页的个数
     * @param listData     原始的数据
     */
    public void init(int index, int pageItemCount, List<ChannelInfoBean> listData) {
        totalSize = listData.size();
        // Offset of the page's first item: page 2 at 8 per page starts at 16.
        int list_index = index*pageItemCount;
        // Copies from the offset to the end of the list and appends to listNewData, so calling
        // init again adds to the earlier items.
        for (int i = list_index; i <listData.size();i++){
            listNewData.add(listData.get(i));
        }
        setAdapter(new ItemAdapter(context, listNewData, index, pageItemCount));
    }

    public Drawable getColor(int pos) {
        // Positions are within the page, so the nine backgrounds cycle from the first tile of each
        // page; position 9 reuses the first.
        return colors.get(pos % colors.size());
    }

    private void initColors(Context context) {
        // The drawables are loaded once per view.
        if (colors == null) {
            colors = new ArrayList<>();
            Drawable color0 = context.getResources().getDrawable(R.drawable.shape_item_one);
            Drawable color1 = context.getResources().getDrawable(R.drawable.shape_item_two);
            Drawable color2 = context.getResources().getDrawable(R.drawable.shape_item_three);
            Drawable color3 = context.getResources().getDrawable(R.drawable.shape_item_four);
            Drawable color4 = context.getResources().getDrawable(R.drawable.shape_item_five);
            Drawable color5 = context.getResources().getDrawable(R.drawable.shape_item_six);
            Drawable color6 = context.getResources().getDrawable(R.drawable.shape_item_seven);
            Drawable color7 = context.getResources().getDrawable(R.drawable.shape_item_eight);
            Drawable color8 = context.getResources().getDrawable(R.drawable.shape_item_nine);
            colors.add(color0);
            colors.add(color1);
            colors.add(color2);
            colors.add(color3);
            colors.add(color4);
            colors.add(color5);
            colors.add(color6);
            colors.add(color7);
            colors.add(color8);
        }

    }

    /**
     * 适配器
     */
    private class ItemAdapter extends ArrayAdapter<ChannelInfoBean> {
        private Context context;
        private int index;
        private int pageItemCount;

        /**
         *
         * @param context
         * @param objects 需要添加到parent的ChannelInfoBean的集合
         * @param index
         * @param pageItemCount
         */
        public ItemAdapter(Context context, List<ChannelInfoBean> objects, int index, int pageItemCount) {
            super(context, 0, objects);
            this.context = context;
            this.index = index;
            this.pageItemCount = pageItemCount;
        }

        @Override
        public int getCount() {
            // Counts full pages: 20 items at 8 per page gives 2.
            int size = (totalSize / pageItemCount);
            // The page whose index equals that count shows the remainder, 20 - 16 = 4; earlier
            // pages show 8. With 16 items, page 2 would show 0.
            return (index == size) ? (totalSize - pageItemCount * index) : pageItemCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled tile is reused, and a new ExtendMenuItem is made only when none is passed
            // in.
            if (convertView == null) {
                convertView = new ExtendMenuItem(context);
            }
            ExtendMenuItem menuItem = (ExtendMenuItem) convertView;
            // listNewData starts at the page offset, so position 0 is the page's first item.
            menuItem.setText(getItem(position).getDescribtion());
            menuItem.setBg(getColor(position));
            return convertView;
        }

    }

    class ExtendMenuItem extends LinearLayout {

        private ImageView imageView;
        private TextView textView;
        private LinearLayout ll_item;

        public ExtendMenuItem(Context context, AttributeSet attrs, int defStyle) {
            // defStyle is not passed on.
            this(context, attrs);
        }

        public ExtendMenuItem(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context, attrs);
        }

        public ExtendMenuItem(Context context) {
            super(context);
            init(context, null);
        }

        private void init(Context context, AttributeSet attrs) {
            // Inflated with this as the root, so the layout's views become children of the tile.
            LayoutInflater.from(context).inflate(R.layout.coach_extend_menu_item, this);
            imageView = (ImageView) findViewById(R.id.image);
            textView = (TextView) findViewById(R.id.text);
            ll_item = (LinearLayout) findViewById(R.id.ll_item);
        }

        public void setBg(Drawable drawable) {
             ll_item.setBackgroundDrawable(drawable);
        }

        public void setImage(int resid) {
            imageView.setBackgroundResource(resid);
        }

        public void setText(int resid) {
            textView.setText(resid);
        }

        public void setText(String text) {
            textView.setText(text);
        }

    }
}
