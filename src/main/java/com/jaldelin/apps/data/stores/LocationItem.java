/*
 * Name and primary-key accessors implemented by City, Province and Store.
 */
package com.jaldelin.apps.data.stores;

public interface LocationItem {

    String getName();
    void setName(String value);
    void setPrimaryKey(int value);
    int getPrimaryKey();

}
