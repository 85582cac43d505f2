/*
 * Chooses the ExceptionResolver for a server group and sets it on the Register. The map holds one
 * AppExceptionResolver under "default", which any group without its own entry falls back to.
 */
package com.example.lyyserverdemo.andserver.processor.generator;

import android.content.Context;

import com.example.lyyserverdemo.component.AppExceptionResolver;
import com.yanzhenjie.andserver.framework.ExceptionResolver;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.HashMap;
import java.util.Map;

public final class ResolverRegister implements OnRegister {
    private Map<String, ExceptionResolver> mMap = new HashMap<>();

    public ResolverRegister() {
        this.mMap.put("default", new AppExceptionResolver());
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        // A group with no entry, or a null group, gets null here, so the default resolver is used.
        ExceptionResolver exceptionResolver = this.mMap.get(group);
        if (exceptionResolver == null) {
            exceptionResolver = this.mMap.get("default");
        }
        // The Register's resolver is left untouched only if no default entry exists.
        if (exceptionResolver != null) {
            register.setResolver(exceptionResolver);
        }
    }
}
