package com.taobao.trip.splash.splashmama.model;

import java.io.Serializable;
import java.util.List;

/**
 * A splash ad answer: seats, each holding the bids that can be shown in it.
 */
public class SplashItem2 implements Serializable {

    public List<SeatBean> seat;

    public static class SeatBean implements Serializable {

        public List<BidsBean> bid;

        public static class BidsBean implements Serializable {

            public AdgroupBean adgroup;
            public CreativeBean creative;
            public LandingBean landing;
            public MonitorBean monitor;

            public static class AdgroupBean implements Serializable {
            }

            public static class CreativeBean implements Serializable {

                public ShowFrequencyBean showFrequency;

                public static class ShowFrequencyBean implements Serializable {
                }
            }

            public static class LandingBean implements Serializable {

                public DefaultLandingBean defaultLanding;

                public static class DefaultLandingBean implements Serializable {


                    private Object openType;

                    private Object url;


                    public Object getOpenType() {

                        return openType;

                    }


                    public Object getUrl() {

                        return url;

                    }

                }
            }

            public static class MonitorBean implements Serializable {

                public List<TrackingBean> tracking;

                public static class TrackingBean implements Serializable {

                    private String url;

                    public String getUrl() {
                        return url;
                    }

                }
            }
        }
    }
}
