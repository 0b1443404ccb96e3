/*
 * Callback for loadBannerAd(): success with the parsed AdverData, or Error().
 */
package cn.lorvaria.dragonvalleybox.util;

import cn.lorvaria.dragonvalleybox.data.AdverData;

public interface ReturnBannerData {
	void getBannerDataSuccess(AdverData addata);
	void Error();
}
