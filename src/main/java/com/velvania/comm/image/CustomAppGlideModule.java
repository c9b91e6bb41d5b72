/*
 * Configures Glide so that URL images are fetched through an OkHttp client with 20-second connect,
 * read and write timeouts, instead of Glide's default network loader.
 */
package com.velvania.comm.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

@GlideModule
public class CustomAppGlideModule extends AppGlideModule {

    /**
     * Returning false stops Glide from also scanning the manifest for older-style modules.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /**
     * Left empty, so Glide's default builder options apply.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        //作用：用户自定义Glide加载网络框架的组件变更
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpClientFactory.createClient()));
    }

    public static class OkHttpClientFactory {
        public static OkHttpClient createClient() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // 三项超时均为 20 秒
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.connectTimeout(20L, timeUnit);
            builder.readTimeout(20L, timeUnit);
            builder.writeTimeout(20L, timeUnit);

            return builder.build();
        }
    }
}
