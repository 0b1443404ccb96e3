/*
 * Displays one article: the title is set at once from the launching intent, and the body is
 * requested as JSON on the shared queue and written into the body view when the reply arrives. The
 * body stays empty unless the reply has status 1 and a data object, and network errors are dropped
 * without a message.
 */
package cn.lorvaria.dragonvalleybox;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Shows one article: the title passed in the extras and the body fetched by the extra aid.
 */
public class NewsDetailActivity extends Activity {
    private TextView body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        // getExtras() is null for an intent with no extras, so callers must pass title and aid.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.title)).setText(extras.getString("title"));
        body = findViewById(R.id.body);
        String url = "http://zhushouapi.lorvaria.cn/index.php?m=Article&a=view&aid="
                + extras.getString("aid");
        MainApplication.queue.add(new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject data = response.optJSONObject("data");
                        // optInt gives 0 for a missing status, so such a reply is ignored like a
                        // failed one.
                        if (response.optInt("status") == 1 && data != null) {
                            body.setText(data.optString("body"));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }));
    }
}
