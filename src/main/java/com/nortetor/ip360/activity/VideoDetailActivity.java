package com.nortetor.ip360.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dapp.dongfang.internetnotaryoffice.R;

import app.util.ToastUtil;

/**
 * Plays a video evidence: the local file or the address in the "url" extra, with the player's
 * controls.
 */
public class VideoDetailActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    public int setLayout() {
        return R.layout.activity_video_detail;
    }

    @Override
    public String setTitle() {
        return "视频预览";
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showShortToast(VideoDetailActivity.this, "视频无法播放");
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
