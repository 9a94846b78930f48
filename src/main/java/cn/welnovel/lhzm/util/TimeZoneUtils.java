/*
 * Reads the device's default time zone and locale, turns offset strings into minutes, and looks up
 * TimeZoneDto entries from two JSON assets. Each asset list is parsed once into its own static
 * cache on first use. The finder methods fill their cache themselves, so they need no earlier
 * call.
 */
package cn.welnovel.lhzm.util;

import android.content.Context;
import android.text.TextUtils;

import cn.welnovel.lhzm.dto.TimeZoneDto;

import com.alibaba.fastjson.JSONObject;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneUtils {

	/**
	 * Cache for TimeZone.json. The list itself is returned, so callers share it and can change it.
	 * An empty result is parsed again on the next call, because emptiness is what triggers
	 * loading.
	 */
	private static List<TimeZoneDto> mTimeZoneDtoList;
	private static List<TimeZoneDto> mTimeZone30ADtoList;

	/**
	 * 获取当前默认时区的简称
	 */
	public static String getCurrentTimeZone() {
		TimeZone tz = TimeZone.getDefault();

		// false asks for the standard-time name, not the daylight one, in the short style.
		return tz.getDisplayName(false, TimeZone.SHORT);
	}

	public static String getCurrentLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// Joins language and country with an underscore, for example en_US; a locale with no
		// country yields en_.
		return locale.getLanguage() + "_" + locale.getCountry();

	}

	/*
	 * 获取时区的GMT时间分钟值
	 * */
	public static int getGMTDiff(String timezone) {
		if (com.library.utils.StringUtil.isEmpty(timezone)) return 0;
		String offset = null;
		if (timezone.contains("UTC")) {  //处理 UTC+05:30 类似模式
			offset = timezone.replace("UTC", "").trim();
		}
		if (timezone.contains("GMT")){ //处理 GMT+05:30 类似模式
			offset = timezone.replace("GMT", "").trim();
		}

		// The first character is the sign, so parsing starts after it. Example: "UTC+05:30" leaves
		// "+05:30", which gives hour 5, minute 30 and a result of 330 minutes; "GMT-03:00" gives
		// -180.
		int timeHour = Integer.parseInt(offset.substring(1, offset.indexOf(":")));
		int timeMin = Integer.parseInt(offset.substring(offset.indexOf(":") + 1));

		LogUtil.e("timezone=" + timezone + "=hour=" + timeHour + "=hour=" + timeMin);

		int minCount = 0;
		if (offset.startsWith("+")) {
			minCount = timeHour * 60 + timeMin;
		} else {
			minCount = -(timeHour * 60 + timeMin);
		}

		return minCount;
	}

	public static List getTimeZoneList() {
		if (ListUtil.isEmpty(mTimeZoneDtoList)) {
			mTimeZoneDtoList = new ArrayList<>();
			String json = AssetsUtil.getFromAssets("TimeZone.json");
			if (!TextUtils.isEmpty(json)){
				List < TimeZoneDto > timeZoneDtos = JSONObject.parseArray(json, TimeZoneDto.class);
				if (!ListUtil.isEmpty(timeZoneDtos)){
					mTimeZoneDtoList.addAll(timeZoneDtos);
				}
			}
		}
		return mTimeZoneDtoList;
	}

	public static List get30ATimeZoneList() {
		if (ListUtil.isEmpty(mTimeZone30ADtoList)) {
			mTimeZone30ADtoList = new ArrayList<>();
			String json = AssetsUtil.getFromAssets("TimeZone2.json");
			if (!TextUtils.isEmpty(json)){
				List < TimeZoneDto > timeZoneDtos = JSONObject.parseArray(json, TimeZoneDto.class);
				if (!ListUtil.isEmpty(timeZoneDtos)){
					mTimeZone30ADtoList.addAll(timeZoneDtos);
				}
			}
		}
		return mTimeZone30ADtoList;
	}

	/**
	 * 找到当前手机所在的时区
	 * @return
	 */
	public static TimeZoneDto getTimeZoneDto(){
		if (ListUtil.isEmpty(mTimeZoneDtoList)){
			getTimeZoneList();
		}
		if (ListUtil.isEmpty(mTimeZoneDtoList)) return null;
		// An exact ID match, ignoring case, is tried first. Only if none matches is the string
		// "GMT " plus DateUtils.getCurrentTimeZone() compared with each entry's timezone text.
		String currentTimeZone_1 = TimeZone.getDefault().getID();
		for (TimeZoneDto timeZoneDto : mTimeZoneDtoList) {
			if (timeZoneDto.getTimeZoneID().equalsIgnoreCase(currentTimeZone_1)){
				return  timeZoneDto;
			}
		}
		StringBuilder str = new StringBuilder();
		str.append("GMT");
		str.append(" ");
		str.append(DateUtils.getCurrentTimeZone());
		for (TimeZoneDto timeZoneDto : mTimeZoneDtoList) {
			if (timeZoneDto.getTimezone().equalsIgnoreCase(str.toString())){
				return timeZoneDto;
			}
		}
		// Returns null when neither pass matches or when the asset yields no entries.
		return null;

	}


	public static TimeZoneDto foundTimeZoneDto(String timeZoneID){
		if (ListUtil.isEmpty(mTimeZoneDtoList)){
			getTimeZoneList();
		}
		if (ListUtil.isEmpty(mTimeZoneDtoList)) return null;
		for (TimeZoneDto timeZoneDto : mTimeZoneDtoList) {
			if (timeZoneDto.getTimeZoneID().equalsIgnoreCase(timeZoneID)){
				return  timeZoneDto;
			}
		}
		return null;
	}

	/**
	 * Same lookup as foundTimeZoneDto, but over the TimeZone2.json list, which has its own cache.
	 */
	public static TimeZoneDto found30ATimeZoneDto(String timeZoneID){
		if (ListUtil.isEmpty(mTimeZone30ADtoList)){
			get30ATimeZoneList();
		}
		if (ListUtil.isEmpty(mTimeZone30ADtoList)) return null;
		for (TimeZoneDto timeZoneDto : mTimeZone30ADtoList) {
			if (timeZoneDto.getTimeZoneID().equalsIgnoreCase(timeZoneID)){
				return  timeZoneDto;
			}
		}
		return null;
	}


}
