/*
 * Records stereo 16-bit PCM at 44.1 kHz from the microphone into a raw file on a background
 * thread, then copies it behind a 44-byte WAV header and reports the new file's length to a
 * listener. There is one shared instance. startRecord checks storage and busy state, builds an
 * AudioRecord if none exists, and starts a worker thread. The worker runs recordLoop until
 * stopRecord clears the recording flag, then runs convertPcmToWav. The recording flag and the
 * recorder are shared between caller and worker, and both threads touch them only under the
 * instance lock.
 */
package app.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

//实现原理 ：
//使用安卓的录音类AudioRecord录制，再写入buffer，写入文件，文件录制完成后再读取转成byte【】，转wav，wav文件长度回调

public class AudioRecorder {
    /**
     * Set by initRecorder from getMinBufferSize. It sizes the read buffer in recordLoop and the
     * copy buffer in convertPcmToWav.
     */
    private int bufferSize = 0;  //音频数据缓存大小
    private String pcmPath = ""; // 原始文件
    private String wavPath = ""; //文件（原始文件转成wav存在这）
    private AudioRecord recorder;
    /**
     * Cleared under the instance lock by stopRecord. The worker rechecks it inside the same lock
     * before each read.
     */
    private boolean recording = false;
    private static AudioRecorder instance;
    private RecordListener listener;
    private boolean started = true;
    /**
     * Stays alive through conversion as well as capture. startRecord returns 1002 while it runs,
     * so a new take cannot overwrite the PCM file that is still being copied.
     */
    private Thread worker;

    public interface RecordListener { //  录制完成回调
        void onRecordCompleted(long wavLength);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * The context goes only to the constructor, which does not store it. Later calls return the
     * first instance whatever context they pass.
     */
    public static synchronized AudioRecorder getInstance(Context context) {
        if (instance == null)
            instance = new AudioRecorder(context);
        return instance;
    }


    private AudioRecorder(Context context) { //单例， 录音
        this.started = true;
    }

    /**
     * Returns 1001 if external storage is not mounted and 1002 if a recording is running or still
     * being converted.
     * Otherwise it starts a background thread and returns 1000.
     */
    public int startRecord() { // 开始录制
        // Storage is checked first, so with storage unmounted the result is 1001 even if a
        // recording is running.
        if (RecordPaths.isExternalStorageMounted()) {
            if (this.recording || (this.worker != null && this.worker.isAlive()))
                return 1002;
        } else {
            return 1001;
        }
        // stopRecord sets recorder to null, so each new take calls initRecorder again and picks up
        // the current paths.
        if (this.recorder == null)
            initRecorder();
        this.recorder.startRecording();
        this.started = true;
        this.recording = true;
        this.worker = new Thread(new RecordRunnable());
        this.worker.start();
        return 1000;
    }

    public int startRecordTo(String filePath) {
        // The path becomes the WAV output only when initRecorder next runs, which is when no
        // recorder exists.
        RecordPaths.setCustomDir(filePath);
        return startRecord();
    }

    /**
     * Only ends capture. The conversion and the listener callback happen afterwards on the worker
     * thread.
     */
    public void stop() {
        stopRecord();
    }

    /**
     * Writes the 44-byte header. Each length and rate field is written low byte first and keeps
     * only its low 32 bits.
     */
    private void writeWavHeader(FileOutputStream out, long packageLen, long totalLen, long sampeRate, int channel, long byteRate)
            throws IOException {
        byte[] header = new byte[44];
        header[0] = 82;
        header[1] = 73;
        header[2] = 70;
        header[3] = 70;
        // Example: totalLen 1,764,036 (0x1AEAC4) is written as bytes 0xC4, 0xEA, 0x1A, 0x00.
        header[4] = (byte) (totalLen & 0xFF); // 总长度
        header[5] = (byte) (totalLen >> 8 & 0xFF);
        header[6] = (byte) (totalLen >> 16 & 0xFF);
        header[7] = (byte) (totalLen >> 24 & 0xFF);
        header[8] = 87;
        header[9] = 65;
        header[10] = 86;
        header[11] = 69;
        header[12] = 102;
        header[13] = 109;
        header[14] = 116;
        header[15] = 32;
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;
        header[21] = 0;
        header[22] = (byte) channel;  //声道  1、2
        header[23] = 0;
        header[24] = (byte) (sampeRate & 0xFF);  //采样率 44100
        header[25] = (byte) (sampeRate >> 8 & 0xFF);
        header[26] = (byte) (sampeRate >> 16 & 0xFF);
        header[27] = (byte) (sampeRate >> 24 & 0xFF);
        header[28] = (byte) (byteRate & 0xFF);  //  每秒字节 44100*2*2 = 176400
        header[29] = (byte) (byteRate >> 8 & 0xFF);  // 最后一位是16位采样正好两个字节
        header[30] = (byte) (byteRate >> 16 & 0xFF);
        header[31] = (byte) (byteRate >> 24 & 0xFF);
        // 2 * 16 / 8 = 4 bytes per frame. This value is fixed and does not use the channel
        // argument.
        header[32] = (byte) (2 * 16 / 8);
        header[33] = 0;
        header[34] = 16;
        header[35] = 0;
        header[36] = 100;
        header[37] = 97;
        header[38] = 116;
        header[39] = 97;
        header[40] = (byte) (packageLen & 0xFF); //原文件长度
        header[41] = (byte) (packageLen >> 8 & 0xFF);
        header[42] = (byte) (packageLen >> 16 & 0xFF);
        header[43] = (byte) (packageLen >> 24 & 0xFF);
        out.write(header, 0, 44);
    }

    /**
     * Holds the same lock as the read block in recordLoop, so release never runs during a read.
     * When no recorder exists the call does nothing.
     */
    private synchronized void stopRecord() {  //  停止录制
        if (this.recorder != null) {
            System.out.println("stopRecord");
            this.recording = false;
            this.recorder.stop();
            this.recorder.release();
            this.recorder = null;
        }
    }


    private void convertPcmToWav(String pcmPath, String wavPath) {  //  原始文件转Wav
        long sampleRate = 44100L;
        int chanenl = 2;
        // 44100 * 2 * 2 = 176400 bytes per second.
        long audioByteRate = sampleRate * 2 * chanenl;  //每秒字节有多少（采样率 * 声道数 *位数(16bit = 2byte))
        byte[] data = new byte[bufferSize];

        FileInputStream in = null;
        FileOutputStream out = null;
        long totalAudioLen;
        long totalDataLen;
        try {
            in = new FileInputStream(pcmPath);
            out = new FileOutputStream(wavPath);
            // Measured after recordLoop has closed the PCM file. For a 10 s take this is 1,764,000
            // bytes.
            totalAudioLen = in.getChannel().size();
            // 1,764,000 + 36 = 1,764,036: the data length plus the 36 header bytes that follow the
            // first 8.
            totalDataLen = totalAudioLen + 36L;
            // 写wav文件头 其中totalAudioLen是原pcm文件的的长度 out是要输出的文件流
            writeWavHeader(out, totalAudioLen, totalDataLen, sampleRate, chanenl, audioByteRate);
            int readLen;
            while ((readLen = in.read(data)) != -1) {
                out.write(data, 0, readLen);
            }
            in.close();
            out.close();
            // Called on the worker thread after both streams are closed, so the length it reports
            // is final. Any IOException skips the callback.
            this.listener.onRecordCompleted(getWavLength());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private void initRecorder() {
        // Both paths are fixed here for the whole take. Changes to the paths made later are
        // ignored until the recorder is rebuilt.
        this.pcmPath = RecordPaths.getRecordFilePath();
        this.wavPath = RecordPaths.getCustomDir();
        int audioSource = MediaRecorder.AudioSource.MIC;  // 声音来源
        int sampleRate = 44100;  //采样率 44.1khz
        int channel = AudioFormat.CHANNEL_IN_STEREO;  //声道
        int audioFormat = 2;  //量化精度(16位)
        // The smallest buffer the platform accepts for these settings. It is also used as the read
        // size for each loop pass.
        this.bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, audioFormat);  //根据采样率，声道，量化精度，最小缓存
        this.recorder = new AudioRecord(audioSource, sampleRate, channel, audioFormat, this.bufferSize);
    }

    class RecordRunnable implements Runnable {

        RecordRunnable() {
        }

        @Override
        public void run() {
            AudioRecorder.this.recordLoop();
            // Runs only after recordLoop returns, which is once recording is false, so the PCM
            // file is complete and closed.
            AudioRecorder.this.convertPcmToWav(pcmPath, wavPath);
        }
    }

    private void recordLoop() { //缓存流转为文件
        byte[] data = new byte[AudioRecorder.this.bufferSize];
        FileOutputStream out;
        try {
            File file = new File(AudioRecorder.this.pcmPath);
            // A PCM file left over from the previous take is removed, so the output holds only
            // this take.
            if (file.exists())
                file.delete();
            out = new FileOutputStream(file);
        } catch (Exception e1) {
            e1.printStackTrace();
            out = null;
        }
        while (AudioRecorder.this.recording) { // 录制过程中循环写入
            // Error codes such as -3 (AudioRecord.ERROR_INVALID_OPERATION) are skipped, and only the
            // bytes actually read are written. If the PCM
            // file could not be opened, reading continues but nothing is written.
            int readLen;
            // Without this lock, stopRecord could release the recorder between the flag check and
            // read.
            synchronized (AudioRecorder.this) {
                if (!AudioRecorder.this.recording)
                    break;
                readLen = AudioRecorder.this.recorder.read(data, 0, AudioRecorder.this.bufferSize);
            }
            if (readLen > 0 && out != null)
                try {
                    out.write(data, 0, readLen);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            this.started = false;
        }
        // Reached after stop. Closing here lets convertPcmToWav read the full size.
        if (out != null)
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    public long getWavLength() { //返回wav文件长度
        // Returns -1 if the WAV file does not exist.
        return RecordPaths.fileLength(this.wavPath);
    }
}
