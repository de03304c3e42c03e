/*
 * Shows the saved cities' weather in a vertical RecyclerView. The user can reorder cities with a
 * long-press drag, delete one with a swipe, pick one to show, or open SearchCityActivity. A delete
 * or move updates the in-memory lists, writes the city list to preferences under "cityKey" and the
 * weather list to CityStorage, and posts a ViewState on the default EventBus. A change that
 * touches position 0 also starts UpdateWidgetService. A selection posts its ViewState and closes
 * the screen.
 */
package com.welvaza.weatherg.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvaza.weatherg.DataStore;
import com.welvaza.weatherg.R;
import com.welvaza.weatherg.data.ViewState;
import com.welvaza.weatherg.adapter.WeatherListAdapter;
import com.welvaza.weatherg.common.base.MVPBaseActivity;
import com.welvaza.weatherg.common.recycler.BaseRecyclerAdapter;
import com.welvaza.weatherg.common.recycler.DividerItemDecoration;
import com.welvaza.weatherg.common.recycler.DragSwipeHelper;
import com.welvaza.weatherg.common.recycler.ItemTouchCallback;
import com.welvaza.weatherg.common.util.CityStorage;
import com.welvaza.weatherg.common.util.PrefUtil;
import com.welvaza.weatherg.model.HotCityBean;
import com.welvaza.weatherg.model.WeatherBean;
import com.welvaza.weatherg.service.UpdateWidgetService;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 天气列表界面，可以查看已查看的天气列表，也可对城市进行排序和删除
 */
public class WeatherListActivity extends MVPBaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 天气列表adapter
     */
    WeatherListAdapter adapter;
    /**
     * 天气数据列表
     */
    List<WeatherBean> weatherList;
    /**
     * 热门城市列表
     */
    List<HotCityBean> hotCities;
    /**
     * 拖拽删除监听
     */
    private ItemTouchCallback.ItemTouchListener touchListener;
    /**
     * 拖拽删除Helper
     */
    private DragSwipeHelper itemTouchHelper;

    public static void start(Context context) {
        Intent starter = new Intent(context, WeatherListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_list);
        // Binding fills recyclerView, which initList and initTouchHelper both use.
        ButterKnife.bind(this);

        initList();

        initTouchHelper();
    }

    /**
     * 拖拽排序代码
     */
    private void initTouchHelper() {
        touchListener = new ItemTouchCallback.ItemTouchListener() {
            @Override
            public void onItemSwiped(int position) {
                // The last remaining city cannot be removed; a toast is shown and no list or store
                // is changed.
                if (weatherList.size() == 1) {
                    showToast("不可删除");
                    return;
                }
                if (weatherList != null) {
                    // The weather list and DataStore's hotCities lose the same index, which keeps
                    // the two in step only while both hold the cities in the same order.
                    weatherList.remove(position);
                    adapter.notifyItemRemoved(position);

                    //更新preference中的列表数据
                    DataStore.getInstance().hotCities.remove(position);
                    PrefUtil.putString("cityKey", DataStore.toJson(DataStore.getInstance().hotCities));

                    //更新增删改后的城市列表
                    CityStorage.saveCities(DataStore.getInstance().getWeathers());

                    // Example: with 3 cities one swipe leaves 2 and swiping stays on; the next
                    // leaves 1 and swiping is turned off.
                    if (weatherList.size() > 1) {
                        itemTouchHelper.setSwipeEnabled(true);
                    } else {
                        itemTouchHelper.setSwipeEnabled(false);
                    }

                    //删除完成后通过EventBus发送通知，删除首个城市时更新Widget显示
                    ViewState viewState = new ViewState(true, false, false);
                    // fromPosition tells receivers which index was removed.
                    viewState.fromPosition = position;
                    EventBus.getDefault().post(viewState);

                    if (position == 0) {
                        Intent service = new Intent(context, UpdateWidgetService.class);
                        startService(service);
                    }
                }
            }

            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                if (weatherList != null) {
                    // The same swap is applied to hotCities below, so index i still names the same
                    // city in both lists before they are saved.
                    Collections.swap(weatherList, fromPosition, toPosition);
                    adapter.notifyItemMoved(fromPosition, toPosition);

                    //更新preference中的列表数据
                    Collections.swap(hotCities, fromPosition, toPosition);
                    PrefUtil.putString("cityKey", DataStore.toJson(hotCities));

                    //更新增删改后的城市列表
                    CityStorage.saveCities(weatherList);

                    //发送EventBus通知
                    ViewState viewState = new ViewState(false, true, false);
                    viewState.fromPosition = fromPosition;
                    viewState.toPosition = toPosition;
                    EventBus.getDefault().post(viewState);

                    // The widget is refreshed whenever the first slot changes, e.g. a move from 2
                    // to 0 or from 0 to 1.
                    if (fromPosition == 0 || toPosition == 0) {
                        Intent service = new Intent(context, UpdateWidgetService.class);
                        startService(service);
                    }
                    // true tells the helper the move was applied; false is returned only when
                    // weatherList is null.
                    return true;
                }
                return false;
            }
        };
        itemTouchHelper = new DragSwipeHelper(touchListener);
        // Attaching makes the helper deliver drag and swipe gestures on recyclerView to
        // touchListener above.
        itemTouchHelper.attachToRecyclerView(recyclerView);

        //设置可拖拽排序
        itemTouchHelper.setLongPressDragEnabled(true);

        // weatherList is filled in initList, which must run before this method.
        if (weatherList.size() > 1) {
            itemTouchHelper.setSwipeEnabled(true);
        } else {
            itemTouchHelper.setSwipeEnabled(false);
        }
    }

    public void initList() {
        //RecyclerView 数据列表显示
        adapter = new WeatherListAdapter(context);
        // weatherList is the list given to the adapter below, and the touch listener changes it in
        // place before each notify call.
        weatherList = DataStore.getInstance().getWeathers();
        hotCities = DataStore.getInstance().getHotCities();
        adapter.setItems(weatherList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //设置分隔线
        recyclerView.addItemDecoration(new DividerItemDecoration(context,
                1,
                (int) getResources().getDimension(R.dimen.dp_18),
                context.getResources().getColor(R.color.color3E4050)));
        recyclerView.setAdapter(adapter);

        //设置 item 添加和移除的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //点击城市后通知选中的位置并关闭界面
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Example: with cities [A, B, A], tapping position 2 matches index 0 first, so 0
                // is posted. The screen then finishes and the loop stops.
                for (int i = 0; i < weatherList.size(); i++) {
                    // The match is by city name, and the first matching index is sent as the
                    // selected position.
                    if (weatherList.get(position).getCity().equals(weatherList.get(i).getCity())) {
                        ViewState viewState = new ViewState(false, false, true);
                        viewState.setSelectedPosition(i);
                        EventBus.getDefault().post(viewState);
                        finish();
                        return;
                    }
                }
            }
        });
    }

    /**
     * Opens the search screen on top; this list stays open underneath.
     */
    @OnClick(R.id.flAddCity)
    public void onViewClicked() {
        SearchCityActivity.start(context);
    }
}
