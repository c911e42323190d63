/*
 * Plain serializable record for one traveller entry: identity, certificate, contact, school,
 * licence and body-size fields as strings, plus a few numeric flags, with no behaviour.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;

/**
 * 获取所有乘机人数据
 */
public class AlllPassengerBean implements Serializable {
    public String id;
    public String desensitizedCertNum;
    public String defaultTag; //默认的联系人tag
    public String name;
    public String pinyin;
    public String certType;
    public String certNumber;
    public String phoneNumber;
    public String email;
    public String desensitizedPhoneNumber;
    public String displayName;
    public String birthday;
    public String passengerId;
    public String firstName;
    public String lastName;
    public String chnLastName;
    public String chnFirstName;
    public String validUntil;
    public String certIssueCountry;
    public String nationality;
    public String collegeName;  //学校名字
    public String schoolNum;  //学校ID
    public String addr; //联系地址
    public String schoolYearLimit;  //学籍卡学年
    public String collegeProvince; //学校所在省份
    public String englishName;  //英文名字
    public String chineseName;  //中文名字
    public String oldChineseNames;  //曾用名
    public String entranceYear;  //入学年份
    public String licenceType;  //证件类型
    public String licenceStart;  //驾驶证初次领证时间
    public String licenceFirst;  //驾驶证准驾车型
    public String passengerType;  //ADULT,CHD,INF
    public String height;  //身高
    public String weight;  //体重
    public String sex;  //M 为男，F 为女
    public String shoeSize;  //鞋码
    public String startStation;  //发车火车站名称
    public String endStation;  //终点火车站名称
    public String briefMsg;  //信息摘要（通知信息）
    public String vacationId; // id 产品ID，用于关联游客id
    public String birthPlace; //出生地
    public String trainCardNum; //火车票类证件号码
    /**
     * A primitive long, so it is 0 whenever it is never assigned.
     */
    public long feature; // 乘机人信息标记
    /**
     * A boxed Integer, so it can stay null when unset, while the int fields below fall back to 0.
     */
    public Integer validateInfo; //校验乘客信息规则

    /**
     * Left unassigned, these ints are 0, which their comments define as an invalid certificate and
     * incomplete information. A payload lacking them therefore reads as the failing state.
     */
    public int validCert; //0-证件号码无效，1-证件号码有效
    public int fullInfo; // 0-乘机人信息不完整，1-乘机人信息完整


}
