/*
 * Fills a grouped city list from CityModel items, one row per city, and reuses rows through a
 * ViewHolder kept in the view's tag. A row shows a header letter when it is the first item whose
 * name starts with that character, and its divider is hidden when the next item starts with
 * another character, so the list must be ordered by first letter. Taps on a city name go to the
 * CityClickListener given to setClickListener.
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
import com.welvaza.weatherg.model.CityModel;

public class CityAdapter extends BaseListAdapter<CityModel> {

    CityClickListener clickListener;

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_city, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //根据position获取首字母作为目录catalog
        int locationLetter = firstLetter(position);

        //如果当前位置等于该分类首字母的Char位置，说明为第一次出现，显示catalog
        if(position == findSectionPosition(locationLetter)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.viewTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(data.get(position).Name.substring(0, 1));
        } else {
            holder.tvTag.setVisibility(View.GONE);
            //下一项首字母不同时隐藏分隔线
            int nextPosition = position+1;
            if(nextPosition < data.size() && !data.get(position).Name.substring(0, 1).equals(
                    data.get(nextPosition).Name.substring(0, 1))) {
                holder.viewTag.setVisibility(View.GONE);
            } else {
                holder.viewTag.setVisibility(View.VISIBLE);
            }
        }
        holder.tvCity.setText(data.get(position).Name);
        holder.tvCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // setClickListener must have been called before a city is tapped, because the
                // listener is called here with no check.
                clickListener.onCityClick(position);
            }
        });
        return view;
    }

    public int firstLetter(int position) {
        return data.get(position).Name.charAt(0);
    }

    /**
     * Returns the first index whose name's upper-cased first character equals letter, or -1 when
     * none does. The scan starts again from index 0 on every call.
     */
    public int findSectionPosition(int letter) {
        for(int i=0; i<data.size(); i++) {
            if(data.get(i).Name.substring(0, 1).toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    public void setClickListener(CityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static class ViewHolder {
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.tvCity)
        TextView tvCity;
        @BindView(R.id.viewTag)
        View viewTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface CityClickListener {
        void onCityClick(int position);
    }
}
