/*
 * Turns UTF-8 XML streams into entity objects with pull parsers: a list of ads, one config object,
 * and a list of preload entries. Each method walks parser events until END_DOCUMENT, reads element
 * text with nextText(), and converts numeric text through parseString. The methods share no state.
 * Each builds its own parser and returns what it has collected once the stream ends. Parser and
 * I/O errors propagate to the caller.
 */
package com.cyveto.houyi.ad.parse;

import android.text.TextUtils;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.ad.entity.ConfigEntity;
import com.cyveto.houyi.ad.entity.PreLoadEntity;
import com.cyveto.houyi.ad.entity.PvEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 显示结果解析
 * 
 */
public class XmlParserUtil {
	/**
	 * Ad fields are written into the entity opened by the latest ad start tag. The pv and click
	 * children go into lists that are attached only when the ad end tag closes it, so an ad
	 * appears in the result only after its end tag is seen.
	 */
	public static List<AdEntity> parseBanner(InputStream inStream) throws XmlPullParserException, IOException {
		List<AdEntity> loadBeans = null;
		AdEntity loadBean = null;
		List<PvEntity> pvEntityList = null;
		List<String> clickEntityList = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The result list is created on START_DOCUMENT, which getEventType() reports first
				// for a fresh input.
				loadBeans = new ArrayList<AdEntity>();
				break;
			case XmlPullParser.START_TAG:
				if ("ad".equals(parser.getName())) {
					loadBean = new AdEntity();
					pvEntityList = new ArrayList<PvEntity>();
					clickEntityList = new ArrayList<String>();
				} else if ("adid".equals(parser.getName())) {
					loadBean.setAdId(parser.nextText());
				} else if ("title".equals(parser.getName())) {
					loadBean.setTitle(parser.nextText());
				} else if ("desc".equals(parser.getName())) {
					loadBean.setDesc(parser.nextText());
				} else if ("sid".equals(parser.getName())) {
					loadBean.setSid(parseString(parser.nextText()));
				} else if ("stime".equals(parser.getName())) {
					loadBean.setStime(parseString(parser.nextText()));
				} else if ("mid".equals(parser.getName())) {
					loadBean.setMid(parser.nextText());
				} else if ("mattype".equals(parser.getName())) {
					loadBean.setMattype(parseString(parser.nextText()));
				} else if ("type".equals(parser.getName())) {
					loadBean.setType(parseString(parser.nextText()));
				} else if ("img".equals(parser.getName())) {
					// The md5 attribute must be read before nextText(), because that call moves
					// the parser onto the end tag, where the start tag's attributes can no longer
					// be read.
					loadBean.setUrlMd5(parser.getAttributeValue(null, "md5"));
					loadBean.setContentOrUrl(parser.nextText());
				} else if ("url".equals(parser.getName())) {
					loadBean.setTargetUrl(parser.nextText());
				} else if ("name".equals(parser.getName())) {
					loadBean.setAppName(parser.nextText());
				} else if ("package".equals(parser.getName())) {
					loadBean.setPackageName(parser.nextText());
				} else if ("pv".equals(parser.getName())) {
					PvEntity pvEntity = new PvEntity();
					// The time is read only when the tag has exactly one attribute, and it is
					// taken by position rather than by name; otherwise setPvTime is not called.
					if (parser.getAttributeCount() == 1) {
						pvEntity.setPvTime(parseString(parser.getAttributeValue(0)));
					}
					pvEntity.setPvUrl(parser.nextText());
					pvEntityList.add(pvEntity);
				} else if ("click".equals(parser.getName())) {
					clickEntityList.add(parser.nextText());
				} else if ("other".equals(parser.getName())) {
					// Every attribute of the other element becomes a map entry. The map is set on
					// the ad only when there is at least one attribute, and a later other element
					// in the same ad replaces the earlier map.
					HashMap<String, String> customMap = new HashMap<String, String>();
					int attCount = parser.getAttributeCount();
					if (attCount > 0) {
						for (int i = 0; i < attCount; i++) {
							customMap.put(parser.getAttributeName(i), parser.getAttributeValue(i));
						}
						loadBean.setCustomMap(customMap);
					}
					eventType = parser.next();
				}
				break;
			case XmlPullParser.END_TAG:
				if ("ad".equals(parser.getName())) {
					loadBean.setPv(pvEntityList);
					loadBean.setClick(clickEntityList);
					loadBeans.add(loadBean);
				}
				break;
			}
			// After nextText() the current event is that element's END_TAG, so this next() steps
			// past it; the switch therefore meets end tags only for container elements such as ad.
			eventType = parser.next();
		}
		// This is null only if no START_DOCUMENT event was seen; an input with no ad elements
		// gives an empty list.
		return loadBeans;
	}

	/**
	 * Null or empty text gives 0, and "12" gives 12; non-numeric text throws NumberFormatException
	 * to the caller of the parse method.
	 */
	private static int parseString(String str) {
		return TextUtils.isEmpty(str) ? 0 : Integer.parseInt(str);
	}

	/**
	 * 解析配置文件
	 */
	public static ConfigEntity parseConfigXml(InputStream inputStream) throws XmlPullParserException, IOException {
		ConfigEntity xmlConfigEntity = new ConfigEntity();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("xs".equals(parser.getName())) {
					xmlConfigEntity.setConsultUrl(parser.nextText());
				} else if ("download".equals(parser.getName())) {
					xmlConfigEntity.setDownloadUrl(parser.nextText());
				}else if ("switch".equals(parser.getName())) {
					// A missing or empty switch value leaves the entity's switch field untouched,
					// while "0" sets it to 0.
					String x = parser.nextText();
					  if(!TextUtils.isEmpty(x)){
						  xmlConfigEntity.setIsSwitch(Integer.parseInt(x));
					  }
				}

				break;
			}
			eventType = parser.next();
		}
		return xmlConfigEntity;
	}

	/**
	 * 预下载解析
	 */

	public static List<PreLoadEntity> parsePreLoadXml(InputStream inStream) throws XmlPullParserException, IOException {
		// Each url element yields one entry. Its attribute is stored as the md5 only when it is
		// the only attribute, and the element text becomes the URL.
		List<PreLoadEntity> loadBeans = null;
		PreLoadEntity loadBean = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(inStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				loadBeans = new ArrayList<PreLoadEntity>();
				break;
			case XmlPullParser.START_TAG:
				if ("url".equals(parser.getName())) {
					loadBean = new PreLoadEntity();
					if (parser.getAttributeCount() == 1) {
						loadBean.setUrlMd5(parser.getAttributeValue(0));
					}
					loadBean.setUrl(parser.nextText());
					loadBeans.add(loadBean);
				}

				break;
			}
			eventType = parser.next();
		}
		return loadBeans;
	}

}
