package com.taobao.trip.picturecomment.ui.models;

import java.io.Serializable;
import java.util.List;

/**
 * Data of NewCommentTotalScoreViewModel as the server sends it; fields are read by name.
 */
public class NewCommentTotalScoreViewModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewCommentTotalScoreViewModel() {
        modelId = 98;
    }

    public String commentNum;
    public List<ScoreProcessModel> scoreProcessList;
    public String totalScore;

    public String getCommentNum() {
        return commentNum;
    }

    public List<ScoreProcessModel> getScoreProcessList() {
        return scoreProcessList;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public static class ScoreProcessModel implements Serializable {
        public String process;
        public String score;

        public String getProcess() {
            return process;
        }

        public String getScore() {
            return score;
        }
    }
}
