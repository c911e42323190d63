/*
 * Holds one home-page section as a tree of plain serializable beans: a title block and two
 * interest slots, each wrapping one content card with optional photo and video parts. Every field
 * is public and its getter returns it unchanged, so either way of reading works. Nothing is
 * validated or defaulted, and any part the payload omits stays null, so a reader must null-check
 * each level, for example getInterest1(), then getContent(), then getPhotoContent(). Implementing
 * Serializable on every nested type lets the whole tree go through Java serialization.
 */
package com.taobao.trip.usercenter.ui.model;

import java.io.Serializable;

/**
 * Data of UserCenterHomeSectionListMyInterestData as the server sends it; fields are read by name.
 */
public class UserCenterHomeSectionListMyInterestData implements Serializable {
    /**
     * Both slots use the Interest1Bean type, so interest2 has exactly the same shape as interest1.
     */
    public Interest1Bean interest1;
    public Interest1Bean interest2;
    public TitleBean title;

    public Interest1Bean getInterest1() {
        return interest1;
    }

    public Interest1Bean getInterest2() {
        return interest2;
    }

    public TitleBean getTitle() {
        return title;
    }

    /**
     * One card with header fields, a tag, a title, and separate photo and video members; nothing
     * in the bean ties these together, so any of them may be null.
     */
    public static class ContentBean implements Serializable {
        public String headIcon;
        public String headName;
        public String headPhoto;
        public String headSpmD;
        public String jumpUrl;
        public PhotoContentBean photoContent;
        public String tag;
        public String title;
        public VideoContentBean videoContent;

        public String getHeadIcon() {
            return headIcon;
        }

        public String getHeadName() {
            return headName;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public String getHeadSpmD() {
            return headSpmD;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public PhotoContentBean getPhotoContent() {
            return photoContent;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public VideoContentBean getVideoContent() {
            return videoContent;
        }

        /**
         * Photo variant with its own jumpUrl and spmD, kept apart from the card-level jumpUrl and
         * headSpmD.
         */
        public static class PhotoContentBean implements Serializable {
            public String jumpUrl;
            public String photoUrl;
            public String spmD;

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getSpmD() {
                return spmD;
            }
        }

        /**
         * Video variant: frontUrl and videoUrl are separate strings, alongside their own jumpUrl
         * and spmD.
         */
        public static class VideoContentBean implements Serializable {
            public String frontUrl;
            public String jumpUrl;
            public String spmD;
            public String videoUrl;

            public String getFrontUrl() {
                return frontUrl;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getSpmD() {
                return spmD;
            }

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }

    /**
     * Wraps a single ContentBean; a slot sent without content returns null from getContent().
     */
    public static class Interest1Bean implements Serializable {
        public ContentBean content;

        public ContentBean getContent() {
            return content;
        }
    }

    /**
     * The title text and link sit one level deeper in TitleContentBean, while spmD stays on this
     * outer bean.
     */
    public static class TitleBean implements Serializable {
        public TitleContentBean content;
        public String spmD;

        public TitleContentBean getContent() {
            return content;
        }

        public String getSpmD() {
            return spmD;
        }
    }

    /**
     * moreText and moreUrl are independent strings, so code that shows a link must check both for
     * null.
     */
    public static class TitleContentBean implements Serializable {
        public String moreText;
        public String moreUrl;
        public String title;

        public String getMoreText() {
            return moreText;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
