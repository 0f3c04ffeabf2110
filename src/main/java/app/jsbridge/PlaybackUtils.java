/*
 * Provides static helpers for the JS natives and the live playback screen: AES encryption and
 * decryption with the algorithm, key size and mode parsed from a three-part spec; hex and digest
 * formatting; an RC4 keystream XOR codec; epoch-seconds formatting; and building a time-shift
 * playback URL for the current channel group. Separators, format patterns, tokens and messages are
 * not literals but are read at run time by helper decoders from the private short table at the
 * bottom. buildPlaybackUrl reads the current group indexes and EPG end time from
 * ChannelGroupDialog statics and stores its result in PlayMessageDialog.seekBackUrl.
 */
package app.jsbridge;

import app.util.TextUtil;
import app.live.source.LiveSourceManager;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;

import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.PlayMessageDialog;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds only static members. Nothing here creates an instance, and the abstract modifier blocks
 * direct instantiation.
 */
public abstract class PlaybackUtils {
    /**
     * The JS natives, one per NativeJsBridge id 0 to 27. A new constant needs an unused number.
     */
    public static final NativeJsBridge fetchText = new NativeJsBridge(0);
    public static final NativeJsBridge request = new NativeJsBridge(1);
    public static final NativeJsBridge postText = new NativeJsBridge(2);

    public static final NativeJsBridge parseUrl = new NativeJsBridge(3);
    public static final NativeJsBridge parseDate = new NativeJsBridge(4);
    public static final NativeJsBridge formatTime = new NativeJsBridge(5);
    public static final NativeJsBridge shiftDate = new NativeJsBridge(6);
    public static final NativeJsBridge openSocket = new NativeJsBridge(7);
    public static final NativeJsBridge hasSocket = new NativeJsBridge(8);
    public static final NativeJsBridge attachSocket = new NativeJsBridge(9);
    public static final NativeJsBridge socketFunctions = new NativeJsBridge(10);
    public static final NativeJsBridge digest1 = new NativeJsBridge(11);
    public static final NativeJsBridge digest2 = new NativeJsBridge(12);
    public static final NativeJsBridge cacheSet = new NativeJsBridge(13);
    public static final NativeJsBridge cacheGet = new NativeJsBridge(14);
    public static final NativeJsBridge queryParameter = new NativeJsBridge(15);
    public static final NativeJsBridge base64Encode = new NativeJsBridge(16);
    public static final NativeJsBridge base64Decode = new NativeJsBridge(17);
    public static final NativeJsBridge isBase64 = new NativeJsBridge(18);
    public static final NativeJsBridge digest3 = new NativeJsBridge(19);
    public static final NativeJsBridge digest4 = new NativeJsBridge(20);
    public static final NativeJsBridge aesDecrypt = new NativeJsBridge(21);
    public static final NativeJsBridge aesEncrypt = new NativeJsBridge(22);
    public static final NativeJsBridge rc4Encrypt = new NativeJsBridge(23);
    public static final NativeJsBridge rc4Decrypt = new NativeJsBridge(24);
    public static final NativeJsBridge isJsonObject = new NativeJsBridge(25);
    public static final NativeJsBridge isJsonArray = new NativeJsBridge(26);
    public static final NativeJsBridge fetchHeaders = new NativeJsBridge(27);

    public static boolean unlockedGroupIndexes = false;
    /**
     * The cipher comes from createCipher, so the spec, key and IV rules there apply here, and its
     * exceptions propagate unchanged. The plaintext is read as UTF-8. With Base64.DEFAULT the
     * encoded output is line-wrapped and ends with a newline.
     */
    public static String encryptAes(String origin, String vi, String key, String algorithm, int inputType) throws InvalidAlgorithmParameterException, InvalidKeyException,
        NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = createCipher(vi, key, algorithm, Cipher.ENCRYPT_MODE);
        String outResult;
        byte[] bytes = cipher.doFinal(origin.getBytes(StandardCharsets.UTF_8));
        // inputType 1 selects hex output; every other value, including 0 and negatives, selects
        // Base64.
        if (inputType == 1) {
            //hex
            outResult = bytesToHex(bytes);
        } else {
            //base64
            outResult = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return outResult;
    }
    /**
     * Despite the parameter name, the input is read as hex when inputType is 1 and as Base64
     * otherwise, so it must be passed with the same inputType used by encryptAes. The decrypted
     * bytes are turned into text as UTF-8; a wrong key or IV usually surfaces as
     * BadPaddingException from doFinal.
     */
    public static String decryptAes(String base64, String vi, String key, String algorithm, int inputType) throws InvalidAlgorithmParameterException, InvalidKeyException,
        NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = createCipher(vi, key, algorithm, Cipher.DECRYPT_MODE);
        byte[] decrypted = (inputType == 1)
                ? cipher.doFinal(hexToBytes(base64))
                : cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
    /**
     * Each pair of characters becomes one byte, high nibble first; for example "1f" gives (1 << 4)
     * + 15 = 31. The length must be even: with an odd length, charAt(i+1) runs past the end on the
     * last pair and throws. Character.digit returns -1 for a non-hex character, and that value is
     * folded into the byte without any exception.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i+1), 16));
        }
        return data;
    }
    /**
     * Builds and initializes a JCE Cipher in the given mode (encrypt or decrypt). The spec is
     * split into name, key size and mode, checked, and turned into a transformation string. The
     * key is cut to keySize/8 bytes. One mode, named by a table string and matched
     * case-insensitively, is initialized without an IV; every other mode uses the UTF-8 bytes of
     * vi.
     */
    public static Cipher createCipher(String vi, String key, String algorithm, int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // String.split treats the table separator as a regular expression, and trailing empty
        // pieces are dropped, so a spec ending in the separator fails the length check.
        String[] parts = algorithm.split(ObjectCasts.decode(encryptedData, 26, 1, 3113));
        if (parts.length != 3) {
            throw new InvalidKeyException(ObjectCastUtil.decodeShorts(encryptedData, 148, 47, 1643) + algorithm);
        }
        // the spec has three parts: algorithm, key size and mode
        String alg = parts[0];
        // A non-numeric size throws NumberFormatException, which is unchecked and not among the
        // declared exceptions.
        int keySize = Integer.parseInt(parts[1]); // 128、192、256
        String modeStr = parts[2];
        if (keySize != 128 && keySize != 192 && keySize != 256) {
            throw new InvalidKeyException(ObjectCastUtil.decodeShorts(encryptedData, 27, 59, 2820));
        }

        // The transformation joins the name and mode with a table separator, then adds a table
        // suffix.
        String algorithmTransformation = alg + LiveViewBridge.decodeShorts(encryptedData, 86, 1, 733) + modeStr + ObjectCasts.decode(encryptedData, 87, 13, 2563);
        // This string is built from exactly the same pieces as algorithmTransformation, so
        // Cipher.getInstance receives an identical transformation whichever way the mode
        // comparison goes.
        String modeConversion = alg + LiveViewBridge.decodeShorts(encryptedData, 86, 1, 733) + modeStr + ObjectCasts.decode(encryptedData, 87, 13, 2563);
        Cipher cipher = Cipher.getInstance(modeStr.equalsIgnoreCase(DynamicCastHelpers.decodeShorts(encryptedData, 100, 3, 3092)) ? modeConversion : algorithmTransformation);
        // The IV is created only for modes that need one. The JCE rejects an IV whose length
        // differs from the block size with InvalidAlgorithmParameterException at init.
        IvParameterSpec iv = !modeStr.equalsIgnoreCase(DynamicCastHelpers.decodeShorts(encryptedData, 100, 3, 3092))
                ? new IvParameterSpec(vi.getBytes(StandardCharsets.UTF_8)) : null;

        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        int keyLength = keySize / 8;
        // Arrays.copyOf truncates or zero-pads to the exact key length. Example: keySize 192 gives
        // 24 bytes. A 30-byte key is cut to its first 24 bytes. A 16-byte key would be padded to
        // 24, but the check below throws first, so padding never reaches the cipher.
        byte[] finalKey = Arrays.copyOf(keyBytes, keyLength);
        if (keyBytes.length < finalKey.length) {
            throw new InvalidKeyException(TextUtil.concat(LiveViewBridge.decodeShorts(encryptedData, 103, 38, 526), keyLength, ObjectCasts.decode(encryptedData, 141, 7, 2048)));
        }
        SecretKeySpec keySpec = new SecretKeySpec(finalKey, alg);

        // This uses the same case-insensitive mode test that decided whether iv was created, so
        // the null iv is never passed to init.
        if (modeStr.equalsIgnoreCase(DynamicCastHelpers.decodeShorts(encryptedData, 100, 3, 3092))) {
            cipher.init(mode, keySpec);
        } else {
            cipher.init(mode, keySpec, iv);
        }
        return cipher;
    }
    /**
     * Each byte is formatted on its own with a pattern read from the table, and the pieces are
     * appended in order. An empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            stringBuilder.append(String.format(LiveViewBridge.decodeShorts(encryptedData, 0, 4, 1135), b));
        }
        return stringBuilder.toString();
    }
    /**
     * The algorithm name goes straight to MessageDigest, so any provider-supported name works. The
     * text is encoded with the platform default charset, which is UTF-8 on Android. An unknown
     * algorithm prints the stack trace and returns null, so callers must check for null.
     */
    public static String digestHex(String text, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                stringBuilder.append(String.format(LiveViewHelper.decodeXor(encryptedData, 4, 4, 1621), b));
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Seconds are multiplied by 1000 because Date takes milliseconds; for example 1700000000
     * becomes 1700000000000. The pattern comes from the table, and the device default time zone
     * applies.
     */
    public static String formatSeconds(long epochSeconds) {
        Date date = new Date(epochSeconds * 1000L);
        return new SimpleDateFormat(ObjectCasts.decode(encryptedData, 8, 8, 2018), Locale.CHINESE).format(date);
    }
    /**
     * The parameter names do not match their roles. key holds the data to transform and is read as
     * text when inputType is 0 or as hex when it is 1. code supplies the RC4 key bytes. keyType
     * picks the output: 0 for text, 1 for hex. outType names the charset. XOR with the same
     * keystream undoes itself, so output from inputType 0 and keyType 1 is reversed by calling
     * with inputType 1 and keyType 0 and the same code.
     */
    public static String xorCodec(int inputType, int keyType, String key, String code, String outType) {
        // A null outType falls back to a charset name from the table. Any other value is passed to
        // getBytes and new String as given.
        String charsetName = (outType == null) ? ObjectCasts.decode(encryptedData, 207, 5, 969) : outType;
        try {
            byte[] data;
            if (inputType == 0) {
                data = key.getBytes(charsetName);
            } else if (inputType == 1) {
                data = hexToBytes(key);
            } else {
                throw new IllegalArgumentException(LiveViewBridge.decodeShorts(encryptedData, 243, 30, 1107));
            }
            // The keystream is exactly as long as the data, so result[i] pairs each data byte with
            // one keystream byte.
            byte[] rc4Key = rc4Stream(code.getBytes(charsetName), data.length);
            byte[] result = new byte[data.length];
            for (int i = 0; i < data.length; i++) {
                result[i] = (byte) (data[i] ^ rc4Key[i]);
            }
            if (keyType == 0) {
                return new String(result, charsetName);
            } else if (keyType == 1) {
                return bytesToHex(result);
            } else {
                throw new IllegalArgumentException(DynamicCastHelpers.decodeShorts(encryptedData, 212, 31, 3065));
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset does not throw. Instead it returns a table prefix followed by
            // the exception message, which callers receive as if it were a normal result.
            return ObjectCasts.decode(encryptedData, 273, 10, 3098) + e.getMessage();
        }
    }
    /**
     * Standard RC4: key scheduling over a 256-entry permutation, then output generation for length
     * bytes. The state is local to the call, so the same key always yields the same keystream, and
     * this is what lets xorCodec decrypt. An empty key makes i % key.length throw
     * ArithmeticException. Only the first 256 key bytes affect the result.
     */
    public static byte[] rc4Stream(byte[] key, int length) {
        int[] S = new int[256];
        byte[] T = new byte[256];
        for(int i = 0; i < 256; i++) {
            S[i] = i;
            T[i] = key[i % key.length];
        }
        int j = 0;
        for(int i = 0; i < 256; i++) {
            int temp = S[i];
            // The mask turns Java's signed byte into 0 to 255; for example byte -1 contributes
            // 255, not -1, which keeps the index inside the array.
            j = (j + temp + (T[i] & 0xFF)) % 256;
            S[i] = S[j];
            S[j] = temp;
        }
        j = 0;
        int i = 0;
        byte[] result = new byte[length];
        // Each step advances i, mixes j, swaps S[i] and S[j], and outputs the entry at their sum
        // mod 256, so generating the bytes in order is required.
        for(int k = 0; k < result.length; k++) {
            i = (i + 1) % 256;
            j = (j + S[i]) % 256;
            int temp = S[i];
            S[i] = S[j];
            S[j] = temp;
            result[k] = (byte) S[(S[i] + S[j]) % 256];
        }
        return result;
    }
    /**
     * Turns one placeholder from the group's playback template into text for the given time. The
     * placeholder is split on a table separator, which String.split treats as a regex. One part
     * matching either of two table tokens gives milliseconds. Two parts give plain seconds when
     * the second part matches a table token, and otherwise format with the second part as the
     * pattern in the default zone. Three parts use the third part as the zone id. Every other
     * shape returns null.
     */
    public static String resolveTimePlaceholder(String placeholder, long epochSeconds) {
        String[] parts = placeholder.split(LiveViewHelper.decodeXor(encryptedData, 195, 2, 1738));
        if (parts.length == 1) {
            if (LiveViewBridge.decodeShorts(encryptedData, 197, 3, 2797).equals(parts[0])
                    || ObjectCasts.decode(encryptedData, 200, 5, 3177).equals(parts[0])) {
                // Milliseconds come from epochSeconds * 1000; for example 1700 gives "1700000",
                // passed through TextUtil.concat.
                return TextUtil.concat(new StringBuilder(), epochSeconds * 1000L, "");
            }
        } else {
            if (parts.length == 2) {
                if (LiveViewHelper.decodeXor(encryptedData, 205, 2, 3018).equals(parts[1])) {
                    return "" + epochSeconds;
                }
                // A null zone id makes formatEpoch use the device default time zone.
                return formatEpoch(epochSeconds, null, parts[1]);
            }
            if (parts.length == 3) {
                return formatEpoch(epochSeconds, parts[2], parts[1]);
            }
        }
        return null;
    }
    /**
     * Builds a catch-up URL for the group currently selected in ChannelGroupDialog. The window
     * runs from startSec plus the group offset to the EPG end time. Unless isAppoint is set, the
     * end time also gets the group's extra time. The window is added either through the group's
     * configured template or through the first branch whose URL markers match, checked in order. A
     * missing group or an empty URL returns early without touching seekBackUrl.
     */
    public static String buildPlaybackUrl(String rawUrl, long startSec, boolean isAppoint) {
        String playUrl = rawUrl;
        String resultUrl = rawUrl;
        LiveChannelGroup liveChannelGroup = LiveSourceManager.getInstance().getChannelGroup(ChannelGroupDialog.largeGroupIndex, ChannelGroupDialog.groupIndex);
        if (liveChannelGroup == null) return rawUrl;

        // The offset shifts only the start time; the extra shift time moves only the end. Example:
        // startSec 1000 and offset 30 give a start of 1030; epgEndSeconds 5000 and addShiYiTime 60
        // give an end of 5060, or 5000 when isAppoint is set.
        long offset = liveChannelGroup.getGroupPlayBackOffset();
        long addShiYiTime = liveChannelGroup.getGroupAddShiYiTime();
        long playTime;
        if (isAppoint) {
            playTime = ChannelGroupDialog.epgEndSeconds;
        } else {
            playTime = ChannelGroupDialog.epgEndSeconds + addShiYiTime;
        }
        long groupStartTime = startSec + offset;

        // 不同类型的时间参数，格式有所不同
        String timeZone = LiveViewHelper.decodeXor(encryptedData, 283, 13, 3131);
        String timeFormat = LiveViewBridge.decodeShorts(encryptedData, 296, 14, 579);
        // Both times are formatted up front with a table zone and pattern, and most branches use
        // them. formatEpoch returns null on a bad pattern, and concatenation would then insert the
        // text "null".
        String startTime = formatEpoch(groupStartTime, timeZone, timeFormat);
        String endTime = formatEpoch(playTime, timeZone, timeFormat);

        // TextUtils.isEmpty also covers null, so a null URL is returned as null here.
        if(TextUtils.isEmpty(playUrl)) return playUrl;
        Uri uri = Uri.parse(rawUrl);
        String queryString = uri.getQuery();
        // With a query present, the URL goes through TextUtil.concat. Otherwise a single separator
        // is appended, and only if it is missing, so it is never doubled.
        if (!TextUtils.isEmpty(queryString)) {
            playUrl = TextUtil.concat(rawUrl, LiveViewHelper.decodeXor(encryptedData, 310, 1, 3056));
        } else {
            if(!playUrl.endsWith(ObjectCastUtil.decodeShorts(encryptedData, 311, 1, 442)))
                playUrl += ObjectCastUtil.decodeShorts(encryptedData, 311, 1, 442);
        }

        // when no known placeholder matches, the original URL is returned unchanged
        if(liveChannelGroup.getGroupPlayBackConfiguration() != null) {
            // The builder starts from the separator-terminated URL, so even when the template
            // fails and timeStr stays empty, the result differs from rawUrl by that separator.
            StringBuilder param = new StringBuilder(playUrl);
            String regex = liveChannelGroup.getGroupPlayBackConfiguration();

            String timeStr = "";
            try {
                // The configured template is split into four optional groups: prefix, start
                // placeholder, middle, end placeholder. Missing groups become "". If there is no
                // match, or an exception is thrown, nothing is appended below.
                Pattern pattern = Pattern.compile(LiveCasts.xorDecode(encryptedData, 312, 61, 2713));
                Matcher matcher = pattern.matcher(regex);
                if (matcher.find()) {
                    String left = matcher.group(1) != null ? matcher.group(1).trim() : "";
                    String startTimeFormat = matcher.group(2) != null ? matcher.group(2).trim() : "";
                    String middle = matcher.group(3) != null ? matcher.group(3).trim() : "";
                    String endTimeFormat = matcher.group(4) != null ? matcher.group(4).trim() : "";

                    // The start placeholder is resolved with the shifted start time and the end
                    // placeholder with the end time. A null from resolveTimePlaceholder is
                    // concatenated as the text "null".
                    timeStr = left + resolveTimePlaceholder(startTimeFormat, groupStartTime) +
                            middle + resolveTimePlaceholder(endTimeFormat, playTime);
                } else {
                    String message = ObjectCasts.decode(encryptedData, 373, 12, 2111);
                    AppLogger.log(AppLogger.TAG, message);
                }
            } catch (Exception e) {
                String message = TextUtil.formatError(e, new StringBuilder(LiveViewBridge.decodeShorts(encryptedData, 385, 10, 3075)));
                AppLogger.log(AppLogger.TAG, message);
            }
            resultUrl = param.append(timeStr).toString();

        } else if(playUrl.contains(LiveViewBridge.decodeShorts(encryptedData, 395, 11, 1567))) {
            resultUrl = playUrl + LiveCasts.xorDecode(encryptedData, 411, 6, 1272) + groupStartTime + LiveCasts.xorDecode(encryptedData, 406, 5, 2068) + playTime;
        } else if(playUrl.contains(ObjectCasts.decode(encryptedData, 417, 6, 1055))) {
            resultUrl = playUrl.replace(ObjectCasts.decode(encryptedData, 441, 5, 1436), ObjectCasts.decode(encryptedData, 423, 8, 527))
                    + ObjectCasts.decode(encryptedData, 432, 9, 611) + startTime + LiveViewBridge.decodeShorts(encryptedData, 431, 1, 1299) + endTime;
        } else if(playUrl.contains(ObjectCasts.decode(encryptedData, 446, 4, 2627)) || playUrl.contains(LiveCasts.xorDecode(encryptedData, 450, 4, 2360))) {
            resultUrl = (playUrl.contains(LiveViewHelper.decodeXor(encryptedData, 716, 6, 1108)) ? playUrl.replace(LiveViewHelper.decodeXor(encryptedData, 716, 6, 1108), LiveViewBridge.decodeShorts(encryptedData, 722, 6, 2717)) : playUrl)
                    + ObjectCasts.decode(encryptedData, 432, 9, 611) + startTime + LiveViewBridge.decodeShorts(encryptedData, 431, 1, 1299) + endTime;
        } else if (playUrl.contains(ObjectCasts.decode(encryptedData, 454, 19, 2801))) {
            resultUrl = isAppoint
                    ? playUrl + DynamicCastHelpers.decodeShorts(encryptedData, 482, 10, 1451) + groupStartTime + ObjectCasts.decode(encryptedData, 473, 9, 695) + playTime
                    : TextUtil.concat(
                    new StringBuilder().append(playUrl).append(DynamicCastHelpers.decodeShorts(encryptedData, 482, 10, 1451)).append(groupStartTime).append(ObjectCasts.decode(encryptedData, 473, 9, 695)),
                    groupStartTime + 10800L, ObjectCasts.decode(encryptedData, 492, 30, 2269));
        } else if(playUrl.contains(LiveViewHelper.decodeXor(encryptedData, 522, 20, 2759)) || playUrl.contains(LiveViewHelper.decodeXor(encryptedData, 546, 14, 1179))) {
            String rm = ObjectCastUtil.decodeShorts(encryptedData, 715, 1, 1663);
            // The EPG id is the text after the last rm separator. The rebuilt URL keeps everything
            // before that separator, then adds start, end and the id, each preceded by rm. This
            // assumes rm occurs in the URL; without it lastIndexOf gives -1 and substring(0, -1)
            // throws.
            String epgId = playUrl.substring(playUrl.lastIndexOf(rm) + 1);
            String replaced = playUrl.replace(ObjectCastUtil.decodeShorts(encryptedData, 542, 4, 2458), ObjectCasts.decode(encryptedData, 423, 8, 527));
            resultUrl = replaced.substring(0, replaced.lastIndexOf(rm)) + rm + startTime + rm + endTime + rm + epgId;
        } else if(playUrl.contains(ObjectCastUtil.decodeShorts(encryptedData, 560, 14, 2353)) || playUrl.contains(ObjectCasts.decode(encryptedData, 597, 11, 998))) {
            String cleanedUrl = playUrl.replace(LiveViewHelper.decodeXor(encryptedData, 691, 11, 766), ObjectCasts.decode(encryptedData, 702, 11, 1774)).replace(ObjectCasts.decode(encryptedData, 713, 2, 1639), "");
            // Both times are reformatted with a different table pattern. When isAppoint is not
            // set, the end is one minute earlier: an end of 5060 seconds is formatted as 5000.
            startTime = formatEpoch(groupStartTime, timeZone, ObjectCastUtil.decodeShorts(encryptedData, 574, 23, 515));
            endTime = formatEpoch(playTime, timeZone, ObjectCastUtil.decodeShorts(encryptedData, 574, 23, 515));
            String end = isAppoint ? endTime : formatEpoch(playTime-60, timeZone, ObjectCastUtil.decodeShorts(encryptedData, 574, 23, 515));
            resultUrl = cleanedUrl + DynamicCastHelpers.decodeShorts(encryptedData, 482, 10, 1451) + startTime + ObjectCasts.decode(encryptedData, 473, 9, 695) + end;
        } else if(playUrl.contains(ObjectCasts.decode(encryptedData, 608, 14, 1591))) {
            resultUrl = playUrl.replace(ObjectCastUtil.decodeShorts(encryptedData, 542, 4, 2458), LiveViewBridge.decodeShorts(encryptedData, 622, 2, 1678)) + LiveCasts.xorDecode(encryptedData, 411, 6, 1272) + startTime + LiveCasts.xorDecode(encryptedData, 406, 5, 2068) + endTime;
        } else if(playUrl.contains(LiveViewBridge.decodeShorts(encryptedData, 624, 12, 2270))) {
            // This branch and the next format the times in a zone id taken from the table, not in
            // timeZone, while keeping the shared pattern.
            startTime = formatEpoch(groupStartTime, LiveCasts.xorDecode(encryptedData, 636, 3, 1828), timeFormat);
            endTime = formatEpoch(playTime, LiveCasts.xorDecode(encryptedData, 636, 3, 1828), timeFormat);
            resultUrl = playUrl + LiveCasts.xorDecode(encryptedData, 639, 16, 2991) + startTime + ObjectCasts.decode(encryptedData, 655, 15, 586) + endTime;
        } else if(playUrl.contains(LiveCasts.xorDecode(encryptedData, 670, 4, 1908)) && playUrl.contains(LiveViewBridge.decodeShorts(encryptedData, 674, 9, 461))) {
            startTime = formatEpoch(groupStartTime, LiveCasts.xorDecode(encryptedData, 636, 3, 1828), timeFormat);
            endTime = formatEpoch(playTime, LiveCasts.xorDecode(encryptedData, 636, 3, 1828), timeFormat);
            resultUrl = playUrl + ObjectCasts.decode(encryptedData, 432, 9, 611) + startTime + LiveViewBridge.decodeShorts(encryptedData, 431, 1, 1299) + endTime;
        } else if(playUrl.contains(ObjectCasts.decode(encryptedData, 683, 8, 840))) {
            // Uses the alternate table pattern, like the branch above, but does not take a minute
            // off the end.
            resultUrl = playUrl + DynamicCastHelpers.decodeShorts(encryptedData, 482, 10, 1451) + formatEpoch(groupStartTime, timeZone, ObjectCastUtil.decodeShorts(encryptedData, 574, 23, 515)) + ObjectCasts.decode(encryptedData, 473, 9, 695) + formatEpoch(playTime, timeZone, ObjectCastUtil.decodeShorts(encryptedData, 574, 23, 515));
        }

        // The result is stored in a static field, overwriting any earlier value. When no branch
        // matches, that result is rawUrl without the separator.
        PlayMessageDialog.seekBackUrl = resultUrl;
        return resultUrl;
    }
    /**
     * A null or empty zoneId falls back to the device default. TimeZone.getTimeZone returns GMT
     * for an id it does not recognize instead of failing. A null or invalid pattern throws inside
     * the try, which is logged and gives null. Multiply by 1000 because Date expects milliseconds.
     */
    public static String formatEpoch(long epochSeconds, String zoneId, String pattern) {
        try {
            TimeZone timeZone = (zoneId != null && !zoneId.isEmpty())
                    ? TimeZone.getTimeZone(zoneId)
                    : TimeZone.getDefault();
            DateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINESE);
            formatter.setTimeZone(timeZone);
            return formatter.format(new Date(epochSeconds * 1000L));
        } catch (Exception e) {
            String message = TextUtil.formatError(e, new StringBuilder(ObjectCasts.decode(encryptedData, 16, 10, 1023)));
            AppLogger.log(AppLogger.TAG, message);
            return null;
        }
    }
    /**
     * Backing table for every runtime string in this class. Callers pass an offset, a length and a
     * number to one of several helper decoders, and ranges are shared by several call sites
     * (offsets 86, 100, 432 and 482 among others). Changing or shifting any value alters every
     * string read from that range.
     */
    private final static short[] encryptedData = {1098,1119,1117,1047,1648,1637,1639,1581,1962,1962,2008,1935,1935,2008,1937,1937,26121,20677,25065,26138,25824,27587,23792,-26906,-30704,991,3076,2893,2922,2930,2917,2920,2925,2912,2852,2885,2881,2903,2852,2927,2913,2941,2852,2920,2913,2922,2915,2928,2924,2856,2852,2925,2928,2852,2935,2924,2923,2929,2920,2912,2852,2918,2913,2852,2869,2870,2876,2856,2852,2869,2877,2870,2856,2852,2923,2934,2852,2870,2865,2866,2852,2918,2925,2928,2935,2858,754,2604,2643,2632,2624,2640,2612,2643,2658,2663,2663,2666,2669,2660,3153,3159,3158,581,619,631,558,610,619,608,617,634,614,558,615,637,558,634,609,609,558,637,614,609,636,634,546,558,615,634,558,637,614,609,635,610,618,558,620,619,558,2080,2146,2169,2164,2149,2163,2094,1570,1541,1565,1546,1543,1538,1551,1611,1546,1543,1548,1540,1561,1538,1567,1539,1542,1611,1549,1540,1561,1542,1546,1567,1607,1611,1550,1555,1563,1550,1544,1567,1550,1551,1611,1549,1540,1561,1542,1546,1567,1611,1543,1538,1536,1550,1611,1686,1718,2696,2691,2697,3098,3101,3080,3099,3101,3067,3066,924,925,911,996,1009,2989,2961,2972,3033,2966,2956,2957,2953,2956,2957,3033,2959,2968,2965,2956,2972,3033,2964,2956,2954,2957,3033,2971,2972,3033,3017,3033,2966,2955,3033,3016,1031,1083,1078,1139,1082,1085,1059,1062,1063,1139,1061,1074,1087,1062,1078,1139,1086,1062,1056,1063,1139,1073,1078,1139,1123,1139,1084,1057,1139,1122,3176,3193,3118,3130,3167,3176,3176,3189,3176,-3328,3194,3144,3154,3162,3092,3176,3155,3162,3157,3164,3155,3162,3154,570,570,570,570,526,526,551,551,523,523,558,558,560,560,3030,389,2737,2743,2739,2726,2736,2757,2786,2737,2794,2797,2808,2795,2797,2737,2726,2723,2757,2789,2754,2759,2789,2786,2788,2756,2739,2736,2739,2736,2757,2788,2737,2754,2759,2786,2788,2756,2739,2736,2757,2786,2737,2812,2807,2813,2737,2726,2723,2757,2789,2754,2759,2789,2786,2788,2756,2739,2736,2739,2736,2757,2788,24289,32564,23549,27983,28437,28634,-31779,23055,25436,28753,24579,22320,23261,31496,24513,26995,-31264,27539,-26342,-30740,3129,3107,1584,1656,1654,1643,1641,1600,1651,1654,1641,1658,1584,2098,2161,2170,2160,2089,1163,1164,1177,1162,1164,1221,1072,1144,1142,1131,1129,1072,611,608,608,612,621,622,620,612,1342,531,527,514,538,528,518,518,520,606,1520,1525,1514,1529,1453,2579,2575,2583,2581,2412,2414,2423,2428,2782,2717,2712,2695,2708,2782,2689,2691,2718,2710,2691,2704,2716,2782,2717,2712,2695,2708,2782,657,722,729,723,707,734,730,722,650,1496,1503,1482,1497,1503,1503,1474,1478,1486,1430,2299,2222,2223,2238,2229,2226,2222,2217,2272,2218,2218,2218,2291,2222,2216,2224,2236,2291,2238,2226,2224,2299,2228,2222,2190,2216,2224,2236,2272,2284,2750,2740,2739,2722,2729,2794,2725,2738,2740,2734,2729,2722,2740,2740,2730,2728,2725,2734,2731,2722,2550,2547,2540,2559,1250,1256,1263,1278,1269,1206,1273,1262,1256,1266,1269,1278,1256,1256,2392,2373,2375,2335,2386,2396,2375,2392,2389,2388,2398,2335,2386,2399,634,634,634,634,590,590,615,615,548,599,548,587,587,622,622,624,624,548,557,563,563,601,548,901,910,903,904,904,899,906,971,911,898,987,1622,1630,1604,1631,1622,1625,1616,1561,1620,1603,1627,1620,1619,1625,1762,1772,2219,2221,2235,2220,2231,2234,2275,2233,2232,2286,2286,2287,1905,1904,1895,3034,3035,3020,3039,3037,3008,3016,3037,3022,3010,3021,3018,3016,3014,3009,2962,620,575,574,553,570,568,549,557,568,555,551,559,548,558,631,1798,1792,1799,1796,396,440,441,421,388,419,427,418,496,871,811,805,827,888,888,889,871,728,658,663,648,667,659,657,666,667,707,719,1736,1666,1671,1688,1675,1667,1665,1674,1675,1747,1754,1626,1626,1616,1147,1028,1048,1024,1026,1147,2738,2761,2763,2770,2777,2738};
}
