package app.live.tasks;

import app.util.TextUtil;
import app.jsbridge.CachePaths;
import app.jsbridge.ToastHelper;

import android.graphics.Bitmap;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Runnable that carries one receiver and two arguments as untyped fields, and picks the action
 * from kind when run. The casts in each case fix what types the constructor arguments must
 * have for that id; a mismatch only fails at run time with a ClassCastException.
 */
public final class BackgroundTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;
    /**
     * Only ever read through decrypt with the offsets and keys used below; the slices 0..4 and
     * 4..12 are separate strings.
     */
    private static final short[] encryptedData = {3094, 3144, 3158, 3167, 2615, 2576, 2572, 2571, -32319, 29969, 21326, -30886};

    /**
     * The argument order differs from the field order: kind comes second here.
     */
    public BackgroundTask(Object target, int kind, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The kind selects which deferred action this runnable performs
        switch (this.kind) {
            // Any kind other than 0, 1 or 2 does nothing.
            case 0:
                ((LivePlayActivity) this.target).loadChannelEpg((LiveChannelItem) this.first, 3, (Date) this.second);
                return;
            case 1:
                // For kind 1, first is the domain and second is either one address or a JSON
                // object mapping domains to addresses.
                String domain = (String) this.first;
                String ipValue = (String) this.second;
                // A value that is not a JSON object maps the single domain directly
                try {
                    // Parsed only as a test. A non-JSON value takes the catch branch and is mapped
                    // to the single domain, while a JSON object falls through and is parsed again
                    // below.
                    new JSONObject(ipValue);
                } catch (Exception parseError) {
                    try {
                        // setDomainIp lower-cases the domain. A later call for the same domain
                        // replaces the earlier address.
                        DnsManager.Holder.INSTANCE.setDomainIp(domain, ipValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Same message as the JSON branch below, so both mapping paths report
                        // failure with one toast.
                        String errorMsg = DynamicCastHelpers.decodeShorts(encryptedData, 4, 8, 2687);
                        ToastHelper.showToast(ToastHelper.STYLE_ERROR, errorMsg);
                    }
                    return;
                }
                try {
                    // Each key is a domain and its string value the address. A non-string value
                    // makes getString throw, which stops the loop, so entries already applied stay
                    // applied.
                    JSONObject jsonObject = new JSONObject(ipValue);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String ip = jsonObject.getString(key);
                        // Keys follow the JSON object's iteration order, and a repeated domain
                        // keeps the last value applied.
                        DnsManager.Holder.INSTANCE.setDomainIp(key, ip);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMsg = DynamicCastHelpers.decodeShorts(encryptedData, 4, 8, 2687);
                    ToastHelper.showToast(ToastHelper.STYLE_ERROR, errorMsg);
                }
                return;
            case 2:
                // For kind 2, first is the Bitmap and second is the file name stem. target is not
                // read.
                Bitmap bitmap = (Bitmap) this.first;
                // mkdirs result is not checked; if the directory still does not exist,
                // FileOutputStream throws and the error is only printed.
                File cacheDir = new File(CachePaths.logoPath);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // The file name is the third argument followed by a fixed suffix, so the same key
                // overwrites the earlier logo file.
                String fileName = TextUtil.concat(new StringBuilder(), (String) this.second, DynamicCastHelpers.decodeShorts(encryptedData, 0, 4, 3128));
                File logoFile = new File(cacheDir, fileName);

                // try-with-resources closes the stream even when compress fails. Quality 100 is
                // ignored for PNG, which is lossless.
                try(FileOutputStream fos = new FileOutputStream(logoFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
