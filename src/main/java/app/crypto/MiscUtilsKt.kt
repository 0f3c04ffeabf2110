/*
 * Top-level helpers compiled into one JVM class: ASCII-only case conversion and comparison, array
 * concatenation, hashing, modulo arithmetic and video player setup. applyPlayerConfig picks a
 * decoder type and scale from a JSON config, the app defaults and a channel group. It stores them
 * in StreamSource's static fields, then chooses player and render factories and applies them to
 * the view. ensureInitialized sets the shared initialized flag while holding the lock on the
 * file's class.
 */
@file:JvmName("MiscUtilsKt")

package app.crypto

import app.jsbridge.AppConfig
import app.stream.StreamSource
import app.render.impl.RenderViewFactory
import com.github.tvbox.osc.bean.LiveChannelGroup
import com.orhanobut.hawk.Hawk
import org.json.JSONException
import org.json.JSONObject
import player.DefaultPlayerFactory
import player.GroupPlayerFactory
import xyz.doikki.videoplayer.player.VideoView

// 只转换 ASCII 字母
fun String.toLowerCase(): String {
    // Returns the same instance when no uppercase ASCII letter occurs, so nothing is copied.
    if (none { it in 'A'..'Z' }) {
        return this
    }
    return buildString {
        for (char in this@toLowerCase) {
            // Flipping bit 0x20 turns 'A' (65) into 'a' (97); other characters, non-ASCII
            // included, pass through unchanged.
            append(if (char in 'A'..'Z') (char.code xor 0x20).toChar() else char)
        }
    }
}

// 只转换 ASCII 字母
fun String.toUpperCase(): String {
    if (none { it in 'a'..'z' }) {
        return this
    }
    return buildString {
        for (char in this@toUpperCase) {
            append(if (char in 'a'..'z') (char.code xor 0x20).toChar() else char)
        }
    }
}

@JvmField
var initialized = false

@Synchronized
fun ensureInitialized() {
    // Later calls return at once; this function only ever moves the flag from false to true.
    if (initialized) return
    initialized = true
}

fun applyPlayerConfig(
    view: VideoView?,
    playerConfig: JSONObject?,
    channelName: String,
    liveChannelGroup: LiveChannelGroup?,
    isPerChannel: Boolean
) {
    if (liveChannelGroup == null) return
    try {
        // A missing key raises JSONException, caught below, which skips every later step including
        // the view changes.
        var playerType = playerConfig!!.getInt(StreamSource.PLAYER_TYPE_KEY)
        var playerScale = AppConfig.getInstance().playerScale
        val renderType = Hawk.get("渲染类型", AppConfig.getInstance().renderType)

        // Precedence: without per-channel settings the default decoder is taken; a group setting
        // other than -1 then overrides either source.
        if (!isPerChannel) {
            playerType = AppConfig.getInstance().playerType
        }
        if (liveChannelGroup.groupPlayerDecode != -1) {
            playerType = liveChannelGroup.groupPlayerDecode
        }
        if (liveChannelGroup.groupPlayerScale != -1) {
            playerScale = liveChannelGroup.groupPlayerScale
        }

        StreamSource.playerType = playerType
        StreamSource.playerScale = playerScale

        // Types 1 and 2 build a group factory with flag 0 or 1; other values use the default
        // factory, e.g. type 3 gives DefaultPlayerFactory(0) and type 7 gives
        // DefaultPlayerFactory(1).
        val playerFactory = when (playerType) {
            0 -> DefaultPlayerFactory(1)
            1 -> GroupPlayerFactory(channelName, liveChannelGroup, 0)
            2 -> GroupPlayerFactory(channelName, liveChannelGroup, 1)
            3, 4 -> DefaultPlayerFactory(0)
            else -> DefaultPlayerFactory(1)
        }

        // Only render type 1 maps to RenderViewFactory(0); every other value maps to
        // RenderViewFactory(1).
        val renderViewFactory = when (renderType) {
            1 -> RenderViewFactory(0)
            0, 2 -> RenderViewFactory(1)
            else -> RenderViewFactory(1)
        }

        // A null view still leaves the resolved type and scale stored in StreamSource.
        if (view == null) return
        view.setPlayerFactory(playerFactory)
        view.setRenderViewFactory(renderViewFactory)
        view.setEnableAudioFocus(true)
        view.setScreenScaleType(playerScale)

    } catch (e: JSONException) {
        e.printStackTrace()
    }
}


fun concatLongArrays(vararg arrays: LongArray): LongArray {
    var size = 0L
    for (arr in arrays) {
        size += arr.size.toLong()
    }
    // Sizes are summed as Long so overflow shows up: three arrays of 2^30 elements total more than
    // Int.MAX_VALUE, the truncated Int differs and require throws.
    val totalSize = size.toInt()
    require(size == totalSize.toLong()) {
        "the total number of elements ($size) in the arrays must fit in an int"
    }
    val result = LongArray(totalSize)
    var pos = 0
    for (arr in arrays) {
        arr.copyInto(result, pos)
        pos += arr.size
    }
    return result
}

fun equalsIgnoreCase(a: String, b: String): Boolean {
    val len: Int = a.length
    if (a === b) return true
    if (len != b.length) return false
    for (i in 0 until len) {
        val c1 = a[i]
        val c2 = b[i]
        if (c1 != c2) {
            // 只对 ASCII 字母忽略大小写
            val lower = ((c1.code or 0x20) - 'a'.code).toChar()
            if (lower >= '\u001a' || lower != ((c2.code or 0x20) - 'a'.code).toChar()) return false
        }
    }
    return true
}

fun addSuppressed(e: Throwable, exception: Throwable) {
    // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so that case
    // is skipped.
    if (e !== exception) {
        e.addSuppressed(exception)
    }
}


fun <T> buildIterator(
    block: suspend SequenceScope<T>.() -> Unit
): Iterator<T> {
    return iterator(block)
}

fun longHash(value: Long): Int {
    // Folds the high 32 bits into the low ones, e.g. 0x100000001 becomes 0x100000000 and truncates
    // to 0.
    return (value xor (value ushr 32)).toInt()
}

fun fillNulls(objArr: Array<Any?>, from: Int, to: Int) {
    // Clears from inclusive to exclusive; a reversed range does nothing.
    for (i in from until to) {
        objArr[i] = null
    }
}

fun mod65536(value: Int): Int {
    // Kotlin's % keeps the dividend's sign, so -1 % 65536 is -1 and is returned as 65535.
    val remainder = value % 65536
    return if (remainder >= 0) remainder else remainder + 65536
}
