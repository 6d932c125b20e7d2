/*
 * Caches lists of MenuFunctionEntity as JSON strings in SharedPreferences, keyed by tag, with one
 * instance per preferences file name handed out by getSingleListDataSave. Writes use apply, so
 * they are saved asynchronously, and reads parse the stored string back with Gson.
 */
package com.dalrerio.oasmart.greendao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 以JSON存放在SharedPreferences中的校园功能菜单列表缓存，每个文件名一个实例
 */
public class SchoolListDataSave {

    /**
     * Guarded by the synchronized factory method. Entries are never removed, so each file name
     * keeps its instance for the life of the process.
     */
    private static final Map<String, SchoolListDataSave> INSTANCES = new HashMap<>();

    private final SharedPreferences preferences;

    private SchoolListDataSave(Context context, String preferenceName) {
        preferences = context.getApplicationContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public static synchronized SchoolListDataSave getSingleListDataSave(Context context, String preferenceName) {
        SchoolListDataSave dataSave = INSTANCES.get(preferenceName);
        if (dataSave == null) {
            dataSave = new SchoolListDataSave(context, preferenceName);
            INSTANCES.put(preferenceName, dataSave);
        }
        return dataSave;
    }

    /**
     * 保存列表，null时清除
     */
    public void setDataList(String tag, List<MenuFunctionEntity> list) {
        if (list == null) {
            preferences.edit().remove(tag).apply();
        } else {
            preferences.edit().putString(tag, new Gson().toJson(list)).apply();
        }
    }

    /**
     * 读出的列表，没有缓存或读不出时为空列表
     */
    public List<MenuFunctionEntity> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            // The TypeToken keeps the element type so Gson builds MenuFunctionEntity objects
            // rather than maps. Malformed JSON throws, and the catch below turns that into an
            // empty list.
            List<MenuFunctionEntity> list = new Gson().fromJson(json, new TypeToken<List<MenuFunctionEntity>>() {
            }.getType());
            return list == null ? new ArrayList<MenuFunctionEntity>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
