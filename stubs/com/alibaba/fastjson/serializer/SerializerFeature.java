// Stand-in for the fastjson library (com.alibaba.fastjson): writer options; the Gson-based writer detects no references, so this one changes nothing.
package com.alibaba.fastjson.serializer;

public enum SerializerFeature {
    DisableCircularReferenceDetect
}
