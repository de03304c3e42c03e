/*
 * Lets the user add a city, either by tapping a hot-city tag in the flow layout or by typing in
 * the search box and tapping a result in the list. Both kinds of tap pass the same checks: a city
 * already in DataStore's hotCities is refused, and so is a tap within 2 seconds of the previous
 * one. Otherwise the presenter is asked for that city's weather. When onWeatherLoaded gets a
 * non-empty list, its first entry is stored in DataStore, preferences and CityStorage. Then
 * MainActivity is started and this screen closes. Every presenter call gets a language code taken
 * from the device locale.
 */
package com.welvaza.weatherg.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvaza.weatherg.DataStore;
import com.welvaza.weatherg.R;
import com.welvaza.weatherg.contract.CityView;
import com.welvaza.weatherg.adapter.SearchCityAdapter;
import com.welvaza.weatherg.common.base.MVPBaseActivity;
import com.welvaza.weatherg.common.util.CityStorage;
import com.welvaza.weatherg.common.util.PrefUtil;
import com.welvaza.weatherg.presenter.CityPresenter;
import com.welvaza.weatherg.model.HotCityBean;
import com.welvaza.weatherg.model.WeatherBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 城市列表界面，可用于新增城市，可以通过已有后台城市列表中搜索指定城市
 */
public class SearchCityActivity extends MVPBaseActivity<CityPresenter> implements CityView {
    @BindView(R.id.editCity)
    EditText editCity;
    @BindView(R.id.listCity)
    ListView listCity;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.tvHot)
    TextView tvHot;

    /**
     * The list last shown as tags; the tag listener indexes it by tag position, so its order must
     * match the strings given to the tag adapter.
     */
    private List<HotCityBean> hotCities;
    /**
     * 搜索结果显示adapter
     */
    SearchCityAdapter adapter;
    /**
     * Shared by both click listeners, so the 2 second gap counts across tag taps and result taps
     * alike; 0 means nothing has been clicked yet.
     */
    private long lastClickTime = 0;   //最后一次点击的时间

    /**
     * Opens this screen from any Context without extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SearchCityActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_city);
        // Binding must come before initViews, which uses listCity, and before setListeners, which
        // uses all four bound views.
        ButterKnife.bind(this);

        // initViews creates the presenter, so it has to run before loadHotCities calls it.
        initViews();
        loadHotCities();

        setListeners();
    }

    /**
     * 加载热门城市
     */
    public void loadHotCities() {
        presenter.loadHotCities(getLanguageCode());
    }

    public void initViews() {
        // Every presenter call in this class depends on this assignment, including those made by
        // the listeners.
        presenter = new CityPresenter(context, this);

        //城市列表显示列表初始化
        adapter = new SearchCityAdapter(context);
        listCity.setAdapter(adapter);
    }

    @Override
    public void onWeatherLoaded(List<WeatherBean> weatherList) {
        // Only the first WeatherBean is used; an empty list just shows the no_info toast and
        // stores nothing.
        if (weatherList.size() > 0) {
            HotCityBean bean = new HotCityBean();
            bean.address = weatherList.get(0).getCity();
            bean.code = weatherList.get(0).getCode();
            // The duplicate test is repeated on the city name and code carried by the weather
            // result before anything is stored.
            if (isCityAdded(bean)) {
                showToast(getString(R.string.city_already));
            } else {
                DataStore.getInstance().addWeather(weatherList.get(0));
                // The bean is appended to DataStore's own list; the reassignment puts the same
                // list back.
                List<HotCityBean> cities = DataStore.getInstance().hotCities;
                cities.add(bean);
                DataStore.getInstance().hotCities = cities;

                //城市添加成功后更新preferences中的城市列表并保存当前城市天气
                PrefUtil.putString("cityKey", DataStore.toJson(DataStore.getInstance().hotCities));
                // Both stores are written before MainActivity starts, so the added city is saved
                // even though this screen then finishes.
                CityStorage.saveCities(DataStore.getInstance().getWeathers());

                MainActivity.addCityPending = true;
                MainActivity.start(this.context);
                finish();
            }
        } else {
            showToast(getString(R.string.no_info));
        }
    }

    /**
     * 显示热门城市
     */
    @Override
    public void showHotCities(final List<HotCityBean> hotCities) {
        this.hotCities = hotCities;
        // The array has one slot per hot city; with an empty list no tag adapter is set at all.
        String[] strs = new String[hotCities.size()];
        if (hotCities.size() > 0) {
            for (int i = 0; i < hotCities.size(); i++) {
                strs[i] = hotCities.get(i).address;
            }
            flowLayout.setAdapter(new TagAdapter<String>(strs) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflating against flowLayout with attachToRoot false gives the tag the
                    // parent's layout params and leaves adding it to the TagFlowLayout.
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_taglayout_tv,
                            flowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        }
    }

    @Override
    public void showSearchResults(List<HotCityBean> cities) {
        adapter.setCities(cities);
    }

    /**
     * A failed load is ignored: no message is shown and the screen stays as it is.
     */
    @Override
    public void onLoadFailed() {}

    /**
     * 设置点击事件
     */
    private void setListeners() {
        //点击热门城市
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (!isCityAdded(hotCities.get(position))) {
                    //根据点击时间来判断是否是重复点击
                    long clickTime = System.currentTimeMillis();
                    // Example: the last click was at 10,000 ms and this one is at 11,500 ms, a gap
                    // of 1,500, which is not over 2,000, so only the click_fast toast is shown.
                    if (lastClickTime == 0 || clickTime - lastClickTime > 2000) {
                        presenter.loadWeatherList(new String[]{hotCities.get(position).code},
                                new String[]{hotCities.get(position).address},
                                getLanguageCode());
                    } else {
                        showToast(getString(R.string.click_fast));
                    }
                    // Updated even when the tap was refused, so steady rapid tapping keeps every
                    // tap blocked until a 2 second pause.
                    lastClickTime = clickTime;
                } else {
                    showToast(getString(R.string.city_already));
                }
                // Returning true marks the tag click as handled.
                return true;
            }
        });

        //点击搜索出的城市
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current search results, the same list the
                // code and address are read from below.
                if (!isCityAdded(adapter.getCities().get(position))) {
                    long clickTime = System.currentTimeMillis();
                    if (lastClickTime == 0 || clickTime - lastClickTime > 2000) {
                        presenter.loadWeatherList(new String[]{adapter.getCities().get(position).code},
                                new String[]{adapter.getCities().get(position).address},
                                getLanguageCode());
                    } else {
                        showToast(getString(R.string.click_fast));
                    }
                    lastClickTime = clickTime;
                } else {
                    showToast(getString(R.string.city_already));
                }

            }
        });

        //输入城市搜索
        editCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Whitespace-only text counts as empty and brings back the hot cities; otherwise
                // each edit starts a search with the untrimmed text.
                if (text.trim().length() > 0) {
                    flowLayout.setVisibility(View.GONE);
                    tvHot.setVisibility(View.GONE);
                    listCity.setVisibility(View.VISIBLE);
                    presenter.searchCities(text, getLanguageCode());
                } else {
                    flowLayout.setVisibility(View.VISIBLE);
                    tvHot.setVisibility(View.VISIBLE);
                    listCity.setVisibility(View.GONE);
                }
            }
        });
    }

    public String getLanguageCode() {
        String language = getResources().getConfiguration().locale.getLanguage();
        // Any locale language containing "zh" maps to "zh-cn"; every other language, such as "en"
        // or "fr", falls back to "en-gb".
        String languageCode = language.contains("zh") ? "zh-cn" : "en-gb";
        return languageCode;
    }

    /**
     * A linear scan that matches on code or on address, so a city whose name equals one already
     * added is refused even when its code differs.
     */
    public boolean isCityAdded(HotCityBean hotCityBean) {
        //判断是否是已经添加过的城市，若是则不可以添加。
        List<HotCityBean> cities = DataStore.getInstance().hotCities;
        for (int i = 0; i < cities.size(); i++) {
            if (hotCityBean.code.equals(cities.get(i).code) ||
                    hotCityBean.address.equals(cities.get(i).address)) {
                return true;
            }
        }
        return false;
    }
}
