package com.xw.common.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps its own list of page data; subclasses build each page from getData(position).
 */
public abstract class ArrayFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {

    private List<T> dataList;

    public ArrayFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
        dataList = new ArrayList<>();
    }

    /**
     * 添加
     *
     * @param data T的实例
     */
    public void add(T data) {
        dataList.add(data);
        this.notifyDataSetChanged();
    }

    /**
     * 添加
     *
     * @param data T的实例
     */
    public void add(int index, T data) {
        dataList.add(index, data);
        this.notifyDataSetChanged();
    }

    /**
     * 添加所有
     *
     * @param data T的实例数组
     */
    public void addAll(T[] data) {
        // Arrays.asList wraps the array, but addAll copies the elements, so changing the array
        // later does not affect the pages.
        addAll(Arrays.asList(data));
    }

    /**
     * 添加所有
     *
     * @param data T的实例集合
     */
    public void addAll(List<? extends T> data) {
        dataList.addAll(data);
        this.notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        this.notifyDataSetChanged();
    }

    public void remove(int i) {
        dataList.remove(i);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list; changing it directly skips notifyDataSetChanged, so the pager is not
     * told.
     */
    public List<T> getAll() {
        return dataList;
    }

    /**
     * 获取选项数据
     *
     * @param i 选项位置
     * @return T的实例
     */
    public T getData(int i) {
        return dataList.get(i);
    }

    /**
     * The page count always equals the list size, so every change must go through these methods or
     * be followed by a notify call.
     */
    @Override
    public int getCount() {
        return dataList.size();
    }

    public void replace(int i, T data) {
        dataList.set(i, data);
        this.notifyDataSetChanged();
    }

    /**
     * Every page is built again on notifyDataSetChanged, so a replaced, added or removed page shows
     * the data now at its position.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
