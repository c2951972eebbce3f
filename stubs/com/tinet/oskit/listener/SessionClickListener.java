// Stand-in for the tinet SDK's chat session click callbacks, which the chat views report to.
package com.tinet.oskit.listener;

import android.view.View;

import com.tinet.oslib.model.bean.LogisticsCardInfo;
import com.tinet.oslib.model.message.OnlineMessage;

import java.util.ArrayList;

public interface SessionClickListener {

    void downloadFile(String uri, String name);

    void onClick(View itemView, OnlineMessage message);

    void onLongClick(View itemView, OnlineMessage message);

    void onImageMessageClick(ArrayList<String> imageUris, int position);

    void onLinkClick(String url);

    void videoPlay(String url);

    void onQuestionRequest(String questionId, String text);

    void onLogisticsCardButtonClick(LogisticsCardInfo cardInfo);
}
