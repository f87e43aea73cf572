/*
 * ImageView that shows an optional placeholder from XML, then loads a picture from a URL.
 * setImageUrl starts a DownloadTask that first looks for a cached copy in the app cache's
 * imageCache folder, named by the MD5 of the URL. Without one, the task downloads and decodes the
 * image, saves it as PNG, and hands the bitmap to the view on the main thread. A view keeps only
 * its latest task: a new URL cancels the previous task, and detaching from the window cancels and
 * drops it.
 */
package com.zs.sdk.framework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zs.sdk.framework.util.MD5Util;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ZsLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 可加载网络图片的自定义ImageView
 */
public class NetImageView extends ImageView {

    private DownloadTask downloadTask;

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The styleable array and its place attribute are found by resource name; the TypedArray
        // is recycled right after the single read.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourcesUtil.getStyleableId(context, "NetImageView"));
        Drawable placeImage = a.getDrawable(ResourcesUtil.getStyleableFieldId(context, "NetImageView_place"));
        a.recycle();
        if (placeImage != null) {
            setImageDrawable(placeImage);
        }
    }

    /**
     * ImageView加载网络图片
     *
     * @param url ulr地址
     */
    public void setImageUrl(String url) {
        // cancel(false) lets a running download finish, but AsyncTask then skips onPostExecute for
        // it, so an older URL cannot replace the image of a newer one.
        if (downloadTask != null && !downloadTask.isCancelled()) {
            downloadTask.cancel(false);
        }

        File file = new File(getContext().getCacheDir(), "imageCache");
        downloadTask = new DownloadTask(file.getAbsolutePath(), this);
        downloadTask.execute(url);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (downloadTask != null) {
            // cancel(true) also interrupts the worker thread; clearing the field leaves the
            // detached view holding no task.
            downloadTask.cancel(true);
            downloadTask = null;
        }
    }

    private static final class DownloadTask extends AsyncTask<String, Void, Bitmap> {
        private String mFolder;
        /**
         * Held weakly so a pending download does not keep a removed view in memory; onPostExecute
         * does nothing once the view is collected.
         */
        private WeakReference<ImageView> weakReference;

        DownloadTask(String folder, ImageView imageView) {
            mFolder = folder;
            weakReference = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];

            File folderFile = new File(mFolder);
            if (!folderFile.exists()) {
                if (!folderFile.mkdirs()) {
                    ZsLogUtil.e("文件夹创建失败：" + mFolder);
                }
            }

            // The same URL string always maps to the same file name, so loading that URL again
            // decodes the file instead of downloading it.
            File imageFile = new File(folderFile, MD5Util.encode(url));
            Bitmap bitmap = decodeImage(imageFile.getAbsolutePath());
            if (bitmap != null) {
                ZsLogUtil.e("图片已存在：" + imageFile.getAbsolutePath());
                return bitmap;
            }

            // Reaching here means the file is missing or not a decodable image, so leftover bytes
            // are removed and an empty file is made for the download.
            if (imageFile.exists() && !imageFile.delete()) {
                ZsLogUtil.e("文件删除失败：" + imageFile.getAbsolutePath());
            }
            try {
                if (!imageFile.createNewFile()) {
                    ZsLogUtil.e("文件创建失败：" + imageFile.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
                ZsLogUtil.e("文件创建失败：" + imageFile.getAbsolutePath());
            }

            // At most 3 attempts. A non-200 reply or a body that is no image uses one up at once; an
            // IOException uses one up and waits 1 second first.
            int maxTimes = 3;
            while (maxTimes > 0) {
                HttpURLConnection httpURLConnection = null;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    // Each attempt opens a new connection, and the finally block disconnects it on
                    // every exit, including the continue and the return.
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        bitmap = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
                        if (bitmap == null) {
                            // 200 但内容不是图片，同样计入重试次数
                            maxTimes--;
                            continue;
                        }

                        OutputStream outputStream = new FileOutputStream(imageFile);
                        try {
                            // PNG is lossless, so the quality 100 does not change the saved file;
                            // the stream is closed even if compress or flush throws.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            outputStream.flush();
                        } finally {
                            outputStream.close();
                        }
                        return bitmap;
                    } else {
                        // 非200响应同样计入重试次数
                        maxTimes--;
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                    maxTimes--;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                    if (maxTimes == 0) {
                        ZsLogUtil.e("图片下载失败：" + url);
                    }
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // Runs on the main thread only for a task that was not cancelled; a null bitmap or a
            // collected view leaves the current image in place.
            if (bitmap != null && weakReference.get() != null) {
                weakReference.get().setImageBitmap(bitmap);
            }
        }

        /**
         * 先解析文件的图片边界信息，边界有效时再解码整张图片
         *
         * @param file 文件所在路径
         * @return 解析结果，有效图片时为解码出的图片，否则为null
         */
        private Bitmap decodeImage(String file) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only the header is read and no pixel memory is allocated; a
            // -1 width or height marks a failed header decode, which skips the full decode and
            // returns null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            return !options.mCancel && options.outWidth != -1 && options.outHeight != -1 ? BitmapFactory.decodeFile(file) : null;
        }
    }
}
