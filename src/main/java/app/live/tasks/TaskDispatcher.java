/*
 * Carries out one of ten jobs on run, chosen by taskId and acting on the target given at
 * construction. Case 0 refills and scrolls the programme guide, 1 calls into a Python object, 2
 * and 3 are login-screen steps, 4 refreshes list focus, 5 builds the channel-name search index, 6
 * loops redrawing a loading view, 7 turns a live source into a play URL and starts playback, and 9
 * shows a custom toast; 8 and unknown ids do nothing. Most cases read and write static fields of
 * ChannelGroupDialog, LiveSourceLoader, LivePlayActivity and ToastHelper, so the order in which
 * these jobs run matters.
 */
package app.live.tasks;

import app.live.source.LiveSourceManager;
import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;
import app.data.service.EpgInfoAdapter;
import app.jsbridge.AppConfig;
import app.jsbridge.StartupLoad;
import app.jsbridge.CachePaths;
import app.jsbridge.CastHelper;
import app.jsbridge.LiveSourceLoader;
import app.jsbridge.Marker;
import app.jsbridge.PythonBridge;
import app.jsbridge.ToastHelper;
import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.ChannelSearchPanel;
import app.crypto.TargetHolder;
import app.server.M3u8Manager;
import app.server.M3u8Server;
import app.server.M3u8Utils;

import app.util.TextFetcher;

import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;


import com.chaquo.python.PyObject;
import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.Epginfo;
import com.github.tvbox.osc.bean.LargeLiveGroup;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.github.tvbox.osc.ui.tv.CustomView.MusicLoadingView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

// Runs one of several posted tasks; taskId selects which one, target is what it acts on.
public final class TaskDispatcher implements Runnable {

    /**
     * Selects the branch of run; values outside 0 to 9 reach the default branch and do nothing, as
     * case 8 does.
     */
    public final int taskId;

    /**
     * Cast by cases 0, 1, 2, 4, 5, 6, 7 and 9, each to its own type; cases 3 and 8 ignore it.
     */
    public final Object target;

  /**
   * target must have the type that the chosen taskId casts it to, or run throws ClassCastException.
   */
  public TaskDispatcher(Object target, int taskId) {
    this.taskId = taskId;
    this.target = target;
  }

  /**
   * Whether case 7 resolves this channel URL: it names a local or remote script, an address whose
   * answer is fetched, or a Python source (the markers case 7 looks for).
   */
  public static boolean isResolvedSource(String url) {
    // The first two markers are the ones case 7 uses to derive scriptName when sourceUrl is unset,
    // the third picks its text-fetch path, and the fourth is the one isPythonSource checks.
    return url.contains(ObjectCastUtil.decodeShorts(encryptedData, 28, 8, 2764)) || url.contains(CastHelper.decodeChars(encryptedData, 36, 7, 516))
        || url.contains(LiveCasts.xorDecode(encryptedData, 96, 10, 2596)) || url.contains(DynamicCastHelpers.decodeShorts(encryptedData, 116, 7, 2075));
  }

  // Whether case 7 resolves the loader's channel URL through the Python bridge.
  public static boolean isPythonSource(LiveSourceLoader loader) {
    // Also true whenever cacheEnabled is set, whatever the URL holds; case 7 asks this only after
    // its fetch test, so a URL with the fetch marker and no sourceUrl still takes the fetch path.
    return LiveSourceLoader.liveSourceUrl.contains(DynamicCastHelpers.decodeShorts(encryptedData, 116, 7, 2075)) || loader.cacheEnabled;
  }

  @Override
  public final void run() {
    // Only case 7 uses this: first for the fetched or resolved text, later reused for the host
    // address.
    String result = null;
    // Set only in case 7's last JSON branch; it picks posting a WebLoadTask over a direct loadUrl.
    boolean parsed = false;
    switch (taskId) {
      case 0:
        {
          // Case 0: target is the new programme list; the adapter's own list is cleared and
          // refilled in place, so the adapter keeps the same list object.
          EpgInfoAdapter adapter = LivePlayActivity.channelList.epgInfoAdapter;

          ArrayList<Epginfo> programmes = adapter.epgList;
          programmes.clear();
          programmes.addAll((ArrayList) target);
          adapter.updateCurrentProgram();

          // At -1 the adapter's current channel is left unchanged; the size check keeps get from
          // throwing when the stored position is past the end of the group's channel list.
          int selectedChannelIndex = ChannelGroupDialog.channelPosition;
          if (selectedChannelIndex != -1) {
            ArrayList<LiveChannelItem> newChannels = LivePlayActivity.channelList.getChannelList(ChannelGroupDialog.menuIndex, ChannelGroupDialog.groupPosition);
            if (newChannels.size() > ChannelGroupDialog.channelPosition) {
              adapter.currentChannel = newChannels.get(ChannelGroupDialog.channelPosition);
            }
          }

          adapter.notifyDataSetChanged();

          ChannelGroupDialog liveList = LivePlayActivity.channelList;
          int dateIndex = ChannelGroupDialog.epgDateIndex;
          // Date index 6 scrolls near the current programme unless the time-shift indexes match;
          // indexes below 6 go to the top unless they match; anything above 6 always goes to the
          // top.
          if (dateIndex == 6) {

            if (EpgInfoAdapter.timeShiftActive) {
              // All four stored time-shift indexes equal the shown menu, group, channel and date,
              // so the grid scrolls to the adapter's selected programme instead.
              if (ChannelGroupDialog.largeGroupIndex == ChannelGroupDialog.menuIndex && ChannelGroupDialog.groupIndex == ChannelGroupDialog.groupPosition && ChannelGroupDialog.itemIndex == ChannelGroupDialog.channelPosition && ChannelGroupDialog.epgInfoFocusIndex == dateIndex) {

                // Leaves about four rows above the target; Math.max clamps at 0, so selectedIndex
                // 2 gives 0 and selectedIndex 10 gives 6.
                liveList.epgInfoGrid.jumpToItem(Math.max(0, liveList.epgInfoAdapter.selectedIndex - 4));
                ChannelGroupDialog.epgInfoPosition = liveList.epgInfoAdapter.selectedIndex;
              } else {
                int currentChannelItem = liveList.epgInfoAdapter.currentProgramIndex;
                liveList.epgInfoGrid.jumpToItem(Math.max(0, currentChannelItem - 4));
                ChannelGroupDialog.epgInfoPosition = currentChannelItem;
              }
            } else {
              int currentChannelItem = liveList.epgInfoAdapter.currentProgramIndex;
              liveList.epgInfoGrid.jumpToItem(Math.max(0, currentChannelItem - 4));
              ChannelGroupDialog.epgInfoPosition = currentChannelItem;
            }

          } else if (dateIndex < 6) {

            if (EpgInfoAdapter.timeShiftActive) {
              if (ChannelGroupDialog.largeGroupIndex == ChannelGroupDialog.menuIndex && ChannelGroupDialog.groupIndex == ChannelGroupDialog.groupPosition && ChannelGroupDialog.itemIndex == ChannelGroupDialog.channelPosition && ChannelGroupDialog.epgInfoFocusIndex == dateIndex) {

                liveList.epgInfoGrid.jumpToItem(Math.max(0, liveList.epgInfoAdapter.selectedIndex - 4));
                ChannelGroupDialog.epgInfoPosition = liveList.epgInfoAdapter.selectedIndex;
              } else {
                liveList.epgInfoGrid.jumpToItem(0);
                // Whenever the grid is sent to the top, epgInfoPosition is reset to -1.
                ChannelGroupDialog.epgInfoPosition = -1;
              }
            } else {
              liveList.epgInfoGrid.jumpToItem(0);
              ChannelGroupDialog.epgInfoPosition = -1;
            }

          } else {
            liveList.epgInfoGrid.jumpToItem(0);
            ChannelGroupDialog.epgInfoPosition = -1;
          }

          return;
        }

      case 1:
        {
          // Case 1: with no wrapper nothing happens; otherwise one named method of the wrapped
          // Python object is called with an empty argument array.
          PythonBridge bridge = (PythonBridge) this.target;

          TargetHolder wrapper = bridge.wrapper;
          if (wrapper != null) {

            PyObject pyObject = (PyObject) wrapper.target;
            Object[] args = new Object[0];

            pyObject.callAttr(LiveViewHelper.decodeXor(encryptedData, 321, 4, 1422), args);
          }

          return;
        }

      case 2:
        {
          LoginActivity activity = (LoginActivity) this.target;
          // Case 2: the pending message 22 is removed from the target's handler, and a new delayed
          // one is sent on the load-done listener's handler.
          activity.handler.removeMessages(22);

          Marker marker = StartupLoad.create().loadDoneListener;
          if (marker != null) {

            // The listener must be a LoginActivity; any other Marker throws ClassCastException
            // here, which run does not catch.
            LoginActivity owner = (LoginActivity) marker;
            owner.handler.sendEmptyMessageDelayed(22, AppConfig.getInstance().handOverDelay);
          }

          // Shown whether or not a listener was registered.
          ToastHelper.showToast(0, LiveViewBridge.decodeShorts(encryptedData, 301, 20, 2787));

          return;
        }

      case 3:
        {
          // Case 3 ignores target and passes null to saveBitmap.
          LoginActivity.saveBitmap(null);

          return;
        }

      case 4:
        {
          ChannelGroupDialog list = (ChannelGroupDialog) this.target;

          list.updateFocus();

          return;
        }

      case 5:
        {
          ChannelSearchPanel liveThemeDialog = (ChannelSearchPanel) this.target;

          // Case 5 builds the index only while channelNames is empty; once filled, later runs do
          // nothing.
          if (ChannelSearchPanel.channelNames.isEmpty()) {

            liveThemeDialog.loading = true;
            Iterator iterator = LiveSourceManager.getInstance().largeGroups.iterator();

            // Walks every large group, each of its channel groups and each channel, passing every
            // name with the same fixed second argument; a name found in several groups is passed
            // once per occurrence.
            while (iterator.hasNext()) {

              Iterator iterator2 = ((LargeLiveGroup) iterator.next()).getLiveChannelGroups().iterator();

              while (iterator2.hasNext()) {
                Iterator iterator3 = ((LiveChannelGroup) iterator2.next()).getLiveChannels().iterator();

                while (iterator3.hasNext()) {
                  String channelName = ((LiveChannelItem) iterator3.next()).getChannelName();

                  ChannelSearchPanel.addChannel(channelName, CastHelper.decodeChars(encryptedData, 300, 1, 2822));
                }
              }
            }

            liveThemeDialog.loading = false;
            PopupWindow window = liveThemeDialog.popupWindow;
            // The results are refreshed with the last typed text only if the popup exists and is
            // showing.
            if (window != null && window.isShowing()) {

              liveThemeDialog.refresh(liveThemeDialog.lastText);
            }
          }

          return;
        }

      case 6:
        {
          MusicLoadingView musicLoadingView = (MusicLoadingView) this.target;
          // Case 6 holds its thread until running turns false; each pass resets rect to span the
          // full width and requests a redraw through postInvalidate, which may be called off the
          // UI thread.
          while (musicLoadingView.running) {

            RectF rect = musicLoadingView.rect;
            rect.left = 0.0f;
            rect.right = musicLoadingView.width;

            musicLoadingView.postInvalidate();

            try {
              // Integer division: frameRate 30 gives 33 ms per frame, and frameRate 0 throws
              // ArithmeticException. An interrupt is only printed and the loop goes on.
              Thread.sleep(1000 / musicLoadingView.frameRate);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }

          return;
        }

      case 7:
        {
          // Case 7 works in three stages: settle scriptName and sourceUrl, get a result string
          // from one of three sources, then read it as JSON and start playback.
          LiveSourceLoader loader = (LiveSourceLoader) this.target;

          String missingFilePrefix = ObjectCasts.decode(encryptedData, 0, 3, 1783);
          String serverUrlPrefix = LiveViewHelper.decodeXor(encryptedData, 3, 7, 2937);
          String pathPrefix = DynamicCastHelpers.decodeShorts(encryptedData, 10, 8, 2747);
          String localUrlPrefix = ObjectCasts.decode(encryptedData, 18, 8, 377);

          try {

            // Taken before the slow fetch; if playIndex has grown by the time the result arrives,
            // a newer request exists and this result is dropped below.
            int currentIndex = loader.activity.playIndex;

            if (loader.sourceUrl != null && !loader.sourceUrl.isEmpty()) {

              // Take the cache name from the last part of the source url
              int tailStart = loader.sourceUrl.lastIndexOf(ObjectCastUtil.decodeShorts(encryptedData, 26, 1, 3202));
              if (tailStart != -1) {

                String tail = loader.sourceUrl.substring(tailStart + 1);
                int tailEnd = tail.lastIndexOf(DynamicCastHelpers.decodeShorts(encryptedData, 27, 1, 2942));
                if (tailEnd != -1) {
                  LiveSourceLoader.scriptName = tail.substring(0, tailEnd);
                } else {
                  LiveSourceLoader.scriptName = tail;
                }
              }
            } else if (LiveSourceLoader.liveSourceUrl.contains(ObjectCastUtil.decodeShorts(encryptedData, 28, 8, 2764)) || LiveSourceLoader.liveSourceUrl.contains(CastHelper.decodeChars(encryptedData, 36, 7, 516))) {

              // Index 1 exists only when the separator occurs in liveSourceUrl; without it the
              // catch below shows the error toast.
              String cachePart = LiveSourceLoader.liveSourceUrl.split(DynamicCastHelpers.decodeShorts(encryptedData, 43, 16, 467))[1];
              int endIndex = cachePart.indexOf(LiveViewHelper.decodeXor(encryptedData, 59, 1, 395));

              // Without the terminator the whole part names the cache, as for a source URL above.
              String cacheDir = cachePart;
              if (endIndex != -1) {

                cacheDir = cachePart.substring(0, endIndex);
              }

              LiveSourceLoader.scriptName = cacheDir;

              // Markers in liveSourceUrl choose the file extension and whether the temp or data
              // directory is searched.
              String extension = LiveSourceLoader.liveSourceUrl.contains(ObjectCasts.decode(encryptedData, 60, 7, 1965)) ? ObjectCasts.decode(encryptedData, 67, 3, 1365) : ObjectCastUtil.decodeShorts(encryptedData, 70, 3, 1176);
              String baseDir = LiveSourceLoader.liveSourceUrl.contains(CastHelper.decodeChars(encryptedData, 73, 7, 978)) ? CachePaths.tempDir : CachePaths.dataDir;

              // This marker gives a remote sourceUrl built from the URL text before a second
              // marker; otherwise the script must exist as a regular file under baseDir.
              if (LiveSourceLoader.liveSourceUrl.contains(ObjectCastUtil.decodeShorts(encryptedData, 80, 7, 1578))) {

                String baseUrl = LiveSourceLoader.liveSourceUrl;
                int idx = baseUrl.indexOf(ObjectCasts.decode(encryptedData, 87, 7, 1625));

                if (idx != -1) {

                  baseUrl = baseUrl.substring(0, idx);
                } else {
                  baseUrl = null;
                }
                // If the marker is absent, baseUrl becomes null and the built url starts with the
                // text "null".
                loader.sourceUrl = baseUrl + LiveViewHelper.decodeXor(encryptedData, 94, 1, 1673) + LiveSourceLoader.scriptName + extension;
              } else {

                File sourceFile = new File(baseDir, LiveSourceLoader.scriptName + extension);
                if (sourceFile.exists() && sourceFile.isFile()) {

                  loader.sourceUrl = localUrlPrefix + baseDir + CastHelper.decodeChars(encryptedData, 95, 1, 2449) + LiveSourceLoader.scriptName + extension;
                } else {

                  // A missing file ends the task with an error toast before any fetch or playback
                  // change.
                  ToastHelper.showToast(ToastHelper.STYLE_ERROR, missingFilePrefix + LiveSourceLoader.scriptName + extension + LiveViewBridge.decodeShorts(encryptedData, 285, 4, 863));

                  return;
                }
              }
            }

            // response stays empty unless the JSON takes the local-server branch; a non-empty
            // response is later handed to the M3u8 server.
            String response = "";
            String extraValue = "";

            // result comes from reading liveSourceUrl as text when its marker is present and no
            // sourceUrl was derived, else from the Python bridge, else from resolveSource. A
            // failed fetch or Python call shows a toast and leaves result null, which ends the
            // task just below.
            if (LiveSourceLoader.liveSourceUrl.contains(LiveCasts.xorDecode(encryptedData, 96, 10, 2596)) && loader.sourceUrl == null) {

              try {

                result = TextFetcher.readText(LiveSourceLoader.liveSourceUrl);
              } catch (Exception e) {

                String errorPrefix = ObjectCasts.decode(encryptedData, 106, 10, 2440);
                ToastHelper.showToast(ToastHelper.STYLE_ERROR, errorPrefix + e.getMessage());
              }
            } else if (isPythonSource(loader)) {

              try {
                result = PythonBridge.instance.process(loader.sourceUrl, LiveSourceLoader.liveSourceUrl);
              } catch (Exception e) {

                String errorPrefix = LiveCasts.xorDecode(encryptedData, 123, 12, 450);
                ToastHelper.showToast(ToastHelper.STYLE_ERROR, errorPrefix + e.getMessage());
              }
            } else {

              result = loader.resolveSource(LiveSourceLoader.liveSourceUrl);
            }

            // Stored even when null, empty or stale.
            LiveSourceLoader.lastResult = result;

            // Stops on no result, or when playIndex has moved on since the task began.
            if (result == null || result.isEmpty() || currentIndex < loader.activity.playIndex) {

              return;
            }

            // Text that is not a JSON object throws JSONException, handled at the end of the case.
            JSONObject jsonObject = new JSONObject(result);
            String playUrl;

            // The first matching key wins: a direct play-URL key; a content key, unless
            // liveSourceUrl has either of two markers, served through the local M3u8 server;
            // otherwise a required URL key with an optional extra value.
            if (jsonObject.has(ObjectCasts.decode(encryptedData, 135, 3, 2223))) {

              playUrl = jsonObject.getString(LiveViewHelper.decodeXor(encryptedData, 138, 3, 1209));
            } else if (jsonObject.has(ObjectCastUtil.decodeShorts(encryptedData, 141, 4, 361)) && !LiveSourceLoader.liveSourceUrl.contains(LiveCasts.xorDecode(encryptedData, 145, 10, 1577)) && !LiveSourceLoader.liveSourceUrl.contains(LiveViewBridge.decodeShorts(encryptedData, 155, 7, 2729))) {

              response = jsonObject.getString(LiveViewHelper.decodeXor(encryptedData, 162, 4, 1200));
              // result is reused for the device host address, with a fixed fallback when none is
              // found.
              result = M3u8Utils.getHostAddress(loader.activity);
              if (result == null) {

                result = DynamicCastHelpers.decodeShorts(encryptedData, 166, 9, 644);
              }

              String requestPath = "";
              int idx = LiveSourceLoader.liveSourceUrl.indexOf(LiveViewBridge.decodeShorts(encryptedData, 175, 8, 1843));

              if (idx != -1) {

                requestPath = LiveSourceLoader.liveSourceUrl.substring(idx);
              } else {

                requestPath = pathPrefix + LiveSourceLoader.scriptName + ObjectCastUtil.decodeShorts(encryptedData, 183, 9, 2403) + Uri.parse(LiveSourceLoader.liveSourceUrl).getQueryParameter(ObjectCasts.decode(encryptedData, 192, 2, 369));
              }

              String separator = LiveViewHelper.decodeXor(encryptedData, 194, 1, 1331);
              String replaceTarget = LiveCasts.xorDecode(encryptedData, 195, 8, 2604);
              String replacement = ObjectCasts.decode(encryptedData, 203, 11, 1935);
              // Built as serverUrlPrefix, host, separator, M3u8Server.PORT, then requestPath;
              // every occurrence of one fixed substring in the whole URL is then replaced.
              playUrl = serverUrlPrefix + result + separator + M3u8Server.PORT + requestPath;
              playUrl = playUrl.replace(replaceTarget, replacement);
            } else {

              if (!jsonObject.has(CastHelper.decodeChars(encryptedData, 214, 7, 357))) {

                String errorMessage = ObjectCastUtil.decodeShorts(encryptedData, 270, 15, 1327);
                ToastHelper.showToast(ToastHelper.STYLE_ERROR, errorMessage);

                return;
              }

              playUrl = jsonObject.getString(LiveViewBridge.decodeShorts(encryptedData, 221, 7, 1596));

              if (jsonObject.has(CastHelper.decodeChars(encryptedData, 228, 6, 1723))) {

                extraValue = jsonObject.getString(ObjectCasts.decode(encryptedData, 234, 6, 1924));
              }
              parsed = true;
            }

            // A play URL holding this marker is refused with a toast before any config is applied
            // or playback changes.
            if (playUrl.contains(CastHelper.decodeChars(encryptedData, 240, 8, 3194))) {

              String errorMessage = ObjectCastUtil.decodeShorts(encryptedData, 248, 11, 2579);
              ToastHelper.showToast(ToastHelper.STYLE_ERROR, errorMessage);

              return;
            }

            // Every branch that reaches here applies the whole JSON object to the loader before
            // playback starts.
            loader.applyJsonConfig(jsonObject);

            // The server gets content only when response is non-empty and the play URL has the
            // marker; all three fields are set under the server's lock, so code that reads them
            // under that lock sees them together.
            if (!TextUtils.isEmpty(response) && playUrl.contains(LiveViewBridge.decodeShorts(encryptedData, 259, 11, 1893))) {

              M3u8Manager manager = M3u8Manager.getInstance();
              manager.ensureStarted();
              M3u8Server server = manager.server;
              synchronized (server) {

                server.useCachedContent = true;
                server.m3u8Content = response;
                server.sourceLoader = loader;
              }
            }

            LivePlayActivity.shouldRefresh = true;

            // setPlayUrl runs first; the WebLoadTask is posted with the extra value, URL and
            // current headerMap and runs later on the activity handler's thread.
            if (parsed) {

              LivePlayActivity activity = loader.activity;

              HashMap<String, String> headerMap = activity.headerMap;
              activity.setPlayUrl(playUrl);

              WebLoadTask task = new WebLoadTask(activity, extraValue, playUrl, headerMap, 0);
              activity.handler.post(task);

              return;
            }

            // The direct-key and local-server branches load the URL straight from this task.
            loader.activity.loadUrl(playUrl);

          } catch (JSONException | ArrayIndexOutOfBoundsException e) {

            // Malformed JSON and a split without a second part both end here with an error toast
            // carrying the exception message.
            String errorPrefix = LiveCasts.xorDecode(encryptedData, 289, 11, 1984);
            ToastHelper.showToast(ToastHelper.STYLE_ERROR, errorPrefix + e.getMessage());
          }

          return;
        }

      case 8:
        {
          // Case 8 does nothing.
          return;
        }

      case 9:
        {
          // Case 9 cancels any earlier toast so only the newest shows; the new one is built from
          // ToastHelper.app and kept in the static field so the next run can cancel it.
          if (ToastHelper.toast != null) {

            ToastHelper.toast.cancel();
          }

          ToastHelper.toast = new Toast(ToastHelper.app);

          ToastHelper.toast.setDuration(Toast.LENGTH_SHORT);
          // The view passed as target becomes the toast content.
          ToastHelper.toast.setView((View) this.target);
          ToastHelper.toast.show();

          return;
        }

      default:
        // Unknown task ids are ignored.
        return;
    }
  }

    /**
     * Every text constant in run and in the two static checks comes from passing this array, with
     * position arguments, to one of the decode helpers.
     */
    private static final short[] encryptedData = {25053, 25737, 21703, 2833, 2829, 2829, 2825, 2883, 2902, 2902, 2708, 2768, 2766, 2690, 2708, 2769, 2760, 2708, 287, 272, 277, 284, 323, 342, 342, 342, 3245, 2896, 2787, 2727, 2745, 2805, 2787, 2726, 2751, 2787, 623, 625, 573, 555, 628, 637, 555, 508, 440, 422, 490, 508, 441, 416, 508, 431, 440, 422, 490, 508, 419, 426, 508, 421, 1990, 2008, 1940, 1922, 2013, 2004, 1922, 1403, 1317, 1324, 1206, 1266, 1259, 953, 935, 1003, 1021, 930, 939, 1021, 1541, 1601, 1543, 1629, 1615, 1608, 1541, 1654, 1586, 1652, 1582, 1596, 1595, 1654, 1702, 2494, 2571, 2639, 2641, 2589, 2569, 2638, 2647, 2635, 2634, 2571, -30145, 23134, 30425, 30548, 30555, 28180, 20665, -31571, 2482, 2472, 2160, 2158, 2082, 2100, 2155, 2146, 2100, 402, 411, -32552, 26350, 25669, 20276, -29166, -30322, 20536, -27429, 504, 482, 2266, 2269, 2243, 1228, 1227, 1237, 260, 346, 284, 337, 1542, 1602, 1628, 1552, 1540, 1603, 1626, 1606, 1607, 1542, 2754, 2780, 2704, 2694, 2777, 2768, 2694, 1245, 1155, 1221, 1160, 693, 694, 691, 682, 692, 682, 692, 682, 693, 1820, 1880, 1862, 1802, 1820, 1881, 1856, 1820, 2381, 2318, 2384, 2326, 2395, 2396, 2314, 2311, 2398, 280, 277, 1289, 2563, 2631, 2649, 2581, 2563, 2630, 2655, 2563, 1952, 2020, 2042, 1974, 1952, 2043, 2044, 1954, 2021, 2044, 1952, 274, 256, 263, 275, 268, 256, 274, 1611, 1625, 1630, 1610, 1621, 1625, 1611, 1745, 1736, 1752, 1748, 1759, 1758, 2030, 2039, 2023, 2027, 2016, 2017, 3157, 3089, 3087, 3139, 3157, 3088, 3081, 3157, 2681, 2656, -29943, 27967, -31289, 23757, 31895, 23446, 20906, 28659, 28507, 1866, 1806, 1808, 1884, 1866, 1809, 1814, 1864, 1807, 1814, 1866, -29957, 21489, 21674, 24214, 25093, 26449, 22303, 1370, 1373, 1347, 26425, 1346, 1308, 1370, 1303, -32187, 25715, 26328, 19881, 1962, 1971, -31014, 24812, -31625, 21526, 22085, 23673, 24305, -29979, 2016, 2908, 24268, 22603, 28437, -24809, -31452, -24676, -2577, 24960, 24011, 21977, 22741, -31432, 23430, 32687, -25215, -2577, -32492, 28910, 24301, -2590, 1533, 1530, 1505, 1534};

}
