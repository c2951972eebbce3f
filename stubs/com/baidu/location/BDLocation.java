// Stand-in for Baidu location's fix (not served). A client with no position delivers one with
// locType 62 (TypeCriteriaException) and Double.MIN_VALUE coordinates, as the SDK does.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;

    private int locType = TypeCriteriaException;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String coorType;
    private String addrStr;
    private String province;
    private String cityCode;
    private String locationDescribe;

    public BDLocation() {
    }

    BDLocation(double latitude, double longitude, String coorType, String addrStr, String province, String cityCode,
               String locationDescribe) {
        this.locType = TypeGpsLocation;
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
        this.addrStr = addrStr;
        this.province = province;
        this.cityCode = cityCode;
        this.locationDescribe = locationDescribe;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCoorType() {
        return coorType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
