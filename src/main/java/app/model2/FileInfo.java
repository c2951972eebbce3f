/*
 * Holds one file record for the upload, download and capture screens as a plain mutable bean, with
 * no checks or copying in any setter. Several setters and getters go under a second name but read
 * or write the same field, so whichever name was set last is what both names return. compareTo
 * orders records by status, highest first, and the sign getters hand out the pieces a signature is
 * built from. Nothing is synchronized.
 */
package app.model2;

public class FileInfo implements Comparable<FileInfo> {

    private String filePath; // 文件路径
    private String fileName; // 文件名称
    private String fileUrlFormatName; // 格式化后的文件名
    private String fileSize; // 文件的大小
    /**
     * 文件位置
     */
    private String fileLoc;
    /**
     * Kept as text like fileSize; nothing in this class parses or checks it.
     */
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

    /**
     * Also written by setHashCode and returned by getSignHead, so it is the first piece of the
     * signed data.
     */
    private String checksum;
    private int resourceKind;
    /**
     * Also written by setLongLat and returned by getSignExtra as the signed coordinates.
     */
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
    /**
     * 证据文件类型（50001 拍照、50002 录音、50003 录像、50005 录屏……），与服务端的 fileType 相同
     */
    private int fileType;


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
     * The value lands in taskId, which only getTaskId2 reads; getTaskId returns resourceId
     * instead.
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
     * Sorts by status, highest first: status 4 against 0 gives -1, so 4 comes first in
     * Collections.sort. Equal status gives 0 whatever the other fields hold, so a sorted set built
     * on this order keeps one record per status. A null argument throws NullPointerException at
     * getStatus.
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
     * This is also the value getTaskId returns.
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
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
     * The only field compareTo looks at; FileListView offers deletion only when it is 0 or 4.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns resourceId, not the taskId field; FileListView passes this value to
     * DownloadManager.delete, so a delete there goes by resource id.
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
     * The only reader of the taskId field set by setTaskId.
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

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    // The capture screens name some fields differently; each of these writes the field that the
    // other screens read: date = fileCreatetime, location = fileLoc, priKey = extraInfo, rsaId =
    // progress, longLat = description, minTime = retryCount, hashCode = checksum.

    public void setFileDate(String fileDate) {
        this.fileCreatetime = fileDate;
    }

    public void setLocation(String location) {
        this.fileLoc = location;
    }

    /**
     * extraInfo is also set by setExtraInfo and read by getExtraInfo, so a later setExtraInfo
     * replaces the key that getSignKey returns.
     */
    public void setPriKey(String priKey) {
        this.extraInfo = priKey;
    }

    /**
     * The boxed parameter lets null through: it is stored as progress 0 rather than failing on
     * unboxing, so setRsaId(null) and setRsaId(0) leave the same state.
     */
    public void setRsaId(Integer rsaId) {
        this.progress = rsaId == null ? 0 : rsaId;
    }

    public void setLongLat(String longLat) {
        this.description = longLat;
    }

    /**
     * Shares retryCount with setRetryCount; the later call wins, e.g. setMinTime(5) then
     * setRetryCount(1) leaves getRetryCount() at 1.
     */
    public void setMinTime(int minTime) {
        this.retryCount = minTime;
    }

    public void setHashCode(String hashCode) {
        this.checksum = hashCode;
    }

    /**
     * The record is signed with the user's private key (extraInfo) over head + body + extra +
     * tail: the file's checksum, its creation time, its coordinates and its type.
     */
    public String getSignKey() {
        // Null until setPriKey or setExtraInfo runs, like the other string pieces below.
        return extraInfo;
    }

    public String getSignHead() {
        return checksum;
    }

    public String getSignBody() {
        return fileCreatetime;
    }

    public String getSignExtra() {
        return description;
    }

    /**
     * Converts the int type to text, so an unset type gives "0" and type 3 gives "3"; unlike the
     * other four pieces it is never null.
     */
    public String getSignTail() {
        return String.valueOf(type);
    }

    // A download task's names: its source is remoteUrl, its file name fileUrlFormatName, its
    // local file filePath.

    public String getDownloadUrl() {
        return remoteUrl;
    }

    /**
     * Same field as getDownloadUrl; both give null until setRemoteUrl is called.
     */
    public String getOssUrl() {
        return remoteUrl;
    }

    public String getFileUrl() {
        return fileUrlFormatName;
    }

    public String getSavePath() {
        return filePath;
    }

    /**
     * Prints only the fields listed below; remoteUrl, checksum, extraInfo, description, progress,
     * taskId and the other transfer fields do not appear, so two records that differ only there
     * print alike.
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

}
