/*
 * Describes a media track through an integer type code and two string accessors.
 */
package tv.danmaku.ijk.media.player.misc;

// Stand-in for ijkplayer's track description (tv.danmaku.ijk.media.player.misc.ITrackInfo).

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;

    int getTrackType();

    String getLanguage();

    String getInfoInline();
}
