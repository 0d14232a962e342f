/*
 * Creates one shared store lazily. On the first getApiKey call it decrypts a fixed encoded string
 * with the app's trimmed signature hash and caches the resulting bytes. Later calls return that
 * same array, and a null result is decrypted again on the next call.
 */
package com.jalnovan.android.resources.keys;

import com.jalnovan.android.common.utils.AppHelper;
import com.jalnovan.android.data.util.Decryptor;

public class ApiKeyStore {
    private static ApiKeyStore instance;

    public static ApiKeyStore getInstance() {
        if (instance == null) {
            instance = new ApiKeyStore();
        }
        return instance;
    }

    private ApiKeyStore() {
    }

    private byte[] cachedKey;

    public byte[] getApiKey() {
        if (cachedKey == null) {
            cachedKey = Decryptor.INSTANCE.decrypt(
                    "PT1RVkZ4V1ZVdG1SUnRrUjBjSFdweFdVUlZWTlZObFZCMXpkTEp6SzBSM1FHOUVTeFlVVGw1RVJLUlhTeWtqUWpKRmVxVlZQ",
                    AppHelper.getInstance().getSignatureHash().trim());
        }
        return cachedKey;
    }
}
