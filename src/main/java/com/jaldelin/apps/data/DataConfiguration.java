/*
 * Constants naming the User and Stores database files, the directory they sit in, and a file URI
 * prefix.
 */
package com.jaldelin.apps.data;

public class DataConfiguration {

    public static final String DbNameUser = "User";
    public static final String DbNameStores = "Stores";
    public static final String DbLocation = "data/data/com.jaldelin.apps/databases/";
    public static final String DbFileLocation = "file://";

}
