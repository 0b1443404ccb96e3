/*
 * Takes a keyword and builds an article-list query from it and from the type and typeid extras set
 * by the launching screen, then sends it on the shared Volley queue. NetAddress.getFamousData
 * parses the reply, the list is kept in resultList and shown through FamousVideoAdapter, and
 * tapping a row opens NewsDetailActivity with that article's aid, title and litpic. Each search
 * asks only for the first page of twenty results.
 */
package cn.lorvaria.dragonvalleybox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.lorvaria.dragonvalleybox.adapter.FamousVideoAdapter;
import cn.lorvaria.dragonvalleybox.data.NewsRaiders;
import cn.lorvaria.dragonvalleybox.util.NetAddress;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * Searches the articles under the extras' type=typeid for a keyword and lists the matches. A
 * tapped result opens NewsDetailActivity.
 */
public class SearchPage extends Activity {
    private EditText keyword;
    private ListView result;
    /**
     * Replaced whole by each reply and null until the first search returns.
     */
    private List<NewsRaiders> resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_page);
        keyword = findViewById(R.id.keyword);
        result = findViewById(R.id.result);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with resultList because the adapter on screen was built on
                // that same list.
                NewsRaiders newsRaiders = resultList.get(position);
                Intent intent = new Intent(SearchPage.this, NewsDetailActivity.class);
                intent.putExtra("aid", newsRaiders.getAid());
                intent.putExtra("title", newsRaiders.getTitle());
                intent.putExtra("litpic", newsRaiders.getLitpic());
                startActivity(intent);
            }
        });
    }

    /**
     * The type extra gives the parameter name and typeid its value, so type=typeid with typeid
     * 22837 puts typeid=22837 in the query, and a missing typeid becomes 0. Uri.encode escapes the
     * keyword so spaces and non-ASCII text survive.
     */
    private void search() {
        String url = "http://zhushouapi.lorvaria.cn/index.php?m=Article&a=lists&page=1&pageSize=20&"
                + getIntent().getStringExtra("type") + "=" + getIntent().getIntExtra("typeid", 0)
                + "&keyword=" + Uri.encode(keyword.getText().toString());
        MainApplication.queue.add(new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // getFamousData returns the list at index 0, and the cast is unchecked.
                        resultList = (List<NewsRaiders>) NetAddress.getFamousData(response)[0];
                        // A fresh adapter for every reply, so an empty result simply shows no
                        // rows.
                        result.setAdapter(new FamousVideoAdapter(SearchPage.this, resultList));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }));
    }
}
