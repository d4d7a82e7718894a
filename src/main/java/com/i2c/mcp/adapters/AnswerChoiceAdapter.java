/*
 * Lists the answer choices of one quiz question; each row shows the choice text and a selection
 * button. The question object holds the selected index. A button click writes the row position
 * into it and then tells the SelectionListener. updateQuestion swaps in another question and
 * redraws every row.
 */
package com.i2c.mcp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.model.QuizQuestion;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.SelectionListener;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseTextView;

public class AnswerChoiceAdapter extends BaseAdapter {
        private Context context;
        private QuizQuestion question;
        private SelectionListener listener;


        public AnswerChoiceAdapter(Context mContext,SelectionListener listener, QuizQuestion question) {
                this.context = mContext;
                this.question = question;
                this.listener=listener;

        }

        @Override
        public int getCount() {
                // Needs a question with a non-null choice list; each choice is one row.
                return question.getChoices().size();
        }

        @Override
        public Object getItem(int position) {
                return question.getChoices().get(position);
        }

        @Override
        public long getItemId(int position) {
                return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
                View rowView = convertView;

                AnswerViewHolder holder;

                // Views are looked up once per inflated row and cached in the tag. Inflating
                // against the parent without attaching keeps the parent's layout parameters.
                if (rowView == null) {
                        holder = new AnswerViewHolder();
                        LayoutInflater inflater = (LayoutInflater) LayoutInflater
                                        .from( context);
                        rowView = inflater.inflate(R.layout.answer_item,
                                        parent, false);

                        holder.optionText = (BaseTextView) rowView
                                        .findViewById(R.id.options);

                        holder.selectionButton = (BaseButton) rowView
                                        .findViewById(R.id.selectionButton);
                        rowView.setTag(holder);
                } else {
                        holder = (AnswerViewHolder) convertView.getTag();
                }

                holder.optionText.setText(question.getChoices().get(position).getChoiceText());
                // A selected value of -1 means no choice yet. Both branches set the state, so a
                // recycled button never keeps the mark of the row it showed before.
                if (question.getSelected()!=-1&&question.getSelected()==position) {
                        holder.selectionButton.setSelected(true);
                }else{
                        holder.selectionButton.setSelected(false);
                }

                // A new listener is attached on every bind so that it captures the current
                // position. The handler itself triggers no redraw, so other buttons keep their
                // state until rows are bound again.
                holder.selectionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                question.setSelected(position);
                                listener.onSelected("",position);
                        }
                });

                return rowView;

        }
        public void updateQuestion(QuizQuestion question){
                this.question=question;
                notifyDataSetChanged();

        }

        private class AnswerViewHolder {

                BaseTextView optionText;
                BaseButton selectionButton;


        }

}
