package app.model2;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One entry in the file list. FileListView holds server files and local download tasks as this
 * type in a single merged list.
 */
public class FileInfo implements Comparable<FileInfo> {

    private String filePath; // 文件路径
    private String fileName; // 文件名称
    private String fileUrlFormatName; // 格式化后的文件名
    /**
     * The size is kept as text, so any arithmetic on it needs parsing first.
     */
    private String fileSize; // 文件的大小
    /**
     * 文件位置
     */
    private String fileLoc;
    private String llsize;
    /**
     * 类型
     */
    private int type;

    private int mobiletype;
    /**
     * 文件创建的时间
     */
    private String fileCreatetime;
    /**
     * 文件时间
     */
    private String fileTime;
    /**
     * 文件格式
     */
    private String fileFormat;
    /**
     * 文件状态
     */
    private int status;
    /**
     * 数据类型
     */
    private int dataType;
    /**
     * 文件的备注
     */
    private String reMark;
    /**
     * 文件的缩略图路径
     */
    private String thumbPath;

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    /**
     * 临时路径
     */
    private String tempPath;
    /**
     * 顺序
     */
    private int sequence;
    /**
     * 任务ID
     */
    private int resourceId;
    /**
     * 任务文件的外网路径
     */
    private String remoteUrl;
    /**
     * 对象Key
     */
    private String objectKey;

    private String checksum;
    private int resourceKind;
    private String description;
    /**
     * 任务的进度
     */
    private int progress;
    /**
     * 任务的速度
     */
    private int speed;
    /**
     * 任务的id
     */
    private int taskId;
    /**
     * 重试 的次数
     */
    private int retryCount;

    /**
     * 附加信息
     */
    private String extraInfo;
    /**
     * 在列表中的下标
     */
    private int position;


    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * 创建日期
     */
    public void setFileCreatetime(String fileCreatetime) {
        this.fileCreatetime = fileCreatetime;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setFileLoc(String fileLoc) {
        this.fileLoc = fileLoc;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    /**
     * The value is stored in taskId, which only getTaskId2 reads back, not getTaskId.
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setFileUrlFormatName(String fileUrlFormatName) {
        this.fileUrlFormatName = fileUrlFormatName;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setResourceKind(int resourceKind) {
        this.resourceKind = resourceKind;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLlsize(String llsize) {
        this.llsize = llsize;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setMobiletype(int mobiletype) {
        this.mobiletype = mobiletype;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    /**
     * Orders by status alone, in descending order, so statuses 0, 4, 2 sort to 4, 2, 0. Entries
     * with equal status compare as 0 and keep their relative order under a stable sort such as
     * Collections.sort.
     */
    @Override
    public int compareTo(FileInfo fileInfo) {
        if (this.status == fileInfo.getStatus()) {
            return 0;
        } else if (this.status > fileInfo.getStatus()) {
            return -1;
        } else {
            return 1;
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public int getDataType() {

        return dataType;
    }

    /**
     * This value, not taskId, is what getTaskId returns. The delete dialog in FileListView
     * therefore deletes by resourceId.
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Status drives ordering in compareTo. In FileListView it also decides whether an entry can be
     * deleted, which is allowed only for status 0 or 4.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This returns resourceId. The value given to setTaskId is read through getTaskId2.
     */
    public int getTaskId() {
        return resourceId;
    }

    public int getProgress() {
        return progress;
    }

    public String getFileCreatetime() {
        return fileCreatetime;
    }

    public int getStatus() {
        return status;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setType(int type) {

        this.type = type;
    }

    public String getFileLoc() {
        return fileLoc;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileTime() {
        return fileTime;
    }

    /**
     * Counterpart of setTaskId.
     */
    public int getTaskId2() {
        return taskId;
    }

    public String getFileUrlFormatName() {
        return fileUrlFormatName;
    }

    public String getChecksum() {
        return checksum;
    }

    public int getResourceKind() {
        return resourceKind;
    }

    public String getDescription() {
        return description;
    }

    public String getLlsize() {
        return llsize;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMobiletype() {
        return mobiletype;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public int getType() {
        return type;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getPosition() {
        return position;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getReMark() {
        return reMark;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    /**
     * Covers only some of the fields. tempPath, thumbPath, checksum, progress, speed, taskId,
     * retryCount and others are left out.
     */
    @Override
    public String toString() {
        return "FileInfo{" +
                "filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileUrlFormatName='" + fileUrlFormatName + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fileLoc='" + fileLoc + '\'' +
                ", llsize='" + llsize + '\'' +
                ", type=" + type +
                ", mobiletype=" + mobiletype +
                ", fileCreatetime='" + fileCreatetime + '\'' +
                ", fileTime='" + fileTime + '\'' +
                ", fileFormat='" + fileFormat + '\'' +
                ", status=" + status +
                ", dataType=" + dataType +
                ", reMark='" + reMark + '\'' +
                ", position=" + position +
                ", resourceId=" + resourceId +
                ", objectKey='" + objectKey + '\'' +
                '}';
    }

    // The audio preview (RecordPreAct) names these fields by what they hold for a record.

    public void setFileDate(String fileDate) {
        setFileCreatetime(fileDate);
    }

    public void setLocation(String location) {
        setFileLoc(location);
    }

    /** The signing key (RsaInfo/priKey) is kept in extraInfo. */
    public void setPriKey(String priKey) {
        setExtraInfo(priKey);
    }

    /** The signing key's id (RsaInfo/rsaId) is kept in progress. */
    public void setRsaId(Integer rsaId) {
        setProgress(rsaId == null ? 0 : rsaId);
    }

    /** Longitude and latitude are kept in description. */
    public void setLongLat(String longLat) {
        setDescription(longLat);
    }

    /** The length in started minutes is kept in retryCount. */
    public void setMinTime(int minTime) {
        setRetryCount(minTime);
    }

    public void setHashCode(String hashCode) {
        setChecksum(hashCode);
    }

    // A record is signed over its checksum, creation time, place and coordinates (head + body +
    // extra + tail) with the signing key; the screen-recording service keeps the signature.

    @JSONField(serialize = false)
    public String getSignKey() {
        return extraInfo;
    }

    @JSONField(serialize = false)
    public String getSignHead() {
        return checksum;
    }

    @JSONField(serialize = false)
    public String getSignBody() {
        return fileCreatetime;
    }

    @JSONField(serialize = false)
    public String getSignExtra() {
        return fileLoc;
    }

    @JSONField(serialize = false)
    public String getSignTail() {
        return description;
    }
}
