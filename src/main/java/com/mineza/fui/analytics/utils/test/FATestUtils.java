/*
 * Stores analytics actions in Realm for debugging and reads them back as JSON. insert2DB
 * serializes an FAction with Gson, takes its mEventPoints object and adds the action type as
 * ltype. It then derives the matching entity class from the action's class name and upserts the
 * data through FDBUtils.createWithJson. In the other direction, DBTestReceiver looks up entity
 * classes in sActions by table name and selects their rows. obj2Json then turns each row into a
 * JSON object by calling the getter of every declared field.
 */
package com.mineza.fui.analytics.utils.test;

import android.util.Log;

import com.mineza.fui.analytics.actions.FAction;
import com.mineza.fui.analytics.utils.FDBUtils;
import com.google.gson.Gson;

import io.realm.RealmObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据库测试Utils
 */

public class FATestUtils {

    private static final String TAG = "FATestUtils";
    /**
     * Maps each table key to the entity classes whose rows that key covers. The static block fills
     * it once, and a key not in the map returns null.
     */
    public static HashMap<String, List<Class>> sActions = new HashMap<>();

    static {
        String keys[] = {"active", "foreground", "click", "pv", "display", "vv", "search", "voice"};
        for (String key : keys) {
            sActions.put(key, getListWithAction(key));
        }
    }

    /**
     * An unknown key falls to the default and gets an empty list, while click and vv each cover
     * two entity classes.
     */
    private static List<Class> getListWithAction(String key) {
        List<Class> tmp = new ArrayList<>();
        switch (key) {
            case "active" : tmp.add(FActiveEntity.class); break;
            case "foreground" : tmp.add(FForegroundTimeEntity.class); break;
            case "click" : tmp.add(FClickEntity.class); tmp.add(FInfoFlowClickEntity.class); break;
            case "pv" : tmp.add(FPageEntity.class); break;
            case "display" : tmp.add(FDisplayEntity.class); break;
            case "vv" : tmp.add(FPlayEntity.class); tmp.add(FInfoFlowPlayEntity.class); break;
            case "search" : tmp.add(FSearchEntity.class); break;
            case "voice" : tmp.add(FVoiceEntity.class); break;
            default: break;
        }
        return tmp;
    }

    public static void insert2DB(FAction action) {
        Log.d(TAG, "*****************插入数据库*****************");

        // Any failure along the way, such as a missing mEventPoints or no matching entity class,
        // is printed and swallowed, so callers never see an exception.
        try {
            JSONObject jsonObj = action2JsonObj(action);
            RealmObject data = jsonObj2RealmObj(action, jsonObj);
            if (data != null) Log.d(TAG, "realm obj create success....");
        } catch (final Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "*****************插入结束*****************");
    }

    private static RealmObject jsonObj2RealmObj(FAction action, JSONObject jsonObj) throws Exception {
        Class clazz = action2Entity(action);
        return FDBUtils.INSTANCE.createWithJson(clazz, jsonObj);
    }

    private static JSONObject action2JsonObj(FAction action) throws Exception {
        String json = new Gson().toJson(action);
        // Gson writes fields under their Java names, so the action must keep its event data in a
        // field serialized as mEventPoints; otherwise getJSONObject throws.
        JSONObject jsonObject = new JSONObject(json).getJSONObject("mEventPoints");
        // put returns the same object, so the event data is returned with ltype added, or
        // overwritten if it was already there.
        return jsonObject.put("ltype", action.getActionType());
    }

    public static String obj2Json(List actives) {
        String json = "[]";
        // If any row fails to convert, the whole result falls back to the empty array instead of a
        // partial list.
        try {
            JSONArray ja = new JSONArray();
            for (Object active : actives) ja.put(obj2Json(active));
            json = ja.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private static JSONObject obj2Json(Object obj) throws Exception {
        JSONObject jo = new JSONObject();
        // Reflection uses the model class from getMatchClass rather than the row's runtime class,
        // so only the model's declared fields and getters are read.
        for (Field f : getMatchClass(obj).getDeclaredFields()) {
            String name = f.getName();
            char[] ch = name.toCharArray();
            // Subtracting 32 upper-cases a lowercase ASCII first letter, so field r calls getR and
            // patch_id calls getPatch_id. Every declared field needs such a getter, or
            // getDeclaredMethod throws.
            ch[0] -= 32;
            String method = "get" + String.valueOf(ch);
            Object ret = getMatchClass(obj).getDeclaredMethod(method).invoke(obj);
            jo.put(name, ret);
        }
        return jo;

    }

    /**
     * The types are checked in this order and the first match wins; an object of none of these
     * types yields null.
     */
    private static Class getMatchClass(Object obj) {
        return  obj instanceof FActiveEntity ? FActiveEntity.class :
                obj instanceof FInfoFlowClickEntity ? FInfoFlowClickEntity.class :
                        obj instanceof FClickEntity ? FClickEntity.class :
                                obj instanceof FDisplayEntity ? FDisplayEntity.class :
                                        obj instanceof FForegroundTimeEntity ? FForegroundTimeEntity.class :
                                                obj instanceof FPageEntity ? FPageEntity.class :
                                                        obj instanceof FInfoFlowPlayEntity ? FInfoFlowPlayEntity.class :
                                                                obj instanceof FPlayEntity ? FPlayEntity.class :
                                                                        obj instanceof FSearchEntity ? FSearchEntity.class :
                                                                                obj instanceof FVoiceEntity ? FVoiceEntity.class : null ;
    }

    private static Class action2Entity(FAction action) throws Exception {
        String nameFull = action.getClass().getName();
        String name = action.getClass().getSimpleName();
        // For example, com.mineza.fui.analytics.actions.FClickAction becomes
        // com.mineza.fui.analytics.utils.test.FClickEntity. The action must follow that naming, or
        // Class.forName throws.
        String entityFull = nameFull.replace(name, name.replace("Action", "Entity"))
                .replace("analytics.actions", "analytics.utils.test");
        return Class.forName(entityFull);
    }
}
