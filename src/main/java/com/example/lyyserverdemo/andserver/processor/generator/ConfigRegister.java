/*
 * Chooses a WebConfig for the server group and copies what it sets up into the Register. The map
 * holds one entry, an AppConfig under "default". onRegister falls back to that entry for any group
 * name it has no entry for.
 */
package com.example.lyyserverdemo.andserver.processor.generator;

import android.content.Context;

import com.example.lyyserverdemo.component.AppConfig;
import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigRegister implements OnRegister {
    /**
     * Keyed by group name; only "default" is ever put, so every lookup ends on the AppConfig.
     */
    private Map<String, WebConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        this.mMap.put("default", new AppConfig());
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        // A null or unknown group gets null here and then takes the "default" entry.
        WebConfig webConfig = this.mMap.get(group);
        if (webConfig == null) {
            webConfig = this.mMap.get("default");
        }
        if (webConfig != null) {
            // A fresh Delegate is filled by onConfig on each call, so websites and multipart come
            // only from this config.
            Delegate delegate = Delegate.newInstance();
            webConfig.onConfig(context, delegate);
            List<Website> websites = delegate.getWebsites();
            // A null or empty website list registers no adapters.
            if (websites != null && !websites.isEmpty()) {
                for (Website website : websites) {
                    register.addAdapter(website);
                }
            }
            Multipart multipart = delegate.getMultipart();
            register.setMultipart(multipart);
        }
    }
}
