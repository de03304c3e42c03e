/*
 * SAX handler that turns a CountryRegion/State/City XML document into a list of CityBean trees,
 * reading only the Name and Code attributes and ignoring text content. startElement creates the
 * current object for each level and endElement attaches it to its parent, so a City must sit
 * inside a State and a State inside a CountryRegion.
 */
package com.welvaza.weatherg.model;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler {
    /**
     * Created in startDocument, so getCountries returns null until parsing begins.
     */
    private List<CityBean> list = null;

    private CityBean data;
    private CityBean.State state;
    private CityBean.State.City city;

    private String tagName = null;

    public List<CityBean> getCountries() {
        return list;
    }

    @Override
    public void startDocument() throws SAXException {
        list = new ArrayList<>();
    }

    @Override
    public void startElement(String url, String localName, String qName, Attributes attributes) throws SAXException {
        // Tags are matched on localName, which SAX fills only when the parser is namespace-aware.
        if (localName.equals("CountryRegion")) {
            data = new CityBean();
            data.states = new ArrayList<>();
            data.Name = attributes.getValue("Name");
            data.Code = attributes.getValue("Code");
        }
        if (localName.equals("State")) {
            state = new CityBean.State();
            state.citys = new ArrayList<>();
            state.Name = attributes.getValue("Name");
            state.Code = attributes.getValue("Code");
        }
        if (localName.equals("City")) {
            city = new CityBean.State.City();
            city.Name = attributes.getValue("Name");
            city.Code = attributes.getValue("Code");
        }
        this.tagName = localName;
    }

    @Override
    public void endElement(String url, String localName, String qName) throws SAXException {
        if (localName.equals("CountryRegion")) {
            list.add(data);
        }
        // Adds the most recently opened State to the most recently opened CountryRegion.
        if (localName.equals("State")) {
            data.states.add(state);
        }
        if (localName.equals("City")) {
            state.citys.add(city);
        }
        this.tagName = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    }
}
