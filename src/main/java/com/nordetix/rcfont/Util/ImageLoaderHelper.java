package com.nordetix.rcfont.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nordetix.rcfont.Constants;
import com.nordetix.rcfont.R;

import java.io.File;

public class ImageLoaderHelper {

	private static ImageLoaderHelper instance = null;

	/**
	 * Default for network images: cached in memory and on disk, downsampled by an integer factor,
	 * and decoded as RGB_565, which has no alpha and uses half the memory of ARGB_8888.
	 */
	private static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * For files already on the device, so neither cache is used. ic_loading is shown for an empty
	 * uri, while loading and on failure, and EXIF orientation is applied.
	 */
	private static DisplayImageOptions localOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.ic_loading)
			.showImageOnLoading(R.drawable.ic_loading).showImageOnFail(R.drawable.ic_loading).considerExifParams(true).build();
	/**
	 * This set and userIconOptions have the same settings: disk cache only, so repeated loads skip
	 * the network without holding bitmaps in memory.
	 */
	private static DisplayImageOptions instagramUserOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.ic_loading)
			.showImageOnLoading(R.drawable.ic_loading).showImageOnFail(R.drawable.ic_loading).considerExifParams(true).build();
	private static DisplayImageOptions userIconOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.ic_loading)
			.showImageOnLoading(R.drawable.ic_loading).showImageOnFail(R.drawable.ic_loading).considerExifParams(true).build();
	/**
	 * No scale type is set here, so the library's default downsampling applies.
	 */
	private static DisplayImageOptions optionsForLargImage = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Memory cache only, and the view shows a transparent placeholder while loading or after a
	 * failure.
	 */
	private static DisplayImageOptions optionImageSelected = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(android.R.color.transparent).showImageOnFail(android.R.color.transparent).build();

	/**
	 * Built on the first config call and then kept, so later re-initialisation (after
	 * destroyCache) reuses it.
	 */
	private ImageLoaderConfiguration config = null;
	private ImageLoaderConfiguration stickerConfig = null;

	private ImageLoaderHelper() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two helpers.
	 */
	public static synchronized ImageLoaderHelper getInstance() {
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		return instance;
	}

	/**
	 * Returns a new options object on each call, with memory and disk caching but without the
	 * scale type and RGB_565 config of the shared default.
	 */
	public DisplayImageOptions getDefaultImageOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	}

	private boolean showBitmap() {
		return true;
	}

	/**
	 * 以网络的方式显示图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 */
	public void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions defaultOptins) {
		// Runs first so the global loader is initialised before any display request reaches it.
		config(imageView.getContext());

		DisplayImageOptions options = null;
		// Passing null selects the shared network default.
		if (defaultOptins == null) {
			options = ImageLoaderHelper.options;
		} else {
			options = defaultOptins;
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageUrl, imageView, options);
	}

	/**
	 * 以网络的方式显示图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 */
	public void displayImage(String imageUrl, ImageView imageView) {
		config(imageView.getContext());
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageUrl, imageView, options);
	}

	/**
	 * 使用本地压缩
	 * 
	 * @param displayUri
	 * @param imageView
	 * @param size
	 * @param failed
	 */
	public void displayLocalImage(String displayUri, ImageView imageView, ImageSize size, int failed) {
		config(imageView.getContext());
		// TextUtils.isEmpty covers both null and "". In either case the failed drawable is set
		// directly and no load starts.
		if (TextUtils.isEmpty(displayUri)) {
			imageView.setImageResource(failed);
		} else {
			displayUri = buildLocalImagePath(displayUri);
			ImageLoader imageLoader = ImageLoader.getInstance();
			// LocalImageAware makes the loader decode to size instead of the view's measured size.
			imageLoader.displayImage(displayUri, new LocalImageAware(imageView, size), localOptions);
		}
	}

	/**
	 * 网络压缩图片
	 * 
	 * @param displayUri
	 * @param imageView
	 * @param size
	 * @param loading
	 * @param failed
	 */
	public void displayNetResizeImage(String displayUri, ImageView imageView, ImageSize size, int loading, int failed) {
		config(imageView.getContext());
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Uses the uncached local options for a network uri, and the uri gets no file prefix. The
		// listener changes the view only if the caller has set the view's tag to displayUri
		// beforehand.
		imageLoader.displayImage(displayUri, new LocalImageAware(imageView, size), localOptions, new LocalImageLoadingListener(imageView, loading, failed));
	}

	/**
	 * Same flow as displayNetResizeImage, but the image is kept in the disk cache, so a repeat
	 * visit skips the download.
	 */
	public void displayInstagramUserImage(String displayUri, ImageView imageView, ImageSize size, int loading, int failed) {
		config(imageView.getContext());
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader
				.displayImage(displayUri, new LocalImageAware(imageView, size), instagramUserOptions, new LocalImageLoadingListener(imageView, loading, failed));
	}

	public void displayInstagramUserIcon(String displayUri, ImageView imageView, ImageSize size, int loading, int failed) {
		config(imageView.getContext());
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(displayUri, new LocalImageAware(imageView, size), userIconOptions, new LocalImageLoadingListener(imageView, loading, failed));
	}

	/**
	 * 使用本地压缩
	 * 
	 * @param displayUri
	 * @param imageView
	 * @param size
	 * @param loading
	 * @param failed
	 */
	public void displayLocalImage(String displayUri, ImageView imageView, ImageSize size, int loading, int failed, ImageLoadingListener listener) {
		config(imageView.getContext());
		// For an empty path the listener is never notified; only the failed drawable is set.
		if (TextUtils.isEmpty(displayUri)) {
			imageView.setImageResource(failed);
		} else {
			displayUri = buildLocalImagePath(displayUri);
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(displayUri, new LocalImageAware(imageView, size), localOptions, listener);
		}
	}

	/** 添加file:/// 前缀 */
	private String buildLocalImagePath(String localPath) {
		// Prepends the prefix to the path unchanged, without checking what the path already starts
		// with.
		return "file:///" + localPath;
	}

	/**
	 * 以网络的方式显示图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 */
	public void displayLargeImage(String imageUrl, ImageView imageView) {
		config(imageView.getContext());
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Uses the large-image options, which cache in memory and on disk without a fixed scale
		// type.
		imageLoader.displayImage(imageUrl, imageView, optionsForLargImage);
	}

	/**
	 * 以网络的方式显示图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 */
	public void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions defaultOptins, ImageLoadingListener listener) {
		config(imageView.getContext());
		DisplayImageOptions options = null;
		if (defaultOptins == null) {
			options = ImageLoaderHelper.options;
		} else {
			options = defaultOptins;
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageUrl, imageView, options, listener);
	}

	/**
	 * 同步加载图片
	 * 
	 * @param imageUrl
	 * @return
	 */
	public Bitmap loadImageSync(String imageUrl, ImageSize targetSize, DisplayImageOptions defaultOptins) {
		// Does not call config, so the loader must already be initialised by an earlier display or
		// config call. loadImageSync blocks the calling thread until the bitmap is decoded.
		ImageLoader imageLoader = ImageLoader.getInstance();
		return imageLoader.loadImageSync(imageUrl, targetSize, defaultOptins == null ? options : defaultOptins);
	}

	/**
	 * 同步加载本地图片
	 * 
	 * @param imageUrl
	 * @return
	 */
	public Bitmap loadLocalImageSync(String imageUrl, ImageSize targetSize) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Same as loadImageSync, but it adds the file prefix and always uses the uncached local
		// options.
		return imageLoader.loadImageSync(buildLocalImagePath(imageUrl), targetSize, localOptions);
	}

	public void displayWatermarkSelectImages(String imageUrl, ImageView imageView) {
		config(imageView.getContext());
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(imageUrl, imageView, optionImageSelected);
	}

	/**
	 * 显示图片前，必须配置ImageLoader,配置信息仅仅使用一次，后续不在配置
	 * 
	 * @param context
	 */
	public void config(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		boolean isInitialize = imageLoader.isInited();
		// isInited guards against a second init. After destroyCache this turns false again, and
		// the next display call re-initialises with the saved config.
		if (!isInitialize) {

			if (config == null) {
				ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY).denyCacheImageMultipleSizesInMemory()
						.memoryCache(new WeakMemoryCache()).threadPoolSize(5).discCacheFileNameGenerator(new Md5FileNameGenerator())
						.tasksProcessingOrder(QueueProcessingType.FIFO);
				File cacheDir = createImageCacheDir();
				// When storage is not mounted, no disk cache is set and the builder keeps its own
				// default.
				if (cacheDir != null) {
					builder.diskCache(new UnlimitedDiscCache(cacheDir));
				}
				config = builder.build();
			}
			imageLoader.init(config);
		}
	}

	/**
	 * Clears memory and shuts the loader down. Any exception is swallowed, and the next display
	 * call brings the loader back through config.
	 */
	public void destroyCache() {
		try {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().destroy();
		} catch (Exception e) {
		}
	}

	/**
	 * Static, and touches only the memory cache; the loader stays initialised.
	 */
	public static void clearCache() {
		try {
			ImageLoader.getInstance().clearMemoryCache();
		} catch (Exception e) {
		}
	}

	private File createImageCacheDir() {
		// Returns null unless external storage is mounted, and config then skips the custom disk
		// cache.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Constants.IMAGE_LOADER_DIR);
			if (!file.exists())
				file.mkdirs();
			return file;
		} else {
			return null;
		}
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	/**
	 * Reports a fixed width and height, so decoding follows the caller's ImageSize even before the
	 * view is laid out. size must be non-null, or getWidth and getHeight throw.
	 */
	class LocalImageAware extends ImageViewAware {

		private ImageSize size;

		public LocalImageAware(ImageView imageView, ImageSize size) {
			super(imageView);
			this.size = size;
		}

		@Override
		public int getHeight() {
			return size.getHeight();
		}

		@Override
		public int getWidth() {
			return size.getWidth();
		}

	}

	/**
	 * Sets the loading, result and failure images itself, but only while the view still belongs to
	 * the uri being loaded, so a reused view is not overwritten by an earlier request.
	 */
	class LocalImageLoadingListener extends SimpleImageLoadingListener {

		private ImageView iv;
		private int loading, failed;

		public LocalImageLoadingListener(ImageView iv, int loading, int failed) {
			this.iv = iv;
			this.loading = loading;
			this.failed = failed;
		}

		@Override
		public void onLoadingStarted(String uri, View view) {
			super.onLoadingStarted(uri, view);
			if (isTargetImageView(uri)) {
				iv.setImageResource(loading);
			}
		}

		@Override
		public void onLoadingComplete(String uri, View view, Bitmap bmp) {
			super.onLoadingComplete(uri, view, bmp);
			if (isTargetImageView(uri)) {
				iv.setImageBitmap(bmp);
			}
		}

		@Override
		public void onLoadingFailed(String uri, View view, FailReason failReason) {
			super.onLoadingFailed(uri, view, failReason);
			if (isTargetImageView(uri)) {
				iv.setImageResource(failed);
			}
		}

		/**
		 * The tag must be a String or absent. A null or empty tag returns false, so the view is
		 * left unchanged; a tag of any other type fails the cast.
		 */
		private boolean isTargetImageView(String uri) {
			String tag = (String) iv.getTag();
			return !TextUtils.isEmpty(tag) && tag.equals(uri);
		}
	}
}
