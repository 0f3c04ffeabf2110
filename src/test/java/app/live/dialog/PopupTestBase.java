package app.live.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import app.data.service.LiveSettingItemAdapter;
import app.jsbridge.PlaylistParser;
import app.live.source.LiveSourceManager;

import com.github.tvbox.osc.bean.LiveSettingItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * The player screen with its settings popup, the remote keys that reach the popup, and a loaded
 * playlist whose first channel plays.
 */
public abstract class PopupTestBase {
    static final String PLAYLIST = "News,#genre#\nOne,http://127.0.0.1/1$HD#http://127.0.0.1/1b\n"
            + "Two,http://127.0.0.1/2\nFilms,#genre#\nThree,http://127.0.0.1/3\n";
    LivePlayActivity activity;
    LiveSettingDialog settings;

    @Before
    public void setUp() {
        LiveSettingDialog.channelGroupIndex = 0;
        LiveSettingDialog.channelIndex = 0;
        LivePlayActivity.currentChannel = null;
        activity = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        settings = activity.liveSettings;
    }

    // Loads the playlist into the channel store and plays channel One of News.
    static void play(LivePlayActivity activity) {
        LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> groups = new LinkedHashMap<>();
        PlaylistParser.parseGroups(groups, PLAYLIST, null);
        LiveSourceManager.getInstance().applyGroups(PlaylistParser.toJsonArray(groups));
        activity.updateSourceView();
        activity.playChannel(1, 0, 0, true, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void key(int code) {
        settings.onKey(settings.rootView, code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    // Opens the popup with MENU, walks to a group and a row of it, and applies the row with OK.
    void apply(int group, int row) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < group; i++) {
            key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = LiveSettingDialog.channelIndex; i < row; i++) {
            key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        key(KeyEvent.KEYCODE_ENTER);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean marked(int row) {
        return ((LiveSettingItem) LiveSettingItemAdapter.items.get(row)).isItemSelected();
    }
}
