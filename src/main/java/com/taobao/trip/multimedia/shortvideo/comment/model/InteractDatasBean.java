package com.taobao.trip.multimedia.shortvideo.comment.model;

import java.io.Serializable;

/**
 * Data of InteractDatasBean as the server sends it; fields are read by name.
 */
public class InteractDatasBean implements Serializable {
}
