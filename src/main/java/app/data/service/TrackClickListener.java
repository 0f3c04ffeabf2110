/*
 * Handles a click on one row of a track selection list. The click moves the owning adapter's
 * selection to the clicked row and redraws the rows whose positions are remembered in Hawk
 * storage. It then acts on the type of the track at adapter.currentPosition: two types only record
 * that position and highlight the label, while the audio type also toggles an on/off flag and
 * applies it to the current player. Positions and the flag are kept in Hawk under decoded keys, so
 * they carry over from one click to the next.
 */
package app.data.service;

import app.jsbridge.AppConfig;
import app.jsbridge.FlagChecks;
import app.live.dialog.SnapshotSupplier;

import android.view.View;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.TrackInfo;
import com.github.tvbox.osc.bean.TrackInfoBean;
import com.github.tvbox.osc.player.EXOmPlayer;
import com.github.tvbox.osc.player.IjkmPlayer;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public final class TrackClickListener implements View.OnClickListener {
    /**
     * Packed text for the Hawk keys and track type names. onClick decodes it in consecutive
     * slices, each call giving a start index and a length, and together the slices cover all 75
     * entries.
     */
    public static final short[] encodedStrings = {1569, 1584, 1581, 1569, 2654, 2643, 2625, 2630, 2657, 2631, 2640, 2657, 2647, 2654, 2647, 2641, 2630, 2647, 2646, 3180, 3178, 3197, 3148, 3194, 3187, 3194, 3196, 3179, 3194, 3195, 2007, 1992, 1989, 1988, 1998, 2034, 1988, 1997, 1988, 1986, 2005, 1988, 1989, 2644, 2624, 2641, 2652, 2650, 2662, 2640, 2649, 2640, 2646, 2625, 2640, 2641, 2154, 2165, 2168, 2169, 2163, 1001, 1021, 1004, 993, 999, 2133, 2131, 2116, 2165, 2129, 2127, 2130, 2117, 2126};
    public final TrackSelectAdapter adapter;
    /**
     * Adapter row this listener was created for; on click it becomes the owner's current position.
     */
    public final int position;
    public final TrackSelectViewHolder holder;

    /**
     * Label text for a chosen or re-enabled track, always set together with the highlight colour.
     */
    public final String defaultText;

    /**
     * Label text shown when a click turns the selected audio track off; the label colour is left
     * unchanged in that case.
     */
    public final String selectedText;

    public TrackClickListener(TrackSelectAdapter adapter,
                       int position,
                       TrackSelectViewHolder holder,
                       String defaultText,
                       String selectedText) {
        super();

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.defaultText = defaultText;
        this.selectedText = selectedText;
    }

    @Override
    public final void onClick(View view) {
        // The row highlight is moved on the adapter that owns the callback, reached through the
        // SnapshotSupplier, which need not be the same object as adapter.
        TrackSelectAdapter target = (TrackSelectAdapter) ((SnapshotSupplier) adapter.callback).owner;
        int previousPosition = target.currentPosition;
        Integer noPosition = -1;

        String audioType = ObjectCasts.decode(encodedStrings, 0, 4, 1653);
        String selectedKey = ObjectCasts.decode(encodedStrings, 4, 15, 2610);
        String lastKey = ObjectCasts.decode(encodedStrings, 19, 11, 3103);

        // Before the selection moves, the old row is remembered for the toggle check further down.
        // An audio row's position goes to selectedKey, and a row of another type leaves
        // selectedKey unchanged. With no old row (-1), the last clicked audio position under
        // lastKey is copied in instead, or -1 if none was stored.
        if (previousPosition != -1) {
            if (audioType.equals(((TrackInfoBean) target.trackInfo.getTrackList().get(previousPosition)).type)) {
                AppConfig config = AppConfig.getInstance();
                Integer previousValue = previousPosition;
                config.getClass();
                Hawk.put(selectedKey, previousValue);
            }
        } else {
            AppConfig config = AppConfig.getInstance();
            AppConfig.getInstance().getClass();
            Integer lastValue = Hawk.get(lastKey, noPosition);
            config.getClass();
            Hawk.put(selectedKey, lastValue);
        }

        // Both the old and the new row are redrawn so that only the new one appears selected; -1
        // means no row and is skipped.
        target.currentPosition = position;
        if (previousPosition != -1) {
            target.notifyItemChanged(previousPosition);
        }
        int currentPosition = target.currentPosition;
        if (currentPosition != -1) {
            target.notifyItemChanged(currentPosition);
        }

        // Rows remembered per type under the three keys are redrawn as well, so their marks stay
        // visible after the current row moved. Each read defaults to -1, which skips that refresh.
        AppConfig.getInstance().getClass();
        String renderRawKey = DynamicCastHelpers.decodeShorts(encodedStrings, 30, 13, 1953);
        int renderPosition = Hawk.get(renderRawKey, noPosition).intValue();
        if (renderPosition != -1) {
            target.notifyItemChanged(renderPosition);
        }

        AppConfig.getInstance().getClass();
        String decodeKey = ObjectCasts.decode(encodedStrings, 43, 13, 2613);
        int decodePosition = Hawk.get(decodeKey, noPosition).intValue();
        if (decodePosition != -1) {
            target.notifyItemChanged(decodePosition);
        }

        AppConfig.getInstance().getClass();
        int lastPosition = Hawk.get(lastKey, noPosition).intValue();
        if (lastPosition != -1) {
            target.notifyItemChanged(lastPosition);
        }

        // The branch is chosen from the adapter's current position, read after the update above. A
        // type that matches none of the three names changes nothing further.
        String type = ((TrackInfoBean) adapter.trackInfo.getTrackList().get(adapter.currentPosition)).type;

        // The two non-audio types only record the chosen position under their own key and refresh
        // the current row; the player is not touched.
        if (ObjectCasts.decode(encodedStrings, 56, 5, 2108).equals(type)) {
            holder.label.setText(defaultText);
            holder.label.setTextColor(adapter.activity.getHighlightColor());
            AppConfig config = AppConfig.getInstance();
            Integer current = adapter.currentPosition;
            config.getClass();
            Hawk.put(renderRawKey, current);
            if (adapter.currentPosition != -1) {
                adapter.notifyCurrentChanged();
            }
        } else if (LiveViewHelper.decodeXor(encodedStrings, 61, 5, 936).equals(type)) {
            holder.label.setText(defaultText);
            holder.label.setTextColor(adapter.activity.getHighlightColor());
            AppConfig config = AppConfig.getInstance();
            Integer current = adapter.currentPosition;
            config.getClass();
            Hawk.put(decodeKey, current);
            if (adapter.currentPosition != -1) {
                adapter.notifyCurrentChanged();
            }
        } else if (audioType.equals(type)) {
            AppConfig config = AppConfig.getInstance();
            Boolean enabled = Boolean.TRUE;
            config.getClass();
            String playerKey = ObjectCasts.decode(encodedStrings, 66, 9, 2086);
            // The flag under playerKey defaults to true. Example: selectedKey holds 2 and the flag
            // is true; clicking row 2 again shows selectedText and stores false, while clicking
            // row 3 keeps the flag true. A false flag is always reset to true, so the next click
            // re-enables the track.
            if (Hawk.get(playerKey, enabled).booleanValue()) {
                int current = adapter.currentPosition;
                AppConfig selectedConfig = AppConfig.getInstance();
                Integer fallback = -1;
                selectedConfig.getClass();
                // Clicking the already selected track again turns the track off.
                if (current == Hawk.get(selectedKey, fallback).intValue()) {
                    holder.label.setText(selectedText);
                    AppConfig disableConfig = AppConfig.getInstance();
                    Boolean disabled = Boolean.FALSE;
                    disableConfig.getClass();
                    Hawk.put(playerKey, disabled);
                } else {
                    holder.label.setText(defaultText);
                    holder.label.setTextColor(adapter.activity.getHighlightColor());
                    AppConfig.getInstance().getClass();
                    Hawk.put(playerKey, enabled);
                }
            } else {
                holder.label.setText(defaultText);
                holder.label.setTextColor(adapter.activity.getHighlightColor());
                AppConfig.getInstance().getClass();
                Hawk.put(playerKey, enabled);
            }

            AppConfig lastConfig = AppConfig.getInstance();
            Integer current = adapter.currentPosition;
            lastConfig.getClass();
            // The clicked audio row is saved under lastKey, which seeds selectedKey the next time
            // a click finds no previous row.
            Hawk.put(lastKey, current);
            AppConfig.getInstance().getClass();
            // The flag is read back after it was written, so the player receives the result of the
            // toggle above.
            boolean playerValue = Hawk.get(playerKey, enabled).booleanValue();
            if (adapter.currentPosition != -1) {
                AbstractPlayer player = adapter.player;
                TrackInfo info = adapter.trackInfo;
                // Ijk players select the track by trackId, or deselect it and hide the live
                // activity's track view when the flag is false. Exo players are given the whole
                // bean and the flag. Other player types are left as they are.
                if (player instanceof IjkmPlayer) {
                    IjkmPlayer ijkPlayer = (IjkmPlayer) player;
                    int trackId = ((TrackInfoBean) info.getTrackList().get(adapter.currentPosition)).trackId;
                    if (playerValue) {
                        ijkPlayer.setTrack(trackId);
                    } else {
                        ijkPlayer.mediaPlayer.deselectTrack(trackId);
                        LivePlayActivity.instance.trackView.setVisibility(View.GONE);
                    }
                } else if (player instanceof EXOmPlayer) {
                    ((EXOmPlayer) player).selectTrack(
                            (TrackInfoBean) info.getTrackList().get(adapter.currentPosition), playerValue, true);
                }
            }
        }
    }
}
