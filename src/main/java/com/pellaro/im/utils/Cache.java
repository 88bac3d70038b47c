/*
 * Keeps decoded bitmaps in memory, grouped first by a TYPE category and then by a string key. Each
 * bitmap is held through a SoftReference, so the garbage collector may reclaim it under memory
 * pressure. The cacheBitmap overloads chain downward: a resource id is decoded into a Bitmap, the
 * Bitmap is wrapped in a SoftReference, and the reference is stored. Every method is static and
 * synchronized on the class, so reads and writes of the shared two-level map never overlap.
 * Removal recycles the bitmap, so a removed image must no longer be drawn.
 */
package com.pellaro.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class Cache
{
    static String TAG = "BitmapCache";

    /**
     * Inner maps are created lazily by cacheBitmap and are dropped only by removeCache(TYPE);
     * removeCache(TYPE, String) removes single entries but leaves the inner map in place.
     */
    private static Map<TYPE, Map<String, SoftReference<Bitmap>>> bmpMap = new HashMap<TYPE, Map<String, SoftReference<Bitmap>>>();

    private Cache()
    {
    }

    public enum TYPE
    {
        INVITE_BLOGFRIENDS,//博客加好友
        CHAT_ACTIVITY,
        BASE_CHAT_ACTIVITY,
        ADDAPPLY_ACTIVITY,
        AddApplyActivity,
        GROUP_ACTIVITY,
        CHATBAR_MEMBER_ACTIVITY,
        CONVERSATION_LIST_ACTIVITY,
        GROUP_DETAIL_ACTIVITY,
        GROUP_SEARCH_ACTIVITY,
        GROUP_MEMBER_LIST_ACTIVITY,
        BLOG_LIST_HEAD,//blog
        BLOG_LIST_CONTENT,//blog
    }

    /**
     * 将一个位图存入缓存中
     * 
     * @param tag
     * @param key
     * @param bmpRef
     */
    public static synchronized void cacheBitmap(TYPE tag, String key,
            SoftReference<Bitmap> bmpRef)
    {
        // The category map is created even when the entry below is then rejected, so a call with a
        // null key still registers the category.
        if (bmpMap.get(tag) == null)
        {
            bmpMap.put(tag, new HashMap<String, SoftReference<Bitmap>>());
        }
        // Only a live reference is stored, and an entry already under an equal key is replaced.
        if (key != null && bmpRef != null && bmpRef.get() != null)
        {
            String ref = new String(key);
            bmpMap.get(tag).put(ref, bmpRef);
        }
    }

    /**
     * 将一个位图存入缓存中
     * 
     * @param tag
     * @param key
     * @param bmp
     */
    public static synchronized void cacheBitmap(TYPE tag, String key, Bitmap bmp)
    {
        if (key != null && bmp != null)
        {
            SoftReference<Bitmap> bmpRef = new SoftReference<Bitmap>(bmp);
            cacheBitmap(tag, key, bmpRef);
        }
    }

    /**
     * 
     * 功能：将图片资源缓存进手机内存 <br>
     * 参数：@param cacheType 缓存类型(就是缓存到bmpMap中的key) <br>
     * 参数：@param cacheKey 缓存key <br>
     * 参数：@param context 上下文 <br>
     * 参数：@param resId 图片id <br>
     */
    public static synchronized void cacheBitmap(TYPE cacheType, String cacheKey,
            Context context, int resId)
    {
        // Resource id 0 means no resource on Android, so it is skipped. A failed decode yields
        // null, which the Bitmap overload ignores, and context must be non-null.
        if (cacheKey != null && resId != 0)
        {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                    resId);
            cacheBitmap(cacheType, cacheKey, bmp);
        }
    }

    /**
     * 将图片资源缓存进手机内存，并填充到imageView中(imageView可为null)
     */
    public static synchronized void cacheBitmap(TYPE cacheType, String cacheKey,
            Context context, int resId, ImageView imageView)
    {
        // Decodes again on every call, replacing any entry already under this key, then reads the
        // entry back so the view gets what was cached. If decoding failed or the reference is
        // already cleared, the view is left unchanged.
        cacheBitmap(cacheType, cacheKey, context, resId);
        SoftReference<Bitmap> btmRef = loadBitmap(cacheType, cacheKey);
        if (btmRef != null && btmRef.get() != null && imageView != null)
        {
            imageView.setImageBitmap(btmRef.get());
        }
    }

    /**
     * 从内存中获取一个位图的软引用
     * 
     * @param tag
     * @param key
     * @return
     */
    public static synchronized SoftReference<Bitmap> loadBitmap(TYPE tag,
            String key)
    {
        // Returns the reference itself, which may already be cleared, so callers must check get()
        // for null. Null is also returned for an unknown category or a null key.
        if (key != null && bmpMap.get(tag) != null)
        {
            return bmpMap.get(tag).get(key);
        }

        return null;
    }

    /**
     * 清楚某一个缓存是数据
     * 
     * @param tag
     * @param key
     */
    public static synchronized void removeCache(TYPE tag, String key)
    {
        Map<String, SoftReference<Bitmap>> map = bmpMap.get(tag);
        if (map != null)
        {
            SoftReference<Bitmap> bmpRef = map.get(key);
            if (bmpRef != null)
            {
                Bitmap bitmap = bmpRef.get();
                // Recycling frees the pixel memory at once rather than waiting for the collector.
                // The entry is removed even when its referent was already reclaimed.
                if (bmpRef != null && bitmap != null)
                {
                    bitmap.recycle();
                    bmpRef.clear();
                }
                map.remove(key);
            }
        }
    }

    /**
     * 清除某一分类全部图片资源
     * 
     * @param tag
     */
    public static synchronized void removeCache(TYPE tag)
    {
        if (bmpMap.get(tag) != null)
        {
            for (SoftReference<Bitmap> bmpRef : bmpMap.get(tag).values())
            {
                if (bmpRef != null)
                {
                    Bitmap bitmap = bmpRef.get();
                    if (bmpRef != null && bitmap != null)
                    {
                        bitmap.recycle();
                        bmpRef.clear();
                    }
                }
            }
            // The whole category map is dropped, so the next cacheBitmap for this tag starts a
            // fresh one.
            bmpMap.remove(tag);
        }
    }
}
