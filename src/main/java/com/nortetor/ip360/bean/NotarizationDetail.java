/*
 * Carries the details of one notarization application order as flat fields with matching getters
 * and setters, and NotarizationDetailBean holds one instance as its datas. Setters store values
 * exactly as given with no checks, and the class keeps no state beyond its fields. Five coded int
 * fields (notarizationType, notaryCertificateType, notaryCertificateUse, recipientType and status)
 * also have a ToString getter that maps the code to an Android string resource id. Each of these
 * falls back to its first resource for any code it does not list. Dates, times and the price stay
 * as strings and are never parsed here.
 */
package com.nortetor.ip360.bean;

import com.dapp.dongfang.internetnotaryoffice.R;

/**
 * 申请订单详情信息
 *
 */
public class NotarizationDetail {

	/** 收件人地址 */
	private String addresseeAddr;
	/** 收件人手机号 */
	private String addresseeMobile;
	/** 收件人姓名 */
	private String addresseeName;
	/** 申请人地址 */
	private String applyAddress;
	/** 申请人手机 */
	private String applyMobile;
	/** 申请人邮箱 */
	private String applyPost;
	/** 被委托人审核时间 */
	private String approvedDate;
	/** 区 */
	private String area;
	/** 委托人活体数据上传路径 */
	private String askLiveBodyPath;
	/** 委托人人脸图片路径 */
	private String askPhotoPath;
	/** 委托人电子签名地址路径 */
	private String askSignaturePath;
	/** 委托人语音数据上传路径 */
	private String askVideoPath;
	/** 证书有效期 */
	private String certificateDate;
	/** 市 */
	private String city;
	/** 消费类型 */
	private int consumptionType;
	/**
	 * Held as an int despite its name and paired with consumptionType; unlike the other codes, no
	 * getter here turns it into a string resource.
	 */
	private int consumptionTypeName;
	/** 创建时间   时间戳 */
	private String createTime;
	/** 公证处部门代码 */
	private String departmentCode;
	/** 公证处部门名称 */
	private String departmentName;
	/** 数字证书地址路径 */
	private String electronicCertificatePath;
	/** 存证代码 */
	private String evidenceCode;
	/** 存证数量 */
	private int evidenceCount;
	/** 申请表编号 */
	private int id;
	/** 通知人活体数据上传路径 */
	private String infoLiveBodyPath;
	/**
	 * Kept separately from infoLiveBodyPath; each has its own getter and setter, and neither value
	 * is derived from the other.
	 */
	private String informLiveBodyPath;
	/** 内部公证员全称 */
	private String internalNotaryName;
	/** 0:否	1是 */
	private int isDelete;
	/** 法定代表人 */
	private String legalPerson;
	/** 法定代表人邮箱 */
	private String legalPersonPost;
	/** 法定代表人电话 */
	private String legalPersonTel;
	/** 法定代表人身份证号码 */
	private String legalPersonidCardNumber;
	/** 公证书-地址 */
	private String location;
	/** 公证书-申办人 */
	private String notarial;
	/** 公证处代码 */
	private String notarizationCode;
	/** 公证处名称 */
	private String notarizationName;
	/** 公证处类型 */
	private int notarizationType;
	/** 公证书类别 */
	private int notaryCertificateType;
	/** 公证书用途 */
	private int notaryCertificateUse;
	/** 公证处电子签收人全称 */
	private String notaryEreceiverName;
	/** 公证处编号 */
	private int notaryId;
	/** 公证员全称 */
	private String notaryNotariesName;
	/** 申请人电子签名地址路径 */
	private String notaryRecordSignaturePath;
	/** 申请人编号 */
	private int notaryUserId;
	/** 公证处用户名 */
	private String notaryUserName;
	/** 压缩包文件名 */
	private String packageName;
	/** 集合大小 */
	private int packageSize;
	/** 页数 */
	private int pageNum;
	/** 支付状态 */
	private int payStatus;
	/** 支付方式 */
	private int payType;
	/** 支付用户编号 */
	private String payUserId;
	/** 公证书收费 */
	private String price;
	/** 省 */
	private String province;
	/** 申请人银行卡 */
	private String proxyCard;
	/** 申请人邮箱 */
	private String proxyMail;
	/** 申请人电话号 */
	private String proxyMobile;
	/** 申请人姓名 */
	private String proxyName;
	/** 电子签收接收下载地址 */
	private String receiveAddress;
	/** 电子签收时间 */
	private String receiveDate;
	/** 接收类型  1、2、3 */
	private int recipientType;
	/** 驳回公证的原因 */
	private String rejection;
	/** 备注 */
	private String remarks;
	/** 保密证号 */
	private String securityNumber;
	/** 来源 */
	private String source;
	/** 来源渠道 */
	private int sourcePlatform;
	/** 订单状态   0 ~ 6 */
	private int status;
	/**
	 * temp3, temp4 and temp5 are stored and returned unchanged; this class gives them no meaning
	 * beyond their accessors.
	 */
	private String temp3;
	private String temp4;
	private String temp5;
	/** 修改时间   时间戳 */
	private String updateaTime;
	/** 申请人地址 */
	private String userAddress;
	/** 申请人证件号 */
	private String userCard;
	/** 申请人户籍地址 */
	private String userDomicile;
	/** 用户对应在第三方编号 */
	private int userId;
	/** 申请人邮箱 */
	private String userMail;
	/** 申请人手机号 */
	private String userMobile;
	/** 申请人全称 */
	private String userRegisterName;
	/** 用户类型 */
	private String userType;
	/** 公证书地址路径 */
	private String zipPackageUrl;
	/**
	 * Getters return the stored values directly, so a field that was never set comes back as null
	 * for strings and 0 for ints.
	 */
	public String getAddresseeAddr() {
		return addresseeAddr;
	}
	public String getAddresseeMobile() {
		return addresseeMobile;
	}
	public String getAddresseeName() {
		return addresseeName;
	}
	public String getApplyAddress() {
		return applyAddress;
	}
	public String getApplyMobile() {
		return applyMobile;
	}
	public String getApplyPost() {
		return applyPost;
	}
	public String getApprovedDate() {
		return approvedDate;
	}
	public String getArea() {
		return area;
	}
	public String getAskLiveBodyPath() {
		return askLiveBodyPath;
	}
	public String getAskPhotoPath() {
		return askPhotoPath;
	}
	public String getAskSignaturePath() {
		return askSignaturePath;
	}
	public String getAskVideoPath() {
		return askVideoPath;
	}
	public String getCertificateDate() {
		return certificateDate;
	}
	public String getCity() {
		return city;
	}
	/**
	 * Returns the raw code; this class has no resource mapping for consumptionType, so
	 * interpreting it is left to the caller.
	 */
	public int getConsumptionType() {
		return consumptionType;
	}
	public int getConsumptionTypeName() {
		return consumptionTypeName;
	}
	/**
	 * Returns the timestamp string as stored; converting it to a date is left to the caller.
	 */
	public String getCreateTime() {
		return createTime;
	}
	public String getDepartmentCode() {
		return departmentCode;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public String getElectronicCertificatePath() {
		return electronicCertificatePath;
	}
	public String getEvidenceCode() {
		return evidenceCode;
	}
	public int getEvidenceCount() {
		return evidenceCount;
	}
	public int getId() {
		return id;
	}
	public String getInfoLiveBodyPath() {
		return infoLiveBodyPath;
	}
	public String getInformLiveBodyPath() {
		return informLiveBodyPath;
	}
	public String getInternalNotaryName() {
		return internalNotaryName;
	}
	/**
	 * The 0/1 meaning in the field comment is not enforced, and any int that was set is returned
	 * as is.
	 */
	public int getIsDelete() {
		return isDelete;
	}
	public String getLegalPerson() {
		return legalPerson;
	}
	public String getLegalPersonPost() {
		return legalPersonPost;
	}
	public String getLegalPersonTel() {
		return legalPersonTel;
	}
	public String getLegalPersonidCardNumber() {
		return legalPersonidCardNumber;
	}
	public String getLocation() {
		return location;
	}
	public String getNotarial() {
		return notarial;
	}
	public String getNotarizationCode() {
		return notarizationCode;
	}
	public String getNotarizationName() {
		return notarizationName;
	}
	/**
	 * Returns the raw code; getNotarizationTypeToString below turns it into a display string
	 * resource.
	 */
	public int getNotarizationType() {
		return notarizationType;
	}
	/**
	 * Maps the code to an R.string id, an int the caller resolves through Android resources, for
	 * example with getString or TextView.setText. Codes 1 and 2 pick their own resource, and every
	 * other value, including 0 before the field is set, falls back to notarizationType_1. So 2
	 * gives notarizationType_2, while 5 gives notarizationType_1.
	 */
	public int getNotarizationTypeToString() {
		if (notarizationType == 1) {
			return R.string.notarizationType_1;
		} else if (notarizationType == 2) {
			return R.string.notarizationType_2;
		}
		return R.string.notarizationType_1;
	}
	public int getNotaryCertificateType() {
		return notaryCertificateType;
	}
	/**
	 * Uses the same pattern over codes 1 to 3: 3 yields notaryCertificateType_3, while 0, 4 or a
	 * negative value yields notaryCertificateType_1. An unknown code therefore reads as type 1
	 * rather than failing.
	 */
	public int getNotaryCertificateTypeToString() {
		if (notaryCertificateType == 1) {
			return R.string.notaryCertificateType_1;
		} else if (notaryCertificateType == 2) {
			return R.string.notaryCertificateType_2;
		} else if (notaryCertificateType == 3) {
			return R.string.notaryCertificateType_3;
		}
		return R.string.notaryCertificateType_1;
	}
	public int getNotaryCertificateUse() {
		return notaryCertificateUse;
	}
	/**
	 * Resolves notaryCertificateUse the same way: codes 1, 2 and 3 each map to their own resource,
	 * and every other value falls back to notaryCertificateUse_1. The result is therefore always
	 * one of these three resource ids.
	 */
	public int getNotaryCertificateUseToString() {
		if (notaryCertificateUse == 1) {
			return R.string.notaryCertificateUse_1;
		} else if (notaryCertificateUse == 2) {
			return R.string.notaryCertificateUse_2;
		} else if (notaryCertificateUse == 3) {
			return R.string.notaryCertificateUse_3;
		}
		return R.string.notaryCertificateUse_1;
	}
	public String getNotaryEreceiverName() {
		return notaryEreceiverName;
	}
	public int getNotaryId() {
		return notaryId;
	}
	public String getNotaryNotariesName() {
		return notaryNotariesName;
	}
	public String getNotaryRecordSignaturePath() {
		return notaryRecordSignaturePath;
	}
	public int getNotaryUserId() {
		return notaryUserId;
	}
	public String getNotaryUserName() {
		return notaryUserName;
	}
	public String getPackageName() {
		return packageName;
	}
	public int getPackageSize() {
		return packageSize;
	}
	public int getPageNum() {
		return pageNum;
	}
	/**
	 * Returns the raw int; unlike status, payment codes have no resource mapping in this class.
	 */
	public int getPayStatus() {
		return payStatus;
	}
	public int getPayType() {
		return payType;
	}
	public String getPayUserId() {
		return payUserId;
	}
	/**
	 * The fee is kept as a string, so this class does no numeric rounding or currency formatting.
	 */
	public String getPrice() {
		return price;
	}
	public String getProvince() {
		return province;
	}
	public String getProxyCard() {
		return proxyCard;
	}
	public String getProxyMail() {
		return proxyMail;
	}
	public String getProxyMobile() {
		return proxyMobile;
	}
	public String getProxyName() {
		return proxyName;
	}
	public String getReceiveAddress() {
		return receiveAddress;
	}
	public String getReceiveDate() {
		return receiveDate;
	}
	/**
	 * Returns the raw code; the display resource comes from getRecipientTypeToString below.
	 */
	public int getRecipientType() {
		return recipientType;
	}
	/**
	 * Covers the three recipient types 1, 2 and 3 named in the field comment. Any other value,
	 * such as 0 when the field was never set, returns recipientType_1.
	 */
	public int getRecipientTypeToString() {
		if (recipientType == 1) {
			return R.string.recipientType_1;
		} else if (recipientType == 2) {
			return R.string.recipientType_2;
		} else if (recipientType == 3) {
			return R.string.recipientType_3;
		}
		return R.string.recipientType_1;
	}
	public String getRejection() {
		return rejection;
	}
	public String getRemarks() {
		return remarks;
	}
	public String getSecurityNumber() {
		return securityNumber;
	}
	public String getSource() {
		return source;
	}
	public int getSourcePlatform() {
		return sourcePlatform;
	}
	public int getStatus() {
		return status;
	}
	/**
	 * Maps order status 0 to 6 onto notary_status_0 through notary_status_6 with an if chain. A
	 * value outside that range, say 7 or -1, falls back to notary_status_0, the same id that
	 * status 0 produces. An unknown status therefore displays like status 0 and cannot be told
	 * apart from it by the result.
	 */
	public int getStatusToString() {
		if (status == 0) {
			return R.string.notary_status_0;
		} else if (status == 1) {
			return R.string.notary_status_1;
		} else if (status == 2) {
			return R.string.notary_status_2;
		} else if (status == 3) {
			return R.string.notary_status_3;
		} else if (status == 4) {
			return R.string.notary_status_4;
		} else if (status == 5) {
			return R.string.notary_status_5;
		} else if (status == 6) {
			return R.string.notary_status_6;
		}
		return R.string.notary_status_0;
	}
	public String getTemp3() {
		return temp3;
	}
	public String getTemp4() {
		return temp4;
	}
	public String getTemp5() {
		return temp5;
	}
	/**
	 * The accessor pair follows the field spelling updateaTime, so renaming the field means
	 * renaming both accessors with it.
	 */
	public String getUpdateaTime() {
		return updateaTime;
	}
	public String getUserAddress() {
		return userAddress;
	}
	public String getUserCard() {
		return userCard;
	}
	public String getUserDomicile() {
		return userDomicile;
	}
	public int getUserId() {
		return userId;
	}
	public String getUserMail() {
		return userMail;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public String getUserRegisterName() {
		return userRegisterName;
	}
	public String getUserType() {
		return userType;
	}
	public String getZipPackageUrl() {
		return zipPackageUrl;
	}
	/**
	 * Setters assign the argument directly with no validation. Null strings and out-of-range codes
	 * are accepted, and only the ToString getters handle unknown codes.
	 */
	public void setAddresseeAddr(String addresseeAddr) {
		this.addresseeAddr = addresseeAddr;
	}
	public void setAddresseeMobile(String addresseeMobile) {
		this.addresseeMobile = addresseeMobile;
	}
	public void setAddresseeName(String addresseeName) {
		this.addresseeName = addresseeName;
	}
	public void setApplyAddress(String applyAddress) {
		this.applyAddress = applyAddress;
	}
	public void setApplyMobile(String applyMobile) {
		this.applyMobile = applyMobile;
	}
	public void setApplyPost(String applyPost) {
		this.applyPost = applyPost;
	}
	public void setApprovedDate(String approvedDate) {
		this.approvedDate = approvedDate;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setAskLiveBodyPath(String askLiveBodyPath) {
		this.askLiveBodyPath = askLiveBodyPath;
	}
	public void setAskPhotoPath(String askPhotoPath) {
		this.askPhotoPath = askPhotoPath;
	}
	public void setAskSignaturePath(String askSignaturePath) {
		this.askSignaturePath = askSignaturePath;
	}
	public void setAskVideoPath(String askVideoPath) {
		this.askVideoPath = askVideoPath;
	}
	public void setCertificateDate(String certificateDate) {
		this.certificateDate = certificateDate;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setConsumptionType(int consumptionType) {
		this.consumptionType = consumptionType;
	}
	/**
	 * Takes an int, like its getter, and stores it as given.
	 */
	public void setConsumptionTypeName(int consumptionTypeName) {
		this.consumptionTypeName = consumptionTypeName;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public void setElectronicCertificatePath(String electronicCertificatePath) {
		this.electronicCertificatePath = electronicCertificatePath;
	}
	public void setEvidenceCode(String evidenceCode) {
		this.evidenceCode = evidenceCode;
	}
	public void setEvidenceCount(int evidenceCount) {
		this.evidenceCount = evidenceCount;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setInfoLiveBodyPath(String infoLiveBodyPath) {
		this.infoLiveBodyPath = infoLiveBodyPath;
	}
	public void setInformLiveBodyPath(String informLiveBodyPath) {
		this.informLiveBodyPath = informLiveBodyPath;
	}
	public void setInternalNotaryName(String internalNotaryName) {
		this.internalNotaryName = internalNotaryName;
	}
	/**
	 * Accepts any int; nothing limits it to the 0 and 1 listed in the field comment.
	 */
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}
	public void setLegalPersonPost(String legalPersonPost) {
		this.legalPersonPost = legalPersonPost;
	}
	public void setLegalPersonTel(String legalPersonTel) {
		this.legalPersonTel = legalPersonTel;
	}
	public void setLegalPersonidCardNumber(String legalPersonidCardNumber) {
		this.legalPersonidCardNumber = legalPersonidCardNumber;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setNotarial(String notarial) {
		this.notarial = notarial;
	}
	public void setNotarizationCode(String notarizationCode) {
		this.notarizationCode = notarizationCode;
	}
	public void setNotarizationName(String notarizationName) {
		this.notarizationName = notarizationName;
	}
	/**
	 * Changing this code changes what getNotarizationTypeToString returns on its next call,
	 * because no resolved resource is cached.
	 */
	public void setNotarizationType(int notarizationType) {
		this.notarizationType = notarizationType;
	}
	/**
	 * Values outside 1 to 3 are stored but read back as notaryCertificateType_1 through
	 * getNotaryCertificateTypeToString.
	 */
	public void setNotaryCertificateType(int notaryCertificateType) {
		this.notaryCertificateType = notaryCertificateType;
	}
	/**
	 * Values outside 1 to 3 are stored but read back as notaryCertificateUse_1 through
	 * getNotaryCertificateUseToString.
	 */
	public void setNotaryCertificateUse(int notaryCertificateUse) {
		this.notaryCertificateUse = notaryCertificateUse;
	}
	public void setNotaryEreceiverName(String notaryEreceiverName) {
		this.notaryEreceiverName = notaryEreceiverName;
	}
	public void setNotaryId(int notaryId) {
		this.notaryId = notaryId;
	}
	public void setNotaryNotariesName(String notaryNotariesName) {
		this.notaryNotariesName = notaryNotariesName;
	}
	public void setNotaryRecordSignaturePath(String notaryRecordSignaturePath) {
		this.notaryRecordSignaturePath = notaryRecordSignaturePath;
	}
	public void setNotaryUserId(int notaryUserId) {
		this.notaryUserId = notaryUserId;
	}
	public void setNotaryUserName(String notaryUserName) {
		this.notaryUserName = notaryUserName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setPackageSize(int packageSize) {
		this.packageSize = packageSize;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public void setPayUserId(String payUserId) {
		this.payUserId = payUserId;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setProxyCard(String proxyCard) {
		this.proxyCard = proxyCard;
	}
	public void setProxyMail(String proxyMail) {
		this.proxyMail = proxyMail;
	}
	public void setProxyMobile(String proxyMobile) {
		this.proxyMobile = proxyMobile;
	}
	public void setProxyName(String proxyName) {
		this.proxyName = proxyName;
	}
	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}
	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}
	/**
	 * Values other than 1, 2 and 3 are stored but read back as recipientType_1 through
	 * getRecipientTypeToString.
	 */
	public void setRecipientType(int recipientType) {
		this.recipientType = recipientType;
	}
	public void setRejection(String rejection) {
		this.rejection = rejection;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setSecurityNumber(String securityNumber) {
		this.securityNumber = securityNumber;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setSourcePlatform(int sourcePlatform) {
		this.sourcePlatform = sourcePlatform;
	}
	/**
	 * Accepts any int, but getStatusToString only tells apart 0 to 6, so setStatus(9) later
	 * displays as notary_status_0.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTemp3(String temp3) {
		this.temp3 = temp3;
	}
	public void setTemp4(String temp4) {
		this.temp4 = temp4;
	}
	public void setTemp5(String temp5) {
		this.temp5 = temp5;
	}
	public void setUpdateaTime(String updateaTime) {
		this.updateaTime = updateaTime;
	}
	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}
	public void setUserCard(String userCard) {
		this.userCard = userCard;
	}
	public void setUserDomicile(String userDomicile) {
		this.userDomicile = userDomicile;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	public void setUserRegisterName(String userRegisterName) {
		this.userRegisterName = userRegisterName;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	/**
	 * The package location is stored verbatim; nothing here checks its format or that it can be
	 * reached.
	 */
	public void setZipPackageUrl(String zipPackageUrl) {
		this.zipPackageUrl = zipPackageUrl;
	}
}
