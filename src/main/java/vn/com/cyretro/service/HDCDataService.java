/*
 * Uploads bitmaps to the server as multipart form posts and turns the JSON reply into model
 * objects with the gson field inherited from ServiceBase. Each public method creates its own HTTP
 * client, adds text fields, JPEG-encodes each bitmap into an "image" part with a random file name,
 * attaches cookies restored from shared preferences, posts, reads the whole reply, and
 * deserializes it. Exceptions go to GolfHCPCommon.handleException instead of propagating, and the
 * method then returns null. The connection manager is shut down in finally, so no client outlives
 * its call. The avatar and cover methods all funnel into the four-argument changeAvatar.
 */
package vn.com.cyretro.service;

import android.graphics.Bitmap;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

import vn.com.cyretro.model.DataScanScorecard;
import vn.com.cyretro.model.ImageUploadResult;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;

public class HDCDataService extends ServiceBase{
	/**
	 * Endpoint base for the service actions; only the scoreCardID overload of uploadImageFile
	 * posts here, with the action name appended.
	 */
	private static final String ServiceBaseUri =  GolfHCPConstant.SERVICE_ADDRESS + "/services/HDCDataService.svc/";
	/**
	 * Prefix for the handler endpoints; the two export templates below are built on it.
	 */
	public static final String ServiceBaseUriHandler =  GolfHCPConstant.SERVICE_ADDRESS + "/handler/";
	public static final String HandlerUploadImage =  GolfHCPConstant.SERVICE_ADDRESS + "/handler/uploadimagehandler.ashx";
	public static final String HandlerScanScorecard =  GolfHCPConstant.SERVICE_ADDRESS + "/handler/scanscorecard.ashx";
	private static final String ACTION_UploadImageFile = "UploadImageFile";
	private static final String ACTION_ChangeAvatar = "ChangeAvatar";
	/**
	 * Format template whose four %s placeholders take, in order, ID, ListExport, SortOrderType and
	 * OutputFileType; the ByCourse variant adds a fifth for CourseID.
	 */
	public static final String ACTION_ExportGroup = ServiceBaseUriHandler + "ExportHandler.ashx?ID=%s&ListExport=%s&SortOrderType=%s&OutputFileType=%s";
	public static final String ACTION_ExportGroupByCourse = ServiceBaseUriHandler + "ExportHandler.ashx?ID=%s&ListExport=%s&SortOrderType=%s&OutputFileType=%s&CourseID=%s";

	/**
	 * Posts to the UploadImageFile action with the client-version header and a scoreCardID field,
	 * compressing every image at fixed quality 80. Null entries are not filtered here: a null
	 * bitmap throws inside the per-image try, is logged, and is left out while the rest are still
	 * sent. Returns the JSON array parsed as PhotoContent, or null when the reply is empty or any
	 * step outside the image loop fails.
	 */
	public List<PhotoContent> uploadImageFile(List<Bitmap> lstBitMap, int groupID, int courseID, int albumID, GolfHCPEnum.PhotoPathEnum photoType, GolfHCPEnum.PrivacyEnum privacyLevel, int scoreCardID, boolean isDefault) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		java.io.Reader reader = null;
		ByteArrayOutputStream bos = null;
		String URL = ServiceBaseUri + ACTION_UploadImageFile;
		HttpPost httpPost = new HttpPost(URL);
		List<PhotoContent> uploadResult = null;
		// Sent only as an ordinary header; the real multipart Content-Type with its boundary comes
		// from the entity set on the request below.
		httpPost.setHeader("enctype", "multipart/form-data");
		httpPost.setHeader("X-MISA-ClientVersion", "66.3");
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			// Browser-compatible mode writes each part with just Content-Disposition and
			// Content-Type, the way an HTML form would.
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.addPart("groupID", new StringBody(String.valueOf(groupID), ContentType.TEXT_PLAIN));
			builder.addPart("courseID", new StringBody(String.valueOf(courseID), ContentType.TEXT_PLAIN));
			builder.addPart("albumID", new StringBody(String.valueOf(albumID), ContentType.TEXT_PLAIN));
			// Enums travel as the number from getValue(), not their names, so the server must map
			// these integers.
			builder.addPart("photoType", new StringBody(String.valueOf(photoType.getValue()), ContentType.TEXT_PLAIN));
			builder.addPart("privacyLevel", new StringBody(String.valueOf(privacyLevel.getValue()), ContentType.TEXT_PLAIN));
			builder.addPart("scoreCardID", new StringBody(String.valueOf(scoreCardID), ContentType.TEXT_PLAIN));
			builder.addPart("isDefault", new StringBody(String.valueOf(isDefault), ContentType.TEXT_PLAIN));

			// Each bitmap becomes its own part named "image", so the server receives a repeated
			// field in list order; an empty list still sends the text fields with no image.
			for (Bitmap bit : lstBitMap) {
				try {
					// A fresh stream per bitmap keeps bytes of the previous image out of this
					// part; the 1 MiB initial size only limits how often the buffer regrows.
					bos = new ByteArrayOutputStream(1024 * 1024);
					bit.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					byte[] data = bos.toByteArray();
					// The random UUID gives each part a distinct file name of the form
					// "<uuid>.jpeg" even when several images go in one request.
					String tempFileName = String.format("%s.jpeg", UUID.randomUUID());
					builder.addPart("image", new ByteArrayBody(data, tempFileName));
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			}
			HttpEntity entity = builder.build();
			httpPost.setEntity(entity);
			// These are the cookies HDCOAuthService saves through setCookieStore after sign-in, so
			// the upload carries that session; when none are stored the request goes out without
			// them.
			List<Cookie> cookieLst = GolfHCPCache.getInstance().loadSharedPreferencesCookie();
			if (cookieLst != null) {
				CookieStore cookieStore = new BasicCookieStore();
				for (Cookie cook : cookieLst) {
					cookieStore.addCookie(cook);
				}
				httpClient.setCookieStore(cookieStore);
			}
			HttpResponse response = httpClient.execute(httpPost);
			// The body is decoded as UTF-8 whatever charset the response declares.
			reader = new InputStreamReader(response.getEntity().getContent(), "UTF-8");
			int bufLen = 1024 * 1024;
			// Each read returns at most 1,048,576 chars, so for example a 1,500,000-char reply
			// takes at least two passes, and the loop stops when read returns -1 at end of stream.
			char[] responseData = new char[bufLen];
			StringBuilder responseDataBuilder = new StringBuilder();
			int readLen = 0;
			while ((readLen = reader.read(responseData)) > 0) {
				responseDataBuilder.append(responseData, 0, readLen);
			}
			String rawData = responseDataBuilder.toString();
			// An empty body leaves the result null, the same value the caller gets after an
			// exception.
			if (!GolfHCPCommon.isNullOrEmpty(rawData)) {
				// The anonymous TypeToken subclass keeps the generic type ArrayList<PhotoContent>,
				// so Gson builds PhotoContent elements rather than generic maps.
				Type photoContentType = new TypeToken<ArrayList<PhotoContent>>() {
				}.getType();
				uploadResult = gson.fromJson(rawData, photoContentType);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} finally {
			// closeQuietly accepts a null reader, because execute may fail before the reader is
			// assigned; shutdown then frees the client's connections in every case.
			closeQuietly(reader);
			httpClient.getConnectionManager().shutdown();
		}
		return uploadResult;
	}

	/**
	 * Posts to the upload handler without the client-version header or a scoreCardID field, skips
	 * null bitmaps, and picks the JPEG quality per image from its size. The result is the same
	 * PhotoContent list, or null on an empty reply or failure.
	 */
	public List<PhotoContent> uploadImageFile(List<Bitmap> lstBitMap, int groupID, int courseID, int albumID, GolfHCPEnum.PhotoPathEnum photoType, GolfHCPEnum.PrivacyEnum privacyLevel, boolean isDefault) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		java.io.Reader reader = null;
		ByteArrayOutputStream bos = null;
		String URL = HandlerUploadImage;
		HttpPost httpPost = new HttpPost(URL);
		List<PhotoContent> uploadResult = null;
		httpPost.setHeader("enctype", "multipart/form-data");
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.addPart("groupID", new StringBody(String.valueOf(groupID), ContentType.TEXT_PLAIN));
			builder.addPart("courseID", new StringBody(String.valueOf(courseID), ContentType.TEXT_PLAIN));
			builder.addPart("albumID", new StringBody(String.valueOf(albumID), ContentType.TEXT_PLAIN));
			builder.addPart("photoType", new StringBody(String.valueOf(photoType.getValue()), ContentType.TEXT_PLAIN));
			builder.addPart("privacyLevel", new StringBody(String.valueOf(privacyLevel.getValue()), ContentType.TEXT_PLAIN));
			builder.addPart("isDefault", new StringBody(String.valueOf(isDefault), ContentType.TEXT_PLAIN));

			for (Bitmap bit : lstBitMap) {
				if (bit == null) {
					continue;
				}
				try {
					// Quality comes from GolfHCPCommon based on this bitmap's size, so images in
					// one request may be compressed differently.
					int qualityCompress = GolfHCPCommon.getQualityCompressByImageSize(bit);
					bos = new ByteArrayOutputStream();
					bit.compress(Bitmap.CompressFormat.JPEG, qualityCompress, bos);
					byte[] data = bos.toByteArray();
					String tempFileName = String.format("%s.jpeg", UUID.randomUUID());
					builder.addPart("image", new ByteArrayBody(data, tempFileName));
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			}
			HttpEntity entity = builder.build();
			httpPost.setEntity(entity);
			List<Cookie> cookieLst = GolfHCPCache.getInstance().loadSharedPreferencesCookie();
			if (cookieLst != null) {
				CookieStore cookieStore = new BasicCookieStore();
				for (Cookie cook : cookieLst) {
					cookieStore.addCookie(cook);
				}
				httpClient.setCookieStore(cookieStore);
			}
			HttpResponse response = httpClient.execute(httpPost);
			reader = new InputStreamReader(response.getEntity().getContent(), "UTF-8");
			int bufLen = 1024 * 1024;
			char[] responseData = new char[bufLen];
			StringBuilder responseDataBuilder = new StringBuilder();
			int readLen = 0;
			while ((readLen = reader.read(responseData)) > 0) {
				responseDataBuilder.append(responseData, 0, readLen);
			}
			String rawData = responseDataBuilder.toString();
			if (!GolfHCPCommon.isNullOrEmpty(rawData)) {
				Type photoContentType = new TypeToken<ArrayList<PhotoContent>>() {
				}.getType();
				uploadResult = gson.fromJson(rawData, photoContentType);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} finally {
			closeQuietly(reader);
			httpClient.getConnectionManager().shutdown();
		}
		return uploadResult;
	}
	
	/**
	 * Sends only image parts, with no text fields, to the scorecard handler and reads the reply as
	 * a single JSON object rather than a list; null bitmaps are skipped and failures yield null.
	 */
	public DataScanScorecard scanScorecard(List<Bitmap> lstBitMap) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		java.io.Reader reader = null;
		ByteArrayOutputStream bos = null;
		String URL = HandlerScanScorecard;
		HttpPost httpPost = new HttpPost(URL);
		DataScanScorecard result = null;
		httpPost.setHeader("enctype", "multipart/form-data");
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

			for (Bitmap bit : lstBitMap) {
				if (bit == null) {
					continue;
				}
				try {
					int qualityCompress = GolfHCPCommon.getQualityCompressByImageSize(bit);
					bos = new ByteArrayOutputStream();
					bit.compress(Bitmap.CompressFormat.JPEG, qualityCompress, bos);
					byte[] data = bos.toByteArray();
					String tempFileName = String.format("%s.jpeg", UUID.randomUUID());
					builder.addPart("image", new ByteArrayBody(data, tempFileName));
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			}
			HttpEntity entity = builder.build();
			httpPost.setEntity(entity);
			List<Cookie> cookieLst = GolfHCPCache.getInstance().loadSharedPreferencesCookie();
			if (cookieLst != null) {
				CookieStore cookieStore = new BasicCookieStore();
				for (Cookie cook : cookieLst) {
					cookieStore.addCookie(cook);
				}
				httpClient.setCookieStore(cookieStore);
			}
			HttpResponse response = httpClient.execute(httpPost);
			reader = new InputStreamReader(response.getEntity().getContent(), "UTF-8");
			int bufLen = 1024 * 1024;
			char[] responseData = new char[bufLen];
			StringBuilder responseDataBuilder = new StringBuilder();
			int readLen = 0;
			while ((readLen = reader.read(responseData)) > 0) {
				responseDataBuilder.append(responseData, 0, readLen);
			}
			String rawData = responseDataBuilder.toString();
			if (!GolfHCPCommon.isNullOrEmpty(rawData)) {
				result = gson.fromJson(rawData, DataScanScorecard.class);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} finally {
			closeQuietly(reader);
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
	
	/**
	 * Same handler and image handling as the other upload overloads, but the only text field is
	 * photoType, fixed to the GolferJournal value; no group, course, album, privacy or default
	 * fields are sent.
	 */
	public List<PhotoContent> uploadImageFileReportCaddie(List<Bitmap> lstBitMap) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		java.io.Reader reader = null;
		ByteArrayOutputStream bos = null;
		String URL = HandlerUploadImage;
		HttpPost httpPost = new HttpPost(URL);
		List<PhotoContent> uploadResult = null;
		httpPost.setHeader("enctype", "multipart/form-data");
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.addPart("photoType", new StringBody(String.valueOf(GolfHCPEnum.PhotoPathEnum.GolferJournal.getValue()), ContentType.TEXT_PLAIN));

			for (Bitmap bit : lstBitMap) {
				if (bit == null) {
					continue;
				}
				try {
					int qualityCompress = GolfHCPCommon.getQualityCompressByImageSize(bit);
					bos = new ByteArrayOutputStream();
					bit.compress(Bitmap.CompressFormat.JPEG, qualityCompress, bos);
					byte[] data = bos.toByteArray();
					String tempFileName = String.format("%s.jpeg", UUID.randomUUID());
					builder.addPart("image", new ByteArrayBody(data, tempFileName));
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			}
			HttpEntity entity = builder.build();
			httpPost.setEntity(entity);
			List<Cookie> cookieLst = GolfHCPCache.getInstance().loadSharedPreferencesCookie();
			if (cookieLst != null) {
				CookieStore cookieStore = new BasicCookieStore();
				for (Cookie cook : cookieLst) {
					cookieStore.addCookie(cook);
				}
				httpClient.setCookieStore(cookieStore);
			}
			HttpResponse response = httpClient.execute(httpPost);
			reader = new InputStreamReader(response.getEntity().getContent(), "UTF-8");
			int bufLen = 1024 * 1024;
			char[] responseData = new char[bufLen];
			StringBuilder responseDataBuilder = new StringBuilder();
			int readLen = 0;
			while ((readLen = reader.read(responseData)) > 0) {
				responseDataBuilder.append(responseData, 0, readLen);
			}
			String rawData = responseDataBuilder.toString();
			if (!GolfHCPCommon.isNullOrEmpty(rawData)) {
				Type photoContentType = new TypeToken<ArrayList<PhotoContent>>() {
				}.getType();
				uploadResult = gson.fromJson(rawData, photoContentType);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} finally {
			closeQuietly(reader);
			httpClient.getConnectionManager().shutdown();
		}
		return uploadResult;
	}

	/**
	 * Builds exactly the same request as the seven-argument uploadImageFile overload: same
	 * handler, same text fields, null bitmaps skipped and per-image quality.
	 */
	public List<PhotoContent> uploadImageFileDefault(List<Bitmap> lstBitMap, int groupID, int courseID, int albumID, GolfHCPEnum.PhotoPathEnum photoType, GolfHCPEnum.PrivacyEnum privacyLevel,
			boolean isDefault) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		java.io.Reader reader = null;
		ByteArrayOutputStream bos = null;
		String URL = HandlerUploadImage;
		HttpPost httpPost = new HttpPost(URL);
		List<PhotoContent> uploadResult = null;
		httpPost.setHeader("enctype", "multipart/form-data");
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.addPart("groupID", new StringBody(String.valueOf(groupID), ContentType.TEXT_PLAIN));
			builder.addPart("courseID", new StringBody(String.valueOf(courseID), ContentType.TEXT_PLAIN));
			builder.addPart("albumID", new StringBody(String.valueOf(albumID), ContentType.TEXT_PLAIN));
			builder.addPart("photoType", new StringBody(String.valueOf(photoType.getValue()), ContentType.TEXT_PLAIN));
			builder.addPart("privacyLevel", new StringBody(String.valueOf(privacyLevel.getValue()), ContentType.TEXT_PLAIN));
			builder.addPart("isDefault", new StringBody(String.valueOf(isDefault), ContentType.TEXT_PLAIN));

			for (Bitmap bit : lstBitMap) {
				if (bit == null) {
					continue;
				}
				try {
					int qualityCompress = GolfHCPCommon.getQualityCompressByImageSize(bit);
					bos = new ByteArrayOutputStream();
					bit.compress(Bitmap.CompressFormat.JPEG, qualityCompress, bos);
					byte[] data = bos.toByteArray();
					String tempFileName = String.format("%s.jpeg", UUID.randomUUID());
					builder.addPart("image", new ByteArrayBody(data, tempFileName));
				} catch (Exception e) {
					GolfHCPCommon.handleException(e);
				}
			}
			HttpEntity entity = builder.build();
			httpPost.setEntity(entity);
			List<Cookie> cookieLst = GolfHCPCache.getInstance().loadSharedPreferencesCookie();
			if (cookieLst != null) {
				CookieStore cookieStore = new BasicCookieStore();
				for (Cookie cook : cookieLst) {
					cookieStore.addCookie(cook);
				}
				httpClient.setCookieStore(cookieStore);
			}
			HttpResponse response = httpClient.execute(httpPost);
			reader = new InputStreamReader(response.getEntity().getContent(), "UTF-8");
			int bufLen = 1024 * 1024;
			char[] responseData = new char[bufLen];
			StringBuilder responseDataBuilder = new StringBuilder();
			int readLen = 0;
			while ((readLen = reader.read(responseData)) > 0) {
				responseDataBuilder.append(responseData, 0, readLen);
			}
			String rawData = responseDataBuilder.toString();
			if (!GolfHCPCommon.isNullOrEmpty(rawData)) {
				Type photoContentType = new TypeToken<ArrayList<PhotoContent>>() {
				}.getType();
				uploadResult = gson.fromJson(rawData, photoContentType);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} finally {
			closeQuietly(reader);
			httpClient.getConnectionManager().shutdown();
		}
		return uploadResult;
	}

	/**
	 * The avatar and cover variants differ only in photoType; the Bitmap versions pass a null path
	 * and the String versions pass a null bitmap, which selects the branch in the four-argument
	 * method.
	 */
	public ImageUploadResult changeAvatar(Bitmap bitMap) {
		return changeAvatar(bitMap, null, ACTION_ChangeAvatar, GolfHCPEnum.PhotoPathEnum.GolferAvatar.getValue());
	}
	public ImageUploadResult changeAvatar(String strPath) {
		return changeAvatar(null, strPath, ACTION_ChangeAvatar, GolfHCPEnum.PhotoPathEnum.GolferAvatar.getValue());
	}
	
	public ImageUploadResult changeCover(Bitmap bitMap) {
		return changeAvatar(bitMap, null, ACTION_ChangeAvatar, GolfHCPEnum.PhotoPathEnum.GolferCover.getValue());
	}
	public ImageUploadResult changeCover(String strPath) {
		return changeAvatar(null, strPath, ACTION_ChangeAvatar, GolfHCPEnum.PhotoPathEnum.GolferCover.getValue());
	}
	
	/**
	 * Returns null at once when there is neither a bitmap nor a non-empty path; when both are
	 * given the bitmap wins. Only one image part is sent, plus photoType, and the reply is a
	 * single ImageUploadResult object, or null on an empty reply or failure.
	 */
	public ImageUploadResult changeAvatar(Bitmap bitMap, String strImagePath, String strURLAction, int photoType) {
		if (bitMap == null && GolfHCPCommon.isNullOrEmpty(strImagePath)){
			return null;
		}
		ImageUploadResult result = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		java.io.Reader reader = null;
		ByteArrayOutputStream bos = null;
		String URL = HandlerUploadImage;
		HttpPost httpPost = new HttpPost(URL);
		httpPost.setHeader("enctype", "multipart/form-data");
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		    builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			bos = new ByteArrayOutputStream(1024 * 1024);
			
			if(bitMap != null) {
				// Both branches use fixed quality 70, unlike the per-size quality of the list
				// uploads.
				bitMap.compress(Bitmap.CompressFormat.JPEG, 70,bos);
			}
			else {
				File file = new File(strImagePath);
				// The file is decoded through GolfHCPCommon.decodeImageWithMaxSize before
				// compressing; any failure here falls to the outer catch and the method returns
				// null.
				GolfHCPCommon.decodeImageWithMaxSize(file, 1242).compress(Bitmap.CompressFormat.JPEG, 70,bos);
			}
			byte[] data = bos.toByteArray();
			String tempFileName = String.format("%s.jpeg", UUID.randomUUID());
			builder.addPart("image", new ByteArrayBody(data, tempFileName));
			builder.addPart("photoType",new StringBody("" + photoType, ContentType.DEFAULT_TEXT));
			HttpEntity entity = builder.build();
            httpPost.setEntity(entity);
			List<Cookie> cookieLst = GolfHCPCache.getInstance().loadSharedPreferencesCookie();
			if(cookieLst != null){
				CookieStore cookieStore = new BasicCookieStore();
	            for (Cookie cook : cookieLst) {
	                cookieStore.addCookie(cook);
	            }
	            httpClient.setCookieStore(cookieStore);
			}
			HttpResponse response = httpClient.execute(httpPost);
			reader = new InputStreamReader(response.getEntity().getContent(), "UTF-8");
			int bufLen = 1024 * 1024;
			char[] responseData = new char[bufLen];
			StringBuilder responseDataBuilder = new StringBuilder();
			int readLen = 0;
			while((readLen = reader.read(responseData)) > 0) {
				responseDataBuilder.append(responseData, 0, readLen);
			}
			String rawData = responseDataBuilder.toString();
			if(!GolfHCPCommon.isNullOrEmpty(rawData)){
				result = gson.fromJson(rawData, ImageUploadResult.class);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		} finally {
			closeQuietly(reader);
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Null-tolerant so the finally blocks can call it whether or not the reader was ever opened; a
	 * close error is logged, not thrown, so the connection shutdown that follows still runs.
	 */
	private static void closeQuietly(java.io.Reader reader) {
		if (reader == null) {
			return;
		}
		try {
			reader.close();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
}
