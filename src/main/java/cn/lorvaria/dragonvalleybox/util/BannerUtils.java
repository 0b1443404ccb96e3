/*
 * Fetches one banner ad's details by id and reports the outcome through a ReturnBannerData
 * callback. With no network connection it calls Error() at once. Otherwise it queues a JSON
 * request on the app-wide Volley queue and turns the response into an AdverData when status is 1
 * to 4. Any other status, a JSON error or a Volley error is reported through Error().
 */
package cn.lorvaria.dragonvalleybox.util;

import android.content.Context;

import cn.lorvaria.dragonvalleybox.MainApplication;
import cn.lorvaria.dragonvalleybox.data.AdverData;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerUtils {
	public static void loadBannerAd(final int banneradid, final Context context, final ReturnBannerData bannerdata) {
		boolean networkState = NetTool.isConnecting(context);
		if (networkState) {
			// The request carries the ad id and the channel meta-data value read by StringUtils.
			String path = "http://zhushouapi.lorvaria.cn/index.php?m=ad&a=view&id="+ banneradid + "&umengchannel="+ StringUtils.getMetaValue(context, "UMENG_CHANNEL");
			JsonObjectRequest bannerRequest = new JsonObjectRequest(path, null, new Response.Listener<JSONObject>() {
				public void onResponse(JSONObject rs) {
					try {
						AdverData addata = null;
						// Both status and data are read before the status check, so a response
						// without data ends in Error() whatever its status.
						int status = rs.getInt("status");
						JSONObject data = rs.getJSONObject("data");
						// Any other status leaves addata null, which is reported through Error().
						if (status == 1||status==2||status==3||status==4) {
							addata = new AdverData();
							// aid arrives as a string and is parsed to an int.
							addata.setAid(Integer.parseInt(data.getString("aid")));
							addata.setUrl(data.getString("url"));
							addata.setLitpic(data.getString("litpic"));
							addata.setName(data.getString("name"));
							addata.setToken(data.getString("token"));
							addata.setStatus(status);
						}
						if(addata!=null){
							bannerdata.getBannerDataSuccess(addata);
						}else
							bannerdata.Error();
					} catch (JSONException e) {
						e.printStackTrace();
						bannerdata.Error();
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					bannerdata.Error();
				}
			});
			MainApplication.queue.add(bannerRequest);
		}else bannerdata.Error();
	}
}
