/*
 * Builds a full-screen popup where the user picks query fields from one or more lists shown in a
 * RecyclerView. A Builder collects the lists, optional titles, button texts, listeners, layout
 * manager and view type. build() inflates the layout, then chooses a single-list adapter or a
 * multi-list adapter from the number of lists and wires the selection callbacks. The window keeps
 * its Builder, so reset() reaches whichever adapter build() last stored there. In multi-list mode,
 * each pick is collected in an OnMultiSelectedListener, and the confirm button later hands over
 * all collected picks at once.
 */
package com.zalvino.ui.vehicle.details.ui.query;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.xw.lib.custom.view.DividerItemDecoration;
import com.zalvino.ui.vehicle.details.R;
import com.xw.common.adapter.SelectableAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleQueryPopupWindow extends PopupWindow {

    /**
     * 主要用于垂直列表展示，由title和list组成
     */
    public static final int VIEW_TYPE_LINEAR_VERTICAL = 0;
    /**
     * 主要用于grid展示
     */
    public static final int VIEW_TYPE_GRID = 1;
    /**
     * 主要用于title和list在同一行的展示
     */
    public static final int VIEW_TYPE_LINEAR_HORIZONTAL = 2;

    /**
     * Shared with build(): reset() reads the adapter that build() stored here, so resetting a
     * window before build() has set an adapter does nothing.
     */
    private Builder builder;

    public VehicleQueryPopupWindow(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    /**
     * A null adapter fails the instanceof check, so this is a no-op then; the window stays open.
     */
    public void reset() {
        RecyclerView.Adapter adapter = builder.getAdapter();
        if (adapter instanceof Resetable) {
            ((Resetable) adapter).reset();
        }
    }

    /**
     * In the single-list path this fires once per pick, after the window has already been
     * dismissed.
     */
    public interface OnSingleSelectedListener {
        void onSelected(VehicleQueryField field);
    }

    /**
     * 重置接口
     */
    public interface Resetable {
        /**
         * 重置
         */
        void reset();
    }

    /**
     * Accumulates picks keyed by title() and reports them together when the confirm button calls
     * performOnMultiSelected().
     */
    public static abstract class OnMultiSelectedListener implements OnSingleSelectedListener {

        Map<String, VehicleQueryField> map = new HashMap<>();

        @Override
        public void onSelected(VehicleQueryField field) {
            // A later pick whose title() equals an earlier one replaces it: picking two fields
            // that both report title "A" leaves one entry.
            map.put(field.title(), field);
        }

        /**
         * 处理多选结果
         * @param fields
         */
        public abstract void onMultiSelected(List<VehicleQueryField> fields);

        /**
         * Order follows HashMap iteration, not the order of picks; with nothing picked,
         * onMultiSelected still runs with an empty list.
         */
        void performOnMultiSelected() {
            List<VehicleQueryField> fields = new ArrayList<>();
            for (String key : map.keySet()) {
                VehicleQueryField field = map.get(key);
                fields.add(field);
            }
            onMultiSelected(fields);
        }

    }

    public static class Builder {

        private Context context;

        private CharSequence confirmText;

        private CharSequence resetText;

        private View.OnClickListener onClickResetListener;

        private View.OnClickListener onClickConfirmListener;

        /**
         * Kept index-aligned with datas only when filled through addList; setTitles and setDatas
         * replace each list wholesale, so they can leave the two out of step.
         */
        private List<String> titles;

        private List<List<? extends VehicleQueryField>> datas;

        private OnMultiSelectedListener onMultiSelectedListener;

        private OnSingleSelectedListener onSingleSelectedListener;

        private RecyclerView.LayoutManager layoutManager;

        /**
         * Used only by the multi-list path, where it is passed to MultiQueryFieldAdapter
         * unchanged; -1 means no type was chosen here.
         */
        private int viewType = -1;

        /**
         * Overwritten by every build(), so all windows made from this Builder reset the adapter of
         * the most recent build.
         */
        private RecyclerView.Adapter adapter;

        public Builder(Context context) {
            this.context = context;
        }

        RecyclerView.Adapter getAdapter() {
            return adapter;
        }

        void setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Setting a non-null text is what makes the bottom bar and this button appear; a listener
         * with a null text is never attached.
         */
        public Builder setConfirmButton(CharSequence text, View.OnClickListener onClickListener) {
            setConfirmText(text);
            setOnClickConfirmListener(onClickListener);
            return this;
        }

        public Builder setResetButton(CharSequence text, View.OnClickListener onClickListener) {
            setResetText(text);
            setOnClickResetListener(onClickListener);
            return this;
        }

        public CharSequence getConfirmText() {
            return confirmText;
        }

        public Builder setConfirmText(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public CharSequence getResetText() {
            return resetText;
        }

        public Builder setResetText(CharSequence resetText) {
            this.resetText = resetText;
            return this;
        }

        public View.OnClickListener getOnClickResetListener() {
            return onClickResetListener;
        }

        public Builder setOnClickResetListener(View.OnClickListener onClickResetListener) {
            this.onClickResetListener = onClickResetListener;
            return this;
        }

        public View.OnClickListener getOnClickConfirmListener() {
            return onClickConfirmListener;
        }

        public Builder setOnClickConfirmListener(View.OnClickListener onClickConfirmListener) {
            this.onClickConfirmListener = onClickConfirmListener;
            return this;
        }

        public Builder setTitles(List<String> titles) {
            this.titles = titles;
            return this;
        }

        public Builder addTitle(String title) {
            if (titles == null) {
                titles = new ArrayList<>();
            }
            titles.add(title);
            return this;
        }

        public List<List<? extends VehicleQueryField>> getDatas() {
            return datas;
        }

        public Builder setDatas(List<List<? extends VehicleQueryField>> datas) {
            this.datas = datas;
            return this;
        }

        /**
         * Adds an empty title so titles stays one-to-one with datas.
         */
        public Builder addList(List<? extends VehicleQueryField> data) {
            addList("", data);
            return this;
        }

        /**
         * Appends the list, then its title, so titles[i] labels datas[i] as long as titles was not
         * set separately.
         */
        public Builder addList(String title, List<? extends VehicleQueryField> data) {
            if (datas == null) {
                datas = new ArrayList<>();
            }
            datas.add(data);
            addTitle(title);
            return this;
        }

        /**
         * Arrays.asList gives a fixed-size list backed by the array, so later writes to the
         * array's elements show through; a null array throws.
         */
        public Builder addList(VehicleQueryField[] data) {
            if (datas == null) {
                datas = new ArrayList<>();
            }
            addList(Arrays.asList(data));
            return this;
        }

        public OnMultiSelectedListener getOnMultiSelectedListener() {
            return onMultiSelectedListener;
        }

        public Builder setOnMultiSelectedListener(OnMultiSelectedListener onMultiSelectedListener) {
            this.onMultiSelectedListener = onMultiSelectedListener;
            return this;
        }

        public OnSingleSelectedListener getOnSingleSelectedListener() {
            return onSingleSelectedListener;
        }

        public Builder setOnSingleSelectedListener(OnSingleSelectedListener onSingleSelectedListener) {
            this.onSingleSelectedListener = onSingleSelectedListener;
            return this;
        }

        /**
         * Returns null when no list was added, so callers must check before showing the window.
         */
        public VehicleQueryPopupWindow build() {
            if (datas == null) {
                return null;
            }
            final VehicleQueryPopupWindow window = new VehicleQueryPopupWindow(context, this);
            final View contentView = View.inflate(context, R.layout.vehicle_popupwindow_query, null);
            window.setContentView(contentView);
            window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFocusable(true);
            // A non-null background together with outside-touchable lets taps outside the popup
            // dismiss it.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setOutsideTouchable(true);
            // Taps that reach the root view, rather than being consumed by a child, close the
            // popup.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            RecyclerView recycler = (RecyclerView) contentView.findViewById(R.id.recycler);
            // Exactly one list takes the single-select path and honours the custom layout manager;
            // zero lists or two or more take the multi-select path, which always uses a vertical
            // linear layout and ignores setLayoutManager.
            if (datas.size() == 1) {
                // The default is stored back into the field, so later builds reuse this same
                // instance.
                if (layoutManager == null) {
                    layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                }
                recycler.setLayoutManager(layoutManager);
                // A grid gets the grid item type and dividers in both directions; any other
                // manager gets vertical rows with one inset divider.
                final boolean isGridLay = (layoutManager instanceof GridLayoutManager);
                final SingleQueryFieldAdapter adapter = new SingleQueryFieldAdapter(datas.get(0), (isGridLay) ? VehicleQueryPopupWindow.VIEW_TYPE_GRID : VehicleQueryPopupWindow.VIEW_TYPE_LINEAR_VERTICAL);
                recycler.setAdapter(adapter);
                setAdapter(adapter);
                if (isGridLay) {
                    recycler.addItemDecoration(new DividerItemDecoration(context, RecyclerView.VERTICAL, 0, 10));
                    recycler.addItemDecoration(new DividerItemDecoration(context, RecyclerView.HORIZONTAL, 0, 10));
                } else {
                    DividerItemDecoration itemDecoration = new DividerItemDecoration(context, RecyclerView.VERTICAL);
                    itemDecoration.setPaddingStart(10);
                    recycler.addItemDecoration(itemDecoration);
                }
                // Only selections act: the window closes before the single-select callback runs,
                // and deselecting does nothing.
                adapter.setOnItemSelectChangeListener(new SelectableAdapter.OnItemSelectChangeListener() {
                    @Override
                    public void onSelectChange(View view, SelectableAdapter selectableAdapter, int position, boolean isSelected) {
                        if (isSelected) { // 如果选中，退出
                            window.dismiss();
                            VehicleQueryField field = adapter.getItem(position);
                            if (onSingleSelectedListener != null) {
                                onSingleSelectedListener.onSelected(field);
                            }
                        }
                    }
                });
            } else {
                // The multi-list adapter itself lays out each titled group, using viewType, so the
                // outer list is always vertical.
                recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                final MultiQueryFieldAdapter adapter = new MultiQueryFieldAdapter();
                adapter.setViewType(viewType);
                adapter.addAll(datas);
                adapter.setTitles(titles);
                // Deselection is never reported, so unchecking an item leaves it in the
                // multi-select listener's map.
                adapter.setOnChildItemSelectChangeListener(new SelectableAdapter.OnItemSelectChangeListener() {
                    @Override
                    public void onSelectChange(View view, SelectableAdapter adapter, int position, boolean isSelected) {
                        if (isSelected) { // 选中，回调
                            if (onMultiSelectedListener != null) {
                                // This adapter is the callback parameter (the child list that
                                // changed), which shadows the outer MultiQueryFieldAdapter; items
                                // that are not VehicleQueryField are skipped.
                                Object object = adapter.getItem(position);
                                if (object instanceof VehicleQueryField) {
                                    onMultiSelectedListener.onSelected((VehicleQueryField) object);
                                }
                            }
                        }
                    }
                });
                recycler.setAdapter(adapter);
                setAdapter(adapter);
                DividerItemDecoration itemDecoration = new DividerItemDecoration(context, RecyclerView.VERTICAL);
                // Colour 0 is fully transparent, so this decoration only adds spacing between
                // groups.
                itemDecoration.setItemColor(0).setItemSize(10);
                recycler.addItemDecoration(itemDecoration);
            }
            // The bar shows if either text is set, but each button is configured only when its own
            // text is non-null.
            if (confirmText != null || resetText != null) {
                contentView.findViewById(R.id.lay_bottom).setVisibility(View.VISIBLE);
                if (confirmText != null) {
                    Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
                    btn_confirm.setText(confirmText);
                    btn_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup closes first, then the confirm listener runs, then
                            // collected picks are flushed; in the single-list path nothing here
                            // fills that map, so only what it already held is delivered.
                            window.dismiss();
                            if (onClickConfirmListener != null) {
                                onClickConfirmListener.onClick(v);
                            }
                            if (onMultiSelectedListener != null) {
                                onMultiSelectedListener.performOnMultiSelected();
                            }
                        }
                    });
                }
                if (resetText != null) {
                    Button btn_reset = (Button) contentView.findViewById(R.id.btn_reset);
                    btn_reset.setText(resetText);
                    btn_reset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the adapter's selection through Resetable without closing the
                            // popup, then notifies the caller.
                            window.reset();
                            if (onClickResetListener != null) {
                                onClickResetListener.onClick(v);
                            }
                        }
                    });
                }
            } else {
                // Neither text was set, so the bottom bar is hidden entirely.
                contentView.findViewById(R.id.lay_bottom).setVisibility(View.GONE);
            }
            return window;
        }

        /**
         * build() checks this with instanceof GridLayoutManager to choose the item view type and
         * divider layout.
         */
        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * Read only when more than one list (or none) was added; see the multi-list branch of
         * build().
         */
        public Builder setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }
    }

}
