/*
 * Binds messages to message_item rows that show the title and add time. Tapping a row starts
 * MessageDetailActivity with that message's id. setData replaces the rows with a copy of the given
 * list and addData appends a further page to that copy, so the caller's lists are never modified.
 */
package com.dravelor.wannysenglish.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.model.receive.Message;
import com.dravelor.wannysenglish.ui.activity.MessageDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's messages by title and time; a tapped row opens the message.
 */
public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<Message> messageList;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Message> messageList) {
        // The list is copied so later changes to the caller's list cannot shift rows behind the
        // adapter's back; a null argument clears the rows to zero.
        this.messageList = messageList == null ? null : new ArrayList<Message>(messageList);
        notifyDataSetChanged();
    }

    public void addData(List<Message> messageList) {
        // An addData before any setData acts as setData; a null page after data exists is ignored.
        if (this.messageList == null) {
            setData(messageList);
        } else if (messageList != null) {
            this.messageList.addAll(messageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messageList == null ? 0 : messageList.size();
    }

    @Override
    public Message getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The variable is final so the click listener below captures this row's message.
        final Message message = getItem(position);
        holder.tvTitle.setText(message.getTitle());
        holder.tvTime.setText(message.getAdd_time());
        // The listener is reset on every bind because the row view is recycled; without this, a
        // reused row would open the message it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageDetailActivity.class);
                intent.putExtra("id", message.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_msg_title);
            tvTime = (TextView) view.findViewById(R.id.tv_msg_time);
        }
    }
}
