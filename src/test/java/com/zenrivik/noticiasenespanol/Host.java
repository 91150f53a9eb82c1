package com.zenrivik.noticiasenespanol;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The host's part that a device does at start and Robolectric does not: it creates the manifest's
 * content providers, highest initOrder first, before any activity is built.
 */
public final class Host {

    public static void startProviders() throws PackageManager.NameNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        Arrays.sort(providers, new Comparator<ProviderInfo>() {
            @Override
            public int compare(ProviderInfo a, ProviderInfo b) {
                return b.initOrder - a.initOrder;
            }
        });
        for (ProviderInfo provider : providers) {
            context.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }
}
