package com.zenvelix.photoselect.model;

import com.zenvelix.picturecomment.data.MediaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One album of the picker: its name, how many pictures or videos it holds, the one shown as its
 * cover (recent), and whether it is the chosen album.
 */
public class AlbumModel implements Serializable {
    private String name;
    private int count;
    private String recent;
    private boolean check;
    private List<MediaInfo> photos;

    public AlbumModel(String name, int count, String recent) {
        this(name, count, recent, false);
    }

    public AlbumModel(String name, int count, String recent, boolean check) {
        this.name = name;
        this.count = count;
        this.recent = recent;
        this.check = check;
    }

    public void increaseCount() {
        count++;
    }

    /** Adds a picture to the album's list, starting the list with the first one. */
    public void increasePhoto(MediaInfo photo) {
        if (photos == null) {
            photos = new ArrayList<>();
        }
        photos.add(photo);
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRecent() {
        return recent;
    }

    public boolean isCheck() {
        return check;
    }

    public List<MediaInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<MediaInfo> photos) {
        this.photos = photos;
    }
}
