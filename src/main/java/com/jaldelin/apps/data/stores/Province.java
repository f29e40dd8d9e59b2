/*
 * Holds one province row, its name and primary key, with the column names used to read them; the
 * no-argument constructor starts with an empty name and key 0.
 */
package com.jaldelin.apps.data.stores;

import android.provider.BaseColumns;

public class Province implements LocationItem {

	public static final String columnPk = BaseColumns._ID;
	public static final String columnName = "ZNAME";
	private String name;
	private int primaryKey;

	public String getName() {
		return name;
	}
	public void setName(String value) {
		name = value;
	}
    public void setPrimaryKey(int value) { primaryKey = value; }
    public int getPrimaryKey() {
        return primaryKey;
    }

	public Province() {
		name = "";
        primaryKey = 0;
	}
	public Province(String provinceName, int pKey) {
		name = provinceName;
        primaryKey = pKey;
	}

}
