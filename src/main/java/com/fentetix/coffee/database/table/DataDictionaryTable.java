/*
 * Column names plus create and drop SQL for a table of text category, key and value entries.
 */
package com.fentetix.coffee.database.table;

import android.provider.BaseColumns;

public interface DataDictionaryTable extends BaseColumns{
	   public final static String TABLE = "data_dictionary";
	    public final static String COL_CATEGORY = "category";
	    public final static String COL_KEY = "key";
	    public final static String COL_VALUE = "value";
	    
	    public final static String dropSql = String.format("DROP TABLE IF EXISTS %s;", TABLE);

	    /**
	     * The composite key allows one value per category and key pair. The same key may appear
	     * under different categories, and all three columns are required.
	     */
	    public final static String createSql = "CREATE TABLE IF NOT EXISTS " + TABLE + "("
	    		+ COL_CATEGORY + " TEXT  NOT NULL, "
	    		+ COL_KEY + " TEXT  NOT NULL, "
	    		+ COL_VALUE + " TEXT  NOT NULL, "
	    		+ " PRIMARY KEY (" 
				+ COL_CATEGORY + ", " 
	    		+ COL_KEY + ") " 
	    		+ ");";
	    
}
