/*
 * Lists OnlineQuestion items inside a robot group message. Each question's numeric type, and for
 * text types whether the text is HTML, picks a layout id used as the view type. createViewHolder
 * turns that id into a question holder built with the current robot message and session listener.
 * It also wires the item's root view to the adapter's click and long-click callbacks.
 */
package app.session.view;

import android.view.View;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.bean.OnlineQuestion;
import com.tinet.oslib.model.message.OnlineMessage;

import java.util.List;

import app.chat.holder.AudioMessageViewHolder;
import app.chat.holder.BaseQuestionViewHolder;
import app.chat.holder.ImageQuestionHolder;
import app.chat.holder.KnowledgeQuestionHolder;
import app.chat.holder.QuestionViewHolder;
import app.chat.holder.RobotFileHolder;
import app.chat.holder.RobotVideoHolder;
import app.chat.holder.TopicTabHolder;
import app.chat.helper.HtmlChecker;

public class RobotGroupAdapter extends BaseMessageAdapter<OnlineQuestion, BaseQuestionViewHolder> {

    /**
     * Passed into each holder at construction, so setRobotMessage must be called before holders
     * are created. Holders built earlier keep the value they were given.
     */
    private OnlineMessage robotMessage;
    private SessionClickListener sessionClickListener;

    public RobotGroupAdapter(SessionClickListener sessionClickListener) {
        this.sessionClickListener = sessionClickListener;
    }

    /**
     * Types 6 and 15 to 19 share one question-list layout. Type 5 and any unlisted type both
     * choose HTML or plain text by checking the question text. For example, type 20 gives the
     * classic layout, and an unlisted type whose text is HTML gives the HTML layout.
     */
    @Override
    public int getItemViewType(int position) {
        OnlineQuestion question = getItem(position);
        switch (question.getType()) {
            case 2:
                return R.layout.frg_session_robot_group_image;
            case 3:
                return R.layout.frg_session_robot_group_file;
            case 4:
                return R.layout.frg_session_robot_group_video;
            case 7:
                return R.layout.frg_session_robot_group_voice;
            case 20:
                return R.layout.frg_session_robot_group_question_classic;
            case 6:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                return R.layout.frg_session_robot_group_questions;
            case 31:
                return R.layout.frg_session_robot_group_question_vertical;
            case 5:
                if (HtmlChecker.isHtml(question.getText())) {
                    return R.layout.frg_session_robot_group_html;
                } else {
                    return R.layout.frg_session_robot_group_text;
                }
            default:
                if (HtmlChecker.isHtml(question.getText())) {
                    return R.layout.frg_session_robot_group_html;
                } else {
                    return R.layout.frg_session_robot_group_text;
                }
        }
    }

    public void setRobotMessage(OnlineMessage robotMessage) {
        this.robotMessage = robotMessage;
    }

    /**
     * The HTML, text and question-list layouts all fall to QuestionViewHolder. The listeners
     * attached here read the callback fields when the event fires, so setting them after holders
     * exist still takes effect, unlike robotMessage.
     */
    @Override
    protected BaseQuestionViewHolder createViewHolder(View view, int viewType) {
        BaseQuestionViewHolder  baseQuestionViewHolder;
        if (viewType == R.layout.frg_session_robot_group_image)
            baseQuestionViewHolder = new ImageQuestionHolder(view, this.robotMessage, this.sessionClickListener);
        else if (viewType == R.layout.frg_session_robot_group_file)
            baseQuestionViewHolder = new RobotFileHolder(view, this.robotMessage, this.sessionClickListener);
        else if (viewType == R.layout.frg_session_robot_group_video)
            baseQuestionViewHolder = new RobotVideoHolder(view, this.robotMessage, this.sessionClickListener);
        else if (viewType == R.layout.frg_session_robot_group_voice)
            baseQuestionViewHolder = new AudioMessageViewHolder(view, this.robotMessage, this.sessionClickListener);
        else if (viewType == R.layout.frg_session_robot_group_question_classic)
            baseQuestionViewHolder = new TopicTabHolder(view, this.robotMessage, this.sessionClickListener);
        else if (viewType == R.layout.frg_session_robot_group_question_vertical)
            baseQuestionViewHolder = new KnowledgeQuestionHolder(view, this.robotMessage, this.sessionClickListener);
        else
            baseQuestionViewHolder = new QuestionViewHolder(view, this.robotMessage, this.sessionClickListener);

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null)
                    longClickListener.onLongClick();
                // A handled long press is consumed, so the view does not also treat the touch
                // as a normal click when the finger lifts.
                return longClickListener != null;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no click callback set, the tap is ignored.
                if (clickListener != null)
                    clickListener.onClick();
            }
        });
        return baseQuestionViewHolder;
    }

    public void setQuestions(List<OnlineQuestion> questions) {
        setData(questions);
    }

    /**
     * Callback for taps on any item's root view; null means taps do nothing.
     */
    private QuestionItemAdapter.ClickCallback clickListener;

    public void setClickListener(QuestionItemAdapter.ClickCallback callback) {
        this.clickListener = callback;
    }

    /**
     * Callback for long presses on any item's root view; while it is null, long presses are not
     * consumed.
     */
    private QuestionItemAdapter.LongClickCallback longClickListener;

    public void setLongClickListener(QuestionItemAdapter.LongClickCallback callback) {
        this.longClickListener = callback;
    }
}
