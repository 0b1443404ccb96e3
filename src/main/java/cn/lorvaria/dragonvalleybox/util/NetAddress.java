/*
 * Converts an article-list JSON answer into NewsRaiders objects, returned as the only element of
 * an Object array.
 */
package cn.lorvaria.dragonvalleybox.util;

import cn.lorvaria.dragonvalleybox.data.NewsRaiders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the API's answers into the app's data classes.
 */
public class NetAddress {
    /**
     * Reads an article list answer. [0] is the List of NewsRaiders under "data", empty when the
     * answer has none.
     */
    public static Object[] getFamousData(JSONObject response) {
        List<NewsRaiders> list = new ArrayList<NewsRaiders>();
        JSONArray array = response.optJSONArray("data");
        // A missing or non-array data field leaves array null, so the loop never runs and the list
        // comes back empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            // A non-object entry makes item null, and the next line then throws
            // NullPointerException.
            JSONObject item = array.optJSONObject(i);
            NewsRaiders raiders = new NewsRaiders();
            raiders.setAid(item.optString("aid"));
            raiders.setTitle(item.optString("title"));
            raiders.setLitpic(item.optString("litpic"));
            list.add(raiders);
        }
        return new Object[] { list };
    }
}
