/*
 * Downloads an image from a URL into a cache file on a new thread, then decodes that file into a
 * Bitmap and hands it to a callback. The request carries the cookie string from CookieStore. Any
 * Set-Cookie headers in the reply are added to the store or update the existing entry for that
 * key. The connect timeout is chosen by whether the device is on Wi-Fi, and both timeouts are read
 * from Configuration once, when the class loads. The callback runs on the worker thread and
 * receives null when the file cannot be opened or decoded.
 */
package com.jalvonex.apps.valnodex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CookieStore;
import com.jalvonex.apps.valnodex.utils.FileUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.IOUtil;
import com.jalvonex.apps.valnodex.utils.NetUtils;
import com.jalvonex.apps.valnodex.utils.config.Configuration;
import com.valnodex.app.core.frame.AppContext;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PicVer {
    private static PicVer picVer;
    /**
     * Both properties must be integer strings. parseInt runs during class initialization, so any
     * other value stops the class from loading.
     */
    private static final int connectTimeout = Integer.parseInt(Configuration.getProperty("connectTimeout"));
    private static final int connectTimeoutForWIFI = Integer.parseInt(Configuration.getProperty("connectTimeoutForWIFI"));

    /**
     * Creates one shared instance on the first call and returns it on every later call.
     */
    public static PicVer newIntance() {
        if (picVer == null) {
            picVer = new PicVer();
        }
        return picVer;
    }

    public void loadPicView(final String url, final CallbackBitmap callbackBitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = FileUtils.getCatchFileByUrl(url);
                try {
                // This stop controller never reports a stop, so the download runs until it
                // finishes or throws.
                getImageFileByNetUrl(url, file, new HttpGroup.StopController() {
                    @Override
                    public boolean isStop() {
                        return false;
                    }

                    @Override
                    public void stop() {

                    }
                });
                } catch (HttpRequest.HttpRequestException e) {
                    e.printStackTrace();
                }

                // Decoding runs even after a failed download, and whatever is in the file at that
                // point decides the result.
                Bitmap bitmap = getBitmapByFile(file);
                callbackBitmap.show(bitmap);

            }
        }).start();

    }


    private void getImageFileByNetUrl(String url, File file, HttpGroup.StopController stopcontroller) {
        InputStream is;
        final CookieStore cookieStore = new CookieStore(AppContext.getInstance());
        HttpRequest httpRequest = null;
        httpRequest = HttpRequest.get(url);
        httpRequest.header("Cookie", cookieStore.getCookieStr());
        if (NetUtils.isWifi()) {
            httpRequest.connectTimeout(connectTimeoutForWIFI);
        } else {
            httpRequest.connectTimeout(connectTimeout);
        }
        // The body is written only when ok() reports success. Other responses leave the file
        // untouched.
        if (httpRequest.ok()) {
            is = httpRequest.buffer();
            String[] cookieList = httpRequest.headers("Set-Cookie");
            if (cookieList != null) {
                for (int i = 0; i < cookieList.length; i++) {
                    String cookieUnit = cookieList[i];
                    if (cookieUnit.indexOf("=") != -1) {
                        // The cookie key is the text before the first "=". For "sid=abc; Path=/"
                        // the key is "sid", and the whole header line is stored as the value.
                        String key = cookieUnit.substring(0, cookieList[i].indexOf("="));
                        if (cookieStore.getCookieByKey(key).size() == 0) {
                            cookieStore.addCookie(key, cookieUnit);
                        } else {
                            cookieStore.updateCookieByKV(key, cookieUnit);
                        }

                    }
                }
            }

            try {
                IOUtil.readAsFile(is, new FileOutputStream(file), null, stopcontroller);

            } catch (Exception e) {
                // Any failure while writing deletes the file, so a partly written download is not
                // decoded.
                file.delete();
            }

        }
    }

    /**
     * Returns null when the file is missing, when decoding runs out of memory, or when
     * BitmapFactory cannot decode the data.
     */
    private static Bitmap getBitmapByFile(File file) {
        FileInputStream fileInputStream = null;
        Bitmap bitmap = null;
        try {
            fileInputStream = new FileInputStream(file);

            bitmap = BitmapFactory.decodeStream(fileInputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } finally {
            try {
                // If opening the file failed, the stream is still null. The empty catch absorbs
                // the resulting exception from close.
                fileInputStream.close();
            } catch (Exception e) {

            }

        }
        return bitmap;
    }

    /**
     * Receives the decoded bitmap, or null, on the download thread.
     */
    public interface CallbackBitmap {
        void show(Bitmap bitmap);
    }
}
