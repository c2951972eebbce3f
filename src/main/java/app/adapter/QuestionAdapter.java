package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;

import java.util.List;

/**
 * Inquiry record (询问笔录): one row per question. Each question is put so that the true answer is
 * "是"; tapping a row answers it "是", tapping again takes the answer back.
 */
public class QuestionAdapter extends BaseAdapter {

    private final List<String> questions;
    private final Context context;
    private final boolean[] confirmed;

    public QuestionAdapter(List<String> questions, Context context) {
        this.questions = questions;
        this.context = context;
        this.confirmed = new boolean[questions.size()];
    }

    /** Every question answered "是". */
    public boolean areAnswersCorrect() {
        for (boolean answer : confirmed) {
            if (!answer) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_question_position)).setText((position + 1) + ".");
        ((TextView) convertView.findViewById(R.id.item_question_content)).setText(questions.get(position));
        ImageView answer = convertView.findViewById(R.id.item_question_iv);
        answer.setImageResource(confirmed[position] ? R.drawable.ic_check_selected : R.drawable.ic_check_normal);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed[position] = !confirmed[position];
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
