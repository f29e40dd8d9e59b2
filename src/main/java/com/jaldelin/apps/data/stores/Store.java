/*
 * Holds one store row: code, name, branch, address, phone, map coordinates, the city's int key and
 * the row's own primary key. The column constants give the database names for these values, and
 * the accessors read and write the private fields directly, with no checks.
 */
package com.jaldelin.apps.data.stores;

import android.provider.BaseColumns;

public class Store implements LocationItem {

    /**
     * BaseColumns._ID is Android's standard "_id" column name.
     */
    public static final String columnPk = BaseColumns._ID;
    public static final String columnStoreCode = "ZSTORECODE";
    public static final String columnName = "ZNAME";
    public static final String columnBranch = "ZBRANCH";
    public static final String columnLatitude = "ZLATITUDE";
    public static final String columnLongitude = "ZLONGITUDE";
    public static final String columnCity = "ZCITY";
    public static final String columnAddress = "ZADDRESS";
    public static final String columnPhone = "ZPHONE";
    private String name;
    private String code;
    private String address;
    private String phone;
    /**
     * Coordinates are kept as float, not double, so values read from ZLATITUDE and ZLONGITUDE
     * carry float precision.
     */
    private float latitude;
    private float longitude;
    /**
     * An int key rather than a City object; the full constructor fills it from cityCode.
     */
    private int city;
    private int primaryKey;
    private String branch;

    public String getCode() {
        return code;
    }
    public void setCode(String value) {
        code = value;
    }
    public int getCity() {
        return city;
    }
    public void setCity(int value) {
        city = value;
    }
    public float getLatitude() {
        return latitude;
    }
    public void setLatitude(float value) {
        latitude = value;
    }
    public float getLongitude() {
        return longitude;
    }
    public void setLongitude(float value) {
        longitude = value;
    }
    public String getName() {
        return name;
    }
    public void setName(String value) { name = value; }
    public String getAddress() {
        return address;
    }
    public void setAddress(String value) {
        address = value;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String value) {
        phone = value;
    }
    public String getBranch() {
        return branch;
    }
    public void setBranch(String value) {
        branch = value;
    }
    public void setPrimaryKey(int value) {
        primaryKey = value;
    }
    public int getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Starts with empty strings, zero coordinates and zero keys, so no getter returns null until a
     * setter passes null.
     */
    public Store() {
        name = "";
        code = "";
        address = "";
        phone = "";
        latitude = 0;
        longitude = 0;
        city = 0;
        primaryKey = 0;
        branch = "";
    }
    /**
     * Each argument goes to its field unchanged: cityCode to city and pKey to primaryKey. The last
     * argument, branchName, goes to branch.
     */
    public Store(String storeName, String storeCode, String storeAddress, String phoneNumber, float lat, float lon, int cityCode, int pKey, String branchName) {
        name = storeName;
        code = storeCode;
        address = storeAddress;
        phone = phoneNumber;
        latitude = lat;
        longitude = lon;
        city = cityCode;
        primaryKey = pKey;
        branch = branchName;
    }

}
