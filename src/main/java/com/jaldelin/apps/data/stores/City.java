/*
 * Holds one city row: its name, the int key of its province and its own primary key, plus the
 * column names used to read them.
 */
package com.jaldelin.apps.data.stores;

import android.provider.BaseColumns;

public class City implements LocationItem {

    public static final String columnPk = BaseColumns._ID;
    public static final String columnName = "ZNAME";
    public static final String columnProvince = "ZPROVINCE";
    private String name;
    /**
     * Stored as an int key, not as a Province object; the full constructor fills it from
     * provinceKey.
     */
    private int province;
    private int primaryKey;

    public String getName() {
        return name;
    }
    public void setName(String value) {
        name = value;
    }
    public void setProvince(int value) {
        province = value;
    }
    public int getProvince() {
        return province;
    }
    public void setPrimaryKey(int value) {
        primaryKey = value;
    }
    public int getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Starts with an empty name and zero keys, so getName returns a non-null value until a setter
     * passes null.
     */
    public City() {
        name = "";
        province = 0;
        primaryKey = 0;
    }
    public City(String cityName, int provinceKey, int pKey) {
        name = cityName;
        province = provinceKey;
        primaryKey = pKey;
    }

}
