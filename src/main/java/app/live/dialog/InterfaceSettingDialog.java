package app.live.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.data.service.BackgroundAdapter;
import app.data.service.ColorOwnerAdapter;
import app.jsbridge.AppConfig;
import app.live.tasks.LivePlayTickTask;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.orhanobut.hawk.Hawk;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * The interface settings dialog (filled by LiveSettingDialog): text and background colour
 * swatches and three offsets from -12 to 12, text size, list width and bottom bar width, each
 * stored as it moves under the key its readers use. UP and DOWN walk the five groups.
 */
public final class InterfaceSettingDialog extends BaseDialog implements OnSeekChangeListener, View.OnKeyListener {
    // The focused group (0 text colour, 1 background, 2 text size, 3 list width, 4 bottom width;
    // -1 none), and the picked text and background colour themes.
    public static int selectedIndex;
    public static int textSize;
    public static int listWidth;
    public LivePlayActivity activity;
    public IndicatorSeekBar seekBar;
    public IndicatorSeekBar listSeekBar;
    public IndicatorSeekBar bottomSeekBar;
    public TextView textSizeTick;
    public TextView listWidthTick;
    public TextView bottomWidthTick;
    public TextView[] titleViews;
    public CustomRecyclerView textThemeGrid;
    public CustomRecyclerView backgroundThemeGrid;
    public ColorOwnerAdapter textThemeAdapter;
    public BackgroundAdapter backgroundThemeAdapter;

    public InterfaceSettingDialog(Context context) {
        super(context);
    }

    // Marks the group's title and moves the focus to its control; -1 marks none.
    public final void scrollToPosition(int index) {
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setTextColor(i == index ? activity.getHighlightColor() : -1);
        }
        View[] controls = {textThemeGrid, backgroundThemeGrid, seekBar, listSeekBar, bottomSeekBar};
        if (index >= 0 && index < controls.length) {
            controls[index].requestFocus();
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && selectedIndex > 0) {
            selectedIndex--;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && selectedIndex < titleViews.length - 1) {
            selectedIndex++;
        } else {
            return false;
        }
        scrollToPosition(selectedIndex);
        return true;
    }

    @Override
    public final void onSeeking(SeekParams seekParams) {
        int value = seekParams.progress;
        if (seekParams.seekBar == seekBar) {
            Hawk.put(DynamicCastHelpers.decodeShorts(LiveSettingDialog.encryptedData, 1363, 4, 3228), value);
            textSizeTick.setText("" + value);
        } else if (seekParams.seekBar == listSeekBar) {
            Hawk.put(AppConfig.KEY_LIST_WIDTH, value);
            listWidthTick.setText("" + value);
        } else if (seekParams.seekBar == bottomSeekBar) {
            Hawk.put(ObjectCasts.decode(LivePlayTickTask.encodedData, 42, 7, 3266), value);
            bottomWidthTick.setText("" + value);
        }
    }

    @Override
    public final void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }
}
