/*
 * Holds the parameters of one request as a single mutable bean, where each private field is read
 * and written only through its own getter and setter pair. Every field except dataList is a
 * String, so counts, prices, flags, dates and ids are all kept as text, and this class never
 * parses, trims or checks them. No constructor is declared, so the implicit no-argument one leaves
 * every field null until a setter runs. The fields do not depend on one another, and no method
 * reads more than one field.
 */
package com.nortetor.ip360.bean;

import java.util.List;

/**
 * 请求的参数封装为Bean
 *
 */
public class ParamsData {

    /**
     * 地址
     */
    private String address;
    /**
     * 业务类型
     */
    private String businessType;
    /**
     * 购买数量
     */
    private String buyCount;
    /**
     * 购买数量
     */
    private String buyNum;
    /**
     * 通话ID
     */
    private String callId;
    /**
     * 被叫名字
     */
    private String calleeName;
    /**
     * 被叫号码
     */
    private String calleeNumber;
    /**
     * 主叫号码
     */
    private String callerNumber;
    /**
     * 渠道编码
     */
    private String channelCode;
    /**
     * 计费类型
     */
    private String chargeType;
    /**
     * Like the other fields without a doc comment, cid is plain text with no format rule, and it
     * stays null until setCid is called.
     */
    private String cid;
    /**
     * 城市
     */
    private String city;
    /**
     * 城市编码
     */
    private String cityCode;
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * 评论ID
     */
    private String commentId;
    /**
     * 评论类型
     */
    private String commentsType;
    /**
     * 内容
     */
    private String content;
    /**
     * 数量
     */
    private String count;
    /**
     * 数据列表
     */
    private List<CertificationApplyParam> dataList;
    /**
     * 日期
     */
    private String date;
    /**
     * 是否删除
     */
    private String deleted;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 动态ID
     */
    private String dynamicId;
    /**
     * 动态用户ID
     */
    private String dynamicUserId;
    /**
     * 邮箱地址
     */
    private String email;
    /**
     * 证据基础ID
     */
    private String evidenceBaseId;
    /**
     * 证据基础ID列表
     */
    private String evidenceBaseIds;
    /**
     * 证据类别
     */
    private String evidenceCategory;
    /**
     * 证据ID
     */
    private String evidenceIds;
    /**
     * 证据名称
     */
    private String evidenceName;
    /**
     * 证据代理类型
     */
    private String evidenceProxyType;
    /**
     * 证据状态
     */
    private String evidenceStatus;
    /**
     * 证据类型
     */
    private String evidenceType;
    /**
     * Kept apart from snapCount, so setting one never changes the other. Both are text, so a value
     * such as "3" has to be parsed before it can be compared or added.
     */
    private String exceptSnapCount;
    /**
     * 失败数量
     */
    private String failureNumber;
    /**
     * Stored exactly as given, with no length or format check, and null until setFieldId runs.
     */
    private String fieldId;
    /**
     * Held whole as one String with no size limit or encoding check, so a long value stays in
     * memory for as long as this bean does.
     */
    private String fileBase;
    /**
     * 文件大小
     */
    private String fileSize;
    /**
     * 文件类型
     */
    private String fileType;
    /**
     * 头像地址
     */
    private String iconUrl;
    /**
     * ID
     */
    private String id;
    /**
     * ID列表
     */
    private String idList;
    /**
     * 手机唯一标识
     */
    private String imei;
    /**
     * 内容是否包含链接
     */
    private String includeLinks;
    /**
     * 是否喜欢
     */
    private String isLike;
    /**
     * 是否订阅
     */
    private String isSub;
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 关键字
     */
    private String keywork;
    /**
     * 经纬度
     */
    private String latitudeLongitude;
    /**
     * 时长
     */
    private String liveTime;
    /**
     * 地址
     */
    private String location;
    /**
     * Text rather than a date type, and no format is imposed, so an empty string or any other
     * value the caller passes is kept unchanged.
     */
    private String logTime;
    /**
     * 消息ID
     */
    private String messageId;
    /**
     * Independent of deviceType, since neither field is set from or compared with the other
     * anywhere in this class.
     */
    private String mobileType;
    /**
     * 金额
     */
    private String money;
    /**
     * A separate String from count, buyCount and buyNum, so filling any one of these count-like
     * fields leaves the others as they were.
     */
    private String monileCount;
    /**
     * 名字
     */
    private String name;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 支付订单号
     */
    private String orderNo;
    /**
     * 订单号
     */
    private String orderNumber;
    /**
     * Text like pageNumber, with no numeric range enforced.
     */
    private String packageNumber;
    /**
     * 页码
     */
    private String pageNumber;
    /**
     * 一页显示的数量
     */
    private String pageSize;
    /**
     * 支付类型
     */
    private String payType;
    /**
     * 手机号
     */
    private String phone;
    /**
     * No format rule, and null until setPid runs.
     */
    private String pid;
    /**
     * PkValue
     */
    private String pkValue;
    /**
     * Separate from pkValue, and the bean never splits this value into parts or joins parts into
     * it, so the two can disagree if a caller sets only one.
     */
    private String pkValues;
    /**
     * 价格
     */
    private String price;
    /**
     * 价格名字
     */
    private String priceName;
    /**
     * 私钥
     */
    private String privateKey;
    /**
     * 产品编码
     */
    private String productCode;
    /**
     * 产品ID
     */
    private String productId;
    /**
     * 省份
     */
    private String province;
    /**
     * 省份名字
     */
    private String provinceName;
    /**
     * 省份页码
     */
    private String provincePageNumber;
    /**
     * 记录类型
     */
    private String recordType;
    /**
     * 备注
     */
    private String remarks;
    /**
     * 举报理由ID
     */
    private String reportReasonId;
    /**
     * Plain text with no check, and null until setRid runs.
     */
    private String rid;
    /**
     * 搜索时间
     */
    private String searchDate;
    /**
     * 搜索名字
     */
    private String searchName;
    /**
     * 搜索支付类型
     */
    private String searchPayType;
    /**
     * 分享类型
     */
    private String shareType;
    /**
     * 快照次数
     */
    private String snapCount;
    /**
     * 来源
     */
    private String source;
    /**
     * Stored unchanged, and null until setSslId runs.
     */
    private String sslId;
    /**
     * 状态
     */
    private String status;
    /**
     * Kept apart from price and totalFee. Amounts held as String keep their exact text, so "0.10"
     * is not rounded, but nothing here checks that the text is a number.
     */
    private String subjectPrice;
    /**
     * 标题
     */
    private String title;
    /**
     * 回复的评论ID
     */
    private String toCommentId;
    /**
     * 总的金额数
     */
    private String totalFee;
    /**
     * 类型
     */
    private String type;
    /**
     * URL
     */
    private String url;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 版本
     */
    private String versionCode;
    /**
     * 年份
     */
    private String year;
    /**
     * Independent of year, so setting "2" here leaves year untouched and the reverse holds as
     * well.
     */
    private String years;
    /**
     * The accessors for fId and fName keep the lowercase f after get and set, giving getfId and
     * setfId rather than getFId.
     */
    private String fId;
    /**
     * Null until setfName runs, like every other field.
     */
    private String fName;

    /**
     * Every getter here returns its field as stored, with no default and no copy, so a field that
     * was never set comes back as null.
     */
    public String getAddress() {
        return address;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBuyCount() {
        return buyCount;
    }

    /**
     * buyCount and buyNum have the same doc comment but are two fields, so a caller has to read
     * the one its request actually filled.
     */
    public String getBuyNum() {
        return buyNum;
    }

    public String getCallId() {
        return callId;
    }

    public String getCalleeName() {
        return calleeName;
    }

    public String getCalleeNumber() {
        return calleeNumber;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getCid() {
        return cid;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentsType() {
        return commentsType;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the text as set, so the count "05" comes back as "05" and not as the number 5.
     */
    public String getCount() {
        return count;
    }

    /**
     * Returns the same list instance that setDataList stored, so a caller that adds to or removes
     * from it changes the list held by this bean.
     */
    public List<CertificationApplyParam> getDataList() {
        return dataList;
    }

    public String getDate() {
        return date;
    }

    /**
     * A flag kept as a String, so callers must compare it as text, and null means it was never
     * set.
     */
    public String getDeleted() {
        return deleted;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicUserId() {
        return dynamicUserId;
    }

    public String getEmail() {
        return email;
    }

    public String getEvidenceBaseId() {
        return evidenceBaseId;
    }

    public String getEvidenceBaseIds() {
        return evidenceBaseIds;
    }

    public String getEvidenceCategory() {
        return evidenceCategory;
    }

    public String getEvidenceIds() {
        return evidenceIds;
    }

    public String getEvidenceName() {
        return evidenceName;
    }

    public String getEvidenceProxyType() {
        return evidenceProxyType;
    }

    public String getEvidenceStatus() {
        return evidenceStatus;
    }

    public String getEvidenceType() {
        return evidenceType;
    }

    public String getExceptSnapCount() {
        return exceptSnapCount;
    }

    public String getFailureNumber() {
        return failureNumber;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getFileBase() {
        return fileBase;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdList() {
        return idList;
    }

    public String getImei() {
        return imei;
    }

    public String getIncludeLinks() {
        return includeLinks;
    }

    /**
     * Like isSub and includeLinks, a yes or no value held as text with no fixed set of allowed
     * values.
     */
    public String getIsLike() {
        return isLike;
    }

    public String getIsSub() {
        return isSub;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * keywork is a separate field from keyword, even though both carry the same doc comment, so a
     * value set through setKeyword cannot be read here.
     */
    public String getKeywork() {
        return keywork;
    }

    public String getLatitudeLongitude() {
        return latitudeLongitude;
    }

    public String getLiveTime() {
        return liveTime;
    }

    /**
     * location and address have the same doc comment but are separate fields, so each has to be
     * filled on its own.
     */
    public String getLocation() {
        return location;
    }

    public String getLogTime() {
        return logTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMobileType() {
        return mobileType;
    }

    public String getMoney() {
        return money;
    }

    public String getMonileCount() {
        return monileCount;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * orderNumber and orderNo are two separate fields, so reading one never returns a value that
     * was set on the other.
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPackageNumber() {
        return packageNumber;
    }

    /**
     * Paging values are text, so a page number of "2" with a page size of "10" has to be parsed to
     * ints before any offset such as 10 can be worked out, and the bean does none of this.
     */
    public String getPageNumber() {
        return pageNumber;
    }

    /**
     * Null when the caller never set a page size, because no fallback value is supplied here.
     */
    public String getPageSize() {
        return pageSize;
    }

    public String getPayType() {
        return payType;
    }

    public String getPhone() {
        return phone;
    }

    public String getPid() {
        return pid;
    }

    public String getPkValue() {
        return pkValue;
    }

    public String getPkValues() {
        return pkValues;
    }

    /**
     * Returns the price text exactly as it was set, with no scale or currency applied.
     */
    public String getPrice() {
        return price;
    }

    public String getPriceName() {
        return priceName;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvincePageNumber() {
        return provincePageNumber;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReportReasonId() {
        return reportReasonId;
    }

    public String getRid() {
        return rid;
    }

    public String getSearchDate() {
        return searchDate;
    }

    public String getSearchName() {
        return searchName;
    }

    public String getSearchPayType() {
        return searchPayType;
    }

    public String getShareType() {
        return shareType;
    }

    public String getSnapCount() {
        return snapCount;
    }

    public String getSource() {
        return source;
    }

    public String getSslId() {
        return sslId;
    }

    public String getStatus() {
        return status;
    }

    public String getSubjectPrice() {
        return subjectPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getToCommentId() {
        return toCommentId;
    }

    /**
     * totalFee is never computed from price or buyCount, so it holds only what its setter was
     * given.
     */
    public String getTotalFee() {
        return totalFee;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getYear() {
        return year;
    }

    public String getYears() {
        return years;
    }

    /**
     * With a lowercase letter after get, this name does not follow the usual capitalised pattern,
     * so anything that maps properties by getter name sees it as it is written here.
     */
    public String getfId() {
        return fId;
    }

    public String getfName() {
        return fName;
    }

    /**
     * Every setter stores its argument unchanged, accepts null or an empty string, and lets the
     * last call win, with no validation and no effect on any other field.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCalleeName(String calleeName) {
        this.calleeName = calleeName;
    }

    public void setCalleeNumber(String calleeNumber) {
        this.calleeNumber = calleeNumber;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentsType(String commentsType) {
        this.commentsType = commentsType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getDataList.
     */
    public void setDataList(List<CertificationApplyParam> dataList) {
        this.dataList = dataList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicUserId(String dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEvidenceBaseId(String evidenceBaseId) {
        this.evidenceBaseId = evidenceBaseId;
    }

    public void setEvidenceBaseIds(String evidenceBaseIds) {
        this.evidenceBaseIds = evidenceBaseIds;
    }

    public void setEvidenceCategory(String evidenceCategory) {
        this.evidenceCategory = evidenceCategory;
    }

    public void setEvidenceIds(String evidenceIds) {
        this.evidenceIds = evidenceIds;
    }

    public void setEvidenceName(String evidenceName) {
        this.evidenceName = evidenceName;
    }

    public void setEvidenceProxyType(String evidenceProxyType) {
        this.evidenceProxyType = evidenceProxyType;
    }

    public void setEvidenceStatus(String evidenceStatus) {
        this.evidenceStatus = evidenceStatus;
    }

    public void setEvidenceType(String evidenceType) {
        this.evidenceType = evidenceType;
    }

    public void setExceptSnapCount(String exceptSnapCount) {
        this.exceptSnapCount = exceptSnapCount;
    }

    public void setFailureNumber(String failureNumber) {
        this.failureNumber = failureNumber;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setFileBase(String fileBase) {
        this.fileBase = fileBase;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdList(String idList) {
        this.idList = idList;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIncludeLinks(String includeLinks) {
        this.includeLinks = includeLinks;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsSub(String isSub) {
        this.isSub = isSub;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Writes only keywork, and keyword keeps its old value.
     */
    public void setKeywork(String keywork) {
        this.keywork = keywork;
    }

    public void setLatitudeLongitude(String latitudeLongitude) {
        this.latitudeLongitude = latitudeLongitude;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMonileCount(String monileCount) {
        this.monileCount = monileCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }

    /**
     * No range check is made, so "0", "-1" or non-numeric text is stored as given.
     */
    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Like setPageNumber, this stores the text without parsing, so bad values only show up where
     * they are read.
     */
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPkValue(String pkValue) {
        this.pkValue = pkValue;
    }

    public void setPkValues(String pkValues) {
        this.pkValues = pkValues;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setProvincePageNumber(String provincePageNumber) {
        this.provincePageNumber = provincePageNumber;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReportReasonId(String reportReasonId) {
        this.reportReasonId = reportReasonId;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setSearchPayType(String searchPayType) {
        this.searchPayType = searchPayType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setSnapCount(String snapCount) {
        this.snapCount = snapCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSslId(String sslId) {
        this.sslId = sslId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubjectPrice(String subjectPrice) {
        this.subjectPrice = subjectPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToCommentId(String toCommentId) {
        this.toCommentId = toCommentId;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setYears(String years) {
        this.years = years;
    }

    /**
     * Follows the same lowercase-f naming as getfId, and together they form the accessor pair for
     * fId.
     */
    public void setfId(String fId) {
        this.fId = fId;
    }

    /**
     * Stores the name as given, and null clears it.
     */
    public void setfName(String fName) {
        this.fName = fName;
    }
}
