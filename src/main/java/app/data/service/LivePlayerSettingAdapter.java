/*
 * Backs an option list in the live-play screen, where settingType decides three things: which
 * stored value marks the current row, how rows are drawn, and what a pick does. getCurrentIndex
 * reads the current choice from either the Hawk store (falling back to an AppConfig default) or an
 * AppConfig getter. bindItem uses that index to mark a row, but only for type 7; other types draw
 * their rows in TrackAdapter. onPositionChanged writes the pick back to Hawk, and some types also
 * act on it right away: they swap the resolver URL, refresh the player or show a toast.
 */
package app.data.service;

import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;
import app.jsbridge.ToastHelper;
import app.dns.DnsHolder;
import app.live.TrackAdapter;
import app.live.TrackViewHolder;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

import okhttp3.HttpUrl;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * TrackAdapter supplies the item list, the owning activity and selectedPosition, which this class
 * reads but never sets.
 */
public final class LivePlayerSettingAdapter extends TrackAdapter {
    // Encoded string data, decoded at runtime by the helper calls below
    public static final short[] encodedStrings = {28246, -29999, 21148, 27425, -29488, -25209, 27921, 32360, 26234, 28571,
            29747, 24515, 21136, 30249, 31613, 24374, 23406, 21789, -27536, -28028, 26870, 24024, 21448, 22825, 2053,
            2063, 2066, 22908, 24902, -30826, 21075, 28348, 27447, -29246, 30994, 25273, 32436, 31132, 24592, 25570,
            25201, -29455, 30753, 10353, 2635, 25597, 21473, 22231, 31253, -28817, 31679, 22819, 25125, 25064, -1059,
            19162, 28656, 20734, 22137, 29134, 24985, 468, 449, 470, 32386, 23241, -30161, 32511, 1583, 1594, 1581,
            1557, 1577, 1579, 1577, 1570, 1583, 1557, 1571, 1593, 1557, 1582, 1583, 1574, 1583, 1598, 1583, 2711, 2690,
            2709, 30145, 20874, 22304, -32404, 17640, 2802, 22895, 21390, 674, 680, 693, 1385, 1397, 1397, 1393, 1394,
            1339, 1326, 1326, 1381, 1391, 1394, 1327, 1392, 1396, 1376, 1381, 1336, 1327, 1391, 1380, 1397, 1326, 1381,
            1391, 1394, 1324, 1392, 1396, 1380, 1395, 1400, 482, 510, 510, 506, 505, 432, 421, 421, 494, 484, 505, 420,
            491, 494, 493, 511, 491, 504, 494, 420, 489, 485, 487, 421, 494, 484, 505, 423, 507, 511, 495, 504, 499,
            1226, 1238, 1238, 1234, 1233, 1176, 1165, 1165, 1222, 1228, 1233, 1164, 1221, 1229, 1229, 1221, 1230, 1223,
            1165, 1222, 1228, 1233, 1167, 1235, 1239, 1223, 1232, 1243, 2008, 1988, 1988, 1984, 1987, 1930, 1951, 1951,
            2004, 2015, 2008, 1950, 1923, 1926, 1920, 1950, 2003, 2014, 1951, 2004, 2014, 1987, 1949, 1985, 1989, 2005,
            1986, 1993, 852, 840, 840, 844, 847, 774, 787, 787, 856, 850, 847, 786, 861, 848, 853, 856, 850, 847, 786,
            863, 851, 849, 787, 856, 850, 847, 785, 845, 841, 857, 846, 837, 2682, 2662, 2662, 2658, 2657, 2600, 2621,
            2621, 2678, 2685, 2682, 2620, 2658, 2663, 2672, 2621, 2678, 2684, 2657, 2623, 2659, 2663, 2679, 2656, 2667};
    /**
     * Every method here branches on this value, and it never changes after construction.
     */
    public final int settingType; // selects which setting this adapter lists and edits

    /**
     * The items list and activity go straight to TrackAdapter, which exposes them as items and
     * activity.
     */
    public LivePlayerSettingAdapter(ArrayList items, LivePlayActivity ctx, int settingType) {
        super(ctx, items);
        this.settingType = settingType;
    }

    /**
     * Hawk.get with a default returns that default while the key has never been written, so a
     * fresh install shows the AppConfig default as current.
     */
    @Override
    public final int getCurrentIndex() {
        switch (settingType) {
            case 0 -> {
                Integer default0 = AppConfig.getInstance().pickerDefault0;
                return Hawk.get(CastHelper.decodeChars(encodedStrings, 27, 8, 1660), default0).intValue();
            }
            case 1 -> {
                // Stored index, falling back to the configured default
                Integer default0 = AppConfig.getInstance().pickerDefault1;
                return Hawk.get(ObjectCasts.decode(encodedStrings, 22, 5, 2113), default0).intValue();
            }
            case 12 -> {
                Integer default0 = AppConfig.getInstance().pickerDefault12;
                return Hawk.get(LiveCasts.xorDecode(encodedStrings, 4, 4, 1302), default0).intValue();
            }
            case 8 -> {
                return AppConfig.getInstance().getPlayerThemeIndex();
            }
            case 10 -> {
                return AppConfig.getInstance().getBackgroundThemeIndex();
            }
            case 11 -> {
                return AppConfig.getInstance().getRenderMode();
            }
            case 2 -> {
                return AppConfig.getInstance().getEpgCacheMode();
            }
            case 3 -> {
                return AppConfig.getInstance().getProgressMode();
            }
            // The arrow switch matches by value, so placing default here does not stop 9, 5, 4, 7
            // or 6 from reaching their own branches. Every other type, including any unlisted
            // number, reads this key with 0 as its fallback.
            default -> {
                AppConfig.getInstance().getClass();
                Integer default0 = 0;
                return Hawk.get(ObjectCasts.decode(encodedStrings, 0, 4, 793), default0).intValue();
            }
            case 9 -> {
                Integer default0 = AppConfig.getInstance().pickerDefault9;
                return Hawk.get(LiveViewHelper.decodeXor(encodedStrings, 8, 4, 2120),
                        default0).intValue();
            }
            case 5 -> {
                return AppConfig.getInstance().getCurrentIndex();
            }
            case 4 -> {
                Integer default0 = AppConfig.getInstance().pickerDefault4;
                return Hawk.get(ObjectCasts.decode(encodedStrings, 18, 4, 727), default0).intValue();
            }
            case 7 -> {
                return AppConfig.getInstance().getScreenMode();
            }
            case 6 -> {
                Integer default0 = AppConfig.getInstance().pickerDefault6;
                return Hawk.get(ObjectCasts.decode(encodedStrings, 12, 6, 1134), default0).intValue();
            }
        }
    }

    /**
     * Only type 7 replaces the row drawing; its marking also depends on a stored boolean flag.
     */
    @Override // TrackAdapter
    public void bindItem(TrackViewHolder reusable, int position) {
        switch (settingType) {
            case 7 -> {
                String currentSelected = (String) this.items.get(position);
                Boolean default1 = AppConfig.getInstance().briefFormat;
                // The flag is read again on every bind, so a change to it shows up the next time a
                // row is rebound.
                boolean brief = Hawk.get(DynamicCastHelpers.decodeShorts(encodedStrings, 35, 8, 1871), default1)
                        .booleanValue();
                // The current entry, or entry 2 while the stored flag is set, is shown marked
                boolean isSelected = position == getCurrentIndex() || (position == 2 && brief);
                if (isSelected) {
                    // A marked row gets a prefix from the decoded string before its label and is
                    // drawn in the activity's highlight colour.
                    String formattedText = new StringBuilder(ObjectCastUtil.decodeShorts(encodedStrings, 43, 2, 2667))
                            .append(currentSelected).toString();
                    reusable.trackText.setText(formattedText);
                    int textIcon = this.activity.getHighlightColor();
                    reusable.trackText.setTextColor(textIcon);
                } else {
                    reusable.trackText.setText(currentSelected);
                    // A colour int of -1 is 0xFFFFFFFF, which is opaque white.
                    reusable.trackText.setTextColor(-1);
                }
                // The row at selectedPosition is checked after marking, so its text turns white
                // again. For example, if row 2 is both marked and focused, it keeps the prefix but
                // loses the highlight colour.
                if (this.selectedPosition == position) {
                    reusable.trackText.setTextColor(-1);
                    reusable.itemView.setBackgroundResource(R.drawable.shape_recycleview_item_selected);
                } else {
                    reusable.itemView.setBackgroundResource(R.drawable.shape_recycleview_item_no_selected);
                }
                // A new listener is attached on each bind because holders are reused, and a holder
                // may still carry the listener of an earlier position.
                reusable.itemView.setOnClickListener(new OptionClickListener(this, position, 2));
            }
            default -> super.bindItem(reusable, position);
        }
    }

    /**
     * Receives the position that was picked. Types with no branch here, such as 3, 4, 11 and 12,
     * store nothing at this point.
     */
    @Override // TrackAdapter
    public void onPositionChanged(int position) {
        switch (settingType) {
            // Lists whose listener only moves the mark keep the pick under the key read above.
            case 0 -> Hawk.put(CastHelper.decodeChars(encodedStrings, 27, 8, 1660), Integer.valueOf(position));
            case 6 -> Hawk.put(ObjectCasts.decode(encodedStrings, 12, 6, 1134), Integer.valueOf(position));
            case 9 -> Hawk.put(LiveViewHelper.decodeXor(encodedStrings, 8, 4, 2120), Integer.valueOf(position));
            // These three types write through AppConfig key constants, and getCurrentIndex reads
            // them back through AppConfig getters rather than through Hawk directly.
            case 7 -> Hawk.put(AppConfig.KEY_SCREEN_MODE, Integer.valueOf(position));
            case 8 -> Hawk.put(AppConfig.KEY_PLAYER_THEME, Integer.valueOf(position));
            case 10 -> Hawk.put(AppConfig.KEY_BACKGROUND_THEME, Integer.valueOf(position));
            case 5 -> {
                Hawk.put(AppConfig.KEY_TOAST_BACKGROUND, Integer.valueOf(position));
                // The toast follows the Hawk write, so the new value is already stored when the
                // message appears.
                ToastHelper.showToast(0,
                        CastHelper.decodeChars(encodedStrings, 45, 16, 1233));
            }
            case 1 -> {
                // Persist the chosen DNS-over-HTTPS server and apply it to the resolver
                AppConfig.getInstance().getClass();
                Hawk.put(ObjectCasts.decode(encodedStrings, 96, 5, 742),
                        Integer.valueOf(position));
                // Positions 1 to 6 each pick a fixed decoded URL string. Position 0 or any
                // position above 6 gives an empty string.
                String dnsUrl = switch (position) {
                    case 1 -> DynamicCastHelpers.decodeShorts(encodedStrings, 253, 25, 2578);
                    case 2 -> ObjectCasts.decode(encodedStrings, 221, 32, 828);
                    case 3 -> LiveViewBridge.decodeShorts(encodedStrings, 193, 28, 1968);
                    case 4 -> LiveCasts.xorDecode(encodedStrings, 165, 28, 1186);
                    case 5 -> CastHelper.decodeChars(encodedStrings, 132, 33, 394);
                    case 6 -> ObjectCasts.decode(encodedStrings, 101, 31, 1281);
                    default -> "";
                };
                // An empty string becomes null; anything else is parsed by HttpUrl.get, which
                // throws IllegalArgumentException on malformed text. For example, position 0 gives
                // "", so null is passed, while position 3 parses its 28-character string.
                DnsHolder.setUrl(dnsUrl.isEmpty() ? null
                        : HttpUrl.get(dnsUrl));
                // The argument is true for any position from 1 upward, including positions that
                // map to an empty URL, and false only for 0.
                IjkMediaPlayer.toggleDotPort(position > 0);
            }
            // This branch stores the index, resets a stored flag to false and only then refreshes
            // the player. A refresh that reads these keys therefore sees the new values.
            case 2 -> {
                AppConfig.getInstance().getClass();
                Hawk.put(CastHelper.decodeChars(encodedStrings, 61, 7, 401),
                        Integer.valueOf(position));
                AppConfig.getInstance().getClass();
                Hawk.put(CastHelper.decodeChars(encodedStrings, 68, 19, 1610), Boolean.FALSE);
                // LivePlayActivity.instance is a static field, so it must be set before this list
                // is used, or this call fails.
                LivePlayActivity.instance.refreshPlayer();
                // The message joins a decoded prefix with the chosen item through string
                // concatenation, which prints "null" if that item is null.
                ToastHelper.showToast(0,
                        LiveViewBridge.decodeShorts(encodedStrings, 87, 9, 2770)
                        + items.get(position));
            }
        }
    }
}
