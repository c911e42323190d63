package com.taobao.trip.commonbusiness.commonpublisher.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PublisherDataBean implements Serializable {

    public static class ComponentsBean implements Serializable {


        private String name;

        private Object properties;

        private String type;


        public String getName() {

            return name;

        }


        public Object getProperties() {

            return properties;

        }


        public String getType() {

            return type;

        }

    }
}
