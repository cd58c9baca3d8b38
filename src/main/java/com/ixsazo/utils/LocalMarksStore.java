/*
 * Lazily created singleton that stores lists as JSON strings in SharedPreferences. The file is
 * chosen per user: the name is "MSY_MARKS" followed by the current user's ID, so each account has
 * its own marks. saveList writes with fastjson, and getList reads back through
 * JsonUtils.decodeList.
 */
package com.ixsazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ixsazo.base.master.MApplication;

import java.util.ArrayList;
import java.util.List;

public class LocalMarksStore {


    private static LocalMarksStore instance = null;


    private LocalMarksStore() {

    }


    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static LocalMarksStore getInstance() {
        if (instance == null) {
            instance = new LocalMarksStore();
        }
        return instance;
    }

    private SharedPreferences prefs;

    public final String prefsName = "MSY_MARKS";


    /**
     * The preferences file is looked up again on every call, so a change of logged-in user takes
     * effect on the next read or write.
     */
    public SharedPreferences getPrefs() {
        prefs =
            MApplication.getAppContext().getSharedPreferences(prefsName+ AccountManager.getInstance().getUser().getUserID(), Context.MODE_PRIVATE);
        return prefs;
    }



    public <T> List<T> getList(String key, Class<T> clazz) {

        // A missing key and an empty stored value both give an empty list without parsing.
        String value = this.getPrefs().getString(key, "");
        if (StringUtils.isEmpty(value)) {
            return  new ArrayList<>();

        }


        return JsonUtils.decodeList(value, clazz);
    }



    public void saveList(ArrayList list, String key) {
        // A null or empty list is stored as the empty string, which getList reads back as an empty
        // list.
        String value = "";
        if (list != null && list.size() > 0) {
            value = JSON.toJSONString(list);
        }

        // apply() writes to disk asynchronously, while the in-memory value is visible to the next
        // getList immediately.
        this.getPrefs().edit().putString(key, value).apply();
    }
}
