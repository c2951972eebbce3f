package com.nortetor.ip360.activity;

import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;

import java.util.Locale;

import app.util.ToastUtil;

/**
 * Plays an audio evidence: the local file or the address in the "url" extra; "fileDuration" (in
 * seconds) is its length as the caller knows it. The button plays and pauses.
 */
public class RecordDetailActivity extends BaseActivity {

    private MediaPlayer player;
    private CheckBox playButton;
    private boolean prepared;

    @Override
    public int setLayout() {
        return R.layout.activity_record_detail;
    }

    @Override
    public String setTitle() {
        return "录音预览";
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        int seconds = getIntent().getIntExtra("fileDuration", 0);
        ((TextView) findViewById(R.id.tv_record_time)).setText(String.format(Locale.CHINA, "%02d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60));
        playButton = findViewById(R.id.btn_start);
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playButton.isChecked()) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setChecked(false);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showShortToast(RecordDetailActivity.this, "录音无法播放");
                return true;
            }
        });
        try {
            player.setDataSource(getIntent().getStringExtra("url"));
            player.prepareAsync();
        } catch (Exception e) {
            ToastUtil.showShortToast(this, "录音无法播放");
        }
        playButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean play) {
                button.setText(play ? "暂停" : "播放");
                if (!prepared) {
                    return;
                }
                if (play) {
                    player.start();
                } else if (player.isPlaying()) {
                    player.pause();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
