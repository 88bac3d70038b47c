/*
 * Wraps the shared Universal Image Loader instance behind one lazily created tool object, which
 * configures the loader on first use with a 3 MB LRU memory cache and a 200 MB LRU disk cache.
 * Display calls first look in the memory cache and set a hit straight on the target; on a miss
 * they hand off to the loader, whose listener records failures in a timestamped map. When that map
 * grows past 100 entries, failures older than 30 seconds are pruned from it. Other methods query
 * the memory and disk caches, evict memory entries outside a keep list on a background thread, and
 * forward pause, resume, stop and destroy to the loader.
 */
package com.pellaro.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pellaro.base.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片加载工具类
 */
public class UniversalImageLoadTool
{
    private final String tag="UniversalImageLoadTool";
    private ImageLoader imageLoader;

    /**
     * Maps each URI whose load failed to the System.currentTimeMillis() of its latest failure; a
     * repeated failure overwrites the older timestamp. Filled only by onLoadFailed.
     */
    private ConcurrentHashMap<String, Long> errorUrl;
    private UniversalImageLoadTool(){
        imageLoader=ImageLoader.getInstance();
        errorUrl = new ConcurrentHashMap<String, Long>();
    }

    private static class UniversalImageLoadToolHolder{
        /**
         * Stays null until the first getSingleTon call creates the instance.
         */
        private static UniversalImageLoadTool singleTon = null;
    }

    public static UniversalImageLoadTool getSingleTon() {
       if (UniversalImageLoadToolHolder.singleTon == null) {
            UniversalImageLoadToolHolder.singleTon = new UniversalImageLoadTool();
        }
        return UniversalImageLoadToolHolder.singleTon;
    }

    public ImageLoader getImageLoader() {
        // Initialises the loader with the default configuration only if nothing has initialised it
        // yet. The application context is used so the configuration holds no activity.
        if (!imageLoader.isInited()) {
            imageLoader.init(getDefaultConfig(BaseApplication.getInstance().getApplicationContext()));
        }
        return imageLoader;
    }

    /**
     * 异步加载图片实现,使用指定的显示配置
     *
     */
    public void disPlay(final String uri,final ImageAware imageAware,DisplayImageOptions options){
        try {
            Log.i(tag, "disPlay:" + uri);
            // Same guard as getImageLoader, so disPlay works even when the caller never
            // initialised the loader.
            if (!imageLoader.isInited()) {
                imageLoader.init(getDefaultConfig(BaseApplication.getInstance().getApplicationContext()));
            }
            // A memory hit is set synchronously and skips the loader entirely, so no loading
            // placeholder is shown and no listener callback runs for this call.
            Bitmap bitMap = getBitmapFromMemoryCache(uri);
            if(bitMap!=null){
                imageAware.setImageBitmap(bitMap);

            }else{
                imageLoader.displayImage(uri, imageAware,options,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                                // Every failure reported by the loader ends up in errorUrl with
                                // the current time.
                                onLoadFailed(imageUri);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                /**
                                 * 避免多次加载造成重影
                                 */
                                Bitmap bitMap = getBitmapFromMemoryCache(imageUri);
                                // The loaded bitmap is set only when the memory cache holds
                                // nothing for the URI; if a cached bitmap exists, the view is left
                                // as the loader displayed it rather than being set a second time.
                                if(bitMap==null){
                                    if(loadedImage!=null){
                                        imageAware.setImageBitmap(loadedImage);
                                    }else{
                                        Log.e("gych", "bitmap is null:" + imageUri);
                                    }
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
            }

        } catch (Exception e) {
            // Any exception is printed and swallowed, including ones from initialisation or from
            // the target, so the caller receives no error signal.
            e.printStackTrace();
        }
    }


    /**
     * 异步加载图片实现,
     * @param defaultId 默认显示图片
     */
    public void disPlay(final String uri,final ImageAware imageAware,final int defaultId){
        // The options show defaultId while loading and cache in both memory and disk. They decode
        // as RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888, so a 480x800
        // image takes 768,000 bytes rather than 1,536,000. The result is shown without animation.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultId).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
        disPlay(uri,imageAware,options);
    }


    /**
     * 加载bitmap，如果没有，则返回null
     * @param uri  uri
     * @return  Bitmap
     */
    public Bitmap getBitmapFromMemoryCache(String uri){
        Bitmap bitmap=null;
        if(uri==null){
            return null;
        }
        try {
            // Only the first matching bitmap is used; if that one is recycled, the method returns
            // null instead of trying later matches.
            List<Bitmap> bList= MemoryCacheUtils.findCachedBitmapsForImageUri(uri, imageLoader.getMemoryCache());
            if(bList!=null && bList.size()>0){
                bitmap=bList.get(0);
                if(bitmap!=null && !bitmap.isRecycled()){
                    return bitmap;
                }
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 判断是否在内存中有缓存
     * @param uri  uri
     * @return  boolean
     */
    public boolean isHaveMemoryCache(String uri){
        boolean bResult=false;
        if(uri==null){
            return false;
        }
        try {
            List<Bitmap> bList= MemoryCacheUtils.findCachedBitmapsForImageUri(uri, imageLoader.getMemoryCache());
            // Uses the same test as getBitmapFromMemoryCache; a null URI, no match or an exception
            // all yield false.
            if(bList!=null && bList.size()>0){
                Bitmap b = bList.get(0);
                return b!=null && !b.isRecycled();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bResult;
    }

    /**
     * 释放以前加载的图片
     *  释放不在exceptiveUriList 内的其他已经缓存的图片
     * @param exceptiveUriList
     */
    public void releaseOtherMemoryCache(final List<String> exceptiveUriList) {
        // A null or empty keep list returns without evicting anything, so this method never clears
        // the whole cache.
        if(exceptiveUriList==null || exceptiveUriList.size()==0){
            return;
        }
        // A new thread per call keeps the caller from blocking during the scan and removal.
        new Thread(){
            @Override
            public void run() {
                try {
                    if (imageLoader != null) {
                        MemoryCache cache = imageLoader.getMemoryCache();
                        if(cache!=null){
                            // Expects keys() to return a HashSet; any other type makes the cast
                            // throw, the catch below prints it, and nothing is evicted.
                            HashSet<String> keySet = (HashSet<String>) cache.keys();
                            // Keys are collected first and removed in a second pass, so the cache
                            // is never changed while its key set is being iterated. Keys are kept
                            // only on exact string equality with a list entry.
                            List<String> releaseList = new ArrayList<String>();
                            for(String key:keySet){
                                if(!exceptiveUriList.contains(key)){
                                    releaseList.add(key);
                                }
                            }
                            if(releaseList.size()>0){
                                for(String key:releaseList){
                                    MemoryCacheUtils.removeFromCache(key, cache);
                                }
                                // Requests a collection only when at least one key was removed.
                                System.gc();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * 继续图片加载
     */
    public void resume(){
        try {
            if(imageLoader!=null){
                imageLoader.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停图片加载
     */
    public void pause(){
        try {
            if(imageLoader!=null){
                imageLoader.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止所有在处理或在等待的加载图片任务
     */
    public void stop(){
        try {
            if(imageLoader!=null){
                imageLoader.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After destroy, the next getImageLoader or disPlay call finds the loader uninitialised and
     * sets it up again with the default configuration.
     */
    public void destroy(){
        try {
            if(imageLoader!=null){
                imageLoader.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A relative path that StorageUtils.getOwnCacheDirectory resolves against the device storage.
     */
    private static final String defaultCacheDir="qytx/imgcache/";
    private ImageLoaderConfiguration getDefaultConfig(Context context){
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, defaultCacheDir);
        // Decoded images are capped at 480x800. The loader uses 3 worker threads one step below
        // normal priority, processes tasks in FIFO order, and keeps one size per URI in memory.
        // The memory cache holds 3*1024*1024 = 3,145,728 bytes. Debug logs are written.
        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(3*1024*1024))
                .diskCache(createDiskCache(cacheDir))
                .diskCacheSize(200 * 1024 * 1024)
                .imageDownloader(new BaseImageDownloader(context))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();
        return config;
    }

    /**
     * If building the LRU disk cache throws, the method returns null and that null is passed to
     * the builder.
     */
    private DiskCache createDiskCache(File cacheDir){
        try {
            // File names come from the URI's hash code; the size limit is 200*1024*1024 =
            // 209,715,200 bytes.
            return new LruDiscCache(cacheDir, new HashCodeFileNameGenerator(), 200 * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Call this before getImageLoader or disPlay so that config is the one in use, because both of
     * them initialise with the default configuration whenever the loader is not yet initialised.
     */
    public void initImageLoader(Context context,ImageLoaderConfiguration config){
        try {
            if(imageLoader==null){
                imageLoader=ImageLoader.getInstance();
            }
            imageLoader.init(config);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    public File getDiskCache(String imageUri){
        // Returns the cached file for the URI, or null when it is not on disk; the loader must
        // already be initialised for its disk cache to exist.
        return DiskCacheUtils.findInCache(imageUri, imageLoader.getDiskCache());
    }

    public ConcurrentHashMap<String, Long> getErrorUrl(){
        // Returns the live map rather than a copy, so callers see later failures and their own
        // removals take effect here.
        return errorUrl;
    }

    public void onLoadFailed(String imageUri){
        try{
            Log.i("gych", "onLoadingFailed:"+imageUri);
            errorUrl.put(imageUri, System.currentTimeMillis());
            // Pruning runs only once the map has more than 100 entries, and then drops only
            // entries older than 30,000 ms. For example, with 101 entries of which 40 are older,
            // 61 remain. If all 101 are recent, nothing is removed, the map keeps growing, and
            // every later failure repeats the scan.
            if(errorUrl.size()>100){
                Set<Map.Entry<String, Long>> set = errorUrl.entrySet();
                List<String> keyList = new ArrayList<String>();
                for(Map.Entry<String, Long> entry:set){
                    if(System.currentTimeMillis() - entry.getValue() > (30*1000)){
                        keyList.add(entry.getKey());
                    }
                }
                for(String key:keyList){
                    errorUrl.remove(key);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
