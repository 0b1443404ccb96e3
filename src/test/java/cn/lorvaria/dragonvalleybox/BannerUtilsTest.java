/*
 * Runs BannerUtils.loadBannerAd under Robolectric and records whatever the ReturnBannerData
 * callback receives. Ad 7 must arrive with every field asserted below, while ad 8, ad 99 and any
 * load without an active network must end in Error. Waiting reuses VideoActivityTest.await, which
 * pumps the main looper until a callback has fired.
 */
package cn.lorvaria.dragonvalleybox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import cn.lorvaria.dragonvalleybox.data.AdverData;
import cn.lorvaria.dragonvalleybox.util.BannerUtils;
import cn.lorvaria.dragonvalleybox.util.ReturnBannerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Loads ad id and returns what the callback got: the ad, or "Error". */
    private Object load(int id) throws InterruptedException {
        // One-element array so the anonymous callback can hand a result back; it stays null until
        // a callback runs, which is what await polls for.
        Object[] got = new Object[1];
        BannerUtils.loadBannerAd(id, app, new ReturnBannerData() {
            public void getBannerDataSuccess(AdverData addata) {
                got[0] = addata;
            }

            public void Error() {
                got[0] = "Error";
            }
        });
        VideoActivityTest.await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void loadsAdForManifestChannel() throws InterruptedException {
        AdverData ad = (AdverData) load(7);
        assertEquals(7, ad.getAid());
        assertEquals(1, ad.getStatus());
        assertEquals("冬季活动", ad.getName());
        assertEquals("http://www.lorvaria.cn/winter", ad.getUrl());
        assertEquals("/uploads/ad7.jpg", ad.getLitpic());
        assertEquals("w7k2", ad.getToken());
    }

    @Test
    public void reportsErrorForOtherStatusMissingAdAndOffline() throws InterruptedException {
        assertEquals("Error", load(8));
        assertEquals("Error", load(99));
        // With the active network cleared, id 7, which loads in the other test, must end in Error.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals("Error", load(7));
    }
}
