/*
 * Parses an XMLTV-style programme guide from a stream and writes it out as per-day JSON files for
 * each channel name. parseXmlTv walks the document with a pull parser. It stores channel elements
 * in channelsById and groups consecutive programme entries into lists keyed by channel id plus
 * day. It then passes that map to mapEpgPrograms, which joins each group to its channel, writes
 * one JSON file per display name and day under the EPG cache directory, and records each file in
 * EpgParser.fileIndex under indexKey. channelsById must be filled before mapEpgPrograms runs,
 * which parseXmlTv ensures by calling it only after the whole document is read.
 */
package app.jsbridge;

import app.util.TextUtil;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;

import android.util.Xml;

import app.util.TextFileWriter;
import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.XmlTv;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlTvParser {
    /**
     * Every string this class uses is taken from a slice of this table, given by an offset, a
     * length and a key passed to one of the decode helpers; slices overlap only where the same
     * call is repeated, as with offset 94 and offset 148.
     */
    private static final short[] encryptedData = {
            2826, 2826, 2826, 2826, 2878, 2878, 2839, 2839, 2875, 2875, 2846, 2846, 2816,
            2816, 2899, 2857, 2466, 2466, 2512, 2439, 2439, 1688, 1688, 1688, 1688, 1740, 1708, 1708, 1740, 1669, 1669,
            2306, 2334, 2334, 2330, 2384, 2373, 2373, 2322, 2311, 2310, 2330, 2335, 2310, 2310, 2372, 2309, 2328, 2317,
            2373, 2332, 2395, 2373, 2318, 2309, 2313, 2373, 2316, 2319, 2315, 2334, 2335, 2328, 2319, 2329, 2372, 2306,
            2334, 2311, 2310, 2377, 2330, 2328, 2309, 2313, 2319, 2329, 2329, 2375, 2308, 2315, 2311, 2319, 2329, 2330,
            2315, 2313, 2319, 2329, 1069, 1068, 1086, 1109, 1088, 1038, 3301, 3310, 3303, 3304, 3304, 3299, 3306, 1021,
            1023, 994, 1002, 1023, 1004, 992, 992, 1000, 2582, 2577, 2564, 2583, 2577, 572, 571, 544, 575, 2911, 2898,
            1283, 1294, 1300, 1303, 1291, 1286, 1310, 1354, 1289, 1286, 1290, 1282, 433, 388, 389, 445, 415, 457, 428,
            441, 430, -30710, 26233, 20499, -27408, 1822, 2393, 1030, 1037, 1028, 1035, 1035, 1024, 1033, 1082, 1035,
            1028, 1032, 1024, 1115, 1118, 1099, 1114, 460, 459, 478, 461, 459, 1156, 1167, 1157, 1143, 1130, 1143, 1135,
            1126, 2822, 2835, 2820, 2876, 2823, 2818, 2839, 2818, 1287, 1347, 1370, 1350, 1351, 1575, 1554, 1555, 1579,
            1545, 1631, 1594, 1583, 1592, -28772, 25071, 24051, 25711, -1677, 23437, 24715, 25551, 17550, -28107,
            -25865, 28628, 27082, -29865, 28040, 23956, 2253, 2296, 2297, 2241, 2275, 2229, 2256, 2245, 2258, 18248,
            21453, 22895, -25204
    };

    /**
     * These parser fields are instance state and are not reset at the start of parseXmlTv, so a
     * second call on the same object begins with the previous call's last channel, day and
     * programme.
     */
    public String channelId = null;
    public String programmeChannelId = null; // 当前频道ID
    public String programmeDay = null; // 当前日期
    public XmlTv xmlTvChannel = null; // 临时XmlTv对象
    public XmlTv.XmlprogrammeEpgData currentProgramme = null; // 临时时间目录对象
    /**
     * Channels keyed by their id attribute, filled during parsing and read by mapEpgPrograms; it
     * keeps growing across calls, and a repeated id replaces the earlier channel.
     */
    public final HashMap<String, XmlTv> channelsById = new HashMap<>();

    // 按设置中的索引获取缓冲区大小
    public static int getBufferSize() {
        // The setting is used directly as an index, so 0 gives -1 and each later step adds 2
        // (index 3 gives 6); any index outside 0..11 throws ArrayIndexOutOfBoundsException.
        int grid = AppConfig.getInstance().getEpgCacheMode();
        return new int[]{-1, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22}[grid];
    }


    /**
     * Three shared formatters: the first reads the start and stop attributes, the second renders
     * times for the JSON, and the third turns a start time into the day string used in grouping
     * keys and directory names.
     */
    public final static SimpleDateFormat xmlTvTimeFormat = new SimpleDateFormat(
            ObjectCasts.decode(encryptedData, 0, 16, 2931), Locale.getDefault());// 源日期时间格式
    public final static SimpleDateFormat programmeTimeFormat = new SimpleDateFormat(
            ObjectCasts.decode(encryptedData, 16, 5, 2538), Locale.getDefault());// 目标日期时间格式
    public final static SimpleDateFormat dayFormat = new SimpleDateFormat(
            LiveViewHelper.decodeXor(encryptedData, 21, 10, 1761), Locale.getDefault());// 日期格式


    public final void parseXmlTv(InputStream inputStream) {
        try {
            // Each failure to create the parser, set the feature, read or parse is caught below
            // and only reported, so a broken stream writes nothing at all.
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(ObjectCastUtil.decodeShorts(encryptedData, 31, 58, 2410), false);
            parser.setInput(inputStream, LiveViewHelper.decodeXor(encryptedData, 89, 5, 1144)); // 设置输入的编码

            // 用于按频道分组存储节目数据
            List<XmlTv.XmlprogrammeEpgData> currentProgrammeEpgDataDatas = new ArrayList<>(); // 临时存储当前频道的时间目录


            // Maps channel id, separator and day to the programmes of that channel on that day, in
            // document order.
            HashMap<String, List<XmlTv.XmlprogrammeEpgData>> programmeMap = new HashMap<>();

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // This same separator is used to build the final key after the loop.
                String separator = ObjectCasts.decode(encryptedData, 94, 1, 1105);
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        String channelTag = LiveCasts.xorDecode(encryptedData, 95, 7, 3206);
                        if (tagName.equals(channelTag)) {
                            // 处理频道信息
                            channelId = parser.getAttributeValue(null, ObjectCasts.decode(encryptedData, 120, 2, 2870));

                            // The loop below stops at the first END_TAG that next() returns.
                            // nextText consumes each display-name child's own end tag, so in the
                            // usual case the loop ends at the channel's closing tag.
                            xmlTvChannel = new XmlTv();
                            xmlTvChannel.setId(channelId);

                            List<String> displayNames = new ArrayList<>();
                            while (parser.next() != XmlPullParser.END_TAG) {
                                if (parser.getEventType() == XmlPullParser.START_TAG &&
                                        LiveViewBridge.decodeShorts(encryptedData, 122, 12, 1383).equals(parser.getName())) {
                                    displayNames.add(parser.nextText()); // 收集多个显示名称
                                }
                            }
                            xmlTvChannel.setDisplayNames(displayNames);
                            // A channel with no id attribute is stored under a null key.
                            channelsById.put(channelId, xmlTvChannel);
                        } else if (tagName.equals(ObjectCasts.decode(encryptedData, 102, 9, 909))) {
                            // 记录前一个节目的日期和频道
                            String previousDate = programmeDay;
                            // These two values capture the previous programme's group before this
                            // element overwrites programmeDay and programmeChannelId.
                            String previousChannelId = programmeChannelId;

                            XmlTv xmlTv = new XmlTv();
                            currentProgramme = xmlTv.new XmlprogrammeEpgData();
                            // 处理节目单
                            programmeChannelId = parser.getAttributeValue(null, channelTag);
                            String startAttr = parser.getAttributeValue(null,
                                    ObjectCasts.decode(encryptedData, 111, 5, 2661));
                            String stopAttr = parser.getAttributeValue(null,
                                    LiveCasts.xorDecode(encryptedData, 116, 4, 591));

                            // 解析日期
                            Date startDate, stopDate;
                            try {
                                // An unparsable or missing time falls back to the epoch, and is
                                // then formatted and grouped like a real time rather than being
                                // dropped.
                                startDate = xmlTvTimeFormat.parse(startAttr);
                            } catch (Exception e) {
                                startDate = new Date();
                                startDate.setTime(0); // 默认时间戳在无效日期的情况下
                            }
                            try {
                                stopDate = xmlTvTimeFormat.parse(stopAttr);
                            } catch (Exception e) {
                                stopDate = new Date();
                                stopDate.setTime(0); // 默认时间戳在无效日期的情况下
                            }

                            // 记录当前日期
                            if (startDate != null) {
                                programmeDay = dayFormat.format(startDate);
                            }

                            // 检查是否需要结束当前分组
                            if (previousDate != null && previousChannelId != null) {
                                // A group closes only when the channel or the day changes from one
                                // programme to the next. For example, A/day1, A/day1, B/day1
                                // stores the two A entries under "A"+separator+"day1" once the B
                                // entry arrives. Because the map uses put, an earlier list for the
                                // same key is replaced if that pair appears again later. After the
                                // loop the open list is saved under the last channel and day; if
                                // no programme was seen, both are still null.
                                if (!previousChannelId.equals(programmeChannelId) || !previousDate.equals(programmeDay)) {
                                    // 将之前的节目列表存入分组
                                    programmeMap.put(previousChannelId + separator + previousDate, currentProgrammeEpgDataDatas);

                                    // 重置时间目录列表
                                    currentProgrammeEpgDataDatas = new ArrayList<>();
                                }
                            } else {
                                // This branch runs for the first programme, since both previous
                                // values are still null then.
                                currentProgrammeEpgDataDatas = new ArrayList<>();
                            }

                            // 格式化并赋值新的时间/date
                            if (startDate != null) {
                                currentProgramme.setStartTime(programmeTimeFormat.format(startDate));
                            }
                            if (stopDate != null) {
                                currentProgramme.setEndTime(programmeTimeFormat.format(stopDate));
                            }

                            // The first child element's text is taken as the title, whatever that
                            // child's name is.
                            parser.nextTag(); // 移动到下一个标签
                            String title = parser.nextText();// 获取标题文本
                            currentProgramme.setTitle(title);

                            currentProgrammeEpgDataDatas.add(currentProgramme);// 添加到当前时间目录列表
                        }
                        break;
                }
                // Because the channel branch has already advanced the parser to the channel's end
                // tag, this next() moves past it.
                eventType = parser.next();
            }
            // 保存最后一组节目
            programmeMap.put(programmeChannelId + ObjectCasts.decode(encryptedData, 94, 1, 1105) + programmeDay,
                    currentProgrammeEpgDataDatas);
            // 封装
            mapEpgPrograms(programmeMap);
        } catch (XmlPullParserException | IOException e) {
            // The error is reported with a table-derived prefix and is not rethrown, so callers
            // cannot tell that parsing failed.
            String errorPrefix = ObjectCasts.decode(encryptedData, 134, 13, 489);
            ToastHelper.showToast(ToastHelper.STYLE_ERROR, TextUtil.formatError(e, new StringBuilder(errorPrefix)));
        }
    }


    /**
     * The map keys must split into at least two parts, channel id first and day second, on the
     * separator taken from offset 148; other keys are skipped. Each display name of a matched
     * channel gets its own file and index entry holding the same programme list.
     */
    public final void mapEpgPrograms(HashMap<String, List<XmlTv.XmlprogrammeEpgData>> epgPrograms) {
        String separator = ObjectCasts.decode(encryptedData, 147, 1, 1841);
        String separatorA = ObjectCasts.decode(encryptedData, 148, 1, 2310);
        try {

            // 将 Channel 信息转换 HashMap，键为 ID
            HashMap<String, XmlTv> idToChannelXmlTvs = new HashMap<>();
            // Rebuilds the lookup from each stored channel's getId; since the id was set from the
            // same attribute used as the key, this matches channelsById.
            for (XmlTv xmlTv : channelsById.values()) {
                idToChannelXmlTvs.put(xmlTv.getId(), xmlTv);
            }
            // 遍历 EPG 数据
            for (Map.Entry<String, List<XmlTv.XmlprogrammeEpgData>> entry : epgPrograms.entrySet()) {
                String[] keyParts = entry.getKey().split(separatorA); // 分割键
                if (keyParts.length < 2) {
                    continue;
                }
                String channelId = keyParts[0]; // 获取频道 ID
                String date = keyParts[1]; // 获取日期
                List<XmlTv.XmlprogrammeEpgData> programme = entry.getValue(); // 获取对应的节目单


                // 获取频道信息
                XmlTv channelXmlTv = idToChannelXmlTvs.get(channelId);
                // Groups whose channel element never appeared, including the null-keyed group
                // described in parseXmlTv, are dropped here.
                if (channelXmlTv == null) {
                    continue; // 如果没有找到对应的频道，跳过
                }

                // 处理每一个 DisplayName
                for (String displayName : channelXmlTv.getDisplayNames()) {
                    // Lower-casing happens before both the file name and the index key are built,
                    // so lookups must pass lower-case names to indexKey.
                    String displayNameLower = displayName.toLowerCase();
                    // 构建 JSON 对象
                    JSONObject dayProgramsJsonObj = new JSONObject();
                    try {
                        dayProgramsJsonObj.put(LiveViewBridge.decodeShorts(encryptedData, 149, 12, 1125), displayNameLower);  // 频道名称
                        dayProgramsJsonObj.put(ObjectCastUtil.decodeShorts(encryptedData, 161, 4, 1087), date);  // 日期

                        JSONArray programmesJsonArray = new JSONArray();
                        if (programme != null) {
                            for (XmlTv.XmlprogrammeEpgData programmeData : programme) {
                                // 构建节目 JSON 对象
                                JSONObject programmeJsonObj = new JSONObject();
                                try {
                                    programmeJsonObj.put(ObjectCasts.decode(encryptedData, 165, 5, 447), programmeData.getStartTime()); // 时间
                                    programmeJsonObj.put(ObjectCasts.decode(encryptedData, 170, 3, 1249), programmeData.getEndTime()); // 时间
                                    programmeJsonObj.put(ObjectCasts.decode(encryptedData, 173, 5, 1027), programmeData.getTitle());  // 标题

                                    // 添加到节目数组
                                    programmesJsonArray.put(programmeJsonObj);
                                } catch (JSONException e) {
                                    // A programme that fails to serialize is skipped while the
                                    // rest of the day's list is still written.
                                    e.printStackTrace();
                                }
                            }
                        }
                        dayProgramsJsonObj.put(LiveViewBridge.decodeShorts(encryptedData, 178, 8, 2915), programmesJsonArray);  // 添加

                        // The day string becomes a subdirectory and the display name becomes the
                        // file name, so both come straight from the guide's content.
                        String fileDirectory = CachePaths.epgCachePath + separator + date;
                        String fileName = displayNameLower + ObjectCasts.decode(encryptedData, 186, 5, 1321);
                        // Files whose resolved path falls outside the cache directory are skipped
                        // without writing or indexing.
                        if (!isWithinEpgDirectory(CachePaths.epgCachePath + separator, fileDirectory, fileName)) {
                            continue;
                        }
                        TextFileWriter.write(dayProgramsJsonObj.toString(), fileDirectory, fileName);// 使用 toString() 获取 JSON 字符串

                        // The index maps indexKey(name, date) to the full path of the file written
                        // just above.
                        String epgCacheKey = indexKey(displayNameLower, date);
                        String dateCacheKey = fileDirectory + separator + fileName;
                        EpgParser.fileIndex.put(epgCacheKey, dateCacheKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The count shown is the number of channel-and-day groups parsed, not the number of
            // files written.
            ToastHelper.showToast(0,
                    ObjectCasts.decode(encryptedData, 191, 17, 1663) + epgPrograms.size() + LiveCasts.xorDecode(encryptedData, 208, 8, 2724));
            // Both caches are emptied only after every file and index entry is written, so later
            // reads load the new files.
            LivePlayActivity.epgCache.clear();
            EpgParser.cache.clear();
        } catch (Exception e) {
            String errorPrefix = DynamicCastHelpers.decodeShorts(encryptedData, 216, 13, 2197);
            ToastHelper.showToast(ToastHelper.STYLE_ERROR, TextUtil.formatError(e, new StringBuilder(errorPrefix)));
        }
    }

    // Key of a channel's file for a day in the EPG file index (EpgParser.fileIndex).
    public static String indexKey(String channelLower, String date) {
        // Uses the offset-148 separator, the same one mapEpgPrograms splits keys on.
        return channelLower + ObjectCasts.decode(encryptedData, 148, 1, 2310) + date;
    }

    // 确认目标文件位于 EPG 目录之内
    private static boolean isWithinEpgDirectory(String baseDirectory, String directory, String name) {
        // Canonical paths resolve ".." segments and links, so the prefix test runs on real
        // locations.
        try {
            String basePath = new File(baseDirectory).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            String targetPath = new File(directory, name).getCanonicalPath();
            // A trailing separator on the base stops a sibling such as "/c/epg2" from matching
            // "/c/epg". The length check rejects the base itself. For example, base "/c/epg" with
            // name "../../x" resolves to "/c/x" and fails the test.
            return targetPath.startsWith(basePath) && targetPath.length() > basePath.length();
        } catch (IOException e) {
            return false;
        }
    }


}
