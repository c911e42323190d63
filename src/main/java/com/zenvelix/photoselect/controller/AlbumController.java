/*
 * Reads the device's external images through MediaStore and turns the rows into photo lists and
 * albums for a picker. Every query walks its cursor from the last row back to the first and skips
 * small files. On Q and above, items are addressed by the content URI from getMediaUri; below Q
 * they mostly use the file path. getAlbums groups rows by bucket, while getCurrentCityMediaInfo
 * groups them by city through addPhotoToCityAlbum. That grouping takes coordinates from
 * getSelectedPhotoLatLng and city names from a table stored in DBManager. On any exception the
 * query methods close the cursor and return null.
 */
package com.zenvelix.photoselect.controller;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.upload.PhotoModel;
import com.zenvelix.photoselect.model.AlbumModel;
import com.zenvelix.picturecomment.data.AlbumMediaInfo;
import com.zenvelix.picturecomment.data.MediaInfo;
import com.taobao.trip.commonbusiness.utils.APILevelUtil;
import com.taobao.trip.commonservice.evolved.db.DBManager;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StringBuilderFactory2;
import app.util.LengthSum;

public class AlbumController extends BaseAlbumController {
    // Hot-patch hook: when a patch supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;


    public AlbumController(Context context) {
        super(context);
    }

    // Cuts the coordinate string to the integer part plus the decimal point and `precision` decimals.
    private static String truncateCoordinate(int precision, String coordinate) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{precision, coordinate});
        }
        // Null or empty input is returned unchanged. integerPart is the text before the first dot,
        // sign included. The string is cut only when it is longer than the computed length, so
        // shorter values pass through whole.
        if (!TextUtils.isEmpty(coordinate)) {
            String[] values = coordinate.split("\\.");
            String integerPart = values[0];
            int length = LengthSum.sumLength(integerPart, 1, precision);
            if (coordinate.length() > length) {
                return coordinate.substring(0, length);
            }
        }
        return coordinate;
    }

    /**
     * Packs the two coordinate strings into a JSON object with latitude and longitude keys;
     * callers store the result as the media item's GPS info.
     */
    private String buildGpsInfoJson(String latitude, String longitude) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, latitude, longitude});
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        return JSON.toJSONString(map);
    }

    /**
     * Adds one photo to the city album named by its coordinates, creating the album the first time
     * that city is met. albumMap and albums hold the same AlbumModel objects, so counts raised
     * through the map also show in the list the caller returns.
     */
    private static void addPhotoToCityAlbum(MediaInfo mediaInfo, JSONObject photosLatLng, JSONObject cityNames, int precision, Map<String, AlbumModel> albumMap, List<AlbumModel> albums, ContentResolver contentResolver1, InputStream inputStream) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{mediaInfo, photosLatLng, cityNames, precision, albumMap, albums, contentResolver1, null});
        } else {
            // Coordinates come from the URL-keyed cache first, then from EXIF. A null result
            // leaves cityName null, and the photo is then left out of every city album.
            String[] latLng = getSelectedPhotoLatLng(mediaInfo, photosLatLng, contentResolver1, null);
            String cityName = null;
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                cityName = (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{latLng, cityNames, precision});
            } else {
                if (latLng != null && cityNames != null) {
                    try {
                        // The lookup key is both coordinates cut to the table's precision and
                        // joined by a comma, so the keys in cityNames must be written the same
                        // way.
                        String latLngTruncate = truncateCoordinate(precision, latLng[0]) + "," + truncateCoordinate(precision, latLng[1]);
                        String cityNameEle = cityNames.getString(latLngTruncate);
                        if (!TextUtils.isEmpty(cityNameEle)) {
                            UniApi.c().d("getCityName-->", cityNameEle);
                            cityName = cityNameEle;
                        }
                    } catch (Exception e) {
                        UniApi.c().e("getCityName", e.getMessage());
                    }
                }
            }

            if (!TextUtils.isEmpty(cityName)) {
                // An existing album has both its count and its photo list increased for this
                // photo.
                if (albumMap.keySet().contains(cityName)) {
                    albumMap.get(cityName).increaseCount();
                    albumMap.get(cityName).increasePhoto(mediaInfo);
                } else {
                    // A new album starts at count 1, with this photo as both its cover and its
                    // only photo.
                    AlbumModel albumModel = new AlbumModel(cityName, 1, mediaInfo.getUrl());
                    List<MediaInfo> photoList = new ArrayList<>();
                    albumModel.setPhotos(photoList);
                    photoList.add(mediaInfo);
                    albumMap.put(cityName, albumModel);
                    albums.add(albumModel);
                }
            }

        }
    }

    @NonNull
    private Uri getMediaUri(Cursor cursor) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (Uri) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, cursor});
        }
        String id = cursor.getString(cursor.getColumnIndex("_id"));
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri longUri = Uri.withAppendedPath(baseUri, id);
        UniApi.c().i("AlbumController", StringBuilderFactory2.newBuilder("uri is :").append(longUri.toString()).toString());
        return longUri;
    }

    @Override
    public List<PhotoModel> getCurrent() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (List) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        Cursor cursor = null;

        try {
            // Rows are sorted by date_added in ascending order, and the walk below starts at the
            // last row and moves back, so newer rows come first.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added", "_size", "latitude", "longitude"}, null, null, "date_added");
            // moveToNext only tests that there is at least one row. The cursor then jumps to the
            // last row, and the do-while visits every row once, including the first, because
            // moveToPrevious returns false only after the first row.
            if (cursor != null && cursor.moveToNext()) {
                List<PhotoModel> photos = new ArrayList();
                cursor.moveToLast();

                do {
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    // Files of 10240 bytes or less are skipped.
                    if (size > 10240L) {
                        PhotoModel model = new PhotoModel();
                        model.setOriginalPath(cursor.getString(cursor.getColumnIndex("_data")));
                        model.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                        model.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                        model.setPhotoTime(cursor.getString(cursor.getColumnIndex("date_added")));
                        photos.add(model);
                    }
                } while (cursor.moveToPrevious());

                cursor.close();
                return photos;
            } else {
                cursor.close();
                return new ArrayList();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }
    }

    /**
     * Returns {latitude, longitude} as strings, or null when the item is null, carries no
     * location, or reading fails.
     */
    public static String[] getSelectedPhotoLatLng(MediaInfo mediaInfo, JSONObject cacheObject, ContentResolver contentResolver, InputStream inputStream) {
        if (!InstrumentAPI.support($surgeonFlag, "10")) {
            if (mediaInfo == null) {
                return null;
            } else {
                ExifInterface ef = null;

                try {
                    String url = mediaInfo.getUrl();
                    // When the cache holds the URL, only that entry's lat and lng are used; EXIF
                    // is read only for URLs not in the cache.
                    if (cacheObject != null && cacheObject.containsKey(url)) {
                        JSONObject cache = cacheObject.getJSONObject(url);
                        if (cache != null && cache.containsKey("lat") && cache.containsKey("lng")) {
                            String[] LatLng = new String[]{cache.getString("lat"), cache.getString("lng")};
                            UniApi.c().d("getLatLng-->", "lat:" + LatLng[0] + "  lng:" + LatLng[1]);
                            return LatLng;
                        }
                    } else {
                        // From Q on, url is a content URI, so EXIF is read from a stream opened
                        // through the resolver and closed straight after parsing; earlier versions
                        // read the file path directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Uri uri = Uri.parse(url);
                            if (uri != null) {
                                InputStream photoStream = contentResolver.openInputStream(uri);
                                if (photoStream != null) {
                                    try {
                                        ef = new ExifInterface(photoStream);
                                    } finally {
                                        photoStream.close();
                                    }
                                }
                            }
                        } else {
                            ef = new ExifInterface(url);
                        }

                        if (ef != null) {
                            float[] latLng = new float[2];
                            // getLatLong fills the array and returns false when the image has no
                            // GPS tags, which ends in a null result.
                            if (ef.getLatLong(latLng)) {
                                UniApi.c().d("getLatLng-->", "lat:" + latLng[0] + "  lng:" + latLng[1]);
                                return new String[]{String.valueOf(latLng[0]), String.valueOf(latLng[1])};
                            }
                        }
                    }
                } catch (Throwable e) {
                    UniApi.c().e("getLatLng", e.getMessage());
                }

                return null;
            }
        } else {
            return (String[]) $surgeonFlag.surgeon$dispatch("10", new Object[]{mediaInfo, cacheObject, contentResolver, inputStream});
        }
    }

    @Override
    public List<AlbumModel> getAlbums() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (List) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        Cursor cursor = null;

        try {
            List<AlbumModel> albums = new ArrayList();
            Map<String, AlbumModel> albumMap = new HashMap();
            // No sort order is given, so the reverse walk follows the provider's own row order.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "bucket_display_name", "_size"}, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                long size;
                cursor.moveToLast();
                // The last row supplies the cover of the 所有图片 album: a content URI on Q, otherwise
                // a file path. That album's count starts at 0 and grows with each kept row.
                Uri mediaUri = getMediaUri(cursor);
                AlbumModel model;
                if (APILevelUtil.isOnAndroidQ()) {
                    model = new AlbumModel("所有图片", 0, mediaUri.toString(), true);
                    albums.add(model);
                } else {
                    model = new AlbumModel("所有图片", 0, cursor.getString(cursor.getColumnIndex("_data")), true);
                    albums.add(model);
                }

                do {
                    size = (long) cursor.getInt(cursor.getColumnIndex("_size"));
                    // Here a file of exactly 10240 bytes is kept, while the other queries need
                    // more than 10240 bytes.
                    if (size >= 10240L) {
                        model.increaseCount();
                        String album = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                        // Buckets are grouped by display name. The first row met in a bucket
                        // becomes its cover and starts its count at 1, and later rows only add to
                        // the count. albums keeps the buckets in the order first met, after the
                        // all-photos entry.
                        if (albumMap.keySet().contains(album)) {
                            albumMap.get(album).increaseCount();
                        } else {
                            Uri albumUri = getMediaUri(cursor);
                            if (APILevelUtil.isOnAndroidQ()) {
                                AlbumModel albumModel = new AlbumModel(album, 1, albumUri.toString());
                                albumMap.put(album, albumModel);
                                albums.add(albumModel);
                            } else {
                                AlbumModel albumModel = new AlbumModel(album, 1, cursor.getString(cursor.getColumnIndex("_data")));
                                albumMap.put(album, albumModel);
                                albums.add(albumModel);
                            }
                        }
                    }
                } while (cursor.moveToPrevious());

                cursor.close();
                return albums;
            } else {
                cursor.close();
                return new ArrayList();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public List<MediaInfo> getCurrentMediaInfo() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (List) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        Cursor cursor = null;

        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "date_added", "_size", "latitude", "longitude"}, null, null, "date_added");
            if (cursor != null && cursor.moveToNext()) {
                List<MediaInfo> photoList = new ArrayList();
                cursor.moveToLast();

                do {
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    if (size > 10240L) {
                        MediaInfo mediaInfo = new MediaInfo();
                        Uri mediaUri = this.getMediaUri(cursor);
                        // On Q only the content URI is stored and no GPS info is set; below Q the
                        // file path and the latitude and longitude columns are used.
                        if (APILevelUtil.isOnAndroidQ()) {
                            mediaInfo.setUrl(mediaUri.toString());
                        } else {
                            mediaInfo.setUrl(cursor.getString(cursor.getColumnIndex("_data")));
                            String lat = cursor.getString(cursor.getColumnIndex("latitude"));
                            String lng = cursor.getString(cursor.getColumnIndex("longitude"));
                            UniApi.c().i("AlbumController", "photo location info:: lat:" + lat + ",long:" + lng);
                            mediaInfo.setGps_info(this.buildGpsInfoJson(lat, lng));
                        }

                        mediaInfo.setProduce_time(cursor.getString(cursor.getColumnIndex("date_added")));
                        photoList.add(mediaInfo);
                    }
                } while (cursor.moveToPrevious());

                cursor.close();
                return photoList;
            } else {
                cursor.close();
                return new ArrayList();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }
    }

    @Override
    public List<PhotoModel> getAlbum(String selection) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (List) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, selection});
        }
        Cursor cursor = null;

        try {
            // Only rows whose bucket name equals selection are returned; the name is bound as an
            // argument rather than written into the SQL text.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_display_name", "_data", "date_added", "_size", "latitude", "longitude", "_id", "_display_name"}, "bucket_display_name = ?", new String[]{selection}, "date_added");
            if (cursor != null && cursor.moveToNext()) {
                List<PhotoModel> photoList = new ArrayList();
                cursor.moveToLast();

                do {
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    if (size > 10240L) {
                        PhotoModel photoModel = new PhotoModel();
                        String originPath = cursor.getString(cursor.getColumnIndex("_data"));
                        photoModel.setOriginalPath(originPath);
                        Uri mediaUri = this.getMediaUri(cursor);
                        // The original path is stored on every version, and url switches to the
                        // content URI from Q on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            photoModel.setUrl(mediaUri.toString());
                        } else {
                            photoModel.setUrl(cursor.getString(cursor.getColumnIndex("_data")));
                        }

                        photoModel.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                        photoModel.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                        photoModel.setPhotoTime(cursor.getString(cursor.getColumnIndex("date_added")));
                        photoModel.setId(cursor.getString(cursor.getColumnIndex("_id")));
                        photoModel.setName(cursor.getString(cursor.getColumnIndex("_display_name")));
                        photoList.add(photoModel);
                    }
                } while (cursor.moveToPrevious());

                cursor.close();
                return photoList;
            } else {
                cursor.close();
                return new ArrayList();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }
    }

    @Override
    public List<MediaInfo> getAlbumMediaInfo(String selection) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (List) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, selection});
        }
        Cursor cursor = null;

        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_display_name", "_data", "date_added", "_size", "latitude", "longitude"}, "bucket_display_name = ?", new String[]{selection}, "date_added");
            // A null cursor gives an empty list here, not null.
            if (cursor == null) {
                return new ArrayList();
            }

            if (cursor.moveToNext()) {
                List<MediaInfo> photoList = new ArrayList();
                cursor.moveToLast();

                do {
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    if (size > 10240L) {
                        MediaInfo photoModel = new MediaInfo();
                        Uri mediaUri = this.getMediaUri(cursor);
                        if (APILevelUtil.isOnAndroidQ()) {
                            photoModel.setUrl(mediaUri.toString());
                        } else {
                            photoModel.setUrl(cursor.getString(cursor.getColumnIndex("_data")));
                        }

                        photoModel.setProduce_time(cursor.getString(cursor.getColumnIndex("date_added")));
                        // Unlike getCurrentMediaInfo, GPS info is set from the latitude and
                        // longitude columns on every version.
                        photoModel.setGps_info(this.buildGpsInfoJson(cursor.getString(cursor.getColumnIndex("latitude")), cursor.getString(cursor.getColumnIndex("longitude"))));
                        photoList.add(photoModel);
                    }
                } while (cursor.moveToPrevious());

                cursor.close();
                return photoList;
            }

            cursor.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }

        // Reached when the cursor has no rows, after it has been closed.
        return new ArrayList();
    }

    @Override
    @SuppressLint("NewApi")
    public AlbumMediaInfo getCurrentCityMediaInfo() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (AlbumMediaInfo) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
        Cursor cursor = null;

        try {
            AlbumMediaInfo albumMediaInfo = new AlbumMediaInfo();
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "date_added", "_size", "latitude", "longitude"}, null, null, "date_added");
            // A null cursor returns an empty AlbumMediaInfo with no photos or albums.
            if (cursor == null) {
                return albumMediaInfo;
            }

            if (cursor.moveToNext()) {
                List<MediaInfo> photoList = new ArrayList();
                cursor.moveToLast();
                ContentResolver contentResolver = StaticContext.c().getContentResolver();
                Map<String, AlbumModel> albumMap = new HashMap();
                List<AlbumModel> albums = new ArrayList();
                JSONObject cityNames = null;
                JSONObject photosLatLng = null;
                int precision = 0;
                // The city table is read from the latLngCityName key. Only when it parses does the
                // method also load the per-photo coordinate cache and the precision used to
                // truncate lookup keys.
                String latLngCityNameString = DBManager.getInstance().getValueFromKey("latLngCityName");
                cityNames = JSON.parseObject(latLngCityNameString);
                if (cityNames != null) {
                    String photosLatLngString = DBManager.getInstance().getValueFromKey("photos_lat_lng_info");
                    photosLatLng = JSON.parseObject(photosLatLngString);
                    precision = cityNames.getInteger("precision");
                }

                // Without a city table, no photo is grouped by city and the result holds only the
                // all-photos album.
                boolean havePhotoCityName = cityNames != null;

                do {
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    if (size > 10240L) {
                        MediaInfo mediaInfo = new MediaInfo();
                        Uri mediaUri = this.getMediaUri(cursor);
                        String originPath;
                        String lat;
                        String lng;
                        if (APILevelUtil.isOnAndroidQ()) {
                            mediaInfo.setUrl(mediaUri.toString());
                        } else {
                            originPath = cursor.getString(cursor.getColumnIndex("_data"));
                            mediaInfo.setUrl(originPath);
                            lat = cursor.getString(cursor.getColumnIndex("latitude"));
                            lng = cursor.getString(cursor.getColumnIndex("longitude"));
                            UniApi.c().i("AlbumController", "photo location info:: lat:" + lat + ",long:" + lng);
                            mediaInfo.setGps_info(this.buildGpsInfoJson(lat, lng));
                        }

                        if (havePhotoCityName) {
                            // Photos are passed on even on Q, where mediaInfo has no GPS info,
                            // because addPhotoToCityAlbum finds coordinates from the cache or EXIF
                            // itself.
                            addPhotoToCityAlbum(mediaInfo, photosLatLng, cityNames, precision, albumMap, albums, contentResolver, null);
                        }

                        mediaInfo.setProduce_time(cursor.getString(cursor.getColumnIndex("date_added")));
                        photoList.add(mediaInfo);
                    }
                } while (cursor.moveToPrevious());

                cursor.close();
                albumMediaInfo.setPhotos(photoList);
                // The all-photos album is built after the loop so its count equals
                // photoList.size(). Its cover is the first kept photo, the newest by date_added.
                // It is inserted at index 0, ahead of the city albums.
                AlbumModel albumModel = new AlbumModel("所有图片", photoList.size(), (photoList.get(0)).getUrl(), true);
                albumModel.setPhotos(photoList);
                albums.add(0, albumModel);
                albumMediaInfo.setAlbums(albums);
                return albumMediaInfo;
            }

            cursor.close();
            return albumMediaInfo;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

            return null;
        }
    }
}
