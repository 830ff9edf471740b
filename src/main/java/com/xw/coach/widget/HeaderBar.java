/*
 * A reusable header bar that inflates a fixed layout of slots: a left and a right button slot
 * (left1, right1), a title area and a search area in the middle, and two containers (left2,
 * right2) that take views added at runtime. Setters return this so calls can be chained, and most
 * of them also make the slot they touch visible. Runtime-added views are stored in two
 * SparseArrays under keys from per-side counters, so callers can fetch them later. A drop-down
 * menu PopupWindow is built on the first showMenu call and anchored under right1, whose selected
 * state follows the menu being open.
 */
package com.xw.coach.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xw.coach.R;

/**
 * 公共头部视图控件
 * 
 * 组成：两个子联动控件和一个标题左1右1，左2右2为容纳自定义view的容器组
 */
public class HeaderBar extends LinearLayout {

    /**
     * Root returned by inflate with this as parent; all child lookups in initHolder go through it.
     */
    private View baseView;
    private ViewHolder mHolder;

    /**
     * 子LinearLayout的padding值
     */
    private final int CHILD_PADDING = 8;
    /**
     * Read in init before initSearchView and the add methods, which use its density to turn dp
     * values into pixels.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Title size in sp, applied once in initHolder; later changes to this field have no effect.
     */
    private int titleTextSize = 20;
    /**
     * Default sp size used by the one-argument addLeftText.
     */
    private int textSize = 16;

    /**
     * 联动控件左1点击
     */
    private OnClickListener onClickLeft1 = null;
    /**
     * 联动控件右1点击
     */
    private OnClickListener onClickRight1 = null;

    /**
     * 左2容器组的计数
     */
    private int leftIndex = 0;

    /**
     * 右2容器组的计数
     */
    private int rightIndex = 0;

    /**
     * Not read anywhere in this class.
     */
    private static boolean isTranslucentStatus = true;
    /** 放置在左2容器中的控件 */
    private SparseArray<ViewGroup> leftViews;
    /** 放置在右2容器中的控件 */
    private SparseArray<ViewGroup> rightViews;

    /**
     * One LayoutParams instance passed to every addView call on left2 and right2, so all added
     * children are content-wide and fill the bar's height.
     */
    private LayoutParams defLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

    private String[] menuItems;
    private PopupWindow menuWin;
    private ArrayAdapter<String> menuAdapter;
    private AdapterView.OnItemClickListener onClickMenuItemListener;
    private View menuView;

    /**
     * Built in initSearchView and swapped in by the focus listener; the listener depends on both
     * being set before the search input can gain focus.
     */
    private Drawable tranDrawable;
    private Drawable whiteDrawable;

    /**
     * Focused: white rounded background with black text. Unfocused: translucent background with
     * white text, matching the state set up in initSearchView.
     */
    private OnFocusChangeListener searchInputOnFocusListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                setSearchViewBackground(whiteDrawable);
                mHolder.searchView.setInputTextColor(Color.BLACK);
            } else {
                setSearchViewBackground(tranDrawable);
                mHolder.searchView.setInputTextColor(Color.WHITE);
            }
        }
    };

    /**
     * Clears the selected state that showMenu sets on right1, whether the menu closes by item
     * click, dimissMenu or an outside touch.
     */
    private PopupWindow.OnDismissListener onDismissMenuListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            mHolder.right1.setSelected(false);
        }
    };

    /**
     * Internal list listener: it closes the popup first and then forwards the click to the
     * listener from setMenuItems, if any, with the original position and id.
     */
    private AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (menuWin != null && menuWin.isShowing()) {
                menuWin.dismiss();
            }
            if (onClickMenuItemListener != null) {
                onClickMenuItemListener.onItemClick(parent, view, position, id);
            }
        }
    };

    public HeaderBar(Context context) {
        super(context);
        init();
    }

    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors. The order matters: the layout must be inflated before
     * lookups, and displayMetrics must be read before initSearchView builds its density-scaled
     * drawables.
     */
    private void init() {
        baseView = inflate(getContext(), R.layout.coach_common_header_bar, this);

        // When a background is set on this view (for example through XML attributes), the inflated
        // root child is made transparent so that background shows through.
        Drawable background = getBackground();
        if (background != null) {
            getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
        }

        displayMetrics = getContext().getResources().getDisplayMetrics();
        setTopHeight();
        initHolder();
        initSearchView();

        leftViews = new SparseArray<ViewGroup>();
        rightViews = new SparseArray<ViewGroup>();
    }

    /**
     * Caches every slot view once; a missing id in the layout would make the later casts or setter
     * calls fail.
     */
    private void initHolder() {
        mHolder = new ViewHolder();
        mHolder.left1 = (ViewGroup) baseView.findViewById(R.id.header_left_sub1);
        mHolder.left2 = (ViewGroup) baseView.findViewById(R.id.header_left_sub2);
        mHolder.right1 = (ViewGroup) baseView.findViewById(R.id.header_right_sub1);
        mHolder.right2 = (ViewGroup) baseView.findViewById(R.id.header_right_sub2);
        mHolder.tv_title = (TextView) baseView.findViewById(R.id.tv_title);
        mHolder.tv_title.setTextSize(titleTextSize);
        mHolder.tv_right1 = (TextView) baseView.findViewById(R.id.tv_right1);
        mHolder.searchLay = (ViewGroup) baseView.findViewById(R.id.lay_search);
        mHolder.iv_left1 = (ImageView) baseView.findViewById(R.id.iv_left1);
        mHolder.iv_right1 = (ImageView) baseView.findViewById(R.id.iv_right1);
        mHolder.searchView = (ASearchView) baseView.findViewById(R.id.header_search_view_1);
        mHolder.titleLay = (ViewGroup) baseView.findViewById(R.id.lay_title);
    }

    /**
     * Corner radius is 5 dp; at density 3.0 that is (int) 15.0 = 15 px. The search view starts in
     * its unfocused look.
     */
    private void initSearchView() {
        mHolder.searchView.setLineColor(Color.TRANSPARENT);
        mHolder.searchView.setInputTextColor(Color.WHITE);
        mHolder.searchView.setInputHintColor(Color.parseColor("#2dc3e8"));
        mHolder.searchView.setInputHint(R.drawable.common_ic_search_blue, "请输入");
        mHolder.searchView.setInputTextOnFouse(searchInputOnFocusListener);
        whiteDrawable = new RoundRectDrawable((int) (5 * displayMetrics.density), Color.WHITE);
        tranDrawable = new RoundRectDrawable((int) (5 * displayMetrics.density), Color.parseColor("#22000000"));
        setSearchViewBackground(tranDrawable);
    }

    /**
     * 设置标题
     * 
     * @param text
     * @return
     */
    public HeaderBar setTitle(CharSequence text) {
        // Also hides the search area through setTitleVisible.
        mHolder.tv_title.setText(text);
        setTitleVisible(true);
        return this;
    }

    public TextView getTitleTextView() {
        return mHolder.tv_title;
    }

    /**
     * 设置标题容器是否显示
     * 
     * @param b
     * @return
     */
    public HeaderBar setTitleVisible(boolean b) {
        // Showing the title hides the search area, but hiding the title does not show the search
        // area, so both can end up gone.
        mHolder.titleLay.setVisibility(b ? VISIBLE : GONE);
        if (b) {
            mHolder.searchLay.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置搜索容器是否显示
     * 
     * @param b
     * @return
     */
    public HeaderBar setSearchViewVisible(boolean b) {
        // Same rule in reverse: showing search hides the title, while hiding search leaves the
        // title as it was.
        mHolder.searchLay.setVisibility(b ? VISIBLE : GONE);
        if (b) {
            mHolder.titleLay.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置搜索表单背景
     * 
     * @param resId
     * @return
     */
    public HeaderBar setSearchViewBackground(int resId) {
        mHolder.searchView.setBackgroundResource(resId);
        return this;
    }

    /**
     * 获取搜索控件
     * 
     * @return
     */
    public ASearchView getSearchView() {
        return mHolder.searchView;
    }

    /**
     * 设置搜索表单背景
     * 
     * @param d
     * @return
     */
    public HeaderBar setSearchViewBackground(Drawable d) {
        mHolder.searchView.setBackgroundDrawable(d);
        return this;
    }

    /**
     * 设置点击事件
     * 
     * @param listener
     * @return
     */
    public HeaderBar setOnClickLeft1(OnClickListener listener) {
        // The listener goes on the whole left1 container, not only its icon, and the call makes
        // left1 visible.
        onClickLeft1 = listener;
        mHolder.left1.setOnClickListener(onClickLeft1);
        setLeft1Visible(true);
        return this;
    }

    /**
     * 设置id为left1的容器显示与否
     * 
     * @param b
     * @return
     */
    public HeaderBar setLeft1Visible(boolean b) {
        mHolder.left1.setVisibility(b ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置左按钮图标
     * 
     * @param resId
     * @return
     */
    public HeaderBar setLeftDrawable(int resId) {
        mHolder.iv_left1.setImageResource(resId);
        setLeft1Visible(true);
        return this;
    }

    /**
     * 设置联动控件右1的点击事件并显示
     * 
     * @param listener
     * @return
     */
    public HeaderBar setOnClickRight1(OnClickListener listener) {
        // Shows right1 even if it has neither text nor image yet.
        mHolder.right1.setVisibility(VISIBLE);
        onClickRight1 = listener;
        mHolder.right1.setOnClickListener(onClickRight1);
        return this;
    }

    /**
     * 设置联动控件右1的文字
     * 
     * @param text
     * @return
     */
    public HeaderBar setRight1Text(CharSequence text) {
        // Text mode: the icon is hidden, so right1 shows either text or image, whichever setter
        // ran last.
        mHolder.tv_right1.setText(text);
        mHolder.right1.setVisibility(VISIBLE);
        mHolder.iv_right1.setVisibility(GONE);
        mHolder.tv_right1.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 获取联动控件右1的文字
     * 
     * @return
     */
    public String getRight1Text() {
        // Converts the current CharSequence to a String; styled spans are lost.
        return mHolder.tv_right1.getText().toString();
    }

    /**
     * 设置联动控件右1的文字并设置点击事件
     * 
     * @param text
     * @param listener
     * @return
     */
    public HeaderBar setRight1Text(CharSequence text, OnClickListener listener) {
        setRight1Text(text);
        setOnClickRight1(listener);
        return this;
    }

    /**
     * 设置联动控件右1的按钮图标
     * 
     * @param resId
     * @return
     */
    public HeaderBar setRight1Image(int resId) {
        // Image mode: the text view is hidden, the reverse of setRight1Text.
        mHolder.iv_right1.setImageResource(resId);
        mHolder.right1.setVisibility(VISIBLE);
        mHolder.iv_right1.setVisibility(VISIBLE);
        mHolder.tv_right1.setVisibility(GONE);
        return this;
    }

    /**
     * 设置联动控件左1的按钮图标并设置点击事件
     * 
     * @param resId
     * @param listener
     * @return
     */
    public HeaderBar setLeftBackImage(int resId, OnClickListener listener) {
        setLeftDrawable(resId);
        setOnClickLeft1(listener);
        return this;
    }

    /**
     * 设置联动控件右1的按钮图标并设置点击事件
     * 
     * @param resId
     * @param listener
     * @return
     */
    public HeaderBar setRight1Image(int resId, OnClickListener listener) {
        setRight1Image(resId);
        setOnClickRight1(listener);
        return this;
    }

    /**
     * 设置id为right1的容器显示与否
     * 
     * @param b
     * @return
     */
    public HeaderBar setRight1Visible(boolean b) {
        mHolder.right1.setVisibility(b ? VISIBLE : GONE);
        return this;
    }

    /**
     * 隐藏透明头部
     */
    private void setTopHeight() {
        // Called from init, so top_view is always hidden right after construction.
        setTopGone();
    }

    /**
     * 隐藏头部视图控件
     */
    public void setTopGone() {
        baseView.findViewById(R.id.top_view).setVisibility(View.GONE);
    }

    /**
     * 添加文字视图进left2
     * 
     * @param text
     */
    public void addLeftText(CharSequence text) {
        addLeftText(text, textSize);
    }

    /**
     * 添加文字视图进left2
     * 
     * @param text
     * @param textSize
     */
    public void addLeftText(CharSequence text, int textSize) {
        addLeftText(text, textSize, null);
    }

    /**
     * 添加文字视图进left2
     * 
     * @param text
     * @param textSize
     * @param listener
     */
    public void addLeftText(CharSequence text, int textSize, OnClickListener listener) {
        // Text children get no padding and a white color; a clickable wrapper also gets the shared
        // selector background for press feedback.
        LinearLayout child = new LinearLayout(getContext());
        child.setGravity(Gravity.CENTER_VERTICAL);

        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setText(text);
        tv.setTextSize(textSize);

        if (listener != null) {
            child.setOnClickListener(listener);
            child.setBackgroundResource(R.drawable.common_selector_default);
        }

        child.addView(tv);
        // The counter is incremented before use, so keys start at 1: the first left view is key 1
        // and getLeftView(0) returns null. Text and image additions share this counter, and keys
        // are never reused.
        leftIndex++;
        leftViews.put(leftIndex, child);
        // Appended at the end, so left2 shows views in the order they were added.
        mHolder.left2.addView(child, defLP);
        mHolder.left2.setVisibility(VISIBLE);
    }

    /**
     * 添加文字视图进right2
     * 
     * @param text
     * @param textSize
     * @param listener
     */
    public void addRightText(CharSequence text, int textSize, OnClickListener listener) {
        LinearLayout child = new LinearLayout(getContext());
        child.setGravity(Gravity.CENTER_VERTICAL);

        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(textSize);

        if (listener != null) {
            child.setOnClickListener(listener);
            child.setBackgroundResource(R.drawable.common_selector_default);
        }

        child.addView(tv);

        // Right keys follow the same 1-based scheme as the left side, with their own counter.
        rightIndex++;
        rightViews.put(rightIndex, child);
        // Inserted at index 0, so each new view lands left of the earlier ones and the first view
        // added stays at the outer right edge. For example, image then text gives keys 1 and 2,
        // with the text drawn first.
        mHolder.right2.addView(child, 0, defLP);
        mHolder.right2.setVisibility(VISIBLE);
    }

    /**
     * 添加图片视图进left2
     * 
     * @param resId
     * @param listener
     */
    public void addLeftImage(int resId, OnClickListener listener) {
        LinearLayout child = new LinearLayout(getContext());
        child.setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp of side padding: at density 2.0 each side gets (int) 16.0 = 16 px.
        child.setPadding((int) (CHILD_PADDING * displayMetrics.density), 0, (int) (CHILD_PADDING * displayMetrics.density), 0);

        ImageView iv = new ImageView(getContext());
        iv.setImageResource(resId);

        if (listener != null) {
            child.setOnClickListener(listener);
            child.setBackgroundResource(R.drawable.common_selector_default);
        }

        child.addView(iv);
        leftIndex++;
        leftViews.put(leftIndex, child);
        mHolder.left2.addView(child, defLP);
        mHolder.left2.setVisibility(VISIBLE);
    }

    /**
     * 添加图片视图进right2
     * 
     * @param resId
     * @param listener
     */
    public void addRightImage(int resId, OnClickListener listener) {
        LinearLayout child = new LinearLayout(getContext());
        child.setGravity(Gravity.CENTER_VERTICAL);
        child.setPadding((int) (CHILD_PADDING * displayMetrics.density), 0, (int) (CHILD_PADDING * displayMetrics.density), 0);

        ImageView iv = new ImageView(getContext());
        iv.setImageResource(resId);

        if (listener != null) {
            child.setOnClickListener(listener);
            child.setBackgroundResource(R.drawable.common_selector_default);
        }

        child.addView(iv);

        rightIndex++;
        rightViews.put(rightIndex, child);
        mHolder.right2.addView(child, 0, defLP);
        mHolder.right2.setVisibility(View.VISIBLE);
    }

    /**
     * 获取left2容器组中的子控件
     * 
     * @param index
     * 
     * @return
     */
    public ViewGroup getLeftView(int index) {
        // Returns the wrapper LinearLayout stored under the key, or null if no view was added with
        // it.
        return leftViews.get(index) != null ? leftViews.get(index) : null;
    }

    /**
     * 获取right2容器组中的view
     * 
     * @param index
     * 
     * @return
     */
    public View getRightView(int index) {
        // Unlike getLeftView, this returns the inner TextView or ImageView, which is the wrapper's
        // only child at index 0.
        return rightViews.get(index) != null ? rightViews.get(index).getChildAt(0) : null;
    }

    /**
     * 获取left2中的指定控件
     * 
     * @param index
     * @return
     */
    public ViewGroup getLeftViewChild(int index) {
        return leftViews.get(index) != null ? leftViews.get(index) : null;
    }

    /**
     * 设置键盘提交事件
     * 
     * @param actionListener
     */
    public void setInputSubmitAction(ASearchView.OnActionListener actionListener) {
        // Passed straight to the search view; this bar keeps no reference to the listener.
        mHolder.searchView.setOnActionListener(actionListener);

    }

    /**
     * 触发提交
     */
    public void performInputSubmit() {
        mHolder.searchView.performSubmit();
    }

    /**
     * 获取right2中的指定控件
     * 
     * @param index
     * @return
     */
    public View getRightViewChild(int index) {
        return rightViews.get(index) != null ? rightViews.get(index).getChildAt(0) : null;
    }

    /**
     * 设置menu点击项目列表
     * 
     * @param menuItems
     */
    public void setMenuItems(String[] menuItems, AdapterView.OnItemClickListener menuItemClickListener) {
        // Only stored here; the popup reads the array on the next showMenu, so a change does not
        // refresh a menu that is already open.
        this.menuItems = menuItems;
        this.onClickMenuItemListener = menuItemClickListener;
    }

    /**
     * 弹出菜单
     */
    public void showMenu() {
        // With no items set, nothing is built or shown.
        if (menuItems == null) {
            return;
        }
        // First call builds the window; later calls return early if it is already open, so the
        // adapter is never refilled while visible.
        if (menuWin == null) {
            initMenuWindow();
        } else {
            if (menuWin.isShowing()) {
                return;
            }
        }
        // Refilled on every show from the current array, so items from an earlier setMenuItems
        // call never linger.
        menuAdapter.clear();
        menuAdapter.addAll(menuItems);
        menuAdapter.notifyDataSetChanged();
        // Anchored under right1, which is marked selected until onDismissMenuListener clears it.
        menuWin.showAsDropDown(mHolder.right1);
        mHolder.right1.setSelected(true);

    }

    /**
     * 隐藏菜单
     */
    public void dimissMenu() {
        // Safe to call before any menu exists.
        if (menuWin != null && menuWin.isShowing()) {
            menuWin.dismiss();
        }
    }

    /**
     * 初始化菜单
     */
    private void initMenuWindow() {
        // Reuses a view created by an earlier getMenuView call so callers holding that reference
        // see the same list.
        if (menuView == null) {
            menuView = inflate(getContext(), R.layout.coach_common_lay_header_menu, null);
        }
        ListView lv_items = (ListView) menuView.findViewById(R.id.lv_items);

        // A new adapter is made here but only runs once, since showMenu calls this only while
        // menuWin is null.
        menuAdapter = new MenuItemAdapter(getContext());
        lv_items.setAdapter(menuAdapter);
        lv_items.setOnItemClickListener(menuItemClickListener);
        menuWin = new PopupWindow(menuView);
        menuWin.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable, with a background drawable set, lets a touch outside
        // the popup or the back key close it, which then fires onDismissMenuListener.
        menuWin.setOutsideTouchable(true);

        menuWin.setFocusable(true);
        setFocusableInTouchMode(true);
        menuWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_selector_default));
        menuWin.setOnDismissListener(onDismissMenuListener);
    }

    /**
     * 获取menu控件（若第一次调用先初始化）
     * 
     * @return
     */
    public View getMenuView() {
        // Can inflate the menu layout before any popup exists; initMenuWindow will then wrap this
        // same view.
        if (menuView == null) {
            menuView = inflate(getContext(), R.layout.coach_common_lay_header_menu, null);
        }
        return menuView;
    }

    /**
     * 获取菜单窗口
     * 
     * @return
     */
    public PopupWindow getMenuWindow() {
        // Null until showMenu has run once with items set.
        return menuWin;
    }

    /**
     * 菜单是否显示
     * 
     * @return
     */
    public boolean isMenuShowing() {
        // False before the window is first built.
        return menuWin != null ? menuWin.isShowing() : false;
    }

    /**
     * 保持子控件的引用，提高性能
     * 
     */
    public static class ViewHolder {
        /**
         * Filled by initHolder; getViewHolder exposes these public fields so callers can change
         * any slot directly.
         */
        public ViewGroup left1;
        public ViewGroup left2;
        public ViewGroup right1;
        public ViewGroup right2;
        public ViewGroup searchLay;
        public ViewGroup titleLay;
        public TextView tv_title;
        public TextView tv_right1;
        public ASearchView searchView;
        public ImageView iv_left1;
        public ImageView iv_right1;
    }

    /**
     * Forwards clicks to the wrapped listener and does nothing if it is null.
     */
    protected static class MyOnClickListener implements OnClickListener {

        private OnClickListener realListener;

        public MyOnClickListener(OnClickListener listener) {
            this.realListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (realListener != null) {
                realListener.onClick(v);
            }

        }

    }

    public ViewHolder getViewHolder() {
        return mHolder;
    }

    /**
     * Passing 0 as the layout resource works because getView is overridden and builds its own row
     * view, never inflating.
     */
    public static class MenuItemAdapter extends ArrayAdapter<String> {

        public MenuItemAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = null;
            // New rows get a fixed style once; recycled rows only get new text. Width stays
            // between 6 and 8 ems.
            if (convertView == null) {
                tv = new TextView(getContext());
                tv.setMinEms(6);
                tv.setMaxEms(8);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                // 10 dp: at density 2.0 the padding is 20 px, at 1.5 it is 15 px.
                float density = getContext().getResources().getDisplayMetrics().density;
                tv.setPadding((int) (10 * density), (int) (10 * density), (int) (10 * density), (int) (10 * density));
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(14);
                convertView = tv;
            } else {
                tv = (TextView) convertView;
            }
            String item = getItem(position);
            // Concatenation turns the item into a String, so a null entry shows as the text
            // "null".
            tv.setText("" + item);
            return convertView;
        }
    }
}
