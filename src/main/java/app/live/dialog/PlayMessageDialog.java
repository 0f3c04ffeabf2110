/*
 * Shows a dialog with details of the live channel now playing, and copies any listed value to the
 * clipboard on long press. The constructor binds the views once and then posts message 0 to its
 * MessageHandler. bindViews fills each label from a slice of the encoded table. It fills each
 * value from LivePlayActivity.currentChannel, the activity's video view and several public static
 * fields, which are read only at that moment and so must be set before the dialog is built.
 * onLongClick copies the pressed text, then shows a confirmation toast chosen by the view id.
 */
package app.live.dialog;

import app.data.service.EpgInfoAdapter;
import app.data.service.SafeCalls;
import app.jsbridge.CastHelper;
import app.jsbridge.LiveSourceLoader;
import app.jsbridge.ToastHelper;
import app.live.source.LiveSourceManager;
import app.live.tasks.LiveCasts;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.MessageHandler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.player.ku9py.mg.R;

/**
 * Acts as its own long-click listener, so one method serves every value row, and the view id
 * decides which confirmation appears.
 */
public final class PlayMessageDialog extends BaseDialog implements View.OnLongClickListener {
    /**
     * Host activity; bindViews reads its videoView for the resolution, frame rate and audio track.
     */
    public final LivePlayActivity activity;
    /**
     * Created with this dialog and 1 when the dialog is built; the constructor queues an empty
     * message 0 on it once the views are bound.
     */
    public final MessageHandler handler = new MessageHandler(this, 1);

    /**
     * These static values are shared by every instance and read only when bindViews runs. A null
     * or empty value hides its row, except seekBackUrl, whose row follows
     * EpgInfoAdapter.timeShiftActive instead.
     */
    public static String jsUrl;
    public static String seekBackUrl;
    public static String userAgent;
    public static String headers;
    public static String host;


    // Encoded string table, decoded by offset, length and key
    private static final short[] encryptedData = {24305, 19248, 19330, 25612, -25526, -27512, 20694, 32043, 1249, 1275, 1275,
            -24899, -27009, 22691, 21979, 1558, 1548, 1548, 21537, 31324, 21034, 32727, 1565, 1543, 1543, -25452,
            -27562, 21301, 21317, 1087, 1061, 1061, 21632, 30037, 21870, 21790, 612, 638, 638, -31926, -28131, -30812,
            -25789, 2742, 2732, 2732, -29914, -25999, 23751, 29031, 730, 704, 704, 23640, -27397, 19273, 25799, 1170,
            1160, 1160, 29001, 26198, 19074, 28775, 1115, 1089, 1089, -29602, 27627, 21611, 25305, 1939, 1929, 1929,
            21159, 20853, 25432, 22908, 1346, 1368, 1368, -30740, 25050, 21243, 32518, 1740, 1750, 1750, -32592, 26373,
            23671, 23559, 2941, 2919, 2919, -29303, 21635, 21464, 23012, 615, 637, 637, 22631, 30234, -25812, 29967,
            2651, 2625, 2625, 671, 1602, 1620, 1623, 307, 338, 316, 1963, 1965, 2304, 2331, 2306, 2306, 1752, 1751,
            1746, 1739, 1753, 1748, 1754, 1737, 1759, 3324, 3309, 3312, 3324, 21076, 22895, 21096, -31108, -2987,
            -32594, -25964, 28393, 21076, 22895, 26959, -25964, 28393, 26890, 21593, 32277, -25541, 23252, 21076, 22895,
            -2987, -25024, -32586, 17592, 27446, -3005, -31418, -27631, 24198, -31960, 32519, 20850, 21901, 24246,
            24240, 24298, -32332, 27647, 32684, 26803, 17511, 32386, 22390, 21385, 22706, 22708, 22766, -30800, 28155,
            -30717, 31855, 2772, 2771, 2765, 22387, 21388, 22711, 22705, 22763, -30795, 28158, 22381, 30392, 486, 481,
            511, 23617, 22718, 21381, 21379, 21465, -29561, 26316, -29115, 31273, 21064, 24368, 20789, 21962, 24305,
            24311, 24237, -32269, 27576, -30769, 29603, 20800, 31933, 22719, 23616, 22395, 22397, 22311, -30599, 25138,
            -29310, 27191, 20805, 20789, 23431, 24440, 21571, 21573, 21535, -29887, 24842, -30648, 20802, 22041, 23589,
            23150, 24209, 21930, 21932, 22006, -30040, 24803, -31746, 26056, 22249, 31508, 24342, 23529, 20690, 20692,
            20622, -28720, 26011, 1224, 1231, 1235, 1236, 22866, 23981, 22166, 22160, 22218, -30316, 25567, -32422,
            26351, 22895, 28637, 22367, 21408, 22683, 22685, 22727, -30823, 28114, 21872, 31154, 21371, 32390, 23172,
            24187, 21824, 21830, 21788, -30142, 24585, -30124, -25853, 980, 962, 961, 24160, 23199, 20900, 20898, 20984,
            -29018, 25837, 24166, -26939, 18807, 26361, 23396, 24475, 21664, 21670, 21756, -29790, 25065};


    public PlayMessageDialog(final LivePlayActivity activity) {
        super(activity);
        this.activity = activity;
        // With no current channel, the dialog gets no content view and nothing is bound, because
        // bindViews dereferences currentChannel for the name, number, group and URL.
        if (LivePlayActivity.currentChannel == null) {
            return;
        }
        setContentView(R.layout.dialog_play_messgae);
        setCanceledOnTouchOutside(true);

        bindViews();


        // Sent last, so whatever MessageHandler does for message 0 runs after every view has been
        // found and filled.
        handler.sendEmptyMessage(0);
    }

    /**
     * Must run after setContentView, since every lookup is by id within the dialog layout. Labels
     * come from fixed slices of encryptedData given as offset, length and key; values come from
     * live player and source state.
     */
    public final void bindViews() {

        ((ScrollView)findViewById(R.id.scrollView)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(androidx.media.R.id.title)).setText(ObjectCasts.decode(encryptedData, 0, 4, 1123));
        // Row containers are fetched so optional rows can be shown or hidden. Only the seek-back,
        // user-agent, headers, host and three script rows have their visibility changed below.
        LinearLayout nameGroup = (LinearLayout) findViewById(R.id.nameGroup);
        LinearLayout numGroup = (LinearLayout) findViewById(R.id.numGroup);
        LinearLayout grpGroup = (LinearLayout) findViewById(R.id.grpGroup);
        LinearLayout urlGroup = (LinearLayout) findViewById(R.id.urlGroup);
        LinearLayout seekbackurlGroup = (LinearLayout) findViewById(R.id.seekbackurlGroup);
        LinearLayout videoResolutionGroup = (LinearLayout) findViewById(R.id.videoResolutionGroup);
        LinearLayout audioTrackGroup = (LinearLayout) findViewById(R.id.audioTrackGroup);
        LinearLayout fpsGroup = (LinearLayout) findViewById(R.id.fpsGroup);
        LinearLayout userAgentGroup = (LinearLayout) findViewById(R.id.userAgentGroup);
        LinearLayout headersGroup = (LinearLayout) findViewById(R.id.headersGroup);
        LinearLayout hostGroup = (LinearLayout) findViewById(R.id.hostGroup);
        LinearLayout jsNameGroup = (LinearLayout) findViewById(R.id.jsNameGroup);
        LinearLayout jsUrlGroup = (LinearLayout) findViewById(R.id.jsUrlGroup);
        LinearLayout jsReturnGroup = (LinearLayout) findViewById(R.id.jsReturnGroup);
        LinearLayout groupConfigurationGroup = (LinearLayout) findViewById(R.id.groupConfigurationGroup);
        ((TextView)findViewById(R.id.name)).setText(LiveViewHelper.decodeXor(encryptedData, 4, 7, 1243));
        ((TextView)findViewById(R.id.num)).setText(CastHelper.decodeChars(encryptedData, 11, 7, 1580));
        ((TextView)findViewById(R.id.grp)).setText(ObjectCasts.decode(encryptedData, 18, 7, 1575));
        ((TextView)findViewById(R.id.url)).setText(LiveViewBridge.decodeShorts(encryptedData, 25, 7, 1029));
        ((TextView)findViewById(R.id.seekbackurl)).setText(ObjectCasts.decode(encryptedData, 32, 7, 606));
        ((TextView)findViewById(R.id.videoResolution)).setText(ObjectCasts.decode(encryptedData, 39, 7, 2700));
        ((TextView)findViewById(R.id.fps)).setText(LiveCasts.xorDecode(encryptedData, 46, 7, 736));
        ((TextView)findViewById(R.id.audioTrack)).setText(DynamicCastHelpers.decodeShorts(encryptedData, 53, 7, 1192));
        ((TextView)findViewById(R.id.userAgent)).setText(LiveCasts.xorDecode(encryptedData, 60, 7, 1121));
        ((TextView)findViewById(R.id.headers)).setText(ObjectCasts.decode(encryptedData, 67, 7, 1961));
        ((TextView)findViewById(R.id.host)).setText(DynamicCastHelpers.decodeShorts(encryptedData, 74, 7, 1400));
        ((TextView)findViewById(R.id.jsName)).setText(ObjectCasts.decode(encryptedData, 81, 7, 1782));
        ((TextView)findViewById(R.id.jsUrl)).setText(DynamicCastHelpers.decodeShorts(encryptedData, 88, 7, 2887));
        ((TextView)findViewById(R.id.jsReturn)).setText(LiveViewHelper.decodeXor(encryptedData, 95, 7, 605));
        ((TextView)findViewById(R.id.groupConfiguration)).setText(DynamicCastHelpers.decodeShorts(encryptedData, 102, 7, 2657));
        // Value text starts here; the channel number becomes text by concatenation with an empty
        // string, so 12 becomes "12".
        TextView nameTxt = ((TextView)findViewById(R.id.nameTxt));
        nameTxt.setText(LivePlayActivity.currentChannel.getChannelName());
        TextView numTxt = ((TextView)findViewById(R.id.numTxt));
        numTxt.setText(LivePlayActivity.currentChannel.getChannelNum() + "");
        TextView grpTxt = ((TextView)findViewById(R.id.grpTxt));
        grpTxt.setText(LivePlayActivity.currentChannel.getChannelGroupName());
        TextView urlTxt = ((TextView)findViewById(R.id.urlTxt));
        urlTxt.setText(LivePlayActivity.currentChannel.getUrl());
        TextView videoResolutionTxt = ((TextView)findViewById(R.id.videoResolutionTxt));
        // Resolution is written only when the size array holds at least two entries. For example,
        // {1920, 1080} becomes 1920, then a one-character separator from the table, then 1080.
        // With fewer entries the view keeps whatever text the layout gives it.
        if (activity.videoView.getVideoSize().length >= 2) {
            videoResolutionTxt.setText(activity.videoView.getVideoSize()[0] + LiveViewBridge.decodeShorts(encryptedData, 109, 1, 743) + activity.videoView.getVideoSize()[1]);
        }
        TextView seekbackurlTxt = ((TextView)findViewById(R.id.seekbackurlTxt));
        seekbackurlTxt.setText(seekBackUrl);
        // Row visibility follows the time-shift flag, not whether seekBackUrl holds a value.
        if (EpgInfoAdapter.timeShiftActive) {
            seekbackurlGroup.setVisibility(View.VISIBLE);
        }
        else
        {
            seekbackurlGroup.setVisibility(View.GONE);
        }
        TextView fpsTxt = ((TextView)findViewById(R.id.fpsTxt));
        // Frame rate is the player's value followed by a three-character suffix taken from the
        // table.
        fpsTxt.setText(activity.videoView.getVideoFps() + ObjectCasts.decode(encryptedData, 110, 3, 1540));
        TextView audioTrackTxt = ((TextView)findViewById(R.id.audioTrackTxt));
        String audioTrack = activity.videoView.getAudioTrack();
        // A null audio track falls back to a three-character placeholder from the table.
        if(audioTrack == null) {
            audioTrack = ObjectCasts.decode(encryptedData, 113, 3, 381);
        }
        audioTrackTxt.setText(audioTrack);
        TextView userAgentTxt = ((TextView)findViewById(R.id.userAgentTxt));
        // Null is shown as an empty string, and the row is hidden when the value is null or empty;
        // headers, host and the script fields repeat this pattern.
        userAgentTxt.setText(userAgent != null ? userAgent : "");
        userAgentGroup.setVisibility(!TextUtils.isEmpty(userAgent) ? View.VISIBLE : View.GONE);
        TextView headersTxt = ((TextView)findViewById(R.id.headersTxt));
        headersTxt.setText(headers != null ? headers : "");
        // Headers are also hidden when they equal a two-character value from the table, so that
        // value counts as no headers. Both empty headers and exactly that value give GONE.
        headersGroup.setVisibility(!TextUtils.isEmpty(headers) && !LiveViewBridge.decodeShorts(encryptedData, 116, 2, 2000).equals(headers) ? View.VISIBLE : View.GONE);
        TextView hostTxt = ((TextView)findViewById(R.id.hostTxt));
        hostTxt.setText(host != null ? host : "");
        hostGroup.setVisibility(!TextUtils.isEmpty(host) ? View.VISIBLE : View.GONE);
        TextView jsNameTxt = ((TextView)findViewById(R.id.jsNameTxt));
        // Script name and last result are read from LiveSourceLoader's static fields rather than
        // from this dialog's own fields.
        jsNameTxt.setText(LiveSourceLoader.scriptName != null ? LiveSourceLoader.scriptName : "");
        jsNameGroup.setVisibility(!TextUtils.isEmpty(LiveSourceLoader.scriptName) ? View.VISIBLE : View.GONE);
        TextView jsUrlTxt = ((TextView)findViewById(R.id.jsUrlTxt));
        jsUrlTxt.setText(jsUrl != null ? jsUrl : "");
        jsUrlGroup.setVisibility(!TextUtils.isEmpty(jsUrl) ? View.VISIBLE : View.GONE);
        TextView jsReturnTxt = ((TextView)findViewById(R.id.jsReturnTxt));
        jsReturnTxt.setText(LiveSourceLoader.lastResult != null ? LiveSourceLoader.lastResult : "");
        jsReturnGroup.setVisibility(!TextUtils.isEmpty(LiveSourceLoader.lastResult) ? View.VISIBLE : View.GONE);
        TextView groupConfigurationTxt = ((TextView)findViewById(R.id.groupConfigurationTxt));
        // The group is looked up with the indices ChannelGroupDialog holds, so the text reflects
        // the group selected there. A null group or an empty configuration shows a four-character
        // default from the table.
        LiveChannelGroup channelGroup = LiveSourceManager.getInstance().getChannelGroup(ChannelGroupDialog.largeGroupIndex, ChannelGroupDialog.groupIndex);
        groupConfigurationTxt.setText(channelGroup != null && !TextUtils.isEmpty(channelGroup.getGroupConfiguration()) ? channelGroup.getGroupConfiguration() : CastHelper.decodeChars(encryptedData, 118, 4, 2414));
        // Each value view registers this dialog as its listener; onLongClick tells them apart by
        // view id.
        nameTxt.setOnLongClickListener(this);
        numTxt.setOnLongClickListener(this);
        grpTxt.setOnLongClickListener(this);
        urlTxt.setOnLongClickListener(this);
        seekbackurlTxt.setOnLongClickListener(this);
        videoResolutionTxt.setOnLongClickListener(this);
        fpsTxt.setOnLongClickListener(this);
        audioTrackTxt.setOnLongClickListener(this);
        userAgentTxt.setOnLongClickListener(this);
        headersTxt.setOnLongClickListener(this);
        hostTxt.setOnLongClickListener(this);
        jsNameTxt.setOnLongClickListener(this);
        jsUrlTxt.setOnLongClickListener(this);
        jsReturnTxt.setOnLongClickListener(this);

    }

    @Override
    public final boolean onLongClick(View v) {
        // The id is read before the try so the switch can use it after the copy succeeds.
        int id = v.getId();
        try {
            // The cast sits inside the try, so a view that is not a TextView ends in the error
            // toast instead of an uncaught exception.
            TextView textView = (TextView) v;
            String text = textView.getText().toString();

            // The system service name and the clip label are both decoded from the table. If the
            // manager comes back null, setPrimaryClip throws, and the catch handles that too.
            ClipboardManager clipboardManager = (ClipboardManager)v.getContext().getSystemService(ObjectCasts.decode(encryptedData, 122, 9, 1723));
            clipboardManager.setPrimaryClip(ClipData.newPlainText(ObjectCasts.decode(encryptedData, 131, 4, 3208), text));
        } catch (Exception e) {
           // Copy errors are shown to the user with the exception message appended, and no
           // field's copy confirmation follows.
           ToastHelper.showToast(0, LiveViewHelper.decodeXor(encryptedData, 135, 26, 2905) + e.getMessage());
           return true;
        }
        // Reached only after a successful copy. Each case picks its own confirmation by a slice of
        // the table, and an id without a case copies with no toast.
        switch (id) {
            case R.id.nameTxt:
                ToastHelper.showToast(0, LiveViewHelper.decodeXor(encryptedData, 219, 11, 1357));
                break;
            case R.id.numTxt:
                ToastHelper.showToast(0, LiveViewHelper.decodeXor(encryptedData, 208, 11, 3271));
                break;
            case R.id.grpTxt:
                ToastHelper.showToast(0, CastHelper.decodeChars(encryptedData, 285, 11, 1910));
                break;
            case R.id.urlTxt:
                ToastHelper.showToast(0, LiveViewBridge.decodeShorts(encryptedData, 184, 12, 2689));
                break;
            case R.id.seekbackurlTxt:
                ToastHelper.showToast(0, ObjectCasts.decode(encryptedData, 196, 12, 435));
                break;
            case R.id.videoResolutionTxt:
                ToastHelper.showToast(0, ObjectCasts.decode(encryptedData, 161, 12, 3200));
                break;
            case R.id.fpsTxt:
                ToastHelper.showToast(0, LiveViewBridge.decodeShorts(encryptedData, 296, 12, 914));
                break;
            case R.id.audioTrackTxt:
                ToastHelper.showToast(0, ObjectCasts.decode(encryptedData, 308, 11, 1686));
                break;
            case R.id.userAgentTxt:
                ToastHelper.showToast(0, CastHelper.decodeChars(encryptedData, 173, 11, 2692));
                break;
            case R.id.headersTxt:
                ToastHelper.showToast(0, LiveCasts.xorDecode(encryptedData, 274, 11, 2733));
                break;
            case R.id.hostTxt:
                ToastHelper.showToast(0, CastHelper.decodeChars(encryptedData, 263, 11, 1184));
                break;
            case R.id.jsUrlTxt:
                ToastHelper.showToast(0, ObjectCasts.decode(encryptedData, 230, 11, 1653));
                break;
            case R.id.jsNameTxt:
                ToastHelper.showToast(0, CastHelper.decodeChars(encryptedData, 252, 11, 740));
                break;
            case R.id.jsReturnTxt:
                ToastHelper.showToast(0, ObjectCasts.decode(encryptedData, 241, 11, 1948));
                break;
            default:
                break;
        }
        // Both the success path and the error path report the long click as consumed.
        return true;
    }
}
