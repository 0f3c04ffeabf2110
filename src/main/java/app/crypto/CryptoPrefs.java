package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import popupLayout.KeySize;

/** Keeps the encryption key settings. */
public final class CryptoPrefs {

  public final SharedPreferences shortcutsMenuGrid;
  public final IndexListener channelGroupDrawable;
  public final KeySize currentId;
  public byte[] channelNameRightDrawable;
  public boolean channelGrid;

  public CryptoPrefs(Context context, KeySize keySize) {
    // The 128-bit key keeps the plain "crypto" file. Other sizes get their own file, suffixed with
    // the key size, so their settings stay separate.
    shortcutsMenuGrid = context.getSharedPreferences(
        keySize == KeySize.KEY_128 ? "crypto" : "crypto." + keySize, Context.MODE_PRIVATE);
    channelGroupDrawable = new IndexListener();
    currentId = keySize;
  }
}
