package app.server;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;

import largeGroupIndex.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The local server's page that the editors' QR code opens on a phone: a form with a name and an
 * address, whose post fills the open editor (RefreshEvent 1 the name, 2 the address).
 */
public final class AddressPushHandler implements ResponseHandler {
    private static final int QR_SIZE = 300;

    @Override
    public boolean canHandle(NanoHTTPD.IHTTPSession session, String path) {
        // Only the root path is handled, and it serves both the empty form and its post.
        return "/".equals(path);
    }

    // files holds the posted form's fields.
    @Override
    public NanoHTTPD.Response buildResponse(String path, HashMap files) {
        // Events are posted only when the form has an address field, so a plain page load changes
        // nothing. The name is sent first and is null when the field is missing.
        if (files.containsKey("address")) {
            EventBus.getDefault().post(new RefreshEvent(1, (String) files.get("name")));
            EventBus.getDefault().post(new RefreshEvent(2, (String) files.get("address")));
        }
        return NanoHTTPD.newFixedLengthResponse("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body><form method=\"post\"><input name=\"name\" placeholder=\"name\"><input name=\"address\" placeholder=\"address\">"
                + "<button>OK</button></form></body></html>");
    }

    // The QR code of a text, black on white.
    public static Bitmap qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            // Pixels are row-major, so index i is column i % 300 of row i / 300. For example, i =
            // 301 is column 1 of row 1.
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = matrix.get(i % QR_SIZE, i / QR_SIZE) ? Color.BLACK : Color.WHITE;
            }
            // RGB_565 has no alpha channel, which is enough for black and white. Null is returned
            // only when encoding fails.
            return DynamicCastHelpers.createBitmap(pixels, 0, QR_SIZE, QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
