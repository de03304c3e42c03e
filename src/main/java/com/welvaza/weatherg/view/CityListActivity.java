/*
 * Shows a drill-down picker over places parsed from the bundled LocList.xml asset. onCreate builds
 * the list adapter first, then parses the asset with SAX into CityBean entries and lists their
 * code and name, then creates the presenter. Taps are routed through two selection indices, where
 * -1 means not chosen yet. The first tap replaces the rows with the entry's states, or with its
 * cities when the first state has no name. The second tap either confirms with a toast and a
 * presenter refresh, or lists the chosen state's cities, and a third tap confirms. The search
 * button hands the parsed list to SearchCityActivity.
 */
package com.welvaza.weatherg.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvaza.weatherg.R;
import com.welvaza.weatherg.adapter.CityAdapter;
import com.welvaza.weatherg.common.base.MVPBaseActivity;
import com.welvaza.weatherg.contract.MainView;
import com.welvaza.weatherg.model.CityBean;
import com.welvaza.weatherg.model.CityModel;
import com.welvaza.weatherg.model.XMLContentHandler;
import com.welvaza.weatherg.presenter.MainPresenter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class CityListActivity extends MVPBaseActivity<MainPresenter> implements MainView {

    /**
     * Created in setupList; loadCities writes rows into it, so it must exist before loadCities
     * runs.
     */
    CityAdapter cityAdapter;
    @BindView(R.id.listCity)
    ListView listCity;

    /**
     * Top-level entries parsed from the asset; the click handler indexes into it with the row
     * positions of the first list.
     */
    private List<CityBean> cities;
    /**
     * Row index of the first tap, or -1. Only the click handler assigns these two indices and
     * nothing here sets them back to -1, so after two taps every later tap takes the last branch.
     */
    private int selectedProvinceIndex = -1;
    private int selectedCityIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        ButterKnife.bind(this);

        // setupList has to come first, because loadCities pushes rows into cityAdapter.
        setupList();
        loadCities();
        presenter = new MainPresenter(context, this);
    }

    @OnClick(R.id.imgSearch)
    public void onViewClicked() {
        Intent intent = new Intent(context, SearchCityActivity.class);
        // The cast requires the list object to implement Serializable; a non-serializable list
        // would throw ClassCastException here.
        intent.putExtra("datas", (Serializable) cities);
        startActivity(intent);
    }

    /**
     * Opens the asset, parses it, closes the stream and maps each CityBean to a CityModel row. An
     * IOException from open is printed and the list keeps its previous rows.
     */
    public void loadCities() {
        try {
            InputStream asset = getResources().getAssets().open("LocList.xml");
            cities = parseCities(asset);
            asset.close();

            Log.e("datas", "" + cities.size());
            // Only Code and Name are copied, so row i stands for cities.get(i); the click handler
            // relies on that to find the nested states by the same index.
            List<CityModel> datas = new ArrayList<>();
            for (CityBean bean : cities) {
                CityModel city = new CityModel();
                city.Code = bean.Code;
                city.Name = bean.Name;
                datas.add(city);
            }
            cityAdapter.setCities(datas);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setupList() {
        cityAdapter = new CityAdapter(context);
        listCity.setAdapter(cityAdapter);
        cityAdapter.setClickListener(new CityAdapter.CityClickListener() {
            @Override
            public void onCityClick(int index) {
                // First tap: the index points straight into cities, because the rows were built
                // from it in order.
                if (selectedProvinceIndex == -1) {

                    CityBean data = cities.get(index);
                    selectedProvinceIndex = index;

                    // An entry with no states leaves the rows unchanged, but its index is still
                    // recorded.
                    if (data.states.size() > 0) {
                        // A null Name on the first state marks an entry whose cities hang under
                        // one unnamed state, so cities are listed instead of states. For example,
                        // such an entry with 3 cities yields 3 rows.
                        if (data.states.get(0).Name == null) {
                            List<CityBean.State.City> cList = data.states.get(0).citys;
                            Log.e("list", "" + cList.size());
                            List<CityModel> datas = new ArrayList<>();
                            for (CityBean.State.City c : cList) {
                                CityModel city = new CityModel();
                                city.Code = c.Code;
                                city.Name = c.Name;
                                datas.add(city);
                                cityAdapter.setCities(datas);
                            }
                        } else {
                            List<CityModel> datas = new ArrayList<>();
                            for (CityBean.State s : data.states) {
                                CityModel city = new CityModel();
                                city.Code = s.Code;
                                city.Name = s.Name;
                                datas.add(city);
                                cityAdapter.setCities(datas);
                            }
                        }
                    }
                } else if (selectedCityIndex == -1) {
                    selectedCityIndex = index;

                    CityBean data = cities.get(selectedProvinceIndex);

                    if (data.states.size() > 0) {
                        // The same null-name test tells whether the current rows are cities,
                        // making this tap final, or states.
                        if (data.states.get(0).Name == null) {
                            // The name is read from the adapter's current rows at the tapped
                            // index, not from cities.
                            showToast("添加城市成功" + cityAdapter.getCities().get(index).Name);
                            presenter.refresh(new String[]{"Parana"});
                        } else {
                            // the second click picks a state by its position in the list
                            List<CityBean.State.City> citys = data.states.get(selectedCityIndex).citys;
                            // The state rows were built from data.states in order, so
                            // selectedCityIndex is also the state's index in that list.
                            List<CityModel> datas = new ArrayList<>();
                            for (CityBean.State.City c : citys) {
                                CityModel city = new CityModel();
                                city.Code = c.Code;
                                city.Name = c.Name;
                                datas.add(city);
                                cityAdapter.setCities(datas);
                            }
                        }
                    }


                } else if (selectedCityIndex != -1 && selectedProvinceIndex != -1) {
                    showToast("添加城市成功" + cityAdapter.getCities().get(index).Name);
                    presenter.refresh(new String[]{"Parana"});
                }
            }
        });
    }

    /**
     * Runs a namespace-aware SAX parse driven by XMLContentHandler and returns the handler's list.
     * Any configuration, parse or I/O error is printed and null is returned.
     */
    public List<CityBean> parseCities(InputStream is) {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        SAXParser sp = null;
        try {
            sp = spf.newSAXParser();
            XMLContentHandler handler = new XMLContentHandler();
            sp.parse(is, handler);
            return handler.getCountries();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Load failures get no handling on this screen.
     */
    @Override
    public void onLoadFailed() {
    }

}
