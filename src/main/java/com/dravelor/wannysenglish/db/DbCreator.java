/*
 * Holds one lazily created FinalDb for the whole process, named by mDbName or a default file name.
 * changeDatabase switches the name so that the next get() opens that database.
 */
package com.dravelor.wannysenglish.db;

import android.text.TextUtils;

import com.dravelor.wannysenglish.WannyApplication;

import net.tsz.afinal.FinalDb;

public class DbCreator {
    private static final String DEFAULT_DB_NAME = "Didicellar.db";
    private static String mDbName;
    private static FinalDb mFinalDb;

    /**
     * Builds the instance on first use with the application context and the version and listener
     * from DbVersionUpdater. Synchronized so that two threads never each create one.
     */
    static synchronized FinalDb get() {
    	if(mFinalDb == null){
    		mFinalDb = FinalDb.create(
                    WannyApplication.getInstance().getApplicationContext(),
                    getDbName(), DbVersionUpdater.DB_VERSION, false,
                    DbVersionUpdater.getInstance());
    	}
    	return mFinalDb;
    }
    
    private static String getDbName(){
        return TextUtils.isEmpty(mDbName) ? DEFAULT_DB_NAME : mDbName;
    }
    
    /**
     * Only drops the cached reference, so the new name takes effect on the next get(). A null or
     * empty name reverts to DEFAULT_DB_NAME.
     */
    public static synchronized void changeDatabase(String dbName){
        mFinalDb = null;
        mDbName = dbName;
    }
}
