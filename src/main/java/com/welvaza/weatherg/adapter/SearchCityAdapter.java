/*
 * List adapter for city search results: BaseListAdapter holds the HotCityBean list, and each row
 * is one TextView showing that city's address.
 */
package com.welvaza.weatherg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvaza.weatherg.R;
import com.welvaza.weatherg.common.base.BaseListAdapter;
import com.welvaza.weatherg.model.HotCityBean;

/**
 * 搜索结果适配器，每行显示城市的地址
 */
public class SearchCityAdapter extends BaseListAdapter<HotCityBean> {

    public SearchCityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row only is inflated when the list offers none to reuse; the cast below needs the
        // layout's root to be a TextView.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_taglayout_tv, parent, false);
        }
        ((TextView) view).setText(data.get(position).address);
        return view;
    }
}
