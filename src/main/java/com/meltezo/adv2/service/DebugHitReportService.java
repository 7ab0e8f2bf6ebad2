/*
 * Builds debug snapshots of cached ads and serializes them to JSON strings, ordered by coefEcpm
 * from highest to lowest. The sources are the caller's lists, the per-key video caches in
 * AdCacheManagerV2, the BiddingCacheService and InsertBiddingService bid lists, the image cache
 * and the full-screen cache. Several methods return early unless isSendDebugLog is true, which
 * reads a stored preference, ALog.enableDebug and the uploadDebug config value. reqAdCacheInfo
 * sends one such snapshot as an "AdData" hit event. Errors are caught and turned into "", "[]",
 * null or 0 rather than thrown, except in getAllVideoList and getAllInsertCacheList.
 */
package com.meltezo.adv2.service;

import com.meltezo.adbase.helper.Pref;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.adv2.model.cache.AdCacheManagerV2;
import com.meltezo.adv2.model.cache.FullScreenAdCacheManager;
import com.meltezo.adv2.model.cache.IstImageAdCacheManager;
import com.meltezo.adv2.model.cache.bidding.BiddingCacheService;
import com.meltezo.adv2.model.cache.bidding.insert.InsertBiddingService;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods; the private constructor stops instances from being made.
 */
public class DebugHitReportService{
	/**
	 * Preference key read by isSendDebugLog; a missing value counts as false.
	 */
	private static String sendDebugLogKey = "sendDebugLog";
	private DebugHitReportService(){

	}

	/**
	 * 获得广告列表的缓存情况（按 coefEcpm 降序）
	 */
	public static String getBidCacheInfos(List<CAdVideoData> cAdDataList) {
		// A null or empty list returns "" before the debug flag is even read.
		if (cAdDataList != null && !cAdDataList.isEmpty()) {
			try {
				if (!isSendDebugLog()) {
					return "";
				}
				// Sorts the caller's own list in place, so the caller sees the new order
				// afterwards; swapping o2 and o1 gives descending order, so coefEcpm values 3.0
				// and 5.0 come out as 5.0 first.
				Collections.sort(cAdDataList, new Comparator<CAdVideoData>() {
					@Override
					public int compare(CAdVideoData o1, CAdVideoData o2) {
						return Double.compare(o2.getConfig().getCoefEcpm(), o1.getConfig().getCoefEcpm());
					}
				});

				JSONArray jsonArray = new JSONArray();
				for (CAdVideoData cAdData : cAdDataList) {
					JSONObject jsonObject = new JSONObject();
					// "ecpm" is the original value and "coefecpm" is the adjusted value that sets
					// the order.
					jsonObject.put("adType", cAdData.getAdType());
					jsonObject.put("ecpm", cAdData.getConfig().getOriginalEcpm());
					jsonObject.put("coef", cAdData.getConfig().getCoef());
					jsonObject.put("coefecpm", cAdData.getConfig().getCoefEcpm());
					jsonObject.put("isCache", cAdData.isCache());
					jsonArray.put(jsonObject);
				}
				return jsonArray.toString();

			} catch (Exception ignored) {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * Both checks on: the result depends on the debug flag and the list is sorted.
	 */
	public static String getBidCCacheInfos(List<CAdData> cAdDataList) {
		return getBidCCacheInfos(true, true, cAdDataList);
	}

	/**
	 * With isDebugCheckUpload false the debug flag is skipped; with isStable false the incoming
	 * order is kept, and with it true the caller's list is sorted in place.
	 */
	public static String getBidCCacheInfos(boolean isDebugCheckUpload, boolean isStable, List<CAdData> cAdDataList) {
		if (cAdDataList != null && !cAdDataList.isEmpty()) {
			try {
				if (isDebugCheckUpload && !isSendDebugLog()) {
					return "";
				}
				if (isStable) {
					cAdDataList.sort((o1, o2) -> Double.compare(o2.getConfig().getCoefEcpm(), o1.getConfig().getCoefEcpm()));
				}

				JSONArray jsonArray = new JSONArray();
				for (CAdData cAdData : cAdDataList) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("adType", cAdData.getAdType());
					jsonObject.put("ecpm", cAdData.getConfig().getOriginalEcpm());
					jsonObject.put("coef", cAdData.getConfig().getCoef());
					jsonObject.put("coefecpm", cAdData.getConfig().getCoefEcpm());
					jsonObject.put("isCache", cAdData.isCache());
					jsonArray.put(jsonObject);
				}
				return jsonArray.toString();

			} catch (Exception ignored) {
				return "";
			}
		} else {
			return "";
		}
	}


	/**
	 * Has no debug-flag check of its own. Merges the request ad, every per-key video cache list
	 * and the bid list; the request ad takes its place by coefEcpm and is not pinned first.
	 */
	public static String getCacheInfos(CAdVideoData cAdDataRequest) {
		try {
			List<CAdVideoData> cAdDataList = new ArrayList<>();
			if (cAdDataRequest != null) {
				cAdDataList.add(cAdDataRequest);
			}

			Map<Integer, List<CAdVideoData>> map = AdCacheManagerV2.getInstance().getVideoCacheMapList();
			for (Integer key : map.keySet()) {
				List<CAdVideoData> adDataList = map.get(key);
				if (adDataList != null && adDataList.size() > 0) {
					cAdDataList.addAll(adDataList);
				}

				if (cAdDataList.size() > 1) {
					Collections.sort(cAdDataList, (o1, o2) -> Double.compare(o2.getConfig().getCoefEcpm(), o1.getConfig().getCoefEcpm()));
				}
			}

			// bidDataList is a shared field read directly; if it were null, the exception would be
			// caught and "" returned.
			if (!BiddingCacheService.getInstance().bidDataList.isEmpty()) {
				cAdDataList.addAll(BiddingCacheService.getInstance().bidDataList);
			}
			// This final sort sets the output order, because the bid entries are appended after
			// the per-key sorts.
			if (cAdDataList.size() > 1) {
				Collections.sort(cAdDataList, (o1, o2) -> Double.compare(o2.getConfig().getCoefEcpm(), o1.getConfig().getCoefEcpm()));
			}

			JSONArray jsonArray = new JSONArray();
			for (CAdVideoData cAdData : cAdDataList) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("adType", cAdData.getAdType());
				jsonObject.put("ecpm", cAdData.getConfig().getOriginalEcpm());
				jsonObject.put("coef", cAdData.getConfig().getCoef());
				jsonObject.put("coefecpm", cAdData.getConfig().getCoefEcpm());
				jsonObject.put("isCache", cAdData.isCache());
				jsonArray.put(jsonObject);
			}

			return jsonArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Interstitial variant with no debug-flag check. A request ad goes in at index 0 and turns on
	 * sorting so it moves by coefEcpm; without one, the order from getAllInsertCacheList is kept.
	 * With no request and empty caches the inner call returns "", while "[]" comes only from an
	 * exception here.
	 */
	public static String getInsertCacheInfos(CAdData cAdDataRequest) {
		try {
			List<CAdData> cAdDataList = getAllInsertCacheList();

			boolean isStable = false;
			if (cAdDataRequest != null) {
				cAdDataList.add(0, cAdDataRequest);
				isStable = true;
			}
			return getBidCCacheInfos(false, isStable, cAdDataList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "[]";
	}

	private static List<CAdData> getAllInsertCacheList() {
		// Copies the shared bid list into a new ArrayList, so the sort below does not reorder
		// InsertBiddingService's list.
		List<CAdData> cAdDataList = new ArrayList<>(InsertBiddingService.bidDataList);
		List<CAdData> cacheList = IstImageAdCacheManager.getInstance().getCacheData();
		cAdDataList.addAll(cacheList);

		if (cAdDataList.size() > 1) {
			cAdDataList.sort((o1, o2) -> Double.compare(o2.getConfig().getCoefEcpm(), o1.getConfig().getCoefEcpm()));
		}
		return cAdDataList;
	}

	/**
	 * Same merge as getCacheInfos but without a request ad; it has no try block, so exceptions
	 * reach the caller. dspEcpmMaxList and getAllRewardVideoCacheInfo rely on this list coming
	 * back in descending order.
	 */
	public static List<CAdVideoData> getAllVideoList() {
		List<CAdVideoData> cAdDataList = new ArrayList<>();

		Map<Integer, List<CAdVideoData>> map = AdCacheManagerV2.getInstance().getVideoCacheMapList();
		for (Integer key : map.keySet()) {
			List<CAdVideoData> adDataList = map.get(key);
			if (adDataList != null && adDataList.size() > 0) {
				cAdDataList.addAll(adDataList);
			}

			if (cAdDataList.size() > 1) {
				Collections.sort(cAdDataList, new Comparator<CAdVideoData>() {
					@Override
					public int compare(CAdVideoData o1, CAdVideoData o2) {
						return Double.compare(o2.getConfig().getCoefEcpm(), o1.getConfig().getCoefEcpm());
					}
				});
			}
		}
		if (!BiddingCacheService.getInstance().bidDataList.isEmpty()) {
			cAdDataList.addAll(BiddingCacheService.getInstance().bidDataList);
		}

		if (cAdDataList.size() > 1) {
			Collections.sort(cAdDataList, (o1, o2) -> Double.compare(o2.getConfig().getCoefEcpm(), o1.getConfig().getCoefEcpm()));
		}

		return cAdDataList;
	}

	/**
	 * 获取各个 adTypePrefix 中的最高 coefEcpm
	 *
	 * @return 格式化后的 JSON 字符串
	 */
	public static String dspEcpmMaxList() {
		try {
			// 获取视频广告列表
			List<CAdVideoData> cAdDataList = getAllVideoList();
			// An empty cache gives "" rather than an object holding an empty array.
			if (cAdDataList.isEmpty()) {
				return "";
			}
			// 存储每个 adTypePrefix 的最高 coefEcpm
			Map<String, Double> maxEcpmMap = new HashMap<>();
			for (CAdVideoData adData : cAdDataList) {
				if (adData != null && adData.getConfig() != null) {
					// Groups by the first four characters of the adType string: adType 100203
					// becomes "1002", while 12 stays "12".
					String adTypePrefix = String.valueOf(adData.getAdType());
					if (adTypePrefix.length() > 4) {
						adTypePrefix = adTypePrefix.substring(0, 4);
					}
					double currentCoefEcpm = adData.getConfig().getCoefEcpm();
					Double maxEcpm = maxEcpmMap.get(adTypePrefix);
					// Strictly greater keeps the first value seen when there is a tie; the value
					// stored is the same either way.
					if (maxEcpm == null || currentCoefEcpm > maxEcpm) {
						maxEcpmMap.put(adTypePrefix, currentCoefEcpm);
					}
				}
			}

			// 转换为列表并按 coefEcpm 降序排序
			List<Map.Entry<String, Double>> sortedEntries = new ArrayList<>(maxEcpmMap.entrySet());
			// Orders the groups by their maximum, highest first.
			sortedEntries.sort((o1, o2) -> Double.compare(o2.getValue(), o1.getValue()));

			// 构建 JSON 数组
			JSONArray jsonArray = new JSONArray();
			for (Map.Entry<String, Double> entry : sortedEntries) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("adType", entry.getKey());
				// The key here is "coefEcpm", spelled differently from the "coefecpm" used by the
				// other methods.
				jsonObject.put("coefEcpm", roundCoefEcpm(entry.getValue()));
				jsonArray.put(jsonObject);
			}

			// 构建最终的 JSON 对象
			JSONObject resultObject = new JSONObject();
			// Output looks like {"dspEcpmMaxList":[{"adType":"1002","coefEcpm":4.5}]}.
			resultObject.put("dspEcpmMaxList", jsonArray);
			return resultObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 保留四位小数并四舍五入的辅助方法
	private static double roundCoefEcpm(double value) {
		// BigDecimal.valueOf goes through Double.toString, so 1.23455 is seen as exactly 1.23455
		// and HALF_UP gives 1.2346.
		BigDecimal bd = BigDecimal.valueOf(value);
		bd = bd.setScale(4, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}


	/**
	 * 获得全屏视频缓存的信息
	 */
	public static String getFullCacheInfos(CAdVideoData cAdDataRequest) {
		// Checks the debug flag, then merges the request ad with every value in the full-screen
		// cache map; the map keys are dropped.
		try {
			if (!isSendDebugLog()) {
				return "";
			}
			List<CAdVideoData> cAdDataList = new ArrayList<>();
			if (cAdDataRequest != null) {
				cAdDataList.add(cAdDataRequest);
			}

			Map<String, CAdVideoData> map = FullScreenAdCacheManager.getInstance().getHmap();
			cAdDataList.addAll(map.values());

			if (cAdDataList.size() > 1) {
				Collections.sort(cAdDataList, (o1, o2) -> Double.compare(o2.getConfig().getCoefEcpm(), o1.getConfig().getCoefEcpm()));
			}
			JSONArray jsonArray = new JSONArray();
			for (CAdVideoData cAdData : cAdDataList) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("adType", cAdData.getAdType());
				jsonObject.put("ecpm", cAdData.getConfig().getOriginalEcpm());
				jsonObject.put("coef", cAdData.getConfig().getCoef());
				jsonObject.put("coefecpm", cAdData.getConfig().getCoefEcpm());
				jsonObject.put("isCache", cAdData.isCache());
				jsonArray.put(jsonObject);
			}

			return jsonArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * No debug-flag check; it reads only the AdCacheManagerV2 video caches, not the bid list. It
	 * returns 0 both for an empty cache and on error, so a true 0 cannot be told apart from those
	 * cases.
	 */
	public static double getMaxAdEcpm() {
		List<CAdVideoData> cAdDataList = new ArrayList<>();

		try {
			Map<Integer, List<CAdVideoData>> map = AdCacheManagerV2.getInstance().getVideoCacheMapList();
			for (Integer key : map.keySet()) {
				List<CAdVideoData> adDataList = map.get(key);
				if (adDataList != null && adDataList.size() > 0) {
					cAdDataList.addAll(adDataList);
				}
			}
			if (cAdDataList.size() > 1) {
				Collections.sort(cAdDataList, (o1, o2) -> Double.compare(o2.getConfig().getCoefEcpm(), o1.getConfig().getCoefEcpm()));
			}
			if (cAdDataList.size() > 0) {
				// After the descending sort, index 0 holds the highest coefEcpm.
				return cAdDataList.get(0).getConfig().getCoefEcpm();
			}
		} catch (Exception e) {
			ALog.d("adSdk 获取max ecpm错误", e);
		}
		return 0;
	}

	/**
	 * 请求广告, 获取缓存信息, 并记录
	 */
	public static void reqAdCacheInfo(CAdVideoData cAdDataRequest) {
		// The debug flag is checked only here, since getCacheInfos does not check it. A null
		// request throws at getAdType after the snapshot is built, and the catch means no event is
		// sent.
		try {
			if (!isSendDebugLog()) {
				return;
			}
			String caches = DebugHitReportService.getCacheInfos(cAdDataRequest);
			// extend1 is a short text summary of the request ad, extend2 is the JSON snapshot and
			// extend3 is its coefEcpm as a number.
			MidHitProperty.hit("AdData")
					       .put("ad_action", "debugReqEnv")
					       .put("extend1", cAdDataRequest.getAdType() + " ecpm:" + cAdDataRequest.getConfig().getCoefEcpm() + " isCache:" + cAdDataRequest
							                                                                                                          .isCache())
					       .put("extend2", caches)
					       .put("extend3", cAdDataRequest.getConfig().getCoefEcpm())
					       .send();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static boolean isSendDebugLog() {
		// Short-circuits left to right, so the config is read only when both the preference and
		// ALog.enableDebug are false.
		return Pref.getBoolean(sendDebugLogKey, false) || ALog.enableDebug || AdConfigData.getInstance().getConfig().uploadDebug == 1;
	}


	/**
	 * 获取本地缓存最高ecpm的广告及其属性
	 */
	public static CAdVideoData getMaxCacheAd() {
		// Returns null when the flag is off, when the caches are empty or on error, so callers
		// must handle null. Unlike getMaxAdEcpm, it also counts the bid list.
		try {
			if (!isSendDebugLog()) {
				return null;
			}
			List<CAdVideoData> cAdDataList = new ArrayList<>();
			Map<Integer, List<CAdVideoData>> map = AdCacheManagerV2.getInstance().getVideoCacheMapList();
			for (Integer key : map.keySet()) {
				List<CAdVideoData> adDataList = map.get(key);
				if (adDataList != null && adDataList.size() > 0) {
					cAdDataList.addAll(adDataList);
				}
			}
			if (BiddingCacheService.getInstance().bidDataList != null && BiddingCacheService.getInstance().bidDataList.size() > 0) {
				cAdDataList.addAll(BiddingCacheService.getInstance().bidDataList);
			}
			if (cAdDataList.size() > 1) {
				Collections.sort(cAdDataList, (o1, o2) -> Double.compare(o2.getConfig().getCoefEcpm(), o1.getConfig().getCoefEcpm()));
			}

			if (cAdDataList.size() > 0) {
				return cAdDataList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 获取广告缓存队列的信息，队列长度、缓存中最大的 eCPM、最小的 eCPM、中位数 eCPM
	 */
	public static String getAllRewardVideoCacheInfo() {
		// No debug-flag check. Because getAllVideoList sorts in descending order, index 0 is the
		// maximum and the last index is the minimum.
		try {
			// 获取所有奖励视频缓存信息
			List<CAdVideoData> cAdDataList = getAllVideoList();

			// 构建返回的 JSON 对象
			JsonObject jsonObject = new JsonObject();

			// 添加队列长度信息
			jsonObject.addProperty("cache_queue_length", cAdDataList.size());

			// An empty queue reports length 0 and all three eCPM values as 0.0.
			if (cAdDataList.isEmpty()) {
				// 若队列为空，将所有 eCPM 信息设置为 0
				jsonObject.addProperty("max_ecpm", 0.0);
				jsonObject.addProperty("min_ecpm", 0.0);
				jsonObject.addProperty("median_ecpm", 0.0);
			} else {
				// 添加最大和最小的 coefEcpm 值
				double maxEcpm = cAdDataList.get(0).getConfig().getCoefEcpm();
				double minEcpm = cAdDataList.get(cAdDataList.size() - 1).getConfig().getCoefEcpm();

				// 计算并添加中位数 eCPM 值
				double medianEcpm;
				if (cAdDataList.size() < 2) {
					medianEcpm = minEcpm;
				} else {
					// Even size 4 averages indices 1 and 2; odd size 5 takes index 2; size 1 falls
					// into the branch above and uses the single value.
					if (cAdDataList.size() % 2 == 0) {
						medianEcpm = (cAdDataList.get(cAdDataList.size() / 2 - 1).getConfig().getCoefEcpm() + cAdDataList.get(cAdDataList.size() / 2).getConfig().getCoefEcpm()) / 2.0;
					} else {
						medianEcpm = cAdDataList.get(cAdDataList.size() / 2).getConfig().getCoefEcpm();
					}
				}

				// 添加计算得到的 eCPM 信息
				jsonObject.addProperty("max_ecpm", maxEcpm);
				jsonObject.addProperty("min_ecpm", minEcpm);
				jsonObject.addProperty("median_ecpm", medianEcpm);
			}

			// 返回 JSON 字符串
			return jsonObject.toString();
		} catch (Exception ignored) {
			return "";
		}
	}

}
