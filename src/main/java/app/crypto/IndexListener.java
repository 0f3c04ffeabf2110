package app.crypto;

import java.security.SecureRandom;

/**
 * SecureRandom that runs a setup step before producing bytes.
 */
public final class IndexListener extends SecureRandom {
    /**
     * The initialization step runs before every request, so bytes are never produced before it has
     * been done.
     */
    @Override
    public synchronized void nextBytes(byte[] bytes) {
        BaseDialog.ensureInitialized();
        super.nextBytes(bytes);
    }
}
