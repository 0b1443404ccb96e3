/*
 * Shows six fixed video categories in a strip and, next to it, a paged list of articles for the
 * chosen category, fetched as JSON through the app-wide Volley queue. onCreate binds the views,
 * attaches the listeners, then loads page one. Picking a category cancels pending requests, clears
 * the rows and reloads page one for the new typeid. Scrolling to the bottom appends more pages
 * while the server says there are more, and canLoad lets only one extra page be in flight at a
 * time. Tapping an article opens NewsDetailActivity, the search controls open SearchPage, and
 * pause and resume are reported to two analytics services.
 */
package cn.lorvaria.dragonvalleybox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.lorvaria.dragonvalleybox.adapter.FamousVideoAdapter;
import cn.lorvaria.dragonvalleybox.adapter.NameDataAdapter;
import cn.lorvaria.dragonvalleybox.data.NameDatas;
import cn.lorvaria.dragonvalleybox.data.NewsRaiders;
import cn.lorvaria.dragonvalleybox.util.NetAddress;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends Activity {
    private EditText searched;
    private Button btn_search;
    private ImageView cancle;
    private ListView list;
    private ListView datalist;
    private ProgressBar bar;
    /**
     * Category titles paired with their typeid. They are filled once in initListeners() and shown
     * in list by NameDataAdapter.
     */
    private List<NameDatas> namelist = new ArrayList<NameDatas>();
    
    private NameDataAdapter adapter;

    
    /**
     * The server's "next" flag from the latest page response. Once it is false, scrolling to the
     * end requests nothing more. It keeps its last value if a response lacks the key.
     */
    private boolean next = true;
    private FamousVideoAdapter tongyongAdapter;
    /**
     * Rows for the current category, shared by the first-page load, the paging listener and the
     * click handler. tongyongAdapter is built over this same list, so appending and then calling
     * notifyDataSetChanged() updates the view.
     */
    private List<NewsRaiders> tongyongList;

    /**
     * The last page number requested. The first load is page 1, each bottom scroll increments it
     * before building its URL, and a failed request steps it back.
     */
    private int pageNo = 1;

    /**
     * False while a further-page request is pending, so repeated scroll events at the bottom do
     * not queue the same page twice. It is set back to true on success or error.
     */
    private boolean canLoad = true;
    private RequestQueue mQueue;
    private ImageView ivBack;
    /**
     * The category id sent as typeid. It starts at the first category's id, which matches
     * NameDataAdapter's initial highlight at position 0.
     */
    private int typeid =40748;

    /**
     * Ends page timing and session tracking for both analytics services. It is paired with
     * onResume().
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VideoActivity");
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VideoActivity");
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.famouscommentary);
        // The shared queue must be set before initData() queues the first request.
        mQueue=MainApplication.queue;
        // Created before any request is queued, so the response callbacks always have a list to
        // append to.
        tongyongList=new ArrayList<NewsRaiders>();
        // Views must be bound before initListeners() attaches listeners to them.
        initView();
        initListeners();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        searched = findViewById(R.id.searched);
        btn_search = findViewById(R.id.btn_search);
        cancle = findViewById(R.id.cancle);
        list = findViewById(R.id.list);
        datalist = findViewById(R.id.data_list);
        bar = findViewById(R.id.loading_tishi);
        ivBack= findViewById(R.id.btn_back);
    }
    /**
     * 点击事件
     */
    private void initListeners(){
        /**
         * 让播放ID与页面标题向匹配
         */
        namelist.add(new NameDatas("影音教学", 40748));
        namelist.add(new NameDatas("PVP视频", 40750));
        namelist.add(new NameDatas("新手专区", 40752));
        namelist.add(new NameDatas("职业视频", 40754));
        namelist.add(new NameDatas("巢穴视频", 40756));
        namelist.add(new NameDatas("玩法视频", 40758));
        // Built after the six entries are added. Position 0 is highlighted until another category
        // is tapped.
        adapter = new NameDataAdapter(VideoActivity.this, namelist);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter's stored position decides which row gets the selected background
                // when the rows are redrawn.
                list.setSelection(position);
                adapter.setPosition(position);
                adapter.notifyDataSetChanged();
                // getItemAtPosition() returns the NameDatas from NameDataAdapter.getItem(). Its
                // type becomes the typeid used by every later URL.
                NameDatas data=(NameDatas) list.getItemAtPosition(position);
                typeid=data.getType();
                // Rows from the old category are dropped before its page 1 is requested. initData()
                // always asks for page=1, so pageNo is reset here so that the next scroll fetches
                // page 2.
                mQueue.cancelAll(VideoActivity.this);
                tongyongList.clear();
                if (tongyongAdapter != null) tongyongAdapter.notifyDataSetChanged();
                initData();
                pageNo=1;
                canLoad=true;
            }
        });
        datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A row id of -1 is skipped. When the list has a header view, positions include
                // it, so one is subtracted to index tongyongList; for example, tapping position 3
                // with a header opens row 2.
                if (id != -1L) {
                    NewsRaiders newsRaiders;
                    if (datalist.getHeaderViewsCount() == 0) {
                        newsRaiders = tongyongList.get(position);
                    } else {
                        newsRaiders = tongyongList.get(position - 1);
                    }
                    // The article's aid, title and litpic are passed to NewsDetailActivity as
                    // string extras.
                    Intent intent = new Intent(VideoActivity.this,
                            NewsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("aid", newsRaiders.getAid());
                    bundle.putString("title", newsRaiders.getTitle());
                    bundle.putString("litpic", newsRaiders.getLitpic());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        datalist.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs when the scroll state changes while the last row is visible. For example,
                // with 20 rows, last visible position 19 equals count - 1.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (canLoad) {
                        if (next) {
                            // Locks further loads before the request is queued. Both response
                            // listeners below release the lock.
                            canLoad = false;
                            pageNo++;
                            // Same query as initData() but with the incremented page: pageNo 1
                            // becomes 2 on the first bottom scroll.
                            String url = "http://zhushouapi.lorvaria.cn/index.php?"
                                    + "m=Article&"
                                    + "a=lists&"
                                    + "pageSize=20&"
                                    + "typeid="+typeid+"&"
                                    + "page="
                                    + pageNo;
                            JsonObjectRequest jor = new JsonObjectRequest(url,
                                    null,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(
                                                JSONObject response) {
                                            canLoad = true;
                                            try {
                                                // Updates the more-pages flag. On a JSON error the
                                                // previous value stays and the rows are still
                                                // appended.
                                                next = response
                                                        .getBoolean("next");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Element 0 of getFamousData()'s result is cast to
                                            // this page's list of NewsRaiders.
                                            Object[] obj = NetAddress
                                                    .getFamousData(response);
                                            tongyongList
                                                    .addAll((List<NewsRaiders>) obj[0]);
                                            // Uses the adapter created by setAdapter() for page 1,
                                            // which already wraps the shared list the rows were
                                            // just added to.
                                            tongyongAdapter
                                                    .notifyDataSetChanged();

                                        }

                                    },
                                    new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(
                                                VolleyError error) {
                                            canLoad = true;
                                            // Rolls back the increment so the next bottom scroll
                                            // asks for the same page again.
                                            pageNo--;
                                        }
                                    }) {
                                @Override
                                public RetryPolicy getRetryPolicy() {
                                    // Volley retry policy with a 2000 ms initial timeout, up to 10
                                    // retries and a backoff multiplier of 1.0.
                                    return new DefaultRetryPolicy(2000, 10, 1.0f);
                                }
                            };
                            // Tagging the request with the activity lets a category switch drop it
                            // through cancelAll(VideoActivity.this).
                            jor.setTag(VideoActivity.this);
                            // Lets Volley answer from its response cache.
                            jor.setShouldCache(true);
                            /**
                             * 开始请求
                             */
                            mQueue.add(jor);
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {


            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //清空搜索框
                searched.setText("");
            }
        });
        /**
         * 点击搜索按钮
         */
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All three search entry points launch SearchPage with the same fixed typeid extra
                // and type "typeid". Nothing typed into the field is passed along.
                Intent intent = new Intent(VideoActivity.this, SearchPage.class);
                intent.putExtra("typeid", 22837);
                intent.putExtra("type", "typeid");
                startActivity(intent);
            }
        });
        /**
         * 点击搜索框
         */
        searched.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus hands off to SearchPage instead of letting the user type here. The
                // field's focus flags are changed before the launch.
                if (hasFocus) {
                    searched.setFocusable(false);
                    searched.setFocusableInTouchMode(true);
                    Intent intent = new Intent(VideoActivity.this, SearchPage.class);
                    intent.putExtra("typeid", 22837);
                    intent.putExtra("type", "typeid");
                    startActivity(intent);
                }
            }
        });

        searched.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoActivity.this, SearchPage.class);
                intent.putExtra("typeid", 22837);
                intent.putExtra("type", "typeid");
                startActivity(intent);
            }

        });
        /**
         * 返回按钮
         */
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 拼接URL,加载网络数据
     */
    private void initData() {
        // The progress bar stays up until setAdapter() gets a non-empty result or the load fails.
        bar.setVisibility(View.VISIBLE);
        // Always requests page 1 with 20 rows for the current typeid. Later pages are left to the
        // scroll listener.
        String url = "http://zhushouapi.lorvaria.cn/index.php?"
                + "m=Article&"
                + "a=lists&"
                + "page=1&"
                + "pageSize=20&"
                + "typeid="+typeid+"&"
                + "fv";
        JsonObjectRequest jor=new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                setAdapter(response);
            }

        },new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the progress bar and tells the user to tap a category, which calls
                // initData() again.
                bar.setVisibility(View.GONE);
                Toast.makeText(VideoActivity.this, "加载失败，点击分类重试", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public RetryPolicy getRetryPolicy() {
                // Same retry policy as the paging request.
                return new DefaultRetryPolicy(2000,10,1.0f);
            }
        };
        // Tagged with the activity so a category switch can cancel it before it delivers rows for
        // the old typeid.
        jor.setTag(this);
        jor.setShouldCache(true);
        /**
         * 开始请求
         */
        mQueue.add(jor);
    }

    /**
     * 获取数据并填充
     */
    private void setAdapter(JSONObject response) {
        try {
            // Decides whether the scroll listener may fetch more pages. On a JSON error the old
            // value stays.
            next = response.getBoolean("next");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Object[] obj = NetAddress.getFamousData(response);
        // Rows are appended, not replaced. A category switch clears the list before calling
        // initData().
        tongyongList.addAll((List<NewsRaiders>) obj[0]);
        // A fresh adapter is built over the shared list on every first-page load. The paging
        // listener notifies whichever adapter was made last.
        tongyongAdapter = new FamousVideoAdapter(VideoActivity.this,
                tongyongList);
        // With no rows the list is left unchanged and the progress bar stays visible.
        if (!tongyongAdapter.isEmpty()) {
            datalist.setAdapter(tongyongAdapter);
            datalist.setVisibility(View.VISIBLE);
            bar.setVisibility(View.GONE);
        }
    }
}
