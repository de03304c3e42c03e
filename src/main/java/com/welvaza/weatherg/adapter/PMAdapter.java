/*
 * Lists the current day's weather details as title and value rows, one WeatherBean.TodayBean per
 * row, and reuses each row's ViewHolder through the view tag.
 */
package com.welvaza.weatherg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvaza.weatherg.R;
import com.welvaza.weatherg.common.base.BaseListAdapter;
import com.welvaza.weatherg.model.WeatherBean;

/**
 * 当天天气详情适配器
 */
public class PMAdapter extends BaseListAdapter<WeatherBean.TodayBean> {

    public PMAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // A null data list counts as empty, so the list shows no rows instead of throwing.
        return (data == null) ? 0 : data.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflating with a null parent means layout_ attributes on the row's root view are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_pm, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        WeatherBean.TodayBean detail = getData().get(position);
        holder.tvTitle.setText(detail.getTitle());
        holder.tvInfo.setText(detail.getValue());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvInfo)
        TextView tvInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
