/*
 * Lists the device's videos from MediaStore for a media picker, either as PhotoModel or MediaInfo
 * lists (all videos or one bucket) or as a per-bucket album summary. Each list method runs one
 * query through the inherited resolver, walks the cursor from its last row back to its first, and
 * maps each row into a model. The methods return a filled list, an empty list when the query
 * yields no rows, or null when an exception is caught. getAlbums also calls getVideoThumbnailPath,
 * which uses the context field for a second query into the video thumbnails table, and MediaInfo
 * entries carry coordinates as the JSON text built by buildGpsInfo.
 */
package com.zenvelix.photoselect.controller;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.upload.PhotoModel;
import com.zenvelix.photoselect.model.AlbumModel;
import com.zenvelix.photoselect.util.MediaConstant;
import com.zenvelix.picturecomment.data.AlbumMediaInfo;
import com.zenvelix.picturecomment.data.MediaInfo;
import com.taobao.trip.commonbusiness.utils.APILevelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoAlbumController extends BaseAlbumController {
    /**
     * Kept next to what the superclass receives so getVideoThumbnailPath can get its own
     * ContentResolver; when it is null that method returns null and albums get no thumbnail path.
     */
    private Context context;

    public VideoAlbumController(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public List<PhotoModel> getCurrent() {
        List<PhotoModel> data = null;
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED with no direction is ascending, so the oldest video is the
            // first row and the newest is the last.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE}, null, null, MediaStore.Video.Media.DATE_ADDED);
            // moveToNext only tests that at least one row exists; moveToLast then jumps to the
            // newest row and the do-while steps back with moveToPrevious until it passes the first
            // row, so rows dated 100, 200, 300 come out as 300, 200, 100.
            if (cursor != null && cursor.moveToNext()) {
                data = new ArrayList<>();
                cursor.moveToLast();
                do {
                    PhotoModel photo = new PhotoModel();
                    photo.setOriginalPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    photo.setLatitude(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE)));
                    photo.setLongitude(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE)));
                    // The photo time is the DATE_ADDED column taken as text, which MediaStore
                    // stores in seconds since the epoch.
                    photo.setPhotoTime(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                    data.add(photo);
                } while (cursor.moveToPrevious());
                cursor.close();
                return data;
            } else {
                cursor.close();
                return new ArrayList<>();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public List<MediaInfo> getCurrentMediaInfo() {
        List<MediaInfo> listMediaInfo = null;

        Cursor cursor = null;
        Uri url = null;
        // On Q and later the external volume URI comes from getContentUri(VOLUME_EXTERNAL);
        // otherwise the fixed EXTERNAL_CONTENT_URI is queried.
        if (APILevelUtil.isOnAndroidQ()) {
            url = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            url = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        MediaMetadataRetriever media = null;
        try {
            cursor = resolver.query(url, new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE}, null, null, MediaStore.Video.Media.DATE_ADDED);
            if (cursor != null && cursor.moveToNext()) {
                listMediaInfo = new ArrayList<>();
                cursor.moveToLast();
                // The retriever is released on success below and through releaseQuietly on
                // failure; every field of the result is read from the cursor.
                media = new MediaMetadataRetriever();
                do {
                    int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String lattitude = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE));
                    String longitude = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE));
                    // DURATION is the MediaStore length in milliseconds, read as an int.
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    long size =cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    MediaInfo videoInfo = new MediaInfo();
                    videoInfo.setMediaType(MediaConstant.MEDIA_VIDEO);
                    // When the DATA path is empty, the URL falls back to a content URI for the row
                    // id, e.g. id 42 gives EXTERNAL_CONTENT_URI followed by "/42"; that base is
                    // used even when a volume URI was queried.
                    if (!TextUtils.isEmpty(fileName)) {
                        videoInfo.setVideoURL(fileName);
                    } else {
                        videoInfo.setVideoURL(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId).toString());
                    }
                    videoInfo.setVideoId(videoId);
                    // Coordinates are stored as one JSON string, not as two fields.
                    videoInfo.setGps_info(buildGpsInfo(lattitude, longitude));
                    videoInfo.setDuration(duration);
                    videoInfo.setSize(size);
                    videoInfo.setProduce_time(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                    listMediaInfo.add(videoInfo);
                } while (cursor.moveToPrevious());
                cursor.close();
                media.release();
                return listMediaInfo;
            } else {
                cursor.close();
                return new ArrayList<MediaInfo>();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (media != null) {
                releaseQuietly(media);
            }
        }
        return null;
    }

    @Override
    public List<AlbumModel> getAlbums() {
        List<AlbumModel> data = null;
        Cursor cursor = null;
        MediaMetadataRetriever media = null;

        try {
            // 数据集合
            data = new ArrayList<>();
            // 相册名称集合(判断相册是否存在)
            HashMap<String, AlbumModel> albumNames = new HashMap<>();
            // No sort order is given here, so row order, and with it the order of albums and their
            // thumbnails, is whatever the provider returns.
            cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Video.Media._ID,// 视频id
                            MediaStore.Video.Media.DATA,// 路径
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,// 所在文件夹名称
                            MediaStore.Video.Media.SIZE
                    }, null, null, null);
            media = new MediaMetadataRetriever();
            if (cursor != null && cursor.moveToNext()) {
                cursor.moveToLast();
                // The "all videos" entry takes its thumbnail from the last row, the first one the
                // backward walk visits.
                String thumbnail = getVideoThumbnailPath(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                // The count starts at 0 because the loop increments it once for every row, this
                // row included, so it ends equal to the row count.
                AlbumModel total = new AlbumModel("所有视频", 0, thumbnail, true);
                data.add(total);
                do {
                    total.increaseCount();
                    String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    // Albums are grouped by BUCKET_DISPLAY_NAME; since HashMap accepts a null key,
                    // rows with no bucket name share one album.
                    if (albumNames.keySet().contains(albumName)) {
                        albumNames.get(albumName).increaseCount();
                    } else {
                        // Only the first row met for a bucket fetches a thumbnail, so each album
                        // costs one thumbnail query. For rows with buckets A, B, A walked from the
                        // end, data becomes [all videos (3), A (2), B (1)].
                        thumbnail = getVideoThumbnailPath(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                        // A new album starts at 1 because the row that creates it is counted here
                        // rather than through increaseCount.
                        AlbumModel newAlbum = new AlbumModel(albumName, 1, thumbnail);
                        albumNames.put(albumName, newAlbum);
                        data.add(newAlbum);
                    }
                } while (cursor.moveToPrevious());
                cursor.close();
                media.release();
                return data;
            } else {
                cursor.close();
                return new ArrayList<>();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (media != null) {
                releaseQuietly(media);
            }
            // Unlike the other methods, the failure is printed before null is returned.
            e.printStackTrace();
        }
        return null;

    }


    @Override
    public List<PhotoModel> getAlbum(String name) {
        List<PhotoModel> data = null;
        Cursor cursor = null;
        try {
            // The album name is passed as a selection argument bound to "?", so it is matched as a
            // value and never spliced into the SQL text.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE}, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{name}, MediaStore.Video.Media.DATE_ADDED);
            if (cursor != null && cursor.moveToNext()) {
                data = new ArrayList<>();
                cursor.moveToLast();
                do {
                    PhotoModel photo = new PhotoModel();
                    photo.setOriginalPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    photo.setLatitude(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE)));
                    photo.setLongitude(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE)));
                    photo.setPhotoTime(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                    data.add(photo);
                } while (cursor.moveToPrevious());
                cursor.close();
                return data;
            } else {
                cursor.close();
                return new ArrayList<>();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public List<MediaInfo> getAlbumMediaInfo(String name) {
        List<MediaInfo> listMediaInfo = null;

        Cursor cursor = null;
        Uri url = null;
        if (APILevelUtil.isOnAndroidQ()) {
            url = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            url = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        MediaMetadataRetriever media = null;
        try {
            cursor = resolver.query(url,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE},
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{name},
                    MediaStore.Video.Media.DATE_ADDED);
            // Here the retriever is created before the row check, unlike in getCurrentMediaInfo.
            media = new MediaMetadataRetriever();
            if (cursor != null && cursor.moveToNext()) {
                listMediaInfo = new ArrayList<>();
                cursor.moveToLast();
                do {
                    int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String lattitude = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE));
                    String longitude = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE));
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    long size =cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    MediaInfo videoInfo = new MediaInfo();
                    videoInfo.setMediaType(MediaConstant.MEDIA_VIDEO);
                    // Same URL fallback as getCurrentMediaInfo: the DATA path if present,
                    // otherwise a content URI ending in the video id.
                    if (!TextUtils.isEmpty(fileName)) {
                        videoInfo.setVideoURL(fileName);
                    } else {
                        videoInfo.setVideoURL(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId).toString());
                    }
                    videoInfo.setVideoId(videoId);
                    videoInfo.setProduce_time(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                    videoInfo.setDuration(duration);
                    videoInfo.setSize(size);
                    videoInfo.setGps_info(buildGpsInfo(lattitude, longitude));
                    listMediaInfo.add(videoInfo);
                } while (cursor.moveToPrevious());
                cursor.close();
                media.release();
                return listMediaInfo;
            } else {
                cursor.close();
                return new ArrayList<MediaInfo>();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            if (media != null) {
                releaseQuietly(media);
            }
        }
        return null;
    }

    @Override
    public AlbumMediaInfo getCurrentCityMediaInfo() {
        // Video albums have no city grouping; this always returns null.
        return null;
    }

    /**
     * 根据app里的数据格式创建gps数据
     * @param latitude 纬度
     * @param longitude 经度
     */
    private String buildGpsInfo(String latitude, String longitude) {
        // For latitude "30.2" and longitude "120.1" the result is a JSON object with the keys
        // latitude and longitude holding those two strings.
        HashMap<String, String> gpsInfo = new HashMap<>();
        gpsInfo.put("latitude", latitude);
        gpsInfo.put("longitude", longitude);
        return JSON.toJSONString(gpsInfo);
    }

    /** Releases the retriever where a failure is already being handled; a failing release is ignored. */
    private static void releaseQuietly(MediaMetadataRetriever media) {
        try {
            media.release();
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取视频缩略图路径
     */
    private String getVideoThumbnailPath(int id) {
        // Without a context no thumbnail lookup is attempted.
        if(context == null)
            return null;
        ContentResolver cr = context.getContentResolver();
        // 触发系统生成缩略图
        MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
        String[] projection = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
        // The thumbnail row is looked up by VIDEO_ID, with the id turned into text for the
        // selection argument.
        Cursor thumCursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{id+""}, null);

        // An empty string means the query ran but found no thumbnail row, which differs from the
        // null returned when there is no context.
        String imagePath = "";
        // Only the first matching thumbnail row is used; the cursor is then closed.
        if (thumCursor.moveToNext()) {
            imagePath = thumCursor.getString(thumCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
        }
        thumCursor.close();
        return imagePath;
    }
}
